/*
 * Computes taming plans from species taming data, level and server multipliers. tamingTimes walks
 * the supplied foods in list order, using each up to its available amount until the required
 * affinity is met, and totals time, torpor lost, taming effectiveness, sedative counts and bonus
 * levels. The torpor helpers switch from a variant to its base species when the variant lacks
 * drain or stat data, and both tamingTimes and secondsUntilWakingUp rely on them.
 * foodAmountNeeded, knockoutHits and formatDuration are independent helpers for single-food
 * counts, hits per weapon and readable durations. Food and species lookups go through the
 * ArkValuesLoader singleton, and the class keeps no state besides the fixed speed factor of 4.
 */
package com.dalroza.arkdata;

import java.util.List;

/**
 * ArkTamingCalc - 驯服计算器（独立模块）
 *
 * 输入: 恐龙种类 + 等级 + 服务器倍率 + 食物(名称, 数量)
 * 输出: 总驯服时间、每种食物用量、驯服有效度、最终加成等级、所需麻醉品数量
 *
 * 驯服速度倍率在计算时额外乘以固定系数 4，不暴露给外部
 */
public class ArkTamingCalc {

    // 硬编码驯服速度系数
    private static final int HARD_CODED_TAMING_MULTIPLIER = 4;


    /**
     * 计算结果
     */

    public static class TamingResult {
        /** 总驯服所需时间（秒） */
        public int totalSeconds;
        /** 所需麻果数量 */
        public int neededNarcoberries;
        /** 所需蘑菇数量 */
        public int neededAscerbicMushrooms;
        /** 所需麻醉药数量 */
        public int neededNarcotics;
        /** 所需生物毒素数量 */
        public int neededBioToxins;
        /** 还需补充的麻醉值（不小于 0） */
        public double torporNeeded;
        /** 累计饱食度（各食物用量×食物值之和） */
        public double hunger;
        /** 最终加成等级 */
        public int bonusLevel;
        /** 每种食物的实际使用量，数组下标对应输入 foodNames */
        public int[] foodAmountUsed;
        /** 食物是否够用 */
        public boolean enoughFood;
        /** 实际驯服有效度（0~1，TE = 1/(r·F+1)） */
        public double tamingEffectiveness;
        /** 恐龙麻醉值上限 */
        public double totalTorpor;
        /** 麻醉值流失速度（/秒） */
        public double torporDepletionPerSecond;
    }

    // ======================== 驯服计算 ========================

