// Stand-in for Minecraft's TextFieldWidget (class_342): text is typed in through setText, as the game does.
package net.minecraft;

public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        method_1852(text);
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setText: cut to the maximum length */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public void render(class_332 ctx) {
        ctx.method_51439(null, class_2561.method_43470(text), x + 4, y + (height - 8) / 2, 0xFFE0E0E0, true);
    }
}
