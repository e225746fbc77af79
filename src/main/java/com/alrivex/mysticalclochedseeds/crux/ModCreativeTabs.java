/*
 * Declares a single creative tab that shows every Cruxed Farmland recorded by ModBlocks. register
 * attaches the tab's deferred register to the mod event bus.
 */
package com.alrivex.mysticalclochedseeds.crux;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(
            Registries.CREATIVE_MODE_TAB,
            "mysticalclochedseeds");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = TABS
            .register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.mysticalclochedseeds"))
                    .icon(() -> new ItemStack(ModBlocks.CRUXED_FARMLANDS
                            .get(CruxedFarmlandType.NETHER_STAR).get()))
                    .displayItems((parameters, output) -> {
                        // The map is read each time the tab's contents are built, so the list
                        // shows whatever ModBlocks.register added, in enum order.
                        for (var cruxedFarmland : ModBlocks.CRUXED_FARMLANDS.values()) {
                            output.accept(cruxedFarmland.get());
                        }
                    })
                    .build());

    private ModCreativeTabs() {
    }

    public static void register(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
