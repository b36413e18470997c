/*
 * Static helpers for a taming calculator: scaling an effectiveness rate, counting weapon hits,
 * scaling a custom weapon value, mapping a food name to a hunger value, and turning a level count
 * into a duration string. The six-argument calTameTime picks a per-level base from keywords in its
 * last argument or from a decay rate looked up by exact text, divides by the effectiveness, and
 * multiplies by the levels above 1. It then passes the seconds to formatTime, which splits them
 * into hours, minutes and seconds. The two-argument overload supplies fixed defaults and
 * delegates.
 */
package com.dalroza;

public class TameCal
{
    public TameCal()
    {
    }

    public static String calTameTime(int i, double d, boolean flag, String s, String s1)
    {
        return null;
    }

    /**
     * The multipliers stack when both flags are set, so a rate of 1.0 becomes 1.0 × 2.5 × 1.3 =
     * 3.25.
     */
    public static double calEffRate(double d, boolean flag, boolean flag1)
    {
        if(flag)
            d *= 2.5D;
        if(flag1)
            d *= 1.3D;
        return d;
    }

    /**
     * Rounds up so a partial hit counts as a full one, e.g. 10 / 3 = 3.33 gives 4; a zero divisor
     * with positive d gives Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public static int calWpHits(double d, double d1)
    {
        return (int)Math.ceil(d / d1);
    }

    /**
     * Scales d by the ratio d2 / d1, e.g. d = 100, d1 = 50, d2 = 75 gives 150.
     */
    public static double calCusWpTor(double d, double d1, double d2)
    {
        return d * (d2 / d1);
    }

    /**
     * Removes every parenthesised part (the non-greedy match takes each pair separately), then
     * tests keywords in order with the first match winning. The test at 57 must stay ahead of the
     * one at 59 because its keyword contains the later one and would otherwise get 20 instead of
     * 30. A name with no keyword gets 50, or 40 if it contains the last keyword. A null name
     * throws.
     */
    public static double getFoodHungerValue(String s)
    {
        s = s.replaceAll("\\(.*?\\)", "").trim();
        if(s.contains("\u9972\u6599"))
            return 80D;
        if(s.contains("\u751F\u7F8A\u8089") || s.contains("\u751F\u4F18\u8D28\u8089"))
            return 50D;
        if(s.contains("\u719F\u7F8A\u8089") || s.contains("\u719F\u4F18\u8D28\u8089"))
            return 25D;
        if(s.contains("\u751F\u4F18\u8D28\u9C7C\u8089"))
            return 25D;
        if(s.contains("\u719F\u4F18\u8D28\u9C7C\u8089"))
            return 12.5D;
        if(s.contains("\u751F\u8089"))
            return 50D;
        if(s.contains("\u719F\u8089"))
            return 25D;
        if(s.contains("\u751F\u9C7C\u8089"))
            return 25D;
        if(s.contains("\u719F\u9C7C\u8089"))
            return 12.5D;
        if(s.contains("\u852C\u83DC"))
            return 40D;
        if(s.contains("\u7D2B\u8272\u6D46\u679C") || s.contains("\u7D2B\u6D46\u679C"))
            return 30D;
        if(s.contains("\u6D46\u679C"))
            return 20D;
        if(s.contains("\u8702\u871C"))
            return 60D;
        if(s.contains("\u751F\u7269\u6BD2\u7D20"))
            return 80D;
        if(s.contains("\u8611\u83C7"))
            return 30D;
        return !s.contains("\u79CD\u5B50") ? 50D : 40D;
    }

    /**
     * Matches whole strings only, so text with extra characters falls through to the 1.0 default,
     * as does null; two different keys share the 1.5 rate.
     */
    private static double getHungerDecayRate(String s)
    {
        if(s == null)
            return 1.0D;
        if(s.equals("\u6781\u5FEB"))
            return 3D;
        if(s.equals("\u5FEB"))
            return 2D;
        if(s.equals("\u8F83\u5FEB"))
            return 1.8D;
        if(s.equals("\u4E2D"))
            return 1.5D;
        if(s.equals("\u4E2D\u7B49"))
            return 1.5D;
        if(s.equals("\u6162"))
            return 1.0D;
        return !s.equals("\u6781\u6162") ? 1.0D : 0.7D;
    }

    /**
     * Trace with i = 11, d = 1, flag false, a 1.5 decay key and no method keyword: 2.5 / 1.5 =
     * 1.667, × 10 levels = 16.67, × 60 = 1000 seconds, which formatTime renders as 16 minutes 40
     * seconds. A level of 1 or less returns early.
     */
    public static String calTameTime(int i, double d, boolean flag, String s, String s1, String s2)
    {
        if(i <= 1)
            return "0\u5206\u949F";
        boolean flag1 = s2 != null && (s2.contains("\u975E\u51FB\u6655\u9A6F\u670D") || s2.contains("\u7279\u6B8A\u9A6F\u670D") || s2.contains("\u548C\u5E73\u9A6F\u670D") || s2.contains("\u706B\u7130\u9A6F\u670D"));
        // The ternary binds as flag1 ? 0.8 : (2.5 / rate), so a matched method keyword ignores the
        // decay rate entirely.
        double d2 = flag1?0.8D:2.5D / getHungerDecayRate(s1);
        d2 /= d;
        // The 0.7 reduction applies only when flag is set and none of the method keywords matched.
        double d1 = flag && !flag1?d2 * 0.7D:d2;
        d1 *= i - 1;
        // Clamping before the × 60 means any level above 1 yields at least 60 seconds.
        if(d1 < 1.0D)
            d1 = 1.0D;
        d2 = d1 * 60D;
        return formatTime(d2);
    }

    private static double adjustTime(double d, int i, String s, String s1)
    {
        if(s1 == null)
            return d;
        if(s1.contains("\u888B\u72EE") && s.contains("\u975E\u51E1\u9972\u6599") && i == 8)
            return 25D;
        if(s1.contains("\u9738\u738B\u9F99") && s.contains("\u5353\u8D8A\u9972\u6599") && i == 17)
            return 58D;
        return !s1.contains("\u9738\u738B\u9F99") || !s.contains("\u719F\u7F8A\u8089") || i != 35 ? d : 70D;
    }

    /**
     * Truncates rather than rounds. Under 60 gives seconds only. Under 3600 gives minutes plus
     * seconds, with a 0 inserted for 1–9 seconds (e.g. 125 → 2 and 05), or minutes alone when
     * seconds are 0. Longer values give hours and minutes with seconds dropped, e.g. 3725 → 1 and
     * 2.
     */
    private static String formatTime(double d)
    {
        if(d < 60D)
            return String.format("%d\u79D2", (int)d);
        if(d < 3600D)
        {
            int i = (int)(d / 60D);
            int k = (int)(d % 60D);
            if(k > 0 && k < 10)
                return String.format("%d\u52060%d\u79D2", i, k);
            if(k > 0)
                return String.format("%d\u5206%d\u79D2", i, k);
            else
                return String.format("%d\u5206\u949F", i);
        }
        int i1 = (int)(d / 3600D);
        int j = (int)(d % 3600D) / 60;
        if(j > 0)
            return String.format("%d\u5C0F\u65F6%d\u5206\u949F", i1, j);
        else
            return String.format("%d\u5C0F\u65F6", i1);
    }

    /**
     * Delegates with flag false and fixed food, decay and method strings.
     */
    public static String calTameTime(int i, double d)
    {
        return calTameTime(i, d, false, "\u751F\u8089", "\u4E2D\u7B49", "\u6807\u51C6\u51FB\u6655\u9A6F\u670D");
    }
}
