/*
 * Supplies the shared frame that Mullion screens build on. On each layout pass it reapplies the
 * theme, resets the shared Ui state, works out the header and body rectangles from f_96543_ and
 * f_96544_, adds a close button to headerRight and then calls the subclass's build(). Each frame
 * draws the backdrop, then the header and body under a fade and slide driven by a Smooth, then the
 * current Ui.popup, and last a card or tooltip. Mouse input goes to the open popup first, then
 * headerRight, then root, and keys go to the focused widget.
 */
package com.brarira.mullion.client.ui;

import com.brarira.mullion.client.ui.widget.Button;
import com.brarira.mullion.client.ui.widget.Container;
import com.brarira.mullion.client.ui.widget.Widget;
import com.brarira.mullion.platform.Platform;

import javax.annotation.Nullable;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

/**
 * The base screen frame: a header bar (title, subtitle and a close button)
 * above a body area that subclasses build into.
 * <p>
 * Coordinates are in SCREEN space. The margins scale with the screen width.
 * Subclasses build into {@link #root}.
 */
public abstract class MullionScreen extends Screen {

    /** Height of the header bar. */
    public static final int HEADER_H = 28;

    /**
     * Subclass widgets live here. It is cleared before every build(), so build() has to add the
     * full set each time.
     */
    protected final Container root = new Container();
    /**
     * Holds the close button and any extra header controls. It gets clicks and releases before
     * root, but never drags, scrolls or ticks.
     */
    protected final Container headerRight = new Container();

    @Nullable
    protected final Screen parent;
    protected final Component subtitle;

    // Header and content area, in SCREEN coordinates.
    protected int headerX, headerY, headerW;
    /**
     * These are set during the layout pass before build() runs, and stay 0 until then.
     */
    protected int bodyX, bodyY, bodyW, bodyH;

    /** Open animation: fades in and slides up from 0 to 1 when (re)opened. */
    private final Smooth open = new Smooth(0f, 12f);

    protected MullionScreen(Component title, Component subtitle, @Nullable Screen parent) {
        super(title);
        this.subtitle = subtitle;
        this.parent = parent;
        applyTheme();
    }

    /** Resets to the light palette, then lets the platform adjust it. */
    protected void applyTheme() {
        // Order matters here. light() overwrites every colour field, so the platform hook has to
        // run after it for its changes to last. Anything set earlier, such as dark() or
        // setAccent(), is lost at the next layout unless the platform applies it again.
        Theme.light();
        Platform.get().applyTheme();
    }

    @Override
    protected void m_7856_() {
        applyTheme();
        // The Ui state is reset and both containers are emptied before rebuilding, so repeated
        // layout passes don't stack duplicate widgets.
        Ui.reset();
        root.clear();
        headerRight.clear();

        // margin grows with the screen width, clamped to 6..24
        int margin = Math.max(6, Math.min(24, f_96543_ / 28));
        // For example, f_96543_ = 420 gives margin 15, headerX 15, headerY 7, headerW 390 and
        // bodyY 7 + 28 + 5 = 40. A value of 100 clamps the margin up to 6, and 800 clamps it down
        // to 24.
        headerX = margin;
        // The same gap is used again at the bottom of bodyH, so the header top and the body bottom
        // sit the same distance from the screen edges.
        headerY = Math.max(4, margin / 2);
        headerW = f_96543_ - 2 * margin;
        bodyX = margin;
        bodyY = headerY + HEADER_H + 5;
        bodyW = headerW;
        bodyH = f_96544_ - bodyY - Math.max(4, margin / 2);

        // the single dark close square (18x18)
        Button close = Button.icon(Icon.CLOSE, Button.Style.DARK, this::m_7379_);
        // The 18 px square sits 5 px below the top of the 28 px bar, which centres it, and ends 6
        // px before the bar's right edge.
        close.bounds(headerX + headerW - 24, headerY + 5, 18, 18);
        headerRight.add(close);

        // build() runs last so subclasses see the final geometry and a headerRight that already
        // holds the close button.
        build();
    }

