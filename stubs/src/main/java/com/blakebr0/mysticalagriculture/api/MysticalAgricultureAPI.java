// Stand-in for MA's API entry point.
package com.blakebr0.mysticalagriculture.api;

import com.blakebr0.mysticalagriculture.registry.CropRegistry;

import java.util.ArrayList;

public final class MysticalAgricultureAPI {
    /**
     * Starts empty here; Mystical Agriculture fills its registry from plugins.
     */
    private static final CropRegistry CROP_REGISTRY = new CropRegistry(new ArrayList<>());

    public static CropRegistry getCropRegistry() {
        return CROP_REGISTRY;
    }
}
