// Stand-in for the host (Mojang's Brigadier, which no registry serves): bad or unknown input, with its message.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
