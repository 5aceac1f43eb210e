// Stand-in of Minecraft's ItemStack (not the game): an item, a count and the component changes.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Component changes are held as JSON here, not as the game's typed components.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);
    /** Count 0 for the empty stack; else count, item id and the component changes as JSON. */
    public static final class_9139<class_9129, class_1799> field_49268 = class_9139.of((buf, stack) -> {
        buf.writeInt(stack.method_7960() ? 0 : stack.count);
        if (!stack.method_7960()) {
            buf.writeString(class_7923.field_41178.method_10221(stack.item).toString());
            buf.writeString(stack.components.json.toString());
        }
    }, buf -> {
        int count = buf.readInt();
        if (count == 0) return field_8037;
        class_1799 stack = new class_1799(class_7923.field_41178.method_17966(class_2960.method_12829(buf.readString())).orElseThrow(), count);
        stack.components = new class_9326(JsonParser.parseString(buf.readString()).getAsJsonObject());
        return stack;
    });

    private final class_1792 item;
    private int count;
    public class_9326 components = new class_9326(new JsonObject());

    public class_1799(class_1792 item) { this(item, 1); }

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_9326 method_57380() { return components; }

    public class_1792 method_7909() { return item; }

    /**
     * The game takes this from the stack's max stack size component, not only from the item.
     */
    public int method_7914() { return item.maxCount; }

    public void method_7939(int count) { this.count = count; }

    public boolean method_7960() { return item == class_1802.field_8162 || count < 1; }

    public class_2561 method_7964() { return class_2561.method_43470(item.name); }

    /**
     * An empty stack is copied as a new stack here; the game returns its shared empty stack.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.components = new class_9326(components.json.deepCopy());
        return copy;
    }

    /** Count, id and the component changes when there are any. */
    @Override public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item) + (components.method_57848() ? "" : " " + components.json);
    }
}
