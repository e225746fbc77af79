package com.alrivex.mysticalclochedseeds.crux;

import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Farmland for one tier 6 crop; CruxedFarmlandCompatibility lets that crop grow on it without its crux.
 */
public class CruxedFarmlandBlock extends FarmBlock {
    public CruxedFarmlandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }
}
