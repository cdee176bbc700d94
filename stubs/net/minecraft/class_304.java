// Stand-in for Minecraft's KeyBinding (class_304): counts the presses of its key.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {
    private static final List<class_304> ALL = new CopyOnWriteArrayList<>();
    private final int code;
    private int timesPressed;

    /**
     * The name and category are dropped here; Minecraft keeps both.
     */
    public class_304(String translationKey, int code, String category) {
        this.code = code;
        ALL.add(this);
    }

    /** wasPressed: true once per press */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    /** A press of the keyboard key with this code, for every binding on it. */
    public static void press(int code) {
        ALL.stream().filter(b -> b.code == code).forEach(b -> b.timesPressed++);
    }
}
