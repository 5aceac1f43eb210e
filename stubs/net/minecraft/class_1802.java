// Stand-in of Minecraft's Items (not the game): the item the code names.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8162 = class_7923.field_41178.method_17966(class_2960.method_60655("minecraft", "air")).orElseThrow();
}
