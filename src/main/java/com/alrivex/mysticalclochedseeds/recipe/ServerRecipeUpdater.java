/*
 * Rewrites this mod's cloche recipes on the server so that their growth times and outputs follow
 * the live Mystical Agriculture crop registry and the current config. apply reads every config
 * value once, indexes the usable crops by name and works on a copy of the recipe list. For each
 * recipe id in the mysticalclochedseeds namespace whose path starts with "cloche_", resolveRecipe
 * turns the path into a crop and a farmland tier. The recipe is then rebuilt with a new time and
 * output list and put back at the same index. The same list then goes to
 * RegularCropRecipes.rebuild, and the manager's recipes are replaced only when either step changed
 * something.
 */
package com.alrivex.mysticalclochedseeds.recipe;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;
import blusunrize.immersiveengineering.api.crafting.StackWithChance;

import com.blakebr0.mysticalagriculture.api.MysticalAgricultureAPI;
import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.config.ModConfigs;
import com.alrivex.mysticalclochedseeds.config.MCSConfig;
import com.alrivex.mysticalclochedseeds.tier.ClocheCalculator;
import com.alrivex.mysticalclochedseeds.tier.TierHelper;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.slf4j.Logger;

public final class ServerRecipeUpdater {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final String PREFIX = "cloche_";
    private static final String SEPARATOR = "_from_";
    private static final ResourceLocation FERTILIZED_ESSENCE_ID =
            ResourceLocation.fromNamespaceAndPath("mysticalagriculture", "fertilized_essence");
    private static final ResourceLocation INFERIUM_CROP_ID =
            ResourceLocation.fromNamespaceAndPath("mysticalagriculture", "inferium");

    private ServerRecipeUpdater() {}

    public static void apply(MinecraftServer server) {
        RecipeManager manager = server.getRecipeManager();
        int baseTime = MCSConfig.BASE_GROWTH_TIME.get();
        boolean overrideEssenceDrops = MCSConfig.OVERRIDE_ESSENCE_DROPS.get();
        float sameTierSeedChance = MCSConfig.SAME_TIER_SEED_CHANCE.get().floatValue();
        float otherTierSeedChance = MCSConfig.OTHER_TIER_SEED_CHANCE.get().floatValue();
        float fertilizedChance = MCSConfig.FERTILIZED_ESSENCE_CHANCE.get().floatValue();
        boolean secondarySeedsEnabled = ModConfigs.SECONDARY_SEED_DROPS.get();
        // A missing fertilized essence item becomes AIR, and every later check treats AIR as "no
        // fertilized essence": that output is neither stripped nor added.
        Item fertilizedItem = BuiltInRegistries.ITEM.getOptional(FERTILIZED_ESSENCE_ID).orElse(Items.AIR);
        Map<String, Crop> cropsByName = new HashMap<>();
        for (Crop crop : MysticalAgricultureAPI.getCropRegistry().getCrops()) {
            // Crops that are disabled or lack a tier or seed item are never indexed, so recipes
            // naming them resolve to null and count as skipped. If two crops share a name, the
            // later one replaces the earlier in the map.
            if (crop == null || !crop.isEnabled() || crop.getTier() == null || crop.getSeedsItem() == null) {
                continue;
            }
            cropsByName.put(crop.getName(), crop);
        }
        // The list is a mutable copy so that rebuilt holders can replace entries by index during
        // the loop. That same list later goes to RegularCropRecipes.rebuild and replaceRecipes.
        List<RecipeHolder<?>> recipes = new ArrayList<>(manager.getRecipes());
        int updated = 0;
        int skipped = 0;

        for (int i = 0; i < recipes.size(); i++) {
            RecipeHolder<?> holder = recipes.get(i);
            if (!holder.id().getNamespace().equals("mysticalclochedseeds")) {
                continue;
            }
            if (!(holder.value() instanceof ClocheRecipe original)) {
                continue;
            }

            String path = holder.id().getPath();
            if (!path.startsWith(PREFIX)) {
                continue;
            }

            RecipeInfo info = resolveRecipe(path, cropsByName);
            if (info == null) {
                skipped++;
                continue;
            }
            // If the recipe's seed ingredient does not accept the resolved crop's seed item, the
            // recipe is counted as skipped and left unchanged.
            if (!original.seed.test(new ItemStack(info.crop().getSeedsItem()))) {
                skipped++;
                continue;
            }

            Crop crop = info.crop();
            Item seedItem = crop.getSeedsItem();
            int seedTier = TierHelper.getTierValue(crop.getTier());
            int farmlandTier = info.farmlandTier();
            int newTime = ClocheCalculator.calculateTime(seedTier, farmlandTier, baseTime);
            Item essenceItem = crop.getEssenceItem();
            List<StackWithChance> outputs = new ArrayList<>(original.outputs.size() + 2);
            // The tier bounds are needed because the essence amount is read at index seedTier - 1
            // below. Any tier outside 1 to the array length leaves the original essence outputs in
            // place.
            boolean shouldOverrideEssence = overrideEssenceDrops
                    && essenceItem != null
                    && essenceItem != Items.AIR
                    && seedTier >= 1
                    && seedTier <= MCSConfig.ESSENCE_DROPS_BY_TIER.length;
            if (shouldOverrideEssence) {
                int baseEssenceAmount = MCSConfig.ESSENCE_DROPS_BY_TIER[seedTier - 1].get();
                // Inferium gets a guaranteed stack plus, when the calculator reports a fraction,
                // one extra essence at that chance. Every other crop gets a flat stack of the
                // configured tier amount at full chance.
                if (INFERIUM_CROP_ID.equals(crop.getId())) {
                    ClocheCalculator.InferiumOutput result =
                            ClocheCalculator.calculateInferiumOutput(seedTier, farmlandTier, baseEssenceAmount);
                    outputs.add(new StackWithChance(new ItemStack(essenceItem, result.guaranteed()), 1.0F));
                    if (result.extraChance() > 0.0F) {
                        outputs.add(new StackWithChance(new ItemStack(essenceItem, 1), result.extraChance()));
                    }
                } else {
                    outputs.add(new StackWithChance(new ItemStack(essenceItem, baseEssenceAmount), 1.0F));
                }
            }
            // The original outputs are copied after the new essence entries, except the seed,
            // fertilized essence and, when overridden, the essence. Those are re-added with
            // recomputed chances, so keeping them here would duplicate them.
            for (StackWithChance output : original.outputs) {
                ItemStack stack = output.stack().get();
                if (stack.is(seedItem)) {
                    continue;
                }
                if (fertilizedItem != Items.AIR && stack.is(fertilizedItem)) {
                    continue;
                }
                if (shouldOverrideEssence && stack.is(essenceItem)) {
                    continue;
                }
                outputs.add(output);
            }

            float seedChance = 0.0F;
            // Tier 6 seeds and vanilla farmland (tier 0) never drop extra seeds. For example, a
            // tier 3 seed on tertium farmland (tier 3) uses sameTierSeedChance, while on imperium
            // farmland (tier 4) it uses otherTierSeedChance.
            if (secondarySeedsEnabled && seedTier != 6 && farmlandTier != 0) {
                seedChance = farmlandTier == seedTier ? sameTierSeedChance : otherTierSeedChance;
            }
            if (seedChance > 0.0F) {
                outputs.add(new StackWithChance(new ItemStack(seedItem), seedChance));
            }
            if (fertilizedItem != Items.AIR && fertilizedChance > 0.0F) {
                outputs.add(new StackWithChance(new ItemStack(fertilizedItem), fertilizedChance));
            }

            // Only the outputs and the time differ from the original recipe. The seed and soil
            // ingredients, fluid and render function are reused as they are.
            ClocheRecipe rebuilt = new ClocheRecipe(
                    outputs,
                    original.seed,
                    original.soil,
                    newTime,
                    original.requiredFluid,
                    original.renderFunction
            );
            // A raw holder is built because the list is typed RecipeHolder<?> and the rebuilt
            // recipe must sit under the original id.
            @SuppressWarnings({"rawtypes", "unchecked"})
            RecipeHolder rebuiltHolder = new RecipeHolder(holder.id(), rebuilt);
            recipes.set(i, rebuiltHolder);
            updated++;
        }

        boolean regularChanged = RegularCropRecipes.rebuild(recipes);
        // When nothing was rebuilt here or in the regular crop pass, the manager's recipe set is
        // not replaced.
        if (updated > 0 || regularChanged) {
            manager.replaceRecipes(recipes);
        }
        LOGGER.info("[MCS] Recipe balance applied: updated={} | skipped={} | baseTime={} | sameTierSeedChance={} | otherTierSeedChance={} | fertilizedChance={} | secondarySeedsEnabled={}",
                updated, skipped, baseTime, sameTierSeedChance, otherTierSeedChance, fertilizedChance, secondarySeedsEnabled);
    }

