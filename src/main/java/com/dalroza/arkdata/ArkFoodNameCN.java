/*
 * Holds three fixed lookup tables keyed by exact, case-sensitive English item names: a Chinese
 * display name, an ARGB color for the kibble tiers, and an icon name. The static initializer fills
 * all three once, when the class is first used, and nothing in the class changes them afterwards.
 * The static getters only read the tables, and each has its own fallback: getCnName returns the
 * input unchanged, getFoodColor returns 0 and getIconName returns null when a name is missing.
 * isKibble does not consult the tables at all and decides by substring.
 */
package com.dalroza.arkdata;

import java.util.HashMap;
import java.util.Map;

/**
 * 食物名称中文映射类
 */
public class ArkFoodNameCN {
    
    // 食物名称到中文的映射
    private static final Map<String, String> FOOD_CN_MAP = new HashMap<>();
    
    // 食物颜色映射
    private static final Map<String, Integer> FOOD_COLOR = new HashMap<>();
    
    // 食物图标映射（英文名称 -> 图标名）
    private static final Map<String, String> FOOD_ICON_MAP = new HashMap<>();
    
    static {
        // ========== 英文到中文映射 ==========
        
        // 肉类
        FOOD_CN_MAP.put("Raw Mutton", "生羊肉");
        // Keys must match the caller's string exactly, so "Raw Prime Meat" and "Raw Meat" are
        // separate entries, and a name with different spacing or case falls through to the English
        // fallback in getCnName.
        FOOD_CN_MAP.put("Raw Prime Meat", "生优质肉");
        FOOD_CN_MAP.put("Raw Meat", "生肉");
        FOOD_CN_MAP.put("Cooked Lamb Chop", "熟羊肉");
        FOOD_CN_MAP.put("Cooked Prime Meat", "熟优质肉");
        FOOD_CN_MAP.put("Cooked Meat", "熟肉");
        FOOD_CN_MAP.put("Prime Meat Jerky", "优质肉干");
        FOOD_CN_MAP.put("Cooked Meat Jerky", "熟肉干");
        
        // 鱼肉
        FOOD_CN_MAP.put("Raw Prime Fish Meat", "生优质鱼肉");
        FOOD_CN_MAP.put("Raw Fish Meat", "生鱼肉");
        FOOD_CN_MAP.put("Cooked Prime Fish Meat", "熟优质鱼肉");
        FOOD_CN_MAP.put("Cooked Fish Meat", "熟鱼肉");
        
        // 腐肉
        FOOD_CN_MAP.put("Spoiled Meat", "腐肉");
        
        // 浆果
        FOOD_CN_MAP.put("Mejoberry", "紫色浆果");
        // Both "Mejoberry" and the generic "Berries" have their own Chinese names, and the colored
        // berries are listed further down under their own names.
        FOOD_CN_MAP.put("Berries", "浆果");
        
        // 蔬菜
        FOOD_CN_MAP.put("Vegetables", "蔬菜");
        
        // 特殊食物
        FOOD_CN_MAP.put("Giant Bee Honey", "蜂蜜");
        FOOD_CN_MAP.put("Snow Owl Pellet", "雪鸮粪便");
        
        // 元素相关
        FOOD_CN_MAP.put("Element", "元素");
        FOOD_CN_MAP.put("Element Ore", "元素矿");
        
        // 其他物品
        FOOD_CN_MAP.put("Other Items", "其他物品");
        // An entry in this table does not imply a color or icon entry; each of the three maps is
        // filled independently.
        FOOD_CN_MAP.put("Ammunition", "弹药");
        FOOD_CN_MAP.put("Metal", "金属锭");
        FOOD_CN_MAP.put("Stone", "石头");
        FOOD_CN_MAP.put("Rare Mushroom", "稀有蘑菇");
        FOOD_CN_MAP.put("Rare Flower", "稀有花");
        FOOD_CN_MAP.put("Sap", "树液");
        FOOD_CN_MAP.put("Cactus Sap", "仙人掌汁液");
        
        // 种子
        FOOD_CN_MAP.put("Plant Species X Seed", "X型植物种子");
        FOOD_CN_MAP.put("Plant Species Z Seed", "Z型植物种子");
        
        // 养殖相关
        FOOD_CN_MAP.put("Vegetable Cake", "蔬菜蛋糕");
        FOOD_CN_MAP.put("Sweet Vegetable Cake", "甜蔬菜蛋糕");
        
        // 其他
        FOOD_CN_MAP.put("Citronal", "柠檬");
        FOOD_CN_MAP.put("Longrass", "玉米");
        FOOD_CN_MAP.put("Rockarrot", "胡萝卜");
        FOOD_CN_MAP.put("Savoroot", "甜菜根");
        FOOD_CN_MAP.put("Amarberry", "黄色浆果");
        FOOD_CN_MAP.put("Tintoberry", "红色浆果");
        FOOD_CN_MAP.put("Azulberry", "蓝色浆果");
        FOOD_CN_MAP.put("Narcoberry", "黑色浆果");
        FOOD_CN_MAP.put("Stimberry", "白色浆果");
        
        // 生物
        FOOD_CN_MAP.put("Bio Toxin", "生物毒素");
        FOOD_CN_MAP.put("Narcotic", "麻醉药");
        FOOD_CN_MAP.put("Ascerbic Mushroom", "青色蘑菇");
        FOOD_CN_MAP.put("Aquatic Mushroom", "水生蘑菇");
        FOOD_CN_MAP.put("Auric Mushroom", "金色蘑菇");
        
        // 蛋类
        FOOD_CN_MAP.put("Golden Hesperornis Egg", "金色黄昏鸟蛋");
        FOOD_CN_MAP.put("Wyvern Milk", "飞龙奶");
        FOOD_CN_MAP.put("Rock Drake Egg", "岩龙蛋");
        FOOD_CN_MAP.put("Magmasaur Egg", "熔喉龙蛋");
        
        // 资源
        FOOD_CN_MAP.put("Blood Pack", "血包");
        // "Fish Meat" matches only that exact string, independent of the raw and cooked fish
        // entries above.
        FOOD_CN_MAP.put("Fish Meat", "鱼肉");


        FOOD_CN_MAP.put("Chitin", "甲壳");
        FOOD_CN_MAP.put("Silica Pearls", "硅珍珠");
        FOOD_CN_MAP.put("Leech Blood", "水蛭血");
        FOOD_CN_MAP.put("Organic Polymer", "有机聚合物");
        FOOD_CN_MAP.put("Deathworm Horn", "死亡蠕虫角");
        FOOD_CN_MAP.put("Woolly Rhino Horn", "犀牛角");
        FOOD_CN_MAP.put("Ammonite Bile", "菊石胆汁");
        FOOD_CN_MAP.put("Propellant", "推进剂");
        FOOD_CN_MAP.put("Corrupt Nodule", "腐败结节");
        FOOD_CN_MAP.put("Mutagel", "变异凝胶");
        // "Honey" and "Giant Bee Honey" both translate to the same Chinese text, so the Chinese
        // names are not unique and cannot be used to recover the English key.
        FOOD_CN_MAP.put("Honey", "蜂蜜");
        // The key includes the " (ASA)" suffix, so a lookup of the bare name without it is
        // returned untranslated.
        FOOD_CN_MAP.put("Archelon Algae (ASA)", "古巨龟藻类");
        FOOD_CN_MAP.put("Fertilizer", "肥料");
        // "Gacha Crystal", "Fertilizer" and "Propellant" have no icon entry below, so getIconName
        // returns null for them even though they translate.
        FOOD_CN_MAP.put("Gacha Crystal", "加查水晶");

        
        // 血之灵药
        FOOD_CN_MAP.put("Sanguine Elixir", "血之灵药");
        
        // 作物
        FOOD_CN_MAP.put("Crops", "农作物");
        
        // 饲料
        FOOD_CN_MAP.put("Basic Kibble", "基础饲料(白)");
        FOOD_CN_MAP.put("Simple Kibble", "简单饲料(绿)");
        FOOD_CN_MAP.put("Regular Kibble", "普通饲料(蓝)");
        FOOD_CN_MAP.put("Superior Kibble", "上等饲料(紫)");
        FOOD_CN_MAP.put("Exceptional Kibble", "卓越饲料(黄)");
        FOOD_CN_MAP.put("Extraordinary Kibble", "非凡饲料(粉)");
        // The bare "Kibble" entry matches only that single word; it has no color or icon entry, so
        // getFoodColor gives 0 and getIconName gives null for it, while isKibble still returns
        // true.
        FOOD_CN_MAP.put("Kibble", "饲料"); // 通用饲料
        
        // 强化饲料
        FOOD_CN_MAP.put("Basic Augmented Kibble", "基础强化饲料(白)");
        // Augmented names are separate keys, so each tier needs its own entry here as well as in
        // the color and icon tables.
        FOOD_CN_MAP.put("Simple Augmented Kibble", "简单强化饲料(绿)");
        FOOD_CN_MAP.put("Regular Augmented Kibble", "普通强化饲料(蓝)");
        FOOD_CN_MAP.put("Superior Augmented Kibble", "上等强化饲料(紫)");
        FOOD_CN_MAP.put("Exceptional Augmented Kibble", "卓越强化饲料(黄)");
        FOOD_CN_MAP.put("Extraordinary Augmented Kibble", "非凡强化饲料(粉)");

        
        // ========== 颜色映射 ==========
        
        // 饲料颜色
        FOOD_COLOR.put("Basic Kibble", 0xFFD7D7D7); // 白色
        // Colors are packed ARGB ints with a full 0xFF alpha byte; only the twelve kibble names
        // have one, so every other name gets 0 from getFoodColor.
        FOOD_COLOR.put("Simple Kibble", 0xFF00FF00); // 绿色
        FOOD_COLOR.put("Regular Kibble", 0xFF4169E1); // 蓝色
        FOOD_COLOR.put("Superior Kibble", 0xFF8B00FF); // 紫色
        FOOD_COLOR.put("Exceptional Kibble", 0xFFFFD700); // 黄色
        FOOD_COLOR.put("Extraordinary Kibble", 0xFFFF69B4); // 粉色
        
        // 强化饲料颜色（与饲料相同）
        FOOD_COLOR.put("Basic Augmented Kibble", 0xFFD7D7D7);
        // Each augmented tier reuses the exact value of the plain tier with the same prefix, e.g.
        // "Regular Augmented Kibble" returns 0xFF4169E1 just like "Regular Kibble".
        FOOD_COLOR.put("Simple Augmented Kibble", 0xFF00FF00);
        FOOD_COLOR.put("Regular Augmented Kibble", 0xFF4169E1);
        FOOD_COLOR.put("Superior Augmented Kibble", 0xFF8B00FF);
        FOOD_COLOR.put("Exceptional Augmented Kibble", 0xFFFFD700);
        FOOD_COLOR.put("Extraordinary Augmented Kibble", 0xFFFF69B4);

        
        // ========== 图标映射 ==========
        
        // 主要食物和资源
        FOOD_ICON_MAP.put("Raw Mutton", "item_raw_mutton");
        // Icon names are plain strings handed back to callers; most use an "item_" prefix and a
        // few use "resource_", and nothing in this class checks that a matching image exists.
        FOOD_ICON_MAP.put("Raw Prime Meat", "item_raw_prime_meat");
        FOOD_ICON_MAP.put("Raw Meat", "item_raw_meat");
        FOOD_ICON_MAP.put("Cooked Lamb Chop", "item_cooked_lamb");
        FOOD_ICON_MAP.put("Cooked Prime Meat", "item_cooked_prime_meat");
        FOOD_ICON_MAP.put("Cooked Meat", "item_cooked_meat");
        FOOD_ICON_MAP.put("Raw Prime Fish Meat", "item_raw_prime_fish");
        FOOD_ICON_MAP.put("Raw Fish Meat", "item_raw_fish");
        FOOD_ICON_MAP.put("Cooked Prime Fish Meat", "item_cooked_prime_fish");
        FOOD_ICON_MAP.put("Cooked Fish Meat", "item_cooked_fish");
        FOOD_ICON_MAP.put("Spoiled Meat", "item_spoiled_meat");
        FOOD_ICON_MAP.put("Mejoberry", "item_mejoberry");
        FOOD_ICON_MAP.put("Berries", "item_berries");
        FOOD_ICON_MAP.put("Vegetables", "item_veggies");
        FOOD_ICON_MAP.put("Giant Bee Honey", "item_giant_bee_honey");
        FOOD_ICON_MAP.put("Honey", "item_honey");
        FOOD_ICON_MAP.put("Bio Toxin", "item_bio_toxin");
        FOOD_ICON_MAP.put("Ascerbic Mushroom", "item_ascerbic_mushroom");
        FOOD_ICON_MAP.put("Aquatic Mushroom", "item_aquatic_mushroom");
        FOOD_ICON_MAP.put("Auric Mushroom", "item_auric_mushroom");
        FOOD_ICON_MAP.put("Wyvern Milk", "item_wyvern_milk");
        FOOD_ICON_MAP.put("Rock Drake Egg", "item_drake_egg");
        FOOD_ICON_MAP.put("Magmasaur Egg", "item_magmasaur_egg");
        
        // 特殊资源
        FOOD_ICON_MAP.put("Rare Mushroom", "item_rare_mushroom");
        FOOD_ICON_MAP.put("Rare Flower", "item_rare_flower");
        FOOD_ICON_MAP.put("Plant Species X Seed", "item_plant_species_x_seed");
        FOOD_ICON_MAP.put("Plant Species Z Seed", "item_plant_species_z_seed");
        
        // 养殖相关
        FOOD_ICON_MAP.put("Sweet Vegetable Cake", "item_sweet_vegetable_cake");
        FOOD_ICON_MAP.put("Vegetable Cake", "item_vegetable_cake");
        FOOD_ICON_MAP.put("Blood Pack", "item_blood_pack");
        FOOD_ICON_MAP.put("Leech Blood", "item_leech_blood");
        FOOD_ICON_MAP.put("Deathworm Horn", "item_deathworm_horn");
        FOOD_ICON_MAP.put("Woolly Rhino Horn", "item_wooly_rhinoceros_horn");
        
        // 其他资源
        FOOD_ICON_MAP.put("Chitin", "item_chitin");
        FOOD_ICON_MAP.put("Organic Polymer", "item_organic_polymer");
        FOOD_ICON_MAP.put("Element", "item_element");
        FOOD_ICON_MAP.put("Mutagel", "item_mutagel");
        FOOD_ICON_MAP.put("Cactus Sap", "resource_cactus_sap");
        FOOD_ICON_MAP.put("Sap", "resource_sap");
        FOOD_ICON_MAP.put("Metal", "item_metal_ingot");
        FOOD_ICON_MAP.put("Stone", "item_stone");
        FOOD_ICON_MAP.put("Ammonite Bile", "item_ammonite_mucus");
        FOOD_ICON_MAP.put("Corrupt Nodule", "resource_corrupted_nodule");
        FOOD_ICON_MAP.put("Element Ore", "resource_element_ore");
        FOOD_ICON_MAP.put("Silica Pearls", "resource_pearls");
        
        // 作物
        FOOD_ICON_MAP.put("Crops", "item_crops");
        
        // 饲料
        FOOD_ICON_MAP.put("Basic Kibble", "item_basic_kibble");
        FOOD_ICON_MAP.put("Simple Kibble", "item_simple_kibble");
        FOOD_ICON_MAP.put("Regular Kibble", "item_regular_kibble");
        FOOD_ICON_MAP.put("Superior Kibble", "item_superior_kibble");
        FOOD_ICON_MAP.put("Exceptional Kibble", "item_exceptional_kibble");
        FOOD_ICON_MAP.put("Extraordinary Kibble", "item_extraordinary_kibble");
        
        // 强化饲料
        FOOD_ICON_MAP.put("Basic Augmented Kibble", "item_basic_kibble");
        // Each augmented tier shares the icon name of its plain tier, so the icon alone cannot
        // tell the two apart.
        FOOD_ICON_MAP.put("Simple Augmented Kibble", "item_simple_kibble");
        FOOD_ICON_MAP.put("Regular Augmented Kibble", "item_regular_kibble");
        FOOD_ICON_MAP.put("Superior Augmented Kibble", "item_superior_kibble");
        FOOD_ICON_MAP.put("Exceptional Augmented Kibble", "item_exceptional_kibble");
        FOOD_ICON_MAP.put("Extraordinary Augmented Kibble", "item_extraordinary_kibble");
        
        // 浆果
        FOOD_ICON_MAP.put("Narcoberry", "heiguozi");
        // "Stimberry" and "Tintoberry" map to the same icon name.
        FOOD_ICON_MAP.put("Stimberry", "item_berry_red");
        FOOD_ICON_MAP.put("Narcotic", "mazuiyao");
        // These two keys were already put above with the same values; a later put on an existing
        // key replaces the earlier value, so the entry that runs last wins if the two ever differ.
        FOOD_ICON_MAP.put("Bio Toxin", "item_bio_toxin");
        FOOD_ICON_MAP.put("Ascerbic Mushroom", "item_ascerbic_mushroom");
        
        // 彩色浆果
        FOOD_ICON_MAP.put("Amarberry", "item_berry");
        // "Mejoberry" is not in this group; its icon comes from the earlier "item_mejoberry"
        // entry.
        FOOD_ICON_MAP.put("Tintoberry", "item_berry_red");
        FOOD_ICON_MAP.put("Azulberry", "item_purple_berry");

    }
    
