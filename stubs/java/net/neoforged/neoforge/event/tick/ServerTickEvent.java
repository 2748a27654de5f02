package net.neoforged.neoforge.event.tick;

import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.server.ServerLifecycleEvent;

/** Stand-in for NeoForge's server tick events. */
public class ServerTickEvent {
    /** Posted after each server tick. */
    public static class Post extends ServerLifecycleEvent {
        public Post(MinecraftServer server) {
            super(server);
        }
    }
}
