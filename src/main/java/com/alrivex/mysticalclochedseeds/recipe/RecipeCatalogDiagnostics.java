/*
 * Logs diagnostic reports on the server's Cloche recipes and returns the count each report covers.
 * Each report reads all recipes sorted by id string. Recipes in the "mysticalclochedseeds"
 * namespace are split out, and those not marked regular by RegularCropRecipes get Mystical
 * Agriculture crop tiers. A recipe's tiers come from testing every enabled crop's seed stack
 * against its seed ingredient. The conflict report tries example ingredient stacks against pairs
 * of recipes to find inputs that both would accept.
 */
package com.alrivex.mysticalclochedseeds.recipe;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;

import com.blakebr0.mysticalagriculture.api.MysticalAgricultureAPI;
import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.config.ModConfigs;
import com.alrivex.mysticalclochedseeds.config.MCSConfig;
import com.alrivex.mysticalclochedseeds.tier.TierHelper;
import com.mojang.logging.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.fluids.FluidStack;

import org.slf4j.Logger;

public final class RecipeCatalogDiagnostics {
	private static final Logger LOGGER = LogUtils.getLogger();

	private RecipeCatalogDiagnostics() {
	}

	/**
	 * Ids come back in the same id-string order that every report uses.
	 */
	public static List<ResourceLocation> recipeIds(MinecraftServer server) {
		return recipes(server).stream().map(RecipeHolder::id).toList();
	}

	/**
	 * Each recipe counts once for its namespace. An MCS recipe then falls into exactly one bucket:
	 * regular, unknown (no tier), mixed (several tiers) or a single tier. For example, a seed
	 * ingredient that accepts a tier 2 and a tier 3 seed gives {2, 3} and counts as mixed. Returns
	 * the number of MCS recipes.
	 */
	public static int dumpSummary(MinecraftServer server) {
		String stage = "MANUAL-RECIPES";
		RecipeDiagnostics.logConfig(stage);

		LOGGER.info("[MCS-DIAG][{}] sameTierSeedChance={} | otherTierSeedChance={} | fertilizedChance={} | secondarySeedsEnabled={}",
				stage,
				MCSConfig.SAME_TIER_SEED_CHANCE.get(),
				MCSConfig.OTHER_TIER_SEED_CHANCE.get(),
				MCSConfig.FERTILIZED_ESSENCE_CHANCE.get(),
				ModConfigs.SECONDARY_SEED_DROPS.get());

		List<RecipeHolder<?>> all = recipes(server);
		List<CropSeed> crops = cropSeeds();

		Map<String, Integer> byNamespace = new TreeMap<>();
		Map<Integer, Integer> byTier = new TreeMap<>();
		int mcs = 0;
		int regular = 0;
		int unknown = 0;
		int mixed = 0;

		for (RecipeHolder<?> holder : all) {
			byNamespace.merge(holder.id().getNamespace(), 1, Integer::sum);
			if (!isMcs(holder)) {
				continue;
			}

			mcs++;
			// Regular recipes are counted here before tiers are worked out, so they never show up
			// in the tier counts.
			if (RegularCropRecipes.isRegular(holder.id())) {
				regular++;
				continue;
			}

			Set<Integer> tiers = tiers(recipe(holder), crops);
			if (tiers.isEmpty()) {
				unknown++;
			} else if (tiers.size() > 1) {
				mixed++;
			} else {
				byTier.merge(tiers.iterator().next(), 1, Integer::sum);
			}
		}

		LOGGER.info("[MCS-DIAG][{}] Cloche recipes: total={} | mcs={} | external={}",
				stage,
				all.size(),
				mcs,
				all.size() - mcs);
		byNamespace.forEach((namespace, count) -> LOGGER.info("[MCS-DIAG][{}] Namespace: {} recipes={}", stage, namespace, count));
		// All six tiers are logged, zeros included; the essence config is indexed by tier - 1, so
		// tier 1 reads entry 0.
		for (int tier = 1; tier <= 6; ++tier) {
			LOGGER.info("[MCS-DIAG][{}] Crop tier={} | recipes={} | configuredBaseEssence={}",
					stage,
					tier,
					byTier.getOrDefault(tier, 0),
					MCSConfig.ESSENCE_DROPS_BY_TIER[tier - 1].get());
		}
		LOGGER.info("[MCS-DIAG][{}] Regular crop recipes={}", stage, regular);
		LOGGER.info("[MCS-DIAG][{}] Unclassified recipes={} | multiTierRecipes={}", stage, unknown, mixed);
		return mcs;
	}

