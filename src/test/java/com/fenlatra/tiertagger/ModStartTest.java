/*
 * Drives the mod's key and skin-request handling through client ticks, using the request and skin
 * files in the .fenlatra folder under APPDATA. ExampleClient.startMod runs once before all tests.
 * The tiertagger.mineskin property points skin uploads at the local tier test server, so an
 * uploaded skin comes back as a URL on that server. Each test starts with both files deleted, no
 * screen open and a fresh world joined. Commands the mod sends are read from the network handler's
 * list, and its messages from the player's chat list.
 */
package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.screen.SettingsScreen;
import com.fenlatra.tiertagger.skin.SkinApplier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

import net.minecraft.class_304;
import net.minecraft.class_310;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.ExampleClient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ModStartTest {
    /**
     * Path.of throws when APPDATA is unset, because getenv then returns null, so this class needs
     * that variable to load.
     */
    static final Path DIR = Path.of(System.getenv("APPDATA"), ".fenlatra");
    static final Path REQUEST = DIR.resolve("skin_request.json");
    static final Path SKIN = DIR.resolve("skin.png");
    /**
     * Skin bytes whose lower-case hex SHA-1 ends the texture URL the upload test expects.
     */
    static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 7, 7};
    final class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception {
        ExampleClient.startMod();
        TierService.reset();
        System.setProperty("tiertagger.mineskin", "http://localhost:" + TierService.server.getAddress().getPort());
    }

    @BeforeEach
    void clean() throws Exception {
        Files.createDirectories(DIR);
        Files.deleteIfExists(REQUEST);
        Files.deleteIfExists(SKIN);
        client.method_1507(null);
        // joinWorld makes a new network handler, so commands recorded by an earlier test are gone.
        client.joinWorld();
    }

    @Test
    void theSettingsKeyOpensTheSettingsScreenOnTick() {
        class_304.press(75);
        client.tick();
        assertInstanceOf(SettingsScreen.class, client.field_1755);
    }

    @Test
    void aNickRequestIsAppliedOnTickInAWorldOnly() throws Exception {
        Files.writeString(REQUEST, "{\"type\":\"nick\",\"value\":\"Notch\"}");
        // Outside a world the network handler is null, so the tick skips applyPending and the
        // request file must stay on disk.
        client.leaveWorld();
        client.tick();
        assertTrue(Files.exists(REQUEST));

        // After joining, one tick turns the nick request into a single skin set command and
        // deletes the file.
        client.joinWorld();
        client.tick();
        assertEquals(List.of("skin set Notch"), client.method_1562().commands);
        assertFalse(Files.exists(REQUEST));

        // This nick adds no command, yet its request file is still consumed, so the list keeps
        // only the first entry.
        Files.writeString(REQUEST, "{\"type\":\"nick\",\"value\":\"no such nick\"}");
        client.tick();
        assertEquals(List.of("skin set Notch"), client.method_1562().commands);
        assertFalse(Files.exists(REQUEST));
    }

    @Test
    void aSkinFileIsUploadedAndItsUrlSet() throws Exception {
        Files.write(SKIN, PNG);
        Files.writeString(REQUEST, "{\"type\":\"file\"}");
        client.tick();
        assertFalse(Files.exists(REQUEST));
        // Expected URL: the test server's /texture/ path plus the hex SHA-1 of the uploaded bytes.
        String url = "http://localhost:" + TierService.server.getAddress().getPort() + "/texture/"
            + HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(PNG));
        List<String> sent = client.method_1562().commands;
        // The command may arrive after tick() returns, so it is polled for.
        TierService.await(() -> !sent.isEmpty());
        assertEquals(List.of("skin set " + url), sent);
        assertTrue(client.field_1724.chat.contains("§8[§6Zenit§8] §r§aDosyadan skin uygulandı."));

        // reapplyFromFile repeats the upload without any request file and appends a second,
        // identical command.
        SkinApplier.reapplyFromFile();
        TierService.await(() -> sent.size() == 2);
        assertEquals("skin set " + url, sent.get(1));
    }

    @Test
    void aMissingOrBrokenSkinFileIsReportedAndNothingSent() throws Exception {
        // A file request with no skin.png on disk is answered with the missing-file chat message.
        Files.writeString(REQUEST, "{\"type\":\"file\"}");
        client.tick();
        List<String> chat = client.field_1724.chat;
        assertTrue(chat.contains("§8[§6Zenit§8] §r§cYüklenecek skin dosyası bulunamadı."));

        // A skin file that is not a PNG ends in a failure message that arrives after the tick, and
        // no command is sent.
        Files.writeString(SKIN, "not a png");
        Files.writeString(REQUEST, "{\"type\":\"file\"}");
        client.tick();
        TierService.await(() -> chat.contains("§8[§6Zenit§8] §r§cSkin yükleme başarısız (host hatası)."));
        assertEquals(List.of(), client.method_1562().commands);
    }
}
