// Stand-in of Minecraft's Registries (not the game): the item registry, filled in order from items.txt beside this file.
package net.minecraft;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * Only the items listed in items.txt exist, all in the minecraft namespace.
 */
public class class_7923 {
    public static final class_7922<class_1792> field_41178 = items();

    private static class_7922<class_1792> items() {
        Simple<class_1792> registry = new Simple<>(new LinkedHashMap<>(), new IdentityHashMap<>());
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                class_7923.class.getResourceAsStream("items.txt"), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                String[] f = line.split("\\|"); // id|English name|max stack size
                class_1792 item = new class_1792(f[1], Integer.parseInt(f[2]));
                class_2960 id = class_2960.method_60655("minecraft", f[0]);
                registry.byId.put(id, item);
                registry.ids.put(item, id);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return registry;
    }

    private record Simple<T>(Map<class_2960, T> byId, Map<T, class_2960> ids) implements class_7922<T> {
        /**
         * A value that is not registered gives null, where the game's defaulted registry gives its
         * default id.
         */
        @Override public class_2960 method_10221(T value) { return ids.get(value); }

        @Override public Optional<T> method_17966(class_2960 id) { return Optional.ofNullable(byId.get(id)); }

        @Override public Iterator<T> iterator() { return byId.values().iterator(); }
    }
}
