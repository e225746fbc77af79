// Stand-in for Minecraft's LevelChunk.
package net.minecraft.world.level.chunk;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public record LevelChunk(Map<BlockPos, BlockState> states, Map<BlockPos, BlockEntity> getBlockEntities) {
    public LevelChunk() {
        this(new HashMap<>(), new HashMap<>());
    }
}
