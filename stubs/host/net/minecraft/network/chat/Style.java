/*
 * Stand-in for the game's Style (the game is not served): a text colour and font, both optional.
 */
package net.minecraft.network.chat;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record Style(@Nullable TextColor color, @Nullable ResourceLocation font) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131150_(@Nullable ResourceLocation font) {
        return new Style(color, font);
    }

    public Style m_131148_(@Nullable TextColor color) {
        return new Style(color, font);
    }

    @Nullable
    public TextColor m_131135_() {
        return color;
    }

    /** This style with the other's set parts laid over it. */
    Style merge(Style over) {
        return new Style(over.color != null ? over.color : color, over.font != null ? over.font : font);
    }
}
