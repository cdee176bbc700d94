package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.screen.SettingsScreen;

import java.nio.file.Files;
import java.nio.file.Path;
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
    static final Path DIR = Path.of(System.getenv("APPDATA"), ".fenlatra");
    static final Path REQUEST = DIR.resolve("skin_request.json");
    final class_310 client = class_310.method_1551();

    @BeforeAll
    static void start() throws Exception {
        ExampleClient.startMod();
    }

    @BeforeEach
    void clean() throws Exception {
        Files.createDirectories(DIR);
        Files.deleteIfExists(REQUEST);
        client.method_1507(null);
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
        client.leaveWorld();
        client.tick();
        assertTrue(Files.exists(REQUEST));

        client.joinWorld();
        client.tick();
        assertEquals(List.of("skin set Notch"), client.method_1562().commands);
        assertFalse(Files.exists(REQUEST));
    }
}
