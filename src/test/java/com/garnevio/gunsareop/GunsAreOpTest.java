/*
 * Drives the mod end to end through one StandInServer built before all tests, feeding it input
 * lines and comparing what it prints (items given or dropped, chat, sounds, command replies and
 * errors) with the expected text. The server, the item registry, the config switches and the
 * loaded table are shared by every test. To keep them apart, undo runs after each one: it forgets
 * the online players, empties the registry, sets the switches back to true and the multiplier to
 * 1.0, deletes any override table and reloads. Tests choose which gun mods look installed by
 * registering item ids. Some also write an override table as JSON before reloading.
 */
package com.garnevio.gunsareop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.StandInServer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The mod as the stand-in server loads it, started once; each test undoes what it changes. */
class GunsAreOpTest {

    private static final String TACZ_GUN = "tacz:modern_kinetic_gun";
    private static final String TACZ_AMMO = "tacz:ammo";
    /**
     * Fragments of input and expected output; each is appended straight after a player name, hence
     * the leading space.
     */
    private static final String TIER_1 = " earns minecraft:story/mine_stone";
    private static final String GLOCK = " recebe: 1x tacz:modern_kinetic_gun {GunId:\"tacz:glock_17\",GunCurrentAmmoCount:0}";
    private static final String TIER_1_CHAT = " chat: [Guns Are OP] Tier 1/10: a conquista story/mine_stone rendeu"
            + " tacz.gun.glock_17.name (poder 10)";

    @TempDir
    static Path gameDir;
    static StandInServer server;

    @BeforeAll
    static void start() throws IOException {
        // No item ids at startup, so the first test sees an empty registry; every later test
        // installs its own items.
        server = new StandInServer(gameDir, List.of());
    }

    @AfterEach
    void undo() throws IOException {
        // Forgetting the players means a name used in the next test creates a fresh ServerPlayer
        // with a new inventory.
        server.m_6846_().players.clear();
        // With no ids this only empties the registry, so no gun mod looks installed to the next
        // test.
        install();
        GunsAreOpConfig config = GunsAreOpConfig.INSTANCE;
        config.broadcastToAll.set(true);
        config.giveAmmo.set(true);
        config.playSound.set(true);
        config.rewardOncePerPlayer.set(true);
        config.ammoMultiplier.set(1.0);
        // Without deleting the file, the reload below would pick up an override table written by
        // an earlier test instead of the bundled one.
        Files.deleteIfExists(ProgressionTable.overridePath());
        ProgressionTable.reload();
    }

    private static void install(String... ids) {
        // Clearing first makes the given ids the only installed items, replacing whatever an
        // earlier call registered.
        ForgeRegistries.ITEMS.clear();
        for (String id : ids) {
            ForgeRegistries.ITEMS.register(new Item(new ResourceLocation(id), 64));
        }
    }

