/*
 * Builds a screen entirely in code, with no XML layout: a grid of colored dye swatches for one of
 * two hard-coded catalogs ("ASE" or "ASA"), and a panel below that shows a tapped dye's names, hex
 * code and ingredient list. onCreate must fill both catalogs before building the views, because
 * building the views renders the "ASE" grid from its list straight away. The radio group swaps the
 * grid through showColorGrid. Each swatch carries its own DyeData into a click listener that feeds
 * showRecipeDetail, and the back arrow finishes the activity. The view fields are assigned once in
 * createCompactUI and are then shared by all of these handlers.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DyeAct extends Activity {
    // 布局控件
    private LinearLayout mainLayout;
    /**
     * The group's two buttons get ids 1 and 2 by hand in createCompactUI, and FeedClickListener
     * maps exactly these two ids to the two catalogs.
     */
    private RadioGroup versionRadioGroup;
    private ScrollView colorScrollView;
    /**
     * Holds one horizontal row layout per grid row. showColorGrid empties and refills it on every
     * version switch, which makes it the only view whose children change after startup.
     */
    private LinearLayout colorGridLayout;
    private LinearLayout recipeDetailLayout;
    /**
     * recipeTitle and recipeContent are overwritten on each swatch tap and are never reset on a
     * version switch, so the last tapped dye stays visible after changing catalogs.
     */
    private TextView recipeTitle;
    private TextView recipeContent;
    
    // 染料数据类
    class DyeData {
        /**
         * version is only compared with "ASE" in showRecipeDetail, and any other value is labeled
         * as the second edition.
         */
        String version;        // 版本（ASE/ASA）
        String name;           // 染料名称
        String nameCn;         // 中文名称
        /**
         * One string whose items are separated by the Chinese enumeration comma "、".
         * showRecipeDetail splits on that character, so items joined any other way show up as a
         * single bullet.
         */
        String ingredients;    // 所需材料
        String colorHex;       // 颜色值（十六进制）
        int colorValue;        // 颜色值（Android颜色）
        
        /**
         * The hex string is parsed once here, so every grid rebuild reuses the int. A colorHex
         * that Color.parseColor cannot read throws IllegalArgumentException, which would abort
         * initDyeData and with it onCreate.
         */
        DyeData(String version, String name, String nameCn, String ingredients, String colorHex) {
            this.version = version;
            this.name = name;
            this.nameCn = nameCn;
            this.ingredients = ingredients;
            this.colorHex = colorHex;
            this.colorValue = Color.parseColor(colorHex);
        }
    }
    
    // 染料数据列表
    private List<DyeData> dyeListASE = new ArrayList<DyeData>();
    /**
     * List order is display order: showColorGrid lays the entries out left to right, row by row,
     * by index.
     */
    private List<DyeData> dyeListASA = new ArrayList<DyeData>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 初始化染料数据（必须在创建 UI 之前）
        initDyeData();
        
        // 创建紧凑UI
        createCompactUI();
    }
    
    // 初始化染料数据
    private void initDyeData() {
        // 清空列表
        dyeListASE.clear();
        // Clearing first makes a repeated call rebuild both lists instead of appending a second
        // copy of every entry after the existing ones.
        dyeListASA.clear();

        // ASE 版本染料数据（25 个）
        dyeListASE.add(new DyeData("ASE", "Black", "黑色", "麻醉剂×15、煤炭×2", "#191919"));
        dyeListASE.add(new DyeData("ASE", "Blue", "蓝色", "蓝色浆果×15、煤炭×2", "#0000ff"));
        dyeListASE.add(new DyeData("ASE", "Brick", "砖红色", "红色浆果×12、黑色浆果×6、引火粉×1", "#94321c"));
        dyeListASE.add(new DyeData("ASE", "Brown", "棕色", "黄色浆果×6、蓝色浆果×3、红色浆果×9、煤炭×2", "#756046"));
        dyeListASE.add(new DyeData("ASE", "Cantaloupe", "哈密瓜色", "黄色浆果×7、红色浆果×7、白色浆果×4、引火粉×1", "#ff9a00"));
        dyeListASE.add(new DyeData("ASE", "Cyan", "青色", "黄色浆果×6、蓝色浆果×12、引火粉×1", "#00ffff"));
        dyeListASE.add(new DyeData("ASE", "Forest", "森林绿", "黄色浆果×7、蓝色浆果×7、白色浆果×4、火药×1", "#006b00"));
        dyeListASE.add(new DyeData("ASE", "Green", "绿色", "黄色浆果×9、蓝色浆果×9、煤炭×2", "#00ff00"));
        dyeListASE.add(new DyeData("ASE", "Magenta", "洋红色", "蓝色浆果×9、红色浆果×9、火药×1", "#e71cd9"));
        dyeListASE.add(new DyeData("ASE", "Mud", "泥色", "黄色浆果×4、蓝色浆果×1、红色浆果×7、黑色浆果×6、引火粉×1", "#463b2b"));
        dyeListASE.add(new DyeData("ASE", "Navy", "海军蓝", "蓝色浆果×12、黑色浆果×6、引火粉×1", "#32326b"));
        dyeListASE.add(new DyeData("ASE", "Olive", "橄榄绿", "黄色浆果×12、黑色浆果×6、引火粉×1", "#baba59"));
        dyeListASE.add(new DyeData("ASE", "Orange", "橙色", "黄色浆果×9、红色浆果×9、煤炭×2", "#ff8800"));
        dyeListASE.add(new DyeData("ASE", "Parchment", "羊皮纸色", "黄色浆果×12、白色浆果×6、火药×1", "#ffffba"));
        dyeListASE.add(new DyeData("ASE", "Pink", "粉色", "红色浆果×12、白色浆果×6、火药×1", "#ff7be1"));
        dyeListASE.add(new DyeData("ASE", "Purple", "紫色", "蓝色浆果×9、红色浆果×9、煤炭×2", "#7b00e0"));
        dyeListASE.add(new DyeData("ASE", "Red", "红色", "红色浆果×15、煤炭×2", "#ff0000"));
        dyeListASE.add(new DyeData("ASE", "Royalty", "皇家紫", "蓝色浆果×7、红色浆果×7、白色浆果×4、火药×1", "#7b00a8"));
        dyeListASE.add(new DyeData("ASE", "Silver", "银色", "黑色浆果×6、白色浆果×12、引火粉×1", "#e0e0e0"));
        dyeListASE.add(new DyeData("ASE", "Sky", "天蓝色", "蓝色浆果×12、白色浆果×6、火药×1", "#bad4ff"));
        dyeListASE.add(new DyeData("ASE", "Slate", "石板灰", "黑色浆果×12、白色浆果×6、火药×1", "#595959"));
        dyeListASE.add(new DyeData("ASE", "Tan", "棕褐色", "黄色浆果×4、蓝色浆果×1、红色浆果×7、白色浆果×6、火药×1", "#ffedb2"));
        dyeListASE.add(new DyeData("ASE", "Tangerine", "橘红色", "黄色浆果×7、红色浆果×7、黑色浆果×4、火药×1", "#ad652b"));
        dyeListASE.add(new DyeData("ASE", "White", "白色", "白色浆果×15、煤炭×2", "#fefefe"));
        dyeListASE.add(new DyeData("ASE", "Yellow", "黄色", "黄色浆果×15、煤炭×2", "#ffff00"));

        // ASA 版本染料数据（127 个）
        // 蓝色系（9 个）
        dyeListASA.add(new DyeData("ASA", "Babyblue", "淡蓝色", "蓝色浆果×6、青色浆果×6", "#73B9FF"));
        dyeListASA.add(new DyeData("ASA", "Moonstone", "月光石色", "蓝色浆果×6、青色浆果×6", "#537CA6"));
        dyeListASA.add(new DyeData("ASA", "Overcast", "阴云色", "蓝色浆果×6、青色浆果×6", "#537CA6"));
        dyeListASA.add(new DyeData("ASA", "Cornflower", "矢车菊蓝", "蓝色浆果×6、青色浆果×6", "#BFDFFF"));
        dyeListASA.add(new DyeData("ASA", "Marine", "海蓝色", "蓝色浆果×6、青色浆果×6", "#007189"));
        dyeListASA.add(new DyeData("ASA", "Azure", "蔚蓝色", "蓝色浆果×6、青色浆果×6", "#007FFF"));
        dyeListASA.add(new DyeData("ASA", "Sapphire", "宝蓝色", "蓝色浆果×6、青色浆果×6", "#0059B3"));
        dyeListASA.add(new DyeData("ASA", "Prussian", "普鲁士蓝", "蓝色浆果×6、青色浆果×6", "#003366"));
        dyeListASA.add(new DyeData("ASA", "Cetecean", "鲸蓝色", "蓝色浆果×6、青色浆果×6", "#001A33"));

        // 浆果单色（9 个）
        dyeListASA.add(new DyeData("ASA", "Denim", "牛仔蓝", "蓝色浆果×12", "#7373FF"));
        dyeListASA.add(new DyeData("ASA", "Deepfreeze", "深寒蓝", "蓝色浆果×12", "#5353A6"));
        dyeListASA.add(new DyeData("ASA", "Frost", "冰霜色", "蓝色浆果×12", "#8C8CD9"));
        dyeListASA.add(new DyeData("ASA", "Ice", "冰色", "蓝色浆果×12", "#BFBFFF"));
        dyeListASA.add(new DyeData("ASA", "Haze", "薄雾色", "蓝色浆果×12", "#535872"));
        dyeListASA.add(new DyeData("ASA", "Blue", "蓝色", "蓝色浆果×12", "#0000FF"));
        dyeListASA.add(new DyeData("ASA", "Cobalt", "钴蓝色", "蓝色浆果×12", "#0000B3"));
        dyeListASA.add(new DyeData("ASA", "Navy", "海军蓝", "蓝色浆果×12", "#000066"));
        dyeListASA.add(new DyeData("ASA", "Midnight", "午夜蓝", "蓝色浆果×12", "#000033"));

        // 混合浆果（9 个）
        dyeListASA.add(new DyeData("ASA", "Camel", "驼色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#B39C59"));
        dyeListASA.add(new DyeData("ASA", "Parchment", "羊皮纸色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#FFEFBF"));
        dyeListASA.add(new DyeData("ASA", "Sand", "沙色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#E6C973"));
        dyeListASA.add(new DyeData("ASA", "Tan", "棕褐色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#CCB266"));
        dyeListASA.add(new DyeData("ASA", "Cream", "奶油色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#F5F5DC"));
        dyeListASA.add(new DyeData("ASA", "Leather", "皮革色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#99823D"));
        dyeListASA.add(new DyeData("ASA", "Brown", "棕色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#80642D"));
        dyeListASA.add(new DyeData("ASA", "Bark", "树皮色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#594724"));
        dyeListASA.add(new DyeData("ASA", "Mud", "泥色", "黄色浆果×2、蓝色浆果×2、红色浆果×2、青色浆果×2、品红浆果×2、绿色浆果×2", "#403522"));

        dyeListASA.add(new DyeData("ASA", "Menthol", "薄荷醇色", "黄色浆果×6、绿色浆果×6", "#B9FF73"));
        dyeListASA.add(new DyeData("ASA", "Filth", "污浊色", "黄色浆果×6、绿色浆果×6", "#7CA653"));
        dyeListASA.add(new DyeData("ASA", "Putrescence", "腐败色", "黄色浆果×6、绿色浆果×6", "#B3D98D"));
        dyeListASA.add(new DyeData("ASA", "Nyanza", "尼亚萨色", "黄色浆果×6、绿色浆果×6", "#DFFFBF"));
        dyeListASA.add(new DyeData("ASA", "Craggy-Dew", "岩露色", "黄色浆果×6、绿色浆果×6", "#B3E912"));
        dyeListASA.add(new DyeData("ASA", "Chartreuse", "查特酒绿", "黄色浆果×6、绿色浆果×6", "#80FF00"));
        dyeListASA.add(new DyeData("ASA", "Orc", "兽人绿", "黄色浆果×6、绿色浆果×6", "#59B300"));
        dyeListASA.add(new DyeData("ASA", "Avocado", "鳄梨色", "黄色浆果×6、绿色浆果×6", "#336600"));
        dyeListASA.add(new DyeData("ASA", "Swamp", "沼泽色", "黄色浆果×6、绿色浆果×6", "#193300"));

        // 青色系（9 个）
        dyeListASA.add(new DyeData("ASA", "Electricity", "电光色", "青色浆果×12", "#73FFFF"));
        dyeListASA.add(new DyeData("ASA", "Ocean", "海洋色", "青色浆果×12", "#53A6A6"));
        dyeListASA.add(new DyeData("ASA", "Crystal", "水晶色", "青色浆果×12", "#8DD9D9"));
        dyeListASA.add(new DyeData("ASA", "Celeste", "天青石色", "青色浆果×12", "#BFFFFF"));
        dyeListASA.add(new DyeData("ASA", "Stream", "溪流色", "青色浆果×12", "#2AC6B6"));
        dyeListASA.add(new DyeData("ASA", "Cyan", "青色", "青色浆果×12", "#00FFFF"));
        dyeListASA.add(new DyeData("ASA", "Teal", "凫蓝色", "青色浆果×12", "#00B3B3"));
        dyeListASA.add(new DyeData("ASA", "Skobeloff", "深青绿色", "青色浆果×12", "#006666"));
        dyeListASA.add(new DyeData("ASA", "Mariana", "马里亚纳色", "青色浆果×12", "#003333"));

        // 红色系（9 个）
        dyeListASA.add(new DyeData("ASA", "Flamingo", "火烈鸟粉", "红色浆果×6、品红浆果×6", "#FF73B9"));
        dyeListASA.add(new DyeData("ASA", "Rouge", "胭脂红", "红色浆果×6、品红浆果×6", "#A6537C"));
        dyeListASA.add(new DyeData("ASA", "Kobi", "淡紫色", "红色浆果×6、品红浆果×6", "#D98DB3"));
        dyeListASA.add(new DyeData("ASA", "Valentine", "情人节粉", "红色浆果×6、品红浆果×6", "#FFBFDF"));
        dyeListASA.add(new DyeData("ASA", "Bubblegum", "泡泡糖粉", "红色浆果×6、品红浆果×6", "#FFBFCF"));
        dyeListASA.add(new DyeData("ASA", "Fuschia", "紫红色", "红色浆果×6、品红浆果×6", "#FF007F"));
        dyeListASA.add(new DyeData("ASA", "Lust", "欲望红", "红色浆果×6、品红浆果×6", "#B30059"));
        dyeListASA.add(new DyeData("ASA", "Tyrian", "泰尔紫", "红色浆果×6、品红浆果×6", "#660033"));
        dyeListASA.add(new DyeData("ASA", "Raisin", "葡萄干色", "红色浆果×6、品红浆果×6", "#330019"));

        // 绿色系（9 个）
        dyeListASA.add(new DyeData("ASA", "Mint", "薄荷绿", "绿色浆果×12", "#73FF73"));
        dyeListASA.add(new DyeData("ASA", "Chateau", "庄园绿", "绿色浆果×12", "#53A653"));
        dyeListASA.add(new DyeData("ASA", "Celadon", "青瓷色", "绿色浆果×12", "#8DD98D"));
        dyeListASA.add(new DyeData("ASA", "Pistachio", "开心果绿", "绿色浆果×12", "#BFFFBF"));
        dyeListASA.add(new DyeData("ASA", "Grass", "草绿色", "绿色浆果×12", "#227330"));
        dyeListASA.add(new DyeData("ASA", "Green", "绿色", "绿色浆果×12", "#00FF00"));
        dyeListASA.add(new DyeData("ASA", "Emerald", "翡翠绿", "绿色浆果×12", "#00B300"));
        dyeListASA.add(new DyeData("ASA", "Hunter", "猎人绿", "绿色浆果×12", "#006600"));
        dyeListASA.add(new DyeData("ASA", "Nori", "海苔色", "绿色浆果×12", "#003300"));

        // 黑白灰系（10 个）
        dyeListASA.add(new DyeData("ASA", "Slate", "石板灰", "黑色浆果×6、白色浆果×6", "#808080"));
        dyeListASA.add(new DyeData("ASA", "Wisp", "幽光灰", "黑色浆果×6、白色浆果×6", "#E6E6E6"));
        dyeListASA.add(new DyeData("ASA", "Silver", "银色", "黑色浆果×6、白色浆果×6", "#CCCCCC"));
        dyeListASA.add(new DyeData("ASA", "Grey", "灰色", "黑色浆果×6、白色浆果×6", "#B3B3B3"));
        dyeListASA.add(new DyeData("ASA", "Steel", "钢灰色", "黑色浆果×6、白色浆果×6", "#999999"));
        dyeListASA.add(new DyeData("ASA", "White", "白色", "黑色浆果×6、白色浆果×6", "#FFFFFF"));
        dyeListASA.add(new DyeData("ASA", "Gunmetal", "枪铁灰", "黑色浆果×6、白色浆果×6", "#666666"));
        dyeListASA.add(new DyeData("ASA", "Charcoal", "炭灰色", "黑色浆果×6、白色浆果×6", "#4D4D4D"));
        dyeListASA.add(new DyeData("ASA", "Shadow", "阴影色", "黑色浆果×6、白色浆果×6", "#333333"));
        dyeListASA.add(new DyeData("ASA", "Black", "黑色", "黑色浆果×6、白色浆果×6", "#191919"));

        // 品红单色（9 个）
        dyeListASA.add(new DyeData("ASA", "Pink", "粉色", "品红浆果×12", "#FF73FF"));
        dyeListASA.add(new DyeData("ASA", "Bruise", "瘀伤色", "品红浆果×12", "#A653A6"));
        dyeListASA.add(new DyeData("ASA", "Orchid", "兰花紫", "品红浆果×12", "#D98DD9"));
        dyeListASA.add(new DyeData("ASA", "Cottoncandy", "棉花糖色", "品红浆果×12", "#FFBFFF"));
        dyeListASA.add(new DyeData("ASA", "Thistle", "蓟色", "品红浆果×12", "#E6C3DD"));
        dyeListASA.add(new DyeData("ASA", "Magenta", "洋红色", "品红浆果×12", "#FF00FF"));
        dyeListASA.add(new DyeData("ASA", "Purple", "紫色", "品红浆果×12", "#B200B3"));
        dyeListASA.add(new DyeData("ASA", "Plum", "李子色", "品红浆果×12", "#660066"));
        dyeListASA.add(new DyeData("ASA", "Eggplant", "茄子色", "品红浆果×12", "#330033"));

        // 混合浆果（10 个）
        dyeListASA.add(new DyeData("ASA", "Cantaloupe", "哈密瓜色", "黄色浆果×6、红色浆果×6", "#FFB973"));
        dyeListASA.add(new DyeData("ASA", "Tangerine", "橘红色", "黄色浆果×6、红色浆果×6", "#FFA424"));
        dyeListASA.add(new DyeData("ASA", "Dirt", "土色", "黄色浆果×6、红色浆果×6", "#A67C53"));
        dyeListASA.add(new DyeData("ASA", "Latte", "拿铁色", "黄色浆果×6、红色浆果×6", "#D9B38D"));
        dyeListASA.add(new DyeData("ASA", "Peach", "蜜桃色", "黄色浆果×6、红色浆果×6", "#FFDFBF"));
        dyeListASA.add(new DyeData("ASA", "Gold", "金色", "黄色浆果×6、红色浆果×6", "#FFC000"));
        dyeListASA.add(new DyeData("ASA", "Orange", "橙色", "黄色浆果×6、红色浆果×6", "#FF7F00"));
        dyeListASA.add(new DyeData("ASA", "Windsor", "温莎橙", "黄色浆果×6、红色浆果×6", "#B35900"));
        dyeListASA.add(new DyeData("ASA", "Terracotta", "赤陶色", "黄色浆果×6、红色浆果×6", "#663300"));
        dyeListASA.add(new DyeData("ASA", "Bronze", "古铜色", "黄色浆果×6、红色浆果×6", "#331900"));

        dyeListASA.add(new DyeData("ASA", "Tulip", "郁金香红", "红色浆果×12", "#FF7373"));
        dyeListASA.add(new DyeData("ASA", "Edocha", "江户茶色", "红色浆果×12", "#A65353"));
        dyeListASA.add(new DyeData("ASA", "Incense", "香火色", "红色浆果×12", "#D98D8D"));
        dyeListASA.add(new DyeData("ASA", "Salmon", "三文鱼粉", "红色浆果×12", "#FFBFBF"));
        dyeListASA.add(new DyeData("ASA", "Brick", "砖红色", "红色浆果×12", "#994326"));
        dyeListASA.add(new DyeData("ASA", "Red", "红色", "红色浆果×12", "#FF0000"));
        dyeListASA.add(new DyeData("ASA", "Gore", "血红色", "红色浆果×12", "#B30000"));
        dyeListASA.add(new DyeData("ASA", "Scab", "血痂色", "红色浆果×12", "#660000"));
        dyeListASA.add(new DyeData("ASA", "Burn", "焦灼色", "红色浆果×12", "#330000"));

        dyeListASA.add(new DyeData("ASA", "Turquoise", "绿松石色", "青色浆果×6、绿色浆果×6", "#8DD9B3"));
        dyeListASA.add(new DyeData("ASA", "Seafoam", "海沫绿", "青色浆果×6、绿色浆果×6", "#BFFFDF"));
        dyeListASA.add(new DyeData("ASA", "Aquamarine", "海蓝色", "青色浆果×6、绿色浆果×6", "#73FFB9"));
        dyeListASA.add(new DyeData("ASA", "Spring", "春绿色", "青色浆果×6、绿色浆果×6", "#00FF80"));
        dyeListASA.add(new DyeData("ASA", "Lagoon", "泻湖绿", "青色浆果×6、绿色浆果×6", "#00B359"));
        dyeListASA.add(new DyeData("ASA", "Forest", "森林绿", "青色浆果×6、绿色浆果×6", "#006633"));
        dyeListASA.add(new DyeData("ASA", "Jungle", "丛林绿", "青色浆果×6、绿色浆果×6", "#00331A"));
        dyeListASA.add(new DyeData("ASA", "Shamrock", "三叶草绿", "青色浆果×6、绿色浆果×6", "#53A67C"));

        dyeListASA.add(new DyeData("ASA", "Lilac", "丁香紫", "蓝色浆果×6、品红浆果×6", "#B973FF"));
        dyeListASA.add(new DyeData("ASA", "Royalty", "皇家紫", "蓝色浆果×6、品红浆果×6", "#7C53A6"));
        dyeListASA.add(new DyeData("ASA", "Mauve", "木槿紫", "蓝色浆果×6、品红浆果×6", "#B38DD9"));
        dyeListASA.add(new DyeData("ASA", "Lavender", "薰衣草紫", "蓝色浆果×6、品红浆果×6", "#DFBFFF"));
        dyeListASA.add(new DyeData("ASA", "Dusk", "黄昏色", "蓝色浆果×6、品红浆果×6", "#8F4EA5"));
        dyeListASA.add(new DyeData("ASA", "Violet", "紫罗兰色", "蓝色浆果×6、品红浆果×6", "#8000FF"));
        dyeListASA.add(new DyeData("ASA", "Indigo", "靛蓝色", "蓝色浆果×6、品红浆果×6", "#5900B3"));
        dyeListASA.add(new DyeData("ASA", "Eminence", "尊贵紫", "蓝色浆果×6、品红浆果×6", "#330066"));
        dyeListASA.add(new DyeData("ASA", "Twilight", "暮光色", "蓝色浆果×6、品红浆果×6", "#190033"));

        dyeListASA.add(new DyeData("ASA", "Canary", "金丝雀黄", "黄色浆果×12", "#FFFF73"));
        dyeListASA.add(new DyeData("ASA", "Mold", "霉菌绿", "黄色浆果×12", "#A6A653"));
        dyeListASA.add(new DyeData("ASA", "Khaki", "卡其色", "黄色浆果×12", "#D9D98D"));
        dyeListASA.add(new DyeData("ASA", "Buttermilk", "酪乳色", "黄色浆果×12", "#FFFFBF"));
        dyeListASA.add(new DyeData("ASA", "Mustard", "芥末黄", "黄色浆果×12", "#F0F032"));
        dyeListASA.add(new DyeData("ASA", "Yellow", "黄色", "黄色浆果×12", "#FFFF00"));
        dyeListASA.add(new DyeData("ASA", "Citron", "香橼黄", "黄色浆果×12", "#B2B300"));
        dyeListASA.add(new DyeData("ASA", "Olive", "橄榄绿", "黄色浆果×12", "#666600"));
        dyeListASA.add(new DyeData("ASA", "Drab", "土褐色", "黄色浆果×12", "#333300"));
    }
    
    // 创建紧凑UI
    private void createCompactUI() {
        // ===== 根布局（紧凑布局）=====
        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));
        rootLayout.setPadding(dp(2), dp(2), dp(2), dp(2)); // 极小内边距

        // ===== 1. 顶部标题栏（紧凑）=====
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(Color.parseColor("#1A2B3C"));
        titleBar.setPadding(dp(10), dp(10), dp(10), dp(10)); // 极小内边距
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        // The arrow button is a plain Button with a transparent background; its only behavior
        // comes from ExitButtonListener.
        Button backButton = new Button(this);
        backButton.setText("←");
        backButton.setTextColor(Color.parseColor("#4CC9F0"));
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setTextSize(20);
        backButton.setPadding(dp(5), dp(5), dp(15), dp(5));
        backButton.setOnClickListener(new ExitButtonListener());

        TextView titleView = new TextView(this);
        titleView.setText("方舟染料配料表");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(18); // 极小字体
        titleView.setGravity(Gravity.CENTER_VERTICAL);

        titleBar.addView(backButton);
        titleBar.addView(titleView);

        // ===== 2. 版本切换（紧凑）=====
        LinearLayout versionBar = new LinearLayout(this);
        versionBar.setOrientation(LinearLayout.HORIZONTAL);
        versionBar.setBackgroundColor(Color.parseColor("#22334C"));
        versionBar.setPadding(dp(5), dp(5), dp(5), dp(5));
        versionBar.setGravity(Gravity.CENTER);

        versionRadioGroup = new RadioGroup(this);
        versionRadioGroup.setOrientation(LinearLayout.HORIZONTAL);
        versionRadioGroup.setGravity(Gravity.CENTER);

        RadioButton aseRadio = new RadioButton(this);
        // The counts in both labels are literal text, not read from the list sizes, so adding or
        // removing dyes in initDyeData needs a matching label edit.
        aseRadio.setText("生存进化 (25)");
        aseRadio.setTextColor(Color.WHITE);
        // These hand-picked ids are the values FeedClickListener tests. Changing one here without
        // changing the listener leaves that button unable to switch the grid.
        aseRadio.setId(1);
        aseRadio.setPadding(dp(15), dp(5), dp(15), dp(5));

        RadioButton asaRadio = new RadioButton(this);
        asaRadio.setText("生存飞升 (127)");
        asaRadio.setTextColor(Color.WHITE);
        asaRadio.setId(2);
        asaRadio.setPadding(dp(15), dp(5), dp(15), dp(5));

        versionRadioGroup.addView(aseRadio);
        versionRadioGroup.addView(asaRadio);
        // ASE is checked before the change listener is attached at the end of this method, so no
        // callback fires now. The first grid comes from the direct showColorGrid("ASE") call below
        // instead.
        aseRadio.setChecked(true);

        versionBar.addView(versionRadioGroup);

        // ===== 3. 颜色排列区域（紧凑滚动）=====
        colorScrollView = new ScrollView(this);
        colorScrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));

        colorGridLayout = new LinearLayout(this);
        colorGridLayout.setOrientation(LinearLayout.VERTICAL);
        colorGridLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));
        // Requires colorGridLayout to be assigned just above and dyeListASE to be filled by
        // initDyeData, because the grid is populated immediately.
        showColorGrid("ASE"); // 默认显示生存进化

        colorScrollView.addView(colorGridLayout);

        // ===== 4. 配方详情区域（紧凑）=====
        recipeDetailLayout = new LinearLayout(this);
        recipeDetailLayout.setOrientation(LinearLayout.VERTICAL);
        recipeDetailLayout.setBackgroundColor(Color.parseColor("#22334C"));
        recipeDetailLayout.setPadding(dp(12), dp(12), dp(12), dp(12));
        // Reserves at least 150dp, so the panel keeps room for recipe text even before any swatch
        // has been tapped and recipeContent is still empty.
        recipeDetailLayout.setMinimumHeight(dp(150)); // 极小高度

        recipeTitle = new TextView(this);
        recipeTitle.setText("点击上方颜色查看配方");
        recipeTitle.setTextColor(Color.WHITE);
        recipeTitle.setTextSize(16); // 极小字体
        recipeTitle.setGravity(Gravity.CENTER);
        recipeTitle.setPadding(0, 0, 0, dp(8)); // 极小内边距

        recipeContent = new TextView(this);
        recipeContent.setText("");
        recipeContent.setTextColor(Color.parseColor("#ADB5BD"));
        recipeContent.setTextSize(13); // 极小字体
        // The first argument of setLineSpacing is extra spacing in pixels, so it goes through dp()
        // like every other size here.
        recipeContent.setLineSpacing(dp(3), 1.0f); // 极小行间距
        recipeContent.setPadding(0, dp(6), 0, 0); // 极小内边距

        recipeDetailLayout.addView(recipeTitle);
        recipeDetailLayout.addView(recipeContent);

        // ===== 组装界面 =====
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT));
        
        // The 2dp top margins on the three lower sections leave thin strips of the root's dark
        // background between the sections.
        LinearLayout.LayoutParams versionParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT);
        versionParams.topMargin = dp(2);
        versionBar.setLayoutParams(versionParams);
        
        // A height of 0 with weight 1 makes the scroll view take whatever height is left after the
        // title bar, the version bar and the wrap-content recipe panel. A taller recipe therefore
        // shrinks the swatch area instead of pushing the panel off screen.
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            0, 1.0f);
        colorParams.topMargin = dp(2);
        colorScrollView.setLayoutParams(colorParams);
        
        LinearLayout.LayoutParams recipeParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT);
        recipeParams.topMargin = dp(2);
        recipeDetailLayout.setLayoutParams(recipeParams);

        rootLayout.addView(titleBar);
        rootLayout.addView(versionBar);
        rootLayout.addView(colorScrollView);
        rootLayout.addView(recipeDetailLayout);

        // ===== 版本切换事件 =====
        versionRadioGroup.setOnCheckedChangeListener(new FeedClickListener());

        // 设置内容视图
        setContentView(rootLayout);
    }
    
    // 显示颜色排列
    private void showColorGrid(String version) {
        // The old rows are removed first. Every switch rebuilds all swatch views and their
        // listeners from the list.
        colorGridLayout.removeAllViews();
        // Any version other than "ASE" selects the ASA list. The same rule picks the row length
        // and the block height below.
        List<DyeData> dyeList = version.equals("ASE") ? dyeListASE : dyeListASA;
        
        // 紧密排列，无任何间距
        int itemsPerRow = version.equals("ASE") ? 5 : 8; // ASE每排5个，ASA每排8个
        int blockHeight = dp(version.equals("ASE") ? 70 : 60); // 格子高度：ASE更大
        
        // 计算需要多少行
        int totalDyes = dyeList.size();
        // ceil is applied before the int cast so that a partial last row still counts. For ASE, 25
        // / 5 = 5 rows. For ASA, 127 / 8 = 15.875, which rounds up to 16 rows.
        int totalRows = (int) Math.ceil((double) totalDyes / itemsPerRow);
        
        // 创建行布局
        for (int row = 0; row < totalRows; row++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Blocks use MATCH_PARENT height inside the row, so this fixed row height alone sets
            // the height of each swatch.
            rowLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                blockHeight));
            
            // 每行添加指定数量的颜色格子
            for (int col = 0; col < itemsPerRow; col++) {
                // Row-major index: with 8 per row, row 2 and col 3 give entry 19.
                int index = row * itemsPerRow + col;
                // In ASA's last row, indexes 120 to 126 hold dyes and index 127 falls past the
                // end, so it gets a placeholder.
                if (index < totalDyes) {
                    DyeData dye = dyeList.get(index);
                    // itemsPerRow is passed along so the block can pick its font size to suit the
                    // column count.
                    View colorBlock = createTightColorBlock(dye, itemsPerRow, blockHeight);
                    rowLayout.addView(colorBlock);
                } else {
                    // 如果该行不足itemsPerRow个，添加透明占位符
                    View placeholder = new View(this);
                    // The placeholder has the same zero width and weight 1 as a real block. A
                    // short last row therefore keeps its swatches the same width as those in full
                    // rows instead of stretching them.
                    placeholder.setLayoutParams(new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1.0f));
                    rowLayout.addView(placeholder);
                }
            }
            
            colorGridLayout.addView(rowLayout);
        }
    }
    
    // 创建紧密排列的颜色格子
    private View createTightColorBlock(DyeData dye, int itemsPerRow, int blockHeight) {
        // 格子容器
        LinearLayout blockLayout = new LinearLayout(this);
        // Each block gets weight 1 out of itemsPerRow equal weights, which gives it 1/itemsPerRow
        // of the row width, for example one fifth for ASE.
        blockLayout.setOrientation(LinearLayout.VERTICAL);
        blockLayout.setGravity(Gravity.CENTER);
        
        // 紧凑格子：无间距，贴边
        LinearLayout.LayoutParams blockParams = new LinearLayout.LayoutParams(
            0, // 宽度为0，由权重控制
            LinearLayout.LayoutParams.MATCH_PARENT, // 高度撑满行
            1.0f); // 权重1.0，平均分配宽度
        blockParams.setMargins(0, 0, 0, 0); // 无边距，紧密排列
        blockLayout.setLayoutParams(blockParams);
        // This gray is visible only as the 1dp ring left around colorLayout by its margins, which
        // forms the border between neighboring swatches.
        blockLayout.setBackgroundColor(Color.parseColor("#334455")); // 边框颜色
        
        // 颜色块（紧贴边框）
        LinearLayout colorLayout = new LinearLayout(this);
        colorLayout.setOrientation(LinearLayout.VERTICAL);
        colorLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.MATCH_PARENT);
        colorParams.setMargins(dp(1), dp(1), dp(1), dp(1)); // 极小边距，突出边框
        colorLayout.setLayoutParams(colorParams);
        colorLayout.setBackgroundColor(dye.colorValue);
        
        // 中文名称（紧凑显示）
        TextView nameView = new TextView(this);
        nameView.setText(dye.nameCn);
        // Picks white text on dark swatches and black text on light ones, using the brightness
        // test in isColorDark.
        nameView.setTextColor(isColorDark(dye.colorValue) ? Color.WHITE : Color.BLACK);
        nameView.setTextSize(10); // 紧凑字体
        nameView.setGravity(Gravity.CENTER);
        // Long names wrap onto a second line and then end in an ellipsis, since each block is only
        // a fraction of the screen width.
        nameView.setMaxLines(2);
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setPadding(dp(1), dp(1), dp(1), dp(1)); // 极小内边距
        
        // ASA版本文字更小
        if (itemsPerRow >= 8) {
            nameView.setTextSize(8);
        }
        
        colorLayout.addView(nameView);
        blockLayout.addView(colorLayout);
        
        // 点击事件
        blockLayout.setOnClickListener(new DyeBlockClickListener(dye));
        
        return blockLayout;
    }
    
    // 判断颜色是否为深色
    private boolean isColorDark(int color) {
        // Weights the channels 0.299, 0.587 and 0.114, scales the sum to the range 0 to 1, and
        // inverts it, so 1 means black. Alpha is ignored.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        // Worked examples: #808080 gives brightness 128/255 ≈ 0.502, so darkness ≈ 0.498, the
        // result is false, and the text is black. Pure blue gives darkness ≈ 0.886 and white text.
        // Yellow #FFFF00 gives ≈ 0.114 and black text.
        return darkness >= 0.5;
    }
    
    // 显示配方详情（紧凑显示）
    private void showRecipeDetail(DyeData dye) {
        // 标题（极小字体）
        recipeTitle.setText(dye.nameCn + " (" + dye.name + ")");
        // The title is drawn in the dye's own color on the panel's #22334C background, so very
        // dark dyes render close to the background.
        recipeTitle.setTextColor(dye.colorValue);
        
        // 内容（紧凑排列）
        StringBuilder content = new StringBuilder();
        // Any version other than "ASE" is labeled with the second edition name.
        content.append("版本: ").append(dye.version.equals("ASE") ? "生存进化" : "生存飞升").append("\n");
        content.append("颜色代码: ").append(dye.colorHex).append("\n\n");
        content.append("所需材料:\n");
        
        // 拆分材料列表（紧凑显示）
        String ingredients = dye.ingredients;
        // For example, "红色浆果×15、煤炭×2" splits into two bullets. A string without "、" yields one
        // item, and an empty string yields a single empty bullet.
        String[] items = ingredients.split("、");
        for (int i = 0; i < items.length; i++) {
            String item = items[i];
            // trim removes whitespace around each item, so spaces next to a separator do not show
            // up in the bullet.
            content.append("• ").append(item.trim()).append("\n");
        }
        
        // Replaces the previous recipe text entirely rather than appending to it.
        recipeContent.setText(content.toString());
    }
    
    
    // dp单位转换（短命名，紧凑代码）
    private int dp(int dpValue) {
        // Multiplies by the screen density and rounds to the nearest pixel. At density 2.75, dp(2)
        // = 5.5 rounds to 6 px and dp(70) = 192.5 rounds to 193 px. Each size is computed once,
        // when its view is built.
        return Math.round(dpValue * getResources().getDisplayMetrics().density);
    }
    
    // 版本切换监听器（独立内部类）
    class FeedClickListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Only ids 1 and 2 act. Any other id, such as -1 when the group is cleared, leaves the
            // current grid in place.
            if (checkedId == 1) {
                showColorGrid("ASE");
            } else if (checkedId == 2) {
                showColorGrid("ASA");
            }
        }
    }
    
    // 染料格子点击监听器（独立内部类）
    class DyeBlockClickListener implements View.OnClickListener {
        /**
         * Each block gets its own listener holding its own dye, so a tap needs no index lookup
         * into whichever list is currently shown.
         */
        private final DyeData dye;
        
        DyeBlockClickListener(DyeData dye) {
            this.dye = dye;
        }
        
        @Override
        public void onClick(View v) {
            showRecipeDetail(dye);
        }
    }
    
    // 退出按钮监听器（独立内部类）
    class ExitButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Ends this activity. The system then shows the screen beneath it on the back stack,
            // if there is one.
            finish();
        }
    }
}
