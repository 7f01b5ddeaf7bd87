/*
 * Stand-in for the game's I18n (the game is not served): English strings from each namespace's
 * assets/<namespace>/lang/en_us.json on the class path, read once.
 */
package net.minecraft.client.resources.language;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class I18n {
    private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Map<String, Map<String, String>> LANG = new HashMap<>();

    private static Map<String, String> lang(String key) {
        // Looks a key up only in the namespace before its first dot (gui.x reads assets/gui) and
        // only in en_us, while the game merges every namespace's file for its selected language.
        String ns = key.contains(".") ? key.substring(0, key.indexOf('.')) : key;
        return LANG.computeIfAbsent(ns, n -> {
            Map<String, String> out = new HashMap<>();
            try (InputStream in = I18n.class.getResourceAsStream("/assets/" + n + "/lang/en_us.json")) {
                if (in == null) return out;
                Matcher m = PAIR.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                while (m.find()) out.put(unescape(m.group(1)), unescape(m.group(2)));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            return out;
        });
    }

    private static String unescape(String s) {
        return s.replace("\\n", "\n").replace("\\\"", "\"").replace("\\\\", "\\");
    }

    public static boolean m_118936_(String key) {
        return lang(key).containsKey(key);
    }

    public static String m_118938_(String key, Object... args) {
        return String.format(lang(key).getOrDefault(key, key), args);
    }
}
