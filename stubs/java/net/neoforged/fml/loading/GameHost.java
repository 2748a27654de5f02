package net.neoforged.fml.loading;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.renderer.SkyRenderer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.MoonPhase;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.*;

import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;

/**
 * Stand-in for the game host, run in the launcher's transforming class loader: loads the mod,
 * starts the server, runs each console line and then draws one client frame.
 */
public class GameHost {
    public static void run(Path world, BufferedReader in, int permissionLevel) throws Exception {
        loadMod();
        MinecraftServer server = new MinecraftServer(world);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        CommandSourceStack console = new CommandSourceStack(server, permissionLevel);
        for (String line = in.readLine(); line != null && !line.strip().matches("/?stop"); line = in.readLine()) {
            server.runCommand(line.strip().replaceFirst("^/", ""), console);
            long day = server.overworld.getOverworldClockTime() / 24000L;
            new SkyRenderer().renderMoon(MoonPhase.values()[(int) (day % 8)], 1.0F, new PoseStack());
            System.out.println("frame: " + RenderSystem.drawn + "; zombie on fire: " + server.overworld.zombie.isOnFire());
        }
        server.saveWorld();
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(server));
    }

    /** As the loader does, finds the mod's classes beside its neoforge.mods.toml by their annotations. */
    private static void loadMod() throws Exception {
        Path root = Path.of(GameHost.class.getResource("/META-INF/neoforge.mods.toml").toURI()).getParent().getParent();
        for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
            ClassNode node = new ClassNode();
            new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
            for (AnnotationNode annotation : node.visibleAnnotations == null ? List.<AnnotationNode>of() : node.visibleAnnotations) {
                if (annotation.desc.equals(Type.getDescriptor(Mod.class))) {
                    // Needs a public no-argument constructor here; NeoForge can also inject the
                    // mod bus, container and dist.
                    Class.forName(Type.getObjectType(node.name).getClassName()).getConstructor().newInstance();
                } else if (annotation.desc.equals(Type.getDescriptor(EventBusSubscriber.class))) {
                    // Registered on every side here; NeoForge skips a class whose annotation names
                    // another dist.
                    NeoForge.EVENT_BUS.register(Class.forName(Type.getObjectType(node.name).getClassName()));
                }
            }
        }
    }
}
