/*
 * Stand-in for Forge's ConfigScreenHandler (the game's loader is not served): the extension point
 * through which a mod gives the mods list its config screen.
 */
package net.minecraftforge.client;

import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class ConfigScreenHandler {
    public record ConfigScreenFactory(BiFunction<Minecraft, Screen, Screen> screenFunction) {
    }
}
