/*
 * Registers the /gunsareop command tree with Brigadier. status reports how many table entries have
 * an installed gun, grouped by source mod, and anyone may run it. reload, reset and preview
 * require permission level 2. Each subcommand reads ProgressionTable and RewardBuilder directly
 * and returns a count or tier as its result, or 0 on failure.
 */
package com.garnevio.gunsareop;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class GunsAreOpCommands {

    /**
     * Display names for source mod ids in the status output. Ids not listed here are printed as
     * they are.
     */
    private static final Map<String, String> MOD_NAMES = Map.of(
            "jeg", "Just Enough Guns",
            "tacz", "Timeless and Classics Zero",
            "scguns", "Scorched Guns",
            "orbital_railgun", "Orbital Railgun Reforged"
    );

    private GunsAreOpCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        LiteralArgumentBuilder<CommandSourceStack> root = Commands.m_82127_(GunsAreOpMod.MODID);

        root.then(Commands.m_82127_("status").executes(ctx -> {
            CommandSourceStack src = ctx.getSource();
            int total = ProgressionTable.size();

            int available = 0;
            // The TreeMap keeps the per-mod lines sorted by mod id.
            Map<String, Integer> perMod = new TreeMap<>();
            for (RewardEntry entry : ProgressionTable.entries()) {
                if (!RewardBuilder.isAvailable(entry)) {
                    continue;
                }
                available++;
                perMod.merge(entry.sourceMod(), 1, Integer::sum);
            }

            src.m_288197_(() -> Component.m_237113_("Guns Are OP").m_130940_(ChatFormatting.GOLD), false);
            // The suffix shows whether the table came from the config override file or from the
            // bundled resource.
            src.m_288197_(() -> Component.m_237113_("  Tabela: " + total + " conquistas"
                    + (ProgressionTable.isUsingOverride() ? " (config)" : " (embutida)")).m_130940_(ChatFormatting.GRAY), false);
            // The lambdas need an effectively final copy of the counter. The same applies to
            // finalTouched below.
            int finalAvailable = available;
            src.m_288197_(() -> Component.m_237113_("  Armas instaladas: " + finalAvailable + "/" + total)
                    .m_130940_(ChatFormatting.GRAY), false);
            if (perMod.isEmpty()) {
                src.m_288197_(() -> Component.m_237113_("  Nenhum mod de armas instalado.")
                        .m_130940_(ChatFormatting.RED), false);
            } else {
                perMod.forEach((mod, count) -> src.m_288197_(
                        () -> Component.m_237113_("  " + MOD_NAMES.getOrDefault(mod, mod) + ": " + count)
                                .m_130940_(ChatFormatting.DARK_GRAY), false));
            }
            return available;
        }));

        root.then(Commands.m_82127_("reload").requires(src -> src.m_6761_(2)).executes(ctx -> {
            int loaded = ProgressionTable.reload();
            // A negative result means even the bundled table failed, which leaves the table empty.
            if (loaded < 0) {
                ctx.getSource().m_81352_(Component.m_237113_("Falha ao carregar a tabela. Veja o log do servidor."));
                return 0;
            }
            ctx.getSource().m_288197_(
                    () -> Component.m_237113_("Tabela recarregada: " + loaded + " conquistas.").m_130940_(ChatFormatting.GREEN),
                    true);
            return loaded;
        }));

        root.then(Commands.m_82127_("reset").requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("alvo", EntityArgument.m_91470_())
                        .executes(ctx -> {
                            int touched = 0;
                            // The counter counts players, not the ids removed from their
                            // histories.
                            for (ServerPlayer player : EntityArgument.m_91477_(ctx, "alvo")) {
                                AdvancementRewardHandler.clearHistory(player);
                                touched++;
                            }
                            int finalTouched = touched;
                            ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("Historico de recompensas apagado para " + finalTouched + " jogador(es).")
                                            .m_130940_(ChatFormatting.GREEN),
                                    true);
                            return touched;
                        })));

        root.then(Commands.m_82127_("preview").requires(src -> src.m_6761_(2))
                .then(Commands.m_82129_("tier", IntegerArgumentType.integer(1))
                        .executes(ctx -> {
                            int tier = IntegerArgumentType.getInteger(ctx, "tier");
                            // Takes the first entry with that tier in the tier-sorted list. If the
                            // table repeats a tier, only the earliest such entry can be previewed.
                            RewardEntry entry = ProgressionTable.ordered().stream()
                                    .filter(e -> e.tier() == tier)
                                    .findFirst().orElse(null);
                            if (entry == null) {
                                ctx.getSource().m_81352_(Component.m_237113_("Nao existe tier " + tier + " na tabela."));
                                return 0;
                            }
                            ItemStack gun = RewardBuilder.buildGun(entry);
                            // tacz entries are shown by their tacz gun id, all others by the item
                            // id.
                            ResourceLocation gunId = entry.isTacz() ? entry.taczGunId() : entry.gunItem();
                            Component gunName = gun.m_41619_()
                                    ? Component.m_237113_(gunId + " (mod nao instalado)").m_130940_(ChatFormatting.RED)
                                    : RewardBuilder.gunDisplayName(entry, gun).m_6881_().m_130940_(ChatFormatting.GREEN);

                            // Yields text such as "30x <id>", with " (mod nao instalado)" added
                            // when ammoItem is not registered, or "nenhuma" when the entry has no
                            // ammo.
                            String ammoLine = entry.hasAmmo()
                                    ? entry.ammoCount() + "x " + (entry.isTacz() ? entry.taczAmmoId() : entry.ammoItem())
                                    + (RewardBuilder.itemExists(entry.ammoItem()) ? "" : " (mod nao instalado)")
                                    : "nenhuma";

                            ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("Tier " + entry.tier() + " - poder " + entry.power() + "/100")
                                            .m_130940_(ChatFormatting.GOLD), false);
                            ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("  Conquista: ").m_130940_(ChatFormatting.GRAY)
                                            .m_7220_(Component.m_237113_(entry.advancement().toString()).m_130940_(ChatFormatting.AQUA)), false);
                            ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("  Arma: ").m_130940_(ChatFormatting.GRAY).m_7220_(gunName), false);
                            ctx.getSource().m_288197_(
                                    () -> Component.m_237113_("  Municao: " + ammoLine).m_130940_(ChatFormatting.GRAY), false);
                            // The command result is the previewed tier.
                            return entry.tier();
                        })));

        dispatcher.register(root);
    }
}
