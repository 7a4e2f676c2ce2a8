/*
 * Declares the mod's common config. The static block builds the spec and the single INSTANCE
 * together, and the reward handler reads each value with get() at reward time rather than caching
 * it.
 */
package com.garnevio.gunsareop;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public final class GunsAreOpConfig {

    public static final ForgeConfigSpec SPEC;
    public static final GunsAreOpConfig INSTANCE;

    static {
        // configure runs the constructor against the builder, so the field definitions and the
        // spec come from one pass.
        Pair<GunsAreOpConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(GunsAreOpConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    public final ForgeConfigSpec.BooleanValue broadcastToAll;
    public final ForgeConfigSpec.BooleanValue giveAmmo;
    public final ForgeConfigSpec.BooleanValue playSound;
    public final ForgeConfigSpec.BooleanValue rewardOncePerPlayer;
    public final ForgeConfigSpec.DoubleValue ammoMultiplier;

    /**
     * Every value sits under the "geral" section. The push here and the pop at the end must stay
     * paired.
     */
    private GunsAreOpConfig(ForgeConfigSpec.Builder builder) {
        builder.comment("Guns Are OP - progressao de armas por conquista")
                .push("geral");

        broadcastToAll = builder
                .comment("Anunciar a recompensa no chat para todo mundo.",
                        "Em false, so quem ganhou a conquista ve a mensagem.")
                .define("broadcastToAll", true);

        giveAmmo = builder
                .comment("Entregar municao junto com a arma.")
                .define("giveAmmo", true);

        playSound = builder
                .comment("Tocar um som para quem recebeu a recompensa.")
                .define("playSound", true);

        rewardOncePerPlayer = builder
                .comment("Cada jogador recebe cada conquista uma unica vez.",
                        "Em false, revogar e refazer a conquista paga de novo.")
                .define("rewardOncePerPlayer", true);

        // The allowed range is 0 to 10. At 0, every ammo count rounds to zero and the ammo part of
        // the announcement is dropped.
        ammoMultiplier = builder
                .comment("Multiplicador da quantidade de municao de toda a tabela.",
                        "1.0 mantem os valores originais, 2.0 dobra, 0.5 corta pela metade.")
                .defineInRange("ammoMultiplier", 1.0D, 0.0D, 10.0D);

        builder.pop();
    }
}
