// Stand-in of Minecraft's DrawContext (no renderer): records, a line each, the texts, items and tooltips drawn, and the blur.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    public final List<String> drawn = new ArrayList<>();
    /** Set by the screen's background: a frame blurs once. */
    public boolean blurred;

    public void method_25294(int x1, int y1, int x2, int y2, int color) { }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_51433(renderer, text.getString(), centerX - renderer.width(text.getString()) / 2, y, color, true);
    }

    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text \"%s\" at %d,%d #%06X", text, x, y, color & 0xFFFFFF));
        return x + renderer.width(text);
    }

    public void method_51427(class_1799 stack, int x, int y) {
        if (!stack.method_7960()) drawn.add("item " + stack + " at " + x + "," + y);
    }

    /** The count is already in drawItem's line. */
    public void method_51431(class_327 renderer, class_1799 stack, int x, int y) { }

    public void method_51446(class_327 renderer, class_1799 stack, int x, int y) {
        drawn.add("tooltip \"" + stack.method_7964().getString() + "\" at " + x + "," + y);
    }
}
