/*
 * Reads ARK species, taming-food and server-multiplier JSON assets into one process-wide cache and
 * derives per-species taming and stat values from them. load parses the base species file, can
 * merge the ASA file over it, reads food data and multiplier presets, then assigns food to
 * species; that last step must come after the species and food maps are full. Species live both in
 * an ordered list and in a name map that every merge step keeps in step. applyMultipliers rebuilds
 * each species' stat values from its raw stat table under a chosen multiplier set. getTamingFood
 * resolves a food's values through the species, default and built-in tables in turn.
 */
package com.dalroza.arkdata;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton: the only constructor is private, so every caller shares the state reached through
 * getInstance.
 */
public class ArkValuesLoader {

    /**
     * Created lazily by getInstance; null until its first call.
     */
    private static ArkValuesLoader instance;

    /**
     * Species in load order; getSpeciesNames and applyMultipliers walk it in this order, and each
     * entry is also stored in nameToSpecies under its name.
     */
    private List<ArkSpecies> species = new ArrayList<>();
    /**
     * Name index into species; each merge step updates both together so a name lookup and the list
     * hold the same object.
     */
    private Map<String, ArkSpecies> nameToSpecies = new HashMap<>();
    /**
     * Food values shared by all species; loadTamingFoodData swaps in the default entry's
     * specialFoodValues map when that entry has one, otherwise it stays as cleared by load.
     */
    private Map<String, ArkTamingFood> defaultFoodData = new HashMap<>();
    /**
     * Per-species taming data keyed by species name, filled with every key under tamingFoodData,
     * the default key included.
     */
    private Map<String, ArkTamingData> specialFoodData = new HashMap<>();
    /**
     * Presets keyed by their name in the multipliers file; the official and singleplayer presets
     * are also copied by reference into the two fields below.
     */
    private Map<String, ArkServerMultipliers> serverMultipliersPresets = new HashMap<>();
    /**
     * Set on every run of loadServerMultipliers: a missing official preset or a failed read leaves
     * a new default object with fixNullStatMultipliers applied.
     */
    private ArkServerMultipliers officialMultipliers;
    /**
     * Null when the multipliers file has no singleplayer preset; applyMultipliers checks for that
     * before using it.
     */
    private ArkServerMultipliers singlePlayerMultipliers;

    /**
     * ASA setting of the last completed load; load compares it to skip repeated work.
     */
    private boolean asaLoaded = false;

    // Fallback food data (used if taming food data not found)
    private static final Map<String, ArkTamingFood> FALLBACK_FOOD_DATA = new HashMap<>();

