/*
 * Registers two operator-only command trees, once the command-registration event fires, and routes
 * them to one shared CleanseManager. Bare setwipe reads the manager's remaining time and the
 * interval stored in config, then reports both to the caller. Setwipe with a number hands the new
 * interval to the manager, and wipe passes the caller's name to a forced sweep. Each handler
 * replies only after the manager call returns.
 */
package net.drasatix.entitycleanse;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_124;
import net.minecraft.class_2170;
import net.minecraft.class_2561;

/**
 * Registers the two commands provided by the mod:
 *
 * <ul>
 *   <li><b>/setwipe &lt;minutes&gt;</b> — op-only; changes the wipe interval and resets the timer.</li>
 *   <li><b>/wipe</b> — op-only; triggers an immediate item-entity sweep.</li>
 *   <li><b>/setwipe</b> (no args) — op-only; shows time remaining until the next automatic wipe.</li>
 * </ul>
 */
public class CleanseCommand {

    /**
     * Every handler captures this one manager, so both commands read and reset the same timer that
     * the tick loop drives.
     */
    public static void register(CleanseManager manager) {
        CommandRegistrationCallback.EVENT.register(
                (dispatcher, registryAccess, environment) -> {

                    // ── /setwipe [minutes] ────────────────────────────────────
                    dispatcher.register(
                            class_2170.method_9247("setwipe")
                            .requires(src -> src.method_9259(2))     // op level 2+
                            // No-arg form: show time remaining
                            .executes(ctx -> {
                                // getSecondsRemaining truncates ticks to whole seconds and clamps
                                // at zero, so the reply never shows a negative time.
                                int totalSec   = manager.getSecondsRemaining();
                                // For example, 125 seconds gives mins 2 and secs 5, which is shown
                                // as "2m 5s".
                                int mins       = totalSec / 60;
                                int secs       = totalSec % 60;
                                // The interval is read from the config singleton rather than the
                                // manager; setwipe writes the same field, so the two stay in step.
                                int interval   = EntityCleanseConfig.getInstance().wipeIntervalMinutes;

                                // This status reply passes false as the last argument, while the
                                // two commands that change state pass true.
                                ctx.getSource().method_9226(() ->
                                        class_2561.method_43470("[Entity Cleanse] ").method_27692(class_124.field_1065)
                                        .method_10852(class_2561.method_43470("Next wipe in ").method_27692(class_124.field_1054))
                                        .method_10852(class_2561.method_43470(mins + "m " + secs + "s").method_27692(class_124.field_1075))
                                        .method_10852(class_2561.method_43470("  |  Interval: " + interval + " min(s).  "
                                                + "Usage: /setwipe <1-1440>").method_27692(class_124.field_1080)),
                                        false);
                                // Returning 1 reports one successful execution to Brigadier.
                                return 1;
                            })
                            // With integer argument: change interval
                            .then(class_2170.method_9244("minutes", IntegerArgumentType.integer(1, 1440))
                                .executes(ctx -> {
                                    // Brigadier rejects values outside 1–1440 before this handler
                                    // runs, so minutes is always in range here.
                                    int minutes = IntegerArgumentType.getInteger(ctx, "minutes");
                                    // This saves the config, resets the countdown and its warning
                                    // flags, and broadcasts the new interval before the reply
                                    // below is sent.
                                    manager.setWipeInterval(minutes, ctx.getSource().method_9211());

                                    ctx.getSource().method_9226(() ->
                                            class_2561.method_43470("[Entity Cleanse] ").method_27692(class_124.field_1065)
                                            .method_10852(class_2561.method_43470("Wipe cycle set to " + minutes
                                                    + " minute(s). Timer reset.").method_27692(class_124.field_1060)),
                                            true);
                                    return 1;
                                })
                            )
                    );

                    // ── /wipe — immediate forced removal ──────────────────────
                    dispatcher.register(
                            class_2170.method_9247("wipe")
                            .requires(src -> src.method_9259(2))
                            .executes(ctx -> {
                                String initiatorName = ctx.getSource().method_9214();
                                // This broadcasts the initiator, removes item entities and
                                // experience orbs in every world, announces the count, and
                                // restarts the cycle.
                                manager.forceWipe(ctx.getSource().method_9211(), initiatorName);

                                ctx.getSource().method_9226(() ->
                                        class_2561.method_43470("[Entity Cleanse] ").method_27692(class_124.field_1065)
                                        .method_10852(class_2561.method_43470("Manual sweep executed. Timer reset.")
                                                .method_27692(class_124.field_1060)),
                                        true);
                                return 1;
                            })
                    );
                }
        );
    }
}
