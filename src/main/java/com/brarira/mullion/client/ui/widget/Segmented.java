/*
 * Measures the segment widths once from the upper-cased labels. Drawing and hit-testing both walk
 * that array with the same 2-pixel gap, so they stay aligned. A left press inside the widget
 * records the segment under the pointer. The release clears it, and if the pointer is still on
 * that segment and it differs from the selection, the release selects it, calls Ui.click and fires
 * onSelect. The initial index and select bypass the callback.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.List;
import java.util.function.IntConsumer;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A mutually-exclusive group of connected option buttons — one segment selected at a time. Like a
 * {@link Button}: it shows hover and press states, and fires the new selection only when the press
 * is released on the same segment it started on.
 */
public class Segmented extends Widget {
    private static final int GAP = 2;

    private final List<Component> options;
    private final IntConsumer onSelect;
    private final int[] cellW;
    private int selected;
    private int pressed = -1;

    /**
     * A group of the given {@code options}, initially selecting {@code selected}.
     * Segment width adapts to the option labels.
     */
    public Segmented(List<Component> options, int selected, IntConsumer onSelect) {
        super(0, 20);
        this.options = options;
        this.selected = selected;
        this.onSelect = onSelect;

        this.cellW = new int[options.size()];
        int total = 0;
        for (int i = 0; i < options.size(); i++) {
            // Each segment is its label width plus 12 pixels of padding, with a minimum of 16.
            cellW[i] = Math.max(16, Draw.width(Ui.upper(options.get(i))) + 12);
            total += cellW[i] + GAP;
        }
        // A trailing gap was added after the last segment, so it is removed; an empty option list
        // gives width 0.
        width = Math.max(0, total - GAP);
    }

    /**
     * The selected index.
     */
    public int selected() {
        return selected;
    }

    /**
     * Selects index {@code i} silently, without firing the change callback.
     */
    public void select(int i) {
        selected = i;
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
        int cx = x;
        for (int i = 0; i < options.size(); i++) {
            int w = cellW[i];
            boolean over = Ui.hovered(cx, y, w, height);
            // A segment looks pressed only while the pointer stays over the segment that took the
            // press, which matches the release check.
            boolean down = pressed == i && over;
            if (down) {
                // Pressed segments are drawn sunken in the accent colours.
                Draw.button(g, cx, y, w, height, Theme.ACCENT_LO, Theme.ACCENT, Theme.ACCENT_LO, true);
            } else if (i == selected) {
                Draw.button(g, cx, y, w, height, over ? Theme.ACCENT_HOVER : Theme.ACCENT, Theme.ACCENT_HI, Theme.ACCENT_LO, false);
            } else {
                Draw.button(g, cx, y, w, height, over ? Theme.LIGHT_HOVER : Theme.LIGHT, Theme.LIGHT_HI, Theme.LIGHT_LO, false);
            }
            int color = i == selected || down ? Theme.ACCENT_ON : Theme.LIGHT_TEXT;
            // Centres the label vertically and shifts it down one pixel while pressed. At height
            // 20 the text sits at y + 5, since (20 - 2) / 2 - 4 = 5.
            Draw.textCentered(g, Ui.upper(options.get(i)), cx + w / 2, y + (height - 2) / 2 - 4 + (down ? 1 : 0), color);
            cx += w + GAP;
        }
    }

    private int cellAt(double mx) {
        int cx = x;
        for (int i = 0; i < cellW.length; i++) {
            if (mx >= cx && mx < cx + cellW[i]) return i;
            cx += cellW[i] + GAP;
        }
        // -1 means the pointer is in a gap or past the last segment.
        return -1;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!active || button != 0 || !contains(mx, my)) return false;
        pressed = cellAt(mx);
        return pressed >= 0;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        int p = pressed;
        // Cleared before any check, so every release ends the press. A release with no recorded
        // press returns false and leaves the event to others.
        pressed = -1;
        if (p < 0) return false;
        if (contains(mx, my) && cellAt(mx) == p && p != selected) {
            selected = p;
            Ui.click();
            onSelect.accept(p);
        }
        return true;
    }
}
