/*
 * Draws a bevelled button whose face colour is blended from its style's base and hover tones by
 * the hover value, then centres an optional icon and an uppercased label over it. A press takes
 * two calls: mouseClicked arms pressed for a left click inside the bounds of an active button, and
 * mouseReleased disarms it and plays the click sound and runs onPress only if the cursor is still
 * inside. The label is a supplier read each render, and the fluent setters return this for
 * chaining.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * A pixel-bevelled action button with four looks (primary, secondary, dark, danger)
 * whose face blends toward a hover tone. Text is centred in caps; an optional icon +
 * label are centred as one unit. While held under the cursor the bevel flattens and
 * the content shifts down a pixel; the press registers on release within the bounds.
 */
public class Button extends Widget {

    public enum Style { PRIMARY, SECONDARY, DARK, DANGER }

    private Supplier<Component> label;
    private Style style;
    private @Nullable Icon icon;
    private @Nullable Runnable onPress;
    /**
     * Armed by mouseClicked and cleared by mouseReleased; render combines it with hover to draw
     * the sunken look.
     */
    private boolean pressed;

    public Button(Component label, Style style, @Nullable Runnable onPress) {
        super(80, 20);
        this.label = () -> label;
        this.style = style;
        this.onPress = onPress;
    }

    /** Icon-only button at the standard 18px nav size. */
    public static Button icon(Icon icon, Style style, @Nullable Runnable onPress) {
        // The empty label gives a text width of zero, so the icon is centred alone.
        Button b = new Button(Component.m_237119_(), style, onPress);
        b.icon = icon;
        b.height = 18;
        b.width = 18;
        return b;
    }

    public Button icon(@Nullable Icon icon) { this.icon = icon; return this; }
    public Button label(Supplier<Component> label) { this.label = label; return this; }
    public Button style(Style style) { this.style = style; return this; }
    public Button onPress(Runnable r) { this.onPress = r; return this; }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
        float h = hover.get();
        int face, hi, lo, text;
        switch (style) {
            case PRIMARY -> { face = mix(Theme.ACCENT, Theme.ACCENT_HOVER, h);
                hi = Theme.ACCENT_HI; lo = Theme.ACCENT_LO; text = Theme.ACCENT_ON; }
            // Danger moves only 35% of the way to its highlight at full hover.
            case DANGER -> { face = mix(Theme.DANGER, Theme.DANGER_HI, h * 0.35F);
                hi = Theme.DANGER_HI; lo = Theme.DANGER_LO; text = 0xFFF4F4F4; }
            case DARK -> { face = mix(Theme.DARK_FACE, Theme.DARK_HOVER, h);
                hi = Theme.DARK_HI; lo = Theme.DARK_LO; text = Theme.TEXT; }
            default -> { face = mix(Theme.LIGHT, Theme.LIGHT_HOVER, h);
                hi = Theme.LIGHT_HI; lo = Theme.LIGHT_LO; text = Theme.LIGHT_TEXT; }
        }

        // Inactive buttons draw at 40% alpha; the previous alpha is restored at the end so an
        // enclosing alpha survives.
        float old = Draw.pushAlpha(active ? 1.0F : 0.4F);
        // a held key-cap sinks into a deeper tone, and everything shifts down a pixel
        boolean down = pressed && hovered;
        // Dragging off while held pops the face back up, since down also needs the cursor over the
        // button.
        if (down) face = mix(face, lo, 0.45F);
        Draw.button(g, x, y, width, height, face, hi, lo, down);
        int oy = down ? 1 : 0;

        String s = Ui.upper(label.get());
        int tw = s.isEmpty() ? 0 : Draw.width(s);
        int iw = icon == null ? 0 : icon.width() + (tw > 0 ? 5 : 0);
        // Example: width 80, a 30px label and an 8px icon plus the 5px gap give cx = x + 18.
        int cx = x + (width - tw - iw) / 2;
        int cy = y + (height - 2) / 2 + oy;
        if (icon != null) icon.draw(g, cx, cy - icon.height() / 2, text);
        // The label is clipped to the width less 8px of padding and the icon area, and drawn to
        // the right of the icon.
        if (tw > 0) Draw.text(g, Draw.clip(s, width - 8 - iw), cx + iw, cy - 4, text);
        Draw.restoreAlpha(old);
    }

    /**
     * Blends each byte, alpha included, linearly with t clamped to 0..1 and the result truncated:
     * 0xFF000000 to 0xFF0000FF at 0.5 gives blue 127, so 0xFF00007F.
     */
    static int mix(int a, int b, float t) {
        t = Math.max(0, Math.min(1, t));
        int r = 0;
        for (int sh = 0; sh <= 24; sh += 8) {
            int ca = (a >>> sh) & 0xFF;
            int cb = (b >>> sh) & 0xFF;
            r |= (int) (ca + (cb - ca) * t) << sh;
        }
        return r;
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!active || button != 0 || !contains(mx, my)) return false;
        pressed = true;
        return true;
    }

    @Override
    public boolean mouseReleased(double mx, double my, int button) {
        if (!pressed) return false; // not ours
        pressed = false;
        if (active && contains(mx, my) && onPress != null) {
            Ui.click();
            onPress.run();
        }
        // The release is consumed even if the cursor left the button, as long as this button was
        // armed.
        return true;
    }
}
