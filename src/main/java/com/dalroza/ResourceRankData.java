/*
 * Builds, on each call, an in-memory table of resource categories. Each category carries a display
 * name, an icon key and a colour int, plus two collector lists (wiki and dodo) and a list of
 * free-text tips. getAllResources creates each ResourceCategory, fills its three lists through
 * direct field access and then appends it to the result. The order of the add calls is therefore
 * the only ordering a caller receives. Calls share no state: every invocation allocates new
 * categories and lists. All fields are package-private with no accessors, so code that reads them
 * must live in com.dalroza.
 */
package com.dalroza;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源采集排行数据类
 * 包含各种资源的 Wiki 和 Dodo 采集排行
 */
public class ResourceRankData {

    // ============== 采集效率排行数据类 ==============
    public static class ResourceCategory {
        /**
         * Display label, passed as the first constructor argument. Each category built in
         * getAllResources has a different label, so it can serve as a lookup key within one
         * returned list.
         */
        String name;
        /**
         * Each category in getAllResources gets a different key of the form resource_ plus a
         * lower-case suffix. Colours repeat across categories but these keys do not, so this key,
         * not the colour, tells categories apart on screen.
         */
        String iconName; // 用于绘制图标的标识
        /**
         * Literals such as 0xFF4CAF50 exceed Integer.MAX_VALUE when read as unsigned, so Java
         * stores them as negative ints. Treat the value as 32 bits of hex rather than as a signed
         * number when comparing or logging it. Several categories share a value: 0xFF8D6E63 is
         * used by 稀有蘑菇, 兽皮 and 树脂, so colour alone cannot identify a category.
         */
        int color;
        /**
         * Entries stay in the order they were added, and nothing here sorts them. Most categories
         * use whole-number ratings in this list, such as 5.0f and 4.0f, but 仙人掌汁 uses values like
         * 4.9f and 2.7f. The list is left empty for 生盐, 元素粉尘, 元素碎片, 龙涎香 and 元素矿石.
         */
        List<CollectorItem> wikiCollectors;
        /**
         * This list is ranked independently of the wiki list, so the two cannot be paired by
         * index. For 纤维, 岛龟 appears only here, while 大地懒 appears only in the wiki list. The list
         * lengths can also differ: 稀有花朵 has 5 wiki entries and 10 here. For 仙人掌汁 this list is
         * empty.
         */
        List<CollectorItem> dodoCollectors;
        /**
         * Free text shown per category. Some entries start with a subject, an ASCII " | "
         * separator and then the text. For example, the 金属 tips switch to the subject 金属锭 partway
         * through, so splitting on " | " recovers the sub-resource a tip refers to. Entries
         * without the separator have no subject.
         */
        List<String> tips;

        /**
         * Takes only the three display attributes. The collector and tip lists start empty, and
         * getAllResources fills them afterwards by adding to the fields directly.
         */
        public ResourceCategory(String name, String iconName, int color) {
            // Arguments are stored as given, with no null or format check. A null name or icon key
            // would be accepted here and only fail later, in whatever code reads it.
            this.name = name;
            this.iconName = iconName;
            this.color = color;
            // Allocating all three lists in the constructor means none of them is ever null. A
            // renderer can iterate them without null checks, even for categories given no entries,
            // such as the wiki list of 生盐 or the tips of 燧石.
            this.wikiCollectors = new ArrayList<>();
            this.dodoCollectors = new ArrayList<>();
            this.tips = new ArrayList<>();
        }
    }

    /**
     * One ranked row: a label and a rating. The same class holds creatures, tools such as 电锯, ways
     * of gathering such as 徒手捡, combined labels such as "蓝宝石 | 星尾兽", and, for 宝石, a sentence used
     * as a placeholder row.
     */
    public static class CollectorItem {
        String name;
        /**
         * The 0-5 range is not enforced anywhere; the values here run from 0.0f (the 宝石 wiki row)
         * to 5.0f. Float literals are not exact in binary, so 4.9f == 4.9 is false in Java: the
         * float widens to 4.900000095… while the double is 4.90000000000000035…. Tests should
         * compare against the same float literal or use a tolerance.
         */
        float rating; // 0-5 stars

        /**
         * Stores the values without clamping or validation, so a rating of 6.0f or -1.0f would be
         * kept as is.
         */
        public CollectorItem(String name, float rating) {
            this.name = name;
            this.rating = rating;
        }
    }

