// Stand-in for Minecraft's ClientPlayerEntity (class_746), the local player: keeps the chat lines it was sent.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_746 {
    public final List<String> chat = new CopyOnWriteArrayList<>();

    /** sendMessage */
    public void method_7353(class_2561 message, boolean overlay) {
        chat.add(message.getString());
    }
}
