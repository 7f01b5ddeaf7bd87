/*
 * Stand-in for the game's TextColor (the game is not served): an RGB text colour.
 */
package net.minecraft.network.chat;

public record TextColor(int value) {
    public static TextColor m_131266_(int rgb) {
        return new TextColor(rgb & 0xFFFFFF);
    }

    public int m_131265_() {
        return value;
    }
}
