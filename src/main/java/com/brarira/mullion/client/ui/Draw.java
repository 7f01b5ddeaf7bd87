/*
 * Static drawing helpers for the UI: filled rectangles, bevel, button, frame and panel shapes in
 * Theme colors, shaded text, text measuring, clipping and wrapping, and a tooltip box. Every color
 * passes through faded(), so a shared alpha factor set with pushAlpha and put back with restoreAlpha
 * fades whatever is drawn while it is pushed. Shaded text is drawn several times through
 * horizontal scissor bands, each in a color stepped from the base toward a darker or lighter tone.
 * Measuring and drawing both go through Ui.pixel, so widths match what is drawn. The alpha is
 * plain static state, so pushes and restores must nest.
 */
package com.brarira.mullion.client.ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Bevel, frame and text drawing primitives.
 */
public final class Draw {
    private Draw() {
    }

    /** Cumulative alpha applied to every draw. */
    private static float alpha = 1.0f;

    public static float alpha() {
        return alpha;
    }

    /** Multiplies the current alpha, returning the old value to restore. */
    public static float pushAlpha(float a) {
        float old = alpha;
        alpha *= Math.max(0, Math.min(1, a));
        return old;
    }

    public static void restoreAlpha(float old) {
        alpha = old;
    }

    /** Applies the cumulative alpha to a 0xAARRGGBB color. */
    public static int faded(int argb) {
        // At full alpha the color passes untouched; otherwise only the top byte is scaled, so
        // 0x80FF0000 at alpha 0.5 becomes 0x40FF0000 with the RGB bits kept.
        if (alpha >= 1) return argb;
        int a = (int) (((argb >>> 24) & 0xFF) * alpha);
        return (a << 24) | (argb & 0xFFFFFF);
    }

    public static void rect(GuiGraphics g, int x, int y, int w, int h, int argb) {
        // Non-positive sizes draw nothing, so composite shapes may pass sizes that shrink to zero
        // or below on tiny boxes.
        if (w <= 0 || h <= 0) return;
        g.m_280509_(x, y, x + w, y + h, faded(argb));
    }

    public static void outline(GuiGraphics g, int x, int y, int w, int h, int t, int argb) {
        // Top and bottom strips span the full width while the sides fill only between them, so no
        // corner is painted twice, which would show with translucent colors.
        rect(g, x, y, w, t, argb);
        rect(g, x, y + h - t, w, t, argb);
        rect(g, x, y + t, t, h - 2 * t, argb);
        rect(g, x + w - t, y + t, t, h - 2 * t, argb);
    }

    /** Raised bevel: face fill with light top-left, shadow bottom-right. */
    public static void bevel(GuiGraphics g, int x, int y, int w, int h, int face, int hi, int lo) {
        // Highlight runs along the top, one short of the right end, and down the left; shadow
        // takes the bottom row and right column, so the bottom-right corner is shadow.
        rect(g, x, y, w, h, face);
        rect(g, x, y, w - 1, 1, hi);
        rect(g, x, y + 1, 1, h - 2, hi);
        rect(g, x, y + h - 1, w, 1, lo);
        rect(g, x + w - 1, y, 1, h - 1, lo);
    }

    /** Classic push button: outline, bevel, and a 2px drop shadow when up. */
    public static void button(GuiGraphics g, int x, int y, int w, int h, int face, int hi, int lo, boolean pressed) {
        rect(g, x, y, w, h, Theme.OUTLINE);
        // Pressed swaps highlight and shadow and shifts the face down 1 px with no drop shadow;
        // both states paint h - 3 rows of bevel inside the outline.
        if (pressed) {
            bevel(g, x + 1, y + 2, w - 2, h - 3, face, lo, hi);
        } else {
            rect(g, x + 1, y + h - 3, w - 2, 2, lo); // drop shadow
            bevel(g, x + 1, y + 1, w - 2, h - 3, face, hi, lo);
        }
    }

    /** Raised "light" bar. */
    public static void lightBar(GuiGraphics g, int x, int y, int w, int h) {
        rect(g, x, y, w, h, Theme.OUTLINE);
        rect(g, x + 1, y + 1, w - 2, h - 2, Theme.LIGHT_LO);
        bevel(g, x + 2, y + 2, w - 4, h - 4, Theme.LIGHT, Theme.LIGHT_HI, Theme.LIGHT_LO);
    }

