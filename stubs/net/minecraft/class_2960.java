// Stand-in of Minecraft's Identifier (not the game): namespace:path with the game's allowed characters.
package net.minecraft;

public record class_2960(String namespace, String path) {
    /** Null for an invalid id; "minecraft" when no namespace is given. */
    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        return namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+") ? new class_2960(namespace, path) : null;
    }

    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = method_12829(namespace + ":" + path);
        if (id == null) throw new IllegalArgumentException("Invalid identifier: " + namespace + ":" + path);
        return id;
    }

    public String method_12832() { return path; }

    @Override public String toString() { return namespace + ":" + path; }
}
