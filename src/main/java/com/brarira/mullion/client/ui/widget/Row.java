/*
 * Positions every visible child on each render pass, just before the inherited child rendering
 * runs, so later additions or resizes are laid out on the next frame.
 */
package com.brarira.mullion.client.ui.widget;

import net.minecraft.client.gui.GuiGraphics;

/**
 * A {@link Container} that lays its visible children out left-to-right, each keeping its own
 * width, separated by a fixed gap.
 */
public class Row extends Container {
    private final int gap;

    /**
     * A row of the given {@code height} with {@code gap} pixels between children.
     */
    public Row(int height, int gap) {
        this.height = height;
        this.gap = gap;
    }

    @Override
    protected void renderChildren(GuiGraphics g, float pt) {
        int cx = x;
        for (Widget w : children) {
            if (!w.visible) continue;
            w.x = cx;
            w.y = y;
            // Hidden children take no space; a gap follows each visible child.
            cx += w.width + gap;
        }
        super.renderChildren(g, pt);
    }
}
