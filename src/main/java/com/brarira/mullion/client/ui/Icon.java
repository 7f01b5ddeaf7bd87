/*
 * Small pixel icons drawn from '#' row patterns, one fill per run of set pixels, in any colour.
 */
package com.brarira.mullion.client.ui;

import net.minecraft.client.gui.GuiGraphics;

/** The pixel icons buttons and fields can show. */
public enum Icon {
    /**
     * Each string is one pixel row, top to bottom, and '#' sets a pixel: CHECK is 7 by 7, while
     * DOWN is 5 wide and only 3 tall.
     */
    SEARCH("###  ", "# #  ", "###  ", "   # ", "    #"),
    RESET(" ### ", "#   #", "#   #", "#  ##", " ## #"),
    CLOSE("#   #", " # # ", "  #  ", " # # ", "#   #"),
    GEAR(" # # ", "#####", " # # ", "#####", " # # "),
    RIGHT(" #  ", " ## ", " ###", " ## ", " #  "),
    LEFT("  # ", " ## ", "### ", " ## ", "  # "),
    LOCK(" ### ", " # # ", "#####", "## ##", "#####"),
    MINUS("     ", "     ", "#####", "     ", "     "),
    PLUS("  #  ", "  #  ", "#####", "  #  ", "  #  "),
    DOWN("#####", " ### ", "  #  "),
    CHECK("       ", "      #", "     ##", "#   ## ", "## ##  ", " ###   ", "  #    ");

    private final String[] rows;

    Icon(String... rows) {
        this.rows = rows;
    }

    public int width() {
        return rows[0].length();
    }

    public int height() {
        return rows.length;
    }

    /**
     * Each run of adjacent '#' in a row becomes one rect one pixel tall, so GEAR's "#####" row is
     * a single rect of width 5 at x, while " # # " gives two width-1 rects at x+1 and x+3.
     */
    public void draw(GuiGraphics g, int x, int y, int color) {
        for (int r = 0; r < rows.length; r++) {
            String row = rows[r];
            for (int c = 0; c < row.length(); c++) {
                if (row.charAt(c) != '#') continue;
                int start = c;
                while (c < row.length() && row.charAt(c) == '#') c++;
                Draw.rect(g, x + start, y + r, c - start, 1, color);
            }
        }
    }
}
