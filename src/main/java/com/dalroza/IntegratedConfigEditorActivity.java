/*
 * Edits four INI files of an installed, previously processed app and sends them back to it. Text
 * reaches the input box in one of three ways: from LiveConfigManager after a scan, from a built-in
 * template, or from the clipboard. parseConfig then splits it into raw lines and key/value maps,
 * the quick-edit dialog overrides values using per-file field tables, and generateCode rebuilds
 * the text into the output box. syncToApk sends the output, or the input if the output is empty,
 * for the active tab. Text of each tab is cached by file name across tab switches, while the parse
 * caches are reset on every tab change, so parsing covers one tab at a time.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Layout;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 集成配置编辑器
 *
 * 功能：
 * 1. 扫描已处理的APK
 * 2. 四个配置文件标签页（Game / GameUserSettings / Engine / DeviceProfiles）
 * 3. 输入区域：粘贴/加载INI内容 → 解析 → 快速设置 → 生成代码 → 输出区域
 * 4. 同步到APK
 * 5. 搜索功能（精确到某行 + 上一个/下一个跳转）
 */
public class IntegratedConfigEditorActivity extends Activity {

    // UI 组件
    private ImageButton btnBack;
    /**
     * Tab buttons, the parse, quick-edit, generate and clear actions, search navigation and the
     * bottom actions. All are bound in initViews, and setupListeners attaches their handlers
     * afterwards.
     */
    private Button btnScanApk, btnSearch, btnPrevMatch, btnNextMatch, tabGame, tabGameUserSettings,
            tabEngine, tabDeviceProfiles, btnParse, btnQuickEdit, btnGenerate, btnClear,
            btnSyncToApk, btnCopyOutput, btnPaste;
    /**
     * Shown only when more than one package is detected. Its positions line up with
     * detectedApkList because updateApkSpinner builds the items from that list in the same order.
     */
    private Spinner spinnerApkSelector;
    /**
     * tvStatus is the transient status line driven by showStatus, tvMatchCount shows the current
     * and total search position, and tvApkStatus lists the selected package's files.
     */
    private TextView tvApkStatus, tvStatus, tvMatchCount;
    /**
     * etInput holds the source text that parsing, quick edit and search work on. etOutput holds
     * the generated text and is what syncToApk prefers.
     */
    private EditText etSearch, etInput, etOutput;

    // 数据
    private LiveConfigManager liveConfigManager;
    /**
     * Filled by the scan callback in the order packages are reported. The first entry is selected
     * automatically, and selector positions index into this list.
     */
    private List<ApkInfo> detectedApkList = new ArrayList<>();
    /**
     * Package name mapped to its config file list. It is written on each found package and on
     * every selector choice, and cleared when a new scan starts.
     */
    private Map<String, List<LiveConfigManager.ConfigFile>> apkConfigFilesMap = new HashMap<>();
    /**
     * Null until a package is chosen. While it is null, syncToApk shows a dialog instead of
     * syncing and updateApkStatusDisplay does nothing.
     */
    private String selectedPackageName;
    /**
     * File name of the active tab, always one of CONFIG_FILE_NAMES. It keys both text caches and
     * picks the quick-edit field table, the section rules for added keys and the sync type.
     */
    private String currentConfigFile = "GameUserSettings.ini";

    // 各标签页的编辑缓存
    private Map<String, String> editedInputContent = new HashMap<>();
    /**
     * Output-box text per file name. It is stored by switchTab when leaving a tab and by
     * generateCode after each run, and loadConfigContent puts it back when the tab is shown again.
     */
    private Map<String, String> editedOutputContent = new HashMap<>();

    // 快速设置缓存（从输入区域解析出的键值对）
    private Map<String, String> quickEditValues = new HashMap<>();

    // 原始解析数据（保留section结构）
    private List<String> originalLines = new ArrayList<>();
    /**
     * Last value parseConfig saw for each key. When a key repeats, the later line replaces the
     * earlier value.
     */
    private Map<String, String> originalValues = new HashMap<>();
    /**
     * Header line that was current when each key was parsed, such as [ServerSettings]. Keys that
     * appear before any header map to an empty string.
     */
    private Map<String, String> sectionHeaders = new HashMap<>(); // key -> section name

    // 搜索
    private List<Integer> searchMatches = new ArrayList<>();
    /**
     * Position in searchMatches of the highlighted hit, or -1 when there is none. performSearch
     * sets it to 0 and navigateMatch wraps it at both ends.
     */
    private int currentMatchIndex = -1;

    // UI
    private Handler uiHandler = new Handler();
    /**
     * The pending job that resets the status line. showStatus cancels the previous one before
     * posting a new one, so an older timer cannot wipe a newer message.
     */
    private Runnable hideStatusRunnable;

    // 当前选中APK的配置文件
    private List<LiveConfigManager.ConfigFile> currentConfigFiles = new ArrayList<>();

    // 配置文件类型
    private static final String[] CONFIG_FILE_NAMES = {"Game.ini", "GameUserSettings.ini", "Engine.ini", "DeviceProfiles.ini"};

    // ==================== 内置默认值 ====================
    private static final Map<String, String> GUS_CONFIG_SECTIONS = new LinkedHashMap<>();
    /**
     * Default text for GameUserSettings keys, held as strings exactly as they would appear after
     * '=' in the file.
     */
    private static final Map<String, String> GUS_DEFAULT_VALUES = new LinkedHashMap<>();

    // 字段定义
    private static final List<ConfigField> GUS_FIELDS = new ArrayList<>();
    /**
     * Quick-edit field tables for the other three tabs. getFieldsForFile chooses among all four
     * using currentConfigFile.
     */
    private static final List<ConfigField> GAME_INI_FIELDS = new ArrayList<>();
    private static final List<ConfigField> ENGINE_FIELDS = new ArrayList<>();
    private static final List<ConfigField> DEVICE_PROFILES_FIELDS = new ArrayList<>();

