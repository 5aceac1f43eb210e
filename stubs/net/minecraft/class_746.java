// Stand-in of Minecraft's ClientPlayerEntity (not the game): the player on the client.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(class_1661 inventory) { super(inventory); }
}
