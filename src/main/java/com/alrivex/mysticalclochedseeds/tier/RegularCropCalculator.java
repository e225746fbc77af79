/*
 * Integer and float arithmetic for scaling regular crops by farmland tier: a batch multiplier, a
 * growth time that grows with the batch and shrinks with per-tier efficiency, and a split of an
 * expected item count into guaranteed items plus one fractional extra chance. Out-of-range
 * arguments throw IllegalArgumentException.
 */
package com.alrivex.mysticalclochedseeds.tier;

public final class RegularCropCalculator {
    private RegularCropCalculator() {}

    public static int batchMultiplier(int tier, int increasePerTier) {
        if (tier < 0 || tier > 6 || increasePerTier < 1 || increasePerTier > 3) {
            throw new IllegalArgumentException("Invalid farmland tier or batch increase");
        }
        // Tier 0 always gives 1. For example, tier 2 with an increase of 3 per tier gives 1 + 2 *
        // 3 = 7.
        return 1 + tier * increasePerTier;
    }

    public static int growthTime(
            int baseTime,
            int tier,
            int increasePerTier,
            double efficiencyPerTier
    ) {
        if (baseTime < 1
                || !Double.isFinite(efficiencyPerTier)
                || efficiencyPerTier < 0.0D
                || efficiencyPerTier > 0.2D) {
            throw new IllegalArgumentException("Invalid growth time or efficiency");
        }
        int batch = batchMultiplier(tier, increasePerTier);
        // For example, base 1000, tier 2, increase 1 and efficiency 0.1 give a batch of 3, so 3000
        // / 1.2 = 2500. The result is floored at 1, and toIntExact throws if it exceeds the int
        // range.
        long time = Math.round((double) baseTime * batch / (1.0D + tier * efficiencyPerTier));
        return Math.toIntExact(Math.max(1L, time));
    }

    public static Output expectedOutput(int count, float chance, int batch) {
        if (count < 1 || batch < 1 || !Float.isFinite(chance) || chance < 0.0F || chance > 1.0F) {
            throw new IllegalArgumentException("Invalid output definition");
        }
        // For example, count 1, chance 0.5 and batch 3 give 1.5, which splits into 1 guaranteed
        // item and a 0.5 extra chance. Count 2, chance 0.5 and batch 3 give exactly 3 with no
        // extra.
        double expected = (double) count * chance * batch;
        int guaranteed = Math.toIntExact((long) Math.floor(expected));
        float extraChance = (float) (expected - guaranteed);
        // Rounding to float can push the fraction up to a whole item
        if (extraChance == 1.0F) {
            guaranteed = Math.addExact(guaranteed, 1);
            extraChance = 0.0F;
        }
        return new Output(guaranteed, extraChance);
    }

    /**
     * extraChance is always within [0, 1), so one extra item at that chance restores the
     * fractional part of the expected count.
     */
    public record Output(int guaranteed, float extraChance) {}
}
