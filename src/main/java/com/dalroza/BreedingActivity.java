/*
 * Builds a one-screen breeding calculator entirely in code: a chosen creature's base durations,
 * divided by the product of two rate fields, give the remaining egg or gestation time and the
 * remaining time of three growth stages. Creature entries are read from two JSON assets on a
 * background thread, merged, de-duplicated by name, sorted and handed to the UI thread, where a
 * searchable spinner lists them. Text watchers and the spinner listener recompute the results
 * whenever an input changes. Countdown cards sit in a container, each tagged with its
 * BreedingTimer, and a once-a-second Timer posts a refresh of every card to the UI thread until
 * the activity is destroyed.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity owns all state in its fields. Apart from the loading task, every method here runs
 * on the UI thread, and the loading task hands its finished creature list to the UI only through
 * runOnUiThread.
 */
public class BreedingActivity extends Activity {
    
    private Spinner creatureSpinner;
    /**
     * Both rate fields are parsed again on every calculation and multiplied together. The product
     * divides every base duration, so a server rate of 2 and a maturation rate of 1.5 give a
     * factor of 3, and a 21600-second incubation shows as 7200 seconds.
     */
    private EditText serverRateEditText;      
    private EditText maturationRateEditText;  
    
    /**
     * Progress fields hold percentages of the whole growth. Calculations clamp baby to 0-10,
     * juvenile to 0-50 (treating values under 10 as not started), adolescent to 0-100 (treating
     * values under 50 as not started), and egg to 0-100.
     */
    private EditText babyProgressEditText;    
    private EditText juvenileProgressEditText; 
    private EditText adolescentProgressEditText; 
    private EditText eggProgressEditText;     
    
    /**
     * Each result text is written only by its matching calculate method. The egg one also gets a
     * fixed message when the creature has no egg or gestation stage.
     */
    private TextView eggResultText;
    private TextView babyResultText;
    private TextView juvenileResultText;
    private TextView adolescentResultText;
    
    /**
     * The growth bar and text show getCurrentGrowthProgress. The egg bar and text show the clamped
     * egg field; both bars have a maximum of 100, so the percentage is used directly as the
     * progress value.
     */
    private TextView growthDynamicProgressText;
    private ProgressBar growthDynamicProgressBar;
    private TextView eggDynamicProgressText;
    private ProgressBar eggDynamicProgressBar;
    
    /**
     * Written by updateTotalTime, and reset to a prompt by onNothingSelected when the spinner
     * loses its selection.
     */
    private TextView totalTimeText;
    
    /**
     * Holds one card per timer, and each card's tag is its BreedingTimer. The per-second refresh
     * walks this container, not activeTimers, so a timer with no card here is never updated on
     * screen.
     */
    private LinearLayout timerContainerLayout;
    /**
     * Null until startTimerUpdateLoop runs; cancelled in onDestroy and before a new Timer replaces
     * it.
     */
    private Timer updateTimer;
    /**
     * Kept in step with the cards: every add method appends here and calls createTimerCard, and
     * removeTimer removes from both.
     */
    private List<BreedingTimer> activeTimers = new ArrayList<>();
    
    /**
     * Full sorted list, replaced as a whole on the UI thread when loading finishes, or by the test
     * entries on failure. filterCreatures always filters from this list.
     */
    private List<CreatureData> creatureList = new ArrayList<>();
    /**
     * What the spinner shows. Position i in the spinner is index i here, because the adapter is
     * built from this list in the same order.
     */
    private List<CreatureData> filteredCreatureList = new ArrayList<>();
    /**
     * Filled only by the background loading task. It gets a new list at the start of each run and
     * is copied into creatureList on the UI thread afterwards.
     */
    private List<CreatureData> loadingCreatureList = new ArrayList<>();
    /**
     * Null until the spinner reports a selection, and set back to null by onNothingSelected. Every
     * calculate and add-timer method checks it first.
     */
    private CreatureData selectedCreature;
    
    private DecimalFormat decimalFormat = new DecimalFormat("#.##");
    
    /**
     * English species name to display name, filled by loadChineseNames and read by getChineseName
     * while the asset files are parsed.
     */
    private Map<String, String> chineseNameMap = new HashMap<>();
    
    private EditText searchEditText;
    /**
     * Names already taken during the current load run. It spans both asset files, so for a name
     * present in both, the entry from the file read first is kept.
     */
    private Set<String> loadedCreatureNames = new HashSet<>();
    
    /**
     * Durations are in seconds at a combined rate of 1, as the code divides them by the rate and
     * passes the result to formatTime. When both gestation and incubation are zero or below, the
     * creature has no egg stage; when both are positive, incubation is used.
     */
    private class CreatureData {
        String name;
        String chineseName;
        String displayName;
        double gestationTime;
        double incubationTime;
        double maturationTime;
        double eggTempMin;
        double eggTempMax;
    }
    
    private class BreedingResults {
        double gestationTime;
        double incubationTime;
        double matingCooldownMin;
        double matingCooldownMax;
        double maturationTime;
        
        double timeBabyStage;
        double timeJuvenileStage;
        double timeAdolescentStage;
        
        double remainingTimeTo10;
        double remainingTimeTo50;
        double remainingTimeTo100;
    }
    
    /**
     * One running countdown. It is shared by reference between activeTimers, the card's tag and
     * the card's delete listener.
     */
    private class BreedingTimer {
        CreatureData creature;
        /**
         * Wall-clock milliseconds from System.currentTimeMillis at creation; elapsed time is
         * always measured from here.
         */
        long startTime;
        /**
         * Seconds still left when the timer was added, not the stage's full length, so the
         * countdown reaches zero exactly when the chosen stages end.
         */
        double totalTime;
        /**
         * Recomputed as totalTime minus elapsed seconds on each refresh, and set to 0 once
         * finished.
         */
        double remainingTime;
        String stage;
        /**
         * Read only when the card is built, to set the bar's first value; later refreshes derive
         * progress from startProgress.
         */
        double currentProgress;
        /**
         * Percentage where the bar starts. The refresh moves it linearly from here to 100 over
         * totalTime.
         */
        double startProgress;
    }
    
