// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);
    private final Item item;
    private final int count;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int getMaxStackSize() {
        // Always 64 here; Minecraft takes the limit from the item's data.
        return 64;
    }

    public Rarity getRarity() {
        return item.rarity;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public ItemStack copyWithCount(int newCount) {
        return new ItemStack(item, newCount);
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        // Compares items only; Minecraft also compares data components.
        return first.getItem() == second.getItem();
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem();
    }
}
