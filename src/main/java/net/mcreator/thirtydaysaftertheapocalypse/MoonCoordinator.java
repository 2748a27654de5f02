package net.mcreator.thirtydaysaftertheapocalypse;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class MoonCoordinator {

    /**
     * -1 means no night has been occupied yet.
     */
    private static int lastEventDay = -1;
    private static boolean validated = false;
    private static boolean conflictsResolved = false;

    /**
     * Try to mark the given overworld day as having a moon event.
     * Fails if the day is not more than one day after the last occupied night.
     * Returns false if another event is too close.
     */
    public static boolean tryOccupyNight(int day) {
        // Rejects the last event day, the day right after it, and any earlier day. For example,
        // with last day 10, days up to 11 fail and day 12 succeeds.
        if (lastEventDay >= 0 && day <= lastEventDay + 1) {
            return false;
        }
        lastEventDay = day;
        return true;
    }

    /**
     * Returns true if any moon event is currently active.
     */
    public static boolean isAnyMoonActive() {
        return BloodMoon.active || HarvestMoon.active
                || BlueMoon.active || PinkMoon.active;
    }

    /**
     * Picks a day between minGap and maxGap days from now, skipping a gap of
     * avoidGap and days within one day of another scheduled moon event.
     * Returns -1 if the overworld is not loaded.
     */
    public static int scheduleNext(MinecraftServer server, int minGap, int maxGap, int avoidGap) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) return -1;
        long currentDay = overworld.getOverworldClockTime() / 24000L;

        // Up to 500 random picks are tried before falling back to a deterministic scan of the
        // range.
        for (int attempt = 0; attempt < 500; attempt++) {
            // Uniform in minGap..maxGap inclusive. For example, min 5 and max 8 gives 5 to 8.
            int gap = minGap + overworld.getRandom().nextInt(maxGap - minGap + 1);
            // Avoid gap equal to the excluded gap
            if (gap == avoidGap) continue;
            int candidate = (int) currentDay + gap;
            if (!conflictsWithScheduled(candidate)) {
                return candidate;
            }
        }

        // Fallback: pick any gap that avoids conflicts and isn't the avoided gap
        for (int gap = minGap; gap <= maxGap; gap++) {
            if (gap == avoidGap) continue;
            int candidate = (int) currentDay + gap;
            if (!conflictsWithScheduled(candidate)) {
                return candidate;
            }
        }

        // Last resort: pick any gap different from avoidGap
        int gap;
        // This loop does not end unless the range holds some gap other than avoidGap. The day
        // returned may still clash with another scheduled moon.
        do {
            gap = minGap + overworld.getRandom().nextInt(maxGap - minGap + 1);
        } while (gap == avoidGap);
        return (int) currentDay + gap;
    }

    /**
     * Returns true if the given day is within 1 day of any already-scheduled
     * moon event date (other than "unscheduled" = -1).
     */
    private static boolean conflictsWithScheduled(int day) {
        // A scheduled day within one day either side counts as a clash, so day 10 blocks days 9,
        // 10 and 11.
        if (BloodMoon.nextBloodMoonDay >= 0 && Math.abs(BloodMoon.nextBloodMoonDay - day) <= 1)
            return true;
        if (HarvestMoon.nextHarvestMoonDay >= 0 && Math.abs(HarvestMoon.nextHarvestMoonDay - day) <= 1)
            return true;
        if (BlueMoon.nextBlueMoonDay >= 0 && Math.abs(BlueMoon.nextBlueMoonDay - day) <= 1)
            return true;
        if (PinkMoon.nextPinkMoonDay >= 0 && Math.abs(PinkMoon.nextPinkMoonDay - day) <= 1)
            return true;
        return false;
    }

    // ---- Conflict resolution ----

    /**
     * Resolves scheduling conflicts once, the first time it is called with
     * a server, until the next reset.
     */
    public static void checkAndResolveConflicts(MinecraftServer server) {
        if (conflictsResolved || server == null)
            return;
        // Set before resolving, so the check runs at most once until reset(), even if resolving
        // throws.
        conflictsResolved = true;
        ThirtyDaysAfterTheApocalypseMod.LOGGER.info("MoonCoordinator: checking for scheduling conflicts on first tick");
        resolveConflicts(server);
    }

    /**
     * Check all scheduled next-day variables for conflicts and reroll
     * any that overlap. Repeats until no conflicts remain.
     */
    public static void resolveConflicts(MinecraftServer server) {
        boolean changed;
        // Repeats because a reroll can clash with a pair already checked in the same pass.
        do {
            changed = false;
            if (areConflicting(BloodMoon.nextBloodMoonDay, HarvestMoon.nextHarvestMoonDay)) {
                HarvestMoon.rerollNext(server);
                HarvestMoon.save(server);
                changed = true;
            }
            if (areConflicting(BloodMoon.nextBloodMoonDay, BlueMoon.nextBlueMoonDay)) {
                BlueMoon.rerollNext(server);
                BlueMoon.save(server);
                changed = true;
            }
            if (areConflicting(BloodMoon.nextBloodMoonDay, PinkMoon.nextPinkMoonDay)) {
                PinkMoon.rerollNext(server);
                PinkMoon.save(server);
                changed = true;
            }
            if (areConflicting(HarvestMoon.nextHarvestMoonDay, BlueMoon.nextBlueMoonDay)) {
                BlueMoon.rerollNext(server);
                BlueMoon.save(server);
                changed = true;
            }
            if (areConflicting(HarvestMoon.nextHarvestMoonDay, PinkMoon.nextPinkMoonDay)) {
                PinkMoon.rerollNext(server);
                PinkMoon.save(server);
                changed = true;
            }
            if (areConflicting(BlueMoon.nextBlueMoonDay, PinkMoon.nextPinkMoonDay)) {
                PinkMoon.rerollNext(server);
                PinkMoon.save(server);
                changed = true;
            }
        } while (changed);
    }

    /**
     * Clears all run-once flags, so validate and the conflict check run again after this.
     */
    public static void reset() {
        lastEventDay = -1;
        validated = false;
        conflictsResolved = false;
    }

    private static boolean areConflicting(int dayA, int dayB) {
        // An unscheduled day (-1) never clashes. Days 10 and 11 clash, but 10 and 12 do not.
        if (dayA < 0 || dayB < 0)
            return false;
        return Math.abs(dayA - dayB) <= 1;
    }

    // ---- Validation ----

    /**
     * Once per reset, validate that at most one moon event is marked as
     * active. If multiple are detected, reset all and re-roll their
     * scheduled days.
     */
    public static void validate(MinecraftServer server) {
        if (validated)
            return;
        // Set before counting, so validation happens once per reset() whatever the outcome.
        validated = true;

        int activeCount = 0;
        if (BloodMoon.active)
            activeCount++;
        if (HarvestMoon.active)
            activeCount++;
        if (BlueMoon.active)
            activeCount++;
        if (PinkMoon.active)
            activeCount++;

        // A single active moon is kept as it is. Only two or more trigger the reset.
        if (activeCount > 1) {
            ThirtyDaysAfterTheApocalypseMod.LOGGER.warn("Multiple moon events were active on startup — resetting all");
            if (BloodMoon.active)
                BloodMoon.setActive(false, server);
            if (HarvestMoon.active)
                HarvestMoon.setActive(false, server);
            if (BlueMoon.active)
                BlueMoon.setActive(false, server);
            if (PinkMoon.active)
                PinkMoon.setActive(false, server);
            // All four are rerolled, not only the ones that were active, and then all four are
            // saved.
            BloodMoon.rerollNext(server);
            HarvestMoon.rerollNext(server);
            BlueMoon.rerollNext(server);
            PinkMoon.rerollNext(server);
            BloodMoon.save(server);
            HarvestMoon.save(server);
            BlueMoon.save(server);
            PinkMoon.save(server);
        }
    }
}
