/*
 * Runs the entry point again and again against one config file, reading the manager's starting
 * countdown to tell which interval was loaded.
 */
package net.drasatix.entitycleanse;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.Test;

class StartTest {

    private static final Path CONFIG = Path.of("config", "robins_entity_cleanse.json");

    private static int startAndReadSeconds() {
        new EntityCleanseMain().onInitialize();
        return EntityCleanseMain.getCleanseManager().getSecondsRemaining();
    }

    @Test
    void firstStartWritesTheDefaultAndLaterStartsUseTheSavedValue() throws Exception {
        Files.deleteIfExists(CONFIG);
        // No file: the 10-minute default gives 600 s and is written out.
        assertEquals(600, startAndReadSeconds());
        assertEquals(10, JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject()
                .get("wipeIntervalMinutes").getAsInt());

        Files.writeString(CONFIG, "{\"wipeIntervalMinutes\": 3}");
        // A saved 3 minutes gives 180 s.
        assertEquals(180, startAndReadSeconds());

        // A file that can't be read leaves the values in memory.
        Files.writeString(CONFIG, "{\"wipeIntervalMinutes\": ");
        assertEquals(180, startAndReadSeconds());
        // Gson reads an empty file as null, which load treats as a parse error, so the earlier 3
        // minutes stay.
        Files.writeString(CONFIG, "");
        assertEquals(180, startAndReadSeconds());
    }
}
