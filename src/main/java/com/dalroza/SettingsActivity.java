/*
 * Builds a settings screen entirely in code: a scrolling column of rounded cards for app
 * information, update checking, about details and feature switches, plus an optional debug card.
 * The update card drives an AppUpdater instance. checkForUpdate puts the controls into a busy
 * state and registers UpdateCallbackImpl, whose methods restore the controls and fill
 * updateResultLayout with one result panel. The switches write booleans to the "app_settings"
 * preferences. The last check time and the update log live in "app_updater_prefs", which the
 * callbacks and the cache-clearing action also write. A background thread can probe the update
 * endpoint and post its outcome back to the UI thread for the debug card.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds references to the few views that later callbacks change. Every other view is built once in
 * onCreate and reached only through the layout tree.
 */
public class SettingsActivity extends Activity {
    private static final String TAG = "SettingsActivity";
    
    /**
     * Root of the content view. showDebugCard and hideDebugCard assume its only child is the
     * vertical LinearLayout that holds every card, and reach it with getChildAt(0).
     */
    private ScrollView mainScroll;
    private TextView versionInfoText;
    /**
     * Status line of the update card. It is rewritten by checkForUpdate and by each of the three
     * UpdateCallbackImpl outcomes.
     */
    private TextView updateStatusText;
    /**
     * Disabled while a check runs so a second check cannot start. The callback re-enables it on
     * update, no update and error alike.
     */
    private Button checkUpdateBtn;
    /**
     * Container for the single result panel. Each show*Result method clears it before adding
     * views, so panels never pile up.
     */
    private LinearLayout updateResultLayout;
    private ProgressBar progressBar;
    /**
     * Stays null until showDebugCard first runs. Every writer checks it for null, because the
     * debug card may never be shown.
     */
    private TextView debugInfoText;
    private TextView lastCheckText;
    /**
     * Created near the end of onCreate. It is non-null before any check can run, because the
     * auto-check is delayed and clicks arrive only after onCreate returns.
     */
    private AppUpdater appUpdater;
    /**
     * Created during field initialisation on the thread that constructs the activity, so its
     * delayed runnables run on the main thread. Its only use is the delayed auto-check.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setContentView, which is called only once the whole layout tree is
        // built.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mainScroll = new ScrollView(this);
        mainScroll.setBackgroundColor(0xFF1A1A1A);

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in dp, converted by dp(). For example, dp(16) on a screen of density 2.0
        // gives 32 px.
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(0, 0, 0, dp(20));

        View backBtn = createBackButton();
        header.addView(backBtn);

        TextView titleText = new TextView(this);
        titleText.setText("设置");
        titleText.setTextSize(20);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTypeface(null, Typeface.BOLD);
        // Zero width with weight 1 lets the title take all the space left of the fixed 40dp back
        // button.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        titleParams.setMargins(dp(16), 0, 0, 0);
        titleText.setLayoutParams(titleParams);
        header.addView(titleText);

        mainLayout.addView(header);

        LinearLayout versionCard = createCard("应用信息");
        
        versionInfoText = new TextView(this);
        versionInfoText.setText(getVersionInfo());
        versionInfoText.setTextSize(14);
        versionInfoText.setTextColor(0xFFCCCCCC);
        versionInfoText.setPadding(0, dp(8), 0, dp(8));
        versionCard.addView(versionInfoText);

        lastCheckText = new TextView(this);
        // Writes into lastCheckText, so it must run after that view is created; text size and
        // colour are applied afterwards.
        updateLastCheckTime();
        lastCheckText.setTextSize(12);
        lastCheckText.setTextColor(0xFF888888);
        lastCheckText.setPadding(0, 0, 0, dp(8));
        versionCard.addView(lastCheckText);

        mainLayout.addView(versionCard);

        LinearLayout updateCard = createCard("更新检查");
        
        updateStatusText = new TextView(this);
        updateStatusText.setText("准备检查更新...");
        updateStatusText.setTextSize(14);
        updateStatusText.setTextColor(0xFFCCCCCC);
        updateStatusText.setPadding(0, dp(8), 0, dp(8));
        updateCard.addView(updateStatusText);

        // Uses the horizontal style. checkForUpdate later switches it to indeterminate mode while
        // a check is running.
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dp(6));
        progressBar.setLayoutParams(progressParams);
        // Hidden until a check starts, and hidden again by every callback outcome.
        progressBar.setVisibility(View.GONE);
        updateCard.addView(progressBar);

        checkUpdateBtn = new Button(this);
        checkUpdateBtn.setText("立即检查更新");
        checkUpdateBtn.setTextSize(16);
        checkUpdateBtn.setTextColor(0xFFFFFFFF);
        // Vertical two-colour gradient from createButtonBackground, with rounded corners.
        checkUpdateBtn.setBackground(createButtonBackground(0xFF4CAF50, 0xFF2E7D32));
        checkUpdateBtn.setPadding(0, dp(12), 0, dp(12));
        checkUpdateBtn.setOnClickListener(new CheckUpdateClickListener());

        updateCard.addView(checkUpdateBtn);

        // Starts hidden. It becomes visible only when a result panel is shown and is hidden again
        // when a new check begins.
        updateResultLayout = new LinearLayout(this);
        updateResultLayout.setOrientation(LinearLayout.VERTICAL);
        updateResultLayout.setVisibility(View.GONE);
        updateCard.addView(updateResultLayout);

        mainLayout.addView(updateCard);

        LinearLayout aboutCard = createCard("关于我们");
        
        // Each call appends one label/value row with the label column fixed at 100dp.
        addAboutItem(aboutCard, "应用名称", "方舟工具盒子");
        addAboutItem(aboutCard, "版本", getVersionName());
        addAboutItem(aboutCard, "开发者", "示例开发者");
        addAboutItem(aboutCard, "联系QQ", "100000000");
        addAboutItem(aboutCard, "交流群", "一群100000001,二群100000002");
        addAboutItem(aboutCard, "联系邮箱", "dev@mail.example");
        
        // 添加特别鸣谢
        TextView thanksTitle = new TextView(this);
        thanksTitle.setText("特别鸣谢");
        thanksTitle.setTextSize(16);
        thanksTitle.setTextColor(0xFFFFCC00);
        thanksTitle.setTypeface(null, Typeface.BOLD);
        thanksTitle.setPadding(0, dp(16), 0, dp(8));
        aboutCard.addView(thanksTitle);
        
        TextView thanksText = new TextView(this);
        thanksText.setText("• 群友：示例用户甲提供点数计算器部分生物数据⁦ \n" +
        				   "• 群友：示例用户乙反馈了许多boss表，驯服器等诸多错误⁦ \n"+
                          "• 所有软件用户贡献者\n" +
                          "• 测试用户提供的宝贵反馈\n" +
                          "• wiki网 听宇网 dododex"
        );
        thanksText.setTextSize(14);
        thanksText.setTextColor(0xFFCCCCCC);
        thanksText.setLineSpacing(dp(2), 1.0f);
        thanksText.setPadding(0, 0, 0, dp(8));
        aboutCard.addView(thanksText);
        
        // 添加其他工具推荐按钮
        Button toolsBtn = new Button(this);
        toolsBtn.setText("其他工具推荐");
        toolsBtn.setTextSize(14);
        toolsBtn.setTextColor(0xFF2196F3);
        toolsBtn.setBackground(createOutlineButtonBackground());
        toolsBtn.setPadding(0, dp(8), 0, dp(8));
        toolsBtn.setOnClickListener(new OpenToolsLinkListener());
        aboutCard.addView(toolsBtn);

        mainLayout.addView(aboutCard);

        LinearLayout settingsCard = createCard("功能设置");
        
        Switch autoUpdateSwitch = new Switch(this);
        autoUpdateSwitch.setText("自动检查更新");
        autoUpdateSwitch.setTextSize(16);
        autoUpdateSwitch.setTextColor(0xFFCCCCCC);
        autoUpdateSwitch.setSwitchPadding(dp(16));
        
        // All three switches read their start state from "app_settings". Missing keys default to
        // true for auto_update and wifi_only, and to false for show_debug.
        SharedPreferences settingsPrefs = getSharedPreferences("app_settings", MODE_PRIVATE);
        boolean autoUpdate = settingsPrefs.getBoolean("auto_update", true);
        // The saved state is set before the listener is attached, so restoring it neither writes
        // the preference again nor shows a toast.
        autoUpdateSwitch.setChecked(autoUpdate);
        autoUpdateSwitch.setButtonTintList(ColorStateList.valueOf(0xFF4CAF50));
        
        // The auto_update value is read only here in onCreate, so a change made with this switch
        // takes effect the next time the screen is created.
        autoUpdateSwitch.setOnCheckedChangeListener(new AutoUpdateCheckListener());
        settingsCard.addView(autoUpdateSwitch);
        
        Switch wifiOnlySwitch = new Switch(this);
        wifiOnlySwitch.setText("仅WiFi下下载更新");
        wifiOnlySwitch.setTextSize(16);
        wifiOnlySwitch.setTextColor(0xFFCCCCCC);
        wifiOnlySwitch.setSwitchPadding(dp(16));
        boolean wifiOnly = settingsPrefs.getBoolean("wifi_only", true);
        wifiOnlySwitch.setChecked(wifiOnly);
        wifiOnlySwitch.setButtonTintList(ColorStateList.valueOf(0xFF4CAF50));
        
        wifiOnlySwitch.setOnCheckedChangeListener(new WifiOnlyCheckListener());
        settingsCard.addView(wifiOnlySwitch);
        
        Switch debugSwitch = new Switch(this);
        debugSwitch.setText("显示调试信息");
        debugSwitch.setTextSize(16);
        debugSwitch.setTextColor(0xFFCCCCCC);
        debugSwitch.setSwitchPadding(dp(16));
        // Decides below whether the debug card is built during onCreate.
        boolean showDebug = settingsPrefs.getBoolean("show_debug", false);
        debugSwitch.setChecked(showDebug);
        debugSwitch.setButtonTintList(ColorStateList.valueOf(0xFF4CAF50));
        
        debugSwitch.setOnCheckedChangeListener(new DebugToggleListener());
        settingsCard.addView(debugSwitch);
        
        Button clearCacheBtn = new Button(this);
        clearCacheBtn.setText("清除应用缓存");
        clearCacheBtn.setTextSize(14);
        clearCacheBtn.setTextColor(0xFF888888);
        clearCacheBtn.setBackground(createOutlineButtonBackground());
        clearCacheBtn.setPadding(0, dp(8), 0, dp(8));
        clearCacheBtn.setOnClickListener(new ClearCacheClickListener());
        settingsCard.addView(clearCacheBtn);
        
        mainLayout.addView(settingsCard);
        mainScroll.addView(mainLayout);
        
        // Runs after the settings card has been added, so showDebugCard can find that card by its
        // title and insert the debug card right after it.
        if (showDebug) {
            showDebugCard();
        }

        setContentView(mainScroll);

        // Constructed after setContentView with this activity as its context. It is shared by
        // manual checks, retries and cache clearing.
        appUpdater = new AppUpdater(this);
        
        if (autoUpdate) {
            // Starts a check 1000 ms after creation. If the activity is destroyed first, onDestroy
            // removes the pending runnable.
            handler.postDelayed(new AutoCheckRunnable(), 1000);
        }
    }

    /**
     * Posted through handler, so it runs on the main thread and can call checkForUpdate, which
     * touches views.
     */
    class AutoCheckRunnable implements Runnable {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void run() {
            activity.checkForUpdate();
        }
    }

