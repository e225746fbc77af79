/*
 * Helpers for the server tests. They start a server in a temporary directory with given optional
 * mods, capture standard error around an action, and run commands. They also edit a config file
 * for the length of one action and read back a mod recipe and its outputs. run and withConfig both
 * build on log, so everything a command or reload prints reaches the caller as text.
 */
package com.alrivex.mysticalclochedseeds;

import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;

import java.io.*;
import java.nio.file.*;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.function.Executable;

/** Starts the stand-in server with the mod in-process, as the README's start does, and reads its log. */
final class TestServer {
    private TestServer() {
    }

    static MinecraftServer start(Path dir, String... modIds) throws Exception {
        return new MinecraftServer(dir, MysticalClochedSeeds.class.getName(), List.of(modIds));
    }
    /**
     * Swaps System.err for a buffer and restores it in finally, even if the action throws, so a
     * failed assertion cannot leave later output captured.
     */
    static String log(Executable action) throws Throwable {
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setErr(new PrintStream(out, true));
        try {
            action.execute();
        } finally {
            System.setErr(err);
        }
        return out.toString();
    }

    static String run(MinecraftServer server, String... lines) throws Throwable {
        // Commands run in order, and their combined output comes back as one string.
        return log(() -> List.of(lines).forEach(server::runCommand));
    }

    // Runs the action on the edited config file, then restores it.
    static void withConfig(MinecraftServer server, Path file, String from, String to, Executable action) throws Throwable {
        String original = Files.readString(file);
        Files.writeString(file, original.replace(from, to));
        try {
            // The reload makes the server read the edited file; the restore path reloads again, so
            // later tests see the original settings.
            run(server, "reload");
            action.execute();
        } finally {
            Files.writeString(file, original);
            run(server, "reload");
        }
    }

    static ClocheRecipe recipe(MinecraftServer server, String path) {
        // Throws if the id is missing, and the cast fails unless the path names a ClocheRecipe in
        // the mod's namespace.
        return (ClocheRecipe) server.getRecipeManager().byKey(ResourceLocation.fromNamespaceAndPath("mysticalclochedseeds", path)).orElseThrow().value();
    }

    // Such as "2 inferium_essence@1.0" (MA's namespace left out).
    static String outputs(MinecraftServer server, String path) {
        // Each output prints as its stack, then @ and its chance, joined by commas.
        return recipe(server, path).outputs.stream().map(output -> output.stack().get() + "@" + output.chance())
                .collect(Collectors.joining(", ")).replace("mysticalagriculture:", "");
    }
}
