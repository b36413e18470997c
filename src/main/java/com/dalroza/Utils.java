/*
 * Maps names and ids to drawable resource ids in the app's own package, falling back to the
 * platform help icon when nothing matches. It also formats an estimated taming duration from a
 * food count, a rate and a multiplier flag. The three icon lookups all go through getResourceId
 * and differ only in how they build the resource name.
 */
package com.dalroza;

import android.content.Context;

public class Utils {
    /**
     * Returns 0 both when the name is not found and when the lookup throws, so callers treat 0 as
     * no such resource.
     */
    public static int getResourceId(Context c, String name, String type) {
        try {
            return c.getResources().getIdentifier(name, type, c.getPackageName());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getFoodIconRes(Context c, String foodName) {
        int id = getResourceId(c, foodName, "drawable");
        return id != 0 ? id : android.R.drawable.ic_menu_help;
    }
    
    /**
     * Names are prefixed with icon_, so creatureId "rex" looks up drawable icon_rex.
     */
    public static int getCreatureIconRes(Context c, String creatureId) {
        int id = getResourceId(c, "icon_" + creatureId, "drawable");
        return id != 0 ? id : android.R.drawable.ic_menu_help;
    }
    
    public static int getWeaponIconRes(Context c, String weapId) {
        // Longer names go before their single-character parts so they still match
        String baseId = "weap_" + weapId.toLowerCase()
            .replace("(", "")
            .replace(")", "")
            .replace(" ", "_")
            .replace("镖", "_dart")
            .replace("枪", "_gun")
            .replace("木棒", "_club")
            .replace("棒", "_prod")
            .replace("弩", "_crossbow")
            .replace("弹弓", "_slingshot")
            .replace("弓", "_bow")
            .replace("拳头", "_fist")
            .replace("毒蜥", "_basilisk")
            .replace("巨蝎", "_scorpion")
            .replace("庞马", "_equus")
            .replace("魔鬼蛙", "_frog");
        // For example "Tranq 镖" lowercases to "tranq 镖", the space becomes "tranq_镖", then
        // "tranq__dart", so weap_tranq__dart is looked up.
        int id = getResourceId(c, baseId, "drawable");
        return id != 0 ? id : android.R.drawable.ic_menu_help;
    }
    
    public static String calculateTamingTime(int totalFood, double rate, boolean hasSpa) {
        if(totalFood <= 1) return "0 分钟";
        // Each food after the first costs 4 seconds divided by the rate, and hasSpa raises the
        // rate by 1.3; 31 food at rate 1.0 gives 4 × 30 = 120 s, or 120 / 1.3 ≈ 92.3 s with spa.
        double seconds = 4.0 * (totalFood - 1) / (rate * (hasSpa ? 1.3 : 1.0));
        double minutes = seconds / 60.0;
        // Under an hour the result is in minutes with one decimal (120 s shows "2.0 分钟");
        // otherwise in hours, so 1801 food at rate 1.0 gives 7200 s, shown as "2.0 小时".
        if(minutes < 60) return String.format("%.1f 分钟", minutes);
        return String.format("%.1f 小时", minutes / 60.0);
    }
}
