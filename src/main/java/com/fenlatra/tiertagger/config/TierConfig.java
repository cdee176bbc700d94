package com.fenlatra.tiertagger.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.fenlatra.tiertagger.TierTagger;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Persistent tier tag settings. */
public final class TierConfig {

    /** Show the tier next to nametags above heads. */
    public boolean tagAboveHead = true;
    /** true = tag right of name ("Name [T3]"), false = tag left. */
    public boolean nametagRight = true;
    /** Show a "..." placeholder while the tier is still loading. */
    public boolean loadingIndicator = true;
    /** Show tiers in the Tab player list. */
    public boolean tagInTab = true;
    public boolean tabRight = true;
    /** Base address of the tier list service. */
    public String apiUrl = "http://localhost:8080";

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Loaded lazily on the first get(); every caller then shares this one instance, and save()
     * writes its current fields.
     */
    private static volatile TierConfig INSTANCE;

    public static TierConfig get() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("zenit-tiertagger.json");
    }

    private static TierConfig load() {
        try {
            Path p = path();
            if (Files.exists(p)) {
                // Gson returns null for an empty file, which falls through to defaults. Fields
                // absent from the JSON keep their initializer values.
                TierConfig c = GSON.fromJson(Files.readString(p), TierConfig.class);
                if (c != null) return c;
            }
        } catch (Exception e) {
            // Read or parse errors only log, so get() always yields a usable config. The bad file
            // is left as it is until the next save().
            TierTagger.LOGGER.warn("[TT] config load failed: {}", e.getMessage());
        }
        return new TierConfig();
    }

    public void save() {
        try {
            // Rewrites the whole file. A failed write only logs, so the in-memory settings stay
            // active but are lost on the next load.
            Files.writeString(path(), GSON.toJson(this));
        } catch (Exception e) {
            TierTagger.LOGGER.warn("[TT] config save failed: {}", e.getMessage());
        }
    }
}
