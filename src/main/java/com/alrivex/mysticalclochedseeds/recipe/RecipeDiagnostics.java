/*
 * Writes diagnostic snapshots of Immersive Engineering Garden Cloche recipe state to the server
 * log, each line tagged with a caller-supplied stage label. A call to dump with a null position
 * logs a global summary: the count of this mod's Cloche recipes and one sample recipe. A call with
 * a position inspects that cloche's master, and dumpChunk inspects every live non-dummy cloche in
 * a loaded chunk. Each inspection reads the seed from slot 1, the soil from slot 0 and the tank
 * fluid. It tests them against every Cloche recipe in the recipe manager and compares the matches,
 * by object identity, with the block entity's cached recipe.
 */
package com.alrivex.mysticalclochedseeds.recipe;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;
import blusunrize.immersiveengineering.api.crafting.StackWithChance;
import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;

import com.blakebr0.mysticalagriculture.api.MysticalAgricultureAPI;
import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.alrivex.mysticalclochedseeds.config.MCSConfig;
import com.alrivex.mysticalclochedseeds.crux.CruxedFarmlandBlock;
import com.alrivex.mysticalclochedseeds.tier.TierHelper;
import com.mojang.logging.LogUtils;

import java.util.Comparator;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.neoforge.fluids.FluidStack;

import org.slf4j.Logger;

public final class RecipeDiagnostics {

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Used only by the position-less dump; if no recipe has this id, or it is not a ClocheRecipe,
     * the sample lines are skipped without a warning.
     */
    private static final ResourceLocation SAMPLE_ID =
            ResourceLocation.fromNamespaceAndPath("mysticalclochedseeds", "cloche_inferium_from_inferium");

    private RecipeDiagnostics() {
    }

    /**
     * Returns true when the global summary was logged or a master cloche was inspected, and false
     * when the position holds no cloche or its master is null or removed; level is only read when
     * position is non-null.
     */
    public static boolean dump(MinecraftServer server, ServerLevel level, BlockPos position, String stage) {
        logConfig(stage);
        if (position == null) {
            RecipeManager manager = server.getRecipeManager();
            // Counts only recipes in this mod's namespace, whereas clocheRecipes, used for
            // per-cloche matching, takes Cloche recipes from every namespace.
            long count = manager.getRecipes().stream()
                    .filter(holder -> holder.id().getNamespace().equals("mysticalclochedseeds")
                            && holder.value() instanceof ClocheRecipe)
                    .count();
            LOGGER.info("[MCS-DIAG][{}] Loaded MCS Cloche recipes={}", stage, count);
            RecipeHolder<?> sample = manager.byKey(SAMPLE_ID).orElse(null);
            if (sample != null && sample.value() instanceof ClocheRecipe recipe) {
                LOGGER.info("[MCS-DIAG][{}] Sample: id={} time={} ref={}",
                        stage, sample.id(), recipe.time, ref(recipe));
                logOutputs(stage, recipe);
            }
            return true;
        }
        BlockEntity blockEntity = level.getBlockEntity(position);
        if (blockEntity instanceof ClocheBlockEntity cloche) {
            // The position may point at any block entity of the cloche; inspection always runs on
            // the entity returned by master().
            ClocheBlockEntity master = cloche.master();
            if (master == null || master.isRemoved()) {
                LOGGER.warn("[MCS-DIAG][{}] Could not resolve Cloche master at {}", stage, position);
                return false;
            }
            dumpCloche(master, stage, clocheRecipes(server));
            return true;
        }
        LOGGER.warn("[MCS-DIAG][{}] No Garden Cloche at {}", stage, position);
        return false;
    }

