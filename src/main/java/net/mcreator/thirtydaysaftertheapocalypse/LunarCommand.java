/*
 * Registers a "/lunar" command tree with bloodmoon, harvestmoon, bluemoon and pinkmoon branches,
 * each offering start, stop, next and status. Every branch hands lambdas over the static state of
 * its moon class to shared helpers, so the branches differ only in display name, color and the
 * fields they touch. Starting a moon first shuts off any other active moon and records the current
 * day through MoonCoordinator.tryOccupyNight. Start and stop need gamemaster permission, while
 * next and status are open to any source. Days are overworld clock time divided by 24000 ticks.
 */
package net.mcreator.thirtydaysaftertheapocalypse;

import static net.minecraft.commands.Commands.literal;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.IntSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class LunarCommand {
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();
        // All four moon subtrees hang under one root literal, giving commands such as "/lunar
        // bluemoon next".
        dispatcher.register(literal("lunar")
                .then(buildBloodMoon())
                .then(buildHarvestMoon())
                .then(buildBlueMoon())
                .then(buildPinkMoon()));
    }

    /**
     * The lambdas read BloodMoon's static fields each time a command runs, not once at
     * registration, so they always see the current state; the reroll lambda takes the server from
     * the running command's source.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildBloodMoon() {
        return literal("bloodmoon")
                .then(literal("start").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> startMoon(ctx.getSource(), "Blood Moon", ChatFormatting.RED,
                                () -> BloodMoon.active, s -> BloodMoon.setActive(true, s), s -> BloodMoon.setActive(false, s))))
                .then(literal("stop").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> stopMoon(ctx.getSource(), "Blood Moon",
                                () -> BloodMoon.active, s -> BloodMoon.setActive(false, s))))
                .then(literal("next")
                        .executes(ctx -> nextMoon(ctx.getSource(), "Blood Moon", ChatFormatting.RED,
                                () -> BloodMoon.active, () -> BloodMoon.nextBloodMoonDay,
                                () -> BloodMoon.rerollNext(ctx.getSource().getServer()))))
                .then(literal("status").executes(ctx -> statusMoon(ctx.getSource(), "Blood Moon", () -> BloodMoon.active)));
    }

    /**
     * Same shape as the blood moon branch, wired to HarvestMoon's fields and gold text.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildHarvestMoon() {
        return literal("harvestmoon")
                .then(literal("start").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> startMoon(ctx.getSource(), "Harvest Moon", ChatFormatting.GOLD,
                                () -> HarvestMoon.active, s -> HarvestMoon.setActive(true, s), s -> HarvestMoon.setActive(false, s))))
                .then(literal("stop").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> stopMoon(ctx.getSource(), "Harvest Moon",
                                () -> HarvestMoon.active, s -> HarvestMoon.setActive(false, s))))
                .then(literal("next")
                        .executes(ctx -> nextMoon(ctx.getSource(), "Harvest Moon", ChatFormatting.GOLD,
                                () -> HarvestMoon.active, () -> HarvestMoon.nextHarvestMoonDay,
                                () -> HarvestMoon.rerollNext(ctx.getSource().getServer()))))
                .then(literal("status").executes(ctx -> statusMoon(ctx.getSource(), "Harvest Moon", () -> HarvestMoon.active)));
    }

    /**
     * Same shape as the blood moon branch, wired to BlueMoon's fields and blue text.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildBlueMoon() {
        return literal("bluemoon")
                .then(literal("start").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> startMoon(ctx.getSource(), "Blue Moon", ChatFormatting.BLUE,
                                () -> BlueMoon.active, s -> BlueMoon.setActive(true, s), s -> BlueMoon.setActive(false, s))))
                .then(literal("stop").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> stopMoon(ctx.getSource(), "Blue Moon",
                                () -> BlueMoon.active, s -> BlueMoon.setActive(false, s))))
                .then(literal("next")
                        .executes(ctx -> nextMoon(ctx.getSource(), "Blue Moon", ChatFormatting.BLUE,
                                () -> BlueMoon.active, () -> BlueMoon.nextBlueMoonDay,
                                () -> BlueMoon.rerollNext(ctx.getSource().getServer()))))
                .then(literal("status").executes(ctx -> statusMoon(ctx.getSource(), "Blue Moon", () -> BlueMoon.active)));
    }

    /**
     * Same shape as the blood moon branch, wired to PinkMoon's fields and light purple text.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildPinkMoon() {
        return literal("pinkmoon")
                .then(literal("start").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> startMoon(ctx.getSource(), "Pink Moon", ChatFormatting.LIGHT_PURPLE,
                                () -> PinkMoon.active, s -> PinkMoon.setActive(true, s), s -> PinkMoon.setActive(false, s))))
                .then(literal("stop").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> stopMoon(ctx.getSource(), "Pink Moon",
                                () -> PinkMoon.active, s -> PinkMoon.setActive(false, s))))
                .then(literal("next")
                        .executes(ctx -> nextMoon(ctx.getSource(), "Pink Moon", ChatFormatting.LIGHT_PURPLE,
                                () -> PinkMoon.active, () -> PinkMoon.nextPinkMoonDay,
                                () -> PinkMoon.rerollNext(ctx.getSource().getServer()))))
                .then(literal("status").executes(ctx -> statusMoon(ctx.getSource(), "Pink Moon", () -> PinkMoon.active)));
    }

    /**
     * Returns 1 on success and 0 on any refusal, which Brigadier reports as the command result.
     */
    private static int startMoon(CommandSourceStack source, String displayName, ChatFormatting color,
            BooleanSupplier isActive, Consumer<MinecraftServer> activator, Consumer<MinecraftServer> deactivator) {
        if (isActive.getAsBoolean()) {
            source.sendFailure(Component.literal(displayName + " is already active"));
            return 0;
        }

        MinecraftServer server = source.getServer();

        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        // The first 12000 ticks of each 24000-tick day count as daytime: at clock 30000 the
        // remainder is 6000, so it is refused; at 40000 it is 16000, so it is allowed. With no
        // overworld loaded the check is skipped.
        if (overworld != null && overworld.getOverworldClockTime() % 24000L < 12000L) {
            source.sendFailure(Component.literal(displayName + " can only be activated at night"));
            return 0;
        }

        // Stop any active moon event before starting the new one
        if (MoonCoordinator.isAnyMoonActive()) {
            // This moon is already known to be inactive here, so only another moon can be switched
            // off, keeping at most one active.
            stopCurrentEvent(server);
        }

        // Mark the night as occupied
        if (overworld != null) {
            // Example: clock 40000 / 24000 gives day 1.
            long currentDay = overworld.getOverworldClockTime() / 24000L;
            // The boolean result is not checked, so the start goes ahead even when the day is
            // within one of lastEventDay; only an accepted day moves lastEventDay forward.
            MoonCoordinator.tryOccupyNight((int) currentDay);
        }

        activator.accept(server);
        // Passing true lets the feedback also be broadcast to other operators.
        source.sendSuccess(() -> Component.literal(displayName + " activated"), true);
        return 1;
    }

    /**
     * Each moon is checked on its own, so this also clears the state if more than one was active
     * at once.
     */
    private static void stopCurrentEvent(MinecraftServer server) {
        if (BloodMoon.active) BloodMoon.setActive(false, server);
        if (HarvestMoon.active) HarvestMoon.setActive(false, server);
        if (BlueMoon.active) BlueMoon.setActive(false, server);
        if (PinkMoon.active) PinkMoon.setActive(false, server);
    }

    /**
     * Only the named moon is stopped; the day recorded by tryOccupyNight stays as it is.
     */
    private static int stopMoon(CommandSourceStack source, String displayName,
            BooleanSupplier isActive, Consumer<MinecraftServer> deactivator) {
        if (!isActive.getAsBoolean()) {
            source.sendFailure(Component.literal(displayName + " is not active"));
            return 0;
        }

        deactivator.accept(source.getServer());
        source.sendSuccess(() -> Component.literal(displayName + " deactivated"), true);
        return 1;
    }

    /**
     * Always returns 1, because asking about the schedule never counts as a failure.
     */
    private static int nextMoon(CommandSourceStack source, String displayName, ChatFormatting color,
            BooleanSupplier isActive, IntSupplier nextDay, Runnable ensureScheduled) {
        if (isActive.getAsBoolean()) {
            // While the moon is active, the stored next day is not consulted at all.
            source.sendSuccess(() -> Component.literal("A " + displayName.toLowerCase() + " is currently active!"), false);
            return 1;
        }

        // A negative day means no date is scheduled, so the supplied reroll is run to try to set
        // one.
        if (nextDay.getAsInt() < 0) {
            ensureScheduled.run();
        }

        // The day is read again because the reroll may still leave it negative, for example when
        // no date can be worked out.
        if (nextDay.getAsInt() < 0) {
            source.sendSuccess(() -> Component.literal("Unable to determine the next " + displayName.toLowerCase() + "."), false);
            return 1;
        }

        ServerLevel overworld = source.getServer().getLevel(Level.OVERWORLD);
        // With no overworld loaded no message is sent, though the command still reports success.
        if (overworld != null) {
            long currentDay = overworld.getOverworldClockTime() / 24000L;
            // Example: next day 10 on current day 7 gives 3 days; a day of 7 or less gives 0 or a
            // negative number and falls into the "tonight" branch.
            int daysUntil = nextDay.getAsInt() - (int) currentDay;
            if (daysUntil <= 0) {
                source.sendSuccess(() -> Component.literal("The next " + displayName.toLowerCase() + " is coming tonight!").withStyle(color), false);
            } else {
                // Picks singular or plural, so a gap of 1 reads "1 day" and a gap of 3 reads "3
                // days".
                String dayText = daysUntil == 1 ? "day" : "days";
                source.sendSuccess(() -> Component.literal("The next " + displayName.toLowerCase() + " is expected in " + daysUntil + " " + dayText + "."), false);
            }
        }
        return 1;
    }

    /**
     * The state is read inside the message supplier and the result is broadcast to operators like
     * start and stop.
     */
    private static int statusMoon(CommandSourceStack source, String displayName, BooleanSupplier isActive) {
        source.sendSuccess(() -> Component.literal(displayName + " is " + (isActive.getAsBoolean() ? "active" : "inactive")), true);
        return 1;
    }
}
