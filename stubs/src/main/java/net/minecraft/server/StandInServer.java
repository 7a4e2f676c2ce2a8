// Stand-in for the host (Minecraft's server and Forge's loader, which no registry serves): loads the mod as Forge
// does and plays the game's part from input lines; prints what the console and each player see.
package net.minecraft.server;

import com.garnevio.gunsareop.AdvancementRewardHandler;
import com.garnevio.gunsareop.GunsAreOpMod;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.DisplayInfo;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;

public final class StandInServer extends MinecraftServer {

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final CommandSourceStack console = new CommandSourceStack(this, "console", 4);

    /** The game directory holds config/; itemIds are the items of the gun mods installed in this run. */
    public StandInServer(Path gameDir, List<String> itemIds) throws IOException {
        FMLPaths.loadAbsolutePaths(gameDir);
        itemIds.forEach(id -> ForgeRegistries.ITEMS.register(new Item(new ResourceLocation(id), 64)));
        ModLoadingContext.get().activeModId = GunsAreOpMod.MODID;
        new GunsAreOpMod();
        MinecraftForge.EVENT_BUS.register(AdvancementRewardHandler.class);
        try (Reader lang = new InputStreamReader(GunsAreOpMod.class.getResourceAsStream(
                "/assets/" + GunsAreOpMod.MODID + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(lang).getAsJsonObject().entrySet()
                    .forEach(e -> MutableComponent.LANG.put(e.getKey(), e.getValue().getAsString()));
        }
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLCommonSetupEvent());
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    /** Args: the installed item ids. Reads standard input a line at a time. */
    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Path.of("run"), List.of(args));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                server.handle(line).forEach(System.out::println);
            }
        }
    }

    /** "/command" as the console, "player /command" as that player, "player earns id"; returns what it printed. */
    public List<String> handle(String line) {
        output.clear();
        String[] words = line.trim().split(" +", 2);
        if (words[0].startsWith("/")) {
            run(console, line.trim().substring(1));
        } else {
            ServerPlayer player = m_6846_().players.computeIfAbsent(words[0], name -> new ServerPlayer(this, name));
            String rest = words.length > 1 ? words[1] : "";
            if (rest.startsWith("/")) {
                run(new CommandSourceStack(this, words[0], 0), rest.substring(1));
            } else if (rest.startsWith("earns ")) {
                ResourceLocation id = new ResourceLocation(rest.substring(6).trim());
                // The title is the id's path as literal text, whereas the game shows the
                // advancement's own display title.
                Advancement advancement = new Advancement(id, new DisplayInfo(Component.m_237113_(id.m_135815_())));
                // The event is posted on every earns line, even for an advancement already earned,
                // whereas the game fires it only when the advancement is first completed.
                MinecraftForge.EVENT_BUS.post(new AdvancementEvent.AdvancementEarnEvent(player, advancement));
            } else if (!rest.isEmpty()) {
                print("console erro: linha nao entendida: " + line);
            }
        }
        return new ArrayList<>(output);
    }

    private void run(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }
}
