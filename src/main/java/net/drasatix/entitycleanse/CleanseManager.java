package net.drasatix.entitycleanse;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_238;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

/**
 * Owns the wipe-cycle timer and all related operations:
 * warning broadcasts, entity removal, and the actions behind the commands.
 *
 * <p>World-modification work happens inside the {@code END_SERVER_TICK}
 * callback or command execution, both on the main server thread.</p>
 */
public class CleanseManager {

    // ── Constants ─────────────────────────────────────────────────────────────

    private static final int TICKS_PER_SECOND  = 20;
    /**
     * 20 × 60 = 1200 ticks, so five minutes is 6000 ticks and ten seconds is 200 ticks.
     */
    private static final int TICKS_PER_MINUTE  = TICKS_PER_SECOND * 60;

    /**
     * Bounding box spanning 30 000 000 blocks from the origin on each
     * horizontal side. The large Y range ensures items below bedrock or at
     * the build-height ceiling are also captured.
     */
    private static final class_238 WORLD_BOX = new class_238(
            -30_000_000.0, -4_096.0, -30_000_000.0,
             30_000_000.0,  4_096.0,  30_000_000.0
    );

    // ── State ─────────────────────────────────────────────────────────────────

    /** Ticks left in the current cycle. */
    private int ticksRemaining;

    /** Total ticks in a full cycle (derived from config). */
    private int wipeIntervalTicks;

    // Per-cycle warning flags – reset at the start of every new cycle.
    private boolean warned5Min  = false;
    private boolean warned1Min  = false;
    private boolean warned10Sec = false;

    // ── Construction ──────────────────────────────────────────────────────────

    public CleanseManager() {
        // This reads the config immediately, so EntityCleanseConfig.load must already have run.
        applyConfig();
    }

    // ── Tick callback ─────────────────────────────────────────────────────────

    /**
     * Called once per server tick (on the main server thread).
     * Decrements the timer, fires warnings, and triggers the wipe at zero.
     */
    public void tick(MinecraftServer server) {
        // The count is decremented before any check. With an interval of N ticks, the wipe runs on
        // the Nth call.
        ticksRemaining--;

        // Five-minute warning (only meaningful when the interval exceeds 5 min)
        if (!warned5Min && wipeIntervalTicks > 5 * TICKS_PER_MINUTE && ticksRemaining <= 5 * TICKS_PER_MINUTE) {
            warned5Min = true;
            broadcast(server, prefix()
                    .method_10852(text("⚠ Item sweep in ", class_124.field_1054))
                    .method_10852(text("5 minutes", class_124.field_1061))
                    .method_10852(text("! Pick up your valuable drops!", class_124.field_1054)));
        }

        // One-minute warning
        if (!warned1Min && wipeIntervalTicks > TICKS_PER_MINUTE && ticksRemaining <= TICKS_PER_MINUTE) {
            warned1Min = true;
            broadcast(server, prefix()
                    .method_10852(text("⚠ Item sweep in ", class_124.field_1054))
                    .method_10852(text("1 minute", class_124.field_1061))
                    .method_10852(text("! Last chance to pick up your drops!", class_124.field_1054)));
        }

        // Ten-second countdown
        if (!warned10Sec && wipeIntervalTicks > 10 * TICKS_PER_SECOND && ticksRemaining <= 10 * TICKS_PER_SECOND) {
            warned10Sec = true;
            broadcast(server, prefix()
                    .method_10852(text("⚠ ITEM SWEEP IN ", class_124.field_1061))
                    .method_10852(text("10 SECONDS", class_124.field_1079).method_27692(class_124.field_1067))
                    .method_10852(text("!", class_124.field_1061)));
        }

        // Wipe
        if (ticksRemaining <= 0) {
            int count = performWipe(server);
            broadcast(server, prefix()
                    .method_10852(text("✔ Sweep complete! Cleared ", class_124.field_1060))
                    .method_10852(text(count + " item" + (count != 1 ? "s" : ""), class_124.field_1068))
                    .method_10852(text(".", class_124.field_1060)));
            // Refilling ticksRemaining and clearing the flags here makes the wipe run only once
            // per cycle.
            startNewCycle(server);
        }
    }

    // ── Public API ────────────────────────────────────────────────────────────

    /**
     * Reconfigures the wipe interval (clamped to [1, 1 440] minutes by the
     * command layer) and immediately starts a fresh cycle.
     *
     * @param minutes new interval in minutes
     * @param server  server for broadcasting
     */
    public void setWipeInterval(int minutes, MinecraftServer server) {
        // The config must be updated before startNewCycle, because applyConfig reads the interval
        // from the config. Reversing the order would restart with the old interval.
        EntityCleanseConfig.getInstance().wipeIntervalMinutes = minutes;
        EntityCleanseConfig.save();
        startNewCycle(server);
        EntityCleanseMain.LOGGER.info(
                "[EntityCleanse] Wipe interval changed to {} minute(s) by a server operator.", minutes);
    }

