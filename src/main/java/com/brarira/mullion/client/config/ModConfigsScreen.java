/*
 * Shows every mod the platform reports as having config files, as a searchable grid of cards
 * sorted by display name without regard to case. build lays out a gallery button in the header, a
 * framed body, a search field and a scrolling grid, then fills the grid once. Each edit to the
 * search text stores the query and calls rebuild, which clears the grid and packs the matching
 * cards into fixed-width rows. Clicking a card opens that mod's ConfigScreen with this screen as
 * its parent.
 */
package com.brarira.mullion.client.config;

import com.brarira.mullion.client.gallery.GalleryScreen;
import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.MullionScreen;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Card;
import com.brarira.mullion.client.ui.widget.Panel;
import com.brarira.mullion.client.ui.widget.Row;
import com.brarira.mullion.client.ui.widget.ScrollList;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.platform.Platform;

import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The "Installed" screen: every mod with config files, as a wrapped card grid. */
public class ModConfigsScreen extends MullionScreen {
    private static final int CARD_W = 120, CARD_H = 84, GAP = 6;

    /**
     * Fetched and sorted once, in the constructor; later searches only filter this list.
     */
    private final List<ModConfigs> mods;
    private String query = "";
    private ScrollList grid;

    public ModConfigsScreen(@Nullable Screen parent) {
        super(Component.m_237113_("Mod configs"), Component.m_237113_("Pick a mod to edit"), parent);
        mods = Platform.get().modsWithConfigs().stream()
                .sorted(Comparator.comparing(m -> m.displayName().toLowerCase(Locale.ROOT)))
                .toList();
    }

    @Override
    protected void build() {
        Button gallery = new Button(Component.m_237113_("Gallery"), Button.Style.SECONDARY,
                () -> { if (f_96541_ != null) f_96541_.m_91152_(new GalleryScreen(this)); });
        gallery.bounds(headerRightEdge() - 70, headerY + 5, 70, 18);
        headerRight.add(gallery);

        Panel frame = root.add(new Panel(Panel.Style.FRAME));
        frame.bounds(bodyX, bodyY, bodyW, bodyH);

        TextField search = frame.add(new TextField(query, s -> { query = s; rebuild(); })
                .placeholder(Component.m_237113_("Search mods")).icon(Icon.SEARCH));
        search.bounds(bodyX + bodyW - 10 - 160, bodyY + 12, 160, 18);

        grid = frame.add(new ScrollList(GAP));
        grid.bounds(bodyX + 10, bodyY + 40, bodyW - 20, bodyH - 50);
        // Must run after grid has its bounds, because rebuild works out cards per row from
        // grid.width.
        rebuild();
    }

    private void rebuild() {
        grid.clear();
        grid.scrollToTop();
        // The GAP taken off is the scrollbar's 6 px (ScrollList keeps them once it scrolls), so a
        // 500 px grid fits 500 / 126 = 3 cards per row; Math.max keeps at least one card per row
        // when the grid is narrower than a card.
        int perRow = Math.max(1, (grid.width - GAP + GAP) / (CARD_W + GAP));
        Row row = null;

        // Display names are matched without regard to case, while mod ids are matched against the
        // lowercased query exactly as stored; an empty query keeps every mod.
        String q = query.toLowerCase(Locale.ROOT).trim();
        for (ModConfigs m : mods) {
            if (!q.isEmpty() && !m.displayName().toLowerCase(Locale.ROOT).contains(q)
                    && !m.modId().contains(q)) continue;
            // A new row starts when none exists yet or the current one already holds perRow cards.
            if (row == null || row.children().size() >= perRow) row = grid.add(new Row(CARD_H, GAP));
            Card card = new Card(Component.m_237113_(m.displayName()), Component.m_237113_(m.modId()),
                    () -> { if (f_96541_ != null) f_96541_.m_91152_(new ConfigScreen(m, this)); })
                    .art(monogram(m));
            card.width = CARD_W;
            card.height = CARD_H;
            String desc = m.description().strip();
            if (!desc.isEmpty()) {
                card.tooltip(Component.m_237113_(m.displayName()),
                        Component.m_237113_(desc.length() > 160 ? desc.substring(0, 160) + "..." : desc));
            }
            row.add(card);
        }
    }

    /** Generated monogram art: a stable-hashed tint with the mod's initials. */
    private static Card.Art monogram(ModConfigs m) {
        int hash = m.modId().hashCode();
        // The hue comes from the low 16 bits of the mod id's String hashCode, so a given id keeps
        // the same tint on every run.
        float hue = (hash & 0xFFFF) / 65535f;
        // Only the RGB bits of the HSB colour are kept, and the alpha is forced to fully opaque.
        int bg = 0xFF000000 | (java.awt.Color.HSBtoRGB(hue, 0.35f, 0.32f) & 0xFFFFFF);
        String[] words = m.displayName().trim().split("[\\s_]+");
        // "Just Enough Items" gives "JE" from its first two words, while a single word such as
        // "create" gives its first two letters, "CR".
        String initials = words.length > 1 ? ("" + words[0].charAt(0) + words[1].charAt(0))
                : m.displayName().substring(0, Math.min(2, m.displayName().length()));
        String mono = initials.toUpperCase(Locale.ROOT);
        return (g, x, y, w, h, dim) -> {
            Draw.rect(g, x, y, w, h, bg);
            Draw.rect(g, x, y + h - 6, w, 6, 0x22000000);
            // The text is drawn at three times scale, so its measured width is tripled before it
            // is centred.
            int tw = Draw.width(mono) * 3;
            Draw.textScaled(g, mono, x + (w - tw) / 2, y + (h - 21) / 2, 3f, 0xDDFFFFFF);
        };
    }

    @Override
    protected void renderBody(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBody(g, mouseX, mouseY, partialTick);
        Draw.textBold(g, "INSTALLED", bodyX + 12, bodyY + 12, 2f, Theme.ACCENT_TEXT);
        // The count line starts 12 px after the heading, whose width is doubled because the
        // heading is drawn at twice scale.
        int sx = bodyX + 12 + Draw.width("INSTALLED") * 2 + 12;
        // Drop the count line rather than let it overlap the search field.
        int room = bodyX + bodyW - 10 - 160 - 8 - sx;
        String sub = mods.size() + " MODS WITH SETTINGS";
        if (Draw.width(sub) <= room) {
            Draw.text(g, sub, sx, bodyY + 18, Theme.TEXT_DIM);
        }

        // An empty grid means no mod has config files at all, or the current query matched none.
        if (grid.children().isEmpty()) {
            Draw.textCentered(g, mods.isEmpty() ? "NO MODS WITH CONFIG FILES" : "NO MATCHES",
                    bodyX + bodyW / 2, bodyY + bodyH / 2, Theme.TEXT_DIM);
        }
    }
}
