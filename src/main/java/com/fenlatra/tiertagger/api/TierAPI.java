package com.fenlatra.tiertagger.api;

import com.google.gson.Gson;
import com.fenlatra.tiertagger.TierTagger;
import com.fenlatra.tiertagger.config.TierConfig;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/** Client of the tier list service: GET <apiUrl>/profile/<name> answers the player's tiers, best first. */
public final class TierAPI {

    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(8))
            .build();
    private static final Gson GSON = new Gson();

    /** Answers kept per lower-cased name; an empty list = no tiers (after a failed lookup, for a few seconds only). */
    private static final Map<String, List<TierEntry>> PROFILES = new ConcurrentHashMap<>();
    /**
     * Keys with a lookup in flight, so that repeated asks during a lookup don't start another
     * request.
     */
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    private TierAPI() {}

    /** Best tier of the player, or null while unknown (the first ask starts a lookup). */
    public static String getTier(String name) {
        TierEntry e = best(name);
        return e == null ? null : e.tier();
    }

    /** Kit of the player's best tier, or null while unknown. */
    public static String getKit(String name) {
        TierEntry e = best(name);
        return e == null ? null : e.kit();
    }

    public static boolean isPending(String name) {
        return name != null && PENDING.contains(key(name));
    }

    /** Asks the service for the player's tiers; the callback gets them, or an empty list, never null. */
    public static void fetchProfile(String name, Consumer<List<TierEntry>> callback) {
        // The cache key is lower-cased, so "Steve" and "steve" share one entry; the URL still
        // carries the name as given.
        String key = key(name);
        PENDING.add(key);
        HttpRequest req = HttpRequest.newBuilder(URI.create(TierConfig.get().apiUrl + "/profile/"
                + URLEncoder.encode(name, StandardCharsets.UTF_8)))
            .timeout(Duration.ofSeconds(10))
            .GET()
            .build();
        HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
            .thenApply(resp -> {
                // A 404 counts as an answer: the empty list is kept and never removed, unlike the
                // one after a failure.
                if (resp.statusCode() == 404) return List.<TierEntry>of();
                // Any other status ends up in exceptionally below, like a network error.
                if (resp.statusCode() != 200) throw new IllegalStateException("HTTP " + resp.statusCode());
                return List.of(GSON.fromJson(resp.body(), TierEntry[].class));
            })
            .exceptionally(e -> {
                TierTagger.LOGGER.warn("[TT] profile fetch failed for {}: {}", name, e.getMessage());
                // The empty list put below blocks new lookups for about 5 seconds; after that the
                // next ask reaches the service again.
                CompletableFuture.delayedExecutor(5, TimeUnit.SECONDS).execute(() -> PROFILES.remove(key));
                return List.of();
            })
            .thenAccept(tiers -> {
                // Put before the PENDING removal, so a reader never sees a name that is neither
                // cached nor pending and starts a second fetch.
                PROFILES.put(key, tiers);
                PENDING.remove(key);
                // This can run on an HttpClient worker thread, not the game thread.
                callback.accept(tiers);
            });
    }

    /**
     * A null or empty name gives null and starts no lookup.
     */
    private static TierEntry best(String name) {
        if (name == null || name.isEmpty()) return null;
        List<TierEntry> tiers = PROFILES.get(key(name));
        if (tiers == null) {
            if (!isPending(name)) fetchProfile(name, t -> {});
            return null;
        }
        // The first entry is the best, since the service answers best first.
        return tiers.isEmpty() ? null : tiers.get(0);
    }

    /**
     * Locale.ROOT keeps the key the same whatever the default locale is (Turkish dotted and
     * dotless i, for one).
     */
    private static String key(String name) {
        return name.toLowerCase(Locale.ROOT);
    }
}
