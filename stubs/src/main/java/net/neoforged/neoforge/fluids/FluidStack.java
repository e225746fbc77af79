// Stand-in for NeoForge's FluidStack.
package net.neoforged.neoforge.fluids;

public record FluidStack(String fluid, int amount) {
    public static final FluidStack EMPTY = new FluidStack("minecraft:empty", 0);

    public boolean isEmpty() {
        // Checks the amount only; NeoForge also treats a stack of the empty fluid as empty.
        return amount <= 0;
    }

    @Override
    public String toString() {
        return amount + "mb " + fluid;
    }
}
