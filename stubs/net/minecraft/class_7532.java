// Stand-in for Minecraft's PlayerSkinDrawer (class_7532): drawing a face notes its skin.
package net.minecraft;

public final class class_7532 {

    /** draw */
    public static void method_52722(class_332 ctx, class_8685 skin, int x, int y, int size) {
        ctx.drawn.add(new class_332.Drawn("[face " + skin.texture() + "]", x, y));
    }
}
