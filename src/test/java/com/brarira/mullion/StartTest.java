/*
 * Job 1: the mod's start on the client and on a dedicated server; jobs 7 and 8: what Mullion's
 * own settings do at the next start (claiming screens, the theme).
 */
package com.brarira.mullion;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brarira.mullion.client.config.ConfigScreen;
import com.brarira.mullion.client.config.ModConfigsScreen;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.forge.ForgePlatform;
import com.brarira.mullion.forge.MullionClientConfig;
import com.brarira.mullion.platform.Platform;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    /**
     * True once a config screen factory has been registered on the mod's container; orElseThrow
     * fails the test if the mod id is not loaded at all.
     */
    private boolean hasScreen(String modId) {
        return ModList.get().getModContainerById(modId).orElseThrow().getCustomExtension(ConfigScreenFactory.class).isPresent();
    }

    @Test
    void clientStartRegistersConfigPlatformScreenAndClaiming() {
        Host.start(dir);
        // After a client start, Mullion's own client config must be among the tracked CLIENT
        // configs.
        assertTrue(ConfigTracker.INSTANCE.configSets().get(ModConfig.Type.CLIENT).stream().anyMatch(c -> c.getModId().equals("mullion")));
        assertInstanceOf(ForgePlatform.class, Platform.get());
        // Mullion's own id opens the mods list, while wayfinder, which has no screen of its own,
        // gets a claimed ConfigScreen.
        assertInstanceOf(ModConfigsScreen.class, Host.openConfig("mullion"));
        assertInstanceOf(ConfigScreen.class, Host.openConfig("wayfinder"));
    }

    @Test
    void dedicatedServerStartRegistersNothing() {
        // FMLEnvironment.dist is static state shared by every test, so the finally block puts it
        // back to CLIENT even if loading throws.
        FMLEnvironment.dist = Dist.DEDICATED_SERVER;
        try {
            ModLoader.load(dir);
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
        }
        // On a dedicated server nothing client-side may appear: no tracked client config, no
        // mullion-client.toml on disk and no screen factory for either mod.
        assertTrue(ConfigTracker.INSTANCE.configSets().get(ModConfig.Type.CLIENT).stream().noneMatch(c -> c.getModId().equals("mullion")));
        assertFalse(Files.exists(dir.resolve("config/mullion-client.toml")));
        assertFalse(hasScreen("mullion"));
        assertFalse(hasScreen("wayfinder"));
    }

    /**
     * The first start writes the client config file and the second start reads the edited text;
     * "from" must match the written file exactly, since replace otherwise leaves the file
     * unchanged.
     */
    private void restartWith(String from, String to) throws IOException {
        Host.start(dir);
        Path file = dir.resolve("config/mullion-client.toml");
        Files.writeString(file, Files.readString(file).replace(from, to));
        Host.start(dir);
    }

    @Test
    void claimingSwitchedOffLeavesOtherModsWithoutScreen() throws IOException {
        // With claiming off, wayfinder gets no screen at all, while mullion keeps its own.
        restartWith("claimMissingScreens = true", "claimMissingScreens = false");
        assertFalse(hasScreen("wayfinder"));
        assertTrue(hasScreen("mullion"));
    }

    @Test
    void themeComesFromSettingsOnEveryScreen() throws IOException {
        // The accent becomes the hex RGB with full alpha, so AA3311 gives 0xFFAA3311, and it is
        // expected to apply once any screen opens.
        restartWith("accent = \"3D8C2C\"", "accent = \"AA3311\"");
        Host.openConfig("mullion");
        assertEquals(0xFFAA3311, Theme.ACCENT);
        // This second restart keeps the edited accent and changes only the text shades, which are
        // checked after opening a different mod's screen.
        restartWith("textShades = 1", "textShades = 3");
        Host.openConfig("wayfinder");
        assertEquals(3, Theme.TEXT_SHADES);
    }

    @Test
    void badAccentKeepsTheDefault() {
        Host.start(dir);
        // a value set past the setting's own rule leaves the default
        MullionClientConfig.ACCENT.set("xyz");
        Host.open(new ModConfigsScreen(null));
        assertEquals(0xFF3D8C2C, Theme.ACCENT);
    }
}
