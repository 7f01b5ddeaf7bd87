/*
 * Job 2: the installed-mods screen: cards sorted by name with tooltips, search as you type, a card
 * opening the mod's editor, the header button opening the gallery; and how many cards a row takes.
 */
package com.brarira.mullion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarira.mullion.client.config.ConfigScreen;
import com.brarira.mullion.client.config.ModConfigs;
import com.brarira.mullion.client.config.ModConfigsScreen;
import com.brarira.mullion.client.ui.widget.Card;
import com.brarira.mullion.client.ui.widget.Row;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.platform.Platform;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

class ModsScreenTest {
    @TempDir
    Path dir;

    /**
     * Collects the title text of every Card that Host returns, in that order, so comparing it with
     * a list checks both which cards are shown and the order they appear in.
     */
    private static List<String> cards() {
        return Host.all(Card.class).stream().map(c -> Host.<Component>get(c, "title").getString()).toList();
    }

    @Test
    void listsSearchesAndOpensMods() {
        Host.start(dir);
        Host.openConfig("mullion");
        assertEquals(List.of("Mullion", "Wayfinder"), cards());
        Card way = Host.all(Card.class).get(1);
        // Points five pixels inside the second card's top-left corner, which is enough to hover it
        // and get its tooltip drawn into the frame.
        Host.hover(way.x + 5, way.y + 5);
        assertTrue(Host.frame().contains("MARKS PATHS AND WAYPOINTS."));

        // The predicate accepts any TextField, and the click focuses that field so the typing that
        // follows reaches it.
        Host.click(Host.find(TextField.class, f -> true));
        // Matching ignores case, so "WAY" keeps Wayfinder and drops Mullion.
        Host.type("WAY");
        assertEquals(List.of("Wayfinder"), cards());
        // "WAYx" matches no name, so no cards remain and the empty-state text is drawn instead.
        Host.type("x");
        assertTrue(cards().isEmpty());
        assertTrue(Host.frame().contains("NO MATCHES"));
        // Backspace brings the query back to "WAY", so the single card left, the one clicked next,
        // is Wayfinder.
        Host.key(GLFW.GLFW_KEY_BACKSPACE);
        Host.click(Host.all(Card.class).get(0));
        assertInstanceOf(ConfigScreen.class, Host.screen());
        assertTrue(Host.frame().contains("WAYFINDER"));
    }

    @Test
    void sortsIgnoringCaseAndFillsRowsByWidth() {
        // Even i gives a lower-case "b" title and odd i an upper-case "A" one, so the names mix
        // cases: b0, A1, b2, A3 and so on.
        List<ModConfigs> mods = IntStream.range(0, 7)
                .mapToObj(i -> new ModConfigs("m" + i, (i % 2 == 0 ? "b" : "A") + i, "", List::of)).toList();
        Platform.set(() -> mods);
        Host.open(new ModConfigsScreen(null));
        assertEquals(List.of("A1", "A3", "A5", "b0", "b2", "b4", "b6"), cards());
        // Seven cards are expected to split into rows of three, three and one, so a row takes
        // three cards at this width.
        List<Integer> rows = Host.all(Row.class).stream().map(r -> r.children().size()).toList();
        assertEquals(List.of(3, 3, 1), rows);
    }
}
