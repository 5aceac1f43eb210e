/*
 * Drives the recipe screens the way a user would, with clicks at the coordinates in the class
 * comment, typed text and button presses. It then checks the items and texts shown, the chat lines
 * and the stored JSON file. Each run call returns only what the last of its lines showed, so every
 * assertion looks at the state after a whole sequence. The tests follow a recipe from creation to
 * deletion, what the editor sends to the server, paging of the list, and the item picker's search,
 * paging and recent picks.
 */
package com.galvodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galvodex.client.RecentItemPicks;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** Editor: name box 101,38, grid cells from 101,99 (24 apart), result slot 311,99, count box 311,145. Picker: first slot 161,80. */
class ScreenJobsTest extends GameTest {

    /**
     * Also checks that a save is refused once the player's op level drops to 0, even though the
     * editor is still open.
     */
    @Test
    void createEditAndDeleteARecipe() throws Exception {
        // The sword carries an enchantment so later steps can see its components reach the stored
        // recipe. The mixed-case query must find iron_ingot and leave out iron_nugget.
        String out = run("give iron_sword 1 {\"minecraft:enchantments\":{\"sharpness\":5}}", "/customcraft", "press + Nuevo crafteo",
            "click 101 38", "type Espada", "click 101 99", "type IRON ingot");
        assertTrue(out.contains("item 1 minecraft:iron_ingot at 160,79") && !out.contains("iron_nugget"), out);
        // Cell 125,99 is the second grid cell (101 + 24), and cancelling its picker must leave
        // that cell empty.
        out = run("click 161 80", "click 125 99", "press Cancelar");
        // Items are drawn 2 px inside their cell, so the first ingredient shows at 103,101 and
        // nothing may show at 127,101.
        assertTrue(out.contains("screen: Nuevo crafteo") && out.contains("item 1 minecraft:iron_ingot at 103,101") && !out.contains("at 127,101"), out);
        // The result slot's picker can list the player's own inventory, and the sword appears
        // there with its components.
        out = run("click 311 99", "press Mi inventario");
        assertTrue(out.contains("item 1 minecraft:iron_sword {\"minecraft:enchantments\":{\"sharpness\":5}} at 160,79"), out);
        // The name is saved lower-cased, so "Espada" becomes "espada", and the list shows the
        // result at 20,40.
        out = run("click 161 80", "press Guardar");
        assertTrue(out.contains("chat: §aCrafteo 'espada' guardado.") && out.contains("item 1 minecraft:iron_sword at 20,40"), out);

        // The editor reopens with the saved name and a note that the result keeps its components.
        out = run("press Editar");
        assertTrue(out.contains("text \"(conserva NBT)\"") && out.contains("textbox \"espada\""), out);
        // Emptying the only ingredient leaves the grid empty, so the save is refused.
        out = run("click 101 99", "press Vaciar slot", "press Guardar");
        assertTrue(out.contains("chat: §cEl crafteo necesita al menos un ingrediente."), out);
        // Switching to shapeless and saving again keeps the sword's enchantment, because no new
        // result was picked.
        run("press Editar", "press Modo: Con forma (shaped)", "press Guardar");
        assertTrue(stored().contains("\"shaped\":false") && stored().contains("\"outputComponents\":{\"minecraft:enchantments\":{\"sharpness\":5}}"), stored());

        out = run("press Borrar");
        // Borrar asks for confirmation first, and No must leave the entry in the list.
        assertTrue(out.contains("text \"¿Seguro que quieres eliminar 'espada'?\""), out);
        assertTrue(run("press No").contains("text \"espada\""));
        out = run("press Borrar", "press Yes");
        // Once the last recipe is deleted, the list shows its empty message.
        assertTrue(out.contains("chat: §aCrafteo 'espada' eliminado.") && out.contains("Todavía no hay crafteos personalizados."), out);
        // The permission check is made when the action arrives, not only when the list is opened.
        out = run("op 0", "press + Nuevo crafteo", "click 101 99", "click 161 80", "click 311 99", "click 161 80", "press Guardar");
        assertTrue(out.contains("chat: §cNo tienes permisos para editar crafteos personalizados."), out);
    }

