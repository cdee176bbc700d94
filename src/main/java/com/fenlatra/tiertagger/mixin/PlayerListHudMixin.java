/*
 * Adds each player's kit icon and tier to their name in the Tab player list, using the name the
 * list would already show as the base. The shared TierConfig decides whether this runs, whether a
 * "..." placeholder shows while TierAPI is still loading, and which side the tag goes on.
 */
package com.fenlatra.tiertagger.mixin;

import com.fenlatra.tiertagger.api.TierAPI;
import com.fenlatra.tiertagger.config.TierConfig;
import com.fenlatra.tiertagger.emoji.Emojis;

import net.minecraft.class_2561;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class PlayerListHudMixin {

    /**
     * Runs at RETURN so it gets the finished name, including any display name, and replaces it
     * through the cancellable callback.
     */
    @Inject(method = "getPlayerName", at = @At("RETURN"), cancellable = true)
    private void zenit$addTierToTab(class_640 entry, CallbackInfoReturnable<class_2561> cir) {
        TierConfig cfg = TierConfig.get();
        if (!cfg.tagInTab) return;
        if (entry == null || entry.method_2966() == null) return;

        String name = entry.method_2966().getName();
        if (name == null || name.isEmpty()) return;

        class_2561 original = cir.getReturnValue();
        // A null result falls back to the plain profile name, so the tag still has something to
        // attach to.
        if (original == null) original = class_2561.method_43470(name);

        String tier = TierAPI.getTier(name);
        // With no tier yet, the name is only changed while the lookup is pending; otherwise it
        // stays untouched.
        if (tier == null || tier.isEmpty()) {
            if (cfg.loadingIndicator && TierAPI.isPending(name)) {
                class_5250 load = class_2561.method_43470("\u00A78...");
                cir.setReturnValue(cfg.tabRight
                    ? original.method_27661().method_10852(class_2561.method_43470(" ")).method_10852(load)
                    : class_2561.method_43470("").method_10852(load).method_10852(class_2561.method_43470(" ")).method_10852(original));
            }
            return;
        }

        // Kit icon followed by the tier, matching the nametag.
        String kit = TierAPI.getKit(name);
        class_5250 tag = class_2561.method_43470("");
        if (Emojis.hasKit(kit)) {
            tag.method_10852(Emojis.forKit(kit))
               .method_10852(class_2561.method_43470(" "));
        }
        // Section-sign 6 colours the tier gold. Clean strips any section signs from the tier, so
        // text from the service can't add its own formatting.
        tag.method_10852(class_2561.method_43470("\u00A76" + Emojis.clean(tier)));

        // For kit "beast" and tier "HT3", the tag is the sword icon, a space, then "HT3". With
        // tabRight it shows as "Name <sword> HT3", otherwise as "<sword> HT3 Name".
        cir.setReturnValue(cfg.tabRight
            ? original.method_27661().method_10852(class_2561.method_43470(" ")).method_10852(tag)
            : class_2561.method_43470("").method_10852(tag).method_10852(class_2561.method_43470(" ")).method_10852(original));
    }
}
