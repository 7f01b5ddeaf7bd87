/*
 * Shows a dialog box near the bottom of the area with a speaker name, a line revealed a few
 * characters at a time, and one numbered row per answer. say() stores the line and answers and
 * calls m_232761_ when f_96541_ is set. build() sizes and places the box, wraps the full line and
 * adds an Option per answer to root. The reveal counter shown grows by SPEED in m_86600_, and
 * renderBody draws only that many characters. Digit keys run answers directly; space, Enter or a
 * click inside the box reveal the whole line.
 */
package com.brarira.mullion.client.ui;

import com.brarira.mullion.client.ui.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * Base for dialog screens: a speaker name, a typewritten line and numbered
 * answers. Content is set through {@link #say}.
 */
public class DialogScreen extends MullionScreen {
    public record Answer(String label, Runnable action) {
    }

    private static final int MIN_W = 200;
    private static final int MAX_W = 320;
    private static final int PAD = 8;
    private static final int ROW_H = 18;
    private static final int GAP = 2;
    private static final float SPEED = 2.5f; // chars per tick

    protected String speaker;
    protected String line = "";
    protected List<Answer> answers = new ArrayList<>();

    /**
     * Characters of line revealed so far; a float so fractional SPEED steps add up, and it may run
     * past line.length(), which typing() and the render clamp treat as fully shown.
     */
    private float shown;
    private int boxX, boxY, boxW, boxH;
    private List<String> lines = List.of();

    public DialogScreen(Component speaker, @Nullable Screen parent) {
        super(speaker, Component.m_237119_(), parent);
        this.speaker = speaker.getString();
    }

    /**
     * A null or empty line keeps the current text and its reveal progress, so answers can be
     * swapped without retyping; a new line restarts the reveal at 0. The answers are copied into a
     * new list, so later changes to the caller's list are not seen here.
     */
    public void say(@Nullable String line, List<Answer> answers) {
        if (line != null && !line.isEmpty()) {
            this.line = line;
            this.shown = 0;
        }
        this.answers = new ArrayList<>(answers);
        if (f_96541_ != null) m_232761_();
    }

    public boolean typing() {
        return shown < line.length();
    }

    public void finishTyping() {
        shown = line.length();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }

    @Override
    protected void build() {
        headerRight.clear();
        // typewriter state is driven by the tick; the full line is wrapped
        // here so partial text is laid out at its final dimensions
        int content = Math.max(Draw.width(speaker), Math.min(MAX_W - PAD * 2, Draw.width(line)));
        for (Answer a : answers) content = Math.max(content, Draw.width(a.label()) + ROW_H + 4);
        boxW = Math.min(f_96543_ - PAD * 3, Math.max(MIN_W, content + PAD * 2));
        boxX = (f_96543_ - boxW) / 2;
        lines = Draw.wrap(Ui.upper(line), boxW - PAD * 2);
        // Rows start after the top pad, 16 px for the name and underline, 9 px per wrapped line
        // after the first, 5 px, then another pad: three lines give 8 + 16 + 18 + 5 + 8 = 55.
        int rowsY = PAD + 16 + (lines.size() - 1) * 9 + 5 + PAD;
        // Each row takes ROW_H + GAP without a trailing gap, then the bottom pad less 2: two
        // answers add 40 - 2 + 6 = 44, giving boxH = 99 with the rowsY above.
        boxH = rowsY + answers.size() * (ROW_H + GAP) - GAP + PAD - 2;
        boxY = f_96544_ - Math.max(PAD, f_96544_ / 24) - boxH;
        for (int i = 0; i < answers.size(); i++) {
            Answer a = answers.get(i);
            // Row numbers are 1-based to match the digit keys; each row starts 2 px left of the
            // text area and is 4 px wider than it.
            root.add(new Option(i + 1, a.label(), a.action()))
                .bounds(boxX + PAD - 2, boxY + rowsY + i * (ROW_H + GAP),
                    boxW - PAD * 2 + 4, ROW_H);
        }
    }

    @Override
    public void m_86600_() {
        super.m_86600_();
        shown += SPEED;
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // digits select answers, space/enter skips the typewriter
        int index = key - '1';
        if (index >= 0 && index < answers.size() && index < 9) {
            Ui.click();
            answers.get(index).action().run();
            return true;
        }
        // These keys are consumed even when the line is already fully shown.
        if (key == GLFW.GLFW_KEY_SPACE || key == GLFW.GLFW_KEY_ENTER) {
            finishTyping();
            return true;
        }
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Clicks handled by the parent, such as on an answer row, come first; any other click
        // inside the box only finishes the reveal.
        if (super.m_6375_(mx, my, button)) return true;
        if (mx >= boxX && my >= boxY && mx < boxX + boxW && my < boxY + boxH) {
            finishTyping();
            return true;
        }
        return false;
    }

    @Override
    protected void renderBackdrop(GuiGraphics g) {
        g.m_280024_(0, Math.max(0, boxY - 30), f_96543_, f_96544_, 0, 0x70000000);
    }

    @Override
    protected void renderHeader(GuiGraphics g, float pt) {
        // dialogs have no header chrome
    }

    @Override
    protected void renderBody(GuiGraphics g, int mx, int my, float pt) {
        Draw.frame(g, boxX, boxY, boxW, boxH);
        String name = Ui.upper(speaker);
        Draw.text(g, name, boxX + PAD, boxY + PAD, Theme.TEXT);
        Draw.rect(g, boxX + PAD, boxY + PAD + 8, Draw.width(name), 2, Theme.ACCENT);

        // The reveal is interpolated with the partial tick so it advances smoothly and never
        // exceeds the line length. One extra character is counted per wrapped line for the space
        // taken at each break: with 30 revealed and lines of 20 and 15 chars, the first shows 20,
        // left drops to 9, the second shows 9.
        int left = (int) Math.min(line.length(), shown + pt * SPEED);
        int y = boxY + PAD + 16;
        for (String l : lines) {
            if (left <= 0) break;
            int n = Math.min(l.length(), left);
            Draw.text(g, l.substring(0, n), boxX + PAD, y, Theme.TEXT);
            left -= l.length() + 1;
            y += 9;
        }
        super.renderBody(g, mx, my, pt);
    }

    /** A numbered answer row: [key] label. */
    public static final class Option extends Widget {
        private final int key;
        private final String label;
        private final Runnable action;
        /**
         * Set by a left press inside the row and cleared by any release; the action runs only if
         * the release also lands inside.
         */
        private boolean pressed;

        public Option(int key, String label, Runnable action) {
            super(100, ROW_H);
            this.key = key;
            this.label = label;
            this.action = action;
        }

        @Override
        protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
            float t = hover.get();
            boolean down = pressed && hovered;
            // While held over the row the badge and label drop 1 px to match the pressed bevel;
            // dragging off the row shows it raised again.
            int y0 = y + (down ? 1 : 0);
            Draw.button(g, x, y, width, height, Draw.mix(Theme.DARK_FACE, Theme.DARK_HOVER, t),
                Theme.DARK_HI, Theme.DARK_LO, down);
            Draw.rect(g, x + 3, y0 + 3, 11, 11, Theme.OUTLINE);
            Draw.bevel(g, x + 4, y0 + 4, 9, 9, Draw.mix(0xFFD0D0D0, 0xFFE8E8E8, t), 0xFFFFFFFF, 0xFF8A8A8A);
            String k = String.valueOf(key);
            Draw.text(g, k, x + 4 + (10 - Draw.width(k)) / 2, y0 + 5, Theme.TEXT_DARK);

            String text = Draw.clip(Ui.upper(label), width - ROW_H - 6);
            Draw.text(g, text, x + ROW_H + 1, y0 + 5,
                Draw.mix(Theme.TEXT_DIM, Theme.TEXT, 0.5f + t * 0.5f));
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            if (button != 0 || !contains(mx, my)) return false;
            pressed = true;
            return true;
        }

        @Override
        public boolean mouseReleased(double mx, double my, int button) {
            if (!pressed) return false;
            pressed = false;
            if (contains(mx, my)) {
                Ui.click();
                action.run();
            }
            return true;
        }
    }
}
