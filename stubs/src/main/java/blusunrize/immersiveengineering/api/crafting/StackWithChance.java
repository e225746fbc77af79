// Stand-in for Immersive Engineering's StackWithChance: a recipe output and its chance.
package blusunrize.immersiveengineering.api.crafting;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

public record StackWithChance(Supplier<ItemStack> stack, float chance) {
    public StackWithChance(ItemStack stack, float chance) {
        this(() -> stack, chance);
    }
}
