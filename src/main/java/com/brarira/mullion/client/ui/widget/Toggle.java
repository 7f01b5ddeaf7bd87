/*
 * Draws a two-state switch whose knob slides between the left (off) and right (on) ends of a
 * track, and flips it on a left click. The boolean value changes at once, but the knob position
 * comes from a Smooth that set retargets, so each frame draws the eased position. A click flips
 * the value through set and then passes the new value to the callback.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Smooth;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphics;

/** A sliding toggle switch. */
public class Toggle extends Widget {
	private boolean value;
	private final Consumer<Boolean> onChange;
	private final Smooth knob;

	public Toggle(boolean value, Consumer<Boolean> onChange) {
		super(30, 14);
		this.value = value;
		this.onChange = onChange;
		// The knob starts at its resting end, so a freshly built toggle does not animate into
		// place.
		this.knob = new Smooth(value ? 1f : 0f, 24f);
	}

	public boolean value() {
		return value;
	}

	public void set(boolean v) {
		value = v;
		knob.target(v ? 1f : 0f);
	}

	@Override
	protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
		float k = knob.get(); // 0 = off (left), 1 = on (right)
		// Inactive toggles draw at 0.4 alpha; the previous alpha is kept in old and restored at
		// the end.
		float old = Draw.pushAlpha(active ? 1f : 0.4f);

		int ix = x + 1, iy = y + 1;
		int iw = width - 2, ih = height - 2;
		int kw = iw / 2; // the knob is half the track wide
		// For a 30 by 14 toggle, iw is 28 and kw is 14, so kx runs from ix at k 0 to ix + 14 at k
		// 1.
		int kx = ix + Math.round((iw - kw) * k);
		// vertical bounds of the off icon and the on bar
		int gy = iy + Math.max(1, (ih - 6) / 2);
		// With ih 12, gy is iy + 3 and gh is 6; the max and min keep the icon inside shorter
		// tracks.
		int gh = Math.min(6, ih - 2);

		// the track: outline, inset and its top shade
		Draw.rect(g, x, y, width, height, Theme.OUTLINE);
		Draw.rect(g, ix, iy, iw, ih, Theme.INSET_BG);
		Draw.rect(g, ix, iy, iw, 1, Theme.INSET_SHADE);
		// With iw 28 and kw 14, ox is ix + 19; the four rects below draw a 4-wide ring with open
		// corners.
		int ox = ix + iw - kw + (kw - 4) / 2; // the off icon sits in the right half
		Draw.rect(g, ox + 1, gy, 2, 1, Theme.TEXT_DIM);
		Draw.rect(g, ox + 1, gy + gh - 1, 2, 1, Theme.TEXT_DIM);
		Draw.rect(g, ox, gy + 1, 1, gh - 2, Theme.TEXT_DIM);
		Draw.rect(g, ox + 3, gy + 1, 1, gh - 2, Theme.TEXT_DIM);
		// the on side: accent fill left of the knob
		if (kx > ix) {
			Draw.rect(g, ix, iy, kx - ix, ih, Theme.ACCENT);
			Draw.rect(g, ix, iy, kx - ix, 1, Theme.ACCENT_HI);
			Draw.rect(g, ix, iy + ih - 1, kx - ix, 1, Theme.ACCENT_LO);
			int bar = ix + (kw - 1) / 2; // the on bar sits in the left half
			// The bar shows only once the accent fill has grown past it, so it stays hidden while
			// the knob is near off.
			if (bar < kx)
				Draw.rect(g, bar, gy, 1, gh, Draw.mix(Theme.ACCENT, Theme.OUTLINE, 0.75f));
		}
		if (kx > ix)
			Draw.rect(g, kx - 1, iy, 1, ih, Theme.OUTLINE); // the button's left edge
		if (kx + kw < ix + iw)
			Draw.rect(g, kx + kw, iy, 1, ih, Theme.OUTLINE); // its right edge

		// the button: raised, drawn last over the track
		Draw.bevel(g, kx, iy, kw, ih, hovered ? Theme.LIGHT_HOVER : Theme.LIGHT, Theme.LIGHT_HI, Theme.LIGHT_LO);
		Draw.restoreAlpha(old);
	}

	@Override
	public boolean mouseClicked(double mx, double my, int button) {
		if (active && button == 0 && contains(mx, my)) {
			Ui.click();
			set(!value);
			onChange.accept(value);
			return true;
		}
		return false;
	}
}
