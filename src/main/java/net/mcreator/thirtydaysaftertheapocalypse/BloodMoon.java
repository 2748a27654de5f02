/*
 * Holds the blood moon's state in static fields that MoonSchedule reads and changes each tick:
 * whether it is up and the day it is next due. setActive saves at once, but rerollNext only sets
 * the field, so its callers save.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import net.minecraft.server.MinecraftServer;

public class BloodMoon {
    public static boolean active = false;
    public static int nextBloodMoonDay = -1;

    public static void setActive(boolean value, MinecraftServer server) {
        active = value;
        save(server);
    }

    public static void rerollNext(MinecraftServer server) {
        nextBloodMoonDay = MoonCoordinator.scheduleNext(server, 5, 10, 7);
    }

    public static void save(MinecraftServer server) {
        MoonSchedule.save(server, "blood_moon", active, nextBloodMoonDay);
    }

    static void load(MinecraftServer server) {
        String[] saved = MoonSchedule.load(server, "blood_moon");
        active = Boolean.parseBoolean(saved[0]);
        nextBloodMoonDay = Integer.parseInt(saved[1]);
        // A new world's -1 gets a day drawn and saved here.
        if (nextBloodMoonDay < 0) {
            rerollNext(server);
            save(server);
        }
    }
}