    /**
     * 获取所有资源分类数据
     */
    public static List<ResourceCategory> getAllResources() {
        // Holds the result. Each block below creates one category, fills its lists, then appends
        // it with resources.add, so list index follows the order of the blocks. The returned list
        // has 41 categories, from 纤维 at index 0 to 生羊肉 at index 40. Nothing in this method sorts
        // any list, so any order a view shows is the order of the add calls, unless the view sorts
        // on its own.
        List<ResourceCategory> resources = new ArrayList<>();

        // 纤维 Fiber
        ResourceCategory fiber = new ResourceCategory("纤维", "resource_fiber", 0xFF4CAF50);
        // The wiki list for 纤维 uses whole stars, so five entries tie at 5.0f. Ties keep the order
        // written here, because ArrayList.add appends. 恐熊 therefore shows before 镰刀龙 even though
        // both rate 5.0f.
        fiber.wikiCollectors.add(new CollectorItem("恐熊", 5.0f));
        fiber.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        fiber.wikiCollectors.add(new CollectorItem("巨猿", 5.0f));
        fiber.wikiCollectors.add(new CollectorItem("金属镰刀", 5.0f));
        fiber.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        fiber.wikiCollectors.add(new CollectorItem("跨步者", 4.0f));
        fiber.wikiCollectors.add(new CollectorItem("鸭嘴飞鼠", 4.0f));
        fiber.wikiCollectors.add(new CollectorItem("大地懒", 4.0f));
        fiber.wikiCollectors.add(new CollectorItem("蝾螈", 3.0f));
        fiber.wikiCollectors.add(new CollectorItem("麝足兽", 3.0f));
        // In the dodo list 金属镰刀 leads at 4.9f, while in the wiki list it sits fourth within the
        // 5.0f group. This shows the two lists are ranked separately, and neither is derived from
        // the other.
        fiber.dodoCollectors.add(new CollectorItem("金属镰刀", 4.9f));
        fiber.dodoCollectors.add(new CollectorItem("麝足兽", 4.3f));
        fiber.dodoCollectors.add(new CollectorItem("跨步者", 4.2f));
        fiber.dodoCollectors.add(new CollectorItem("镰刀龙", 4.2f));
        fiber.dodoCollectors.add(new CollectorItem("巨猿", 4.2f));
        fiber.dodoCollectors.add(new CollectorItem("恐熊", 4.1f));
        fiber.dodoCollectors.add(new CollectorItem("岛龟", 4.0f));
        fiber.dodoCollectors.add(new CollectorItem("鸭嘴飞鼠", 3.9f));
        fiber.dodoCollectors.add(new CollectorItem("蝾螈", 3.7f));
        fiber.dodoCollectors.add(new CollectorItem("嘎查", 3.6f));
        // Both tips are plain sentences with no " | " subject prefix. The second one is repeated
        // word for word under 茅草, so changing that text means editing both places.
        fiber.tips.add("巨猿在纤维灌木附近时会自动采集灌木获得纤维");
        fiber.tips.add("巨河狸、劫掠者、棘蜥 携带该资源时会减重 50%");
        resources.add(fiber);

        // 茅草 Thatch
        ResourceCategory thatch = new ResourceCategory("茅草", "resource_thatch", 0xFF8BC34A);
        // Both lists open with 雷龙, at 5.0f in the wiki list and 4.7f in the dodo list. The dodo
        // list also includes tools such as 矿枪, 电锯 and 金属镐 that the wiki list lacks. A name present
        // in one list therefore need not appear in the other.
        thatch.wikiCollectors.add(new CollectorItem("雷龙", 5.0f));
        thatch.wikiCollectors.add(new CollectorItem("跨步者", 5.0f));
        thatch.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        thatch.wikiCollectors.add(new CollectorItem("蝾螈", 5.0f));
        thatch.wikiCollectors.add(new CollectorItem("大地懒", 5.0f));
        thatch.wikiCollectors.add(new CollectorItem("三角龙", 5.0f));
        thatch.wikiCollectors.add(new CollectorItem("水晶飞龙", 4.0f));
        thatch.wikiCollectors.add(new CollectorItem("星尾兽", 4.0f));
        thatch.wikiCollectors.add(new CollectorItem("猛犸象", 4.0f));
        thatch.wikiCollectors.add(new CollectorItem("大角鹿", 4.0f));
        thatch.dodoCollectors.add(new CollectorItem("雷龙", 4.7f));
        thatch.dodoCollectors.add(new CollectorItem("矿枪", 4.6f));
        thatch.dodoCollectors.add(new CollectorItem("电锯", 4.3f));
        thatch.dodoCollectors.add(new CollectorItem("猛犸象", 4.2f));
        thatch.dodoCollectors.add(new CollectorItem("剑龙", 4.2f));
        thatch.dodoCollectors.add(new CollectorItem("嘎查", 4.2f));
        thatch.dodoCollectors.add(new CollectorItem("大角鹿", 4.0f));
        thatch.dodoCollectors.add(new CollectorItem("金属镐", 4.0f));
        thatch.dodoCollectors.add(new CollectorItem("阿马加龙", 4.0f));
        thatch.dodoCollectors.add(new CollectorItem("跨步者", 3.9f));
        // The only tip for 茅草; it is the same string as the second 纤维 tip.
        thatch.tips.add("巨河狸、劫掠者、棘蜥 携带该资源时会减重 50%");
        resources.add(thatch);

        // 木头 Wood
        ResourceCategory wood = new ResourceCategory("木头", "resource_wood", 0xFF795548);
        // Seven wiki entries share 5.0f and keep their written order. The 4.0f group begins at 熔喉龙
        // and includes the tool 金属斧.
        wood.wikiCollectors.add(new CollectorItem("巨河狸", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("电锯", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("邓氏鱼", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("翻滚鼠", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("棘蜥", 5.0f));
        wood.wikiCollectors.add(new CollectorItem("熔喉龙", 4.0f));
        wood.wikiCollectors.add(new CollectorItem("蝾螈", 4.0f));
        wood.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        // The dodo list starts at 电锯 with 4.9f and ends at 嘎查 with 4.0f. Three entries (蝾螈, 棘蜥,
        // 嘎查) tie at 4.0f in their written order.
        wood.dodoCollectors.add(new CollectorItem("电锯", 4.9f));
        wood.dodoCollectors.add(new CollectorItem("巨河狸", 4.7f));
        wood.dodoCollectors.add(new CollectorItem("金属斧", 4.6f));
        wood.dodoCollectors.add(new CollectorItem("镰刀龙", 4.2f));
        wood.dodoCollectors.add(new CollectorItem("跨步者", 4.2f));
        wood.dodoCollectors.add(new CollectorItem("翻滚鼠", 4.1f));
        wood.dodoCollectors.add(new CollectorItem("猛犸象", 4.1f));
        wood.dodoCollectors.add(new CollectorItem("蝾螈", 4.0f));
        wood.dodoCollectors.add(new CollectorItem("棘蜥", 4.0f));
        wood.dodoCollectors.add(new CollectorItem("嘎查", 4.0f));
        // Four tips, read in the order added. The three weight tips run from 80% down to 50%. The
        // last one names four carriers in a single string, separated by 、, rather than as four
        // entries, so the tip count does not equal the number of carriers.
        wood.tips.add("巨河狸在树木附近时会自动采集树木获得木头");
        wood.tips.add("翻滚鼠 携带该资源时会减重 80%");
        wood.tips.add("猛犸象 携带该资源时会减重 75%");
        wood.tips.add("巨河狸、棘蜥、劫掠者、嘎查 携带该资源时会减重 50%");
        resources.add(wood);

        // 石头 Stone
        ResourceCategory stone = new ResourceCategory("石头", "resource_stone", 0xFF9E9E9E);
        // The wiki ratings fall from 5.0f to 2.0f, and 金属镐 at 2.0f is the last and lowest entry.
        stone.wikiCollectors.add(new CollectorItem("星尾兽", 5.0f));
        stone.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        stone.wikiCollectors.add(new CollectorItem("熔喉龙", 5.0f));
        stone.wikiCollectors.add(new CollectorItem("邓氏鱼", 4.0f));
        stone.wikiCollectors.add(new CollectorItem("跨步者", 4.0f));
        stone.wikiCollectors.add(new CollectorItem("蝾螈", 4.0f));
        stone.wikiCollectors.add(new CollectorItem("甲龙", 3.0f));
        stone.wikiCollectors.add(new CollectorItem("金属斧", 3.0f));
        stone.wikiCollectors.add(new CollectorItem("凤凰", 3.0f));
        stone.wikiCollectors.add(new CollectorItem("金属镐", 2.0f));
        // The dodo list includes 岩石巨人, which the 石头 wiki list does not have. 嘎查 and 邓氏鱼 tie at
        // 3.3f.
        stone.dodoCollectors.add(new CollectorItem("星尾兽", 4.4f));
        stone.dodoCollectors.add(new CollectorItem("跨步者", 4.1f));
        stone.dodoCollectors.add(new CollectorItem("岩石巨人", 4.0f));
        stone.dodoCollectors.add(new CollectorItem("蝾螈", 4.0f));
        stone.dodoCollectors.add(new CollectorItem("熔喉龙", 3.8f));
        stone.dodoCollectors.add(new CollectorItem("凤凰", 3.4f));
        stone.dodoCollectors.add(new CollectorItem("嘎查", 3.3f));
        stone.dodoCollectors.add(new CollectorItem("邓氏鱼", 3.3f));
        stone.dodoCollectors.add(new CollectorItem("金属斧", 3.2f));
        stone.dodoCollectors.add(new CollectorItem("甲龙", 3.1f));
        // Three plain tips: one about gathering and two about weight. The 50% tip lists seven
        // carriers in one string.
        stone.tips.add("星尾兽在石头资源附近时会自动采集获得石头");
        stone.tips.add("毒蜥、星尾兽 携带该资源时会减重 75%");
        stone.tips.add("邓氏鱼、阿根廷巨鹰、巨河狸、庞马、嘎查、劫掠者、棘蜥 携带该资源时会减重 50%");
        resources.add(stone);

        // 燧石 Flint
        ResourceCategory flint = new ResourceCategory("燧石", "resource_flint", 0xFF757575);
        // 燧石 has 8 wiki entries and 6 dodo entries and adds no tips. Its tips list stays the empty
        // list made by the constructor.
        flint.wikiCollectors.add(new CollectorItem("甲龙", 5.0f));
        flint.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        flint.wikiCollectors.add(new CollectorItem("蝾螈", 5.0f));
        flint.wikiCollectors.add(new CollectorItem("金属镐", 4.0f));
        flint.wikiCollectors.add(new CollectorItem("凤凰", 4.0f));
        flint.wikiCollectors.add(new CollectorItem("星尾兽", 3.0f));
        flint.wikiCollectors.add(new CollectorItem("跨步者", 3.0f));
        flint.wikiCollectors.add(new CollectorItem("石镐", 2.0f));
        // The dodo ratings run from 4.2f down to 2.3f, with 石镐 last.
        flint.dodoCollectors.add(new CollectorItem("金属镐", 4.2f));
        flint.dodoCollectors.add(new CollectorItem("甲龙", 4.1f));
        flint.dodoCollectors.add(new CollectorItem("蝾螈", 4.0f));
        flint.dodoCollectors.add(new CollectorItem("跨步者", 4.0f));
        flint.dodoCollectors.add(new CollectorItem("嘎查", 3.5f));
        flint.dodoCollectors.add(new CollectorItem("石镐", 2.3f));
        resources.add(flint);

        // 金属 Metal
        ResourceCategory metal = new ResourceCategory("金属", "resource_metal", 0xFF607D8B);
        // Nine entries in each list. 石镐 scores 1.0f in the wiki list and 1.2f in the dodo list,
        // the lowest value in either list.
        metal.wikiCollectors.add(new CollectorItem("甲龙", 5.0f));
        metal.wikiCollectors.add(new CollectorItem("跨步者", 5.0f));
        metal.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        metal.wikiCollectors.add(new CollectorItem("熔喉龙", 5.0f));
        metal.wikiCollectors.add(new CollectorItem("邓氏鱼", 4.0f));
        metal.wikiCollectors.add(new CollectorItem("凤凰", 4.0f));
        metal.wikiCollectors.add(new CollectorItem("蝾螈", 3.0f));
        metal.wikiCollectors.add(new CollectorItem("金属镐", 3.0f));
        metal.wikiCollectors.add(new CollectorItem("石镐", 1.0f));
        // 甲龙 and 邓氏鱼 tie at 4.3f at the top and keep their written order.
        metal.dodoCollectors.add(new CollectorItem("甲龙", 4.3f));
        metal.dodoCollectors.add(new CollectorItem("邓氏鱼", 4.3f));
        metal.dodoCollectors.add(new CollectorItem("熔喉龙", 4.1f));
        metal.dodoCollectors.add(new CollectorItem("蝾螈", 4.1f));
        metal.dodoCollectors.add(new CollectorItem("跨步者", 3.9f));
        metal.dodoCollectors.add(new CollectorItem("凤凰", 3.7f));
        metal.dodoCollectors.add(new CollectorItem("嘎查", 3.4f));
        metal.dodoCollectors.add(new CollectorItem("金属镐", 3.3f));
        metal.dodoCollectors.add(new CollectorItem("石镐", 1.2f));
        // All five tips use the " | " prefix. Grouping by prefix yields three 金属 tips followed by
        // two 金属锭 tips.
        metal.tips.add("金属 | 甲龙 携带该资源时会减重 85%");
        metal.tips.add("金属 | 熔喉龙 携带该资源时会减重 75%");
        metal.tips.add("金属 | 邓氏鱼、阿根廷巨鹰、嘎查、劫掠者 携带该资源时会减重 50%");
        metal.tips.add("金属锭 | 熔喉龙 携带金属锭资源时会减重 75%");
        metal.tips.add("金属锭 | 阿根廷巨鹰 携带金属锭资源时会减重 50%");
        resources.add(metal);

        // 水晶 Crystal
        ResourceCategory crystal = new ResourceCategory("水晶", "resource_crystal", 0xFFE1F5FE);
        // Seven wiki entries against nine dodo entries. The dodo list opens with 矿枪 at 5.0f, a
        // tool that does not appear in the wiki list.
        crystal.wikiCollectors.add(new CollectorItem("甲龙", 5.0f));
        crystal.wikiCollectors.add(new CollectorItem("邓氏鱼", 5.0f));
        crystal.wikiCollectors.add(new CollectorItem("蝾螈", 4.0f));
        crystal.wikiCollectors.add(new CollectorItem("金属镐", 4.0f));
        crystal.wikiCollectors.add(new CollectorItem("跨步者", 3.0f));
        crystal.wikiCollectors.add(new CollectorItem("凤凰", 3.0f));
        crystal.wikiCollectors.add(new CollectorItem("镰刀龙", 3.0f));
        crystal.dodoCollectors.add(new CollectorItem("矿枪", 5.0f));
        crystal.dodoCollectors.add(new CollectorItem("熔喉龙", 4.3f));
        crystal.dodoCollectors.add(new CollectorItem("跨步者", 4.3f));
        crystal.dodoCollectors.add(new CollectorItem("金属镐", 4.2f));
        crystal.dodoCollectors.add(new CollectorItem("蝾螈", 4.1f));
        crystal.dodoCollectors.add(new CollectorItem("甲龙", 4.0f));
        crystal.dodoCollectors.add(new CollectorItem("嘎查", 4.0f));
        crystal.dodoCollectors.add(new CollectorItem("凤凰", 3.7f));
        crystal.dodoCollectors.add(new CollectorItem("石镐", 2.3f));
        crystal.tips.add("阿根廷巨鹰、邓氏鱼、劫掠者 携带该资源时会减重 50%");
        resources.add(crystal);

        // 黑曜石
        ResourceCategory obsidian = new ResourceCategory("黑曜石", "resource_obsidian", 0xFF212121);
        // The top wiki rating for 黑曜石 is 4.0f, with no 5.0f entry. A view that scales stars to
        // each list's maximum would look different from one that scales to a fixed 5.
        obsidian.wikiCollectors.add(new CollectorItem("甲龙", 4.0f));
        obsidian.wikiCollectors.add(new CollectorItem("熔喉龙", 4.0f));
        obsidian.wikiCollectors.add(new CollectorItem("凤凰", 4.0f));
        obsidian.wikiCollectors.add(new CollectorItem("跨步者", 3.0f));
        obsidian.wikiCollectors.add(new CollectorItem("蝾螈", 3.0f));
        obsidian.wikiCollectors.add(new CollectorItem("金属镐", 3.0f));
        // Eight dodo entries, ending with 星尾兽 at 2.8f. 星尾兽 does not appear in this category's wiki
        // list.
        obsidian.dodoCollectors.add(new CollectorItem("邓氏鱼", 4.6f));
        obsidian.dodoCollectors.add(new CollectorItem("甲龙", 4.3f));
        obsidian.dodoCollectors.add(new CollectorItem("蝾螈", 4.1f));
        obsidian.dodoCollectors.add(new CollectorItem("熔喉龙", 3.9f));
        obsidian.dodoCollectors.add(new CollectorItem("嘎查", 3.5f));
        obsidian.dodoCollectors.add(new CollectorItem("凤凰", 3.5f));
        obsidian.dodoCollectors.add(new CollectorItem("金属镐", 3.5f));
        obsidian.dodoCollectors.add(new CollectorItem("星尾兽", 2.8f));
        obsidian.tips.add("邓氏鱼 携带该资源时会减重 75%");
        obsidian.tips.add("阿根廷巨鹰、劫掠者 携带该资源时会减重 50%");
        resources.add(obsidian);

        // 油
        ResourceCategory oil = new ResourceCategory("油", "resource_oil", 0xFF424242);
        // Seven wiki entries, ending with 剑齿虎 and 石镐, both at 1.0f.
        oil.wikiCollectors.add(new CollectorItem("邓氏鱼", 5.0f));
        oil.wikiCollectors.add(new CollectorItem("甲龙", 4.0f));
        oil.wikiCollectors.add(new CollectorItem("电锯", 4.0f));
        oil.wikiCollectors.add(new CollectorItem("跨步者", 4.0f));
        oil.wikiCollectors.add(new CollectorItem("金属镐", 3.0f));
        oil.wikiCollectors.add(new CollectorItem("剑齿虎", 1.0f));
        oil.wikiCollectors.add(new CollectorItem("石镐", 1.0f));
        // Ten dodo entries, with four tied at 3.3f at the end: 蜣螂, 金属镐 and 托斯特巨鱿 follow 龙王鲸 at
        // 3.4f.
        oil.dodoCollectors.add(new CollectorItem("嘎查", 4.3f));
        oil.dodoCollectors.add(new CollectorItem("邓氏鱼", 4.2f));
        oil.dodoCollectors.add(new CollectorItem("熔喉龙", 4.2f));
        oil.dodoCollectors.add(new CollectorItem("电锯", 3.9f));
        oil.dodoCollectors.add(new CollectorItem("蝾螈", 3.9f));
        oil.dodoCollectors.add(new CollectorItem("甲龙", 3.7f));
        oil.dodoCollectors.add(new CollectorItem("龙王鲸", 3.4f));
        oil.dodoCollectors.add(new CollectorItem("蜣螂", 3.3f));
        oil.dodoCollectors.add(new CollectorItem("金属镐", 3.3f));
        oil.dodoCollectors.add(new CollectorItem("托斯特巨鱿", 3.3f));
        oil.tips.add("邓氏鱼 携带该资源时会减重 50%");
        resources.add(oil);

        // 珍珠
        ResourceCategory pearls = new ResourceCategory("珍珠", "resource_pearls", 0xFFE0F7FA);
        // The wiki list includes 徒手捡 at 1.0f, a way of gathering rather than a creature or tool;
        // CollectorItem makes no distinction. No tips are added for 珍珠.
        pearls.wikiCollectors.add(new CollectorItem("鮟鱇鱼", 5.0f));
        pearls.wikiCollectors.add(new CollectorItem("恐狼", 4.0f));
        pearls.wikiCollectors.add(new CollectorItem("水獭", 4.0f));
        pearls.wikiCollectors.add(new CollectorItem("跨步者", 3.0f));
        pearls.wikiCollectors.add(new CollectorItem("徒手捡", 1.0f));
        pearls.wikiCollectors.add(new CollectorItem("石镐", 1.0f));
        // The dodo list begins with 安氏兽 at 4.8f, a name absent from this category's wiki list.
        pearls.dodoCollectors.add(new CollectorItem("安氏兽", 4.8f));
        pearls.dodoCollectors.add(new CollectorItem("鮟鱇鱼", 4.4f));
        pearls.dodoCollectors.add(new CollectorItem("嘎查", 4.0f));
        pearls.dodoCollectors.add(new CollectorItem("水獭", 3.9f));
        pearls.dodoCollectors.add(new CollectorItem("凤凰", 3.8f));
        pearls.dodoCollectors.add(new CollectorItem("金属镐", 3.4f));
        pearls.dodoCollectors.add(new CollectorItem("盗首螈", 3.0f));
        pearls.dodoCollectors.add(new CollectorItem("石镐", 1.3f));
        resources.add(pearls);

        // 浆果
        ResourceCategory berries = new ResourceCategory("浆果", "resource_berries", 0xFFE91E63);
        // Four entries share 5.0f at the head of the wiki list, then six follow at 4.0f.
        berries.wikiCollectors.add(new CollectorItem("雷龙", 5.0f));
        berries.wikiCollectors.add(new CollectorItem("砂犷兽", 5.0f));
        berries.wikiCollectors.add(new CollectorItem("鸭嘴飞鼠", 5.0f));
        berries.wikiCollectors.add(new CollectorItem("三角龙", 5.0f));
        berries.wikiCollectors.add(new CollectorItem("甲龙", 4.0f));
        berries.wikiCollectors.add(new CollectorItem("跨步者", 4.0f));
        berries.wikiCollectors.add(new CollectorItem("巨猿", 4.0f));
        berries.wikiCollectors.add(new CollectorItem("猛犸象", 4.0f));
        berries.wikiCollectors.add(new CollectorItem("大地懒", 4.0f));
        berries.wikiCollectors.add(new CollectorItem("驼峰兽", 4.0f));
        // Ten dodo entries. Three pairs or groups tie at 3.9f and 3.8f and keep the order written
        // here.
        berries.dodoCollectors.add(new CollectorItem("雷龙", 4.3f));
        berries.dodoCollectors.add(new CollectorItem("跨步者", 4.1f));
        berries.dodoCollectors.add(new CollectorItem("镰刀龙", 4.0f));
        berries.dodoCollectors.add(new CollectorItem("大地懒", 4.0f));
        berries.dodoCollectors.add(new CollectorItem("砂犷兽", 3.9f));
        berries.dodoCollectors.add(new CollectorItem("驼峰兽", 3.9f));
        berries.dodoCollectors.add(new CollectorItem("鸭嘴飞鼠", 3.9f));
        berries.dodoCollectors.add(new CollectorItem("剑龙", 3.8f));
        berries.dodoCollectors.add(new CollectorItem("披毛犀", 3.8f));
        berries.dodoCollectors.add(new CollectorItem("猛犸象", 3.8f));
        // Four plain tips. The first two describe automatic gathering, and the second of these
        // mentions seeds rather than berries. The last two give weight reductions of 75% and 50%.
        berries.tips.add("中猴在浆果灌木资源附近时会自动采集获得浆果");
        berries.tips.add("双坚颌龙在灌木资源附近时会自动采集获得种子");
        berries.tips.add("剑龙携带该资源时会减重 75%");
        berries.tips.add("鸭嘴飞鼠携带该资源时会减重 50%");
        resources.add(berries);

        // 稀有花朵
        ResourceCategory rareFlower = new ResourceCategory("稀有花朵", "resource_rare_flower", 0xFFEC407A);
        // Five wiki entries against ten dodo entries; no tips are added.
        rareFlower.wikiCollectors.add(new CollectorItem("甲龙", 5.0f));
        rareFlower.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        rareFlower.wikiCollectors.add(new CollectorItem("猛犸象", 4.0f));
        rareFlower.wikiCollectors.add(new CollectorItem("巨犀", 2.0f));
        rareFlower.wikiCollectors.add(new CollectorItem("三角龙", 2.0f));
        // The dodo list leads with 岛龟 at 4.8f, a name not in the wiki list. 翻滚鼠 and 厚鼻龙 tie at
        // 3.1f at the end.
        rareFlower.dodoCollectors.add(new CollectorItem("岛龟", 4.8f));
        rareFlower.dodoCollectors.add(new CollectorItem("镰刀龙", 4.0f));
        rareFlower.dodoCollectors.add(new CollectorItem("麝足兽", 3.8f));
        rareFlower.dodoCollectors.add(new CollectorItem("雷龙", 3.7f));
        rareFlower.dodoCollectors.add(new CollectorItem("玛纳加尔姆", 3.6f));
        rareFlower.dodoCollectors.add(new CollectorItem("披毛犀", 3.3f));
        rareFlower.dodoCollectors.add(new CollectorItem("猛犸象", 3.3f));
        rareFlower.dodoCollectors.add(new CollectorItem("剑龙", 3.2f));
        rareFlower.dodoCollectors.add(new CollectorItem("翻滚鼠", 3.1f));
        rareFlower.dodoCollectors.add(new CollectorItem("厚鼻龙", 3.1f));
        resources.add(rareFlower);

        // 稀有蘑菇
        ResourceCategory rareMushroom = new ResourceCategory("稀有蘑菇", "resource_rare_mushroom", 0xFF8D6E63);
        // 稀有蘑菇 shares the colour 0xFF8D6E63 with 兽皮 and 树脂, so only its name and icon key set it
        // apart. The wiki list drops from 5.0f to 1.0f for 三角龙.
        rareMushroom.wikiCollectors.add(new CollectorItem("甲龙", 5.0f));
        rareMushroom.wikiCollectors.add(new CollectorItem("猛犸象", 5.0f));
        rareMushroom.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        rareMushroom.wikiCollectors.add(new CollectorItem("跨步者", 3.0f));
        rareMushroom.wikiCollectors.add(new CollectorItem("巨犀", 3.0f));
        rareMushroom.wikiCollectors.add(new CollectorItem("三角龙", 1.0f));
        // Ten dodo entries, from 岛龟 at 4.9f down to 厚鼻龙 at 3.1f; no tips are added.
        rareMushroom.dodoCollectors.add(new CollectorItem("岛龟", 4.9f));
        rareMushroom.dodoCollectors.add(new CollectorItem("雷龙", 4.7f));
        rareMushroom.dodoCollectors.add(new CollectorItem("镰刀龙", 4.0f));
        rareMushroom.dodoCollectors.add(new CollectorItem("麝足兽", 3.7f));
        rareMushroom.dodoCollectors.add(new CollectorItem("猛犸象", 3.5f));
        rareMushroom.dodoCollectors.add(new CollectorItem("翻滚鼠", 3.4f));
        rareMushroom.dodoCollectors.add(new CollectorItem("披毛犀", 3.3f));
        rareMushroom.dodoCollectors.add(new CollectorItem("禽龙", 3.3f));
        rareMushroom.dodoCollectors.add(new CollectorItem("剑龙", 3.2f));
        rareMushroom.dodoCollectors.add(new CollectorItem("厚鼻龙", 3.1f));
        resources.add(rareMushroom);

        // 兽皮
        ResourceCategory hide = new ResourceCategory("兽皮", "resource_hide", 0xFF8D6E63);
        // Five wiki entries share 5.0f, including the tool 电锯 and the creatures after it.
        hide.wikiCollectors.add(new CollectorItem("电锯", 5.0f));
        hide.wikiCollectors.add(new CollectorItem("恐狼", 5.0f));
        hide.wikiCollectors.add(new CollectorItem("剑齿虎", 5.0f));
        hide.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        hide.wikiCollectors.add(new CollectorItem("袋狮", 5.0f));
        hide.wikiCollectors.add(new CollectorItem("异特龙", 4.0f));
        hide.wikiCollectors.add(new CollectorItem("南方巨兽龙", 4.0f));
        hide.wikiCollectors.add(new CollectorItem("巨蟹怪", 4.0f));
        hide.wikiCollectors.add(new CollectorItem("蝾螈", 4.0f));
        hide.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        // After 4.9f, 4.4f and 4.1f, the last seven dodo entries all sit at 4.0f in their written
        // order; no tips are added.
        hide.dodoCollectors.add(new CollectorItem("电锯", 4.9f));
        hide.dodoCollectors.add(new CollectorItem("南方巨兽龙", 4.4f));
        hide.dodoCollectors.add(new CollectorItem("袋狮", 4.1f));
        hide.dodoCollectors.add(new CollectorItem("恐狼", 4.0f));
        hide.dodoCollectors.add(new CollectorItem("羽暴龙", 4.0f));
        hide.dodoCollectors.add(new CollectorItem("刺面龙", 4.0f));
        hide.dodoCollectors.add(new CollectorItem("金属斧", 4.0f));
        hide.dodoCollectors.add(new CollectorItem("剑齿虎", 4.0f));
        hide.dodoCollectors.add(new CollectorItem("霸王龙", 4.0f));
        hide.dodoCollectors.add(new CollectorItem("影鬃", 4.0f));
        resources.add(hide);

        // 毛皮
        ResourceCategory pelt = new ResourceCategory("毛皮", "resource_pelt", 0xFFBCAAA4);
        // 恐狼 is the only 5.0f wiki entry. Six entries tie at 3.0f at the tail.
        pelt.wikiCollectors.add(new CollectorItem("恐狼", 5.0f));
        pelt.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        pelt.wikiCollectors.add(new CollectorItem("凤凰", 4.0f));
        pelt.wikiCollectors.add(new CollectorItem("剑齿虎", 4.0f));
        pelt.wikiCollectors.add(new CollectorItem("阿根廷巨鹰", 3.0f));
        pelt.wikiCollectors.add(new CollectorItem("牛龙", 3.0f));
        pelt.wikiCollectors.add(new CollectorItem("猿狐", 3.0f));
        pelt.wikiCollectors.add(new CollectorItem("巨蟹怪", 3.0f));
        pelt.wikiCollectors.add(new CollectorItem("迅猛龙", 3.0f));
        pelt.wikiCollectors.add(new CollectorItem("霸王龙", 3.0f));
        // The dodo list opens with the tool 金属斧 at 4.3f and ends with 刺面龙 at 3.6f.
        pelt.dodoCollectors.add(new CollectorItem("金属斧", 4.3f));
        pelt.dodoCollectors.add(new CollectorItem("恐狼", 4.1f));
        pelt.dodoCollectors.add(new CollectorItem("嘎查", 3.9f));
        pelt.dodoCollectors.add(new CollectorItem("羽暴龙", 3.9f));
        pelt.dodoCollectors.add(new CollectorItem("执行者", 3.9f));
        pelt.dodoCollectors.add(new CollectorItem("袋狮", 3.8f));
        pelt.dodoCollectors.add(new CollectorItem("蝾螈", 3.7f));
        pelt.dodoCollectors.add(new CollectorItem("玛纳加尔姆", 3.7f));
        pelt.dodoCollectors.add(new CollectorItem("影鬃", 3.7f));
        pelt.dodoCollectors.add(new CollectorItem("刺面龙", 3.6f));
        resources.add(pelt);

        // 角质
        ResourceCategory keratin = new ResourceCategory("角质", "resource_keratin", 0xFFD7CCC8);
        // Ten wiki entries from 5.0f to 3.0f. The five 3.0f entries keep their written order.
        keratin.wikiCollectors.add(new CollectorItem("剑齿虎", 5.0f));
        keratin.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        keratin.wikiCollectors.add(new CollectorItem("恐狼", 4.0f));
        keratin.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        keratin.wikiCollectors.add(new CollectorItem("袋狮", 4.0f));
        keratin.wikiCollectors.add(new CollectorItem("阿根廷巨鹰", 3.0f));
        keratin.wikiCollectors.add(new CollectorItem("牛龙", 3.0f));
        keratin.wikiCollectors.add(new CollectorItem("南方巨兽龙", 3.0f));
        keratin.wikiCollectors.add(new CollectorItem("巨蟹怪", 3.0f));
        keratin.wikiCollectors.add(new CollectorItem("凤凰", 3.0f));
        // Ten dodo entries; four tie at 3.8f, so their order here is the only order shown.
        keratin.dodoCollectors.add(new CollectorItem("电锯", 4.3f));
        keratin.dodoCollectors.add(new CollectorItem("金属斧", 4.2f));
        keratin.dodoCollectors.add(new CollectorItem("影鬃", 4.0f));
        keratin.dodoCollectors.add(new CollectorItem("蝾螈", 4.0f));
        keratin.dodoCollectors.add(new CollectorItem("剑齿虎", 3.9f));
        keratin.dodoCollectors.add(new CollectorItem("羽暴龙", 3.8f));
        keratin.dodoCollectors.add(new CollectorItem("刺面龙", 3.8f));
        keratin.dodoCollectors.add(new CollectorItem("嘎查", 3.8f));
        keratin.dodoCollectors.add(new CollectorItem("恐狼", 3.8f));
        keratin.dodoCollectors.add(new CollectorItem("袋狮", 3.7f));
        // The first tip is about 角质 itself. The two tips prefixed 水泥 are repeated word for word
        // under 甲壳素, so changing that text means changing both categories.
        keratin.tips.add("角质 | 庞马 携带该资源时会减重 50%");
        keratin.tips.add("水泥 | 庞马 携带该资源时会减重 80%");
        keratin.tips.add("水泥 | 通常魔鬼蛙攻击昆虫类会出水泥、玛瑙螺会缓慢生产玛瑙螺水泥");
        resources.add(keratin);

        // 甲壳素
        ResourceCategory chitin = new ResourceCategory("甲壳素", "resource_chitin", 0xFFA1887F);
        // Ten wiki entries; 大地懒 leads and also tops the dodo list.
        chitin.wikiCollectors.add(new CollectorItem("大地懒", 5.0f));
        chitin.wikiCollectors.add(new CollectorItem("剑齿虎", 5.0f));
        chitin.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        chitin.wikiCollectors.add(new CollectorItem("恐狼", 4.0f));
        chitin.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        chitin.wikiCollectors.add(new CollectorItem("袋狮", 4.0f));
        chitin.wikiCollectors.add(new CollectorItem("阿根廷巨鹰", 3.0f));
        chitin.wikiCollectors.add(new CollectorItem("牛龙", 3.0f));
        chitin.wikiCollectors.add(new CollectorItem("南方巨兽龙", 3.0f));
        chitin.wikiCollectors.add(new CollectorItem("巨蟹怪", 3.0f));
        // Ten dodo entries, from 4.7f to 3.9f; three tie at 3.9f at the end.
        chitin.dodoCollectors.add(new CollectorItem("大地懒", 4.7f));
        chitin.dodoCollectors.add(new CollectorItem("金属斧", 4.4f));
        chitin.dodoCollectors.add(new CollectorItem("电锯", 4.3f));
        chitin.dodoCollectors.add(new CollectorItem("影鬃", 4.1f));
        chitin.dodoCollectors.add(new CollectorItem("剑齿虎", 4.0f));
        chitin.dodoCollectors.add(new CollectorItem("盗首螈", 4.0f));
        chitin.dodoCollectors.add(new CollectorItem("蝾螈", 4.0f));
        chitin.dodoCollectors.add(new CollectorItem("刺面龙", 3.9f));
        chitin.dodoCollectors.add(new CollectorItem("羽暴龙", 3.9f));
        chitin.dodoCollectors.add(new CollectorItem("恐狼", 3.9f));
        // Same pattern as the 角质 tips: one tip about the category itself, then the two shared 水泥
        // tips.
        chitin.tips.add("甲壳素 | 庞马 携带该资源时会减重 50%");
        chitin.tips.add("水泥 | 庞马 携带该资源时会减重 80%");
        chitin.tips.add("水泥 | 通常魔鬼蛙攻击昆虫类会出水泥、玛瑙螺会缓慢生产玛瑙螺水泥");
        resources.add(chitin);

        // 生肉
        ResourceCategory rawMeat = new ResourceCategory("生肉", "resource_raw_meat", 0xFFC62828);
        // Eight of the ten wiki entries sit at 5.0f, so nearly the whole list shows full stars.
        rawMeat.wikiCollectors.add(new CollectorItem("异特龙", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("牛龙", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("南方巨兽龙", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("沧龙", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("霸王龙", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("棘背龙", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("托斯特巨鱿", 5.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("阿根廷巨鹰", 4.0f));
        rawMeat.wikiCollectors.add(new CollectorItem("电锯", 4.0f));
        // Ten dodo entries; the last four (玛纳加尔姆, 水晶飞龙, 飞龙, 虚空飞龙) share 4.0f. No tips are added.
        rawMeat.dodoCollectors.add(new CollectorItem("南方巨兽龙", 4.4f));
        rawMeat.dodoCollectors.add(new CollectorItem("霸王龙", 4.7f));
        rawMeat.dodoCollectors.add(new CollectorItem("电锯", 4.4f));
        rawMeat.dodoCollectors.add(new CollectorItem("金属镐", 4.2f));
        rawMeat.dodoCollectors.add(new CollectorItem("羽暴龙", 4.2f));
        rawMeat.dodoCollectors.add(new CollectorItem("沧龙", 4.1f));
        rawMeat.dodoCollectors.add(new CollectorItem("玛纳加尔姆", 4.0f));
        rawMeat.dodoCollectors.add(new CollectorItem("水晶飞龙", 4.0f));
        rawMeat.dodoCollectors.add(new CollectorItem("飞龙", 4.0f));
        rawMeat.dodoCollectors.add(new CollectorItem("虚空飞龙", 4.0f));
        resources.add(rawMeat);

        // 优质生肉
        ResourceCategory primeMeat = new ResourceCategory("优质生肉", "resource_raw_prime_meat", 0xFFE53935);
        // As with 生肉, eight wiki entries share 5.0f, with 鱼鸟 in place of 托斯特巨鱿.
        primeMeat.wikiCollectors.add(new CollectorItem("异特龙", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("牛龙", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("嘎查", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("南方巨兽龙", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("鱼鸟", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("沧龙", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("霸王龙", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("棘背龙", 5.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("阿根廷巨鹰", 4.0f));
        primeMeat.wikiCollectors.add(new CollectorItem("电锯", 4.0f));
        // Ten dodo entries; six tie at 4.0f before 羽暴龙 closes at 3.9f.
        primeMeat.dodoCollectors.add(new CollectorItem("南方巨兽龙", 4.7f));
        primeMeat.dodoCollectors.add(new CollectorItem("电锯", 4.3f));
        primeMeat.dodoCollectors.add(new CollectorItem("死神", 4.1f));
        primeMeat.dodoCollectors.add(new CollectorItem("霸王龙", 4.0f));
        primeMeat.dodoCollectors.add(new CollectorItem("沧龙", 4.0f));
        primeMeat.dodoCollectors.add(new CollectorItem("牛龙", 4.0f));
        primeMeat.dodoCollectors.add(new CollectorItem("水晶飞龙", 4.0f));
        primeMeat.dodoCollectors.add(new CollectorItem("飞龙", 4.0f));
        primeMeat.dodoCollectors.add(new CollectorItem("虚空飞龙", 4.0f));
        primeMeat.dodoCollectors.add(new CollectorItem("羽暴龙", 3.9f));
        resources.add(primeMeat);

        // 生鱼肉
        ResourceCategory rawFishMeat = new ResourceCategory("生鱼肉", "resource_raw_fish_meat", 0xFFEF5350);
        // Ten wiki entries; the tool 金属镐 sits among the creatures at 4.0f.
        rawFishMeat.wikiCollectors.add(new CollectorItem("伪齿鸟", 5.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("棘背龙", 5.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("南方巨兽龙", 4.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("鱼鸟", 4.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("巨蟹怪", 4.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("金属镐", 4.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("水獭", 4.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("猪鳄", 3.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("巨蝎", 3.0f));
        rawFishMeat.wikiCollectors.add(new CollectorItem("风神翼龙", 3.0f));
        // The dodo list opens with the tool 金属斧 at 4.4f; six entries tie at 3.9f at the end.
        rawFishMeat.dodoCollectors.add(new CollectorItem("金属斧", 4.4f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("沧龙", 4.2f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("棘背龙", 4.1f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("重爪龙", 4.0f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("刺面龙", 3.9f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("帝鳄", 3.9f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("伪齿鸟", 3.9f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("鱼鸟", 3.9f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("南方巨兽龙", 3.9f));
        rawFishMeat.dodoCollectors.add(new CollectorItem("羽暴龙", 3.9f));
        resources.add(rawFishMeat);

        // 优质生鱼肉
        ResourceCategory primeFish = new ResourceCategory("优质生鱼肉", "resource_prime_fish", 0xFFF44336);
        // Nine entries in each list; only 鱼鸟 and 棘背龙 reach 5.0f in the wiki list.
        primeFish.wikiCollectors.add(new CollectorItem("鱼鸟", 5.0f));
        primeFish.wikiCollectors.add(new CollectorItem("棘背龙", 5.0f));
        primeFish.wikiCollectors.add(new CollectorItem("双脊龙", 3.0f));
        primeFish.wikiCollectors.add(new CollectorItem("巨蟹怪", 3.0f));
        primeFish.wikiCollectors.add(new CollectorItem("金属镐", 3.0f));
        primeFish.wikiCollectors.add(new CollectorItem("水獭", 3.0f));
        primeFish.wikiCollectors.add(new CollectorItem("巨蝎", 3.0f));
        primeFish.wikiCollectors.add(new CollectorItem("风神翼龙", 3.0f));
        primeFish.wikiCollectors.add(new CollectorItem("骇鸟", 3.0f));
        // Nine dodo entries; four tie at 3.8f before 蛇颈龙 at 3.7f. No tips are added.
        primeFish.dodoCollectors.add(new CollectorItem("沧龙", 4.4f));
        primeFish.dodoCollectors.add(new CollectorItem("岛龟", 4.0f));
        primeFish.dodoCollectors.add(new CollectorItem("棘背龙", 4.0f));
        primeFish.dodoCollectors.add(new CollectorItem("鱼鸟", 3.9f));
        primeFish.dodoCollectors.add(new CollectorItem("羽暴龙", 3.8f));
        primeFish.dodoCollectors.add(new CollectorItem("托斯特巨鱿", 3.8f));
        primeFish.dodoCollectors.add(new CollectorItem("嘎查", 3.8f));
        primeFish.dodoCollectors.add(new CollectorItem("刺面龙", 3.8f));
        primeFish.dodoCollectors.add(new CollectorItem("蛇颈龙", 3.7f));
        resources.add(primeFish);

        // 有机聚合物
        ResourceCategory organicPolymer = new ResourceCategory("有机聚合物", "resource_organic_polymer", 0xFF90A4AE);
        // The wiki list includes the weapons 剑 and 木棒 at 5.0f, placed among creatures with the
        // same rating.
        organicPolymer.wikiCollectors.add(new CollectorItem("电锯", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("恐熊", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("伪齿鸟", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("剑齿虎", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("剑", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("袋狮", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("木棒", 5.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("恐狼", 4.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("镰刀龙", 4.0f));
        organicPolymer.wikiCollectors.add(new CollectorItem("蝾螈", 2.0f));
        // 剑 and 木棒 both open the dodo list at 4.9f, ahead of the tool 电锯 at 4.8f.
        organicPolymer.dodoCollectors.add(new CollectorItem("剑", 4.9f));
        organicPolymer.dodoCollectors.add(new CollectorItem("木棒", 4.9f));
        organicPolymer.dodoCollectors.add(new CollectorItem("电锯", 4.8f));
        organicPolymer.dodoCollectors.add(new CollectorItem("恐熊", 4.2f));
        organicPolymer.dodoCollectors.add(new CollectorItem("嘎查", 4.0f));
        organicPolymer.dodoCollectors.add(new CollectorItem("羽暴龙", 3.9f));
        organicPolymer.dodoCollectors.add(new CollectorItem("伪齿鸟", 3.9f));
        organicPolymer.dodoCollectors.add(new CollectorItem("麝足兽", 3.8f));
        organicPolymer.dodoCollectors.add(new CollectorItem("蝾螈", 3.7f));
        organicPolymer.dodoCollectors.add(new CollectorItem("熔喉龙", 3.4f));
        // Three tips, all prefixed. The first two use the subject 有机聚合物 and the third uses 聚合物, so
        // grouping by prefix gives two groups.
        organicPolymer.tips.add("有机聚合物 | 伪齿鸟 携带该资源时会减重 80%");
        organicPolymer.tips.add("有机聚合物 | 阿根廷巨鹰 携带该资源时会减重 50%");
        organicPolymer.tips.add("聚合物 | 阿根廷巨鹰 携带该资源（聚合物）时会减重 50%");
        resources.add(organicPolymer);

        // 蜂蜜
        ResourceCategory honey = new ResourceCategory("蜂蜜", "resource_honey", 0xFFFFC107);
        // A single entry in each list. The sole wiki row and the sole dodo row name the same
        // creature at 5.0f and 4.0f.
        honey.wikiCollectors.add(new CollectorItem("恐熊", 5.0f));
        honey.dodoCollectors.add(new CollectorItem("恐熊", 4.0f));
        honey.tips.add("恐熊拥有最高蜂蜜采集效率");
        resources.add(honey);

        // 树脂
        ResourceCategory sap = new ResourceCategory("树脂", "resource_sap", 0xFF8D6E63);
        // A single entry in each list. The top wiki rating is 4.0f, below the 5 the star comment
        // allows.
        sap.wikiCollectors.add(new CollectorItem("始祖鸟", 4.0f));
        sap.dodoCollectors.add(new CollectorItem("始祖鸟", 3.5f));
        sap.tips.add("始祖鸟拥有较高树脂采集效率");
        resources.add(sap);

        // 水蛭血
        ResourceCategory leechBlood = new ResourceCategory("水蛭血", "resource_leech_blood", 0xFFC62828);
        // Five wiki entries, ending with the tool 石斧 at 3.0f; no tips are added.
        leechBlood.wikiCollectors.add(new CollectorItem("恐狼", 5.0f));
        leechBlood.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        leechBlood.wikiCollectors.add(new CollectorItem("剑齿虎", 4.0f));
        leechBlood.wikiCollectors.add(new CollectorItem("巨蝎", 3.0f));
        leechBlood.wikiCollectors.add(new CollectorItem("石斧", 3.0f));
        // Nine dodo entries; 霸王龙 and 石斧 tie at 3.2f at the end.
        leechBlood.dodoCollectors.add(new CollectorItem("金属斧", 4.3f));
        leechBlood.dodoCollectors.add(new CollectorItem("影鬃", 4.1f));
        leechBlood.dodoCollectors.add(new CollectorItem("棘背龙", 4.1f));
        leechBlood.dodoCollectors.add(new CollectorItem("南方巨兽龙", 4.0f));
        leechBlood.dodoCollectors.add(new CollectorItem("剑齿虎", 4.0f));
        leechBlood.dodoCollectors.add(new CollectorItem("麝足兽", 3.7f));
        leechBlood.dodoCollectors.add(new CollectorItem("巨蝎", 3.4f));
        leechBlood.dodoCollectors.add(new CollectorItem("霸王龙", 3.2f));
        leechBlood.dodoCollectors.add(new CollectorItem("石斧", 3.2f));
        resources.add(leechBlood);

        // 鮟鱇鱼油
        ResourceCategory angler = new ResourceCategory("鮟鱇鱼油", "resource_angler_gel", 0xFF4FC3F7);
        // The variable is named angler while the icon key is resource_angler_gel. The wiki list
        // has six entries from 5.0f to 2.0f.
        angler.wikiCollectors.add(new CollectorItem("恐狼", 5.0f));
        angler.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        angler.wikiCollectors.add(new CollectorItem("电锯", 3.0f));
        angler.wikiCollectors.add(new CollectorItem("巨齿鲨", 3.0f));
        angler.wikiCollectors.add(new CollectorItem("石斧", 3.0f));
        angler.wikiCollectors.add(new CollectorItem("金属镐", 2.0f));
        // Five dodo entries; 巨齿鲨 and 恐狼 tie at 3.6f. No tips are added.
        angler.dodoCollectors.add(new CollectorItem("异特龙", 4.5f));
        angler.dodoCollectors.add(new CollectorItem("沧龙", 4.4f));
        angler.dodoCollectors.add(new CollectorItem("巨齿鲨", 3.6f));
        angler.dodoCollectors.add(new CollectorItem("恐狼", 3.6f));
        angler.dodoCollectors.add(new CollectorItem("熔喉龙", 3.4f));
        resources.add(angler);

        // 生物毒素
        ResourceCategory bioToxin = new ResourceCategory("生物毒素", "resource_bio_toxin", 0xFF66BB6A);
        // Two wiki entries, both at 5.0f.
        bioToxin.wikiCollectors.add(new CollectorItem("电锯", 5.0f));
        bioToxin.wikiCollectors.add(new CollectorItem("禽龙", 5.0f));
        // Seven dodo entries, from 电锯 at 4.8f down to 嘎查 at 3.6f.
        bioToxin.dodoCollectors.add(new CollectorItem("电锯", 4.8f));
        bioToxin.dodoCollectors.add(new CollectorItem("托斯特巨鱿", 4.7f));
        bioToxin.dodoCollectors.add(new CollectorItem("龙王鲸", 4.2f));
        bioToxin.dodoCollectors.add(new CollectorItem("魔鬼蛙", 4.1f));
        bioToxin.dodoCollectors.add(new CollectorItem("禽龙", 3.9f));
        bioToxin.dodoCollectors.add(new CollectorItem("棘背龙", 3.8f));
        bioToxin.dodoCollectors.add(new CollectorItem("嘎查", 3.6f));
        resources.add(bioToxin);

        // 黑珍珠
        ResourceCategory blackPearl = new ResourceCategory("黑珍珠", "resource_black_pearl", 0xFF263238);
        // Five wiki entries whose top rating is 4.0f.
        blackPearl.wikiCollectors.add(new CollectorItem("电锯", 4.0f));
        blackPearl.wikiCollectors.add(new CollectorItem("镰刀龙", 3.0f));
        blackPearl.wikiCollectors.add(new CollectorItem("跨步者", 2.0f));
        blackPearl.wikiCollectors.add(new CollectorItem("巨齿鲨", 2.0f));
        blackPearl.wikiCollectors.add(new CollectorItem("金属镐", 2.0f));
        // Six dodo entries, opening with 嘎查 at 4.2f, a name not in the wiki list.
        blackPearl.dodoCollectors.add(new CollectorItem("嘎查", 4.2f));
        blackPearl.dodoCollectors.add(new CollectorItem("凤凰", 3.6f));
        blackPearl.dodoCollectors.add(new CollectorItem("托斯特巨鱿", 3.4f));
        blackPearl.dodoCollectors.add(new CollectorItem("水獭", 3.4f));
        blackPearl.dodoCollectors.add(new CollectorItem("鮟鱇鱼", 3.2f));
        blackPearl.dodoCollectors.add(new CollectorItem("金属镐", 2.4f));
        // A single plain tip naming two carriers in one string.
        blackPearl.tips.add("邓氏鱼、阿根廷巨鹰 携带该资源时会减重 50%");
        resources.add(blackPearl);

        // 仙人掌汁
        ResourceCategory cactusSap = new ResourceCategory("仙人掌汁", "resource_cactus_sap", 0xFF388E3C);
        // Only the wiki list is filled, and it uses one-decimal ratings (4.9f, 4.3f, 2.7f) unlike
        // most wiki lists. The dodo list and the tips stay empty, so a view must cope with an
        // empty dodo list.
        cactusSap.wikiCollectors.add(new CollectorItem("电锯", 4.9f));
        cactusSap.wikiCollectors.add(new CollectorItem("鞭子", 4.3f));
        cactusSap.wikiCollectors.add(new CollectorItem("驼峰兽", 3.9f));
        cactusSap.wikiCollectors.add(new CollectorItem("凤凰", 3.5f));
        cactusSap.wikiCollectors.add(new CollectorItem("巨猿", 3.0f));
        cactusSap.wikiCollectors.add(new CollectorItem("砂犷兽", 3.0f));
        cactusSap.wikiCollectors.add(new CollectorItem("麝足兽", 3.0f));
        cactusSap.wikiCollectors.add(new CollectorItem("厚鼻龙", 2.7f));
        cactusSap.wikiCollectors.add(new CollectorItem("三角龙", 2.4f));
        resources.add(cactusSap);

        // 蚕丝
        ResourceCategory silk = new ResourceCategory("蚕丝", "resource_silk", 0xFFF5F5F5);
        // Three wiki entries; 镰刀龙 is the only 5.0f entry.
        silk.wikiCollectors.add(new CollectorItem("镰刀龙", 5.0f));
        silk.wikiCollectors.add(new CollectorItem("金属镰刀", 3.0f));
        silk.wikiCollectors.add(new CollectorItem("蝾螈", 2.0f));
        // Four dodo entries, from 嘎查 at 3.8f down to 厚鼻龙 at 3.0f; no tips are added.
        silk.dodoCollectors.add(new CollectorItem("嘎查", 3.8f));
        silk.dodoCollectors.add(new CollectorItem("金属镰刀", 3.4f));
        silk.dodoCollectors.add(new CollectorItem("巨猿", 3.1f));
        silk.dodoCollectors.add(new CollectorItem("厚鼻龙", 3.0f));
        resources.add(silk);

        // 沙
        ResourceCategory sand = new ResourceCategory("沙", "resource_sand", 0xFFFFF59D);
        // Seven wiki entries, ending with 石斧 and 鞭子, both at 2.0f.
        sand.wikiCollectors.add(new CollectorItem("星尾兽", 5.0f));
        sand.wikiCollectors.add(new CollectorItem("蝾螈", 4.0f));
        sand.wikiCollectors.add(new CollectorItem("金属斧", 4.0f));
        sand.wikiCollectors.add(new CollectorItem("金属镐", 3.0f));
        sand.wikiCollectors.add(new CollectorItem("石镐", 3.0f));
        sand.wikiCollectors.add(new CollectorItem("石斧", 2.0f));
        sand.wikiCollectors.add(new CollectorItem("鞭子", 2.0f));
        // Ten dodo entries; 星尾兽 leads the wiki list at 5.0f but sits seventh here at 3.1f.
        sand.dodoCollectors.add(new CollectorItem("蝾螈", 4.1f));
        sand.dodoCollectors.add(new CollectorItem("金属斧", 3.9f));
        sand.dodoCollectors.add(new CollectorItem("岩石巨人", 3.7f));
        sand.dodoCollectors.add(new CollectorItem("嘎查", 3.7f));
        sand.dodoCollectors.add(new CollectorItem("金属镐", 3.5f));
        sand.dodoCollectors.add(new CollectorItem("凤凰", 3.3f));
        sand.dodoCollectors.add(new CollectorItem("星尾兽", 3.1f));
        sand.dodoCollectors.add(new CollectorItem("石镐", 2.9f));
        sand.dodoCollectors.add(new CollectorItem("鞭子", 2.3f));
        sand.dodoCollectors.add(new CollectorItem("石斧", 2.2f));
        // Four prefixed tips: two for 沙 and two for 黏土. The last one states a rating in text
        // ("4星") rather than as a CollectorItem, so it never appears in the star lists.
        sand.tips.add("沙 | 星尾兽在沙矿附近时会自动采集获得沙");
        sand.tips.add("沙 | 庞马 携带该资源时会减重 80%");
        sand.tips.add("黏土 | 庞马 携带该资源（黏土）时会减重 80%");
        sand.tips.add("黏土 | 甲龙采集黏土效率评分4星");
        resources.add(sand);

        // 生盐
        ResourceCategory salt = new ResourceCategory("生盐", "resource_raw_salt", 0xFFF5F5F5);
        // Only the dodo list is filled, with eight entries; the wiki list and the tips stay empty.
        // 生盐 shares the colour 0xFFF5F5F5 with 蚕丝.
        salt.dodoCollectors.add(new CollectorItem("蝾螈", 4.3f));
        salt.dodoCollectors.add(new CollectorItem("嘎查", 3.8f));
        salt.dodoCollectors.add(new CollectorItem("熔喉龙", 3.6f));
        salt.dodoCollectors.add(new CollectorItem("凤凰", 3.5f));
        salt.dodoCollectors.add(new CollectorItem("石镐", 3.4f));
        salt.dodoCollectors.add(new CollectorItem("岩石巨人", 3.4f));
        salt.dodoCollectors.add(new CollectorItem("金属镐", 3.3f));
        salt.dodoCollectors.add(new CollectorItem("甲龙", 2.9f));
        resources.add(salt);

        // 硫磺
        ResourceCategory sulfur = new ResourceCategory("硫磺", "resource_sulfur", 0xFFFFEB3B);
        // Four wiki entries, two tied at 4.0f and two at 3.0f.
        sulfur.wikiCollectors.add(new CollectorItem("甲龙", 4.0f));
        sulfur.wikiCollectors.add(new CollectorItem("蝾螈", 4.0f));
        sulfur.wikiCollectors.add(new CollectorItem("金属镐", 3.0f));
        sulfur.wikiCollectors.add(new CollectorItem("石镐", 3.0f));
        // Six dodo entries, from 蝾螈 at 4.0f down to 甲龙 at 3.0f; no tips are added.
        sulfur.dodoCollectors.add(new CollectorItem("蝾螈", 4.0f));
        sulfur.dodoCollectors.add(new CollectorItem("嘎查", 3.9f));
        sulfur.dodoCollectors.add(new CollectorItem("凤凰", 3.8f));
        sulfur.dodoCollectors.add(new CollectorItem("熔喉龙", 3.5f));
        sulfur.dodoCollectors.add(new CollectorItem("岩石巨人", 3.4f));
        sulfur.dodoCollectors.add(new CollectorItem("甲龙", 3.0f));
        resources.add(sulfur);

        // 宝石
        ResourceCategory gem = new ResourceCategory("宝石", "resource_gem", 0xFF9C27B0);
        // The only wiki row is a sentence stating that emeralds have no ranking yet, with rating
        // 0.0f, so a star view shows zero stars. The tip added next repeats that message and adds
        // a weight note. Adding the tip before the dodo rows has no effect on order, because each
        // list is separate.
        gem.wikiCollectors.add(new CollectorItem("绿宝石暂无效率排行", 0.0f));
        gem.tips.add("绿宝石暂无效率排行。劫掠者 携带该资源时会减重 50%");
        // Dodo labels carry a gem prefix and " | ": three 蓝宝石 rows, then three 红宝石 rows. Splitting
        // on " | " gives the gem and the collector.
        gem.dodoCollectors.add(new CollectorItem("蓝宝石 | 星尾兽", 4.4f));
        gem.dodoCollectors.add(new CollectorItem("蓝宝石 | 金属镐", 4.3f));
        gem.dodoCollectors.add(new CollectorItem("蓝宝石 | 石镐", 3.3f));
        gem.dodoCollectors.add(new CollectorItem("红宝石 | 甲龙", 4.3f));
        gem.dodoCollectors.add(new CollectorItem("红宝石 | 金属镐", 4.3f));
        gem.dodoCollectors.add(new CollectorItem("红宝石 | 石镐", 3.3f));
        resources.add(gem);

        // 腐化瘤
        ResourceCategory corruptedNodule = new ResourceCategory("腐化瘤", "resource_corrupted_nodule", 0xFF6A1B9A);
        // One entry in each list, both naming 电锯 (4.0f wiki, 3.8f dodo); no tips are added.
        corruptedNodule.wikiCollectors.add(new CollectorItem("电锯", 4.0f));
        corruptedNodule.dodoCollectors.add(new CollectorItem("电锯", 3.8f));
        resources.add(corruptedNodule);

        // 元素粉尘
        ResourceCategory elementDust = new ResourceCategory("元素粉尘", "resource_element_dust", 0xFFB39DDB);
        // Only the dodo list is filled, with eight entries; three tie at 4.2f after 电锯 at 4.5f.
        elementDust.dodoCollectors.add(new CollectorItem("电锯", 4.5f));
        elementDust.dodoCollectors.add(new CollectorItem("嘎查", 4.2f));
        elementDust.dodoCollectors.add(new CollectorItem("星尾兽", 4.2f));
        elementDust.dodoCollectors.add(new CollectorItem("猿狐", 4.2f));
        elementDust.dodoCollectors.add(new CollectorItem("虚空飞龙", 3.8f));
        elementDust.dodoCollectors.add(new CollectorItem("飞龙", 3.8f));
        elementDust.dodoCollectors.add(new CollectorItem("蝾螈", 3.7f));
        elementDust.dodoCollectors.add(new CollectorItem("执行者", 3.7f));
        resources.add(elementDust);

        // 元素碎片
        ResourceCategory elementShard = new ResourceCategory("元素碎片", "resource_element_shard", 0xFF7E57C2);
        // Only the dodo list is filled, with seven entries spanning the full range, from 矿枪 at
        // 5.0f down to 电锯 at 1.0f.
        elementShard.dodoCollectors.add(new CollectorItem("矿枪", 5.0f));
        elementShard.dodoCollectors.add(new CollectorItem("甲龙", 4.8f));
        elementShard.dodoCollectors.add(new CollectorItem("熔喉龙", 3.3f));
        elementShard.dodoCollectors.add(new CollectorItem("金属镐", 3.0f));
        elementShard.dodoCollectors.add(new CollectorItem("蝾螈", 3.0f));
        elementShard.dodoCollectors.add(new CollectorItem("石镐", 2.0f));
        elementShard.dodoCollectors.add(new CollectorItem("电锯", 1.0f));
        resources.add(elementShard);

        // 龙涎香
        ResourceCategory dragonRichExperience = new ResourceCategory("龙涎香", "resource_ambergris", 0xFFBCAAA4);
        // The variable is named dragonRichExperience while the icon key is resource_ambergris.
        // Only the dodo list is filled, with two entries, plus one tip. The colour 0xFFBCAAA4 is
        // shared with 毛皮.
        dragonRichExperience.dodoCollectors.add(new CollectorItem("甲龙", 4.8f));
        dragonRichExperience.dodoCollectors.add(new CollectorItem("熔喉龙", 3.6f));
        dragonRichExperience.tips.add("熔喉龙 携带该资源时会减重 50%");
        resources.add(dragonRichExperience);

        // 元素矿石
        ResourceCategory elementOre = new ResourceCategory("元素矿石", "resource_element_ore", 0xFF5E35B1);
        // Only two dodo entries; the wiki list and the tips stay empty.
        elementOre.dodoCollectors.add(new CollectorItem("金属镐", 4.9f));
        elementOre.dodoCollectors.add(new CollectorItem("甲龙", 4.5f));
        resources.add(elementOre);

        // 诱变剂
        ResourceCategory mutagel = new ResourceCategory("诱变剂", "resource_mutagel", 0xFF4CAF50);
        // 诱变剂 shares the colour 0xFF4CAF50 with 纤维. Its wiki list ends with 徒手采 at 1.0f, worded
        // differently from 徒手捡 under 珍珠, so the two do not match as strings.
        mutagel.wikiCollectors.add(new CollectorItem("熔喉龙", 5.0f));
        mutagel.wikiCollectors.add(new CollectorItem("蝾螈", 5.0f));
        mutagel.wikiCollectors.add(new CollectorItem("金属斧", 5.0f));
        mutagel.wikiCollectors.add(new CollectorItem("金属镐", 5.0f));
        mutagel.wikiCollectors.add(new CollectorItem("甲龙", 3.0f));
        mutagel.wikiCollectors.add(new CollectorItem("矿枪", 3.0f));
        mutagel.wikiCollectors.add(new CollectorItem("徒手采", 1.0f));
        // Eight dodo entries; 甲龙 and 矿枪 tie at 3.5f at the end. No tips are added.
        mutagel.dodoCollectors.add(new CollectorItem("蝾螈", 5.0f));
        mutagel.dodoCollectors.add(new CollectorItem("熔喉龙", 4.7f));
        mutagel.dodoCollectors.add(new CollectorItem("金属斧", 4.6f));
        mutagel.dodoCollectors.add(new CollectorItem("金属镐", 4.6f));
        mutagel.dodoCollectors.add(new CollectorItem("跨步者", 4.5f));
        mutagel.dodoCollectors.add(new CollectorItem("岩石巨人", 3.8f));
        mutagel.dodoCollectors.add(new CollectorItem("甲龙", 3.5f));
        mutagel.dodoCollectors.add(new CollectorItem("矿枪", 3.5f));
        resources.add(mutagel);

        // 生羊肉
        ResourceCategory mutton = new ResourceCategory("生羊肉", "resource_mutton", 0xFFD32F2F);
        // The last category appended. Two wiki entries against ten dodo entries, with no tips.
        mutton.wikiCollectors.add(new CollectorItem("电锯", 5.0f));
        mutton.wikiCollectors.add(new CollectorItem("恐狼", 4.0f));
        // Ten dodo entries; four tie at 3.7f before 岩龙 at 3.6f.
        mutton.dodoCollectors.add(new CollectorItem("羽暴龙", 4.1f));
        mutton.dodoCollectors.add(new CollectorItem("刺面龙", 4.0f));
        mutton.dodoCollectors.add(new CollectorItem("霸王龙", 3.9f));
        mutton.dodoCollectors.add(new CollectorItem("执行者", 3.8f));
        mutton.dodoCollectors.add(new CollectorItem("恐狼", 3.8f));
        mutton.dodoCollectors.add(new CollectorItem("熔喉龙", 3.7f));
        mutton.dodoCollectors.add(new CollectorItem("帝鳄", 3.7f));
        mutton.dodoCollectors.add(new CollectorItem("袋狮", 3.7f));
        mutton.dodoCollectors.add(new CollectorItem("镰刀龙", 3.7f));
        mutton.dodoCollectors.add(new CollectorItem("岩龙", 3.6f));
        resources.add(mutton);

        // Returns a new ArrayList that the caller owns. Changing it, or any category inside it,
        // does not affect the next call, because each call builds everything again.
        return resources;
    }

}
