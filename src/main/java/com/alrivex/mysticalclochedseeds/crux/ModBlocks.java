/*
 * Creates one farmland block and one matching item for each CruxedFarmlandType whose required mods
 * are loaded. It records each block in CRUXED_FARMLANDS so that code such as the creative tab can
 * look blocks up by type. register must run before anything reads that map.
 */
package com.alrivex.mysticalclochedseeds.crux;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers only Crux Farmlands for mods loaded in the current environment.
 */
public final class ModBlocks {
    public static final DeferredRegister.Blocks BLOCKS =
            DeferredRegister.createBlocks("mysticalclochedseeds");
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("mysticalclochedseeds");

    /**
     * Because this is an EnumMap, iteration follows enum declaration order. Only available types
     * get entries.
     */
    public static final Map<CruxedFarmlandType, DeferredBlock<CruxedFarmlandBlock>> CRUXED_FARMLANDS =
            new EnumMap<>(CruxedFarmlandType.class);

    private ModBlocks() {
    }

    public static void register(IEventBus modEventBus) {
        Predicate<String> modLoaded = ModList.get()::isLoaded;
        for (CruxedFarmlandType type : CruxedFarmlandType.values()) {
            if (!type.isAvailable(modLoaded)) continue;

            DeferredBlock<CruxedFarmlandBlock> block = BLOCKS.registerBlock(
                    type.farmlandRegistryName(),
                    CruxedFarmlandBlock::new,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FARMLAND));
            CRUXED_FARMLANDS.put(type, block);
            ITEMS.registerSimpleBlockItem(block, new Item.Properties().rarity(Rarity.EPIC));
        }

        // If no type is available, neither deferred register is attached to the event bus, so this
        // mod registers no blocks or items.
        if (CRUXED_FARMLANDS.isEmpty()) return;

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
    }

    /**
     * Reports whether register added at least one farmland.
     */
    public static boolean hasRegisteredFarmlands() {
        return !CRUXED_FARMLANDS.isEmpty();
    }
}
