// Stand-in for Minecraft's command source: who runs a command, with what permission, and where its
// feedback goes.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public class class_2168 {

    private final MinecraftServer server;
    private final String name;
    private final int permissionLevel;
    private final Consumer<class_2561> output;

    public class_2168(MinecraftServer server, String name, int permissionLevel, Consumer<class_2561> output) {
        this.server = server;
        this.name = name;
        this.permissionLevel = permissionLevel;
        this.output = output;
    }

    public boolean method_9259(int level) {
        return permissionLevel >= level;
    }

    /** Sends feedback to the source and, where {@code broadcastToOps}, to the other online ops. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 message = feedback.get();
        output.accept(message);
        if (broadcastToOps) {
            for (class_3222 player : server.method_3760().method_14571()) {
                if (player.permissionLevel > 0 && !player.name.equals(name)) {
                    player.method_7353(message, false);
                }
            }
        }
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public String method_9214() {
        return name;
    }
}
