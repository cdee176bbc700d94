// Stand-in for Minecraft's PlayerListEntry (class_640): one player of the Tab list.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    /** getProfile */
    public GameProfile method_2966() {
        return profile;
    }

    /** getSkinTextures */
    public class_8685 method_52810() {
        return class_1068.method_4648(profile.getId());
    }

    /** getDisplayName: none set by the server here */
    public class_2561 method_2971() {
        return null;
    }
}
