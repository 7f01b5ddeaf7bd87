/*
 * Builds Mullion's own ForgeConfigSpec once, in a static initializer, and keeps the value handles
 * that other code reads. Settings are nested into three tables with push and pop. The theme table
 * holds the accent and the two shade counts, and screens holds the claiming switch. The demo
 * table's sample values are kept in no field and serve only to show each editor control. Quality
 * supplies the choices for the demo enum.
 */
package com.brarira.mullion.forge;

import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Mullion's own settings, registered as a client config.
 */
public final class MullionClientConfig {
	public enum Quality {
		LOW, MEDIUM, HIGH, ULTRA
	}

	public static final ForgeConfigSpec SPEC;
	public static final ForgeConfigSpec.ConfigValue<String> ACCENT;
	public static final ForgeConfigSpec.IntValue TEXT_SHADES;
	public static final ForgeConfigSpec.IntValue DARK_TEXT_SHADES;
	public static final ForgeConfigSpec.BooleanValue CLAIM_SCREENS;

	static {
		ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();
		b.comment("Look of every Mullion screen").translation("mullion.config.theme").push("theme");
		ACCENT = b.comment("Accent color as six hex digits, like 3D8C2C").translation("mullion.config.accent")
				.define("accent", "3D8C2C", o -> o instanceof String s && s.matches("[0-9A-Fa-f]{6}"));
		TEXT_SHADES = b
				.comment("How many shades light text fades through from top to bottom, 1 is flat")
				.translation("mullion.config.text_shades").defineInRange("textShades", 1, 1, 5);
		DARK_TEXT_SHADES = b
				.comment("How many shades dark text fades through from top to bottom, 1 is flat")
				.translation("mullion.config.dark_text_shades").defineInRange("darkTextShades", 1, 1, 5);
		b.pop();
		b.comment("Which mods get a Mullion config screen").translation("mullion.config.screens").push("screens");
		CLAIM_SCREENS = b.comment("Give mods that have config files but no config screen a Mullion one")
				.translation("mullion.config.claim_screens").worldRestart().define("claimMissingScreens", true);
		b.pop();
		// One sample per control: on/off, a slider, a decimal slider, the number box, the enum choices, the text box
		// and the list editor
		b.comment("Sample values that show every control the editor has").translation("mullion.config.demo").push("demo");
		b.comment("A plain on or off switch").define("sampleToggle", true);
		b.comment("Whole number with a range, shown as a slider").defineInRange("sampleDistance", 12, 2, 32);
		b.comment("Decimal with a range").defineInRange("sampleOpacity", 0.75d, 0d, 1d);
		// The Long.MAX_VALUE upper bound is what makes this range too wide for a slider.
		b.comment("Number without a slider, the range is too wide").defineInRange("sampleSeed", 1000L, 0L,
				Long.MAX_VALUE);
		b.comment("Pick one of a few choices").defineEnum("sampleQuality", Quality.HIGH);
		b.comment("Free text").define("sampleName", "Wanderer");
		b.comment("A list, separated by commas").defineList("sampleBlocks", List.of("stone", "oak_log"),
				o -> o instanceof String);
		b.pop();
		// build comes after the last pop, so every table is closed.
		SPEC = b.build();
	}

	private MullionClientConfig() {}
}
