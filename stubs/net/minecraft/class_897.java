// Stand-in for Minecraft's EntityRenderer (class_897): the mixin target; no game draws here.
package net.minecraft;

public abstract class class_897<T, S extends class_10017> {
}