    /** Content frame: two-tone border around a filled field. */
    public static void frame(GuiGraphics g, int x, int y, int w, int h) {
        // Layers go outermost first, inner fills overwriting outer ones: outline, a light line on
        // the outer top and left, dark on the outer bottom and right and on the inner top and
        // left, then FRAME_BG inset 3 px on every side.
        rect(g, x, y, w, h, Theme.OUTLINE);
        rect(g, x + 1, y + 1, w - 2, 1, Theme.FRAME_BORDER_HI);
        rect(g, x + 1, y + 2, 1, h - 3, Theme.FRAME_BORDER_HI);
        rect(g, x + 1, y + h - 2, w - 2, 1, Theme.FRAME_BORDER_LO);
        rect(g, x + w - 2, y + 2, 1, h - 4, Theme.FRAME_BORDER_LO);
        rect(g, x + 2, y + 2, w - 4, 1, Theme.FRAME_BORDER_LO);
        rect(g, x + 2, y + 3, 1, h - 5, Theme.FRAME_BORDER_LO);
        rect(g, x + 3, y + 3, w - 6, h - 6, Theme.FRAME_BG);
    }

    /** Smaller inner panel. */
    public static void sub(GuiGraphics g, int x, int y, int w, int h) {
        rect(g, x, y, w, h, Theme.OUTLINE);
        rect(g, x + 1, y + 1, w - 2, h - 2, Theme.SUB_BORDER);
        rect(g, x + 2, y + 2, w - 4, h - 4, Theme.SUB_BG);
        rect(g, x + 2, y + 2, w - 4, 1, Theme.SUB_HI);
    }

    /** Inset well with a focus ring. */
    public static void inset(GuiGraphics g, int x, int y, int w, int h, boolean focused) {
        rect(g, x, y, w, h, focused ? Theme.ACCENT : Theme.OUTLINE);
        rect(g, x + 1, y + 1, w - 2, h - 2, Theme.INSET_BG);
        rect(g, x + 1, y + 1, w - 2, 1, Theme.INSET_SHADE);
    }

    /** Shaded text graded top to bottom; dark colors are lightened instead. Returns the width. */
    public static int text(GuiGraphics g, String s, int x, int y, int color) {
        // Colors below the isDark() threshold grade toward a lighter tone over DARK_TEXT_SHADES
        // steps, others toward shade() over TEXT_SHADES steps.
        if (isDark(color)) {
            textSplit(g, s, x, y, color, lighten(color), Theme.DARK_TEXT_SHADES);
        } else {
            textSplit(g, s, x, y, color, shade(color), Theme.TEXT_SHADES);
        }
        return width(s);
    }

    // The string is split into five horizontal slices; each run of slices
    // with the same tone is redrawn once through a scissor, graded from
    // the top color to the bottom color.
    private static final int SPLITS = 5;

    /** Paints horizontal color bands, offset top to bottom. */
    public static void textSplit(GuiGraphics g, String s, int x, int y, int top, int bottom, int steps) {
        // One step or fewer draws the whole string once in the top color with no scissor.
        if (steps <= 1) {
            band(g, s, x, y, 0, 0, 0, top);
            return;
        }
        // With band starting its clip 1 px left of x, the clip spans x - 1 to x + width + 2.
        int w = width(s) + 2;
        int from = 0;
        // Slices with the same tone are merged: a band is emitted only when the next slice's tone
        // differs or the last slice is reached, and from marks where the current run began. With
        // steps = 3 the slice tones are 0,0,1,2,2, giving three bands over slices 0-1, 2 and 3-4.
        for (int row = 1; row <= SPLITS; row++) {
            int tone = tone(from, steps);
            if (row < SPLITS && tone(row, steps) == tone) continue;
            // outermost slices extend past the glyph rows
            int y0 = from == 0 ? y - 1 : y + 1 + from;
            // Inner boundaries sit at y + 1 + slice, so the steps = 3 example clips to y - 1..y +
            // 3, y + 3..y + 4 and y + 4..y + 9, colored top, halfway and bottom.
            int y1 = row == SPLITS ? y + 9 : y + 1 + row;
            band(g, s, x, y, w, y0, y1, mix(top, bottom, (float) tone / (steps - 1)));
            from = row;
        }
    }

