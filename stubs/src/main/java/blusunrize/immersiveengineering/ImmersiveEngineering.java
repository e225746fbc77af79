// Stand-in for IE's content.
package blusunrize.immersiveengineering;

import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public final class ImmersiveEngineering {
    public static final String MODID = "immersiveengineering";
    private static final BlockEntityType<ClocheBlockEntity> CLOCHE_TYPE = new BlockEntityType<>();

    public static void register() {
        BuiltInRegistries.BLOCK.register(id("cloche"), new Block(BlockBehaviour.Properties.of()) {
            @Override
            public void setPlacedBy(Level level, BlockPos pos, BlockState state) {
                for (int dummy = 0; dummy < 3; dummy++) {
                    BlockPos part = pos.above(dummy);
                    level.setBlockAndUpdate(part, state);
                    ClocheBlockEntity cloche = new ClocheBlockEntity(CLOCHE_TYPE, part, state);
                    cloche.dummy = dummy;
                    level.setBlockEntity(cloche);
                }
            }
        });
        // Only the cloche block and these two items are registered here; IE registers far more
        // content.
        BuiltInRegistries.ITEM.register(id("seed"), new Item(new Item.Properties()));
        BuiltInRegistries.ITEM.register(id("hemp_fiber"), new Item(new Item.Properties()));
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}
