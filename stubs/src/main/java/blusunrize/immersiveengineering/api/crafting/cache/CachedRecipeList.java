// Stand-in for Immersive Engineering's CachedRecipeList: counts datapack reloads.
package blusunrize.immersiveengineering.api.crafting.cache;

public final class CachedRecipeList {
    private static int reloadCount;

    private CachedRecipeList() {
    }

    public static int getReloadCount() {
        return reloadCount;
    }

    public static void onReload() {
        reloadCount++;
    }
}