    // 初始化 GUS 配置字段及其所属Section
    static {
        // ==================== [ServerSettings] 区段字段 ====================
        GUS_CONFIG_SECTIONS.put("OverrideOfficialDifficulty", "[ServerSettings]");
        // Maps every key that belongs under [ServerSettings] to that header. getSectionForKey and
        // the rebuild branch of generateCode send any GameUserSettings key missing from this map
        // to [/Script/ShooterGame.ShooterGameUserSettings]. A new server key therefore has to be
        // added here to land in the right section.
        GUS_CONFIG_SECTIONS.put("ServerPVE", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("XPMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("TamingSpeedMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("HarvestAmountMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ItemStackSizeMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("MaxTamedDinos", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DifficultyOffset", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ListenServerTetherDistanceMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("RaidDinoCharacterFoodDrainMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("StructurePreventResourceRadiusMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PvEDinoDecayPeriodMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PerPlatformMaxStructuresMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("RCONPort", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("TheMaxStructuresInRange", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("OxygenSwimSpeedStatMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("TribeNameChangeCooldown", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PlatformSaddleBuildAreaBoundsMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("StructurePickupTimeAfterPlacement", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("StructurePickupHoldDuration", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("KickIdlePlayersPeriod", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AutoSavePeriodMinutes", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("RCONServerGameLogBuffer", "[ServerSettings]");
        // Bool字段（[ServerSettings]）
        GUS_CONFIG_SECTIONS.put("AllowRaidDinoFeeding", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("GlobalVoiceChat", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ProximityChat", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("NoTributeDownloads", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowThirdPersonPlayer", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AlwaysNotifyPlayerLeft", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DontAlwaysNotifyPlayerJoined", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ServerHardcore", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ServerCrosshair", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ServerForceNoHUD", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ShowMapPlayerLocation", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("EnablePvPGamma", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DisableStructureDecayPvE", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowFlyerCarryPvE", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("OnlyAllowSpecifiedEngrams", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowHideDamageSourceFromLogs", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("RandomSupplyCratePoints", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DisableWeatherFog", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PreventDownloadSurvivors", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PreventDownloadItems", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PreventDownloadDinos", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DisablePvEGamma", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DisableDinoDecayPvE", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AdminLogging", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowCaveBuildingPvE", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ForceAllowCaveFlyers", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PreventOfflinePvP", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PvPDinoDecay", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("OverrideStructurePlatformPrevention", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowAnyoneBabyImprintCuddle", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DisableImprintDinoBuff", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("ShowFloatingDamageText", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PreventDiseases", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("NonPermanentDiseases", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("EnableExtraStructurePreventionVolumes", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PreventTribeAlliances", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("bAllowFlyerSpeedLeveling", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowIntegratedSPlusStructures", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("AllowHitMarkers", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PlayerCharacterFoodDrainMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PlayerCharacterWaterDrainMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DinoCharacterFoodDrainMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DinoCharacterStaminaDrainMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("PlayerCharacterStaminaDrainMultiplier", "[ServerSettings]");
        GUS_CONFIG_SECTIONS.put("DinoCharacterHealthRecoveryMultiplier", "[ServerSettings]");

        // ==================== GUS 默认值 ====================
        GUS_DEFAULT_VALUES.put("OverrideOfficialDifficulty", "5.0");
        // Defaults keep the number formats used in the file, such as 5.0, 27020 or True. Nothing
        // here parses them as numbers.
        GUS_DEFAULT_VALUES.put("ServerPVE", "True");
        GUS_DEFAULT_VALUES.put("XPMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("TamingSpeedMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("HarvestAmountMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("ItemStackSizeMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("MaxTamedDinos", "120.0");
        GUS_DEFAULT_VALUES.put("DifficultyOffset", "1.0");
        GUS_DEFAULT_VALUES.put("ListenServerTetherDistanceMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("RaidDinoCharacterFoodDrainMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("StructurePreventResourceRadiusMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("PvEDinoDecayPeriodMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("PerPlatformMaxStructuresMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("RCONPort", "27020");
        GUS_DEFAULT_VALUES.put("TheMaxStructuresInRange", "1000.0");
        GUS_DEFAULT_VALUES.put("OxygenSwimSpeedStatMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("TribeNameChangeCooldown", "15.0");
        GUS_DEFAULT_VALUES.put("PlatformSaddleBuildAreaBoundsMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("StructurePickupTimeAfterPlacement", "30.0");
        GUS_DEFAULT_VALUES.put("StructurePickupHoldDuration", "0.5");
        GUS_DEFAULT_VALUES.put("KickIdlePlayersPeriod", "3600.0");
        GUS_DEFAULT_VALUES.put("AutoSavePeriodMinutes", "15.0");
        GUS_DEFAULT_VALUES.put("RCONServerGameLogBuffer", "600.0");
        GUS_DEFAULT_VALUES.put("PlayerCharacterFoodDrainMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("PlayerCharacterWaterDrainMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("DinoCharacterFoodDrainMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("DinoCharacterStaminaDrainMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("PlayerCharacterStaminaDrainMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("DinoCharacterHealthRecoveryMultiplier", "1.0");
        // Audio
        GUS_DEFAULT_VALUES.put("MasterAudioVolume", "1.0");
        GUS_DEFAULT_VALUES.put("MusicAudioVolume", "1.0");
        GUS_DEFAULT_VALUES.put("SFXAudioVolume", "1.0");
        GUS_DEFAULT_VALUES.put("CharacterAudioVolume", "1.0");
        GUS_DEFAULT_VALUES.put("VoiceAudioVolume", "1.0");
        GUS_DEFAULT_VALUES.put("VoiceChatInputVolume", "0.5");
        GUS_DEFAULT_VALUES.put("VoiceChatOutputVolume", "0.5");
        GUS_DEFAULT_VALUES.put("AmbientSoundVolume", "1.0");
        // Graphics (float/int类型)
        GUS_DEFAULT_VALUES.put("sg.ResolutionQuality", "100.0");
        GUS_DEFAULT_VALUES.put("TrueSkyQuality", "1.0");
        GUS_DEFAULT_VALUES.put("FOVMultiplier", "1.0");
        GUS_DEFAULT_VALUES.put("GroundClutterDensity", "1.0");
        GUS_DEFAULT_VALUES.put("GammaCorrection", "1.0");
        GUS_DEFAULT_VALUES.put("LODScalar", "1.0");
        GUS_DEFAULT_VALUES.put("FrameRateLimit", "0.0");
        GUS_DEFAULT_VALUES.put("ResolutionSizeX", "1920");
        GUS_DEFAULT_VALUES.put("ResolutionSizeY", "1080");
        GUS_DEFAULT_VALUES.put("LastUserConfirmedResolutionSizeX", "1920");
        GUS_DEFAULT_VALUES.put("LastUserConfirmedResolutionSizeY", "1080");
        GUS_DEFAULT_VALUES.put("DesiredScreenWidth", "1280");
        GUS_DEFAULT_VALUES.put("DesiredScreenHeight", "720");
        GUS_DEFAULT_VALUES.put("MobileScreenPercentage", "1.0");
        GUS_DEFAULT_VALUES.put("UIScaling", "1.0");
        GUS_DEFAULT_VALUES.put("UIQuickbarScaling", "0.75");
        GUS_DEFAULT_VALUES.put("CameraShakeScale", "0.0");
        GUS_DEFAULT_VALUES.put("LookLeftRightSensitivity", "1.0");
        GUS_DEFAULT_VALUES.put("LookUpDownSensitivity", "1.0");
        GUS_DEFAULT_VALUES.put("ClientNetQuality", "3");
        GUS_DEFAULT_VALUES.put("CompanionReactionVerbosity", "3");
        GUS_DEFAULT_VALUES.put("CompanionSubtitleVerbosityLevel", "3");
        GUS_DEFAULT_VALUES.put("radialSelectionSpeed", "0.5");
        GUS_DEFAULT_VALUES.put("gyroSensitivity", "0.5");
        GUS_DEFAULT_VALUES.put("virtualCursorSensitivity", "0.5");
        GUS_DEFAULT_VALUES.put("touchSensitivity", "0.5");
        // Quality Settings (int)
        GUS_DEFAULT_VALUES.put("sg.ViewDistanceQuality", "3");
        GUS_DEFAULT_VALUES.put("sg.AntiAliasingQuality", "2");
        GUS_DEFAULT_VALUES.put("sg.ShadowQuality", "1");
        GUS_DEFAULT_VALUES.put("sg.PostProcessQuality", "1");
        GUS_DEFAULT_VALUES.put("sg.TextureQuality", "3");
        GUS_DEFAULT_VALUES.put("sg.EffectsQuality", "1");
        GUS_DEFAULT_VALUES.put("sg.FoliageQuality", "2");
        GUS_DEFAULT_VALUES.put("sg.ShadingQuality", "3");
        GUS_DEFAULT_VALUES.put("GraphicsQuality", "2");
        GUS_DEFAULT_VALUES.put("MobileGraphicalFidelity", "2");

        // ==================== GUS 字段列表 ====================
        // [ServerSettings]区段字段
        GUS_FIELDS.add(new ConfigField("OverrideOfficialDifficulty", "野生恐龙等级上限（取消勾选最高难度生效）", "5.0", "number"));
        // Quick-edit rows for GameUserSettings.ini, in display order, one dialog row per entry. A
        // parsed value prefills a row only when the row's key equals the text before '=' in the
        // file, case included.
        GUS_FIELDS.add(new ConfigField("ServerPVE", "PvE模式", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("XPMultiplier", "经验倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("TamingSpeedMultiplier", "驯服速度", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("HarvestAmountMultiplier", "采集数量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("ItemStackSizeMultiplier", "物品堆叠倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("MaxTamedDinos", "最大驯养恐龙数", "120.0", "number"));
        GUS_FIELDS.add(new ConfigField("DifficultyOffset", "难度偏移", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("ListenServerTetherDistanceMultiplier", "服务器牵引距离倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("RaidDinoCharacterFoodDrainMultiplier", "泰坦恐龙食物消耗倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("StructurePreventResourceRadiusMultiplier", "建筑阻止资源刷新半径倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("PvEDinoDecayPeriodMultiplier", "PvE恐龙腐烂周期倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("PerPlatformMaxStructuresMultiplier", "每个平台最大建筑倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("RCONPort", "RCON端口", "27020", "number"));
        GUS_FIELDS.add(new ConfigField("TheMaxStructuresInRange", "范围内最大建筑数", "1000.0", "number"));
        GUS_FIELDS.add(new ConfigField("OxygenSwimSpeedStatMultiplier", "氧气游泳速度倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("TribeNameChangeCooldown", "部落名称更改冷却", "15.0", "number"));
        GUS_FIELDS.add(new ConfigField("PlatformSaddleBuildAreaBoundsMultiplier", "平台鞍建造区域边界倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("StructurePickupTimeAfterPlacement", "放置后拾取建筑时间", "30.0", "number"));
        GUS_FIELDS.add(new ConfigField("StructurePickupHoldDuration", "拾取建筑长按时间", "0.5", "number"));
        GUS_FIELDS.add(new ConfigField("KickIdlePlayersPeriod", "踢出空闲玩家周期", "3600.0", "number"));
        GUS_FIELDS.add(new ConfigField("AutoSavePeriodMinutes", "自动保存周期(分钟)", "15.0", "number"));
        GUS_FIELDS.add(new ConfigField("RCONServerGameLogBuffer", "RCON服务器游戏日志缓冲", "600.0", "number"));
        // [ServerSettings]区段 Bool字段
        GUS_FIELDS.add(new ConfigField("AllowRaidDinoFeeding", "允许泰坦恐龙喂食", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("GlobalVoiceChat", "全局语音聊天", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ProximityChat", "近距离聊天", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("NoTributeDownloads", "禁止贡品下载", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowThirdPersonPlayer", "允许第三人称玩家", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("AlwaysNotifyPlayerLeft", "总是通知玩家离开", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DontAlwaysNotifyPlayerJoined", "不总是通知玩家加入", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ServerHardcore", "服务器硬核模式", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ServerCrosshair", "服务器准星", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("ServerForceNoHUD", "服务器强制无HUD", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ShowMapPlayerLocation", "显示地图玩家位置", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnablePvPGamma", "启用PvP伽马", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableStructureDecayPvE", "PvE禁用建筑腐烂", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowFlyerCarryPvE", "PvE允许飞行携带", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("OnlyAllowSpecifiedEngrams", "仅允许指定图纸", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowHideDamageSourceFromLogs", "允许从日志隐藏伤害源", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("RandomSupplyCratePoints", "随机补给箱点数", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableWeatherFog", "禁用天气雾", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventDownloadSurvivors", "禁止下载幸存者", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventDownloadItems", "禁止下载物品", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventDownloadDinos", "禁止下载恐龙", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DisablePvEGamma", "禁用PvE伽马", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableDinoDecayPvE", "PvE禁用恐龙腐烂", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AdminLogging", "管理员日志", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowCaveBuildingPvE", "PvE允许洞穴建造", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ForceAllowCaveFlyers", "强制允许洞穴飞行", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventOfflinePvP", "禁止离线PvP", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PvPDinoDecay", "PvP恐龙腐烂", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("OverrideStructurePlatformPrevention", "覆盖建筑平台阻止", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowAnyoneBabyImprintCuddle", "允许任何人宝宝印记拥抱", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableImprintDinoBuff", "禁用印记恐龙增益", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ShowFloatingDamageText", "显示浮动伤害文本", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventDiseases", "预防疾病", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("NonPermanentDiseases", "非永久性疾病", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableExtraStructurePreventionVolumes", "启用额外建筑阻止体积", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventTribeAlliances", "禁止部落联盟", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bAllowFlyerSpeedLeveling", "允许飞行速度升级", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowIntegratedSPlusStructures", "允许集成S+建筑", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("AllowHitMarkers", "允许命中标记", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("PlayerCharacterFoodDrainMultiplier", "玩家食物消耗", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("PlayerCharacterWaterDrainMultiplier", "玩家水分消耗", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("DinoCharacterFoodDrainMultiplier", "恐龙食物消耗", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("DinoCharacterStaminaDrainMultiplier", "恐龙耐力消耗", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("PlayerCharacterStaminaDrainMultiplier", "玩家耐力消耗", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("DinoCharacterHealthRecoveryMultiplier", "恐龙生命恢复", "1.0", "number"));
        // [/Script/ShooterGame.ShooterGameUserSettings]区段字段
        // Audio
        GUS_FIELDS.add(new ConfigField("MasterAudioVolume", "主音量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("MusicAudioVolume", "音乐音量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("SFXAudioVolume", "音效音量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("CharacterAudioVolume", "角色音量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("VoiceAudioVolume", "语音音量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("VoiceChatInputVolume", "语音聊天输入音量", "0.5", "number"));
        GUS_FIELDS.add(new ConfigField("VoiceChatOutputVolume", "语音聊天输出音量", "0.5", "number"));
        GUS_FIELDS.add(new ConfigField("AmbientSoundVolume", "环境音音量", "1.0", "number"));
        // Graphics (sg.前缀 - Scalability)
        GUS_FIELDS.add(new ConfigField("sg.ResolutionQuality", "分辨率质量", "100.0", "number"));
        // Rows built with an options array become spinners, and the last argument is their
        // default. The default is preselected only when it equals one of the options as a string.
        GUS_FIELDS.add(new ConfigField("sg.ViewDistanceQuality", "视图距离质量", new String[]{"0", "1", "2", "3"}, "2"));
        GUS_FIELDS.add(new ConfigField("sg.AntiAliasingQuality", "抗锯齿质量", new String[]{"0", "1", "2", "3"}, "2"));
        GUS_FIELDS.add(new ConfigField("sg.ShadowQuality", "阴影质量", new String[]{"0", "1", "2", "3"}, "1"));
        GUS_FIELDS.add(new ConfigField("sg.PostProcessQuality", "后期处理质量", new String[]{"0", "1", "2", "3"}, "1"));
        GUS_FIELDS.add(new ConfigField("sg.TextureQuality", "纹理质量", new String[]{"0", "1", "2", "3"}, "3"));
        GUS_FIELDS.add(new ConfigField("sg.EffectsQuality", "效果质量", new String[]{"0", "1", "2", "3"}, "1"));
        GUS_FIELDS.add(new ConfigField("sg.FoliageQuality", "植被质量", new String[]{"0", "1", "2", "3"}, "2"));
        GUS_FIELDS.add(new ConfigField("sg.ShadingQuality", "着色质量", new String[]{"0", "1", "2", "3"}, "3"));
        // Graphics (float/int)
        GUS_FIELDS.add(new ConfigField("TrueSkyQuality", "真实天空质量", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("FOVMultiplier", "视野倍数", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("GroundClutterDensity", "地面杂物密度", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("GammaCorrection", "伽马校正", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("GraphicsQuality", "图形质量", new String[]{"0", "1", "2", "3", "4"}, "2"));
        GUS_FIELDS.add(new ConfigField("LODScalar", "LOD缩放", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("FrameRateLimit", "帧率限制", "0.0", "number"));
        GUS_FIELDS.add(new ConfigField("ResolutionSizeX", "分辨率宽度", "1920", "number"));
        GUS_FIELDS.add(new ConfigField("ResolutionSizeY", "分辨率高度", "1080", "number"));
        GUS_FIELDS.add(new ConfigField("LastUserConfirmedResolutionSizeX", "最后确认分辨率宽度", "1920", "number"));
        GUS_FIELDS.add(new ConfigField("LastUserConfirmedResolutionSizeY", "最后确认分辨率高度", "1080", "number"));
        GUS_FIELDS.add(new ConfigField("DesiredScreenWidth", "期望屏幕宽度", "1280", "number"));
        GUS_FIELDS.add(new ConfigField("DesiredScreenHeight", "期望屏幕高度", "720", "number"));
        GUS_FIELDS.add(new ConfigField("MobileScreenPercentage", "移动端屏幕百分比", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("MobileGraphicalFidelity", "移动端图形保真度", new String[]{"0", "1", "2", "3"}, "2"));
        GUS_FIELDS.add(new ConfigField("FullscreenMode", "全屏模式", new String[]{"0", "1", "2"}, "0"));
        GUS_FIELDS.add(new ConfigField("VSyncMode", "垂直同步模式", new String[]{"0", "1", "2"}, "1"));
        GUS_FIELDS.add(new ConfigField("AudioQualityLevel", "音频质量等级", new String[]{"0", "1", "2", "3"}, "0"));
        // [/Script/ShooterGame.ShooterGameUserSettings]区段 Bool字段
        GUS_FIELDS.add(new ConfigField("bMotionBlur", "动态模糊", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseSSAO", "使用SSAO", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bDistanceFieldShadowing", "距离场阴影", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableBloom", "禁用泛光", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bFilmGrain", "胶片颗粒", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseDFAO", "使用DFAO", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableShadows", "禁用阴影", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bHighQualityLODs", "高质量LOD", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bExtraLevelStreamingDistance", "额外关卡流距离", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bEnableColorGrading", "启用色彩分级", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseHDRDisplayOutput", "使用HDR显示输出", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseDynamicResolution", "使用动态分辨率", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseVSync", "使用垂直同步", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bBatterySaverMode", "电池节省模式", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableLightShafts", "禁用光线", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseLowQualityLevelStreaming", "使用低质量关卡流", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseDistanceFieldAmbientOcclusion", "使用距离场环境光遮蔽", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bHighQualityAnisotropicFiltering", "高质量各向异性过滤", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PreventDetailGraphics", "禁止细节图形", "False", "bool"));
        // UI/Input/Gameplay
        GUS_FIELDS.add(new ConfigField("UIScaling", "UI缩放", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("UIQuickbarScaling", "快捷栏缩放", "0.75", "number"));
        GUS_FIELDS.add(new ConfigField("CameraShakeScale", "相机震动比例", "0.0", "number"));
        GUS_FIELDS.add(new ConfigField("LookLeftRightSensitivity", "左右视角灵敏度", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("LookUpDownSensitivity", "上下视角灵敏度", "1.0", "number"));
        GUS_FIELDS.add(new ConfigField("ClientNetQuality", "客户端网络质量", "3", "number"));
        GUS_FIELDS.add(new ConfigField("CompanionReactionVerbosity", "同伴反应详细程度", "3", "number"));
        GUS_FIELDS.add(new ConfigField("CompanionSubtitleVerbosityLevel", "同伴字幕详细程度", "3", "number"));
        GUS_FIELDS.add(new ConfigField("radialSelectionSpeed", "径向选择速度", "0.5", "number"));
        GUS_FIELDS.add(new ConfigField("gyroSensitivity", "陀螺仪灵敏度", "0.5", "number"));
        GUS_FIELDS.add(new ConfigField("virtualCursorSensitivity", "虚拟光标灵敏度", "0.5", "number"));
        GUS_FIELDS.add(new ConfigField("touchSensitivity", "触摸灵敏度", "0.5", "number"));
        // Gameplay Bools
        GUS_FIELDS.add(new ConfigField("bFirstPersonRiding", "第一人称骑乘", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bThirdPersonPlayer", "第三人称玩家", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bShowStatusNotificationMessages", "显示状态通知消息", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bCameraViewBob", "相机视图晃动", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bInvertLookY", "反转Y轴视角", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bAutoRun", "自动奔跑", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bFloatingNames", "浮动名称", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bChatBubbles", "聊天泡泡", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bHideServerInfo", "隐藏服务器信息", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bJoinNotifications", "加入通知", "False", "bool"));
        // Inventory Bools
        GUS_FIELDS.add(new ConfigField("bCraftablesShowAllItems", "可制作物品显示所有", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bLocalInventoryItemsShowAllItems", "本地库存物品显示所有", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bLocalInventoryCraftingShowAllItems", "本地库存制作显示所有", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bRemoteInventoryItemsShowAllItems", "远程库存物品显示所有", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bRemoteInventoryCraftingShowAllItems", "远程库存制作显示所有", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bRemoteInventoryShowEngrams", "远程库存显示图纸", "True", "bool"));
        // Misc Bools
        GUS_FIELDS.add(new ConfigField("bAcceptedEULA", "已接受EULA", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bAskedForReview", "已请求评价", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bGaveReview", "已评价", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bToggleToTalk", "切换说话", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("HighQualityMaterials", "高质量材质", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("HighQualitySurfaces", "高质量表面", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bTemperatureF", "华氏温度", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableTorporEffect", "禁用眩晕效果", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bChatShowSteamName", "聊天显示Steam名称", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bChatShowTribeName", "聊天显示部落名称", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bReverseTribeLogOrder", "反转部落日志顺序", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bNoBloodEffects", "无血液效果", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bLowQualityVFX", "低质量VFX", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bSpectatorManualFloatingNames", "观众手动浮动名称", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bSuppressAdminIcon", "抑制管理员图标", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseSimpleDistanceMovement", "使用简单距离移动", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableMeleeCameraSwingAnims", "禁用近战相机摆动动画", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bPreventInventoryOpeningSounds", "禁止库存打开声音", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bPreventBiomeWalls", "禁止生物群落墙壁", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bPreventHitMarkers", "禁止命中标记", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bPreventCrosshair", "禁止准星", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bPreventColorizedItemNames", "禁止彩色物品名称", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bEnableInventoryItemTooltips", "启用库存物品工具提示", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bRemoteInventoryShowCraftables", "远程库存显示可制作物品", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bNoTooltipDelay", "无工具提示延迟", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ShowExplorerNoteSubtitles", "显示探索者笔记字幕", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableMenuMusic", "禁用菜单音乐", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableDefaultCharacterItems", "禁用默认角色物品", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bRequestDefaultCharacterItemsOnce", "请求默认角色物品一次", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bRequestResetTutorial", "请求重置教程", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bHasSeenGen2Intro", "已看到Gen2介绍", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bHideFloatingPlayerNames", "隐藏浮动玩家名称", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bHideGamepadItemSelectionModifier", "隐藏游戏手柄物品选择修改器", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bToggleExtendedHUDInfo", "切换扩展HUD信息", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("PlayActionWheelClickSound", "播放动作轮点击声音", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableEnvironmentalReactions", "启用环境反应", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableRespawnReactions", "启用重生反应", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableDeathReactions", "启用死亡反应", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableSayHelloReactions", "启用打招呼反应", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableEmoteReactions", "启用表情反应", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("EnableMovementSounds", "启用移动声音", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("DisableSubtitles", "禁用字幕", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("ConsoleAccess", "控制台访问", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bDismountWithButton", "用按钮下马", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bWheelTapOnly", "仅轮子点击", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("CompanionIsHiddenState", "同伴隐藏状态", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bHostSessionHasBeenOpened", "主机会话已打开", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bForceTPVCameraOffset", "强制TPV相机偏移", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableTPVCameraInterpolation", "禁用TPV相机插值", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bEnableHDROutput", "启用HDR输出", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bFPVClimbingGear", "第一人称攀爬装备", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bFPVGlidingGear", "第一人称滑翔装备", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bPreventItemCraftingSounds", "禁止物品制作声音", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bAllowAnimationStaggering", "允许动画交错", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseOldThirdPersonCameraTrace", "使用旧第三人称相机追踪", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseOldThirdPersonCameraOffset", "使用旧第三人称相机偏移", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bLowQualityAnimations", "低质量动画", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bShowedGenesisDLCBackground", "显示Genesis DLC背景", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bShowedGenesis2DLCBackground", "显示Genesis2 DLC背景", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bViewedAnimatedSeriesTrailer", "观看动画系列预告片", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bViewedARK2Trailer", "观看ARK2预告片", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bShowRTSKeyBinds", "显示RTS键绑定", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bHasCompletedGen2", "已完成Gen2", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("StopExplorerNoteAudioOnClose", "关闭时停止探索者笔记音频", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bVibration", "震动", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bMenuGyro", "菜单陀螺仪", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("useMobileShootButton", "使用移动射击按钮", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("useMobileJumpButton", "使用移动跳跃按钮", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("useMobileCrouchButton", "使用移动蹲下按钮", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseLeftShootButton", "使用左侧射击按钮", "True", "bool"));
        GUS_FIELDS.add(new ConfigField("bDisableMenuTransitions", "禁用菜单过渡", "False", "bool"));
        GUS_FIELDS.add(new ConfigField("bUseDesiredScreenHeight", "使用期望屏幕高度", "False", "bool"));
    }

    // 初始化 Game.ini 字段定义
    static {
        // 繁殖/留痕相关
        GAME_INI_FIELDS.add(new ConfigField("BabyImprintingStatScaleMultiplier", "留痕效果倍数", "1.000000", "number"));
        // Game.ini rows. The six-decimal defaults are shown exactly as written, since values stay
        // text from parsing through to output.
        GAME_INI_FIELDS.add(new ConfigField("BabyCuddleIntervalMultiplier", "留痕间隔倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("BabyCuddleGracePeriodMultiplier", "留痕宽限期倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("BabyCuddleLoseImprintQualitySpeedMultiplier", "留痕质量下降速度", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("MatingIntervalMultiplier", "交配间隔倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("EggHatchSpeedMultiplier", "孵化速度倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("BabyMatureSpeedMultiplier", "幼龙成长速度", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("BabyFoodConsumptionSpeedMultiplier", "幼龙食物消耗", "1.000000", "number"));
        // Array field: PerLevelStatsMultiplier_DinoTamed (11 values 0-10)
        for (int i = 0; i <= 10; i++) {
            // The name and default arrays are rebuilt on every pass but only element i is read.
            // Both hold 11 entries, which matches the loop bound of 0 through 10.
            String[] statNames = {"0: 生命值倍数", "1: 耐力倍数", "2: 眩晕倍数(无效)", "3: 氧气倍数",
                    "4: 食物倍数", "5: 水倍数", "6: 温度倍数(无效)", "7: 重量倍数",
                    "8: 近战伤害倍数", "9: 移动速度倍数", "10: 抗性倍数(无效)"};
            String[] statDefaults = {"0.200000", "0.170000", "0.140000", "0.140000", "0.440000",
                    "0.440000", "0.000000", "0.000000", "0.000000", "0.000000", "0.000000"};
            // The key carries its index, for example PerLevelStatsMultiplier_DinoTamed[3]. That
            // matches a file line PerLevelStatsMultiplier_DinoTamed[3]=0.14 because the parsed key
            // is all text before the first '='.
            GAME_INI_FIELDS.add(new ConfigField("PerLevelStatsMultiplier_DinoTamed[" + i + "]",
                    statNames[i], statDefaults[i], "number"));
        }
        // Array field: PerLevelStatsMultiplier_Player (12 values 0-11)
        String[] playerStatNames = {"0: 生命值倍数", "1: 耐力倍数", "2: 麻痹值(眩晕)倍数",
                "3: 氧气倍数", "4: 食物倍数", "5: 水分倍数", "6: 温度抗性倍数",
                "7: 负重倍数", "8: 近战伤害倍数", "9: 移动速度倍数", "10: 坚韧(抗性)倍数", "11: 制造速度倍数"};
        // Twelve names for indices 0 through 11. Every player entry defaults to 1.000000.
        for (int i = 0; i <= 11; i++) {
            GAME_INI_FIELDS.add(new ConfigField("PerLevelStatsMultiplier_Player[" + i + "]",
                    playerStatNames[i], "1.000000", "number"));
        }
        // Single game multipliers
        GAME_INI_FIELDS.add(new ConfigField("CropGrowthSpeedMultiplier", "作物生长速度", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("DinoHarvestingDamageMultiplier", "恐龙采集伤害倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("PlayerHarvestingDamageMultiplier", "玩家采集伤害倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("SupplyCrateLootQualityMultiplier", "补给箱空投品质倍数", "1.0", "number"));
        GAME_INI_FIELDS.add(new ConfigField("FuelConsumptionIntervalMultiplier", "燃料消耗间隔", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("GlobalSpoilingTimeMultiplier", "全局腐烂时间倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("GlobalItemDecompositionTimeMultiplier", "物品分解时间倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("GlobalCorpseDecompositionTimeMultiplier", "尸体分解时间倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("ResourceNoReplenishRadiusPlayers", "玩家周围不刷新资源半径", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("ResourceNoReplenishRadiusStructures", "建筑周围不刷新资源半径", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("LayEggIntervalMultiplier", "下蛋间隔倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("PoopIntervalMultiplier", "排泄间隔倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("CropDecaySpeedMultiplier", "作物腐烂速度倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("DinoTurretDamageMultiplier", "恐龙炮塔伤害倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("CustomRecipeEffectivenessMultiplier", "自定义配方效率倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("CustomRecipeSkillMultiplier", "自定义配方技能倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("KillXPMultiplier", "击杀经验倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("HarvestXPMultiplier", "采集经验倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("CraftXPMultiplier", "制造经验倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("GenericXPMultiplier", "通用经验倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("SpecialXPMultiplier", "特殊经验倍数", "1.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("PvPZoneStructureDamageMultiplier", "PvP区域建筑伤害倍数", "6.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("StructureDamageRepairCooldown", "建筑伤害修复冷却", "180.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("IncreasePvPRespawnIntervalCheckPeriod", "PvP复活间隔检查周期", "300.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("IncreasePvPRespawnIntervalMultiplier", "PvP复活间隔倍数", "2.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("IncreasePvPRespawnIntervalBaseAmount", "PvP复活间隔基数", "60.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("AutoPvEStartTimeSeconds", "自动PvE开始时间", "0.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("AutoPvEStopTimeSeconds", "自动PvE停止时间", "0.000000", "number"));
        GAME_INI_FIELDS.add(new ConfigField("OverrideMaxExperiencePointsPlayer", "玩家最大经验值覆盖", "0", "number"));
        GAME_INI_FIELDS.add(new ConfigField("OverrideMaxExperiencePointsDino", "恐龙最大经验值覆盖", "0", "number"));
        GAME_INI_FIELDS.add(new ConfigField("MaxNumberOfPlayersInTribe", "部落最大玩家数", "0", "number"));
        // Single game bool flags
        GAME_INI_FIELDS.add(new ConfigField("MaxDifficulty", "最大难度", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bUseSingleplayerSettings", "使用单人游戏设置", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bIncreasePvPRespawnInterval", "增加PvP复活间隔", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bAutoPvETimer", "自动PvE计时器", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bAutoPvEUseSystemTime", "使用系统时间PvE", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bDisableFriendlyFire", "禁用友军伤害", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bFlyerPlatformAllowUnalignedDinoBasing", "飞行平台允许未对齐恐龙基地", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bDisableLootCrates", "禁用战利品箱", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bAllowCustomRecipes", "允许自定义配方", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bPassiveDefensesDamageRiderlessDinos", "被动防御伤害无骑手恐龙", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bPvEAllowTribeWar", "PvE允许部落战争", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bPvEAllowTribeWarCancel", "PvE允许取消部落战争", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bUseCorpseLocator", "使用尸体定位器", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bShowCreativeMode", "显示创造模式", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bHardLimitTurretsInRange", "范围内硬限制炮塔", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bDisableStructurePlacementCollision", "禁用建筑放置碰撞", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bAllowPlatformSaddleMultiFloors", "允许平台鞍多层建筑", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bAllowUnlimitedRespecs", "允许无限重置属性", "True", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bDisableDinoRiding", "禁用骑乘恐龙", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bDisableDinoTaming", "禁用驯服恐龙", "False", "bool"));
        GAME_INI_FIELDS.add(new ConfigField("bAllowFlyerSpeedLeveling", "允许飞行速度升级", "False", "bool"));
    }

    // 初始化 Engine.ini 字段
    static {
        // Engine.ini rows. When one must be added, getSectionForKey puts keys starting with b or
        // t. under [/Script/Engine.Engine] and every other key under
        // [/Script/Engine.RendererSettings].
        ENGINE_FIELDS.add(new ConfigField("r.DefaultFeature.AntiAliasing", "抗锯齿(0-2)", "2", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.DefaultFeature.Bloom", "泛光效果", "True", "bool"));
        ENGINE_FIELDS.add(new ConfigField("r.DefaultFeature.MotionBlur", "动态模糊", "True", "bool"));
        ENGINE_FIELDS.add(new ConfigField("bSmoothFrameRate", "平滑帧率", "True", "bool"));
        ENGINE_FIELDS.add(new ConfigField("bUseFixedFrameRate", "固定帧率", "False", "bool"));
        ENGINE_FIELDS.add(new ConfigField("FixedFrameRate", "固定帧率值", "40", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.MobileFrameRateLimit", "移动端帧率限制", "40", "number"));
        ENGINE_FIELDS.add(new ConfigField("bDisableFrameRateThrottling", "禁用帧率节流", "False", "bool"));
        ENGINE_FIELDS.add(new ConfigField("t.MaxFPS", "最大帧率", "0", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.ScreenPercentage", "渲染分辨率百分比", "100", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.ViewDistanceScale", "视图距离缩放", "1.0", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.ShadowQuality", "阴影质量(0-5)", "3", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.PostProcessQuality", "后处理质量(0-3)", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.TextureQuality", "纹理质量(0-3)", "3", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.EffectsQuality", "效果质量(0-3)", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.FoliageQuality", "植被质量(0-3)", "2", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.LightShaftQuality", "光线质量(0-1)", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.SkeletalMeshLODBias", "骨骼网格LOD偏移", "0", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.StaticMeshLODDistanceScale", "静态网格LOD距离缩放", "1.0", "number"));
        ENGINE_FIELDS.add(new ConfigField("p.EnableAsyncScene", "启用异步场景", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("p.AsyncLoadingThreadEnabled", "异步加载线程", "True", "bool"));
        ENGINE_FIELDS.add(new ConfigField("r.ThreadedRendering", "线程渲染", "True", "bool"));
        ENGINE_FIELDS.add(new ConfigField("r.RHICmdBypass", "RHI命令绕过", "0", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.RHICmdUseParallelAlgorithms", "RHI并行算法", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.RHICmdUseParallelTranslate", "RHI并行转换", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.RenderThread.PoolSize", "渲染线程池大小", "2", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.Streaming.AmortizeCPUToGPUCopy", "流式CPU到GPU复制分摊", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.Streaming.AlwaysReorderPrimitives", "流式始终重排序图元", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.Streaming.FramesForFullUpdate", "流式完全更新帧数", "1", "number"));
        ENGINE_FIELDS.add(new ConfigField("r.Streaming.MaxTempMemoryAllowed", "流式最大临时内存", "128", "number"));
    }

    // 初始化 DeviceProfiles.ini 字段
    static {
        // DeviceProfiles.ini rows use bare names such as sg.ShadowQuality. When generateCode adds
        // them, they go under [Android DeviceProfile] as plain key=value lines.
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.ResolutionQuality", "分辨率质量", "100", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.ViewDistanceQuality", "视图距离质量(0-3)", "3", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.AntiAliasingQuality", "抗锯齿质量(0-3)", "2", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.ShadowQuality", "阴影质量(0-3)", "1", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.PostProcessQuality", "后处理质量(0-3)", "1", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.TextureQuality", "纹理质量(0-3)", "3", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.EffectsQuality", "效果质量(0-3)", "1", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.FoliageQuality", "植被质量(0-3)", "2", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("sg.ShadingQuality", "着色质量(0-3)", "3", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("grass.DensityScale", "草地密度缩放", "0.5", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("r.Fog", "雾效(0关1开)", "0", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("r.Bloom", "泛光(0关1开)", "1", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("r.MobileContentScaleFactor", "移动端内容缩放因子", "2", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("r.VSync", "垂直同步(0关1开)", "0", "number"));
        DEVICE_PROFILES_FIELDS.add(new ConfigField("r.tonemapper.sharpen", "色调映射锐化", "1.5", "number"));
    }

    // 配置字段数据结构
    private static class ConfigField {
        /**
         * INI key. It is matched exactly against parsed keys and is also the map key under which
         * dialog results are stored.
         */
        String key;
        String label;
        /**
         * Value shown when the parsed input lacks this key. For spinners it must equal one option
         * to be preselected.
         */
        String defaultValue;
        /**
         * One of number, bool or spinner. The dialog treats anything that is neither bool nor
         * spinner as a numeric text box.
         */
        String type;
        String[] spinnerOptions; // for spinner type

        /**
         * Builds a text-box or check-box row. spinnerOptions stays null, so a spinner type must
         * not be passed here because the dialog would build an adapter from null options.
         */
        ConfigField(String key, String label, String defaultValue, String type) {
            this.key = key;
            this.label = label;
            this.defaultValue = defaultValue;
            this.type = type;
            this.spinnerOptions = null;
        }

        /**
         * Options come before the default here, which is the reverse of the other constructor's
         * argument order. The type is forced to spinner.
         */
        ConfigField(String key, String label, String[] options, String defaultValue) {
            this.key = key;
            this.label = label;
            this.spinnerOptions = options;
            this.defaultValue = defaultValue;
            this.type = "spinner";
        }
    }

    // APK信息
    private static class ApkInfo {
        /**
         * Package name, used both to load config files and as the sync target.
         */
        String packageName;
        /**
         * Display label. The scan callback falls back to the package name when the label lookup
         * fails.
         */
        String appName;
        /**
         * The scan callback replaces the empty list made in the constructor with the list reported
         * for the package.
         */
        List<LiveConfigManager.ConfigFile> configFiles;

        ApkInfo(String pkg, String name) {
            this.packageName = pkg;
            this.appName = name;
            this.configFiles = new ArrayList<>();
        }

        @Override
        public String toString() {
            // Formats the entry as label followed by the package name in parentheses.
            return appName + " (" + packageName + ")";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integrated_config_editor);
        // Created before any listener exists, so every scan and sync goes through this instance
        // until onDestroy cleans it up.
        liveConfigManager = new LiveConfigManager(this);
        // Order matters here. Views must be bound before setupListeners attaches handlers, and
        // selectConfigTab touches the tab buttons and search controls.
        initViews();
        setupListeners();
        // Selects GameUserSettings.ini without calling loadConfigContent, so both boxes start
        // empty until a scan, paste or tab switch fills them.
        selectConfigTab(1); // 默认 GameUserSettings.ini
    }

    /**
     * Binds every control from the layout and makes both editors scroll sideways instead of
     * wrapping.
     */
    private void initViews() {
        btnBack = findViewById(R.id.btnBack);
        btnScanApk = findViewById(R.id.btnScanApk);
        spinnerApkSelector = findViewById(R.id.spinnerApkSelector);
        tvApkStatus = findViewById(R.id.tvApkStatus);

        // 标签页
        tabGame = findViewById(R.id.tabGame);
        tabGameUserSettings = findViewById(R.id.tabGameUserSettings);
        tabEngine = findViewById(R.id.tabEngine);
        tabDeviceProfiles = findViewById(R.id.tabDeviceProfiles);

        // 搜索
        etSearch = findViewById(R.id.etSearch);
        btnSearch = findViewById(R.id.btnSearch);
        btnPrevMatch = findViewById(R.id.btnPrevMatch);
        btnNextMatch = findViewById(R.id.btnNextMatch);
        tvMatchCount = findViewById(R.id.tvMatchCount);

        // 操作按钮
        btnParse = findViewById(R.id.btnParse);
        btnQuickEdit = findViewById(R.id.btnQuickEdit);
        btnGenerate = findViewById(R.id.btnGenerate);
        btnClear = findViewById(R.id.btnClear);

        // 输入/输出
        etInput = findViewById(R.id.etInput);
        etOutput = findViewById(R.id.etOutput);

        // 底部
        btnSyncToApk = findViewById(R.id.btnSyncToApk);
        btnCopyOutput = findViewById(R.id.btnCopyOutput);
        btnPaste = findViewById(R.id.btnPaste);
        tvStatus = findViewById(R.id.tvStatus);

        // EditText 横向滚动
        etInput.setHorizontallyScrolling(true);
        // Unlimited lines with horizontal scrolling keep long INI lines from wrapping, so each
        // text line is a single layout line when the search code scrolls to a match.
        etInput.setMaxLines(Integer.MAX_VALUE);
        etInput.setMovementMethod(new ScrollingMovementMethod());

        etOutput.setHorizontallyScrolling(true);
        etOutput.setMaxLines(Integer.MAX_VALUE);
        etOutput.setMovementMethod(new ScrollingMovementMethod());
    }

    /**
     * Connects each control to its handler. All handlers run on the UI thread and share this
     * activity's fields without locking.
     */
    private void setupListeners() {
        btnBack.setOnClickListener(v -> finish());
        btnScanApk.setOnClickListener(v -> scanForApks());

        spinnerApkSelector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions outside the current list are ignored, so a selection event never
                // indexes past detectedApkList.
                if (position >= 0 && position < detectedApkList.size()) {
                    ApkInfo apk = detectedApkList.get(position);
                    selectedPackageName = apk.packageName;
                    currentConfigFiles = apk.configFiles;
                    apkConfigFilesMap.put(apk.packageName, apk.configFiles);
                    updateApkStatusDisplay();
                    // Reloads the active tab for the chosen package. Input already cached for this
                    // file name still takes priority, so the new package's file appears only on
                    // tabs that were never loaded.
                    loadConfigContent(currentConfigFile);
                    btnSyncToApk.setEnabled(true);
                    showStatus("已选择: " + apk.appName, 0xFF4ADE80);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 标签页切换
        tabGame.setOnClickListener(v -> switchTab(0));
        // Indices follow CONFIG_FILE_NAMES: 0 is Game.ini, 1 is GameUserSettings.ini, 2 is
        // Engine.ini and 3 is DeviceProfiles.ini.
        tabGameUserSettings.setOnClickListener(v -> switchTab(1));
        tabEngine.setOnClickListener(v -> switchTab(2));
        tabDeviceProfiles.setOnClickListener(v -> switchTab(3));

        // 搜索
        btnSearch.setOnClickListener(v -> performSearch());
        // The keyboard's search action runs the same search as the button. Returning false for
        // other actions leaves them to the default handling.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
                performSearch();
                return true;
            }
            return false;
        });
        btnPrevMatch.setOnClickListener(v -> navigateMatch(-1));
        btnNextMatch.setOnClickListener(v -> navigateMatch(1));

        // 操作按钮
        btnParse.setOnClickListener(v -> parseConfig());
        btnQuickEdit.setOnClickListener(v -> showQuickEditDialog());
        btnGenerate.setOnClickListener(v -> generateCode());
        // Empties both boxes and every parse cache but leaves the per-tab text caches alone.
        // switchTab overwrites this tab's entries with the emptied boxes when the user leaves the
        // tab.
        btnClear.setOnClickListener(v -> {
            etInput.setText("");
            etOutput.setText("");
            quickEditValues.clear();
            originalLines.clear();
            originalValues.clear();
            sectionHeaders.clear();
            showStatus("已清空", 0xFF9CA3AF);
        });

        // 底部操作
        btnSyncToApk.setOnClickListener(v -> syncToApk());
        btnCopyOutput.setOnClickListener(v -> copyOutput());
        btnPaste.setOnClickListener(v -> pasteToInput());
    }

    // ==================== 解析逻辑 ====================

    /**
     * 解析输入区域的配置文件内容，提取key=value对
     */
    private void parseConfig() {
        // The whole input is trimmed first, so leading and trailing blank lines never reach
        // originalLines.
        String content = etInput.getText().toString().trim();
        if (content.isEmpty()) {
            showStatus("输入区域为空，请先粘贴或加载配置", 0xFFF59E0B);
            return;
        }

        // All three caches are rebuilt from scratch, so keys and sections from an earlier parse of
        // this tab cannot linger.
        originalLines.clear();
        originalValues.clear();
        sectionHeaders.clear();

        // Splitting on \n alone leaves a trailing \r on CRLF lines stored in originalLines. trim
        // removes it for header and key detection.
        String[] lines = content.split("\n");
        String currentSection = "";

        // Every line is kept in originalLines, including headers, comments and blanks, so
        // generateCode can replay the file's layout line by line.
        for (String line : lines) {
            originalLines.add(line);
            String trimmed = line.trim();

            // 检测section header
            if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
                currentSection = trimmed;
                continue;
            }

            // 跳过空行和注释
            if (trimmed.isEmpty() || trimmed.startsWith(";") || trimmed.startsWith("#")) {
                continue;
            }

            // 解析 key=value
            int eq = trimmed.indexOf('=');
            if (eq > 0) {
                String key = trimmed.substring(0, eq).trim();
                String value = trimmed.substring(eq + 1).trim();
                // A repeated key overwrites its earlier value and section, so the maps hold only
                // the last occurrence.
                originalValues.put(key, value);
                sectionHeaders.put(key, currentSection);
            }
        }

        // 初始化快速设置缓存
        quickEditValues = new HashMap<>(originalValues);

        // quickEditValues has just been replaced with a copy of the parsed values, so dialog edits
        // applied before re-parsing are gone. The count is of distinct keys, not of lines.
        showStatus("解析完成，识别到 " + originalValues.size() + " 个配置项", 0xFF4ADE80);
    }

    /**
     * 从快速设置或直接键值对生成配置文件内容
     */
    private void generateCode() {
        // Proceeds if a parse happened or the input has text. With text but no parse on the
        // GameUserSettings tab, originalLines is empty and the rebuild branch below builds the
        // whole file from quickEditValues. Other tabs replay the input lines instead.
        if (originalLines.isEmpty() && etInput.getText().toString().trim().isEmpty()) {
            showStatus("请先解析配置文件", 0xFFF59E0B);
            return;
        }
        if (originalLines.isEmpty() && !currentConfigFile.equals("GameUserSettings.ini")) {
            for (String rawLine : etInput.getText().toString().trim().split("\n")) {
                originalLines.add(rawLine);
            }
        }

        // quickEditValues is copied before the loop, so later dialog edits cannot change the map
        // while lines are being replayed.
        StringBuilder output = new StringBuilder();

        // 使用快速设置的值覆盖原始值（优先使用快速设置）
        Map<String, String> mergedValues = new HashMap<>(quickEditValues);

        // 重建文件：保留原始结构，用修改后的值替换
        Set<String> processedKeys = new HashSet<>();

        // Replays each stored line. Blank and comment lines, and lines without a key, go out
        // unchanged, headers go out trimmed so the section search below finds them, and a key
        // line with a value in quickEditValues is rewritten as key=value.
        for (String line : originalLines) {
            String trimmed = line.trim();

            if (trimmed.isEmpty() || trimmed.startsWith("[") || trimmed.startsWith(";") || trimmed.startsWith("#")) {
                output.append(trimmed.startsWith("[") ? trimmed : line).append("\n");
                continue;
            }

            int eq = trimmed.indexOf('=');
            if (eq <= 0) {
                output.append(line).append("\n");
                continue;
            }

            String key = trimmed.substring(0, eq).trim();

            // The rewrite drops any spaces around '=' and any indentation. If a key appears on
            // several lines, each of them is written with the one value stored for it.
            if (mergedValues.containsKey(key)) {
                String newValue = mergedValues.get(key);
                output.append(key).append("=").append(newValue).append("\n");
                // Keys written in place are recorded so the pass below does not add them a second
                // time.
                processedKeys.add(key);
            } else {
                output.append(line).append("\n");
            }
        }

        // 添加原始文件中不存在但快速设置中有的字段
        // [ServerSettings]区段的字段需要插入到正确位置
        Map<String, List<String>> sectionAdditions = new LinkedHashMap<>();
        // Collects keys that have a value but no line in the input, typically fields that only the
        // quick-edit dialog set. They are grouped by the header getSectionForKey picks for the
        // active tab, and they follow HashMap order, so the order of added lines is not fixed.
        for (Map.Entry<String, String> entry : mergedValues.entrySet()) {
            if (!processedKeys.contains(entry.getKey())) {
                // 找到该key所属的section
                String section = getSectionForKey(entry.getKey());
                sectionAdditions.computeIfAbsent(section, k -> new ArrayList<>())
                        .add(entry.getKey() + "=" + entry.getValue());
            }
        }

        // 如果原始文件为空，则按section重建整个文件
        if (originalLines.isEmpty()) {
            // 先输出[ServerSettings]区段
            output.append("[ServerSettings]\n");
            // With no stored lines the file is built from scratch. Keys that GUS_CONFIG_SECTIONS
            // maps to [ServerSettings] go under that header first.
            for (Map.Entry<String, String> entry : mergedValues.entrySet()) {
                if (GUS_CONFIG_SECTIONS.containsKey(entry.getKey()) && GUS_CONFIG_SECTIONS.get(entry.getKey()).equals("[ServerSettings]")) {
                    output.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
                }
            }
            output.append("\n[/Script/ShooterGame.ShooterGameUserSettings]\n");
            for (Map.Entry<String, String> entry : mergedValues.entrySet()) {
                // This is the exact complement of the test above: unlisted keys and keys mapped to
                // any other header go under the second header, so each key is written exactly
                // once.
                if (!GUS_CONFIG_SECTIONS.containsKey(entry.getKey()) || !GUS_CONFIG_SECTIONS.get(entry.getKey()).equals("[ServerSettings]")) {
                    output.append(entry.getKey()).append("=").append(entry.getValue()).append("\n");
                }
            }
        } else {
            // 将新增的字段插入到对应section
            for (Map.Entry<String, List<String>> entry : sectionAdditions.entrySet()) {
                String section = entry.getKey();
                List<String> additions = entry.getValue();
                // Each section's additions are placed in one step, either inserted after the
                // header or appended with a new header.
                if (!additions.isEmpty()) {
                    String outputStr = output.toString();
                    // Looks for the first occurrence of the header followed by a newline in the
                    // text built so far. Every replayed line had \n appended, so a header on the
                    // last input line still matches.
                    int sectionIdx = outputStr.indexOf(section + "\n");
                    if (sectionIdx >= 0) {
                        // 将新增项插入到section header之后
                        int insertPos = sectionIdx + section.length() + 1;
                        StringBuilder newOutput = new StringBuilder();
                        newOutput.append(outputStr.substring(0, insertPos));
                        for (String addition : additions) {
                            newOutput.append(addition).append("\n");
                        }
                        newOutput.append(outputStr.substring(insertPos));
                        // The builder is replaced so the search for the next section runs against
                        // text that already includes these insertions.
                        output = new StringBuilder(newOutput.toString());
                    } else {
                        // section不存在，添加到末尾
                        output.append("\n").append(section).append("\n");
                        for (String addition : additions) {
                            output.append(addition).append("\n");
                        }
                    }
                }
            }
        }

        // The result is also cached under the current file name, so switching tabs and coming back
        // shows it again.
        etOutput.setText(output.toString());
        editedOutputContent.put(currentConfigFile, output.toString());
        showStatus("代码已生成", 0xFF4ADE80);
    }

    // ==================== 快速设置对话框 ====================

    /**
     * 显示快速设置对话框
     * 根据当前标签页显示对应的结构化编辑界面
     */
    private void showQuickEditDialog() {
        // Requires input text even though the rows could come from defaults alone. The check
        // matches the one in parseConfig.
        String content = etInput.getText().toString().trim();
        if (content.isEmpty()) {
            showStatus("输入区域为空，请先粘贴或加载配置", 0xFFF59E0B);
            return;
        }

        // 获取当前标签页的字段列表
        List<ConfigField> fields = getFieldsForFile(currentConfigFile);
        if (fields.isEmpty()) {
            showStatus("当前文件不支持快速设置", 0xFFF59E0B);
            return;
        }

        // 确保已解析
        if (quickEditValues.isEmpty()) {
            // Without a prior parse, values come from parseIniContent. That fills quickEditValues
            // but leaves originalLines empty, so on the GameUserSettings tab generateCode then
            // rebuilds the file rather than replaying the input.
            quickEditValues = parseIniContent(content);
        }

        // The dialog body is built in code: a scroll view holding one vertical container, with one
        // boxed row per field, using dp() for padding.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(0xFF0F111A);

        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(dp(16), dp(12), dp(16), dp(12));

        // 存储输入控件引用
        Map<String, EditText> editTextMap = new HashMap<>();
        // These maps keep each row's control by key so the apply button can read the edited values
        // back after the dialog closes.
        Map<String, CheckBox> checkBoxMap = new HashMap<>();
        Map<String, Spinner> spinnerMap = new HashMap<>();

        for (ConfigField field : fields) {
            LinearLayout fieldContainer = new LinearLayout(this);
            fieldContainer.setOrientation(LinearLayout.VERTICAL);
            fieldContainer.setBackgroundColor(0xFF1A1D2E);
            fieldContainer.setPadding(dp(12), dp(10), dp(12), dp(10));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, dp(4));
            fieldContainer.setLayoutParams(lp);

            if ("bool".equals(field.type)) {
                // Bool字段用CheckBox
                CheckBox cb = new CheckBox(this);
                // The parsed value is used first, then the field default.
                String currentValue = quickEditValues.containsKey(field.key) ?
                        quickEditValues.get(field.key) : field.defaultValue;
                // Case-insensitive comparison: True, true and 1 check the box, while False, 0 or
                // any other text leave it unchecked.
                boolean checked = currentValue.equalsIgnoreCase("True") || currentValue.equalsIgnoreCase("1");
                cb.setChecked(checked);
                cb.setText(field.label + " (" + field.key + ")");
                cb.setTextSize(13);
                cb.setTextColor(0xFFE5E7EB);
                fieldContainer.addView(cb);
                checkBoxMap.put(field.key, cb);
            } else if ("spinner".equals(field.type)) {
                // 带选项的字段用Spinner
                TextView label = new TextView(this);
                label.setText(field.label + " (" + field.key + ")");
                label.setTextSize(12);
                label.setTextColor(0xFF9CA3AF);
                label.setPadding(0, 0, 0, dp(4));

                Spinner spinner = new Spinner(this);
                // Options are plain strings, so the selected item's text is exactly the value
                // written back.
                ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                        android.R.layout.simple_spinner_item, field.spinnerOptions);
                spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(spinnerAdapter);

                String currentValue = quickEditValues.containsKey(field.key) ?
                        quickEditValues.get(field.key) : field.defaultValue;
                // The preselected item is chosen by exact string match. A value such as 2.0 equals
                // none of the options 0 through 3, so the spinner keeps its first item, and
                // applying the dialog writes that item.
                for (int i = 0; i < field.spinnerOptions.length; i++) {
                    if (field.spinnerOptions[i].equals(currentValue)) {
                        spinner.setSelection(i);
                        break;
                    }
                }
                fieldContainer.addView(label);
                fieldContainer.addView(spinner);
                spinnerMap.put(field.key, spinner);
            } else {
                // 普通字段用EditText
                TextView label = new TextView(this);
                label.setText(field.label + " (" + field.key + ")");
                label.setTextSize(12);
                label.setTextColor(0xFF9CA3AF);
                label.setPadding(0, 0, 0, dp(4));

                EditText editText = new EditText(this);
                String currentValue = quickEditValues.containsKey(field.key) ?
                        quickEditValues.get(field.key) : field.defaultValue;
                editText.setText(currentValue);
                editText.setTextSize(14);
                editText.setTextColor(0xFFE5E7EB);
                editText.setBackgroundColor(0xFF111827);
                editText.setPadding(dp(8), dp(8), dp(8), dp(8));
                editText.setSingleLine(true);
                // Opens a numeric keyboard with decimal point and minus sign. This shapes what can
                // be typed, not the text the box starts with.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER |
                        InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

                fieldContainer.addView(label);
                fieldContainer.addView(editText);
                editTextMap.put(field.key, editText);
            }

            container.addView(fieldContainer);
        }

        scrollView.addView(container);

        new AlertDialog.Builder(this)
                .setTitle("快速设置 - " + currentConfigFile)
                .setView(scrollView)
                .setPositiveButton("应用修改", (dialog, which) -> {
                    // 从EditText读取值
                    for (Map.Entry<String, EditText> entry : editTextMap.entrySet()) {
                        // Blank boxes are skipped, so clearing a box keeps its earlier value in
                        // quickEditValues. Every non-blank box is stored even if untouched, so
                        // each text row of this tab gains a value.
                        String value = entry.getValue().getText().toString().trim();
                        if (!value.isEmpty()) {
                            quickEditValues.put(entry.getKey(), value);
                        }
                    }
                    // 从CheckBox读取值
                    for (Map.Entry<String, CheckBox> entry : checkBoxMap.entrySet()) {
                        // Every check box is written as True or False, even untouched ones. After
                        // applying, generateCode therefore adds each listed bool key that the
                        // input lacked.
                        quickEditValues.put(entry.getKey(), entry.getValue().isChecked() ? "True" : "False");
                    }
                    // 从Spinner读取值
                    for (Map.Entry<String, Spinner> entry : spinnerMap.entrySet()) {
                        // A spinner always has a selection here because its options array is
                        // non-empty.
                        String selected = entry.getValue().getSelectedItem().toString();
                        quickEditValues.put(entry.getKey(), selected);
                    }
                    showStatus("已应用快速设置，点击「生成代码」查看结果", 0xFF4ADE80);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * 根据当前文件类型获取对应的字段列表
     */
    private List<ConfigField> getFieldsForFile(String fileName) {
        // Returns the shared static lists, not copies. The dialog only reads them.
        switch (fileName) {
            case "GameUserSettings.ini":
                return GUS_FIELDS;
            case "Game.ini":
                return GAME_INI_FIELDS;
            case "Engine.ini":
                return ENGINE_FIELDS;
            case "DeviceProfiles.ini":
                return DEVICE_PROFILES_FIELDS;
            default:
                return new ArrayList<>();
        }
    }

    /**
     * 根据key获取对应的section
     */
    private String getSectionForKey(String key) {
        // Picks the header under which generateCode places a key that the input lacked, based on
        // the active tab.
        if (currentConfigFile.equals("GameUserSettings.ini")) {
            // For example, XPMultiplier maps to [ServerSettings], while bMotionBlur is not listed
            // and falls to the user-settings header.
            if (GUS_CONFIG_SECTIONS.containsKey(key)) {
                return GUS_CONFIG_SECTIONS.get(key);
            }
            return "[/Script/ShooterGame.ShooterGameUserSettings]";
        }
        // 其他配置文件默认section
        if (currentConfigFile.equals("Game.ini")) return "[/Script/ShooterGame.ShooterGameMode]";
        if (currentConfigFile.equals("Engine.ini")) {
            // A prefix test: bSmoothFrameRate and t.MaxFPS go to [/Script/Engine.Engine], and
            // r.ScreenPercentage goes to RendererSettings. Any key starting with a lowercase b
            // takes the first branch, not only bool flags.
            if (key.startsWith("b") || key.startsWith("t.")) return "[/Script/Engine.Engine]";
            return "[/Script/Engine.RendererSettings]";
        }
        if (currentConfigFile.equals("DeviceProfiles.ini")) return "[Android DeviceProfile]";
        // Not reached for the four tab names, since currentConfigFile always holds one of them.
        return "";
    }

    /**
     * 解析ini内容为Map（内部使用）
     */
    private Map<String, String> parseIniContent(String content) {
        // A lighter parse than parseConfig. It keeps no raw lines or sections and skips any line
        // starting with [. Like parseConfig, it splits at the first '=' and keeps the last value
        // of a repeated key.
        Map<String, String> result = new HashMap<>();
        String[] lines = content.split("\n");
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("[") || trimmed.startsWith(";") || trimmed.startsWith("#")) {
                continue;
            }
            int eq = trimmed.indexOf('=');
            if (eq > 0) {
                String key = trimmed.substring(0, eq).trim();
                String value = trimmed.substring(eq + 1).trim();
                result.put(key, value);
            }
        }
        return result;
    }

    private int dp(int dp) {
        // Converts density-independent pixels to pixels with rounding. At density 2.75, dp(12)
        // gives 33.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    // ==================== APK扫描 ====================

    private void scanForApks() {
        // The button is disabled and relabeled while the manager scans, and restored as soon as
        // scanInstalledApks returns.
        btnScanApk.setEnabled(false);
        btnScanApk.setText("扫描中...");
        tvApkStatus.setText("正在扫描...");
        tvApkStatus.setTextColor(0xFF9CA3AF);

        // A new scan forgets the earlier package list but keeps selectedPackageName,
        // currentConfigFiles and the per-tab text caches.
        detectedApkList.clear();
        apkConfigFilesMap.clear();

        liveConfigManager.scanInstalledApks(new LiveConfigManager.ConfigSyncCallback() {
            @Override
            public void onConfigFound(String packageName, List<LiveConfigManager.ConfigFile> configFiles) {
                String appName;
                try {
                    // Label lookup through the package manager. Any exception, such as an unknown
                    // package, falls back to the package name.
                    android.content.pm.ApplicationInfo ai = getPackageManager()
                            .getApplicationInfo(packageName, 0);
                    CharSequence label = ai.loadLabel(getPackageManager());
                    appName = label != null ? label.toString() : packageName;
                } catch (Exception e) {
                    appName = packageName;
                }

                try {
                    ApkInfo apkInfo = new ApkInfo(packageName, appName);
                    // The reported list is shared as is, so the status display and
                    // loadConfigContent read the same objects.
                    apkInfo.configFiles = configFiles;
                    detectedApkList.add(apkInfo);
                    apkConfigFilesMap.put(packageName, configFiles);

                    // Only the first reported package is selected and its active tab loaded. Later
                    // packages wait until the user picks them in the selector.
                    if (detectedApkList.size() == 1) {
                        selectedPackageName = packageName;
                        currentConfigFiles = configFiles;
                        updateApkStatusDisplay();
                        loadConfigContent(currentConfigFile);
                        btnSyncToApk.setEnabled(true);
                    }

                    // Rebuilt on every found package, so the selector appears once a second
                    // package arrives.
                    updateApkSpinner();
                } catch (Exception e) {
                    // An exception while adding one package is printed and does not end the
                    // callback.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Fixed instructions followed by the manager's error text. The status line repeats
                // a short form of the message.
                tvApkStatus.setText("未检测到已处理的APK\n\n" +
                        "1. 使用「一键编译」处理ARK APK\n" +
                        "2. 安装处理后APK\n" +
                        "3. 点击「扫描已处理的APK」\n\n" +
                        "错误: " + error);
                tvApkStatus.setTextColor(0xFFEF4444);
                showStatus("未检测到已处理的APK", 0xFFEF4444);
            }

            @Override
            public void onConfigUpdated(String configType, boolean success) {
                // not used here
            }
        });

        btnScanApk.setEnabled(true);
        btnScanApk.setText("扫描已处理的APK");
    }

    /**
     * Shows the selector only for two or more packages, since a single package is already selected
     * by the scan.
     */
    private void updateApkSpinner() {
        if (detectedApkList.size() > 1) {
            spinnerApkSelector.setVisibility(View.VISIBLE);
            String[] items = new String[detectedApkList.size()];
            for (int i = 0; i < detectedApkList.size(); i++) {
                // Items are labels only, in the same order as detectedApkList, so a selected
                // position maps straight to an entry.
                items[i] = detectedApkList.get(i).appName;
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.simple_spinner_item, items);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerApkSelector.setAdapter(adapter);
        } else {
            spinnerApkSelector.setVisibility(View.GONE);
        }
    }

    /**
     * Lists each file of the selected package with a mark and its size, then a found/total
     * summary.
     */
    private void updateApkStatusDisplay() {
        if (selectedPackageName == null) return;

        StringBuilder sb = new StringBuilder();
        sb.append("已连接: ").append(selectedPackageName).append("\n");

        if (currentConfigFiles != null) {
            int found = 0;
            for (LiveConfigManager.ConfigFile cf : currentConfigFiles) {
                // A file counts as found when it exists and its content is non-null. For example,
                // three readable files out of four end the summary with 共 3/4.
                if (cf.exists && cf.content != null) {
                    sb.append("  ✓ ").append(cf.fileName).append(" (")
                            .append(formatFileSize(cf.content.length())).append(")\n");
                    found++;
                } else {
                    sb.append("  ○ ").append(cf.fileName).append(" (不存在)\n");
                }
            }
            sb.append("共 ").append(found).append("/").append(currentConfigFiles.size()).append(" 个配置文件");
        }

        tvApkStatus.setText(sb.toString());
        tvApkStatus.setTextColor(0xFF4ADE80);
    }

    // ==================== 标签页管理 ====================

    private void switchTab(int index) {
        // 保存当前编辑内容
        editedInputContent.put(currentConfigFile, etInput.getText().toString());
        // Both boxes are saved under the old file name before selectConfigTab changes
        // currentConfigFile. In the reverse order they would be stored under the new tab's name.
        editedOutputContent.put(currentConfigFile, etOutput.getText().toString());

        selectConfigTab(index);
        // At this point CONFIG_FILE_NAMES[index] equals the currentConfigFile just set.
        loadConfigContent(CONFIG_FILE_NAMES[index]);
    }

    /**
     * The index must be 0 through 3; any other value throws from the array access.
     */
    private void selectConfigTab(int index) {
        currentConfigFile = CONFIG_FILE_NAMES[index];
        // The active tab gets dark text on green, and the others get grey text on the dark panel
        // color.
        tabGame.setTextColor(index == 0 ? 0xFF0F111A : 0xFF9CA3AF);
        tabGameUserSettings.setTextColor(index == 1 ? 0xFF0F111A : 0xFF9CA3AF);
        tabEngine.setTextColor(index == 2 ? 0xFF0F111A : 0xFF9CA3AF);
        tabDeviceProfiles.setTextColor(index == 3 ? 0xFF0F111A : 0xFF9CA3AF);
        tabGame.setBackgroundColor(index == 0 ? 0xFF4ADE80 : 0xFF1A1D2E);
        tabGameUserSettings.setBackgroundColor(index == 1 ? 0xFF4ADE80 : 0xFF1A1D2E);
        tabEngine.setBackgroundColor(index == 2 ? 0xFF4ADE80 : 0xFF1A1D2E);
        tabDeviceProfiles.setBackgroundColor(index == 3 ? 0xFF4ADE80 : 0xFF1A1D2E);

        // 切换标签时清除搜索和快速设置缓存
        clearSearchHighlights();
        // Search offsets and parse caches describe the previous tab's text, so they are dropped.
        // The new tab has to be parsed again before generateCode can replay it.
        quickEditValues.clear();
        originalLines.clear();
        originalValues.clear();
        sectionHeaders.clear();

        showStatus("当前: " + currentConfigFile, 0xFF9CA3AF);
    }

    // ==================== 配置加载 ====================

    private void loadConfigContent(String configFileName) {
        // 优先使用已编辑缓存
        if (editedInputContent.containsKey(configFileName)) {
            // Cached text always wins. Without a cache the box is emptied, so the previous tab's
            // text never shows under this tab.
            etInput.setText(editedInputContent.get(configFileName));
        } else {
            etInput.setText("");
        }

        if (editedOutputContent.containsKey(configFileName)) {
            etOutput.setText(editedOutputContent.get(configFileName));
        } else {
            etOutput.setText("");
        }

        // 从APK加载
        if (currentConfigFiles != null && !currentConfigFiles.isEmpty()) {
            // The package's file is read only when no input is cached, and whatever is loaded is
            // cached at once. Later loads of this file name, including after choosing another
            // package, reuse that text.
            if (!editedInputContent.containsKey(configFileName)) {
                for (LiveConfigManager.ConfigFile cf : currentConfigFiles) {
                    if (cf.fileName.equals(configFileName)) {
                        // A missing, null or empty file falls back to the built-in template, which
                        // is cached the same way.
                        if (cf.exists && cf.content != null && !cf.content.isEmpty()) {
                            etInput.setText(cf.content);
                            editedInputContent.put(configFileName, cf.content);
                            showStatus("已加载 " + configFileName, 0xFF4ADE80);
                        } else {
                            String defaultContent = getDefaultConfigContent(configFileName);
                            etInput.setText(defaultContent);
                            editedInputContent.put(configFileName, defaultContent);
                            showStatus(configFileName + " 不存在，已加载默认模板", 0xFFF59E0B);
                        }
                        // Stops at the first file with a matching name. A name with no entry
                        // leaves the input empty.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Starter text used when the package has no usable file.
     */
    private String getDefaultConfigContent(String fileName) {
        switch (fileName) {
            case "GameUserSettings.ini":
                // Holds the two headers generateCode inserts into, so quick-edit keys land under
                // their proper sections instead of being appended.
                return "[ServerSettings]\n\n[/Script/ShooterGame.ShooterGameUserSettings]\n";
            case "Game.ini":
                return "[/Script/ShooterGame.ShooterGameMode]\n";
            case "Engine.ini":
                // Starts with both headers that getSectionForKey can choose for Engine.ini, with a
                // few keys that the Engine field table also lists.
                return "[/Script/Engine.RendererSettings]\n" +
                        "r.DefaultFeature.AntiAliasing=2\n" +
                        "r.DefaultFeature.Bloom=True\n" +
                        "r.DefaultFeature.MotionBlur=True\n" +
                        "\n[/Script/Engine.Engine]\n" +
                        "bSmoothFrameRate=True\n" +
                        "bUseFixedFrameRate=False\n" +
                        "SmoothedFrameRateRange=(LowerBound=(Type=Inclusive,Value=30.000000),UpperBound=(Type=Exclusive,Value=120.000000))\n" +
                        "MinDesiredFrameRate=30.000000\n";
            case "DeviceProfiles.ini":
                // Each +CVars line parses with the key +CVars, because parsing splits at the first
                // '='. The sg.* quick-edit keys therefore do not match these lines.
                return "[DeviceProfiles]\n" +
                        "+DeviceProfileNameAndTypes=Android,Android\n" +
                        "\n[Android DeviceProfile]\n" +
                        "DeviceType=Android\n" +
                        "+CVars=sg.ResolutionQuality=100\n" +
                        "+CVars=sg.ViewDistanceQuality=3\n" +
                        "+CVars=sg.AntiAliasingQuality=2\n" +
                        "+CVars=sg.ShadowQuality=1\n" +
                        "+CVars=sg.PostProcessQuality=1\n" +
                        "+CVars=sg.TextureQuality=3\n" +
                        "+CVars=sg.EffectsQuality=1\n" +
                        "+CVars=sg.FoliageQuality=2\n" +
                        "+CVars=sg.ShadingQuality=3\n";
            default:
                // Unknown names give empty text.
                return "";
        }
    }

    // ==================== 搜索功能 ====================

    private void performSearch() {
        // The query is trimmed, so leading and trailing spaces are never searched for.
        String query = etSearch.getText().toString().trim();
        if (query.isEmpty()) {
            showStatus("请输入搜索内容", 0xFFF59E0B);
            return;
        }

        // Searches the input box, or the output box when the input is empty. highlightCurrentMatch
        // applies the same rule, so the offsets point into the right text.
        String currentContent = etInput.getText().toString();
        if (currentContent.isEmpty()) {
            currentContent = etOutput.getText().toString();
        }
        if (currentContent.isEmpty()) {
            showStatus("内容为空", 0xFFF59E0B);
            return;
        }

        searchMatches.clear();
        currentMatchIndex = -1;

        // Case-insensitive search by lowercasing both sides. Offsets from the lowercased copy are
        // used directly on the original text.
        String contentLower = currentContent.toLowerCase();
        String queryLower = query.toLowerCase();

        // Advances one character past each hit, so overlapping matches are counted. For example,
        // aa in aaa yields offsets 0 and 1.
        int idx = 0;
        while (idx < contentLower.length()) {
            idx = contentLower.indexOf(queryLower, idx);
            if (idx == -1) break;
            searchMatches.add(idx);
            idx++;
        }

        // No hits hides the navigation controls. Otherwise the first match is highlighted and the
        // count shows 1/n.
        if (searchMatches.isEmpty()) {
            btnPrevMatch.setVisibility(View.GONE);
            btnNextMatch.setVisibility(View.GONE);
            tvMatchCount.setVisibility(View.GONE);
            showStatus("未找到: " + query, 0xFFEF4444);
        } else {
            btnPrevMatch.setVisibility(View.VISIBLE);
            btnNextMatch.setVisibility(View.VISIBLE);
            tvMatchCount.setVisibility(View.VISIBLE);
            currentMatchIndex = 0;
            highlightCurrentMatch();
            updateMatchCountDisplay();
            showStatus("找到 " + searchMatches.size() + " 个匹配", 0xFF4ADE80);
        }
    }

    /**
     * Selects the current match and scrolls it into view in whichever box was searched.
     */
    private void highlightCurrentMatch() {
        if (currentMatchIndex < 0 || currentMatchIndex >= searchMatches.size()) return;

        // 与搜索时相同：输入区域为空时匹配位置来自输出区域
        EditText target = etInput.getText().length() > 0 ? etInput : etOutput;

        // The query is read again from the box. If it was edited after the search, the selection
        // length follows the new text while the offsets come from the old search, and matchEnd is
        // clamped to the text length.
        String query = etSearch.getText().toString().trim();
        int matchStart = searchMatches.get(currentMatchIndex);
        int matchEnd = Math.min(matchStart + query.length(), target.getText().length());

        // Focus is requested first so the selection is visible.
        target.requestFocus();
        target.setSelection(matchStart, matchEnd);

        try {
            // The layout can be null before the view is measured. In that case only the selection
            // is set.
            Layout layout = target.getLayout();
            if (layout != null) {
                // Scrolls so the match line sits about a third of the way down the box. For
                // example, lineTop 900 in a 600-pixel box gives scrollY 900 - 200 = 700, and near
                // the top the value is clamped to 0.
                int startLine = layout.getLineForOffset(matchStart);
                int lineTop = layout.getLineTop(startLine);
                int scrollY = Math.max(0, lineTop - target.getHeight() / 3);
                target.scrollTo(0, scrollY);
            }
        } catch (Exception e) {
            // 滚动失败时忽略
        }
    }

    /**
     * Moves one match forward for 1 or back for -1.
     */
    private void navigateMatch(int direction) {
        if (searchMatches.isEmpty()) return;

        // Wraps in both directions. With three matches, next from index 2 goes to 0, and previous
        // from 0 goes to 2.
        currentMatchIndex += direction;
        if (currentMatchIndex >= searchMatches.size()) currentMatchIndex = 0;
        if (currentMatchIndex < 0) currentMatchIndex = searchMatches.size() - 1;

        highlightCurrentMatch();
        updateMatchCountDisplay();
    }

    /**
     * Keeps the counter in step with currentMatchIndex.
     */
    private void updateMatchCountDisplay() {
        if (searchMatches.isEmpty()) {
            tvMatchCount.setVisibility(View.GONE);
        } else {
            tvMatchCount.setVisibility(View.VISIBLE);
            // Shown one-based, for example 2/5 for index 1 of five matches.
            tvMatchCount.setText((currentMatchIndex + 1) + "/" + searchMatches.size());
        }
    }

    /**
     * Resets search state and hides the controls. Any selection already made in a box is left as
     * it is.
     */
    private void clearSearchHighlights() {
        searchMatches.clear();
        currentMatchIndex = -1;
        btnPrevMatch.setVisibility(View.GONE);
        btnNextMatch.setVisibility(View.GONE);
        tvMatchCount.setVisibility(View.GONE);
    }

    // ==================== 同步到APK ====================

    private void syncToApk() {
        // Nothing is sent until a package has been selected by a scan or in the selector.
        if (selectedPackageName == null) {
            new AlertDialog.Builder(this)
                    .setTitle("未连接到APK")
                    .setMessage("请先扫描并选择一个已处理的APK")
                    .setPositiveButton("了解", null)
                    .show();
            return;
        }

        // 优先使用输出区域，其次使用输入区域
        String outputContent = etOutput.getText().toString().trim();
        String inputContent = etInput.getText().toString().trim();
        // Output wins when it is non-empty after trimming; otherwise the input is used. Either way
        // the text sent has no leading or trailing whitespace.
        String contentToSync = outputContent.isEmpty() ? inputContent : outputContent;

        if (contentToSync.isEmpty()) {
            showStatus("内容为空，无法同步", 0xFFEF4444);
            return;
        }

        // The type is worked out before the dialog, so the confirm action sends this tab's type
        // together with the captured text.
        String configType = getConfigType(currentConfigFile);

        new AlertDialog.Builder(this)
                .setTitle("确认同步")
                .setMessage("即将同步 " + currentConfigFile + " 到APK\n\n" +
                        "包名: " + selectedPackageName + "\n" +
                        "大小: " + formatFileSize(contentToSync.length()))
                .setPositiveButton("确认同步", (d, w) -> performSync(configType, contentToSync))
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Hands the text to the manager and reports the outcome in the status line.
     */
    private void performSync(String configType, String content) {
        // The button stays disabled until one of the callbacks reports back; each callback also
        // restores its label.
        btnSyncToApk.setEnabled(false);
        btnSyncToApk.setText("同步中...");
        showStatus("正在同步 " + currentConfigFile + "...", 0xFFF59E0B);

        liveConfigManager.syncFromIniEditor(selectedPackageName, configType, content,
                new LiveConfigManager.ConfigSyncCallback() {
                    @Override
                    public void onConfigUpdated(String fileName, boolean success) {
                        if (success) {
                            // The success message includes the local time as HH:mm:ss.
                            showStatus("同步成功: " + fileName + " (" +
                                    new SimpleDateFormat("HH:mm:ss").format(new Date()) + ")", 0xFF4ADE80);
                        } else {
                            showStatus("同步失败: " + fileName, 0xFFEF4444);
                        }
                        btnSyncToApk.setEnabled(true);
                        btnSyncToApk.setText("同步到APK");
                    }

                    @Override
                    public void onError(String error) {
                        showStatus("同步错误: " + error, 0xFFEF4444);
                        btnSyncToApk.setEnabled(true);
                        btnSyncToApk.setText("同步到APK");
                    }

                    @Override
                    public void onConfigFound(String packageName, List<LiveConfigManager.ConfigFile> configFiles) {
                    }
                });
    }

    /**
     * Maps a tab file name to the type string the manager's sync expects.
     */
    private String getConfigType(String fileName) {
        switch (fileName) {
            case "GameUserSettings.ini": return "gameusersettings";
            case "Game.ini": return "game";
            case "Engine.ini": return "engine";
            case "DeviceProfiles.ini": return "deviceprofiles";
            // Any other name loses .ini and is lowercased; for example, Scalability.ini becomes
            // scalability.
            default: return fileName.replace(".ini", "").toLowerCase();
        }
    }

    // ==================== 剪贴板操作 ====================

    private void copyOutput() {
        // Copies the output box only. An empty output is reported rather than falling back to the
        // input.
        String content = etOutput.getText().toString();
        if (content.isEmpty()) {
            showStatus("输出区域为空", 0xFFF59E0B);
            return;
        }

        try {
            android.content.ClipboardManager cm = (android.content.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null) {
                // The clip label is the current file name, and the body is the output text.
                android.content.ClipData clip = android.content.ClipData.newPlainText(
                        currentConfigFile, content);
                cm.setPrimaryClip(clip);
                showStatus("已复制输出到剪贴板", 0xFF4ADE80);
            }
        } catch (Exception e) {
            // Any exception from the clipboard service is reported in the status line.
            showStatus("复制失败", 0xFFEF4444);
        }
    }

    private void pasteToInput() {
        try {
            android.content.ClipboardManager cm = (android.content.ClipboardManager)
                    getSystemService(Context.CLIPBOARD_SERVICE);
            if (cm != null && cm.hasPrimaryClip()) {
                // Only the first clip item is read. A clip without text is reported as having
                // none.
                android.content.ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
                if (item != null && item.getText() != null) {
                    // Replaces the whole input without parsing it. The parse caches keep
                    // describing the earlier text until parseConfig runs again.
                    etInput.setText(item.getText());
                    showStatus("已粘贴到输入区域", 0xFF4ADE80);
                } else {
                    showStatus("剪贴板中没有文本", 0xFFF59E0B);
                }
            } else {
                showStatus("剪贴板为空", 0xFFF59E0B);
            }
        } catch (Exception e) {
            showStatus("粘贴失败", 0xFFEF4444);
        }
    }

    // ==================== 工具方法 ====================

    private void showStatus(String message, int color) {
        // Returns early if the views are not bound yet.
        if (tvStatus == null) return;
        tvStatus.setText(message);
        tvStatus.setTextColor(color);

        // Cancels the previous reset so each message lasts four seconds from its own call. The
        // latest call decides when the status goes back to 就绪.
        if (hideStatusRunnable != null) {
            uiHandler.removeCallbacks(hideStatusRunnable);
        }
        hideStatusRunnable = () -> {
            tvStatus.setText("就绪");
            tvStatus.setTextColor(0xFF6B7280);
        };
        uiHandler.postDelayed(hideStatusRunnable, 4000);
    }

    /**
     * Takes a string length in characters. For example, 1536 gives 1.5 KB and 2097152 gives 2.0
     * MB, and String.format uses the default locale for the decimal mark.
     */
    private String formatFileSize(int size) {
        if (size < 1024) return size + " B";
        else if (size < 1024 * 1024) return String.format("%.1f KB", size / 1024.0);
        else return String.format("%.1f MB", size / (1024.0 * 1024.0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the manager run its cleanup when the activity goes away.
        if (liveConfigManager != null) {
            liveConfigManager.cleanup();
        }
        // Removes a pending status reset so it does not run after the activity is destroyed.
        if (hideStatusRunnable != null) {
            uiHandler.removeCallbacks(hideStatusRunnable);
        }
    }
}
