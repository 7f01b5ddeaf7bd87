/*
 * Edits every config file of one mod in a single screen. build lays out a navigation column with a
 * search field, a scrolling list of entry rows, and Save, Cancel and Reset page buttons, then
 * fills both lists. rebuildNav and rebuildList refill them when the file, section or query
 * changes. fileIndex, sectionIndex and query are the state each rebuild and render reads, and they
 * are clamped before use. renderBody recounts dirty and invalid entries every frame to enable Save
 * and pick the status line. saveAll applies entries file by file and runs a file's save only when
 * something in it was written.
 */
package com.brarira.mullion.client.config;

import com.brarira.mullion.Mullion;
import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.MullionScreen;
import com.brarira.mullion.client.ui.Reveal;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Modal;
import com.brarira.mullion.client.ui.widget.Panel;
import com.brarira.mullion.client.ui.widget.ScrollList;
import com.brarira.mullion.client.ui.widget.Segmented;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.client.ui.widget.Widget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * All of a mod's configs on one window.
 *
 * Sections down the left, and on the right whatever is selected, or search
 * results when a search is running. A segmented switch across the top picks
 * between files when there is more than one. Unsaved changes are counted, and
 * a page change replays the heading and list reveal.
 */
public class ConfigScreen extends MullionScreen {
    private final ModConfigs mod;

    /**
     * Fetched once in the constructor from the mod's supplier; build reuses this list rather than
     * fetching again.
     */
    private List<ConfigFile> files;

    /** Which file, then which section within it. */
    private int fileIndex;
    /**
     * Indexes the list returned by sections(), which skips empty sections, not the full flattened
     * tree.
     */
    private int sectionIndex;

    private final Reveal headingReveal = new Reveal();
    /**
     * A blank query shows the selected section, and anything else shows search results. Nav
     * highlighting tests isEmpty instead, so a query of only spaces shows a section page with no
     * nav row highlighted.
     */
    private String query = "";

    @Nullable
    private Component status;

    private ScrollList nav;
    private ScrollList list;
    private Button save;

    // Position of the content column, kept for drawing the heading and status.
    private int contentX;
    private int contentW;
    /**
     * Set when the content column is under 400 wide. The list then ends 50 instead of 36 above the
     * body bottom, and the status line moves up to match.
     */
    private boolean tight;

    public ConfigScreen(ModConfigs mod, @Nullable Screen parent) {
        super(Component.m_237113_(mod.displayName()), Component.m_237113_("Configuration"), parent);
        this.mod = mod;
        this.files = mod.files().get();
    }

    public List<ConfigFile> files() {
        return files;
    }

    private ConfigFile file() {
        return files.get(fileIndex);
    }

