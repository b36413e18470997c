/*
 * Holds one species' breeding durations, read by Gson from the JSON keys named in the annotations,
 * plus "Adjusted" copies that applyMultipliers derives from server multipliers.
 * applySinglePlayerMultipliers scales those adjusted copies further, so it has to run after
 * applyMultipliers; running applyMultipliers later overwrites its effect. hasBreedingData, isEgg
 * and isGestation read the raw fields. getIncubationMode, getBabyPhaseTime and getTotalTime read
 * the adjusted fields, which stay 0 until applyMultipliers runs with a non-null argument.
 */
package com.dalroza.arkdata;

import com.google.gson.annotations.SerializedName;

/**
 * ARK物种繁殖数据类
 * 存储物种的繁殖相关信息（蛋、孵化、交配、成长）
 */
public class ArkBreedingData {

    // === 蛋信息 ===
    @SerializedName("eggTempMin")
    public double eggTempMin;

    @SerializedName("eggTempMax")
    public double eggTempMax;

    // === 孵化/怀孕 ===
    @SerializedName("incubationTime")
    public double incubationTime;      // 蛋孵化时间（秒）- 乘以 1/EggHatchSpeedMultiplier

    @SerializedName("gestationTime")
    public double gestationTime;       // 怀孕时间（秒）- 乘以 1/EggHatchSpeedMultiplier

    // === 成年 ===
    @SerializedName("maturationTime")
    public double maturationTime;      // 成年时间（秒）- 乘以 1/BabyMatureSpeedMultiplier

    // === 交配 ===
    @SerializedName("matingTime")
    public double matingTime;          // 交配时间（秒）

    @SerializedName("matingCooldownMin")
    public double matingCooldownMin;   // 最小冷却时间（秒）- 乘以 MatingIntervalMultiplier

    @SerializedName("matingCooldownMax")
    public double matingCooldownMax;   // 最大冷却时间（秒）- 乘以 MatingIntervalMultiplier

    // === 调整后的值（经过倍率计算） ===
    public double incubationTimeAdjusted;
    public double gestationTimeAdjusted;
    public double maturationTimeAdjusted;
    public double matingTimeAdjusted;
    public double matingCooldownMinAdjusted;
    public double matingCooldownMaxAdjusted;

    /**
     * 应用服务器倍率到繁殖时间
     */
    public void applyMultipliers(ArkServerMultipliers mult) {
        // A null argument returns early and leaves every adjusted field at its previous value,
        // which is 0 for a fresh object.
        if (mult == null) return;

        // 获取倍率，非正数时默认为1.0
        double eggHatchSpeed = mult.eggHatchSpeedMultiplier <= 0 ? 1.0 : mult.eggHatchSpeedMultiplier;
        // Zero or negative multipliers fall back to 1.0, so the divisions below never divide by
        // zero; e.g. eggHatchSpeed 2.0 turns an incubationTime of 3600 s into 1800 s, while 0
        // leaves it at 3600 s.
        double babyMatureSpeed = mult.babyMatureSpeedMultiplier <= 0 ? 1.0 : mult.babyMatureSpeedMultiplier;
        double matingSpeed = mult.matingSpeedMultiplier <= 0 ? 1.0 : mult.matingSpeedMultiplier;
        double matingInterval = mult.matingIntervalMultiplier <= 0 ? 1.0 : mult.matingIntervalMultiplier;

        // 计算调整后的繁殖时间
        // xAdjusted = x / multiplier
        incubationTimeAdjusted = incubationTime / eggHatchSpeed;

        // 怀孕时间也受 egg hatch 倍率影响：
        gestationTimeAdjusted = gestationTime / eggHatchSpeed;

        maturationTimeAdjusted = maturationTime / babyMatureSpeed;

        matingTimeAdjusted = matingTime / matingSpeed;

        // 冷却时间乘以 matingInterval
        matingCooldownMinAdjusted = matingCooldownMin * matingInterval;
        // Cooldowns are multiplied rather than divided, so a matingInterval of 0.5 turns a 64800 s
        // cooldown into 32400 s.
        matingCooldownMaxAdjusted = matingCooldownMax * matingInterval;
    }

    /**
     * 应用单机模式倍率
     */
    public void applySinglePlayerMultipliers(
            double spMatingIntervalMult,
            double spEggHatchSpeedMult,
            double spBabyMatureSpeedMult,
            double spBabyCuddleInterval) {

        // 繁殖冷却时间
        if (spMatingIntervalMult > 0) {
            // These steps scale values that are already adjusted, so they compound with the server
            // multipliers, and calling this method twice applies them twice. A non-positive
            // argument skips its step.
            matingCooldownMinAdjusted *= spMatingIntervalMult;
            matingCooldownMaxAdjusted *= spMatingIntervalMult;
        }

        // 孵化时间
        if (spEggHatchSpeedMult > 0) {
            incubationTimeAdjusted /= spEggHatchSpeedMult;
            gestationTimeAdjusted /= spEggHatchSpeedMult;
        }

        // 成长时间
        if (spBabyMatureSpeedMult > 0) {
            maturationTimeAdjusted /= spBabyMatureSpeedMult;
        }
    }

    /**
     * 检查是否有繁殖数据（成熟/孵化/怀孕时间有值）
     * 不检查交配时间
     */
    public boolean hasBreedingData() {
        // Only the raw fields are checked, so the answer does not depend on whether
        // applyMultipliers has run.
        return maturationTime > 0 || incubationTime > 0 || gestationTime > 0;
    }

    /**
     * 是否为蛋类物种
     * 条件：有孵化时间但没有怀孕时间
     */
    public boolean isEgg() {
        // A species with both times positive counts as gestation, not egg.
        return incubationTime > 0 && gestationTime <= 0;
    }

    /**
     * 是否为怀孕（哺乳）类物种
     */
    public boolean isGestation() {
        return gestationTime > 0;
    }

    /**
     * 获取孵化模式显示名称（"Incubation" 或 "Gestation"）
     */
    public String getIncubationMode() {
        // Gestation is checked first, so a species with both adjusted times positive reports
        // "Gestation". With neither time positive, or before applyMultipliers has run, the result
        // is the empty string.
        if (gestationTimeAdjusted > 0) {
            return "Gestation";
        } else if (incubationTimeAdjusted > 0) {
            return "Incubation";
        }
        return "";
    }

    /**
     * 获取婴儿阶段时间（成熟时间的10%）
     */
    public double getBabyPhaseTime() {
        // e.g. an adjusted maturation of 100000 s gives 10000 s.
        return maturationTimeAdjusted * 0.1;
    }

    /**
     * 获取总繁殖时间（孵化/怀孕 + 成熟）
     */
    public double getTotalTime() {
        // Incubation and gestation are both added, so a species with both times set counts both
        // periods.
        return incubationTimeAdjusted + gestationTimeAdjusted + maturationTimeAdjusted;
    }
}
