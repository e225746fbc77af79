/*
 * Mod entry point: registers the common config and the mod's blocks, and adds the creative tab
 * only when at least one cruxed farmland was registered. It then hooks three game-bus events. The
 * recipes are rebalanced once the server has started and again after each datapack reload. Each
 * rebalance is followed by a diagnostic dump when debug logging is on. The debug command is added
 * whenever the server registers commands.
 */
package com.alrivex.mysticalclochedseeds;

import com.alrivex.mysticalclochedseeds.command.MCSDebugCommand;
import com.alrivex.mysticalclochedseeds.config.MCSConfig;
import com.alrivex.mysticalclochedseeds.crux.ModBlocks;
import com.alrivex.mysticalclochedseeds.crux.ModCreativeTabs;
import com.alrivex.mysticalclochedseeds.recipe.RecipeDiagnostics;
import com.alrivex.mysticalclochedseeds.recipe.ServerRecipeUpdater;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

@Mod("mysticalclochedseeds")
public final class MysticalClochedSeeds {
    public MysticalClochedSeeds(IEventBus modEventBus, ModContainer modContainer) {
        modContainer.registerConfig(ModConfig.Type.COMMON, MCSConfig.SPEC);
        ModBlocks.register(modEventBus);
        // The tab's icon is the Nether Star farmland, so the tab needs a registered farmland.
        if (ModBlocks.hasRegisteredFarmlands()) {
            ModCreativeTabs.register(modEventBus);
        }
        NeoForge.EVENT_BUS.addListener(ServerStartedEvent.class,
                event -> applyRecipes(event.getServer(), "STARTUP"));
        NeoForge.EVENT_BUS.addListener(OnDatapackSyncEvent.class, event -> {
            // With no player the sync follows a datapack reload, not a player joining.
            if (event.getPlayer() == null) {
                applyRecipes(event.getPlayerList().getServer(), "RELOAD");
            }
        });
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class,
                event -> MCSDebugCommand.register(event.getDispatcher()));
    }

    /**
     * Shared by the start and reload listeners. The stage string tags the diagnostic log lines,
     * for example [MCS-DIAG][STARTUP]. The dump is given no level and no cloche position.
     */
    private static void applyRecipes(MinecraftServer server, String stage) {
        // Rebalancing runs first so that the dump reports the recipes as updated.
        ServerRecipeUpdater.apply(server);
        if (MCSConfig.DEBUG_LOGGING.get()) {
            RecipeDiagnostics.dump(server, null, null, stage);
        }
    }
}
