// Stand-in for Minecraft's SkinTextures (class_8685): the skin texture's id.
package net.minecraft;

public record class_8685(String texture) {
}
