package com.fenlatra.tiertagger.mixin;

import com.fenlatra.tiertagger.api.TierAPI;
import com.fenlatra.tiertagger.config.TierConfig;
import com.fenlatra.tiertagger.emoji.Emojis;
import com.fenlatra.tiertagger.screen.ProfileScreen;

import net.minecraft.class_10017;
import net.minecraft.class_2561;
import net.minecraft.class_5250;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the tier next to an entity's nametag by modifying the label text
 * passed to renderLabelIfPresent.
 */
@Mixin(class_897.class)
public abstract class EntityRendererMixin<T extends class_10017> {

    /**
     * Skip the nametag draw while the profile screen renders its preview
     * model, so the preview shows the body without a name floating on it.
     */
    @Inject(method = "renderLabelIfPresent", at = @At("HEAD"), cancellable = true)
    private void zenit$suppressLabelInProfile(CallbackInfo ci) {
        // Set only around the preview model draw in ProfileScreen, so ordinary nametags are
        // unaffected.
        if (ProfileScreen.SUPPRESS_LABELS) {
            ci.cancel();
        }
    }

    /**
     * Appends (or prepends) the kit icon and tier to the label, or a "..."
     * placeholder while the tier is still loading.
     */
    @ModifyVariable(
        method = "renderLabelIfPresent",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0)
    private class_2561 modifyLabel(class_2561 text) {
        // Replaces the first text argument before the method uses it. Returning it unchanged
        // leaves the label as vanilla built it.
        if (text == null) return text;
        TierConfig cfg = TierConfig.get();
        if (!cfg.tagAboveHead) return text;

        // The lookup key is the label's full plain text, so a label carrying more than the name
        // gives a different key.
        String name = text.getString();
        String tier = TierAPI.getTier(name);
        if (tier != null && !tier.isEmpty()) {
            String kit = TierAPI.getKit(name);
            class_5250 tag = class_2561.method_43470("");
            // Icon and its trailing space are added together, so an unmapped kit leaves no stray
            // space.
            if (Emojis.hasKit(kit)) {
                tag.method_10852(Emojis.forKit(kit))
                   .method_10852(class_2561.method_43470(" "));
            }
            // Section signs are stripped from the tier so only this leading colour code applies.
            tag.method_10852(class_2561.method_43470("\u00A76" + Emojis.clean(tier)));
            // Right: label, space, tag. Left: tag, space, label.
            return cfg.nametagRight
                ? text.method_27661().method_10852(class_2561.method_43470(" ")).method_10852(tag)
                : class_2561.method_43470("").method_10852(tag).method_10852(class_2561.method_43470(" ")).method_10852(text);
        }
        // Placeholder only while a request is pending. No tier and nothing pending leaves the
        // label untouched.
        if (cfg.loadingIndicator && TierAPI.isPending(name)) {
            class_5250 load = class_2561.method_43470("\u00A78...");
            return cfg.nametagRight
                ? text.method_27661().method_10852(class_2561.method_43470(" ")).method_10852(load)
                : class_2561.method_43470("").method_10852(load).method_10852(class_2561.method_43470(" ")).method_10852(text);
        }
        return text;
    }
}
