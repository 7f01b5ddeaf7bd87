/*
 * Smooths a float toward a target, advancing it only when get() is called and only by the real
 * time since the previous get().
 */
package com.brarira.mullion.client.ui;

import net.minecraft.Util;

/**
 * Frame-rate-independent exponential smoothing toward a target, advanced with
 * real elapsed time from {@link net.minecraft.Util#m_137550_()} each time the
 * value is read. {@link #target} only retargets; the value keeps moving from
 * where it is.
 */
public final class Smooth {

    private final float speed;        // rate of approach per second
    private float value;
    private float target;
    /**
     * Stays -1 until the first get(); snap() leaves it unchanged.
     */
    private long last = -1L;

    public Smooth(float value, float speed) {
        this.value = value;
        this.target = value;
        this.speed = speed;
    }

    /** Set the value we are approaching; returns this for fluent chaining. */
    public Smooth target(float target) {
        this.target = target;
        return this;
    }

    public float target() {
        return target;
    }

    /** Jump both ends to {@code v}. */
    public void snap(float v) {
        this.target = v;
        this.value = v;
    }

    /** Step toward the target up to now and return the current value. */
    public float get() {
        long now = Util.m_137550_();
        if (last >= 0L) {
            // After a 2 s pause, the next read moves only as far as 0.1 s would.
            float dt = Math.min(0.1f, (now - last) / 1000f); // clamp a hitched frame
            // With speed 12, a 1/60 s frame closes about 18% of the gap and a clamped 0.1 s step
            // about 70%. At steady frame rates a move from 0 to 1 enters the 0.001 band after
            // roughly 0.58 s.
            value += (target - value) * (1f - (float) Math.exp(-dt * speed));
            if (Math.abs(target - value) < 0.001f) {
                value = target; // rest exactly, so settled equality checks hold
            }
        }
        last = now; // first read only anchors the clock
        return value;
    }
}
