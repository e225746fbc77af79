// Stand-in server, doing NeoForge's and the dedicated server's part (see the README).
package net.minecraft.server;

import blusunrize.immersiveengineering.ImmersiveEngineering;
import blusunrize.immersiveengineering.api.crafting.ClocheRecipe;
import blusunrize.immersiveengineering.api.crafting.FluidTagInput;
import blusunrize.immersiveengineering.api.crafting.StackWithChance;
import blusunrize.immersiveengineering.api.crafting.cache.CachedRecipeList;
import blusunrize.immersiveengineering.common.blocks.metal.ClocheBlockEntity;

import com.blakebr0.mysticalagriculture.MysticalAgriculture;
import com.blakebr0.mysticalagriculture.config.ModConfigs;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.slf4j.Logger;

/**
 * Starts up entirely within its constructor, posting one RegisterEvent on the mod bus, then
 * loading configs and recipes before the commands and started events; NeoForge fires a
 * RegisterEvent for each registry.
 */
public class MinecraftServer {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Path configDir;
    private final Map<String, ModConfigSpec> configs = new LinkedHashMap<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final ServerLevel overworld = new ServerLevel(this);
    private final Commands commands = new Commands();
    private final CommandSourceStack console = new CommandSourceStack(this, overworld, 4);

    public MinecraftServer(Path gameDir, String modClass, Collection<String> optionalModIds) throws Exception {
        configDir = gameDir.resolve("config");
        String modId;
        // Reads only the first mods entry of the file; NeoForge loads every entry.
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml"))) {
            modId = new TomlParser().parse(reader).<List<Config>>get("mods").get(0).get("modId");
        }
        Set<String> modIds = new HashSet<>(optionalModIds);
        modIds.addAll(List.of("minecraft", "neoforge", ImmersiveEngineering.MODID, MysticalAgriculture.MOD_ID, modId));
        ModList.setLoaded(modIds);

        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(modId, new LinkedHashMap<>());
        Class.forName(modClass).getConstructor(IEventBus.class, ModContainer.class).newInstance(modBus, container);
        ImmersiveEngineering.register();
        MysticalAgriculture.register();
        modBus.post(new RegisterEvent());
        configs.putAll(container.configs());
        configs.put(MysticalAgriculture.MOD_ID + "-common.toml", ModConfigs.COMMON);
        loadData();
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    // Arguments: <mod class> [mod id...].
    public static void main(String[] args) throws Exception {
        MinecraftServer server = new MinecraftServer(Path.of(""), args[0], Arrays.asList(args).subList(1, args.length));
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        for (String line = console.readLine(); line != null && !line.trim().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) {
                server.runCommand(line);
            }
        }
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Commands getCommands() {
        return commands;
    }

    /**
     * reload, setblock and item are read here by fixed word positions, while the game parses them
     * as registered commands with relative coordinates, block states and any container.
     */
    public void runCommand(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "reload" -> {
                    loadData();
                    CachedRecipeList.onReload();
                    NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(new PlayerList(this), null));
                }
                case "setblock" -> {
                    BlockPos pos = pos(words, 1);
                    Block block = BuiltInRegistries.BLOCK.getOptional(ResourceLocation.parse(words[4]))
                            .orElseThrow(() -> new IllegalArgumentException("Unknown block " + words[4]));
                    if (!overworld.setBlockAndUpdate(pos, block.defaultBlockState())) {
                        throw new IllegalArgumentException("That position is not loaded");
                    }
                    // Calls setPlacedBy, which the game's setblock does not.
                    block.setPlacedBy(overworld, pos, block.defaultBlockState());
                }
                case "item" -> {
                    // item replace block <x> <y> <z> container.<slot> with <item>
                    if (!(overworld.getBlockEntity(pos(words, 3)) instanceof ClocheBlockEntity cloche)) {
                        throw new IllegalArgumentException("Target block is not a container");
                    }
                    // The number after container. goes straight in as the cloche's inventory
                    // index, without the check that the slot exists which the game's item command
                    // makes.
                    cloche.master().getInventory().set(Integer.parseInt(words[6].substring(10)), new ItemStack(item(words[8])));
                }
                default -> commands.getDispatcher().execute(line.trim(), console);
            }
            if (!words[0].equals("mcsdebug")) {
                console.sendSuccess(() -> Component.literal("Done: " + line), true);
            }
        } catch (Exception e) {
            console.sendFailure(Component.literal(line + ": " + e.getMessage()));
        }
    }

    /**
     * Loads only recipe JSON and treats each file as a cloche recipe; the game reloads all
     * datapack content and picks a recipe's kind by its type field.
     */
    private void loadData() throws Exception {
        for (Map.Entry<String, ModConfigSpec> config : configs.entrySet()) {
            config.getValue().load(configDir.resolve(config.getKey()));
        }
        List<RecipeHolder<?>> recipes = new ArrayList<>();
        for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("data"))) {
            URI uri = url.toURI();
            try {
                if (uri.getScheme().equals("jar")) {
                    FileSystems.newFileSystem(uri, Map.of());
                }
            } catch (FileSystemAlreadyExistsException ignored) {
                // Opened by an earlier load.
            }
            Path data = Path.of(uri);
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.map(data::relativize).filter(file -> file.getNameCount() > 2
                        && file.getName(1).toString().equals("recipe") && file.toString().endsWith(".json")).toList()) {
                    String path = file.subpath(2, file.getNameCount()).toString();
                    ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getName(0).toString(), path.substring(0, path.length() - 5));
                    try (Reader reader = Files.newBufferedReader(data.resolve(file.toString()))) {
                        ClocheRecipe recipe = cloche(JsonParser.parseReader(reader).getAsJsonObject());
                        if (recipe != null) {
                            recipes.add(new RecipeHolder<>(id, recipe));
                        }
                    } catch (RuntimeException e) {
                        LOGGER.error("Couldn't load recipe {}: {}", id, e.toString());
                    }
                }
            }
        }
        recipeManager.replaceRecipes(recipes);
    }

    private static ClocheRecipe cloche(JsonObject json) {
        if (json.has("neoforge:conditions")) {
            for (JsonElement condition : json.getAsJsonArray("neoforge:conditions")) {
                // Every condition is read as a mod check on its modid, whatever its type; NeoForge
                // dispatches on the type and has other conditions such as not and and.
                if (!ModList.get().isLoaded(condition.getAsJsonObject().get("modid").getAsString())) {
                    return null;
                }
            }
        }
        List<StackWithChance> outputs = new ArrayList<>();
        for (JsonElement element : json.getAsJsonArray("results")) {
            JsonObject result = element.getAsJsonObject();
            JsonObject item = result.has("basePredicate") ? result.getAsJsonObject("basePredicate") : result;
            int count = result.has("count") ? result.get("count").getAsInt() : 1;
            outputs.add(new StackWithChance(new ItemStack(item(item.get("item").getAsString()), count), 1.0F));
        }
        return new ClocheRecipe(outputs, Ingredient.of(item(json.getAsJsonObject("input").get("item").getAsString())),
                Ingredient.of(item(json.getAsJsonObject("soil").get("item").getAsString())), json.get("time").getAsInt(),
                new FluidTagInput("minecraft:water", 250), json.get("render"));
    }

    private static Item item(String id) {
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item " + id));
    }

    private static BlockPos pos(String[] words, int first) {
        return new BlockPos(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
    }
}
