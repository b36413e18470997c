/*
 * Maps resource and cave type keys to a display colour and a display label. Each surface type and
 * its cave variant share a colour, and names are looked up one key at a time.
 */
package com.dalroza;

import android.graphics.Color;

class ResourceTypes {
    public static final String CRYSTAL = "crystal"; // 水晶
    public static final String OBSIDIAN = "obsidian"; // 黑曜石
    public static final String METAL = "metal"; // 金属
    public static final String METAL_RICH = "metal-rich"; //富金属
    public static final String OIL_ROCK = "oil-rock"; // 油石
    public static final String CRYSTAL_CAVE = "crystal cave"; //水晶洞
    public static final String OBSIDIAN_CAVE = "obsidian cave"; // 黑曜石洞
    public static final String METAL_CAVE = "metal cave"; // 金属洞
    public static final String METAL_RICH_CAVE = "metal-rich cave"; // 富金属洞
    public static final String OIL_ROCK_CAVE = "oil-rock cave"; // 油石洞
    public static final String SILICA_CAVE = "silica cave"; // 硅石洞
    
    /**
     * Unknown keys and the silica cave key both return white, so white can't tell them apart.
     */
    public static int getColor(String resourceType){
        if (resourceType.equals(CRYSTAL) || resourceType.equals(CRYSTAL_CAVE)){
            return Color.CYAN;
        } else if (resourceType.equals(METAL) || resourceType.equals(METAL_CAVE)){
            return Color.GRAY;
        } else if (resourceType.equals(METAL_RICH) || resourceType.equals(METAL_RICH_CAVE)){
            return Color.DKGRAY;
        } else if (resourceType.equals(OBSIDIAN) || resourceType.equals(OBSIDIAN_CAVE)){
            return Color.BLACK;
        } else if (resourceType.equals(OIL_ROCK) || resourceType.equals(OIL_ROCK_CAVE)){
            return Color.GREEN;
        } else if (resourceType.equals(SILICA_CAVE)){
            return Color.WHITE;
        }
        return Color.WHITE;
    }
    
    /**
     * Returns the display label for a known key. An unknown key comes back unchanged, so callers
     * always get a non-null string to show for any non-null input.
     */
    public static String getName(String resourceType){
        if (resourceType.equals(CRYSTAL)){
            return "水晶";
        } else if (resourceType.equals(CRYSTAL_CAVE)){
            return "水晶洞";
        } else if (resourceType.equals(METAL)){
            return "金属";
        } else if (resourceType.equals(METAL_CAVE)){
            return "金属洞";
        } else if (resourceType.equals(METAL_RICH)){
            return "富金属";
        } else if (resourceType.equals(METAL_RICH_CAVE)){
            return "富金属洞";
        } else if (resourceType.equals(OBSIDIAN)){
            return "黑曜石";
        } else if (resourceType.equals(OBSIDIAN_CAVE)){
            return "黑曜石洞";
        } else if (resourceType.equals(OIL_ROCK)){
            return "油石";
        } else if (resourceType.equals(OIL_ROCK_CAVE)){
            return "油石洞";
        } else if (resourceType.equals(SILICA_CAVE)){
            return "硅石洞";
        }
        return resourceType;
    }
}
