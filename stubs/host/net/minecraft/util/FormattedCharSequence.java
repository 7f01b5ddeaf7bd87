/*
 * Stand-in for the game's FormattedCharSequence (the game is not served): styled code points
 * handed one by one to a sink until it answers false.
 */
package net.minecraft.util;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    boolean m_13731_(FormattedCharSink sink);

    static FormattedCharSequence of(String text, Style style) {
        return sink -> {
            for (int i = 0, n = 0; i < text.length(); i += Character.charCount(text.codePointAt(i)), n++)
                if (!sink.m_6411_(n, style, text.codePointAt(i))) return false;
            return true;
        };
    }

    @FunctionalInterface
    interface FormattedCharSink {
        boolean m_6411_(int index, Style style, int codePoint);
    }
}
