/*
 * Stand-in for Forge's eventbus Event (the game's loader is not served): the base of posted events.
 */
package net.minecraftforge.eventbus.api;

public class Event {
}
