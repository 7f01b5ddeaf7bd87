/*
 * Computes an opening animation purely from the time elapsed since start(). begin() pushes a pose
 * offset and a multiplied alpha that ease in over 220 ms, end() undoes both, and scan() paints
 * fading dark rows for 320 ms. Before start() every progress value is 1, so content draws fully
 * visible with no scan.
 */
package com.brarira.mullion.client.ui;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;

/**
 * The opening animation, computed at paint time from the open moment:
 * <ol>
 *   <li>a fade in with a small horizontal slide;</li>
 *   <li>a one-shot scanline sweep over the face (horizontal bars fading out
 *       as the scan clears).</li>
 * </ol>
 * Call {@link #start()} when the screen opens. Wrap the content in
 * {@code begin}/{@code end}; {@link #scan} paints over a finished face.
 */
public final class Reveal {

    private static final float FADE_MS = 220f;
    private static final float SCAN_MS = 320f;
    private static final int SLIDE = 6; // px slide under the fade

    /**
     * -1 means not started.
     */
    private long start = -1L;

    /** Stamp the open moment (call once when the screen opens). */
    public void start() {
        start = Util.m_137550_();
    }

    /** 0→1 over a duration, or 1 before {@link #start} is called. */
    private float progress(float ms) {
        if (start < 0L)
            return 1f;
        return Math.min(1f, (Util.m_137550_() - start) / ms);
    }

    /** True until the scan clears. */
    public boolean running() {
        return progress(SCAN_MS) < 1f;
    }

    /**
     * Open the fade/slide. Pair with {@link #end}; draw the content between
     * them. Returns the alpha saved for restore.
     */
    public float begin(GuiGraphics g) {
        // For example, 110 ms after start t = 0.5 and the ease gives 0.875. Alpha is then scaled
        // by 0.875 and the slide is round(0.75) = 1 px.
        float e = ease(progress(FADE_MS));
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(Math.round((1f - e) * SLIDE), 0, 0);
        // This multiplies the current alpha instead of replacing it, so it nests inside an outer
        // fade.
        return Draw.pushAlpha(e);
    }

    public void end(GuiGraphics g, float old) {
        // This restores alpha and then pops the pose, undoing begin() in reverse order. Every
        // begin() needs exactly one end().
        Draw.restoreAlpha(old);
        g.m_280168_().m_85849_();
    }

    /** The sweep over a finished face: dark bars every third row, fading
     *  as the scan clears. */
    public void scan(GuiGraphics g, int x, int y, int w, int h) {
        float s = 1f - progress(SCAN_MS);
        if (s <= 0f)
            return;
        // For example, 160 ms in, s = 0.5 and a = 56 at full alpha. a << 24 gives black at that
        // alpha, and below 4 nothing is drawn.
        int a = (int) (112 * s * Draw.alpha());
        if (a < 4)
            return;
        // Draws 1 px rows at 1, 4, 7 and so on, up to h - 1.
        for (int row = 1; row < h; row += 3)
            g.m_280509_(x, y + row, x + w, y + row + 1, a << 24);
    }

    private static float ease(float t) { // ease-out cubic
        return 1f - (1f - t) * (1f - t) * (1f - t);
    }
}
