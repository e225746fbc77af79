// Stand-in for Mystical Agriculture's Crop: its items and blocks are found in the registries as
// <ns>:<name>_seeds, <ns>:<name>_essence and the crux block id it was given.
package com.blakebr0.mysticalagriculture.api.crop;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class Crop {
    private final ResourceLocation id;
    private final CropTier tier;
    private final ResourceLocation cruxId;
    private final boolean enabled;

    public Crop(ResourceLocation id, CropTier tier, ResourceLocation cruxId, boolean enabled) {
        this.id = id;
        this.tier = tier;
        this.cruxId = cruxId;
        this.enabled = enabled;
    }

    public ResourceLocation getId() {
        return id;
    }

    public String getModId() {
        return id.getNamespace();
    }

    public String getName() {
        return id.getPath();
    }

    public CropTier getTier() {
        return tier;
    }

    public boolean isEnabled() {
        return enabled;
    }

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
