/*
 * Stand-in for the game's Font (the game is not served): fixed metrics, 6 px a character,
 * used alike for measuring, wrapping and drawing.
 */
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    static final int ADVANCE = 6;

    public int m_92895_(String s) {
        return s.codePointCount(0, s.length()) * ADVANCE;
    }

    public int m_92852_(Component text) {
        return m_92895_(text.getString());
    }

    public int m_92724_(FormattedCharSequence seq) {
        int[] n = {0};
        seq.m_13731_((i, style, cp) -> {
            n[0]++;
            return true;
        });
        return n[0] * ADVANCE;
    }

    /** The longest prefix that fits in the width. */
    public String m_92834_(String s, int width) {
        int n = Math.max(0, Math.min(s.length(), width / ADVANCE));
        return s.substring(0, n);
    }

    /** Word-wraps to the width, breaking at newlines and inside words too long for a line. */
    public List<FormattedCharSequence> m_92923_(Component text, int width) {
        int max = Math.max(1, width / ADVANCE);
        List<FormattedCharSequence> out = new ArrayList<>();
        for (String para : text.getString().split("\n", -1)) {
            String rest = para;
            while (rest.length() > max) {
                int cut = rest.lastIndexOf(' ', max);
                if (cut <= 0) cut = max;
                out.add(FormattedCharSequence.of(rest.substring(0, cut), text.m_7383_()));
                rest = rest.substring(cut).stripLeading();
            }
            out.add(FormattedCharSequence.of(rest, text.m_7383_()));
        }
        return out;
    }
}
