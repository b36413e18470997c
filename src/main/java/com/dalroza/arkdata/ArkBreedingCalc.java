package com.dalroza.arkdata;

/**
 * 繁殖计算工具类
 * 提供孵化/怀孕时间计算、食物消耗、印记效果计算等功能
 */
public class ArkBreedingCalc {

    // 变异机制常量
    public static final int MUTATION_ROLLS = 3;
    // mutation only possible with parent values under 20
    public static final int MUTATION_POSSIBLE_WITH_LESS_THAN = 20;
    public static final double PROBABILITY_OF_MUTATION = 0.025;
    /**
     * At least one of three rolls at 2.5% succeeds: 1 - 0.975^3 = 1 - 0.926859 ≈ 0.0731. The
     * literals 0.975 and 3.0 are written out, so editing PROBABILITY_OF_MUTATION or MUTATION_ROLLS
     * does not change this value.
     */
    public static final double PROBABILITY_OF_ONE_MUTATION = 1.0 - Math.pow(0.975, 3.0);
    /**
     * With only one eligible parent, each roll succeeds at half the rate (0.9875 = 1 - 0.025 / 2):
     * 1 - 0.9875^3 ≈ 1 - 0.962967 ≈ 0.0370. These literals are also not tied to the other
     * constants.
     */
    public static final double PROBABILITY_OF_ONE_MUTATION_FROM_ONE_PARENT = 1.0 - Math.pow(0.9875, 3.0);
    public static final int LEVELS_ADDED_PER_MUTATION = 2;
    public static final double PROBABILITY_INHERIT_HIGHER_LEVEL = 0.55;

    // 默认每次抚摸的印记时间（秒）- 8小时
    private static final int DEFAULT_CUDDLE_INTERVAL_SECONDS = 28800;  // 8小时 = 8 * 3600 = 28800 秒

    /**
     * 繁殖时间信息封装类
     */
    public static class RaisingTimes {
        public boolean valid;
        public double nextMatingMinSeconds;      // 下次交配最小冷却时间
        public double nextMatingMaxSeconds;      // 下次交配最大冷却时间
        public String incubationMode;            // "Incubation" 或 "Gestation"（孵化模式）
        public double matingTimeSeconds;         // 交配时间
        public double incubationTimeSeconds;     // 孵化/怀孕总时间
        public double babyTimeSeconds;           // 婴儿阶段时间
        public double maturationTimeSeconds;     // 成年时间
        public double eggTempMin;                // 蛋最低温度
        public double eggTempMax;                // 蛋最高温度
    }

    /**
     * 计算繁殖时间信息
     * @param species 物种数据
     * @return 繁殖时间信息
     */
    public static RaisingTimes getRaisingTimes(ArkSpecies species) {
        // When invalid, every numeric field stays 0 and incubationMode stays null.
        RaisingTimes result = new RaisingTimes();

        if (species == null || species.breeding == null) {
            result.valid = false;
            return result;
        }

        ArkBreedingData b = species.breeding;

        // 使用调整后的时间
        result.nextMatingMinSeconds = b.matingCooldownMinAdjusted;
        result.nextMatingMaxSeconds = b.matingCooldownMaxAdjusted;

        // 确定孵化模式
        result.incubationMode = b.getIncubationMode();

        // 交配时间
        result.matingTimeSeconds = b.matingTimeAdjusted;

        // 孵化/怀孕总时间 = 孵化时间 + 怀孕时间
        result.incubationTimeSeconds = b.incubationTimeAdjusted + b.gestationTimeAdjusted;

        // 婴儿阶段时间
        result.babyTimeSeconds = b.getBabyPhaseTime();

        // 成年时间
        result.maturationTimeSeconds = b.maturationTimeAdjusted;

        // egg temp
        result.eggTempMin = b.eggTempMin;
        result.eggTempMax = b.eggTempMax;

        result.valid = true;
        return result;
    }

    /**
     * 获取 egg 温度显示字符串
     * @param species 物种数据
     * @return 温度范围字符串，如 "30°C ~ 45°C"，无数据返回 null
     */
    public static String getEggTemperatureString(ArkSpecies species) {
        if (species == null || species.breeding == null) {
            return null;
        }

        ArkBreedingData b = species.breeding;
        if (b.eggTempMin == 0 && b.eggTempMax == 0) {
            return null;
        }

        return String.format("%.0f°C ~ %.0f°C", b.eggTempMin, b.eggTempMax);
    }

