/*
 * Exercises the settings, search and profile screens by pressing their buttons, typing into the
 * search field and reading what the client renders. Before each test the tier settings are reset
 * to the local test service and the saved config file is deleted, so a file exists only when a
 * test saves one. TierConfig.load is private, so it is called by reflection to read back exactly
 * what was written.
 */
package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.config.TierConfig;
import com.fenlatra.tiertagger.screen.ProfileScreen;
import com.fenlatra.tiertagger.screen.SearchScreen;
import com.fenlatra.tiertagger.screen.SettingsScreen;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ScreensTest {
    final class_310 client = class_310.method_1551();
    final TierConfig cfg = TierConfig.get();
    /**
     * The config file TierConfig reads and writes, relative to the working directory.
     */
    final Path file = Path.of("config", "zenit-tiertagger.json");

    @BeforeEach
    void reset() throws Exception {
        TierService.reset();
        Files.deleteIfExists(file);
    }

    /**
     * Matches on a substring of the label, so a label such as "Tab Konumu: §bSOL" is found by "Tab
     * Konumu"; no match fails the test.
     */
    class_4185 button(String label) {
        for (class_339 w : client.field_1755.children()) {
            if (w instanceof class_4185 b && b.getMessage().getString().contains(label)) return b;
        }
        throw new AssertionError("no button " + label);
    }

    boolean drawn(String text) {
        return client.render().texts().contains(text);
    }

    void search(String name) {
        ((class_342) client.field_1755.children().get(0)).method_1852(name);
        client.field_1755.method_25404(257, 0, 0);
    }

    static TierConfig load() throws Exception {
        Method load = TierConfig.class.getDeclaredMethod("load");
        load.setAccessible(true);
        return (TierConfig) load.invoke(null);
    }

    @Test
    void settingsTogglesSaveOnKaydetOnlyAndOpenSearch() throws Exception {
        class_437 parent = new SearchScreen(null);
        client.method_1507(new SettingsScreen(parent));
        // Each toggle flips the shared TierConfig at once and relabels its button before anything
        // is saved.
        button("Etiket Görünümü").press();
        assertFalse(cfg.tagAboveHead);
        assertTrue(drawn("Etiket Görünümü: §cPASİF"));
        button("Tab Konumu").press();
        assertFalse(cfg.tabRight);
        assertTrue(drawn("Tab Konumu: §bSOL"));

        // Vazgeç returns to the parent and writes no file, but the in-memory toggles stay, which
        // is why the later save still holds both false values.
        button("Vazgeç").press();
        assertSame(parent, client.field_1755);
        assertFalse(Files.exists(file));

        client.method_1507(new SettingsScreen(parent));
        // A fresh SettingsScreen saves the current in-memory values. nametagRight remains at the
        // true that reset set.
        button("Kaydet").press();
        assertSame(parent, client.field_1755);
        TierConfig saved = load();
        assertFalse(saved.tagAboveHead);
        assertFalse(saved.tabRight);
        assertTrue(saved.nametagRight);

        client.method_1507(new SettingsScreen(parent));
        button("Oyuncu Ara").press();
        assertInstanceOf(SearchScreen.class, client.field_1755);
    }

    @Test
    void configReadsItsFileAndFallsBackToDefaults() throws Exception {
        // Keys missing from the file keep their defaults, as tagInTab shows.
        Files.writeString(file, "{\"nametagRight\": false, \"apiUrl\": \"http://localhost:1\"}");
        TierConfig read = load();
        assertFalse(read.nametagRight);
        assertEquals("http://localhost:1", read.apiUrl);
        assertTrue(read.tagInTab);

        // Unparsable JSON gives a default config instead of an exception.
        Files.writeString(file, "{ broken");
        assertTrue(load().nametagRight);
    }

    @Test
    void searchOpensTheProfileWithItsTierRows() throws Exception {
        client.joinWorld("Steve");
        client.method_1507(new SearchScreen(null));
        // A blank name leaves the search screen open.
        search("  ");
        assertInstanceOf(SearchScreen.class, client.field_1755);

        search("Steve");
        assertInstanceOf(ProfileScreen.class, client.field_1755);
        // Tier rows fill in asynchronously. The kit ids beast and nethpot from tiers.json are
        // drawn here as Sword and NethOP.
        TierService.await(() -> drawn("§fSword: §b§lHT3"));
        assertTrue(drawn("§fNethOP: §b§lLT2"));
        assertTrue(client.render().texts().stream().anyMatch(t -> t.startsWith("[model Steve")));

        button("Yeni Arama").press();
        search("Nobody");
        // A name absent from tiers.json ends in the "§cTier bulunamadı" row.
        TierService.await(() -> drawn("§cTier bulunamadı"));
        // 256, the Escape key code, closes the profile screen to no screen at all.
        client.field_1755.method_25404(256, 0, 0);
        assertNull(client.field_1755);
        client.leaveWorld();
    }
}
