/*
 * Holds one map point: its name, drawing position, resource node count, optional original
 * coordinates, a group key and free-text fields, all set directly on public fields after the
 * no-argument constructor. getDisplayCoords picks which coordinate pair to show, getNodeCount
 * clamps the count to at least 1, and toString combines the name, display coordinates and raw
 * count. getColor turns the group into an opaque ARGB int through a lookup table it rebuilds on
 * each call: an exact match wins, otherwise the longest key found inside the group, otherwise -1.
 * No state is shared between methods except the fields, and no call order is needed.
 */
package com.dalroza;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * Fields are public and mutable with no validation, so every method reads whatever values callers
 * last assigned.
 */
public class MapMarker {
    /**
     * Printed as-is by toString, so a null name shows up as the text "null".
     */
    public String name;
    /**
     * Shown by getDisplayCoords only when either original latitude or longitude is negative; both
     * default to 0, giving "X: 0.000, Y: 0.000".
     */
    public float x, y;
    /**
     * Kept raw: getNodeCount clamps it, but toString prints this field directly, so 0 or a
     * negative value appears unchanged there.
     */
    public int nodes = 1; // 资源点数量，默认为1
    /**
     * -1 marks "not set"; getDisplayCoords treats any negative value in either field as absent,
     * while 0 counts as present.
     */
    public float originalLat = -1f, originalLon = -1f; // 原始经纬度坐标
    public float originalX = -1f, originalY = -1f; // 原始X, Y坐标
    /**
     * The only input getColor uses; null or an unmatched value yields -1.
     */
    public String group;
    public String icon;
    public String article;
    public String description;

    /**
     * Leaves every field at its declared default, so coordinates read as unset and nodes as 1
     * until assigned.
     */
    public MapMarker() {
    }

    /**
     * Uses latitude and longitude only when both are non-negative; for example 12.3456 and 45.0
     * give "纬度: 12.346, 经度: 45.000", since %.3f rounds to three decimals using the default locale,
     * which may print a comma as the decimal separator.
     */
    public String getDisplayCoords() {
        if (originalLat >= 0 && originalLon >= 0) {
            return String.format("纬度: %.3f, 经度: %.3f", originalLat, originalLon);
        }
        // Reached when either original value is negative, including the -1 default.
        return String.format("X: %.3f, Y: %.3f", x, y);
    }

    /**
     * For example nodes 5 gives 5, while 0 or -3 gives 1.
     */
    public int getNodeCount() {
        return Math.max(nodes, 1); // 确保至少为1
    }

