/*
 * Stand-in for the game's Util (the game is not served): the millisecond clock. The tests swap the
 * clock source so that animations finish at once.
 */
package net.minecraft;

import java.util.function.LongSupplier;

public class Util {
    public static LongSupplier clock = () -> System.nanoTime() / 1_000_000L;

    public static long m_137550_() {
        return clock.getAsLong();
    }
}
