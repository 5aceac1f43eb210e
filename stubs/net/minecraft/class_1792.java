// Stand-in of Minecraft's Item (not the game): an English name and a max stack size, read from items.txt.
package net.minecraft;

public class class_1792 {
    final String name;
    final int maxCount;

    class_1792(String name, int maxCount) {
        this.name = name;
        this.maxCount = maxCount;
    }
}
