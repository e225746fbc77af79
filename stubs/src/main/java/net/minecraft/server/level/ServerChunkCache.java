// Stand-in for Minecraft's ServerChunkCache: finds loaded chunks and never loads one.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final Map<Long, LevelChunk> chunks;

    ServerChunkCache(Map<Long, LevelChunk> chunks) {
        this.chunks = chunks;
    }

    public LevelChunk getChunkNow(int x, int z) {
        return chunks.get(ChunkPos.asLong(x, z));
    }
}
