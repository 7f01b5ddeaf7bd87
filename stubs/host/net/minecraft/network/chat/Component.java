/*
 * Stand-in for the game's Component (the game is not served): one styled piece of literal text.
 * The with-style calls change the component and return it, as the game's mutable ones do.
 */
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;

public class Component {
    private final String text;
    private Style style = Style.f_131099_;

    private Component(String text) {
        this.text = text;
    }

    public static Component m_237113_(String text) {
        return new Component(text);
    }

    public static Component m_237119_() {
        return new Component("");
    }

    public String getString() {
        return text;
    }

    public Style m_7383_() {
        return style;
    }

    public Component m_130938_(UnaryOperator<Style> op) {
        style = op.apply(style);
        return this;
    }

    public Component m_130948_(Style s) {
        style = style.merge(s);
        return this;
    }
}
