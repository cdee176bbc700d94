// Stand-in for Minecraft's DefaultSkinHelper (class_1068): a default skin chosen by UUID.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final String[] DEFAULTS = {"steve", "alex"};

    /** getSkinTextures */
    public static class_8685 method_4648(UUID uuid) {
        return new class_8685("minecraft:textures/entity/player/wide/"
            + DEFAULTS[Math.floorMod(uuid.hashCode(), DEFAULTS.length)] + ".png");
    }
}
