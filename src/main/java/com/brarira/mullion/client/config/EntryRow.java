/*
 * Builds one editable row for a ConfigEntry and picks its control from the entry's kind: a toggle
 * for booleans, a text field for numbers (with a slider as well when the range is small), a
 * dropdown for enums, and a text field for strings and comma-separated lists. Each user edit goes
 * through edit, which stores the value in the entry and then runs the onEdit callback. refresh
 * copies the entry's current value back into whichever controls exist. Control positions are not
 * fixed when the row is built: renderBackground works them out from the row's bounds every frame,
 * and also sets the reset button's enabled state and the label tooltip.
 */
package com.brarira.mullion.client.config;

import com.brarira.mullion.client.ui.Draw;
import com.brarira.mullion.client.ui.Icon;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.client.ui.Ui;
import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Container;
import com.brarira.mullion.client.ui.widget.Dropdown;
import com.brarira.mullion.client.ui.widget.Slider;
import com.brarira.mullion.client.ui.widget.TextField;
import com.brarira.mullion.client.ui.widget.Toggle;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** One setting per row: label on the left, the matching control and a reset button on the right. */
public class EntryRow extends Container {
    public static final int HEIGHT = 24;

    private final ConfigEntry entry;
    @Nullable private final Component section;
    /**
     * Runs after every change made from this row, the reset button included; resetEntry does not
     * run it.
     */
    private final Runnable onEdit;
    private final Button reset;
    /**
     * Only the controls that fit the entry's kind are non-null, and a numeric entry can have both
     * a slider and a field.
     */
    @Nullable private Toggle toggle;
    @Nullable private Slider slider;
    @Nullable private TextField field;
    @Nullable private Dropdown<Object> dropdown;
    /**
     * True only while the slider callback runs, so the field callback cannot push the same value
     * back into the slider.
     */
    private boolean sliding;

    public EntryRow(ConfigEntry entry, @Nullable Component section, Runnable onEdit) {
        this.entry = entry;
        this.section = section;
        this.onEdit = onEdit;
        this.height = HEIGHT;

        // Resets the entry, then re-syncs the controls, then notifies, in that order, so listeners
        // see the restored value already on screen.
        reset = add(Button.icon(Icon.RESET, Button.Style.DARK, () -> {
            entry.resetToDefault();
            refresh();
            onEdit.run();
        }));
        // The default shown in the tooltip is read once, when the row is constructed.
        reset.tooltip(Component.m_237113_("Reset to default"),
                Component.m_237113_("Default: " + show(entry.defaultValue())));

        build();
    }

    private void build() {
        switch (entry.kind) {
            // Only Boolean.TRUE turns the toggle on; null or any other value shows it as off.
            case BOOLEAN -> toggle = add(new Toggle(Boolean.TRUE.equals(entry.value()), this::edit));
            case INTEGER, LONG, DOUBLE -> {
                if (sliderRange()) {
                    // DOUBLE gets step 0 and the integral kinds get step 1; toNumber rounds slider
                    // output again before it is stored.
                    double step = entry.kind == ConfigEntry.Kind.DOUBLE ? 0.0 : 1.0;
                    slider = add(new Slider(entry.min.doubleValue(), entry.max.doubleValue(),
                            step, ((Number) entry.value()).doubleValue(), v -> {
                        sliding = true;
                        Object n = toNumber(v);
                        edit(n);
                        // Copies the dragged value into the text field; if that fires the field's
                        // callback, the sliding flag keeps it from writing back into the slider.
                        if (field != null) field.set(show(n));
                        sliding = false;
                    }));
                }
                field = add(new TextField(show(entry.value()), s -> {
                    Object n = parseNumber(s);
                    // Input that cannot be parsed or breaks the entry's rule is dropped, so the
                    // entry keeps its last valid value; the valid predicate below marks the same
                    // input in the field.
                    if (n == null || !entry.isValid(n)) return;
                    edit(n);
                    if (slider != null && !sliding) slider.set(((Number) n).doubleValue());
                }).valid(s -> {
                    Object n = parseNumber(s);
                    return n != null && entry.isValid(n);
                }));
            }
            case ENUM -> {
                // With no declared choices the dropdown offers only the current value; either list
                // is copied into a new ArrayList.
                List<Object> choices = new ArrayList<>(entry.choices == null ? List.of(entry.value()) : entry.choices);
                dropdown = add(new Dropdown<>(choices, entry.value(),
                        v -> Component.m_237113_(enumName(v)), this::edit).dark());
            }
            case STRING -> field = add(new TextField(String.valueOf(entry.value()), s -> {
                if (entry.isValid(s)) edit(s);
            }).valid(entry::isValid));
            case LIST -> field = add(new TextField(joinList(entry.value()), s -> {
                Object list = parseList(s);
                if (entry.isValid(list)) edit(list);
            }).valid(s -> entry.isValid(parseList(s))));
            // Kinds with no case here get no control; for OTHER, renderBackground draws the value
            // as plain text.
            default -> { }
        }
    }

