// Stand-in for MA's crop registry.
package com.blakebr0.mysticalagriculture.registry;

import com.blakebr0.mysticalagriculture.api.crop.Crop;

import java.util.List;

public record CropRegistry(List<Crop> getCrops) {
}
