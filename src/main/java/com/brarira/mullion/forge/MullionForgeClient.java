/*
 * Registers Mullion's client config and installs ForgePlatform as the Platform. It also gives
 * Mullion a config screen that lists mods, and schedules screen claiming for when loading
 * completes.
 */
package com.brarira.mullion.forge;

import com.brarira.mullion.client.config.ModConfigsScreen;
import com.brarira.mullion.platform.Platform;

import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLLoadCompleteEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** The Forge client side of Mullion. Loaded only on the client */
final class MullionForgeClient {
	private MullionForgeClient() {}

	static void init() {
		ModLoadingContext ctx = ModLoadingContext.get();
		ctx.registerConfig(ModConfig.Type.CLIENT, MullionClientConfig.SPEC);
		Platform.set(new ForgePlatform());
		// This is registered before claimScreens runs, so Mullion already has a factory and is not
		// given a ConfigScreen.
		ctx.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
				() -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ModConfigsScreen(parent)));

		// Claim config screens once loading is complete
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		// The listener queues claimScreens through enqueueWork instead of running it inside the
		// event handler.
		bus.addListener((FMLLoadCompleteEvent e) -> e.enqueueWork(ForgePlatform::claimScreens));
	}
}
