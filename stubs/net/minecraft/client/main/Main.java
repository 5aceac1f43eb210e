/*
 * Stand-in of the game client with its integrated server (not the real game). It loads the mod's
 * entrypoints from fabric.mod.json as fabric-loader does, starts a server on a world folder (the
 * first argument, run/world by default) with one player of level 4, and reads one command a line
 * from standard input; after each it prints the screen, one render pass, and the chat and console
 * lines that arrived. Commands: /<command>, console <command>, op <level>,
 * give <item> [count] [components JSON], click <x> <y>, press <label>, type <text>, restart, recipes, quit.
 */
package net.minecraft.client.main;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_9326;
import net.minecraft.server.MinecraftServer;

/**
 * Drives a scripted session against the mod. The constructor loads the entrypoints once per JVM,
 * gives the client player an inventory kept for life, and starts the server. Each run call then
 * handles one line, ticks the client and lets show drain the chat and console buffers, so each
 * message prints once. A restart fires the stopped event, then builds a new server and player over
 * the same world folder, inventory and permission level, without calling the entrypoints again. A
 * RuntimeException from a command becomes an "invalid command" line and does not end the session.
 */
public class Main {
    private static boolean modsLoaded;

    private final Path world;
    private final class_1661 inventory = new class_1661();
    private final class_310 client = new class_310();
    private MinecraftServer server;
    private class_3222 player;
    private int mouseX = -1, mouseY = -1;

    public Main(Path world) throws Exception {
        this.world = world;
        loadMods();
        client.field_1724 = new class_746(inventory);
        startServer(4);
    }

    public static void main(String[] args) throws Exception {
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run/world"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print(game.run(""));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(game.run(line));
            if (line.trim().equals("quit")) return;
        }
        // Input ended without quit, so stop the server the same way and let the stopped listeners
        // still run.
        game.run("quit");
    }

    /** Creates and calls the main, then the client entrypoints, once per game. */
    private static synchronized void loadMods() throws Exception {
        if (modsLoaded) return;
        modsLoaded = true;
        JsonObject entrypoints;
        try (InputStreamReader in = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        for (JsonElement e : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement e : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(e.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
    }

    private void startServer(int permissionLevel) throws Exception {
        Files.createDirectories(world);
        server = new MinecraftServer(world);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        player = new class_3222(server, inventory, permissionLevel);
        client.connection = player;
    }

    /** Runs one command line and returns what the user sees after it. */
    public String run(String line) throws Exception {
        String[] words = line.trim().split(" ", 2);
        String rest = words.length > 1 ? words[1] : "";
        StringBuilder out = new StringBuilder();
        class_437 screen = client.field_1755;
        try {
            switch (words[0]) {
                case "" -> { }
                case "console" -> command(rest, new class_2168(server, null, 4));
                case "op" -> player.permissionLevel = Integer.parseInt(rest);
                case "give" -> give(rest.split(" ", 3));
                case "click" -> click(Integer.parseInt(rest.split(" ")[0]), Integer.parseInt(rest.split(" ")[1]));
                case "press" -> press(screen, rest, out);
                case "type" -> {
                    if (screen != null && screen.focused instanceof class_342 box) box.method_1852(rest);
                    else out.append("no text box has the focus\n");
                }
                case "restart", "quit" -> {
                    ServerLifecycleEvents.SERVER_STOPPED.invoker().onServerStopped(server);
                    client.method_1507(null);
                    if (words[0].equals("restart")) startServer(player.permissionLevel);
                }
                case "recipes" -> server.method_3772().list().forEach(r -> out.append("recipe ").append(r).append('\n'));
                default -> {
                    if (line.startsWith("/")) command(line.trim().substring(1), player.method_64396());
                    else out.append("unknown command: ").append(line).append('\n');
                }
            }
        } catch (RuntimeException e) {
            out.append("invalid command: ").append(e).append('\n');
        }
        client.tick();
        return show(out);
    }

    /** As typed in chat or at the console: an error goes back to whoever typed it. */
    private void command(String command, class_2168 source) {
        try {
            server.dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private void give(String[] args) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_17966(class_2960.method_12829(args[0])).orElseThrow(),
            args.length > 1 ? Integer.parseInt(args[1]) : 1);
        if (args.length > 2) stack.components = new class_9326(JsonParser.parseString(args[2]).getAsJsonObject());
        // Puts the stack into the first slot that equals the empty stack.
        inventory.field_7547.set(inventory.field_7547.indexOf(class_1799.field_8037), stack);
    }

    private void click(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (client.field_1755 != null) client.field_1755.method_25402(x, y, 0);
    }

    private void press(class_437 screen, String label, StringBuilder out) {
        for (class_364 child : screen == null ? java.util.List.<class_364>of() : screen.children) {
            if (child instanceof class_4185 b && b.message.getString().equals(label)) {
                click(b.x + b.width / 2, b.y + b.height / 2);
                return;
            }
        }
        out.append("no button \"").append(label).append("\"\n");
    }

    private String show(StringBuilder out) {
        class_437 screen = client.field_1755;
        out.append("screen: ").append(screen == null ? "none" : screen.field_22785.getString()).append('\n');
        if (screen != null) {
            for (class_364 child : screen.children) {
                out.append("  ").append(child).append(child == screen.focused && child instanceof class_342 ? " focused" : "").append('\n');
            }
            class_332 context = new class_332();
            screen.method_25394(context, mouseX, mouseY, 0);
            context.drawn.forEach(d -> out.append("  ").append(d).append('\n'));
        }
        player.chat.forEach(m -> out.append("chat: ").append(m).append('\n'));
        player.chat.clear();
        server.console.forEach(m -> out.append("console: ").append(m).append('\n'));
        server.console.clear();
        return out.toString();
    }
}
