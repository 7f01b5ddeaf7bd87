/*
 * The base of every Mullion widget: a rectangle with visible/active flags, an eased hover value,
 * and an optional tooltip or card shown while hovered. Input methods answer false unless a
 * subclass handles them.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Smooth;
import com.brarira.mullion.client.ui.TipCard;
import com.brarira.mullion.client.ui.Ui;

import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A positioned UI element; subclasses paint in {@link #renderWidget}. */
public abstract class Widget {

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean visible = true;
    public boolean active = true;
    /** Eases toward 1 while hovered and active, toward 0 otherwise. */
    protected final Smooth hover = new Smooth(0f, 12f);
    @Nullable private List<Component> tooltip;
    @Nullable private Supplier<TipCard> card;

    protected Widget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Widget bounds(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        return this;
    }

    public Widget at(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Widget tooltip(Component... lines) {
        this.tooltip = List.of(lines);
        return this;
    }

    public Widget card(@Nullable TipCard c) {
        this.card = () -> c;
        return this;
    }

    public Widget card(Supplier<TipCard> c) {
        this.card = c;
        return this;
    }

    /** Paints the widget if visible and queues its card or tooltip while hovered. */
    public void render(GuiGraphics g, float pt) {
        if (!visible) return;
        boolean hovered = isHovered();
        hover.target(hovered && active ? 1f : 0f);
        renderWidget(g, hovered, pt);
        if (hovered) {
            if (card != null) Ui.showCard(card.get());
            else Ui.showTooltip(tooltip);
        }
    }

    protected abstract void renderWidget(GuiGraphics g, boolean hovered, float pt);

    public boolean contains(double mx, double my) {
        return mx >= x && my >= y && mx < x + width && my < y + height;
    }

    public boolean isHovered() {
        return Ui.hovered(x, y, width, height);
    }

    public boolean isFocused() {
        return Ui.focused == this;
    }

    public void onFocusChanged(boolean focused) {
    }

    /** True for a popup that dims and blocks everything beneath it. */
    public boolean isModal() {
        return false;
    }

    public void tick() {
    }

    public boolean mouseClicked(double mx, double my, int button) {
        return false;
    }

    public boolean mouseReleased(double mx, double my, int button) {
        return false;
    }

    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        return false;
    }

    public boolean mouseScrolled(double mx, double my, double amount) {
        return false;
    }

    public boolean keyPressed(int key, int scan, int mods) {
        return false;
    }

    public boolean charTyped(char c, int mods) {
        return false;
    }
}
