/*
 * Turns a config key, translation key and comment into the label and tooltip lines the editor
 * shows: a translation when the language has one, else the key made readable and the comment
 * split into lines.
 */
package com.brarira.mullion.client.config;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.network.chat.Component;

/** Labels and comments for config entries and sections. */
public final class ConfigText {

    private ConfigText() {
    }

    /** The translated label, or the prettified key when there is no translation. */
    public static Component label(@Nullable String translationKey, String key) {
        if (translationKey != null && I18n.m_118936_(translationKey))
            return Component.m_237113_(I18n.m_118938_(translationKey));
        return Component.m_237113_(prettify(key));
    }

    /** Tooltip lines: the translated "{key}.tooltip", else the comment's lines; empty if neither. */
    public static List<Component> comment(@Nullable String translationKey, @Nullable String comment) {
        String text = comment;
        if (translationKey != null && I18n.m_118936_(translationKey + ".tooltip"))
            text = I18n.m_118938_(translationKey + ".tooltip");
        List<Component> lines = new ArrayList<>();
        if (text == null || text.isBlank()) return lines;
        for (String line : text.split("\n"))
            lines.add(Component.m_237113_(line.trim()));
        return lines;
    }

    /** "claimMissingScreens" or "text_shades" to "Claim missing screens" / "Text shades". */
    public static String prettify(String key) {
        String spaced = key.replace('_', ' ').replace('-', ' ')
                .replaceAll("([a-z0-9])([A-Z])", "$1 $2").trim().toLowerCase();
        return spaced.isEmpty() ? key : Character.toUpperCase(spaced.charAt(0)) + spaced.substring(1);
    }
}
