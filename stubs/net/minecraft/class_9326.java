// Stand-in of Minecraft's ComponentChanges (not the game): a stack's changed components, kept as their JSON.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public final class class_9326 {
    public static final Codec<class_9326> field_49589 = new Codec<>() {
        @Override public <T> DataResult<T> encodeStart(DynamicOps<T> ops, class_9326 input) {
            return DataResult.success(ops.fromJson(input.json));
        }
    };

    public final JsonObject json;

    public class_9326(JsonObject json) { this.json = json; }

    public boolean method_57848() { return json.size() == 0; }
}
