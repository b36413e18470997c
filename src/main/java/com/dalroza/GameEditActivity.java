/*
 * Lets a user paste Game.ini text, edit a fixed set of known keys in generated form fields, and
 * get back the same text with those keys rewritten. onCreate builds the views and calls
 * initConfigItems, which registers each field and checkbox under its exact ini key in configFields
 * and checkboxFields. The parse button runs parseConfig, which records every raw line, the
 * key/value pairs and section of each key, and any item stack override lines, then copies found
 * values into the widgets. The generate button runs generateCode, which walks the recorded lines
 * and substitutes widget values, refusing to run until a parse has filled originalLines. Copy puts
 * the output on the clipboard, and clear resets the widgets and parsed state without rebuilding
 * the views.
 */
package com.dalroza;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GameEditActivity extends Activity {
    // UI组件
    private EditText etPaste;
    private Button btnParse;
    private Button btnGen;
    private Button btnCopy;
    private Button btnClear;
    private Button btnBack;
    private Button btnBackToTop;
    /**
     * Receives every section title, field row and the item stack card in the order initConfigItems
     * makes its add calls, so that call order is the on-screen order.
     */
    private LinearLayout llConfigs;
    /**
     * Shows the generated text. Its placeholder string is also the "nothing generated yet" marker
     * that copyCode compares against, so the placeholder set in onCreate, clearAll and copyCode
     * must stay identical.
     */
    private TextView tvCode;
    /**
     * Scrolled back to the top by ScrollToTopListener and clearAll; its vertical offset is read by
     * ScrollChangedListener to decide whether the floating button shows.
     */
    private ScrollView mainScrollView;
    
    // 配置项映射
    private HashMap<String, EditText> configFields = new HashMap<>();
    /**
     * Keyed like configFields by the exact ini key. The same key is also stored as each view's
     * tag, which clearAll reads back instead of using the map key.
     */
    private HashMap<String, CheckBox> checkboxFields = new HashMap<>();
    // Default checked state of each checkbox, keyed by ini key, as given to addBooleanItem.
    private HashMap<String, Boolean> checkboxDefaults = new HashMap<>();
    
    // 存储原始内容
    private String originalContent = "";
    /**
     * Every line of the trimmed pasted text, in order, including blank and comment lines.
     * generateCode rebuilds its output by walking this list, and an empty list is what blocks
     * generation before a successful parse.
     */
    private List<String> originalLines = new ArrayList<>();
    /**
     * When a key appears more than once in the pasted text, the later value overwrites the earlier
     * one, so only the last value reaches the widgets.
     */
    private Map<String, String> originalValues = new HashMap<>(); // key -> value
    /**
     * Trimmed header text, brackets included, that was current when each key was last seen. A key
     * that appears before any header maps to an empty section name.
     */
    private Map<String, String> sectionHeaders = new HashMap<>(); // key -> section
    
    // 物品堆叠配置
    private List<CheckBox> itemStackCheckBoxes = new ArrayList<>();
    /**
     * Filled by addItemStackConfig in the same order as itemStackCheckBoxes and
     * itemStackDisplayNames, so index i of all three lists refers to the same item.
     */
    private List<String> itemStackItemIds = new ArrayList<>();
    private List<String> itemStackDisplayNames = new ArrayList<>();
    /**
     * Master switch for the item stack lines. It is assigned only inside addItemStackConfig, which
     * is why generateCode and clearAll check it for null before use.
     */
    private CheckBox cbAddItemStacks;
    /**
     * Its text is inserted verbatim as the MaxItemQuantity value; the only check generateCode
     * applies is that it is not empty after trimming.
     */
    private EditText etStackQuantity;
    
    // 存储已存在的物品堆叠配置项
    private Map<String, String> existingItemStackConfigs = new HashMap<>(); // itemId -> 完整配置行
    
    // 默认值映射
    private static final Map<String, String> DEFAULT_VALUES = new HashMap<>();
    static {
        // Holds the text each numeric field starts with. initConfigItems passes these to
        // addConfigItem and clearAll restores them, and both fall back to 1.000000 for a key that
        // has no entry here.
        DEFAULT_VALUES.put("BabyImprintingStatScaleMultiplier", "1.000000");
        DEFAULT_VALUES.put("BabyCuddleIntervalMultiplier", "1.000000");
        DEFAULT_VALUES.put("BabyCuddleGracePeriodMultiplier", "1.000000");
        DEFAULT_VALUES.put("BabyCuddleLoseImprintQualitySpeedMultiplier", "1.000000");
        DEFAULT_VALUES.put("MatingIntervalMultiplier", "1.000000");
        DEFAULT_VALUES.put("EggHatchSpeedMultiplier", "1.000000");
        DEFAULT_VALUES.put("BabyMatureSpeedMultiplier", "1.000000");
        DEFAULT_VALUES.put("BabyFoodConsumptionSpeedMultiplier", "1.000000");
        
        // Indexed entries 0 to 10 match the eleven tamed-creature fields added in initConfigItems;
        // the key text, brackets included, must match the ini key exactly.
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[0]", "0.200000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[1]", "0.170000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[2]", "0.140000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[3]", "0.140000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[4]", "0.440000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[5]", "0.440000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[6]", "0.000000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[7]", "0.000000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[8]", "0.000000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[9]", "0.000000");
        DEFAULT_VALUES.put("PerLevelStatsMultiplier_DinoTamed[10]", "0.000000");
        
        // The inclusive bound gives twelve entries, indices 0 to 11, matching the player loop and
        // the twelve labels in initConfigItems.
        for(int i=0; i<=11; i++) {
            DEFAULT_VALUES.put("PerLevelStatsMultiplier_Player[" + i + "]", "1.000000");
        }
        
        DEFAULT_VALUES.put("CropGrowthSpeedMultiplier", "1.000000");
        DEFAULT_VALUES.put("DinoHarvestingDamageMultiplier", "1.000000");
        DEFAULT_VALUES.put("PlayerHarvestingDamageMultiplier", "1.000000");
        // Stored in a shorter format than the others; values are plain strings and are written
        // back exactly as shown in the field, so no reformatting happens.
        DEFAULT_VALUES.put("SupplyCrateLootQualityMultiplier", "1.0");
        DEFAULT_VALUES.put("FuelConsumptionIntervalMultiplier", "1.000000");
        DEFAULT_VALUES.put("GlobalSpoilingTimeMultiplier", "1.000000");
        DEFAULT_VALUES.put("GlobalItemDecompositionTimeMultiplier", "1.000000");
        DEFAULT_VALUES.put("GlobalCorpseDecompositionTimeMultiplier", "1.000000");
        DEFAULT_VALUES.put("ResourceNoReplenishRadiusPlayers", "1.000000");
        DEFAULT_VALUES.put("ResourceNoReplenishRadiusStructures", "1.000000");
        DEFAULT_VALUES.put("LayEggIntervalMultiplier", "1.000000");
        DEFAULT_VALUES.put("PoopIntervalMultiplier", "1.000000");
        DEFAULT_VALUES.put("CropDecaySpeedMultiplier", "1.000000");
        DEFAULT_VALUES.put("DinoTurretDamageMultiplier", "1.000000");
        DEFAULT_VALUES.put("CustomRecipeEffectivenessMultiplier", "1.000000");
        DEFAULT_VALUES.put("CustomRecipeSkillMultiplier", "1.000000");
        
        DEFAULT_VALUES.put("KillXPMultiplier", "1.000000");
        DEFAULT_VALUES.put("HarvestXPMultiplier", "1.000000");
        DEFAULT_VALUES.put("CraftXPMultiplier", "1.000000");
        DEFAULT_VALUES.put("GenericXPMultiplier", "1.000000");
        DEFAULT_VALUES.put("SpecialXPMultiplier", "1.000000");
        
        // These PvP defaults are not 1.0 multipliers, so clearAll restoring them through this map
        // instead of the 1.000000 fallback matters.
        DEFAULT_VALUES.put("PvPZoneStructureDamageMultiplier", "6.000000");
        DEFAULT_VALUES.put("StructureDamageRepairCooldown", "180.000000");
        DEFAULT_VALUES.put("IncreasePvPRespawnIntervalCheckPeriod", "300.000000");
        DEFAULT_VALUES.put("IncreasePvPRespawnIntervalMultiplier", "2.000000");
        DEFAULT_VALUES.put("IncreasePvPRespawnIntervalBaseAmount", "60.000000");
        DEFAULT_VALUES.put("AutoPvEStartTimeSeconds", "0.000000");
        DEFAULT_VALUES.put("AutoPvEStopTimeSeconds", "0.000000");
        
        // Integer-looking defaults; the fields accept any text and generateCode writes it
        // unchanged.
        DEFAULT_VALUES.put("OverrideMaxExperiencePointsPlayer", "0");
        DEFAULT_VALUES.put("OverrideMaxExperiencePointsDino", "0");
        DEFAULT_VALUES.put("MaxNumberOfPlayersInTribe", "0");
        DEFAULT_VALUES.put("MaxDifficulty", "True");
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The root is a FrameLayout so the back-to-top button can float above the scrolling
        // content. It holds a vertical column, with the toolbar above the scroll view, and then
        // the button.
        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(0xFF1E1E1E);
        
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        
        // 顶部工具栏
        LinearLayout topToolbar = new LinearLayout(this);
        topToolbar.setOrientation(LinearLayout.HORIZONTAL);
        topToolbar.setBackgroundColor(0xFF4A7C59);
        topToolbar.setGravity(Gravity.CENTER_VERTICAL);
        topToolbar.setPadding(15, 10, 15, 10);
        
        // Finishes the activity through BackButtonListener; nothing typed or parsed is kept.
        btnBack = new Button(this);
        btnBack.setText("← 返回");
        btnBack.setTextSize(14);
        btnBack.setTextColor(0xFFFFFFFF);
        btnBack.setBackgroundColor(0x00000000);
        btnBack.setOnClickListener(new BackButtonListener());
        
        TextView toolbarTitle = new TextView(this);
        toolbarTitle.setText("Game.ini编辑器");
        toolbarTitle.setTextSize(18);
        toolbarTitle.setTextColor(0xFFFFFFFF);
        toolbarTitle.setTypeface(null, Typeface.BOLD);
        // MATCH_PARENT width inside the horizontal toolbar makes the title take the space left
        // after the back button, and centre gravity centres it within that space.
        toolbarTitle.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        toolbarTitle.setGravity(Gravity.CENTER);
        
        topToolbar.addView(btnBack);
        topToolbar.addView(toolbarTitle);
        
        // MATCH_PARENT height inside the vertical column lets the scroll view fill everything
        // below the toolbar.
        mainScrollView = new ScrollView(this);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        mainScrollView.setLayoutParams(scrollParams);
        
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setPadding(20, 20, 20, 50);
        contentLayout.setBackgroundColor(0xFF1E1E1E);
        
        // 输入区域
        LinearLayout inputCard = createCard("输入区域");
        
        TextView tvPasteLabel = new TextView(this);
        tvPasteLabel.setText("粘贴Game.ini内容：");
        tvPasteLabel.setTextSize(14);
        tvPasteLabel.setTextColor(0xFFFFFFFF);
        tvPasteLabel.setPadding(0, 0, 0, 10);
        
        etPaste = new EditText(this);
        etPaste.setHint("请将Game.ini文件内容粘贴到这里...");
        etPaste.setHintTextColor(0xFF888888);
        // The paste box grows from 6 to 10 visible lines and scrolls internally beyond that, so
        // long files do not push the other cards far down.
        etPaste.setMinLines(6);
        etPaste.setMaxLines(10);
        etPaste.setTextSize(12);
        etPaste.setTextColor(0xFFCCCCCC);
        etPaste.setBackgroundColor(0xFF2C2C2C);
        etPaste.setPadding(15, 15, 15, 15);
        
        LinearLayout inputButtons = new LinearLayout(this);
        inputButtons.setOrientation(LinearLayout.HORIZONTAL);
        inputButtons.setGravity(Gravity.CENTER);
        inputButtons.setPadding(0, 15, 0, 5);
        
        btnParse = createActionButton("解析配置", 0xFF4A7C59);
        btnGen = createActionButton("生成代码", 0xFF2196F3);
        btnClear = createActionButton("清空重来", 0xFFF44336);
        
        // Zero width with weight 1 splits the row equally among the three buttons. One params
        // object is shared by all three, which works because it is never changed afterwards.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        btnParams.setMargins(5, 0, 5, 0);
        btnParse.setLayoutParams(btnParams);
        btnGen.setLayoutParams(btnParams);
        btnClear.setLayoutParams(btnParams);
        
        inputButtons.addView(btnParse);
        inputButtons.addView(btnGen);
        inputButtons.addView(btnClear);
        
        inputCard.addView(tvPasteLabel);
        inputCard.addView(etPaste);
        inputCard.addView(inputButtons);
        
        // 输出代码区域
        LinearLayout outputCard = createCard("输出区域");
        
        TextView tvCodeLabel = new TextView(this);
        tvCodeLabel.setText("生成的Game.ini代码：");
        tvCodeLabel.setTextSize(14);
        tvCodeLabel.setTextColor(0xFFFFFFFF);
        tvCodeLabel.setPadding(0, 0, 0, 10);
        
        // The initial text must equal the placeholder copyCode checks, or copying would be allowed
        // before any generation.
        tvCode = new TextView(this);
        tvCode.setText("生成的代码将显示在这里...");
        tvCode.setTextSize(12);
        tvCode.setTextColor(0xFF888888);
        tvCode.setPadding(15, 15, 15, 15);
        tvCode.setBackgroundColor(0xFF2C2C2C);
        tvCode.setMinLines(8);
        tvCode.setMaxLines(20);
        
        LinearLayout outputButtons = new LinearLayout(this);
        outputButtons.setOrientation(LinearLayout.HORIZONTAL);
        outputButtons.setGravity(Gravity.CENTER);
        outputButtons.setPadding(0, 15, 0, 5);
        
        btnCopy = createActionButton("复制代码", 0xFF4CAF50);
        
        // The single copy button keeps its natural size instead of stretching like the weighted
        // input buttons.
        LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnCopy.setLayoutParams(copyParams);
        
        outputButtons.addView(btnCopy);
        
        outputCard.addView(tvCodeLabel);
        outputCard.addView(tvCode);
        outputCard.addView(outputButtons);
        
        // 配置设置区域
        LinearLayout configCard = createCard("配置项设置");
        
        // Left empty here; initConfigItems fills it once the view tree exists.
        llConfigs = new LinearLayout(this);
        llConfigs.setOrientation(LinearLayout.VERTICAL);
        llConfigs.setPadding(0, 10, 0, 10);
        configCard.addView(llConfigs);
        
        contentLayout.addView(inputCard);
        contentLayout.addView(outputCard);
        contentLayout.addView(configCard);
        
        mainScrollView.addView(contentLayout);
        mainLayout.addView(topToolbar);
        mainLayout.addView(mainScrollView);
        
        // Starts GONE and is shown only by ScrollChangedListener once the scroll offset passes
        // 300.
        btnBackToTop = new Button(this);
        btnBackToTop.setText("↑");
        btnBackToTop.setTextSize(18);
        btnBackToTop.setTextColor(0xFFFFFFFF);
        btnBackToTop.setBackgroundColor(0xAA4A7C59);
        btnBackToTop.setPadding(20, 15, 20, 15);
        btnBackToTop.setVisibility(View.GONE);
        btnBackToTop.setOnClickListener(new ScrollToTopListener());
        
        // Registered on the scroll view's tree observer so every scroll change re-evaluates the
        // button's visibility.
        mainScrollView.getViewTreeObserver().addOnScrollChangedListener(new ScrollChangedListener());
        
        rootLayout.addView(mainLayout);
        
        FrameLayout.LayoutParams floatingParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT);
        floatingParams.gravity = Gravity.BOTTOM | Gravity.END;
        floatingParams.setMargins(0, 0, 20, 20);
        btnBackToTop.setLayoutParams(floatingParams);
        
        // Added after mainLayout because a FrameLayout draws later children on top, which keeps
        // the button visible above the content.
        rootLayout.addView(btnBackToTop);
        
        setContentView(rootLayout);
        
        // Must run after llConfigs is created above, since every add helper appends into it.
        initConfigItems();
        
        // Click handlers are attached only after initConfigItems, so the maps they read are
        // already populated.
        btnParse.setOnClickListener(new ParseButtonListener());
        btnGen.setOnClickListener(new GenerateButtonListener());
        btnCopy.setOnClickListener(new CopyButtonListener());
        btnClear.setOnClickListener(new ClearButtonListener());
    }
    
    /**
     * Builds a vertical card with a 20-pixel bottom margin and an optional bold title; a null or
     * empty title gives a card with no header. The params are read back and cast after being set,
     * and that cast holds because LinearLayout.LayoutParams were set on the line before.
     */
    private LinearLayout createCard(String title) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(20, 20, 20, 20);
        card.setBackgroundColor(0xFF2C2C2C);
        card.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams cardParams = (LinearLayout.LayoutParams) card.getLayoutParams();
        cardParams.setMargins(0, 0, 0, 20);
        card.setLayoutParams(cardParams);
        
        if (title != null && !title.isEmpty()) {
            TextView tvTitle = new TextView(this);
            tvTitle.setText(title);
            tvTitle.setTextSize(16);
            tvTitle.setTextColor(0xFF4A7C59);
            tvTitle.setTypeface(null, Typeface.BOLD);
            tvTitle.setPadding(0, 0, 0, 15);
            card.addView(tvTitle);
        }
        
        return card;
    }
    
    /**
     * Builds a button with white text on the given background colour; sizing is left to the
     * caller's layout params.
     */
    private Button createActionButton(String text, int color) {
        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextSize(14);
        btn.setTextColor(0xFFFFFFFF);
        btn.setBackgroundColor(color);
        btn.setPadding(0, 12, 0, 12);
        return btn;
    }
    
    /**
     * Returns widgets and parsed state to what initConfigItems produced, without rebuilding any
     * views.
     */
    private void clearAll() {
        etPaste.setText("");
        tvCode.setText("生成的代码将显示在这里...");
        tvCode.setTextColor(0xFF888888);
        
        // Each field's tag is its ini key, set in addConfigItem. A key missing from DEFAULT_VALUES
        // gets 1.000000, the same fallback addConfigItem uses.
        for (EditText et : configFields.values()) {
            String key = (String)et.getTag();
            String defaultValue = DEFAULT_VALUES.get(key);
            if(defaultValue == null) defaultValue = "1.000000";
            et.setText(defaultValue);
        }
        
        for (CheckBox c : checkboxFields.values()) {
            // Boolean.TRUE.equals leaves a checkbox unchecked when its key has no recorded
            // default, instead of failing on unboxing a null.
            String key = (String)c.getTag();
            // Each checkbox returns to the default addBooleanItem gave it.
            c.setChecked(Boolean.TRUE.equals(checkboxDefaults.get(key)));
        }
        
        // 重置物品堆叠开关为false
        if (cbAddItemStacks != null) {
            cbAddItemStacks.setChecked(false);
        }
        if (etStackQuantity != null) {
            // Matches the starting text set in addItemStackConfig.
            etStackQuantity.setText("20000");
        }
        
        // 重置所有物品CheckBox为选中状态
        for (CheckBox cb : itemStackCheckBoxes) {
            // Matches the checked state each item gets when created.
            cb.setChecked(true);
        }
        
        originalContent = "";
        // Clearing originalLines is what makes generateCode refuse to run until the next parse.
        originalLines.clear();
        originalValues.clear();
        sectionHeaders.clear();
        existingItemStackConfigs.clear();
        
        Toast.makeText(this, "已清空所有内容，可以重新开始", Toast.LENGTH_SHORT).show();
        // Returns to the top so the empty paste box is in view.
        mainScrollView.smoothScrollTo(0, 0);
    }
    
    private void initConfigItems() {
        // Everything is cleared first so a repeat call rebuilds rows and maps from scratch instead
        // of stacking duplicates. checkboxDefaults is not cleared, but addBooleanItem overwrites
        // each of its keys again.
        llConfigs.removeAllViews();
        configFields.clear();
        checkboxFields.clear();
        itemStackCheckBoxes.clear();
        itemStackItemIds.clear();
        itemStackDisplayNames.clear();
        existingItemStackConfigs.clear();
        
        // Each addConfigItem call appends one row and registers one field. The key must be the
        // exact ini key, because parseConfig and generateCode compare it with the text before '='.
        addSectionTitle("繁殖设置");
        addConfigItem("BabyImprintingStatScaleMultiplier", "留痕效果倍数", DEFAULT_VALUES.get("BabyImprintingStatScaleMultiplier"));
        addConfigItem("BabyCuddleIntervalMultiplier", "留痕间隔倍数", DEFAULT_VALUES.get("BabyCuddleIntervalMultiplier"));
        addConfigItem("BabyCuddleGracePeriodMultiplier", "留痕宽限期倍数", DEFAULT_VALUES.get("BabyCuddleGracePeriodMultiplier"));
        addConfigItem("BabyCuddleLoseImprintQualitySpeedMultiplier", "留痕质量下降速度", DEFAULT_VALUES.get("BabyCuddleLoseImprintQualitySpeedMultiplier"));
        addConfigItem("MatingIntervalMultiplier", "交配间隔倍数", DEFAULT_VALUES.get("MatingIntervalMultiplier"));
        addConfigItem("EggHatchSpeedMultiplier", "孵化速度倍数", DEFAULT_VALUES.get("EggHatchSpeedMultiplier"));
        addConfigItem("BabyMatureSpeedMultiplier", "幼龙成长速度", DEFAULT_VALUES.get("BabyMatureSpeedMultiplier"));
        addConfigItem("BabyFoodConsumptionSpeedMultiplier", "幼龙食物消耗", DEFAULT_VALUES.get("BabyFoodConsumptionSpeedMultiplier"));
        
        // Each key's label number matches its index in brackets; the note added below is shown as
        // plain text and does not change which fields exist.
        addSectionTitle("驯养恐龙属性倍数（0-10）");
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[0]", "0: 生命值倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[0]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[1]", "1: 耐力倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[1]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[2]", "2: 眩晕倍数（无效）", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[2]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[3]", "3: 氧气倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[3]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[4]", "4: 食物倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[4]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[5]", "5: 水倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[5]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[6]", "6: 温度倍数（无效）", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[6]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[7]", "7: 重量倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[7]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[8]", "8: 近战伤害倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[8]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[9]", "9: 移动速度倍数", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[9]"));
        addConfigItem("PerLevelStatsMultiplier_DinoTamed[10]", "10: 抗性倍数（无效）", DEFAULT_VALUES.get("PerLevelStatsMultiplier_DinoTamed[10]"));
        addNoteText("注意：恐龙属性只有7个有效");
        
        addSectionTitle("玩家属性倍数（0-11）");
        // Twelve labels indexed by the loop counter below; the array length and the loop bound
        // must stay aligned or the lookup goes out of range.
        String[] playerStatsNames = {
            "0: 生命值倍数", 
            "1: 耐力倍数", 
            "2: 麻痹值（眩晕）倍数",
            "3: 氧气倍数", 
            "4: 食物倍数", 
            "5: 水分倍数", 
            "6: 温度抗性倍数",
            "7: 负重倍数", 
            "8: 近战伤害倍数", 
            "9: 移动速度倍数", 
            "10: 坚韧（抗性）倍数", 
            "11: 制造速度倍数"
        };
        
        // Looks defaults up by the generated key and falls back to 1.000000; for example, i = 3
        // gives key PerLevelStatsMultiplier_Player[3] with label "3: 氧气倍数".
        for(int i=0; i<=11; i++) {
            String key = "PerLevelStatsMultiplier_Player[" + i + "]";
            String defaultValue = DEFAULT_VALUES.get(key);
            if(defaultValue == null) defaultValue = "1.000000";
            addConfigItem(key, playerStatsNames[i], defaultValue);
        }
        
        addSectionTitle("资源设置");
        addConfigItem("CropGrowthSpeedMultiplier", "作物生长速度", DEFAULT_VALUES.get("CropGrowthSpeedMultiplier"));
        addConfigItem("DinoHarvestingDamageMultiplier", "恐龙采集伤害倍数", DEFAULT_VALUES.get("DinoHarvestingDamageMultiplier"));
        addConfigItem("PlayerHarvestingDamageMultiplier", "玩家采集伤害倍数", DEFAULT_VALUES.get("PlayerHarvestingDamageMultiplier"));
        addConfigItem("SupplyCrateLootQualityMultiplier", "补给箱空投品质倍数", DEFAULT_VALUES.get("SupplyCrateLootQualityMultiplier"));
        addConfigItem("FuelConsumptionIntervalMultiplier", "燃料消耗间隔", DEFAULT_VALUES.get("FuelConsumptionIntervalMultiplier"));
        addConfigItem("GlobalSpoilingTimeMultiplier", "全局腐烂时间倍数", DEFAULT_VALUES.get("GlobalSpoilingTimeMultiplier"));
        addConfigItem("GlobalItemDecompositionTimeMultiplier", "物品分解时间倍数", DEFAULT_VALUES.get("GlobalItemDecompositionTimeMultiplier"));
        addConfigItem("GlobalCorpseDecompositionTimeMultiplier", "尸体分解时间倍数", DEFAULT_VALUES.get("GlobalCorpseDecompositionTimeMultiplier"));
        addConfigItem("ResourceNoReplenishRadiusPlayers", "玩家周围不刷新资源半径", DEFAULT_VALUES.get("ResourceNoReplenishRadiusPlayers"));
        addConfigItem("ResourceNoReplenishRadiusStructures", "建筑周围不刷新资源半径", DEFAULT_VALUES.get("ResourceNoReplenishRadiusStructures"));
        addConfigItem("LayEggIntervalMultiplier", "下蛋间隔倍数", DEFAULT_VALUES.get("LayEggIntervalMultiplier"));
        addConfigItem("PoopIntervalMultiplier", "排泄间隔倍数", DEFAULT_VALUES.get("PoopIntervalMultiplier"));
        addConfigItem("CropDecaySpeedMultiplier", "作物腐烂速度倍数", DEFAULT_VALUES.get("CropDecaySpeedMultiplier"));
        addConfigItem("DinoTurretDamageMultiplier", "恐龙炮塔伤害倍数", DEFAULT_VALUES.get("DinoTurretDamageMultiplier"));
        addConfigItem("CustomRecipeEffectivenessMultiplier", "自定义配方效率倍数", DEFAULT_VALUES.get("CustomRecipeEffectivenessMultiplier"));
        addConfigItem("CustomRecipeSkillMultiplier", "自定义配方技能倍数", DEFAULT_VALUES.get("CustomRecipeSkillMultiplier"));
        
        addSectionTitle("经验设置");
        addConfigItem("KillXPMultiplier", "击杀经验倍数", DEFAULT_VALUES.get("KillXPMultiplier"));
        addConfigItem("HarvestXPMultiplier", "采集经验倍数", DEFAULT_VALUES.get("HarvestXPMultiplier"));
        addConfigItem("CraftXPMultiplier", "制造经验倍数", DEFAULT_VALUES.get("CraftXPMultiplier"));
        addConfigItem("GenericXPMultiplier", "通用经验倍数", DEFAULT_VALUES.get("GenericXPMultiplier"));
        addConfigItem("SpecialXPMultiplier", "特殊经验倍数", DEFAULT_VALUES.get("SpecialXPMultiplier"));
        
        addSectionTitle("PvP设置");
        addConfigItem("PvPZoneStructureDamageMultiplier", "PvP区域建筑伤害倍数", DEFAULT_VALUES.get("PvPZoneStructureDamageMultiplier"));
        addConfigItem("StructureDamageRepairCooldown", "建筑伤害修复冷却", DEFAULT_VALUES.get("StructureDamageRepairCooldown"));
        addConfigItem("IncreasePvPRespawnIntervalCheckPeriod", "PvP复活间隔检查周期", DEFAULT_VALUES.get("IncreasePvPRespawnIntervalCheckPeriod"));
        addConfigItem("IncreasePvPRespawnIntervalMultiplier", "PvP复活间隔倍数", DEFAULT_VALUES.get("IncreasePvPRespawnIntervalMultiplier"));
        addConfigItem("IncreasePvPRespawnIntervalBaseAmount", "PvP复活间隔基数", DEFAULT_VALUES.get("IncreasePvPRespawnIntervalBaseAmount"));
        addConfigItem("AutoPvEStartTimeSeconds", "自动PvE开始时间", DEFAULT_VALUES.get("AutoPvEStartTimeSeconds"));
        addConfigItem("AutoPvEStopTimeSeconds", "自动PvE停止时间", DEFAULT_VALUES.get("AutoPvEStopTimeSeconds"));
        
        addSectionTitle("其他设置");
        addConfigItem("OverrideMaxExperiencePointsPlayer", "玩家最大经验值覆盖", DEFAULT_VALUES.get("OverrideMaxExperiencePointsPlayer"));
        addConfigItem("OverrideMaxExperiencePointsDino", "恐龙最大经验值覆盖", DEFAULT_VALUES.get("OverrideMaxExperiencePointsDino"));
        addConfigItem("MaxNumberOfPlayersInTribe", "部落最大玩家数", DEFAULT_VALUES.get("MaxNumberOfPlayersInTribe"));
        // Boolean keys are written as True or False by generateCode. The default passed here is
        // both the starting state and what clearAll restores.
        addBooleanItem("MaxDifficulty", "最大难度", true);
        addBooleanItem("bUseSingleplayerSettings", "使用单人游戏设置", true);
        addBooleanItem("bIncreasePvPRespawnInterval", "增加PvP复活间隔", true);
        addBooleanItem("bAutoPvETimer", "自动PvE计时器", false);
        addBooleanItem("bAutoPvEUseSystemTime", "使用系统时间PvE", false);
        addBooleanItem("bDisableFriendlyFire", "禁用友军伤害", false);
        addBooleanItem("bFlyerPlatformAllowUnalignedDinoBasing", "飞行平台允许未对齐恐龙基地", false);
        addBooleanItem("bDisableLootCrates", "禁用战利品箱", false);
        addBooleanItem("bAllowCustomRecipes", "允许自定义配方", true);
        addBooleanItem("bPassiveDefensesDamageRiderlessDinos", "被动防御伤害无骑手恐龙", false);
        addBooleanItem("bPvEAllowTribeWar", "PvE允许部落战争", true);
        addBooleanItem("bPvEAllowTribeWarCancel", "PvE允许取消部落战争", false);
        addBooleanItem("bUseCorpseLocator", "使用尸体定位器", true);
        addBooleanItem("bShowCreativeMode", "显示创造模式", false);
        addBooleanItem("bHardLimitTurretsInRange", "范围内硬限制炮塔", true);
        addBooleanItem("bDisableStructurePlacementCollision", "禁用建筑放置碰撞", true);
        addBooleanItem("bAllowPlatformSaddleMultiFloors", "允许平台鞍多层建筑", true);
        addBooleanItem("bAllowUnlimitedRespecs", "允许无限重置属性", true);
        addBooleanItem("bDisableDinoRiding", "禁用骑乘恐龙", false);
        addBooleanItem("bDisableDinoTaming", "禁用驯服恐龙", false);
        addBooleanItem("bAllowFlyerSpeedLeveling", "允许飞行速度升级", false);
        
        // 添加物品堆叠设置
        addItemStackConfig();
    }
    
    /**
     * Builds the item stack card: a master switch that starts off, a quantity box, and one
     * checkbox per item, each tagged with its item ID. The card is appended last to llConfigs, so
     * it sits below all other settings.
     */
    private void addItemStackConfig() {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(15, 15, 15, 15);
        card.setBackgroundColor(0xFF2C2C2C);
        
        TextView tvTitle = new TextView(this);
        tvTitle.setText("物品堆叠设置");
        tvTitle.setTextSize(16);
        tvTitle.setTextColor(0xFF4A7C59);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setPadding(0, 0, 0, 10);
        
        cbAddItemStacks = new CheckBox(this);
        cbAddItemStacks.setText("添加常用物品堆叠配置");
        cbAddItemStacks.setTextSize(14);
        cbAddItemStacks.setTextColor(0xFFFFFFFF);
        cbAddItemStacks.setChecked(false); // 默认关闭
        
        LinearLayout quantityLayout = new LinearLayout(this);
        quantityLayout.setOrientation(LinearLayout.HORIZONTAL);
        quantityLayout.setGravity(Gravity.CENTER_VERTICAL);
        quantityLayout.setPadding(0, 10, 0, 10);
        
        TextView tvQuantity = new TextView(this);
        tvQuantity.setText("堆叠数量: ");
        tvQuantity.setTextSize(14);
        tvQuantity.setTextColor(0xFFFFFFFF);
        
        etStackQuantity = new EditText(this);
        etStackQuantity.setText("20000");
        etStackQuantity.setTextSize(14);
        etStackQuantity.setTextColor(0xFFFFFFFF);
        // A numeric input type limits the on-screen keyboard to digits, but the field can still be
        // left empty, which generateCode treats as "add nothing".
        etStackQuantity.setInputType(InputType.TYPE_CLASS_NUMBER);
        etStackQuantity.setBackgroundColor(0xFF3C3C3C);
        etStackQuantity.setPadding(10, 8, 10, 8);
        etStackQuantity.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        quantityLayout.addView(tvQuantity);
        quantityLayout.addView(etStackQuantity);
        
        // 物品ID列表
        String[] itemIds = {
            "PrimalItemConsumable_RawPrimeMeat_C",
            "PrimalItemConsumable_RawPrimeMeat_Fish_C",
            "PrimalItemConsumable_RawMutton_C",
            "PrimalItemConsumable_Honey_C",
            "PrimalItemResource_Polymer_Organic_C",
            "PrimalItemAmmo_CannonBall_C",
            "PrimalItemConsumable_WyvernMilk_C",
            "PrimalItemConsumable_NamelessVenom_C",
            "PrimalItemAmmo_CannonShell_C",
            "PrimalItemAmmo_RocketPod_C",
            "PrimalItemResource_CorruptedPolymer_C"
        };
        
        // Parallel to itemIds. The loop below indexes both arrays by the same i up to
        // itemIds.length, so this array must be at least as long.
        String[] displayNames = {
            "优质生肉",
            "优质生鱼肉",
            "生羊肉-创二生效",
            "巨型蜂蜜",
            "有机聚合物",
            "火炮弹药",
            "飞龙奶",
            "无名怪毒液-畸变",
            "炮弹",
            "火箭弹",
            "腐化瘤"
        };
        
        // Copies into the instance lists so the IDs and names outlive this method in the same
        // order as the checkboxes.
        for (String itemId : itemIds) {
            itemStackItemIds.add(itemId);
        }
        for (String name : displayNames) {
            itemStackDisplayNames.add(name);
        }
        
        // 创建物品列表
        LinearLayout itemsLayout = new LinearLayout(this);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setPadding(10, 10, 10, 10);
        itemsLayout.setBackgroundColor(0xFF3C3C3C);
        
        // One row per item; for example, i = 3 gives the label "巨型蜂蜜
        // (PrimalItemConsumable_Honey_C)" with that ID as the tag.
        for (int i = 0; i < itemIds.length; i++) {
            LinearLayout itemLayout = new LinearLayout(this);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setPadding(5, 5, 5, 5);
            
            CheckBox cb = new CheckBox(this);
            // generateCode reads this tag back to build the override line, so the tag, not the
            // label text, decides which item ID is written.
            cb.setTag(itemIds[i]);
            cb.setText(displayNames[i] + " (" + itemIds[i] + ")");
            cb.setTextSize(12);
            cb.setTextColor(0xFFCCCCCC);
            cb.setChecked(true); // 默认选中
            
            // The checkbox is recorded for generateCode and clearAll, while the row layout is
            // added only to the view tree.
            itemStackCheckBoxes.add(cb);
            itemLayout.addView(cb);
            itemsLayout.addView(itemLayout);
        }
        
        card.addView(tvTitle);
        card.addView(cbAddItemStacks);
        card.addView(quantityLayout);
        card.addView(itemsLayout);
        
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Vertical margins separate the card from the last boolean row above it.
        cardParams.setMargins(0, 10, 0, 10);
        card.setLayoutParams(cardParams);
        
        llConfigs.addView(card);
    }
    
    /**
     * Appends a bold, full-width header row to llConfigs; it registers nothing, so it has no
     * effect on parsing or generation.
     */
    private void addSectionTitle(String title) {
        TextView tvSection = new TextView(this);
        tvSection.setText(title);
        tvSection.setTextSize(18);
        tvSection.setTextColor(0xFF4A7C59);
        tvSection.setTypeface(null, Typeface.BOLD);
        tvSection.setPadding(10, 20, 10, 10);
        tvSection.setBackgroundColor(0xFF3C3C3C);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, 15, 0, 5);
        tvSection.setLayoutParams(titleParams);
        llConfigs.addView(tvSection);
    }
    
    /**
     * Appends a small grey informational line to llConfigs with nothing registered.
     */
    private void addNoteText(String note) {
        TextView tvNote = new TextView(this);
        tvNote.setText(note);
        tvNote.setTextSize(12);
        tvNote.setTextColor(0xFF888888);
        tvNote.setPadding(15, 5, 15, 15);
        llConfigs.addView(tvNote);
    }
    
    /**
     * Appends a label plus an editable value for one ini key and registers the field under that
     * key. A null default, which is what a key missing from DEFAULT_VALUES gives, shows 1.000000.
     */
    private void addConfigItem(String key, String description, String defaultValue) {
        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setPadding(15, 15, 15, 15);
        itemLayout.setBackgroundColor(0xFF2C2C2C);
        
        TextView tvKey = new TextView(this);
        tvKey.setText(description + " (" + key + ")");
        tvKey.setTextSize(14);
        tvKey.setTextColor(0xFFFFFFFF);
        
        EditText etValue = new EditText(this);
        etValue.setText(defaultValue != null ? defaultValue : "1.000000");
        etValue.setTextSize(14);
        etValue.setTextColor(0xFFFFFFFF);
        // The tag carries the key so clearAll can find the default from the view alone.
        etValue.setTag(key);
        etValue.setBackgroundColor(0xFF3C3C3C);
        etValue.setPadding(10, 10, 10, 10);
        
        LinearLayout.LayoutParams keyParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        keyParams.setMargins(0, 0, 0, 8);
        tvKey.setLayoutParams(keyParams);
        
        LinearLayout.LayoutParams valueParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        etValue.setLayoutParams(valueParams);
        
        itemLayout.addView(tvKey);
        itemLayout.addView(etValue);
        
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        itemParams.setMargins(0, 0, 0, 10);
        itemLayout.setLayoutParams(itemParams);
        
        llConfigs.addView(itemLayout);
        // Registering the same key twice would replace the map entry while the earlier row stays
        // on screen and is no longer read.
        configFields.put(key, etValue);
    }
    
    /**
     * Appends a checkbox row for one boolean ini key and records both the checkbox and its default
     * under that key.
     */
    private void addBooleanItem(String key, String description, boolean defaultValue) {
        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setPadding(15, 15, 15, 15);
        itemLayout.setBackgroundColor(0xFF2C2C2C);
        itemLayout.setGravity(Gravity.CENTER_VERTICAL);
        
        CheckBox cb = new CheckBox(this);
        cb.setText(description + " (" + key + ")");
        cb.setTextSize(14);
        cb.setTextColor(0xFFFFFFFF);
        cb.setChecked(defaultValue);
        cb.setTag(key);
        
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        itemLayout.setLayoutParams(itemParams);
        
        itemLayout.addView(cb);
        llConfigs.addView(itemLayout);
        checkboxFields.put(key, cb);
        // Stored so clearAll can restore this exact state later.
        checkboxDefaults.put(key, defaultValue);
    }
    
    private void parseConfig() {
        // Trimming drops leading and trailing blank lines, so originalLines starts and ends with
        // content.
        String content = etPaste.getText().toString().trim();
        // 保存原始内容
        originalContent = content;
        // On empty input, the earlier parse results are kept, because the lists are cleared only
        // after this check.
        if (content.isEmpty()) {
            Toast.makeText(this, "请先粘贴配置文件内容", Toast.LENGTH_SHORT).show();
            return;
        }
        
        originalLines.clear();
        originalValues.clear();
        sectionHeaders.clear();
        existingItemStackConfigs.clear();
        
        // 解析配置文件
        String currentSection = "";
        // Splitting on "\n" alone leaves a trailing '\r' on lines of CRLF text. Those are trimmed
        // away for classification below, but the raw lines in originalLines keep them.
        String[] lines = content.split("\n");
        
        for (String line : lines) {
            // Every line is stored raw, whatever it is, so generateCode can reproduce the text in
            // its original order.
            originalLines.add(line); // 保存原始行
            String trimmed = line.trim();
            
            // A trimmed line wrapped in brackets becomes the current section for all keys that
            // follow it.
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                currentSection = trimmed;
            } else if (!trimmed.isEmpty() && !trimmed.startsWith(";") && !trimmed.startsWith("#")) {
                // 检查是否是物品堆叠配置
                if (trimmed.contains("ConfigOverrideItemMaxQuantity")) {
                    // Override lines are keyed by item ID; if no ID can be extracted, the line is
                    // stored neither as a stack entry nor as a key.
                    String itemId = extractItemIdFromStackConfig(trimmed);
                    if (itemId != null) {
                        existingItemStackConfigs.put(itemId, trimmed);
                    }
                } else {
                    // 普通配置项
                    int idx = trimmed.indexOf('=');
                    // Requiring an index above zero skips lines with no '=' and lines that begin
                    // with '='. For example, "  KillXPMultiplier = 2.0 " gives key
                    // "KillXPMultiplier" and value "2.0".
                    if (idx > 0) {
                        String key = trimmed.substring(0, idx).trim();
                        String value = trimmed.substring(idx + 1).trim();
                        // A repeated key overwrites its earlier value and section.
                        originalValues.put(key, value);
                        sectionHeaders.put(key, currentSection);
                    }
                }
            }
        }
        
        // 更新配置项显示
        for (Map.Entry<String, EditText> entry : configFields.entrySet()) {
            // Only keys found in the text change a field; other fields keep whatever they
            // currently show rather than being reset to defaults.
            String key = entry.getKey();
            EditText et = entry.getValue();
            
            if (originalValues.containsKey(key)) {
                String value = originalValues.get(key);
                et.setText(value);
            }
        }
        
        for (Map.Entry<String, CheckBox> entry : checkboxFields.entrySet()) {
            String key = entry.getKey();
            CheckBox cb = entry.getValue();
            
            if (originalValues.containsKey(key)) {
                String value = originalValues.get(key);
                // Only "true" or "1", in any case, checks the box. Any other value, such as
                // "False" or "yes", unchecks it.
                boolean checked = value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1");
                cb.setChecked(checked);
            }
        }
        
        // The counts are distinct keys and distinct item IDs, so repeated lines are counted once.
        Toast.makeText(this, "解析完成，找到 " + originalValues.size() + " 个配置项和 " + 
            existingItemStackConfigs.size() + " 个物品堆叠配置", Toast.LENGTH_LONG).show();
    }
    
    /**
     * Returns the item class text after ItemClassString=, or null if it cannot be found. For the
     * quoted example line, startIdx moves past the '=' and the opening quote, and endIdx lands on
     * the closing quote, giving PrimalItemConsumable_RawPrimeMeat_C. For an unquoted form like
     * ItemClassString=Foo_C,Quantity=..., the result ends at the first comma, or at ')' when there
     * is no comma.
     */
    private String extractItemIdFromStackConfig(String line) {
        // 从物品堆叠配置行中提取物品ID
        // 示例: ConfigOverrideItemMaxQuantity=(ItemClassString="PrimalItemConsumable_RawPrimeMeat_C",Quantity=(MaxItemQuantity=20000,bIgnoreMultiplier=True))
        try {
            int startIdx = line.indexOf("ItemClassString=");
            if (startIdx == -1) return null;
            
            startIdx += "ItemClassString=".length();
            int endIdx = -1;
            
            // 查找引号或逗号
            if (line.charAt(startIdx) == '"') {
                startIdx++; // 跳过引号
                endIdx = line.indexOf("\"", startIdx);
            } else {
                endIdx = line.indexOf(",", startIdx);
                if (endIdx == -1) {
                    endIdx = line.indexOf(")", startIdx);
                }
            }
            
            // A quoted value with no closing quote leaves endIdx at -1 and gives null.
            if (endIdx != -1) {
                return line.substring(startIdx, endIdx).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private void generateCode() {
        // originalLines is filled only by parseConfig, so generating always follows a parse of
        // non-empty text.
        if (originalLines.isEmpty()) {
            Toast.makeText(this, "请先解析配置文件", Toast.LENGTH_SHORT).show();
            return;
        }
        
        // 创建新内容
        StringBuilder newContent = new StringBuilder();
        
        // 1. 收集所有配置项的当前值
        Map<String, String> currentValues = new HashMap<>();
        // Field text is taken exactly as typed, with no numeric check, and becomes the value
        // written out.
        for (Map.Entry<String, EditText> entry : configFields.entrySet()) {
            currentValues.put(entry.getKey(), entry.getValue().getText().toString());
        }
        for (Map.Entry<String, CheckBox> entry : checkboxFields.entrySet()) {
            // Checkbox state is written with a capitalised True or False, whatever form the
            // original file used.
            currentValues.put(entry.getKey(), entry.getValue().isChecked() ? "True" : "False");
        }
        
        // 2. 创建一个记录已处理过的配置键
        Set<String> processedKeys = new HashSet<>();
        
        // 3. 处理现有的物品堆叠配置
        Set<String> processedStackItems = new HashSet<>();
        // One line per checked item, built only when the master switch is on and the quantity is
        // not empty.
        List<String> newItemStackConfigs = new ArrayList<>();
        
        // 如果启用了添加物品堆叠配置
        if (cbAddItemStacks != null && cbAddItemStacks.isChecked()) {
            // An empty quantity produces no new lines even with the switch on, so every existing
            // override line is then kept unchanged.
            String quantity = etStackQuantity.getText().toString().trim();
            if (!quantity.isEmpty()) {
                for (CheckBox cb : itemStackCheckBoxes) {
                    if (cb.isChecked()) {
                        String itemId = (String) cb.getTag();
                        // For example, item PrimalItemConsumable_Honey_C with quantity 20000 gives
                        // ConfigOverrideItemMaxQuantity=(ItemClassString="PrimalItemConsumable_Honey_C",Quantity=(MaxItemQuantity=20000,bIgnoreMultiplier=True)).
                        String stackConfig = "ConfigOverrideItemMaxQuantity=(ItemClassString=\"" + 
                            itemId + "\",Quantity=(MaxItemQuantity=" + quantity + ",bIgnoreMultiplier=True))";
                        newItemStackConfigs.add(stackConfig);
                    }
                }
            }
        }
        
        // 4. 处理原始行，替换已存在的配置项
        for (String originalLine : originalLines) {
            // The trimmed form is used only to classify the line; which form is emitted depends on
            // the branch below.
            String trimmed = originalLine.trim();
            
            // 处理节标题
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                // Headers are written trimmed, which is what lets the later header search match on
                // exact header text followed by "\n".
                newContent.append(trimmed).append("\n");
                continue;
            }
            
            // 处理空行或注释
            if (trimmed.isEmpty() || trimmed.startsWith(";") || trimmed.startsWith("#")) {
                // Blank and comment lines are copied raw, so any indentation or '\r' on them
                // survives.
                newContent.append(originalLine).append("\n");
                continue;
            }
            
            // 3.1 处理物品堆叠配置行
            if (trimmed.contains("ConfigOverrideItemMaxQuantity")) {
                // The ID is recorded even when the line is kept unchanged, so step 6 never adds a
                // second override line for an item already in the file.
                String itemId = extractItemIdFromStackConfig(trimmed);
                if (itemId != null) {
                    processedStackItems.add(itemId);
                    
                    // 如果启用了物品堆叠配置，且此物品在新列表中
                    boolean foundInNew = false;
                    String newConfig = null;
                    if (cbAddItemStacks != null && cbAddItemStacks.isChecked()) {
                        for (String newStack : newItemStackConfigs) {
                            // Matching on the quoted ID avoids one ID matching inside a longer ID.
                            if (newStack.contains("\"" + itemId + "\"")) {
                                foundInNew = true;
                                newConfig = newStack;
                                break;
                            }
                        }
                    }
                    
                    // The line is replaced only when the switch is on and that item is checked; an
                    // unchecked or unknown item keeps its original line. A stack line whose ID
                    // cannot be extracted falls through to the key handling below.
                    if (foundInNew && newConfig != null) {
                        // 使用新配置替换旧配置
                        newContent.append(newConfig).append("\n");
                    } else {
                        // 保留原始配置
                        newContent.append(originalLine).append("\n");
                    }
                    continue;
                }
            }
            
            // 3.2 处理普通配置项
            int idx = trimmed.indexOf('=');
            // A known key is rewritten as key=value with no surrounding spaces, so original
            // spacing on that line is lost. Every occurrence of a repeated key gets the same new
            // value, and unknown keys fall through and are copied unchanged.
            if (idx > 0) {
                String key = trimmed.substring(0, idx).trim();
                
                if (currentValues.containsKey(key)) {
                    String newValue = currentValues.get(key);
                    newContent.append(key).append("=").append(newValue).append("\n");
                    processedKeys.add(key);
                    continue;
                }
            }
            
            // 3.3 其他行直接保留
            newContent.append(originalLine).append("\n");
        }
        
        // 5. 处理未在文件中找到的配置项，按所属节分组
        Map<String, List<String>> missingBySection = new HashMap<>();
        // Collects widget keys that were never rewritten in place, grouped by the section they
        // should join.
        for (Map.Entry<String, String> entry : currentValues.entrySet()) {
            String key = entry.getKey();
            if (!processedKeys.contains(key)) {
                // Keys with no recorded section go under the ShooterGameMode header.
                String sectionToAdd = sectionHeaders.getOrDefault(key, "[/Script/ShooterGame.ShooterGameMode]");
                if (!missingBySection.containsKey(sectionToAdd)) {
                    missingBySection.put(sectionToAdd, new ArrayList<>());
                }
                missingBySection.get(sectionToAdd).add(key + "=" + entry.getValue());
            }
        }
        
        // 已有该节时插入到节标题之后，否则在末尾追加该节
        for (String section : missingBySection.keySet()) {
            // Re-read on every pass because a previous section insertion replaced newContent.
            String current = newContent.toString();
            // The match needs the header followed directly by "\n". Headers are copied trimmed,
            // so surrounding whitespace or a trailing '\r' does not prevent the match.
            int headerIdx = current.indexOf(section + "\n");
            if (headerIdx >= 0) {
                // Points just past the header's newline. For example, with current "[A]\nX=1\n"
                // and section "[A]", headerIdx is 0 and insertPos is 4, so the missing lines go
                // between the header and X=1. Only the first occurrence of the header is used.
                int insertPos = headerIdx + section.length() + 1;
                StringBuilder merged = new StringBuilder();
                merged.append(current.substring(0, insertPos));
                for (String line : missingBySection.get(section)) {
                    merged.append(line).append("\n");
                }
                merged.append(current.substring(insertPos));
                newContent = merged;
                continue;
            }
            // A section not present in the output is appended at the end after a blank line.
            // Sections come from a HashMap, so the order of appended sections is not defined.
            newContent.append("\n").append(section).append("\n");
            for (String line : missingBySection.get(section)) {
                newContent.append(line).append("\n");
            }
        }
        
        // 6. 添加新的物品堆叠配置
        if (cbAddItemStacks != null && cbAddItemStacks.isChecked()) {
            // Only items with no override line already in the file are added here; items that had
            // one were replaced or kept in step 4.
            for (String stackConfig : newItemStackConfigs) {
                String itemId = extractItemIdFromStackConfig(stackConfig);
                if (itemId != null && !processedStackItems.contains(itemId)) {
                    // 插入到ShooterGameMode节标题之后，节不存在则追加到末尾
                    String sectionToAdd = "[/Script/ShooterGame.ShooterGameMode]";
                    String current = newContent.toString();
                    // Each line is inserted directly after the header, so several new lines end up
                    // in reverse order of newItemStackConfigs.
                    int headerIdx = current.indexOf(sectionToAdd + "\n");
                    if (headerIdx >= 0) {
                        int insertPos = headerIdx + sectionToAdd.length() + 1;
                        StringBuilder merged = new StringBuilder();
                        merged.append(current.substring(0, insertPos));
                        merged.append(stackConfig).append("\n");
                        merged.append(current.substring(insertPos));
                        newContent = merged;
                    } else {
                        // When the header is missing, the first line appends it. Because it is
                        // followed by "\n", later lines find it and are inserted directly beneath.
                        newContent.append("\n").append(sectionToAdd).append("\n");
                        newContent.append(stackConfig).append("\n");
                    }
                    // Marks the item as written so it is never added twice.
                    processedStackItems.add(itemId);
                }
            }
        }
        
        // Replaces the placeholder, which lets copyCode accept the text.
        tvCode.setText(newContent.toString());
        tvCode.setTextColor(0xFFCCCCCC);
        
        int stackInfo = 0;
        for (String stack : newItemStackConfigs) {
            String itemId = extractItemIdFromStackConfig(stack);
            if (itemId != null && !processedStackItems.contains(itemId)) {
                stackInfo++;
            }
        }
        
        // The first count covers only keys rewritten in place, not keys added under headers; the
        // second counts every built override line, whether it replaced an existing one or was
        // added.
        Toast.makeText(this, "代码生成完成，已处理 " + processedKeys.size() + 
            " 个配置项和 " + newItemStackConfigs.size() + " 个物品堆叠配置", 
            Toast.LENGTH_LONG).show();
    }
    
    /**
     * Copies whatever tvCode shows, but only when that is neither empty nor the placeholder
     * string.
     */
    private void copyCode() {
        String code = tvCode.getText().toString();
        if (code.isEmpty() || code.equals("生成的代码将显示在这里...")) {
            Toast.makeText(this, "请先生成代码", Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            // A null clipboard service and any exception during copying are both reported in a
            // toast instead of propagating.
            ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData clip = ClipData.newPlainText(
                    "Game.ini配置文件", code);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "代码已复制到剪贴板", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "无法访问剪贴板服务", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "复制失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }


    /**
     * 内部类 - 返回按钮监听器
     */
    class BackButtonListener implements View.OnClickListener {
        /**
         * Explicit reference to the enclosing activity, the same object GameEditActivity.this
         * already denotes.
         */
        private final GameEditActivity activity;

        BackButtonListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onClick(View v) {
            // Ends the screen; typed and parsed data is not saved.
            activity.finish();
        }
    }

    /**
     * 内部类 - 返回顶部按钮监听器
     */
    class ScrollToTopListener implements View.OnClickListener {
        private final GameEditActivity activity;

        ScrollToTopListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onClick(View v) {
            // Smooth scroll to offset 0; ScrollChangedListener then hides this button once the
            // offset drops to 300 or below.
            activity.mainScrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * 内部类 - 滚动监听器
     */
    class ScrollChangedListener implements ViewTreeObserver.OnScrollChangedListener {
        private final GameEditActivity activity;

        ScrollChangedListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onScrollChanged() {
            int scrollY = activity.mainScrollView.getScrollY();
            // Shows the button past a 300-pixel offset and removes it from layout at or below it.
            // Visibility is set on every scroll event, not only when crossing the threshold.
            if (scrollY > 300) {
                activity.btnBackToTop.setVisibility(View.VISIBLE);
            } else {
                activity.btnBackToTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 内部类 - 解析按钮监听器
     */
    class ParseButtonListener implements View.OnClickListener {
        private final GameEditActivity activity;

        ParseButtonListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onClick(View v) {
            // Delegates to parseConfig, which repopulates the parsed state and widgets.
            activity.parseConfig();
        }
    }

    /**
     * 内部类 - 生成代码按钮监听器
     */
    class GenerateButtonListener implements View.OnClickListener {
        private final GameEditActivity activity;

        GenerateButtonListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onClick(View v) {
            // Delegates to generateCode, which shows a toast and does nothing if no parse has
            // succeeded yet.
            activity.generateCode();
        }
    }

    /**
     * 内部类 - 复制代码按钮监听器
     */
    class CopyButtonListener implements View.OnClickListener {
        private final GameEditActivity activity;

        CopyButtonListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onClick(View v) {
            // Delegates to copyCode, which refuses while the placeholder text is showing.
            activity.copyCode();
        }
    }

    /**
     * 内部类 - 清空按钮监听器
     */
    class ClearButtonListener implements View.OnClickListener {
        private final GameEditActivity activity;

        ClearButtonListener() {
            activity = GameEditActivity.this;
        }

        @Override
        public void onClick(View v) {
            // Delegates to clearAll, which resets fields and parsed state but keeps the built
            // views.
            activity.clearAll();
        }
    }
}
