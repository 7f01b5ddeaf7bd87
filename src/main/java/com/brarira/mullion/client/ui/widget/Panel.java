/*
 * Wraps a Container with one of four background styles, chosen by a switch at render time, plus an
 * optional title over the top edge. The title setter returns the panel for chaining. contentTop
 * depends on whether a title is set, so layouts should read it after setting the title.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A Mullion {@link Container} drawn with a frame, sub-surface or row background, with an optional
 * small-caps title. Children fill the area below the title, which {@link #contentTop} reports for
 * wiring stacked layouts.
 */
public class Panel extends Container {
    /** Visual style for a {@link Panel}. */
    public enum Style {
        /** Drawn with {@code Draw.frame}. */
        FRAME,
        /** Drawn with {@code Draw.sub}. */
        SUB,
        /** Filled with the row background colour. */
        ROW,
        /** Nothing drawn — a semantic container only. */
        NONE
    }

    private final Style style;
    @Nullable
    private Component title;

    /** An untitled panel of the given {@code style}. */
    public Panel(Style style) {
        this.style = style;
    }

    /** Adds a small-caps title across the top edge. Returns {@code this}. */
    public Panel title(@Nullable Component title) {
        this.title = title;
        return this;
    }

    /** Absolute y where content starts, accounting for the title. */
    public int contentTop() {
        // A title reserves 18 pixels, since its text is drawn at y + 6; without one there is a
        // 6-pixel margin. A panel at y = 40 reports 58 with a title and 46 without.
        return y + (title != null ? 18 : 6);
    }

    @Override
    protected void renderBackground(GuiGraphics g, boolean hovered) {
        switch (style) {
            case FRAME -> Draw.frame(g, x, y, width, height);
            case SUB -> Draw.sub(g, x, y, width, height);
            case ROW -> Draw.rect(g, x, y, width, height, Theme.ROW_BG);
            case NONE -> { }
        }
        if (title != null) Draw.text(g, Ui.upper(title), x + 7, y + 6, Theme.TEXT);
    }
}
