/*
 * Stand-in for the game's Item (the game is not served): only a colour to draw it with.
 */
package net.minecraft.world.item;

public record Item(int color) {
}
