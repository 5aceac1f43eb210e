// Stand-in of Minecraft's PacketDecoder (not the game).
package net.minecraft;

public interface class_9141<B, T> {
    T decode(B buf);
}
