/*
 * Hooks the mod into the client. It registers a settings key on K and a reapply-skin key with code
 * -1, so no key is bound to it by default. A single END_CLIENT_TICK listener then does all the
 * per-tick work: it opens a parentless SettingsScreen for each settings press and rereads the skin
 * file for each reapply press. It calls SkinApplier.applyPending only when the client's network
 * handler is non-null.
 */
package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.screen.SettingsScreen;
import com.fenlatra.tiertagger.skin.SkinApplier;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TierTagger implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("tiertagger");

    @Override
    public void onInitializeClient() {
        class_304 settingsKey = KeyBindingHelper.registerKeyBinding(
            new class_304("TierTagger Ayarları", 75 /* K */, "FenlaTra TierTagger"));
        class_304 reapplyKey = KeyBindingHelper.registerKeyBinding(
            new class_304("Skini Yeniden Uygula", -1, "FenlaTra TierTagger"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Looping drains every press queued since the last tick, not just one.
            while (settingsKey.method_1436()) {
                client.method_1507(new SettingsScreen(null));
            }
            while (reapplyKey.method_1436()) {
                SkinApplier.reapplyFromFile();
            }
            // The launcher's skin request waits on disk until the client is in a world.
            if (client.method_1562() != null) {
                SkinApplier.applyPending();
            }
        });
    }
}
