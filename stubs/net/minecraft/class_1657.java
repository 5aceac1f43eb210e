// Stand-in of Minecraft's PlayerEntity (not the game): a player with an inventory.
package net.minecraft;

public abstract class class_1657 {
    private final class_1661 inventory;

    protected class_1657(class_1661 inventory) { this.inventory = inventory; }

    public class_1661 method_31548() { return inventory; }
}
