// Stand-in for Mystical Agriculture's CropTier.
package com.blakebr0.mysticalagriculture.api.crop;

public class CropTier {
    public static final CropTier ONE = new CropTier(1);
    public static final CropTier THREE = new CropTier(3);
    public static final CropTier SIX = new CropTier(6);
    private final int value;

    public CropTier(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