    private boolean sliderRange() {
        if (entry.min == null || entry.max == null) return false;
        double span = entry.max.doubleValue() - entry.min.doubleValue();
        // A slider appears only for a positive span of at most 100000 for DOUBLE or 1000 for
        // integral kinds; an INTEGER from 0 to 1000 gets one, while 0 to 5000 keeps just the text
        // field.
        if (entry.kind == ConfigEntry.Kind.DOUBLE) return span > 0 && span <= 100000;
        return span > 0 && span <= 1000;
    }

    private void edit(Object v) {
        entry.set(v);
        onEdit.run();
    }

    /** Resets its setting in place. */
    public void resetEntry() {
        entry.resetToDefault();
        // The caller handles notification, since onEdit is not run here.
        refresh();
    }

    /** Re-syncs its controls from the entry. */
    public void refresh() {
        Object v = entry.value();
        if (toggle != null) toggle.set(Boolean.TRUE.equals(v));
        if (slider != null && v instanceof Number n) slider.set(n.doubleValue());
        // LIST entries are shown comma-joined so the text can be parsed back by parseList.
        if (field != null) field.set(entry.kind == ConfigEntry.Kind.LIST ? joinList(v) : show(v));
        if (dropdown != null) dropdown.set(v);
    }

    @Override
    protected void renderBackground(GuiGraphics g, boolean hovered) {
        boolean over = Ui.hovered(x, y, width, height);
        Draw.rect(g, x, y, width, height, over ? Theme.ROW_HOVER : Theme.ROW_BG);

        // The reset button takes the 18 pixels to the left of a 4 px right margin, and the
        // controls end 4 px further left, at right - 22.
        int right = x + width - 4;
        reset.bounds(right - 18, y + 3, 18, 18);
        reset.active = !entry.isDefault();

        // Control width is 45% of the row, clamped to 90 to 170 pixels: a 300 px row gives 135,
        // and a 150 px row gives 90.
        int cw = Math.min(170, Math.max(90, width * 45 / 100));
        int cx = right - 22 - cw; // left edge of the control column
        int cy = y + (height - 18) / 2;

        if (toggle != null) {
            toggle.at(right - 22 - toggle.width, y + 5);
            String s = toggle.value() ? "ON" : "OFF";
            Draw.textRight(g, s, toggle.x - 6, y + 8,
                    toggle.value() ? Theme.ACCENT_TEXT : Theme.TEXT_DIM);
        }
        if (slider != null && field != null) {
            // The number box takes a third of the column, up to 56 px, and the slider gets the
            // rest minus a 6 px gap; with cw at 135 that is a 45 px field and an 84 px slider.
            int fw = Math.min(56, cw / 3);
            slider.bounds(cx, y + 5, cw - fw - 6, 14);
            field.bounds(cx + cw - fw, cy, fw, 18);
        } else if (field != null) {
            field.bounds(cx, cy, cw, 18);
        }
        if (dropdown != null) dropdown.bounds(cx, cy, cw, 18);

        // The label gets whatever width is left of the control column, less padding, and is
        // clipped to fit.
        int labelW = cx - x - 14;
        String label = Ui.upper(entry.label);
        Draw.text(g, Draw.clip(label, labelW), x + 8, y + 8,
                entry.isDirty() ? Theme.ACCENT_TEXT : Theme.TEXT);

        if (entry.kind == ConfigEntry.Kind.OTHER) {
            Draw.textRight(g, Draw.clip(show(entry.value()), cw), right - 22, y + 8, Theme.TEXT_DIM);
        }

        // Row info tooltip over the label area.
        if (Ui.hovered(x, y, cx - x - 4, height)) {
            List<Component> tip = new ArrayList<>();
            tip.add(entry.label);
            tip.addAll(entry.comment);
            // Enums leave out the range line even when min and max are set.
            if (entry.min != null && entry.max != null && entry.kind != ConfigEntry.Kind.ENUM)
                tip.add(Ui.colored("Range " + show(entry.min) + " to " + show(entry.max), Theme.TEXT_FAINT));
            if (section != null) tip.add(Ui.colored("In " + section.getString(), Theme.TEXT_FAINT));
            if (entry.needsRestart) tip.add(Ui.colored("Needs a restart", Theme.DANGER_TEXT));
            Ui.showTooltip(tip);
        }
    }

