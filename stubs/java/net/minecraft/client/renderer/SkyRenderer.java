package net.minecraft.client.renderer;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.MoonPhase;

/** Stand-in for the game's sky: it draws the vanilla moon, one cell of the moon phase sheet. */
public class SkyRenderer {
    private static final Identifier MOON_LOCATION =
            Identifier.fromNamespaceAndPath("minecraft", "textures/environment/moon_phases.png");

    public void renderMoon(MoonPhase moonPhase, float rainBrightness, PoseStack poseStack) {
        int phase = moonPhase.ordinal();
        float u0 = (phase % 4) / 4.0F;
        float v0 = (phase / 4 % 2) / 2.0F;
        RenderSystem.setShaderTexture(0, MOON_LOCATION);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, rainBrightness);
        RenderSystem.drawQuad(poseStack.last(), 20.0F, u0, v0, u0 + 0.25F, v0 + 0.5F);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
    }
}
