/*
 * Stand-in for the game's SimpleSoundInstance (the game is not served): a sound to play, which the
 * stand-in sound manager ignores.
 */
package net.minecraft.client.resources.sounds;

public record SimpleSoundInstance(String sound, float pitch) {
    public static SimpleSoundInstance m_263171_(String sound, float pitch) {
        return new SimpleSoundInstance(sound, pitch);
    }
}
