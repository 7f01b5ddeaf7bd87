/*
 * Shows the current value as a field and, on click, opens a ListPopup registered as Ui.popup; the
 * field counts as open exactly while Ui.popup is the same instance it last created. The popup is
 * an inner class that reads and writes the dropdown's values and value directly: picking a row
 * closes the popup and calls onChange only when the choice differs. It places itself under the
 * field when built, flips above when it would run off the bottom, and shows a window of at most
 * MAX_ROWS rows moved by scroll.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A field that opens a drop-in list (rendered as a {@link Ui#popup} over its siblings
 * so it can reach past the field), checkmarking the current choice.
 * Light or dark styles; scrollable when the list has more than {@code MAX_ROWS} entries.
 */
public class Dropdown<T> extends Widget {

    private static final int ROW = 14;
    private static final int MAX_ROWS = 8;

    private final List<T> values;
    private final Function<T, Component> names;
    private final Consumer<T> onChange;
    private T value;
    private boolean dark;

    /**
     * Kept after closing; open state compares it with Ui.popup, so if another popup replaces it
     * the field counts as closed.
     */
    @Nullable private Widget mine; // identity for popup ownership

    public Dropdown(List<T> values, T value, Function<T, Component> names, Consumer<T> onChange) {
        super(110, 20);
        this.values = values;
        this.value = value;
        this.names = names;
        this.onChange = onChange;
    }

    public Dropdown<T> dark() {
        this.dark = true;
        return this;
    }

    public T value() {
        return value;
    }

    /** Sets the selection without firing {@code onChange}. */
    public void set(T v) {
        value = v;
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float partialTick) {
        boolean open = mine != null && Ui.popup == mine;
        float old = Draw.pushAlpha(active ? 1.0F : 0.4F);
        int text;
        if (dark) {
            Draw.inset(g, x, y, width, height, open);
            if (hovered) Draw.rect(g, x + 1, y + 2, width - 2, height - 3, 0x14FFFFFF);
            text = Theme.TEXT;
        } else {
            Draw.button(g, x, y, width, height,
                    hovered ? Theme.LIGHT_HOVER : Theme.LIGHT, Theme.LIGHT_HI, Theme.LIGHT_LO, open);
            text = Theme.LIGHT_TEXT;
        }
        // only light fields shift down while open; dark ones stay in place
        int oy = open && !dark ? 1 : 0;
        int cy = y + (height - 2) / 2 + oy;
        // The width less 24 leaves room for the arrow icon at the right.
        Draw.text(g, Draw.clip(Ui.upper(names.apply(value)), width - 24), x + 7, cy - 4, text);
        Icon.DOWN.draw(g, x + width - 14, cy - 3, text);
        Draw.restoreAlpha(old);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!active || button != 0 || !contains(mx, my)) return false;
        Ui.click();
        // A click while open closes the list; otherwise a new popup is built, so scroll and
        // position are recomputed on every opening.
        if (mine != null && Ui.popup == mine) Ui.openPopup(null);
        else {
            mine = new ListPopup(this);
            Ui.openPopup(mine);
        }
        return true;
    }

    /** The descending list, shown as the popup. */
    private final class ListPopup extends Widget {
        final Dropdown<T> owner;
        int scroll;

        ListPopup(Dropdown<T> owner) {
            // Height is the visible rows times 14 plus 4 for the 2px frame: 3 values give 46, 20
            // values give 116.
            super(owner.width, Math.min(values.size(), MAX_ROWS) * ROW + 4);
            this.owner = owner;
            x = owner.x;
            // Position is taken from the field once, when the popup is built.
            y = owner.y + owner.height + 1;
            int idx = values.indexOf(value);
            // Scrolls so the current value is in view: with 20 values, index 10 gives scroll 10
            // and index 18 is clamped to 12, showing rows 12 to 19. A value not in the list gives
            // -1 and leaves scroll at 0.
            if (idx >= MAX_ROWS) scroll = Math.min(idx, values.size() - MAX_ROWS);
        }

        @Override
        protected void renderWidget(GuiGraphics g, boolean hovered, float partialTick) {
            // open downward unless that runs off screen
            int sh = Minecraft.m_91087_().m_91268_().m_85446_();
            // sh is read from the window each render; after the flip the popup ends 1px above the
            // field, so the test no longer holds.
            if (y + height > sh - 4) y = owner.y - height - 1;

            Draw.rect(g, x, y, width, height, Theme.OUTLINE);
            Draw.rect(g, x + 1, y + 1, width - 2, height - 2, Theme.SUB_BORDER);
            Draw.rect(g, x + 2, y + 2, width - 4, height - 4, Theme.ROW_BG);

            int rows = Math.min(values.size(), MAX_ROWS);
            for (int r = 0; r < rows; r++) {
                // scroll never exceeds the value count less MAX_ROWS, so i stays in range.
                int i = r + scroll;
                T v = values.get(i);
                int ry = y + 2 + r * ROW;
                boolean over = Ui.hovered(x + 2, ry, width - 4, ROW);
                // Entries must be non-null, since equals is called on each one.
                boolean sel = v.equals(value);
                if (over || sel) Draw.rect(g, x + 2, ry, width - 4, ROW, Theme.ROW_HOVER);
                if (sel) { // filled checkmark
                    Draw.rect(g, x + 5, ry + 2, 9, 9, Theme.ACCENT_LO);
                    Draw.rect(g, x + 6, ry + 3, 7, 7, Theme.ACCENT);
                    Icon.CHECK.draw(g, x + 6, ry + 3, Theme.ACCENT_ON);
                }
                Draw.text(g, Draw.clip(Ui.upper(names.apply(v)), width - 26), x + 18, ry + 3,
                        sel || over ? Theme.TEXT : Theme.TEXT_DIM);
            }
            // scroll thumb
            if (values.size() > MAX_ROWS) {
                int track = height - 4;
                // Thumb length is the visible share of the track, at least 8px: a 116px popup with
                // 20 values gives 112 * 8 / 20 = 44.
                int thumb = Math.max(8, track * MAX_ROWS / values.size());
                // The thumb travels from the top to track - thumb as scroll goes from 0 to its
                // maximum; at scroll 12 of 12 it sits 68px down.
                int ty = y + 2 + (track - thumb) * scroll / (values.size() - MAX_ROWS);
                Draw.rect(g, x + width - 4, ty, 2, thumb, Theme.TEXT_FAINT);
            }
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            if (!contains(mx, my)) return false;
            // The row comes from the offset below the 2px frame: a click 30px into the rows gives
            // row 2.
            int r = (int) ((my - y - 2) / ROW);
            int i = r + scroll;
            // These checks reject clicks below the last row; such clicks still return true and
            // keep the list open.
            if (r >= 0 && i < values.size() && r < MAX_ROWS) {
                T v = values.get(i);
                Ui.click();
                Ui.openPopup(null);
                // Reselecting the current value closes the list without calling onChange.
                if (!v.equals(value)) {
                    value = v;
                    onChange.accept(v);
                }
            }
            return true;
        }

        @Override
        public boolean mouseScrolled(double mx, double my, double amount) {
            if (!contains(mx, my)) return false;
            // Scrolling up moves one row back. With MAX_ROWS or fewer values the upper bound is
            // zero or less, so the max keeps scroll at 0.
            scroll = Math.max(0, Math.min(values.size() - MAX_ROWS, scroll - (int) Math.signum(amount)));
            return true;
        }
    }
}
