package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/** Stand-in for Minecraft's server: one overworld whose clock is kept in the world folder, and ticks run by "time add". */
public class MinecraftServer {
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final ServerLevel overworld;
    private final Path worldPath;

    public MinecraftServer(Path worldPath) throws IOException {
        this.worldPath = worldPath;
        Path clock = worldPath.resolve("level.txt");
        overworld = new ServerLevel(Files.exists(clock) ? Long.parseLong(Files.readString(clock)) : 0L);
    }

    /**
     * Takes a key string here; Minecraft's getLevel takes a ResourceKey.
     */
    public ServerLevel getLevel(String key) {
        return Level.OVERWORLD.equals(key) ? overworld : null;
    }

    public Path getWorldPath() {
        return worldPath;
    }

    public void runCommand(String command, CommandSourceStack source) {
        try {
            if (!command.startsWith("time add ")) {
                dispatcher.execute(command, source);
                return;
            }
            // Here time add runs every added tick at once and posts a tick event for each;
            // Minecraft's command only moves the clock.
            for (int ticks = Integer.parseInt(command.substring(9)); ticks > 0; ticks--) {
                overworld.tick();
                NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
            }
            System.out.println("Set the time to " + overworld.getOverworldClockTime());
        } catch (CommandSyntaxException | NumberFormatException e) {
            System.out.println(e.getMessage());
        }
    }

    public void saveWorld() throws IOException {
        Files.createDirectories(worldPath);
        Files.writeString(worldPath.resolve("level.txt"), Long.toString(overworld.getOverworldClockTime()));
    }
}