    /** Tone step (0 = top) for a slice's center position. */
    private static int tone(int row, int steps) {
        // Maps a slice's center to a step in 0..steps-1; the small subtraction sends exact hits
        // down, so the middle slice with steps = 2 (2.5 * 2 / 5 = 1) takes step 0.
        return (int) ((row + 0.5f) * steps / SPLITS - 1e-4f);
    }

    /** A darker variant of the same hue, for the text shading gradient. */
    public static int shade(int argb) {
        // Blends 63% of the way from black, keeping the alpha byte, back to the color, so each
        // channel keeps about 0.63 of its value: 0xFFFFFFFF gives 0xFFA0A0A0.
        return mix(argb & 0xFF000000, argb, 0.63f);
    }

    /** A lighter variant of the same hue, for the dark-surface gradient. */
    public static int lighten(int argb) {
        // Moves each RGB channel 30% toward 255 with alpha unchanged: a channel of 64 becomes 64 +
        // 191 * 0.3 = 121.
        return mix(argb, argb | 0x00FFFFFF, 0.30f);
    }

    /** Perceptually dark (weighted luma) colors take the lighten gradient. */
    public static boolean isDark(int argb) {
        int r = (argb >> 16) & 0xFF, green = (argb >> 8) & 0xFF, b = argb & 0xFF;
        // The weighted sum is luma times 1000, so the threshold is luma 128; pure red (76245)
        // counts as dark and pure green (149685) does not, and alpha is ignored.
        return r * 299 + green * 587 + b * 114 < 128_000;
    }

    // Draws one band of the string, clipped to rows y0..y1 transformed to
    // screen space; w == 0 draws the whole string unclipped.
    private static void band(GuiGraphics g, String s, int x, int y, int w, int y0, int y1, int color) {
        int c = faded(color);
        // Bands whose alpha after fading is under 6 are skipped entirely.
        if (((c >>> 24) & 0xFF) < 6) return;
        if (w == 0) {
            g.m_280614_(Ui.font(), Ui.pixel(s), x, y + 1, c, false);
            return;
        }
        // Clip corners go through the current pose matrix so the clip follows translated or scaled
        // text, as textScaled draws it, and are rounded to whole units.
        Matrix4f m = g.m_280168_().m_85850_().m_252922_();
        Vector3f l = m.transformPosition(x - 1, y0, 0, new Vector3f());
        Vector3f r = m.transformPosition(x + w, y1, 0, new Vector3f());
        g.m_280588_(Math.round(l.x), Math.round(l.y), Math.round(r.x), Math.round(r.y));
        g.m_280614_(Ui.font(), Ui.pixel(s), x, y + 1, c, false);
        g.m_280618_();
    }

    /** Linear blend between 0xAARRGGBB colors. */
    public static int mix(int from, int to, float t) {
        // Each of the four bytes, alpha included, is blended on its own and truncated; t is
        // expected in 0..1. mix(0xFF000000, 0xFFFFFFFF, 0.5) gives 0xFF7F7F7F.
        int r = 0;
        for (int shift = 0; shift <= 24; shift += 8) {
            int f = (from >>> shift) & 0xFF, q = (to >>> shift) & 0xFF;
            r |= (int) (f + (q - f) * t) << shift;
        }
        return r;
    }

    public static int width(String s) {
        // Measures the Ui.pixel form, the same string text() draws; plain() instead measures the
        // raw string.
        return Ui.font().m_92852_(Ui.pixel(s));
    }

    /** Unshaded string. Returns the advance width. */
    public static int plain(GuiGraphics g, String s, int x, int y, int color) {
        int c = faded(color);
        // Drawing is skipped below alpha 6, but the width is returned either way so layout does
        // not change while fading.
        if (((c >>> 24) & 0xFF) >= 6) g.m_280056_(Ui.font(), s, x, y, c, false);
        return Ui.font().m_92895_(s);
    }

    /**
     * Unlike the String overload this draws one unshaded pass and returns nothing.
     */
    public static void text(GuiGraphics g, FormattedCharSequence s, int x, int y, int color) {
        int c = faded(color);
        if (((c >>> 24) & 0xFF) < 6) return;
        g.m_280649_(Ui.font(), s, x, y, c, false);
    }

    public static void textCentered(GuiGraphics g, String s, int cx, int y, int color) {
        text(g, s, cx - width(s) / 2, y, color);
    }

    public static void textRight(GuiGraphics g, String s, int right, int y, int color) {
        text(g, s, right - width(s), y, color);
    }

