// Stand-in of DataFixerUpper's DynamicOps (not DataFixerUpper): builds a format's value from JSON.
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface DynamicOps<T> {
    T fromJson(JsonElement json);
}
