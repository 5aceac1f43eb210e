/*
 * Lets the user choose one item stack from a paged 9-by-4 grid filled by one of three tabs, then
 * hands a copy to onPick and goes back to the parent screen. The constructor builds allItems once;
 * init (method_25426) rebuilds every widget, and refilter turns the current tab's base list plus
 * the search text into filtered and resets the page. Drawing, hover and clicks all map the mouse
 * onto the same grid built from gridLeft, GRID_TOP, COLS, ROWS and SLOT_SIZE, so a change to one
 * must be matched in the others. Switching tabs clears and re-runs init, which is also how the tab
 * labels get their active marker.
 */
package com.galvodex.client.gui;

import com.galvodex.client.RecentItemPicks;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

/**
 * Item picker with three tabs:
 * <ul>
 *   <li><b>Buscar</b> — every registered item, filtered by the search box.</li>
 *   <li><b>Mi inventario</b> — what the local player currently has.</li>
 *   <li><b>Recientes</b> — last items picked.</li>
 * </ul>
 * Picking an item calls back through {@link #onPick} and then returns to the parent screen.
 */
@Environment(EnvType.CLIENT)
public class ItemPickerScreen extends class_437 {

    @Environment(EnvType.CLIENT)
    private enum Tab { SEARCH, INVENTORY, RECENT }

    /**
     * Grid geometry shared by drawing, hover and clicks: 9 columns by 4 rows gives 36 slots per
     * page, each 18 pixels square, so the grid is 162 pixels wide and starts 78 pixels down.
     */
    private static final int COLS = 9;
    private static final int ROWS = 4;
    private static final int SLOT_SIZE = 18;
    private static final int GRID_TOP = 78;

    private final class_437 parent;
    private final Consumer<class_1799> onPick;
    private final Runnable onClear;

    /**
     * Filled only in the constructor and reused as the SEARCH tab's base list; refilter copies
     * references out of it into filtered without changing it.
     */
    private final List<class_1799> allItems = new ArrayList<>();

    /**
     * What the grid shows: the current tab's list after the text filter. It is replaced by a new
     * list on each refilter, and page indexes into it in blocks of 36.
     */
    private List<class_1799> filtered = new ArrayList<>();
    private Tab currentTab = Tab.SEARCH;
    private class_342 searchBox;
    private int page = 0;

    /**
     * onClear may be null, in which case init adds no clear button.
     */
    public ItemPickerScreen(class_437 parent, Consumer<class_1799> onPick, Runnable onClear) {
        super(class_2561.method_43470("Elegir item"));
        this.parent = parent;
        this.onPick = onPick;
        this.onClear = onClear;
        // Every registry entry except class_1802.field_8162 gets one stack, built once per screen
        // instance.
        for (class_1792 item : class_7923.field_41178) {
            if (item != class_1802.field_8162) {
                allItems.add(new class_1799(item));
            }
        }
    }

    @Override
    protected void method_25426() {
        int centerX = this.field_22789 / 2;

        // Tab buttons share one row at y 26; tabLabel marks the active tab, and the marker only
        // updates because switchTab rebuilds all widgets.
        this.method_37063(class_4185.method_46430(tabLabel("Buscar", Tab.SEARCH),
                b -> switchTab(Tab.SEARCH))
                .method_46434(centerX - 150, 26, 95, 20).method_46431());
        this.method_37063(class_4185.method_46430(tabLabel("Mi inventario", Tab.INVENTORY),
                b -> switchTab(Tab.INVENTORY))
                .method_46434(centerX - 50, 26, 100, 20).method_46431());
        this.method_37063(class_4185.method_46430(tabLabel("Recientes", Tab.RECENT),
                b -> switchTab(Tab.RECENT))
                .method_46434(centerX + 55, 26, 95, 20).method_46431());

        this.searchBox = new class_342(this.field_22793, centerX - 100, 50, 200, 20, class_2561.method_43470("Buscar"));
        // Every text change re-runs refilter, so typing also sends the grid back to page 0.
        this.searchBox.method_1863(text -> refilter());
        this.method_37063(this.searchBox);
        this.method_48265(this.searchBox);

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Cancelar"), b -> this.field_22787.method_1507(this.parent))
                .method_46434(centerX - 100, this.field_22790 - 28, 95, 20).method_46431());
        // The clear button runs onClear and returns to the parent without calling onPick.
        if (this.onClear != null) {
            this.method_37063(class_4185.method_46430(class_2561.method_43470("Vaciar slot"), b -> { this.onClear.run(); this.field_22787.method_1507(this.parent); })
                    .method_46434(centerX + 5, this.field_22790 - 28, 95, 20).method_46431());
        }

