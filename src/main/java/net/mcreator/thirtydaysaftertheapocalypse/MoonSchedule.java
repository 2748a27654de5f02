/*
 * Runs the four moons against the overworld clock. Startup loads each moon's file and then calls
 * MoonCoordinator.validate. Each post-tick calls MoonCoordinator.checkAndResolveConflicts and then
 * applies one shared rule, tickMoon, to every moon through lambdas over its static fields.
 * Shutdown clears those fields. Each moon file holds the text "<active> <day>", such as "false
 * 12".
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Starts each moon on the night of its scheduled day and ends it at dawn, and keeps the moons
 * with the world: one small file a moon under the world's data folder.
 */
@EventBusSubscriber
public class MoonSchedule {
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        MinecraftServer server = event.getServer();
        BloodMoon.load(server);
        HarvestMoon.load(server);
        BlueMoon.load(server);
        PinkMoon.load(server);
        // Comes after all four loads, so it sees every moon's saved flag and day.
        MoonCoordinator.validate(server);
    }

    @SubscribeEvent
    public static void onServerTick(ServerTickEvent.Post event) {
        MinecraftServer server = event.getServer();
        // Runs before the overworld check below, so it happens even on a tick that changes no
        // moon.
        MoonCoordinator.checkAndResolveConflicts(server);
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        if (overworld == null) return;
        // Day number and time of day both come from the clock. At clock 37000 the day is 1, and
        // 37000 % 24000 = 13000, which is night: night is the last 12000 ticks of each day.
        int day = (int) (overworld.getOverworldClockTime() / 24000L);
        boolean night = overworld.getOverworldClockTime() % 24000L >= 12000L;
        tickMoon(day, night, () -> BloodMoon.active, () -> BloodMoon.nextBloodMoonDay,
                active -> BloodMoon.setActive(active, server), () -> BloodMoon.rerollNext(server), () -> BloodMoon.save(server));
        tickMoon(day, night, () -> HarvestMoon.active, () -> HarvestMoon.nextHarvestMoonDay,
                active -> HarvestMoon.setActive(active, server), () -> HarvestMoon.rerollNext(server), () -> HarvestMoon.save(server));
        tickMoon(day, night, () -> BlueMoon.active, () -> BlueMoon.nextBlueMoonDay,
                active -> BlueMoon.setActive(active, server), () -> BlueMoon.rerollNext(server), () -> BlueMoon.save(server));
        tickMoon(day, night, () -> PinkMoon.active, () -> PinkMoon.nextPinkMoonDay,
                active -> PinkMoon.setActive(active, server), () -> PinkMoon.rerollNext(server), () -> PinkMoon.save(server));
    }

    @SubscribeEvent
    public static void onServerStopped(ServerStoppedEvent event) {
        MoonCoordinator.reset();
        // The fields are static and outlive the server, so a world started later in the same JVM
        // must not inherit them. Nothing is saved here, so the files keep their last written
        // values.
        BloodMoon.active = HarvestMoon.active = BlueMoon.active = PinkMoon.active = false;
        BloodMoon.nextBloodMoonDay = HarvestMoon.nextHarvestMoonDay = BlueMoon.nextBlueMoonDay = PinkMoon.nextPinkMoonDay = -1;
    }

    private static void tickMoon(int day, boolean night, BooleanSupplier isActive, IntSupplier nextDay,
            Consumer<Boolean> setActive, Runnable reroll, Runnable save) {
        // At the first daylight tick an active moon is turned off and saved through setActive.
        if (isActive.getAsBoolean() && !night) {
            setActive.accept(false);
        }
        boolean tonight = night && nextDay.getAsInt() == day && !MoonCoordinator.isAnyMoonActive();
        // A moon whose night tryOccupyNight refuses falls through to the reroll below instead of
        // waiting.
        if (tonight && MoonCoordinator.tryOccupyNight(day)) {
            setActive.accept(true);
        } else if (tonight || nextDay.getAsInt() >= 0 && nextDay.getAsInt() < day) {
            reroll.run();
            save.run();
        }
    }

    static void save(MinecraftServer server, String moon, boolean active, int nextDay) {
        try {
            Path file = file(server, moon);
            // A new world may lack the data folder. An I/O failure is rethrown unchecked, out of
            // the tick or command that saved.
            Files.createDirectories(file.getParent());
            Files.writeString(file, active + " " + nextDay);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The saved active flag and scheduled day, or inactive and unscheduled for a new world. */
    static String[] load(MinecraftServer server, String moon) {
        try {
            Path file = file(server, moon);
            return Files.exists(file) ? Files.readString(file).split(" ") : new String[] {"false", "-1"};
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file(MinecraftServer server, String moon) {
        // For the blood moon this is <world>/data/thirty_days_after_the_apocalypse_blood_moon.txt.
        return server.getWorldPath().resolve("data/" + ThirtyDaysAfterTheApocalypseMod.MODID + "_" + moon + ".txt");
    }
}
