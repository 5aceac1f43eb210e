// Stand-in of Minecraft's CommandRegistryAccess (not the game).
package net.minecraft;

public interface class_7157 {
}