    /**
     * The view tree is built in code in top-to-bottom order, data loading is started, the tree is
     * wrapped in a ScrollView and shown, and finally the per-second refresh loop begins.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Android requires requestWindowFeature before any content is set, so it comes before
        // setContentView at the end of this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // Root column for every control. It is placed inside a ScrollView later because the form
        // is taller than most screens.
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xFF1D2B32);
        // dp converts density-independent units to pixels, so the padding keeps the same physical
        // size on every screen density.
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));
        
        TextView title = new TextView(this);
        title.setText("方舟幼崽计算器");
        title.setTextSize(22);
        title.setTextColor(0xFFFFCC00);
        title.setPadding(0, 0, 0, dp(20));
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        title.setGravity(4);
        mainLayout.addView(title);
        
        mainLayout.addView(createLabel("搜索生物:"));
        searchEditText = new EditText(this);
        searchEditText.setHint("输入生物名称搜索...");
        searchEditText.setTextColor(0xFFFFFFFF);
        searchEditText.setHintTextColor(0xFF888888);
        searchEditText.setBackground(createEditBackground());
        searchEditText.setPadding(dp(8), dp(8), dp(8), dp(8));
        // Each keystroke refilters the spinner immediately through SearchTextWatcher.
        searchEditText.addTextChangedListener(new SearchTextWatcher());
        mainLayout.addView(searchEditText);
        
        addVerticalSpace(mainLayout, dp(8));
        
        mainLayout.addView(createLabel("选择生物:"));
        // Created without an adapter; it stays empty until loading finishes and
        // updateSpinnerWithFilteredList installs one.
        creatureSpinner = new Spinner(this);
        mainLayout.addView(creatureSpinner);
        
        addVerticalSpace(mainLayout, dp(16));
        
        mainLayout.addView(createLabel("服务器设置:"));
        
        LinearLayout serverRateLayout = new LinearLayout(this);
        serverRateLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        LinearLayout serverRateColumn = new LinearLayout(this);
        serverRateColumn.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 for each of the two columns makes them split the row evenly,
        // whatever their content.
        serverRateColumn.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        
        serverRateColumn.addView(createSmallLabel("服务器倍率"));
        // Starts at "1.0", so the first calculation after a selection divides by a combined rate
        // of 1.
        serverRateEditText = createNumberEdit("1.0");
        serverRateEditText.addTextChangedListener(new ServerRateWatcher());
        serverRateColumn.addView(serverRateEditText);
        
        serverRateLayout.addView(serverRateColumn);
        
        LinearLayout maturationRateColumn = new LinearLayout(this);
        maturationRateColumn.setOrientation(LinearLayout.VERTICAL);
        maturationRateColumn.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        
        maturationRateColumn.addView(createSmallLabel("成长倍率"));
        maturationRateEditText = createNumberEdit("1.0");
        // Any change to either rate triggers a full recompute of the stage results, bars and
        // total.
        maturationRateEditText.addTextChangedListener(new MaturationRateWatcher());
        maturationRateColumn.addView(maturationRateEditText);
        
        serverRateLayout.addView(maturationRateColumn);
        
        mainLayout.addView(serverRateLayout);
        
        addVerticalSpace(mainLayout, dp(16));
        
        mainLayout.addView(createLabel("孵化阶段"));
        
        LinearLayout eggLayout = new LinearLayout(this);
        eggLayout.setOrientation(LinearLayout.HORIZONTAL);
        eggProgressEditText = createNumberEdit("0");
        // Width 0 with weight 0.6 lets the edit field take the free width left beside the
        // fixed-size percent label.
        eggProgressEditText.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
        // Egg edits only refresh the egg result and the egg bar.
        eggProgressEditText.addTextChangedListener(new EggProgressWatcher());
        eggLayout.addView(eggProgressEditText);
        TextView eggPercentLabel = new TextView(this);
        eggPercentLabel.setText("%");
        eggPercentLabel.setTextSize(16);
        eggPercentLabel.setTextColor(0xFFCCCCCC);
        eggPercentLabel.setPadding(dp(8), dp(12), dp(8), 0);
        eggLayout.addView(eggPercentLabel);
        mainLayout.addView(eggLayout);
        
        LinearLayout eggDynamicProgressContainer = new LinearLayout(this);
        eggDynamicProgressContainer.setOrientation(LinearLayout.VERTICAL);
        eggDynamicProgressContainer.setPadding(0, dp(4), 0, dp(8));
        
        // The horizontal style is needed for a determinate bar; the default style shows an
        // indeterminate spinner.
        eggDynamicProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        eggDynamicProgressBar.setMax(100);
        eggDynamicProgressBar.setProgress(0);
        eggDynamicProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dp(12)));
        
        eggDynamicProgressContainer.addView(eggDynamicProgressBar);
        
        eggDynamicProgressText = new TextView(this);
        eggDynamicProgressText.setText("当前进度: 0%");
        eggDynamicProgressText.setTextSize(12);
        eggDynamicProgressText.setTextColor(0xFF888888);
        eggDynamicProgressText.setPadding(0, dp(2), 0, 0);
        
        eggDynamicProgressContainer.addView(eggDynamicProgressText);
        
        mainLayout.addView(eggDynamicProgressContainer);
        
        eggResultText = new TextView(this);
        eggResultText.setTextSize(14);
        eggResultText.setTextColor(0xFF888888);
        eggResultText.setPadding(0, dp(4), 0, dp(16));
        mainLayout.addView(eggResultText);
        
        // The ranges in this label and the next two match the 10 %, 40 % and 50 % shares of
        // maturation time used by the calculate methods.
        mainLayout.addView(createLabel("婴儿阶段 (0-10%)"));
        
        LinearLayout babyLayout = new LinearLayout(this);
        babyLayout.setOrientation(LinearLayout.HORIZONTAL);
        babyProgressEditText = createNumberEdit("0");
        babyProgressEditText.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
        // Each growth field has its own watcher that refreshes only its own result, plus the
        // shared growth bar.
        babyProgressEditText.addTextChangedListener(new BabyProgressWatcher());
        babyLayout.addView(babyProgressEditText);
        TextView babyPercentLabel = new TextView(this);
        babyPercentLabel.setText("%");
        babyPercentLabel.setTextSize(16);
        babyPercentLabel.setTextColor(0xFFCCCCCC);
        babyPercentLabel.setPadding(dp(8), dp(12), dp(8), 0);
        babyLayout.addView(babyPercentLabel);
        mainLayout.addView(babyLayout);
        
        babyResultText = new TextView(this);
        babyResultText.setTextSize(14);
        babyResultText.setTextColor(0xFF888888);
        babyResultText.setPadding(0, dp(4), 0, dp(16));
        mainLayout.addView(babyResultText);
        
        mainLayout.addView(createLabel("幼崽阶段 (10-50%)"));
        
        LinearLayout juvenileLayout = new LinearLayout(this);
        juvenileLayout.setOrientation(LinearLayout.HORIZONTAL);
        juvenileProgressEditText = createNumberEdit("0");
        juvenileProgressEditText.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
        juvenileProgressEditText.addTextChangedListener(new JuvenileProgressWatcher());
        juvenileLayout.addView(juvenileProgressEditText);
        TextView juvenilePercentLabel = new TextView(this);
        juvenilePercentLabel.setText("%");
        juvenilePercentLabel.setTextSize(16);
        juvenilePercentLabel.setTextColor(0xFFCCCCCC);
        juvenilePercentLabel.setPadding(dp(8), dp(12), dp(8), 0);
        juvenileLayout.addView(juvenilePercentLabel);
        mainLayout.addView(juvenileLayout);
        
        juvenileResultText = new TextView(this);
        juvenileResultText.setTextSize(14);
        juvenileResultText.setTextColor(0xFF888888);
        juvenileResultText.setPadding(0, dp(4), 0, dp(16));
        mainLayout.addView(juvenileResultText);
        
        mainLayout.addView(createLabel("青年阶段 (50-100%)"));
        
        LinearLayout adolescentLayout = new LinearLayout(this);
        adolescentLayout.setOrientation(LinearLayout.HORIZONTAL);
        adolescentProgressEditText = createNumberEdit("0");
        adolescentProgressEditText.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
        adolescentProgressEditText.addTextChangedListener(new AdolescentProgressWatcher());
        adolescentLayout.addView(adolescentProgressEditText);
        TextView adolescentPercentLabel = new TextView(this);
        adolescentPercentLabel.setText("%");
        adolescentPercentLabel.setTextSize(16);
        adolescentPercentLabel.setTextColor(0xFFCCCCCC);
        adolescentPercentLabel.setPadding(dp(8), dp(12), dp(8), 0);
        adolescentLayout.addView(adolescentPercentLabel);
        mainLayout.addView(adolescentLayout);
        
        adolescentResultText = new TextView(this);
        adolescentResultText.setTextSize(14);
        adolescentResultText.setTextColor(0xFF888888);
        adolescentResultText.setPadding(0, dp(4), 0, dp(16));
        mainLayout.addView(adolescentResultText);
        
        mainLayout.addView(createLabel("📈 成长总进度"));
        
        LinearLayout growthDynamicProgressContainer = new LinearLayout(this);
        growthDynamicProgressContainer.setOrientation(LinearLayout.VERTICAL);
        growthDynamicProgressContainer.setPadding(0, dp(4), 0, dp(8));
        
        growthDynamicProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        growthDynamicProgressBar.setMax(100);
        growthDynamicProgressBar.setProgress(0);
        growthDynamicProgressBar.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dp(20)));
        // Tints the bar's progress drawable so it matches the green text below it.
        growthDynamicProgressBar.getProgressDrawable().setColorFilter(0xFF4CAF50, PorterDuff.Mode.SRC_IN);
        
        growthDynamicProgressContainer.addView(growthDynamicProgressBar);
        
        growthDynamicProgressText = new TextView(this);
        growthDynamicProgressText.setText("当前成长进度: 0%");
        growthDynamicProgressText.setTextSize(14);
        growthDynamicProgressText.setTextColor(0xFF4CAF50);
        growthDynamicProgressText.setPadding(0, dp(4), 0, 0);
        
        growthDynamicProgressContainer.addView(growthDynamicProgressText);
        
        mainLayout.addView(growthDynamicProgressContainer);
        
        addVerticalSpace(mainLayout, dp(8));
        
        mainLayout.addView(createLabel("⏱️ 总时长"));
        
        totalTimeText = new TextView(this);
        totalTimeText.setTextSize(14);
        totalTimeText.setTextColor(0xFF4CAF50);
        totalTimeText.setPadding(0, dp(4), 0, dp(16));
        // Placeholder shown until a creature is selected.
        totalTimeText.setText("请选择生物查看总时长");
        mainLayout.addView(totalTimeText);
        
        addVerticalSpace(mainLayout, dp(16));
        
        mainLayout.addView(createLabel("⏰ 计时器设置"));
        
        LinearLayout timerButtonLayout = new LinearLayout(this);
        timerButtonLayout.setOrientation(LinearLayout.VERTICAL);
        
        Button eggTimerBtn = new Button(this);
        eggTimerBtn.setText("添加孵化/妊娠计时器");
        eggTimerBtn.setBackgroundColor(0xFF2196F3);
        eggTimerBtn.setTextColor(0xFFFFFFFF);
        // The three buttons differ only in which stages their timer covers: egg only, growth only,
        // or egg plus growth.
        eggTimerBtn.setOnClickListener(new IncubationTimerClickListener());
        timerButtonLayout.addView(eggTimerBtn);
        
        addVerticalSpace(timerButtonLayout, dp(8));
        
        Button growthTimerBtn = new Button(this);
        growthTimerBtn.setText("添加成长计时器");
        growthTimerBtn.setBackgroundColor(0xFF4CAF50);
        growthTimerBtn.setTextColor(0xFFFFFFFF);
        growthTimerBtn.setOnClickListener(new GrowthTimerClickListener());
        timerButtonLayout.addView(growthTimerBtn);
        
        addVerticalSpace(timerButtonLayout, dp(8));
        
        Button fullTimerBtn = new Button(this);
        fullTimerBtn.setText("添加完整繁殖周期计时器");
        fullTimerBtn.setBackgroundColor(0xFF9C27B0);
        fullTimerBtn.setTextColor(0xFFFFFFFF);
        fullTimerBtn.setOnClickListener(new FullCycleTimerClickListener());
        timerButtonLayout.addView(fullTimerBtn);
        
        addVerticalSpace(timerButtonLayout, dp(8));
        
        TextView timerInfo = new TextView(this);
        timerInfo.setText("孵化计时器：只计算孵化/妊娠剩余时间\n" +
                         "成长计时器：只计算从当前阶段到成年的时间\n" +
                         "完整计时器：计算从当前到完成的所有时间");
        timerInfo.setTextSize(12);
        timerInfo.setTextColor(0xFF888888);
        timerInfo.setPadding(0, dp(8), 0, dp(8));
        timerButtonLayout.addView(timerInfo);
        
        mainLayout.addView(timerButtonLayout);
        
        addVerticalSpace(mainLayout, dp(16));
        
        mainLayout.addView(createLabel("📋 活跃计时器"));
        
        // Cards are added at runtime by createTimerCard and removed by removeTimer.
        timerContainerLayout = new LinearLayout(this);
        timerContainerLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(timerContainerLayout);
        
        // Returns at once after starting a worker thread; the spinner stays empty until that
        // thread posts its results back.
        loadCreatureData();
        
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(mainLayout);
        setContentView(scrollView);
        
        // Started after setContentView so the refresh task always finds timerContainerLayout
        // built.
        startTimerUpdateLoop();
    }
    
    /**
     * Filters in onTextChanged, with the new text passed as s, so the spinner follows every
     * keystroke.
     */
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filterCreatures(s.toString());
        }
        
        @Override
        public void afterTextChanged(Editable s) {}
    }
    
    
    /**
     * Mirrors the egg field in the egg bar and text. Values are clamped to 0-100 and truncated, so
     * 45.9 shows as 45 and 130 as 100.
     */
    private void updateEggDynamicProgress() {
        try {
            // Empty or non-numeric text makes parseDouble throw, which lands in the catch below
            // and resets the display to 0.
            double eggProgress = Double.parseDouble(eggProgressEditText.getText().toString());
            eggProgress = Math.max(0, eggProgress);
            eggProgress = Math.min(100, eggProgress);
            
            int progressPercent = (int) eggProgress;
            eggDynamicProgressBar.setProgress(progressPercent);
            eggDynamicProgressText.setText(String.format("当前进度: %d%%", progressPercent));
            
        } catch (Exception e) {
            eggDynamicProgressBar.setProgress(0);
            eggDynamicProgressText.setText("当前进度: 0%");
        }
    }
    
    /**
     * The value from getCurrentGrowthProgress is already within 0-100 and never throws, so the
     * catch only guards the view updates.
     */
    private void updateGrowthDynamicProgress() {
        try {
            double currentGrowthProgress = getCurrentGrowthProgress();
            // Truncates toward zero, so 29.7 percent shows as 29.
            int progressPercent = (int) currentGrowthProgress;
            
            growthDynamicProgressBar.setProgress(progressPercent);
            growthDynamicProgressText.setText(String.format("当前成长进度: %d%%", progressPercent));
            
        } catch (Exception e) {
            growthDynamicProgressBar.setProgress(0);
            growthDynamicProgressText.setText("当前成长进度: 0%");
        }
    }
    
    private void updateAllProgressBars() {
        updateEggDynamicProgress();
        updateGrowthDynamicProgress();
    }
    
    /**
     * Shows the full egg, growth and combined durations for the selected creature at the current
     * rates, ignoring the progress fields.
     */
    private void updateTotalTime() {
        if (selectedCreature == null) {
            totalTimeText.setText("请选择生物查看成长总时长");
            return;
        }
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            // A rate of 0 gives a divisor of 0. Double division then yields infinity instead of
            // throwing, so the catch is not reached in that case.
            double totalRate = serverRate * maturationRate;
            
            double eggTime = 0;
            // Incubation wins when both times are positive; with neither positive the egg time
            // stays 0 and only growth counts.
            if (selectedCreature.incubationTime > 0) {
                eggTime = selectedCreature.incubationTime / totalRate;
            } else if (selectedCreature.gestationTime > 0) {
                eggTime = selectedCreature.gestationTime / totalRate;
            }
            
            double growthTime = selectedCreature.maturationTime / totalRate;
            // For the Rex test entry at rate 1: 21600 + 115200 = 136800 seconds, which formatTime
            // shows as 1 day, 14 hours, 0 minutes, 0 seconds.
            double totalTime = eggTime + growthTime;
            
            String result = String.format("孵化/妊娠: %s\n成长: %s\n总计: %s", 
                formatTime(eggTime),
                formatTime(growthTime),
                formatTime(totalTime));
            
            totalTimeText.setText(result);
            
        } catch (Exception e) {
            totalTimeText.setText("计算总时长失败");
        }
    }
    
    /**
     * Picks one overall growth percentage from the three stage fields. The first positive field in
     * the order baby, juvenile, adolescent wins: baby is capped at 10, juvenile is held within
     * 10-50, and adolescent within 50-100. For example, baby 0 and juvenile 5 gives 10, and all
     * zeros gives 0.
     */
    private double getCurrentGrowthProgress() {
        try {
            double babyProgress = Double.parseDouble(babyProgressEditText.getText().toString());
            double juvenileProgress = Double.parseDouble(juvenileProgressEditText.getText().toString());
            double adolescentProgress = Double.parseDouble(adolescentProgressEditText.getText().toString());
            
            if (babyProgress > 0) {
                return Math.min(babyProgress, 10);
            } else if (juvenileProgress > 0) {
                return Math.min(Math.max(juvenileProgress, 10), 50);
            } else if (adolescentProgress > 0) {
                return Math.min(Math.max(adolescentProgress, 50), 100);
            }
            
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }
    
    /**
     * Rebuilds filteredCreatureList from creatureList and reloads the spinner. A null or blank
     * keyword shows every creature.
     */
    private void filterCreatures(String keyword) {
        filteredCreatureList.clear();
        
        if (keyword == null || keyword.trim().isEmpty()) {
            filteredCreatureList.addAll(creatureList);
        } else {
            // Only lowercased, not trimmed, so a keyword with a leading space matches only names
            // containing that space.
            String lowerKeyword = keyword.toLowerCase();
            for (CreatureData creature : creatureList) {
                // A creature matches on a substring of its display name, its trimmed English name,
                // or its mapped name; the null check covers chineseName for entries built
                // elsewhere.
                if (creature.displayName.toLowerCase().contains(lowerKeyword) ||
                    creature.name.toLowerCase().contains(lowerKeyword) ||
                    (creature.chineseName != null && creature.chineseName.toLowerCase().contains(lowerKeyword))) {
                    filteredCreatureList.add(creature);
                }
            }
        }
        
        updateSpinnerWithFilteredList();
    }
    
    /**
     * Builds a new adapter from filteredCreatureList on every call, so the spinner always reflects
     * the list as it is now.
     */
    private void updateSpinnerWithFilteredList() {
        List<String> displayList = new ArrayList<>();
        for (CreatureData creature : filteredCreatureList) {
            displayList.add(creature.displayName);
        }
        
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
            android.R.layout.simple_spinner_item, displayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        creatureSpinner.setAdapter(adapter);
        
        // Replaced together with the adapter. Its position checks rely on filteredCreatureList not
        // changing between this call and the selection callback.
        creatureSpinner.setOnItemSelectedListener(new CreatureSelectionListener());
        
        // Selecting position 0 of a fresh adapter makes the listener pick the first match and
        // reset all progress fields. With no matches, no selection is set.
        if (!filteredCreatureList.isEmpty()) {
            creatureSpinner.setSelection(0);
        }
    }
    
    /**
     * Bridges spinner picks to the calculations. A pick resets the inputs for the new creature and
     * then refreshes every result.
     */
    private class CreatureSelectionListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Rejects positions outside filteredCreatureList, which can happen if the list was
            // rebuilt after the adapter was set.
            if (position >= 0 && position < filteredCreatureList.size()) {
                selectedCreature = filteredCreatureList.get(position);
                // The inputs are reset first so that calculateAll, the bars and the total all read
                // the new creature's defaults rather than the previous creature's entries.
                updateUIForCreature();
                calculateAll();
                updateAllProgressBars();
                updateTotalTime();
            }
        }
        
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // With nothing selected, later calculate calls return early and the add-timer methods
            // show a prompt instead.
            selectedCreature = null;
            totalTimeText.setText("请选择生物查看总时长");
        }
    }
    
    /**
     * Each call starts its own thread. The task clears its own loading state when it starts, so a
     * repeated call rebuilds the lists rather than adding to them.
     */
    private void loadCreatureData() {
        new Thread(new CreatureLoadTask()).start();
    }
    
    /**
     * Background load: fill the name map, parse both asset files into loadingCreatureList, sort
     * it, and then hand it to the UI thread. Views are touched only inside the runnables it posts.
     */
    private class CreatureLoadTask implements Runnable {
        @Override
        public void run() {
            try {
                // A fresh loading list and a cleared name set are used for each run, so running
                // the task again does not duplicate creatures.
                loadingCreatureList = new ArrayList<>();
                loadedCreatureNames.clear();
                
                // Must run before any file is parsed, because loadCreatureDataFromFile calls
                // getChineseName for each entry it accepts.
                loadChineseNames();
                
                int count1 = 0;
                int count2 = 0;
                
                // Each file has its own try, so a failure while reading one still lets the other
                // load; the count of a failed file stays 0.
                try {
                    count1 = loadCreatureDataFromFile("creatures_data.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                try {
                    // Read second, so any species name already taken from the first file is
                    // skipped here.
                    count2 = loadCreatureDataFromFile("creatures_data123.json");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Sorted once, after both files are read, so the merged list comes out in one
                // display-name order whichever file an entry came from.
                Collections.sort(loadingCreatureList, new DisplayNameComparator());
                
                int total = loadingCreatureList.size();
                
                // Both lists are rebuilt on the UI thread from the complete, sorted data before
                // the spinner is built.
                runOnUiThread(new LoadFinishedRunnable(count1, count2, total));
                    
            } catch (Exception e) {
                // Reached only if something outside the per-file tries fails, such as the name map
                // or the sort. The UI then falls back to the built-in test creatures.
                e.printStackTrace();
                runOnUiThread(new LoadFallbackRunnable());
            }
        }
        
        /**
         * Runs on the UI thread with the counts collected by the task; it swaps the loaded data
         * into the lists the UI reads.
         */
        private class LoadFinishedRunnable implements Runnable {
            private final int count1;
            private final int count2;
            private final int total;
            
            LoadFinishedRunnable(int count1, int count2, int total) {
                this.count1 = count1;
                this.count2 = count2;
                this.total = total;
            }
            
            @Override
            public void run() {
                // Replaces the list instead of appending to it, so loading twice never shows
                // entries twice.
                creatureList.clear();
                creatureList.addAll(loadingCreatureList);
                filteredCreatureList.clear();
                filteredCreatureList.addAll(creatureList);
                // Installs the adapter, which selects the first creature and so triggers the first
                // calculation.
                updateSpinnerWithFilteredList();
                Toast.makeText(BreedingActivity.this,
                    String.format("加载完成", count1, count2, total),
                    Toast.LENGTH_LONG).show();
            }
        }
        
        /**
         * UI-thread fallback: tells the user loading failed and shows the two built-in creatures
         * so the calculator still works.
         */
        private class LoadFallbackRunnable implements Runnable {
            @Override
            public void run() {
                Toast.makeText(BreedingActivity.this,
                    "加载数据失败，使用测试数据",
                    Toast.LENGTH_LONG).show();
                // addTestCreatures refills creatureList and filteredCreatureList before the
                // spinner is rebuilt from them.
                addTestCreatures();
                updateSpinnerWithFilteredList();
            }
        }
        
        /**
         * Orders by String.compareTo, which compares UTF-16 code units. Display names starting
         * with Latin letters therefore come before those starting with Chinese characters, and
         * uppercase letters come before lowercase ones.
         */
        private class DisplayNameComparator implements Comparator<CreatureData> {
            @Override
            public int compare(CreatureData a, CreatureData b) {
                return a.displayName.compareTo(b.displayName);
            }
        }
    }
    
    /**
     * Parses one asset file and appends each accepted species to loadingCreatureList, returning
     * how many it added. A file that is missing or has no "species" array adds nothing and returns
     * 0.
     */
    private int loadCreatureDataFromFile(String fileName) {
        int count = 0;
        
        try {
            // Opens the file from the app's packaged assets folder, not from device storage.
            InputStream is = getAssets().open(fileName);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            
            // The bytes are decoded as UTF-8 before parsing, which keeps non-ASCII names in the
            // file intact.
            String json = new String(buffer, "UTF-8");
            JSONObject root = new JSONObject(json);
            
            // This exception is caught by the outer catch of this method, so a file without
            // "species" simply contributes 0 entries.
            if (!root.has("species")) {
                throw new Exception("JSON格式错误：缺少'species'字段");
            }
            
            JSONArray speciesArray = root.getJSONArray("species");
            
            for (int i = 0; i < speciesArray.length(); i++) {
                // Per-entry try: a malformed entry, such as a non-numeric maturationTime, is
                // skipped without stopping the rest of the file.
                try {
                    JSONObject species = speciesArray.getJSONObject(i);
                    
                    // Bosses are excluded before any breeding data is read; see isBossCreature for
                    // the name and blueprint-path tests.
                    if (isBossCreature(species)) {
                        continue;
                    }
                    
                    if (species.has("breeding")) {
                        JSONObject breeding = species.getJSONObject("breeding");
                        
                        // Only species with a breeding object holding maturationTime are listed;
                        // all others are skipped silently.
                        if (breeding.has("maturationTime")) {
                            double maturationTime = breeding.getDouble("maturationTime");
                            // A zero or negative maturation time would make every stage time zero
                            // or negative, so such entries are dropped.
                            if (maturationTime <= 0) continue;
                            
                            // The default is also the rejection marker: an entry with no name, or
                            // whose name is exactly that text, is skipped.
                            String originalName = species.optString("name", "未知");
                            if ("未知".equals(originalName)) continue;
                            
                            // The set spans both files and is cleared only when a load run starts,
                            // so the first file's entry wins for a repeated name.
                            if (loadedCreatureNames.contains(originalName)) {
                                continue;
                            }
                            
                            loadedCreatureNames.add(originalName);
                            
                            CreatureData creature = new CreatureData();
                            creature.maturationTime = maturationTime;
                            // Missing gestation or incubation values default to 0; with both at 0
                            // the creature is treated as having no egg stage.
                            creature.gestationTime = breeding.optDouble("gestationTime", 0);
                            creature.incubationTime = breeding.optDouble("incubationTime", 0);
                            creature.eggTempMin = breeding.optDouble("eggTempMin", 0);
                            creature.eggTempMax = breeding.optDouble("eggTempMax", 0);
                            
                            // Only the stored name is trimmed; the duplicate check and the map
                            // lookup use the name exactly as it appears in the file.
                            creature.name = originalName.trim();
                            
                            creature.chineseName = getChineseName(originalName);
                            
                            // When a mapped name exists and differs from the English one, both are
                            // shown, e.g. "霸王龙 (Rex)". When no mapping exists, getChineseName
                            // returns the English name and the display is that name alone.
                            if (creature.chineseName != null && !creature.chineseName.equals(originalName)) {
                                creature.displayName = new StringBuffer()
                                    .append(creature.chineseName)
                                    .append(" (")
                                    .append(originalName)
                                    .append(")")
                                    .toString();
                            } else {
                                creature.displayName = originalName;
                            }
                            
                            loadingCreatureList.add(creature);
                            // Counts only entries actually added, not the ones skipped as bosses,
                            // invalid or duplicate.
                            count++;
                        }
                    }
                } catch (Exception e) {}
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // Entries added before an exception stay in loadingCreatureList even though the count
        // returned then covers only those.
        return count;
    }
    
    /**
     * Returns true for species to leave out of the list. The tests are substring checks on the
     * lowercased name or blueprint path, so any name containing "boss" or "rockwell" is treated as
     * a boss.
     */
    private boolean isBossCreature(JSONObject species) {
        try {
            String name = species.optString("name", "").toLowerCase();
            if (name.contains("rockwell") || name.contains("boss")) {
                return true;
            }
            
            // Without a blueprintPath, only the name test above decides.
            if (species.has("blueprintPath")) {
                String blueprintPath = species.getString("blueprintPath").toLowerCase();
                return blueprintPath.contains("/boss/") || blueprintPath.contains("_boss");
            }
            
            return false;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Exact, case-sensitive lookup of the untrimmed name. When no mapping exists the English name
     * itself comes back, never null, which the display-name code relies on.
     */
    private String getChineseName(String englishName) {
        if (chineseNameMap.containsKey(englishName)) {
            return chineseNameMap.get(englishName);
        }
        return englishName;
    }
    
    /**
     * Fills the English-to-display-name map. Keys must match the species names in the asset files
     * exactly, including case and spaces. When a key is put more than once, the later put replaces
     * the earlier value. The map is not cleared between load runs; a repeated run puts the same
     * pairs again.
     */
    private void loadChineseNames() {
        chineseNameMap.put("Allosaurus", "\u5f02\u7279\u9f99");
        chineseNameMap.put("Argentavis", "\u963f\u6839\u5ef7\u5de8\u9e70");
        chineseNameMap.put("Araneo", "\u8718\u86db");
        chineseNameMap.put("Arthropluera", "\u53e4\u9a6c\u9646");
        chineseNameMap.put("Astrodelphis", "\u865a\u7a7a\u6d77\u8c5a");
        chineseNameMap.put("Astrocetus", "\u865a\u7a7a\u9cb8");
        chineseNameMap.put("Basilisk", "\u6bd2\u8725");
        chineseNameMap.put("Baryonyx", "\u91cd\u722a\u9f99");
        chineseNameMap.put("Basilosaurus", "\u9f99\u738b\u9cb8");
        chineseNameMap.put("Brontosaurus", "\u96f7\u9f99");
        chineseNameMap.put("Carnotaurus", "\u725b\u9f99");
        chineseNameMap.put("Carbonemys", "\u6de1\u6c34\u78b3\u9f9f");
        chineseNameMap.put("Chalicotherium", "\u7802\u77ff\u517d");
        chineseNameMap.put("Compy", "\u4f3c\u9e21\u9f99");
        chineseNameMap.put("Corrupted Survivor", "\u8150\u5316\u5e78\u5b58\u8005");
        chineseNameMap.put("Corrupted Master Controller", "\u8150\u5316\u4e3b\u5bb0\u8005");
        chineseNameMap.put("Daeodon", "\u51f6\u9f7f\u8c68");
        chineseNameMap.put("Dilophosaur", "\u53cc\u810a\u9f99");
        chineseNameMap.put("Dire Bear", "\u6050\u718a");
        chineseNameMap.put("Direwolf", "\u6050\u72fc");
        chineseNameMap.put("Doedicurus", "\u661f\u5c3e\u517d");
        chineseNameMap.put("Dodo", "\u6e21\u6e21\u9e1f");
        chineseNameMap.put("DodoRex", "\u6e21\u6e21\u9738\u738b\u9f99");
        chineseNameMap.put("Dung Beetle", "\u8723\u8782");
        chineseNameMap.put("Equus", "\u72ec\u89d2\u517d");
        chineseNameMap.put("Ferox", "\u733f\u72d0");
        chineseNameMap.put("Gallimimus", "\u4f3c\u9e21\u9f99");
        chineseNameMap.put("Gigantopithecus", "\u5de8\u733f");
        chineseNameMap.put("Giganotosaurus", "\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("Griffin", "\u72ee\u9e6b");
        chineseNameMap.put("Gasbags", "\u6c14\u56ca\u866b");
        chineseNameMap.put("Hesperornis", "\u9ec4\u660f\u9e1f");
        chineseNameMap.put("Hyaenodon", "\u9b23\u9f7f\u517d");
        chineseNameMap.put("Ichthyosaurus", "\u9c7c\u9f99");
        chineseNameMap.put("Ichthyornis", "\u9c7c\u9e1f");
        chineseNameMap.put("Jerboa", "\u8df3\u9f20");
        chineseNameMap.put("Kairuku", "\u4f01\u9e45");
        chineseNameMap.put("Kaprosuchus", "\u732a\u9cc4");
        chineseNameMap.put("Karkinos", "\u5de8\u87f9\u602a");
        chineseNameMap.put("Kentrosaurus", "\u80af\u6c0f\u9f99");
        chineseNameMap.put("Lamprey", "\u4e03\u9cc3\u9cd7");
        chineseNameMap.put("Leech", "\u6c34\u86ed");
        chineseNameMap.put("Lystrosaurus", "\u6c34\u9f99\u517d");
        chineseNameMap.put("Lymantria", "\u6c99\u86fe");
        chineseNameMap.put("Mammoth", "\u731b\u72b8\u8c61");
        chineseNameMap.put("Mantis", "\u87b3\u8782");
        chineseNameMap.put("Megalania", "\u53e4\u5de8\u8725");
        chineseNameMap.put("Megalosaurus", "\u6591\u9f99");
        chineseNameMap.put("Megatherium", "\u5927\u5730\u61d2");
        chineseNameMap.put("Mek", "\u673a\u7532");
        chineseNameMap.put("Microraptor", "\u5c0f\u76d7\u9f99");
        chineseNameMap.put("Maewing", "\u9e2d\u5634\u98de\u9f20");
        chineseNameMap.put("Moschops", "\u9e9d\u8db3\u517d");
        chineseNameMap.put("Mesopithecus", "\u4e2d\u7334");
        chineseNameMap.put("Onyc", "\u722a\u8760");
        chineseNameMap.put("Otter", "\u6c34\u736d");
        chineseNameMap.put("Oviraptor", "\u7a83\u86cb\u9f99");
        chineseNameMap.put("Pachy", "\u80bf\u5934\u9f99");
        chineseNameMap.put("Pachyrhinosaurus", "\u539a\u9f3b\u9f99");
        chineseNameMap.put("Parasaur", "\u526f\u6809\u9f99");
        chineseNameMap.put("Paraceratherium", "\u5de8\u7280");
        chineseNameMap.put("Pegomastax", "\u53cc\u575a\u988c\u9f99");
        chineseNameMap.put("Pelagornis", "\u4f2a\u9f7f\u9e1f");
        chineseNameMap.put("Phiomia", "\u6e10\u65b0\u8c61");
        chineseNameMap.put("Phoenix", "\u51e4\u51f0");
        chineseNameMap.put("Procoptodon", "\u888b\u9f20");
        chineseNameMap.put("Pteranodon", "\u65e0\u9f7f\u7ffc\u9f99");
        chineseNameMap.put("Purlovia", "\u7802\u72b7\u517d");
        chineseNameMap.put("Quetzal", "\u98ce\u795e\u7ffc\u9f99");
        chineseNameMap.put("Raptor", "\u8fc5\u731b\u9f99");
        chineseNameMap.put("Rex", "\u9738\u738b\u9f99");
        chineseNameMap.put("Rock Drake", "\u5ca9\u9f99");
        chineseNameMap.put("Rock Elemental", "\u5ca9\u77f3\u5de8\u4eba");
        chineseNameMap.put("Sabertooth", "\u5251\u9f7f\u864e");
        chineseNameMap.put("Sarco", "\u5e1d\u9cc4");
        chineseNameMap.put("Seeker", "\u8ffd\u5bfb\u8005");
        chineseNameMap.put("Spino", "\u68d8\u80cc\u9f99");
        chineseNameMap.put("Stegosaurus", "\u5251\u9f99");
        chineseNameMap.put("Tapejara", "\u98ce\u795e\u7ffc\u9f99");
        chineseNameMap.put("Terror Bird", "\u9a87\u9e1f");
        chineseNameMap.put("Therizinosaur", "\u9570\u5200\u9f99");
        chineseNameMap.put("Titanoboa", "\u6cf0\u5766\u5de8\u87d2");
        chineseNameMap.put("Triceratops", "\u4e09\u89d2\u9f99");
        chineseNameMap.put("Troodon", "\u4f24\u9f7f\u9f99");
        chineseNameMap.put("Tropeognathus", "\u53e4\u795e\u7ffc\u9f99");
        chineseNameMap.put("Tusoteuthis", "\u6258\u65af\u7279\u5de8\u9c7f");
        chineseNameMap.put("Velonasaur", "\u523a\u9762\u9f99");
        chineseNameMap.put("Vulture", "\u79c3\u9e6b");
        chineseNameMap.put("Wyvern", "\u98de\u9f99");
        chineseNameMap.put("Yutyrannus", "\u7fbd\u66b4\u9f99");
        chineseNameMap.put("Zomdodo", "\u50f5\u5c38\u6e21\u6e21\u9e1f");
        chineseNameMap.put("VR Allosaurus", "VR\u5f02\u7279\u9f99");
        chineseNameMap.put("VR Argentavis", "VR\u963f\u6839\u5ef7\u5de8\u9e70");
        chineseNameMap.put("VR Araneo", "VR\u8718\u86db");
        chineseNameMap.put("VR Astrodelphis", "VR\u865a\u7a7a\u6d77\u8c5a");
        chineseNameMap.put("VR Carnotaurus", "VR\u725b\u9f99");
        chineseNameMap.put("VR Chalicotherium", "VR\u7802\u72b7\u517d");
        chineseNameMap.put("VR Dilophosaur", "VR\u53cc\u810a\u9f99");
        chineseNameMap.put("VR Ferox", "VR\u733f\u72d0");
        chineseNameMap.put("VR Kaprosuchus", "VR\u732a\u9cc4");
        chineseNameMap.put("VR Karkinos", "VR\u5de8\u87f9\u602a");
        chineseNameMap.put("VR Lymantria", "VR\u6c99\u86fe");
        chineseNameMap.put("VR Megatherium", "VR\u5927\u5730\u61d2");
        chineseNameMap.put("VR Mantis", "VR\u87b3\u8782");
        chineseNameMap.put("VR Megalania", "VR\u53e4\u5de8\u8725");
        chineseNameMap.put("VR Onyc", "VR\u722a\u8760");
        chineseNameMap.put("VR Pachy", "VR\u80bf\u5934\u9f99");
        chineseNameMap.put("VR Parasaur", "VR\u526f\u6809\u9f99");
        chineseNameMap.put("VR Raptor", "VR\u8fc5\u731b\u9f99");
        chineseNameMap.put("VR Rex", "VR\u9738\u738b\u9f99");
        chineseNameMap.put("VR Pulmonoscorpius", "VR\u5de8\u874e");
        chineseNameMap.put("VR Stegosaurus", "VR\u5251\u9f99");
        chineseNameMap.put("VR Tapejara", "VR\u98ce\u795e\u7ffc\u9f99");
        chineseNameMap.put("VR Terror Bird", "VR\u9a87\u9e1f");
        chineseNameMap.put("VR Titanoboa", "VR\u6cf0\u5766\u5de8\u87d2");
        chineseNameMap.put("VR Triceratops", "VR\u4e09\u89d2\u9f99");
        chineseNameMap.put("VR Velonasaur", "VR\u523a\u9762");
        chineseNameMap.put("R-Allosaurus", "R\u5f02\u7279\u9f99");
        chineseNameMap.put("R-Carnotaurus", "R\u725b\u9f99");
        chineseNameMap.put("R-Daeodon", "R\u51f6\u9f7f\u8c68");
        chineseNameMap.put("R-Dilophosaur", "R\u53cc\u810a\u9f99");
        chineseNameMap.put("R-Dire Bear", "R\u6050\u718a");
        chineseNameMap.put("R-Direwolf", "R\u6050\u72fc");
        chineseNameMap.put("R-Equus", "R\u72ec\u89d2\u517d");
        chineseNameMap.put("R-Gasbags", "R\u6c14\u56ca\u866b");
        chineseNameMap.put("R-Giganotosaurus", "R\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("R-Megatherium", "R\u5927\u5730\u61d2");
        chineseNameMap.put("R-Parasaur", "R\u526f\u6809\u9f99");
        chineseNameMap.put("R-Procoptodon", "R\u888b\u9f20");
        chineseNameMap.put("R-Quetzal", "R\u98ce\u795e\u7ffc\u9f99");
        chineseNameMap.put("R-Reaper Queen", "R\u6b7b\u795e\u5973\u738b");
        chineseNameMap.put("R-Reaper King", "R\u6b7b\u795e\u56fd\u738b");
        chineseNameMap.put("R-Snow Owl", "R\u96ea\u9e2e");
        chineseNameMap.put("R-Thylacoleo", "R\u888b\u72ee");
        chineseNameMap.put("R-Velonasaur", "R\u523a\u9762\u9f99");
        chineseNameMap.put("R-Carbonemys", "R\u6de1\u6c34\u78b3\u9f9f");
        chineseNameMap.put("Corrupted Carnotaurus", "\u8150\u5316\u725b\u9f99");
        chineseNameMap.put("Corrupted Raptor", "\u8150\u5316\u8fc5\u731b\u9f99");
        chineseNameMap.put("Corrupted Rex", "\u8150\u5316\u9738\u738b\u9f99");
        chineseNameMap.put("Corrupted Triceratops", "\u8150\u5316\u4e09\u89d2\u9f99");
        chineseNameMap.put("X-Allosaurus", "X\u5f02\u7279\u9f99");
        chineseNameMap.put("X-Raptor", "X\u8fc5\u731b\u9f99");
        chineseNameMap.put("X-Rex", "X\u9738\u738b\u9f99");
        chineseNameMap.put("X-Rock Elemental", "X\u5ca9\u77f3\u5de8\u4eba");
        chineseNameMap.put("X-Spino", "X\u68d8\u80cc\u9f99");
        chineseNameMap.put("X-Triceratops", "X\u4e09\u89d2\u9f99");
        chineseNameMap.put("Alpha X-Triceratops", "\u963f\u5c14\u6cd5X\u4e09\u89d2\u9f99");
        chineseNameMap.put("Malfunctioned Tek Raptor", "\u6545\u969c\u6cf0\u514b\u8fc5\u731b\u9f99");
        chineseNameMap.put("Malfunctioned Tek Stegosaurus", "\u6545\u969c\u6cf0\u514b\u5251\u9f99");
        chineseNameMap.put("Malfunctioned Tek Stryder", "\u6545\u969c\u6cf0\u514b\u65af\u8de8\u6b65\u8005");
        chineseNameMap.put("Malfunctioned Tek Triceratops", "\u6545\u969c\u6cf0\u514b\u4e09\u89d2\u9f99");
        chineseNameMap.put("Malfunctioned Attack Drone", "\u6545\u969c\u653b\u51fb\u65e0\u4eba\u673a");
        chineseNameMap.put("Malfunctioned Defense Unit", "\u6545\u969c\u9632\u5fa1\u5355\u5143");
        chineseNameMap.put("Malfunctioned Enforcer", "\u6545\u969c\u6267\u884c\u8005");
        chineseNameMap.put("Malfunctioned Mek Knight", "\u6545\u969c\u673a\u7532\u9a91\u58eb");
        chineseNameMap.put("Brute Sarco", "\u51f6\u6076\u5e1d\u9cc4");
        chineseNameMap.put("Brute Araneo", "\u51f6\u6076\u8718\u86db");
        chineseNameMap.put("Brute Malfunctioned Tek Giganotosaurus", "\u51f6\u6076\u6545\u969c\u6cf0\u514b\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("Brute Malfunctioned Tek Rex", "\u51f6\u6076\u6545\u969c\u6cf0\u514b\u9738\u738b\u9f99");
        chineseNameMap.put("Brute Seeker", "\u51f6\u6076\u8ffd\u5bfb\u8005");
        chineseNameMap.put("Brute Astrocetus", "\u51f6\u6076\u865a\u7a7a\u9cb8");
        chineseNameMap.put("Brute Basilosaurus", "\u51f6\u6076\u9f99\u738b\u9cb8");
        chineseNameMap.put("Brute Leedsichthys", "\u51f6\u6076\u5229\u5179\u9c7c");
        chineseNameMap.put("Brute X-Megalodon", "\u51f6\u6076X\u5de8\u9f7f\u9ca8");
        chineseNameMap.put("Brute X-Mosasaurus", "\u51f6\u6076X\u6ca7\u9f99");
        chineseNameMap.put("Brute Plesiosaur", "\u51f6\u6076\u86c7\u9888\u9f99");
        chineseNameMap.put("Brute Tusoteuthis", "\u51f6\u6076\u6258\u65af\u7279\u5de8\u9c7f");
        chineseNameMap.put("Brute Magmasaur", "\u51f6\u6076\u5ca9\u7194\u5589\u9f99");
        chineseNameMap.put("Brute X-Allosaurus", "\u51f6\u6076X\u5f02\u7279\u9f99");
        chineseNameMap.put("Brute X-Rock Elemental", "\u51f6\u6076X\u5ca9\u77f3\u5de8\u4eba");
        chineseNameMap.put("Brute X-Rex", "\u51f6\u6076X\u9738\u738b\u9f99");
        chineseNameMap.put("Aberrant Arthropluera", "\u7578\u53d8\u53e4\u9a6c\u9646");
        chineseNameMap.put("Achatina", "\u739b\u7459\u87ba");
        chineseNameMap.put("Amargasaurus", "\u963f\u739b\u52a0\u9f99");
        chineseNameMap.put("Alpha Basilisk", "\u963f\u5c14\u6cd5\u6bd2\u8725");
        chineseNameMap.put("Alpha Karkinos", "\u963f\u5c14\u6cd5\u5de8\u87f9\u602a");
        chineseNameMap.put("Alpha Surface Reaper King", "\u963f\u5c14\u6cd5\u5730\u8868\u6b7b\u795e\u56fd\u738b");
        chineseNameMap.put("Attack Drone", "\u653b\u51fb\u65e0\u4eba\u673a");
        chineseNameMap.put("Baby Rex", "\u5e7c\u5e74\u9738\u738b\u9f99");
        chineseNameMap.put("Basilisk Ghost", "\u5e7d\u7075\u6bd2\u8725");
        chineseNameMap.put("Blood Crystal Wyvern", "\u8840\u6676\u98de\u9f99");
        chineseNameMap.put("Bloodstalker", "\u8840\u86db");
        chineseNameMap.put("Bulbdog", "\u706f\u6ce1\u72ac");
        chineseNameMap.put("Bulbdog Ghost", "\u5e7d\u7075\u706f\u6ce1\u72ac");
        chineseNameMap.put("Defense Unit", "\u9632\u5fa1\u5355\u5143");
        chineseNameMap.put("Dinopithecus", "\u6050\u72d2");
        chineseNameMap.put("Dinopithecus King", "\u6050\u72d2\u738b");
        chineseNameMap.put("Dire Polar Bear", "\u5317\u6781\u718a");
        chineseNameMap.put("Dragon", "\u55b7\u706b\u9f99");
        chineseNameMap.put("Ember Crystal Wyvern", "\u7070\u70ec\u98de\u9f99");
        chineseNameMap.put("Enforcer", "\u6267\u884c\u8005");
        chineseNameMap.put("Exo-Mek", "\u5916\u9aa8\u9abc\u673a\u7532");
        chineseNameMap.put("Experimental Giganotosaurus", "\u5b9e\u9a8c\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("Fire Wyvern", "\u706b\u7130\u98de\u9f99");
        chineseNameMap.put("Forest Wyvern", "\u68ee\u6797\u98de\u9f99");
        chineseNameMap.put("Glowbug", "\u5149\u866b");
        chineseNameMap.put("Glowtail", "\u8000\u5c3e\u517d");
        chineseNameMap.put("Giant Bee", "\u5de8\u578b\u871c\u8702");
        chineseNameMap.put("Ice Wyvern", "\u51b0\u971c\u98de\u9f99");
        chineseNameMap.put("Iceworm Male", "\u96c4\u6027\u51b0\u866b");
        chineseNameMap.put("Iceworm Queen", "\u51b0\u866b\u5973\u738b");
        chineseNameMap.put("Insect Swarm", "\u866b\u7fa4");
        chineseNameMap.put("Lava Elemental", "\u7194\u5ca9\u77f3\u5934\u4ebaboss");
        chineseNameMap.put("Large Bear Trap", "\u5927\u578b\u6355\u517d\u5939");
        chineseNameMap.put("Lava Golem", "\u7194\u5ca9\u77f3\u5934\u4eba");
        chineseNameMap.put("Macro-Summoner", "\u5de8\u578b\u53ec\u5524\u5e08");
        chineseNameMap.put("Macrophage", "\u5de8\u566c\u7ec6\u80de");
        chineseNameMap.put("Magmasaur", "\u7194\u5589");
        chineseNameMap.put("Manticore", "\u72ee\u8eab\u874e\u5c3e\u517d");
        chineseNameMap.put("Megaloceros", "\u5927\u89d2\u9e7f");
        chineseNameMap.put("Nameless", "\u65e0\u540d\u602a");
        chineseNameMap.put("Noglin", "\u8bfa\u683c\u6797\uff08Noglin\uff09");
        chineseNameMap.put("Oil Jug Bug", "\u6cb9\u58f6\u866b");
        chineseNameMap.put("Overseer", "\u76d1\u5bdf\u8005");
        chineseNameMap.put("Parakeet Fish School", "\u9c7c\u7fa4");
        chineseNameMap.put("Poison Wyvern", "\u6bd2\u98de\u9f99");
        chineseNameMap.put("Pulmonoscorpius", "\u5de8\u874e");
        chineseNameMap.put("Ravager", "\u52ab\u63a0\u8005");
        chineseNameMap.put("Roll Rat", "\u7ffb\u6eda\u9f20");
        chineseNameMap.put("Rockwell", "\u7f57\u514b\u97e6\u5c14");
        chineseNameMap.put("Rockwell Node", "\u7f57\u514b\u97e6\u5c14\u8282\u70b9");
        chineseNameMap.put("Rockwell Tentacle", "\u7f57\u514b\u97e6\u5c14\u89e6\u987b");
        chineseNameMap.put("Scout", "\u4fa6\u5bdf\u673a");
        chineseNameMap.put("Shadowmane", "\u5f71\u9b03");
        chineseNameMap.put("Shinehorn", "\u95ea\u89d2\u517d");
        chineseNameMap.put("Sinomacrops", "\u4e2d\u534e\u5927\u773c\u7ffc\u9f99");
        chineseNameMap.put("Spindles", "\u523a\u9762\u9f99");
        chineseNameMap.put("Summoner", "\u53ec\u5524\u5e08");
        chineseNameMap.put("Subterranean Reaper King", "\u5730\u4e0b\u6b7b\u795e\u56fd\u738b");
        chineseNameMap.put("Surface Reaper King Ghost", "\u5e7d\u7075\u5730\u8868\u6b7b\u795e\u56fd\u738b");
        chineseNameMap.put("Tek Stryder", "\u6cf0\u514b\u8de8\u6b65\u8005");
        chineseNameMap.put("Therizinosaurus", "\u9570\u5200\u9f99");
        chineseNameMap.put("Titanomyrma Drone", "\u6cf0\u5766\u5175\u8681");
        chineseNameMap.put("Titanomyrma Soldier", "\u6cf0\u5766\u5175\u8681");
        chineseNameMap.put("Tropical Crystal Wyvern", "\u70ed\u5e26\u6c34\u6676\u98de\u9f99");
        chineseNameMap.put("Voidwyrm", "\u865a\u7a7a\u98de\u9f99");
        chineseNameMap.put("Water Jug Bug", "\u6c34\u58f6\u866b");
        chineseNameMap.put("Woolly Rhino", "\u62ab\u6bdb\u7280");
        chineseNameMap.put("Megapithecus", "\u94f6\u80cc\u91d1\u521a");
        chineseNameMap.put("Chalk Golem", "\u767d\u57a9\u77f3\u5934\u4eba");
        chineseNameMap.put("Ice Golem", "\u51b0\u971c\u77f3\u5934\u4eba");
        chineseNameMap.put("Broodmother Lysrix", "\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Aberrant Achatina", "\u7578\u53d8\u739b\u7459\u87ba");
        chineseNameMap.put("Ammonite", "\u83ca\u77f3");
        chineseNameMap.put("Aberrant Anglerfish", "\u7578\u53d8\u9b9f\u9c47\u9c7c");
        chineseNameMap.put("Archaeopteryx", "\u59cb\u7956\u9e1f");
        chineseNameMap.put("Aberrant Baryonyx", "\u7578\u53d8\u91cd\u722a\u9f99");
        chineseNameMap.put("Yeti", "\u96ea\u4eba");
        chineseNameMap.put("Aberrant Titanoboa", "\u7578\u53d8\u6cf0\u5766\u5de8\u87d2");
        chineseNameMap.put("Carcharodontosaurus", "\u5357\u65b9\u5de8\u517d\u9f99\uff08archar\uff09");
        chineseNameMap.put("Skeletal Carnotaurus", " skeletal\u725b\u9f99");
        chineseNameMap.put("Aberrant Carnotaurus", "\u7578\u53d8\u725b\u9f99");
        chineseNameMap.put("Alpha Carnotaurus", "\u963f\u5c14\u6cd5\u725b\u9f99");
        chineseNameMap.put("Cnidaria", "\u6c34\u6bcd");
        chineseNameMap.put("Aberrant Cnidaria", "\u7578\u53d8\u6c34\u6bcd");
        chineseNameMap.put("Alpha Blood Crystal Wyvern", "\u963f\u5c14\u6cd5\u8840\u6676\u98de\u9f99");
        chineseNameMap.put("Dimetrodon", "\u5f02\u9f7f\u9f99");
        chineseNameMap.put("Aberrant Dimetrodon", "\u7578\u53d8\u5f02\u9f7f\u9f99");
        chineseNameMap.put("Dimorphodon", "\u53cc\u578b\u9f7f\u7ffc\u9f99");
        chineseNameMap.put("Aberrant Dimorphodon", "\u7578\u53d8\u53cc\u578b\u9f7f\u7ffc\u9f99");
        chineseNameMap.put("Diplocaulus", "\u76d7\u9996\u8788");
        chineseNameMap.put("Aberrant Diplocaulus", "\u7578\u53d8\u76d7\u9996\u8788");
        chineseNameMap.put("Diplodocus", "\u6881\u9f99");
        chineseNameMap.put("Aberrant Diplodocus", "\u7578\u53d8\u6881\u9f99");
        chineseNameMap.put("Polar Bear", "\u5317\u6781\u718a");
        chineseNameMap.put("Direwolf Ghost", "\u5e7d\u7075\u6050\u72fc");
        chineseNameMap.put("Aberrant Dodo", "\u7578\u53d8\u6e21\u6e21\u9e1f");
        chineseNameMap.put("Party Dodo", "\u6d3e\u5bf9\u6e21\u6e21\u9e1f");
        chineseNameMap.put("Bunny Dodo", "\u5154\u5b50\u6e21\u6e21\u9e1f");
        chineseNameMap.put("Super Turkey", "\u8d85\u7ea7\u706b\u9e21");
        chineseNameMap.put("Aberrant Doedicurus", "\u7578\u53d8\u661f\u5c3e\u517d");
        chineseNameMap.put("Meganeura", "\u5de8\u8109\u873b\u8713");
        chineseNameMap.put("Aberrant Meganeura", "\u7578\u53d8\u5de8\u8109\u873b\u8713");
        chineseNameMap.put("Aberrant Dung Beetle", "\u7578\u53d8\u8723\u8782");
        chineseNameMap.put("Dunkleosteus", "\u9093\u6c0f\u9c7c");
        chineseNameMap.put("Electrophorus", "\u7535\u9cd7");
        chineseNameMap.put("Aberrant Electrophorus", "\u7578\u53d8\u7535\u9cd7");
        chineseNameMap.put("Unicorn", "\u72ec\u89d2\u517d");
        chineseNameMap.put("Aberrant Equus", "\u7578\u53d8\u72ec\u89d2\u517d");
        chineseNameMap.put("Eurypterid", "\u5e7f\u7fc5\u9c8e");
        chineseNameMap.put("Tek Giganotosaurus", "\u6cf0\u514b\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("Skeletal Giganotosaurus", "\u9aa8\u9abc\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("Iguanodon", "\u79bd\u9f99");
        chineseNameMap.put("Aberrant Iguanodon", "\u7578\u53d8\u79bd\u9f99");
        chineseNameMap.put("Diseased Leech", "\u75c5\u53d8\u6c34\u86ed");
        chineseNameMap.put("Alpha Leedsichthys", "\u963f\u5c14\u6cd5\u5229\u5179\u9c7c");
        chineseNameMap.put("Leedsichthys", "\u5229\u5179\u9c7c");
        chineseNameMap.put("Liopleurodon", "\u6ed1\u9f7f\u9f99");
        chineseNameMap.put("Manta", "\u8760\u9cbc");
        chineseNameMap.put("Aberrant Manta", "\u7578\u53d8\u8760\u9cbc");
        chineseNameMap.put("Alpha Megalodon", "\u963f\u5c14\u6cd5\u5de8\u9f7f\u9ca8");
        chineseNameMap.put("Megalodon", "\u5de8\u9f7f\u9ca8");
        chineseNameMap.put("Mosasaurus", "\u6ca7\u9f99");
        chineseNameMap.put("Alpha Mosasaur", "\u963f\u5c14\u6cd5\u6ca7\u9f99");
        chineseNameMap.put("Cave Mosasaurus", "\u6d1e\u7a74\u6ca7\u9f99");
        chineseNameMap.put("Cave Alpha Mosasaur", "\u6d1e\u7a74\u963f\u5c14\u6cd5\u6ca7\u9f99");
        chineseNameMap.put("Bunny Oviraptor", "\u5154\u5b50\u7a83\u86cb\u9f99");
        chineseNameMap.put("Tek Parasaur", "\u6cf0\u514b\u526f\u6809\u9f99");
        chineseNameMap.put("Piranha", "\u98df\u4eba\u9c7c");
        chineseNameMap.put("Aberrant Piranha", "\u7578\u53d8\u98df\u4eba\u9c7c");
        chineseNameMap.put("BreakNet Piranha", "\u7834\u7f51\u98df\u4eba\u9c7c");
        chineseNameMap.put("IceFishing Piranha", "\u51b0\u9493\u98df\u4eba\u9c7c");
        chineseNameMap.put("Plesiosaur", "\u86c7\u9888\u9f99");
        chineseNameMap.put("Alpha Mesopithecus", "\u963f\u5c14\u6cd5\u4e2d\u7334");
        chineseNameMap.put("Beta Mesopithecus", "\u8d1d\u5854\u4e2d\u7334");
        chineseNameMap.put("Gamma Mesopithecus", "\u4f3d\u9a6c\u4e2d\u7334");
        chineseNameMap.put("Tek Cave Megalosaurus", "\u6cf0\u514b\u6d1e\u7a74\u6591\u9f99");
        chineseNameMap.put("Polar Purlovia", "\u6781\u5730\u7802\u72b7\u517d");
        chineseNameMap.put("Tek Quetzal", "\u6cf0\u514b\u98ce\u795e\u7ffc\u9f99");
        chineseNameMap.put("Skeletal Quetzal", "\u9aa8\u9abc\u98ce\u795e\u7ffc\u9f99");
        chineseNameMap.put("Tek Raptor", "\u6cf0\u514b\u8fc5\u731b\u9f99");
        chineseNameMap.put("Skeletal Raptor", "\u9aa8\u9abc\u8fc5\u731b\u9f99");
        chineseNameMap.put("Alpha Raptor", "\u963f\u5c14\u6cd5\u8fc5\u731b\u9f99");
        chineseNameMap.put("Deinonychus", "\u6050\u722a\u9f99");
        chineseNameMap.put("Tek Rex", "\u6cf0\u514b\u9738\u738b\u9f99");
        chineseNameMap.put("Skeletal Rex", "\u9aa8\u9abc\u9738\u738b\u9f99");
        chineseNameMap.put("Rex Ghost", "\u5e7d\u7075\u9738\u738b\u9f99");
        chineseNameMap.put("Alpha T-Rex", "\u963f\u5c14\u6cd5\u9738\u738b\u9f99");
        chineseNameMap.put("Rhyniognatha", "\u83b1\u5c3c\u866b");
        chineseNameMap.put("Aberrant Salmon", "\u7578\u53d8\u5251\u9f7f\u9c91\u9c7c");
        chineseNameMap.put("IceFishing Sabertooth Salmon", "\u51b0\u9493\u5251\u9f7f\u9c91\u9c7c");
        chineseNameMap.put("Rare Sabertooth Salmon", "\u7a00\u6709\u5251\u9f7f\u9c91\u9c7c");
        chineseNameMap.put("Aberrant Sarco", "\u7578\u53d8\u5e1d\u9cc4");
        chineseNameMap.put("Skeletal Bronto", "\u9aa8\u9abc\u96f7\u9f99");
        chineseNameMap.put("Aberrant Pulmonoscorpius", "\u7578\u53d8\u5de8\u578b\u874e\u5b50");
        chineseNameMap.put("Ovis", "\u7ef5\u7f8a");
        chineseNameMap.put("Aberrant Ovis", "\u7578\u53d8\u7ef5\u7f8a");
        chineseNameMap.put("Gamma Broodmother Lysrix", "\u4f3d\u9a6c\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Beta Broodmother Lysrix", "\u8d1d\u5854\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Alpha Broodmother Lysrix", "\u963f\u5c14\u6cd5\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Gamma TheCenter Broodmother Lysrix", "\u4e2d\u5fc3\u5c9b\u4f3d\u9a6c\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Beta TheCenter Broodmother Lysrix", "\u4e2d\u5fc3\u5c9b\u8d1d\u5854\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Alpha TheCenter Broodmother Lysrix", "\u4e2d\u5fc3\u5c9b\u963f\u5c14\u6cd5\u80b2\u6bcd\u8718\u86db");
        chineseNameMap.put("Gamma Araneo", "\u4f3d\u9a6c\u8718\u86db");
        chineseNameMap.put("Beta Araneo", "\u8d1d\u5854\u8718\u86db");
        chineseNameMap.put("Alpha Araneo", "\u963f\u5c14\u6cd5\u8718\u86db");
        chineseNameMap.put("Aberrant Spino", "\u7578\u53d8\u68d8\u80cc\u9f99");
        chineseNameMap.put("Tek Stegosaurus", "\u6cf0\u514b\u5251\u9f99");
        chineseNameMap.put("Gamma Pteranodon Minion", "\u4f3d\u9a6c\u65e0\u9f7f\u7ffc\u9f99\u4ec6\u4ece");
        chineseNameMap.put("Beta Pteranodon Minion", "\u8d1d\u5854\u65e0\u9f7f\u7ffc\u9f99\u4ec6\u4ece");
        chineseNameMap.put("Alpha Pteranodon Minion", "\u963f\u5c14\u6cd5\u65e0\u9f7f\u7ffc\u9f99\u4ec6\u4ece");
        chineseNameMap.put("Skeletal Stego", "\u9aa8\u9abc\u5251\u9f99");
        chineseNameMap.put("Aberrant Stegosaurus", "\u7578\u53d8\u5251\u9f99");
        chineseNameMap.put("Morellatops", "\u9a7c\u5cf0\u517d");
        chineseNameMap.put("Deathworm", "\u6b7b\u4ea1\u8815\u866b");
        chineseNameMap.put("Alpha Deathworm", "\u963f\u5c14\u6cd5\u6b7b\u4ea1\u8815\u866b");
        chineseNameMap.put("Dodo Wyvern", "\u6e21\u6e21\u98de\u9f99");
        chineseNameMap.put("Skeletal Jerboa", "\u9aa8\u9abc\u8df3\u9f20");
        chineseNameMap.put("Mantis Ghost", "\u5e7d\u7075\u87b3\u8782");
        chineseNameMap.put("Lymantria", "\u6c99\u4fc4\uff08\u7126\u571f\uff09");
        chineseNameMap.put("Phoenix", "\u51e4\u51f0\uff08\u7126\u571f\uff09");
        chineseNameMap.put("Rubble Golem", "\u5ca9\u77f3\u5de8\u4eba");
        chineseNameMap.put("Thorny Dragon", "\u523a\u9762\u9f99");
        chineseNameMap.put("Vulture", "\u79c3\u9e6b\uff08\u7126\u571f\uff09");
        chineseNameMap.put("Bone Fire Wyvern", "\u9aa8\u9abc\u706b\u7130\u98de\u9f99");
        chineseNameMap.put("Alpha Fire Wyvern", "\u963f\u5c14\u6cd5\u706b\u7130\u98de\u9f99");
        chineseNameMap.put("Lightning Wyvern", "\u95ea\u7535\u98de\u9f99");
        chineseNameMap.put("Poison Wyvern", "\u6bd2\u98de\u9f99\uff08\u7126\u571f\uff09");
        chineseNameMap.put("Zombie Fire Wyvern", "\u50f5\u5c38\u706b\u7130\u98de\u9f99");
        chineseNameMap.put("Zombie Lightning Wyvern", "\u50f5\u5c38\u7535\u98de\u9f99");
        chineseNameMap.put("Zombie Poison Wyvern", "\u50f5\u5c38\u6bd2\u98de\u9f99");
        chineseNameMap.put("Aberrant Beelzebufo", "\u7578\u53d8\u9b54\u9b3c\u86d9");
        chineseNameMap.put("Tek Triceratops", "\u6cf0\u514b\u4e09\u89d2\u9f99");
        chineseNameMap.put("Skeletal Trike", "\u9aa8\u9abc\u4e09\u89d2\u9f99");
        chineseNameMap.put("Aberrant Triceratops", "\u7578\u53d8\u4e09\u89d2\u9f99");
        chineseNameMap.put("Trilobite", "\u4e09\u53f6\u866b");
        chineseNameMap.put("Aberrant Trilobite", "\u7578\u53d8\u4e09\u53f6\u866b");
        chineseNameMap.put("Tropeognathus", "\u53e4\u795e\u7ffc\u9f99\uff08\u6c34\u6676\u5c9b\uff09");
        chineseNameMap.put("Aberrant Carbonemys", "\u7578\u53d8\u6de1\u6c34\u78b3\u9f9f");
        chineseNameMap.put("Alpha Tusoteuthis", "\u963f\u5c14\u6cd5\u6258\u65af\u7279\u5de8\u9c7f");
        chineseNameMap.put("Cave Tusoteuthis", "\u6d1e\u7a74\u6258\u65af\u7279\u5de8\u9c7f");
        chineseNameMap.put("Woolly Rhino", "\u62ab\u6bdb\u7280\uff08\u57fa\u7840\uff09");
        chineseNameMap.put("Yutyrannus", "\u7fbd\u66b4\u9f99\uff08\u57fa\u7840\uff09");
        chineseNameMap.put("Managarmr", "\u739b\u7eb3\u52a0\u5c14\u59c6");
        chineseNameMap.put("Archelon\u53e4\u5de8\u9f9f", "\u53e4\u5de8\u9f9f");
        chineseNameMap.put("Bison\u91ce\u725b", "\u91ce\u725b");
        chineseNameMap.put("Carcharodontosaurus", "\u9ca8\u9f7f\u9f99");
        chineseNameMap.put("Reaper King", "\u6b7b\u795e\u56fd\u738b");
        chineseNameMap.put("Carnoytaurus", "\u725b\u9f99");
        chineseNameMap.put("Aberrant Spino", "\u7578\u53d8\u68d8\u80cc\u9f99");
        chineseNameMap.put("Aberrant Dilophosaur", "\u7578\u53d8\u53cc\u810a\u9f99");
        chineseNameMap.put("Aberrant Parasaur", "\u7578\u53d8\u526f\u6809\u9f99");
        chineseNameMap.put("Aberrant Raptor", "\u7578\u53d8\u8fc5\u731b\u9f99");
        chineseNameMap.put("Aberrant Carno", "\u7578\u53d8\u725b\u9f99");
        chineseNameMap.put("Aberrant Ankylo", "\u7578\u53d8\u7532\u9f99");
        chineseNameMap.put("Aberrant Stego", "\u7578\u53d8\u5251\u9f99");
        chineseNameMap.put("Corrupted Giga", "\u8150\u5316\u5357\u65b9\u5de8\u517d\u9f99");
        chineseNameMap.put("Corrupted Wyvern", "\u8150\u5316\u98de\u9f99");
        chineseNameMap.put("Corrupted Rock Drake", "\u8150\u5316\u5ca9\u9f99");
        chineseNameMap.put("Desert Titan", "\u6c99\u6f20\u6cf0\u5766");
        chineseNameMap.put("Forest Titan", "\u68ee\u6797\u6cf0\u5766");
        chineseNameMap.put("Ice Titan", "\u51b0\u539f\u6cf0\u5766");
        chineseNameMap.put("King Titan", "\u541b\u738b\u6cf0\u5766");
        chineseNameMap.put("Gacha", "\u560e\u67e5");
        chineseNameMap.put("Desmodus", "\u5438\u8840\u8760");
        chineseNameMap.put("Megachelon", "\u5c9b\u9f9f");
        chineseNameMap.put("Moeder", "\u83ab\u5fb7\u5c14");
        chineseNameMap.put("Crystal Wyvern", "\u6c34\u6676\u98de\u9f99");
        chineseNameMap.put("Fenrir", "\u82ac\u91cc\u5c14");
        chineseNameMap.put("Andrewsarchus", "\u5b89\u6c0f\u517d");
        chineseNameMap.put("Deinosuchus", "\u6050\u9cc4");
        chineseNameMap.put("Seahorse", "\u6d77\u9a6c");
        chineseNameMap.put("Minotaur", "\u725b\u5934\u4eba");
        chineseNameMap.put("Ceratosaurus", "\u89d2\u9f3b\u9f99");
        chineseNameMap.put("Shastasaurus", "\u8428\u65af\u7279\u9c7c\u9f99");
        chineseNameMap.put("Aberrant Carbonemys", "\u7578\u53d8\u6de1\u6c34\u78b3\u9f9f");
        chineseNameMap.put("Aberrant Compy", "\u7578\u53d8\u7f8e\u988c\u9f99");
        chineseNameMap.put("Aberrant Dimetrodon", "\u7578\u53d8\u5f02\u9f7f\u9f99");
        chineseNameMap.put("Aberrant Iguanodon", "\u7578\u53d8\u79bd\u9f99");
        chineseNameMap.put("Aberrant Megalosaurus", "\u7578\u53d8\u6591\u9f99");
        chineseNameMap.put("Aberrant Pachy", "\u7578\u53d8\u80bf\u5934\u9f99");
        chineseNameMap.put("Aberrant Pulmonoscorpius", "\u7578\u53d8\u5de8\u874e");
        chineseNameMap.put("Aberrant Sabertooth", "\u7578\u53d8\u5251\u9f7f\u864e");
        chineseNameMap.put("Aberrant Sarco", "\u7578\u53d8\u5e1d\u9cc4");
        chineseNameMap.put("Aberrant Titanoboa", "\u7578\u53d8\u6cf0\u5766\u5de8\u87d2");
        chineseNameMap.put("X-Baryonyx", "X-\u91cd\u722a\u9f99");
        chineseNameMap.put("X-Daeodon", "X-\u51f6\u9f7f\u8c68");
        chineseNameMap.put("X-Deinonychus", "X-\u6050\u722a\u9f99");
        chineseNameMap.put("X-Dilophosaur", "X-\u53cc\u810a\u9f99");
        chineseNameMap.put("X-Dimetrodon", "X-\u5f02\u9f7f\u9f99");
        chineseNameMap.put("X-Direwolf", "X-\u6050\u72fc");
        chineseNameMap.put("X-Ichthyosaurus", "X-\u9c7c\u9f99");
        chineseNameMap.put("X-Iguanodon", "X-\u79bd\u9f99");
        chineseNameMap.put("X-Megalodon", "X-\u5de8\u9f7f\u9ca8");
        chineseNameMap.put("X-Parasaur", "X-\u526f\u6809\u9f99");
        chineseNameMap.put("X-Pteranodon", "X-\u65e0\u9f7f\u7ffc\u9f99");
        chineseNameMap.put("X-Sabertooth", "X-\u5251\u9f7f\u864e");
        chineseNameMap.put("X-Sarco", "X-\u5e1d\u9cc4");
        chineseNameMap.put("R-Ankylosaurus", "R-\u7532\u9f99");
        chineseNameMap.put("R-Baryonyx", "R-\u91cd\u722a\u9f99");
        chineseNameMap.put("R-Deinonychus", "R-\u6050\u722a\u9f99");
        chineseNameMap.put("R-Ichthyosaurus", "R-\u9c7c\u9f99");
        chineseNameMap.put("R-Iguanodon", "R-\u79bd\u9f99");
        chineseNameMap.put("R-Megalodon", "R-\u5de8\u9f7f\u9ca8");
        chineseNameMap.put("R-Pteranodon", "R-\u65e0\u9f7f\u7ffc\u9f99");
        chineseNameMap.put("R-Raptor", "R-\u8fc5\u731b\u9f99");
        chineseNameMap.put("R-Sabertooth", "R-\u5251\u9f7f\u864e");
        chineseNameMap.put("R-Sarco", "R-\u5e1d\u9cc4");
        chineseNameMap.put("R-Spino", "R-\u68d8\u80cc\u9f99");
        chineseNameMap.put("R-Stegosaurus", "R-\u5251\u9f99");
        chineseNameMap.put("R-Triceratops", "R-\u4e09\u89d2\u9f99");
        chineseNameMap.put("Ossidon", "\u5965\u897f\u987f");
        chineseNameMap.put("Veilwyn", "\u51b0\u72d0");
        chineseNameMap.put("Drakeling", "\u56db\u5b63\u5e7c\u9f99");
        chineseNameMap.put("Solwyn", "\u9704\u5149\u72d0");
        chineseNameMap.put("Malwyn", "\u8be1\u72f1\u72d0");
        chineseNameMap.put("Gulong", "\u5495\u9686");
        chineseNameMap.put("Xiphactinus", "\u5251\u5c04\u9c7c");
        chineseNameMap.put("Aberrant Baryonyx", "\u7578\u53d8\u91cd\u722a\u9f99");
        chineseNameMap.put("Aberrant Ichthyosaurus", "\u7578\u53d8\u9c7c\u9f99");
        chineseNameMap.put("Corrupted Spinosaurus", "\u8150\u5316\u68d8\u80cc\u9f99");
        chineseNameMap.put("VR-Raptor", "VR-\u8fc5\u731b\u9f99");
        chineseNameMap.put("VR-Rex", "VR-\u9738\u738b\u9f99");
        chineseNameMap.put("R-Brontosaurus", "R-\u96f7\u9f99");
        chineseNameMap.put("Aberrant Anglerfish", "\u7578\u53d8\u9b9f\u9c47\u9c7c");
        chineseNameMap.put("Aberrant Beelzebufo", "\u7578\u53d8\u9b54\u9b3c\u86d9");
        chineseNameMap.put("Aberrant Coelacanth", "\u7578\u53d8\u8154\u68d8\u9c7c");
        chineseNameMap.put("Aberrant Dimorphodon", "\u7578\u53d8\u53cc\u578b\u9f7f\u7ffc\u9f99");
        chineseNameMap.put("Aberrant Dodo", "\u7578\u53d8\u6e21\u6e21\u9e1f");
        chineseNameMap.put("Aberrant Diplocaulus", "\u7578\u53d8\u76d7\u9996\u8788");
        chineseNameMap.put("Aberrant Diplodocus", "\u7578\u53d8\u6881\u9f99");
        chineseNameMap.put("Aberrant Dire Bear", "\u7578\u53d8\u6050\u718a");
        chineseNameMap.put("Aberrant Doedicurus", "\u7578\u53d8\u661f\u5c3e\u517d");
        chineseNameMap.put("Aberrant Dung Beetle", "\u7578\u53d8\u8723\u8782");
        chineseNameMap.put("Aberrant Electrophorus", "\u7578\u53d8\u7535\u9cd7");
        chineseNameMap.put("Aberrant Equus", "\u7578\u53d8\u5e9e\u9a6c");
        chineseNameMap.put("Aberrant Gigantopithecus", "\u7578\u53d8\u5de8\u733f");
        chineseNameMap.put("Aberrant Lystrosaurus", "\u7578\u53d8\u6c34\u9f99\u517d");
        chineseNameMap.put("Aberrant Meganeura", "\u7578\u53d8\u5de8\u8109\u873b\u8713");
        chineseNameMap.put("Aberrant Moschops", "\u7578\u53d8\u9e9d\u8db3\u517d");
        chineseNameMap.put("Aberrant Otter", "\u7578\u53d8\u6c34\u736d");
        chineseNameMap.put("Aberrant Ovis", "\u7578\u53d8\u7ef5\u7f8a");
        chineseNameMap.put("Aberrant Paraceratherium", "\u7578\u53d8\u5de8\u7280");
        chineseNameMap.put("Aberrant Piranha", "\u7578\u53d8\u98df\u4eba\u9c7c");
        chineseNameMap.put("Aberrant Purlovia", "\u7578\u53d8\u7802\u72b7\u517d");
        chineseNameMap.put("Aberrant Salmon", "\u7578\u53d8\u5251\u9f7f\u9c91\u9c7c");
        chineseNameMap.put("Aberrant Triceratops", "\u7578\u53d8\u4e09\u89d2\u9f99");
        chineseNameMap.put("Aberrant Trilobite", "\u7578\u53d8\u4e09\u53f6\u866b");
        chineseNameMap.put("Aberrant Ptera", "\u7578\u53d8\u65e0\u9f7f\u7ffc\u9f99");
    }
    
    /**
     * Replaces both lists with two built-in entries, one with an incubation stage and one with a
     * gestation stage. The egg temperature fields keep their default of 0.
     */
    private void addTestCreatures() {
        creatureList.clear();
        
        CreatureData test1 = new CreatureData();
        test1.name = "Rex";
        test1.chineseName = "霸王龙";
        test1.displayName = "霸王龙 (Rex)";
        test1.maturationTime = 115200;
        test1.incubationTime = 21600;
        creatureList.add(test1);
        
        CreatureData test2 = new CreatureData();
        test2.name = "Argentavis";
        test2.chineseName = "阿根廷巨鹰";
        test2.displayName = "阿根廷巨鹰 (Argentavis)";
        test2.maturationTime = 86400;
        test2.gestationTime = 7200;
        creatureList.add(test2);
        
        filteredCreatureList.clear();
        filteredCreatureList.addAll(creatureList);
    }
    
    /**
     * Prepares the input fields for a newly selected creature. The egg field is enabled with a
     * hint matching its stage, or disabled and emptied when there is none, and every progress
     * field goes back to zero.
     */
    private void updateUIForCreature() {
        if (selectedCreature == null) return;
        
        if (selectedCreature.incubationTime > 0) {
            eggProgressEditText.setEnabled(true);
            eggProgressEditText.setHint("输入当前孵化进度");
            eggProgressEditText.setText("0");
        } else if (selectedCreature.gestationTime > 0) {
            eggProgressEditText.setEnabled(true);
            eggProgressEditText.setHint("输入当前妊娠进度");
            eggProgressEditText.setText("0");
        } else {
            eggProgressEditText.setEnabled(false);
            eggProgressEditText.setHint("无孵化/妊娠阶段");
            eggProgressEditText.setText("");
        }
        
        // Each setText fires that field's watcher, so every result is recomputed once per field
        // here and again by calculateAll afterwards.
        babyProgressEditText.setText("0");
        juvenileProgressEditText.setText("0");
        adolescentProgressEditText.setText("0");
        
        updateAllProgressBars();
    }
    
    /**
     * The four calculations are independent and each reads its own fields, so their order only
     * affects which text updates first.
     */
    private void calculateAll() {
        calculateEggTime();
        calculateBabyTime();
        calculateJuvenileTime();
        calculateAdolescentTime();
    }
    
    /**
     * Remaining egg or gestation time = base time / (server rate × maturation rate) × (1 −
     * progress/100). For example, an incubation of 21600 at rates 2 and 1 gives 10800 seconds; at
     * 40 % progress, 6480 remain, shown as 1 hour 48 minutes.
     */
    private void calculateEggTime() {
        if (selectedCreature == null) return;
        
        // A creature with no egg stage has its egg field emptied, so this is told before parsing.
        if (selectedCreature.incubationTime <= 0 && selectedCreature.gestationTime <= 0) {
            eggResultText.setText("该生物无孵化/妊娠阶段");
            return;
        }
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double eggProgress = Double.parseDouble(eggProgressEditText.getText().toString());
            eggProgress = Math.max(eggProgress, 0);
            eggProgress = Math.min(eggProgress, 100);
            
            double totalRate = serverRate * maturationRate;
            double eggTime = 0;
            double remainingEggTime = 0;
            
            if (selectedCreature.incubationTime > 0) {
                eggTime = selectedCreature.incubationTime / totalRate;
                remainingEggTime = eggTime * (1 - eggProgress / 100.0);
            } else if (selectedCreature.gestationTime > 0) {
                eggTime = selectedCreature.gestationTime / totalRate;
                remainingEggTime = eggTime * (1 - eggProgress / 100.0);
            }
            
            // The label follows the same preference as the time: incubation when it is positive,
            // gestation otherwise.
            String stageName = selectedCreature.incubationTime > 0 ? "孵化" : "妊娠";
            String result = String.format("%s剩余时间: %s", stageName, formatTime(remainingEggTime));
            eggResultText.setText(result);
            
        } catch (Exception e) {
            // Shown when any of the three fields is empty or not a number, including a rate field
            // cleared by the user.
            eggResultText.setText("请输入有效数字");
        }
    }
    
    /**
     * The baby stage is 10 % of maturation time, and the 0-10 progress maps linearly onto it. For
     * example, maturation 115200 at rate 1 gives 11520 seconds; at 5 % progress, 5760 remain,
     * shown as 1 hour 36 minutes.
     */
    private void calculateBabyTime() {
        if (selectedCreature == null) return;
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double babyProgress = Double.parseDouble(babyProgressEditText.getText().toString());
            babyProgress = Math.max(babyProgress, 0);
            babyProgress = Math.min(babyProgress, 10);
            
            double totalRate = serverRate * maturationRate;
            double babyTime = selectedCreature.maturationTime / totalRate * 0.1;
            double remainingTime = babyTime * (1 - babyProgress / 10.0);
            
            String result = String.format("婴儿阶段剩余时间: %s", formatTime(remainingTime));
            babyResultText.setText(result);
            
        } catch (Exception e) {
            babyResultText.setText("请输入有效数字");
        }
    }
    
    /**
     * The juvenile stage is 40 % of maturation time, covering progress 10-50. For example,
     * maturation 115200 at rate 1 gives 46080 seconds; at 30 %, (30−10)/40 = 0.5 is done and 23040
     * remain, shown as 6 hours 24 minutes.
     */
    private void calculateJuvenileTime() {
        if (selectedCreature == null) return;
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double juvenileProgress = Double.parseDouble(juvenileProgressEditText.getText().toString());
            juvenileProgress = Math.max(juvenileProgress, 0);
            juvenileProgress = Math.min(juvenileProgress, 50);
            
            double totalRate = serverRate * maturationRate;
            double juvenileTime = selectedCreature.maturationTime / totalRate * 0.4;
            // Progress below 10 counts as not started, so the full stage time is shown; values
            // above 50 were already clamped to 50, which leaves 0.
            double remainingTime = juvenileTime * (1 - (juvenileProgress >= 10 ? (juvenileProgress - 10) / 40.0 : 0));
            
            String result = String.format("幼崽阶段剩余时间: %s", formatTime(remainingTime));
            juvenileResultText.setText(result);
            
        } catch (Exception e) {
            juvenileResultText.setText("请输入有效数字");
        }
    }
    
    /**
     * The adolescent stage is 50 % of maturation time, covering progress 50-100. For example,
     * maturation 115200 at rate 1 gives 57600 seconds; at 75 %, half is done and 28800 remain,
     * shown as 8 hours. Progress below 50 shows the full stage.
     */
    private void calculateAdolescentTime() {
        if (selectedCreature == null) return;
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double adolescentProgress = Double.parseDouble(adolescentProgressEditText.getText().toString());
            adolescentProgress = Math.max(adolescentProgress, 0);
            adolescentProgress = Math.min(adolescentProgress, 100);
            
            double totalRate = serverRate * maturationRate;
            double adolescentTime = selectedCreature.maturationTime / totalRate * 0.5;
            double remainingTime = adolescentTime * (1 - (adolescentProgress >= 50 ? (adolescentProgress - 50) / 50.0 : 0));
            
            String result = String.format("青年阶段剩余时间: %s", formatTime(remainingTime));
            adolescentResultText.setText(result);
            
        } catch (Exception e) {
            adolescentResultText.setText("请输入有效数字");
        }
    }
    
    /**
     * Adds a countdown for the rest of the egg or gestation stage only, at the current rates and
     * egg progress.
     */
    private void addIncubationTimer() {
        if (selectedCreature == null) {
            Toast.makeText(this, "请先选择生物", Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double totalRate = serverRate * maturationRate;
            
            double eggProgress = 0;
            // A missing or invalid egg progress is treated as 0, so the timer covers the full
            // stage. Invalid rate fields instead fall through to the outer catch and show a
            // failure message.
            try {
                eggProgress = Double.parseDouble(eggProgressEditText.getText().toString());
                eggProgress = Math.max(eggProgress, 0);
                eggProgress = Math.min(eggProgress, 100);
            } catch (Exception e) {}
            
            // Checked after parsing, but before any time is computed, so a creature without an egg
            // stage never gets a timer.
            if (selectedCreature.incubationTime <= 0 && selectedCreature.gestationTime <= 0) {
                Toast.makeText(this, "该生物无孵化/妊娠阶段", Toast.LENGTH_SHORT).show();
                return;
            }
            
            String stage = "";
            double totalTime = 0;
            double remainingTime = 0;
            
            if (selectedCreature.incubationTime > 0) {
                totalTime = selectedCreature.incubationTime / totalRate;
                remainingTime = totalTime * (1 - eggProgress / 100.0);
                stage = "孵化阶段";
            } else if (selectedCreature.gestationTime > 0) {
                totalTime = selectedCreature.gestationTime / totalRate;
                remainingTime = totalTime * (1 - eggProgress / 100.0);
                stage = "妊娠阶段";
            }
            
            // Progress of 100 leaves nothing to count, so no timer is added.
            if (remainingTime <= 0) {
                Toast.makeText(this, "孵化/妊娠已完成", Toast.LENGTH_SHORT).show();
                return;
            }
            
            BreedingTimer timer = new BreedingTimer();
            timer.creature = selectedCreature;
            timer.stage = stage;
            // Total and remaining both start at the time left now, so the card counts down from
            // this moment rather than from the stage's start.
            timer.totalTime = remainingTime;
            timer.remainingTime = remainingTime;
            timer.currentProgress = eggProgress;
            timer.startTime = System.currentTimeMillis();
            timer.startProgress = eggProgress;
            
            // The timer goes into activeTimers and gets a card in the same step, keeping both in
            // step for removeTimer.
            activeTimers.add(timer);
            createTimerCard(timer);
            Toast.makeText(this, new StringBuffer().append(stage).append("计时器已添加").toString(), Toast.LENGTH_SHORT).show();
            
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "添加孵化计时器失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Adds a countdown from the current growth position to 100 %, leaving out any egg time. The
     * stage is chosen from the fields in the order adolescent, juvenile, baby, which is the
     * reverse of the order getCurrentGrowthProgress uses.
     */
    private void addGrowthTimer() {
        if (selectedCreature == null) {
            Toast.makeText(this, "请先选择生物", Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double totalRate = serverRate * maturationRate;
            
            double babyProgress = 0;
            try {
                babyProgress = Double.parseDouble(babyProgressEditText.getText().toString());
                babyProgress = Math.max(babyProgress, 0);
                babyProgress = Math.min(babyProgress, 10);
            } catch (Exception e) {}
            
            double juvenileProgress = 0;
            try {
                juvenileProgress = Double.parseDouble(juvenileProgressEditText.getText().toString());
                juvenileProgress = Math.max(juvenileProgress, 0);
                juvenileProgress = Math.min(juvenileProgress, 50);
            } catch (Exception e) {}
            
            double adolescentProgress = 0;
            try {
                adolescentProgress = Double.parseDouble(adolescentProgressEditText.getText().toString());
                adolescentProgress = Math.max(adolescentProgress, 0);
                adolescentProgress = Math.min(adolescentProgress, 100);
            } catch (Exception e) {}
            
            // Stage shares of 10 %, 40 % and 50 % add up to the whole maturation time, so the
            // stage times here sum to totalGrowthTime.
            double babyTime = selectedCreature.maturationTime / totalRate * 0.1;
            double juvenileTime = selectedCreature.maturationTime / totalRate * 0.4;
            double adolescentTime = selectedCreature.maturationTime / totalRate * 0.5;
            double totalGrowthTime = selectedCreature.maturationTime / totalRate;
            
            double totalRemainingTime = 0;
            String stage = "";
            double startProgress = 0;
            
            // The latest stage the fields report decides. For example, juvenile 30 at maturation
            // 115200 and rate 1 leaves 23040 juvenile seconds plus the full 57600 adolescent
            // seconds, 80640 in all, and the bar starts at 30.
            if (adolescentProgress >= 50) {
                totalRemainingTime = adolescentTime * (1 - (adolescentProgress - 50) / 50.0);
                stage = "青年阶段";
                startProgress = adolescentProgress;
            } else if (juvenileProgress >= 10) {
                totalRemainingTime = juvenileTime * (1 - (juvenileProgress - 10) / 40.0);
                totalRemainingTime += adolescentTime;
                stage = "幼崽阶段";
                startProgress = juvenileProgress;
            } else if (babyProgress > 0) {
                totalRemainingTime = babyTime * (1 - babyProgress / 10.0);
                totalRemainingTime += juvenileTime + adolescentTime;
                stage = "婴儿阶段";
                startProgress = babyProgress;
            } else {
                // With no usable stage progress, the timer covers the whole maturation time
                // starting from 0 %.
                totalRemainingTime = totalGrowthTime;
                stage = "成长开始(0%)";
                startProgress = 0;
            }
            
            // Reached when adolescent progress is 100, which leaves 0 seconds.
            if (totalRemainingTime <= 0) {
                Toast.makeText(this, "成长已完成", Toast.LENGTH_SHORT).show();
                return;
            }
            
            BreedingTimer timer = new BreedingTimer();
            timer.creature = selectedCreature;
            timer.stage = stage;
            timer.totalTime = totalRemainingTime;
            timer.remainingTime = totalRemainingTime;
            timer.currentProgress = startProgress;
            timer.startTime = System.currentTimeMillis();
            timer.startProgress = startProgress;
            
            activeTimers.add(timer);
            createTimerCard(timer);
            Toast.makeText(this, "成长计时器已添加", Toast.LENGTH_SHORT).show();
            
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "添加成长计时器失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Adds one countdown covering the remaining egg or gestation time plus the remaining growth,
     * using the same stage choice as addGrowthTimer.
     */
    private void addFullCycleTimer() {
        if (selectedCreature == null) {
            Toast.makeText(this, "请先选择生物", Toast.LENGTH_SHORT).show();
            return;
        }
        
        try {
            double serverRate = Double.parseDouble(serverRateEditText.getText().toString());
            double maturationRate = Double.parseDouble(maturationRateEditText.getText().toString());
            double totalRate = serverRate * maturationRate;
            
            double eggProgress = 0;
            try {
                eggProgress = Double.parseDouble(eggProgressEditText.getText().toString());
                eggProgress = Math.max(eggProgress, 0);
                eggProgress = Math.min(eggProgress, 100);
            } catch (Exception e) {}
            
            double babyProgress = 0;
            try {
                babyProgress = Double.parseDouble(babyProgressEditText.getText().toString());
                babyProgress = Math.max(babyProgress, 0);
                babyProgress = Math.min(babyProgress, 10);
            } catch (Exception e) {}
            
            double juvenileProgress = 0;
            try {
                juvenileProgress = Double.parseDouble(juvenileProgressEditText.getText().toString());
                juvenileProgress = Math.max(juvenileProgress, 0);
                juvenileProgress = Math.min(juvenileProgress, 50);
            } catch (Exception e) {}
            
            double adolescentProgress = 0;
            try {
                adolescentProgress = Double.parseDouble(adolescentProgressEditText.getText().toString());
                adolescentProgress = Math.max(adolescentProgress, 0);
                adolescentProgress = Math.min(adolescentProgress, 100);
            } catch (Exception e) {}
            
            // The egg part uses the same incubation-first rule; creatures with no egg stage add 0
            // here instead of being rejected.
            double eggTime = 0;
            if (selectedCreature.incubationTime > 0) {
                eggTime = selectedCreature.incubationTime / totalRate;
                eggTime *= (1 - eggProgress / 100.0);
            } else if (selectedCreature.gestationTime > 0) {
                eggTime = selectedCreature.gestationTime / totalRate;
                eggTime *= (1 - eggProgress / 100.0);
            }
            
            double babyTime = selectedCreature.maturationTime / totalRate * 0.1;
            double juvenileTime = selectedCreature.maturationTime / totalRate * 0.4;
            double adolescentTime = selectedCreature.maturationTime / totalRate * 0.5;
            double totalGrowthTime = selectedCreature.maturationTime / totalRate;
            
            double totalRemainingTime = 0;
            double startProgress = 0;
            
            // Same branch order and sums as in addGrowthTimer; only the label differs, being fixed
            // for the full cycle.
            if (adolescentProgress >= 50) {
                totalRemainingTime = adolescentTime * (1 - (adolescentProgress - 50) / 50.0);
                startProgress = adolescentProgress;
            } else if (juvenileProgress >= 10) {
                totalRemainingTime = juvenileTime * (1 - (juvenileProgress - 10) / 40.0);
                totalRemainingTime += adolescentTime;
                startProgress = juvenileProgress;
            } else if (babyProgress > 0) {
                totalRemainingTime = babyTime * (1 - babyProgress / 10.0);
                totalRemainingTime += juvenileTime + adolescentTime;
                startProgress = babyProgress;
            } else {
                totalRemainingTime = totalGrowthTime;
                startProgress = 0;
            }
            
            // Remaining egg time is simply added. For example, the Rex entry at rate 1 with egg 50
            // % and no growth progress gives 10800 + 115200 = 126000 seconds.
            totalRemainingTime += eggTime;
            
            // Zero is reached only when the egg part is done or absent and adolescent progress is
            // 100.
            if (totalRemainingTime <= 0) {
                Toast.makeText(this, "已完成", Toast.LENGTH_SHORT).show();
                return;
            }
            
            BreedingTimer timer = new BreedingTimer();
            timer.creature = selectedCreature;
            timer.stage = "完整繁殖周期";
            timer.totalTime = totalRemainingTime;
            timer.remainingTime = totalRemainingTime;
            timer.currentProgress = startProgress;
            timer.startTime = System.currentTimeMillis();
            timer.startProgress = startProgress;
            
            activeTimers.add(timer);
            createTimerCard(timer);
            Toast.makeText(this, "完整幼崽成长计时器已添加", Toast.LENGTH_SHORT).show();
            
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "添加计时器失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Builds one card and appends it to timerContainerLayout. The card's children must stay in the
     * order title row, time text, progress bar, progress text, because updateTimerCard reads them
     * back by index 1, 2 and 3.
     */
    private void createTimerCard(BreedingTimer timer) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(createTimerCardBackground());
        card.setPadding(dp(12), dp(12), dp(12), dp(12));
        
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.bottomMargin = dp(8);
        card.setLayoutParams(cardParams);
        // The tag links the card to its timer; the refresh loop and removeTimer both find the
        // timer through it.
        card.setTag(timer);
        
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView title = new TextView(this);
        title.setText(new StringBuffer()
            .append(timer.creature.displayName)
            .append(" - ")
            .append(timer.stage)
            .toString());
        title.setTextColor(0xFFFFFFFF);
        title.setTextSize(16);
        title.setLayoutParams(new LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        titleLayout.addView(title);
        
        Button deleteBtn = new Button(this);
        deleteBtn.setText("删除");
        deleteBtn.setBackgroundColor(0xFFF44336);
        deleteBtn.setTextColor(0xFFFFFFFF);
        // Each delete button holds its own timer, so pressing it removes exactly that card even
        // after others were removed.
        deleteBtn.setOnClickListener(new DeleteTimerClickListener(timer));
        titleLayout.addView(deleteBtn);
        
        card.addView(titleLayout);
        
        TextView timeText = new TextView(this);
        timeText.setTextColor(0xFF4CAF50);
        timeText.setTextSize(14);
        timeText.setPadding(0, dp(4), 0, dp(4));
        card.addView(timeText);
        
        ProgressBar progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress((int) timer.currentProgress);
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, dp(20)));
        progressBar.getProgressDrawable().setColorFilter(0xFF2196F3, PorterDuff.Mode.SRC_IN);
        card.addView(progressBar);
        
        TextView progressText = new TextView(this);
        progressText.setTextColor(0xFFCCCCCC);
        progressText.setTextSize(12);
        progressText.setPadding(0, dp(4), 0, 0);
        card.addView(progressText);
        
        timerContainerLayout.addView(card);
        
        // Fills in the time and progress right away instead of leaving them blank until the next
        // one-second refresh.
        updateTimerCard(card, timer);
    }
    
    /**
     * Keeps a reference to one timer so that a click removes that timer and its card.
     */
    private class DeleteTimerClickListener implements View.OnClickListener {
        private final BreedingTimer timer;
        
        DeleteTimerClickListener(BreedingTimer timer) {
            this.timer = timer;
        }
        
        @Override
        public void onClick(View v) {
            removeTimer(timer);
        }
    }
    
    /**
     * Recomputes one card from wall-clock time, so the display stays correct even if a refresh
     * tick is delayed or skipped.
     */
    private void updateTimerCard(View card, BreedingTimer timer) {
        long currentTime = System.currentTimeMillis();
        double elapsedSeconds = (currentTime - timer.startTime) / 1000.0;
        
        // Once elapsed time reaches the total, the card is shown as finished at 100 % and stays
        // that way on later ticks.
        if (elapsedSeconds >= timer.totalTime) {
            timer.remainingTime = 0;
            
            LinearLayout cardLayout = (LinearLayout) card;
            // These indexes follow the child order set up in createTimerCard.
            TextView timeText = (TextView) cardLayout.getChildAt(1);
            ProgressBar progressBar = (ProgressBar) cardLayout.getChildAt(2);
            TextView progressText = (TextView) cardLayout.getChildAt(3);
            
            timeText.setText("✅ 完成！");
            progressBar.setProgress(100);
            progressText.setText(String.format("进度: 100%% (已完成)"));
            
            return;
        }
        
        timer.remainingTime = timer.totalTime - elapsedSeconds;
        // Progress moves linearly from startProgress to 100 over totalTime. For example, starting
        // at 30 with 80640 seconds in total, after 40320 seconds it reads 30 + 0.5 × 70 = 65 %.
        double currentProgress = timer.startProgress + 
            (elapsedSeconds / timer.totalTime) * (100 - timer.startProgress);
        // Kept as a cap so the bar never shows more than 100 %.
        if (currentProgress > 100) currentProgress = 100;
        
        LinearLayout cardLayout = (LinearLayout) card;
        TextView timeText = (TextView) cardLayout.getChildAt(1);
        ProgressBar progressBar = (ProgressBar) cardLayout.getChildAt(2);
        TextView progressText = (TextView) cardLayout.getChildAt(3);
        
        timeText.setText(new StringBuffer()
            .append("剩余时间: ")
            .append(formatTime(timer.remainingTime))
            .toString());
        progressBar.setProgress((int) currentProgress);
        progressText.setText(String.format("进度: %.1f%%", currentProgress));
    }
    
    /**
     * Removes the timer from the list and drops its card. Cards are matched by reference to the
     * tag, and only the first match is removed.
     */
    private void removeTimer(BreedingTimer timer) {
        activeTimers.remove(timer);
        
        for (int i = 0; i < timerContainerLayout.getChildCount(); i++) {
            View child = timerContainerLayout.getChildAt(i);
            if (child.getTag() == timer) {
                timerContainerLayout.removeViewAt(i);
                break;
            }
        }
    }
    
    /**
     * Cancelling any earlier Timer first ensures a single refresh loop, so cards are not updated
     * twice per second.
     */
    private void startTimerUpdateLoop() {
        if (updateTimer != null) {
            updateTimer.cancel();
        }
        
        updateTimer = new Timer();
        // No initial delay, then a run every 1000 ms on the Timer's own background thread.
        updateTimer.scheduleAtFixedRate(new TimerUpdateTask(), 0, 1000);
    }
    
    /**
     * Runs on the Timer thread, where views must not be touched, so it only posts the real work to
     * the UI thread.
     */
    private class TimerUpdateTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new TimerCardsUpdateRunnable());
        }
        
        private class TimerCardsUpdateRunnable implements Runnable {
            @Override
            public void run() {
                // Walks the cards on screen and refreshes each one from its tag; children without
                // a timer tag are skipped.
                for (int i = 0; i < timerContainerLayout.getChildCount(); i++) {
                    View card = timerContainerLayout.getChildAt(i);
                    BreedingTimer timer = (BreedingTimer) card.getTag();
                    if (timer != null) {
                        updateTimerCard(card, timer);
                    }
                }
            }
        }
    }
    
    /**
     * Rounded, semi-transparent card fill with a thin blue border that matches the progress bar
     * tint.
     */
    private Drawable createTimerCardBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(8));
        drawable.setColor(0xAA2D3A3F);
        drawable.setStroke(dp(1), 0xFF2196F3);
        return drawable;
    }
    
    /**
     * Cancelling the Timer stops further refresh ticks once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (updateTimer != null) {
            updateTimer.cancel();
        }
    }
    
    /**
     * Turns seconds into a readable duration, dropping leading units that are zero. For example,
     * 100000 seconds is 1 day (86400), 3 hours (10800), 46 minutes (2760) and 40 seconds, shown
     * with two-digit padding after the day count.
     */
    private String formatTime(double totalSeconds) {
        // Zero and negative values show as zero seconds, which covers finished stages and full
        // progress.
        if (totalSeconds <= 0) {
            return "0秒";
        }
        
        // Fractions of a second are truncated, so 59.9 seconds shows as 59.
        long totalSeconds_long = (long) totalSeconds;
        
        long days = totalSeconds_long / (24 * 3600);
        totalSeconds_long %= (24 * 3600);
        
        long hours = totalSeconds_long / 3600;
        totalSeconds_long %= 3600;
        
        long minutes = totalSeconds_long / 60;
        totalSeconds_long %= 60;
        
        long seconds = totalSeconds_long;
        
        // Only the largest non-zero unit decides the format; smaller units are always shown, even
        // when they are zero.
        if (days > 0) {
            return String.format("%d天%02d小时%02d分%02d秒", days, hours, minutes, seconds);
        } else if (hours > 0) {
            return String.format("%02d小时%02d分%02d秒", hours, minutes, seconds);
        } else if (minutes > 0) {
            return String.format("%02d分%02d秒", minutes, seconds);
        } else {
            return String.format("%02d秒", seconds);
        }
    }
    
    /**
     * Section heading style used for every group title in the form.
     */
    private TextView createLabel(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(16);
        label.setTextColor(0xFFCCCCCC);
        label.setPadding(0, dp(8), 0, dp(4));
        return label;
    }
    
    /**
     * Smaller, dimmer caption used above each rate field.
     */
    private TextView createSmallLabel(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(14);
        label.setTextColor(0xFF888888);
        label.setPadding(0, dp(4), 0, dp(4));
        return label;
    }
    
    /**
     * The hint equals the starting text. A user who clears the field sees the old default as a
     * hint, but parsing reads an empty string and the calculations show their invalid-number
     * message.
     */
    private EditText createNumberEdit(String defaultValue) {
        EditText edit = new EditText(this);
        edit.setHint(defaultValue);
        edit.setText(defaultValue);
        edit.setTextColor(0xFFFFFFFF);
        edit.setHintTextColor(0xFF888888);
        edit.setBackground(createEditBackground());
        edit.setPadding(dp(8), dp(8), dp(8), dp(8));
        // Requests a numeric keyboard that also allows a decimal point, since rates and
        // percentages can be fractional.
        edit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | 
                         android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return edit;
    }
    
    /**
     * Shared background for every edit field: rounded corners, a dark translucent fill and a green
     * border.
     */
    private Drawable createEditBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(dp(6));
        drawable.setColor(0x80333333);
        drawable.setStroke(dp(1), 0xFF4CAF50);
        return drawable;
    }
    
    /**
     * The height passed in is already scaled by the caller and is used as is.
     */
    private void addVerticalSpace(LinearLayout layout, int height) {
        View space = new View(this);
        space.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, height));
        layout.addView(space);
    }
    
    /**
     * Multiplies by the screen density and truncates toward zero. At a density of 2.75, dp(16)
     * gives 44 pixels.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
    
    // Forwards every text change to the no-argument onTextChanged() once editing is done
    private abstract class SimpleTextWatcher implements TextWatcher {
        /**
         * Runs after every change, including those made by setText in code, so
         * updateUIForCreature's resets also trigger recalculation.
         */
        @Override
        public void afterTextChanged(Editable s) {
            onTextChanged();
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        /**
         * Subclasses put their recalculation here. It takes no arguments because every subclass
         * reads the current field text directly.
         */
        public abstract void onTextChanged();
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
    
    /**
     * The rates scale every stage, so a change to either one recomputes every stage result, both
     * bars and the total.
     */
    private class ServerRateWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged() {
            calculateAll();
            updateAllProgressBars();
            updateTotalTime();
        }
    }
    
    private class MaturationRateWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged() {
            calculateAll();
            updateAllProgressBars();
            updateTotalTime();
        }
    }
    
    /**
     * Egg progress affects only the egg result and the egg bar; the growth stages and the total do
     * not read it.
     */
    private class EggProgressWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged() {
            calculateEggTime();
            updateEggDynamicProgress();
        }
    }
    
    /**
     * Each growth field refreshes its own stage text and the shared growth bar, whose value may
     * now come from a different field.
     */
    private class BabyProgressWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged() {
            calculateBabyTime();
            updateGrowthDynamicProgress();
        }
    }
    
    private class JuvenileProgressWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged() {
            calculateJuvenileTime();
            updateGrowthDynamicProgress();
        }
    }
    
    private class AdolescentProgressWatcher extends SimpleTextWatcher {
        @Override
        public void onTextChanged() {
            calculateAdolescentTime();
            updateGrowthDynamicProgress();
        }
    }
    
    /**
     * Click handlers only forward to the add methods, which do their own checks and report
     * problems through toasts.
     */
    private class IncubationTimerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addIncubationTimer();
        }
    }
    
    private class GrowthTimerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addGrowthTimer();
        }
    }
    
    private class FullCycleTimerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            addFullCycleTimer();
        }
    }
}
