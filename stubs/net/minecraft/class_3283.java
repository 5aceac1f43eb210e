// Stand-in of Minecraft's ResourcePackManager (not the game): the folders of the world's datapacks, as "file/<folder>".
package net.minecraft;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class class_3283 {
    private final Path folder;
    private List<String> available = List.of();
    private final List<String> enabled = new ArrayList<>();

    public class_3283(Path folder) { this.folder = folder; }

    public void method_14445() {
        File[] packs = folder.toFile().listFiles(File::isDirectory);
        available = packs == null ? List.of() : java.util.Arrays.stream(packs).map(f -> "file/" + f.getName()).sorted().toList();
    }

    public Collection<String> available() { return available; }

    public Collection<String> method_29210() { return List.copyOf(enabled); }

    /** Enables those of the ids that the last scan found. */
    public void enable(Collection<String> ids) {
        enabled.clear();
        ids.stream().filter(available::contains).forEach(enabled::add);
    }
}
