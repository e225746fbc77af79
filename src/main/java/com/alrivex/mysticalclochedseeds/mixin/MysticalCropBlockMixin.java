/*
 * Changes the crux block that canGrow reads for a Mystical Agriculture crop. If the crop has a
 * crux and the block under the crop is farmland that CruxedFarmlandCompatibility accepts for this
 * crop, canGrow sees null in place of the crux block.
 */
package com.alrivex.mysticalclochedseeds.mixin;

import com.blakebr0.mysticalagriculture.api.crop.Crop;
import com.blakebr0.mysticalagriculture.block.MysticalCropBlock;
import com.alrivex.mysticalclochedseeds.compat.CruxedFarmlandCompatibility;
import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;

/**
 * Drops the crop's crux requirement in canGrow when the farmland below the
 * crop is accepted by CruxedFarmlandCompatibility for this crop.
 */
@Mixin(value = MysticalCropBlock.class, remap = false)
public abstract class MysticalCropBlockMixin {
	@Shadow
	@Final
	private Crop crop;

	/**
	 * require = 1 makes Mixin fail to apply unless this call site is found and wrapped at least
	 * once.
	 */
	@ModifyExpressionValue(
			method = "canGrow(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;)Z",
			at = @At(
					value = "INVOKE",
					target = "Lcom/blakebr0/mysticalagriculture/api/crop/Crop;getCruxBlock()Lnet/minecraft/world/level/block/Block;",
					remap = false
			),
			require = 1
	)
	private Block mysticalclochedseeds$allowCruxedFarmland(Block originalCrux, Level level, BlockPos pos) {
		// Crops with no crux are left as they are.
		if (originalCrux == null) {
			return null;
		}

		// The farmland is always the block directly below the crop position.
		Block farmland = level.getBlockState(pos.below()).getBlock();
		if (CruxedFarmlandCompatibility.matches(this.crop, farmland)) {
			return null;
		}

		// Any other farmland keeps the crop's own crux requirement.
		return originalCrux;
	}
}
