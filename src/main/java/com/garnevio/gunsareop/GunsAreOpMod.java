/*
 * Mod entry point. The constructor registers the common config spec, hooks setup onto the mod
 * event bus, and registers this instance on the Forge bus for command registration. Setup loads
 * the progression table through enqueueWork, and until it runs the table is empty, so no
 * advancement pays out.
 */
package com.garnevio.gunsareop;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Progressao de armas: cada conquista da tabela entrega uma arma como recompensa.
 */
@Mod(GunsAreOpMod.MODID)
public class GunsAreOpMod {

    public static final String MODID = "gunsareop";

    private static final Logger LOG = LoggerFactory.getLogger(MODID);

    public GunsAreOpMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, GunsAreOpConfig.SPEC);

        FMLJavaModLoadingContext.get().getModEventBus().addListener(this::setup);
        // This is needed so that onRegisterCommands, an instance method, receives
        // RegisterCommandsEvent.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void setup(FMLCommonSetupEvent event) {
        event.enqueueWork(() -> {
            int loaded = ProgressionTable.reload();
            // Only a positive count is logged here, because reload already logs its own outcome on
            // every path.
            if (loaded > 0) {
                LOG.info("Guns Are OP pronto: {} conquistas pagam recompensa.", loaded);
            }
        });
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        GunsAreOpCommands.register(event.getDispatcher());
    }
}
