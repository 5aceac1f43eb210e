/*
 * Turns each open-editor packet from the server into a list of RecipeClientData and opens
 * RecipeListScreen with it. The packet's JSON array is parsed one element at a time. The screen
 * change is then queued on the client through execute, so the list is fully built before the
 * screen receives it.
 */
package com.galvodex.client;

import com.galvodex.client.gui.RecipeListScreen;
import com.galvodex.network.OpenEditorS2CPayload;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public class CustomCraftsClient implements ClientModInitializer {

    private static final Gson GSON = new Gson();

    @Override
    public void onInitializeClient() {
        // Receive the open-editor packet and show the list screen
        ClientPlayNetworking.registerGlobalReceiver(OpenEditorS2CPayload.TYPE, (payload, context) -> {
            List<RecipeClientData> recipes = new ArrayList<>();
            JsonArray arr = GSON.fromJson(payload.recipesJson(), JsonArray.class);
            // If parsing yields null, the list stays empty and the screen still opens with no
            // recipes.
            if (arr != null) {
                for (JsonElement el : arr) {
                    recipes.add(RecipeClientData.fromJson(el.getAsJsonObject()));
                }
            }
            context.client().execute(() -> {
                context.client().method_1507(new RecipeListScreen(recipes));
            });
        });
    }
}