    /**
     * 计算从某时间段到成年的食物消耗
     *
     * 公式：
     *   xMin = L * baseUsage * babyMult  (婴儿阶段食物消耗)
     *   xMax = L * baseUsage * 1.0        (成年食物消耗)
     *   xDiff = xMax - xMin
     *   xStart = xMin + xDiff * startFraction  (起始点食物消耗)
     *   xEnd = xMin + xDiff * endFraction      (结束点食物消耗)
     *   foodUsed = 成年时间 * (结束点 - 起始点) * (xEnd + 0.5 * |xStart - xEnd|)
     *
     * @param species 物种
     * @param babyFoodConsumptionMultiplier 婴儿食物消耗倍率
     * @param speciesFoodConsumptionMultiplier 物种驯服食物消耗倍率
     * @param levelD 等级调整系数
     * @param startFraction 开始婴儿期（0.0=刚出生，1.0=成年）
     * @param endFraction 结束婴儿期（0.0=刚出生，1.0=成年）
     * @param foodUsedResult 输出参数，消耗的食物量
     * @return true 如果成功，false 如果失败
     */
    public static boolean foodAmountFromUntil(
            ArkSpecies species,
            double babyFoodConsumptionMultiplier,
            double speciesFoodConsumptionMultiplier,
            double levelD,
            double startFraction,
            double endFraction,
            double[] foodUsedResult) {

        // edge case 1: nothing to consider
        if (startFraction == endFraction) {
            // This runs before any null check, so equal fractions succeed even for a null species.
            // The caller must pass an array of length at least 1.
            foodUsedResult[0] = 0.0;
            return true;
        }

        // edge case 2: missing data OR invalid values
        if (species == null || species.taming == null || species.breeding == null
            || startFraction > endFraction
            || endFraction > 1.0) {
            // Only start > end and end > 1.0 are rejected; a negative startFraction passes. On
            // false, foodUsedResult[0] is left as the caller set it.
            return false;
        }

        double xMax = species.taming.foodConsumptionBase * speciesFoodConsumptionMultiplier * levelD;
        // The baby rate is derived from the adult rate, so speciesFoodConsumptionMultiplier and
        // levelD also scale the baby end of the range.
        double xMin = species.taming.babyFoodConsumptionMult * xMax * babyFoodConsumptionMultiplier;
        double xDiff = xMax - xMin;
        double xStart = xMin + xDiff * startFraction;
        double xEnd = xMin + xDiff * endFraction;

        double foodUsed = species.breeding.maturationTimeAdjusted
                * ((endFraction - startFraction) * (xEnd + 0.5 * Math.abs(xStart - xEnd)));

        foodUsedResult[0] = foodUsed;
        return true;
    }

    /**
     * 计算单次抚摸的印记效果（百分比）
     *
     * @param currentImprintCountSeconds 当前印记值（秒）
     * @param mult 服务器倍率
     * @return 单次抚摸的印记百分比（0.0 ~ 1.0）
     */
    public static double imprintingGainPerCuddle(
            double currentImprintCountSeconds,
            ArkServerMultipliers mult) {

        if (mult == null) return 0;

        // xFactor = imprintCountSeconds / (MULT_BabyImprintAmount * 8 * 3600) - 0.25
        // cuddleRelDiff = xFactor >= MULT_BabyImprintInterval ? min(1.0, MULT_BabyImprintInterval / xFactor) : 1.0

        // 基础时间 = 8小时 * 印记倍率
        double baseTimeSeconds = mult.babyImprintAmountMultiplier * 28800.0;

        // 计算因子
        double xFactor = currentImprintCountSeconds / baseTimeSeconds - 0.25;

        double cuddleRelDiff;
        // Below the interval multiplier every cuddle counts fully. At or above it, the gain
        // shrinks as the ratio interval / xFactor.
        if (xFactor < mult.babyCuddleIntervalMultiplier) {
            cuddleRelDiff = 1.0;
        } else {
            cuddleRelDiff = Math.min(1.0, mult.babyCuddleIntervalMultiplier / xFactor);
        }

        return cuddleRelDiff;
    }

