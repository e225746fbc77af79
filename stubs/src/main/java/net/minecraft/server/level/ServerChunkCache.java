// Stand-in for Minecraft's ServerChunkCache.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public record ServerChunkCache(Map<Long, LevelChunk> chunks) {
    public LevelChunk getChunkNow(int x, int z) {
        return chunks.get(ChunkPos.asLong(x, z));
    }
}
