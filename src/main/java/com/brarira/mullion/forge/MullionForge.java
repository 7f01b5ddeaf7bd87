/*
 * Mod entry point that starts Mullion's client setup and does nothing on a dedicated server.
 */
package com.brarira.mullion.forge;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;

/** Forge entry. The actual work lives in {@link MullionForgeClient}, loaded only on the client */
@Mod("mullion")
public final class MullionForge {
	public MullionForge() {
		// Checking the dist first keeps MullionForgeClient from being loaded off the client.
		if (FMLEnvironment.dist == Dist.CLIENT)
			MullionForgeClient.init();
	}
}
