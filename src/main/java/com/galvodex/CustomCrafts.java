package com.galvodex;

import com.galvodex.network.OpenEditorS2CPayload;
import com.galvodex.network.RecipeActionC2SPayload;
import com.galvodex.recipe.RecipeDefinition;
import com.galvodex.recipe.RecipeStore;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.context.CommandContext;

import java.util.Arrays;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Server entry point: sets up networking, the /customcraft command and the recipe store lifecycle;
 * every recipe change is applied here, never on the client.
 */
public class CustomCrafts implements ModInitializer {

    public static final String MOD_ID = "customcrafts";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** Permission level required to use the /customcraft command. */
    public static final int REQUIRED_PERMISSION_LEVEL = 2; // OP level

    private static final Gson GSON = new Gson();

    @Override
    public void onInitialize() {
        // Register network payloads
        PayloadTypeRegistry.playS2C().register(OpenEditorS2CPayload.TYPE, OpenEditorS2CPayload.STREAM_CODEC);
        // Both payload types are registered before the receiver and any send below, since a
        // payload cannot be sent or received before its type is registered.
        PayloadTypeRegistry.playC2S().register(RecipeActionC2SPayload.TYPE, RecipeActionC2SPayload.STREAM_CODEC);

        // Register command
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("customcraft")
                .requires(source -> source.method_9259(REQUIRED_PERMISSION_LEVEL))
                .executes(CustomCrafts::openEditor));
        });

        // Handle incoming actions from the client
        ServerPlayNetworking.registerGlobalReceiver(RecipeActionC2SPayload.TYPE, (payload, context) -> {
            // The receiver accepts packets from any connected client, so handleAction repeats the
            // permission check itself.
            handleAction(payload, context.player());
        });

        // Load saved recipes when the server starts
        ServerLifecycleEvents.SERVER_STARTED.register(server -> RecipeStore.get(server));
        // Drop the cached store when the server stops
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> RecipeStore.reset());

        LOGGER.info("[CustomCrafts] Mod inicializado");
    }

    // Builds the open-editor payload for the sender and responds with it.
    private static int openEditor(CommandContext<class_2168> ctx) {
        class_3222 player;
        // Any exception from method_9207 is read as "not a player" and answered with a message
        // rather than a command error.
        try {
            player = ctx.getSource().method_9207();
        } catch (Exception e) {
            ctx.getSource().method_9213(class_2561.method_43470("Este comando debe ser ejecutado por un jugador."));
            return 0;
        }
        RecipeStore store = RecipeStore.get(ctx.getSource().method_9211());
        ServerPlayNetworking.send(player, new OpenEditorS2CPayload(store.toJson()));
        return 1;
    }

    // Applies a client action (save / delete) and re-sends the updated list.
    private static void handleAction(RecipeActionC2SPayload payload, class_3222 player) {
        if (player == null) return;
        // Re-check permission server-side — never trust the client alone
        class_2168 sourceStack = player.method_64396();
        // The command's permission gate does not cover this packet, so the same level is enforced
        // here before the store is touched.
        if (!sourceStack.method_9259(REQUIRED_PERMISSION_LEVEL)) {
            player.method_64398(class_2561.method_43470("§cNo tienes permisos para editar crafteos personalizados."));
            return;
        }

        RecipeStore store = RecipeStore.get(sourceStack.method_9211());
        // Malformed JSON or a missing field throws inside this block, so it is logged, the player
        // sees a generic error, and the list is not re-sent.
        try {
            JsonObject obj = GSON.fromJson(payload.actionJson(), JsonObject.class);
            String action = obj.get("action").getAsString();

            // An unknown action changes nothing but still falls through to re-send the list.
            if ("save".equals(action)) {
                handleSave(obj, payload.outputPick(), player, store);
            } else if ("delete".equals(action)) {
                String id = obj.get("id").getAsString();
                store.deleteRecipe(id);
                player.method_64398(class_2561.method_43470("§aCrafteo '" + id + "' eliminado."));
            }
            // Re-send the updated list
            ServerPlayNetworking.send(player, new OpenEditorS2CPayload(store.toJson()));
        } catch (Exception e) {
            LOGGER.error("[CustomCrafts] Error procesando una acción de recetas", e);
            player.method_64398(class_2561.method_43470("§cOcurrió un error procesando la acción."));
        }
    }

    // Validates and stores a recipe sent by the client.
    private static void handleSave(JsonObject obj, class_1799 outputPick, class_3222 player, RecipeStore store) {
        String id = obj.has("id") ? obj.get("id").getAsString() : "";
        boolean shaped = obj.get("shaped").getAsBoolean();

        JsonArray gridArr = obj.getAsJsonArray("grid");
        String[] grid = new String[9];
        // Slots beyond the client's array stay null, and the ingredient check below skips them.
        for (int i = 0; i < 9 && i < gridArr.size(); i++) {
            grid[i] = gridArr.get(i).getAsString();
        }

        // Per-slot item quantity, defaulting to 1 when the client didn't send it
        int[] gridCounts = new int[9];
        Arrays.fill(gridCounts, 1);
        if (obj.has("gridCounts")) {
            JsonArray countsArr = obj.getAsJsonArray("gridCounts");
            for (int i = 0; i < 9 && i < countsArr.size(); i++) {
                // Zero or negative per-slot counts become 1, e.g. [0, 3, -2] becomes [1, 3, 1].
                gridCounts[i] = Math.max(1, countsArr.get(i).getAsInt());
            }
        }

        // If an output stack was picked, its item id is used instead of the
        // one in the client JSON.
        String output;
        // The same condition picks the components below, so the output id and its components
        // always come from the same stack.
        if (outputPick != null && !outputPick.method_7960()) {
            output = class_7923.field_41178.method_10221(outputPick.method_7909()).toString();
        } else {
            output = obj.get("output").getAsString();
        }
        int count  = obj.get("count").getAsInt();

        // Validate the result item
        if (!RecipeStore.itemExists(output)) {
            player.method_64398(class_2561.method_43470("§cItem de resultado inválido: " + output));
            return;
        }
        // Validate ingredients: every non-empty slot must be a real item, and
        // there must be at least one ingredient overall so a recipe can never
        // be saved with a completely empty grid
        boolean hasIngredient = false;
        // Stops at the first unknown item and reports only that one.
        for (String slot : grid) {
            if (slot != null && !slot.isEmpty()) {
                if (!RecipeStore.itemExists(slot)) {
                    player.method_64398(class_2561.method_43470("§cIngrediente inválido: " + slot));
                    return;
                }
                hasIngredient = true;
            }
        }
        if (!hasIngredient) {
            player.method_64398(class_2561.method_43470("§cEl crafteo necesita al menos un ingrediente."));
            return;
        }
        // Shapeless recipes come from a 3x3 grid, so the total number of
        // ingredients can never exceed 9
        if (!shaped) {
            int total = RecipeStore.totalIngredientCount(grid, gridCounts);
            if (total > 9) {
                player.method_64398(class_2561.method_43470("§cLa suma de cantidades de los ingredientes (" + total + ") no puede superar 9."));
                return;
            }
        }
        // Clamp to a sane range: at least 1, and never more than the
        // stack limit of the result item
        int max = RecipeStore.maxStackSize(output);
        count = Math.max(1, Math.min(count, max));

        // Prefer the picked output stack's components; fall back to whatever
        // the client JSON sent
        String outputComponentsJson;
        if (outputPick != null && !outputPick.method_7960()) {
            outputComponentsJson = RecipeStore.encodeComponentsPatch(
                player.method_64396().method_9211(), outputPick);
        } else if (obj.has("outputComponents")) {
            outputComponentsJson = obj.get("outputComponents").toString();
        } else {
            outputComponentsJson = null;
        }

        RecipeDefinition def = new RecipeDefinition(
            shaped, grid, gridCounts, output, count, outputComponentsJson
        );
        // Reports the id returned by the store, since the requested id is empty when the client
        // sends none.
        String savedId = store.saveRecipe(id, def);
        player.method_64398(class_2561.method_43470("§aCrafteo '" + savedId + "' guardado."));
    }

    /**
     * Identifiers built here always use MOD_ID as their namespace.
     */
    public static class_2960 id(String path) {
        return class_2960.method_60655(MOD_ID, path);
    }
}
