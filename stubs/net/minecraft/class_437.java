// Stand-in for Minecraft's Screen (class_437): widgets added at init, drawn by render; ESC closes.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    /** title */
    protected final class_2561 field_22785;
    /** width, height */
    public int field_22789, field_22790;
    /** textRenderer */
    protected class_327 field_22793;
    private final List<class_339> children = new ArrayList<>();

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    /** The game's init(client, width, height): sizes the screen and builds its widgets anew. */
    public final void init(int width, int height) {
        field_22789 = width;
        field_22790 = height;
        field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    /** init */
    protected void method_25426() {
    }

    /** addDrawableChild */
    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    /** setInitialFocus: focus only routes keys, and the host types into widgets directly. */
    protected void method_48265(class_339 widget) {
    }

    /** render: draws the widgets */
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        children.forEach(w -> w.render(ctx));
    }

    /** keyPressed */
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    /** close */
    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }

    public List<class_339> children() {
        return children;
    }
}
