// Stand-in of Minecraft's ServerPlayerEntity (not the game): the player on the server, with its op level and chat.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public int permissionLevel;
    /** Chat messages sent to this player that its client has not shown yet. */
    public final List<String> chat = new ArrayList<>();

    public class_3222(MinecraftServer server, class_1661 inventory, int permissionLevel) {
        super(inventory);
        this.server = server;
        this.permissionLevel = permissionLevel;
    }

    public class_2168 method_64396() { return new class_2168(server, this, permissionLevel); }

    public void method_64398(class_2561 message) { chat.add(message.getString()); }
}
