/*
 * Builds a tooltip card through fluent setters and paints it beside the cursor, translated 400 in
 * z. split() wraps lines into parallel row and colour lists, which set the card's width and
 * height. drawCard() clamps the card on screen and paints the body plate before the banner, so the
 * banner covers the plate's top edge. Warning cards have no banner: drawWarning() wraps the title
 * and the reasons as one list and draws them on a red-framed plate.
 */
package com.brarira.mullion.client.ui;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Rich tooltip: a coloured banner with the title (and optional subtitle) over
 * a dark card holding the body lines and an optional footer. A warning card
 * is instead a plain red plate listing the title and its reason lines.
 */
public final class TipCard {

    /**
     * Forced opaque in the constructor. For a normal card it sets the banner, the inner border and
     * the footer tint.
     */
    private final int color;
    private final Component title;
    @Nullable
    private Component subtitle;
    private final List<Component> body = new ArrayList<>();
    @Nullable
    private Component footer; // muted hint line below the body
    /**
     * Set only by warning(), and it makes draw() choose drawWarning().
     */
    private boolean warning;

    private TipCard(int color, Component title) {
        this.color = 0xFF000000 | color;
        this.title = title;
    }

    public static TipCard of(int color, Component title) {
        return new TipCard(color, title);
    }

    /** A red warning card: {@code title} over {@code lines} (one per row). */
    public static TipCard warning(Component title, Component... lines) {
        // Theme.DANGER is read once here, so the card keeps the value that was current when it was
        // made.
        TipCard c = new TipCard(Theme.DANGER, title);
        c.warning = true;
        // List.of rejects null entries, so a null line throws here.
        c.body.addAll(List.of(lines));
        return c;
    }

    /** Caps line set under the title inside the banner. */
    public TipCard subtitle(Component s) {
        this.subtitle = s;
        return this;
    }

    /** One body row; its own {@link net.minecraft.network.chat.Style} color is honored. */
    public TipCard line(Component c) {
        body.add(c);
        return this;
    }

    /** Muted hint row under the body. */
    public TipCard footer(Component c) {
        this.footer = c;
        return this;
    }

    /**
     * Paint this card next to {@code mx,my}, flipped and clamped to stay
     * on-screen.
     */
    public void draw(GuiGraphics g, int mx, int my, int sw, int sh) {
        if (warning)
            drawWarning(g, mx, my, sw, sh);
        else
            drawCard(g, mx, my, sw, sh);
    }

    private void drawCard(GuiGraphics g, int mx, int my, int sw, int sh) {
        Font f = Ui.font();
        // The card is capped at 200 px or half the screen, whichever is smaller, before the 12 px
        // padding is added below.
        int maxW = Math.min(200, sw / 2);

        // wrap the body lines to the card's maximum width
        List<FormattedCharSequence> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        split(f, body, maxW, Theme.TEXT, rows, colors);
        String t = Ui.upper(title);
        String sub = subtitle == null ? null : Ui.upper(subtitle);
        String foot = footer == null ? null : Ui.upper(footer);
        // The title is drawn at scale 2, so its width counts double.
        int w = Math.max(Draw.width(t) * 2 + 6, rows.isEmpty() ? 0 : maxWidth(f, rows));
        if (sub != null)
            w = Math.max(w, Draw.width(sub) + 24); // banner keeps horizontal padding
        if (foot != null)
            w = Math.max(w, Draw.width(foot) + 8);
        // For example, with sw 300 maxW is 150. A 30 px title (66) and a 110 px widest row give
        // 110, which is inside 90..150, so w = 122. Below sw 180, maxW is under 90 and wins over
        // the 90 minimum.
        w = Math.min(Math.max(w, 90), maxW) + 12;

        int bannerH = sub == null ? 20 : 28;
        // For example, three rows and a footer give 30 + 6 + 14 + 4 = 54.
        int bodyH = rows.size() * 10 + (rows.isEmpty() ? 0 : 6)
                + (foot == null ? 0 : 14)
                + 4;
        int x = mx + 12;
        int y = my - 8;
        // The card flips to the cursor's left if it would come within 6 px of the right edge.
        if (x + w + 6 > sw)
            x = mx - w - 12;
        if (y + bannerH + bodyH + 4 > sh)
            y = sh - bannerH - bodyH - 4;
        // The top clamp runs last, so on a screen too short for the card its top stays visible.
        if (y < 4)
            y = 4;

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 400);
        // dark card under the banner's bottom, so it reads as one unit
        int by = y + bannerH - 2;
        Draw.rect(g, x, by, w, bodyH, Theme.OUTLINE); // outer edge
        // Each inset shrinks the left, right and bottom but keeps the same top, leaving the top
        // edge to the banner.
        Draw.rect(g, x + 1, by, w - 2, bodyH - 1, color); // coloured inner border
        Draw.rect(g, x + 2, by, w - 4, bodyH - 2, Theme.TOOLTIP_BG);
        // banner: outlined bevel in the card colour
        int hi = Draw.mix(color, 0xFFFFFFFF, 0.30f), lo = Draw.mix(color, 0xFF000000, 0.35f);
        // The banner extends 3 px past the plate on each side.
        Draw.rect(g, x - 3, y, w + 6, bannerH, Theme.OUTLINE);
        Draw.bevel(g, x - 2, y + 1, w + 4, bannerH - 2, color, hi, lo);
        // ink tuned to the colour: light on dark banners, dark on light ones
        int ink = Draw.isDark(Draw.mix(color, 0xFFFFFFFF, 0.25f)) ? 0xFFF4F4F4 : 0xFF141414;
        Draw.textBold(g, t, x + (w - Draw.width(t) * 2) / 2, y + 3, 2, ink);
        if (sub != null) {
            // rules on both sides of the centred subtitle
            int subW = Draw.width(sub), sx = x + (w - subW) / 2, sy = y + 18;
            int rule = Draw.mix(ink, color, 0.5f);
            // Each rule stops 4 px short of the subtitle and 4 px short of the banner's inner
            // edge.
            Draw.rect(g, x + 4, sy + 3, sx - x - 8, 1, rule);
            Draw.rect(g, sx + subW + 4, sy + 3, (x + w - 4) - (sx + subW + 4), 1, rule);
            Draw.text(g, sub, sx, sy, ink);
        }

