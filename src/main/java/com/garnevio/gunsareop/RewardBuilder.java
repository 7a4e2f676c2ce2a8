/*
 * Turns a RewardEntry into item stacks and display names, checking the Forge item registry before
 * building anything. Entries with a TACZ gun id get their gun, ammo and name keys from the TACZ
 * ids; other entries use the stack's own name. buildGun and buildAmmo are independent: the gun's
 * ammo count tag is written as zero, and ammunition comes back as separate stacks.
 */
package com.garnevio.gunsareop;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class RewardBuilder {

    private static final String TACZ_GUN_ID = "GunId";
    private static final String TACZ_AMMO_ID = "AmmoId";
    private static final String TACZ_AMMO_COUNT = "GunCurrentAmmoCount";

    private RewardBuilder() {}

    /**
     * A null id counts as missing rather than throwing, so callers can pass an optional ammo id
     * straight in.
     */
    public static boolean itemExists(@Nullable ResourceLocation id) {
        return id != null && ForgeRegistries.ITEMS.containsKey(id);
    }

    public static Component gunDisplayName(RewardEntry entry, ItemStack stack) {
        if (entry.isTacz()) {
            // isTacz() guarantees taczGunId is non-null, so the key is built without a null check,
            // e.g. an id with path "ak47" gives "tacz.gun.ak47.name".
            return Component.m_237115_("tacz.gun." + entry.taczGunId().m_135815_() + ".name");
        }
        return stack.m_41786_();
    }

    public static Component ammoDisplayName(RewardEntry entry, ItemStack stack) {
        // taczAmmoId is independent of taczGunId, so a TACZ gun without an ammo id falls back to
        // the stack's own name.
        if (entry.isTacz() && entry.taczAmmoId() != null) {
            return Component.m_237115_("tacz.ammo." + entry.taczAmmoId().m_135815_() + ".name");
        }
        return stack.m_41786_();
    }

    public static boolean isAvailable(RewardEntry entry) {
        return itemExists(entry.gunItem());
    }

    public static ItemStack buildGun(RewardEntry entry) {
        Item item = ForgeRegistries.ITEMS.getValue(entry.gunItem());
        // A non-null lookup alone is not taken as proof that the id is registered, so itemExists
        // is checked as well; if either check fails, ItemStack.f_41583_ is returned instead.
        if (item == null || !itemExists(entry.gunItem())) return ItemStack.f_41583_;

        ItemStack gun = new ItemStack(item);
        if (entry.isTacz()) {
            CompoundTag tag = gun.m_41784_();
            tag.m_128359_(TACZ_GUN_ID, entry.taczGunId().toString());
            // The count tag is written as zero, so no ammunition is carried on the gun.
            tag.m_128405_(TACZ_AMMO_COUNT, 0);
        }
        return gun;
    }

    public static List<ItemStack> buildAmmo(RewardEntry entry) {
        return buildAmmo(entry, entry.ammoCount());
    }

    public static List<ItemStack> buildAmmo(RewardEntry entry, int count) {
        List<ItemStack> result = new ArrayList<>();
        if (count <= 0 || entry.ammoItem() == null || !itemExists(entry.ammoItem())) return result;

        Item ammoItem = ForgeRegistries.ITEMS.getValue(entry.ammoItem());
        if (ammoItem == null) return result;

        ItemStack proto = new ItemStack(ammoItem);
        if (entry.isTacz() && entry.taczAmmoId() != null) {
            proto.m_41784_().m_128359_(TACZ_AMMO_ID, entry.taczAmmoId().toString());
        }

        // Clamping to at least 1 keeps the loop ending even if the reported stack limit is zero or
        // negative. For example, 150 rounds with a limit of 64 give stacks of 64, 64 and 22.
        int maxStack = Math.max(1, proto.m_41741_());
        int remaining = count;
        while (remaining > 0) {
            // Each stack is a copy of the prototype, so every stack carries the AmmoId tag.
            ItemStack stack = proto.m_41777_();
            stack.m_41764_(Math.min(maxStack, remaining));
            result.add(stack);
            remaining -= stack.m_41613_();
        }
        return result;
    }
}
