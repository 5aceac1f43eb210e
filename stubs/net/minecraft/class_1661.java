// Stand-in of Minecraft's PlayerInventory (not the game): the 36 main slots.
package net.minecraft;

public class class_1661 {
    public final class_2371<class_1799> field_7547 = new class_2371<>(36, class_1799.field_8037);
}
