// Plays the game's part, since no game runs here: loads the mod as Fabric would, joins a world whose
// Tab list holds the players named on the command line, prints each one's name tag and Tab name as
// the mod's mixins make them once the tiers are in (or a few seconds pass), then presses the
// settings key (K) and prints the settings screen as drawn.
// Run as: ExampleClient <player> …, with the tier service (StandInServer) at the configured apiUrl.
package standin;

import com.fenlatra.tiertagger.api.TierAPI;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;

public final class ExampleClient {

    public static void main(String[] players) throws Exception {
        startMod();
        class_310 client = class_310.method_1551();
        client.joinWorld(players);
        for (int i = 0; i < 50; i++) {
            client.tick();
            boolean loading = false;
            for (String name : players) {
                MixinCalls.nameTag(class_2561.method_43470(name));
                loading |= TierAPI.isPending(name);
            }
            if (!loading) break;
            Thread.sleep(100);
        }
        for (String name : players) {
            System.out.println(name + " | name tag: " + MixinCalls.nameTag(class_2561.method_43470(name)).getString()
                + " | Tab: " + MixinCalls.tabName(client.method_1562().method_2874(name)).getString());
        }

        class_304.press(75);
        client.tick();
        System.out.println("Screen: " + client.field_1755.getClass().getSimpleName());
        client.render().texts().forEach(text -> System.out.println("  " + text));
    }

    /** As Fabric does: creates each client entrypoint named in fabric.mod.json and starts it. */
    public static void startMod() throws Exception {
        try (Reader in = new InputStreamReader(
                ExampleClient.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement entry : JsonParser.parseReader(in).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                ((ClientModInitializer) Class.forName(entry.getAsString()).getDeclaredConstructor().newInstance())
                    .onInitializeClient();
            }
        }
    }
}
