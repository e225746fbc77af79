/*
 * Decides whether a crop may grow on a given farmland block. It resolves the crop's name to a
 * CruxedFarmlandType and compares the expected registry id with the block's registry key, not with
 * a block instance.
 */
package com.alrivex.mysticalclochedseeds.compat;

import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.alrivex.mysticalclochedseeds.crux.CruxedFarmlandType;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class CruxedFarmlandCompatibility {
    private CruxedFarmlandCompatibility() {
    }

    /**
     * Tier 6 Mystical Agradditions crops only match the Cruxed Farmland registered for their crop name.
     */
    public static boolean matches(Crop crop, Block farmland) {
        // A null crop, a crop with no tier, or a null block yields false instead of throwing.
        if (crop == null || crop.getTier() == null || farmland == null) return false;
        if (crop.getTier().getValue() != 6 || !CruxedFarmlandType.AGRADDITIONS_MOD_ID.equals(crop.getModId())) return false;

        CruxedFarmlandType type = CruxedFarmlandType.fromCropName(crop.getName());
        if (type == null) return false;

        // For example, crop "neutronium" expects mysticalclochedseeds:neutronium_cruxed_farmland.
        ResourceLocation expectedId = ResourceLocation.fromNamespaceAndPath(
                "mysticalclochedseeds",
                type.farmlandRegistryName());
        return expectedId.equals(BuiltInRegistries.BLOCK.getKey(farmland));
    }
}
