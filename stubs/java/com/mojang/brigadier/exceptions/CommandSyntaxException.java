package com.mojang.brigadier.exceptions;

/** Stand-in for Brigadier's error for a command that is unknown, incomplete or refused. */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