    /**
     * Expects paths of the form cloche_<crop>_from_<soil>. Splitting at the last "_from_" keeps
     * any earlier occurrence inside the crop name, and the separator must lie past the prefix so
     * the crop name is not empty. For example, "cloche_inferium_from_prudentium" gives crop
     * "inferium" and farmland tier 2. An unknown crop or soil returns null.
     */
    private static RecipeInfo resolveRecipe(String path, Map<String, Crop> cropsByName) {
        int separator = path.lastIndexOf(SEPARATOR);
        if (!path.startsWith(PREFIX) || separator <= PREFIX.length()) {
            return null;
        }

        String cropName = path.substring(PREFIX.length(), separator);
        String soilName = path.substring(separator + SEPARATOR.length());
        Crop crop = cropsByName.get(cropName);
        if (crop == null) {
            return null;
        }

        int seedTier = TierHelper.getTierValue(crop.getTier());
        int farmlandTier = switch (soilName) {
            case "vanilla" -> 0;
            case "inferium" -> 1;
            case "prudentium" -> 2;
            case "tertium" -> 3;
            case "imperium" -> 4;
            case "supremium" -> 5;
            case "insanium" -> 6;
            default -> -1;
        };
        // Tier 6 crops grown on their own "<crop>_cruxed" soil count as top-tier farmland
        if (farmlandTier < 0 && seedTier == 6 && soilName.equals(cropName + "_cruxed")) {
            farmlandTier = 6;
        }
        if (farmlandTier < 0) {
            return null;
        }
        return new RecipeInfo(crop, farmlandTier);
    }

    /**
     * Pairs the resolved crop with a farmland tier from 0 to 6.
     */
    private record RecipeInfo(Crop crop, int farmlandTier) {}
}
