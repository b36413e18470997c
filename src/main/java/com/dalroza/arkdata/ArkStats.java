/*
 * Names the twelve stat slots by index and the five columns of a raw species stat row;
 * ArkSpecies.initialize sizes its stats array with STATS_COUNT and reads each raw row through the
 * STATS_RAW_INDEX_ constants.
 */
package com.dalroza.arkdata;

public class ArkStats {
    public static final int Health = 0;
    public static final int Stamina = 1;
    public static final int Torpidity = 2;
    public static final int Oxygen = 3;
    public static final int Food = 4;
    public static final int Water = 5;
    public static final int Temperature = 6;
    public static final int Weight = 7;
    public static final int MeleeDamageMultiplier = 8;
    public static final int SpeedMultiplier = 9;
    public static final int TemperatureFortitude = 10;
    public static final int CraftingSpeedMultiplier = 11;
    /**
     * One past the last stat index, so valid indices run from 0 to 11.
     */
    public static final int STATS_COUNT = 12;
    
    // 下标缩写: b:BaseValue, w:IncPerWildLevel, d:IncPerTamedLevel, t:AddWhenTamed, m:MultAffinity
    public static final int STATS_RAW_INDEX_BASE = 0; // b
    public static final int STATS_RAW_INDEX_INC_PER_WILD_LEVEL = 1; // w
    public static final int STATS_RAW_INDEX_INC_PER_DOM_LEVEL = 2; // d
    public static final int STATS_RAW_INDEX_ADDITIVE_BONUS = 3; // t
    public static final int STATS_RAW_INDEX_MULTIPLICATIVE_BONUS = 4; // m
}
