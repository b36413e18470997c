/*
 * Turns pasted GameUserSettings.ini text into an editable form and writes edited INI text back
 * out. parseConfig splits the text into lines and records each key=value pair with its section
 * header, then copies matching values into the text fields, spinners and check boxes. generateCode
 * replays the saved lines, rewrites each line whose key has a widget, and adds every widget key
 * that the input lacked under a section header. The widget maps are filled once in onCreate
 * through initConfigItems and are never rebuilt, while the parsed-line state is replaced by each
 * parse and emptied by clearContent. Generating therefore needs a parse with non-empty text first,
 * and copying needs generated text that differs from the placeholder.
 */
package com.dalroza;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GusEditActivity extends Activity {

    /**
     * Maps each INI key to the free-text field that edits it. addConfigItem fills it, and its key
     * set decides which keys parseConfig fills as text and generateCode writes from text.
     */
    private HashMap<String, EditText> configFields = new HashMap<>();
    /**
     * Maps each INI key to its check box. generateCode writes these keys as "True" or "False"
     * whatever spelling the input used.
     */
    private HashMap<String, CheckBox> checkboxFields = new HashMap<>();
    /**
     * Maps each INI key to its spinner. Each spinner holds fixed string choices, so a parsed value
     * is shown only when it matches one of them exactly.
     */
    private HashMap<String, Spinner> spinnerFields = new HashMap<>();
    private EditText etPaste;
    /**
     * tvCode shows either the placeholder text or the last generated INI. copyCode tells the two
     * apart by comparing with the placeholder literal, so that literal must match here, in
     * onCreate and in clearContent.
     */
    private TextView tvCode, tvTitle;
    private Button btnParse, btnGen, btnCopy, btnClear, btnTop;

    private LinearLayout mainLayout;
    private ScrollView scrollView;
    private LinearLayout llConfigs;
    /**
     * Trimmed text from the last parse. It is "" before any parse and after clearContent, and
     * generateCode refuses to run while both this and originalLines are empty.
     */
    private String originalContent = "";
    /**
     * Every input line in its original order, untrimmed and with headers, comments and blank lines
     * kept. generateCode uses this list as the template, so text outside the known keys survives.
     */
    private List<String> originalLines = new ArrayList<>();
    /**
     * Key to value for every key=value line in the last parse. A key that appears twice keeps its
     * later value, because HashMap.put replaces the earlier one.
     */
    private Map<String, String> originalValues = new HashMap<>();
    /**
     * Key to the trimmed header line of the section in which the key was last seen, or "" if the
     * key came before any header. generateCode reads it to place keys that have no existing line.
     */
    private Map<String, String> sectionHeaders = new HashMap<>();

    /**
     * Default text for the free-text fields. initConfigItems uses it for the first values and
     * clearContent uses it to reset them. Spinners and check boxes take their defaults from the
     * arguments passed in initConfigItems, not from this map.
     */
    private static final Map<String, String> DEFAULT_VALUES = new HashMap<>();

    static {
        DEFAULT_VALUES.put("OverrideOfficialDifficulty", "5.0");
        DEFAULT_VALUES.put("ServerPVE", "True");
        DEFAULT_VALUES.put("XPMultiplier", "1.0");
        DEFAULT_VALUES.put("TamingSpeedMultiplier", "1.0");
        DEFAULT_VALUES.put("HarvestAmountMultiplier", "1.0");
        DEFAULT_VALUES.put("ItemStackSizeMultiplier", "1.0");
        DEFAULT_VALUES.put("MaxTamedDinos", "120.0");
        DEFAULT_VALUES.put("DifficultyOffset", "1.0");
        DEFAULT_VALUES.put("ListenServerTetherDistanceMultiplier", "1.0");
        DEFAULT_VALUES.put("RaidDinoCharacterFoodDrainMultiplier", "1.0");
        DEFAULT_VALUES.put("StructurePreventResourceRadiusMultiplier", "1.0");
        DEFAULT_VALUES.put("PvEDinoDecayPeriodMultiplier", "1.0");
        DEFAULT_VALUES.put("PerPlatformMaxStructuresMultiplier", "1.0");
        DEFAULT_VALUES.put("RCONPort", "27020");
        DEFAULT_VALUES.put("TheMaxStructuresInRange", "1000.0");
        DEFAULT_VALUES.put("OxygenSwimSpeedStatMultiplier", "1.0");
        DEFAULT_VALUES.put("TribeNameChangeCooldown", "15.0");
        DEFAULT_VALUES.put("PlatformSaddleBuildAreaBoundsMultiplier", "1.0");
        DEFAULT_VALUES.put("StructurePickupTimeAfterPlacement", "30.0");
        DEFAULT_VALUES.put("StructurePickupHoldDuration", "0.5");
        DEFAULT_VALUES.put("KickIdlePlayersPeriod", "3600.0");
        DEFAULT_VALUES.put("AutoSavePeriodMinutes", "15.0");
        DEFAULT_VALUES.put("RCONServerGameLogBuffer", "600.0");

        DEFAULT_VALUES.put("PlayerCharacterFoodDrainMultiplier", "1.0");
        DEFAULT_VALUES.put("PlayerCharacterWaterDrainMultiplier", "1.0");
        DEFAULT_VALUES.put("DinoCharacterFoodDrainMultiplier", "1.0");
        DEFAULT_VALUES.put("DinoCharacterStaminaDrainMultiplier", "1.0");
        DEFAULT_VALUES.put("PlayerCharacterStaminaDrainMultiplier", "1.0");
        DEFAULT_VALUES.put("DinoCharacterHealthRecoveryMultiplier", "1.0");

        DEFAULT_VALUES.put("MasterAudioVolume", "1.0");
        DEFAULT_VALUES.put("MusicAudioVolume", "1.0");
        DEFAULT_VALUES.put("SFXAudioVolume", "1.0");
        DEFAULT_VALUES.put("CharacterAudioVolume", "1.0");
        DEFAULT_VALUES.put("VoiceAudioVolume", "1.0");
        DEFAULT_VALUES.put("VoiceChatInputVolume", "0.5");
        DEFAULT_VALUES.put("VoiceChatOutputVolume", "0.5");
        DEFAULT_VALUES.put("AmbientSoundVolume", "1.0");

        DEFAULT_VALUES.put("sg.ResolutionQuality", "100.0");
        DEFAULT_VALUES.put("sg.ViewDistanceQuality", "3");
        DEFAULT_VALUES.put("sg.AntiAliasingQuality", "2");
        DEFAULT_VALUES.put("sg.ShadowQuality", "1");
        DEFAULT_VALUES.put("sg.PostProcessQuality", "1");
        DEFAULT_VALUES.put("sg.TextureQuality", "3");
        DEFAULT_VALUES.put("sg.EffectsQuality", "1");
        DEFAULT_VALUES.put("sg.FoliageQuality", "2");
        DEFAULT_VALUES.put("sg.ShadingQuality", "3");
        DEFAULT_VALUES.put("TrueSkyQuality", "1.0");
        DEFAULT_VALUES.put("FOVMultiplier", "1.0");
        DEFAULT_VALUES.put("GroundClutterDensity", "1.0");
        DEFAULT_VALUES.put("GammaCorrection", "1.0");
        DEFAULT_VALUES.put("GraphicsQuality", "2");
        DEFAULT_VALUES.put("LODScalar", "1.0");
        DEFAULT_VALUES.put("FrameRateLimit", "0.0");
        DEFAULT_VALUES.put("ResolutionSizeX", "1920");
        DEFAULT_VALUES.put("ResolutionSizeY", "1080");
        DEFAULT_VALUES.put("LastUserConfirmedResolutionSizeX", "1920");
        DEFAULT_VALUES.put("LastUserConfirmedResolutionSizeY", "1080");
        DEFAULT_VALUES.put("DesiredScreenWidth", "1280");
        DEFAULT_VALUES.put("DesiredScreenHeight", "720");
        DEFAULT_VALUES.put("MobileScreenPercentage", "1.0");
        DEFAULT_VALUES.put("MobileGraphicalFidelity", "2");

        DEFAULT_VALUES.put("UIScaling", "1.0");
        DEFAULT_VALUES.put("UIQuickbarScaling", "0.75");
        DEFAULT_VALUES.put("CameraShakeScale", "0.0");
        DEFAULT_VALUES.put("LookLeftRightSensitivity", "1.0");
        DEFAULT_VALUES.put("LookUpDownSensitivity", "1.0");
        DEFAULT_VALUES.put("ClientNetQuality", "3");
        DEFAULT_VALUES.put("CompanionReactionVerbosity", "3");
        DEFAULT_VALUES.put("CompanionSubtitleVerbosityLevel", "3");
        DEFAULT_VALUES.put("radialSelectionSpeed", "0.5");
        DEFAULT_VALUES.put("gyroSensitivity", "0.5");
        DEFAULT_VALUES.put("virtualCursorSensitivity", "0.5");
        DEFAULT_VALUES.put("touchSensitivity", "0.5");

    }

    /**
     * Builds the whole view tree in code, with no layout resource, and then registers the form and
     * the button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_FULLSCREEN hides the status bar for this window. setFitsSystemWindows on the root
        // keeps content out of any insets that remain.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Children of the vertical root, from top to bottom: the title, the fixed paste and output
        // panel, and the scrolling list of config items.
        mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xFFF5F5F5);
        mainLayout.setFitsSystemWindows(true);

        tvTitle = new TextView(this);
        tvTitle.setText("GameUserSettings.ini编辑器");
        tvTitle.setTextSize(20);
        tvTitle.setTextColor(0xFF4A7C59);
        tvTitle.setTypeface(null, Typeface.BOLD);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(0, 40, 0, 20);

        LinearLayout pasteLayout = new LinearLayout(this);
        pasteLayout.setOrientation(LinearLayout.VERTICAL);
        pasteLayout.setPadding(20, 10, 20, 10);
        pasteLayout.setBackgroundColor(0xFFFFFFFF);

        TextView tvPasteLabel = new TextView(this);
        tvPasteLabel.setText("粘贴GameUserSettings.ini内容：");
        tvPasteLabel.setTextSize(14);
        tvPasteLabel.setTextColor(0xFF333333);
        tvPasteLabel.setPadding(0, 0, 0, 5);

        // Shows four to eight lines and scrolls inside itself when the pasted file is longer.
        etPaste = new EditText(this);
        etPaste.setHint("请将GameUserSettings.ini文件内容粘贴到这里");
        etPaste.setMinLines(4);
        etPaste.setMaxLines(8);
        etPaste.setTextSize(12);
        etPaste.setBackgroundResource(android.R.drawable.edit_text);
        etPaste.setPadding(10, 10, 10, 10);

        LinearLayout btnLayout = new LinearLayout(this);
        btnLayout.setOrientation(LinearLayout.HORIZONTAL);
        btnLayout.setGravity(Gravity.CENTER);

        // Each button comes from createButton and gets a flat solid-color background.
        btnParse = createButton("解析配置", 0xFF4A7C59);
        btnGen = createButton("生成代码", 0xFF2196F3);
        btnCopy = createButton("复制代码", 0xFF4CAF50);
        btnClear = createButton("清空内容", 0xFFF44336);

        // One LayoutParams object is shared by all four buttons. A width of 0 with weight 1 splits
        // the row into four equal columns.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        btnParams.setMargins(5, 5, 5, 5);
        btnParse.setLayoutParams(btnParams);
        btnGen.setLayoutParams(btnParams);
        btnCopy.setLayoutParams(btnParams);
        btnClear.setLayoutParams(btnParams);

        btnLayout.addView(btnParse);
        btnLayout.addView(btnGen);
        btnLayout.addView(btnCopy);
        btnLayout.addView(btnClear);

        TextView tvCodeLabel = new TextView(this);
        tvCodeLabel.setText("生成的GameUserSettings.ini代码：");
        tvCodeLabel.setTextSize(14);
        tvCodeLabel.setTextColor(0xFF333333);
        tvCodeLabel.setPadding(0, 10, 0, 5);

        // Starts with the placeholder literal, which copyCode later compares against.
        tvCode = new TextView(this);
        tvCode.setText("生成的代码将显示在这里");
        tvCode.setTextSize(12);
        tvCode.setTextColor(0xFF666666);
        tvCode.setPadding(10, 10, 10, 10);
        tvCode.setBackgroundColor(0xFFEEEEEE);
        tvCode.setMinLines(4);

        LinearLayout topBtnLayout = new LinearLayout(this);
        topBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        topBtnLayout.setGravity(Gravity.CENTER);
        topBtnLayout.setPadding(0, 10, 0, 0);

        // Scrolls only the config list back to its top, because the paste panel above is outside
        // the ScrollView.
        btnTop = createButton("回到顶部", 0xFFFF9800);
        LinearLayout.LayoutParams topBtnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnTop.setLayoutParams(topBtnParams);
        topBtnLayout.addView(btnTop);

        scrollView = new ScrollView(this);

        // llConfigs must exist before initConfigItems runs, since every add* helper appends to it.
        llConfigs = new LinearLayout(this);
        llConfigs.setOrientation(LinearLayout.VERTICAL);
        llConfigs.setPadding(10, 10, 10, 10);

        LinearLayout bottomContainer = new LinearLayout(this);
        bottomContainer.setOrientation(LinearLayout.VERTICAL);
        bottomContainer.addView(llConfigs);

        // Adds 100 px of empty space after the last config item inside the scroll area.
        View bottomSpace = new View(this);
        LinearLayout.LayoutParams bottomSpaceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 100);
        bottomSpace.setLayoutParams(bottomSpaceParams);
        bottomContainer.addView(bottomSpace);

        // A ScrollView takes a single child, so the config list and the spacer are wrapped in
        // bottomContainer first.
        scrollView.addView(bottomContainer);

        pasteLayout.addView(tvPasteLabel);
        pasteLayout.addView(etPaste);
        pasteLayout.addView(btnLayout);
        pasteLayout.addView(tvCodeLabel);
        pasteLayout.addView(tvCode);
        pasteLayout.addView(topBtnLayout);

        mainLayout.addView(tvTitle);
        mainLayout.addView(pasteLayout);
        mainLayout.addView(scrollView);

        setContentView(mainLayout);

        // Must run after llConfigs exists and before any click can reach parseConfig or
        // generateCode, because it fills the three widget maps those methods iterate.
        initConfigItems();

        // Each listener class only forwards to one method of this activity.
        btnParse.setOnClickListener(new ParseClickListener());
        btnGen.setOnClickListener(new GenerateClickListener());
        btnCopy.setOnClickListener(new CopyClickListener());
        btnClear.setOnClickListener(new ClearClickListener());
        btnTop.setOnClickListener(new TopClickListener());
    }

    /**
     * setBackgroundColor swaps the platform button drawable for a flat color. The vertical padding
     * makes up the lost height, and text is set white for contrast.
     */
    private Button createButton(String text, int color) {
        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextSize(14);
        btn.setTextColor(0xFFFFFFFF);
        btn.setBackgroundColor(color);
        btn.setPadding(0, 15, 0, 15);
        return btn;
    }

    /**
     * Resets the form and the parsed state so that the next generateCode call refuses to run until
     * a new parse. The widget maps and the views themselves are kept.
     */
    private void clearContent() {
        etPaste.setText("");
        tvCode.setText("生成的代码将显示在这里");
        // Clearing both originalContent and originalLines makes the guard at the start of
        // generateCode hold again.
        originalContent = "";
        originalLines.clear();
        originalValues.clear();
        sectionHeaders.clear();

        // Text fields go back to their DEFAULT_VALUES entry, or to empty text if the key has none.
        for (Map.Entry<String, EditText> entry : configFields.entrySet()) {
            String key = entry.getKey();
            EditText editText = entry.getValue();
            if (DEFAULT_VALUES.containsKey(key)) {
                editText.setText(DEFAULT_VALUES.get(key));
            } else {
                editText.setText("");
            }
        }

        // Every check box is unchecked, even one that initConfigItems created checked, such as
        // ServerPVE.
        for (Map.Entry<String, CheckBox> entry : checkboxFields.entrySet()) {
            entry.getValue().setChecked(false);
        }

        // Spinners go to index 0, the first choice, not to the default passed in initConfigItems.
        // For example, sg.ShadingQuality created at "3" becomes "0".
        for (Map.Entry<String, Spinner> entry : spinnerFields.entrySet()) {
            entry.getValue().setSelection(0);
        }

        Toast.makeText(this, "已清空所有内容，可重新检阅", Toast.LENGTH_SHORT).show();
    }

    /**
     * Creates every form row in display order and registers each key in one widget map. Section
     * titles are display-only and have no effect on parsing or output.
     */
    private void initConfigItems() {
        // ===== 服务器设置 =====
        addSectionTitle("服务器设置");

        addConfigItem("OverrideOfficialDifficulty", "野生恐龙等级上限（取消勾选最高难度生效）", DEFAULT_VALUES.get("OverrideOfficialDifficulty"));
        // A check box default comes from this boolean argument. The "True" stored for ServerPVE in
        // DEFAULT_VALUES is not read here.
        addBooleanItem("ServerPVE", "PvE模式", true);
        addConfigItem("XPMultiplier", "经验倍数", DEFAULT_VALUES.get("XPMultiplier"));
        addConfigItem("TamingSpeedMultiplier", "驯服速度", DEFAULT_VALUES.get("TamingSpeedMultiplier"));
        addConfigItem("HarvestAmountMultiplier", "采集数量", DEFAULT_VALUES.get("HarvestAmountMultiplier"));
        addConfigItem("ItemStackSizeMultiplier", "物品堆叠倍数", DEFAULT_VALUES.get("ItemStackSizeMultiplier"));
        addConfigItem("MaxTamedDinos", "最大驯养恐龙数", DEFAULT_VALUES.get("MaxTamedDinos"));
        addConfigItem("DifficultyOffset", "难度偏移", DEFAULT_VALUES.get("DifficultyOffset"));
        addConfigItem("ListenServerTetherDistanceMultiplier", "服务器牵引距离倍数", DEFAULT_VALUES.get("ListenServerTetherDistanceMultiplier"));
        addConfigItem("RaidDinoCharacterFoodDrainMultiplier", "泰坦恐龙食物消耗倍数", DEFAULT_VALUES.get("RaidDinoCharacterFoodDrainMultiplier"));
        addConfigItem("StructurePreventResourceRadiusMultiplier", "建筑阻止资源刷新半径倍数", DEFAULT_VALUES.get("StructurePreventResourceRadiusMultiplier"));
        addConfigItem("PvEDinoDecayPeriodMultiplier", "PvE恐龙腐烂周期倍数", DEFAULT_VALUES.get("PvEDinoDecayPeriodMultiplier"));
        addConfigItem("PerPlatformMaxStructuresMultiplier", "每个平台最大建筑倍数", DEFAULT_VALUES.get("PerPlatformMaxStructuresMultiplier"));
        addConfigItem("RCONPort", "RCON端口", DEFAULT_VALUES.get("RCONPort"));
        addConfigItem("TheMaxStructuresInRange", "范围内最大建筑数", DEFAULT_VALUES.get("TheMaxStructuresInRange"));
        addConfigItem("OxygenSwimSpeedStatMultiplier", "氧气游泳速度倍数", DEFAULT_VALUES.get("OxygenSwimSpeedStatMultiplier"));
        addConfigItem("TribeNameChangeCooldown", "部落名称更改冷却", DEFAULT_VALUES.get("TribeNameChangeCooldown"));
        addConfigItem("PlatformSaddleBuildAreaBoundsMultiplier", "平台鞍建造区域边界倍数", DEFAULT_VALUES.get("PlatformSaddleBuildAreaBoundsMultiplier"));
        addConfigItem("StructurePickupTimeAfterPlacement", "放置后拾取建筑时间", DEFAULT_VALUES.get("StructurePickupTimeAfterPlacement"));
        addConfigItem("StructurePickupHoldDuration", "拾取建筑长按时间", DEFAULT_VALUES.get("StructurePickupHoldDuration"));
        addConfigItem("KickIdlePlayersPeriod", "踢出空闲玩家周期", DEFAULT_VALUES.get("KickIdlePlayersPeriod"));
        addConfigItem("AutoSavePeriodMinutes", "自动保存周期(分钟)", DEFAULT_VALUES.get("AutoSavePeriodMinutes"));
        addConfigItem("RCONServerGameLogBuffer", "RCON服务器游戏日志缓冲", DEFAULT_VALUES.get("RCONServerGameLogBuffer"));

        addBooleanItem("AllowRaidDinoFeeding", "允许泰坦恐龙喂食", false);
        addBooleanItem("GlobalVoiceChat", "全局语音聊天", false);
        addBooleanItem("ProximityChat", "近距离聊天", false);
        addBooleanItem("NoTributeDownloads", "禁止贡品下载", false);
        addBooleanItem("AllowThirdPersonPlayer", "允许第三人称玩家", true);
        addBooleanItem("AlwaysNotifyPlayerLeft", "总是通知玩家离开", false);
        addBooleanItem("DontAlwaysNotifyPlayerJoined", "不总是通知玩家加入", false);
        addBooleanItem("ServerHardcore", "服务器硬核模式", false);
        addBooleanItem("ServerCrosshair", "服务器准星", true);
        addBooleanItem("ServerForceNoHUD", "服务器强制无HUD", false);
        addBooleanItem("ShowMapPlayerLocation", "显示地图玩家位置", true);
        addBooleanItem("EnablePvPGamma", "启用PvP伽马", true);
        addBooleanItem("DisableStructureDecayPvE", "PvE禁用建筑腐烂", false);
        addBooleanItem("AllowFlyerCarryPvE", "PvE允许飞行携带", true);
        addBooleanItem("OnlyAllowSpecifiedEngrams", "仅允许指定图纸", false);
        addBooleanItem("AllowHideDamageSourceFromLogs", "允许从日志隐藏伤害源", true);
        addBooleanItem("RandomSupplyCratePoints", "随机补给箱点数", false);
        addBooleanItem("DisableWeatherFog", "禁用天气雾", false);
        addBooleanItem("PreventDownloadSurvivors", "禁止下载幸存者", false);
        addBooleanItem("PreventDownloadItems", "禁止下载物品", false);
        addBooleanItem("PreventDownloadDinos", "禁止下载恐龙", false);
        addBooleanItem("DisablePvEGamma", "禁用PvE伽马", false);
        addBooleanItem("DisableDinoDecayPvE", "PvE禁用恐龙腐烂", false);
        addBooleanItem("AdminLogging", "管理员日志", false);
        addBooleanItem("AllowCaveBuildingPvE", "PvE允许洞穴建造", false);
        addBooleanItem("ForceAllowCaveFlyers", "强制允许洞穴飞行", false);
        addBooleanItem("PreventOfflinePvP", "禁止离线PvP", false);
        addBooleanItem("PvPDinoDecay", "PvP恐龙腐烂", false);
        addBooleanItem("OverrideStructurePlatformPrevention", "覆盖建筑平台阻止", false);
        addBooleanItem("AllowAnyoneBabyImprintCuddle", "允许任何人宝宝印记拥抱", false);
        addBooleanItem("DisableImprintDinoBuff", "禁用印记恐龙增益", false);
        addBooleanItem("ShowFloatingDamageText", "显示浮动伤害文本", true);
        addBooleanItem("PreventDiseases", "预防疾病", false);
        addBooleanItem("NonPermanentDiseases", "非永久性疾病", false);
        addBooleanItem("EnableExtraStructurePreventionVolumes", "启用额外建筑阻止体积", false);
        addBooleanItem("PreventTribeAlliances", "禁止部落联盟", false);
        addBooleanItem("bAllowFlyerSpeedLeveling", "允许飞行速度升级", false);
        addBooleanItem("AllowIntegratedSPlusStructures", "允许集成S+建筑", true);
        addBooleanItem("AllowHitMarkers", "允许命中标记", true);

        // ===== 资源消耗设置 =====
        addSectionTitle("资源消耗设置");
        // Each text field starts with the DEFAULT_VALUES entry for its own key. A key missing from
        // that map would pass null to setText.
        addConfigItem("PlayerCharacterFoodDrainMultiplier", "玩家食物消耗", DEFAULT_VALUES.get("PlayerCharacterFoodDrainMultiplier"));
        addConfigItem("PlayerCharacterWaterDrainMultiplier", "玩家水分消耗", DEFAULT_VALUES.get("PlayerCharacterWaterDrainMultiplier"));
        addConfigItem("DinoCharacterFoodDrainMultiplier", "恐龙食物消耗", DEFAULT_VALUES.get("DinoCharacterFoodDrainMultiplier"));
        addConfigItem("DinoCharacterStaminaDrainMultiplier", "恐龙耐力消耗", DEFAULT_VALUES.get("DinoCharacterStaminaDrainMultiplier"));
        addConfigItem("PlayerCharacterStaminaDrainMultiplier", "玩家耐力消耗", DEFAULT_VALUES.get("PlayerCharacterStaminaDrainMultiplier"));
        addConfigItem("DinoCharacterHealthRecoveryMultiplier", "恐龙生命恢复", DEFAULT_VALUES.get("DinoCharacterHealthRecoveryMultiplier"));

        // ===== 音频设置 =====
        addSectionTitle("音频设置");
        addConfigItem("MasterAudioVolume", "主音量", DEFAULT_VALUES.get("MasterAudioVolume"));
        addConfigItem("MusicAudioVolume", "音乐音量", DEFAULT_VALUES.get("MusicAudioVolume"));
        addConfigItem("SFXAudioVolume", "音效音量", DEFAULT_VALUES.get("SFXAudioVolume"));
        addConfigItem("CharacterAudioVolume", "角色音量", DEFAULT_VALUES.get("CharacterAudioVolume"));
        addConfigItem("VoiceAudioVolume", "语音音量", DEFAULT_VALUES.get("VoiceAudioVolume"));
        addConfigItem("VoiceChatInputVolume", "语音聊天输入音量", DEFAULT_VALUES.get("VoiceChatInputVolume"));
        addConfigItem("VoiceChatOutputVolume", "语音聊天输出音量", DEFAULT_VALUES.get("VoiceChatOutputVolume"));
        addConfigItem("AmbientSoundVolume", "环境音音量", DEFAULT_VALUES.get("AmbientSoundVolume"));

        // ===== 图形设置 =====
        addSectionTitle("图形设置");
        addConfigItem("sg.ResolutionQuality", "分辨率质量", DEFAULT_VALUES.get("sg.ResolutionQuality"));
        // The last argument is the spinner's starting choice and may differ from the
        // DEFAULT_VALUES entry for the same key. Here "2" is selected while the map holds "3".
        addSpinnerItem("sg.ViewDistanceQuality", "视图距离质量", new String[]{"0", "1", "2", "3"}, "2");
        addSpinnerItem("sg.AntiAliasingQuality", "抗锯齿质量", new String[]{"0", "1", "2", "3"}, "2");
        addSpinnerItem("sg.ShadowQuality", "阴影质量", new String[]{"0", "1", "2", "3"}, "1");
        addSpinnerItem("sg.PostProcessQuality", "后期处理质量", new String[]{"0", "1", "2", "3"}, "1");
        addSpinnerItem("sg.TextureQuality", "纹理质量", new String[]{"0", "1", "2", "3"}, "3");
        addSpinnerItem("sg.EffectsQuality", "效果质量", new String[]{"0", "1", "2", "3"}, "1");
        addSpinnerItem("sg.FoliageQuality", "植被质量", new String[]{"0", "1", "2", "3"}, "2");
        addSpinnerItem("sg.ShadingQuality", "着色质量", new String[]{"0", "1", "2", "3"}, "3");
        addConfigItem("TrueSkyQuality", "真实天空质量", DEFAULT_VALUES.get("TrueSkyQuality"));
        addConfigItem("FOVMultiplier", "视野倍数", DEFAULT_VALUES.get("FOVMultiplier"));
        addConfigItem("GroundClutterDensity", "地面杂物密度", DEFAULT_VALUES.get("GroundClutterDensity"));
        addConfigItem("GammaCorrection", "伽马校正", DEFAULT_VALUES.get("GammaCorrection"));
        // This spinner has five choices, so indices 0 to 4 are valid.
        addSpinnerItem("GraphicsQuality", "图形质量", new String[]{"0", "1", "2", "3", "4"}, "2");
        addConfigItem("LODScalar", "LOD缩放", DEFAULT_VALUES.get("LODScalar"));
        addConfigItem("FrameRateLimit", "帧率限制", DEFAULT_VALUES.get("FrameRateLimit"));
        addConfigItem("ResolutionSizeX", "分辨率宽度", DEFAULT_VALUES.get("ResolutionSizeX"));
        addConfigItem("ResolutionSizeY", "分辨率高度", DEFAULT_VALUES.get("ResolutionSizeY"));
        addConfigItem("LastUserConfirmedResolutionSizeX", "最后确认分辨率宽度", DEFAULT_VALUES.get("LastUserConfirmedResolutionSizeX"));
        addConfigItem("LastUserConfirmedResolutionSizeY", "最后确认分辨率高度", DEFAULT_VALUES.get("LastUserConfirmedResolutionSizeY"));
        addConfigItem("DesiredScreenWidth", "期望屏幕宽度", DEFAULT_VALUES.get("DesiredScreenWidth"));
        addConfigItem("DesiredScreenHeight", "期望屏幕高度", DEFAULT_VALUES.get("DesiredScreenHeight"));
        addConfigItem("MobileScreenPercentage", "移动端屏幕百分比", DEFAULT_VALUES.get("MobileScreenPercentage"));
        addSpinnerItem("MobileGraphicalFidelity", "移动端图形保真度", new String[]{"0", "1", "2", "3"}, "2");

        // ===== 视频设置 =====
        addSectionTitle("视频设置");
        // These spinner keys have no DEFAULT_VALUES entry. Their starting value comes only from
        // the argument.
        addSpinnerItem("FullscreenMode", "全屏模式", new String[]{"0", "1", "2"}, "0");
        addSpinnerItem("VSyncMode", "垂直同步模式", new String[]{"0", "1", "2"}, "1");
        addSpinnerItem("AudioQualityLevel", "音频质量等级", new String[]{"0", "1", "2", "3"}, "0");
        addBooleanItem("bMotionBlur", "动态模糊", true);
        addBooleanItem("bUseSSAO", "使用SSAO", true);
        addBooleanItem("bDistanceFieldShadowing", "距离场阴影", true);
        addBooleanItem("bDisableBloom", "禁用泛光", true);
        addBooleanItem("bFilmGrain", "胶片颗粒", false);
        addBooleanItem("bUseDFAO", "使用DFAO", false);
        addBooleanItem("bDisableShadows", "禁用阴影", true);
        addBooleanItem("bHighQualityLODs", "高质量LOD", false);
        addBooleanItem("bExtraLevelStreamingDistance", "额外关卡流距离", false);
        addBooleanItem("bEnableColorGrading", "启用色彩分级", true);
        addBooleanItem("bUseHDRDisplayOutput", "使用HDR显示输出", false);
        addBooleanItem("bUseDynamicResolution", "使用动态分辨率", false);
        addBooleanItem("bUseVSync", "使用垂直同步", false);
        addBooleanItem("bBatterySaverMode", "电池节省模式", false);
        addBooleanItem("bDisableLightShafts", "禁用光线", true);
        addBooleanItem("bUseLowQualityLevelStreaming", "使用低质量关卡流", true);
        addBooleanItem("bUseDistanceFieldAmbientOcclusion", "使用距离场环境光遮蔽", false);
        addBooleanItem("bHighQualityAnisotropicFiltering", "高质量各向异性过滤", false);
        addBooleanItem("PreventDetailGraphics", "禁止细节图形", false);

        // ===== 游戏设置 =====
        addSectionTitle("游戏设置");
        // Fields such as ClientNetQuality are free text, so any string the user types is written
        // out unchanged.
        addConfigItem("UIScaling", "UI缩放", DEFAULT_VALUES.get("UIScaling"));
        addConfigItem("UIQuickbarScaling", "快捷栏缩放", DEFAULT_VALUES.get("UIQuickbarScaling"));
        addConfigItem("CameraShakeScale", "相机震动比例", DEFAULT_VALUES.get("CameraShakeScale"));
        addConfigItem("LookLeftRightSensitivity", "左右视角灵敏度", DEFAULT_VALUES.get("LookLeftRightSensitivity"));
        addConfigItem("LookUpDownSensitivity", "上下视角灵敏度", DEFAULT_VALUES.get("LookUpDownSensitivity"));
        addConfigItem("ClientNetQuality", "客户端网络质量", DEFAULT_VALUES.get("ClientNetQuality"));
        addConfigItem("CompanionReactionVerbosity", "同伴反应详细程度", DEFAULT_VALUES.get("CompanionReactionVerbosity"));
        addConfigItem("CompanionSubtitleVerbosityLevel", "同伴字幕详细程度", DEFAULT_VALUES.get("CompanionSubtitleVerbosityLevel"));
        addConfigItem("radialSelectionSpeed", "径向选择速度", DEFAULT_VALUES.get("radialSelectionSpeed"));
        addConfigItem("gyroSensitivity", "陀螺仪灵敏度", DEFAULT_VALUES.get("gyroSensitivity"));
        addConfigItem("virtualCursorSensitivity", "虚拟光标灵敏度", DEFAULT_VALUES.get("virtualCursorSensitivity"));
        addConfigItem("touchSensitivity", "触摸灵敏度", DEFAULT_VALUES.get("touchSensitivity"));

        addBooleanItem("bFirstPersonRiding", "第一人称骑乘", false);
        addBooleanItem("bThirdPersonPlayer", "第三人称玩家", true);
        addBooleanItem("bShowStatusNotificationMessages", "显示状态通知消息", true);
        addBooleanItem("bCameraViewBob", "相机视图晃动", true);
        addBooleanItem("bInvertLookY", "反转Y轴视角", false);
        addBooleanItem("bAutoRun", "自动奔跑", true);
        addBooleanItem("bFloatingNames", "浮动名称", true);
        addBooleanItem("bChatBubbles", "聊天泡泡", true);
        addBooleanItem("bHideServerInfo", "隐藏服务器信息", false);
        addBooleanItem("bJoinNotifications", "加入通知", false);
        addBooleanItem("bCraftablesShowAllItems", "可制作物品显示所有", false);
        addBooleanItem("bLocalInventoryItemsShowAllItems", "本地库存物品显示所有", false);
        addBooleanItem("bLocalInventoryCraftingShowAllItems", "本地库存制作显示所有", true);
        addBooleanItem("bRemoteInventoryItemsShowAllItems", "远程库存物品显示所有", true);
        addBooleanItem("bRemoteInventoryCraftingShowAllItems", "远程库存制作显示所有", false);
        addBooleanItem("bRemoteInventoryShowEngrams", "远程库存显示图纸", true);
        addBooleanItem("bAcceptedEULA", "已接受EULA", true);
        addBooleanItem("bAskedForReview", "已请求评价", true);
        addBooleanItem("bGaveReview", "已评价", true);
        addBooleanItem("bToggleToTalk", "切换说话", false);
        addBooleanItem("HighQualityMaterials", "高质量材质", false);
        addBooleanItem("HighQualitySurfaces", "高质量表面", false);
        addBooleanItem("bTemperatureF", "华氏温度", false);
        addBooleanItem("bDisableTorporEffect", "禁用眩晕效果", false);
        addBooleanItem("bChatShowSteamName", "聊天显示Steam名称", false);
        addBooleanItem("bChatShowTribeName", "聊天显示部落名称", true);
        addBooleanItem("bReverseTribeLogOrder", "反转部落日志顺序", false);
        addBooleanItem("bNoBloodEffects", "无血液效果", false);
        addBooleanItem("bLowQualityVFX", "低质量VFX", true);
        addBooleanItem("bSpectatorManualFloatingNames", "观众手动浮动名称", false);
        addBooleanItem("bSuppressAdminIcon", "抑制管理员图标", false);
        addBooleanItem("bUseSimpleDistanceMovement", "使用简单距离移动", true);
        addBooleanItem("bDisableMeleeCameraSwingAnims", "禁用近战相机摆动动画", false);
        addBooleanItem("bPreventInventoryOpeningSounds", "禁止库存打开声音", false);
        addBooleanItem("bPreventBiomeWalls", "禁止生物群落墙壁", false);
        addBooleanItem("bPreventHitMarkers", "禁止命中标记", false);
        addBooleanItem("bPreventCrosshair", "禁止准星", false);
        addBooleanItem("bPreventColorizedItemNames", "禁止彩色物品名称", false);
        addBooleanItem("bEnableInventoryItemTooltips", "启用库存物品工具提示", true);
        addBooleanItem("bRemoteInventoryShowCraftables", "远程库存显示可制作物品", false);
        addBooleanItem("bNoTooltipDelay", "无工具提示延迟", false);
        addBooleanItem("ShowExplorerNoteSubtitles", "显示探索者笔记字幕", false);
        addBooleanItem("DisableMenuMusic", "禁用菜单音乐", false);
        addBooleanItem("DisableDefaultCharacterItems", "禁用默认角色物品", true);
        addBooleanItem("bRequestDefaultCharacterItemsOnce", "请求默认角色物品一次", false);
        addBooleanItem("bRequestResetTutorial", "请求重置教程", false);
        addBooleanItem("bHasSeenGen2Intro", "已看到Gen2介绍", true);
        addBooleanItem("bHideFloatingPlayerNames", "隐藏浮动玩家名称", false);
        addBooleanItem("bHideGamepadItemSelectionModifier", "隐藏游戏手柄物品选择修改器", false);
        addBooleanItem("bToggleExtendedHUDInfo", "切换扩展HUD信息", false);
        addBooleanItem("PlayActionWheelClickSound", "播放动作轮点击声音", true);
        addBooleanItem("EnableEnvironmentalReactions", "启用环境反应", true);
        addBooleanItem("EnableRespawnReactions", "启用重生反应", true);
        addBooleanItem("EnableDeathReactions", "启用死亡反应", true);
        addBooleanItem("EnableSayHelloReactions", "启用打招呼反应", true);
        addBooleanItem("EnableEmoteReactions", "启用表情反应", true);
        addBooleanItem("EnableMovementSounds", "启用移动声音", true);
        addBooleanItem("DisableSubtitles", "禁用字幕", false);
        addBooleanItem("ConsoleAccess", "控制台访问", false);
        addBooleanItem("bDismountWithButton", "用按钮下马", true);
        addBooleanItem("bWheelTapOnly", "仅轮子点击", false);
        addBooleanItem("CompanionIsHiddenState", "同伴隐藏状态", false);
        addBooleanItem("bHostSessionHasBeenOpened", "主机会话已打开", true);
        addBooleanItem("bForceTPVCameraOffset", "强制TPV相机偏移", false);
        addBooleanItem("bDisableTPVCameraInterpolation", "禁用TPV相机插值", false);
        addBooleanItem("bEnableHDROutput", "启用HDR输出", false);
        addBooleanItem("bFPVClimbingGear", "第一人称攀爬装备", false);
        addBooleanItem("bFPVGlidingGear", "第一人称滑翔装备", false);
        addBooleanItem("bPreventItemCraftingSounds", "禁止物品制作声音", false);
        addBooleanItem("bAllowAnimationStaggering", "允许动画交错", true);
        addBooleanItem("bUseOldThirdPersonCameraTrace", "使用旧第三人称相机追踪", false);
        addBooleanItem("bUseOldThirdPersonCameraOffset", "使用旧第三人称相机偏移", false);
        addBooleanItem("bLowQualityAnimations", "低质量动画", true);
        addBooleanItem("bShowedGenesisDLCBackground", "显示Genesis DLC背景", false);
        addBooleanItem("bShowedGenesis2DLCBackground", "显示Genesis2 DLC背景", true);
        addBooleanItem("bViewedAnimatedSeriesTrailer", "观看动画系列预告片", false);
        addBooleanItem("bViewedARK2Trailer", "观看ARK2预告片", false);
        addBooleanItem("bShowRTSKeyBinds", "显示RTS键绑定", true);
        addBooleanItem("bHasCompletedGen2", "已完成Gen2", false);
        addBooleanItem("StopExplorerNoteAudioOnClose", "关闭时停止探索者笔记音频", false);
        addBooleanItem("bVibration", "震动", false);
        addBooleanItem("bMenuGyro", "菜单陀螺仪", false);
        addBooleanItem("useMobileShootButton", "使用移动射击按钮", true);
        addBooleanItem("useMobileJumpButton", "使用移动跳跃按钮", true);
        addBooleanItem("useMobileCrouchButton", "使用移动蹲下按钮", false);
        addBooleanItem("bUseLeftShootButton", "使用左侧射击按钮", true);
        addBooleanItem("bDisableMenuTransitions", "禁用菜单过渡", false);
        addBooleanItem("bUseDesiredScreenHeight", "使用期望屏幕高度", false);
    }

    /**
     * Appends a header row to llConfigs only. It adds no map entry, so parsing and generation
     * never see these titles.
     */
    private void addSectionTitle(String title) {
        TextView tvSection = new TextView(this);
        tvSection.setText(title);
        tvSection.setTextSize(18);
        tvSection.setTextColor(0xFF4A7C59);
        tvSection.setTypeface(null, Typeface.BOLD);
        tvSection.setPadding(10, 20, 10, 10);
        tvSection.setBackgroundColor(0xFFE8F4FD);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 15, 0, 5);
        tvSection.setLayoutParams(params);
        llConfigs.addView(tvSection);
    }

    /**
     * Adds a label and a text field row and registers the field under key. The label shows both
     * the caption and the raw key.
     */
    private void addConfigItem(String key, String label, String defaultValue) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(15, 15, 15, 15);
        layout.setBackgroundColor(0xFFFFFFFF);

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label + " (" + key + ")");
        tvLabel.setTextSize(14);
        tvLabel.setTextColor(0xFF333333);

        EditText editText = new EditText(this);
        editText.setText(defaultValue);
        editText.setTextSize(14);
        // Stores the key on the view as well. The key in the map is what parse and generate
        // actually use.
        editText.setTag(key);
        editText.setBackgroundResource(android.R.drawable.edit_text);
        editText.setPadding(10, 10, 10, 10);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0, 8);
        tvLabel.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(params2);

        layout.addView(tvLabel);
        layout.addView(editText);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, 10);
        layout.setLayoutParams(params3);

        llConfigs.addView(layout);
        // Registering the same key twice would point the map at the newer field, while the older
        // row would stay on screen.
        configFields.put(key, editText);
    }

    /**
     * Adds a label and a spinner row whose choices are the given strings, and registers the
     * spinner under key.
     */
    private void addSpinnerItem(String key, String label, String[] values, String defaultValue) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(15, 15, 15, 15);
        layout.setBackgroundColor(0xFFFFFFFF);

        TextView tvLabel = new TextView(this);
        tvLabel.setText(label + " (" + key + ")");
        tvLabel.setTextSize(14);
        tvLabel.setTextColor(0xFF333333);

        Spinner spinner = new Spinner(this);
        // The adapter keeps the choice strings. parseConfig later calls getPosition on it to map a
        // parsed value to an index.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // Selects the first choice equal to defaultValue. If none matches, the spinner keeps its
        // initial index 0; for example, a default of "5" with choices 0 to 3 shows "0".
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(defaultValue)) {
                spinner.setSelection(i);
                break;
            }
        }
        spinner.setTag(key);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.setMargins(0, 0, 0, 8);
        tvLabel.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        spinner.setLayoutParams(params2);

        layout.addView(tvLabel);
        layout.addView(spinner);

        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, 0, 0, 10);
        layout.setLayoutParams(params3);

        llConfigs.addView(layout);
        spinnerFields.put(key, spinner);
    }

    /**
     * Adds one check box row, with the caption and key as its text, and registers it under key.
     */
    private void addBooleanItem(String key, String label, boolean defaultValue) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(15, 15, 15, 15);
        layout.setBackgroundColor(0xFFFFFFFF);
        layout.setGravity(Gravity.CENTER_VERTICAL);

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(label + " (" + key + ")");
        checkBox.setTextSize(14);
        checkBox.setTextColor(0xFF333333);
        checkBox.setChecked(defaultValue);
        checkBox.setTag(key);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);

        layout.addView(checkBox);
        llConfigs.addView(layout);
        checkboxFields.put(key, checkBox);
    }

    /**
     * Reads the pasted text, rebuilds the parsed-line state, and copies matching values into the
     * widgets. Widgets whose key does not appear in the input keep their current value, so edits
     * made before a second parse survive for those keys.
     */
    private void parseConfig() {
        // The whole text is trimmed before splitting, so leading and trailing blank lines are
        // dropped from originalLines. Empty or whitespace-only input stops here with a toast and
        // leaves the previous parse intact.
        originalContent = etPaste.getText().toString().trim();
        if (originalContent.isEmpty()) {
            Toast.makeText(this, "请先粘贴配置文件内容", Toast.LENGTH_SHORT).show();
            return;
        }

        // Clearing happens only after the emptiness check, so a failed parse does not wipe earlier
        // results.
        originalLines.clear();
        originalValues.clear();
        sectionHeaders.clear();

        // Splitting on "\n" alone leaves a trailing "\r" on lines from CRLF text. The trims below
        // remove it for keys and values, while originalLines keeps it.
        String[] lines = originalContent.split("\n");
        String currentSection = "";

        for (String line : lines) {
            // The raw line is stored before trimming, so generateCode can pass untouched lines
            // through with their original indentation.
            originalLines.add(line);
            line = line.trim();

            // A header must both start with "[" and end with "]" after trimming. For example,
            // "[ServerSettings]" becomes the current section for the keys that follow.
            if (line.startsWith("[") && line.endsWith("]")) {
                currentSection = line;
                continue;
            }

            // Blank lines and lines starting with ";" or "#" are recorded in originalLines but
            // produce no key.
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }

            // Only the first "=" splits the line, so "a=b=c" gives key "a" and value "b=c". A line
            // starting with "=" (index 0) or with no "=" at all is skipped.
            int equalIndex = line.indexOf('=');
            if (equalIndex > 0) {
                String key = line.substring(0, equalIndex).trim();
                String value = line.substring(equalIndex + 1).trim();
                // A repeated key overwrites both its value and its section, so the last occurrence
                // wins in both maps.
                originalValues.put(key, value);
                sectionHeaders.put(key, currentSection);
            }
        }

        // Text fields take the parsed value verbatim, including an empty value from a line like
        // "XPMultiplier=".
        for (Map.Entry<String, EditText> entry : configFields.entrySet()) {
            String key = entry.getKey();
            EditText editText = entry.getValue();
            if (originalValues.containsKey(key)) {
                editText.setText(originalValues.get(key));
            }
        }

        // Spinners change only on an exact match with one of their choice strings. For example,
        // "2" selects index 2, while "2.0" is not found and leaves the selection unchanged.
        for (Map.Entry<String, Spinner> entry : spinnerFields.entrySet()) {
            String key = entry.getKey();
            Spinner spinner = entry.getValue();
            if (originalValues.containsKey(key)) {
                String val = originalValues.get(key);
                // The cast holds because addSpinnerItem always installs an ArrayAdapter<String>.
                ArrayAdapter<String> adapter = (ArrayAdapter<String>) spinner.getAdapter();
                int pos = adapter.getPosition(val);
                if (pos >= 0) {
                    spinner.setSelection(pos);
                }
            }
        }

        // "True" or "1" in any letter case checks the box. Any other present value, such as
        // "False", "0" or "yes", unchecks it.
        for (Map.Entry<String, CheckBox> entry : checkboxFields.entrySet()) {
            String key = entry.getKey();
            CheckBox checkBox = entry.getValue();
            if (originalValues.containsKey(key)) {
                String val = originalValues.get(key);
                checkBox.setChecked(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("1"));
            }
        }

        // The count covers every distinct key in the input, including keys that have no widget.
        Toast.makeText(this, "解析完成，找到 " + originalValues.size() + " 个配置项", Toast.LENGTH_LONG).show();
    }

    /**
     * Builds the output by walking originalLines, replacing the value on each line whose key has a
     * widget, and then adding widget keys not seen in those lines. The result holds every
     * registered key at least once. It is shown in tvCode and nothing is written anywhere else.
     */
    private void generateCode() {
        // Refuses to run when no successful parse has happened since start or since clearContent.
        if (originalLines.isEmpty() && originalContent.isEmpty()) {
            Toast.makeText(this, "请先解析配置文件", Toast.LENGTH_SHORT).show();
            return;
        }

        StringBuilder result = new StringBuilder();

        // Snapshots the current value of every widget. If a key sat in more than one map, the
        // later loop would overwrite it, so check boxes would win over spinners and spinners over
        // text.
        Map<String, String> newValues = new HashMap<>();
        for (Map.Entry<String, EditText> entry : configFields.entrySet()) {
            newValues.put(entry.getKey(), entry.getValue().getText().toString());
        }
        for (Map.Entry<String, Spinner> entry : spinnerFields.entrySet()) {
            // getSelectedItem is the chosen string, such as "3", because the adapter holds
            // strings.
            newValues.put(entry.getKey(), entry.getValue().getSelectedItem().toString());
        }
        for (Map.Entry<String, CheckBox> entry : checkboxFields.entrySet()) {
            // Check box values are always written as "True" or "False", so an input "1" comes back
            // as "True".
            newValues.put(entry.getKey(), entry.getValue().isChecked() ? "True" : "False");
        }

        // Keys rewritten in place. Any widget key not in this set still has to be added after the
        // loop.
        Set<String> processedKeys = new HashSet<>();
        for (String line : originalLines) {
            String trimmedLine = line.trim();

            // Blank lines and comments pass through unchanged, and headers go out trimmed so the
            // section search below finds them. Here any line starting with "[" counts as a
            // header, while parseConfig also requires a closing "]".
            if (trimmedLine.isEmpty() || trimmedLine.startsWith("[") || trimmedLine.startsWith(";") || trimmedLine.startsWith("#")) {
                result.append(trimmedLine.startsWith("[") ? trimmedLine : line).append("\n");
                continue;
            }

            // Rewritten lines are rebuilt as key=value from the trimmed key. Indentation, spaces
            // around "=", and any trailing "\r" on such lines are dropped, while unknown keys keep
            // their raw line.
            int equalIndex = trimmedLine.indexOf('=');
            if (equalIndex > 0) {
                String key = trimmedLine.substring(0, equalIndex).trim();
                if (newValues.containsKey(key)) {
                    // Every occurrence of a repeated key gets the same current widget value.
                    result.append(key).append("=").append(newValues.get(key)).append("\n");
                    processedKeys.add(key);
                } else {
                    // Keys without a widget, and lines with no "=" or with "=" at index 0, are
                    // copied unchanged.
                    result.append(line).append("\n");
                }
            } else {
                result.append(line).append("\n");
            }
        }

        // Groups the keys still to be added by the section header they should go under.
        Map<String, List<String>> newConfigsBySection = new HashMap<>();

        for (Map.Entry<String, String> entry : newValues.entrySet()) {
            String key = entry.getKey();
            if (!processedKeys.contains(key)) {
                // Keys seen in the input are normally rewritten in the loop above, so a key left
                // over here usually has no sectionHeaders entry and goes under the fixed
                // "[/Script/ShooterGame.ShooterGameUserSettings]" header. HashMap iteration makes
                // the order of the added lines unspecified.
                String section = sectionHeaders.getOrDefault(key, "[/Script/ShooterGame.ShooterGameUserSettings]");
                if (!newConfigsBySection.containsKey(section)) {
                    newConfigsBySection.put(section, new ArrayList<String>());
                }
                newConfigsBySection.get(section).add(key + "=" + entry.getValue());
            }
        }

        // With no original lines, writes the fixed header and every widget value under it, in map
        // order.
        if (originalLines.isEmpty()) {
            result.append("[/Script/ShooterGame.ShooterGameUserSettings]").append("\n");
            for (Map.Entry<String, String> entry : newValues.entrySet()) {
                result.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
            }
        } else {
            // Each section is handled on its own, and result is rebuilt after each one, so a later
            // search sees the lines already inserted.
            for (String section : newConfigsBySection.keySet()) {
                String resultStr = result.toString();
                // The insertion point is the first place where the exact header text is followed
                // by "\n". Headers were copied trimmed, so spaces or a "\r" on the header line do
                // not prevent the match.
                int sectionIndex = resultStr.indexOf(section + "\n");
                if (sectionIndex >= 0) {
                    // The insertion point is just after the header and its newline. For the header
                    // "[A]" found at index 10, insertPos is 10 + 3 + 1 = 14, so the new keys
                    // become the first lines of that section.
                    int insertPos = sectionIndex + section.length() + 1;
                    StringBuilder newResult = new StringBuilder();
                    newResult.append(resultStr.substring(0, insertPos));
                    List<String> newKeys = newConfigsBySection.get(section);
                    for (String newKey : newKeys) {
                        newResult.append(newKey).append("\n");
                    }
                    newResult.append(resultStr.substring(insertPos));
                    // Replacing result keeps the StringBuilder as the single buffer that the next
                    // section's search and the final output read.
                    result = new StringBuilder(newResult.toString());
                } else {
                    // If the header is not in the output, a blank line, the header and its keys
                    // are appended at the end. In the usual case this creates the fixed header
                    // section when the input lacked it.
                    result.append("\n").append(section).append("\n");
                    List<String> newKeys = newConfigsBySection.get(section);
                    for (String newKey : newKeys) {
                        result.append(newKey).append("\n");
                    }
                }
            }
        }

        // This replaces the placeholder, which lets copyCode accept the text.
        tvCode.setText(result.toString());
        Toast.makeText(this, "代码生成完成", Toast.LENGTH_SHORT).show();

        scrollView.setSmoothScrollingEnabled(true);
        scrollView.setVerticalScrollBarEnabled(true);
    }

    /**
     * Copies the generated INI to the system clipboard as plain text. It does nothing useful until
     * generateCode has replaced the placeholder.
     */
    private void copyCode() {
        String code = tvCode.getText().toString();
        // Empty text or the exact placeholder literal means nothing has been generated yet. If the
        // placeholder here stopped matching the one set in onCreate and clearContent, the
        // placeholder itself could be copied.
        if (!code.isEmpty() && !code.equals("生成的代码将显示在这里")) {
            try {
                // getSystemService can return null, so that case gets its own toast instead of
                // throwing.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    // The first argument is only the clip's user-visible label. The second is the
                    // copied text.
                    ClipData clip = ClipData.newPlainText("GameUserSettings.ini配置文件", code);
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(GusEditActivity.this, "代码已复制到剪贴板", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GusEditActivity.this, "无法访问剪贴板", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(GusEditActivity.this, "复制失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        } else {
            Toast.makeText(GusEditActivity.this, "请先生成代码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Non-static inner class, so it can call the activity's private parseConfig directly.
     */
    class ParseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            parseConfig();
        }
    }

    class GenerateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            generateCode();
        }
    }

    class CopyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            copyCode();
        }
    }

    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearContent();
        }
    }

    /**
     * Scrolls only the config list back to its top. The paste panel and the output are outside the
     * ScrollView and never move.
     */
    class TopClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            scrollView.smoothScrollTo(0, 0);
        }
    }
}
