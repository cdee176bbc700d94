// Stand-in for Minecraft's Style (class_2583): only the font is kept.
package net.minecraft;

public record class_2583(class_2960 font) {

    /** withFont */
    public class_2583 method_27704(class_2960 font) {
        return new class_2583(font);
    }
}