    /**
     * Builds the whole table on every call, so cost grows with the number of entries; each
     * six-digit hex string parses to a fully opaque ARGB int.
     */
    public int getColor() {
        // A later put with a key already present replaces the earlier colour, so adding a key
        // twice keeps only the last one.
        Map<String, Integer> colorMapping = new HashMap<>();

        // 金属类资源 (Metal)
        colorMapping.put("metal", Color.parseColor("#C0C0C0"));        // 银灰色 - 普通金属矿
        // A group such as "rich_metal cave" contains both "rich_metal" and "metal"; the longer key
        // wins, so it is gold.
        colorMapping.put("rich_metal", Color.parseColor("#FFD700"));   // 金色 - 富集金属矿

        // 水晶类 (Crystal)
        colorMapping.put("crystal", Color.parseColor("#87CEEB"));       // 天蓝色 - 水晶矿
        // "obsidian rot5" is not a key and contains no longer key, so it falls back to "obsidian"
        // and gets this dark grey rather than the silver of the listed rot entries.
        colorMapping.put("obsidian", Color.parseColor("#2F4F4F"));      // 暗石板灰 - 黑曜石

        // 石油类 (Oil)
        colorMapping.put("oil", Color.parseColor("#000000"));         // 黑色 - 石油

        // 硅石 (Silica)
        colorMapping.put("silica_pearls", Color.parseColor("#FFC0CB")); // 粉色 - 硅石珍珠

        // 硫磺 (Sulfur)
        colorMapping.put("sulfur", Color.parseColor("#FFA500"));       // 橙色 - 硫磺

        // 洞穴类资源 (Cave Resources)
        colorMapping.put("cave", Color.parseColor("#C0C0C0"));        // 默认洞穴颜色
        colorMapping.put("artifact_cave", Color.parseColor("#800080"));  // 紫色 - 神器洞穴

        // 深海资源类 (Deep Sea Resources)
        colorMapping.put("supply_crate", Color.parseColor("#FFFF00")); // 亮黄色 - 补给箱
        // Colours need not be unique; several keys share purple, gold, silver and red.
        colorMapping.put("black_pearl", Color.parseColor("#800080"));   // 紫色 - 黑珍珠

        // 宝石类 (Gem Types)
        colorMapping.put("gem-blue", Color.parseColor("#0000FF"));
        // Hyphenated gem keys also act as fallbacks: "gem-blue rot1" has no entry and resolves to
        // plain "gem-blue", giving blue.
        colorMapping.put("gem-green", Color.parseColor("#00FF00"));
        colorMapping.put("gem-red", Color.parseColor("#FF0000"));

        // 其他资源类型 (Other Resource Types)
        colorMapping.put("element", Color.parseColor("#FF4500"));      // 亮红色 - 元素
        colorMapping.put("gas_vein", Color.parseColor("#00CED1"));      // 深青色 - 气矿脉
        colorMapping.put("water", Color.parseColor("#1E90FF"));        // 道奇蓝 - 水
        colorMapping.put("salt", Color.parseColor("#F0F8FF"));       // 爱丽丝蓝 - 盐
        colorMapping.put("ambergris", Color.parseColor("#FFD700"));    // 金色 - 龙涎香

        // 神器类 (Artifact Types)
        colorMapping.put("mutagen", Color.parseColor("#00FF00"));      // 绿色 - 变异原
        // Chinese keys are matched the same way, by exact lookup and then by String.contains on
        // characters.
        colorMapping.put("免疫神器", Color.parseColor("#FF0000"));     // 红色 - 免疫神器
        colorMapping.put("狡诈神器", Color.parseColor("#FF0000"));     // 红色 - 狡诈神器
        colorMapping.put("猎手神器", Color.parseColor("#FF0000"));     // 红色 - 猎手神器
        colorMapping.put("残暴神器", Color.parseColor("#FF0000"));     // 红色 - 残暴神器
        colorMapping.put("团结神器", Color.parseColor("#FF0000"));     // 红色 - 团结神器
        colorMapping.put("稳重神器", Color.parseColor("#FF0000"));     // 红色 - 稳重神器
        colorMapping.put("智慧神器", Color.parseColor("#FF0000"));     // 红色 - 智慧神器
        colorMapping.put("天主神器", Color.parseColor("#FF0000"));     // 红色 - 天主神器
        colorMapping.put("吞噬神器", Color.parseColor("#FF0000"));     // 红色 - 吞噬神器
        colorMapping.put("强壮神器", Color.parseColor("#FF0000"));     // 红色 - 强壮神器

        // 其他标记 (Other Markers)
        colorMapping.put("绿方尖碑", Color.parseColor("#00FF00"));     // 绿色 - 绿方尖碑
        colorMapping.put("蓝方尖碑", Color.parseColor("#0000FF"));     // 蓝色 - 蓝方尖碑
        colorMapping.put("红方尖碑", Color.parseColor("#FF0000"));     // 红色 - 红方尖碑

        // Exact lookup runs first, so "metal_cave" gets its own silver directly even though it
        // also contains "metal".
        colorMapping.put("metal_rich_cave", Color.parseColor("#FFD700"));
        colorMapping.put("metal_cave", Color.parseColor("#C0C0C0"));

        // An unlisted tier such as "metal tier-6" still contains "metal" and ends up silver too.
        colorMapping.put("metal tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("metal tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("metal tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("metal tier-5", Color.parseColor("#C0C0C0"));

        // Normal veins: gold
        colorMapping.put("metal-rich tier-3", Color.parseColor("#FFD700"));
        // Only tiers 3 to 5 are listed here; "metal-rich tier-2" would contain only "metal" among
        // the keys and come out silver, not gold.
        colorMapping.put("metal-rich tier-4", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich tier-5", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot0", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot1", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot2", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot3", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot4", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot5", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot6", Color.parseColor("#FFD700"));
        colorMapping.put("metal-rich rot7", Color.parseColor("#FFD700"));

        // Crystal
        colorMapping.put("crystal_cave", Color.parseColor("#87CEEB"));
        colorMapping.put("rich_crystal", Color.parseColor("#87CEEB"));
        // Listed crystal tiers are silver, but an unlisted one like "crystal tier-6" falls back to
        // "crystal" and is sky blue.
        colorMapping.put("crystal tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("crystal tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("crystal tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("crystal tier-5", Color.parseColor("#C0C0C0"));
        colorMapping.put("crystal-rich rot1", Color.parseColor("#C0C0C0"));

        // Obsidian
        colorMapping.put("obsidian_cave", Color.parseColor("#2F4F4F"));
        colorMapping.put("obsidian tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian tier-5", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian rot2", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian rot3", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian rot4", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian rot6", Color.parseColor("#C0C0C0"));
        colorMapping.put("obsidian rot7", Color.parseColor("#C0C0C0"));

        // Oil (veins/deposits)
        colorMapping.put("oil_cave", Color.parseColor("#000000"));
        colorMapping.put("oil_vein", Color.parseColor("#000000"));
        colorMapping.put("oil_deposit", Color.parseColor("#000000"));

        // Oil-rock
        colorMapping.put("oil-rock", Color.parseColor("#000000"));
        colorMapping.put("oil-rock cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("oil-rock rot5", Color.parseColor("#C0C0C0"));

        // Silica
        colorMapping.put("silica", Color.parseColor("#FFC0CB"));
        // Because matching is by substring, "black-pearl rot1" contains "pearl" and gets this
        // misty rose, unlike "black-pearl rot7", which has its own silver entry.
        colorMapping.put("pearl", Color.parseColor("#FFE4E1"));
        colorMapping.put("silica cave", Color.parseColor("#C0C0C0"));

        // Black-pearl caves/rot
        colorMapping.put("black-pearl cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("black-pearl rot7", Color.parseColor("#C0C0C0"));

        // Sulfur (veins/deposits)
        colorMapping.put("sulfur_cave", Color.parseColor("#FFA500"));
        colorMapping.put("sulfur_deposit", Color.parseColor("#FFA500"));
        colorMapping.put("sulfur tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("sulfur tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("sulfur tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("sulfur tier-5", Color.parseColor("#C0C0C0"));
        colorMapping.put("sulfur rot0", Color.parseColor("#C0C0C0"));
        colorMapping.put("sulfur rot2", Color.parseColor("#C0C0C0"));

        // Gems
        colorMapping.put("gem-green cave", Color.parseColor("#00FF00"));
        colorMapping.put("gem-blue cave", Color.parseColor("#0000FF"));
        colorMapping.put("gem-red cave", Color.parseColor("#FF0000"));
        colorMapping.put("gem-green rot4", Color.parseColor("#C0C0C0"));
        colorMapping.put("gem-blue rot4", Color.parseColor("#C0C0C0"));
        colorMapping.put("gem-red rot4", Color.parseColor("#C0C0C0"));
        // Also catches groups such as "xred rot4" through substring matching, since "red rot4" is
        // the longest key inside them.
        colorMapping.put("red rot4", Color.parseColor("#C0C0C0"));

        // Element
        colorMapping.put("element_ore", Color.parseColor("#FF4500"));
        colorMapping.put("element_shard", Color.parseColor("#FF4500"));
        colorMapping.put("element_dust", Color.parseColor("#FF4500"));
        colorMapping.put("element-ore cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("element-shard cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("element-shard rot3", Color.parseColor("#C0C0C0"));
        colorMapping.put("element-dust rot6", Color.parseColor("#C0C0C0"));

        // Gas
        colorMapping.put("gas", Color.parseColor("#00CED1"));
        colorMapping.put("gas cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("gas-vein cave", Color.parseColor("#C0C0C0"));

        // Water and salt
        colorMapping.put("water_vein", Color.parseColor("#1E90FF"));
        colorMapping.put("salt_deposit", Color.parseColor("#F0F8FF"));
        colorMapping.put("salt cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("salt tier-1", Color.parseColor("#C0C0C0"));
        colorMapping.put("salt tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("salt tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("salt tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("salt tier-5", Color.parseColor("#C0C0C0"));

        // Ambergris
        colorMapping.put("ambergris cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("ambergris rot0", Color.parseColor("#C0C0C0"));

        // Mutagen
        colorMapping.put("mutagel", Color.parseColor("#00FF00"));
        // Exact key, so this group is silver while plain "mutagel" is green.
        colorMapping.put("mutagel cave", Color.parseColor("#C0C0C0"));

        colorMapping.put("rockarrot", Color.parseColor("#FF6347"));
        colorMapping.put("carrot", Color.parseColor("#FF6347"));
        colorMapping.put("savoroot", Color.parseColor("#D2B48C"));
        colorMapping.put("potato", Color.parseColor("#D2B48C"));
        colorMapping.put("corn", Color.parseColor("#FFFF00"));
        // Same yellow as "supply_crate"; the colour alone cannot tell these groups apart.
        colorMapping.put("longrass", Color.parseColor("#FFFF00"));

        colorMapping.put("citronal", Color.parseColor("#FFFACD"));
        colorMapping.put("lemon", Color.parseColor("#FFFACD"));
        colorMapping.put("cactus", Color.parseColor("#7CCD7C"));
        colorMapping.put("cactus_sap", Color.parseColor("#7CCD7C"));

        colorMapping.put("rare_flower", Color.parseColor("#FF69B4"));
        colorMapping.put("rare-flower tier-1", Color.parseColor("#C0C0C0"));
        colorMapping.put("rare-flower tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("rare-flower tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("rare-flower tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("rare-flower tier-5", Color.parseColor("#C0C0C0"));

        colorMapping.put("mushroom", Color.parseColor("#8B4513"));
        colorMapping.put("mushroom tier-0", Color.parseColor("#C0C0C0"));
        colorMapping.put("mushroom tier-1", Color.parseColor("#C0C0C0"));
        colorMapping.put("mushroom tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("mushroom tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("mushroom tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("mushroom tier-5", Color.parseColor("#C0C0C0"));
        colorMapping.put("brown_mushroom", Color.parseColor("#A0522D"));
        colorMapping.put("plant_species_z", Color.parseColor("#9370DB"));
        colorMapping.put("plant_species_y", Color.parseColor("#9ACD32"));
        colorMapping.put("plant-y tier-0", Color.parseColor("#C0C0C0"));
        colorMapping.put("plant-y tier-1", Color.parseColor("#C0C0C0"));
        colorMapping.put("plant-y tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("plant-y tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("plant-y tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("plant-y tier-5", Color.parseColor("#C0C0C0"));

        colorMapping.put("honey", Color.parseColor("#F0E68C"));
        colorMapping.put("keratin", Color.parseColor("#DEB887"));
        colorMapping.put("keratin cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("chitin", Color.parseColor("#A0522D"));
        colorMapping.put("organic_polymer", Color.parseColor("#FFFFFF"));
        colorMapping.put("organic-polymer cave", Color.parseColor("#C0C0C0"));

        colorMapping.put("nameless_venom", Color.parseColor("#4B0082"));
        colorMapping.put("nameless-venom cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("charge_node", Color.parseColor("#00CED1"));
        colorMapping.put("charge-node cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("terminal", Color.parseColor("#4169E1"));
        colorMapping.put("desert_titan_terminal", Color.parseColor("#9932CC"));
        colorMapping.put("forest_titan_terminal", Color.parseColor("#9932CC"));
        colorMapping.put("ice_titan_terminal", Color.parseColor("#9932CC"));
        colorMapping.put("king_titan_terminal", Color.parseColor("#9932CC"));

        colorMapping.put("clay", Color.parseColor("#CD853F"));
        // For equal-length keys both found in a group, such as "silk clay", the tie-break below
        // picks "clay" because it sorts first.
        colorMapping.put("silk", Color.parseColor("#FFFFFF"));
        colorMapping.put("silk cave", Color.parseColor("#C0C0C0"));
        colorMapping.put("silk tier-0", Color.parseColor("#C0C0C0"));
        colorMapping.put("silk tier-1", Color.parseColor("#C0C0C0"));
        colorMapping.put("silk tier-2", Color.parseColor("#C0C0C0"));
        colorMapping.put("silk tier-3", Color.parseColor("#C0C0C0"));
        colorMapping.put("silk tier-4", Color.parseColor("#C0C0C0"));
        colorMapping.put("silk tier-5", Color.parseColor("#C0C0C0"));
        colorMapping.put("stone", Color.parseColor("#808080"));
        // This bare suffix key colours any otherwise unmatched group containing "rot3", unless
        // the group also contains a longer key.
        colorMapping.put("rot3", Color.parseColor("#C0C0C0"));

        // A null group skips all matching and returns -1.
        if (group != null) {
            // 精确匹配优先，否则按子串匹配
            Integer exact = colorMapping.get(group);
            if (exact != null) {
                return exact;
            }
            // The order of the put calls above does not decide which key wins here. When a group
            // contains several keys, the longest one decides the colour, with ties broken by
            // string order. For example, "crystal rot3" contains both "crystal" and "rot3", and
            // "crystal" is used.
            String bestKey = null;
            // HashMap iteration order is unspecified, which is why the comparison below needs a
            // deterministic tie-break instead of relying on the first match found.
            for (Map.Entry<String, Integer> entry : colorMapping.entrySet()) {
                String key = entry.getKey();
                // contains is case-sensitive, so "Metal" matches no key and yields -1.
                if (group.contains(key) && (bestKey == null || key.length() > bestKey.length()
                        || (key.length() == bestKey.length() && key.compareTo(bestKey) < 0))) {
                    // Keeps the current winner; each later entry must be strictly longer, or equal
                    // in length and smaller in string order, to replace it.
                    bestKey = key;
                }
            }
            if (bestKey != null) {
                // bestKey came from the table, so this lookup cannot return null.
                return colorMapping.get(bestKey);
            }
        }

        // 默认颜色
        return -1; // 返回特殊值表示没有颜色
    }

    /**
     * Builds the label from name, display coordinates and the unclamped nodes field; for example
     * name "A", nodes 0, no original coordinates, x 1 and y 2 give "A (X: 1.000, Y: 2.000) -
     * 0个资源点".
     */
    @Override
    public String toString() {
        return name + " (" + getDisplayCoords() + ") - " + nodes + "个资源点";
    }
}
