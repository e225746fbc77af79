/*
 * Builds the /mcsdebug command tree. Each branch calls one diagnostics method and passes its
 * result through report or count. Boolean results, from dump and dumpOne, become 1 or 0 with a
 * success or failure line. Integer results, from dumpChunk and the catalog dumps, become the
 * command's return value, and the count is appended to the success line. The recipe branch
 * suggests ids from the loaded catalog while the player types.
 */
package com.alrivex.mysticalclochedseeds.command;

import com.alrivex.mysticalclochedseeds.recipe.RecipeCatalogDiagnostics;
import com.alrivex.mysticalclochedseeds.recipe.RecipeDiagnostics;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.ChunkPos;

/**
 * /mcsdebug runs the recipe diagnostics by hand: reports go to the log, the answer is one line.
 */
public final class MCSDebugCommand {
    private MCSDebugCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 limits every branch to operators and command blocks; the check sits
        // on the root literal, so it covers all subcommands.
        dispatcher.register(Commands.literal("mcsdebug")
                .requires(source -> source.hasPermission(2))
                .executes(context -> report(context.getSource(),
                        RecipeDiagnostics.dump(server(context), context.getSource().getLevel(), null, "MANUAL"),
                        "[MCS] Recipe report logged", null))
                .then(Commands.literal("cloche").then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(context -> {
                            // The position is passed on as typed; StartTest shows that naming an
                            // upper block of a cloche still reports the cloche at its base.
                            BlockPos pos = BlockPosArgument.getBlockPos(context, "pos");
                            // dump returns false when there is no cloche at that position, which
                            // sends the failure line and returns 0.
                            return report(context.getSource(),
                                    RecipeDiagnostics.dump(server(context), context.getSource().getLevel(), pos, "MANUAL-CLOCHE"),
                                    "[MCS] Cloche report logged: " + pos, "[MCS] No Garden Cloche at " + pos);
                        })))
                .then(Commands.literal("chunk").then(Commands.argument("pos", BlockPosArgument.blockPos())
                        .executes(context -> {
                            // Any block picks its chunk by dividing x and z by 16 and rounding
                            // down: 16 0 31 falls in chunk [1, 1].
                            ChunkPos chunk = new ChunkPos(BlockPosArgument.getBlockPos(context, "pos"));
                            // dumpChunk returns the number of cloches found, or -1 for an unloaded
                            // chunk; 1000 64 1000 is in chunk [62, 62].
                            return count(context, RecipeDiagnostics.dumpChunk(context.getSource().getLevel(), chunk, "MANUAL-CHUNK"),
                                    "[MCS] Cloches in chunk " + chunk + ": ", "[MCS] Chunk " + chunk + " is not loaded");
                        })))
                .then(Commands.literal("recipes")
                        .executes(context -> count(context, RecipeCatalogDiagnostics.dumpSummary(server(context)),
                                "[MCS] MCS Cloche recipes: ", null))
                        .then(Commands.literal("tier").then(Commands.argument("tier", IntegerArgumentType.integer(1, 6))
                                .executes(context -> {
                                    // The argument type already limits tier to 1 through 6, so
                                    // other values fail while parsing and never reach dumpTier.
                                    int tier = IntegerArgumentType.getInteger(context, "tier");
                                    return count(context, RecipeCatalogDiagnostics.dumpTier(server(context), tier),
                                            "[MCS] Tier " + tier + " recipes: ", null);
                                })))
                        .then(Commands.literal("regular").executes(context -> count(context,
                                RecipeCatalogDiagnostics.dumpRegular(server(context)), "[MCS] Regular recipes: ", null)))
                        .then(Commands.literal("all").executes(context -> count(context,
                                RecipeCatalogDiagnostics.dumpAll(server(context)), "[MCS] All MCS recipes: ", null)))
                        .then(Commands.literal("conflicts").executes(context -> count(context,
                                RecipeCatalogDiagnostics.dumpConflicts(server(context)), "[MCS] Overlapping pairs: ", null))))
                .then(Commands.literal("recipe").then(Commands.argument("id", ResourceLocationArgument.id())
                        .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                RecipeCatalogDiagnostics.recipeIds(server(context)), builder))
                        .executes(context -> {
                            // Any resource location parses here; dumpOne returns false for an id
                            // that is not a Cloche recipe, such as minecraft:nothing.
                            ResourceLocation id = ResourceLocationArgument.getId(context, "id");
                            return report(context.getSource(), RecipeCatalogDiagnostics.dumpOne(server(context), id),
                                    "[MCS] Recipe logged: " + id, "[MCS] No Cloche recipe with id " + id);
                        }))));
    }

    private static MinecraftServer server(CommandContext<CommandSourceStack> context) {
        return context.getSource().getServer();
    }

    /**
     * The result of report is the Brigadier result for boolean branches: 1 on success, 0 on
     * failure, with the matching text sent to the source.
     */
    private static int report(CommandSourceStack source, boolean done, String success, String failure) {
        if (!done) {
            source.sendFailure(Component.literal(failure));
            return 0;
        }
        // The supplier builds the text only if it is sent; false keeps it from being echoed to
        // other operators.
        source.sendSuccess(() -> Component.literal(success), false);
        return 1;
    }

    // -1 is a failure; else the answer ends with the count.
    private static int count(CommandContext<CommandSourceStack> context, int count, String success, String failure) {
        // Success text gets the count appended, giving for example "Tier 3 recipes: 2"; a count of
        // -1 sends the failure text instead.
        report(context.getSource(), count >= 0, success + count, failure);
        // Clamped so that a failure returns 0 rather than -1; a count of 0 also returns 0, and any
        // other count is returned as is.
        return Math.max(count, 0);
    }
}
