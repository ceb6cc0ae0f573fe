package net.drasatix.entitycleanse;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Entry point for the mod.
 *
 * <h3>What this mod does</h3>
 * <ul>
 *   <li>Loads its config on startup.</li>
 *   <li>Runs a periodic timer that sweeps all loose item entities and experience orbs
 *       from every world at a configurable interval.</li>
 *   <li>Warns all online players 5 minutes, 1 minute, and 10 seconds before each sweep.</li>
 *   <li>Exposes two commands:
 *     <ul>
 *       <li>{@code /setwipe <minutes>} – op-only; changes the interval and resets the timer.</li>
 *       <li>{@code /wipe} – op-only; triggers an immediate sweep on demand.</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public class EntityCleanseMain implements ModInitializer {

    public static final String MOD_ID = "robins_entity_cleanse";
    public static final Logger  LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * This is null until onInitialize runs; getCleanseManager returns that null if called earlier.
     */
    private static CleanseManager cleanseManager;

    @Override
    public void onInitialize() {
        LOGGER.info("Robin's Entity Cleanse initializing…");

        // 1. Load (or create) the config.
        EntityCleanseConfig.load();

        // 2. Create the manager (reads config, starts the timer at full duration).
        cleanseManager = new CleanseManager();

        // 3. Register /setwipe and /wipe.
        CleanseCommand.register(cleanseManager);

        // 4. Hook into the server tick loop (runs once per server tick on the main thread).
        ServerTickEvents.END_SERVER_TICK.register(server -> cleanseManager.tick(server));

        // The value is read after load, so it reflects the loaded config.
        LOGGER.info("Robin's Entity Cleanse ready! Wipe interval: {} min(s).",
                EntityCleanseConfig.getInstance().wipeIntervalMinutes);
    }

    /**
     * Returns the active {@link CleanseManager} instance.
     */
    public static CleanseManager getCleanseManager() {
        return cleanseManager;
    }
}
