/*
 * Forms a tree of option pages, where each section holds its own entries and child sections.
 * flatten walks the tree depth first, parent before children, which is the order the screen's
 * navigation lists.
 */
package com.brarira.mullion.client.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * A page of options. Sections nest through their children and are named by
 * dotted paths; each one becomes its own page.
 */
public final class ConfigSection {
    /** The dotted path, blank for the top level. */
    public final String path;
    public final Component label;
    public final List<Component> comment;

    public final List<ConfigEntry> entries = new ArrayList<>();
    public final List<ConfigSection> children = new ArrayList<>();

    public ConfigSection(String path, Component label, List<Component> comment) {
        this.path = path;
        this.label = label;
        this.comment = comment;
    }

    public int depth() {
        // Counts the dotted segments. A blank path is 0, "render" is 1 and "render.sky" is 2.
        return path.isEmpty() ? 0 : path.split("\\.").length;
    }

    /** Every page this section becomes, itself first, in order. */
    public List<ConfigSection> flatten() {
        var out = new ArrayList<ConfigSection>();
        collect(out);
        return out;
    }

    /**
     * Pre-order walk: a section is added before its children, and children keep their list order.
     */
    private void collect(List<ConfigSection> out) {
        out.add(this);
        for (var c : children) {
            c.collect(out);
        }
    }
}
