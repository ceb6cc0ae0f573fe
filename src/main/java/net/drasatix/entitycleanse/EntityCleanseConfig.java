package net.drasatix.entitycleanse;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * The mod's settings, kept as JSON in {@code config/robins_entity_cleanse.json} under the game
 * directory.
 */
public class EntityCleanseConfig {

    private static final Path FILE = Path.of("config", EntityCleanseMain.MOD_ID + ".json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static EntityCleanseConfig instance = new EntityCleanseConfig();

    /** Minutes between automatic sweeps. */
    public int wipeIntervalMinutes = 10;

    public static EntityCleanseConfig getInstance() {
        return instance;
    }

    /** Reads the config file, or writes one with the defaults where there is none. */
    public static void load() {
        if (!Files.exists(FILE)) {
            instance = new EntityCleanseConfig();
            save();
            return;
        }
        try (Reader reader = Files.newBufferedReader(FILE)) {
            EntityCleanseConfig read = GSON.fromJson(reader, EntityCleanseConfig.class);
            if (read == null) {
                throw new JsonParseException("the file is empty");
            }
            instance = read;
        } catch (IOException | JsonParseException e) {
            EntityCleanseMain.LOGGER.error("[EntityCleanse] Could not read {}: {}", FILE, e.toString());
        }
    }

    /** Writes the current values to the config file. */
    public static void save() {
        try {
            Files.createDirectories(FILE.getParent());
            Files.writeString(FILE, GSON.toJson(instance));
        } catch (IOException e) {
            EntityCleanseMain.LOGGER.error("[EntityCleanse] Could not write {}: {}", FILE, e.toString());
        }
    }
}
