package com.galvodex;

import com.galvodex.network.RecipeActionC2SPayload;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1799;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Runs the stand-in game on a fresh world, driven by the commands a user types. */
abstract class GameTest {

    @TempDir
    Path world;
    Main game;

    @BeforeEach
    void start() throws Exception {
        game = new Main(world);
    }

    @AfterEach
    void stop() throws Exception {
        game.run("quit");
    }

    /** Runs the lines and returns what the last one showed. */
    String run(String... lines) throws Exception {
        String out = "";
        for (String line : lines) out = game.run(line);
        return out;
    }

    /** Sends a recipe action as the client does ('quotes' become "quotes"). */
    String action(String json, class_1799 pick) throws Exception {
        ClientPlayNetworking.send(new RecipeActionC2SPayload(json.replace('\'', '"'), pick));
        return game.run("");
    }

    String save(String fields) throws Exception {
        return action("{'action':'save'," + fields + "}", class_1799.field_8037);
    }

    String stored() throws Exception {
        Path file = world.resolve("customcrafts_recipes.json");
        return Files.exists(file) ? Files.readString(file) : "";
    }
}
