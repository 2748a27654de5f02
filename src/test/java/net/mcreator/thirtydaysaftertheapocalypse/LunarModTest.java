/*
 * Drives the whole mod from the console. Each play call starts a game through StandInLauncher.run
 * on the test's world folder, feeds it the given lines, captures everything printed to System.out,
 * and keeps either the frame lines or the messages. Tests that call play twice restart on the same
 * folder, so the second game loads what the first saved.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.file.Path;
import java.util.List;

import net.neoforged.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the stand-in launcher loads it, driven from the game's console. */
class LunarModTest {
    @TempDir
    Path world;

    /** Types the lines at the console of a game started on the test's world; returns the frame lines or the others. */
    private List<String> play(int permissionLevel, boolean frames, String... lines) throws Exception {
        // Restored in finally, so a failing game still leaves System.out on the real console for
        // later tests.
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            StandInLauncher.run(world, new BufferedReader(new StringReader(String.join("\n", lines))), permissionLevel);
        } finally {
            System.setOut(console);
        }
        // Each console line yields one line starting "frame:" that describes the moon drawn and
        // the zombie. frames keeps those lines; otherwise the rest, such as command replies, are
        // kept.
        return printed.toString().lines().filter(line -> line.startsWith("frame:") == frames).toList();
    }

    private List<String> said(String... lines) throws Exception {
        return play(4, false, lines);
    }

    @Test
    void zombieAtNoonDoesNotCatchFire() throws Exception {
        // From clock 0 this lands at 6000, midday, so the first frame is taken in full daylight.
        assertTrue(play(4, true, "time add 6000").get(0).endsWith("zombie on fire: false"));
    }

    @Test
    void skyDrawsTheActiveMoonsTexture() throws Exception {
        // Three lines give three frames: after night falls, after the start and after the stop.
        List<String> frames = play(4, true, "time add 13000", "/lunar bloodmoon start", "/lunar bloodmoon stop");
        // The leading space makes the match begin at the texture id, printed as namespace:path.
        assertTrue(frames.get(0).contains(" minecraft:textures/environment/moon_phases.png"));
        assertTrue(frames.get(1).contains(" thirty_days_after_the_apocalypse:textures/blood-moon.png"));
        assertTrue(frames.get(2).contains(" minecraft:textures/environment/moon_phases.png"));
    }

    @Test
    void startIsRefusedByDayAndReplacesAnotherMoonAtNight() throws Exception {
        // The first start comes at clock 0, by day, and the later ones at 13000. The second
        // bloodmoon start finds the moon already up, the pink start replaces it, and the final
        // stop confirms it is gone.
        assertEquals(List.of("Blood Moon can only be activated at night", "Set the time to 13000", "Blood Moon activated",
                "Blood Moon is already active", "Pink Moon activated", "Blood Moon is not active"),
                said("lunar bloodmoon start", "time add 13000", "lunar bloodmoon start", "lunar bloodmoon start",
                        "lunar pinkmoon start", "lunar bloodmoon stop"));
    }

    @Test
    void stopDeactivatesOnlyAnActiveMoon() throws Exception {
        assertEquals(List.of("Set the time to 13000", "Blue Moon is not active", "Blue Moon activated", "Blue Moon deactivated"),
                said("time add 13000", "lunar bluemoon stop", "lunar bluemoon start", "lunar bluemoon stop"));
    }

    @Test
    void onlyGamemastersStartAndStop() throws Exception {
        // At permission 0, start and stop read as unknown commands, while status still answers.
        List<String> said = play(0, false, "lunar harvestmoon start", "lunar harvestmoon stop", "lunar harvestmoon status");
        assertEquals(List.of("Unknown or incomplete command: lunar harvestmoon start",
                "Unknown or incomplete command: lunar harvestmoon stop", "Harvest Moon is inactive"), said);
    }

    @Test
    void nextCountsTheDaysAndTheMoonRisesOnItsNightAndSetsAtDawn() throws Exception {
        // Keeps the digits of the reply, the days until the blood moon. This first game also saves
        // that day.
        int days = Integer.parseInt(said("lunar bloodmoon next").get(0).replaceAll("\\D", ""));
        // The second game reloads that day. From clock 0, N*24000 ticks reach the start of day N,
        // 13000 more reach its night, and 11000 more reach dawn of day N+1, where the moon sets
        // and its now past day is rerolled.
        List<String> said = said("time add " + days * 24000, "lunar bloodmoon next", "time add 13000", "lunar bloodmoon next",
                "time add 11000", "lunar bloodmoon status", "lunar bloodmoon next");
        assertEquals(List.of("The next blood moon is coming tonight!", "A blood moon is currently active!", "Blood Moon is inactive"),
                List.of(said.get(1), said.get(3), said.get(5)));
        assertTrue(said.get(6).matches("The next blood moon is expected in \\d+ days\\."));
    }

    @Test
    void moonsAreKeptWithTheWorld() throws Exception {
        // In the first game the blue start replaces the pink moon. The second game runs no ticks,
        // so it reports the states and the day just as they were loaded.
        List<String> before = said("time add 13000", "lunar pinkmoon start", "lunar bluemoon start", "lunar bloodmoon next");
        assertEquals(List.of("Pink Moon is inactive", "Blue Moon is active", before.get(3)),
                said("lunar pinkmoon status", "lunar bluemoon status", "lunar bloodmoon next"));
    }
}