    /**
     * Returns -1 when the chunk is not already loaded, since getChunkNow does not load it, and
     * otherwise the number of cloches inspected, which may be 0; config is logged only after that
     * check passes.
     */
    public static int dumpChunk(ServerLevel level, ChunkPos pos, String stage) {
        LevelChunk chunk = level.getChunkSource().getChunkNow(pos.x, pos.z);
        if (chunk == null) {
            LOGGER.warn("[MCS-DIAG][{}] Chunk {} is not loaded", stage, pos);
            return -1;
        }
        logConfig(stage);
        LOGGER.info("[MCS-DIAG][{}] Dimension={} chunk={}", stage, level.dimension().location(), pos);
        // Removed and dummy entities are dropped, and sorting by x, then y, then z fixes the log
        // order, e.g. (1,64,5) before (1,65,0) before (2,0,0).
        List<ClocheBlockEntity> cloches = chunk.getBlockEntities().values().stream()
                .filter(blockEntity -> blockEntity instanceof ClocheBlockEntity)
                .map(blockEntity -> (ClocheBlockEntity) blockEntity)
                .filter(cloche -> !cloche.isRemoved() && !cloche.isDummy())
                .sorted(Comparator.<ClocheBlockEntity>comparingInt(cloche -> cloche.getBlockPos().getX())
                        .thenComparingInt(cloche -> cloche.getBlockPos().getY())
                        .thenComparingInt(cloche -> cloche.getBlockPos().getZ()))
                .toList();
        // Fetched once and shared by every cloche in the chunk rather than rebuilt for each one.
        List<RecipeHolder<?>> recipes = clocheRecipes(level.getServer());
        for (ClocheBlockEntity cloche : cloches) {
            dumpCloche(cloche, stage, recipes);
        }
        LOGGER.info("[MCS-DIAG][{}] Garden Cloches inspected={}", stage, cloches.size());
        return cloches.size();
    }

    static List<RecipeHolder<?>> clocheRecipes(MinecraftServer server) {
        return server.getRecipeManager().getRecipes().stream()
                .filter(holder -> holder.value() instanceof ClocheRecipe)
                .toList();
    }

    static void logConfig(String stage) {
        LOGGER.info("[MCS-DIAG][{}] baseGrowthTime={} | overrideEssenceDrops={}",
                stage, MCSConfig.BASE_GROWTH_TIME.get(), MCSConfig.OVERRIDE_ESSENCE_DROPS.get());
        LOGGER.info("[MCS-DIAG][{}] regularCropsEnabled={} | batchIncrease={} | efficiencyPerTier={}",
                stage,
                MCSConfig.ENABLE_REGULAR_CROPS.get(),
                MCSConfig.BATCH_MULTIPLIER_PER_TIER.get(),
                MCSConfig.EFFICIENCY_BONUS_PER_TIER.get());
    }

    /**
     * Every holder in recipes must hold a ClocheRecipe, because the matching filter and the output
     * loop cast without checking; lists from clocheRecipes keep this.
     */
    private static void dumpCloche(
            ClocheBlockEntity cloche,
            String stage,
            List<RecipeHolder<?>> recipes
    ) {
        NonNullList<ItemStack> inventory = cloche.getInventory();
        ItemStack seed = inventory.get(1);
        ItemStack soil = inventory.get(0);
        FluidStack fluid = cloche.tank.getFluid();
        // May be null when the cloche has no cached recipe; every later use checks for null first.
        ClocheRecipe cached = cloche.cachedRecipe.get();
        List<RecipeHolder<?>> matches = recipes.stream()
                .filter(holder -> ((ClocheRecipe) holder.value()).matches(seed, soil, fluid))
                .toList();
        // Uses reference equality, so a cached instance that is not the very object held by the
        // manager counts as absent even if its contents are identical.
        boolean cachePresentInManager = cached != null && recipes.stream()
                .anyMatch(holder -> holder.value() == cached);
        boolean cacheMatchesInputs = cached != null && cached.matches(seed, soil, fluid);

        LOGGER.info("[MCS-DIAG][{}] Cloche={} seed={} soil={} fluid={}",
                stage, cloche.getBlockPos(), seed.getItem(), soil.getItem(), fluid);
        // True if any matching recipe id is flagged by RegularCropRecipes.isRegular; logTiers then
        // prints REGULAR and N/A instead of tier-based values.
        boolean regular = matches.stream()
                .anyMatch(holder -> RegularCropRecipes.isRegular(holder.id()));
        logTiers(stage, seed, soil, regular);
        LOGGER.info("[MCS-DIAG][{}] Resolved cache: time={} ref={}",
                stage, cached == null ? "NONE" : cached.getTime(seed, soil), ref(cached));
        LOGGER.info("[MCS-DIAG][{}] Matching recipes={} | cachePresentInManager={} | cacheMatchesInputs={}",
                stage, matches.size(), cachePresentInManager, cacheMatchesInputs);
        // Several matches mean the same inputs fit more than one recipe, so this case is raised as
        // a warning.
        if (matches.size() > 1) {
            LOGGER.warn("[MCS-DIAG][{}] Multiple matching Cloche recipes at {}",
                    stage, cloche.getBlockPos());
        }
        for (RecipeHolder<?> holder : matches) {
            ClocheRecipe recipe = (ClocheRecipe) holder.value();
            LOGGER.info("[MCS-DIAG][{}] Recipe: id={} time={} ref={} cached={}",
                    stage, holder.id(), recipe.getTime(seed, soil), ref(recipe), recipe == cached);
            logOutputs(stage, recipe);
        }
        // A cached recipe that does not fit the current inputs still has its outputs logged here,
        // so they can be compared with the matches above.
        if (cached != null && matches.stream().noneMatch(holder -> holder.value() == cached)) {
            LOGGER.warn("[MCS-DIAG][{}] Resolved cache is not among the matching recipes; cached outputs:",
                    stage);
            logOutputs(stage, cached);
        }
    }