    /** Shaded text drawn at a scale. */
    public static void textScaled(GuiGraphics g, String s, int x, int y, float scale, int color) {
        // Text is drawn at the local origin after translating and scaling, so x and y are in
        // unscaled units; the pose is pushed and popped around it.
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        text(g, s, 0, 0, color);
        g.m_280168_().m_85849_();
    }

    /** Faux-bold: draws the scaled text twice, the second copy shifted right. */
    public static void textBold(GuiGraphics g, String s, int x, int y, float scale, int color) {
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(x, y, 0);
        g.m_280168_().m_85841_(scale, scale, 1f);
        text(g, s, 0, 0, color);
        // The second copy moves 1 / scale local units for scales up to 2 and half a local unit
        // above that: at scale 4 that is 0.5 local, 2 after scaling.
        g.m_280168_().m_252880_(1.0f / scale * Math.max(1f, scale / 2f), 0, 0);
        text(g, s, 0, 0, color);
        g.m_280168_().m_85849_();
    }

    /** Right-clips to a pixel width with an ellipsis. */
    public static String clip(String s, int maxW) {
        // Characters are dropped from the end until the rest fits beside the dots, then trailing
        // whitespace is stripped; at worst only ".." is left.
        if (width(s) <= maxW) return s;
        int dots = width("..");
        int n = s.length();
        while (n > 0 && width(s.substring(0, n)) > maxW - dots) n--;
        return s.substring(0, n).stripTrailing() + "..";
    }

    /**
     * Each wrapped line is rebuilt as a plain string from its code points, dropping style;
     * DialogScreen counts revealed characters on these strings.
     */
    public static List<String> wrap(String s, int maxW) {
        List<String> out = new ArrayList<>();
        for (FormattedCharSequence line : Ui.font().m_92923_(Ui.pixel(s), maxW)) {
            StringBuilder b = new StringBuilder();
            line.m_13731_((i, style, cp) -> {
                b.appendCodePoint(cp);
                return true;
            });
            out.add(b.toString());
        }
        return out;
    }

    /**
     * Tooltip that keeps each line's style color; unstyled lines use the
     * text color for the first line and the dim color for the rest.
     */
    public static void tooltip(GuiGraphics g, List<Component> lines,
                               int mx, int my, int sw, int sh) {
        Font f = Ui.font();
        // Lines wrap at 220 or half of sw, whichever is smaller.
        int maxW = Math.min(220, sw / 2);
        record Row(FormattedCharSequence seq, int color) {
        }
        List<Row> rows = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            Component c = lines.get(i);
            // A style color on the Component wins and is forced opaque; otherwise the first line
            // uses TEXT and later ones TEXT_DIM, and every wrapped row keeps its line's color.
            Integer styled = c.m_7383_().m_131135_() == null ? null : c.m_7383_().m_131135_().m_131265_();
            int color = styled != null ? 0xFF000000 | styled : (i == 0 ? Theme.TEXT : Theme.TEXT_DIM);
            for (FormattedCharSequence seq : f.m_92923_(Ui.pixel(c.getString()), maxW)) {
                rows.add(new Row(seq, color));
            }
        }
        int w = 0;
        for (Row r : rows) w = Math.max(w, f.m_92724_(r.seq()));
        // Rows are 10 px apart without a gap after the last, so three rows are 29 px tall.
        int h = rows.size() * 10 - 1;
        // The box sits 10 px right of and 4 px above the cursor, flips to the cursor's left past
        // the right edge, moves up to fit the bottom, then is held at least 4 px from the top.
        int x = mx + 10, y = my - 4;
        if (x + w + 8 > sw) x = mx - w - 14;
        if (y + h + 8 > sh) y = sh - h - 8;
        if (y < 4) y = 4;

        g.m_280168_().m_85836_();
        // The pose is pushed and moved 400 along z so the box layers over content drawn at lower
        // z, then popped after drawing.
        g.m_280168_().m_252880_(0, 0, 400);
        rect(g, x - 4, y - 4, w + 8, h + 8, Theme.TOOLTIP_BORDER);
        rect(g, x - 3, y - 3, w + 6, h + 6, Theme.TOOLTIP_BG);
        for (int i = 0; i < rows.size(); i++) {
            text(g, rows.get(i).seq(), x, y + i * 10, rows.get(i).color());
        }
        g.m_280168_().m_85849_();
    }
}
