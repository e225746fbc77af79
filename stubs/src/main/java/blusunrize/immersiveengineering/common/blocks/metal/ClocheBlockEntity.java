// Stand-in for IE's Garden Cloche block entity: master or dummy, slot 0 soil, slot 1 seed,
// a full water tank, and a recipe cache kept while the inputs stay the same.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class ClocheBlockEntity extends BlockEntity {
    public final FluidTank tank = new FluidTank();
    public final Supplier<ClocheRecipe> cachedRecipe;
    public int dummy;
    /**
     * Only the soil and seed slots exist here; IE's cloche also holds output slots.
     */
    private final NonNullList<ItemStack> inventory = NonNullList.withSize(2, ItemStack.EMPTY);
    private List<Item> cachedInputs = List.of();
    private ClocheRecipe cached;

    public ClocheBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        // The tank starts full of water here, whereas a newly placed IE cloche starts empty.
        tank.setFluid(new FluidStack("minecraft:water", 4000));
        cachedRecipe = () -> {
            List<Item> inputs = List.of(inventory.get(1).getItem(), inventory.get(0).getItem());
            if (cached == null || !inputs.equals(cachedInputs)) {
                cachedInputs = inputs;
                cached = getLevel() == null ? null : ClocheRecipe.findRecipe(getLevel(), inventory.get(1), inventory.get(0), tank.getFluid(), cached);
            }
            return cached;
        };
    }

    public NonNullList<ItemStack> getInventory() {
        return inventory;
    }

    public boolean isDummy() {
        return dummy != 0;
    }

    public ClocheBlockEntity master() {
        if (!isDummy()) {
            return this;
        }
        return getLevel().getBlockEntity(getBlockPos().below(dummy)) instanceof ClocheBlockEntity master ? master : null;
    }
}
