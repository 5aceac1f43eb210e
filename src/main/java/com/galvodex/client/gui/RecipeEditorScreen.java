/*
 * Edits one custom recipe as a 3-by-3 grid of item ids plus a result id and count, then sends it
 * to the server as a hand-built JSON string inside a RecipeActionC2SPayload. Clicking a cell or
 * the result slot opens ItemPickerScreen with this screen as parent; its callbacks write straight
 * into grid, output and outputPickedStack before this screen is shown again and init runs again.
 * Because of that, the name and count text live in currentName and currentCountText, copied out of
 * the boxes by syncFromWidgets before any rebuild or save. When an existing recipe is saved with
 * no new result picked, its stored output components JSON is sent back unchanged.
 */
package com.galvodex.client.gui;

import com.galvodex.client.RecipeClientData;
import com.galvodex.network.RecipeActionC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Crafting-table style editor for a custom recipe.
 * The result slot shows the picked item's count from the "Cantidad" box.
 */
@Environment(EnvType.CLIENT)
public class RecipeEditorScreen extends class_437 {

    /**
     * Slots step 24 pixels apart but are drawn and hit-tested 22 pixels wide, leaving a 2-pixel
     * gap.
     */
    private static final int SLOT_SIZE = 24;
    /**
     * Layout rows are chained from the top: title 10, name label 26, name box 37, instructions 66,
     * headers 84, grid 98.
     */
    private static final int TITLE_Y = 10;
    private static final int NAME_LABEL_Y = TITLE_Y + 16;
    private static final int NAME_BOX_Y = NAME_LABEL_Y + 11;
    private static final int INSTRUCTION_Y = NAME_BOX_Y + 29;
    private static final int HEADER_Y = INSTRUCTION_Y + 18;
    private static final int GRID_TOP = HEADER_Y + 14;

    private final class_437 parent;
    /**
     * Null for a new recipe; otherwise the id of the recipe being edited, which also seeds the
     * name box.
     */
    private final String editingId;

    private boolean shaped;
    /**
     * Nine cell item ids in row-major order (index row * 3 + col); null or empty means an empty
     * cell, and both are sent as an empty string.
     */
    private final String[] grid = new String[9];
    /**
     * Registry id string of the result, empty when none is chosen.
     */
    private String output = "";
    /**
     * Set only when a result is picked on this screen and cleared with the result; while null, the
     * original result's stored components are kept.
     */
    private class_1799 outputPickedStack;
    /** Componentes (NBT/DataComponents) del resultado original, para conservarlos al guardar. */
    private final String initialOutputComponentsJson;
    /**
     * Name and count text kept outside the boxes so they survive init rebuilding the widgets.
     */
    private String currentName;
    private String currentCountText;

    private class_342 nameBox;
    private class_342 countBox;
    private class_4185 shapeButton;

    public RecipeEditorScreen(class_437 parent, RecipeClientData existing) {
        super(class_2561.method_43470(existing == null ? "Nuevo crafteo" : "Editar crafteo"));
        this.parent = parent;
        if (existing != null) {
            this.editingId = existing.id();
            this.shaped = existing.shaped();
            // Copies nine entries, so existing.grid() must hold at least nine.
            System.arraycopy(existing.grid(), 0, this.grid, 0, 9);
            this.output = existing.output() == null ? "" : existing.output();
            // A stored count below 1 is shown as 1.
            this.currentCountText = String.valueOf(Math.max(1, existing.count()));
            this.initialOutputComponentsJson = existing.outputComponentsJson();
        } else {
            this.editingId = null;
            this.shaped = true;
            this.currentCountText = "1";
            this.initialOutputComponentsJson = null;
        }
        // The name box starts with the recipe id, or empty for a new recipe.
        this.currentName = this.editingId == null ? "" : this.editingId;
    }

    /**
     * The grid starts 140 left of centre and the result slot 70 right of centre on the grid's top
     * row: on a 400-wide screen the grid spans x 60 to 132 and the result sits at 270.
     */
    private int gridLeft() { return this.field_22789 / 2 - 140; }
    private int gridTop() { return GRID_TOP; }
    private int outputX() { return this.field_22789 / 2 + 70; }
    private int outputY() { return gridTop(); }
    /**
     * The count label sits 10 below the result slot (y 132) and its box 12 below that (y 144).
     */
    private int cantidadLabelY() { return outputY() + SLOT_SIZE + 10; }
    private int cantidadBoxY() { return cantidadLabelY() + 12; }
    /**
     * Lowest content edge: the larger of the grid bottom 98 + 72 = 170 and the count box bottom
     * 144 + 18 = 162, so 170.
     */
    private int contentBottom() { return Math.max(gridTop() + 3 * SLOT_SIZE, cantidadBoxY() + 18); }

