/*
 * Exposes Forge's config system to Mullion's editor. Tracked configs with a ForgeConfigSpec are
 * grouped by mod id, and modsWithConfigs lists those mods in mod-list order. Each mod gets a lazy
 * supplier that turns its files into sections and entries by walking the spec's value tree.
 * Entries read and write the live ConfigValue, and a file's save callback writes it to disk and
 * dispatches a reloading event. claimScreens attaches a Mullion screen to mods without a config
 * screen factory, and applyTheme copies Mullion's own settings into Theme.
 */
package com.brarira.mullion.forge;

import com.electronwill.nightconfig.core.UnmodifiableConfig;
import com.brarira.mullion.Mullion;
import com.brarira.mullion.client.config.ConfigEntries;
import com.brarira.mullion.client.config.ConfigEntry;
import com.brarira.mullion.client.config.ConfigFile;
import com.brarira.mullion.client.config.ConfigScreen;
import com.brarira.mullion.client.config.ConfigSection;
import com.brarira.mullion.client.config.ConfigText;
import com.brarira.mullion.client.config.ModConfigs;
import com.brarira.mullion.client.ui.Theme;
import com.brarira.mullion.platform.Platform;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.IConfigEvent;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.forgespi.language.IModInfo;

public final class ForgePlatform implements Platform {
	/** Every tracked config with a Forge spec, keyed by mod id */
	private static Map<String, List<ModConfig>> byMod() {
		// LinkedHashMap keeps mod ids in the order their first config is met.
		Map<String, List<ModConfig>> out = new LinkedHashMap<>();
		for (var set : ConfigTracker.INSTANCE.configSets().values())
			for (var mc : set)
				if (mc.getSpec() instanceof ForgeConfigSpec)
					out.computeIfAbsent(mc.getModId(), k -> new ArrayList<>()).add(mc);
		return out;
	}

	@Override
	public List<ModConfigs> modsWithConfigs() {
		Map<String, List<ModConfig>> map = byMod();
		List<ModConfigs> out = new ArrayList<>();
		for (IModInfo info : ModList.get().getMods()) {
			String id = info.getModId();
			// Mods with no spec-backed config are left out, and a mod id that is in the map but
			// not in ModList is never listed.
			if (map.containsKey(id))
				out.add(new ModConfigs(id, info.getDisplayName(), info.getDescription(), () -> files(id)));
		}
		return out;
	}

	@Override
	public void applyTheme() {
		try {
			// The accent is parsed as base 16, so "3D8C2C" gives 0x3D8C2C. Any RuntimeException,
			// such as a bad string or an unreadable value, leaves the accent unchanged.
			Theme.setAccent(Integer.parseInt(MullionClientConfig.ACCENT.get(), 16));
		} catch (RuntimeException ignored) {}
		// This is a separate try, so an accent failure does not skip the shades; if TEXT_SHADES
		// throws, the dark shades are not set either.
		try {
			Theme.setTextShades(MullionClientConfig.TEXT_SHADES.get());
			Theme.setDarkTextShades(MullionClientConfig.DARK_TEXT_SHADES.get());
		} catch (RuntimeException ignored) {}
	}

	/** The files of one mod, read off the spec */
	private static List<ConfigFile> files(String modId) {
		List<ModConfig> configs = new ArrayList<>(byMod().getOrDefault(modId, List.of()));
		// Sorting on ConfigEntries.typeOrder of the type name fixes the order in which the files
		// appear.
		configs.sort(Comparator.comparingInt(c -> ConfigEntries.typeOrder(c.getType().name())));
		List<ConfigFile> out = new ArrayList<>();
		for (ModConfig mc : configs) {
			Object raw = mc.getSpec();
			if (!(raw instanceof ForgeConfigSpec spec))
				continue;
			String type = mc.getType().name();
			// The label is the type name with only its first letter upper case, so SERVER becomes
			// "Server".
			Component name = Component.m_237113_(type.charAt(0) + type.substring(1).toLowerCase(Locale.ROOT));
			// Server files are shown as unavailable when this lookup is null, and the second null
			// check chooses which of the two messages explains why.
			if (mc.getType() == ModConfig.Type.SERVER && Minecraft.m_91087_().m_91092_() == null) {
				out.add(ConfigFile.unavailable(name, mc.getFileName(), Component.m_237113_(
						Minecraft.m_91087_().f_91073_ == null ? "Open a singleplayer world to edit server settings"
								: "Server settings can only be edited in singleplayer")));
				continue;
			}
			if (!spec.isLoaded()) {
				out.add(ConfigFile.unavailable(name, mc.getFileName(),
						Component.m_237113_("This file is not loaded right now")));
				continue;
			}
			// The root section has an empty id and no comment; top-level tables become its
			// children.
			var root = new ConfigSection("", name, List.of());
			walk(spec, spec.getValues(), new ArrayList<>(), root);
			// The save callback captures this mc and spec, so each file saves only itself.
			out.add(new ConfigFile(name, mc.getFileName(), root, () -> save(mc, spec), null));
		}
		return out;
	}

