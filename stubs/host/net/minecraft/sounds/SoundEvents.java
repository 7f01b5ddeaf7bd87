/*
 * Stand-in for the game's SoundEvents (the game is not served): sound ids by name; nothing plays.
 */
package net.minecraft.sounds;

public class SoundEvents {
    public static final String f_12490_ = "ui.button.click";
}
