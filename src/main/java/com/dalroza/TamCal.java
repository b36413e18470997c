/*
 * Main taming calculator. The user picks a species, a level and a server multiplier preset,
 * adjusts how many of each food are fed, and reads the full taming result. onCreate keeps only
 * species accepted by isTamingCalculatorSpecies and lists their names in the same order. Choosing
 * a species calls showSpecies, which rebuilds one input row per food, pre-filled with the amount
 * needed for the current level and preset. calculate reads those inputs in order, passes them with
 * the food keys to ArkTamingCalc.tamingTimes and formats the result, adding knockout hits from
 * knockoutHits.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroza.arkdata.ArkCreatureNameCN;
import com.dalroza.arkdata.ArkFoodNameCN;
import com.dalroza.arkdata.ArkServerMultipliers;
import com.dalroza.arkdata.ArkSpecies;
import com.dalroza.arkdata.ArkTamingCalc;
import com.dalroza.arkdata.ArkValuesLoader;
import com.dalroza.arkdata.SpeciesImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 驯服计算器（主界面）：选择生物、等级、服务器倍率和每种食物的数量，计算驯服时间、
 * 食物消耗、驯服效率、额外等级、麻醉需求和各武器击晕次数。
 */
public class TamCal extends Activity {

    /**
     * calculate pairs hits[i] with WEAPON_NAMES[i], so this order must match the order of the
     * result from knockoutHits.
     */
    private static final String[] WEAPON_NAMES = {"弹弓", "麻醉箭", "茅草", "麻醉矛", "麻醉镖", "金属", "胡椒", "香蕉"};

    /**
     * Kept index-aligned with the spinner labels built in the same loop in onCreate.
     */
    private final List<ArkSpecies> speciesList = new ArrayList<>();
    private final List<String> presetNames = new ArrayList<>();
    /**
     * foodInputs[i] holds the amount typed for foodNames[i]. showSpecies fills both lists
     * together, and calculate relies on that pairing.
     */
    private final List<String> foodNames = new ArrayList<>();
    private final List<EditText> foodInputs = new ArrayList<>();

    private Spinner speciesSpinner;
    private Spinner presetSpinner;
    private EditText levelEditText;
    private LinearLayout foodLayout;
    private ImageView speciesImage;
    private TextView resultText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArkValuesLoader loader = ArkValuesLoader.getInstance();
        loader.load(this, false);
        ArkCreatureNameCN names = ArkCreatureNameCN.getInstance();
        names.load(this, false);

