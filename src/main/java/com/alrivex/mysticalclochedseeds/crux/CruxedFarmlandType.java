/*
 * Lists the crop names whose Crux can become a farmland, each with an optional second mod that
 * must also be loaded. Item ids and block registry names are built by adding fixed suffixes to the
 * crop name.
 */
package com.alrivex.mysticalclochedseeds.crux;

import java.util.function.Predicate;

/**
 * Supported Crux Farmland conversions, in stable registry order.
 */
public enum CruxedFarmlandType {
    /**
     * A null extra mod id means Mystical Agradditions alone is enough.
     */
    NETHER_STAR("nether_star", null),
    DRAGON_EGG("dragon_egg", null),
    GAIA_SPIRIT("gaia_spirit", "botania"),
    AWAKENED_DRACONIUM("awakened_draconium", "draconicevolution"),
    NEUTRONIUM("neutronium", "avaritia"),
    NITRO_CRYSTAL("nitro_crystal", "powah");

    public static final String AGRADDITIONS_MOD_ID = "mysticalagradditions";

    private final String cropName;

    private final String extraModId;

    CruxedFarmlandType(String cropName, String extraModId) {
        this.cropName = cropName;
        this.extraModId = extraModId;
    }

    /**
     * For example, GAIA_SPIRIT is available only when both mysticalagradditions and botania test
     * as loaded, while NETHER_STAR needs only the first.
     */
    public boolean isAvailable(Predicate<String> modLoaded) {
        return modLoaded.test(AGRADDITIONS_MOD_ID)
                && (this.extraModId == null || modLoaded.test(this.extraModId));
    }

    public String cropName() {
        return this.cropName;
    }

    public String extraModId() {
        return this.extraModId;
    }

    public String cruxItemId() {
        return AGRADDITIONS_MOD_ID + ":" + this.cropName + "_crux";
    }

    public String farmlandRegistryName() {
        return this.cropName + "_cruxed_farmland";
    }

    /**
     * Scans values() in declaration order and returns null for an unknown or null name, so callers
     * must check the result.
     */
    public static CruxedFarmlandType fromCropName(String cropName) {
        for (CruxedFarmlandType type : values()) {
            if (type.cropName.equals(cropName)) return type;
        }
        return null;
    }
}
