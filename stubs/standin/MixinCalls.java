// Plays Mixin's part, since no game runs here: calls the mod's mixin handlers where the game's
// methods would run them, reflectively, with Mixin's real CallbackInfo.
package standin;

import com.fenlatra.tiertagger.mixin.EntityRendererMixin;
import com.fenlatra.tiertagger.mixin.PlayerListHudMixin;

import java.lang.reflect.Method;

import net.minecraft.class_10017;
import net.minecraft.class_2561;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public final class MixinCalls {

    /** EntityRenderer.renderLabelIfPresent: the label drawn above the head, null when cancelled. */
    public static class_2561 nameTag(class_2561 label) {
        EntityRendererMixin<class_10017> mixin = new EntityRendererMixin<>() {};
        CallbackInfo ci = new CallbackInfo("renderLabelIfPresent", true);
        call(mixin, "zenit$suppressLabelInProfile", ci);
        return ci.isCancelled() ? null : (class_2561) call(mixin, "modifyLabel", label);
    }

    /** PlayerListHud.getPlayerName: the name shown in the Tab list. */
    public static class_2561 tabName(class_640 entry) {
        CallbackInfoReturnable<class_2561> cir = new CallbackInfoReturnable<>("getPlayerName", true,
            class_2561.method_43470(entry.method_2966().getName()));
        call(new PlayerListHudMixin() {}, "zenit$addTierToTab", entry, cir);
        return cir.getReturnValue();
    }

    private static Object call(Object mixin, String handler, Object... args) {
        try {
            for (Method m : mixin.getClass().getSuperclass().getDeclaredMethods()) {
                if (m.getName().equals(handler)) {
                    m.setAccessible(true);
                    return m.invoke(mixin, args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(handler, e);
        }
        throw new IllegalArgumentException("no handler " + handler);
    }
}