    /** The navigable levels of the current file, empty ones dropped. */
    private List<ConfigSection> sections() {
        // Sections with no entries get no nav row and no page. A blank top level that only holds
        // children is one such section.
        var out = new ArrayList<ConfigSection>();
        for (var s : file().root().flatten()) {
            if (!s.entries.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    @Override
    protected void build() {
        // With no files nothing is built. renderBody checks the same condition before touching
        // nav, list or save.
        if (files.isEmpty()) {
            return;
        }
        // Keeps fileIndex inside the list before any file() call.
        fileIndex = Math.min(fileIndex, files.size() - 1);

        // The file switch appears only with two or more files. It starts on fileIndex and calls
        // switchFile with the chosen index.
        if (files.size() > 1) {
            var names = new ArrayList<Component>();
            for (var f : files) {
                names.add(f.name());
            }
            var seg = new Segmented(names, fileIndex, this::switchFile);
            seg.at(headerRightEdge() - seg.width, headerY + 4);
            headerRight.add(seg);
        }

        var frame = root.add(new Panel(Panel.Style.FRAME));
        frame.bounds(bodyX, bodyY, bodyW, bodyH);

        // The nav width is a quarter of the body clamped to 110..170. A 600-wide body gives 150, a
        // 300-wide body gives 110, and an 800-wide body gives 170.
        int navW = Math.max(110, Math.min(170, bodyW / 4));
        var navPanel = frame.add(new Panel(Panel.Style.SUB));
        navPanel.bounds(bodyX + 8, bodyY + 8, navW, bodyH - 16);
        // Each keystroke stores the query and rebuilds only the list. Nav rows read query through
        // their supplier, so their highlight follows without a nav rebuild.
        var search = navPanel.add(new TextField(query, s -> { query = s; rebuildList(); })
            .placeholder(Component.m_237113_("Search")).icon(Icon.SEARCH));
        search.bounds(navPanel.x + 6, navPanel.y + 6, navW - 12, 18);
        nav = navPanel.add(new ScrollList(1));
        // Starts 30 below the panel top, under the 18-high search field placed at offset 6, and
        // leaves 4 at the bottom.
        nav.bounds(navPanel.x + 4, navPanel.y + 30, navW - 8, navPanel.height - 34);

        contentX = navPanel.x + navW + 10;
        // Content runs from 10 right of the nav panel to 10 inside the body's right edge.
        contentW = bodyX + bodyW - 10 - contentX;
        tight = contentW < 400;
        list = frame.add(new ScrollList(2));
        // Starts 44 below the body top, leaving room for the heading and subtitle drawn in
        // renderBody.
        list.bounds(contentX, bodyY + 44, contentW, bodyH - 44 - (tight ? 50 : 36));

        // Buttons are laid out right to left from the content's right edge: Save, then Cancel 84
        // to its left, then Reset page 94 to the left of Cancel.
        int by = bodyY + bodyH - 30;
        save = frame.add(new Button(Component.m_237113_("Save"), Button.Style.PRIMARY, this::saveAll));
        save.bounds(contentX + contentW - 80, by, 80, 20);
        // Cancel goes through the overridden m_7379_, so it gets the same unsaved-changes prompt.
        var cancel = frame.add(new Button(Component.m_237113_("Cancel"), Button.Style.SECONDARY, this::m_7379_));
        cancel.bounds(save.x - 84, by, 80, 20);
        var reset = frame.add(new Button(Component.m_237113_("Reset page"), Button.Style.SECONDARY, this::resetPage));
        reset.bounds(cancel.x - 94, by, 90, 20);

        // nav and list are assigned above, so the two rebuilds must run last.
        rebuildNav();
        rebuildList();
    }

    /** Open straight to a section by its index among the non-empty sections. */
    public void showSection(int i) {
        // Clearing the search makes the section page show. A negative index becomes 0, and an
        // index past the end is clamped by rebuildList. Unlike a nav click, this does not replay
        // the reveal.
        query = "";
        sectionIndex = Math.max(0, i);
        rebuildList();
    }

    private void switchFile(int i) {
        // The section resets to 0 because indices from the old file do not carry over. The query
        // is kept, so an active search goes on filtering in the new file.
        fileIndex = i;
        sectionIndex = 0;
        rebuildNav();
        rebuildList();
        swapped();
    }

    /** Replays the heading and list reveal after a page change. */
    private void swapped() {
        headingReveal.start();
        list.reveal();
    }

    private void rebuildNav() {
        nav.clear();
        nav.scrollToTop();
        var secs = sections();
        for (int i = 0; i < secs.size(); i++) {
            // Copies the loop index into an effectively final local for the lambdas.
            int idx = i;
            nav.add(new NavRow(secs.get(i),
                () -> idx == sectionIndex && query.isEmpty(), () -> {
                sectionIndex = idx;
                query = "";
                rebuildList();
                swapped();
            }));
        }
    }

    private void rebuildList() {
        list.clear();
        list.scrollToTop();
        // An unavailable file gets no rows; renderBody draws its reason in their place.
        if (file().unavailable() != null) {
            return;
        }

        if (!query.isBlank()) {
            // Matching is a case-insensitive substring test on either the label text or the key,
            // using the root locale. For example, "Dist" matches the key "render.distance".
            var q = query.toLowerCase(Locale.ROOT);
            for (var s : sections()) {
                for (var e : s.entries) {
                    if (e.label.getString().toLowerCase(Locale.ROOT).contains(q)
                        || e.key.toLowerCase(Locale.ROOT).contains(q)) {
                        // Search rows carry their section's label, while page rows pass null.
                        list.add(new EntryRow(e, s.label, this::onEdit));
                    }
                }
            }
            return;
        }

        var secs = sections();
        if (secs.isEmpty()) {
            return;
        }
        // The clamp is written back. With 3 sections, showSection(7) ends on index 2.
        sectionIndex = Math.min(sectionIndex, secs.size() - 1);
        for (var e : secs.get(sectionIndex).entries) {
            list.add(new EntryRow(e, null, this::onEdit));
        }
    }

    /**
     * Passed to every row and called by resetPage. Clearing status lets the invalid warning or the
     * dirty count show again.
     */
    private void onEdit() {
        status = null;
    }

    /**
     * Walks every file, not just the current one, so counts, discards and saves cover edits made
     * on other tabs. An unavailable file's empty top section adds nothing.
     */
    private List<ConfigEntry> allEntries() {
        var out = new ArrayList<ConfigEntry>();
        for (var f : files) {
            for (var s : f.root().flatten()) {
                out.addAll(s.entries);
            }
        }
        return out;
    }

    /**
     * Runs every frame from renderBody, and each isDirty call invokes that entry's reader.
     */
    private int dirtyCount() {
        int n = 0;
        for (var e : allEntries()) {
            if (e.isDirty()) {
                n++;
            }
        }
        return n;
    }

    /**
     * Only dirty entries are checked, so a stored value that already fails validation does not
     * block saving.
     */
    private boolean anyInvalid() {
        for (var e : allEntries()) {
            if (e.isDirty() && !e.isValid(e.value())) {
                return true;
            }
        }
        return false;
    }

    /** Write every dirty value and hand each touched file to its own save; false when a save failed. */
    private boolean saveAll() {
        // Becomes true once any written entry needs a restart and stays true for the rest of the
        // loop.
        boolean restart = false;
        String failed = null;
        for (var f : files) {
            boolean wrote = false;
            for (var s : f.root().flatten()) {
                for (var e : s.entries) {
                    // apply skips clean and invalid entries. An invalid edit stays pending while
                    // valid ones in the same file are still written.
                    if (e.apply()) {
                        wrote = true;
                        restart |= e.needsRestart;
                    }
                }
            }
            if (wrote) {
                // A failing save is logged and the loop goes on to the next file.
                try {
                    f.save().run();
                } catch (RuntimeException ex) {
                    Mullion.LOGGER.error("Could not save config {}", f.fileName(), ex);
                    failed = f.fileName();
                }
            }
        }
        // Set whether or not anything was written; a failed save is named instead.
        status = Component.m_237113_(failed != null ? "Could not save " + failed
            : restart ? "Saved. Some changes need a restart" : "Saved");
        return failed == null;
    }

    private void resetPage() {
        // Resets only the rows now in the list. During a search that means the matching entries
        // across all sections, not one page.
        for (var w : list.children()) {
            if (w instanceof EntryRow row) {
                row.resetEntry();
            }
        }
        onEdit();
    }

    @Override
    protected void renderBody(GuiGraphics g, int mouseX, int mouseY, float pt) {
        // The empty case that build skipped; nav, list and save were never created.
        if (files.isEmpty()) {
            Draw.frame(g, bodyX, bodyY, bodyW, bodyH);
            Draw.textCentered(g, "THIS MOD HAS NO CONFIG FILES", f_96543_ / 2, bodyY + bodyH / 2 - 4, Theme.TEXT_DIM);
            return;
        }

        // Computed before the widgets draw so Save's active state is current for this frame.
        int dirty = dirtyCount();
        // Save needs at least one dirty entry and no dirty entry holding an invalid value.
        save.active = dirty > 0 && !anyInvalid();

        super.renderBody(g, mouseX, mouseY, pt);

        var f = file();
        String heading;
        String sub;
        if (!query.isBlank()) {
            heading = "SEARCH";
            // The count is the number of list rows, which during a search are exactly the matches.
            sub = list.children().size() + " RESULTS FOR \"" + Ui.upper(query) + "\"";
        } else {
            var secs = sections();
            // Applies the same clamp as rebuildList without writing it back.
            var s = secs.isEmpty() ? null : secs.get(Math.min(sectionIndex, secs.size() - 1));
            heading = s == null ? Ui.upper(f.name()) : Ui.upper(s.label);
            // The subtitle is the section's first comment line, or the file name when there is no
            // section or no comment.
            sub = s != null && !s.comment.isEmpty()
                ? Ui.upper(s.comment.get(0)) : Ui.upper(f.fileName());
        }

        // Only the heading fades; the nav and buttons are drawn as usual.
        float old = headingReveal.begin(g);
        // The heading is clipped to half the column width and the subtitle to the full width.
        Draw.textBold(g, Draw.clip(heading, contentW / 2), contentX, bodyY + 10, 2, Theme.ACCENT_TEXT);
        Draw.text(g, Draw.clip(sub, contentW), contentX, bodyY + 30, Theme.TEXT_DIM);
        headingReveal.end(g, old);
        headingReveal.scan(g, contentX, bodyY + 8, contentW, 30);

        if (f.unavailable() != null) {
            Draw.textCentered(g, Ui.upper(f.unavailable()), contentX + contentW / 2, bodyY + bodyH / 2 - 4, Theme.TEXT_DIM);
        } else if (list.children().isEmpty()) {
            Draw.textCentered(g, query.isBlank() ? "NOTHING TO EDIT HERE" : "NO MATCHES",
                contentX + contentW / 2, bodyY + bodyH / 2 - 4, Theme.TEXT_DIM);
        }

        // Sits 44 above the body bottom when tight, or 24 otherwise, to match the list's larger
        // bottom gap.
        int by = tight ? bodyY + bodyH - 44 : bodyY + bodyH - 24;
        // Priority goes to a fresh status message, then the invalid warning, then the unsaved
        // count. With none of these, no line is drawn.
        if (status != null) {
            Draw.text(g, Ui.upper(status), contentX, by, Theme.ACCENT_TEXT);
        } else if (anyInvalid()) {
            Draw.text(g, "FIX THE VALUES MARKED RED", contentX, by, Theme.DANGER_TEXT);
        } else if (dirty > 0) {
            Draw.text(g, dirty + (dirty == 1 ? " UNSAVED CHANGE" : " UNSAVED CHANGES"), contentX, by, Theme.TEXT);
        }
    }

    /** Stepping away with unsaved work asks about it rather than losing it. */
    @Override
    public void m_7379_() {
        // With a popup already showing, or nothing dirty, the screen closes without opening a
        // prompt.
        if (Ui.popup != null || dirtyCount() <= 0) {
            super.m_7379_();
            return;
        }
        var keep = new Button(Component.m_237113_("Keep editing"), Button.Style.SECONDARY, () -> Ui.openPopup(null));
        keep.width = 90;
        // Discard reverts every entry in every file before closing, so no entry is left holding an
        // edit.
        var discard = new Button(Component.m_237113_("Discard"), Button.Style.DANGER, () -> {
            for (var e : allEntries()) {
                e.revert();
            }
            Ui.openPopup(null);
            super.m_7379_();
        });
        // Writes and closes in one step; a failed save keeps the screen open to say so.
        var saveClose = new Button(Component.m_237113_("Save"), Button.Style.PRIMARY, () -> {
            boolean saved = saveAll();
            Ui.openPopup(null);
            if (saved) super.m_7379_();
        });
        // Checked once, when the prompt opens. While any dirty entry is invalid, only Keep editing
        // and Discard can act.
        saveClose.active = !anyInvalid();
        Ui.openPopup(new Modal(
            Component.m_237113_("Unsaved changes"),
            Component.m_237113_(dirtyCount() == 1
                ? "You have 1 unsaved change. Save it before leaving?"
                : "You have " + dirtyCount() + " unsaved changes. Save them before leaving?"),
            List.of(keep, discard, saveClose)));
    }

    /**
     * A section in the left column. The current one gets a filled background
     * and accent text.
     */
    private static final class NavRow extends Widget {
        private final ConfigSection section;
        private final BooleanSupplier selected;
        private final Runnable onPress;

        NavRow(ConfigSection section, BooleanSupplier selected, Runnable onPress) {
            super(0, 16);
            this.section = section;
            this.selected = selected;
            this.onPress = onPress;
        }

        @Override
        protected void renderWidget(GuiGraphics g, boolean hovered, float pt) {
            // Selection is read from the supplier on each frame, so a nav click needs no nav
            // rebuild to move the highlight.
            boolean sel = selected.getAsBoolean();
            float h = hover.get();
            if (sel) {
                Draw.rect(g, x, y, width, height, 0xFF26272B);
            } else if (h > 0.01F) {
                Draw.rect(g, x, y, width, height, hoverFill(h));
            }
            // Nested sections are indented by their depth.
            int indent = Math.max(0, section.depth() - 1) * 8;
            var label = Ui.upper(section.label);
            // The indent is (depth - 1) * 8, floored at 0. Depths 0 and 1 get none and depth 3
            // gets 16. The clip width shrinks by the same amount. Text goes to full brightness
            // once hover passes 0.5.
            Draw.text(g, Draw.clip(label, width - 12 - indent), x + 7 + indent, y + 4,
                sel ? Theme.ACCENT_TEXT : (h > 0.5F ? Theme.TEXT : Theme.TEXT_DIM));
        }

        private static int hoverFill(float h) {
            // Hover scales the alpha of a white fill from 0 to 34. At h = 0.5 the alpha is 17,
            // giving 0x11FFFFFF.
            return ((int) (34 * h) << 24) | 0xFFFFFF;
        }

        @Override
        public boolean mouseClicked(double mx, double my, int button) {
            // Only button 0 inside the row's bounds is handled; any other click returns false.
            if (button != 0 || !contains(mx, my)) {
                return false;
            }
            Ui.click();
            onPress.run();
            return true;
        }
    }
}
