/*
 * Lays out every card each render: all get the same fitted width and the full height, and sit in a
 * row offset by an eased slide value that follows first, the index of the leftmost card in view.
 * The two arrow buttons are real children, sized and enabled in renderBackground before the
 * children render, while cards are kept in a separate list, so mouse events are passed to them by
 * hand. page and reveal are the only ways first changes.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Smooth;
import com.brarira.mullion.client.ui.Ui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;

/**
 * An arrow-paged strip of {@link Card}s. Cards keep a minimum preferred width but the
 * carousel stretches them to fill the strip between the arrows. Arrows and scrolling
 * move the strip one card at a time, and the movement eases sideways.
 */
public class Carousel extends Container {

    private static final int GAP = 6;
    private static final int ARROW_W = 16;

    private final List<Card> cards = new ArrayList<>();
    private final Button left;
    private final Button right;
    private final Smooth slide = new Smooth(0F, 14F);
    /**
     * Index of the leftmost card in view; page clamps it between 0 and the card count less
     * visibleCount.
     */
    private int first;
    private final int cardW;

    public Carousel(int cardW) {
        this.cardW = cardW;
        left = add(Button.icon(Icon.LEFT, Button.Style.SECONDARY, () -> page(-1)));
        right = add(Button.icon(Icon.RIGHT, Button.Style.SECONDARY, () -> page(1)));
    }

    /** Appends a card. */
    public Card addCard(Card c) {
        cards.add(c);
        return c;
    }

    private int visibleCount() {
        // the strip is the width minus both arrows and the gaps beside them
        return Math.max(1, (width - ARROW_W * 2 - GAP * 2 + GAP) / (cardW + GAP));
    }

    /** Card width that spreads {@code visibleCount} across the strip (never below preferred). */
    private int fittedCardWidth() {
        int n = visibleCount();
        int stripW = width - ARROW_W * 2 - GAP * 2;
        // Spreads the leftover space across the cards: 300 px wide with 80 px cards gives a 256 px
        // strip holding 3, so (256 - 12) / 3 = 81.
        return Math.max(cardW, (stripW - GAP * (n - 1)) / n);
    }

    private void page(int d) {
        // single-card flips, clamped to the collection so they never run into empty pages
        first = Math.max(0, Math.min(Math.max(0, cards.size() - visibleCount()), first + d));
    }

    /** Scrolls the minimum amount needed to bring collection index {@code i} into view. */
    public void reveal(int i) {
        int n = visibleCount();
        if (i < first) {
            first = i;
        } else if (i >= first + n) {
            // Moving right puts i in the last visible slot: first 0, 3 visible and i 4 give first
            // 2.
            first = i - n + 1;
        }
    }

    @Override
    protected void renderBackground(GuiGraphics g, boolean hovered) {
        // arrows sit at either end, full card height so the hit box is generous
        left.bounds(x, y, ARROW_W, height);
        right.bounds(x + width - ARROW_W, y, ARROW_W, height);
        // Disabled arrows draw faded and ignore clicks.
        left.active = first > 0;
        right.active = first < cards.size() - visibleCount();
    }

    @Override
    protected void renderChildren(GuiGraphics g, float partialTick) {
        // Setting the target each frame lets the slide ease toward first; mid-move s is
        // fractional.
        float s = slide.target(first).get();
        int n = visibleCount();

        // cards occupy the strip between the arrows
        int stripX = x + ARROW_W + GAP;
        int stripW = width - ARROW_W * 2 - GAP * 2;
        int cw = fittedCardWidth();
        // cards are laid out from the strip's left edge, offset by the eased slide position
        int ox = stripX;
        Ui.pushClip(g, stripX, y - 2, stripW, height + 4);
        for (int i = 0; i < cards.size(); i++) {
            Card c = cards.get(i);
            c.width = cw;
            c.height = height;
            // Example: width 81, gap 6 and s 1 put card 0 at stripX - 87, out of view, and card 1
            // at stripX.
            c.x = Math.round(ox + (i - s) * (cw + GAP));
            c.y = this.y;
            // Cards with no horizontal overlap are skipped; partly visible ones are drawn and cut
            // by the clip.
            if (c.x + cw > stripX && c.x < stripX + stripW)
                c.render(g, partialTick);
        }
        Ui.popClip(g);
        super.renderChildren(g, partialTick); // arrows on top
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (super.mouseClicked(mx, my, button)) return true;
        // cards take a press only inside the strip between the arrows, where they are drawn
        if (mx < x + ARROW_W + GAP || mx >= x + width - ARROW_W - GAP) return false;
        for (Card c : cards) if (c.mouseClicked(mx, my, button)) return true;
        return false;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        boolean any = super.mouseReleased(mx, my, button);
        // Every card gets the release so any armed one is cleared; |= avoids short-circuiting.
        for (Card c : cards) any |= c.mouseReleased(mx, my, button);
        return any;
    }

    @Override
    public boolean mouseScrolled(double mx, double my, double amount) {
        if (mx < x || my < y || mx >= x + width || my >= y + height) return false;
        // Scrolling up (positive amount) moves one card back.
        page(amount > 0 ? -1 : 1);
        return true;
    }
}
