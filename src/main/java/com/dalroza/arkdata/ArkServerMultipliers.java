/*
 * Carries server multiplier settings that Gson fills from the JSON keys named in the
 * @SerializedName annotations, with the numeric multipliers defaulting to 1.0 when a key is
 * absent. After loading, fixZeroValues turns an explicit 0.0 into 1.0 for eight of the
 * multipliers, and fixNullStatMultipliers fills missing rows of the per-stat table. The INDEX_
 * constants name the four columns of each statMultipliers row.
 */
package com.dalroza.arkdata;

import com.google.gson.annotations.SerializedName;

public class ArkServerMultipliers {
    /**
     * Has no initializer, so it is false unless the JSON sets it.
     */
    @SerializedName("SinglePlayerSettings")
    public boolean singlePlayerSettings;
    
    @SerializedName("TamingSpeedMultiplier")
    public double tamingSpeedMultiplier = 1.0;
    
    @SerializedName("WildDinoTorporDrainMultiplier")
    public double wildDinoTorporDrainMultiplier = 1.0;
    
    @SerializedName("DinoCharacterFoodDrainMultiplier")
    public double dinoCharacterFoodDrainMultiplier = 1.0;
    
    @SerializedName("TamedDinoCharacterFoodDrainMultiplier")
    public double tamedDinoCharacterFoodDrainMultiplier = 1.0;
    
    @SerializedName("WildDinoCharacterFoodDrainMultiplier")
    public double wildDinoCharacterFoodDrainMultiplier = 1.0;
    
    @SerializedName("MatingSpeedMultiplier")
    public double matingSpeedMultiplier = 1.0;
    
    @SerializedName("MatingIntervalMultiplier")
    public double matingIntervalMultiplier = 1.0;
    
    @SerializedName("EggHatchSpeedMultiplier")
    public double eggHatchSpeedMultiplier = 1.0;
    
    @SerializedName("BabyMatureSpeedMultiplier")
    public double babyMatureSpeedMultiplier = 1.0;
    
    @SerializedName("BabyFoodConsumptionSpeedMultiplier")
    public double babyFoodConsumptionSpeedMultiplier = 1.0;
    
    @SerializedName("BabyCuddleIntervalMultiplier")
    public double babyCuddleIntervalMultiplier = 1.0;
    
    @SerializedName("BabyImprintingStatScaleMultiplier")
    public double babyImprintingStatScaleMultiplier = 1.0;
    
    @SerializedName("BabyImprintAmountMultiplier")
    public double babyImprintAmountMultiplier = 1.0;
    
    // 属性倍率二维数组，格式为 [属性索引][倍率索引]
    // 倍率索引见 INDEX_TAMING_ADD, INDEX_TAMING_MULT, INDEX_LEVEL_DOM, INDEX_LEVEL_WILD
    @SerializedName("statMultipliers")
    public double[][] statMultipliers;

    
    // 将为0的 multiplier 修正为1
    public void fixZeroValues() {
        // Only an exact 0.0 is replaced; negative or tiny values pass through. The three
        // food-drain multipliers, babyFoodConsumptionSpeedMultiplier and
        // babyImprintingStatScaleMultiplier are not checked, so a zero there stays zero.
        if (tamingSpeedMultiplier == 0.0) tamingSpeedMultiplier = 1.0;
        if (wildDinoTorporDrainMultiplier == 0.0) wildDinoTorporDrainMultiplier = 1.0;
        if (matingIntervalMultiplier == 0.0) matingIntervalMultiplier = 1.0;
        if (eggHatchSpeedMultiplier == 0.0) eggHatchSpeedMultiplier = 1.0;
        if (matingSpeedMultiplier == 0.0) matingSpeedMultiplier = 1.0;
        if (babyMatureSpeedMultiplier == 0.0) babyMatureSpeedMultiplier = 1.0;
        if (babyCuddleIntervalMultiplier == 0.0) babyCuddleIntervalMultiplier = 1.0;
        if (babyImprintAmountMultiplier == 0.0) babyImprintAmountMultiplier = 1.0;
    }
    
    // 修正空值：如果某个 stat 的 multiplier 数组为 null，初始化为全1
    public void fixNullStatMultipliers() {
        // A missing table stays null rather than being created, so callers still need a null check
        // on statMultipliers itself.
        if (this.statMultipliers == null) return;
        for (int i = 0; i < statMultipliers.length; ++i) {
            if (statMultipliers[i] == null) {
                // The replacement has four entries, one per INDEX_ column; a row that exists but
                // is shorter than four is left as it is.
                statMultipliers[i] = new double[]{1.0, 1.0, 1.0, 1.0};
            }
        }
    }
    public static final int INDEX_TAMING_ADD = 0;
    public static final int INDEX_TAMING_MULT = 1;
    public static final int INDEX_LEVEL_DOM = 2;
    public static final int INDEX_LEVEL_WILD = 3;
}
