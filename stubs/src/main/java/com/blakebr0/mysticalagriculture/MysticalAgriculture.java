// Stand-in for the content of Mystical Agriculture and, when loaded, Agradditions.
package com.blakebr0.mysticalagriculture;

import com.blakebr0.mysticalagriculture.api.MysticalAgricultureAPI;
import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.api.crop.CropTier;
import com.blakebr0.mysticalagriculture.block.MysticalCropBlock;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.FarmBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.fml.ModList;

/**
 * Registers only two base crops and, when the add-on mod is loaded, six tier-6 crops with crux
 * blocks; the mod itself adds far more crops than this.
 */
public final class MysticalAgriculture {
    public static final String MOD_ID = "mysticalagriculture";
    private static final String AGRADDITIONS = "mysticalagradditions";
    private static final String[][] TIER_6_CROPS = {{"nether_star"}, {"dragon_egg"}, {"gaia_spirit", "botania"},
            {"awakened_draconium", "draconicevolution"}, {"neutronium", "avaritia"}, {"nitro_crystal", "powah"}};

    public static void register() {
        crop(MOD_ID, "inferium", CropTier.ONE, null, true);
        crop(MOD_ID, "iron", CropTier.THREE, null, true);
        for (String tier : new String[] {"inferium", "prudentium", "tertium", "imperium", "supremium"}) {
            blockWithItem(MOD_ID, tier + "_farmland", new FarmBlock(BlockBehaviour.Properties.of()));
        }
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(MOD_ID, "fertilized_essence"), new Item(new Item.Properties()));
        if (ModList.get().isLoaded(AGRADDITIONS)) {
            blockWithItem(AGRADDITIONS, "insanium_farmland", new FarmBlock(BlockBehaviour.Properties.of()));
            for (String[] crop : TIER_6_CROPS) {
                ResourceLocation crux = blockWithItem(AGRADDITIONS, crop[0] + "_crux", new Block(BlockBehaviour.Properties.of()));
                crop(AGRADDITIONS, crop[0], CropTier.SIX, crux, crop.length == 1 || ModList.get().isLoaded(crop[1]));
            }
        }
    }

    private static void crop(String namespace, String name, CropTier tier, ResourceLocation crux, boolean enabled) {
        Crop crop = new Crop(ResourceLocation.fromNamespaceAndPath(namespace, name), tier, crux, enabled);
        Block block = BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath(namespace, name + "_crop"), new MysticalCropBlock(crop));
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(namespace, name + "_seeds"), new BlockItem(block, new Item.Properties()));
        BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath(namespace, name + "_essence"), new Item(new Item.Properties()));
        MysticalAgricultureAPI.getCropRegistry().getCrops().add(crop);
    }

    private static ResourceLocation blockWithItem(String namespace, String name, Block block) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(namespace, name);
        BuiltInRegistries.BLOCK.register(id, block);
        BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        return id;
    }
}
