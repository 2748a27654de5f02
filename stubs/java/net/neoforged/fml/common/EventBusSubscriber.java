package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for NeoForge's subscriber annotation: the loader registers the class on the game bus. */
@Retention(RetentionPolicy.RUNTIME)
public @interface EventBusSubscriber {
}