    /**
     * 计算驯服时间和食物分配（按列表顺序）
     *
     * @param species        驯服目标生物种类
     * @param level          生物等级
     * @param multipliers    服务器倍率
     * @param foodNames      食物名称列表（与 foodAmounts 一一对应）
     * @param foodAmounts    每种食物的可用量
     * @param reducedAffinity 降低亲和力时，总需求 ×0.7
     * @return 计算结果
     */
    public static TamingResult tamingTimes(
            ArkSpecies species,
            int level,
            ArkServerMultipliers multipliers,
            List<String> foodNames,
            List<Integer> foodAmounts,
            boolean reducedAffinity) {

        // Results start at neutral values (TE 1.0, everything else zero or false), so a null
        // species or a missing taming block still returns a usable object. foodAmountUsed is sized
        // from foodAmounts while the loops index by foodNames, so the two lists must have the same
        // length.
        TamingResult result = new TamingResult();
        // 预分配结果数组
        result.foodAmountUsed = new int[foodAmounts.size()];

        // 默认值（数据未加载时也安全返回）
        result.tamingEffectiveness = 1.0;
        result.totalSeconds = 0;
        result.neededNarcoberries = 0;
        result.neededAscerbicMushrooms = 0;
        result.neededNarcotics = 0;
        result.neededBioToxins = 0;
        result.hunger = 0;
        result.bonusLevel = 0;
        result.enoughFood = false;
        result.totalTorpor = 0;
        result.torporDepletionPerSecond = 0;
        result.torporNeeded = 0;

        if (species == null || species.taming == null) return result;

        // 计算总驯服所需亲和力
        double totalAffinityNeeded = (species.taming.affinityNeeded0
                + species.taming.affinityIncreasePL * level)
                * (reducedAffinity ? 0.7 : 1);

        // 非温和驯服：计算麻醉值上限和每秒流失速度
        if (!species.taming.nonViolent) {
            // Only violent tames track torpor. For non-violent species totalTorpor and the drain
            // stay 0, so torporDrain stays 0 and every sedative count below comes out 0.
            result.totalTorpor = totalTorporAtLevel(species, level);
            double depletionPS0 = resolveTorporDepletionPS0(species);
            result.torporDepletionPerSecond = torporDepletionPerSecond(
                    depletionPS0, level, multipliers.wildDinoTorporDrainMultiplier);
        }

        // Example: affinityNeeded0 2000, affinityIncreasePL 100 and level 10 give 3000, or 2100
        // with reducedAffinity. This running total shrinks with each food and can end below zero
        // because item counts round up.
        double remainingAffinity = totalAffinityNeeded;

        // 按列表顺序分配食物
        double tamingEffectInverseSum = 0.0;
        double torporDrain = 0.0; // 驯服过程中流失的麻醉值

        // Foods are used strictly in list order: a later food is drawn on only if the earlier ones
        // did not cover the affinity, and the loop stops once the remaining affinity reaches zero.
        for (int i = 0; i < foodNames.size(); i++) {
            // Non-positive availability and names the loader cannot map for this species are
            // skipped, which leaves foodAmountUsed[i] at 0.
            if (foodAmounts.get(i) <= 0) continue;

            String foodName = foodNames.get(i);
            ArkTamingFood food = ArkValuesLoader.getInstance().getTamingFood(species, foodName);
            if (food == null) continue;

            // Affinity per Food = affinity * quantity * (taming multiplier * 4)
            double affinityPerFood = food.affinity * food.quantity;
            double foodValue = food.foodValue;
            // Non-violent taming scales both the affinity gained and the food value by the
            // species' wake multipliers before the speed factor is applied.
            if (species.taming.nonViolent) {
                affinityPerFood *= species.taming.wakeAffinityMult;
                foodValue *= species.taming.wakeFoodDeplMult;
            }
            // Example: affinity 50, quantity 1 and tamingSpeedMultiplier 1 give 50 × 1 × 4 = 200
            // affinity per item.
            double equivalencyCoefficient = affinityPerFood * (multipliers.tamingSpeedMultiplier * HARD_CODED_TAMING_MULTIPLIER);

            // Foods that give no affinity or no food value add no time or count, but the break
            // check below still runs for them.
            if (equivalencyCoefficient > 0 && foodValue > 0) {
                // Rounds up, so the last item can overshoot. With 3000 remaining at 200 per item,
                // 15 items are needed; if only 10 are available, 10 are used and 1000 affinity is
                // left for the next food.
                int needed = (int) Math.ceil(remainingAffinity / equivalencyCoefficient);
                if (needed > foodAmounts.get(i)) {
                    needed = foodAmounts.get(i);
                }

                result.foodAmountUsed[i] = needed;

                // 时间计算
                int timeForThisFood;
                if ("Mantis".equals(species.name)) {
                    // 螳螂：每个食物固定 3 分钟
                    timeForThisFood = needed * 180;
                } else {
                    // Time is the food value eaten divided by the per-second food drain. For
                    // example, 15 items of value 40 with base 0.5, mult 2 and both server drain
                    // multipliers at 1 give ceil(600 / 1) = 600 s.
                    timeForThisFood = (int) Math.ceil(
                            needed * foodValue
                                    / (species.taming.foodConsumptionBase
                                    * species.taming.foodConsumptionMult
                                    * multipliers.dinoCharacterFoodDrainMultiplier
                                    * multipliers.wildDinoCharacterFoodDrainMultiplier));
                }

                double affinityApplied = needed * equivalencyCoefficient;
                remainingAffinity -= affinityApplied;
                // F sums item counts divided by affinity per item. Many weak items therefore lower
                // TE more than a few strong ones that cover the same affinity.
                tamingEffectInverseSum += (double) needed / equivalencyCoefficient;

                // 累计驯服期间流失的麻醉值
                if (!species.taming.nonViolent) {
                    // Drain is accumulated over this food's eating time, including the fixed 180 s
                    // per item on the Mantis branch.
                    torporDrain += result.torporDepletionPerSecond * timeForThisFood;
                }

                result.totalSeconds += timeForThisFood;
            }

            if (remainingAffinity <= 0) {
                break;
            }
        }

        // 计算驯服有效度 TE = 1 / (r * F + 1)
        result.tamingEffectiveness = 1.0 / (species.taming.tamingIneffectiveness * tamingEffectInverseSum + 1.0);
        // Example: r = 2 and F = 15/200 = 0.075 give TE = 1/1.15 ≈ 0.87. With no food eaten F
        // stays 0 and TE is 1. The clamp applies only when r·F+1 is negative.
        if (result.tamingEffectiveness < 0) result.tamingEffectiveness = 0;

        // === 麻醉值不足分析 ===
        // 流失量超过麻醉值上限的部分需要靠麻醉品补充
        double effectiveTorporPool = result.totalTorpor;
        // Only drain beyond the full torpor pool has to be replaced, so a tame whose total drain
        // fits inside totalTorpor needs no sedatives.
        double netTorporNeeded = torporDrain - effectiveTorporPool;
        if (netTorporNeeded < 0) netTorporNeeded = 0;

        result.torporNeeded = netTorporNeeded;

        // Each count divides the missing torpor by a per-item amount (the drain rate times a fixed
        // factor, plus a fixed amount) and rounds up. With drain 0 and 100 torpor missing,
        // narcoberries come to ceil(100 / 7.5) = 14.
        result.neededNarcoberries = (int) Math.ceil(netTorporNeeded
                / (result.torporDepletionPerSecond * 3.0 + 2.5 * 3.0));

        result.neededAscerbicMushrooms = (int) Math.ceil(netTorporNeeded
                / (result.torporDepletionPerSecond * 3.0 + 2.5 * 10.0));

        result.neededNarcotics = (int) Math.ceil(netTorporNeeded
                / (result.torporDepletionPerSecond * 8.0 + 25.0 * 8.0 / 5.0));

        result.neededBioToxins = (int) Math.ceil(netTorporNeeded
                / (result.torporDepletionPerSecond * 16.0 + 80.0));

        // This is true only when the foods covered all the affinity; otherwise the other fields
        // still describe the partial plan. bonusLevel then floors level × TE / 2, so level 10 at
        // TE 0.87 gives 4.
        result.enoughFood = (remainingAffinity <= 0);

        // 计算最终加成等级
        result.bonusLevel = (int) Math.floor(level * result.tamingEffectiveness / 2.0);

        // 累计饱食度
        for (int i = 0; i < foodNames.size(); i++) {
            // Hunger looks each food up again and multiplies the count actually used by the raw
            // food value, without the wake multiplier.
            ArkTamingFood food = ArkValuesLoader.getInstance().getTamingFood(species, foodNames.get(i));
            if (food == null) continue;
            result.hunger += (result.foodAmountUsed[i] * food.foodValue);
        }

        return result;
    }

