/*
 * Stand-in for the game's ItemStack (the game is not served): one item.
 */
package net.minecraft.world.item;

public record ItemStack(Item item) {
}
