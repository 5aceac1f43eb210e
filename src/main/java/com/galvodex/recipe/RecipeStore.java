package com.galvodex.recipe;

import com.galvodex.CustomCrafts;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_3283;
import net.minecraft.class_5218;
import net.minecraft.class_7923;
import net.minecraft.class_9326;
import net.minecraft.server.MinecraftServer;

/**
 * The custom recipes of the running server, in the order they were first saved. They are kept in
 * a JSON file of the world folder and written out as the world's data pack "customcrafts", so the
 * game loads them as real crafting recipes.
 */
public class RecipeStore {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "customcrafts_recipes.json";
    /** Data pack format of 1.21.3. */
    private static final int PACK_FORMAT = 57;

    private static RecipeStore instance;

    private final MinecraftServer server;
    private final Map<String, RecipeDefinition> recipes = new LinkedHashMap<>();

    private RecipeStore(MinecraftServer server) {
        this.server = server;
    }

    /** The store of this server, loaded from its world folder on first use. */
    public static synchronized RecipeStore get(MinecraftServer server) {
        if (instance == null || instance.server != server) {
            instance = new RecipeStore(server);
            instance.load();
        }
        return instance;
    }

    public static synchronized void reset() {
        instance = null;
    }

    private Path file() {
        return server.method_27050(class_5218.field_24188).resolve(FILE_NAME);
    }

    private void load() {
        if (!Files.exists(file())) return;
        try {
            for (JsonElement el : JsonParser.parseString(Files.readString(file())).getAsJsonArray()) {
                JsonObject o = el.getAsJsonObject();
                recipes.put(o.get("id").getAsString(), new RecipeDefinition(
                    o.get("shaped").getAsBoolean(),
                    GSON.fromJson(o.get("grid"), String[].class),
                    GSON.fromJson(o.get("gridCounts"), int[].class),
                    o.get("output").getAsString(),
                    o.get("count").getAsInt(),
                    o.has("outputComponents") ? o.get("outputComponents").toString() : null));
            }
        } catch (IOException | RuntimeException e) {
            CustomCrafts.LOGGER.error("[CustomCrafts] No se pudo leer " + file(), e);
        }
    }

