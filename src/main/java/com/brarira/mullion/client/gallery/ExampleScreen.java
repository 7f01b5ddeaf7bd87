/*
 * Builds a two-panel template screen on the MullionScreen shell. build() lays a framed panel over
 * the body and fills a left options sidebar with a toggle, a slider with a live label and a reset
 * button. It fills a right panel with a scrolling list of item rows. The lights and volume fields
 * are the shared state: the toggle and slider write them through callbacks, the volume label reads
 * them each time it is evaluated, and confirmReset's modal writes their starting values back.
 */
package com.brarira.mullion.client.gallery;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.MullionScreen;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Label;
import com.brarira.mullion.client.ui.widget.Modal;
import com.brarira.mullion.client.ui.widget.Panel;
import com.brarira.mullion.client.ui.widget.ScrollList;
import com.brarira.mullion.client.ui.widget.Slider;
import com.brarira.mullion.client.ui.widget.Toggle;
import com.brarira.mullion.client.ui.widget.Widget;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * A minimal screen skeleton: the Mullion shell around nothing but one page of
 * sidebar and scroll list. Copy this class to start a new screen, then grow it by
 * dropping widgets onto the page. Everything else - tabs, dropdowns, cards,
 * dialogs - is shown in {@link GalleryScreen}, which is the full reference.
 */
public class ExampleScreen extends MullionScreen {

    /**
     * State written by the sidebar's toggle and slider; confirmReset restores these same starting
     * values.
     */
    private boolean lights = true;
    private double volume = 0.5;

    public ExampleScreen(@Nullable Screen parent) {
        super(Component.m_237113_("Example"), Component.m_237113_("A template for new screens."), parent);
    }

    @Override
    protected void build() {
        Panel frame = root.add(new Panel(Panel.Style.FRAME));
        frame.bounds(bodyX, bodyY, bodyW, bodyH);

        // The first 34 px below the body top are left for the bold heading drawn in renderBody,
        // and h = bodyH - 44 leaves a further 10 px under the panels.
        int top = bodyY + 34;
        int h = bodyH - 44;
        // The sidebar gets a third of the body width, clamped to 150..200; bodyW 480 gives 160,
        // 900 gives 200 and 300 gives 150.
        int sideW = Math.max(150, Math.min(200, bodyW / 3));

        Panel side = frame.add(new Panel(Panel.Style.SUB).title(Component.m_237113_("Options")));
        side.bounds(bodyX + 10, top, sideW, h);
        int x = side.x + 8;
        int y = side.contentTop() + 4;
        int w = side.width - 16;
        side.add(new Label(Component.m_237113_("Lights"))).at(x, y + 3);
        // The toggle is pinned to the right end of the inner width w, with 30 px reserved for it.
        side.add(new Toggle(lights, v -> lights = v)).at(x + w - 30, y);
        y += 22;
        // The label takes a supplier, so its text is rebuilt from the current volume rather than
        // fixed at build time; a volume of 0.35 reads "Volume 35".
        side.add(new Label(() -> Component.m_237113_("Volume " + Math.round(volume * 100))))
                .at(x, y);
        // The slider covers 0..1 in 0.05 steps and starts from the current volume; its 14 px track
        // sits 12 px under the label.
        side.add(new Slider(0, 1, 0.05, volume, v -> volume = v))
                .bounds(x, y + 12, w, 14);
        // Reset is pinned 28 px above the sidebar bottom and opens a confirmation instead of
        // resetting directly.
        side.add(new Button(Component.m_237113_("Reset"), Button.Style.DANGER, this::confirmReset))
                .bounds(x, side.y + side.height - 28, w, 20);

        Panel list = frame.add(new Panel(Panel.Style.SUB).title(Component.m_237113_("Items")));
        // The list panel starts 8 px right of the sidebar, and its width runs to 10 px short of
        // the body's right edge.
        list.bounds(side.x + sideW + 8, top, bodyX + bodyW - 10 - (side.x + sideW + 8), h);
        ScrollList rows = list.add(new ScrollList(2));
        // The rows fill the panel below its title, inset 4 px at both sides and at the bottom.
        rows.bounds(list.x + 4, list.contentTop(), list.width - 8, list.y + list.height - 4 - list.contentTop());
        for (String item : List.of("Lantern", "Rope", "Compass", "Map", "Bread", "Torch", "Shovel", "Bucket")) {
            rows.add(row(item)).tooltip(Component.m_237113_(item), Ui.colored("In stock", Theme.ACCENT_TEXT));
        }
    }

    /** One plain row: a flat cell with the item name. */
    private Widget row(String name) {
        // Each row is 20 px tall and paints its own background, which switches colour on hover.
        return new Widget(0, 20) {
            @Override
            protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
                Draw.rect(g, x, y, width, height, hovered ? Theme.ROW_HOVER : Theme.ROW_BG);
                Draw.text(g, Ui.upper(name), x + 8, y + 6, Theme.TEXT);
            }
        };
    }

    /** An example confirmation, in case the screen wants one. */
    private void confirmReset() {
        // Opening a null popup is how the modal is dismissed.
        Button cancel = new Button(Component.m_237113_("Cancel"), Button.Style.SECONDARY, () -> Ui.openPopup(null));
        // Writes the same defaults the fields start with, then closes the popup before the
        // inherited call.
        Button reset = new Button(Component.m_237113_("Reset"), Button.Style.DANGER, () -> {
            lights = true;
            volume = 0.5;
            Ui.openPopup(null);
            m_232761_();
        });
        Ui.openPopup(new Modal(Component.m_237113_("Reset options"),
                Component.m_237113_("Put every option back to its default?"),
                List.of(cancel, reset)));
    }

    @Override
    protected void renderBody(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // The heading is drawn after the inherited body, so it lands over whatever that draws.
        super.renderBody(g, mouseX, mouseY, pt);
        // Heading in the body's top-left corner.
        Draw.textBold(g, "EXAMPLE", bodyX + 12, bodyY + 10, 2f, Theme.ACCENT_TEXT);
    }
}
