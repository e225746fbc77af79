// Stand-in for MA's Crop: its items are <ns>:<name>_seeds and <ns>:<name>_essence.
package com.blakebr0.mysticalagriculture.api.crop;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public record Crop(ResourceLocation getId, CropTier getTier, ResourceLocation cruxId, boolean isEnabled) {
    public String getModId() {
        return getId.getNamespace();
    }

    public String getName() {
        return getId.getPath();
    }

    /**
     * Looked up by name on each call, unlike Mystical Agriculture's Crop, which returns the item
     * it was set up with.
     */
    public Item getSeedsItem() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(getModId(), getName() + "_seeds"));
    }

    public Item getEssenceItem() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath(getModId(), getName() + "_essence"));
    }

    public Block getCruxBlock() {
        return cruxId == null ? null : BuiltInRegistries.BLOCK.get(cruxId);
    }
}
