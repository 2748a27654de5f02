/*
 * Marks the class the loader constructs for the mod, and holds the mod id, which MoonSchedule puts
 * into each moon file's name, and a logger.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import net.neoforged.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(ThirtyDaysAfterTheApocalypseMod.MODID)
public class ThirtyDaysAfterTheApocalypseMod {
    public static final String MODID = "thirty_days_after_the_apocalypse";
    public static final Logger LOGGER = LoggerFactory.getLogger(ThirtyDaysAfterTheApocalypseMod.class);
}
