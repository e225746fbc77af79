/*
 * Checks the cloche time and inferium output formulas, and the regular-crop calculator's argument
 * checks and float rounding.
 */
package com.alrivex.mysticalclochedseeds.tier;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CalculatorsTest {
    @Test
    void clocheTimeIsTheBaseOnOwnTierSlowestOnVanillaSoilAndAtLeastOne() {
        assertEquals(1200, ClocheCalculator.calculateTime(3, 3, 1200));
        // Vanilla soil is tier 0: 1200 * 4 / 1 = 4800.
        assertEquals(4800, ClocheCalculator.calculateTime(3, 0, 1200));
        // 1 * 2 / 7 rounds to 0, which is then raised to the minimum of 1.
        assertEquals(1, ClocheCalculator.calculateTime(1, 6, 1));
    }

    @Test
    void inferiumAmountSplitsIntoGuaranteedItemsAndAnExtraChance() {
        assertEquals(new ClocheCalculator.InferiumOutput(2, 0.5F), ClocheCalculator.calculateInferiumOutput(1, 4, 1));
        // A farmland tier below the crop's adds nothing: max(0, 1 - 3) = 0, which keeps the base
        // of 1.0.
        assertEquals(new ClocheCalculator.InferiumOutput(1, 0.0F), ClocheCalculator.calculateInferiumOutput(3, 1, 1));
    }

    @Test
    void regularCropCalculatorRejectsInvalidInputAndRoundsAFloatChanceOfOneUp() {
        assertThrows(IllegalArgumentException.class, () -> RegularCropCalculator.batchMultiplier(7, 1));
        assertThrows(IllegalArgumentException.class, () -> RegularCropCalculator.expectedOutput(1, 1.5F, 1));
        assertThrows(ArithmeticException.class, () -> RegularCropCalculator.growthTime(Integer.MAX_VALUE, 6, 3, 0.0D));
        // (3 / 23 as a float) * 23 is just below 3, and its fraction rounds to 1 as a float.
        assertEquals(new RegularCropCalculator.Output(3, 0.0F), RegularCropCalculator.expectedOutput(1, 3.0F / 23.0F, 23));
    }
}
