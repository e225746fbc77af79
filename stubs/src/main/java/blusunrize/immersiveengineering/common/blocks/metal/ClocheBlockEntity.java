// Stand-in for Immersive Engineering's Garden Cloche block entity: a master with two dummies above it,
// slot 0 soil, slot 1 seed, a water tank placed full, and a recipe cache kept while the inputs stay.
package blusunrize.immersiveengineering.common.blocks.metal;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.fluids.capability.templates.FluidTank;

public class ClocheBlockEntity extends BlockEntity {
    public final FluidTank tank = new FluidTank();
    public final Supplier<ClocheRecipe> cachedRecipe;
    /** 0 for the master, else how far above the master this part is. */
    public int dummy;
    private final NonNullList<ItemStack> inventory = NonNullList.withSize(2, ItemStack.EMPTY);
    private ItemStack cachedSeed = ItemStack.EMPTY;
    private ItemStack cachedSoil = ItemStack.EMPTY;
    private ClocheRecipe cached;

    public ClocheBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
        tank.setFluid(new FluidStack("minecraft:water", 4000));
        cachedRecipe = () -> {
            ItemStack seed = inventory.get(1);
            ItemStack soil = inventory.get(0);
            if (cached == null || !ItemStack.isSameItemSameComponents(seed, cachedSeed)
                    || !ItemStack.isSameItemSameComponents(soil, cachedSoil)) {
                cachedSeed = seed;
                cachedSoil = soil;
                cached = getLevel() == null ? null : ClocheRecipe.findRecipe(getLevel(), seed, soil, tank.getFluid(), cached);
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
