/*
 * Starts the mod once for the class as the loader would, then drives it by firing the end-tick
 * event and by running commands as players through one shared dispatcher. Before each test both
 * players go online and the interval is set back to 10 minutes, so each test begins a fresh
 * 600-second cycle. Each player's chat is captured as plain strings and compared with the expected
 * broadcasts.
 */
package net.drasatix.entitycleanse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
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
import net.minecraft.server.MinecraftServer;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The mod started once as the loader does, then driven through its commands and the tick event. */
class CleanseJobsTest {

    private static final String P = "[Entity Cleanse] ";
    private static final CommandDispatcher<class_2168> DISPATCHER = new CommandDispatcher<>();

    /**
     * JUnit makes a new instance per test, so the server, its two worlds, the players and the chat
     * lists are new each time.
     */
    private final MinecraftServer server = new MinecraftServer("overworld", "the_nether");
    private final class_3218 overworld = server.method_3738().get(0);
    private final class_3218 nether = server.method_3738().get(1);
    private final List<String> alexChat = new ArrayList<>();
    private final List<String> opChat = new ArrayList<>();
    /**
     * Alex has permission level 0 and Op level 4; the tests expect the commands to run only for
     * Op.
     */
    private final class_3222 alex = new class_3222("Alex", 0, message -> alexChat.add(message.getString()));
    private final class_3222 op = new class_3222("Op", 4, message -> opChat.add(message.getString()));

    @BeforeAll
    static void start() throws Exception {
        // With no file, loading writes the 10-minute default and keeps it.
        Files.deleteIfExists(Path.of("config", "robins_entity_cleanse.json"));
        new EntityCleanseMain().onInitialize();
        // The event calls only the listeners already registered, so this must follow onInitialize.
        CommandRegistrationCallback.EVENT.invoker().register(DISPATCHER, new class_7157(), class_2170.class_5364.DEDICATED);
    }

    @BeforeEach
    void joinAndRestartTheCycle() {
        server.method_3760().method_14571().addAll(List.of(alex, op));
        // Restarts the countdown at 600 seconds once the players are online; the clears that
        // follow drop anything it sent.
        manager().setWipeInterval(10, server);
        alexChat.clear();
        opChat.clear();
    }

    private static CleanseManager manager() {
        return EntityCleanseMain.getCleanseManager();
    }

    private void as(class_3222 player, String command) throws CommandSyntaxException {
        // Feedback goes to the player's chat; a refused permission or a bad argument both end in
        // CommandSyntaxException, because the dispatcher then finds no node for the word.
        DISPATCHER.execute(command, new class_2168(server, player.name, player.permissionLevel,
                message -> player.method_7353(message, false)));
    }

    private void tick(int ticks) {
        // One end-tick per pass; 20 ticks make a second, so 1200 make a minute.
        for (int i = 0; i < ticks; i++) {
            ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
        }
    }

    @Test
    void automaticSweepWarnsThenClearsItemsAndOrbsInEveryWorld() {
        // An item in the overworld and an orb in the nether, so the sweep must reach both worlds.
        List<class_1297> loose = List.of(new class_1542(overworld, 10, 64, 10), new class_1303(nether, 0, 40, 0));
        // A plain entity, neither item nor orb, which the sweep must leave in place.
        class_1297 zombie = new class_1297(overworld, 1, 64, 1);

        // Timeline of the 600 s cycle: 6000 ticks reach 300 s for the 5-minute warning, 4800 more
        // reach 540 s for the 1-minute one, 1000 more reach 590 s for the 10-second one, and the
        // last 200 reach 600 s.
        tick(6000);
        assertEquals(1, alexChat.size());
        tick(4800);
        assertEquals(2, alexChat.size());
        tick(1000);
        assertEquals(3, alexChat.size());
        tick(200);
        List<String> expected = List.of(
                P + "⚠ Item sweep in 5 minutes! Pick up your valuable drops!",
                P + "⚠ Item sweep in 1 minute! Last chance to pick up your drops!",
                P + "⚠ ITEM SWEEP IN 10 SECONDS!",
                P + "✔ Sweep complete! Cleared 2 items.",
                P + "⏰ Next item sweep in 10 minutes.");
        assertEquals(expected, alexChat);
        assertEquals(expected, opChat);
        assertTrue(loose.stream().allMatch(class_1297::method_31481));
        assertFalse(zombie.method_31481());
        assertEquals(600, manager().getSecondsRemaining());
    }

    @Test
    void setwipeByAnOpSavesTheIntervalAndRestartsTheTimer() throws Exception {
        // Five seconds into the cycle, setwipe 3 must restart at 180 s instead of subtracting the
        // time already gone.
        tick(100);
        as(op, "setwipe 3");
        assertEquals(180, manager().getSecondsRemaining());
        assertEquals(List.of(P + "⏰ Next item sweep in 3 minutes."), alexChat);
        // Reloading from disk shows that the new interval was saved.
        EntityCleanseConfig.load();
        assertEquals(3, EntityCleanseConfig.getInstance().wipeIntervalMinutes);
    }

    @Test
    void setwipeAloneShowsTheTimeLeftAndTheInterval() throws Exception {
        tick(25);
        as(op, "setwipe");
        assertEquals(List.of(P + "Next wipe in 9m 58s  |  Interval: 10 min(s).  Usage: /setwipe <1-1440>"), opChat);
    }

    @Test
    void wipeByAnOpSweepsNowAndRestartsTheTimerAndAnotherFindsNothingLeft() throws Exception {
        new class_1542(overworld, 10, 64, 10);
        new class_1303(nether, 0, 40, 0);
        tick(100);
        as(op, "wipe");
        assertEquals(List.of(P + "⚡ Manual sweep triggered by Op!", P + "✔ Sweep complete! Cleared 2 items.",
                P + "⏰ Next item sweep in 10 minutes."), alexChat);
        assertEquals(600, manager().getSecondsRemaining());
        // The first wipe removed both entities; index 4 is this second sweep's result, after the
        // first wipe's three lines and this wipe's trigger notice.
        as(op, "wipe");
        assertEquals(P + "✔ Sweep complete! Cleared 0 items.", alexChat.get(4));
    }

    @Test
    void onlyOpsRunTheCommandsAndTheIntervalStaysInItsBounds() {
        class_1297 item = new class_1542(overworld, 10, 64, 10);
        assertThrows(CommandSyntaxException.class, () -> as(alex, "wipe"));
        assertThrows(CommandSyntaxException.class, () -> as(alex, "setwipe 5"));
        // 0 and 1441 lie just outside the 1 to 1440 range named in the usage text.
        assertThrows(CommandSyntaxException.class, () -> as(op, "setwipe 0"));
        assertThrows(CommandSyntaxException.class, () -> as(op, "setwipe 1441"));
        assertFalse(item.method_31481());
        assertEquals(10, EntityCleanseConfig.getInstance().wipeIntervalMinutes);
        assertEquals(600, manager().getSecondsRemaining());
        assertEquals(List.of(), alexChat);
    }

    @Test
    void aOneMinuteCycleWarnsOnlyAtTenSecondsAndOneIsAnItem() {
        new class_1542(overworld, 10, 64, 10);
        manager().setWipeInterval(1, server);
        alexChat.clear();
        // 1200 ticks is exactly one 60 s cycle; only the 10-second warning is expected, and the
        // single item and the single minute are worded in the singular.
        tick(1200);
        assertEquals(List.of(P + "⚠ ITEM SWEEP IN 10 SECONDS!", P + "✔ Sweep complete! Cleared 1 item.",
                P + "⏰ Next item sweep in 1 minute."), alexChat);
    }
}