    // ======================== 单食物计算（UI 滑块联动用）========================

    /**
     * 计算使用单一食物类型完成驯服所需的数量
     */
    public static int foodAmountNeeded(
            ArkSpecies species, int level, double tamingMultiplier,
            String foodName, boolean foooodDrugsEffective, boolean reducedAffinity) {

        // Returns 0 for missing species data, an unknown food or a non-positive coefficient, so 0
        // can mean either none needed or not computable.
        if (species == null || species.taming == null) return 0;

        double totalAffinityNeeded = (species.taming.affinityNeeded0
                + species.taming.affinityIncreasePL * level)
                * (reducedAffinity ? 0.7 : 1.0);

        ArkTamingFood food = ArkValuesLoader.getInstance().getTamingFood(species, foodName);
        if (food == null) return 0;

        double aff = food.affinity;
        // The wake multiplier is applied whenever foooodDrugsEffective is set, without checking
        // nonViolent, and the food value plays no part in this count.
        if (foooodDrugsEffective) aff *= species.taming.wakeAffinityMult;

        double coef = aff * (tamingMultiplier * HARD_CODED_TAMING_MULTIPLIER);
        if (coef <= 0) return 0;
        // A quantity below 1 is treated as 1 here, while tamingTimes multiplies by quantity
        // directly. Example: 3000 affinity, affinity 50, multiplier 1 and quantity 1 give
        // ceil(3000 / 200) = 15.
        int qty = food.quantity < 1 ? 1 : food.quantity;

        return (int) Math.ceil(totalAffinityNeeded / (coef * qty));
    }

