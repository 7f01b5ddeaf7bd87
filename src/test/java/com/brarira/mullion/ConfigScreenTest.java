/*
 * Jobs 3 to 6: the config editor: browsing files, sections and controls; editing and saving;
 * search; leaving with unsaved changes. Plus the rules they rest on: server file states, invalid
 * values blocking Save, resetting one entry or a page.
 */
package com.brarira.mullion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarira.mullion.client.config.ConfigEntry;
import com.brarira.mullion.client.config.EntryRow;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Card;
import com.brarira.mullion.client.ui.widget.Dropdown;
import com.brarira.mullion.client.ui.widget.Modal;
import com.brarira.mullion.client.ui.widget.Segmented;
import com.brarira.mullion.client.ui.widget.Slider;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.client.ui.widget.Toggle;
import com.brarira.mullion.client.ui.widget.Widget;

import example.wayfinder.Wayfinder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest {
    /**
     * JUnit gives each test its own empty directory, so config files written by one test do not
     * reach another.
     */
    @TempDir
    Path dir;

    private static ConfigEntry entry(EntryRow r) {
        // Reads the row's private entry field through Host.get.
        return Host.get(r, "entry");
    }

    private static EntryRow row(String key) {
        // Finds the first shown row whose entry has this key, and throws if the current page has
        // none.
        return Host.find(EntryRow.class, r -> entry(r).key.equals(key));
    }

    private static List<Class<?>> controls(String key) {
        // Buttons are left out, so the list holds only the editing controls, in the order the row
        // holds them.
        return row(key).children().stream().filter(w -> !(w instanceof Button)).<Class<?>>map(Object::getClass).toList();
    }

    private static <T extends Widget> T control(String key, Class<T> type) {
        // The first child of the given type; throws when the row has none.
        return row(key).children().stream().filter(type::isInstance).map(type::cast).findFirst().orElseThrow();
    }

    /** Switches the file: 0 Client, 1 Common, 2 Server. */
    private static void showFile(int i) {
        // The first Segmented in the widget tree is taken as the file switcher, and clickUntil
        // sweeps it left to right in 3-pixel steps until the wanted index is selected.
        Segmented files = Host.find(Segmented.class, s -> true);
        Host.clickUntil(files, () -> files.selected() == i);
    }

    private static void openWayfinder(int file) {
        Host.openConfig("wayfinder");
        showFile(file);
    }

    /** Focuses a text box, selects all and types over it. */
    private static void retype(TextField f, String text) {
        Host.click(f);
        // 65 is GLFW's key code for A and 2 its Control modifier bit, so this is Ctrl+A.
        Host.key(65, 2);
        Host.type(text);
    }

    @Test
    void browsesSectionsWithAControlPerKind() {
        Host.start(dir);
        Host.openConfig("mullion");
        // The page this card opens has three NavRow widgets, and clicking the third shows the
        // sample entries.
        Host.click(Host.find(Card.class, c -> true));
        List<Widget> nav = Host.widgets().stream().filter(w -> w.getClass().getSimpleName().equals("NavRow")).toList();
        assertEquals(3, nav.size());
        assertTrue(Host.frame().contains("ACCENT COLOR"));
        Host.click(nav.get(2));
        // Each entry gets its own control set: a toggle, a slider paired with a text box for a
        // ranged number, a lone text box for sampleSeed and a dropdown for sampleQuality.
        assertEquals(List.of(Toggle.class), controls("sampleToggle"));
        assertEquals(List.of(Slider.class, TextField.class), controls("sampleDistance"));
        assertEquals(List.of(Slider.class, TextField.class), controls("sampleOpacity"));
        assertEquals(List.of(TextField.class), controls("sampleSeed"));
        assertEquals(List.of(Dropdown.class), controls("sampleQuality"));
        assertEquals("Wanderer", control("sampleName", TextField.class).text());
        assertEquals("stone, oak_log", control("sampleBlocks", TextField.class).text());
        EntryRow seed = row("sampleSeed");
        // Hovering inside the row draws its tooltip, and Host.frame puts each drawn string on its
        // own line, so the title and both comment lines appear newline-separated.
        Host.hover(seed.x + 10, seed.y + 8);
        assertTrue(Host.frame().contains("SAMPLE SEED\nNUMBER WITHOUT A SLIDER, THE RANGE\nIS TOO WIDE"));
    }

    @Test
    void serverFileDependsOnTheWorld() {
        String[][] cases = {{"none", "OPEN A SINGLEPLAYER WORLD TO EDIT SERVER SETTINGS"},
                {"remote", "SERVER SETTINGS CAN ONLY BE EDITED IN SINGLEPLAYER"}};
        for (String[] c : cases) {
            // Each case restarts the game with that world state and expects its message on the
            // Server file.
            Host.start(dir, c[0]);
            openWayfinder(2);
            assertTrue(Host.frame().contains(c[1]), c[0]);
        }
        // a singleplayer world whose server file has not been loaded yet
        Host.MC.setWorld("singleplayer");
        // Only the world changed since the last start; ModLoader.load did not run again for it.
        openWayfinder(2);
        assertTrue(Host.frame().contains("THIS FILE IS NOT LOADED RIGHT NOW"));

        Host.start(dir, "singleplayer");
        openWayfinder(2);
        // A fresh start in singleplayer loads the server file, and its controls show real values.
        assertEquals(16, entry(row("maxWaypoints")).value());
    }

    @Test
    void saveWritesTheFileAndTellsTheMod() throws IOException {
        Host.start(dir, "singleplayer");
        openWayfinder(1);
        Host.click(control("showTrails", Toggle.class));
        // A single toggle counts as one unsaved change.
        assertTrue(Host.frame().contains("1 UNSAVED CHANGE"));
        Host.click(Host.button("Save"));
        // Save writes the file under config/ in the game folder, and the mod's lastReloaded names
        // the file it was told about.
        assertTrue(Files.readString(dir.resolve("config/wayfinder-common.toml")).contains("showTrails = false"));
        assertEquals("wayfinder-common.toml", Wayfinder.lastReloaded.getFileName());
        assertTrue(Host.frame().contains("SAVED"));

        showFile(2);
        retype(control("maxWaypoints", TextField.class), "20");
        Host.click(Host.button("Save"));
        assertEquals("wayfinder-server.toml", Wayfinder.lastReloaded.getFileName());
        // An edit to the server file brings the restart notice instead of the plain one.
        assertTrue(Host.frame().contains("SAVED. SOME CHANGES NEED A RESTART"));

        // a file that cannot be written is named, not reported saved
        Path common = dir.resolve("config/wayfinder-common.toml");
        // A directory now sits where the file was, so writing it fails.
        Files.delete(common);
        Files.createDirectory(common);
        showFile(1);
        Host.click(control("showTrails", Toggle.class));
        Host.click(Host.button("Save"));
        assertTrue(Host.frame().contains("COULD NOT SAVE WAYFINDER-COMMON.TOML"));
    }

    @Test
    void invalidValuesAreMarkedAndBlockSaveAndResetsRestoreDefaults() {
        Host.start(dir);
        openWayfinder(1);
        TextField opacity = control("trailOpacity", TextField.class);
        // 7 is rejected: the field is marked invalid and the entry keeps 0.5.
        retype(opacity, "7");
        assertFalse(opacity.isValid());
        assertEquals(0.5, entry(row("trailOpacity")).value());
        // Forcing 7.0 into the entry itself, past the field, makes the page show the fix message
        // and disables Save.
        entry(row("trailOpacity")).set(7.0);
        assertTrue(Host.frame().contains("FIX THE VALUES MARKED RED"));
        assertFalse(Host.button("Save").active);

        Host.click(Host.get(row("trailOpacity"), "reset"));
        assertEquals(0.5, entry(row("trailOpacity")).value());
        Host.click(control("showTrails", Toggle.class));
        retype(opacity, "0.25");
        // The toggle and the new opacity make two changes.
        assertTrue(Host.frame().contains("2 UNSAVED CHANGES"));
        // Reset page puts both back, leaving nothing to save.
        Host.click(Host.button("Reset page"));
        assertEquals(true, entry(row("showTrails")).value());
        assertEquals(0.5, entry(row("trailOpacity")).value());
        assertFalse(Host.button("Save").active);
    }

    @Test
    void searchFindsEntriesAcrossSections() {
        Host.start(dir);
        openWayfinder(1);
        Host.click(Host.find(TextField.class, f -> true));
        Host.type("pal");
        // The shown rows are replaced by the matches alone, and only palette matches "pal".
        assertEquals(List.of("palette"), Host.all(EntryRow.class).stream().map(r -> entry(r).key).toList());
        assertTrue(Host.frame().contains("1 RESULTS FOR \"PAL\""));
    }

    @Test
    void leavingWithUnsavedChangesAsks() {
        Host.start(dir);
        openWayfinder(1);
        Screen editor = Host.screen();
        Host.click(control("showTrails", Toggle.class));
        // Escape with an unsaved change opens a Modal instead of closing; Keep editing dismisses
        // it and leaves the same screen open.
        Host.key(GLFW.GLFW_KEY_ESCAPE);
        assertInstanceOf(Modal.class, Ui.popup);
        Host.click(Host.button("Keep editing"));
        assertNull(Ui.popup);
        assertSame(editor, Host.screen());

        Host.click(Host.button("Cancel"));
        // Discard closes the editor; it was opened with no parent, so no screen remains, and the
        // option keeps its old true value.
        Host.click(Host.button("Discard"));
        assertNull(Host.screen());
        assertTrue(Wayfinder.SHOW_TRAILS.get());

        openWayfinder(1);
        Host.click(control("showTrails", Toggle.class));
        Host.key(GLFW.GLFW_KEY_ESCAPE);
        // Save in the same prompt both writes the change and closes the editor.
        Host.click(Host.button("Save"));
        assertNull(Host.screen());
        assertFalse(Wayfinder.SHOW_TRAILS.get());
    }
}
