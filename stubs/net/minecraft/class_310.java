// Stand-in of Minecraft's MinecraftClient (not the game): the screen shown, and tasks run on the next tick.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;

public class class_310 implements Executor {
    /** The running client. */
    public static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    /** The server player this client plays as. */
    public class_3222 connection;
    public final class_327 textRenderer = new class_327();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public class_310() { instance = this; }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 480, 270);
    }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs the tasks handed to execute. */
    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }
}
