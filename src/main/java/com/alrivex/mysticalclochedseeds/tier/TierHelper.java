/*
 * Turns Essence Farmland tier numbers into names, and names into registered items, by building
 * each item's id from the tier name.
 */
package com.alrivex.mysticalclochedseeds.tier;

import com.blakebr0.mysticalagriculture.api.crop.CropTier;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class TierHelper {
    /** The Essence Farmland tiers, inferium (1) to insanium (6). */
    public static final List<Integer> FARMLAND_TIERS = List.of(1, 2, 3, 4, 5, 6);

    private TierHelper() {
    }

    public static int getTierValue(CropTier tier) {
        return tier.getValue();
    }

    public static String farmlandTierName(int tier) {
        return switch (tier) {
            case 1 -> "inferium";
            case 2 -> "prudentium";
            case 3 -> "tertium";
            case 4 -> "imperium";
            case 5 -> "supremium";
            case 6 -> "insanium";
            // Any number outside 1 to 6 throws, including 0 for vanilla soil, so callers must
            // check the tier first.
            default -> throw new IllegalArgumentException("Invalid farmland tier: " + tier);
        };
    }

    /**
     * The Essence Farmland item of a tier. Tier 6 comes from Mystical Agradditions. Null when the item
     * isn't registered.
     */
    public static Item getSoilItemForTier(int tier) {
        // Only tier 6 changes namespace: tier 3 gives mysticalagriculture:tertium_farmland, and
        // tier 6 gives mysticalagradditions:insanium_farmland.
        String namespace = tier == 6 ? "mysticalagradditions" : "mysticalagriculture";
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath(
                namespace, farmlandTierName(tier) + "_farmland")).orElse(null);
    }
}
