/*
 * Stand-in for the game's Minecraft client (the game is not served): holds the font, the open
 * screen, whether a world (and a singleplayer server) is open, an in-memory clipboard with the held
 * key modifiers, a fixed 480x270 GUI-scaled window and a sound manager that plays nothing.
 */
package net.minecraft.client;

import javax.annotation.Nullable;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font f_91062_ = new Font();
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    /** The open world, null on the title screen. */
    @Nullable public Object f_91073_;
    @Nullable private Object server;
    @Nullable public Screen f_91080_;
    private final Window window = new Window();
    private final SoundManager sounds = new SoundManager();

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Opens a world: "singleplayer" runs its own server, "remote" joins one, "none" leaves. */
    public void setWorld(String world) {
        f_91073_ = world.equals("none") ? null : world;
        server = world.equals("singleplayer") ? world : null;
    }

    @Nullable
    public Object m_91092_() {
        return server;
    }

    public Window m_91268_() {
        return window;
    }

    public SoundManager m_91106_() {
        return sounds;
    }

    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, window.m_85445_(), window.m_85446_());
    }

    public static class KeyboardHandler {
        private String clipboard = "";
        /** Held modifiers as GLFW's GLFW_MOD_* bits. */
        public int modifiers;

        public String m_90876_() {
            return clipboard;
        }

        public void m_90911_(String text) {
            clipboard = text;
        }
    }

    public static class Window {
        public int m_85445_() {
            return 480;
        }

        public int m_85446_() {
            return 270;
        }
    }

    public static class SoundManager {
        public void m_120367_(SimpleSoundInstance sound) {
        }
    }
}
