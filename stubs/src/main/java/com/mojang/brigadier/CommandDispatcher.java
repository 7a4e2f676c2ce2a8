// Stand-in for the host (Mojang's Brigadier, which no registry serves): the command tree, parsed and run word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> options = roots;
        ArgumentBuilder<S, ?> node = null;
        for (String word : input.trim().split(" +")) {
            node = null;
            for (ArgumentBuilder<S, ?> option : options) {
                // A node whose requirement fails is hidden from this source, as if it did not exist.
                if (option.requirement.test(source) && option.matches(word, arguments)) {
                    node = option;
                    break;
                }
            }
            if (node == null) {
                break;
            }
            options = node.children;
        }
        // Brigadier reports unknown input with its own messages and a cursor; this stub throws one
        // fixed text.
        if (node == null || node.command == null) {
            throw new CommandSyntaxException("Comando desconhecido ou incompleto: " + input);
        }
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
