// Stand-in for MA's crop block: a crop with a crux wants it two blocks below.
package com.blakebr0.mysticalagriculture.block;

import com.blakebr0.mysticalagriculture.api.crop.Crop;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class MysticalCropBlock extends Block {
    private final Crop crop;

    public MysticalCropBlock(Crop crop) {
        super(BlockBehaviour.Properties.of());
        this.crop = crop;
    }

    public boolean canGrow(Level level, BlockPos pos) {
        Block crux = crop.getCruxBlock();
        return crux == null || level.getBlockState(pos.below(2)).getBlock() == crux;
    }
}