    /**
     * Adds or replaces the recipe and returns the id it was saved under: the requested id made a
     * valid resource path (it names the recipe file), or the first free "crafteo_N" when empty.
     */
    public synchronized String saveRecipe(String id, RecipeDefinition def) {
        String key = id.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "_");
        for (int n = 1; key.isEmpty(); n++) {
            if (!recipes.containsKey("crafteo_" + n)) key = "crafteo_" + n;
        }
        recipes.put(key, def);
        write();
        return key;
    }

    public synchronized void deleteRecipe(String id) {
        recipes.remove(id);
        write();
    }

    /** Writes the store file and the data pack, then reloads the server's data packs. */
    private void write() {
        Path pack = server.method_27050(class_5218.field_24186).resolve(CustomCrafts.MOD_ID);
        Path recipeDir = pack.resolve("data/" + CustomCrafts.MOD_ID + "/recipe");
        try {
            Files.createDirectories(recipeDir);
            Files.writeString(file(), toJson());
            Files.writeString(pack.resolve("pack.mcmeta"),
                "{\"pack\":{\"pack_format\":" + PACK_FORMAT + ",\"description\":\"CustomCrafts\"}}");
            // Old files go first, so a deleted recipe leaves none behind
            for (File old : recipeDir.toFile().listFiles()) {
                Files.delete(old.toPath());
            }
            for (Map.Entry<String, RecipeDefinition> e : recipes.entrySet()) {
                Files.writeString(recipeDir.resolve(e.getKey() + ".json"), GSON.toJson(gameRecipe(e.getValue())));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // As the game's /reload: find the packs again and reload with ours enabled
        class_3283 packs = server.method_3836();
        packs.method_14445();
        Collection<String> enabled = new LinkedHashSet<>(packs.method_29210());
        enabled.add("file/" + CustomCrafts.MOD_ID);
        server.method_29439(enabled);
    }

    /**
     * The recipe in the game's format: shaped with a pattern of the three rows and a key, or
     * shapeless with each slot's item repeated by its count.
     */
    private static JsonObject gameRecipe(RecipeDefinition def) {
        JsonObject recipe = new JsonObject();
        if (def.shaped()) {
            recipe.addProperty("type", "minecraft:crafting_shaped");
            Map<String, Character> symbols = new LinkedHashMap<>();
            JsonObject key = new JsonObject();
            JsonArray pattern = new JsonArray();
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < 9; i++) {
                String item = def.grid()[i];
                if (item == null || item.isEmpty()) {
                    row.append(' ');
                } else {
                    char symbol = symbols.computeIfAbsent(item, k -> (char) ('A' + symbols.size()));
                    key.addProperty(String.valueOf(symbol), item);
                    row.append(symbol);
                }
                if (i % 3 == 2) {
                    pattern.add(row.toString());
                    row.setLength(0);
                }
            }
            recipe.add("pattern", pattern);
            recipe.add("key", key);
        } else {
            recipe.addProperty("type", "minecraft:crafting_shapeless");
            JsonArray ingredients = new JsonArray();
            for (int i = 0; i < 9; i++) {
                String item = def.grid()[i];
                for (int n = 0; item != null && !item.isEmpty() && n < def.gridCounts()[i]; n++) {
                    ingredients.add(item);
                }
            }
            recipe.add("ingredients", ingredients);
        }
        JsonObject result = new JsonObject();
        result.addProperty("id", def.output());
        result.addProperty("count", def.count());
        if (def.outputComponentsJson() != null) {
            result.add("components", JsonParser.parseString(def.outputComponentsJson()));
        }
        recipe.add("result", result);
        return recipe;
    }

    /** The recipes as a JSON array, in the shape RecipeClientData.fromJson reads. */
    public synchronized String toJson() {
        JsonArray arr = new JsonArray();
        recipes.forEach((id, def) -> {
            JsonObject o = new JsonObject();
            o.addProperty("id", id);
            o.addProperty("shaped", def.shaped());
            JsonArray grid = new JsonArray();
            for (int i = 0; i < 9; i++) {
                // Empty or missing slots go as "", never as null
                grid.add(i < def.grid().length && def.grid()[i] != null ? def.grid()[i] : "");
            }
            o.add("grid", grid);
            o.add("gridCounts", GSON.toJsonTree(def.gridCounts()));
            o.addProperty("output", def.output());
            o.addProperty("count", def.count());
            if (def.outputComponentsJson() != null) {
                o.add("outputComponents", JsonParser.parseString(def.outputComponentsJson()));
            }
            arr.add(o);
        });
        return arr.toString();
    }

    /** True for a valid id of a registered item other than air. */
    public static boolean itemExists(String id) {
        class_2960 rl = class_2960.method_12829(id);
        return rl != null && class_7923.field_41178.method_17966(rl).filter(item -> item != class_1802.field_8162).isPresent();
    }

    /** The sum of the counts of the non-empty slots. */
    public static int totalIngredientCount(String[] grid, int[] gridCounts) {
        int total = 0;
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] != null && !grid[i].isEmpty()) total += gridCounts[i];
        }
        return total;
    }

    public static int maxStackSize(String id) {
        return new class_1799(class_7923.field_41178.method_17966(class_2960.method_12829(id)).orElseThrow()).method_7914();
    }

    /** The stack's component changes as JSON text, or null when it has none. */
    public static String encodeComponentsPatch(MinecraftServer server, class_1799 stack) {
        class_9326 changes = stack.method_57380();
        if (changes.method_57848()) return null;
        return class_9326.field_49589.encodeStart(server.method_30611().method_57093(JsonOps.INSTANCE), changes)
            .result().map(JsonElement::toString).orElse(null);
    }
}
