// Stand-in for Minecraft's server: its worlds and its online players.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3218;
import net.minecraft.class_3324;

/**
 * Holds one world per given name, in the order given.
 */
public class MinecraftServer {

    private final List<class_3218> worlds = new ArrayList<>();
    private final class_3324 playerManager = new class_3324();

    public MinecraftServer(String... worldNames) {
        for (String name : worldNames) {
            worlds.add(new class_3218(name));
        }
    }

    public List<class_3218> method_3738() {
        return worlds;
    }

    public class_3324 method_3760() {
        return playerManager;
    }
}
