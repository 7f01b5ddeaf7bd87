/*
 * Stand-in for Forge's IModInfo (the game's loader is not served): a mod's entry in mods.toml.
 */
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getModId();

    String getDisplayName();

    String getDescription();
}
