package com.brarira.mullion.client.ui.widget;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** Pixel text, optionally scaled, optionally bold or wrapped to a width. */
public class Label extends Widget {

    private Supplier<Component> text;
    private int color = Theme.TEXT;
    private float scale = 1;
    private boolean bold;
    private boolean wrap;

    public Label(Component text) {
        this(() -> text);
    }

    public Label(Supplier<Component> text) {
        // Width starts at 0 and is only set by wrap.
        super(0, 9);
        this.text = text;
    }

    public Label color(int color) {
        this.color = color;
        return this;
    }

    /** Title style: bold at double scale. */
    public Label title() {
        this.scale = 2;
        this.bold = true;
        this.height = 18;
        return this;
    }

    /** Fixed-width wrapped paragraph; height follows the line count. */
    public Label wrap(int width) {
        this.wrap = true;
        this.width = width;
        // Height is computed from the text at this moment; a supplier whose text changes later
        // does not update it, while set recomputes it.
        this.height = Draw.wrap(Ui.upper(text.get()), width).size() * 10;
        return this;
    }

    public void set(Component c) {
        this.text = () -> c;
        // Only wrapped labels recompute height; the width stays as wrap set it.
        if (wrap) this.height = Draw.wrap(Ui.upper(c), width).size() * 10;
    }

    @Override
    protected void renderWidget(GuiGraphics g, boolean hovered, float partialTick) {
        String s = Ui.upper(text.get());
        if (wrap) {
            List<String> lines = Draw.wrap(s, width);
            for (int i = 0; i < lines.size(); i++)
                Draw.text(g, lines.get(i), x, y + i * 10, color);
        } else if (bold) Draw.textBold(g, s, x, y, scale, color);
        else if (scale != 1) Draw.textScaled(g, s, x, y, scale, color);
        else Draw.text(g, s, x, y, color);
    }
}