        List<String> speciesLabels = new ArrayList<>();
        for (ArkSpecies sp : loader.getSpecies()) {
            if (loader.isTamingCalculatorSpecies(sp)) {
                speciesList.add(sp);
                String cn = names.getCnName(sp.name);
                speciesLabels.add(cn != null ? cn : sp.name);
            }
        }
        presetNames.addAll(loader.getServerMultipliersPresets().keySet());
        // remove returns true only when the key exists, so "official" moves to position 0, which
        // the spinner selects first, only if it is present.
        if (presetNames.remove("official")) presetNames.add(0, "official");

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));
        scrollView.addView(mainLayout);

        TextView title = createText("驯服计算器", 22);
        title.setGravity(Gravity.CENTER);
        mainLayout.addView(title);

        speciesImage = new ImageView(this);
        mainLayout.addView(speciesImage, new LinearLayout.LayoutParams(dp(96), dp(96)));

        mainLayout.addView(createText("生物", 16));
        speciesSpinner = new Spinner(this);
        speciesSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, speciesLabels));
        mainLayout.addView(speciesSpinner);

        mainLayout.addView(createText("等级", 16));
        levelEditText = new EditText(this);
        levelEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        levelEditText.setText("150");
        levelEditText.setTextColor(Color.BLACK);
        levelEditText.setBackgroundColor(Color.WHITE);
        mainLayout.addView(levelEditText);

        mainLayout.addView(createText("服务器倍率", 16));
        presetSpinner = new Spinner(this);
        presetSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, presetNames));
        mainLayout.addView(presetSpinner);

        mainLayout.addView(createText("食物数量（按顺序喂食）", 16));
        foodLayout = new LinearLayout(this);
        foodLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.addView(foodLayout);

        Button calcButton = new Button(this);
        calcButton.setText("计算");
        // The button only triggers calculate; the result text is not updated while typing.
        calcButton.setOnClickListener(v -> calculate());
        mainLayout.addView(calcButton);

        resultText = createText("", 15);
        mainLayout.addView(resultText);

        // Spinner positions match speciesList indexes because both were filled by the same loop.
        speciesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                showSpecies(speciesList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Builds the food rows for the first species right away. When no species qualifies, the
        // food area stays empty.
        if (!speciesList.isEmpty()) {
            showSpecies(speciesList.get(0));
        }

        setContentView(scrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only after onCreate.
        StubApplication.reportLaunchFromMainEntry(this);
    }

    /** 列出该生物吃的食物，每种预填单独驯服所需的数量，并加载生物图片。 */
    private void showSpecies(ArkSpecies sp) {
        foodNames.clear();
        foodInputs.clear();
        foodLayout.removeAllViews();
        // The pre-filled amounts use the level and preset at the moment the species is shown.
        // Changing either one later does not refill them.
        Integer level = parseLevel();
        ArkServerMultipliers mult = selectedMultipliers();
        for (String food : sp.taming.eats) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView name = createText(ArkFoodNameCN.getCnName(food), 15);
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            EditText amount = new EditText(this);
            amount.setInputType(InputType.TYPE_CLASS_NUMBER);
            amount.setTextColor(Color.BLACK);
            amount.setBackgroundColor(Color.WHITE);
            // An invalid level pre-fills 0 for every food.
            int needed = level == null ? 0 : ArkTamingCalc.foodAmountNeeded(
                    sp, level, mult.tamingSpeedMultiplier, food, false, false);
            amount.setText(String.valueOf(needed));
            row.addView(amount, new LinearLayout.LayoutParams(dp(96), LinearLayout.LayoutParams.WRAP_CONTENT));
            foodLayout.addView(row);
            foodNames.add(food);
            foodInputs.add(amount);
        }
        // The icon key is the lowercased name with spaces replaced by underscores, so "Name Two"
        // becomes "name_two". The icon is passed as the placeholder for the image load.
        int placeholder = Utils.getCreatureIconRes(this, sp.name.toLowerCase().replace(" ", "_"));
        SpeciesImageLoader.loadSpeciesImage(this, sp.name, false, speciesImage, placeholder);
        // Clears the result of the previously shown species.
        resultText.setText("");
    }

    private void calculate() {
        Integer level = parseLevel();
        if (level == null) {
            resultText.setText("请输入有效的等级（正整数）");
            Toast.makeText(this, "请输入有效的等级", Toast.LENGTH_SHORT).show();
            return;
        }
        int position = speciesSpinner.getSelectedItemPosition();
        // No selection, or a position outside speciesList, quietly does nothing.
        if (position < 0 || position >= speciesList.size()) return;
        ArkSpecies sp = speciesList.get(position);
        ArkServerMultipliers mult = selectedMultipliers();

        List<Integer> amounts = new ArrayList<>();
        for (EditText input : foodInputs) {
            try {
                // Blank or non-numeric amounts count as 0, so amounts stays the same length as
                // foodNames.
                amounts.add(Integer.parseInt(input.getText().toString().trim()));
            } catch (NumberFormatException e) {
                amounts.add(0);
            }
        }
        ArkTamingCalc.TamingResult r = ArkTamingCalc.tamingTimes(sp, level, mult, foodNames, amounts, false);

        StringBuilder sb = new StringBuilder();
        sb.append("驯服时间: ").append(ArkTamingCalc.formatDuration(r.totalSeconds)).append('\n');
        sb.append("食物消耗:\n");
        for (int i = 0; i < foodNames.size(); i++) {
            // Only foods actually used are listed, even though a row was typed for each one.
            if (r.foodAmountUsed[i] > 0) {
                sb.append("  ").append(ArkFoodNameCN.getCnName(foodNames.get(i)))
                        .append(" × ").append(r.foodAmountUsed[i]).append('\n');
            }
        }
        if (!r.enoughFood) sb.append("食物不足，无法完成驯服\n");
        // Effectiveness comes as a fraction; 0.873 prints as "87.3%".
        sb.append(String.format("驯服效率: %.1f%%\n", r.tamingEffectiveness * 100));
        // The final level is the entered level plus the bonus; level 150 with +40 shows 190.
        sb.append("额外等级: +").append(r.bonusLevel).append("（驯服后 ").append(level + r.bonusLevel).append(" 级）\n");
        sb.append(String.format("麻醉值上限: %.0f，每秒流失: %.2f\n", r.totalTorpor, r.torporDepletionPerSecond));
        sb.append(String.format("需补充麻醉值: %.0f\n", r.torporNeeded));
        sb.append("麻醉果: ").append(r.neededNarcoberries)
                .append("  麻醉药: ").append(r.neededNarcotics)
                .append("  生物毒素: ").append(r.neededBioToxins).append('\n');
        int[] hits = ArkTamingCalc.knockoutHits(r.totalTorpor, 100, 1);
        sb.append("击晕次数:");
        for (int i = 0; i < hits.length; i++) {
            // A new indented line starts before every fourth weapon (i = 0, 4, ...), so eight
            // entries print as two lines of four.
            sb.append(i % 4 == 0 ? "\n  " : "  ").append(WEAPON_NAMES[i]).append(' ').append(hits[i]);
        }
        resultText.setText(sb.toString());
    }

    /** 等级为空、不是数字或小于 1 时返回 null。 */
    private Integer parseLevel() {
        try {
            int level = Integer.parseInt(levelEditText.getText().toString().trim());
            return level >= 1 ? level : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * When no preset is selected, the official multipliers are used instead.
     */
    private ArkServerMultipliers selectedMultipliers() {
        int position = presetSpinner.getSelectedItemPosition();
        if (position >= 0 && position < presetNames.size()) {
            return ArkValuesLoader.getInstance().getServerMultipliersPresets().get(presetNames.get(position));
        }
        return ArkValuesLoader.getInstance().getOfficialMultipliers();
    }

    private TextView createText(String text, int size) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextSize(size);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(0, dp(6), 0, dp(6));
        return tv;
    }

    /**
     * Truncates instead of rounding as the other screens' dp do; 10 at density 2.625 gives 26.25,
     * which becomes 26.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