    static {
        // Basic meats
        ArkTamingFood food;

        // A new object is made for each key because the map holds references; reusing one instance
        // would give every key the last values written. getTamingFood reads this table last, for
        // any food name, whether or not the species eats it.
        food = new ArkTamingFood();
        food.foodValue = 187.5;
        food.affinity = 187.5;
        FALLBACK_FOOD_DATA.put("Raw Mutton", food);

        food = new ArkTamingFood();
        food.foodValue = 50;
        food.affinity = 150;
        FALLBACK_FOOD_DATA.put("Raw Prime Meat", food);

        food = new ArkTamingFood();
        food.foodValue = 49.945;
        food.affinity = 101.25;
        FALLBACK_FOOD_DATA.put("Cooked Lamb Chop", food);

        food = new ArkTamingFood();
        food.foodValue = 49.945;
        food.affinity = 101.25;
        FALLBACK_FOOD_DATA.put("Cooked Prime Meat", food);

        food = new ArkTamingFood();
        food.foodValue = 49.945;
        food.affinity = 101.25;
        FALLBACK_FOOD_DATA.put("Prime Meat Jerky", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 75;
        FALLBACK_FOOD_DATA.put("Raw Prime Fish Meat", food);

        food = new ArkTamingFood();
        food.foodValue = 50;
        food.affinity = 50;
        FALLBACK_FOOD_DATA.put("Raw Meat", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 37.5;
        FALLBACK_FOOD_DATA.put("Cooked Prime Fish Meat", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 25;
        FALLBACK_FOOD_DATA.put("Cooked Meat", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 25;
        FALLBACK_FOOD_DATA.put("Cooked Meat Jerky", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 12;
        FALLBACK_FOOD_DATA.put("Raw Fish Meat", food);

        // Vegetables & berries
        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Vegetables", food);

        food = new ArkTamingFood();
        food.foodValue = 30;
        food.affinity = 31.5;
        FALLBACK_FOOD_DATA.put("Mejoberry", food);

        food = new ArkTamingFood();
        food.foodValue = 30;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Berries", food);

        // Honey
        food = new ArkTamingFood();
        food.foodValue = 80;
        food.affinity = 400;
        FALLBACK_FOOD_DATA.put("Giant Bee Honey", food);

        // Kibble
        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Basic Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Simple Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Regular Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Superior Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Exceptional Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Extraordinary Kibble", food);

        // Augmented Kibbles
        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Basic Augmented Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Simple Augmented Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Regular Augmented Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Superior Augmented Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Exceptional Augmented Kibble", food);

        food = new ArkTamingFood();
        food.foodValue = 96;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Extraordinary Augmented Kibble", food);

        // Special foods
        food = new ArkTamingFood();
        food.foodValue = 40;
        food.affinity = 400;
        FALLBACK_FOOD_DATA.put("Snow Owl Pellet", food);

        // Other items
        food = new ArkTamingFood();
        food.foodValue = 64;
        food.affinity = 64;
        FALLBACK_FOOD_DATA.put("Element", food);

        food = new ArkTamingFood();
        food.foodValue = 80;
        food.affinity = 48;
        FALLBACK_FOOD_DATA.put("Other Items", food);

        food = new ArkTamingFood();
        food.foodValue = 32;
        food.affinity = 32;
        FALLBACK_FOOD_DATA.put("Element Ore", food);

        food = new ArkTamingFood();
        food.foodValue = 40;
        food.affinity = 24;
        FALLBACK_FOOD_DATA.put("Ammunition", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Metal", food);

        food = new ArkTamingFood();
        food.foodValue = 8;
        food.affinity = 16;
        FALLBACK_FOOD_DATA.put("Stone", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 25;
        FALLBACK_FOOD_DATA.put("Bio Toxin", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Narcoberry", food);

        food = new ArkTamingFood();
        food.foodValue = 25;
        food.affinity = 25;
        FALLBACK_FOOD_DATA.put("Ascerbic Mushroom", food);

        food = new ArkTamingFood();
        food.foodValue = 40;
        food.affinity = 40;
        FALLBACK_FOOD_DATA.put("Narcotic", food);

        food = new ArkTamingFood();
        food.foodValue = 50;
        food.affinity = 50;
        FALLBACK_FOOD_DATA.put("Rare Flower", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Rare Mushroom", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Amarberry", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Azulberry", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Tintoberry", food);

        food = new ArkTamingFood();
        food.foodValue = 20;
        food.affinity = 20;
        FALLBACK_FOOD_DATA.put("Stimberry", food);
    }

    /**
     * Private so instances only come from getInstance.
     */
    private ArkValuesLoader() {
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance; later calls
     * return the same object.
     */
    public static synchronized ArkValuesLoader getInstance() {
        if (instance == null) {
            instance = new ArkValuesLoader();
        }
        return instance;
    }

    /**
     * Synchronized, so two loads on this instance never interleave while the maps are cleared and
     * refilled. Order matters: the ASA merge needs the base species already in nameToSpecies, and
     * assignFoodDataToSpecies needs both species and food maps filled.
     */
    public synchronized void load(Context context, boolean loadASA) {
        // Don't reload if already loaded with same ASA setting
        if (!species.isEmpty() && this.asaLoaded == loadASA) {
            // The skip keys on species being non-empty, so a load that read no species (asset
            // missing or unparseable) runs in full again next time. Switching loadASA from true to
            // false reloads from scratch, which is how ASA overrides are dropped.
            return;
        }

        // Clear existing data
        species.clear();
        // Every map is cleared so no species or preset from the other ASA setting survives into
        // this load.
        nameToSpecies.clear();
        defaultFoodData.clear();
        specialFoodData.clear();
        serverMultipliersPresets.clear();

        // Load base species data - ARK (always loaded)
        loadSpeciesFromAssets(context, "ark_data/values.json", false);

        // Load ASA species data if enabled
        if (loadASA) {
            // ASA entries whose name is already loaded are merged into that species; new names are
            // appended.
            loadSpeciesFromAssets(context, "ark_data/ASA-values.json", true);
        }

        // Load taming food data
        loadTamingFoodData(context, "ark_data/tamingFoodData.json");

        // Load server multipliers
        loadServerMultipliers(context, "ark_data/serverMultipliers.json");

        // Assign food data to species
        assignFoodDataToSpecies();

        // Remember ASA loading state
        this.asaLoaded = loadASA;
    }

    /**
     * Parses the asset's species array with Gson and calls initialize on each entry before
     * comparing it, so derived fields exist whether the entry is merged or stored. Any exception
     * is printed and swallowed; species added before the failure stay.
     */
    private void loadSpeciesFromAssets(Context context, String assetPath, boolean isASA) {
        try {
            InputStream is = context.getAssets().open(assetPath);
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");

            Gson gson = new Gson();
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            // The whole document is in memory after fromJson, so both streams can close before it
            // is walked.
            reader.close();
            is.close();

            if (root.has("species")) {
                JsonArray speciesArray = root.getAsJsonArray("species");

                for (int i = 0; i < speciesArray.size(); i++) {
                    ArkSpecies s = gson.fromJson(speciesArray.get(i), ArkSpecies.class);
                    s.initialize();

                    if (isASA) {
                        // An existing species only takes the ASA entry's non-null fields through
                        // loadOverrides; the ASA object itself is dropped, so the base species
                        // keeps its identity and list position.
                        ArkSpecies existing = nameToSpecies.get(s.name);
                        if (existing != null) {
                            // Only override fields that ASA actually has values for
                            // Keep ARK data for fields not in ASA file
                            loadOverrides(existing, s);
                        } else {
                            // ASA-only species
                            species.add(s);
                            nameToSpecies.put(s.name, s);
                        }
                    } else {
                        // Duplicate names within the base file: a tamable entry beats a
                        // non-tamable one, and between two tamable entries one whose blueprint is
                        // under the canonical dinos path replaces one that is not. In every other
                        // case the first entry read is kept.
                        ArkSpecies existing = nameToSpecies.get(s.name);
                        if (existing != null) {
                            // Tamable means taming data exists with violent or non-violent set.
                            boolean existingTamable = existing.taming != null
                                && (existing.taming.violent || existing.taming.nonViolent);
                            boolean newTamable = s.taming != null
                                && (s.taming.violent || s.taming.nonViolent);

                            // Example: first entry tamable, second not; the second is skipped here
                            // and never stored.
                            if (existingTamable && !newTamable) {
                                continue;
                            }

                            if (!existingTamable && newTamable) {
                                // Removing by identity and appending moves the winner to the end
                                // of the list, so list order can differ from file order.
                                species.remove(existing);
                                species.add(s);
                                nameToSpecies.put(s.name, s);
                                continue;
                            }

                            if (existingTamable && newTamable
                                    && isCanonicalSpecies(s) && !isCanonicalSpecies(existing)) {
                                species.remove(existing);
                                species.add(s);
                                nameToSpecies.put(s.name, s);
                            }
                        } else {
                            species.add(s);
                            nameToSpecies.put(s.name, s);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only overrides fields from the override species that are NOT null.
     * This preserves data from the base species for fields not provided in the override.
     */
    private void loadOverrides(ArkSpecies base, ArkSpecies override) {
        // Stats: override arrays if provided
        if (override.fullStatsRaw != null) {
            // Arrays are assigned whole, not merged element by element, so an ASA array of any
            // length replaces the base array.
            base.fullStatsRaw = override.fullStatsRaw;
        }

        // Taming data: only override if override has taming data and it is preferred
        if (override.taming != null && shouldOverrideTaming(base, override)) {
            base.taming = override.taming;
        }

        // Other optional fields
        if (override.TamedBaseHealthMultiplier != null) {
            base.TamedBaseHealthMultiplier = override.TamedBaseHealthMultiplier;
        }
        if (override.boneDamageAdjusters != null) {
            base.boneDamageAdjusters = override.boneDamageAdjusters;
        }
        if (override.immobilizedBy != null) {
            base.immobilizedBy = override.immobilizedBy;
        }
        if (override.variants != null) {
            base.variants = override.variants;
        }

        // Re-initialize derived values after merge
        base.initialize();
    }

    /**
     * Decides whether a merge takes the ASA taming block. A non-tamable override wins only over a
     * non-tamable base. A tamable override wins if the base is not tamable, if
     * isPreferredPlayableSpecies prefers it, or if the base blueprint fails
     * isPlayableTamingBlueprint. Example: both tamable with playable, non-canonical paths; none of
     * the three holds, so the base taming stays.
     */
    private boolean shouldOverrideTaming(ArkSpecies base, ArkSpecies override) {
        boolean baseTamable = base.taming != null && (base.taming.violent || base.taming.nonViolent);
        boolean overrideTamable = override.taming != null
            && (override.taming.violent || override.taming.nonViolent);

        if (!overrideTamable) {
            return !baseTamable;
        }

        return !baseTamable || isPreferredPlayableSpecies(override, base) || !isPlayableTamingBlueprint(base);
    }

    /**
     * A null species or null path is never canonical.
     */
    private boolean isCanonicalSpecies(ArkSpecies species) {
        return species != null && species.blueprintPath != null
            && species.blueprintPath.startsWith("/Game/PrimalEarth/Dinos/");
    }

    /**
     * The candidate wins when existing is null, when only the candidate is canonical, or when only
     * the candidate passes the blueprint block list; a null candidate never wins.
     */
    private boolean isPreferredPlayableSpecies(ArkSpecies candidate, ArkSpecies existing) {
        if (candidate == null) {
            return false;
        }
        if (existing == null) {
            return true;
        }

        if (isCanonicalSpecies(candidate) && !isCanonicalSpecies(existing)) {
            return true;
        }

        return isPlayableTamingBlueprint(candidate) && !isPlayableTamingBlueprint(existing);
    }

    /**
     * Each entry under tamingFoodData is deserialized as ArkTamingData and stored by its key, and
     * the default entry's specialFoodValues also becomes defaultFoodData. A failure is printed and
     * leaves whatever was stored so far.
     */
    private void loadTamingFoodData(Context context, String assetPath) {
        try {
            InputStream is = context.getAssets().open(assetPath);
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");

            Gson gson = new Gson();
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            reader.close();
            is.close();

            if (root.has("tamingFoodData")) {
                JsonObject tamingFoodData = root.getAsJsonObject("tamingFoodData");

                // Load default food values
                if (tamingFoodData.has("default")) {
                    ArkTamingData defaultData = gson.fromJson(tamingFoodData.get("default"), ArkTamingData.class);
                    if (defaultData != null && defaultData.specialFoodValues != null) {
                        // The map is taken by reference from the parsed object, so defaultFoodData
                        // and the default entry in specialFoodData share it.
                        this.defaultFoodData = defaultData.specialFoodValues;
                    }
                }

                // Load special species food data
                for (Map.Entry<String, JsonElement> entry : tamingFoodData.entrySet()) {
                    String speciesName = entry.getKey();
                    ArkTamingData data = gson.fromJson(entry.getValue(), ArkTamingData.class);
                    specialFoodData.put(speciesName, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each preset goes through fixNullStatMultipliers and fixZeroValues before it is stored; the
     * official and singleplayer presets are then read out by those exact keys.
     */
    private void loadServerMultipliers(Context context, String assetPath) {
        try {
            InputStream is = context.getAssets().open(assetPath);
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");

            Gson gson = new Gson();
            JsonObject root = gson.fromJson(reader, JsonObject.class);
            reader.close();
            is.close();

            if (root.has("serverMultiplierDictionary")) {
                JsonObject presets = root.getAsJsonObject("serverMultiplierDictionary");

                for (Map.Entry<String, JsonElement> entry : presets.entrySet()) {
                    String presetName = entry.getKey();
                    ArkServerMultipliers mult = gson.fromJson(entry.getValue(), ArkServerMultipliers.class);
                    mult.fixNullStatMultipliers();
                    mult.fixZeroValues();
                    serverMultipliersPresets.put(presetName, mult);
                }
            }

            // Set default multipliers
            officialMultipliers = serverMultipliersPresets.get("official");
            singlePlayerMultipliers = serverMultipliersPresets.get("singleplayer");

            // Without an official preset a default object is built, so getOfficialMultipliers does
            // not return null after a successful read.
            if (officialMultipliers == null) {
                officialMultipliers = new ArkServerMultipliers();
                officialMultipliers.fixNullStatMultipliers();
            }

        } catch (Exception e) {
            // On any failure, including a missing asset, officialMultipliers is replaced by a
            // default object; presets already stored stay in the map and singlePlayerMultipliers
            // keeps whatever it held.
            e.printStackTrace();
            // Create default multipliers if loading fails
            officialMultipliers = new ArkServerMultipliers();
            officialMultipliers.fixNullStatMultipliers();
        }
    }

    /**
     * Runs once per load after species and food data exist. It only ever sets isDomesticable to
     * false, never true, so a species stays as loaded only if it passes every check here and in
     * isTamingCalculatorSpecies. Species without taming data are left untouched.
     */
    private void assignFoodDataToSpecies() {
        for (ArkSpecies sp : species) {
            if (sp.taming == null) continue;

            // Species that can be tamed neither violently nor non-violently are not domesticable
            if (!sp.taming.violent && !sp.taming.nonViolent) {
                sp.isDomesticable = false;
                continue;
            }

            // Apply special food data if available
            if (specialFoodData.containsKey(sp.name)) {
                // Data keyed by the species' own name replaces whatever eats list came from the
                // species file, even a non-empty one, and shares its arrays and map with
                // specialFoodData.
                ArkTamingData foodData = specialFoodData.get(sp.name);
                sp.taming.eats = foodData.eats;
                sp.taming.eatsAlsoPostTame = foodData.eatsAlsoPostTame;
                sp.taming.specialFoodValues = foodData.specialFoodValues;
            } else if (sp.taming.eats == null || sp.taming.eats.length == 0) {
                // Species has no food defined, check for base species fallback
                // (X-, Aberrant, Tek and similar variants) or mark as non-domesticable
                String baseName = getBaseSpeciesName(sp.name);
                if (baseName != null && !baseName.equals(sp.name) && specialFoodData.containsKey(baseName)) {
                    ArkTamingData foodData = specialFoodData.get(baseName);
                    sp.taming.eats = foodData.eats;
                    sp.taming.eatsAlsoPostTame = foodData.eatsAlsoPostTame;
                    // Copy specialFoodValues from base species
                    if (foodData.specialFoodValues != null) {
                        // specialFoodValues is copied into a new map so the variant owns its map,
                        // while the eats arrays stay shared with the base entry.
                        sp.taming.specialFoodValues = new HashMap<>(foodData.specialFoodValues);
                    }
                } else {
                    // No food data and no base species fallback
                    sp.isDomesticable = false;
                }
            }

            // Keep only species that can be used in this calculator.
            // This removes mission/boss blueprints, violent species without torpor data
            // and species without food data.
            if (!isTamingCalculatorSpecies(sp)) {
                // Also catches species that did get food data but use a blocked blueprint, or are
                // violent without torpor data.
                sp.isDomesticable = false;
            }
        }
    }

    /**
     * Shared filter for assignFoodDataToSpecies and getSpeciesNames: a species passes only with
     * taming data, at least one taming mode, a non-empty eats list, a blueprint not on the block
     * list, and, when violent, torpor data on itself or its base species. Non-violent species skip
     * the torpor check.
     */
    public boolean isTamingCalculatorSpecies(ArkSpecies sp) {
        if (sp == null || sp.taming == null) {
            return false;
        }

        if (!sp.taming.violent && !sp.taming.nonViolent) {
            return false;
        }

        if (sp.taming.eats == null || sp.taming.eats.length == 0) {
            return false;
        }

        if (!isPlayableTamingBlueprint(sp)) {
            return false;
        }

        if (sp.taming.violent && !hasTorporData(sp)) {
            return false;
        }

        return true;
    }

    /**
     * Checks the species first, then its base species by name prefix; either needs positive
     * torporDepletionPS0 and a non-null stats[2]. Example: X-Rex with zero depletion still passes
     * if Rex has it. The base lookup goes through nameToSpecies, so it only sees species already
     * loaded.
     */
    private boolean hasTorporData(ArkSpecies sp) {
        if (sp != null && sp.taming != null
            && sp.taming.torporDepletionPS0 > 0
            && sp.stats != null && sp.stats.length > 2
            && sp.stats[2] != null) {
            return true;
        }

        // A null sp reaches here only after the first test failed; its null name makes
        // getBaseSpeciesName return null.
        String baseName = getBaseSpeciesName(sp != null ? sp.name : null);
        if (baseName == null) {
            return false;
        }

        ArkSpecies base = nameToSpecies.get(baseName);
        return base != null && base.taming != null
            && base.taming.torporDepletionPS0 > 0
            && base.stats != null && base.stats.length > 2
            && base.stats[2] != null;
    }

    /**
     * Case-insensitive substring match of the blueprint path against the block list; any hit or a
     * null path rejects the species. Parts without a trailing slash also match longer segments, so
     * /mission covers /missions/ and /race covers any segment starting with race.
     */
    private boolean isPlayableTamingBlueprint(ArkSpecies sp) {
        if (sp == null || sp.blueprintPath == null) {
            return false;
        }

        String path = sp.blueprintPath.toLowerCase();
        String[] blockedParts = {
            "/mission",
            "/missions/",
            "/missionvariants/",
            "/gauntlet/",
            "/summoned",
            "/boss/",
            "/bosses/",
            "/minions/",
            "/sta/",
            "/race",
            "/hunt/",
            "/escort/",
            "/retrieve/",
            "/outpost/",
            "/defend/",
            "/experiment",
            "/lifesupport/",
            "/mashup/",
            "/whalerescue/",
            "_enemy",
            "_minion",
            "_boss"
        };

        for (String blockedPart : blockedParts) {
            if (path.contains(blockedPart)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Get base species name for variant species
     * E.g., "X-Rex" -> "Rex", "Aberrant Dodo" -> "Dodo", "Bionic Rex" -> "Rex"
     */
    private String getBaseSpeciesName(String speciesName) {
        // Only the first matching prefix is stripped, once, so a name with two prefixes keeps the
        // second. Each substring offset equals its prefix length including the trailing space or
        // dash; no known prefix gives null, which callers treat as no base species.
        if (speciesName == null) return null;

        // X- prefix
        if (speciesName.startsWith("X-")) {
            return speciesName.substring(2);
        }

        // Variant prefixes
        if (speciesName.startsWith("Aberrant ")) {
            return speciesName.substring(9);
        }
        if (speciesName.startsWith("Astral ")) {
            return speciesName.substring(7);
        }
        if (speciesName.startsWith("Corrupted ")) {
            return speciesName.substring(10);
        }
        if (speciesName.startsWith("Bionic ")) {
            return speciesName.substring(7);
        }
        if (speciesName.startsWith("Tek ")) {
            return speciesName.substring(4);
        }
        if (speciesName.startsWith("R-")) {
            return speciesName.substring(2);
        }
        if (speciesName.startsWith("VR-")) {
            return speciesName.substring(3);
        }

        return null;
    }

    /**
     * Looks up a food in three tiers: the species' own specialFoodValues, then defaultFoodData but
     * only for foods in the species' eats list, then the fallback table for any name. Returns null
     * without taming data or when no tier has the food. Example: a species whose eats list lacks
     * Raw Meat still gets the fallback Raw Meat values.
     */
    public ArkTamingFood getTamingFood(ArkSpecies sp, String foodName) {
        if (sp == null || sp.taming == null) return null;

        // Check special food values for this species
        if (sp.taming.specialFoodValues != null && sp.taming.specialFoodValues.containsKey(foodName)) {
            return sp.taming.specialFoodValues.get(foodName);
        }

        // Check default food data - check both that default contains it AND species eats it
        if (defaultFoodData != null && sp.taming.eats != null) {
            for (String food : sp.taming.eats) {
                // The match is exact and case-sensitive, so a food listed under a differently
                // cased name skips the default tier.
                if (food.equals(foodName)) {
                    if (defaultFoodData.containsKey(foodName)) {
                        return defaultFoodData.get(foodName);
                    }
                }
            }
        }

        // Check fallback food data for common foods
        if (FALLBACK_FOOD_DATA.containsKey(foodName)) {
            return FALLBACK_FOOD_DATA.get(foodName);
        }

        return null;
    }

    /**
     * Rebuilds every species' stat values from fullStatsRaw under mult, so a second call with
     * other multipliers replaces the stat results instead of stacking them. With single-player
     * settings on and a singleplayer preset loaded, its five timing multipliers are multiplied
     * into mult's own fields and its stat multipliers are applied after the base scaling.
     */
    public void applyMultipliers(ArkServerMultipliers mult) {
        // Guard against null multipliers
        if (mult == null) {
            return;
        }

        // Apply singleplayer multipliers if enabled
        ArkServerMultipliers spMult = null;
        if (mult.singlePlayerSettings && singlePlayerMultipliers != null) {
            mult.tamingSpeedMultiplier *= singlePlayerMultipliers.tamingSpeedMultiplier;
            mult.eggHatchSpeedMultiplier *= singlePlayerMultipliers.eggHatchSpeedMultiplier;
            mult.babyMatureSpeedMultiplier *= singlePlayerMultipliers.babyMatureSpeedMultiplier;
            mult.babyCuddleIntervalMultiplier *= singlePlayerMultipliers.babyCuddleIntervalMultiplier;
            mult.matingIntervalMultiplier *= singlePlayerMultipliers.matingIntervalMultiplier;
            spMult = singlePlayerMultipliers;
        }

        // Guard against zero multiplier values
        mult.fixZeroValues();

        // Default stat multipliers (all 1s) - used when statMultipliers is null
        double[] defaultMultipliers = new double[] { 1, 1, 1, 1 };
        // Breeding is updated before the stats check, so species without stats still get breeding
        // values.
        for (ArkSpecies sp : species) {
            // Breeding times are rebuilt from their raw values, so they do not compound either.
            if (sp.breeding != null) sp.breeding.applyMultipliers(mult);

            // Skip species that don't have stats initialized
            if (sp.stats == null) continue;

            // Only the first 12 stat slots are visited, so a non-null stats array must have at
            // least 12 entries.
            for (int i = 0; i < 12; i++) {
                // Skip if stat was not initialized for this species
                if (sp.stats[i] == null) continue;

                // Guard against missing fullStatsRaw data
                if (sp.fullStatsRaw == null || i >= sp.fullStatsRaw.length || sp.fullStatsRaw[i] == null) {
                    continue;
                }

                // Use default multipliers if statMultipliers is null or too short
                double[] statMult;
                // A missing or short per-stat row falls back to all ones, leaving that stat's raw
                // values unscaled.
                if (mult.statMultipliers != null && i < mult.statMultipliers.length && mult.statMultipliers[i] != null) {
                    statMult = mult.statMultipliers[i];
                } else {
                    statMult = defaultMultipliers;
                }

                // Raw columns map as 0 base, 1 per wild level, 2 per tamed level, 3 added when
                // tamed, 4 affinity multiplier; the base value is never scaled. Tame bonuses scale
                // only when the raw value is positive: raw 0.5 with factor 2 gives 1.0, raw -0.5
                // stays -0.5.
                sp.stats[i].BaseValue = sp.fullStatsRaw[i][0];
                sp.stats[i].AddWhenTamed = sp.fullStatsRaw[i][3] * (sp.fullStatsRaw[i][3] > 0 ? statMult[0] : 1.0);
                sp.stats[i].MultAffinity = sp.fullStatsRaw[i][4] * (sp.fullStatsRaw[i][4] > 0 ? statMult[1] : 1.0);
                sp.stats[i].IncPerTamedLevel = sp.fullStatsRaw[i][2] * statMult[2];
                sp.stats[i].IncPerWildLevel = sp.fullStatsRaw[i][1] * statMult[3];
                // Mutated-level gain always mirrors the wild-level gain.
                sp.stats[i].IncPerMutatedLevel = sp.stats[i].IncPerWildLevel;

                // Single-player stat factors scale the values just computed, again only for
                // positive tame bonuses; AddWhenTamed 1.0 with factor 1.5 becomes 1.5.
                if (spMult != null && spMult.statMultipliers != null
                        && i < spMult.statMultipliers.length && spMult.statMultipliers[i] != null) {
                    double[] spStatMult = spMult.statMultipliers[i];
                    sp.stats[i].AddWhenTamed *= (sp.stats[i].AddWhenTamed > 0) ? spStatMult[0] : 1.0;
                    sp.stats[i].MultAffinity *= (sp.stats[i].MultAffinity > 0) ? spStatMult[1] : 1.0;
                    sp.stats[i].IncPerTamedLevel *= spStatMult[2];
                    sp.stats[i].IncPerWildLevel *= spStatMult[3];
                    sp.stats[i].IncPerMutatedLevel = sp.stats[i].IncPerWildLevel;
                }
            }
        }
    }

    // Getters
    public ArkSpecies getSpeciesByName(String name) {
        // Exact, case-sensitive name match; null when absent or before any load.
        return nameToSpecies.get(name);
    }

    public List<ArkSpecies> getSpecies() {
        // Returns the internal list itself, so a caller's changes alter what applyMultipliers and
        // getSpeciesNames walk.
        return species;
    }

    public List<String> getSpeciesNames() {
        // Builds a new list on each call, filtered by isTamingCalculatorSpecies and kept in
        // species order.
        List<String> names = new ArrayList<>();
        for (ArkSpecies sp : species) {
            if (isTamingCalculatorSpecies(sp)) {
                names.add(sp.name);
            }
        }
        return names;
    }

    public ArkServerMultipliers getOfficialMultipliers() {
        return officialMultipliers;
    }

    public ArkServerMultipliers getSinglePlayerMultipliers() {
        return singlePlayerMultipliers;
    }

    public Map<String, ArkServerMultipliers> getServerMultipliersPresets() {
        // Returns the internal map, so the preset objects handed out are the ones stored here.
        return serverMultipliersPresets;
    }

    public boolean isAsaLoaded() {
        // True when the last completed load included the ASA file.
        return asaLoaded;
    }

    public boolean isLoaded() {
        // True once any species was read, even if later assets failed to load.
        return !species.isEmpty();
    }
}
