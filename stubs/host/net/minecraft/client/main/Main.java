/*
 * Stand-in for the game's launcher (the game is not served): loads the mods, opens a world if asked,
 * opens a screen and shows it in a Swing window at GUI scale 2. Mouse and keys go to the screen in
 * GUI coordinates with AWT key codes mapped to GLFW's, and the screen ticks 20 times a second.
 * Closing the last screen ends the program.
 *
 * Arguments: --gameDir DIR, --world none|singleplayer|remote, and either --mod ID (that mod's
 * config screen, the default being mullion) or --screen CLASS (a screen built with its parent).
 */
package net.minecraft.client.main;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;

import org.lwjgl.glfw.GLFW;

public class Main {
    private static final int SCALE = 2;
    private static final Map<Integer, Integer> KEYS = Map.ofEntries(Map.entry(KeyEvent.VK_ESCAPE, GLFW.GLFW_KEY_ESCAPE),
            Map.entry(KeyEvent.VK_ENTER, GLFW.GLFW_KEY_ENTER), Map.entry(KeyEvent.VK_TAB, GLFW.GLFW_KEY_TAB),
            Map.entry(KeyEvent.VK_BACK_SPACE, GLFW.GLFW_KEY_BACKSPACE), Map.entry(KeyEvent.VK_DELETE, GLFW.GLFW_KEY_DELETE),
            Map.entry(KeyEvent.VK_RIGHT, GLFW.GLFW_KEY_RIGHT), Map.entry(KeyEvent.VK_LEFT, GLFW.GLFW_KEY_LEFT),
            Map.entry(KeyEvent.VK_DOWN, GLFW.GLFW_KEY_DOWN), Map.entry(KeyEvent.VK_UP, GLFW.GLFW_KEY_UP),
            Map.entry(KeyEvent.VK_HOME, GLFW.GLFW_KEY_HOME), Map.entry(KeyEvent.VK_END, GLFW.GLFW_KEY_END));

    public static void main(String[] args) throws Exception {
        Map<String, String> opts = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) opts.put(args[i], args[i + 1]);
        Minecraft mc = Minecraft.m_91087_();
        mc.setWorld(opts.getOrDefault("--world", "none"));
        ModLoader.load(Path.of(opts.getOrDefault("--gameDir", "run")));
        Screen screen;
        if (opts.containsKey("--screen")) {
            screen = (Screen) Class.forName(opts.get("--screen")).getConstructor(Screen.class).newInstance((Screen) null);
        } else {
            String id = opts.getOrDefault("--mod", "mullion");
            screen = ModList.get().getModContainerById(id)
                    .flatMap(c -> c.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class))
                    .orElseThrow(() -> new IllegalArgumentException("No config screen for mod " + id))
                    .screenFunction().apply(mc, null);
        }
        // The screen is painted through the Java2D GuiGraphics into a Swing frame on the event
        // thread, whereas the game draws with OpenGL in its own window.
        SwingUtilities.invokeAndWait(() -> {
            mc.m_91152_(screen);
            show(mc);
        });
    }

    private static void show(Minecraft mc) {
        int w = mc.m_91268_().m_85445_(), h = mc.m_91268_().m_85446_();
        BufferedImage image = new BufferedImage(w * SCALE, h * SCALE, BufferedImage.TYPE_INT_ARGB);
        int[] mouse = new int[3];
        JFrame frame = new JFrame("Mullion");
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                if (mc.f_91080_ == null) return;
                GuiGraphics gg = new GuiGraphics(image, SCALE);
                gg.m_280509_(0, 0, w, h, 0xFF000000);
                mc.f_91080_.m_88315_(gg, mouse[0], mouse[1], 0f);
                g.drawImage(image, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(w * SCALE, h * SCALE));
        panel.setFocusTraversalKeysEnabled(false);
        MouseAdapter mouseInput = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                move(e);
                mouse[2] = button(e);
                mc.f_91080_.m_6375_(mouse[0], mouse[1], mouse[2]);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                move(e);
                mc.f_91080_.m_6348_(mouse[0], mouse[1], button(e));
            }

            @Override
            public void mouseDragged(MouseEvent e) {
                int ox = mouse[0], oy = mouse[1];
                move(e);
                mc.f_91080_.m_7979_(mouse[0], mouse[1], mouse[2], mouse[0] - ox, mouse[1] - oy);
            }

            @Override
            public void mouseMoved(MouseEvent e) {
                move(e);
            }

            @Override
            public void mouseWheelMoved(MouseWheelEvent e) {
                mc.f_91080_.m_6050_(mouse[0], mouse[1], -e.getPreciseWheelRotation());
            }

            private void move(MouseEvent e) {
                mouse[0] = e.getX() / SCALE;
                mouse[1] = e.getY() / SCALE;
            }

            private int button(MouseEvent e) {
                return e.getButton() == MouseEvent.BUTTON3 ? 1 : e.getButton() == MouseEvent.BUTTON2 ? 2 : 0;
            }
        };
        panel.addMouseListener(mouseInput);
        panel.addMouseMotionListener(mouseInput);
        panel.addMouseWheelListener(mouseInput);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int m = e.getModifiersEx();
                mc.f_91068_.modifiers = ((m & InputEvent.SHIFT_DOWN_MASK) != 0 ? GLFW.GLFW_MOD_SHIFT : 0)
                        | ((m & InputEvent.CTRL_DOWN_MASK) != 0 ? GLFW.GLFW_MOD_CONTROL : 0)
                        | ((m & InputEvent.ALT_DOWN_MASK) != 0 ? GLFW.GLFW_MOD_ALT : 0);
                // Keys missing from the table pass their AWT code through unchanged, which only
                // matches GLFW for letters and digits, and the AWT code also stands in for the
                // scan code.
                int key = KEYS.getOrDefault(e.getKeyCode(), e.getKeyCode());
                mc.f_91080_.m_7933_(key, e.getKeyCode(), mc.f_91068_.modifiers);
            }

            @Override
            public void keyReleased(KeyEvent e) {
                // Releasing any key clears every modifier, even if Control is still held, whereas
                // the game reads the modifiers GLFW reports with each event.
                mc.f_91068_.modifiers = 0;
            }

            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                if (c >= 32 && c != 127 && mc.f_91080_ != null) mc.f_91080_.m_5534_(c, mc.f_91068_.modifiers);
            }
        });
        frame.add(panel);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.pack();
        frame.setVisible(true);
        panel.requestFocusInWindow();
        // With no screen left, this exits the program, whereas the game opens its title screen
        // when no world is loaded.
        new Timer(50, e -> {
            if (mc.f_91080_ == null) {
                frame.dispose();
                System.exit(0);
            }
            mc.f_91080_.m_86600_();
            panel.repaint();
        }).start();
    }
}
