// Stand-in of Minecraft's ServerCommandSource (not the game): who runs a command, at which permission level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    /** player is null for the server console. */
    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    public MinecraftServer method_9211() { return server; }

    /** In red, to the player's chat or to the server console. */
    public void method_9213(class_2561 message) {
        (player != null ? player.chat : server.console).add("§c" + message.getString());
    }

    public boolean method_9259(int level) { return this.level >= level; }
}