    private static List<String> play(String... lines) {
        // handle clears the server's output for each line, so each line's output is gathered here
        // in input order.
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            out.addAll(server.handle(line));
        }
        return out;
    }

    private static void writeOverride(String json) throws IOException {
        // The config folder may not exist yet, and writeString fails when the parent directory is
        // missing.
        Files.createDirectories(ProgressionTable.overridePath().getParent());
        Files.writeString(ProgressionTable.overridePath(), json);
    }

    @Test
    void setupLoadsTheBundledTableAndStatusIsOpenToPlayers() {
        // With nothing installed, a player at permission 0 may still run status, which reports the
        // bundled 10-entry table and no gun mods.
        assertEquals(List.of("alex: Guns Are OP", "alex:   Tabela: 10 conquistas (embutida)",
                "alex:   Armas instaladas: 0/10", "alex:   Nenhum mod de armas instalado."), play("alex /gunsareop status"));
    }

    @Test
    void statusCountsInstalledGunsPerModInAlphabeticalOrder() {
        // Four item ids give 6 of 10, so guns are counted per table entry: the one tacz gun item
        // covers three entries (1 + 1 + 1 + 3 = 6); subList(2, 7) skips the title and table lines.
        install("tacz:modern_kinetic_gun", "scguns:blunderbuss", "orbital_railgun:orbital_railgun", "jeg:assault_rifle");
        assertEquals(List.of("console:   Armas instaladas: 6/10", "console:   Just Enough Guns: 1",
                "console:   Orbital Railgun Reforged: 1", "console:   Scorched Guns: 1",
                "console:   Timeless and Classics Zero: 3"), play("/gunsareop status").subList(2, 7));
    }

    @Test
    void anAdvancementPaysItsGunAmmoChatAndSoundOnce() {
        install(TACZ_GUN, TACZ_AMMO);
        // bia runs a command only to come online, so the broadcast chat reaches her too, and she
        // is told before alex.
        play("bia /gunsareop status");
        String chat = TIER_1_CHAT + " com 32 de municao tacz.ammo.9mm.name";
        assertEquals(List.of("alex" + GLOCK, "alex recebe: 32x tacz:ammo {AmmoId:\"tacz:9mm\"}", "bia" + chat,
                "alex" + chat, "alex som: minecraft:entity.player.levelup 0.7"), play("alex" + TIER_1));
        // rewardOncePerPlayer is on, so a repeat of the same advancement prints nothing.
        assertEquals(List.of(), play("alex" + TIER_1));
    }

    @Test
    void aMissingGunFallsBackToTheSamePlaceAmongTheInstalledOnes() {
        install(TACZ_GUN);
        // Tier 8 of 10 lies at 7/9 of the table; of the three installed guns, the one at round(7/9 * 2) = 2.
        assertEquals("alex recebe: 1x tacz:modern_kinetic_gun {GunId:\"tacz:ai_awp\",GunCurrentAmmoCount:0}",
                play("alex earns minecraft:story/follow_ender_eye").get(0));
        // Only alex is online and no ammo item is installed, so the output is gun, chat, sound and
        // index 2 is the sound, pitched higher than tier 1's 0.7.
        assertEquals("alex som: minecraft:entity.player.levelup 1.5",
                play("alex earns minecraft:nether/create_full_beacon").get(2));
    }

    @Test
    void withNoGunInstalledNothingIsGivenNorRemembered() {
        // Nothing is printed, and because nothing was remembered, the same advancement pays once a
        // gun is installed.
        assertEquals(List.of(), play("alex" + TIER_1));
        install(TACZ_GUN);
        assertEquals("alex" + GLOCK, play("alex" + TIER_1).get(0));
    }

    @Test
    void ammoIsScaledRoundedAndSplitIntoFullStacks() {
        // The rifle's 113 rounds come as one full stack of 64 and then 49, and the jeg gun line
        // carries no tag.
        install("jeg:assault_rifle", "jeg:rifle_ammo");
        GunsAreOpConfig.INSTANCE.ammoMultiplier.set(0.75);
        // 150 * 0.75 = 112.5 rounds up to 113.
        assertEquals(List.of("alex recebe: 1x jeg:assault_rifle", "alex recebe: 64x jeg:rifle_ammo",
                "alex recebe: 49x jeg:rifle_ammo"), play("alex earns minecraft:story/follow_ender_eye").subList(0, 3));
    }

    @Test
    void ammoBroadcastAndOncePerPlayerCanBeSwitchedOff() {
        install(TACZ_GUN, TACZ_AMMO);
        GunsAreOpConfig.INSTANCE.giveAmmo.set(false);
        GunsAreOpConfig.INSTANCE.broadcastToAll.set(false);
        GunsAreOpConfig.INSTANCE.rewardOncePerPlayer.set(false);
        play("bia /gunsareop status");
        // With all three off there is no ammo line, the chat goes only to alex although bia is
        // online, and a repeat pays the same lines again.
        List<String> paid = List.of("alex" + GLOCK, "alex" + TIER_1_CHAT, "alex som: minecraft:entity.player.levelup 0.7");
        assertEquals(paid, play("alex" + TIER_1));
        assertEquals(paid, play("alex" + TIER_1));
    }

    @Test
    void whatDoesNotFitIsDroppedAtThePlayersFeet() {
        install(TACZ_GUN, TACZ_AMMO);
        play("alex /gunsareop status");
        // 35 full stacks of stone leave room for the gun but not for the ammo, which is dropped at
        // alex's feet instead.
        ItemStack stone = new ItemStack(new Item(new ResourceLocation("stone"), 64));
        stone.m_41764_(35 * 64);
        server.m_6846_().players.get("alex").m_150109_().m_36054_(stone);
        assertEquals(List.of("alex" + GLOCK, "alex no chao: 32x tacz:ammo {AmmoId:\"tacz:9mm\"}"),
                play("alex" + TIER_1).subList(0, 2));
    }

    @Test
    void reloadPrefersAValidConfigTableFallsBackFromABrokenOneAndRefusesPlayers() throws IOException {
        writeOverride("{\"entries\": [{\"tier\": 1, \"advancement\": \"minecraft:story/mine_stone\", \"power\": 5,"
                + " \"gun_item\": \"jeg:assault_rifle\"}]}");
        assertEquals(List.of("console: Tabela recarregada: 1 conquistas."), play("/gunsareop reload"));
        assertEquals("console:   Tabela: 1 conquistas (config)", play("/gunsareop status").get(1));
        // A truncated JSON makes reload fall back to the bundled 10 entries rather than fail; a
        // player at permission 0 does not see reload at all, so the dispatcher reports an unknown
        // command.
        writeOverride("{\"entries\": [");
        assertEquals(List.of("console: Tabela recarregada: 10 conquistas."), play("/gunsareop reload"));
        assertEquals(List.of("alex erro: Comando desconhecido ou incompleto: gunsareop reload"),
                play("alex /gunsareop reload"));
    }

    @Test
    void resetClearsTheHistoryOfTheSelectedPlayers() {
        install(TACZ_GUN);
        play("alex" + TIER_1, "bia" + TIER_1);
        // Only alex's history is cleared, so bia, already paid, gets nothing, while alex is paid
        // again; @a then counts both online players.
        assertEquals(List.of("console: Historico de recompensas apagado para 1 jogador(es)."), play("/gunsareop reset alex"));
        assertEquals(List.of(), play("bia" + TIER_1));
        assertEquals("alex" + GLOCK, play("alex" + TIER_1).get(0));
        assertEquals(List.of("console: Historico de recompensas apagado para 2 jogador(es)."), play("/gunsareop reset @a"));
        assertEquals("bia" + GLOCK, play("bia" + TIER_1).get(0));
    }

    @Test
    void previewShowsATierOrRefusesIt() {
        install(TACZ_GUN);
        // Tier 5's gun maps to the installed tacz item, so only its ammo is marked missing; tier
        // 8's jeg rifle is not installed; 11 is past the table; 0 fails the argument's minimum of
        // 1 before the mod's code runs.
        assertEquals(List.of("console: Tier 5 - poder 50/100", "console:   Conquista: minecraft:story/mine_diamond",
                "console:   Arma: tacz.gun.ak47.name", "console:   Municao: 90x tacz:762x39 (mod nao instalado)"),
                play("/gunsareop preview 5"));
        assertEquals("console:   Arma: jeg:assault_rifle (mod nao instalado)", play("/gunsareop preview 8").get(2));
        assertEquals(List.of("console erro: Nao existe tier 11 na tabela."), play("/gunsareop preview 11"));
        assertEquals(List.of("console erro: O inteiro nao pode ser menor que 1, encontrado 0"), play("/gunsareop preview 0"));
    }

    @Test
    void tableParsingKeepsTheLaterDuplicateDropsEmptyIdsAndSortsStablyByTier() throws IOException {
        // x:a appears at tier 2 and at tier 3; the later entry (jeg:d) wins, leaving 3 entries,
        // and the two tier-1 entries keep file order, b before c.
        writeOverride("{\"entries\": ["
                + "{\"tier\": 2, \"advancement\": \"x:a\", \"power\": 1, \"gun_item\": \"jeg:a\"},"
                + "{\"tier\": 1, \"advancement\": \"x:b\", \"power\": 1, \"gun_item\": \"jeg:b\","
                + " \"ammo_item\": \"\", \"ammo_count\": 5, \"tacz_gun_id\": \"\"},"
                + "{\"tier\": 1, \"advancement\": \"x:c\", \"power\": 1, \"gun_item\": \"jeg:c\"},"
                + "{\"tier\": 3, \"advancement\": \"x:a\", \"power\": 1, \"gun_item\": \"jeg:d\"}]}");
        assertEquals(3, ProgressionTable.reload());
        List<RewardEntry> ordered = ProgressionTable.ordered();
        assertEquals(List.of("jeg:b", "jeg:c", "jeg:d"), ordered.stream().map(e -> e.gunItem().toString()).toList());
        // An empty ammo_item gives null and an empty tacz_gun_id does not count as tacz.
        assertNull(ordered.get(0).ammoItem());
        assertFalse(ordered.get(0).isTacz());
    }
}
