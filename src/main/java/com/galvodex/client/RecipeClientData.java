package com.galvodex.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

// Client-side representation of a recipe received from the server
@Environment(EnvType.CLIENT)
public record RecipeClientData(
    String id,
    boolean shaped,
    String[] grid,       // 9 slots, each an item registry id ("minecraft:stick") or empty
    int[] gridCounts,    // 9 slots: how many of the slot's item are required
    String output,
    int count,
    String outputComponentsJson  // Raw JSON of the output's components, or null if none
) {
    /**
     * Uses the same defaults as the server's handleSave: missing slots stay null, and missing or
     * non-positive counts become 1.
     */
    public static RecipeClientData fromJson(JsonObject obj) {
        String id = obj.get("id").getAsString();
        boolean shaped = obj.get("shaped").getAsBoolean();
        JsonArray gridArr = obj.getAsJsonArray("grid");
        String[] grid = new String[9];
        for (int i = 0; i < 9 && i < gridArr.size(); i++) {
            grid[i] = gridArr.get(i).getAsString();
        }
        int[] gridCounts = new int[9];
        Arrays.fill(gridCounts, 1);
        if (obj.has("gridCounts")) {
            JsonArray countsArr = obj.getAsJsonArray("gridCounts");
            for (int i = 0; i < 9 && i < countsArr.size(); i++) {
                gridCounts[i] = Math.max(1, countsArr.get(i).getAsInt());
            }
        }
        String output = obj.get("output").getAsString();
        // Not clamped here; itemStackOf raises values below 1 to 1 when rendering.
        int count = obj.get("count").getAsInt();
        // Kept as raw JSON text and not parsed here.
        String outputComponentsJson = obj.has("outputComponents")
            ? obj.get("outputComponents").toString()
            : null;
        return new RecipeClientData(id, shaped, grid, gridCounts, output, count, outputComponentsJson);
    }

    // Resolve the output item to an ItemStack for rendering (client-side only)
    public class_1799 outputStack() {
        return itemStackOf(output, count);
    }

    // Resolves any item registry id to an ItemStack, used for both the recipe
    // output and the grid ingredient slots.
    public static class_1799 itemStackOf(String itemId, int count) {
        // Any id that cannot be resolved gives the empty stack instead of throwing, so broken
        // recipes still render.
        if (itemId == null || itemId.isEmpty()) return class_1799.field_8037;
        class_2960 rl = class_2960.method_12829(itemId);
        if (rl == null) return class_1799.field_8037;
        class_1792 item = class_7923.field_41178.method_17966(rl).orElse(class_1802.field_8162);
        // An id that resolves to the fallback item itself is also shown as empty.
        if (item == class_1802.field_8162) return class_1799.field_8037;
        return new class_1799(item, Math.max(1, count));
    }
}
