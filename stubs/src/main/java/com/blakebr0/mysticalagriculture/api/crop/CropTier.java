// Stand-in for MA's CropTier.
package com.blakebr0.mysticalagriculture.api.crop;

/**
 * Only tiers one, three and six are defined here; the mod also has tiers two, four and five.
 */
public record CropTier(int getValue) {
    public static final CropTier ONE = new CropTier(1);
    public static final CropTier THREE = new CropTier(3);
    public static final CropTier SIX = new CropTier(6);
}
