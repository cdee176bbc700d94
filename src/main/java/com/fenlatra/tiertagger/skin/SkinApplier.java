/*
 * Reads a one-shot request file from an app-data folder and turns it into a "skin set" command
 * sent to the server. For a nick request, the command uses the validated nick directly. For a file
 * request, the code first uploads a local PNG to a skin host and then uses the texture URL the
 * host returns. Both public entry points catch and log any exception. The upload runs
 * asynchronously on the shared HttpClient, and its callbacks pass work back to the client thread
 * through execute before sending commands or chat feedback.
 */
package com.fenlatra.tiertagger.skin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenlatra.tiertagger.TierTagger;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_634;

/**
 * Client-side skin uygulayıcı.
 *
 *  %APPDATA%\.fenlatra\skin_request.json:
 *        { "type": "nick", "value": "<nick>" }           → /skin set <nick>
 *        { "type": "file" }                              → %APPDATA%\.fenlatra\skin.png dosyasını
 *                                                          genel bir skin host'una (MineSkin) yükler,
 *                                                          /skin set <url> uygular
 *
 * Yan etki: sadece istemci komutu gönderir; gerçek skin değişimini sunucu desteği sağlar.
 */
public final class SkinApplier {

    /**
     * One client is reused for every upload. Connecting gives up after 8 seconds, and each request
     * also has its own 30-second timeout.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
            .connectTimeout(Duration.ofSeconds(8))
            .build();

    private SkinApplier() {}

    /** Bekleyen skin isteği varsa uygular. */
    public static void applyPending() {
        try {
            Path req = appData("skin_request.json");
            if (!Files.exists(req)) return;

            String json = Files.readString(req);
            // The file is deleted before it is parsed, so a malformed request is discarded instead
            // of failing again on every call.
            Files.deleteIfExists(req);            // tek seferlik
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            // A request without a type matches neither branch below and is ignored without
            // feedback.
            String type = o.has("type") ? o.get("type").getAsString() : "";

            if (type.equals("nick") && o.has("value")) {
                String nick = o.get("value").getAsString();
                // Only 1 to 16 letters, digits or underscores pass. For example, "Steve_01"
                // becomes the command "skin set Steve_01"; any other value is dropped silently.
                if (nick.matches("^[A-Za-z0-9_]{1,16}$")) {
                    runSkinCommand("set " + nick);
                    feedback("§aSkin uygulandı: §f" + nick);
                }
            } else if (type.equals("file")) {
                uploadFileAndApply();
            }
        } catch (Exception e) {
            TierTagger.LOGGER.warn("[Skin] applyPending failed: {}", e.getMessage());
        }
    }

    /** Dosyadan skin yükle + uygula. */
    public static void reapplyFromFile() {
        try { uploadFileAndApply(); }
        catch (Exception e) { TierTagger.LOGGER.warn("[Skin] reapply failed: {}", e.getMessage()); }
    }

    private static void uploadFileAndApply() throws Exception {
        Path png = appData("skin.png");
        if (!Files.exists(png)) {
            feedback("§cYüklenecek skin dosyası bulunamadı.");
            return;
        }
        feedback("§7Skin yükleniyor...");
        byte[] data = Files.readAllBytes(png);
        // The same boundary string must appear both in the Content-Type header and in the body
        // built by multipart.
        String boundary = "ZenitSkinBoundary";
        byte[] body = multipart(boundary, "skin.png", data);

        HttpRequest req = HttpRequest.newBuilder(
                URI.create(System.getProperty("tiertagger.mineskin", "https://api.mineskin.org") + "/generate/upload"))
            .header("Content-Type", "multipart/form-data; boundary=" + boundary)
            .header("User-Agent", "ZenitLauncher")
            .timeout(Duration.ofSeconds(30))
            .POST(HttpRequest.BodyPublishers.ofByteArray(body))
            .build();

        // sendAsync returns at once, so this method finishes before the skin is applied, and
        // callers cannot see the outcome.
        HTTP.sendAsync(req, HttpResponse.BodyHandlers.ofString())
            .thenAccept(resp -> {
                try {
                    JsonObject r = JsonParser.parseString(resp.body()).getAsJsonObject();
                    // The response must contain data.texture.url. If any level is missing, an
                    // exception is thrown and the catch below logs the raw body.
                    String url = r.getAsJsonObject("data")
                                  .getAsJsonObject("texture")
                                  .get("url").getAsString();
                    // This callback runs on an HTTP thread, so the command and the chat message
                    // are handed to the client thread.
                    class_310.method_1551().execute(() -> {
                        runSkinCommand("set " + url);
                        feedback("§aDosyadan skin uygulandı.");
                    });
                } catch (Exception e) {
                    TierTagger.LOGGER.warn("[Skin] MineSkin response: {}", resp.body());
                    class_310.method_1551().execute(() ->
                        feedback("§cSkin yükleme başarısız (host hatası)."));
                }
            })
            .exceptionally(e -> {
                class_310.method_1551().execute(() ->
                    feedback("§cSkin yükleme başarısız."));
                return null;
            });
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    private static byte[] multipart(String boundary, String filename, byte[] fileBytes) {
        // Builds a single-part multipart/form-data body under the field name "file": a header
        // block, the raw PNG bytes, and the closing boundary ending in "--".
        String head =
            "--" + boundary + "\r\n" +
            "Content-Disposition: form-data; name=\"file\"; filename=\"" + filename + "\"\r\n" +
            "Content-Type: image/png\r\n\r\n";
        String tail = "\r\n--" + boundary + "--\r\n";
        byte[] h = head.getBytes(StandardCharsets.UTF_8);
        byte[] t = tail.getBytes(StandardCharsets.UTF_8);
        // The array is sized exactly. For example, a 120-byte head, a 2000-byte PNG and a 30-byte
        // tail give 2150 bytes.
        byte[] out = new byte[h.length + fileBytes.length + t.length];
        System.arraycopy(h, 0, out, 0, h.length);
        System.arraycopy(fileBytes, 0, out, h.length, fileBytes.length);
        System.arraycopy(t, 0, out, h.length + fileBytes.length, t.length);
        return out;
    }

    private static void runSkinCommand(String args) {
        class_310 mc = class_310.method_1551();
        class_634 nh = mc.method_1562();
        // Without a network handler, for example outside a world, the command is silently not
        // sent.
        if (nh == null) return;
        // Sunucuya komut olarak gönderilir
        nh.method_45730("skin " + args);
    }

    private static void feedback(String msg) {
        class_310 mc = class_310.method_1551();
        // When no player exists, the message is dropped instead of shown.
        if (mc.field_1724 != null) {
            mc.field_1724.method_7353(
                class_2561.method_43470("§8[§6Zenit§8] §r" + msg), false);
        }
    }

    private static Path appData(String file) {
        String base = System.getenv("APPDATA");
        return Path.of(base == null ? "." : base, ".fenlatra", file);
    }
}
