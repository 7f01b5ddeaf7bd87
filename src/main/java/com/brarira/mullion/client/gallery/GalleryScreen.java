/*
 * Presents a three-tab widget gallery on the MullionScreen shell. build() adds a header gear
 * button, a framed body, a tab strip and a page container. buildPage clears that container, closes
 * any popup and refills it from buildRoutes, buildControls or buildRoster according to the tab
 * field, which renderBody also reads to choose the heading. On the routes page the selected field
 * is shared: carousel cards set it, while the Start label, the Details card and RouteDetail read
 * it. Static helpers build card art, labeled settings rows and a branching dialog.
 */
package com.brarira.mullion.client.gallery;

import com.brarira.mullion.client.ui.DialogScreen;
import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.MullionScreen;
import com.brarira.mullion.client.ui.Reveal;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.TipCard;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Card;
import com.brarira.mullion.client.ui.widget.Carousel;
import com.brarira.mullion.client.ui.widget.Container;
import com.brarira.mullion.client.ui.widget.Dropdown;
import com.brarira.mullion.client.ui.widget.Panel;
import com.brarira.mullion.client.ui.widget.ScrollList;
import com.brarira.mullion.client.ui.widget.Segmented;
import com.brarira.mullion.client.ui.widget.Slider;
import com.brarira.mullion.client.ui.widget.Stepper;
import com.brarira.mullion.client.ui.widget.Tabs;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.client.ui.widget.Toggle;
import com.brarira.mullion.client.ui.widget.Widget;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * A full example of Mullion in one browsable screen: the shell, tabs, a bordered
 * panel, a carousel of route cards, a values table, and tooltips both plain and
 * as cards. Written to be read - copy the ideas, not the file. For a new screen from
 * a clean page, copy {@link ExampleScreen} instead.
 */
public class GalleryScreen extends MullionScreen {

    /**
     * The index of the visible tab. 0 and 1 pick routes and controls; any other value shows the
     * roster in buildPage and its heading in renderBody.
     */
    private int tab;

    public GalleryScreen(@Nullable Screen parent) {
        super(Component.m_237113_("Mullion"), Component.m_237113_("Widget gallery."), parent);
    }

    /** A route entry for the carousel. */
    private record Route(String name, String tag, String blurb, ItemStack icon, @Nullable String locked) {}

    /**
     * Fixed route data, indexed by selected and shown. A non-null locked string marks the route as
     * locked and supplies the reason shown on its card and in the detail panel.
     */
    private static final List<Route> ROUTES = List.of(
            new Route("Mossy Hollow", "Forest trail", "A short walk under old oaks. Good for a first run.",
                    new ItemStack(Items.f_42799_), null),
            new Route("Salt Flats", "Open desert", "Wide and bright. Nothing to hide behind, nothing hiding from you.",
                    new ItemStack(Items.f_41830_), null),
            new Route("Ember Vault", "Deep mine", "Lava lit tunnels with heavy loot and heavier doors.",
                    new ItemStack(Items.f_42593_), null),
            new Route("Frost Reach", "Glacier", "Thin ice, long nights. Bring a coat.",
                    new ItemStack(Items.f_42363_), "Reach level 5"),
            new Route("Last Light", "Endgame", "Nobody has come back with a map of it yet.",
                    new ItemStack(Items.f_42729_), "Finish Ember Vault"));

    @Override
    protected void build() {
        // Header action - an icon button hugging the right edge.
        Button gear = Button.icon(Icon.GEAR, Button.Style.SECONDARY, null);
        gear.tooltip(Component.m_237113_("Settings"), Component.m_237113_("Icon buttons take any pixel icon"));
        // The gear is pinned 18 px in from headerRightEdge() and 5 px below the header top.
        gear.bounds(headerRightEdge() - 18, headerY + 5, 18, 18);
        headerRight.add(gear);

        Panel frame = root.add(new Panel(Panel.Style.FRAME));
        frame.bounds(bodyX, bodyY, bodyW, bodyH);

        // Page tabs sit inside the window, below the heading.
        Tabs tabs = frame.add(new Tabs(List.of(Component.m_237113_("Routes"),
                Component.m_237113_("Controls"), Component.m_237113_("Roster")), tab, i -> {
            // A tab click rebuilds only the page container rather than the whole screen, then
            // replays the page's reveal.
            tab = i;
            buildPage();
            page.reveal();
        }));
        tabs.at(bodyX + 12, bodyY + 34);

        page = frame.add(new Container());
        // The page starts 50 px below the body top, clear of the heading and of the tabs placed at
        // bodyY + 34.
        page.bounds(bodyX, bodyY + 50, bodyW, bodyH - 50);
        // page must be assigned before this call, because buildPage clears and fills it.
        buildPage();
    }

