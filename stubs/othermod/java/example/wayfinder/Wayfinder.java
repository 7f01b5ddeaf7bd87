/*
 * A small second mod, not part of Mullion, that the stand-in loader finds next to it: it registers
 * CLIENT, COMMON and SERVER configs with every value kind, has no config screen of its own, and
 * logs when a saved file reaches it.
 */
package example.wayfinder;

import com.mojang.logging.LogUtils;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("wayfinder")
public class Wayfinder {
    public enum Marker {
        FLAG, BEACON, CAIRN
    }

    private static final Logger LOGGER = LogUtils.getLogger();
    public static final ForgeConfigSpec COMMON;
    public static final ForgeConfigSpec.BooleanValue SHOW_TRAILS;
    public static final ForgeConfigSpec SERVER;
    public static final ForgeConfigSpec.IntValue MAX_WAYPOINTS;
    public static final ForgeConfigSpec CLIENT;
    /** The last file a reloading event named, for tests. */
    public static volatile ModConfig lastReloaded;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
        SHOW_TRAILS = b.comment("Draw a trail behind you").define("showTrails", true);
        b.comment("How much of the trail is visible").defineInRange("trailOpacity", 0.5d, 0d, 1d);
        b.comment("Marker shape").defineEnum("marker", Marker.FLAG);
        b.comment("Trail colors").push("colors");
        b.comment("Name of the trail color").define("trailColor", "gold");
        b.comment("Colors waypoints may take").defineList("palette", List.of("red", "blue"), o -> o instanceof String);
        b.pop();
        COMMON = b.build();
        ForgeConfigSpec.Builder s = new ForgeConfigSpec.Builder();
        MAX_WAYPOINTS = s.comment("Waypoints each player may set").worldRestart().defineInRange("maxWaypoints", 16, 1, 64);
        s.comment("Seed for generated path names").defineInRange("nameSeed", 42L, 0L, Long.MAX_VALUE);
        SERVER = s.build();
        ForgeConfigSpec.Builder c = new ForgeConfigSpec.Builder();
        c.comment("Show the compass on screen").define("compass", true);
        CLIENT = c.build();
    }

    public Wayfinder() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, COMMON);
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SERVER);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, CLIENT);
        FMLJavaModLoadingContext.get().getModEventBus().addListener((ModConfigEvent.Reloading e) -> {
            lastReloaded = e.getConfig();
            LOGGER.info("Reloaded {}", e.getConfig().getFileName());
        });
    }
}
