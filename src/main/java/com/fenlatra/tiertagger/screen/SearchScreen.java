/*
 * Lets the user type a username and opens ProfileScreen for it, either from the search button or
 * on Enter. The same parent is handed on, so Back here and the profile page both lead back to
 * where the search started.
 */
package com.fenlatra.tiertagger.screen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Modal: type a username, press enter/the button to open their profile. */
public class SearchScreen extends class_437 {

    private final class_437 parent;
    private class_342 field;

    public SearchScreen(class_437 parent) {
        super(class_2561.method_43470("Oyuncu Ara"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int w = 220, h = 20;
        int x = (this.field_22789 - w) / 2;
        int y = this.field_22790 / 2 - 20;

        field = new class_342(this.field_22793, x, y, w, h, class_2561.method_43470("Oyuncu adı"));
        // Caps input at 16 characters, the same limit as the username pattern ProfileScreen checks
        // before a skin lookup.
        field.method_1880(16);
        method_37063(field);
        // Gives the field initial focus so typing goes straight into it.
        method_48265(field);

        method_37063(class_4185.method_46430(class_2561.method_43470("§bAra"), b -> search())
            .method_46434(x, y + 26, w, h).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("Geri"), b -> method_25419())
            .method_46434(x, y + 50, w, h).method_46431());
    }

    private void search() {
        // Surrounding spaces are trimmed, and blank input is ignored.
        String name = field.method_1882().trim();
        if (name.isEmpty()) return;
        class_310.method_1551().method_1507(new ProfileScreen(name, parent));
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 257 and 335 are the GLFW codes for Enter and keypad Enter. Returning true consumes the
        // key.
        if (keyCode == 257 /* ENTER */ || keyCode == 335 /* KP_ENTER */) {
            search();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        // Draws the title centred 25 pixels above the field.
        ctx.method_27534(this.field_22793, this.field_22785,
            this.field_22789 / 2, this.field_22790 / 2 - 45, 0xFFFFFFFF);
    }

    @Override
    public void method_25419() { class_310.method_1551().method_1507(parent); }
}
