/*
 * Starts one server with no optional mods, keeping its startup log and config path for every test.
 * The tests check the written config and a reload of it, the rebalance counts at start and on
 * reload, and the time and output formulas on sample recipes. They also check the updater's skips,
 * the regular-crop variants, diagnostics that follow debugLogging, the cloche's recipe cache
 * across a reload, and the /mcsdebug reports. State one test changes on the shared server, such as
 * replaced recipes or placed cloches, stays for the others.
 */
package com.alrivex.mysticalclochedseeds;

import static com.alrivex.mysticalclochedseeds.TestServer.outputs;
import static com.alrivex.mysticalclochedseeds.TestServer.recipe;
import static com.alrivex.mysticalclochedseeds.TestServer.run;
import static com.alrivex.mysticalclochedseeds.TestServer.withConfig;
import static org.junit.jupiter.api.Assertions.*;

import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;

import com.alrivex.mysticalclochedseeds.config.MCSConfig;
import com.alrivex.mysticalclochedseeds.recipe.RegularCropRecipes;
import com.alrivex.mysticalclochedseeds.recipe.ServerRecipeUpdater;

import java.nio.file.*;
import java.util.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeHolder;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    static Path dir;
    static MinecraftServer server;
    static String startLog;
    static Path config;

    @BeforeAll
    static void start() throws Throwable {
        // No optional mod ids, so neither Agradditions nor Powah is loaded.
        startLog = TestServer.log(() -> server = TestServer.start(dir));
        config = dir.resolve("config/mysticalclochedseeds-common.toml");
    }

    /**
     * Copies the manager's recipes and adds the given recipe once under each path in the mod's
     * namespace. The manager itself is unchanged until a test passes the list to replaceRecipes.
     */
    private static List<RecipeHolder<?>> with(Object recipe, String... paths) {
        List<RecipeHolder<?>> recipes = new ArrayList<>(server.getRecipeManager().getRecipes());
        for (String path : paths) {
            recipes.add(new RecipeHolder<>(ResourceLocation.fromNamespaceAndPath("mysticalclochedseeds", path), recipe));
        }
        return recipes;
    }

    @Test
    void startWritesTheConfigReadsEditsBackAndRegistersNoFarmlandOrTabWithoutAgradditions() throws Throwable {
        String toml = Files.readString(config);
        // The default file puts a tab-indented, commented baseGrowthTime of 1200 ticks in the
        // [cloche] section.
        assertTrue(toml.contains("[cloche]\n\t# Base recipe growth time in ticks.\n\tbaseGrowthTime = 1200"));
        assertTrue(toml.contains("[diagnostics]") && toml.contains("[essenceOutputs]") && toml.contains("[regularCrops]"));
        // Index 1 holds tier 2; a written 99 reads back as 16 after the reload.
        withConfig(server, config, "tier2 = 1", "tier2 = 99", () -> assertEquals(16, MCSConfig.ESSENCE_DROPS_BY_TIER[1].get()));
        // Without Agradditions there is no cruxed farmland, and so no creative tab either.
        assertNull(BuiltInRegistries.BLOCK.get(ResourceLocation.parse("mysticalclochedseeds:nether_star_cruxed_farmland")));
        assertNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("mysticalclochedseeds:main")));
    }

    @Test
    void clocheRecipesAreRebalancedAtStartAndOnReload() throws Throwable {
        assertTrue(startLog.contains("[MCS] Recipe balance applied: updated=8 | skipped=0"));
        // Reload reports the same eight updates, so the freshly loaded recipes are rebalanced
        // again.
        assertTrue(run(server, "reload").contains("[MCS] Recipe balance applied: updated=8 | skipped=0"));
        // 2400 is 1200 * (3 + 1) / (1 + 1), the time for a tier 3 crop on inferium farmland.
        assertEquals(2400, recipe(server, "cloche_iron_from_inferium").time);
        assertEquals("1 iron_essence@1.0, 1 iron_seeds@0.1, 1 fertilized_essence@0.1", outputs(server, "cloche_iron_from_inferium"));
        // Inferium seeds, tier 1, on imperium, tier 4: 1 * (1 + 0.5 * 3) = 2.5. That gives 2
        // guaranteed items and a 0.5 chance of one more.
        assertEquals("2 inferium_essence@1.0, 1 inferium_essence@0.5, 1 inferium_seeds@0.1, 1 fertilized_essence@0.1",
                outputs(server, "cloche_inferium_from_imperium"));
        // On vanilla soil there is no seed output, only the essence and fertilized essence.
        assertEquals("1 inferium_essence@1.0, 1 fertilized_essence@0.1", outputs(server, "cloche_inferium_from_vanilla"));
    }

    @Test
    void updaterSkipsUnknownCropsAndSoilsAndSeedsThatDoNotFitAndFollowsTheSettings() throws Throwable {
        // Copies the tertium iron recipe under three ids whose names don't fit it: an unknown
        // crop, an unknown soil, and the existing inferium-on-imperium id. That makes ten recipes,
        // of which 7 are updated and 3 skipped.
        server.getRecipeManager().replaceRecipes(with(recipe(server, "cloche_iron_from_tertium"),
                "cloche_gold_from_tertium", "cloche_iron_from_dirt", "cloche_inferium_from_imperium"));
        assertTrue(TestServer.log(() -> ServerRecipeUpdater.apply(server)).contains("updated=7 | skipped=3"));
        // With overrideEssenceDrops off, the imperium recipe keeps one essence instead of 2.5.
        withConfig(server, config, "overrideEssenceDrops = true", "overrideEssenceDrops = false", () -> assertEquals(
                "1 inferium_essence@1.0, 1 inferium_seeds@0.1, 1 fertilized_essence@0.1", outputs(server, "cloche_inferium_from_imperium")));
        // Turning every true in Mystical Agriculture's common config to false removes the seed
        // output from the iron recipe.
        withConfig(server, dir.resolve("config/mysticalagriculture-common.toml"), "= true", "= false", () -> assertEquals(
                "1 iron_essence@1.0, 1 fertilized_essence@0.1", outputs(server, "cloche_iron_from_tertium")));
    }

    @Test
    void regularCropsGetScaledVariantsOnEachEssenceFarmlandOnce() throws Throwable {
        ServerRecipeUpdater.apply(server);
        assertEquals(20, server.getRecipeManager().getRecipes().stream().filter(holder -> RegularCropRecipes.isRegular(holder.id())).count());
        String wheat = "regular/wheat_from_tertium";
        assertEquals(1969, recipe(server, wheat).time);
        assertEquals("8 minecraft:wheat@1.0, 4 minecraft:wheat_seeds@1.0", outputs(server, wheat));
        List<RecipeHolder<?>> recipes = with(recipe(server, wheat), wheat);
        // With the setting whose name ends in Compatibility off, rebuild must report a change and
        // remove every regular recipe from the list, including the added duplicate.
        withConfig(server, config, "Compatibility = true", "Compatibility = false", () -> assertTrue(RegularCropRecipes.rebuild(recipes)
                && recipes.stream().noneMatch(holder -> RegularCropRecipes.isRegular(holder.id()))));
    }

    @Test
    void diagnosticsRunOnReloadOnlyWhenDebugLoggingIsOn() throws Throwable {
        // Debug logging is off by default, so startup printed no diagnostics.
        assertFalse(startLog.contains("[MCS-DIAG]"));
        withConfig(server, config, "debugLogging = false", "debugLogging = true", () -> assertTrue(run(server, "reload")
                .contains("[MCS-DIAG][RELOAD] Output: item=mysticalagriculture:fertilized_essence count=1")));
    }

    /**
     * Puts tertium farmland in slot 0 and inferium seeds in slot 1 of a cloche at (x, 64, x), then
     * returns the block entity there.
     */
    private static ClocheBlockEntity placeCloche(int x) throws Throwable {
        String pos = x + " 64 " + x;
        run(server, "setblock " + pos + " immersiveengineering:cloche",
                "item replace block " + pos + " container.0 with mysticalagriculture:tertium_farmland",
                "item replace block " + pos + " container.1 with mysticalagriculture:inferium_seeds");
        return (ClocheBlockEntity) server.overworld().getBlockEntity(new BlockPos(x, 64, x));
    }

    @Test
    void clocheResolvesTheRecipeThatTheManagerHoldsAfterReload() throws Throwable {
        ClocheBlockEntity cloche = placeCloche(2);
        // assertSame compares identity: both before and after the reload, the cloche must resolve
        // to the object the manager currently holds.
        assertSame(recipe(server, "cloche_inferium_from_tertium"), cloche.cachedRecipe.get());
        run(server, "reload");
        assertSame(recipe(server, "cloche_inferium_from_tertium"), cloche.cachedRecipe.get());
    }

    @Test
    void mcsdebugReportsAClocheFromAnyOfItsBlocksAndEachClocheOfALoadedChunk() throws Throwable {
        placeCloche(20);
        // 20 66 20 is an upper block of the cloche placed at y 64, and 16 0 31 lies in chunk [1,
        // 1]. 5 70 5 holds no cloche, and 1000 64 1000 lies in the unloaded chunk [62, 62].
        String log = run(server, "mcsdebug cloche 20 66 20", "mcsdebug chunk 16 0 31", "mcsdebug", "mcsdebug cloche 5 70 5",
                "mcsdebug chunk 1000 64 1000");
        // Inferium seeds, tier 1, on tertium, tier 3, take 1200 * 2 / 4 = 600 ticks.
        for (String line : List.of("Cloche=BlockPos{x=20, y=64, z=20}", "Crop tier=1 | Farmland tier=3", "cloche_inferium_from_tertium time=600 ref",
                "cached=true", "chunk [1, 1]: 1", "[MANUAL] Loaded MCS Cloche recipes=28",
                "Stack - [MCS] No Garden Cloche at BlockPos{x=5, y=70, z=5}", "Stack - [MCS] Chunk [62, 62] is not loaded")) {
            assertTrue(log.contains(line), line);
        }
    }

    @Test
    void mcsdebugRecipesLogsAndCountsTheCatalog() throws Throwable {
        String log = run(server, "mcsdebug recipes", "mcsdebug recipes tier 3", "mcsdebug recipes regular", "mcsdebug recipes all",
                "mcsdebug recipes conflicts", "mcsdebug recipe mysticalclochedseeds:cloche_iron_from_tertium", "mcsdebug recipe minecraft:nothing");
        // Twenty of the 28 Cloche recipes are regular, and the conflicts check finds no
        // overlapping pairs.
        for (String line : List.of("recipes: 28", "Tier 3 recipes: 2", "Regular recipes: 20", "All MCS recipes: 28",
                "pairs: 0", "logged: mysticalclochedseeds:cloche_iron_from_tertium", "Stack - [MCS] No Cloche recipe with id minecraft:nothing")) {
            assertTrue(log.contains(line), line);
        }
        var dispatcher = server.getCommands().getDispatcher();
        // The source gets permission level 2 so that it passes the command's requirement; the
        // suggestions must include a loaded recipe id.
        assertTrue(dispatcher.getCompletionSuggestions(dispatcher.parse("mcsdebug recipe ", new CommandSourceStack(server, server.overworld(), 2)))
                .get().getList().contains("mysticalclochedseeds:cloche_iron_from_tertium"));
    }
}
