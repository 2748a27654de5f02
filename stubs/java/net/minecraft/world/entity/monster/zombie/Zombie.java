package net.minecraft.world.entity.monster.zombie;

import net.minecraft.server.level.ServerLevel;

/** Stand-in for Minecraft's zombie: it catches fire when it ticks in daylight. */
public class Zombie {
    private final ServerLevel level;
    private int remainingFireTicks;

    public Zombie(ServerLevel level) {
        this.level = level;
    }

    protected boolean isSunBurnTick() {
        // Clock only; Minecraft also checks brightness, open sky and rain.
        return level.getOverworldClockTime() % 24000L < 12000L;
    }

    public void tick() {
        if (isSunBurnTick()) {
            remainingFireTicks = 160;
        } else if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }
}
