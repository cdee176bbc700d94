// Stand-in for Minecraft's PlayerSkinProvider (class_1071): answers offline with the default skin.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class class_1071 {

    /** fetchSkinTextures */
    public CompletableFuture<Optional<class_8685>> method_52863(GameProfile profile) {
        return CompletableFuture.completedFuture(Optional.of(class_1068.method_4648(profile.getId())));
    }
}
