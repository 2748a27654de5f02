package net.minecraft;

/** Stand-in for Minecraft's chat colours: the ones the mod uses. */
public enum ChatFormatting {
    RED, GOLD, BLUE, LIGHT_PURPLE
}