        // The arrows sit 24 pixels left of and 4 pixels right of the grid, at GRID_TOP + 26.
        int gridWidth = COLS * SLOT_SIZE;
        this.method_37063(class_4185.method_46430(class_2561.method_43470("<"), b -> {
            // Previous page stops at page 0.
            if (this.page > 0) { this.page--; }
        }).method_46434(centerX - gridWidth / 2 - 24, GRID_TOP + 26, 20, 20).method_46431());
        // Next page only while items remain past this page: with 40 filtered items, page 0 shows
        // 0-35 and 36 < 40 allows page 1, where 72 < 40 fails.
        this.method_37063(class_4185.method_46430(class_2561.method_43470(">"), b -> {
            if ((this.page + 1) * COLS * ROWS < this.filtered.size()) { this.page++; }
        }).method_46434(centerX + gridWidth / 2 + 4, GRID_TOP + 26, 20, 20).method_46431());

        // Runs last so filtered matches the current tab; it reads the newly created searchBox, so
        // no text is carried over from the previous box.
        refilter();
    }

    private class_2561 tabLabel(String base, Tab tab) {
        return class_2561.method_43470(this.currentTab == tab ? "> " + base + " <" : base);
    }

    /**
     * Resets the page, then clears all widgets and re-runs init, so the labels show the new active
     * tab and refilter loads that tab's list.
     */
    private void switchTab(Tab tab) {
        this.currentTab = tab;
        this.page = 0;
        this.method_37067();
        this.method_25426();
    }

    /** The list of candidate stacks for the current tab, before text search. */
    private List<class_1799> baseListForTab() {
        // INVENTORY builds a fresh list on each call, RECENT returns whatever RecentItemPicks.get
        // gives, and SEARCH returns the shared allItems.
        return switch (this.currentTab) {
            case SEARCH -> this.allItems;
            case INVENTORY -> currentInventoryStacks();
            case RECENT -> RecentItemPicks.get();
        };
    }

    private List<class_1799> currentInventoryStacks() {
        List<class_1799> stacks = new ArrayList<>();
        // With no client or no player this returns an empty list, so the INVENTORY tab then shows
        // its empty message.
        if (this.field_22787 == null || this.field_22787.field_1724 == null) return stacks;
        for (class_1799 stack : this.field_22787.field_1724.method_31548().field_7547) {
            // Skips null and empty entries and stores copies rather than the inventory's own
            // stacks.
            if (stack != null && !stack.method_7960()) {
                stacks.add(stack.method_7972());
            }
        }
        return stacks;
    }

    private void refilter() {
        // The query is lower-cased with Locale.ROOT and trimmed; a null searchBox (before init) or
        // blank text keeps every stack.
        String query = this.searchBox == null ? "" : this.searchBox.method_1882().toLowerCase(Locale.ROOT).trim();
        List<class_1799> base = baseListForTab();
        this.filtered = new ArrayList<>();
        for (class_1799 stack : base) {
            if (query.isEmpty() || matches(stack, query)) {
                this.filtered.add(stack);
            }
        }
        // Any change of list or query goes back to page 0, so the page cannot point past the end
        // of a shorter result.
        this.page = 0;
    }

    private boolean matches(class_1799 stack, String query) {
        // A stack matches when the query is a substring of either its registry id's path or its
        // lower-cased display name.
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        String name = stack.method_7964().getString().toLowerCase(Locale.ROOT);
        return path.contains(query) || name.contains(query);
    }

    private int gridLeft() {
        // Centres the 162-pixel grid: on a 320-wide screen the left edge is 160 - 81 = 79.
        return this.field_22789 / 2 - (COLS * SLOT_SIZE) / 2;
    }

    @Override
    public void method_25394(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.method_25394(guiGraphics, mouseX, mouseY, partialTick);

        int left = gridLeft();
        // First list index on this page: page 2 starts at 2 * 36 = 72.
        int start = this.page * COLS * ROWS;

        for (int i = 0; i < COLS * ROWS; i++) {
            int idx = start + i;
            // Slot i goes to column i % 9 and row i / 9, so i = 20 is column 2, row 2.
            int col = i % COLS;
            int row = i / COLS;
            int x = left + col * SLOT_SIZE;
            int y = GRID_TOP + row * SLOT_SIZE;
            // All 36 backgrounds are drawn even when the list runs out, so the grid keeps its
            // shape; items sit one pixel inside the slot.
            guiGraphics.method_25294(x, y, x + SLOT_SIZE, y + SLOT_SIZE, 0x55000000);
            if (idx < this.filtered.size()) {
                guiGraphics.method_51427(this.filtered.get(idx), x + 1, y + 1);
                guiGraphics.method_51431(this.field_22793, this.filtered.get(idx), x + 1, y + 1);
            }
        }

        // The message is chosen by tab only, so each tab explains an empty grid in its own words.
        if (this.filtered.isEmpty()) {
            String message = (this.currentTab == Tab.INVENTORY)
                    ? "Tu inventario está vacío."
                    : (this.currentTab == Tab.RECENT) ? "Todavía no elegiste ningún item." : "Sin resultados.";
            guiGraphics.method_27534(this.field_22793, class_2561.method_43470(message),
                    this.field_22789 / 2, GRID_TOP + 20, 0xAAAAAA);
        }

        // Tooltip for the hovered slot.
        if (mouseX >= left && mouseX < left + COLS * SLOT_SIZE
                && mouseY >= GRID_TOP && mouseY < GRID_TOP + ROWS * SLOT_SIZE) {
            // Same slot mapping as clicks: the mouse at left + 40, GRID_TOP + 20 gives column 2,
            // row 1, index start + 11.
            int col = (mouseX - left) / SLOT_SIZE;
            int row = (mouseY - GRID_TOP) / SLOT_SIZE;
            int idx = start + row * COLS + col;
            if (idx < this.filtered.size()) {
                guiGraphics.method_51446(this.field_22793, this.filtered.get(idx), mouseX, mouseY);
            }
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        int left = gridLeft();
        if (mouseX >= left && mouseX < left + COLS * SLOT_SIZE
                && mouseY >= GRID_TOP && mouseY < GRID_TOP + ROWS * SLOT_SIZE) {
            // Mouse coordinates are doubles here and are truncated after dividing; the bounds test
            // above keeps col in 0-8 and row in 0-3.
            int col = (int) ((mouseX - left) / SLOT_SIZE);
            int row = (int) ((mouseY - GRID_TOP) / SLOT_SIZE);
            int start = this.page * COLS * ROWS;
            int idx = start + row * COLS + col;
            if (idx >= 0 && idx < this.filtered.size()) {
                // The picked stack is a copy, separate from the entry held in filtered.
                class_1799 picked = this.filtered.get(idx).method_7972();
                // Alimentar el historial reciente antes de avisar al editor.
                RecentItemPicks.record(picked);
                this.onPick.accept(picked);
                // Returns to the parent only after onPick, so the parent already holds the pick
                // when it is shown again.
                this.field_22787.method_1507(this.parent);
                return true;
            }
        }
        // Clicks outside the grid or on empty slots fall through to the superclass handler.
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
