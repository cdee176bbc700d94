/*
 * Shared test setup. The first call to reset writes tiers.json and starts one local HTTP server on
 * port 0, and the real port is read back from the server's address. Every call then points
 * TierConfig's apiUrl at that server and turns every display flag back on. await polls a condition
 * until it holds or time runs out.
 */
package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.config.TierConfig;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

import static org.junit.jupiter.api.Assertions.assertTrue;

/** The stand-in tier service, started once for all tests, and the settings reset to it. */
final class TierService {
    static HttpServer server;

    static synchronized void reset() throws Exception {
        // The lock plus this null check start the server only once, even when test classes call
        // reset concurrently.
        if (server == null) {
            Path data = Files.writeString(Path.of("tiers.json"),
                "{\"Steve\": [{\"kit\": \"beast\", \"tier\": \"HT3\"}, {\"kit\": \"nethpot\", \"tier\": \"LT2\"}],"
                + " \"Alex\": [{\"kit\": \"mace\", \"tier\": \"LT1\"}]}");
            server = StandInServer.start(0, data);
        }
        TierConfig cfg = TierConfig.get();
        cfg.apiUrl = "http://localhost:" + server.getAddress().getPort();
        cfg.tagAboveHead = cfg.nametagRight = cfg.loadingIndicator = cfg.tagInTab = cfg.tabRight = true;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 500 sleeps of 20 ms, about ten seconds, then a final check that fails with "not
        // in time".
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) Thread.sleep(20);
        assertTrue(done.getAsBoolean(), "not in time");
    }
}
