// Stand-in for IE's CachedRecipeList.
package blusunrize.immersiveengineering.api.crafting.cache;

public final class CachedRecipeList {
    private static int reloadCount;

    public static int getReloadCount() {
        return reloadCount;
    }

    public static void onReload() {
        reloadCount++;
    }
}
