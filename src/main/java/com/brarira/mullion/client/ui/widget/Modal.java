/*
 * Builds a centered dialog whose size and layout are fixed at construction. The button widths set
 * the panel width, which is at least 200, and the wrapped message sets the height. The buttons are
 * positioned once and added as children. Rendering draws the sub-surface, the underlined title and
 * the body lines, and containment and click handling report every point as inside and every click
 * as handled.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A modal dialog: a small panel centered on the screen with a title, a word-wrapped message body
 * and a right-aligned row of buttons along the bottom. It blocks all input behind it.
 */
public class Modal extends Container {
    private final Component title;
    private final List<String> body;

    /**
     * A dialog with the given title, a word-wrapped {@code message} body, and a row of
     * {@code buttons}.
     */
    public Modal(Component title, Component message, List<Button> buttons) {
        this.title = title;
        int sw = Minecraft.m_91087_().m_91268_().m_85445_();
        int sh = Minecraft.m_91087_().m_91268_().m_85446_();

        int bw = 0;
        // Each button adds its width plus a 4-pixel gap, so bw ends one gap wider than the row:
        // two 50-wide buttons give bw = 108.
        for (Button b : buttons) bw += b.width + 4;
        width = Math.max(200, bw + 16);
        body = Draw.wrap(Ui.upper(message), width - 20);
        // 30 pixels of title area, 10 per wrapped line, and 34 below for the buttons; three body
        // lines give a height of 94.
        height = 30 + body.size() * 10 + 34;
        x = (sw - width) / 2;
        y = (sh - height) / 2;

        // Subtracting the trailing gap from bw gives the true row width, so the row ends 8 pixels
        // from the right edge.
        int bx = x + width - 8 - (bw - 4);
        for (Button b : buttons) {
            b.at(bx, y + height - 28);
            bx += b.width + 4;
            add(b);
        }
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean contains(double mx, double my) {
        return true; // blocks every click behind it
    }

    @Override
    protected void renderBackground(GuiGraphics g, boolean hovered) {
        Draw.sub(g, x, y, width, height);
        Draw.text(g, Ui.upper(title), x + 10, y + 10, Theme.TEXT);
        Draw.rect(g, x + 10, y + 21, Draw.width(Ui.upper(title)), 2, Theme.ACCENT);
        for (int i = 0; i < body.size(); i++) {
            Draw.text(g, body.get(i), x + 10, y + 30 + i * 10, Theme.TEXT_DIM);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        super.mouseClicked(mx, my, button);
        return true; // a modal swallows input regardless
    }
}