    @Override
    protected void method_25426() {
        // A resize re-runs init too, so the text typed in the old boxes is kept first.
        syncFromWidgets();
        int nameX = this.field_22789 / 2 - 140;
        this.nameBox = new class_342(this.field_22793, nameX, NAME_BOX_Y, 180, 20, class_2561.method_43470("Nombre"));
        this.nameBox.method_1880(48);
        this.nameBox.method_1852(this.currentName);
        this.method_37063(this.nameBox);

        // Caja de cantidad del resultado.
        this.countBox = new class_342(this.field_22793, outputX(), cantidadBoxY(), 50, 18, class_2561.method_43470("Cantidad"));
        this.countBox.method_1880(3);
        this.countBox.method_1852(this.currentCountText);
        this.method_37063(this.countBox);

        // Buttons sit 55 above the bottom but at least 30 below the content: on a 240-high screen
        // max(185, 200) = 200, with the save row 27 lower at 227.
        int buttonsY = Math.max(this.field_22790 - 55, contentBottom() + 30);
        int saveRowY = buttonsY + 27;

        // Toggling only flips shaped and relabels this button; the grid contents stay as they are.
        this.shapeButton = class_4185.method_46430(shapeLabel(), b -> {
            this.shaped = !this.shaped;
            this.shapeButton.method_25355(shapeLabel());
        }).method_46434(this.field_22789 / 2 - 140, buttonsY, 190, 20).method_46431();
        this.method_37063(this.shapeButton);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Guardar"), b -> save())
                .method_46434(this.field_22789 / 2 - 140, saveRowY, 90, 20).method_46431());
        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancelar"), b -> this.field_22787.method_1507(this.parent))
                .method_46434(this.field_22789 / 2 - 40, saveRowY, 90, 20).method_46431());
    }

    private class_2561 shapeLabel() {
        return class_2561.method_43470(this.shaped ? "Modo: Con forma (shaped)" : "Modo: Sin forma (shapeless)");
    }

    /**
     * The null checks cover the first init, where no boxes exist yet and the constructor's values
     * must be kept.
     */
    private void syncFromWidgets() {
        if (this.nameBox != null) this.currentName = this.nameBox.method_1882();
        if (this.countBox != null) this.currentCountText = this.countBox.method_1882();
    }

    private void save() {
        syncFromWidgets();
        int parsedCount;
        try {
            // A non-numeric count falls back to 1, then it is clamped to 1-99: "0" saves 1, "150"
            // saves 99, "abc" saves 1.
            parsedCount = Integer.parseInt(this.currentCountText.trim());
        } catch (NumberFormatException e) {
            parsedCount = 1;
        }
        parsedCount = Math.max(1, Math.min(parsedCount, 99));

        // Every string value goes through escape, and grid always writes all nine positions, so
        // the server receives empty strings for blank cells.
        StringBuilder json = new StringBuilder();
        json.append("{\"action\":\"save\",");
        // The id sent is the trimmed name text, not editingId, so it follows whatever is in the
        // name box.
        json.append("\"id\":\"").append(escape(this.currentName.trim())).append("\",");
        json.append("\"shaped\":").append(this.shaped).append(",");
        json.append("\"grid\":[");
        for (int i = 0; i < 9; i++) {
            if (i > 0) json.append(",");
            json.append("\"").append(escape(this.grid[i] == null ? "" : this.grid[i])).append("\"");
        }
        json.append("],");
        json.append("\"output\":\"").append(escape(this.output)).append("\"");
        json.append(",\"count\":").append(parsedCount);
        // Conservar componentes (NBT) del resultado original si no se eligió item nuevo.
        if (this.outputPickedStack == null
                && this.initialOutputComponentsJson != null && !this.initialOutputComponentsJson.isEmpty()) {
            // The components JSON is appended raw, not quoted or escaped, so it must already be a
            // valid JSON value.
            json.append(",\"outputComponents\":").append(this.initialOutputComponentsJson);
        }
        json.append("}");

        // Enviar además una copia de un solo item del stack elegido.
        class_1799 toSend = class_1799.field_8037;
        // Without a picked result the payload carries class_1799.field_8037; the amount itself
        // travels separately as "count" in the JSON.
        if (this.outputPickedStack != null && !this.outputPickedStack.method_7960()) {
            toSend = this.outputPickedStack.method_7972();
            toSend.method_7939(1);
        }
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json.toString(), toSend));
        // Goes back to the parent right after sending, without waiting for any reply.
        this.field_22787.method_1507(this.parent);
    }

    /**
     * Backslashes are doubled before quotes are escaped; the other order would double the
     * backslash added for each quote as well.
     */
    private static String escape(String s) {
        if (s == null) return "";
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        guiGraphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, TITLE_Y, 0xFFFFFF);
        int nameX = this.field_22789 / 2 - 140;
        guiGraphics.method_51433(this.field_22793, "Nombre:", nameX, NAME_LABEL_Y, 0xFFFFFF, false);

        int left = gridLeft();
        int top = gridTop();

        guiGraphics.method_51433(this.field_22793, "Click en una celda para elegir item, de nuevo para vaciarla.",
                nameX, INSTRUCTION_Y, 0xAAAAAA, false);
        guiGraphics.method_51433(this.field_22793, "Ingredientes", left, HEADER_Y, 0xFFFFFF, false);

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int idx = row * 3 + col;
                int x = left + col * SLOT_SIZE;
                int y = top + row * SLOT_SIZE;
                // Cells are drawn 22 pixels square in 24-pixel steps, the same boxes method_25402
                // hit-tests, with the item 3 pixels in.
                guiGraphics.method_25294(x, y, x + SLOT_SIZE - 2, y + SLOT_SIZE - 2, 0x55000000);
                String item = this.grid[idx];
                if (item != null && !item.isEmpty()) {
                    // Each filled cell renders a one-item stack built from its id by
                    // RecipeClientData.itemStackOf.
                    var stack = RecipeClientData.itemStackOf(item, 1);
                    guiGraphics.method_51427(stack, x + 3, y + 3);
                }
            }
        }

        guiGraphics.method_51433(this.field_22793, "->", left + 3 * SLOT_SIZE + 6, top + SLOT_SIZE, 0xFFFFFF, false);

        int ox = outputX();
        int oy = outputY();
        guiGraphics.method_51433(this.field_22793, "Resultado", ox, HEADER_Y, 0xFFFFFF, false);
        guiGraphics.method_25294(ox, oy, ox + SLOT_SIZE - 2, oy + SLOT_SIZE - 2, 0x55000000);
        if (this.output != null && !this.output.isEmpty()) {
            // Cantidad numérica tomada del campo de cantidad.
            int shownCount;
            try {
                // Reads the count box live, so the preview follows typing before save; only the
                // lower bound of 1 applies here, unlike save's 1-99 clamp.
                shownCount = Math.max(1, Integer.parseInt(this.countBox.method_1882().trim()));
            } catch (NumberFormatException e) {
                shownCount = 1;
            }
            class_1799 outStack;
            // A freshly picked result is previewed from a copy of its stack so its components
            // show; otherwise a plain stack is built from the output id.
            if (this.outputPickedStack != null && !this.outputPickedStack.method_7960()) {
                outStack = this.outputPickedStack.method_7972();
                outStack.method_7939(shownCount);
            } else {
                outStack = RecipeClientData.itemStackOf(this.output, shownCount);
            }
            guiGraphics.method_51427(outStack, ox + 3, oy + 3);
            guiGraphics.method_51431(this.field_22793, outStack, ox + 3, oy + 3);
            // Conserva NBT: indicar visualmente que los componentes (encantamientos, etc.)
            // del resultado original se conservarán al guardar.
            if (this.outputPickedStack == null && this.initialOutputComponentsJson != null
                    && !this.initialOutputComponentsJson.isEmpty()) {
                guiGraphics.method_51433(this.field_22793, "(conserva NBT)",
                        ox + SLOT_SIZE + 8, oy + 8, 0xFFAA00, false);
            }
        }
        // Etiqueta del campo de cantidad bajo el slot de resultado.
        guiGraphics.method_51433(this.field_22793, "Cantidad:", ox, cantidadLabelY(), 0xFFFFFF, false);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int left = gridLeft();
        int top = gridTop();
        // Cell hit boxes mirror the drawing: a click at left + 30, top + 5 lands in column 1, row
        // 0, index 1.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                int idx = row * 3 + col;
                int x = left + col * SLOT_SIZE;
                int y = top + row * SLOT_SIZE;
                if (mouseX >= x && mouseX < x + SLOT_SIZE - 2 && mouseY >= y && mouseY < y + SLOT_SIZE - 2) {
                    openPickerForGrid(idx);
                    return true;
                }
            }
        }
        int ox = outputX();
        int oy = outputY();
        // The result slot's hit box is the same 22-pixel square as drawn.
        if (mouseX >= ox && mouseX < ox + SLOT_SIZE - 2 && mouseY >= oy && mouseY < oy + SLOT_SIZE - 2) {
            openPickerForOutput();
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    private void openPickerForGrid(int idx) {
        // Saves typed text first, because coming back from the picker rebuilds the boxes.
        syncFromWidgets();
        boolean hasItem = this.grid[idx] != null && !this.grid[idx].isEmpty();
        // The pick is stored as the item's registry id string; a clear option is offered only when
        // the cell already holds something.
        this.field_22787.method_1507(new ItemPickerScreen(this,
                stack -> {
                    this.grid[idx] = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                },
                hasItem ? () -> this.grid[idx] = "" : null));
    }

    private void openPickerForOutput() {
        syncFromWidgets();
        boolean hasItem = this.output != null && !this.output.isEmpty();
        this.field_22787.method_1507(new ItemPickerScreen(this,
                stack -> {
                    this.output = class_7923.field_41178.method_10221(stack.method_7909()).toString();
                    // Keeps a copy of the picked stack for the preview and for sending on save;
                    // clearing drops both it and the id.
                    this.outputPickedStack = stack.method_7972();
                },
                hasItem ? () -> { this.output = ""; this.outputPickedStack = null; } : null));
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
