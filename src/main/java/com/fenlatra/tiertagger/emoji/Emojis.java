package com.fenlatra.tiertagger.emoji;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_5250;

/**
 * Tier emojis.
 *
 * Each :name: shortcode maps to a codepoint in the E001..E00B private-use
 * range, rendered via the {@code tiertagger:emoji} font.
 */
public final class Emojis {

    /** Client font provider namespace+path for the emoji atlas. */
    public static final class_2960 FONT =
        class_2960.method_60655("tiertagger", "emoji");

    /**
     * Keys are exact, lowercase shortcodes. Registration order is kept.
     */
    private static final Map<String, Character> MAP = new LinkedHashMap<>();

    static {
        register("axe",     '\uE001');
        register("mace",    '\uE002');
        register("nethop",  '\uE003');
        register("overall", '\uE004');
        register("pot",     '\uE005');
        register("smp",     '\uE006');
        register("sword",   '\uE007');
        register("uhc",     '\uE008');
        register("vanilla", '\uE009');
        register("elytra",  '\uE00A');
        register("diasmp",  '\uE00B');
    }

    private Emojis() {}

    /**
     * Registering a name again replaces its codepoint.
     */
    private static void register(String name, char codepoint) {
        MAP.put(name, codepoint);
    }

    public static boolean has(String name) {
        return MAP.containsKey(name);
    }

    /** The emoji glyph pinned to the emoji font (empty component if unknown). */
    public static class_2561 of(String name) {
        // Case-sensitive: "Sword" misses here. forTier() lowercases first.
        Character cp = MAP.get(name);
        if (cp == null) {
            return class_2561.method_43473();
        }
        return class_2561.method_43470(String.valueOf(cp.charValue()))
            .method_27694(s -> s.method_27704(FONT));
    }

    /** Emoji named like the given tier (case-insensitive), or an empty component. */
    public static class_2561 forTier(String tier) {
        if (tier == null || tier.isEmpty()) {
            return class_2561.method_43473();
        }
        // ROOT locale keeps lowercasing locale-independent; under a Turkish default, "DIASMP"
        // would lowercase with a dotless i and miss.
        return of(tier.toLowerCase(Locale.ROOT));
    }

    /** True when an emoji exists for this tier name. */
    public static boolean hasTier(String tier) {
        return tier != null && !tier.isEmpty()
            && MAP.containsKey(tier.toLowerCase(Locale.ROOT));
    }

    /** profile.kit id -> emoji shortcode. */
    private static String iconForKit(String kit) {
        if (kit == null || kit.isEmpty()) return null;
        // Kit ids differ from shortcodes ("beast" -> "sword"). Unknown or empty kits give null.
        return KIT_TO_ICON.get(kit.toLowerCase(Locale.ROOT));
    }

    /**
     * Values must be shortcodes registered in MAP. hasKit() rejects any that are not, so no empty
     * icon is drawn.
     */
    private static final Map<String, String> KIT_TO_ICON = new HashMap<>();
    static {
        KIT_TO_ICON.put("beast", "sword");
        KIT_TO_ICON.put("shield", "axe");
        KIT_TO_ICON.put("crystal", "vanilla");
        KIT_TO_ICON.put("diapot", "pot");
        KIT_TO_ICON.put("nethpot", "nethop");
        KIT_TO_ICON.put("smp", "smp");
        KIT_TO_ICON.put("uhc", "uhc");
        KIT_TO_ICON.put("mace", "mace");
        KIT_TO_ICON.put("elytra", "elytra");
        KIT_TO_ICON.put("diasmp", "diasmp");
        KIT_TO_ICON.put("overall", "overall");
    }

    /** Readable kit names keyed by kit id. */
    private static final Map<String, String> KIT_DISPLAY = new HashMap<>();
    static {
        KIT_DISPLAY.put("beast", "Sword");
        KIT_DISPLAY.put("shield", "Shield");
        KIT_DISPLAY.put("crystal", "Crystal");
        KIT_DISPLAY.put("diapot", "DiaPot");
        KIT_DISPLAY.put("nethpot", "NethOP");
        KIT_DISPLAY.put("smp", "SMP");
        KIT_DISPLAY.put("uhc", "UHC");
        KIT_DISPLAY.put("mace", "Mace");
        KIT_DISPLAY.put("elytra", "Elytra");
        KIT_DISPLAY.put("diasmp", "DiaSMP");
        KIT_DISPLAY.put("overall", "Overall");
    }

    /** Readable kit name that belongs next to that kit's icon. */
    public static String kitDisplay(String kit) {
        if (kit == null || kit.isEmpty()) return "?";
        String d = KIT_DISPLAY.get(kit.toLowerCase(Locale.ROOT));
        // An unknown kit id is shown as given, in its original case.
        return d != null ? d : kit;
    }

    /** Kit icon for a profile kit, or an empty component when unmapped. */
    public static class_2561 forKit(String kit) {
        String icon = iconForKit(kit);
        return icon == null ? class_2561.method_43473() : of(icon);
    }

    public static boolean hasKit(String kit) {
        String icon = iconForKit(kit);
        return icon != null && has(icon);
    }

    /** Strip section signs so only our own explicit styles get applied. */
    public static String clean(String s) {
        // Null becomes "" so callers can concatenate without checks.
        return s == null ? "" : s.replace("\u00a7", "");
    }

    /** Parse text containing ":name:" tokens into a component, swapping any
     *  with a registered emoji into the emoji font. Unknown tokens are kept
     *  as literal text. */
    public static class_5250 parse(String raw) {
        class_5250 out = class_2561.method_43473();
        if (raw == null || raw.isEmpty()) return out;
        int i = 0;
        StringBuilder plain = new StringBuilder();
        while (i < raw.length()) {
            char c = raw.charAt(i);
            if (c == ':') {
                // Because indexOf returns -1 when absent, end > i exactly when a closing colon
                // exists. "::" yields key "", which is never registered.
                int end = raw.indexOf(':', i + 1);
                if (end > i) {
                    String key = raw.substring(i + 1, end);
                    // On an unknown token, only the opening colon is kept as text. The closing
                    // colon can then open the next token: ":x:sword:" gives ":x" followed by the
                    // sword glyph.
                    if (has(key)) {
                        // Pending plain text is flushed first so pieces keep source order. "a
                        // :axe: b" becomes "a ", axe glyph, " b".
                        if (plain.length() > 0) {
                            out.method_10852(class_2561.method_43470(plain.toString()));
                            plain.setLength(0);
                        }
                        out.method_10852(of(key));
                        i = end + 1;
                        continue;
                    }
                }
            }
            plain.append(c);
            i++;
        }
        // Flush trailing text after the last token.
        if (plain.length() > 0) out.method_10852(class_2561.method_43470(plain.toString()));
        return out;
    }
}
