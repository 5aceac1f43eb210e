// Stand-in of Minecraft's Registry (not the game): values by id, iterated in registration order.
package net.minecraft;

import java.util.Optional;

public interface class_2378<T> extends Iterable<T> {
    class_2960 method_10221(T value);

    Optional<T> method_17966(class_2960 id);
}
