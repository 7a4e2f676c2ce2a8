/*
 * Holds one immutable reward definition: its tier, advancement, power, gun item, optional ammo
 * item and count, and optional TACZ gun and ammo ids.
 */
package com.garnevio.gunsareop;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public record RewardEntry(
        int tier,
        ResourceLocation advancement,
        int power,
        ResourceLocation gunItem,
        @Nullable ResourceLocation ammoItem,
        int ammoCount,
        @Nullable ResourceLocation taczGunId,
        @Nullable ResourceLocation taczAmmoId
) {

    public boolean isTacz() {
        return taczGunId != null;
    }

    /**
     * Both parts are required, so an ammo item with ammoCount 0 reports no ammo.
     */
    public boolean hasAmmo() {
        return ammoItem != null && ammoCount > 0;
    }

    public String sourceMod() {
        return gunItem.m_135827_();
    }
}