    @Override public boolean isHovered() { return false; } // tooltips are ours, above

    private Object toNumber(double v) {
        return switch (entry.kind) {
            // Snaps slider values to the kind: the nearest int or long, or for DOUBLE three
            // decimals, so 2.71828 becomes 2.718.
            case INTEGER -> (int) Math.round(v);
            case LONG -> Math.round(v);
            default -> Math.round(v * 1000f) / 1000.0;
        };
    }

    @Nullable
    private Object parseNumber(String s) {
        try {
            // Input is trimmed first; a failed parse returns null, and both callers treat null as
            // invalid.
            return switch (entry.kind) {
                case INTEGER -> Integer.parseInt(s.trim());
                case LONG -> Long.parseLong(s.trim());
                default -> Double.parseDouble(s.trim());
            };
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Parses a comma-separated list, coercing each item to the entry's element type. */
    private Object parseList(String s) {
        List<Object> out = new ArrayList<>();
        // The first element of the default list sets the element type; with an empty or non-list
        // default, every item stays a String.
        Object sample = entry.defaultValue() instanceof List<?> l && !l.isEmpty() ? l.get(0) : null;
        for (String part : s.split(",")) {
            String t = part.trim();
            if (t.isEmpty()) continue;
            try {
                // Blank items are skipped and items that fail to parse are kept as raw strings, so
                // with an Integer sample "1, 2,, x" becomes [1, 2, "x"] and isValid decides
                // whether to accept it.
                if (sample instanceof Integer) out.add(Integer.parseInt(t));
                else if (sample instanceof Long) out.add(Long.parseLong(t));
                else if (sample instanceof Double) out.add(Double.parseDouble(t));
                else if (sample instanceof Boolean) out.add(Boolean.parseBoolean(t));
                else out.add(t);
            } catch (NumberFormatException e) {
                out.add(t);
            }
        }
        return out;
    }

    private static String joinList(Object v) {
        if (v instanceof List<?> l) {
            StringBuilder b = new StringBuilder();
            for (Object o : l) {
                if (b.length() > 0) b.append(", ");
                b.append(o);
            }
            return b.toString();
        }
        return String.valueOf(v);
    }

    static String show(Object v) {
        if (v instanceof Double d) {
            // Whole doubles below 1e15 print as an integer plus ".0", so 3.0 shows as "3.0"; other
            // doubles are rounded to three decimals, so 0.12345 shows as 0.123.
            if (d == Math.rint(d) && Math.abs(d) < 1e15) return (long) (double) d + ".0";
            return String.valueOf(Math.round(d * 1000f) / 1000.0);
        }
        if (v instanceof Enum<?> e) return enumName(e);
        if (v instanceof List) return joinList(v);
        return String.valueOf(v);
    }

    static String enumName(Object v) {
        String s = v instanceof Enum<?> e ? e.name() : String.valueOf(v);
        // Underscores become spaces and letters are upper-cased, so FAST_MODE shows as "FAST
        // MODE"; values that are not enums use their string form.
        return s.replace('_', ' ').toUpperCase(Locale.ROOT);
    }
}
