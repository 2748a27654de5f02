package net.mcreator.thirtydaysaftertheapocalypse.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.MoonPhase;

import org.joml.Vector3f;

public class RenderUtils {
    /**
     * Draws the moon quad with the phase's cell of a texture laid out like the vanilla moon sheet:
     * eight phases in 4 columns and 2 rows.
     */
    public static void renderCustomMoon(PoseStack poseStack, MoonPhase moonPhase, float rainBrightness,
            Identifier texture, Vector3f tint) {
        int phase = moonPhase.ordinal();
        float u0 = (phase % 4) / 4.0F;
        float v0 = (phase / 4 % 2) / 2.0F;
        RenderSystem.setShaderTexture(0, texture);
        RenderSystem.setShaderColor(tint.x, tint.y, tint.z, rainBrightness);
        RenderSystem.drawQuad(poseStack.last(), 20.0F, u0, v0, u0 + 0.25F, v0 + 0.5F);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
