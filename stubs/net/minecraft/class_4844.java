// Stand-in for Minecraft's Uuids (class_4844): the UUID an offline player gets.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class class_4844 {

    /** getOfflinePlayerUuid */
    public static UUID method_43344(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
}
