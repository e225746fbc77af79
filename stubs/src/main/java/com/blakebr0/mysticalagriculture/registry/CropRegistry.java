// Stand-in for Mystical Agriculture's crop registry.
package com.blakebr0.mysticalagriculture.registry;

import com.blakebr0.mysticalagriculture.api.crop.Crop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CropRegistry {
    private final List<Crop> crops = new ArrayList<>();

    public void register(Crop crop) {
        crops.add(crop);
    }

    public List<Crop> getCrops() {
        return Collections.unmodifiableList(crops);
    }
}
