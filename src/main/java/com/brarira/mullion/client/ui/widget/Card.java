/*
 * Draws a fixed-height caption under a cover plate whose content comes from an optional Art
 * callback, clipped to the plate. The lock state is simply whether a reason component is set; the
 * selected state is asked of a supplier every render. A left click inside arms the card, and a
 * release inside plays the click sound and runs onPress.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A clickable card: an image cover plate above a caption row. Selected cards get an
 * accent outline and a solid underline; locked cards show a dark veil and a lock with
 * a red {@link #locked reason}. The cover is drawn by an {@link Art} callback so the
 * host can supply block renders, flags, or sprites.
 */
public class Card extends Widget {

    /** Draws into the cover plate rect. */
    public interface Art {
        void draw(GuiGraphics g, int x, int y, int w, int h, boolean locked);
    }

    private final Component title;
    private final Component subtitle;
    private final Runnable onPress;
    private @Nullable Art art;
    /**
     * Null means unlocked; a non-null value both locks the card and is the text shown beside the
     * lock.
     */
    private @Nullable Component locked;
    private BooleanSupplier selected = () -> false;
    private boolean pressed;

    public Card(Component title, Component subtitle, Runnable onPress) {
        super(120, 96);
        this.title = title;
        this.subtitle = subtitle;
        this.onPress = onPress;
    }

    public Card art(Art art) { this.art = art; return this; }

    public Card locked(@Nullable Component reason) {
        this.locked = reason;
        return this;
    }

    public Card selected(BooleanSupplier s) { this.selected = s; return this; }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float partialTick) {
        boolean sel = selected.getAsBoolean();
        float h = hover.get();
        // With the default height 96 the cover takes 66px and the caption the remaining 30.
        int capH = 30;
        int imgH = height - capH;

        // pixel outline
        Draw.rect(g, x, y, width, height, Theme.OUTLINE);
        // cover plate
        Draw.rect(g, x + 1, y + 1, width - 2, imgH - 1, 0xFF15161A);
        if (art != null) {
            // The clip keeps the art inside the plate, and since pushClip intersects with any
            // enclosing clip the art is also cut to, for example, a carousel strip.
            Ui.pushClip(g, x + 1, y + 1, width - 2, imgH - 1);
            art.draw(g, x + 1, y + 1, width - 2, imgH - 1, locked != null);
            Ui.popClip(g);
        }
        // Drawn after the art so the half-transparent veil covers it.
        if (locked != null) // dark veil
            Draw.rect(g, x + 1, y + 1, width - 2, imgH - 1, 0x88101012);

        // caption
        Draw.rect(g, x + 1, y + imgH, width - 2, capH - 1, 0xFF1E1F23);
        // Locked wins over everything; otherwise selection or a hover past half turns the title to
        // the accent text colour.
        int titleColor = locked != null ? Theme.TEXT_DIM
                : (sel || h > 0.5F) ? Theme.ACCENT_TEXT : 0xFF9FD08F;
        Draw.text(g, Draw.clip(Ui.upper(title), width - 12), x + 6, y + imgH + 5, titleColor);
        if (locked != null) {
            Icon.LOCK.draw(g, x + 6, y + imgH + 16, Theme.DANGER_TEXT);
            // Text starts at x + 16 to clear the lock icon, so it is clipped 10px narrower than
            // the subtitle.
            Draw.text(g, Draw.clip(Ui.upper(locked), width - 22), x + 16, y + imgH + 16, Theme.DANGER_TEXT);
        } else {
            Draw.text(g, Draw.clip(Ui.upper(subtitle), width - 12), x + 6, y + imgH + 16, Theme.TEXT_DIM);
        }

        // selected: accent outline + underline; hover: soft accent outline
        if (sel) {
            Draw.outline(g, x, y, width, height, 1, Theme.ACCENT);
            Draw.rect(g, x, y + height - 3, width, 3, Theme.ACCENT);
        } else if (h > 0.01F) {
            float old = Draw.pushAlpha(h);
            Draw.outline(g, x, y, width, height, 1, Theme.ACCENT);
            Draw.restoreAlpha(old);
        }
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        // Only active, the left button and the bounds gate the press; a lock reason does not stop
        // it.
        if (!active || button != 0 || !contains(mx, my)) return false;
        pressed = true;
        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (!pressed) return false;
        pressed = false;
        // Only the bounds are checked here, not active.
        if (contains(mx, my)) {
            Ui.click();
            onPress.run();
        }
        return true;
    }
}
