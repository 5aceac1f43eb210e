// Stand-in of Minecraft's Text (not the game): plain literal text.
package net.minecraft;

import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String text) { return new class_5250(text); }
}
