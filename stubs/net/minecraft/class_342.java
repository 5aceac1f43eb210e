// Stand-in of Minecraft's TextFieldWidget (not the game): one line of text, cut at its maximum length.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Text changes only through method_1852, with no typing, cursor, selection or text predicate.
 */
public class class_342 extends class_339 {
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    public void method_1863(Consumer<String> listener) { changedListener = listener; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    public String method_1882() { return text; }

    @Override public String toString() { return "textbox \"" + text + "\"" + bounds(); }
}
