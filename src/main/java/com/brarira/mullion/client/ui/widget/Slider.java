/*
 * A horizontal slider over [min, max]: pressing or dragging with the left button moves the knob to
 * the cursor, snapped to the step (0 = continuous), and the callback hears each new value only
 * when it changes. set() moves it quietly.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.function.DoubleConsumer;

import net.minecraft.client.gui.GuiGraphics;

/** A draggable value slider. */
public class Slider extends Widget {

    /**
     * Knob width in pixels; the knob's left edge travels from x to x + width - KNOB.
     */
    private static final int KNOB = 6;

    private final double min;
    private final double max;
    private final double step;
    private double value;
    private final DoubleConsumer onChange;
    private boolean dragging;

    public Slider(double min, double max, double step, double value, DoubleConsumer onChange) {
        super(100, 14);
        this.min = min;
        this.max = max;
        this.step = step;
        this.onChange = onChange;
        // The start value is snapped and clamped like any later one, with no callback.
        this.value = snap(value);
    }

    /** Moves the knob without calling back. */
    public void set(double v) {
        value = snap(v);
    }

    private double snap(double v) {
        // Rounds to the nearest step counted from min, then clamps: with min 0, max 1 and step
        // 0.1, an input of 0.47 gives round(4.7) = 5, so 0.5, and a rounded value past max is
        // pulled back to max.
        if (step > 0) v = min + Math.round((v - min) / step) * step;
        return Math.max(min, Math.min(max, v));
    }

    private void moveTo(double mx) {
        // Puts the knob's centre under the cursor: width 100, x 0 and mx 50 give (50 - 3) / 94 =
        // 0.5, and Math.max(1, ...) keeps a slider no wider than the knob from dividing by zero or
        // a negative.
        double t = (mx - x - KNOB / 2.0) / Math.max(1, width - KNOB);
        double v = snap(min + Math.max(0, Math.min(1, t)) * (max - min));
        // Exact equality with the stored value keeps the callback quiet while a drag stays within
        // one step.
        if (v == value) return;
        value = v;
        onChange.accept(v);
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
        float old = Draw.pushAlpha(active ? 1f : 0.4f);
        int cy = y + height / 2;
        Draw.rect(g, x, cy - 2, width, 4, Theme.INSET_BG);
        // An empty or reversed range parks the knob at the left end.
        double t = max > min ? (value - min) / (max - min) : 0;
        int kx = x + (int) Math.round(t * (width - KNOB));
        Draw.rect(g, x, cy - 2, kx - x + KNOB / 2, 4, Theme.ACCENT);
        Draw.button(g, kx, y, KNOB, height, hovered || dragging ? Theme.LIGHT_HOVER : Theme.LIGHT,
                Theme.LIGHT_HI, Theme.LIGHT_LO, dragging);
        Draw.restoreAlpha(old);
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only a left press inside the bounds starts a drag; after that, drag events are taken
        // even outside the bounds and whatever the button.
        if (!active || button != 0 || !contains(mx, my)) return false;
        dragging = true;
        moveTo(mx);
        return true;
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (!dragging) return false;
        moveTo(mx);
        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (!dragging) return false;
        dragging = false;
        Ui.click();
        return true;
    }
}