	public static boolean dumpOne(MinecraftServer server, ResourceLocation id) {
		String stage = "MANUAL-RECIPE";
		RecipeDiagnostics.logConfig(stage);
		RecipeHolder<?> holder = server.getRecipeManager().byKey(id).orElse(null);
		// The check has to happen here because recipe() casts without checking.
		if (holder == null || !(holder.value() instanceof ClocheRecipe)) {
			LOGGER.warn("[MCS-DIAG][{}] No Cloche recipe with id {}", stage, id);
			return false;
		}

		dumpRecipe(stage, holder, cropSeeds());
		return true;
	}

	/**
	 * A multi-tier recipe is logged under each tier it matches, so tier dumps can overlap; regular
	 * recipes are left out.
	 */
	public static int dumpTier(MinecraftServer server, int tier) {
		String stage = "MANUAL-RECIPES-TIER";
		RecipeDiagnostics.logConfig(stage);
		List<CropSeed> crops = cropSeeds();
		int count = 0;
		for (RecipeHolder<?> holder : recipes(server)) {
			if (isMcs(holder)
					&& !RegularCropRecipes.isRegular(holder.id())
					&& tiers(recipe(holder), crops).contains(tier)) {
				dumpRecipe(stage, holder, crops);
				count++;
			}
		}
		LOGGER.info("[MCS-DIAG][{}] Crop tier={} | recipesLogged={}", stage, tier, count);
		return count;
	}

	/**
	 * Selection here rests only on RegularCropRecipes.isRegular, whatever the namespace.
	 */
	public static int dumpRegular(MinecraftServer server) {
		String stage = "MANUAL-RECIPES-REGULAR";
		RecipeDiagnostics.logConfig(stage);
		List<CropSeed> crops = cropSeeds();
		int count = 0;
		for (RecipeHolder<?> holder : recipes(server)) {
			if (RegularCropRecipes.isRegular(holder.id())) {
				dumpRecipe(stage, holder, crops);
				count++;
			}
		}
		LOGGER.info("[MCS-DIAG][{}] Regular recipes logged={}", stage, count);
		return count;
	}

	public static int dumpAll(MinecraftServer server) {
		String stage = "MANUAL-RECIPES-ALL";
		RecipeDiagnostics.logConfig(stage);
		List<CropSeed> crops = cropSeeds();
		int count = 0;
		for (RecipeHolder<?> holder : recipes(server)) {
			if (!isMcs(holder)) {
				continue;
			}
			dumpRecipe(stage, holder, crops);
			count++;
		}
		LOGGER.info("[MCS-DIAG][{}] MCS recipes logged={}", stage, count);
		return count;
	}

	/**
	 * Only MCS recipes take the left side, and each is compared with every other Cloche recipe.
	 * Against a recipe from another namespace, only the MCS recipe's example stacks are tried. Two
	 * MCS recipes are handled once, and the second recipe's examples are tried only when the
	 * first's show no overlap. Returns the number of overlapping pairs found.
	 */
	public static int dumpConflicts(MinecraftServer server) {
		String stage = "MANUAL-RECIPES-CONFLICTS";
		List<RecipeHolder<?>> all = recipes(server);
		int pairs = 0;
		int mcs = 0;
		int withoutExamples = 0;

		for (RecipeHolder<?> left : all) {
			if (!isMcs(left)) {
				continue;
			}

			mcs++;
			ClocheRecipe a = recipe(left);
			ItemStack[] seeds = a.seed.getItems();
			ItemStack[] soils = a.soil.getItems();
			FluidStack[] fluids = a.requiredFluid.getStacks();
			// A recipe with no examples for any one ingredient cannot show an overlap from its own
			// side, because the nested loops in logOverlap never reach a full triple.
			if (seeds.length == 0 || soils.length == 0 || fluids.length == 0) {
				withoutExamples++;
			}

			for (RecipeHolder<?> right : all) {
				if (left.id().equals(right.id())) {
					continue;
				}

				// Pairs of two MCS recipes are checked once, using the examples of both sides
				boolean bothMcs = isMcs(right);
				// For ids a:x and a:y, the pair is checked when a:x is on the left and skipped
				// when a:y is.
				if (bothMcs && left.id().compareTo(right.id()) > 0) {
					continue;
				}

				boolean overlap = logOverlap(stage, left, right, seeds, soils, fluids);
				if (!overlap && bothMcs) {
					ClocheRecipe b = recipe(right);
					overlap = logOverlap(stage, right, left,
							b.seed.getItems(), b.soil.getItems(), b.requiredFluid.getStacks());
				}
				if (overlap) {
					pairs++;
				}
			}
		}

		LOGGER.info("[MCS-DIAG][{}] MCS recipes scanned={} | totalClocheRecipes={} | overlappingPairs={} | MCSWithoutExamples={}",
				stage, mcs, all.size(), pairs, withoutExamples);
		LOGGER.info("[MCS-DIAG][{}] Checked MCS ingredient examples only; custom predicates may have additional overlaps.", stage);
		return pairs;
	}

