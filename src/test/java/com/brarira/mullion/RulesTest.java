/*
 * The rules the jobs rest on: value kinds, ranges, choices and writing of config entries, the
 * platform's file order, and the text box's editing keys.
 */
package com.brarira.mullion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarira.mullion.client.config.ConfigEntries;
import com.brarira.mullion.client.config.ConfigEntry;
import com.brarira.mullion.client.config.ConfigEntry.Kind;
import com.brarira.mullion.client.config.ConfigFile;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.platform.Platform;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class RulesTest {
    @TempDir
    Path dir;

    /**
     * Builds an entry keyed "k" whose getter and setter both go through the shared
     * AtomicReference, so a test can see exactly what apply writes; the list argument and the
     * final flag are fixed at empty and false.
     */
    private static ConfigEntry entry(Object def, AtomicReference<Object> stored, Predicate<Object> valid, Object min, Object max) {
        return ConfigEntries.of("k", Component.m_237113_("K"), List.of(), def, stored::get, stored::set, valid, min, max, false);
    }

    @Test
    void entriesTakeKindRangeAndChoicesFromTheirDefault() {
        // The kind comes from the value's Java type: Kind.LIST is an enum constant and so maps to
        // ENUM, and a Float matches none of the known types and falls to OTHER.
        assertEquals(List.of(Kind.BOOLEAN, Kind.INTEGER, Kind.LONG, Kind.DOUBLE, Kind.ENUM, Kind.STRING, Kind.LIST, Kind.OTHER),
                Stream.of(true, 1, 1L, 1.0, Kind.LIST, "s", List.of(), 1f).map(ConfigEntries::kindOf).toList());

        // The default is an enum constant, so the entry's choices are drawn from Kind's constants.
        AtomicReference<Object> stored = new AtomicReference<>(Kind.LIST);
        // A constant the validator refuses or throws on is left out.
        ConfigEntry e = entry(Kind.LIST, stored, v -> {
            // LONG makes the validator throw and OTHER is refused, so both are missing from the
            // expected choices, which keep the other six constants in declaration order.
            if (v == Kind.LONG) throw new IllegalStateException();
            return v != Kind.OTHER;
        }, 0, "9");
        assertEquals(List.of(Kind.BOOLEAN, Kind.INTEGER, Kind.DOUBLE, Kind.ENUM, Kind.STRING, Kind.LIST), e.choices);
        // The bounds 0 and "9" are passed, but an enum entry still gets no min.
        assertNull(e.min);
        // With an Integer default, the bounds 0 and 9 are kept as min and max.
        ConfigEntry ranged = entry(5, stored, v -> true, 0, 9);
        assertEquals(List.of(0, 9), List.of(ranged.min, ranged.max));

        // An entry of no known kind writes nothing.
        stored.set(1f);
        ConfigEntry other = entry(1f, stored, v -> true, null, null);
        other.set(2f);
        // apply reports true, yet the stored value stays 1f, so the 2f set on an entry of kind
        // OTHER is never written.
        assertTrue(other.apply());
        assertEquals(1f, stored.get());
    }

    @Test
    void applyWritesOnlyDirtyValidValues() {
        // Stored value and default are both 5; the validator accepts values below 10, while the
        // range runs from 0 to 20.
        AtomicReference<Object> stored = new AtomicReference<>(5);
        ConfigEntry e = entry(5, stored, v -> (Integer) v < 10, 0, 20);
        // Nothing has changed yet, so apply writes nothing and returns false.
        assertFalse(e.apply());
        // 12 lies inside the range but fails the validator, so the entry is dirty and apply still
        // refuses to write it.
        e.set(12);
        assertTrue(e.isDirty());
        assertFalse(e.apply());
        assertFalse(e.isValid("x"));
        // 7 passes both the range and the validator, so apply stores it, returns true and leaves
        // the entry clean.
        e.set(7);
        assertTrue(e.apply());
        assertEquals(7, stored.get());
        assertFalse(e.isDirty());
        // Resetting sets the value back to the default 5, which differs from the stored 7, so the
        // entry is default and dirty at once.
        e.resetToDefault();
        assertTrue(e.isDefault() && e.isDirty());
    }

    @Test
    void filesComeInTypeOrder() {
        Host.start(dir, "singleplayer");
        List<String> names = new ArrayList<>();
        for (var mod : Platform.get().modsWithConfigs())
            for (ConfigFile f : mod.files().get()) names.add(mod.modId() + " " + f.name().getString());
        // Only wayfinder's files are checked, and they are expected in the order Client, Common,
        // Server.
        assertEquals(List.of("wayfinder Client", "wayfinder Common", "wayfinder Server"),
                names.stream().filter(n -> n.startsWith("wayfinder")).toList());
    }

    @Test
    void textFieldEditingKeys() {
        TextField f = new TextField("abc", s -> {});
        Ui.focus(f);
        // Starting from "abc": Home then x gives "xabc"; the newline is refused; End then
        // Backspace gives "xab"; Home, Right and Delete remove the "a", leaving "xb".
        f.keyPressed(GLFW.GLFW_KEY_HOME, 0, 0);
        f.charTyped('x', 0);
        assertFalse(f.charTyped('\n', 0));
        f.keyPressed(GLFW.GLFW_KEY_END, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_HOME, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_RIGHT, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_DELETE, 0, 0);
        assertEquals("xb", f.text());

        // The first Ctrl+V replaces the selected "xb" with the clipboard and the second pastes it
        // again, so the result "xbxb" needs Ctrl+C to have copied "xb" even though nothing was
        // selected.
        Host.MC.f_91068_.modifiers = GLFW.GLFW_MOD_CONTROL;
        f.keyPressed(GLFW.GLFW_KEY_C, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_A, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_V, 0, 0);
        f.keyPressed(GLFW.GLFW_KEY_V, 0, 0);
        // The modifiers live on a shared handler, so they are cleared here, or later keys would
        // still read as Ctrl combinations.
        Host.MC.f_91068_.modifiers = 0;
        assertEquals("xbxb", f.text());
        f.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        assertFalse(f.isFocused());

        // A field scrolled right, then emptied while unfocused, still takes a click.
        TextField scrolled = new TextField("x".repeat(40), s -> {}).placeholder(Component.m_237113_("Search"));
        // Forty characters at the stub font's 6 px each make 240 px, wider than the 110 px box, so
        // rendering the field while it is focused has text to scroll.
        scrolled.bounds(0, 0, 110, 18);
        // A 220x36 image at scale 2 covers exactly the 110x18 box in GUI units.
        GuiGraphics paint = new GuiGraphics(new BufferedImage(220, 36, BufferedImage.TYPE_INT_ARGB), 2);
        Ui.focus(scrolled);
        scrolled.render(paint, 0f);
        Ui.focus(null);
        scrolled.set("");
        scrolled.render(paint, 0f);
        // The point (50, 9) lies inside the 110x18 box.
        assertTrue(scrolled.mouseClicked(50, 9, 0));
    }
}
