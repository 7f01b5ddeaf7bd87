/*
 * Holds static state that widgets read and write during one frame: the cursor position, a hover
 * block, the focus owner, the open popup, a queued tooltip or card, and a stack of clip
 * rectangles. beginFrame records the cursor and clears the tooltip, card and clips, so anything
 * queued or pushed must be redone each render; reset also drops focus and popup. pushClip
 * intersects each new rectangle with the one below it, which lets hovered and insideClip test only
 * the top entry. Queuing a tooltip discards a queued card and the reverse, so the last call in a
 * frame wins.
 */
package com.brarira.mullion.client.ui;

import com.brarira.mullion.client.ui.widget.Widget;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;

/**
 * Shared per-frame state: cached mouse position, the clip stack, the single focus
 * owner, the open popup, click feedback and a few formatting helpers.
 */
public final class Ui {

    public static int mouseX;
    public static int mouseY;
    public static boolean mouseDown;
    /** While set, no hover test succeeds. */
    public static boolean blockHover;

    /** Widget that owns focus (keyboard input), if any. */
    @Nullable public static Widget focused;
    /** A dropdown list rendered last so it draws over siblings. */
    @Nullable public static Widget popup;
    /** Text to render as a floating panel, once per frame. */
    @Nullable public static List<Component> tooltip;
    /** Structured card to render as a floating panel, once per frame. */
    @Nullable public static TipCard card;

    /**
     * Each entry is {left, top, right, bottom} with right and bottom exclusive, already
     * intersected with every enclosing clip; push, peek and pop all work on the head, which is the
     * innermost clip.
     */
    private static final ArrayDeque<int[]> CLIPS = new ArrayDeque<>();

    private Ui() {}

    public static Font font() {
        return Minecraft.m_91087_().f_91062_;
    }

    /**
     * Unlike beginFrame this clears focus and popup too, and it assigns focused directly, so the
     * old owner gets no onFocusChanged call.
     */
    public static void reset() {
        focused = null;
        popup = null;
        tooltip = null;
        card = null;
        CLIPS.clear();
    }

    /** Called at the top of each render. */
    public static void beginFrame(int mx, int my) {
        mouseX = mx;
        mouseY = my;
        tooltip = null;
        card = null;
        // Each frame starts with no clip, whatever was left pushed before.
        CLIPS.clear();
    }

    /** Hover test that respects the clip stack and {@link #blockHover}. */
    public static boolean hovered(int x, int y, int w, int h) {
        if (blockHover) return false;
        // Right and bottom edges are exclusive: x 10 with w 5 covers columns 10 to 14.
        if (mouseX < x || mouseY < y || mouseX >= x + w || mouseY >= y + h) return false;
        int[] c = CLIPS.peek();
        // An empty stack means no clip, so only the widget rect matters.
        return c == null || (mouseX >= c[0] && mouseY >= c[1] && mouseX < c[2] && mouseY < c[3]);
    }

    /** Whether a point is currently inside the innermost clip (e.g. a scroll pane). */
    public static boolean insideClip(double mx, double my) {
        int[] c = CLIPS.peek();
        return c == null || (mx >= c[0] && my >= c[1] && mx < c[2] && my < c[3]);
    }

    /** Enable a (nested-safe) clip rect. Pair with {@link #popClip}. */
    public static void pushClip(GuiGraphics g, int x, int y, int w, int h) {
        int[] c = new int[] {x, y, x + w, y + h};
        int[] top = CLIPS.peek();
        // Example: an enclosing {0, 0, 100, 50} and a new clip at x 80, w 40 end at right 100, not
        // 120.
        if (top != null) { // intersect with the enclosing clip
            c[0] = Math.max(c[0], top[0]);
            c[1] = Math.max(c[1], top[1]);
            c[2] = Math.min(c[2], top[2]);
            c[3] = Math.min(c[3], top[3]);
        }
        CLIPS.push(c);
        // If the rects do not overlap, right can fall below left (x 120 inside a clip ending at
        // 100 gives 120 and 100); Math.max turns that into an empty area instead of a negative
        // size.
        g.m_280588_(c[0], c[1], Math.max(c[0], c[2]), Math.max(c[1], c[3]));
    }

    public static void popClip(GuiGraphics g) {
        // Calls must pair with pushClip; popping an empty ArrayDeque throws
        // NoSuchElementException.
        CLIPS.pop();
        g.m_280618_();
    }

    /** Queue a plain tooltip (replaces any queued card). */
    public static void showTooltip(@Nullable List<Component> lines) {
        // A null or empty list changes nothing, so an earlier tooltip or card stays queued.
        if (lines == null || lines.isEmpty()) return;
        tooltip = lines;
        card = null;
    }

    /** Queue a structured card tooltip (overrides the plain one). */
    public static void showCard(@Nullable TipCard c) {
        if (c == null) return;
        card = c;
        tooltip = null;
    }

    public static void focus(@Nullable Widget w) {
        // Refocusing the same widget fires nothing. focused is updated before the callbacks, and
        // the old owner is told before the new one.
        if (focused == w) return;
        Widget old = focused;
        focused = w;
        if (old != null) old.onFocusChanged(false);
        if (w != null) w.onFocusChanged(true);
    }

    public static void openPopup(@Nullable Widget w) {
        // Only one popup exists at a time; opening one replaces the previous without telling it,
        // and null closes it.
        popup = w;
    }

    /** Standard click feedback. */
    public static void click() {
        Minecraft.m_91087_().m_91106_()
                .m_120367_(SimpleSoundInstance.m_263171_(SoundEvents.f_12490_, 1.0F));
    }

    // ---- text -----------------------------------------------------------------

    public static Component colored(String text, int argb) {
        // The mask keeps only RGB, since TextColor takes no alpha: 0x80FF0000 becomes 0xFF0000.
        return Component.m_237113_(text).m_130938_(s -> s.m_131148_(TextColor.m_131266_(argb & 0xFFFFFF)));
    }

    public static String upper(Component c) {
        return c.getString().toUpperCase(Locale.ROOT);
    }

    /** Style using the mod's pixel font. */
    public static final Style PIXEL = Style.f_131099_
            .m_131150_(ResourceLocation.m_135820_("mullion:pixel"));

    /**
     * Renders a string in the pixel font. The text is uppercased, a right single quote
     * becomes an apostrophe and any character outside {@link #GLYPHS} becomes a space.
     */
    public static Component pixel(String text) {
        StringBuilder out = new StringBuilder(text.length());
        // Locale.ROOT keeps uppercasing independent of the user's locale. Example: "don’t é"
        // becomes "DON'T  ", since É is not a glyph and the curly quote maps to an apostrophe.
        for (char c : text.toUpperCase(Locale.ROOT).toCharArray()) {
            out.append(GLYPHS.indexOf(c) >= 0 ? c
                    : (c == '\u2019' ? '\'' : ' '));
        }
        return Component.m_237113_(out.toString()).m_130948_(PIXEL);
    }

    /**
     * The final character is a space, so spaces pass through unchanged.
     */
    private static final String GLYPHS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.,:;!'_-+=/<>?()*%#[]\" ";

    public static String upper(String s) {
        return s.toUpperCase(Locale.ROOT);
    }
}
