// Stand-in for IE's Garden Cloche recipe.
package blusunrize.immersiveengineering.api.crafting;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.fluids.FluidStack;

public class ClocheRecipe {
    public final List<StackWithChance> outputs;
    public final Ingredient seed;
    public final Ingredient soil;
    public final int time;
    public final FluidTagInput requiredFluid;
    public final Object renderFunction;

    public ClocheRecipe(List<StackWithChance> outputs, Ingredient seed, Ingredient soil, int time, FluidTagInput requiredFluid, Object renderFunction) {
        this.outputs = outputs;
        this.seed = seed;
        this.soil = soil;
        this.time = time;
        this.requiredFluid = requiredFluid;
        this.renderFunction = renderFunction;
    }

    public boolean matches(ItemStack seed, ItemStack soil, FluidStack fluid) {
        return this.seed.test(seed) && this.soil.test(soil) && requiredFluid.test(fluid);
    }

    public int getTime(ItemStack seed, ItemStack soil) {
        return time;
    }

    public static ClocheRecipe findRecipe(Level level, ItemStack seed, ItemStack soil, FluidStack fluid, ClocheRecipe hint) {
        if (seed.isEmpty() || soil.isEmpty()) {
            return null;
        }
        if (hint != null && hint.matches(seed, soil, fluid)) {
            return hint;
        }
        // Scans every recipe in the manager on each call and returns the first match; IE walks its
        // cached Cloche recipe list instead.
        for (RecipeHolder<?> holder : level.getRecipeManager().getRecipes()) {
            if (holder.value() instanceof ClocheRecipe recipe && recipe.matches(seed, soil, fluid)) {
                return recipe;
            }
        }
        return null;
    }
}
