// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(chunks);

    public ServerLevel(MinecraftServer server) {
        this.server = server;
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) {
                chunks.put(ChunkPos.asLong(x, z), new LevelChunk());
            }
        }
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ResourceKey<Level> dimension() {
        // Always the overworld key here; Minecraft's ServerLevel returns the key of its own
        // dimension.
        return OVERWORLD;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    @Override
    public RecipeManager getRecipeManager() {
        return server.getRecipeManager();
    }
}
