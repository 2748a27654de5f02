package net.mcreator.thirtydaysaftertheapocalypse.mixin;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.thirtydaysaftertheapocalypse.BloodMoon;
import net.mcreator.thirtydaysaftertheapocalypse.BlueMoon;
import net.mcreator.thirtydaysaftertheapocalypse.HarvestMoon;
import net.mcreator.thirtydaysaftertheapocalypse.PinkMoon;
import net.mcreator.thirtydaysaftertheapocalypse.client.RenderUtils;
import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.MoonPhase;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SkyRenderer.class)
public class SkyRendererMixin {

    // Inject at the start of renderMoon
    @Inject(
            method = "renderMoon",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onRenderMoon(
            MoonPhase moonPhase,
            float rainBrightness,
            PoseStack poseStack,
            CallbackInfo ci
    ) {
        // Determine which custom moon texture to use (or null if none active)
        Identifier moonTex = getActiveMoonTexture();

        // With no special moon active, returning without cancelling lets the normal renderMoon
        // run.
        if (moonTex == null) {
            return; // Let vanilla or other mods render
        }

        // Retrieve the moon's tint color
        Vector3f tintColor = getActiveMoonTint();

        // Render the custom moon
        RenderUtils.renderCustomMoon(poseStack, moonPhase, rainBrightness, moonTex, tintColor);

        // Cancelling here stops vanilla from also drawing its own moon after the custom one.
        ci.cancel(); // skip vanilla logic
    }

    /**
     * Returns the texture Identifier of the currently active moon,
     * or null if none are active.
     */
    private static Identifier getActiveMoonTexture() {
        // Checked in this order, so when several moons are active at once the earlier one wins:
        // Blood over Pink over Blue over Harvest.
        if (BloodMoon.active) {
            return Identifier.fromNamespaceAndPath("thirty_days_after_the_apocalypse", "textures/blood-moon.png");
        } else if (PinkMoon.active) {
            return Identifier.fromNamespaceAndPath("thirty_days_after_the_apocalypse", "textures/pink-moon.png");
        } else if (BlueMoon.active) {
            return Identifier.fromNamespaceAndPath("thirty_days_after_the_apocalypse", "textures/blue-moon.png");
        } else if (HarvestMoon.active) {
            return Identifier.fromNamespaceAndPath("thirty_days_after_the_apocalypse", "textures/harvest-moon.png");
        }
        return null;
    }

    /**
     * Returns the RGB color tint applied to the custom moon (always white).
     */
    private static Vector3f getActiveMoonTint() {
            // White multiplies each channel by 1, so the texture's own colours show unchanged; a
            // new vector is made on every call.
            return new Vector3f(1.0f, 1.0f, 1.0f);
    }
}