    /** Subclasses lay out widgets in {@link #root} using the body rect. */
    protected abstract void build();

    /** Right edge free for extra header controls (left of the close button). */
    protected int headerRightEdge() {
        // The 30 is the close button's 24 px offset plus a 6 px gap, so controls ending here stay
        // clear of the button.
        return headerX + headerW - 30;
    }

    @Override
    public void m_88315_(GuiGraphics g, int mouseX, int mouseY, float pt) {
        Ui.beginFrame(mouseX, mouseY);
        renderBackdrop(g);

        // the whole screen fades in and slides up slightly on open
        float o = open.target(1f).get();
        // o is 0 on the first frame, because the first Smooth read only anchors its clock, and
        // then rises toward 1 at speed 12. At 60 fps the next frame gives about 0.18, so the
        // content starts 6 px low and lifts as it fades in.
        float old = Draw.pushAlpha(o);
        g.m_280168_().m_85836_();
        g.m_280168_().m_252880_(0, (1f - o) * 6f, 0);
        // suppress hover feedback behind a modal popup or under the cursor
        // while it is over a popup, so widgets behind don't highlight
        Widget popup = Ui.popup;
        Ui.blockHover = popup != null && (popup.isModal() || popup.contains(mouseX, mouseY));
        renderHeader(g, pt);
        renderBody(g, mouseX, mouseY, pt);
        // The flag is cleared before the popup renders, so the popup's own widgets still show
        // hover and the flag never carries past this frame.
        Ui.blockHover = false;
        // The open popup is the topmost layer: it paints over the close button,
        // header and body. A modal dims the whole screen; a floating one doesn't.
        // It is skipped if rendering the header or body replaced it.
        if (popup != null && popup == Ui.popup) {
            // lift the popup above everything else (incl. the close X)
            g.m_280168_().m_85836_();
            // The TipCard cards translate by 400, so they still land above this 300 popup layer.
            g.m_280168_().m_252880_(0, 0, 300);
            if (popup.isModal())
                Draw.rect(g, 0, 0, f_96543_, f_96544_, 0x90000000);
            popup.render(g, pt);
            g.m_280168_().m_85849_();
        }
        // This closes the outer fade pose, so the card or tooltip below is drawn without the slide
        // offset but still under the opening alpha pushed above.
        g.m_280168_().m_85849_();

        // Tooltips AFTER everything (incl. the popup layer) so they float
        // topmost. Only show them when no modal popup blocks the cursor; the
        // rich card wins over the simple tip.
        boolean tipOk = Ui.popup == null || !Ui.popup.isModal() || Ui.popup.contains(mouseX, mouseY);
        // tipOk is read from Ui.popup as it stands after rendering, which may differ from the
        // popup captured at the top of the frame.
        if (tipOk && Ui.card != null)
            Ui.card.draw(g, mouseX, mouseY, f_96543_, f_96544_);
        else if (tipOk && Ui.tooltip != null)
            Draw.tooltip(g, Ui.tooltip, mouseX, mouseY, f_96543_, f_96544_);
        Draw.restoreAlpha(old);
    }

    /**
     * Cover the screen: a translucent dark wash over a loaded world, or an
     * opaque dark gradient when no world is loaded.
     */
    protected void renderBackdrop(GuiGraphics g) {
        if (f_96541_ != null && f_96541_.f_91073_ != null)
            g.m_280024_(0, 0, f_96543_, f_96544_, 0x50000000, 0x90000000);
        else
            g.m_280024_(0, 0, f_96543_, f_96544_, 0xFF1B1C20, 0xFF0D0E10);
    }

