package com.galvodex.network;

import com.galvodex.CustomCrafts;

import net.minecraft.class_1799;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/**
 * Client → server: a save or delete action as JSON, plus the output stack picked in the editor
 * (the empty stack when none was picked).
 */
public record RecipeActionC2SPayload(String actionJson, class_1799 outputPick) implements class_8710 {

    public static final class_8710.class_9154<RecipeActionC2SPayload> TYPE = new class_8710.class_9154<>(CustomCrafts.id("recipe_action"));
    public static final class_9139<class_9129, RecipeActionC2SPayload> STREAM_CODEC = class_9139.method_56435(
        class_9135.field_48554, RecipeActionC2SPayload::actionJson,
        class_1799.field_49268, RecipeActionC2SPayload::outputPick,
        RecipeActionC2SPayload::new);

    @Override
    public class_8710.class_9154<RecipeActionC2SPayload> method_56479() {
        return TYPE;
    }
}
