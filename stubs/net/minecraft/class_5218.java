// Stand-in of Minecraft's WorldSavePath (not the game): folders of the world.
package net.minecraft;

public final class class_5218 {
    public static final class_5218 field_24188 = new class_5218(".");
    public static final class_5218 field_24186 = new class_5218("datapacks");

    public final String relativePath;

    private class_5218(String relativePath) { this.relativePath = relativePath; }
}
