package net.minecraft.world.level;

/** Stand-in for Minecraft's moon phases, one a night, in the order of the moon texture's cells. */
public enum MoonPhase {
    FULL_MOON, WANING_GIBBOUS, THIRD_QUARTER, WANING_CRESCENT, NEW_MOON, WAXING_CRESCENT, FIRST_QUARTER, WAXING_GIBBOUS
}
