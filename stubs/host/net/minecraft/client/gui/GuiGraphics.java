/*
 * Stand-in for the game's GuiGraphics (the game is not served, and there is no OpenGL): paints into
 * a BufferedImage with Java2D, at a fixed GUI scale, through the pose matrix and a stack of
 * scissor rectangles given in GUI coordinates. Items are drawn as small coloured squares.
 */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public class GuiGraphics {
    private static final java.awt.Font FACE = new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.PLAIN, 9);

    private final Graphics2D g;
    private final int scale;
    private final PoseStack pose = new PoseStack();
    private final ArrayDeque<Rectangle> scissors = new ArrayDeque<>();

    public GuiGraphics(BufferedImage image, int scale) {
        this.g = image.createGraphics();
        this.scale = scale;
        g.setFont(FACE);
    }

    public PoseStack m_280168_() {
        return pose;
    }

    /** Readies the Java2D context: clip in image pixels, then the scaled pose. */
    private Graphics2D prep(int argb) {
        g.setTransform(new AffineTransform());
        g.setClip(scissors.peek());
        Matrix4f m = pose.m_85850_().m_252922_();
        g.scale(scale, scale);
        g.transform(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g.setColor(new Color(argb, true));
        return g;
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        prep(argb).fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void m_280024_(int x1, int y1, int x2, int y2, int from, int to) {
        Graphics2D gr = prep(from);
        gr.setPaint(new GradientPaint(0, y1, new Color(from, true), 0, y2, new Color(to, true)));
        gr.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    /** Pushes a clip (GUI coordinates), intersected with the one around it. */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1 * scale, y1 * scale, Math.max(0, x2 - x1) * scale, Math.max(0, y2 - y1) * scale);
        Rectangle top = scissors.peek();
        scissors.push(top == null ? r : r.intersection(top));
    }

    public void m_280618_() {
        scissors.pop();
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, FormattedCharSequence.of(text.getString(), text.m_7383_()), x, y, color, shadow);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, FormattedCharSequence.of(text, Style.f_131099_), x, y, color, shadow);
    }

    /** Draws each code point in its own 6 px cell, in the style's colour if it has one. */
    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        int argb = (color & 0xFC000000) == 0 ? color | 0xFF000000 : color;
        int[] cx = {x};
        text.m_13731_((i, style, cp) -> {
            int c = style.m_131135_() == null ? argb : (argb & 0xFF000000) | style.m_131135_().m_131265_();
            prep(c).drawString(new String(Character.toChars(cp)), cx[0], y + 8);
            cx[0] += Font.ADVANCE;
            return true;
        });
        return cx[0];
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        prep(stack.item().color()).fillRect(x + 2, y + 2, 12, 12);
    }
}