	/** Save the file and dispatch a reloading event to its mod */
	private static void save(ModConfig mc, ForgeConfigSpec spec) {
		mc.save();
		spec.afterReload();
		// The reloading event goes only to the mod that owns the file; if no container is found,
		// nothing is dispatched.
		ModList.get().getModContainerById(mc.getModId())
				.ifPresent(c -> c.dispatchConfigEvent(IConfigEvent.reloading(mc)));
	}

	private static void walk(ForgeConfigSpec spec, UnmodifiableConfig values, List<String> path, ConfigSection into) {
		for (UnmodifiableConfig.Entry e : values.entrySet()) {
			// Each key gets a fresh copy of the path, so sibling keys and the recursive call never
			// share one list.
			List<String> p = new ArrayList<>(path);
			p.add(e.getKey());
			Object v = e.getValue();
			if (v instanceof UnmodifiableConfig sub) {
				// A nested table becomes a child section
				String tk = spec.getLevelTranslationKey(p);
				// The section id joins the path with dots, so a table b inside a table demo gets
				// the id "demo.b".
				ConfigSection s = new ConfigSection(String.join(".", p), ConfigText.label(tk, e.getKey()),
						ConfigText.comment(tk, spec.getLevelComment(p)));
				into.children.add(s);
				walk(spec, sub, p, s);
			} else if (v instanceof ForgeConfigSpec.ConfigValue<?> cv) {
				// Values are matched to their ValueSpec by full path, and a value with no
				// ValueSpec is skipped rather than shown.
				ForgeConfigSpec.ValueSpec vs = spec.getSpec().get(cv.getPath());
				if (vs == null)
					continue;
				into.entries.add(entry(e.getKey(), cv, vs));
			}
		}
	}

	private static ConfigEntry entry(String key, ForgeConfigSpec.ConfigValue<?> cv, ForgeConfigSpec.ValueSpec vs) {
		// Only ranged values carry a Range; for the others, min and max are passed as null.
		ForgeConfigSpec.Range range = vs.getRange();
		String tk = vs.getTranslationKey();
		// The getter and setter work on the live ConfigValue, so edits land in memory and reach
		// disk only through the file's save callback.
		return ConfigEntries.of(key, ConfigText.label(tk, key), ConfigText.comment(tk, vs.getComment()),
				cv.getDefault(), () -> cv.get(), v -> cv.set(v), vs::test, range == null ? null : range.getMin(),
				range == null ? null : range.getMax(), vs.needsWorldRestart());
	}

	/** Mods with configs but no config screen get ours, unless that is turned off */
	static void claimScreens() {
		boolean claim;
		try {
			// If reading the setting throws, claiming defaults to on, which matches the setting's
			// own default of true.
			claim = MullionClientConfig.CLAIM_SCREENS.get();
		} catch (RuntimeException e) {
			claim = true;
		}
		if (!claim)
			return;
		int n = 0;
		for (ModConfigs m : new ForgePlatform().modsWithConfigs()) {
			ModContainer container = ModList.get().getModContainerById(m.modId()).orElse(null);
			// Mods that already have a factory keep it, Mullion included, since
			// MullionForgeClient.init registers Mullion's factory before this runs.
			if (container == null || container.getCustomExtension(ConfigScreenHandler.ConfigScreenFactory.class).isPresent())
				continue;
			// The factory builds a ConfigScreen for the ModConfigs found here, over whatever
			// parent screen it is given.
			container.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
					() -> new ConfigScreenHandler.ConfigScreenFactory((mc, parent) -> new ConfigScreen(m, parent)));
			n++;
		}
		Mullion.LOGGER.info("Mullion gave {} mods a config screen", n);
	}
}
