// Stand-in for Minecraft's SkullBlockEntity (class_2631): the profile lookup answers offline.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public final class class_2631 {

    /** fetchProfileByName */
    public static CompletableFuture<Optional<GameProfile>> method_52580(String name) {
        return CompletableFuture.completedFuture(Optional.of(new GameProfile(class_4844.method_43344(name), name)));
    }
}
