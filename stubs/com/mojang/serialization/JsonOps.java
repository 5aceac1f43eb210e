// Stand-in of DataFixerUpper's JsonOps (not DataFixerUpper).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();

    /**
     * DataFixerUpper's JsonOps has no fromJson.
     */
    @Override public JsonElement fromJson(JsonElement json) { return json.deepCopy(); }
}
