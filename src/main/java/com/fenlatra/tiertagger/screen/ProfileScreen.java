package com.fenlatra.tiertagger.screen;

import com.mojang.authlib.GameProfile;
import com.fenlatra.tiertagger.api.TierAPI;
import com.fenlatra.tiertagger.api.TierEntry;
import com.fenlatra.tiertagger.emoji.Emojis;

import java.util.List;

import net.minecraft.class_1068;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_2631;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4844;
import net.minecraft.class_490;
import net.minecraft.class_634;
import net.minecraft.class_640;
import net.minecraft.class_745;
import net.minecraft.class_7532;
import net.minecraft.class_8685;

/** Profile page: header, kit tier rows, and a 3D player model. */
public class ProfileScreen extends class_437 {

    /**
     * While true, EntityRendererMixin cancels the nametag render. The preview
     * panel renders the player model, which would otherwise also draw its
     * floating name on top of the body.
     */
    public static volatile boolean SUPPRESS_LABELS = false;

    private final class_437 parent;
    private final String player;
    /**
     * null means loading, an empty list means none found. The render method shows different text
     * for each.
     */
    private volatile List<TierEntry> tiers = null; // null = loading
    private boolean requested = false;

    private class_745 skinEntity;
    /** Skin resolved asynchronously for the preview model. */
    private volatile class_8685 resolvedSkin;

    public ProfileScreen(String player, class_437 parent) {
        super(class_2561.method_43470(player));
        this.player = player;
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // Keeps the fetch and model build to the first run of this method. The button below is
        // re-added on every run.
        if (!requested) {
            requested = true;
            TierAPI.fetchProfile(player, result ->
                class_310.method_1551().execute(() -> this.tiers = result));
            buildSkinEntity();
        }
        int w = 160;
        // Centres the 160-wide button: width 400 gives x = 120.
        int x = (this.field_22789 - w) / 2;
        method_37063(class_4185.method_46430(
            class_2561.method_43470("§bYeni Arama"),
            b -> class_310.method_1551().method_1507(new SearchScreen(parent)))
            .method_46434(x, this.field_22790 - 28, w, 20).method_46431());
    }

    /** A player model entity for the preview, using the player's skin. */
    private void buildSkinEntity() {
        try {
            class_310 mc = class_310.method_1551();
            // With no world there is no model. skinEntity stays null and render draws the 2D face.
            if (mc.field_1687 == null) return;
            GameProfile profile = resolveProfile();
            this.skinEntity = new class_745(mc.field_1687, profile) {
                {
                    // Show the full second skin layer (sleeves/legs/hat/jacket) on
                    // the preview model, regardless of the player's own settings.
                    method_5841().method_12778(class_1657.field_7518, (byte) 0x7F); // SKIN_PARTS: all layers on
                }
                @Override
                public boolean method_5733() { return false; }
                @Override
                public class_8685 method_52814() {
                    // Prefer the skin we resolved (online entry, or async
                    // lookup), else defer to vanilla's fallback.
                    class_8685 s = ProfileScreen.this.resolvedSkin;
                    // Read on every call, so a skin resolved after construction shows up on the
                    // model.
                    return s != null ? s : super.method_52814();
                }
            };
            // Fill in the real skin asynchronously.
            resolveSkinAsync();
        } catch (Throwable t) {
            // Any failure building the model falls back to the 2D face.
            this.skinEntity = null;
        }
    }

    /** Best-effort: pull the real skin by username. */
    private void resolveSkinAsync() {
        // Fast path: the player is in our tab list -> reuse their live skin.
        var online = onlineEntry();
        if (online != null) {
            this.resolvedSkin = online.method_52810();
            return;
        }
        // Otherwise look the profile up by name and fetch the skin asynchronously.
        if (!player.matches("^[A-Za-z0-9_]{1,16}$")) return;
        try {
            class_2631.method_52580(player).thenAccept(opt -> {
                if (opt == null || opt.isEmpty()) return;
                // The callback thread is not the render thread. resolvedSkin is volatile so render
                // sees the write.
                class_310.method_1551().method_1582().method_52863(opt.get())
                    .thenAccept(skin -> skin.ifPresent(s -> this.resolvedSkin = s));
            });
        } catch (Throwable ignored) {
            // Lookup unavailable -> the default skin stays.
        }
    }

    /** Real profile (with skin texture) when the player is in our tab list. */
    private GameProfile resolveProfile() {
        var e = onlineEntry();
        if (e != null && e.method_2966() != null) return e.method_2966();
        // Fall back to the UUID vanilla uses for offline players.
        return new GameProfile(class_4844.method_43344(player), player);
    }

