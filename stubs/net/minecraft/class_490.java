// Stand-in for Minecraft's InventoryScreen (class_490): drawing an entity notes its name and skin.
package net.minecraft;

public final class class_490 {

    /** drawEntity */
    public static void method_2486(class_332 ctx, int x1, int y1, int x2, int y2, int size, float f,
                                   float mouseX, float mouseY, class_1657 entity) {
        ctx.drawn.add(new class_332.Drawn("[model " + entity.getProfile().getName() + " "
            + entity.method_52814().texture() + "]", x1, y1));
    }
}
