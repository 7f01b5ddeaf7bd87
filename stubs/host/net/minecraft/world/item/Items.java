/*
 * Stand-in for the game's Items (the game is not served): the few items the mod shows.
 */
package net.minecraft.world.item;

public class Items {
    public static final Item f_42799_ = new Item(0xFF7A9A4A);
    public static final Item f_41830_ = new Item(0xFF9A9A9A);
    public static final Item f_42593_ = new Item(0xFF4A7ACA);
    public static final Item f_42363_ = new Item(0xFFCA9A4A);
    public static final Item f_42729_ = new Item(0xFFCA4A4A);
}
