/*
 * Holds the palette as public static ARGB ints and one flag, which widgets read directly at draw
 * time. light() and dark() each overwrite every colour field and the flag with a fixed set.
 * setAccent() derives the accent family from one RGB value. The static initialiser calls light()
 * so the fields are filled before first use. The text shade levels are separate and only change
 * through their clamping setters.
 */
package com.brarira.mullion.client.ui;

/**
 * The palette: mutable packed ARGB ints that {@link Draw}'s primitives compose
 * with. Widgets read these directly, so calling {@link #light()}/{@link #dark()}
 * and rebuilding the screen re-skins every widget at once.
 */
public final class Theme {

    /** Label shade level, clamped to 1..5. */
    public static int TEXT_SHADES = 1;
    /** Label shade level for dark text, clamped to 1..5. */
    public static int DARK_TEXT_SHADES = 1;

    private Theme() {}

    // ====== ACTIVE: the UI reads these - swap the set, not the widgets ======
    public static int LIGHT, LIGHT_HOVER, LIGHT_HI, LIGHT_LO, LIGHT_TEXT, LIGHT_TEXT_DIM;
    public static int DARK_FACE, DARK_HOVER, DARK_HI, DARK_LO;
    public static int OUTLINE;
    public static int FRAME_BG, FRAME_BORDER_HI, FRAME_BORDER_LO;
    public static int SUB_BG, SUB_BORDER, SUB_HI;
    public static int ROW_BG, ROW_HOVER;
    public static int INSET_BG, INSET_SHADE;
    public static int TEXT, TEXT_DIM, TEXT_FAINT; // text on dark surfaces
    public static int TEXT_DARK, TEXT_DARK_DIM; // text on light surfaces
    public static int ACCENT, ACCENT_LO, ACCENT_HI, ACCENT_HOVER;
    public static int ACCENT_TEXT, ACCENT_ON;
    public static int DANGER, DANGER_HI, DANGER_LO, DANGER_TEXT;
    public static int TOOLTIP_BG, TOOLTIP_BORDER;
    public static boolean BOLD_TITLE; // screen titles are drawn bold

    /** Activate the light palette. */
    public static void light() {
        LIGHT = 0xFFC6C6C8;
        LIGHT_HOVER = 0xFFEDEDEF;
        LIGHT_HI = 0xFFF2F2F2;
        LIGHT_LO = 0xFF85858A;
        LIGHT_TEXT = 0xFF26272A;
        LIGHT_TEXT_DIM = 0xFF5E5F64;
        DARK_FACE = 0xFF3C3D43;
        DARK_HOVER = 0xFF4A4B52;
        DARK_HI = 0xFF55565C;
        DARK_LO = 0xFF26272B;
        OUTLINE = 0xFF111214;
        FRAME_BG = 0xB0121316;
        FRAME_BORDER_HI = 0xFFA4A5AA;
        FRAME_BORDER_LO = 0xFF6A6B70;
        SUB_BG = 0xEE33343A;
        SUB_BORDER = 0xFF5C5D63;
        SUB_HI = 0xFF45464C;
        ROW_BG = 0xFF25262A;
        ROW_HOVER = 0xFF2E2F34;
        INSET_BG = 0xFF1A1B1E;
        INSET_SHADE = 0xFF0C0C0E;
        TEXT = 0xFFE8E8E8;
        TEXT_DIM = 0xFF9A9BA0;
        TEXT_FAINT = 0xFF66676C;
        TEXT_DARK = 0xFF26272A;
        TEXT_DARK_DIM = 0xFF5E5F64;
        // The six accent fields are derived from this one base colour instead of being listed, so
        // they stay consistent with it.
        setAccent(0x3D8C2C);
        DANGER = 0xFFB8402F;
        DANGER_HI = 0xFFD9604C;
        DANGER_LO = 0xFF7E2A1F;
        DANGER_TEXT = 0xFFF06A58;
        TOOLTIP_BG = 0xF0101113;
        TOOLTIP_BORDER = 0xFF3A3B40;
        BOLD_TITLE = true;
    }

