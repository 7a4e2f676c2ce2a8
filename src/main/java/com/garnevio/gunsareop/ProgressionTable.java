/*
 * Holds the advancement-to-reward map in a static field that reload replaces whole. reload tries
 * the config override file first, falls back to the bundled resource, and leaves an empty map if
 * that also fails. Parsing keeps file order in a LinkedHashMap. find looks entries up by
 * advancement id, ordered returns a fresh copy sorted by tier, and entries exposes the current
 * map's values.
 */
package com.garnevio.gunsareop;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tabela de progressao: qual arma cada conquista entrega. A tabela embutida mora em
 * data/gunsareop/progression.json; se config/gunsareop/progression.json existir, ela tem prioridade.
 * Se a config falhar ao carregar, volta para a tabela embutida.
 */
public final class ProgressionTable {

    private static final Logger LOG = LoggerFactory.getLogger(GunsAreOpMod.MODID + "/table");

    private static final String BUNDLED = "/data/" + GunsAreOpMod.MODID + "/progression.json";

    /**
     * Starts empty, so any lookup before the first reload returns null.
     */
    private static Map<ResourceLocation, RewardEntry> byAdvancement = Collections.emptyMap();
    private static boolean fromOverride = false;

    private ProgressionTable() {}

    public static Path overridePath() {
        return FMLPaths.CONFIGDIR.get().resolve(GunsAreOpMod.MODID).resolve("progression.json");
    }

    /**
     * @return numero de entradas carregadas, ou -1 se a tabela embutida nao pode ser carregada.
     */
    public static int reload() {
        Path override = overridePath();
        // A malformed override is logged and skipped rather than treated as fatal. Control falls
        // through to the bundled table, and the map is only replaced after a full parse succeeds.
        if (Files.isRegularFile(override)) {
            try (Reader reader = Files.newBufferedReader(override, StandardCharsets.UTF_8)) {
                Map<ResourceLocation, RewardEntry> parsed = parse(reader);
                byAdvancement = parsed;
                fromOverride = true;
                LOG.info("Tabela de progressao carregada de {} ({} entradas)", override, parsed.size());
                return parsed.size();
            } catch (Exception e) {
                LOG.error("Falha ao ler {}. Voltando para a tabela embutida no mod.", override, e);
            }
        }

        // The bundled table is read from the classpath. A missing resource or a parse failure
        // empties the map and returns -1, which the reload command reports as a failure.
        try (InputStream in = ProgressionTable.class.getResourceAsStream(BUNDLED)) {
            if (in == null) {
                LOG.error("Recurso {} nao existe no jar. O mod nao vai dar recompensa nenhuma.", BUNDLED);
                byAdvancement = Collections.emptyMap();
                return -1;
            }
            Map<ResourceLocation, RewardEntry> parsed = parse(new InputStreamReader(in, StandardCharsets.UTF_8));
            byAdvancement = parsed;
            fromOverride = false;
            LOG.info("Tabela de progressao carregada do jar ({} entradas)", parsed.size());
            return parsed.size();
        } catch (IOException | RuntimeException e) {
            LOG.error("Falha ao ler a tabela embutida. O mod nao vai dar recompensa nenhuma.", e);
            byAdvancement = Collections.emptyMap();
            return -1;
        }
    }

    /**
     * advancement, tier, power and gun_item are required. ammo_count defaults to 0, and the three
     * optional ids may be absent, null or empty. A missing required key or a wrong type throws,
     * and reload catches that.
     */
    private static Map<ResourceLocation, RewardEntry> parse(Reader reader) {
        JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
        JsonArray entries = root.getAsJsonArray("entries");
        Map<ResourceLocation, RewardEntry> out = new LinkedHashMap<>();
        for (JsonElement element : entries) {
            JsonObject o = element.getAsJsonObject();
            ResourceLocation advancement = new ResourceLocation(o.get("advancement").getAsString());
            RewardEntry entry = new RewardEntry(
                    o.get("tier").getAsInt(),
                    advancement,
                    o.get("power").getAsInt(),
                    new ResourceLocation(o.get("gun_item").getAsString()),
                    optionalId(o, "ammo_item"),
                    o.has("ammo_count") ? o.get("ammo_count").getAsInt() : 0,
                    optionalId(o, "tacz_gun_id"),
                    optionalId(o, "tacz_ammo_id")
            );
            // For a duplicate advancement, the later entry replaces the earlier one but keeps the
            // first one's place in iteration order, because re-putting a key in a LinkedHashMap
            // does not move it.
            RewardEntry clash = out.put(advancement, entry);
            if (clash != null) {
                LOG.warn("A conquista {} aparece duas vezes na tabela (tiers {} e {}). Vale a ultima.",
                        advancement, clash.tier(), entry.tier());
            }
        }
        return out;
    }

    @Nullable
    private static ResourceLocation optionalId(JsonObject o, String key) {
        if (!o.has(key) || o.get(key).isJsonNull()) {
            return null;
        }
        String raw = o.get(key).getAsString();
        // An empty string counts as absent, so both "" and null give null.
        return raw.isEmpty() ? null : new ResourceLocation(raw);
    }

    @Nullable
    public static RewardEntry find(ResourceLocation advancement) {
        return byAdvancement.get(advancement);
    }

    public static int size() {
        return byAdvancement.size();
    }

    public static boolean isUsingOverride() {
        return fromOverride;
    }

    public static Iterable<RewardEntry> entries() {
        return byAdvancement.values();
    }

    public static List<RewardEntry> ordered() {
        List<RewardEntry> list = new ArrayList<>(byAdvancement.values());
        // The sort is stable, so entries with equal tiers keep their file order.
        list.sort(Comparator.comparingInt(RewardEntry::tier));
        return list;
    }
}
