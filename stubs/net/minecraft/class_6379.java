// Stand-in of Minecraft's Selectable (not the game).
package net.minecraft;

public interface class_6379 {
}
