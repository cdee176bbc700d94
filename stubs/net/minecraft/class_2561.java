// Stand-in for Minecraft's Text (class_2561): what the mod calls, no more.
package net.minecraft;

public interface class_2561 {

    String getString();

    /** copy */
    class_5250 method_27661();

    /** literal */
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    /** empty */
    static class_5250 method_43473() {
        return new class_5250("");
    }
}