    /** Activate the dark palette (grey scale with a white accent). */
    public static void dark() {
        LIGHT = 0xFF303030;
        LIGHT_HOVER = 0xFF404040;
        LIGHT_HI = 0xFF575757;
        LIGHT_LO = 0xFF1A1A1A;
        LIGHT_TEXT = 0xFFF0F0F0;
        LIGHT_TEXT_DIM = 0xFF9A9A9A;
        DARK_FACE = 0xFF262626;
        DARK_HOVER = 0xFF3A3A3A;
        DARK_HI = 0xFF4A4A4A;
        DARK_LO = 0xFF141414;
        OUTLINE = 0xFF0A0A0A;
        FRAME_BG = 0xE0121212;
        FRAME_BORDER_HI = 0xFFA0A0A0;
        FRAME_BORDER_LO = 0xFF666666;
        SUB_BG = 0xF01C1C1C;
        SUB_BORDER = 0xFF4A4A4A;
        SUB_HI = 0xFF2C2C2C;
        ROW_BG = 0xFF242424;
        ROW_HOVER = 0xFF2E2E2E;
        INSET_BG = 0xFF101010;
        INSET_SHADE = 0xFF060606;
        TEXT = 0xFFF0F0F0;
        TEXT_DIM = 0xFF9A9A9A;
        TEXT_FAINT = 0xFF606060;
        TEXT_DARK = 0xFF141414;
        TEXT_DARK_DIM = 0xFF505050;
        // white accent with a dark label on it
        ACCENT = 0xFFFFFFFF;
        ACCENT_HI = 0xFFFFFFFF;
        ACCENT_LO = 0xFF9A9A9A;
        ACCENT_HOVER = 0xFFDEDEDE;
        ACCENT_TEXT = 0xFFFFFFFF;
        // This is dark because the accent face here is white, unlike the fixed light label that
        // setAccent() uses.
        ACCENT_ON = 0xFF141414;
        DANGER = 0xFFA83A2C;
        DANGER_HI = 0xFFC44A3A;
        DANGER_LO = 0xFF7E2A1F;
        DANGER_TEXT = 0xFFE8604E;
        TOOLTIP_BG = 0xF0101010;
        TOOLTIP_BORDER = 0xFF3A3A3A;
        BOLD_TITLE = false;
    }

    /**
     * Re-tint the accent family from one colour (0xRRGGBB), deriving its
     * highlight, shadow, hover and text variants.
     * Call before a rebuild; {@link #light()}/{@link #dark()} restore defaults.
     */
    public static void setAccent(int rgb) {
        // The top byte is forced to 0xFF, so any alpha bits in rgb are overridden. shade() and
        // lift() mask each channel, so they ignore those bits too.
        ACCENT = 0xFF000000 | rgb;
        // For example, with 0x808080 each channel of 128 becomes 166 (0xA6) at 1.3, 87 (0x57) at
        // 0.68, and 172 (0xAC) after a lift of 0.35.
        ACCENT_HI = 0xFF000000 | shade(rgb, 1.3f);
        ACCENT_LO = 0xFF000000 | shade(rgb, 0.68f);
        ACCENT_HOVER = Draw.mix(ACCENT, ACCENT_HI, 0.35f);
        ACCENT_TEXT = 0xFF000000 | lift(rgb, 0.35f);
        ACCENT_ON = 0xFFF4F4F4; // light label on the accent face
    }

    /** Set the label shade level, clamped to 1..5. */
    public static void setTextShades(int n) {
        // For example, 0 becomes 1 and 9 becomes 5.
        TEXT_SHADES = Math.max(1, Math.min(5, n));
    }

    /** Set the dark label shade level, clamped to 1..5. */
    public static void setDarkTextShades(int n) {
        DARK_TEXT_SHADES = Math.max(1, Math.min(5, n));
    }

    private static int shade(int rgb, float f) {
        // The float product is truncated. Only brightening can pass 255, for example 200 * 1.3 =
        // 260, which is why the cap is there.
        int r = Math.min(255, (int) (((rgb >> 16) & 0xFF) * f));
        int g = Math.min(255, (int) (((rgb >> 8) & 0xFF) * f));
        int b = Math.min(255, (int) ((rgb & 0xFF) * f));
        return r << 16 | g << 8 | b;
    }

    private static int lift(int rgb, float t) { // mix toward white for legibility
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        // Each step adds t of the remaining distance to 255, so a channel never passes 255 and
        // needs no clamp. A channel of 0 with t 0.35 gives 89.
        r += (int) ((255 - r) * t);
        g += (int) ((255 - g) * t);
        b += (int) ((255 - b) * t);
        return r << 16 | g << 8 | b;
    }

    static {
        // This runs after the static field initialisers above, so the palette is filled as soon as
        // the class loads. MullionScreen still resets it with light() on every layout.
        light();
    }
}
