/*
 * Keeps a newest-first list of up to 27 recorded item stacks, each copied with its count set to 1,
 * holding one entry per item type. Both methods synchronize on the class, so the shared list is
 * never read while it is being updated.
 */
package com.galvodex.client;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;

@Environment(EnvType.CLIENT)
public final class RecentItemPicks {

    private static final int MAX_ENTRIES = 27;
    private static final List<class_1799> RECENT = new ArrayList<>();

    private RecentItemPicks() {}

    public static synchronized void record(class_1799 stack) {
        if (stack == null || stack.method_7960()) return;
        class_1799 copy = stack.method_7972();
        copy.method_7939(1);
        // Remove any previous entry for the same item so a reused item only
        // appears once in the list
        RECENT.removeIf(existing -> existing.method_7909() == copy.method_7909());
        RECENT.addFirst(copy);
        while (RECENT.size() > MAX_ENTRIES) {
            RECENT.removeLast();
        }
    }

    public static synchronized List<class_1799> get() {
        // Returns a copy so callers cannot alter the shared list.
        return new ArrayList<>(RECENT);
    }
}
