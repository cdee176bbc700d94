/*
 * Checks the tier text the mod adds to player name tags and Tab list names, driven through
 * MixinCalls' nameTag and tabName against the local tier service. The first lookup of a name only
 * starts a fetch, so tests poll until the tier appears. It also covers TierAPI's failure path: a
 * down service yields an empty list, and the name is fetched again once that cached empty answer
 * is dropped.
 */
package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.api.TierAPI;
import com.fenlatra.tiertagger.api.TierEntry;
import com.fenlatra.tiertagger.config.TierConfig;
import com.fenlatra.tiertagger.screen.ProfileScreen;
import com.mojang.authlib.GameProfile;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import net.minecraft.class_2561;
import net.minecraft.class_640;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static standin.MixinCalls.nameTag;
import static standin.MixinCalls.tabName;

class TierTagsTest {
    final TierConfig cfg = TierConfig.get();

    @BeforeEach
    void reset() throws Exception {
        TierService.reset();
    }

    /**
     * null means the mod hid the label entirely.
     */
    static String head(String name) {
        class_2561 label = nameTag(class_2561.method_43470(name));
        return label == null ? null : label.getString();
    }

    static String tab(String name) {
        return tabName(new class_640(new GameProfile(UUID.randomUUID(), name))).getString();
    }

    @Test
    void nameTagShowsKitIconAndTierOnTheChosenSide() throws Exception {
        TierService.await(() -> head("Steve").contains("HT3"));
        // Steve's first entry, kit beast at HT3, is the one shown, as an icon and §6HT3 after the
        // name while nametagRight is set.
        assertEquals("Steve \uE007 §6HT3", head("Steve"));
        cfg.nametagRight = false;
        assertEquals("\uE007 §6HT3 Steve", head("Steve"));
        // With tagAboveHead off, the plain name comes back rather than null.
        cfg.tagAboveHead = false;
        assertEquals("Steve", head("Steve"));

        // SUPPRESS_LABELS is static, so the finally block restores it before anything else reads
        // it.
        ProfileScreen.SUPPRESS_LABELS = true;
        try {
            assertNull(head("Steve"));
        } finally {
            ProfileScreen.SUPPRESS_LABELS = false;
        }
        assertEquals("Steve", head("Steve"));
    }

    @Test
    void tabListShowsKitIconAndTierOnTheChosenSide() throws Exception {
        // TierAPI keys its cache by lower-cased name, so "steve" shares Steve's entry.
        TierService.await(() -> tab("steve").contains("HT3"));
        assertEquals("steve \uE007 §6HT3", tab("steve"));
        cfg.tabRight = false;
        assertEquals("\uE007 §6HT3 steve", tab("steve"));
        cfg.tagInTab = false;
        assertEquals("steve", tab("steve"));
    }

    @Test
    void aPlayerWithoutTiersKeepsThePlainName() throws Exception {
        // Nobody has no entry in tiers.json, so once the lookup ends both views keep the plain
        // name.
        TierService.await(() -> !head("Nobody").contains("..."));
        assertEquals("Nobody", head("Nobody"));
        assertEquals("Nobody", tab("Nobody"));
    }

    @Test
    void dotsShowWhileTheTierIsLoading() throws Exception {
        // Nothing ever accepts on this socket, so the request stays unanswered and the lookup
        // remains pending for the whole block.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            cfg.apiUrl = "http://localhost:" + silent.getLocalPort();
            assertEquals("Slow §8...", head("Slow"));
            // The dots follow the same side setting as the tier text.
            cfg.tabRight = false;
            assertEquals("§8... Slow", tab("Slow"));
            // Turning loadingIndicator off drops the dots even though the lookup is still pending.
            cfg.loadingIndicator = false;
            assertEquals("Slow", head("Slow"));
        }
    }

    @Test
    void serviceDownHandsAnEmptyListAndIsAskedAgainLater() throws Exception {
        int closedPort;
        // Closing the socket at once leaves a loopback port with nothing listening on it.
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        cfg.apiUrl = "http://localhost:" + closedPort;
        CompletableFuture<List<TierEntry>> answer = new CompletableFuture<>();
        TierAPI.fetchProfile("Alex", answer::complete);
        // Even on failure the callback gets an empty list and PENDING is cleared. getTier then
        // gives null because that empty list is cached.
        assertEquals(List.of(), answer.get(10, TimeUnit.SECONDS));
        assertFalse(TierAPI.isPending("Alex"));
        assertNull(TierAPI.getTier("Alex"));

        // Back on the working service, the empty entry is removed five seconds after the failure.
        // The next getTier starts a fresh fetch, and Alex's single mace entry gives LT1.
        TierService.reset();
        TierService.await(() -> "LT1".equals(TierAPI.getTier("Alex")));
    }
}
