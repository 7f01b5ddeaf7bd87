/*
 * Jobs 9 to 13: the gallery's Routes, Controls and Roster tabs, the sample dialog and the
 * template ExampleScreen, reached and driven as a user does; plus the dialog's typewriter rule.
 */
package com.brarira.mullion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarira.mullion.client.gallery.ExampleScreen;
import com.brarira.mullion.client.gallery.GalleryScreen;
import com.brarira.mullion.client.ui.DialogScreen;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Card;
import com.brarira.mullion.client.ui.widget.Carousel;
import com.brarira.mullion.client.ui.widget.Dropdown;
import com.brarira.mullion.client.ui.widget.ScrollList;
import com.brarira.mullion.client.ui.widget.Segmented;
import com.brarira.mullion.client.ui.widget.Slider;
import com.brarira.mullion.client.ui.widget.Stepper;
import com.brarira.mullion.client.ui.widget.Tabs;
import com.brarira.mullion.client.ui.widget.Toggle;
import com.brarira.mullion.client.ui.widget.Widget;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GalleryTest {
    @TempDir
    Path dir;

    /**
     * Each call restarts the game, reaches the gallery through the Gallery button on the Mullion
     * config screen and sweeps the tab strip until the wanted tab is selected.
     */
    private static void openGallery(Path dir, int tab) {
        Host.start(dir);
        Host.openConfig("mullion");
        Host.click(Host.button("Gallery"));
        Tabs tabs = Host.find(Tabs.class, t -> true);
        Host.clickUntil(tabs, () -> tabs.selected() == tab);
    }

    /** Presses at the slider's left end, drags to its right end and lets go. */
    private static void dragAcross(Slider s) {
        // At x + 1 the slider's mapping gives (1 - 3) / (width - 6), below zero, so the value
        // drops to min; at x + width it is (width - 3) / (width - 6), above one, so the drag ends
        // at max.
        Host.screen().m_6375_(s.x + 1, s.y + 5, 0);
        Host.screen().m_7979_(s.x + s.width, s.y + 5, 0, s.width, 0);
        Host.screen().m_6348_(s.x + s.width, s.y + 5, 0);
        Host.frame();
    }

    @Test
    void routesCarouselSelectsAndDetails() {
        openGallery(dir, 0);
        Carousel strip = Host.find(Carousel.class, c -> true);
        java.util.List<Card> cards = Host.get(strip, "cards");
        // The strip is moved one step right before card 1 is clicked, and the screen's selected
        // field then reads 1.
        Host.click(Host.<Button>get(strip, "right"));
        Host.click(cards.get(1));
        assertEquals(1, (int) Host.get(Host.screen(), "selected"));
        Button details = Host.button("Details");
        // Hovering Details shows text for the selected card.
        Host.hover(details.x + 5, details.y + 5);
        assertTrue(Host.frame().contains("WIDE AND BRIGHT"));
        Button start = Host.button("Start");

        // Two more steps bring card 3 within reach; selecting it turns Start's label to Locked,
        // and hovering it shows what it needs.
        for (int i = 0; i < 2; i++) Host.click(Host.<Button>get(strip, "right"));
        Card frost = cards.get(3);
        Host.click(frost);
        assertEquals("Locked", Host.label(start));
        Host.hover(frost.x + 5, frost.y + 5);
        String shown = Host.frame();
        assertTrue(shown.contains("REACH LEVEL 5"), shown);

        // cards scrolled out of the strip lie over the sidebar and must not take its clicks
        int level = Host.get(Host.screen(), "level");
        // The level rises by exactly one and selected stays 3, so the press went to the stepper
        // and not to a hidden card.
        Host.click(Host.<Button>get(Host.find(Stepper.class, s -> true), "plus"));
        assertEquals(level + 1, (int) Host.get(Host.screen(), "level"));
        assertEquals(3, (int) Host.get(Host.screen(), "selected"));
    }

    @Test
    void controlsReactToMouseAndKeys() {
        openGallery(dir, 1);
        ScrollList rows = Host.find(ScrollList.class, l -> true);
        // Scrolls by -3 with the cursor inside the list, and the next frame lays the rows out
        // again.
        Host.screen().m_6050_(rows.x + 10, rows.y + 10, -3);
        Host.frame();
        // The first Segmented in depth-first order, with the popup and header ahead of the body.
        Segmented seg = Host.all(Segmented.class).get(0);
        Host.clickUntil(seg, () -> seg.selected() == 2);
        assertEquals(2, seg.selected());
        Stepper stepper = Host.find(Stepper.class, s -> true);
        Host.click(Host.<Button>get(stepper, "plus"));
        assertEquals(4, stepper.value());

        Dropdown<?> drop = Host.find(Dropdown.class, d -> true);
        Host.click(drop);
        Widget list = Ui.popup;
        assertNotNull(list);
        // Aims at the middle of the fourth entry: 2 pixels down, three 14-pixel rows skipped and 7
        // more to the row's middle, so list.y + 51.
        Host.clickAt(list.x + 10, list.y + 2 + 14 * 3 + 7);
        // Picking an entry sets the value and closes the popup.
        assertEquals("Ultra", drop.value());
        assertNull(Ui.popup);
    }

    @Test
    void rosterListsRowsWithTooltipsAndScrolls() {
        openGallery(dir, 2);
        ScrollList list = Host.find(ScrollList.class, l -> true);
        Widget first = list.children().get(0);
        Host.hover(first.x + 40, first.y + 5);
        // The first row's tooltip gives name, rank and score on separate drawn lines.
        assertTrue(Host.frame().contains("LANTERNFOLK\nRANK 1\nSCORE 9800"));
        int top = first.y;
        // A negative scroll moves the rows up, so the first row's y must fall.
        Host.screen().m_6050_(first.x + 40, first.y + 5, -3);
        Host.frame();
        assertTrue(first.y < top);
    }

    @Test
    void sampleDialogTypesBranchesAndLeaves() {
        openGallery(dir, 1);
        Host.click(Host.button("Dialog"));
        DialogScreen d = assertInstanceOf(DialogScreen.class, Host.screen());
        Host.tick(4);
        String shown = Host.frame();
        // After four ticks the line is cut part-way, and the second check pins exactly where it
        // stops, one character short of EXPE.
        assertTrue(shown.contains("DIDN'T EXP") && !shown.contains("DIDN'T EXPE"), shown);
        // A click inside the dialog box finishes the running line at once.
        Host.clickAt(Host.<Integer>get(d, "boxX") + 20, Host.<Integer>get(d, "boxY") + 26);
        assertFalse(d.typing());
        assertTrue(Host.frame().contains("IF THAT'S WHERE YOU'RE GOING."));

        // Pressing 2 picks an option and starts a new line typing; a space then completes it.
        Host.key('2');
        assertTrue(d.typing());
        Host.key(' ');
        assertTrue(Host.frame().contains("NOT TODAY. COME BY THE CAMP WHEN THE SUN'S UP."));
        // Back starts typing again, and Leave returns to the gallery screen.
        Host.click(Host.find(DialogScreen.Option.class, o -> Host.get(o, "label").equals("Back")));
        assertTrue(d.typing());
        Host.click(Host.find(DialogScreen.Option.class, o -> Host.get(o, "label").equals("Leave")));
        assertInstanceOf(GalleryScreen.class, Host.screen());
    }

    @Test
    void exampleScreenResetAsksAndRestores() {
        Host.start(dir);
        // The template screen is opened directly, with no parent.
        ExampleScreen screen = new ExampleScreen(null);
        Host.open(screen);
        Host.click(Host.find(Toggle.class, t -> true));
        dragAcross(Host.find(Slider.class, s -> true));
        // The toggle turned lights off and the slider ended at its maximum, drawn as VOLUME 100.
        assertTrue(Host.frame().contains("VOLUME 100"));
        assertEquals(false, Host.get(screen, "lights"));

        Host.click(Host.button("Reset"));
        assertNotNull(Ui.popup);
        // Host.widgets lists the popup first, so this finds the popup's own Reset button; pressing
        // it closes the popup and restores lights, volume 50 and the toggle.
        Host.click(Host.button("Reset"));
        assertNull(Ui.popup);
        assertEquals(true, Host.get(screen, "lights"));
        assertTrue(Host.frame().contains("VOLUME 50"));
        assertTrue(Host.find(Toggle.class, t -> true).value());
    }
}
