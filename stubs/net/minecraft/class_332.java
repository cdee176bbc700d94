// Stand-in for Minecraft's DrawContext (class_332): keeps each thing drawn with its position, for a host to read.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public record Drawn(String text, int x, int y) {}

    public final List<Drawn> drawn = new ArrayList<>();

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        drawn.add(new Drawn(text.getString(), centerX, y));
    }

    /** drawText: the x where the text ends */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        drawn.add(new Drawn(text.getString(), x, y));
        // Six pixels per character; Minecraft measures with the font instead.
        return x + 6 * text.getString().length();
    }

    /** The texts drawn, in order. */
    public List<String> texts() {
        return drawn.stream().map(Drawn::text).toList();
    }
}
