// Stand-in for Minecraft's PlayerListHud (class_355), the Tab list: the mixin target; no game draws here.
package net.minecraft;

public class class_355 {
}
