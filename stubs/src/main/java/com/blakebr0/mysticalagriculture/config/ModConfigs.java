// Stand-in for MA's common config.
package com.blakebr0.mysticalagriculture.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds only this one option, while the mod's common config has many.
 */
public final class ModConfigs {
    public static final ModConfigSpec COMMON;
    public static final ModConfigSpec.BooleanValue SECONDARY_SEED_DROPS;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.push("General");
        SECONDARY_SEED_DROPS = builder
                .comment("Chance of a second seed")
                .define("secondarySeedDrops", true);
        builder.pop();
        COMMON = builder.build();
    }

}
