// Stand-in for Mystical Agriculture's API entry point.
package com.blakebr0.mysticalagriculture.api;

import com.blakebr0.mysticalagriculture.registry.CropRegistry;

public final class MysticalAgricultureAPI {
    private static final CropRegistry CROP_REGISTRY = new CropRegistry();

    private MysticalAgricultureAPI() {
    }

    public static CropRegistry getCropRegistry() {
        return CROP_REGISTRY;
    }
}
