// Stand-in for Minecraft's MinecraftClient (class_310): the screen, the world joined, and a tick
// that runs Fabric API's END_CLIENT_TICK listeners, as the game and Fabric API do. No game runs.
package net.minecraft;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    /** world */
    public class_638 field_1687;
    /** player */
    public class_746 field_1724;
    /** currentScreen */
    public class_437 field_1755;
    private class_634 networkHandler;
    private final class_1071 skinProvider = new class_1071();

    /** getInstance */
    public static class_310 method_1551() {
        return INSTANCE;
    }

    /** Runs the task; the stand-in has no render thread to hand it to. */
    public void execute(Runnable task) {
        task.run();
    }

    /** setScreen: null returns to the game */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(427, 240);
    }

    /** getNetworkHandler: null outside a world */
    public class_634 method_1562() {
        return networkHandler;
    }

    /** getSkinProvider */
    public class_1071 method_1582() {
        return skinProvider;
    }

    /** Joins a world whose Tab list holds these players. */
    public void joinWorld(String... players) {
        field_1687 = new class_638();
        field_1724 = new class_746();
        networkHandler = new class_634(players);
    }

    public void leaveWorld() {
        field_1687 = null;
        field_1724 = null;
        networkHandler = null;
    }

    /** One game tick; then the END_CLIENT_TICK listeners. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    /** Draws the current screen and hands back what was drawn. */
    public class_332 render() {
        class_332 ctx = new class_332();
        if (field_1755 != null) field_1755.method_25394(ctx, 0, 0, 0f);
        return ctx;
    }
}
