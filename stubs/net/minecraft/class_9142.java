// Stand-in of Minecraft's PacketEncoder (not the game).
package net.minecraft;

public interface class_9142<O, T> {
    void encode(O buf, T value);
}
