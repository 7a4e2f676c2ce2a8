// Stand-in for the host (Mojang's Brigadier, which no registry serves): how one word of input becomes a value.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {

    T parse(String word) throws CommandSyntaxException;
}
