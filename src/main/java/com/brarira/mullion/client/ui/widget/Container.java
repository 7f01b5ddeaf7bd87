/*
 * A widget holding child widgets: it paints its background, then its visible children in order,
 * inside the Reveal animation, and hands input to the visible children from the topmost down
 * until one takes it.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Reveal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.client.gui.GuiGraphics;

/** A group of widgets; subclasses lay the children out. */
public class Container extends Widget {

    protected final List<Widget> children = new ArrayList<>();
    private final Reveal reveal = new Reveal();

    public Container() {
        super(0, 0);
    }

    public <T extends Widget> T add(T w) {
        children.add(w);
        return w;
    }

    public void clear() {
        children.clear();
    }

    public List<Widget> children() {
        return children;
    }

    /** Plays the opening fade and scan over this container's content. */
    public void reveal() {
        reveal.start();
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
        float old = reveal.begin(g);
        renderBackground(g, hovered);
        renderChildren(g, pt);
        reveal.end(g, old);
        reveal.scan(g, x, y, width, height);
    }

    protected void renderBackground(GuiGraphics g, boolean hovered) {
    }

    protected void renderChildren(GuiGraphics g, float pt) {
        for (Widget w : children)
            if (w.visible) w.render(g, pt);
    }

    /** Offers an event to the visible children, last added first; the first taker wins. */
    private boolean dispatch(Predicate<Widget> event) {
        List<Widget> copy = new ArrayList<>(children);
        for (int i = copy.size() - 1; i >= 0; i--) {
            Widget w = copy.get(i);
            if (w.visible && event.test(w)) return true;
        }
        return false;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        return dispatch(w -> w.mouseClicked(mx, my, button));
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        return dispatch(w -> w.mouseReleased(mx, my, button));
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        return dispatch(w -> w.mouseDragged(mx, my, button, dx, dy));
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double amount) {
        return dispatch(w -> w.mouseScrolled(mx, my, amount));
    }
}
