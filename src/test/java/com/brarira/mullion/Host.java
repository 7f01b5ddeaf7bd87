/*
 * Test harness: loads the installed mods through the stand-in loader into a fresh game folder,
 * opens screens the way a user reaches them, and drives them with the calls the window forwards.
 * A frame is painted into an image and the text it drew is returned for checking.
 */
package com.brarira.mullion;

import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Container;
import com.brarira.mullion.client.ui.widget.Widget;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.Util;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.FMLEnvironment;

public final class Host {
    public static final Minecraft MC = Minecraft.m_91087_();
    public static int mouseX;
    public static int mouseY;

    static {
        // Each read of the clock is a second later, so every animation settles within a few frames.
        long[] now = {0};
        Util.clock = () -> now[0] += 1000;
    }

    private Host() {
    }

    /** Starts the game with no world open on the client. */
    public static void start(Path gameDir) {
        start(gameDir, "none");
    }

    public static void start(Path gameDir, String world) {
        FMLEnvironment.dist = Dist.CLIENT;
        MC.setWorld(world);
        MC.m_91152_(null);
        ModLoader.load(gameDir);
    }

    /** Opens a mod's config screen, as the mods list does. */
    public static Screen openConfig(String modId) {
        Screen s = ModList.get().getModContainerById(modId)
                .flatMap(c -> c.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class))
                .orElseThrow().screenFunction().apply(MC, null);
        return open(s);
    }

    public static Screen open(Screen s) {
        MC.m_91152_(s);
        frame();
        return s;
    }

    public static Screen screen() {
        return MC.f_91080_;
    }

    /** Renders the open screen at the mouse until it settles and returns the text of the last frame. */
    public static String frame() {
        String text = "";
        for (int i = 0; i < 8; i++) text = paint();
        return text;
    }

    private static String paint() {
        StringBuilder out = new StringBuilder();
        GuiGraphics g = new GuiGraphics(new BufferedImage(960, 540, BufferedImage.TYPE_INT_ARGB), 2) {
            @Override
            public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
                text.m_13731_((i, style, cp) -> {
                    out.appendCodePoint(cp);
                    return true;
                });
                out.append('\n');
                return super.m_280649_(font, text, x, y, color, shadow);
            }
        };
        if (screen() != null) screen().m_88315_(g, mouseX, mouseY, 0f);
        return out.toString();
    }

    public static void hover(int x, int y) {
        mouseX = x;
        mouseY = y;
    }

    /** A left click (press and release) at a point, then a frame. */
    public static void clickAt(double x, double y) {
        hover((int) x, (int) y);
        screen().m_6375_(x, y, 0);
        screen().m_6348_(x, y, 0);
        frame();
    }

    public static void click(Widget w) {
        clickAt(w.x + w.width / 2.0, w.y + w.height / 2.0);
    }

    public static void key(int key) {
        key(key, 0);
    }

    public static void key(int key, int mods) {
        MC.f_91068_.modifiers = mods;
        screen().m_7933_(key, 0, mods);
        MC.f_91068_.modifiers = 0;
        frame();
    }

    public static void type(String s) {
        for (char c : s.toCharArray()) screen().m_5534_(c, 0);
        frame();
    }

    public static void tick(int n) {
        for (int i = 0; i < n; i++) screen().m_86600_();
        frame();
    }

    /** Every widget of the open popup, the header and the body, depth first. */
    public static List<Widget> widgets() {
        List<Widget> out = new ArrayList<>();
        if (Ui.popup != null) collect(Ui.popup, out);
        collect(get(screen(), "headerRight"), out);
        collect(get(screen(), "root"), out);
        return out;
    }

    private static void collect(Widget w, List<Widget> out) {
        out.add(w);
        if (w instanceof Container c) for (Widget child : c.children()) collect(child, out);
    }

    public static <T extends Widget> List<T> all(Class<T> type) {
        return widgets().stream().filter(type::isInstance).map(type::cast).toList();
    }

    public static <T extends Widget> T find(Class<T> type, Predicate<T> test) {
        return all(type).stream().filter(test).findFirst().orElseThrow();
    }

    /** The label a button shows now. */
    public static String label(Button b) {
        return Host.<Supplier<Component>>get(b, "label").get().getString();
    }

    /** The button with this label. */
    public static Button button(String label) {
        return find(Button.class, b -> label(b).equals(label));
    }

    /** Clicks across a widget until the check holds, as a user aims at a tab or a cell. */
    public static void clickUntil(Widget w, BooleanSupplier done) {
        for (int x = w.x; x < w.x + w.width && !done.getAsBoolean(); x += 3)
            clickAt(x, w.y + w.height / 2.0);
    }

    /** A field by name, private ones and those of superclasses included. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }
}
