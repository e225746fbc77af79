/*
 * All tests share one server and its captured startup log, both created once in start. The tests
 * check three things. The cruxed farmlands are registered in a fixed order, with epic rarity, and
 * fill the creative tab. A tier 6 crop grows only on its own cruxed farmland or over its crux.
 * Startup rebalanced twelve recipes without adding a seed output.
 */
package com.alrivex.mysticalclochedseeds;

import static com.alrivex.mysticalclochedseeds.TestServer.outputs;
import static com.alrivex.mysticalclochedseeds.TestServer.run;
import static org.junit.jupiter.api.Assertions.*;

import com.alrivex.mysticalclochedseeds.crux.CruxedFarmlandType;
import com.alrivex.mysticalclochedseeds.crux.ModBlocks;
import com.blakebr0.mysticalagriculture.block.MysticalCropBlock;

import java.nio.file.*;
import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.*;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

// The mod started with Mystical Agradditions and Powah, and debug logging on.
class AgradditionsTest {
    @TempDir
    static Path dir;
    static MinecraftServer server;
    static String startLog;

    @BeforeAll
    static void start() throws Throwable {
        Files.createDirectories(dir.resolve("config"));
        // Written before the server starts, so the STARTUP diagnostics already land in startLog.
        Files.writeString(dir.resolve("config/mysticalclochedseeds-common.toml"), "[diagnostics]\ndebugLogging = true\n");
        // log captures standard error while the server starts, so startLog holds the rebalance
        // summary and the diagnostic lines.
        startLog = TestServer.log(() -> server = TestServer.start(dir, "mysticalagradditions", "powah"));
    }

    @Test
    void cruxedFarmlandsOfTheTypesWhoseModsAreLoadedAreRegisteredAndListedInTheTab() throws Exception {
        // Only the three types whose mods are loaded appear, and the icon check below relies on
        // this order.
        assertEquals(List.of(CruxedFarmlandType.NETHER_STAR, CruxedFarmlandType.DRAGON_EGG, CruxedFarmlandType.NITRO_CRYSTAL),
                List.copyOf(ModBlocks.CRUXED_FARMLANDS.keySet()));
        List<Item> items = ModBlocks.CRUXED_FARMLANDS.values().stream().map(block -> block.get().asItem()).toList();
        assertTrue(items.stream().allMatch(item -> new ItemStack(item).getRarity() == Rarity.EPIC));
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("mysticalclochedseeds:main"));
        assertEquals("itemGroup.mysticalclochedseeds", tab.getDisplayName().getString());
        String lang = new String(getClass().getResourceAsStream("/assets/mysticalclochedseeds/lang/en_us.json").readAllBytes());
        assertTrue(lang.contains("\"itemGroup.mysticalclochedseeds\"") && lang.contains("nitro_crystal_cruxed_farmland\""));
        // The tab icon must be the first farmland, the Nether Star one.
        assertEquals(items.get(0), tab.getIconItem().getItem());
        // Contents must be built before getDisplayItems returns them.
        tab.buildContents(null);
        assertEquals(items, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void tier6CropGrowsWithoutItsCruxOnlyOnItsOwnCruxedFarmland() throws Throwable {
        MysticalCropBlock crop = (MysticalCropBlock) BuiltInRegistries.BLOCK.get(ResourceLocation.parse("mysticalagradditions:nether_star_crop"));
        List<Boolean> grows = new ArrayList<>();
        for (String block : List.of("mysticalclochedseeds:nether_star_cruxed_farmland", "mysticalclochedseeds:dragon_egg_cruxed_farmland",
                "minecraft:farmland", "mysticalagradditions:nether_star_crux")) {
            // The crux goes two below the crop, under the farmland.
            run(server, "setblock 0 " + (block.endsWith("crux") ? 63 : 64) + " 0 " + block);
            // The crop is tested at y 65, above the block set at y 64. Each setblock overwrites
            // the last one, except the crux, which goes to y 63.
            grows.add(crop.canGrow(server.overworld(), new BlockPos(0, 65, 0)));
        }
        // Own cruxed farmland gives true, another type's gives false, and vanilla farmland gives
        // false. The last case is true because the crux sits under the vanilla farmland left at y
        // 64.
        assertEquals(List.of(true, false, false, true), grows);
    }

    @Test
    void tier6RecipesAreRebalancedWithoutSecondarySeeds() {
        // With these mods, twelve recipes are updated at start and none are skipped.
        assertTrue(startLog.contains("[MCS] Recipe balance applied: updated=12 | skipped=0"));
        assertTrue(startLog.contains("[MCS-DIAG][STARTUP] Sample: id=mysticalclochedseeds:cloche_inferium_from_inferium"));
        assertEquals(1200, TestServer.recipe(server, "cloche_nether_star_from_nether_star_cruxed").time);
        // Only the essence and fertilized essence; there is no seed output, unlike the tier 1 iron
        // recipe in StartTest.
        assertEquals("1 mysticalagradditions:nether_star_essence@1.0, 1 fertilized_essence@0.1",
                outputs(server, "cloche_nether_star_from_nether_star_cruxed"));
    }
}
