/*
 * Stand-in for Forge's FMLEnvironment (the game's loader is not served): the side this run is on.
 */
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
