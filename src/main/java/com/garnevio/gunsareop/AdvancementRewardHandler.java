/*
 * Pays a reward when a server player earns an advancement listed in ProgressionTable.
 * onAdvancementEarned filters the event, then grant resolves the entry against the installed guns,
 * builds the gun and ammo through RewardBuilder, hands the items over, records the advancement and
 * announces it. Reward history is a string list of advancement ids, kept in the player's persisted
 * data under a subtag named after the mod id. alreadyRewarded, markRewarded, clearHistory and
 * rewardCount all read that same list, through modData and saveModData.
 */
package com.garnevio.gunsareop;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod.EventBusSubscriber(modid = GunsAreOpMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AdvancementRewardHandler {

    private static final Logger LOG = LoggerFactory.getLogger(GunsAreOpMod.MODID + "/rewards");
    /**
     * The subtag is keyed by the mod id so that it sits apart from other entries in the persisted
     * compound.
     */
    private static final String NBT_ROOT = GunsAreOpMod.MODID;
    private static final String NBT_LIST = "rewarded";

    private AdvancementRewardHandler() {}

    @SubscribeEvent
    public static void onAdvancementEarned(AdvancementEvent.AdvancementEarnEvent event) {
        // The ServerPlayer binding is needed later for the inventory, persisted data and chat
        // calls.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        Advancement advancement = event.getAdvancement();
        // Lookup is by advancement id in the map built by the latest ProgressionTable.reload. An
        // advancement with no entry pays nothing.
        RewardEntry entry = ProgressionTable.find(advancement.m_138327_());
        if (entry == null) {
            return;
        }
        // With rewardOncePerPlayer off, grant still writes the history but it is never consulted
        // here. Revoking and re-earning the advancement then pays again.
        if (GunsAreOpConfig.INSTANCE.rewardOncePerPlayer.get() && alreadyRewarded(player, advancement.m_138327_())) {
            return;
        }
        grant(player, advancement, entry);
    }

    /**
     * Order matters here. Items are given before markRewarded, and markRewarded runs before the
     * announcement. An early return (no installed gun at all, or the built gun failing the check
     * below) leaves the history untouched, so the same advancement can still pay out later.
     */
    private static void grant(ServerPlayer player, Advancement advancement, RewardEntry entry) {
        // Entrada ja resolvida contra as armas instaladas
        RewardEntry actual = resolveAvailable(entry);
        if (actual == null) {
            LOG.warn("Nenhuma arma disponivel para a conquista {} (tier {}). "
                    + "Verifique se pelo menos um dos mods de armas esta instalado.", entry.advancement(), entry.tier());
            return;
        }

        ItemStack gun = RewardBuilder.buildGun(actual);
        if (gun.m_41619_()) {
            return;
        }

        List<ItemStack> ammo = List.of();
        if (GunsAreOpConfig.INSTANCE.giveAmmo.get()) {
            // The entry's count is scaled by the config multiplier and rounded half up. For
            // example, 30 at 0.5 gives 15, 25 at 0.5 gives 12.5, which rounds to 13, and a
            // multiplier of 0 gives 0.
            int count = (int) Math.round(actual.ammoCount() * GunsAreOpConfig.INSTANCE.ammoMultiplier.get());
            ammo = RewardBuilder.buildAmmo(actual, count);
        }

        Component gunName = RewardBuilder.gunDisplayName(actual, gun);
        // The ammo name comes from the first stack only. The total below sums the sizes of every
        // stack, because buildAmmo returns a list.
        Component ammoName = ammo.isEmpty() ? null : RewardBuilder.ammoDisplayName(actual, ammo.get(0));
        int ammoTotal = ammo.stream().mapToInt(ItemStack::m_41613_).sum();

        give(player, gun);
        for (ItemStack stack : ammo) {
            give(player, stack);
        }

        markRewarded(player, advancement.m_138327_());
        // The announcement shows the tier and power of the entry that was earned, while the gun
        // and ammo names come from the possibly substituted entry.
        announce(player, advancement, entry, gunName, ammoName, ammoTotal);

        if (GunsAreOpConfig.INSTANCE.playSound.get()) {
            // Pitch rises linearly with tier from 0.7. With 10 entries, tier 1 gives 0.7 and tier
            // 10 gives 0.7 + 0.8*9/9 = 1.5. Math.max keeps the divisor at least 1 for a one-entry
            // table.
            float pitch = 0.7F + 0.8F * (entry.tier() - 1) / Math.max(1, ProgressionTable.size() - 1);
            player.m_6330_(SoundEvents.f_12275_, SoundSource.PLAYERS, 0.7F, pitch);
        }
    }

    /**
     * Se a arma da entrada nao estiver instalada, leva a posicao relativa da entrada na tabela
     * para a mesma posicao relativa entre as entradas cujas armas existem.
     */
    @Nullable
    private static RewardEntry resolveAvailable(RewardEntry wanted) {
        if (RewardBuilder.isAvailable(wanted)) {
            return wanted;
        }
        // This maps the wanted entry's index in the tier-sorted table onto the list of entries
        // whose guns exist.
        List<RewardEntry> ordered = ProgressionTable.ordered();
        int index = -1;
        for (int i = 0; i < ordered.size(); i++) {
            if (ordered.get(i).advancement().equals(wanted.advancement())) {
                index = i;
                break;
            }
        }
        // Null comes back when the wanted advancement is not in the current sorted table, so it
        // has no position to map.
        if (index < 0) {
            return null;
        }
        // Lista so com as entradas disponiveis, pra poder mapear por posicao fracionaria
        List<RewardEntry> available = new ArrayList<>();
        for (RewardEntry candidate : ordered) {
            if (RewardBuilder.isAvailable(candidate)) {
                available.add(candidate);
            }
        }
        if (available.isEmpty()) {
            return null;
        }
        // This guards the division below, whose denominator is ordered.size() - 1.
        if (ordered.size() == 1) {
            return available.get(0);
        }
        // Example: with 10 entries, the wanted one at index 6 and 4 available, the position is 6/9
        // ≈ 0.667. Times 3 that is 2.0, which rounds to 2, so the result is the third available
        // entry.
        double position = (double) index / (ordered.size() - 1);
        int mapped = (int) Math.round(position * (available.size() - 1));
        // Clamping keeps the index inside the available list whatever the rounding yields.
        return available.get(Math.max(0, Math.min(mapped, available.size() - 1)));
    }

    /**
     * Builds one chat line from the translation key gunsareop.reward (tier, table size, title, gun
     * name, power). The gunsareop.reward.ammo part is optional, and the whole line is prefixed by
     * gunsareop.prefix.
     */
    private static void announce(ServerPlayer player, Advancement advancement, RewardEntry entry, Component gunName, @Nullable Component ammoName, int ammoTotal) {
        DisplayInfo display = advancement.m_138320_();
        // An advancement without display info is shown by its id text instead of a title.
        Component title = display != null ? display.m_14977_() : Component.m_237113_(advancement.m_138327_().toString());

        MutableComponent line = Component.m_237110_("gunsareop.reward",
                Component.m_237113_(String.valueOf(entry.tier())).m_130940_(ChatFormatting.GOLD),
                Component.m_237113_(String.valueOf(ProgressionTable.size())).m_130940_(ChatFormatting.GRAY),
                title.m_6881_().m_130940_(ChatFormatting.AQUA),
                gunName.m_6881_().m_130940_(ChatFormatting.GREEN),
                Component.m_237113_(String.valueOf(entry.power())).m_130940_(ChatFormatting.YELLOW)
        ).m_130940_(ChatFormatting.WHITE);

        // The ammo part is appended only when some rounds were actually built, so a multiplier of
        // 0 leaves it out.
        if (ammoName != null && ammoTotal > 0) {
            line.m_7220_(Component.m_237110_("gunsareop.reward.ammo",
                    Component.m_237113_(String.valueOf(ammoTotal)).m_130940_(ChatFormatting.YELLOW),
                    ammoName.m_6881_().m_130940_(ChatFormatting.WHITE)
            ).m_130940_(ChatFormatting.GRAY));
        }

        MutableComponent message = Component.m_237113_("")
                .m_7220_(Component.m_237115_("gunsareop.prefix").m_130940_(ChatFormatting.DARK_GRAY))
                .m_7220_(line);

        MinecraftServer server = player.m_20194_();
        // Broadcasting needs the server handle. When that handle is null or broadcasting is off,
        // only the rewarded player sees the message.
        if (GunsAreOpConfig.INSTANCE.broadcastToAll.get() && server != null) {
            server.m_6846_().m_240416_(message, false);
        } else {
            player.m_213846_(message);
        }
    }

    private static void give(ServerPlayer player, ItemStack stack) {
        if (stack.m_41619_()) {
            return;
        }
        // Whatever does not fit in the inventory is dropped at the player's feet instead of being
        // lost; add can report success after moving only part of the stack.
        if (player.m_150109_().m_36054_(stack) && stack.m_41619_()) {
            return;
        }
        // Any leftover goes into a drop. The null check covers a drop call that returns no entity.
        ItemEntity dropped = player.m_36176_(stack, false);
        if (dropped != null) {
            dropped.m_32061_();
            dropped.m_266426_(player.m_20148_());
        }
    }

    /**
     * Callers that change the returned tag write it back through saveModData. That re-puts both it
     * and the persisted compound into the root, so changes persist even if a read handed back a
     * newly created tag.
     */
    private static CompoundTag modData(ServerPlayer player) {
        CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        return persisted.m_128469_(NBT_ROOT);
    }

    private static void saveModData(ServerPlayer player, CompoundTag mine) {
        CompoundTag root = player.getPersistentData();
        CompoundTag persisted = root.m_128469_(Player.PERSISTED_NBT_TAG);
        persisted.m_128365_(NBT_ROOT, mine);
        root.m_128365_(Player.PERSISTED_NBT_TAG, persisted);
    }

    private static boolean alreadyRewarded(ServerPlayer player, ResourceLocation advancement) {
        ListTag list = modData(player).m_128437_(NBT_LIST, 8);
        String id = advancement.toString();
        // This is a linear scan by string comparison with the id's toString form, the same form
        // markRewarded stores.
        for (int i = 0; i < list.size(); i++) {
            if (id.equals(list.m_128778_(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ids are appended without a duplicate check. With rewardOncePerPlayer off, the same id can be
     * stored more than once.
     */
    private static void markRewarded(ServerPlayer player, ResourceLocation advancement) {
        CompoundTag mine = modData(player);
        ListTag list = mine.m_128437_(NBT_LIST, 8);
        list.add(StringTag.m_129297_(advancement.toString()));
        mine.m_128365_(NBT_LIST, list);
        saveModData(player, mine);
    }

    /** Usado pelo comando /gunsareop reset. Os outros dados do mod no jogador ficam intactos. */
    public static int clearHistory(ServerPlayer player) {
        // The list is replaced with an empty one and the previous size is returned. The reset
        // command ignores that count.
        CompoundTag mine = modData(player);
        int had = mine.m_128437_(NBT_LIST, 8).size();
        mine.m_128365_(NBT_LIST, new ListTag());
        saveModData(player, mine);
        return had;
    }

    public static int rewardCount(ServerPlayer player) {
        // Counts stored ids, including any duplicates.
        return modData(player).m_128437_(NBT_LIST, 8).size();
    }
}
