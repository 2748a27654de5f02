/*
 * Holds the blue moon's state as static fields that MoonSchedule reads and changes each tick:
 * whether it is up and the day it is next due. setActive writes each change to the moon's file at
 * once, while rerollNext leaves saving to its caller.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import net.minecraft.server.MinecraftServer;

public class BlueMoon {
    public static boolean active = false;
    public static int nextBlueMoonDay = -1;

    public static void setActive(boolean value, MinecraftServer server) {
        active = value;
        save(server);
    }

    public static void rerollNext(MinecraftServer server) {
        nextBlueMoonDay = MoonCoordinator.scheduleNext(server, 12, 24, 18);
    }

    public static void save(MinecraftServer server) {
        MoonSchedule.save(server, "blue_moon", active, nextBlueMoonDay);
    }

    static void load(MinecraftServer server) {
        String[] saved = MoonSchedule.load(server, "blue_moon");
        active = Boolean.parseBoolean(saved[0]);
        nextBlueMoonDay = Integer.parseInt(saved[1]);
        // A negative day, as from a new world, is drawn and saved here.
        if (nextBlueMoonDay < 0) {
            rerollNext(server);
            save(server);
        }
    }
}