    /**
     * 估算当前可达到的印记次数
     *
     * @param currentTimeSeconds 当前时间（秒）
     * @param mult 服务器倍率
     * @return 可达到的抚摸次数
     */
    public static int estimateCuddleCount(
            double currentTimeSeconds,
            ArkServerMultipliers mult) {

        if (mult == null || currentTimeSeconds <= 0) return 0;

        double baseTimeSeconds = mult.babyImprintAmountMultiplier * 28800.0;
        // A zero or negative amount multiplier returns 0 instead of dividing by it. Example: 57600
        // s with multiplier 1 gives 2 cuddles.
        if (baseTimeSeconds <= 0) return 0;

        return (int) Math.floor(currentTimeSeconds / baseTimeSeconds);
    }

    /**
     * 计算变异概率 - 根据父母状态决定
     *
     * - 如果两个父母都满足变异条件 (< 20): PROBABILITY_OF_ONE_MUTATION
     * - 如果只有一个父母满足变异条件: PROBABILITY_OF_ONE_MUTATION_FROM_ONE_PARENT
     * - 如果两个父母都不满足变异条件 (>= 20): 变异率 = 0
     *
     * @param parent1Level 母本等级
     * @param parent2Level 父本等级
     * @return 变异概率（0.0 ~ 1.0）
     */
    public static double mutationProbability(int parent1Level, int parent2Level) {
        // 1 = 母本可变异, 2 = 父本可变异, 3 = 母本和父本都可变异, 0 = 不可变异
        int parentsCanMutate = 0;
        // The comparison is strict, so a parent level of exactly 20 cannot mutate.
        if (parent1Level < MUTATION_POSSIBLE_WITH_LESS_THAN) {
            parentsCanMutate += 1;
        }
        if (parent2Level < MUTATION_POSSIBLE_WITH_LESS_THAN) {
            parentsCanMutate += 2;
        }

        // The bits are 1 for the first parent and 2 for the second, so only 3 means both are
        // eligible.
        if (parentsCanMutate == 3) {
            return PROBABILITY_OF_ONE_MUTATION;
        } else if (parentsCanMutate > 0) {
            return PROBABILITY_OF_ONE_MUTATION_FROM_ONE_PARENT;
        } else {
            return 0.0;
        }
    }

    /**
     * 格式化时间
     * @param seconds 秒
     * @return 格式化字符串 "X天 X时 X分 X秒"
     */
    public static String formatTime(double seconds) {
        // NaN fails the <= 0 test and reaches the isFinite check. Negative infinity returns "0秒"
        // first.
        if (seconds <= 0) return "0秒";
        if (!Double.isFinite(seconds)) return "--";

        int days = (int) (seconds / 86400.0);
        int hours = (int) (seconds % 86400.0 / 3600.0);
        int mins = (int) (seconds % 3600.0 / 60.0);
        int secs = (int) (seconds % 60.0);

        StringBuilder sb = new StringBuilder();
        if (days > 0) sb.append(days).append("天 ");
        // Once a larger unit is shown, the zero units below it are still printed. Example: 86405 s
        // gives "1天 0时 0分 5秒".
        if (hours > 0 || days > 0) sb.append(hours).append("时 ");
        if (mins > 0 || hours > 0 || days > 0) sb.append(mins).append("分 ");
        sb.append(secs).append("秒");

        return sb.toString().trim();
    }

    /**
     * 格式化时间为简洁显示
     * @param seconds 秒
     * @return 格式化字符串
     */
    public static String formatTimeCompact(double seconds) {
        if (seconds <= 0) return "0:00:00";
        if (!Double.isFinite(seconds)) return "--";

        int days = (int) (seconds / 86400.0);
        int hours = (int) (seconds % 86400.0 / 3600.0);
        int mins = (int) (seconds % 3600.0 / 60.0);
        int secs = (int) (seconds % 60.0);

        if (days > 0) {
            // Days are not zero-padded. Example: 90061 s gives "1d 01:01:01", and 3661 s gives
            // "01:01:01".
            return String.format("%dd %02d:%02d:%02d", days, hours, mins, secs);
        } else {
            return String.format("%02d:%02d:%02d", hours, mins, secs);
        }
    }
}
