package com.galvodex.network;

import com.galvodex.CustomCrafts;

import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server → client: opens the recipe list, with every stored recipe as a JSON array. */
public record OpenEditorS2CPayload(String recipesJson) implements class_8710 {

    public static final class_8710.class_9154<OpenEditorS2CPayload> TYPE = new class_8710.class_9154<>(CustomCrafts.id("open_editor"));
    // The whole list travels in one string, so it gets more room than the default string codec.
    public static final class_9139<class_9129, OpenEditorS2CPayload> STREAM_CODEC = class_9139.method_56434(
        class_9135.method_56364(262144), OpenEditorS2CPayload::recipesJson, OpenEditorS2CPayload::new);

    @Override
    public class_8710.class_9154<OpenEditorS2CPayload> method_56479() {
        return TYPE;
    }
}
