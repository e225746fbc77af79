// Stand-in for NeoForge's ModList.
package net.neoforged.fml;

import java.util.Set;

public record ModList(Set<String> modIds) {
    private static ModList instance;

    public static void setLoaded(Set<String> modIds) {
        instance = new ModList(modIds);
    }

    public static ModList get() {
        // Null until setLoaded runs; FML fills the real list at startup.
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