    /**
     * Immediately removes all loose item entities and experience orbs and
     * resets the timer.
     *
     * @param server        server for broadcasting
     * @param initiatorName name shown in the broadcast
     */
    public void forceWipe(MinecraftServer server, String initiatorName) {
        // The announcement comes before the wipe, so players see who triggered it before seeing
        // the count.
        broadcast(server, prefix()
                .method_10852(text("⚡ Manual sweep triggered by ", class_124.field_1054))
                .method_10852(text(initiatorName, class_124.field_1068))
                .method_10852(text("!", class_124.field_1054)));

        int count = performWipe(server);

        broadcast(server, prefix()
                .method_10852(text("✔ Sweep complete! Cleared ", class_124.field_1060))
                .method_10852(text(count + " item" + (count != 1 ? "s" : ""), class_124.field_1068))
                .method_10852(text(".", class_124.field_1060)));

        startNewCycle(server);
        EntityCleanseMain.LOGGER.info("[EntityCleanse] Manual sweep by {} — removed {} entities.", initiatorName, count);
    }

    /**
     * Returns the number of seconds remaining until the next automatic wipe.
     * No server broadcast occurs here.
     */
    public int getSecondsRemaining() {
        // Integer division truncates, so 1199 ticks shows as 59 s. Negative values are reported as
        // 0.
        return Math.max(0, ticksRemaining / TICKS_PER_SECOND);
    }

    // ── Private helpers ───────────────────────────────────────────────────────

    /** Reads the current config value and resets all internal state for a new cycle. */
    private void applyConfig() {
        int minutes = EntityCleanseConfig.getInstance().wipeIntervalMinutes;
        // 1440 minutes × 1200 = 1,728,000 ticks, which fits in an int. No range check is made here
        // on the configured value.
        wipeIntervalTicks = minutes * TICKS_PER_MINUTE;
        ticksRemaining    = wipeIntervalTicks;
        resetWarnings();
    }

    /** Starts a fresh cycle and broadcasts the confirmation to all players. */
    private void startNewCycle(MinecraftServer server) {
        applyConfig();
        // This reads the same value applyConfig just used, and it is only used for the message.
        int minutes = EntityCleanseConfig.getInstance().wipeIntervalMinutes;
        broadcast(server, prefix()
                .method_10852(text("⏰ Next item sweep in ", class_124.field_1054))
                .method_10852(text(minutes + " minute" + (minutes != 1 ? "s" : ""), class_124.field_1075))
                .method_10852(text(".", class_124.field_1054)));
    }

    private void resetWarnings() {
        warned5Min  = false;
        warned1Min  = false;
        warned10Sec = false;
    }

    /**
     * Iterates every loaded world, collects all item entities and
     * experience orbs that are not already flagged for removal, and
     * destroys them.
     *
     * @return total number of entities removed
     */
    private int performWipe(MinecraftServer server) {
        int count = 0;
        for (class_3218 world : server.method_3738()) {
            // Removal waits until both queries for this world have run.
            List<class_1297> toRemove = new ArrayList<>();
            for (class_1542 e : world.method_8390(class_1542.class, WORLD_BOX, c -> !c.method_31481())) {
                toRemove.add(e);
            }
            for (class_1303 e : world.method_8390(class_1303.class, WORLD_BOX, c -> !c.method_31481())) {
                toRemove.add(e);
            }
            // The size is taken before removal. The running total covers every world and feeds
            // both the log and the broadcast.
            count += toRemove.size();
            toRemove.forEach(class_1297::method_31472);
        }
        EntityCleanseMain.LOGGER.info("[EntityCleanse] Sweep complete — removed {} entities.", count);
        return count;
    }

    /** Shared prefix fragment: {@code [Entity Cleanse] } in gold. */
    private class_5250 prefix() {
        return text("[Entity Cleanse] ", class_124.field_1065);
    }

    /** Convenience factory for a formatted literal text. */
    private class_5250 text(String content, class_124... formats) {
        return class_2561.method_43470(content).method_27695(formats);
    }

    private void broadcast(MinecraftServer server, class_2561 message) {
        // Only currently listed players receive the message; with nobody online, nothing is sent
        // or logged.
        for (class_3222 player : server.method_3760().method_14571()) {
            player.method_7353(message, false);
        }
    }
}
