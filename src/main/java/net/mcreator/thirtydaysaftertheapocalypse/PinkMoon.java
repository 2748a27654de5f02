/*
 * Holds the pink moon's state in static fields that MoonSchedule reads and changes each tick:
 * whether it is up and the day it is next due. setActive writes each change at once, while
 * rerollNext leaves saving to its caller.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import net.minecraft.server.MinecraftServer;

public class PinkMoon {
    public static boolean active = false;
    public static int nextPinkMoonDay = -1;

    public static void setActive(boolean value, MinecraftServer server) {
        active = value;
        save(server);
    }

    public static void rerollNext(MinecraftServer server) {
        nextPinkMoonDay = MoonCoordinator.scheduleNext(server, 6, 14, 10);
    }

    public static void save(MinecraftServer server) {
        MoonSchedule.save(server, "pink_moon", active, nextPinkMoonDay);
    }

    static void load(MinecraftServer server) {
        String[] saved = MoonSchedule.load(server, "pink_moon");
        active = Boolean.parseBoolean(saved[0]);
        nextPinkMoonDay = Integer.parseInt(saved[1]);
        // A negative day, as from a new world, is drawn and saved here.
        if (nextPinkMoonDay < 0) {
            rerollNext(server);
            save(server);
        }
    }
}
