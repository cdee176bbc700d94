/*
 * Checks that Emojis.parse swaps known :name: tokens for single characters and keeps unknown
 * tokens as typed. It also checks that the first sibling of the result carries Emojis.FONT.
 */
package com.fenlatra.tiertagger;

import com.fenlatra.tiertagger.emoji.Emojis;

import net.minecraft.class_5250;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class EmojisTest {

    @Test
    void parseSwapsKnownTokensAndKeepsUnknownOnes() {
        class_5250 text = Emojis.parse(":sword: vs :pot: :nope:");
        assertEquals("\uE007 vs \uE005 :nope:", text.getString());
        assertEquals(Emojis.FONT, ((class_5250) text.getSiblings().get(0)).getStyle().font());
    }
}