    /**
     * Builds a 40dp square clickable arrow view that closes the activity through
     * FinishClickListener.
     */
    private View createBackButton() {
        View backBtn = new BackArrowView(this);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(dp(40), dp(40));
        backBtn.setLayoutParams(backParams);
        backBtn.setClickable(true);
        backBtn.setOnClickListener(new FinishClickListener());
        return backBtn;
    }

    class FinishClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /**
     * Draws a left-pointing arrow with three strokes from a shared point near the left middle of
     * the view.
     */
    class BackArrowView extends View {
        private final SettingsActivity activity = SettingsActivity.this;
        
        public BackArrowView(Context context) {
            super(context);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            int width = getWidth();
            int height = getHeight();
            
            // A new Paint is built on every draw. The stroke is dp(3) wide and anti-aliased so the
            // diagonals look smooth.
            Paint paint = new Paint();
            paint.setColor(0xFFFFFFFF);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(activity.dp(3));
            paint.setAntiAlias(true);
            
            int padding = activity.dp(12);
            // Trace for a 40 px square at density 1: padding is 12 and the apex is at (16,20). The
            // upper stroke runs to (28,12), the lower one to (28,28), and the stub goes left to
            // (12,20).
            canvas.drawLine(padding + activity.dp(4), height / 2, width - padding, padding, paint);
            canvas.drawLine(padding + activity.dp(4), height / 2, width - padding, height - padding, paint);
            canvas.drawLine(padding + activity.dp(4), height / 2, padding, height / 2, paint);
        }
    }

