package com.alrivex.mysticalclochedseeds.tier;

public final class ClocheCalculator {
    private ClocheCalculator() {}

    /**
     * Vanilla soil is tier 0, the slowest. On farmland of the crop's own tier the time is the base
     * time. Example: base 1200, crop tier 3 on tier 1 gives 1200 * 4 / 2 = 2400. Never below 1.
     */
    public static int calculateTime(int seedTier, int farmlandTier, int baseTime) {
        long time = Math.round(baseTime * (seedTier + 1.0D) / (farmlandTier + 1.0D));
        return (int) Math.max(1L, Math.min(Integer.MAX_VALUE, time));
    }

    /**
     * Each farmland tier above the crop's adds half the base amount. Example: base 1, crop tier 1 on
     * tier 4 gives 2.5, so 2 items are guaranteed and there is a 0.5 chance of one more.
     */
    public static InferiumOutput calculateInferiumOutput(int seedTier, int farmlandTier, int baseEssenceAmount) {
        double expected = baseEssenceAmount * (1.0D + 0.5D * Math.max(0L, (long) farmlandTier - seedTier));
        int guaranteed = (int) Math.floor(expected);
        return new InferiumOutput(guaranteed, (float) (expected - guaranteed));
    }

    public record InferiumOutput(int guaranteed, float extraChance) {}
}
