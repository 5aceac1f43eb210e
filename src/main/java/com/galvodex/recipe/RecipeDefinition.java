package com.galvodex.recipe;

/**
 * A stored custom recipe: 9 grid slots in row-major order (item ids, "" or null when empty), how
 * many of each slot's item it takes, and the result with its components as raw JSON (or null).
 */
public record RecipeDefinition(
    boolean shaped,
    String[] grid,
    int[] gridCounts,
    String output,
    int count,
    String outputComponentsJson
) {
}
