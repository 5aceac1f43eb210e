// Stand-in of Minecraft's TextRenderer (not the game): 6 pixels a character.
package net.minecraft;

public class class_327 {
    public int width(String text) { return text.length() * 6; }
}