	/**
	 * Tries each example seed, then soil, then fluid. The cheap per-ingredient tests prune the
	 * search before the full matches call. The first triple both recipes accept is logged and ends
	 * the search, so each direction logs at most one warning.
	 */
	private static boolean logOverlap(String stage, RecipeHolder<?> left, RecipeHolder<?> right,
									  ItemStack[] seeds, ItemStack[] soils, FluidStack[] fluids) {
		ClocheRecipe a = recipe(left);
		ClocheRecipe b = recipe(right);
		for (ItemStack seed : seeds) {
			if (seed.isEmpty() || !a.seed.test(seed) || !b.seed.test(seed)) {
				continue;
			}
			for (ItemStack soil : soils) {
				if (soil.isEmpty() || !a.soil.test(soil) || !b.soil.test(soil)) {
					continue;
				}
				for (FluidStack fluid : fluids) {
					if (fluid.isEmpty() || !a.matches(seed, soil, fluid) || !b.matches(seed, soil, fluid)) {
						continue;
					}

					LOGGER.warn("[MCS-DIAG][{}] Overlap: {} <-> {} | seed={} | soil={} | fluid={}",
							stage, left.id(), right.id(), seed, soil, fluid);
					return true;
				}
			}
		}
		return false;
	}

	private static void dumpRecipe(String stage, RecipeHolder<?> holder, List<CropSeed> crops) {
		ClocheRecipe recipe = recipe(holder);
		LOGGER.info("[MCS-DIAG][{}] Recipe: id={} | cropTiers={} | declaredTime={} | seed={} | soil={} | fluid={}",
				stage,
				holder.id(),
				RegularCropRecipes.isRegular(holder.id()) ? "REGULAR" : tiers(recipe, crops),
				recipe.time,
				Arrays.toString(recipe.seed.getItems()),
				Arrays.toString(recipe.soil.getItems()),
				Arrays.toString(recipe.requiredFluid.getStacks()));
		RecipeDiagnostics.logOutputs(stage, recipe);
	}

	/**
	 * Sorting by id string gives stable output and makes recipeIds match the report order.
	 */
	private static List<RecipeHolder<?>> recipes(MinecraftServer server) {
		return RecipeDiagnostics.clocheRecipes(server).stream()
				.sorted(Comparator.comparing(holder -> holder.id().toString()))
				.toList();
	}

	private static boolean isMcs(RecipeHolder<?> holder) {
		return "mysticalclochedseeds".equals(holder.id().getNamespace());
	}

	/**
	 * Assumes the holder wraps a ClocheRecipe; dumpOne checks this, and the other paths take
	 * holders from RecipeDiagnostics.clocheRecipes.
	 */
	private static ClocheRecipe recipe(RecipeHolder<?> holder) {
		return (ClocheRecipe) holder.value();
	}

	/**
	 * Skips crops that are null, disabled, have no tier, or have no seed item (or air). Tiers
	 * outside 1 to 6 are dropped too, which keeps them in line with the summary's six tier rows.
	 */
	private static List<CropSeed> cropSeeds() {
		List<CropSeed> result = new ArrayList<>();
		for (Crop crop : MysticalAgricultureAPI.getCropRegistry().getCrops()) {
			if (crop == null || !crop.isEnabled() || crop.getTier() == null
					|| crop.getSeedsItem() == null || crop.getSeedsItem() == Items.AIR) {
				continue;
			}

			int tier = TierHelper.getTierValue(crop.getTier());
			if (tier >= 1 && tier <= 6) {
				result.add(new CropSeed(new ItemStack(crop.getSeedsItem()), tier));
			}
		}
		return result;
	}

	/**
	 * A TreeSet removes duplicate tiers and keeps them ascending; it stays empty when no crop seed
	 * passes the recipe's seed test.
	 */
	private static Set<Integer> tiers(ClocheRecipe recipe, List<CropSeed> crops) {
		Set<Integer> tiers = new TreeSet<>();
		for (CropSeed crop : crops) {
			if (recipe.seed.test(crop.seed())) {
				tiers.add(crop.tier());
			}
		}
		return tiers;
	}

	private record CropSeed(ItemStack seed, int tier) {
	}
}
