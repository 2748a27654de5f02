/*
 * Holds the harvest moon's state in static fields that MoonSchedule reads and changes each tick:
 * whether it is up and the day it is next due. setActive saves at once, but rerollNext only sets
 * the field, so its callers save.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import net.minecraft.server.MinecraftServer;

public class HarvestMoon {
    public static boolean active = false;
    public static int nextHarvestMoonDay = -1;

    public static void setActive(boolean value, MinecraftServer server) {
        active = value;
        save(server);
    }

    public static void rerollNext(MinecraftServer server) {
        nextHarvestMoonDay = MoonCoordinator.scheduleNext(server, 8, 16, 12);
    }

    public static void save(MinecraftServer server) {
        MoonSchedule.save(server, "harvest_moon", active, nextHarvestMoonDay);
    }

    static void load(MinecraftServer server) {
        String[] saved = MoonSchedule.load(server, "harvest_moon");
        active = Boolean.parseBoolean(saved[0]);
        nextHarvestMoonDay = Integer.parseInt(saved[1]);
        // A new world's -1 gets a day drawn and saved here.
        if (nextHarvestMoonDay < 0) {
            rerollNext(server);
            save(server);
        }
    }
}