    /** The body holding whichever tab is showing. Clicking a tab swaps its contents. */
    private Container page;

    /** Switches to the given tab and rebuilds the screen. */
    public void showTab(int i) {
        // tab is set before the inherited call, so any rebuild it triggers picks this page in
        // buildPage.
        tab = i;
        this.m_6575_(f_96541_, f_96543_, f_96544_);
    }

    private void buildPage() {
        // Clearing first makes every tab switch start from an empty container. Opening a null
        // popup drops any popup left open by the previous page.
        page.clear();
        Ui.openPopup(null);
        switch (tab) {
            case 0 -> buildRoutes();
            case 1 -> buildControls();
            default -> buildRoster();
        }
    }

    /**
     * An index into ROUTES. Tab switches rebuild only the page, so the choice survives leaving and
     * returning to the routes tab.
     */
    private int selected;
    /** Which route the detail panel is currently showing, and the reveal for it. */
    private int shown;
    /**
     * RouteDetail compares shown with selected on each render to decide when to restart this
     * reveal.
     */
    private final Reveal detailReveal = new Reveal();

    /**
     * These persist across page rebuilds because buildRoutes seeds the stepper and the segmented
     * control from them.
     */
    private int level = 1;
    private int difficulty = 1;

    /** Sidebar on the left, carousel on the right - the map/list layout pattern. */
    private void buildRoutes() {
        int px = page.x + 10;
        int py = page.y + 4;
        int ph = page.height - 14;
        // The sidebar takes a third of the page width, clamped to 150..200.
        int sideW = Math.max(150, Math.min(200, page.width / 3));

        Panel side = page.add(new Panel(Panel.Style.SUB));
        side.bounds(px, py, sideW, ph);
        // Stacked from the top...
        Dropdown<String> region = side.add(new Dropdown<>(List.of("Overworld", "Nether", "The End"),
                "Overworld", Component::m_237113_, v -> {}));
        region.bounds(px + 8, py + 8, sideW - 16, 18);
        Segmented diff = side.add(new Segmented(List.of(Component.m_237113_("Easy"),
                Component.m_237113_("Normal"), Component.m_237113_("Hard")), difficulty, i -> difficulty = i));
        diff.at(px + 8, py + 32);
        Stepper lvl = side.add(new Stepper(1, 10, level, v -> Component.m_237113_("Level " + v + " of 10"), v -> level = v));
        lvl.bounds(px + 8, py + 56, sideW - 16, 18);
        // ...and pinned to the bottom, so the buttons never chase the content above
        // them. The detail panel below fills the space between.
        int by = py + ph - 28;
        // Start's label follows the selected route; Co op is disabled and its card
        // says why.
        Button start = side.add(new Button(Component.m_237113_("Start"), Button.Style.PRIMARY, () -> {})
                .icon(Icon.RIGHT));
        start.bounds(px + 8, by, sideW - 16, 20);
        // The label supplier is evaluated against the current selection, so it reads "Locked" for
        // the last two routes without a rebuild.
        start.label(() -> Component.m_237113_(ROUTES.get(selected).locked() == null ? "Start" : "Locked"));
        Button details = side.add(new Button(Component.m_237113_("Details"), Button.Style.SECONDARY, () -> {}));
        // The two half-width buttons split sideW - 20: 8 px margins on each side plus a 4 px gap.
        // sideW 160 gives two 70 px buttons at px+8 and px+82.
        details.bounds(px + 8, by - 24, (sideW - 20) / 2, 20);
        Button coop = side.add(new Button(Component.m_237113_("Co op"), Button.Style.SECONDARY, () -> {}));
        coop.bounds(px + 12 + (sideW - 20) / 2, by - 24, (sideW - 20) / 2, 20);
        coop.active = false;
        coop.card(TipCard.warning(Component.m_237113_("Not available"),
                Component.m_237113_("Disabled buttons fade out and say why here")));
        // A card can also be built on demand, so it always shows the current selection.
        details.card(() -> routeCard(ROUTES.get(selected)));
        // The detail panel spans from 82 px below the sidebar top, under the stepper, to 30 px
        // above by. With ph 300, by is py+272, so detailH is 272 - 30 - 82 = 160.
        int detailH = by - 30 - (py + 82);
        // RouteDetail draws its heading lines at y+6 and y+17 and its body from y+32, so a shorter
        // panel is left out entirely.
        if (detailH >= 34) {
            page.add(new RouteDetail(px + 8, py + 82, sideW - 16, detailH));
        }

        int cx = px + sideW + 10;
        Carousel strip = page.add(new Carousel(110));
        // The carousel takes the width to 10 px short of the page's right edge and is at most 130
        // px tall.
        strip.bounds(cx, py, page.x + page.width - 10 - cx, Math.min(130, ph));
        for (int i = 0; i < ROUTES.size(); i++) {
            Route r = ROUTES.get(i);
            // The lambdas below need an effectively final copy of the loop index.
            int idx = i;
            Card c = new Card(Component.m_237113_(r.name()), Component.m_237113_(r.tag()),
                    () -> selected = idx)
                    .art(itemArt(r.icon()))
                    .selected(() -> selected == idx);
            // Locked routes show their reason on the card, and on hover they show a warning card
            // instead of routeCard.
            if (r.locked() != null) c.locked(Component.m_237113_(r.locked()));
            // Click to select, hover for the full card instead of a one-line tooltip.
            c.card(r.locked() == null
                    ? routeCard(r)
                    : TipCard.warning(Component.m_237113_("Locked"), Component.m_237113_(r.locked())));
            strip.addCard(c);
        }
        // The reveal is handed the current selection, which survives page rebuilds.
        strip.reveal(selected);
    }