    // ======================== 苏醒时间 ========================

    /**
     * 计算给定麻醉值流失完（苏醒）所需的秒数
     */
    public static int secondsUntilWakingUp(
            ArkSpecies species, ArkServerMultipliers multipliers,
            int level, double torporAfterFeeding) {
        // Torpor-source resolution accepts a null species, so it can run before the null check.
        // Any species without positive drain yields 0 seconds.
        double depletionPS0 = resolveTorporDepletionPS0(species);
        if (species == null || species.taming == null || depletionPS0 <= 0) return 0;
        double depletionPS = torporDepletionPerSecond(
                depletionPS0, level, multipliers.wildDinoTorporDrainMultiplier);
        // Floors, dropping partial seconds: 100 torpor at 0.52 per second gives 192.
        return (int) Math.floor(torporAfterFeeding / depletionPS);
    }

    // ======================== 麻醉值公式 ========================

    /**
     * torporDepletionPS = (torporDepletionPS0 + (level-1)^0.800403041 / (TORPOR_LEVEL_MULTIPLIER / torporDepletionPS0)) * wildDinoTorporDrainMultiplier
     */
    private static final double TORPOR_LEVEL_MULTIPLIER = 22.39671632;
    /**
     * Example: base 0.5 at level 2 adds 1^0.800403041 × 0.5 / 22.39671632 ≈ 0.0223, giving 0.5223
     * × multiplier; level 1 adds nothing. A non-positive base returns 0 regardless of multiplier.
     * Level is expected to be at least 1, because Math.pow of a negative base with this exponent
     * is NaN.
     */
    public static double torporDepletionPerSecond(double base, int level, double multiplier) {
        if (base <= 0) return 0;
        double additional = Math.pow(level - 1, 0.800403041) / (TORPOR_LEVEL_MULTIPLIER / (base));
        return (base + additional) * multiplier;
    }

    /**
     * Uses the stat entry at index 2 of the resolved source: BaseValue × (IncPerWildLevel × (level
     * − 1) + 1), so 100 × (0.06 × 10 + 1) = 160 at level 11. Returns 0 when that entry is missing.
     */
    public static double totalTorporAtLevel(ArkSpecies species, int level) {
        ArkSpecies source = resolveTorporSource(species);
        if (source == null || source.stats == null || source.stats[2] == null) return 0;
        return source.stats[2].BaseValue
                * (source.stats[2].IncPerWildLevel * (level - 1) + 1);
    }

    private static double resolveTorporDepletionPS0(ArkSpecies species) {
        ArkSpecies source = resolveTorporSource(species);
        if (source == null || source.taming == null) return 0;
        return source.taming.torporDepletionPS0;
    }

