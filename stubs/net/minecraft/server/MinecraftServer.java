// Stand-in of Minecraft's server (not the game): a world folder, its commands, data packs and recipes.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1863;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3283;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

public class MinecraftServer {
    private final Path world;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    /** What the server console printed since it was last read. */
    public final List<String> console = new ArrayList<>();
    private final class_3283 dataPacks;
    private final class_1863 recipes = new class_1863();

    /** Registers the commands, then enables every pack found in the world's datapacks folder and loads it. */
    public MinecraftServer(Path world) {
        this.world = world;
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, class_2170.class_5364.INTEGRATED);
        dataPacks = new class_3283(method_27050(class_5218.field_24186));
        dataPacks.method_14445();
        method_29439(dataPacks.available());
    }

    public Path method_27050(class_5218 path) { return world.resolve(path.relativePath).normalize(); }

    /** Enables these packs and reloads the recipes from them; done when it returns. */
    public CompletableFuture<Void> method_29439(Collection<String> enabledPacks) {
        dataPacks.enable(enabledPacks);
        recipes.load(method_27050(class_5218.field_24186), dataPacks.method_29210(), console);
        return CompletableFuture.completedFuture(null);
    }

    public class_5455.class_6890 method_30611() { return new class_5455.class_6890() { }; }

    public class_1863 method_3772() { return recipes; }

    public class_3283 method_3836() { return dataPacks; }
}
