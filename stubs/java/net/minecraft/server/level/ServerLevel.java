package net.minecraft.server.level;

import java.util.Random;

import net.minecraft.world.entity.monster.zombie.Zombie;

/** Stand-in for Minecraft's overworld: its clock and one zombie standing in the open. */
public class ServerLevel {
    public final Zombie zombie = new Zombie(this);
    private final Random random = new Random();
    private long clockTime;

    public ServerLevel(long clockTime) {
        this.clockTime = clockTime;
    }

    public long getOverworldClockTime() {
        return clockTime;
    }

    public Random getRandom() {
        return random;
    }

    public void tick() {
        clockTime++;
        zombie.tick();
    }
}
