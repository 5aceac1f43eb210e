// Stand-in of Minecraft's MutableText (not the game).
package net.minecraft;

public record class_5250(String getString) implements class_2561 {
}
