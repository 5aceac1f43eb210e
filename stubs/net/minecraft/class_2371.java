// Stand-in of Minecraft's DefaultedList (not the game): a list of fixed size whose slots start at a default.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] items;

    public class_2371(int size, E fill) {
        items = new Object[size];
        Arrays.fill(items, fill);
    }

    @SuppressWarnings("unchecked")
    @Override public E get(int i) { return (E) items[i]; }

    @Override public E set(int i, E e) {
        E old = get(i);
        items[i] = e;
        return old;
    }

    @Override public int size() { return items.length; }
}