    /**
     * 获取食物名称的中文翻译
     * @param english 英文名称
     * @return 中文名称，如果没有找到映射则返回原英文
     */
    public static String getCnName(String english) {
        // A null name yields an empty string rather than null, so the result can be displayed
        // directly; a name without an entry comes back unchanged, e.g. "Raw Mutton" gives "生羊肉"
        // but "Unknown Item" gives "Unknown Item".
        if (english == null) return "";
        return FOOD_CN_MAP.getOrDefault(english, english);
    }
    
    /**
     * 获取食物颜色
     * @param foodType 食物类型名称
     * @return 颜色值，如果没有找到则返回0（透明）
     */
    public static int getFoodColor(String foodType) {
        // Zero is returned both for null and for any name without an entry, such as "Kibble" or
        // "Raw Meat"; every stored color has a nonzero alpha byte, so 0 never equals a real entry.
        if (foodType == null) return 0;
        return FOOD_COLOR.getOrDefault(foodType, 0);
    }
    
    /**
     * 检查是否是饲料类型
     * @param foodType 食物类型名称
     * @return 是否是饲料
     */
    public static boolean isKibble(String foodType) {
        // Matches by substring, not by table lookup: "Basic Augmented Kibble" and a bare "kibble"
        // are true, while "KIBBLE" is false because only these two casings are checked.
        return foodType != null && (foodType.contains("Kibble") || foodType.contains("kibble"));
    }
    
    /**
     * 获取食物的图标名称
     * @param foodType 食物类型名称（英文）
     * @return 图标名称，如果没有找到则返回null
     */
    public static String getIconName(String foodType) {
        // Both null input and a missing key give null, so callers must handle null before using
        // the icon name.
        if (foodType == null) return null;
        return FOOD_ICON_MAP.get(foodType);
    }
}
