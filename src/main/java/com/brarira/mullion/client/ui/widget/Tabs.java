/*
 * Measures each upper-cased label again on every render and click instead of storing widths, and
 * lays the tabs out left to right 12 pixels apart. A left click picks the tab whose span, widened
 * by half the gap on each side, holds the pointer. A newly chosen tab calls Ui.click and fires
 * onSelect, while re-clicking the current tab is consumed silently.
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
 * A strip of small-caps text tabs separated by a fixed gap; the selected one is drawn bright and
 * hovered ones lighter than the rest.
 */
public class Tabs extends Widget {
    private static final int GAP = 12;

    private final List<Component> labels;
    private final IntConsumer onSelect;
    private int selected;

    public Tabs(List<Component> labels, int selected, IntConsumer onSelect) {
        super(0, 12);
        this.labels = labels;
        this.selected = selected;
        this.onSelect = onSelect;
        int w = 0;
        for (Component c : labels) w += Draw.width(Ui.upper(c)) + GAP;
        // Removes the gap added after the last label; no labels give width 0.
        this.width = Math.max(0, w - GAP);
    }

    public int selected() {
        return selected;
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
        int cx = x;
        for (int i = 0; i < labels.size(); i++) {
            String s = Ui.upper(labels.get(i));
            int w = Draw.width(s);
            // The hover area extends 2 pixels past each side of the label, which is narrower than
            // the 6-pixel margin used for clicks.
            boolean over = Ui.hovered(cx - 2, y, w + 4, height);
            int color = i == selected ? Theme.TEXT : over ? 0xFFC4C5C9 : Theme.TEXT_DIM;
            Draw.text(g, s, cx, y, color);
            cx += w + GAP;
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (button != 0 || !contains(mx, my)) return false;
        int cx = x;
        for (int i = 0; i < labels.size(); i++) {
            int w = Draw.width(Ui.upper(labels.get(i)));
            if (mx >= cx - GAP / 2 && mx < cx + w + GAP / 2) {
                if (i != selected) {
                    selected = i;
                    Ui.click();
                    onSelect.accept(i);
                }
                return true;
            }
            cx += w + GAP;
        }
        return false;
    }
}
