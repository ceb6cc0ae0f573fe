// Stand-in for the dedicated server's start and the Fabric loader: loads the mod from
// fabric.mod.json, registers its commands, ticks 20 times a second and reads console lines.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7157;

/**
 * Reads main entrypoints from fabric.mod.json and initializes them, fires command registration
 * once, then loops every 50 ms. Each pass runs the queued console lines: stop ends the loop; join,
 * summon and as are handled here; any other line runs as a level-4 source named Server; an
 * exception only prints its message. It then drops removed entities from every world and fires the
 * end-tick event. The end of console input queues stop.
 */
public final class Main {

    private static final MinecraftServer SERVER = new MinecraftServer("overworld", "the_nether", "the_end");
    private static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();

    public static void main(String[] args) throws Exception {
        var descriptor = new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8);
        for (JsonElement entrypoint : JsonParser.parseReader(descriptor).getAsJsonObject()
                .getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitialize();
        }
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157(), class_2170.class_5364.DEDICATED);

        BlockingQueue<String> console = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(console::add);
            console.add("stop");
        });
        reader.setDaemon(true);
        reader.start();

        for (long nextTick = System.nanoTime() + 50_000_000L; ; nextTick += 50_000_000L) {
            for (String line; (line = console.poll()) != null; ) {
                if (line.trim().equals("stop")) {
                    return;
                }
                try {
                    handle(line.trim());
                } catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
            SERVER.method_3738().forEach(world -> world.entities.removeIf(class_1297::method_31481));
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(SERVER);
            Thread.sleep(Math.max(0, (nextTick - System.nanoTime()) / 1_000_000));
        }
    }

    private static void handle(String line) throws Exception {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> SERVER.method_3760().method_14571().add(new class_3222(words[1], Integer.parseInt(words[2]),
                    message -> System.out.println("[" + words[1] + "] " + message.getString())));
            case "summon" -> {
                class_3218 world = SERVER.method_3738().stream().filter(w -> w.name.equals(words[2])).findFirst().get();
                double x = Double.parseDouble(words[3]), y = Double.parseDouble(words[4]), z = Double.parseDouble(words[5]);
                switch (words[1]) {
                    case "item" -> new class_1542(world, x, y, z);
                    case "experience_orb" -> new class_1303(world, x, y, z);
                    default -> new class_1297(world, x, y, z);
                }
            }
            case "as" -> {
                class_3222 player = SERVER.method_3760().method_14571().stream()
                        .filter(p -> p.name.equals(words[1])).findFirst().get();
                run(line.split(" +", 3)[2],
                        new class_2168(SERVER, player.name, player.permissionLevel, message -> player.method_7353(message, false)));
            }
            default -> run(line, new class_2168(SERVER, "Server", 4, message -> System.out.println(message.getString())));
        }
    }

    private static void run(String command, class_2168 source) throws Exception {
        DISPATCHER.execute(command.startsWith("/") ? command.substring(1) : command, source);
    }
}