    /** A rich info card for a route: a title, a subtitle, body lines, and a footer. */
    private TipCard routeCard(Route r) {
        // Reads level at call time, so the Details supplier always shows the stepper's latest
        // value.
        return TipCard.of(Theme.ACCENT, Component.m_237113_(r.name()))
                .subtitle(Component.m_237113_(r.tag()))
                .line(Component.m_237113_(r.blurb()))
                .line(Ui.colored("Level " + level + " of 10", Theme.ACCENT_TEXT))
                .footer(Component.m_237113_("Click to pick this route"));
    }

    /** Swaps its text whenever the selected route changes. */
    private final class RouteDetail extends Widget {

        RouteDetail(int x, int y, int w, int h) {
            // The Widget constructor takes only a size, so the position is assigned afterwards.
            super(w, h);
            this.x = x;
            this.y = y;
        }

        @Override
        protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
            // A change to the selection re-runs the reveal, so the panel switches
            // content in the same style as everything else instead of popping.
            if (shown != selected) {
                shown = selected;
                detailReveal.start();
            }
            // The value returned by begin must be passed back to end once drawing is done.
            float old = detailReveal.begin(g);
            Route r = ROUTES.get(shown);
            Draw.rect(g, x, y, width, 1, Theme.SUB_BORDER);
            Draw.text(g, Ui.upper(r.name()), x, y + 6, Theme.ACCENT_TEXT);
            Draw.text(g, Ui.upper(r.tag()), x, y + 17, Theme.TEXT_DIM);
            List<String> lines = Draw.wrap(Ui.upper(r.blurb()), width);
            // Wrapped lines stop once the next one, at 32 + i*10, would reach the panel height. A
            // height of 80 allows lines at offsets 32, 42, 52, 62 and 72.
            for (int i = 0; i < lines.size() && 32 + i * 10 < height; i++) {
                Draw.text(g, lines.get(i), x, y + 32 + i * 10, Theme.TEXT);
            }
            // A locked route also gets a lock icon and its reason, pinned 9 px above the panel
            // bottom.
            if (r.locked() != null) {
                Icon.LOCK.draw(g, x, y + height - 9, Theme.DANGER_TEXT);
                Draw.text(g, Ui.upper(r.locked()), x + 10, y + height - 9, Theme.DANGER_TEXT);
            }
            detailReveal.end(g, old);
            // The scan effect is drawn after end, over the finished content.
            detailReveal.scan(g, x, y, width, height);
        }
    }

    /** Card art: the item icon on a striped tile, like a sprite on a menu card. */
    private static Card.Art itemArt(ItemStack stack) {
        return (g, x, y, w, h, dim) -> {
            // A dark tile with translucent 2 px stripes every 4 px.
            Draw.rect(g, x, y, w, h, 0xFF23252B);
            for (int i = 0; i < h; i += 4) {
                Draw.rect(g, x, y + i, w, 2, 0x0AFFFFFF);
            }
            // Scales the 16 px item to 60% of the tile's shorter side. A 110 by 80 tile gives 80 /
            // 16 * 0.6 = 3.0, a 48 px icon.
            float scale = Math.min(w, h) / 16f * 0.6f;
            // The pose is pushed before the translate and scale and popped after the item is
            // drawn, so the transform does not leak into later drawing.
            g.m_280168_().m_85836_();
            // Subtracting 8 * scale, half the scaled item, centres the icon in the tile.
            g.m_280168_().m_252880_(x + w / 2f - 8 * scale, y + h / 2f - 8 * scale, 0);
            g.m_280168_().m_85841_(scale, scale, 1);
            g.m_280480_(stack, 0, 0);
            g.m_280168_().m_85849_();
        };
    }

    /** The controls page: one of every input and button style. */
    private void buildControls() {
        // Two columns with 10 px outer margins and a 10 px gap; a page width of 500 gives colW
        // 235.
        int colW = (page.width - 30) / 2;
        Panel inputs = page.add(new Panel(Panel.Style.SUB).title(Component.m_237113_("Inputs")));
        inputs.bounds(page.x + 10, page.y + 4, colW, page.height - 14);
        Panel buttons = page.add(new Panel(Panel.Style.SUB).title(Component.m_237113_("Buttons")));
        buttons.bounds(page.x + 20 + colW, page.y + 4, colW, page.height - 14);

        // A settings-style scroll list: one label per row with its control to the
        // right. Rows span the panel, so long labels leave the controls untouched.
        ScrollList rows = inputs.add(new ScrollList(2));
        rows.bounds(inputs.x + 4, inputs.contentTop(), colW - 8, inputs.y + inputs.height - 4 - inputs.contentTop());
        rows.add(labeled("Toggle", new Toggle(true, v -> {})));
        rows.add(labeled("Toggle off", new Toggle(false, v -> {})));
        // The third argument fixes the control's slot width in the row.
        rows.add(labeled("Slider", new Slider(0, 100, 1, 40, v -> {}), 110));
        rows.add(labeled("Text", new TextField("", s -> {}).placeholder(Component.m_237113_("Type here")), 110));
        // The number field accepts only an optional minus sign followed by digits.
        rows.add(labeled("Number", new TextField("12", s -> {}).valid(s -> s.matches("-?\\d+")), 60));
        rows.add(labeled("Dropdown", new Dropdown<>(List.of("Low", "Medium", "High", "Ultra"),
                "High", Component::m_237113_, v -> {}).dark(), 110));
        rows.add(labeled("Segmented", new Segmented(List.of(Component.m_237113_("1x"),
                Component.m_237113_("2x"), Component.m_237113_("4x")), 0, i -> {})));
        rows.add(labeled("Stepper", new Stepper(0, 9, 3, v -> Component.m_237113_(String.valueOf(v)), v -> {}), 80));
        // Live theming: these swatches repaint the whole kit as you click them.
        String[] accents = {"Green", "Blue", "Amber", "White"};
        // The colours pair with the accent names by index, and the chosen index picks the colour
        // passed to Theme.setAccent.
        int[] colors = {0x3D8C2C, 0x2C6E9C, 0xB07A1E, 0xC8C8CC};
        rows.add(labeled("Accent", new Segmented(List.of(Component.m_237113_(accents[0]),
                Component.m_237113_(accents[1]), Component.m_237113_(accents[2]),
                Component.m_237113_(accents[3])), 0, i -> Theme.setAccent(colors[i]))));
        // Options 1..5 sit at indices 0..4, so the initial selection is TEXT_SHADES - 1 and the
        // callback adds the 1 back.
        rows.add(labeled("Text gradient", new Segmented(List.of(Component.m_237113_("1"),
                Component.m_237113_("2"), Component.m_237113_("3"), Component.m_237113_("4"),
                Component.m_237113_("5")), Theme.TEXT_SHADES - 1, i -> Theme.setTextShades(i + 1))));
        rows.add(labeled("Dark gradient", new Segmented(List.of(Component.m_237113_("1"),
                Component.m_237113_("2"), Component.m_237113_("3"), Component.m_237113_("4"),
                Component.m_237113_("5")), Theme.DARK_TEXT_SHADES - 1, i -> Theme.setDarkTextShades(i + 1))));
        rows.add(labeled("Look", new Segmented(List.of(Component.m_237113_("Light"),
                Component.m_237113_("Dark")), 0, i -> {
            // Index 0 is Light, and any other index switches to the dark look.
            if (i == 0) Theme.light(); else Theme.dark();
        })));

        int bx = buttons.x + 8;
        int by = buttons.contentTop() + 2;
        // Buttons take half the column minus margins and a gap, capped at 120 px.
        int bw = Math.min(120, (colW - 24) / 2);
        buttons.add(new Button(Component.m_237113_("Primary"), Button.Style.PRIMARY, () -> {}).icon(Icon.CHECK))
                .bounds(bx, by, bw, 20);
        buttons.add(new Button(Component.m_237113_("Secondary"), Button.Style.SECONDARY, () -> {}))
                .bounds(bx + bw + 6, by, bw, 20);
        buttons.add(new Button(Component.m_237113_("Dark"), Button.Style.DARK, () -> {}))
                .bounds(bx, by + 24, bw, 20);
        buttons.add(new Button(Component.m_237113_("Danger"), Button.Style.DANGER, () -> {}))
                .bounds(bx + bw + 6, by + 24, bw, 20);
        Button off = buttons.add(new Button(Component.m_237113_("Disabled"), Button.Style.PRIMARY, () -> {}));
        off.bounds(bx, by + 48, bw, 20);
        off.active = false;
        buttons.add(new Button(Component.m_237113_("Dialog"), Button.Style.SECONDARY,
                () -> f_96541_.m_91152_(sampleDialog(this)))).bounds(bx + bw + 6, by + 48, bw, 20);
        int ix = bx;
        for (Icon icon : Icon.values()) {
            buttons.add(Button.icon(icon, Button.Style.SECONDARY, () -> {}))
                    .bounds(ix, by + 76, 18, 18);
            ix += 21;
            // Icon buttons step 21 px apart. The loop stops once another 18 px button would cross
            // the panel's 8 px inner margin.
            if (ix + 18 > buttons.x + buttons.width - 8) break;
        }
    }

    /** A branching sample: questions lead to answers, which lead to more questions. */
    public static DialogScreen sampleDialog(@Nullable Screen parent) {
        DialogScreen d = new DialogScreen(Component.m_237113_("Wanderer"), parent);
        // The one-slot array lets the opening lambda refer to itself. start[0] is read only when
        // an answer's action runs, after the assignment, so Back returns to the opening line.
        Runnable[] start = new Runnable[1];
        start[0] = () -> d.say("Didn't expect anyone out here. The road north is blocked, if that's where you're going.",
                List.of(
                new DialogScreen.Answer("What blocked it?", () -> d.say(
                        "Cars, mostly. Someone pushed them across the bridge on purpose.",
                        List.of(new DialogScreen.Answer("Back", start[0]),
                                new DialogScreen.Answer("Leave", d::m_7379_)))),
                new DialogScreen.Answer("Got anything to trade?", () -> d.say(
                        "Not today. Come by the camp when the sun's up.",
                        List.of(new DialogScreen.Answer("Back", start[0]),
                                new DialogScreen.Answer("Leave", d::m_7379_)))),
                new DialogScreen.Answer("Leave", d::m_7379_)));
        // Shows the opening line before the dialog is returned.
        start[0].run();
        return d;
    }

    /** A labeled row sized to the control it holds. */
    private static Widget labeled(String label, Widget control) {
        // The slot width defaults to the control's own width.
        return labeled(label, control, control.width);
    }

    private static Widget labeled(String label, Widget control, int controlW) {
        Container row = new Container() {
            @Override
            protected void renderBackground(GuiGraphics g, boolean hovered) {
                // The row's hover test uses Ui.hovered on its own bounds rather than the hovered
                // parameter.
                Draw.rect(g, x, y, width, height, Ui.hovered(x, y, width, height) ? Theme.ROW_HOVER : Theme.ROW_BG);
                Draw.text(g, Ui.upper(label), x + 8, y + 8, Theme.TEXT);
                // The control is re-placed every time the background draws, so it follows the row
                // wherever the list moves it. It is right-aligned 6 px from the edge and centred
                // vertically; a Toggle keeps its own height, a Slider gets 14 and anything else
                // 18, which gives an offset of 3 in a 24 px row.
                control.width = controlW;
                control.height = control instanceof Toggle ? control.height
                        : control instanceof Slider ? 14 : 18;
                control.x = x + width - 6 - controlW;
                control.y = y + (height - control.height) / 2;
            }
        };
        // Every labeled row is 24 px tall.
        row.height = 24;
        row.add(control);
        return row;
    }

    /** A values table: rank, name, score - the list container's other face. */
    private void buildRoster() {
        Panel p = page.add(new Panel(Panel.Style.SUB).title(Component.m_237113_("Top crews this week")));
        p.bounds(page.x + 10, page.y + 4, page.width - 20, page.height - 14);
        ScrollList list = p.add(new ScrollList(2));
        list.bounds(p.x + 4, p.contentTop(), p.width - 8, p.y + p.height - 4 - p.contentTop());
        String[] names = {"Lanternfolk", "Quiet Pines", "Red Ledger", "Hollow Bell", "Stone Choir",
                "Ashwalkers", "Tidewright", "Copper Owls", "Night Market", "Old Ferry",
                "Glass Harbor", "Saltreed"};
        for (int i = 0; i < names.length; i++) {
            int rank = i + 1;
            String name = names[i];
            // Scores drop 613 per rank, from 9800 for rank 1 down to 9800 - 11 * 613 = 2057 for
            // rank 12.
            int score = 9800 - i * 613;
            list.add(new Widget(0, 20) {
                @Override
                protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
                    Draw.rect(g, x, y, width, height, hovered ? Theme.ROW_HOVER : Theme.ROW_BG);
                    // The badge uses the accent for first place, a lighter grey for ranks 2 and 3
                    // and a dark grey for the rest.
                    int badge = rank == 1 ? Theme.ACCENT : (rank <= 3 ? 0xFF55575E : 0xFF2C2D32);
                    Draw.rect(g, x + 4, y + 3, 22, 14, badge);
                    Draw.textCentered(g, String.valueOf(rank), x + 15, y + 6,
                            rank == 1 ? 0xFFFFFFFF : Theme.TEXT);
                    Draw.text(g, Ui.upper(name), x + 34, y + 6, Theme.TEXT);
                    // %,d groups thousands by the default locale, so 9800 prints as 9,800 in an
                    // English locale.
                    Draw.textRight(g, String.format("%,d", score), x + width - 8, y + 6,
                            rank == 1 ? Theme.ACCENT_TEXT : Theme.TEXT_DIM);
                }
            }.tooltip(Component.m_237113_(name), Component.m_237113_("Rank " + rank),
                    Ui.colored("Score " + score, Theme.ACCENT_TEXT)));
        }
    }

    /** Page heading and subtitle for the current tab. */
    @Override
    protected void renderBody(GuiGraphics g, int mouseX, int mouseY, float pt) {
        super.renderBody(g, mouseX, mouseY, pt);
        // A page heading in the body's top-left, with a subtitle beside it.
        String title = tab == 0 ? "EXPEDITIONS" : (tab == 1 ? "CONTROLS" : "ROSTER");
        Draw.textBold(g, title, bodyX + 12, bodyY + 10, 2f, Theme.ACCENT_TEXT);
        String sub = tab == 0 ? "PICK A ROUTE AND A LEVEL"
                : tab == 1 ? "EVERY INPUT THE KIT HAS" : "SCROLLING LIST WITH TOOLTIPS";
        // The heading's width is doubled because it is drawn at scale 2; the subtitle then starts
        // 12 px after it.
        Draw.text(g, sub, bodyX + 12 + Draw.width(title) * 2 + 12, bodyY + 16, Theme.TEXT_DIM);
    }

}
