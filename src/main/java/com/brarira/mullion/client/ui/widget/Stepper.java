/*
 * Holds a clamped integer with two icon buttons. The button callbacks and the scroll handler all
 * go through step, the one place onChange fires. During renderBackground the buttons are placed
 * and enabled or disabled from the current value and bounds, so a silent set shows on the next
 * frame.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * An integer input with −/+ buttons flanking the value: click the buttons, or scroll over it, to
 * change — no free typing. It fires on each valid change.
 */
public class Stepper extends Container {
    private final int min;
    private final int max;
    private int value;
    private final IntFunction<Component> format;
    private final IntConsumer onChange;
    private final Button minus;
    private final Button plus;

    /**
     * A stepper for an integer clamped to {@code [min, max]}, starting at {@code value}, which
     * displays {@code format(value)} between −/+. {@code onChange} fires on each valid change.
     */
    public Stepper(int min, int max, int value, IntFunction<Component> format, IntConsumer onChange) {
        this.min = min;
        this.max = max;
        this.value = value;
        this.format = format;
        this.onChange = onChange;
        width = 110;
        height = 18;
        minus = add(Button.icon(Icon.MINUS, Button.Style.SECONDARY, () -> step(-1)));
        plus = add(Button.icon(Icon.PLUS, Button.Style.SECONDARY, () -> step(1)));
    }

    /**
     * The current value.
     */
    public int value() {
        return value;
    }

    /**
     * Sets the value silently (clamped), without firing the change callback.
     */
    public void set(int v) {
        value = Math.max(min, Math.min(max, v));
    }

    private void step(int d) {
        // Clamps before comparing, so a step past either bound changes nothing and fires nothing:
        // with max 10, stepping +1 from 10 leaves 10.
        int v = Math.max(min, Math.min(max, value + d));
        if (v != value) {
            value = v;
            onChange.accept(v);
        }
    }

    @Override
    protected void renderBackground(GuiGraphics g, boolean hovered) {
        // Each button is a square as tall as the stepper, pinned to one end. The value well fills
        // the space between them with 2 pixels of margin on each side, which is 70 pixels at the
        // default 110 by 18.
        minus.bounds(x, y, height, height);
        plus.bounds(x + width - height, y, height, height);
        minus.active = value > min;
        plus.active = value < max;
        Draw.inset(g, x + height + 2, y, width - 2 * height - 4, height, false);
        Draw.textCentered(g, Ui.upper(format.apply(value)), x + width / 2, y + (height - 8) / 2, Theme.TEXT);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double amount) {
        if (!contains(mx, my)) return false;
        // Any positive amount steps up by one, and anything else steps down by one, whatever the
        // magnitude.
        step(amount > 0 ? 1 : -1);
        return true;
    }
}
