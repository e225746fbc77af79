// Stand-in for IE's StackWithChance.
package blusunrize.immersiveengineering.api.crafting;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;

public record StackWithChance(Supplier<ItemStack> stack, float chance) {
    public StackWithChance(ItemStack stack, float chance) {
        this(() -> stack, chance);
    }
}
