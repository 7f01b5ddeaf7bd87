/*
 * Stand-in for Forge's mod loading (the game's loader is not served). Finds every
 * META-INF/mods.toml on the class path, constructs each listed mod's @Mod class with that mod as
 * the loading context, loads the registered configs from <gameDir>/config (server configs only
 * with a singleplayer world), then posts FMLLoadCompleteEvent to each mod's bus and runs the work
 * queued on it.
 */
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.forgespi.language.IModInfo;

public final class ModLoader {
    private static final byte[] MOD_ANNOTATION = "Lnet/minecraftforge/fml/common/Mod;".getBytes(StandardCharsets.UTF_8);

    private record ModInfo(String getModId, String getDisplayName, String getDescription) implements IModInfo {
    }

    private ModLoader() {
    }

    public static void load(Path gameDir) {
        ConfigTracker.INSTANCE.reset();
        List<ModContainer> containers = new ArrayList<>();
        ModList.get().set(containers);
        try {
            for (URL url : Collections.list(ModLoader.class.getClassLoader().getResources("META-INF/mods.toml"))) {
                Path root = Path.of(url.toURI()).getParent().getParent();
                Config toml;
                try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    toml = new TomlParser().parse(r);
                }
                for (Config mod : toml.<List<Config>>get("mods")) {
                    ModContainer c = new ModContainer(new ModInfo(mod.get("modId"),
                            mod.getOrElse("displayName", mod.<String>get("modId")),
                            mod.getOrElse("description", "").trim()));
                    containers.add(c);
                    ModLoadingContext.get().active = c;
                    modClass(root, c.getModId()).getConstructor().newInstance();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Mod loading failed", e);
        } finally {
            ModLoadingContext.get().active = null;
        }
        ModList.get().set(containers);
        boolean singleplayer = Minecraft.m_91087_().m_91092_() != null;
        // Server configs are read from the game's config folder here, and only at load time. Forge
        // loads them from each world's serverconfig folder when a server starts.
        for (var set : ConfigTracker.INSTANCE.configSets().values())
            for (ModConfig mc : set)
                if (mc.getType() != ModConfig.Type.SERVER || singleplayer) mc.load(gameDir.resolve("config"));
                else mc.getSpec().unload();
        List<Runnable> queue = new ArrayList<>();
        FMLLoadCompleteEvent done = new FMLLoadCompleteEvent(queue);
        for (ModContainer c : containers) c.getEventBus().post(done);
        queue.forEach(Runnable::run);
    }

    /** The class under root whose @Mod value is the mod id. */
    private static Class<?> modClass(Path root, String modId) throws IOException, ClassNotFoundException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (!contains(Files.readAllBytes(p), MOD_ANNOTATION)) continue;
                String name = root.relativize(p).toString().replace(p.getFileSystem().getSeparator(), ".");
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(modId)) return c;
            }
        }
        throw new ClassNotFoundException("No @Mod(\"" + modId + "\") under " + root);
    }

    private static boolean contains(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j]) continue outer;
            return true;
        }
        return false;
    }
}