    // 变种缺少麻醉数据时，改用其基础物种的数据
    private static ArkSpecies resolveTorporSource(ArkSpecies species) {
        if (hasTorporData(species)) return species;

        String baseName = baseSpeciesName(species != null ? species.name : null);
        if (baseName != null) {
            ArkSpecies base = ArkValuesLoader.getInstance().getSpeciesByName(baseName);
            if (hasTorporData(base)) return base;
        }
        // Falls back to the original species, possibly null, when neither it nor a base species
        // has the data, so callers still check fields themselves.
        return species;
    }

    /**
     * Requires both a positive drain and a stat entry at index 2, so a species with only one of
     * them is redirected to its base.
     */
    private static boolean hasTorporData(ArkSpecies species) {
        return species != null
                && species.taming != null
                && species.taming.torporDepletionPS0 > 0
                && species.stats != null
                && species.stats[2] != null;
    }

    /**
     * Strips only the first matching prefix, or else the " Ghost" suffix: "Aberrant Raptor"
     * becomes "Raptor", and "Aberrant X Ghost" keeps " Ghost". Names that match none return null,
     * so no base lookup happens.
     */
    private static String baseSpeciesName(String name) {
        if (name == null) return null;
        if (name.startsWith("X-")) return name.substring(2);
        if (name.startsWith("R-")) return name.substring(2);
        if (name.startsWith("VR-")) return name.substring(3);
        if (name.startsWith("VR ")) return name.substring(3);
        if (name.startsWith("Tek ")) return name.substring(4);
        if (name.startsWith("Bionic ")) return name.substring(7);
        if (name.startsWith("Aberrant ")) return name.substring(9);
        if (name.startsWith("Corrupted ")) return name.substring(10);
        if (name.startsWith("Skeletal ")) return name.substring(9);
        if (name.endsWith(" Ghost")) return name.substring(0, name.length() - 6);
        return null;
    }

    // ======================== 击晕次数计算 ========================

    /**
     * 计算各武器类型需要击晕的次数
     * @return int[8]，每种武器一项；倍率不大于 0 时全为 0
     */
    public static int[] knockoutHits(double torpor, double armorPct, double serverMult) {
        // 各武器基础麻醉伤害
        final double SLING_KO = 442;
        final double ARROW_KO = 221;
        final double THATCH_KO = 306;
        final double SPEAR_KO = 226;
        final double TRANQ_KO = 157.5;
        final double METAL_KO = 90;
        final double PEPPER_KO = 24.5;
        final double BANANA_KO = 10;
        // Armor percentage and server multiplier scale every weapon together, and entries follow
        // the constant order above. If the product is 0 or negative, every entry is 0. Example:
        // torpor 1000 at 100% and multiplier 1 needs ceil(1000 / 442) = 3 hits for the first
        // entry.
        double multiplier = (armorPct / 100.0) * serverMult;
        return new int[]{
                multiplier > 0 ? (int) Math.ceil(torpor / (SLING_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (ARROW_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (THATCH_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (SPEAR_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (TRANQ_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (METAL_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (PEPPER_KO * multiplier)) : 0,
                multiplier > 0 ? (int) Math.ceil(torpor / (multiplier * BANANA_KO)) : 0
        };
    }

    // ======================== 时间格式化 ========================

    public static String formatDuration(int seconds) {
        // Shows at most two units, and seconds are dropped once hours appear: 3725 becomes 1小时2分钟,
        // 125 becomes 2分5秒, exactly 120 becomes 2分钟, and non-positive input gives 0秒.
        if (seconds <= 0) return "0秒";
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return m > 0 ? h + "小时" + m + "分钟" : h + "小时";
        } else if (m > 0) {
            return s > 0 ? m + "分" + s + "秒" : m + "分钟";
        } else {
            return s + "秒";
        }
    }
}
