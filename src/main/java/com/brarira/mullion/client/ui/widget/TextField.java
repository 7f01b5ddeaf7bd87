/*
 * Holds the text, a caret index, a horizontal scroll offset in characters and an all-selected
 * flag. The key, character and click handlers update these, and rendering reads them. Every edit
 * ends in replace, the one place onChange fires, while set changes the text silently. Rendering
 * also moves the offset so the caret stays inside the well, and clicks map the pointer to a caret
 * index from that offset.
 */
package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

/**
 * A single-line text input: a recessed well with optional leading {@link Icon}, placeholder,
 * caret, select-all, clipboard copy and paste, and an optional validity check (invalid text gets a
 * red outline). Caret positions and widths are measured with {@link Ui#font()}.
 */
public class TextField extends Widget {
    private String text;
    private int cursor;
    /**
     * Index of the first drawn character; text before it is scrolled off the left edge.
     */
    private int offset;
    private boolean allSelected;
    private int maxLength = 512;
    @Nullable
    private Component placeholder;
    @Nullable
    private Icon icon;
    private Predicate<String> valid = s -> true;
    private final Consumer<String> onChange;

    /** A field holding {@code text}, firing {@code onChange} on every edit. */
    public TextField(String text, Consumer<String> onChange) {
        super(110, 18);
        this.text = text;
        this.cursor = text.length();
        this.onChange = onChange;
    }

    /** Sets the placeholder shown while empty and unfocused. Returns {@code this}. */
    public TextField placeholder(Component c) {
        placeholder = c;
        return this;
    }

    /** Adds a leading {@link Icon} inside the well. Returns {@code this}. */
    public TextField icon(Icon icon) {
        this.icon = icon;
        return this;
    }

    /** Sets the validity predicate; invalid text is outlined red. Returns {@code this}. */
    public TextField valid(Predicate<String> p) {
        valid = p;
        return this;
    }

    /** Caps the input length (default 512). Returns {@code this}. */
    public TextField maxLength(int n) {
        maxLength = n;
        return this;
    }

    /** The current text. */
    public String text() {
        return text;
    }

    /** Replaces the text without firing {@code onChange}, keeping the caret and scroll offset within it and clearing the selection. */
    public void set(String s) {
        text = s;
        cursor = Math.min(cursor, s.length());
        offset = Math.min(offset, cursor);
        allSelected = false;
    }

    /** Whether the current text passes the validity predicate. */
    public boolean isValid() {
        return valid.test(text);
    }

    private int textX() {
        // Text starts 5 pixels inside the well, pushed right by the icon width plus 4 when there
        // is an icon.
        return x + 5 + (icon != null ? icon.width() + 4 : 0);
    }

    private int textW() {
        // Width left before a 5-pixel right margin: 100 for the default width of 110 with no icon.
        return x + width - 5 - textX();
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
        boolean focused = isFocused();
        boolean ok = isValid();
        float old = Draw.pushAlpha(active ? 1f : 0.4f);
        Draw.inset(g, x, y, width, height, focused);
        if (!ok) Draw.outline(g, x, y, width, height, 1, Theme.DANGER_TEXT);

        int ty = y + (height - 8) / 2;
        if (icon != null) icon.draw(g, x + 5, y + (height - icon.height()) / 2, Theme.TEXT_DIM);

        int tx = textX();
        int tw = textW();
        // The placeholder shows only when the field is empty and unfocused; empty focused text
        // still takes the other branch so the caret draws.
        if (text.isEmpty() && !focused && placeholder != null) {
            Draw.text(g, Draw.clip(Ui.upper(placeholder), tw), tx, ty, Theme.TEXT_FAINT);
        } else {
            keepCursorVisible(tw);
            String shown = Ui.font().m_92834_(text.substring(offset), tw);
            if (allSelected && focused && !text.isEmpty()) {
                Draw.rect(g, tx - 1, ty - 1, Ui.font().m_92895_(shown) + 2, 10, 0xFF3A6A9A);
            }
            Draw.plain(g, shown, tx, ty, ok ? Theme.TEXT : Theme.DANGER_TEXT);
            // caret blinks every 500 ms
            if (focused && Util.m_137550_() / 500L % 2L == 0L) {
                // The caret's x is the measured width of the text from offset to cursor, which
                // keepCursorVisible has just made fit.
                int cx = tx + Ui.font().m_92895_(text.substring(offset, cursor));
                Draw.rect(g, cx, ty - 1, 1, 10, Theme.TEXT);
            }
        }
        Draw.restoreAlpha(old);
    }

