/*
 * Each render recomputes the content height, clamps the scroll target and lays out the visible
 * children, so the mouse handlers work from the heights measured at the last render. target is the
 * wanted offset, and the Smooth value springs toward it to give the drawn offset. Scrollbar drags
 * and scrollToTop snap both values. Wheel input goes to the inherited handler first.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Smooth;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import net.minecraft.client.gui.GuiGraphics;

/**
 * Vertical scroller: lays its children out one after another (each keeping its own height, full
 * inner width), clips them to the viewport, and scrolls with a smoothed offset plus a draggable
 * scrollbar. Scrolling where no child consumes it falls through to the list, so an inner scroller
 * that cannot scroll hands off to its parent.
 */
public class ScrollList extends Container {
    private final int gap;
    private final Smooth scroll = new Smooth(0, 18f);
    private float target;
    private int contentHeight;
    private boolean draggingBar;

    /**
     * A scroller with {@code gap} pixels between rows.
     */
    public ScrollList(int gap) {
        this.gap = gap;
    }

    /**
     * Scrolls (snapping, no animation) to the top.
     */
    public void scrollToTop() {
        target = 0;
        scroll.snap(0);
    }

    /**
     * Requests the bottom; the clamp in {@link #renderChildren} resolves it for the current
     * height, animating to rest.
     */
    public void scrollToBottom() {
        // MAX_VALUE is clamped to maxScroll at the next render, so the request reaches the bottom
        // even if content grows before then.
        target = Integer.MAX_VALUE;
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - height);
    }

    private int innerWidth() {
        return contentHeight > height ? width - 6 : width; // leave room for the scrollbar
    }

    @Override
    protected void renderChildren(GuiGraphics g, float pt) {
        contentHeight = 0;
        for (Widget w : children)
            if (w.visible) contentHeight += w.height + gap;
        // Each visible child added a trailing gap; removing one leaves gaps only between children,
        // and the max keeps an empty list at 0.
        contentHeight = Math.max(0, contentHeight - gap);

        // Clamped here, after contentHeight is fresh, so a shrinking list pulls the target back:
        // 300 pixels of content in a 100-high view limit it to 0..200.
        target = Math.max(0, Math.min(maxScroll(), target));
        scroll.target(target); // springs toward the target
        int off = Math.round(scroll.get());

        int cy = y - off;
        int iw = innerWidth();
        Ui.pushClip(g, x, y, width, height);
        for (Widget w : children) {
            if (!w.visible) continue;
            w.x = x;
            w.y = cy;
            w.width = iw;
            // Only children overlapping the viewport are rendered, though all visible ones are
            // still positioned.
            if (cy + w.height >= y && cy <= y + height) w.render(g, pt);
            cy += w.height + gap;
        }
        Ui.popClip(g);

        if (contentHeight > height) {
            // The thumb length is the visible fraction of the view, at least 12: a 100-high view
            // over 400 of content gives 25. Its top moves in proportion to off / maxScroll.
            int thumb = Math.max(12, height * height / contentHeight);
            int ty = y + (int) ((height - thumb) * (off / (float) maxScroll()));
            Draw.rect(g, x + width - 3, y, 3, height, Theme.INSET_BG);
            boolean hot = draggingBar || Ui.hovered(x + width - 5, y, 5, height);
            Draw.rect(g, x + width - 3, ty, 3, thumb, hot ? 0xFFB0B1B6 : 0xFF6E6F75);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (mx < x || my < y || mx >= x + width || my >= y + height) return false;
        // The 5-pixel grab strip is wider than the 3-pixel drawn track and matches the hover test
        // used when drawing.
        if (contentHeight > height && mx >= x + width - 5) { // the scrollbar
            draggingBar = true;
            dragTo(my);
            return true;
        }
        return super.mouseClicked(mx, my, button);
    }

    private void dragTo(double my) {
        int thumb = Math.max(12, height * height / Math.max(1, contentHeight));
        // Maps the pointer to a 0..1 fraction of the thumb's travel, measured from the thumb's
        // centre, then scales it by maxScroll. The Math.max(1, ...) guards prevent division by
        // zero.
        double t = (my - y - thumb / 2.0) / Math.max(1, height - thumb);
        target = (float) (Math.max(0, Math.min(1, t)) * maxScroll());
        scroll.snap(target); // direct grab: no animation
    }

    @Override
    public boolean mouseDragged(double mx, double my, int button, double dx, double dy) {
        if (draggingBar) {
            dragTo(my);
            return true;
        }
        return super.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (draggingBar) {
            draggingBar = false;
            return true;
        }
        return super.mouseReleased(mx, my, button);
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double amount) {
        if (mx < x || my < y || mx >= x + width || my >= y + height) return false;
        if (super.mouseScrolled(mx, my, amount)) return true; // a child scroller took it
        if (maxScroll() <= 0) return false; // nothing here to scroll — let it bubble
        // Each wheel unit moves 24 pixels, and a positive amount moves toward the top.
        target = (float) Math.max(0, Math.min(maxScroll(), target - amount * 24));
        return true;
    }
}
