/*
 * Checks the server side through commands and raw recipe-action payloads. It looks at chat
 * replies, the open screen, the stored recipe file and the recipes the game has loaded. save and
 * action take JSON in single quotes, which GameTest turns into double quotes. The tests cover who
 * may open the list and edit it, the save rules and clamping, refused and broken actions, and
 * recipes that become game recipes and outlive a restart.
 */
package com.galvodex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import net.minecraft.class_9326;

import com.google.gson.JsonParser;

import org.junit.jupiter.api.Test;

/**
 * Each test starts on a fresh world whose player can already open the list, as the first test
 * shows without any op line.
 */
class ServerJobsTest extends GameTest {

    /**
     * Two wheat in the first two slots, with no gridCounts, make two bread.
     */
    static final String BREAD = "'id':'pan','shaped':true,'grid':['minecraft:wheat','minecraft:wheat'],'output':'minecraft:bread','count':2";

    /**
     * Opening the list needs op level 2. At level 1 the command counts as unknown and no screen
     * opens.
     */
    @Test
    void onlyAPlayerOfLevel2OpensTheList() throws Exception {
        assertTrue(run("/customcraft").contains("screen: Crafteos personalizados"));
        // The console is refused because the command needs a player.
        assertTrue(run("console customcraft").contains("console: §cEste comando debe ser ejecutado por un jugador."));
        String out = run("press Cerrar", "op 1", "/customcraft");
        assertTrue(out.contains("screen: none") && out.contains("chat: §cUnknown or incomplete command"), out);
    }

    @Test
    void saveAndDeleteReSendTheList() throws Exception {
        // A save answers in chat and sends the list again, which shows the result with its count
        // of 2.
        String out = save(BREAD);
        assertTrue(out.contains("chat: §aCrafteo 'pan' guardado.") && out.contains("item 2 minecraft:bread at 20,40"), out);
        // Deleting by id also sends the list again, now empty.
        out = action("{'action':'delete','id':'pan'}", class_1799.field_8037);
        assertTrue(out.contains("chat: §aCrafteo 'pan' eliminado.") && out.contains("Todavía no hay crafteos personalizados."), out);
    }

    /**
     * Every refused save leaves the store file unwritten, as the empty stored() at the end of this
     * group shows.
     */
    @Test
    void saveRules() throws Exception {
        assertTrue(save("'shaped':true,'grid':['minecraft:stick'],'output':'minecraft:nope','count':1")
            .contains("chat: §cItem de resultado inválido: minecraft:nope"));
        // "Bad" is not a valid item id, so the ingredient check fails on it.
        assertTrue(save("'shaped':true,'grid':['minecraft:stick','Bad'],'output':'minecraft:torch','count':1")
            .contains("chat: §cIngrediente inválido: Bad"));
        // Three empty strings count as no ingredient at all.
        assertTrue(save("'shaped':true,'grid':['','',''],'output':'minecraft:torch','count':1")
            .contains("chat: §cEl crafteo necesita al menos un ingrediente."));
        // A shapeless recipe may take at most 9 items in all, and here the counts add up to 5 + 5
        // = 10.
        assertTrue(save("'shaped':false,'grid':['minecraft:coal','minecraft:stick'],'gridCounts':[5,5],'output':'minecraft:torch','count':1")
            .contains("chat: §cLa suma de cantidades de los ingredientes (10) no puede superar 9."));
        assertEquals("", stored());

        // The count is clamped to the result's stack size; a shaped recipe has no total limit
        save("'id':'a','shaped':true,'grid':['minecraft:stick'],'gridCounts':[20],'output':'minecraft:egg','count':40,'outputComponents':{'x':1}");
        // An egg stacks to 16, so the count 40 is stored as 16. The gridCounts of 20 pass because
        // the recipe is shaped, and the components are kept because no stack was picked.
        assertTrue(stored().contains("\"output\":\"minecraft:egg\",\"count\":16,\"outputComponents\":{\"x\":1}"), stored());

        // A picked output stack wins over the JSON's output and components
        class_1799 sword = new class_1799(class_7923.field_41178.method_17966(class_2960.method_12829("iron_sword")).orElseThrow());
        // The picked sword gets a damage component.
        sword.components = new class_9326(JsonParser.parseString("{\"minecraft:damage\":3}").getAsJsonObject());
        action("{'action':'save','id':'a','shaped':true,'grid':['minecraft:stick'],'output':'minecraft:egg','count':4,'outputComponents':{'x':1}}", sword);
        // Recipe a is overwritten: its output and components come from the sword, and the count 4
        // is clamped to 1, the sword's stack size.
        assertTrue(stored().contains("\"output\":\"minecraft:iron_sword\",\"count\":1,\"outputComponents\":{\"minecraft:damage\":3}"), stored());
    }

    @Test
    void refusedActionsChangeNothing() throws Exception {
        // Level 1 is below the level that editing needs.
        String out = run("op 1");
        out = save(BREAD);
        // A refused save sends no list back, so no screen is open.
        assertTrue(out.contains("chat: §cNo tienes permisos para editar crafteos personalizados.") && out.contains("screen: none"), out);
        assertEquals("", stored());
        run("op 2");
        // The truncated JSON fails to parse and gets the generic error, again with no screen.
        out = action("{'action':", class_1799.field_8037);
        assertTrue(out.contains("chat: §cOcurrió un error procesando la acción.") && out.contains("screen: none"), out);
    }

    @Test
    void savedRecipesBecomeGameRecipesAndOutliveARestart() throws Exception {
        // "Pan Doble" is stored as pan_doble. The grid has only five entries, and the pattern
        // below shows every later slot as empty.
        save("'id':'Pan Doble','shaped':true,'grid':['minecraft:wheat','minecraft:wheat','','','minecraft:stick'],'output':'minecraft:bread','count':2");
        // The counts 2, 1 and 1 with the second slot empty give coal twice and stick once.
        save("'id':'antorcha','shaped':false,'grid':['minecraft:coal','','minecraft:stick'],'gridCounts':[2,1,1],'output':'minecraft:torch','count':4");
        String out = run("recipes");
        // Symbols are given in first-seen order, so wheat is A and stick is B. Row one is wheat,
        // wheat, empty; row two is empty, stick, empty; row three is all empty.
        assertTrue(out.contains("recipe customcrafts:pan_doble minecraft:crafting_shaped pattern [\"AA \",\" B \",\"   \"]"
            + " key {\"A\":\"minecraft:wheat\",\"B\":\"minecraft:stick\"} result {\"id\":\"minecraft:bread\",\"count\":2}"), out);
        // The empty slot adds nothing, despite its count of 1.
        assertTrue(out.contains("recipe customcrafts:antorcha minecraft:crafting_shapeless ingredients"
            + " [\"minecraft:coal\",\"minecraft:coal\",\"minecraft:stick\"] result {\"id\":\"minecraft:torch\",\"count\":4}"), out);

        // Deletion uses the stored id, not the name as it was typed.
        action("{'action':'delete','id':'pan_doble'}", class_1799.field_8037);
        out = run("recipes");
        // write deletes the old recipe files before writing the new ones, so the deleted recipe is
        // gone after the reload.
        assertFalse(out.contains("pan_doble"), out);
        out = run("restart", "recipes");
        // After a restart, antorcha is still a game recipe and pan_doble stays gone.
        assertTrue(out.contains("recipe customcrafts:antorcha") && !out.contains("pan_doble"), out);
        // The reloaded store also shows antorcha in the list.
        assertTrue(run("/customcraft").contains("text \"antorcha\""));
    }
}
