/*
 * Describes one species as loaded from JSON and turns its raw per-stat number rows into
 * ArkSpeciesStat objects. initialize rebuilds stats from fullStatsRaw, using the column order
 * named in ArkStats, and derives isDomesticable from the taming data.
 */
package com.dalroza.arkdata;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ArkSpecies {
    public String name;
    
    @SerializedName("displayedStats")
    public int displayedStats = -1;
    public String blueprintPath;
    public String[] variants;
    @SerializedName("altBaseStats")
    public Map<Integer, Double> altBaseStatsRaw;
    public ArkSpeciesStat[] stats;
    @SerializedName("fullStatsRaw")
    public double[][] fullStatsRaw;
    public ArkTamingData taming;
    public boolean isDomesticable;
    public List<String> immobilizedBy;
    @SerializedName("breeding")
    public ArkBreedingData breeding;
    @SerializedName("TamedBaseHealthMultiplier")
    public Float TamedBaseHealthMultiplier = null; // 单个物种的驯服血量倍率
    @SerializedName("boneDamageAdjusters")
    public Map<String, Double> boneDamageAdjusters = null;

    public void initialize() {
        // Without a blueprint path nothing is rebuilt, and stats and isDomesticable keep whatever
        // deserialization gave them.
        if (blueprintPath == null || blueprintPath.isEmpty()) return;
        stats = new ArkSpeciesStat[ArkStats.STATS_COUNT];
        int fullStatsCount = fullStatsRaw != null ? fullStatsRaw.length : 0;
        for (int i = 0; i < ArkStats.STATS_COUNT; ++i) {
            // Rows beyond the raw table, and null rows, leave a null slot in stats, so readers
            // must check each entry.
            if (fullStatsCount <= i || fullStatsRaw[i] == null) continue;
            stats[i] = new ArkSpeciesStat();
            // Missing columns stay 0.0: a row {500, 0.2, 0.054, 0.5} has no fifth value, so
            // MultAffinity becomes 0.
            double[] myvalue = new double[5];
            for (int j = 0; j < 5; ++j) {
                if (fullStatsRaw[i].length > j) {
                    myvalue[j] = fullStatsRaw[i][j]; 
                }
            }
            // A raw -0.3 in column 4 is stored as 0.0, while the other columns keep negative
            // values.
            if (myvalue[4] < 0.0) { // 负的MultAffinity置为0
                myvalue[4] = 0.0;
            }

            stats[i].BaseValue = myvalue[ArkStats.STATS_RAW_INDEX_BASE];
            stats[i].IncPerWildLevel = myvalue[ArkStats.STATS_RAW_INDEX_INC_PER_WILD_LEVEL];
            stats[i].IncPerTamedLevel = myvalue[ArkStats.STATS_RAW_INDEX_INC_PER_DOM_LEVEL];
            stats[i].AddWhenTamed = myvalue[ArkStats.STATS_RAW_INDEX_ADDITIVE_BONUS];
            stats[i].MultAffinity = myvalue[ArkStats.STATS_RAW_INDEX_MULTIPLICATIVE_BONUS];
        }
        // A species with no taming data, or with both flags false, ends up not domesticable.
        isDomesticable = taming != null && (taming.nonViolent || taming.violent);
    }
    
    // fullStatsRaw 5个值: 0 Base, 1 IncPerWildLevel, 2 IncPerTamedLevel, 3 AddWhenTamed, 4 MultAffinity
}