        // Body rows start 5 px into the plate, 10 px apart, each in the colour that split()
        // recorded for it.
        int ty = by + 5;
        for (int i = 0; i < rows.size(); i++)
            Draw.text(g, rows.get(i), x + 6, ty + i * 10, colors.get(i));

        if (foot != null) { // hairline rule, centred hint in color-tinted gray
            // Placed relative to the plate bottom, inside the 14 px reserved for it in bodyH.
            int fy = by + bodyH - 15;
            Draw.rect(g, x + 6, fy - 2, w - 12, 1, Theme.TOOLTIP_BORDER);
            Draw.textCentered(g, foot, x + w / 2, fy + 2, Draw.mix(color, 0xFFFFFFFF, 0.35f));
        }
        g.m_280168_().m_85849_();
    }

    private void drawWarning(GuiGraphics g, int mx, int my, int sw, int sh) {
        // a plain red warning plate (no title bar): the title is the first
        // line, followed by the reason lines
        Font f = Ui.font();
        int maxW = Math.min(180, sw / 2);
        List<FormattedCharSequence> rows = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        // Row 0 is the first wrapped line of the title. Only that row gets full DANGER_TEXT; later
        // rows, including any wrapped remainder of the title, are lightened.
        split(f, List.of(title), maxW, Theme.DANGER_TEXT, rows, colors);
        split(f, body, maxW, Theme.DANGER_TEXT, rows, colors);
        // Rows here are 9 px apart, against 10 in drawCard.
        int w = maxWidth(f, rows), h = rows.size() * 9;
        int x = mx + 14, y = my - 2;
        if (x + w + 10 > sw)
            x = mx - w - 18;
        if (y + h + 8 > sh)
            y = sh - h - 8;
        if (y < 6)
            y = 6;

        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, 0, 400);
        // Three nested rects, each 1 px smaller than the last on every side.
        Draw.rect(g, x - 6, y - 5, w + 12, h + 8, Theme.OUTLINE); // outer edge
        Draw.rect(g, x - 5, y - 4, w + 10, h + 6, Theme.DANGER_LO); // red frame line
        Draw.rect(g, x - 4, y - 3, w + 8, h + 4, Theme.TOOLTIP_BG); // background
        for (int i = 0; i < rows.size(); i++)
            Draw.text(g, rows.get(i), x, y + i * 9, i == 0 ? Theme.DANGER_TEXT
                    : Draw.mix(Theme.DANGER_TEXT, 0xFFFFFFFF, 0.3f));
        g.m_280168_().m_85849_();
    }

    /** Wrap each line to {@code maxW}, keeping its own Style colour or
     *  {@code fallback} when it has none. */
    private static void split(Font f, List<Component> lines, int maxW, int fallback,
                              List<FormattedCharSequence> rows, List<Integer> colors) {
        for (Component c : lines) {
            Integer styled = c.m_7383_().m_131135_() == null ? null
                    : c.m_7383_().m_131135_().m_131265_();
            // A style colour is kept, with its alpha forced to 0xFF.
            int col = styled != null ? 0xFF000000 | styled : fallback;
            for (FormattedCharSequence seq : f.m_92923_(Ui.pixel(c.getString()), maxW)) {
                // Every wrapped row appends exactly one colour, so rows and colors stay the same
                // length and can be read with the same index.
                rows.add(seq);
                colors.add(col);
            }
        }
    }

    private static int maxWidth(Font f, List<FormattedCharSequence> rows) {
        // Returns 0 for an empty list.
        int w = 0;
        for (FormattedCharSequence r : rows)
            w = Math.max(w, f.m_92724_(r));
        return w;
    }
}
