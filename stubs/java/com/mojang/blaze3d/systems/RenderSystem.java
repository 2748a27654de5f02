package com.mojang.blaze3d.systems;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import javax.imageio.ImageIO;

import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;

/** Stand-in for the game's renderer: loads each texture as the texture manager would, and tells what it drew. */
public class RenderSystem {
    public static String drawn = "nothing";
    private static Identifier texture;
    private static float[] colour = {1.0F, 1.0F, 1.0F, 1.0F};

    public static void setShaderTexture(int unit, Identifier id) {
        try (InputStream in = RenderSystem.class.getResourceAsStream("/assets/" + id.namespace() + "/" + id.path())) {
            if (in == null || ImageIO.read(in) == null) {
                throw new IllegalStateException("Missing texture " + id);
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable texture " + id, e);
        }
        texture = id;
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        colour = new float[] {red, green, blue, alpha};
    }

    /** A square of the given size at the pose, showing the u, v box of the texture. */
    public static void drawQuad(Matrix4f pose, float size, float u0, float v0, float u1, float v1) {
        drawn = "moon " + texture + " cell " + u0 + "," + v0 + "-" + u1 + "," + v1 + " colour " + Arrays.toString(colour);
    }
}
