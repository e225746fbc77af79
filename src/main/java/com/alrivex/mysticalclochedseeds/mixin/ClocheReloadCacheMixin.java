/*
 * Swaps each Cloche's recipe supplier, set once its constructor has run, for one that looks up the
 * recipe from the current inventory and tank on every call. The last found recipe is kept as a
 * hint for the next lookup. The hint is dropped whenever CachedRecipeList reports a different
 * reload count, so a recipe from before a reload is never passed back in.
 */
package com.alrivex.mysticalclochedseeds.mixin;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;
import blusunrize.immersiveengineering.api.crafting.cache.CachedRecipeList;
import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Replaces the Cloche instance recipe cache with one that drops its recipe
 * hint whenever CachedRecipeList's reload count changes.
 */
@Mixin(value = ClocheBlockEntity.class, remap = false)
public abstract class ClocheReloadCacheMixin {
	@Shadow
	@Final
	@Mutable
	public Supplier<ClocheRecipe> cachedRecipe;

	/**
	 * Reload count seen on the last lookup; -1 is the starting value before any lookup.
	 */
	@Unique
	private int mcs$lastReloadCount = -1;

	@Unique
	private ClocheRecipe mcs$recipeHint;

	/**
	 * Runs at the constructor's tail, so this assignment replaces whatever supplier the
	 * constructor stored.
	 */
	@Inject(method = "<init>", at = @At("TAIL"))
	private void mcs$installReloadAwareCache(BlockEntityType<?> type, BlockPos pos, BlockState state, CallbackInfo ci) {
		cachedRecipe = () -> {
			ClocheBlockEntity cloche = (ClocheBlockEntity) (Object) this;
			Level level = cloche.getLevel();
			// With no level yet, no lookup is possible and the supplier yields null.
			if (level == null) {
				return null;
			}

			int currentReloadCount = CachedRecipeList.getReloadCount();
			// A changed count means recipes were reloaded, so the old hint is cleared before it
			// can be passed to findRecipe.
			if (mcs$lastReloadCount != currentReloadCount) {
				mcs$lastReloadCount = currentReloadCount;
				mcs$recipeHint = null;
			}

			NonNullList<ItemStack> inventory = cloche.getInventory();
			// Slot 1 goes in before slot 0, followed by the tank fluid and the previous hint; the
			// result, null included, becomes the next call's hint.
			mcs$recipeHint = ClocheRecipe.findRecipe(
					level,
					inventory.get(1),
					inventory.get(0),
					cloche.tank.getFluid(),
					mcs$recipeHint
			);
			return mcs$recipeHint;
		};
	}
}
