/*
 * Builds a centered settings menu whose toggle buttons edit the shared TierConfig instance in
 * place. The menu then either saves the config or returns to the screen it was opened from. Each
 * toggle reads its value through a getter lambda and writes the inverted value through a setter
 * lambda, so a change reaches the config object as soon as it is clicked, before any save. The
 * "Kaydet" button calls save and then closes. "Vazgeç" and a normal close only switch back to the
 * parent screen and do not touch the config.
 */
package com.fenlatra.tiertagger.screen;

import com.fenlatra.tiertagger.config.TierConfig;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class SettingsScreen extends class_437 {
    private final class_437 parent;

    public SettingsScreen(class_437 parent) {
        super(class_2561.method_43470("FenlaTra TierTagger"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        TierConfig c = TierConfig.get();
        // The column is 240 wide and centered: on a 400-pixel-wide screen x = (400 - 240) / 2 =
        // 80. Rows are 20 high and step down by 23, which leaves 3 pixels between buttons.
        int w = 240, x = (field_22789 - w) / 2, y = 40, h = 20, gap = 23;

        method_37063(boolToggle(x, y, w, h, "Etiket Görünümü",
            () -> c.tagAboveHead, v -> c.tagAboveHead = v));
        y += gap;
        method_37063(sideToggle(x, y, w, h, "Etiket Konumu",
            () -> c.nametagRight, v -> c.nametagRight = v));
        y += gap;
        method_37063(boolToggle(x, y, w, h, "Bekleme Göstergesi",
            () -> c.loadingIndicator, v -> c.loadingIndicator = v));
        y += gap;
        method_37063(boolToggle(x, y, w, h, "Tab Menüsünde Etiket",
            () -> c.tagInTab, v -> c.tagInTab = v));
        y += gap;
        method_37063(sideToggle(x, y, w, h, "Tab Konumu",
            () -> c.tabRight, v -> c.tabRight = v));
        // The extra 8 pixels visually separate the toggle group from the search button, and the
        // search button from the bottom row.
        y += gap + 8;

        method_37063(class_4185.method_46430(class_2561.method_43470("§eOyuncu Ara"),
            b -> class_310.method_1551().method_1507(new SearchScreen(this)))
            .method_46434(x, y, w, h).method_46431());
        y += gap + 8;

        // Two buttons share the last row with a 4-pixel gap. With w = 240, half = (240 - 4) / 2 =
        // 118, so the second button starts at x + 122.
        int half = (w - 4) / 2;
        method_37063(class_4185.method_46430(class_2561.method_43470("§aKaydet"), b -> {
            c.save();
            method_25419();
        }).method_46434(x, y, half, h).method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43470("§cVazgeç"), b -> method_25419())
            .method_46434(x + half + 4, y, half, h).method_46431());
    }

    private class_4185 boolToggle(int x, int y, int w, int h, String label,
                                     BooleanSupplier getter, Consumer<Boolean> setter) {
        return class_4185.method_46430(boolMsg(label, getter.getAsBoolean()), b -> {
            // The new value is the inverse of what the getter reports at click time, not a cached
            // copy, so the label always matches the config field.
            boolean nv = !getter.getAsBoolean();
            setter.accept(nv);
            b.method_25355(boolMsg(label, nv));
        }).method_46434(x, y, w, h).method_46431();
    }

    // SAĞ ↔ SOL seçimli toggle
    private class_4185 sideToggle(int x, int y, int w, int h, String label,
                                     BooleanSupplier getter, Consumer<Boolean> setter) {
        return class_4185.method_46430(sideMsg(label, getter.getAsBoolean()), b -> {
            boolean nv = !getter.getAsBoolean();
            setter.accept(nv);
            b.method_25355(sideMsg(label, nv));
        }).method_46434(x, y, w, h).method_46431();
    }

    private static class_2561 boolMsg(String label, boolean v) {
        return class_2561.method_43470(label + ": " + (v ? "§aAKTİF" : "§cPASİF"));
    }

    private static class_2561 sideMsg(String label, boolean right) {
        return class_2561.method_43470(label + ": §b" + (right ? "SAĞ" : "SOL"));
    }

    @Override
    public void method_25394(class_332 ctx, int mouseX, int mouseY, float delta) {
        super.method_25394(ctx, mouseX, mouseY, delta);
        ctx.method_27534(field_22793,
            class_2561.method_43470("§6§lZENIT §fTIERTAGGER"), field_22789 / 2, 18, -1);
    }

    @Override
    public void method_25419() {
        class_310.method_1551().method_1507(parent);
    }
}