    @Test
    void editorSendsEscapedNameClampedCountAndKeepsComponentsUntilANewResult() throws Exception {
        // The name a"b\c holds a quote and a backslash that the action's JSON must escape, and 150
        // is typed into the count box.
        run("/customcraft", "press + Nuevo crafteo", "click 101 38", "type a\"b\\c", "click 101 99", "click 161 80",
            "click 311 99", "type stick", "click 161 80", "click 311 145", "type 150", "press Guardar");
        // saveRecipe turns each character outside a-z, 0-9, '_', '.' and '-' into '_', so a"b\c
        // becomes a_b_c. The count 150 is clamped to 64, the stick's stack size.
        assertTrue(stored().contains("{\"id\":\"a_b_c\",") && stored().contains("\"output\":\"minecraft:stick\",\"count\":64"), stored());
        // Recipe b goes in directly through a payload, with components on its bow result.
        save("'id':'b','shaped':true,'grid':['minecraft:stone'],'output':'minecraft:bow','count':1,'outputComponents':{'x':1}");
        // Typing letters in the count box and saving must keep count 1 and the components, because
        // no new result was picked.
        run("/customcraft", "click 301 65", "click 311 145", "type abc", "press Guardar");
        assertTrue(stored().contains("\"output\":\"minecraft:bow\",\"count\":1,\"outputComponents\":{\"x\":1}"), stored());
        // Picking shears as a new result drops the old components. Recipe b stays last because the
        // store keeps the order of first saves.
        run("click 301 65", "click 311 99", "type shears", "click 161 80", "press Guardar");
        assertTrue(stored().endsWith("\"output\":\"minecraft:shears\",\"count\":1}]"), stored());
    }

    @Test
    void listPagesBySix() throws Exception {
        // The recipes are saved in order from r1 to r7, and the store keeps that order, so r7
        // alone lands on page two.
        for (int i = 1; i <= 7; i++) {
            save("'id':'r" + i + "','shaped':true,'grid':['minecraft:stone'],'output':'minecraft:stick','count':1");
        }
        String out = run("/customcraft");
        // Page one shows r1 to r6 and only the next button.
        assertTrue(out.contains("text \"r6\"") && !out.contains("r7") && out.contains("Siguiente >") && !out.contains("< Anterior"), out);
        out = run("press Siguiente >");
        // Page two puts r7 in the first row, at 45,45, and shows only the previous button.
        assertTrue(out.contains("text \"r7\" at 45,45") && !out.contains("r6") && out.contains("< Anterior") && !out.contains("Siguiente >"), out);
        // Cancelling a delete keeps the list on page two.
        assertTrue(run("press Borrar", "press No").contains("text \"r7\""));
        assertTrue(run("press < Anterior").contains("text \"r1\" at 45,45"));
    }

    @Test
    void pickerFiltersPagesAndRemembersRecentPicks() throws Exception {
        // The first page starts with stone, and one press of > gives a page that starts with
        // wheat.
        String out = run("/customcraft", "press + Nuevo crafteo", "click 101 99", "press >");
        assertTrue(out.contains("item 1 minecraft:wheat at 160,79") && !out.contains("minecraft:stone "), out);
        // A second > still shows wheat first, so paging stops at the last page.
        assertTrue(run("press >").contains("item 1 minecraft:wheat at 160,79"));
        // In the same way, two presses of < stop at page one.
        out = run("press <", "press <");
        assertTrue(out.contains("item 1 minecraft:stone at 160,79"), out);
        // 141,51 is the search box, and a query with no match shows a message instead of slots.
        assertTrue(run("click 141 51", "type zzz").contains("Sin resultados."));
        // The upper-case query still matches, and it matches by substring: cobblestone and
        // stone_pickaxe match, dirt does not. Slots are 18 px apart, so stone_pickaxe is the
        // fourth match.
        out = run("type STONE");
        assertTrue(out.contains("minecraft:stone at 160,79") && out.contains("minecraft:cobblestone at 178,79")
            && out.contains("minecraft:stone_pickaxe at 214,79") && !out.contains("dirt"), out);

        // Stone and coal go into the first two cells, then the third cell's picker switches to the
        // recent picks.
        run("click 161 80", "click 125 99", "type coal", "click 161 80", "click 149 99", "press Recientes");
        // Picking from the recent list into the fourth cell (101,123) must not add a second stone
        // entry.
        out = run("click 179 80", "click 101 123", "press Recientes");
        assertTrue(out.contains("minecraft:stone at 160,79") && out.contains("minecraft:coal at 178,79")
            && out.indexOf("minecraft:stone at") == out.lastIndexOf("minecraft:stone at"), out);

        // Records every registered item, each as a stack of 5.
        for (class_1792 item : class_7923.field_41178) RecentItemPicks.record(new class_1799(item, 5));
        // The recent list keeps at most 27 entries.
        assertEquals(27, RecentItemPicks.get().size());
        // Counts are not kept: the first entry has a count of 1, though a stack of 5 was recorded.
        assertEquals("1 minecraft:enchanted_book", RecentItemPicks.get().getFirst().toString());
    }
}
