// Stand-in for Minecraft's PlayerEntity (class_1657), with the entity members the mod calls
// (Entity's data tracker and name flag, AbstractClientPlayerEntity's skin) folded in.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public abstract class class_1657 {
    /** PLAYER_MODEL_PARTS */
    protected static final class_2940<Byte> field_7518 = new class_2940<>();

    private final GameProfile profile;
    private final class_2945 dataTracker = new class_2945();

    protected class_1657(GameProfile profile) {
        this.profile = profile;
    }

    /** getDataTracker */
    public class_2945 method_5841() {
        return dataTracker;
    }

    /** shouldRenderName */
    public boolean method_5733() {
        return true;
    }

    /** getSkinTextures */
    public class_8685 method_52814() {
        return class_1068.method_4648(profile.getId());
    }

    public GameProfile getProfile() {
        return profile;
    }
}