    /** Header bar: light bar with title, subtitle and header controls. HUDs override. */
    protected void renderHeader(GuiGraphics g, float pt) {
        Draw.lightBar(g, headerX, headerY, headerW, HEADER_H);
        String t = Ui.upper(f_96539_);
        // the title is drawn at scale 2, so its width is measured at 2 as well
        // to place the subtitle after it
        if (Theme.BOLD_TITLE)
            Draw.textBold(g, t, headerX + 10, headerY + 7, 2f, Theme.LIGHT_TEXT);
        else
            Draw.textScaled(g, t, headerX + 10, headerY + 7, 2f, Theme.LIGHT_TEXT);
        // For example, a title 40 px wide at scale 1 spans 80 px at scale 2, so tw = 82 and the
        // subtitle starts at headerX + 102.
        int tw = Draw.width(t) * 2 + 2;
        Draw.text(g, Ui.upper(subtitle), headerX + 10 + tw + 10, headerY + 11, Theme.LIGHT_TEXT_DIM);

        // Header controls are drawn after the bar and the text, so the close button sits on top of
        // them.
        headerRight.render(g, pt);
    }

    /** Body: renders the subclass content. HUDs override. */
    protected void renderBody(GuiGraphics g, int mouseX, int mouseY, float pt) {
        root.render(g, pt);
    }

    /** The vanilla background is replaced by {@link #renderBackdrop}. */
    public void m_280273_(GuiGraphics g) {}

    @Override
    public void m_86600_() {
        // Only root is ticked here; headerRight and the popup are not.
        root.tick();
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // the open popup gets the press first; a press it doesn't consume
        // dismisses it and then continues to the widgets beneath
        Widget popup = Ui.popup;
        if (popup != null) {
            if (popup.mouseClicked(mx, my, button))
                return true;
            Ui.openPopup(null);
        }
        // a press outside the focused widget drops its focus before anything
        // else handles it
        Widget focused = Ui.focused;
        if (focused != null && !focused.contains(mx, my))
            Ui.focus(null);

        // headerRight is tried before root, so header controls win over any body widget under the
        // same point.
        if (headerRight.mouseClicked(mx, my, button))
            return true;
        return root.mouseClicked(mx, my, button);
    }

    @Override
    public boolean m_6348_(double mx, double my, int button) {
        Widget popup = Ui.popup;
        // Unlike a press, a release the popup doesn't consume leaves it open.
        if (popup != null && popup.mouseReleased(mx, my, button))
            return true;
        if (headerRight.mouseReleased(mx, my, button))
            return true;
        return root.mouseReleased(mx, my, button);
    }

    @Override
    public boolean m_7979_(double mx, double my, int button, double dx, double dy) {
        Widget popup = Ui.popup;
        if (popup != null && popup.mouseDragged(mx, my, button, dx, dy))
            return true;
        return root.mouseDragged(mx, my, button, dx, dy);
    }

    @Override
    public boolean m_6050_(double mx, double my, double scrollY) {
        Widget popup = Ui.popup;
        if (popup != null && popup.mouseScrolled(mx, my, scrollY))
            return true;
        if (popup != null) // scrolling away from a popup dismisses it
            Ui.openPopup(null);
        return root.mouseScrolled(mx, my, scrollY);
    }

    @Override
    public boolean m_7933_(int key, int scan, int mods) {
        // Esc dismisses the popup first, then a focused widget, before
        // anything else
        if (key == GLFW.GLFW_KEY_ESCAPE) {
            if (Ui.popup != null) {
                Ui.openPopup(null);
                return true;
            }
            if (Ui.focused != null) {
                Ui.focus(null);
                return true;
            }
        }
        // This point is reached for every key except Esc, and for Esc when nothing was open or
        // focused. The focused widget gets the key before the base handler.
        Widget focused = Ui.focused;
        if (focused != null && focused.keyPressed(key, scan, mods))
            return true;
        return super.m_7933_(key, scan, mods);
    }

    @Override
    public boolean m_5534_(char c, int mods) {
        Widget focused = Ui.focused;
        // With no focused widget this returns false without calling the base handler.
        return focused != null && focused.charTyped(c, mods);
    }

    @Override
    public void m_7379_() {
        // The shared Ui state is reset before parent, which may be null, is passed on. This is
        // also the close button's action.
        Ui.reset();
        if (f_96541_ != null)
            f_96541_.m_91152_(parent);
    }

}
