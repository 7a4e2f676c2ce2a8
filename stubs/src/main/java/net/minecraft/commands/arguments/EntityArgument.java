// Stand-in for the host (Minecraft 1.20.1, which no registry serves): a players selector, @a or a player's name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class EntityArgument implements ArgumentType<String> {

    private EntityArgument() {}

    public static EntityArgument m_91470_() {
        return new EntityArgument();
    }

    public static Collection<ServerPlayer> m_91477_(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        Map<String, ServerPlayer> online = context.getSource().server().m_6846_().players;
        // Only @a or an exact name matches; the game also resolves @p, @r and @s, which here find
        // nobody and throw.
        List<ServerPlayer> found = selector.equals("@a") ? new ArrayList<>(online.values())
                : online.containsKey(selector) ? List.of(online.get(selector)) : List.of();
        if (found.isEmpty()) {
            throw new CommandSyntaxException("Nenhum jogador foi encontrado");
        }
        return found;
    }

    @Override
    public String parse(String word) {
        return word;
    }
}