    private void keepCursorVisible(int tw) {
        // Scrolls left when the caret moves before the first shown character. It then advances one
        // character at a time until the slice up to the caret fits in tw - 2.
        if (cursor < offset) {
            offset = cursor;
        }
        while (offset < cursor && Ui.font().m_92895_(text.substring(offset, cursor)) > tw - 2) offset++;
        // Keeps offset within the text's bounds for the substring calls that follow.
        offset = Math.max(0, Math.min(offset, text.length()));
    }

    @Override
    public boolean mouseClicked(double mx, double my, int button) {
        if (!active || !contains(mx, my)) return false;
        Ui.focus(this);
        allSelected = false;
        int rel = (int) mx - textX();
        String shown = text.substring(offset);
        // A click left of the text start counts as 0 and places the caret at offset.
        cursor = offset + Ui.font().m_92834_(shown, Math.max(0, rel)).length();
        return true;
    }

    @Override
    public boolean keyPressed(int key, int scan, int mods) {
        if (!isFocused()) return false;
        // Select-all only sets the flag and moves the caret to the end; the next typed character,
        // paste, Backspace or Delete then replaces the whole text.
        if (Screen.m_96634_(key)) {
            allSelected = true;
            cursor = text.length();
            return true;
        }
        if (Screen.m_96630_(key)) {
            insert(Minecraft.m_91087_().f_91068_.m_90876_());
            return true;
        }
        if (Screen.m_96632_(key)) {
            Minecraft.m_91087_().f_91068_.m_90911_(text);
            return true;
        }
        switch (key) {
            case GLFW.GLFW_KEY_BACKSPACE -> {
                // With everything selected, Backspace and Delete both empty the field; otherwise
                // they remove the character before or at the caret.
                if (allSelected) replace("", 0);
                else if (cursor > 0) replace(text.substring(0, cursor - 1) + text.substring(cursor), cursor - 1);
            }
            case GLFW.GLFW_KEY_DELETE -> {
                if (allSelected) replace("", 0);
                else if (cursor < text.length())
                    replace(text.substring(0, cursor) + text.substring(cursor + 1), cursor);
            }
            case GLFW.GLFW_KEY_LEFT -> cursor = Math.max(0, cursor - 1);
            case GLFW.GLFW_KEY_RIGHT -> cursor = Math.min(text.length(), cursor + 1);
            case GLFW.GLFW_KEY_HOME -> cursor = 0;
            case GLFW.GLFW_KEY_END -> cursor = text.length();
            // Enter, keypad Enter and Tab only drop focus, then clear the selection below.
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER, GLFW.GLFW_KEY_TAB -> {
                Ui.focus(null);
                break;
            }
            default -> {
                // other keys are consumed, except escape which is left to the screen
                return key != GLFW.GLFW_KEY_ESCAPE;
            }
        }
        allSelected = false;
        return true;
    }

    @Override
    public boolean charTyped(char c, int mods) {
        // Characters below 32 and DEL (127) are refused, so no control characters enter the text.
        if (!isFocused() || c < 32 || c == 127) return false;
        insert(String.valueOf(c));
        return true;
    }

    private void insert(String s) {
        // Line breaks are stripped so pasted multi-line text stays on one line.
        s = s.replace("\n", "").replace("\r", "");
        String base = allSelected ? "" : text;
        int at = allSelected ? 0 : cursor;
        String next = base.substring(0, at) + s + base.substring(at);
        // An insert that would pass maxLength is dropped whole, not truncated: at the default 512,
        // pasting 10 characters into 505 does nothing.
        if (next.length() > maxLength) return;
        replace(next, at + s.length());
    }

    private void replace(String next, int cur) {
        text = next;
        cursor = cur;
        allSelected = false;
        onChange.accept(text);
    }
}
