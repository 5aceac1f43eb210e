// Stand-in of Minecraft's ServerRecipeManager (not the game): the crafting recipes of the enabled data packs,
// read and checked as the game reads them; a recipe that fails is left out with a logged error.
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

/**
 * Only folder packs named file/<folder> and two crafting recipe types are read here, unlike the
 * game's recipe manager.
 */
public class class_1863 {
    /** Recipe id to what the game loaded: type, pattern and key or ingredients, result. */
    private final Map<String, String> recipes = new TreeMap<>();

    /** Reads data/<namespace>/recipe/<path>.json of each enabled "file/<folder>" pack; errors go to the log. */
    public void load(Path datapacks, Collection<String> enabledPacks, List<String> log) {
        recipes.clear();
        for (String pack : enabledPacks) {
            Path data = datapacks.resolve(pack.substring(pack.indexOf('/') + 1)).resolve("data");
            // Built-in packs are skipped, so no recipes of the game's own data pack are loaded.
            if (!pack.startsWith("file/") || !Files.isDirectory(data)) continue;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : (Iterable<Path>) files::iterator) {
                    Path rel = data.relativize(file);
                    if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe") || !file.toString().endsWith(".json")) continue;
                    String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                    String id = rel.getName(0) + ":" + path.substring(0, path.length() - ".json".length());
                    try {
                        recipes.put(id, read(JsonParser.parseString(Files.readString(file)).getAsJsonObject()));
                    } catch (RuntimeException e) {
                        log.add("Couldn't parse recipe " + id + ": " + e.getMessage());
                    }
                }
            } catch (IOException e) {
                log.add("Couldn't read pack " + pack + ": " + e);
            }
        }
    }

    /** One line a recipe: id, type, pattern and key or ingredients, result. */
    public List<String> list() {
        return recipes.entrySet().stream().map(e -> e.getKey() + " " + e.getValue()).toList();
    }

    private static String read(JsonObject recipe) {
        String type = recipe.get("type").getAsString();
        JsonObject result = recipe.getAsJsonObject("result");
        item(result.get("id").getAsString());
        if (result.has("count") && result.get("count").getAsInt() < 1) throw new IllegalArgumentException("Invalid result count");
        String body;
        if (type.equals("minecraft:crafting_shaped")) {
            JsonArray pattern = recipe.getAsJsonArray("pattern");
            JsonObject key = recipe.getAsJsonObject("key");
            key.entrySet().forEach(e -> item(e.getValue().getAsString()));
            for (JsonElement row : pattern) {
                String text = row.getAsString();
                // Unlike the game, a key symbol that the pattern never uses is not rejected.
                if (pattern.size() > 3 || text.length() > 3 || text.length() != pattern.get(0).getAsString().length()) {
                    throw new IllegalArgumentException("Invalid pattern " + pattern);
                }
                for (char c : text.toCharArray()) {
                    if (c != ' ' && !key.has(String.valueOf(c))) throw new IllegalArgumentException("Symbol '" + c + "' is not in the key");
                }
            }
            body = "pattern " + pattern + " key " + key;
        } else if (type.equals("minecraft:crafting_shapeless")) {
            JsonArray ingredients = recipe.getAsJsonArray("ingredients");
            if (ingredients.isEmpty() || ingredients.size() > 9) throw new IllegalArgumentException("Invalid ingredient count");
            ingredients.forEach(i -> item(i.getAsString()));
            body = "ingredients " + ingredients;
        } else {
            // Other types that the game reads, such as minecraft:smelting, fail here.
            throw new IllegalArgumentException("Unknown recipe type " + type);
        }
        return type + " " + body + " result " + result;
    }

    private static void item(String id) {
        class_2960 parsed = class_2960.method_12829(id);
        // A tag ingredient such as "#minecraft:planks" fails this parse, though the game accepts
        // tags.
        if (parsed == null || class_7923.field_41178.method_17966(parsed).filter(i -> i != class_1802.field_8162).isEmpty()) {
            throw new IllegalArgumentException("Unknown item '" + id + "'");
        }
    }
}