    /** The live server player-list entry (and its skin), or null if offline. */
    private class_640 onlineEntry() {
        class_634 nh = class_310.method_1551().method_1562();
        return nh != null ? nh.method_2874(player) : null;
    }

    /** The best available skin for the preview head. */
    private class_8685 skinTextures() {
        class_8685 s = resolvedSkin;
        if (s != null) return s;
        var e = onlineEntry();
        if (e != null) return e.method_52810();
        // Last resort: the default skin chosen from the name-derived UUID.
        return class_1068.method_4648(class_4844.method_43344(player));
    }

    /**
     * The tab-list display name, falling back to the profile name and then
     * the raw username.
     */
    private class_2561 nameLabel() {
        var e = onlineEntry();
        if (e != null) {
            class_2561 dn = e.method_2971();
            if (dn != null) return dn;
            if (e.method_2966() != null) return class_2561.method_43470(e.method_2966().getName());
        }
        return class_2561.method_43470(player);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(this.field_22793,
            class_2561.method_43470("§6§l" + player + "§r §7adlı oyuncunun profili"),
            this.field_22789 / 2, 14, 0xFFFFFFFF);

        int cy = this.field_22790 / 2 + 6;

        // Render the player entity when model rendering is available.
        boolean drew = false;
        // Model box is 90 wide and 120 tall, left of centre. At 400x300: cy = 156, box x 68..158,
        // y 94..214, centre (113, 154).
        int boxX1 = this.field_22789 / 2 - 132, boxX2 = this.field_22789 / 2 - 42;
        int boxTop = cy - 62, boxBottom = cy + 58;
        int boxCx = (boxX1 + boxX2) / 2, boxCy = (boxTop + boxBottom) / 2;
        if (skinEntity != null) {
            try {
                // Fixed look target slightly right of the box centre.
                float lookX = boxCx + 20, lookY = boxCy;
                // Hide the model's own nametag for just this call.
                SUPPRESS_LABELS = true;
                try {
                    class_490.method_2486(ctx,
                        boxX1, boxTop, boxX2, boxBottom, /*scale*/ 42,
                        0.0625f, lookX, lookY, skinEntity);
                } finally {
                    SUPPRESS_LABELS = false;
                }
                // Reached only if the draw returned normally. Otherwise the face is drawn.
                drew = true;
            } catch (Throwable ignored) {
                // fall through to the 2D head
            }
        }
        if (!drew) {
            // The model could not be drawn: show a large 2D face instead.
            try {
                int size = 80;
                // 80-pixel face centred in the same box.
                class_7532.method_52722(ctx, skinTextures(),
                    boxCx - size / 2, boxCy - size / 2, size);
            } catch (Throwable ignored) {
                // skin/face unresolvable
            }
        }

        // Ranking column starts 12 pixels right of the model box.
        int rx = this.field_22789 / 2 - 30;
        // Local copy, so one frame uses a single list even if the fetch result lands mid-render.
        List<TierEntry> t = this.tiers;
        if (t == null) {
            ctx.method_51439(this.field_22793, class_2561.method_43470("§6§lRANKINGS"), rx, cy - 16, 0xFFFFFFFF, true);
            ctx.method_51439(this.field_22793, class_2561.method_43470("§7Yükleniyor..."), rx, cy + 2, 0xFFFFFFFF, true);
            return;
        }
        if (t.isEmpty()) {
            ctx.method_51439(this.field_22793, class_2561.method_43470("§6§lRANKINGS"), rx, cy - 16, 0xFFFFFFFF, true);
            ctx.method_51439(this.field_22793, class_2561.method_43470("§cTier bulunamadı"), rx, cy + 2, 0xFFFFFFFF, true);
            return;
        }
        // 18 for the header plus 16 per row, centred on cy. Three rows give 66, starting at cy -
        // 33.
        int blockH = 18 + t.size() * 16;
        int y = cy - blockH / 2;
        ctx.method_51439(this.field_22793, class_2561.method_43470("§6§lRANKINGS"), rx, y, 0xFFFFFFFF, true);
        y += 18;
        for (TierEntry e : t) {
            if (Emojis.hasKit(e.kit())) {
                ctx.method_51439(this.field_22793, Emojis.forKit(e.kit()), rx, y, 0xFFFFFFFF, false);
            }
            // Text stays at rx + 14 even without an icon, so rows align. Both parts are stripped
            // of section signs so data cannot restyle the row.
            ctx.method_51439(this.field_22793,
                class_2561.method_43470("§f" + Emojis.clean(Emojis.kitDisplay(e.kit())) + ": §b§l" + Emojis.clean(e.tier())),
                rx + 14, y, 0xFFFFFFFF, true);
            y += 16;
        }
    }

    @Override
    public void method_25419() { class_310.method_1551().method_1507(parent); }
}
