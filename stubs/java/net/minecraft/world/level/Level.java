package net.minecraft.world.level;

/** Stand-in for Minecraft's level keys: the overworld is the only level. */
public class Level {
    public static final String OVERWORLD = "minecraft:overworld";
}
