package net.neoforged.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for NeoForge's mod annotation: the loader constructs the class that carries it. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Mod {
    String value();
}