    /**
     * Returns a vertical card whose first child is always its title TextView. showDebugCard relies
     * on that layout to find the settings card by its title text.
     */
    private LinearLayout createCard(String title) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        
        GradientDrawable cardBg = new GradientDrawable();
        cardBg.setColor(0xFF252525);
        cardBg.setCornerRadius(dp(12));
        card.setBackground(cardBg);
        
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom margin spaces the stacked cards 16dp apart.
        cardParams.setMargins(0, 0, 0, dp(16));
        card.setLayoutParams(cardParams);
        card.setPadding(dp(20), dp(16), dp(20), dp(16));
        
        TextView cardTitle = new TextView(this);
        cardTitle.setText(title);
        cardTitle.setTextSize(18);
        cardTitle.setTextColor(0xFFFFFFFF);
        cardTitle.setTypeface(null, Typeface.BOLD);
        cardTitle.setPadding(0, 0, 0, dp(12));
        card.addView(cardTitle);
        
        return card;
    }

    /**
     * The label gets ": " appended and a fixed 100dp width, so the values of successive rows line
     * up in one column.
     */
    private void addAboutItem(LinearLayout card, String label, String value) {
        LinearLayout itemLayout = new LinearLayout(this);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        itemLayout.setPadding(0, dp(4), 0, dp(4));
        
        TextView labelText = new TextView(this);
        labelText.setText(label + ": ");
        labelText.setTextSize(14);
        labelText.setTextColor(0xFF888888);
        labelText.setLayoutParams(new LinearLayout.LayoutParams(dp(100), ViewGroup.LayoutParams.WRAP_CONTENT));
        itemLayout.addView(labelText);
        
        TextView valueText = new TextView(this);
        valueText.setText(value);
        valueText.setTextSize(14);
        valueText.setTextColor(0xFFCCCCCC);
        itemLayout.addView(valueText);
        
        card.addView(itemLayout);
    }

    /**
     * GradientDrawable runs from top to bottom by default, so startColor fills the top of the
     * button and endColor the bottom.
     */
    private GradientDrawable createButtonBackground(int startColor, int endColor) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColors(new int[]{startColor, endColor});
        bg.setCornerRadius(dp(8));
        return bg;
    }

    /**
     * Shared look for secondary buttons: a 1dp grey stroke over a mostly transparent white fill,
     * with 8dp corners.
     */
    private GradientDrawable createOutlineButtonBackground() {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(8));
        bg.setStroke(dp(1), 0xFF666666);
        bg.setColor(0x20FFFFFF);
        return bg;
    }

    /**
     * Reads this app's own PackageInfo with no extra flags. Any exception becomes a readable
     * failure line instead of ending onCreate.
     */
    private String getVersionInfo() {
        try {
            String packageName = getPackageName();
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            
            String versionName = info.versionName;
            int versionCode = info.versionCode;
            
            // The pattern has exactly three placeholders, filled by version name, version code and
            // package name in that order.
            return String.format("当前版本: %s (Build %d)\n" +
                               "包名: %s\n",
                               versionName, versionCode,
                               packageName,
                               info.applicationInfo.targetSdkVersion,
                               info.applicationInfo.minSdkVersion);
        } catch (Exception e) {
            return "版本信息获取失败: " + e.getMessage();
        }
    }

    /**
     * Used by the about card. It returns the fixed "未知" text if the package lookup fails for any
     * reason.
     */
    private String getVersionName() {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "未知";
        }
    }

    /**
     * A last_check_time of 0 is the default when the key is missing, for example after clearing
     * the preferences, and shows the never-checked text. Any positive epoch-millisecond value is
     * formatted as yyyy-MM-dd HH:mm:ss in the default locale and time zone.
     */
    private void updateLastCheckTime() {
        SharedPreferences prefs = getSharedPreferences("app_updater_prefs", MODE_PRIVATE);
        long lastCheck = prefs.getLong("last_check_time", 0);
        
        if (lastCheck > 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String timeStr = sdf.format(new Date(lastCheck));
            lastCheckText.setText("上次检查: " + timeStr);
        } else {
            lastCheckText.setText("从未检查过更新");
        }
    }

    class CheckUpdateClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.checkForUpdate();
        }
    }

    /**
     * Puts the update card into its busy state before starting the check. The callback is attached
     * before check() is called, so the outcome reaches this screen's UpdateCallbackImpl.
     */
    private void checkForUpdate() {
        updateStatusText.setText("正在检查更新...");
        updateStatusText.setTextColor(0xFFCCCCCC);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        checkUpdateBtn.setEnabled(false);
        // Hides the previous result so a stale panel is not shown while the new check runs.
        updateResultLayout.setVisibility(View.GONE);
        
        // The same sequence also runs for the auto-check, the retry button and after clearing the
        // cache.
        appUpdater.setForceCheck(true);
        appUpdater.setCallback(new UpdateCallbackImpl());
        appUpdater.check();
    }

    /**
     * Each outcome method changes views directly, so each must be called on the UI thread. Every
     * outcome except onDebugInfo hides the progress bar and re-enables the check button first.
     */
    class UpdateCallbackImpl implements AppUpdater.UpdateCallback {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onUpdateAvailable(AppUpdater.UpdateInfo updateInfo) {
            activity.progressBar.setVisibility(View.GONE);
            activity.checkUpdateBtn.setEnabled(true);
            
            // Green text marks a found update; the details panel follows.
            activity.updateStatusText.setText("发现新版本 " + updateInfo.versionName + "!");
            activity.updateStatusText.setTextColor(0xFF4CAF50);

            activity.showUpdateResult(updateInfo);

            // Only the two successful outcomes record last_check_time. onError leaves it
            // unchanged, so the "last check" line reflects the last completed check.
            SharedPreferences prefs = activity.getSharedPreferences("app_updater_prefs", MODE_PRIVATE);
            prefs.edit().putLong("last_check_time", System.currentTimeMillis()).apply();
            // apply() updates the in-memory preferences at once, so this immediate reread already
            // sees the new time.
            activity.updateLastCheckTime();
        }
        
        @Override
        public void onNoUpdateAvailable() {
            activity.progressBar.setVisibility(View.GONE);
            activity.checkUpdateBtn.setEnabled(true);
            
            activity.updateStatusText.setText("✓ 当前已是最新版本");
            activity.updateStatusText.setTextColor(0xFF4CAF50);

            activity.showNoUpdateResult();

            SharedPreferences prefs = activity.getSharedPreferences("app_updater_prefs", MODE_PRIVATE);
            prefs.edit().putLong("last_check_time", System.currentTimeMillis()).apply();
            activity.updateLastCheckTime();
        }
        
        @Override
        public void onError(String error) {
            activity.progressBar.setVisibility(View.GONE);
            activity.checkUpdateBtn.setEnabled(true);
            
            activity.updateStatusText.setText("✗ 检查更新失败: " + error);
            activity.updateStatusText.setTextColor(0xFFF44336);

            activity.showErrorResult(error);
        }
        
        @Override
        public void onDebugInfo(String info) {
            if (activity.debugInfoText != null) {
                activity.debugInfoText.setText("调试信息:\n" + info);
            }
        }
    }

    /**
     * Replaces the result panel with the update details, a download button and, for optional
     * updates, a dismiss button.
     */
    private void showUpdateResult(AppUpdater.UpdateInfo updateInfo) {
        updateResultLayout.removeAllViews();
        updateResultLayout.setVisibility(View.VISIBLE);
        
        TextView resultText = new TextView(this);
        // versionCode and minSdkVersion fill %d slots and must be integer types, or String.format
        // throws. Literal backslash-n sequences in versionDesc become real line breaks.
        resultText.setText(String.format(
            "新版本: %s (v%d)\n" +
            "更新内容:\n%s\n\n" +
            "文件大小: %.2f MB\n" +
            "强制更新: %s\n" +
            "最低系统要求: Android %d+\n" +
            "发布时间: %s",
            updateInfo.versionName,
            updateInfo.versionCode,
            updateInfo.versionDesc.replace("\\n", "\n"),
            (double)updateInfo.apkSize / (1024 * 1024),
            updateInfo.isForce ? "是" : "否",
            updateInfo.minSdkVersion,
            updateInfo.releaseDate
        ));
        resultText.setTextSize(14);
        resultText.setTextColor(0xFFCCCCCC);
        resultText.setLineSpacing(dp(2), 1.0f);
        resultText.setPadding(0, dp(12), 0, dp(12));
        updateResultLayout.addView(resultText);

        Button downloadBtn = new Button(this);
        downloadBtn.setText(updateInfo.isForce ? "强制立即更新" : "立即下载更新");
        downloadBtn.setTextSize(16);
        downloadBtn.setTextColor(0xFFFFFFFF);
        downloadBtn.setBackground(createButtonBackground(0xFF2196F3, 0xFF1976D2));
        downloadBtn.setPadding(0, dp(12), 0, dp(12));
        downloadBtn.setOnClickListener(new DownloadClickListener(updateInfo));
        updateResultLayout.addView(downloadBtn);
        
        // A forced update gets no "later" button, so the download button is the panel's only
        // action.
        if (!updateInfo.isForce) {
            Button laterBtn = new Button(this);
            laterBtn.setText("稍后提醒");
            laterBtn.setTextSize(14);
            laterBtn.setTextColor(0xFF888888);
            laterBtn.setBackground(createOutlineButtonBackground());
            laterBtn.setPadding(0, dp(8), 0, dp(8));
            laterBtn.setOnClickListener(new DismissResultClickListener());
            updateResultLayout.addView(laterBtn);
        }
    }

    /**
     * Keeps the UpdateInfo of the panel it was created for. A click hands exactly that update to
     * appUpdater.downloadApk.
     */
    class DownloadClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        private final AppUpdater.UpdateInfo updateInfo;
        
        DownloadClickListener(AppUpdater.UpdateInfo info) {
            this.updateInfo = info;
        }
        
        @Override
        public void onClick(View v) {
            activity.appUpdater.downloadApk(updateInfo);
        }
    }

    /**
     * Only hides the panel. Its views stay in place until the next show*Result call clears them.
     */
    class DismissResultClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.updateResultLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the result panel with a centred green message and no buttons.
     */
    private void showNoUpdateResult() {
        updateResultLayout.removeAllViews();
        updateResultLayout.setVisibility(View.VISIBLE);
        
        TextView resultText = new TextView(this);
        resultText.setText(
            "✓ 您的应用已是最新版本\n\n" +
            "当前版本已是最新，无需更新。\n" +
            "定期检查更新可确保您获得最佳体验。"
        );
        resultText.setTextSize(14);
        resultText.setTextColor(0xFF4CAF50);
        resultText.setGravity(Gravity.CENTER);
        resultText.setPadding(0, dp(16), 0, dp(16));
        updateResultLayout.addView(resultText);
    }

    /**
     * Replaces the result panel with the error text, a list of possible causes, and two buttons.
     */
    private void showErrorResult(String error) {
        updateResultLayout.removeAllViews();
        updateResultLayout.setVisibility(View.VISIBLE);
        
        TextView resultText = new TextView(this);
        resultText.setText(
            "✗ 检查更新失败\n\n" +
            "错误信息: " + error + "\n\n" +
            "可能的原因:\n" +
            "1. 网络连接问题\n" +
            "2. 服务器维护中\n" +
            "3. 更新服务暂时不可用\n" +
            "4. 服务器地址配置错误"
        );
        resultText.setTextSize(14);
        resultText.setTextColor(0xFFF44336);
        resultText.setLineSpacing(dp(2), 1.0f);
        resultText.setPadding(0, dp(16), 0, dp(16));
        updateResultLayout.addView(resultText);
        
        Button retryBtn = new Button(this);
        retryBtn.setText("重试");
        retryBtn.setTextSize(14);
        retryBtn.setTextColor(0xFF2196F3);
        retryBtn.setBackground(createOutlineButtonBackground());
        retryBtn.setPadding(0, dp(8), 0, dp(8));
        // Retry runs the full checkForUpdate sequence again, including the busy state.
        retryBtn.setOnClickListener(new RetryClickListener());
        updateResultLayout.addView(retryBtn);
        
        Button testUrlBtn = new Button(this);
        testUrlBtn.setText("测试服务器连接");
        testUrlBtn.setTextSize(12);
        testUrlBtn.setTextColor(0xFF666666);
        testUrlBtn.setBackground(createOutlineButtonBackground());
        testUrlBtn.setPadding(0, dp(4), 0, dp(4));
        // Runs the same probe as the debug card. Without the debug card its outcome appears only
        // as a toast.
        testUrlBtn.setOnClickListener(new ErrorTestConnectionClickListener());
        updateResultLayout.addView(testUrlBtn);
    }

    class RetryClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.checkForUpdate();
        }
    }

    class ErrorTestConnectionClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.testServerConnection();
        }
    }

    /**
     * Saves the new value with apply() and confirms it with a short toast.
     */
    class AutoUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences prefs = activity.getSharedPreferences("app_settings", MODE_PRIVATE);
            prefs.edit().putBoolean("auto_update", isChecked).apply();
            
            Toast.makeText(activity, isChecked ? "已开启自动更新" : "已关闭自动更新", 
                          Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores wifi_only in "app_settings" and confirms with a toast. Within this screen the value
     * is read only to set the switch's start state.
     */
    class WifiOnlyCheckListener implements CompoundButton.OnCheckedChangeListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences prefs = activity.getSharedPreferences("app_settings", MODE_PRIVATE);
            prefs.edit().putBoolean("wifi_only", isChecked).apply();
            
            Toast.makeText(activity, isChecked ? "已开启仅WiFi下载" : "已关闭仅WiFi下载", 
                          Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves show_debug and then adds or removes the debug card at once, so the screen matches the
     * saved flag.
     */
    class DebugToggleListener implements CompoundButton.OnCheckedChangeListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            SharedPreferences prefs = activity.getSharedPreferences("app_settings", MODE_PRIVATE);
            prefs.edit().putBoolean("show_debug", isChecked).apply();

            if (isChecked) {
                showDebugCard();
            } else {
                hideDebugCard();
            }
        }
    }

    class ClearCacheClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.clearAppCache();
        }
    }

    /**
     * Any existing card tagged "debug_card" is removed first, so repeated calls replace the card
     * instead of stacking copies. debugInfoText is then pointed at the new card's text view.
     */
    private void showDebugCard() {
        LinearLayout mainLayout = (LinearLayout) mainScroll.getChildAt(0);

        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View child = mainLayout.getChildAt(i);
            if (child.getTag() != null && child.getTag().equals("debug_card")) {
                mainLayout.removeViewAt(i);
                break;
            }
        }
        
        // Tagged so that this method and hideDebugCard can find the card again without keeping a
        // field for it.
        LinearLayout debugCard = createCard("调试信息");
        debugCard.setTag("debug_card");
        
        debugInfoText = new TextView(this);
        debugInfoText.setText("点击测试按钮获取调试信息...");
        debugInfoText.setTextSize(12);
        debugInfoText.setTextColor(0xFF666666);
        debugInfoText.setLineSpacing(dp(2), 1.0f);
        debugInfoText.setPadding(0, dp(8), 0, dp(8));
        debugCard.addView(debugInfoText);

        LinearLayout debugButtons = new LinearLayout(this);
        debugButtons.setOrientation(LinearLayout.HORIZONTAL);
        debugButtons.setPadding(0, dp(8), 0, 0);
        
        Button testBtn = new Button(this);
        testBtn.setText("测试连接");
        testBtn.setTextSize(12);
        testBtn.setTextColor(0xFF666666);
        testBtn.setBackground(createOutlineButtonBackground());
        testBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
        testBtn.setOnClickListener(new DebugTestConnectionClickListener());
        debugButtons.addView(testBtn);
        
        Button logBtn = new Button(this);
        logBtn.setText("查看日志");
        logBtn.setTextSize(12);
        logBtn.setTextColor(0xFF666666);
        logBtn.setBackground(createOutlineButtonBackground());
        logBtn.setPadding(dp(8), dp(4), dp(8), dp(4));
        logBtn.setOnClickListener(new ViewLogClickListener());
        debugButtons.addView(logBtn);
        
        debugCard.addView(debugButtons);

        // Looks for the card whose title reads "功能设置" and targets the slot after it. Renaming that
        // title in createCard's caller would make the search fail.
        int index = -1;
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View child = mainLayout.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout card = (LinearLayout) child;
                if (card.getChildCount() > 0 && card.getChildAt(0) instanceof TextView) {
                    TextView title = (TextView) card.getChildAt(0);
                    if ("功能设置".equals(title.getText().toString())) {
                        index = i + 1;
                        break;
                    }
                }
            }
        }
        
        // A failed search leaves index at -1 and falls back to appending. Example: with header,
        // info, update, about and settings at indexes 0 to 4, index is 5, which equals the child
        // count, so the card is also added at the end.
        if (index > 0 && index <= mainLayout.getChildCount()) {
            mainLayout.addView(debugCard, index);
        } else {
            mainLayout.addView(debugCard);
        }
    }

    /**
     * Removes only the first child tagged "debug_card" and leaves the other cards untouched.
     */
    private void hideDebugCard() {
        LinearLayout mainLayout = (LinearLayout) mainScroll.getChildAt(0);

        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View child = mainLayout.getChildAt(i);
            if (child.getTag() != null && child.getTag().equals("debug_card")) {
                mainLayout.removeViewAt(i);
                break;
            }
        }
    }

    /**
     * Starts the background connection probe from the debug card's test button.
     */
    class DebugTestConnectionClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.testServerConnection();
        }
    }

    /**
     * Opens the dialog that shows the stored update log.
     */
    class ViewLogClickListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            activity.viewUpdateLog();
        }
    }

    /**
     * Empties both preference files. This resets the last check time, the stored log and all three
     * switch values to their defaults for the next read.
     */
    private void clearAppCache() {
        try {
            SharedPreferences prefs = getSharedPreferences("app_updater_prefs", MODE_PRIVATE);
            prefs.edit().clear().apply();
            
            SharedPreferences settings = getSharedPreferences("app_settings", MODE_PRIVATE);
            settings.edit().clear().apply();

            SharedPreferences updaterPrefs = getSharedPreferences("app_updater_prefs", MODE_PRIVATE);
            updaterPrefs.edit().remove("ignore_version").apply();
            
            Toast.makeText(this, "缓存已清除", Toast.LENGTH_SHORT).show();

            // Reads last_check_time back as 0, so the label switches to the never-checked text.
            updateLastCheckTime();

            // Starts a fresh check at once; a successful outcome writes a new last_check_time.
            checkForUpdate();
            
        } catch (Exception e) {
            Toast.makeText(this, "清除缓存失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each click starts a new plain thread, because Android does not allow network I/O on the main
     * thread.
     */
    private void testServerConnection() {
        new Thread(new ConnectionTestRunnable()).start();
    }

    /**
     * Sends one GET request to the update endpoint and reports through three UI-thread runnables:
     * started, result or error.
     */
    class ConnectionTestRunnable implements Runnable {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void run() {
            HttpURLConnection conn = null;
            BufferedReader reader = null;
            try {
                // The host comes from the "arkbox.server" system property, with a built-in
                // fallback, on port 4321. The current time in the query makes each request URL
                // differ.
                String testUrl = "http://" + System.getProperty("arkbox.server", "203.0.113.10") + ":4321/update_system/api/check_update.php?" +
                               "version=1&package=com.dalroza&sdk=30&device_id=test&time=" + 
                               System.currentTimeMillis();
                
                // Shows the URL being tested before connecting, so a slow connection still shows
                // what is in progress.
                activity.runOnUiThread(new TestStartedRunnable(testUrl));
                
                URL url = new URL(testUrl);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // A connect or read timeout of 10 s raises an exception, which ends in
                // TestErrorRunnable.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                
                int responseCode = conn.getResponseCode();
                // getContentLength returns -1 when the response has no Content-Length header, and
                // the result text then shows "-1 bytes".
                long contentLength = conn.getContentLength();

                // HttpURLConnection throws from getInputStream for status codes of 400 and above.
                // Such responses are therefore reported through TestErrorRunnable, and the non-200
                // toast covers only other codes such as 204 or redirects.
                reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // readLine drops line terminators, so a multi-line response is shown joined
                    // into one line.
                    response.append(line);
                }
                reader.close();
                
                conn.disconnect();
                
                final String result = response.toString();
                activity.runOnUiThread(new TestResultRunnable(testUrl, responseCode, 
                                                            contentLength, result));
                
            } catch (final Exception e) {
                activity.runOnUiThread(new TestErrorRunnable(e));
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception ignored) {
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        
        /**
         * Runs on the UI thread and writes the start message only while the debug card exists.
         */
        class TestStartedRunnable implements Runnable {
            private final String testUrl;
            
            TestStartedRunnable(String url) {
                this.testUrl = url;
            }
            
            @Override
            public void run() {
                // The debug card (and its text view) only exists while debug info is shown
                if (activity.debugInfoText != null) {
                    activity.debugInfoText.setText("正在测试连接...\nURL: " + testUrl);
                }
            }
        }
        
        /**
         * Carries the probe results across threads as final fields. run() shows them on the debug
         * card if present and always gives a toast based on whether the code is exactly 200.
         */
        class TestResultRunnable implements Runnable {
            private final String testUrl;
            private final int responseCode;
            private final long contentLength;
            private final String result;
            
            TestResultRunnable(String url, int code, long length, String res) {
                this.testUrl = url;
                this.responseCode = code;
                this.contentLength = length;
                this.result = res;
            }
            
            @Override
            public void run() {
                String info = "连接测试结果:\n" +
                             "URL: " + testUrl + "\n" +
                             "响应码: " + responseCode + "\n" +
                             "内容长度: " + contentLength + " bytes\n" +
                             "响应内容:\n" + result;
                
                if (activity.debugInfoText != null) {
                    activity.debugInfoText.setText(info);
                }
                
                if (responseCode == 200) {
                    Toast.makeText(activity, "服务器连接正常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "服务器响应异常: " + responseCode, Toast.LENGTH_SHORT).show();
                }
            }
        }
        
        /**
         * Shows the exception's class name and message. A null message appears as the text "null"
         * through string concatenation.
         */
        class TestErrorRunnable implements Runnable {
            private final Exception e;
            
            TestErrorRunnable(Exception ex) {
                this.e = ex;
            }
            
            @Override
            public void run() {
                String error = "连接测试失败:\n" + 
                              e.getClass().getName() + "\n" + 
                              e.getMessage();
                if (activity.debugInfoText != null) {
                    activity.debugInfoText.setText(error);
                }
                Toast.makeText(activity, "连接失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the text stored under last_update_info, or a fixed placeholder when the key is absent.
     * The positive button has no listener and simply dismisses the dialog.
     */
    private void viewUpdateLog() {
        SharedPreferences prefs = getSharedPreferences("app_updater_prefs", MODE_PRIVATE);
        String lastUpdateInfo = prefs.getString("last_update_info", "暂无更新日志");
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("更新日志");
        builder.setMessage(lastUpdateInfo);
        builder.setPositiveButton("确定", null);
        builder.setNegativeButton("清除日志", new ClearLogClickListener(prefs));
        builder.show();
    }

    /**
     * Removes only last_update_info and leaves the rest of "app_updater_prefs" in place. The
     * dialog closes on its own after the click.
     */
    class ClearLogClickListener implements DialogInterface.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        private final SharedPreferences prefs;
        
        ClearLogClickListener(SharedPreferences p) {
            this.prefs = p;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            prefs.edit().remove("last_update_info").apply();
            Toast.makeText(activity, "日志已清除", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the tools page through an ACTION_VIEW intent. If no app can handle it, the resulting
     * exception is caught and shown as a toast.
     */
    class OpenToolsLinkListener implements View.OnClickListener {
        private final SettingsActivity activity = SettingsActivity.this;
        
        @Override
        public void onClick(View v) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://tools.example:8525"));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, "无法打开链接: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Converts dp to pixels with the screen density and rounds to the nearest pixel. For example,
     * dp(3) at density 2.75 gives 8.25, which rounds to 8.
     */
    private int dp(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback, which cancels an auto-check that has not
        // run yet so it cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
