/*
 * Shows the given recipes six per page, each row with its output stack, its id, and buttons that
 * open RecipeEditorScreen or ask before sending a delete request. Init builds buttons only for the
 * current page, and render draws icons and ids from the same start and end indexes, so both follow
 * one page value. Paging changes page and calls rebuild, which clears and re-runs init. The list
 * is the one passed to the constructor and is only read here.
 */
package com.galvodex.client.gui;

import com.galvodex.client.RecipeClientData;
import com.galvodex.network.RecipeActionC2SPayload;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;

/** Paginated list of all custom crafting recipes with edit + delete buttons. */
@Environment(EnvType.CLIENT)
public class RecipeListScreen extends class_437 {

    /**
     * Six rows per page, 24 pixels apart starting at y 40, so a page's last row sits at y 160.
     */
    private static final int ROWS_PER_PAGE = 6;
    private static final int ROW_HEIGHT = 24;
    private static final int LIST_TOP = 40;

    /**
     * page indexes into this list six entries at a time.
     */
    private final List<RecipeClientData> recipes;
    private int page = 0;

    public RecipeListScreen(List<RecipeClientData> recipes) {
        super(class_2561.method_43470("Crafteos personalizados"));
        this.recipes = recipes;
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("+ Nuevo crafteo"), b ->
                this.field_22787.method_1507(new RecipeEditorScreen(this, null)))
                .method_46434(centerX - 220, this.field_22790 - 30, 140, 20).method_46431());

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cerrar"), b ->
                this.method_25419())
                .method_46434(this.field_22789 - 60, 6, 50, 20).method_46431());

        // Rows for the current page: with 14 recipes, page 2 covers indexes 12 and 13.
        int startIndex = page * ROWS_PER_PAGE;
        int endIndex = Math.min(recipes.size(), startIndex + ROWS_PER_PAGE);
        int y = LIST_TOP;
        for (int i = startIndex; i < endIndex; i++) {
            RecipeClientData data = recipes.get(i);
            // rowY fixes this row's y for both of its buttons before y moves on.
            final int rowY = y;

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Editar"), b ->
                    this.field_22787.method_1507(new RecipeEditorScreen(this, data)))
                    .method_46434(centerX + 60, rowY, 60, 20).method_46431());

            this.method_37063(class_4185.method_46430(class_2561.method_43470("Borrar"), b ->
                    confirmDelete(data))
                    .method_46434(centerX + 125, rowY, 60, 20).method_46431());

            y += ROW_HEIGHT;
        }

        // Previous shows only past page 0, and next only while recipes remain after this page's
        // end.
        if (page > 0) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("< Anterior"), b -> { page--; rebuild(); })
                    .method_46434(centerX - 220, this.field_22790 - 55, 90, 20).method_46431());
        }
        if (endIndex < recipes.size()) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Siguiente >"), b -> { page++; rebuild(); })
                    .method_46434(centerX - 120, this.field_22790 - 55, 90, 20).method_46431());
        }
    }

    /**
     * Widgets are cleared first so the old page's buttons are not kept alongside the new ones.
     */
    private void rebuild() {
        this.method_37067();
        this.method_25426();
    }

    private void confirmDelete(RecipeClientData data) {
        // On cancel the list is shown again; on confirm only sendDelete runs.
        this.field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) {
                sendDelete(data.id());
            } else {
                this.field_22787.method_1507(this);
            }
        }, class_2561.method_43470("Eliminar crafteo"), class_2561.method_43470("¿Seguro que quieres eliminar '" + data.id() + "'?")));
    }

    private void sendDelete(String id) {
        // The id is escaped so that a quote or backslash in it keeps the JSON valid: a"b is sent
        // as "a\"b".
        String json = "{\"action\":\"delete\",\"id\":\"" + escape(id) + "\"}";
        // Delete requests pass class_1799.field_8037 as the payload's item.
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json, class_1799.field_8037));
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);

        int centerX = this.field_22789 / 2;
        int startIndex = page * ROWS_PER_PAGE;
        int endIndex = Math.min(recipes.size(), startIndex + ROWS_PER_PAGE);
        int y = LIST_TOP;
        for (int i = startIndex; i < endIndex; i++) {
            RecipeClientData data = recipes.get(i);
            var stack = data.outputStack();
            // Uses the same start and end indexes as init, so each icon and id lines up with its
            // row's Editar and Borrar buttons.
            guiGraphics.method_51427(stack, centerX - 220, y);
            guiGraphics.method_51431(this.field_22793, stack, centerX - 220, y);
            guiGraphics.method_51433(this.field_22793, data.id(), centerX - 195, y + 5, 0xFFFFFF, false);
            y += ROW_HEIGHT;
        }

        if (recipes.isEmpty()) {
            guiGraphics.method_27534(this.field_22793,
                    class_2561.method_43470("Todavía no hay crafteos personalizados."),
                    centerX, 50, 0xAAAAAA);
        }
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
