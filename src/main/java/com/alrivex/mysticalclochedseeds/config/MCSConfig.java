package com.alrivex.mysticalclochedseeds.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * NeoForge common configuration for Mystical Cloched Seeds.
 */
public final class MCSConfig {
    public static final ModConfigSpec SPEC;

    /** Base growth time in ticks. 1200 ticks represents 60 seconds by default. */
    public static final ModConfigSpec.IntValue BASE_GROWTH_TIME;

    /** Secondary seed chance for same-tier cycles. */
    public static final ModConfigSpec.DoubleValue SAME_TIER_SEED_CHANCE;

    /** Secondary seed chance for different-tier cycles. */
    public static final ModConfigSpec.DoubleValue OTHER_TIER_SEED_CHANCE;

    /** Chance to produce Fertilized Essence per completed recipe cycle. */
    public static final ModConfigSpec.DoubleValue FERTILIZED_ESSENCE_CHANCE;

    /** Enables automatic recipe diagnostics on startup and datapack reload for debugging. */
    public static final ModConfigSpec.BooleanValue DEBUG_LOGGING;

    /** True: override essence drop amounts. False: preserve datapack essence drops. */
    public static final ModConfigSpec.BooleanValue OVERRIDE_ESSENCE_DROPS;

    /** Enables intensive cultivation of supported IE plants on Essence Farmlands. */
    public static final ModConfigSpec.BooleanValue ENABLE_REGULAR_CROPS;

    /** Additional original harvests per farmland tier. Batch = 1 + tier * value. */
    public static final ModConfigSpec.IntValue BATCH_MULTIPLIER_PER_TIER;

    /** Linear per-tier throughput bonus. Time = original * batch / (1 + tier * value). */
    public static final ModConfigSpec.DoubleValue EFFICIENCY_BONUS_PER_TIER;

    /** Base essence outputs per tier 1-6, applied when override is enabled. */
    public static final ModConfigSpec.IntValue[] ESSENCE_DROPS_BY_TIER = new ModConfigSpec.IntValue[6];

    static {
        // Every value must be defined before the build at the end. SPEC covers only entries
        // defined up to that point.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // push/pop nest keys by section, so this one is stored as cloche.baseGrowthTime.
        builder.push("cloche");
        BASE_GROWTH_TIME = builder
                .comment("Base recipe growth time in ticks.")
                .defineInRange("baseGrowthTime", 1200, 1, 72000);
        SAME_TIER_SEED_CHANCE = builder
                .comment("Secondary seed chance when crop and farmland tiers match. Range: 0.0 to 1.0.")
                .defineInRange("sameTierSeedChance", 0.20d, 0.0d, 1.0d);
        OTHER_TIER_SEED_CHANCE = builder
                .comment("Secondary seed chance on a different Essence Farmland tier.")
                .defineInRange("otherTierSeedChance", 0.10d, 0.0d, 1.0d);
        FERTILIZED_ESSENCE_CHANCE = builder
                .comment("Chance to produce Fertilized Essence per completed recipe cycle.")
                .defineInRange("fertilizedEssenceChance", 0.10d, 0.0d, 1.0d);
        builder.pop();

        builder.push("diagnostics");
        DEBUG_LOGGING = builder
                .comment("Enables automatic recipe diagnostics at server startup",
                        "and datapack reload. Manual /mcsdebug remains available.")
                .define("debugLogging", false);
        builder.pop();

        // These amounts are used only when overrideEssenceDrops is true.
        builder.push("essenceOutputs");
        OVERRIDE_ESSENCE_DROPS = builder
                .comment("Override essence amounts in MCS Cloche recipes.",
                        "True: use the amounts defined below.",
                        "False: preserve essence amounts loaded from datapacks.",
                        "Seed and Fertilized Essence chances are configured separately.")
                .define("overrideEssenceDrops", true);
        // Tiers 1 to 6 map to indices 0 to 5, giving keys tier1 to tier6.
        for (int tier = 1; tier <= 6; tier++) {
            ESSENCE_DROPS_BY_TIER[tier - 1] = builder
                    .comment("Base essence output for crops of tier " + tier)
                    .defineInRange("tier" + tier, 1, 1, 16);
        }
        builder.pop();

        builder.push("regularCrops");
        ENABLE_REGULAR_CROPS = builder
                .comment("Enable intensive cultivation of supported IE crops on Essence Farmlands.")
                .define("enableEssenceFarmlandCompatibility", true);
        // With a value of 1, a tier 3 farmland gives a batch of 1 + 3 * 1 = 4 harvests. The
        // minimum of 1 means the batch always grows with tier.
        BATCH_MULTIPLIER_PER_TIER = builder
                .comment("Additional original harvests per farmland tier. Batch = 1 + tier * value.")
                .defineInRange("batchMultiplierPerTier", 1, 1, 3);
        // With original time 1200, tier 3, batch 4 and value 0.10, the time is 1200 * 4 / 1.3,
        // about 3692 ticks. A value of 0.0 gives no speedup over the batch.
        EFFICIENCY_BONUS_PER_TIER = builder
                .comment("Linear throughput bonus per tier. Time = original time * batch / (1 + tier * value).")
                .defineInRange("efficiencyBonusPerTier", 0.10d, 0.0d, 0.20d);
        builder.pop();

        SPEC = builder.build();
    }

    private MCSConfig() {
    }
}
