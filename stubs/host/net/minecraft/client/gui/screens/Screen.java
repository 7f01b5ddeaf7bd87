/*
 * Stand-in for the game's Screen (the game is not served): the base of a GUI screen with its
 * title, size and input hooks. Escape closes it; the copy/paste/select-all tests read the
 * modifiers the keyboard handler holds.
 */
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    protected final Component f_96539_;
    protected Minecraft f_96541_;
    public int f_96543_;
    public int f_96544_;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public void m_6575_(Minecraft mc, int width, int height) {
        this.f_96541_ = mc;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_7856_();
    }

    protected void m_7856_() {
    }

    protected void m_232761_() {
        m_7856_();
    }

    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    public void m_86600_() {
    }

    public boolean m_6375_(double mx, double my, int button) {
        return false;
    }

    public boolean m_6348_(double mx, double my, int button) {
        return false;
    }

    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        return false;
    }

    public boolean m_6050_(double mx, double my, double amount) {
        return false;
    }

    public boolean m_7933_(int key, int scan, int mods) {
        if (key != GLFW.GLFW_KEY_ESCAPE) return false;
        m_7379_();
        return true;
    }

    public boolean m_5534_(char c, int mods) {
        return false;
    }

    public boolean m_7043_() {
        return true;
    }

    public void m_7379_() {
        f_96541_.m_91152_(null);
    }

    /**
     * The game asks GLFW which keys are down, but this reads the modifiers stored on the stub
     * keyboard handler and needs them to be exactly Control.
     */
    private static boolean ctrlOnly(int key, int letter) {
        return key == letter && Minecraft.m_91087_().f_91068_.modifiers == GLFW.GLFW_MOD_CONTROL;
    }

    public static boolean m_96634_(int key) {
        return ctrlOnly(key, GLFW.GLFW_KEY_A);
    }

    public static boolean m_96630_(int key) {
        return ctrlOnly(key, GLFW.GLFW_KEY_V);
    }

    public static boolean m_96632_(int key) {
        return ctrlOnly(key, GLFW.GLFW_KEY_C);
    }
}
