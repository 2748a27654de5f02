package net.mcreator.thirtydaysaftertheapocalypse.mixin;

import net.minecraft.world.entity.monster.zombie.Zombie;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;

/**
 * Overwrite replaces the whole method body, so daylight never sets zombies alight through this
 * check.
 */
@Mixin(value = Zombie.class)
public class ZombieSunBurnMixin {

    /**
     * @reason Disable vanilla zombie sun burning entirely.
     * @return false => no zombies get sun burn each tick.
     */
    @Overwrite
    protected boolean isSunBurnTick() {
        // Return false => never treat this tick as a sun burn tick
        return false;
    }
}
