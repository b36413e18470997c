/*
 * Holds one species stat's values; ArkSpecies.initialize fills the first five from a raw row and
 * leaves IncPerMutatedLevel, IncreaseStatAsPercentage and ValueCap at their defaults.
 */
package com.dalroza.arkdata;

public class ArkSpeciesStat {
    // 物种基础stat
    public double BaseValue;
    
    public double IncPerWildLevel;
    // 物种基础每驯化等级加成
    public double IncPerTamedLevel;
    public double AddWhenTamed;
    public double MultAffinity;
    public double IncPerMutatedLevel;
    
    public boolean IncreaseStatAsPercentage = true;
    public double ValueCap = Double.MAX_VALUE;
}
