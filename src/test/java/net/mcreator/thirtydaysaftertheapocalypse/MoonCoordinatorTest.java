/*
 * Calls MoonCoordinator's static methods directly on a server built over a temporary folder at
 * clock 0, with no launcher or mod loading. The moon fields that the coordinator reads are set by
 * hand in each test.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** MoonCoordinator's rules, on a new world at day 0. */
class MoonCoordinatorTest {
    private MinecraftServer server;

    @BeforeEach
    void newWorld(@TempDir Path world) throws Exception {
        server = new MinecraftServer(world);
        // The stop handler clears MoonCoordinator and every moon field. These are static and would
        // otherwise carry one test's values into the next.
        MoonSchedule.onServerStopped(new ServerStoppedEvent(server));
    }

    @Test
    void tryOccupyNightRefusesTheNextNight() {
        assertTrue(MoonCoordinator.tryOccupyNight(10));
        // The test expects the night right after an occupied one to be refused, and the one after
        // that to be allowed.
        assertFalse(MoonCoordinator.tryOccupyNight(11));
        assertTrue(MoonCoordinator.tryOccupyNight(12));
    }

    @Test
    void scheduleNextKeepsToItsRangeAndAvoidsTheGapAndOtherMoons() {
        BloodMoon.nextBloodMoonDay = 10;
        for (int i = 0; i < 200; i++) {
            int day = MoonCoordinator.scheduleNext(server, 5, 15, 8);
            // Expected: within 5..15, never 8, and not 9, 10 or 11, which lie within one day of
            // the blood moon's day 10.
            assertTrue(day >= 5 && day <= 15 && day != 8 && Math.abs(day - 10) > 1, "day " + day);
        }
    }

    @Test
    void resolveConflictsPullsClashingDaysApart() {
        BloodMoon.nextBloodMoonDay = 10;
        HarvestMoon.nextHarvestMoonDay = 11;
        MoonCoordinator.resolveConflicts(server);
        assertEquals(10, BloodMoon.nextBloodMoonDay);
        // The blood moon keeps its day; only the harvest moon is moved.
        assertTrue(Math.abs(HarvestMoon.nextHarvestMoonDay - 10) > 1);
    }

    @Test
    void validateTurnsOffTwoActiveMoonsAndKeepsOne() {
        BloodMoon.active = PinkMoon.active = true;
        MoonCoordinator.validate(server);
        assertFalse(BloodMoon.active || PinkMoon.active);
        // Cleared between the halves so the first half's state cannot decide the second.
        MoonCoordinator.reset();
        BlueMoon.active = true;
        MoonCoordinator.validate(server);
        assertTrue(BlueMoon.active);
    }
}
