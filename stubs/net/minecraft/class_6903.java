// Stand-in of Minecraft's RegistryOps (not the game): ops that may look up registries; here they pass to the wrapped ops.
package net.minecraft;

import com.google.gson.JsonElement;
import com.mojang.serialization.DynamicOps;

public class class_6903<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    public class_6903(DynamicOps<T> delegate) { this.delegate = delegate; }

    @Override public T fromJson(JsonElement json) { return delegate.fromJson(json); }
}
