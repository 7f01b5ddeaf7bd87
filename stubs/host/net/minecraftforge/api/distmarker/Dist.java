/*
 * Stand-in for Forge's Dist (the game's loader is not served): which side the game runs as.
 */
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
