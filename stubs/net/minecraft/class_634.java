// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): holds the Tab list and keeps the commands sent.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_634 {
    private final Map<String, class_640> entries = new LinkedHashMap<>();
    /** Commands sent to the server, without the slash. */
    public final List<String> commands = new CopyOnWriteArrayList<>();

    public class_634(String... players) {
        for (String name : players) {
            entries.put(name, new class_640(new GameProfile(class_4844.method_43344(name), name)));
        }
    }

    /** getPlayerListEntry: null when the player is not online */
    public class_640 method_2874(String name) {
        return entries.get(name);
    }

    /** sendChatCommand */
    public void method_45730(String command) {
        commands.add(command);
    }
}
