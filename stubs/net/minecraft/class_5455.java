// Stand-in of Minecraft's DynamicRegistryManager (not the game).
package net.minecraft;

public interface class_5455 extends class_7225.class_7874 {
    interface class_6890 extends class_5455 {
    }
}