    /**
     * Resolves each output's stack supplier and logs its registry key, stack count and stored
     * chance.
     */
    static void logOutputs(String stage, ClocheRecipe recipe) {
        for (StackWithChance output : recipe.outputs) {
            ItemStack stack = output.stack().get();
            LOGGER.info("[MCS-DIAG][{}] Output: item={} count={} chance={}",
                    stage, BuiltInRegistries.ITEM.getKey(stack.getItem()), stack.getCount(),
                    output.chance());
        }
    }

    private static void logTiers(
            String stage,
            ItemStack seed,
            ItemStack soil,
            boolean regular
    ) {
        // -1 marks an unknown tier; the first enabled crop with a non-null tier and seed item that
        // equals the seed wins, and the loop stops there.
        int cropTier = -1;
        if (!seed.isEmpty()) {
            for (Crop crop : MysticalAgricultureAPI.getCropRegistry().getCrops()) {
                if (crop != null && crop.isEnabled()
                        && crop.getTier() != null
                        && crop.getSeedsItem() != null
                        && seed.is(crop.getSeedsItem())) {
                    cropTier = TierHelper.getTierValue(crop.getTier());
                    break;
                }
            }
        }

        int farmlandTier = -1;
        if (!soil.isEmpty()) {
            // Cruxed farmland reports tier 6 directly; any other soil is checked against
            // FARMLAND_TIERS in order, and the first tier whose soil item matches is taken.
            if (soil.getItem() instanceof BlockItem blockItem
                    && blockItem.getBlock() instanceof CruxedFarmlandBlock) {
                farmlandTier = 6;
            } else {
                for (int tier : TierHelper.FARMLAND_TIERS) {
                    Item farmlandItem = TierHelper.getSoilItemForTier(tier);
                    if (farmlandItem != null && soil.is(farmlandItem)) {
                        farmlandTier = tier;
                        break;
                    }
                }
            }
        }

        // Crop tiers are 1-based, so tier 3 reads ESSENCE_DROPS_BY_TIER[2]; a tier of -1, 0 or
        // above the array length yields UNKNOWN rather than an index error.
        String configuredBase = cropTier >= 1 && cropTier <= MCSConfig.ESSENCE_DROPS_BY_TIER.length
                ? String.valueOf(MCSConfig.ESSENCE_DROPS_BY_TIER[cropTier - 1].get())
                : "UNKNOWN";
        // The regular flag overrides the computed crop tier and the base essence in this line; the
        // farmland tier is printed either way.
        LOGGER.info("[MCS-DIAG][{}] Crop tier={} | Farmland tier={} | configuredBaseEssence={}",
                stage, regular ? "REGULAR" : cropTier < 0 ? "UNKNOWN" : cropTier,
                farmlandTier < 0 ? "UNKNOWN" : farmlandTier,
                regular ? "N/A" : configuredBase);
    }

    /**
     * Identity hash in hex, so the same object shows the same ref on every line, which ties the
     * cached recipe to a manager entry; equal refs usually mean the same object, but identity
     * hashes can collide.
     */
    private static String ref(Object object) {
        return object == null ? "null" : Integer.toHexString(System.identityHashCode(object));
    }
}
