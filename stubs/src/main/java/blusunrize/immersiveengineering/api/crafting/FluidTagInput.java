// Stand-in for IE's FluidTagInput.
package blusunrize.immersiveengineering.api.crafting;

import net.neoforged.neoforge.fluids.FluidStack;

public record FluidTagInput(String fluid, int amount) {
    public boolean test(FluidStack stack) {
        // Compares a single fluid id here, unlike IE, which tests the stack against a fluid tag.
        return stack.fluid().equals(fluid) && stack.amount() >= amount;
    }

    public FluidStack[] getStacks() {
        return new FluidStack[] {new FluidStack(fluid, amount)};
    }
}
