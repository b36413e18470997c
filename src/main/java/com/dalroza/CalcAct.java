/*
 * Builds a recipe calculator screen entirely in code and recomputes five stats (health, stamina,
 * food, water, weight) whenever the craft skill, the food/drink choice, an ingredient choice or a
 * quantity changes. onCreate fills the ingredient table first, because the view builder hands its
 * name list to the spinner adapter. It then builds the views, registers listeners on them and runs
 * one calculation. Every listener funnels into calculate, which reads all the input widgets again,
 * sums each row's contribution and writes formatted text into the result views. The widget arrays
 * and the ingredient map are the state these methods share.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CalcAct extends Activity {

    private EditText etCraftSkill;
    private RadioGroup radioGroup;
    private RadioButton rbFood, rbDrink;
    /**
     * The array sizes (8 rows, 5 results) are repeated as literal bounds in the loops of
     * createARKCalcUI, setupListeners and calculate, so changing one size means changing those
     * loops too.
     */
    private Spinner[] spinners = new Spinner[8];
    private EditText[] etQuantities = new EditText[8];
    private TextView[] tvResults = new TextView[5];

    /**
     * Each value array has five slots: slots 0 to 3 feed result rows 0 to 3 (血量, 耐力, 食物, 水分) and
     * slot 4 feeds weight (重量). calculate skips any entry with fewer than five slots.
     */
    private HashMap<String, Double[]> ingredients = new HashMap<String, Double[]>();
    /**
     * Backs the shared spinner adapter. It is filled from the HashMap key set, so its order
     * follows hash iteration, not the order of the put calls.
     */
    private List<String> ingredientNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIngredients();
        createARKCalcUI();
        // Fills the result rows from the current widget state right away instead of waiting for
        // the first edit.
        calculate(); // 初始计算
    }

    /** 初始化食谱数据 */
    private void initIngredients() {
        // Clearing both collections first means a second call replaces the data instead of adding
        // duplicate names to the spinner list.
        ingredients.clear();
        ingredientNames.clear();

        ingredients.put("元素粉尘", new Double[]{0.1, 0.1, 0.1, 0.1, 0.01});
        ingredients.put("黄/蓝/红果/仙人掌", new Double[]{0.01, 0.01, 0.0375, 0.025, 0.01});
        ingredients.put("紫色浆果", new Double[]{0.01, 0.01, 0.0525, 0.035, 0.01});
        ingredients.put("黑色浆果", new Double[]{0.01, -0.1, 0.1, 0.01, 0.01});
        ingredients.put("白色浆果", new Double[]{0.01, 0.125, 0.0375, -0.25, 0.01});
        ingredients.put("农作果蔬", new Double[]{0.055, 0.01, 0.06, 0.5, 0.02});
        ingredients.put("棕色蘑菇", new Double[]{0.05, 0.2, 0.1, 0.0, 0.1});
        ingredients.put("青色蘑菇", new Double[]{0.01, 0.1, 0.05, 0.2, 0.01});
        ingredients.put("黑色蘑菇", new Double[]{0.01, -0.1, 0.1, 0.01, 0.01});
        ingredients.put("金色蘑菇", new Double[]{0.01, 0.5, 0.0375, -0.25, 0.01});
        ingredients.put("稀有蘑菇", new Double[]{0.01, 1.0, 0.01, 0.01, 0.01});
        ingredients.put("各类种子", new Double[]{0.01, 0.01, 0.01, 0.01, 0.01});
        ingredients.put("稀有花朵", new Double[]{0.01, 0.01, 0.01, 0.01, 1.0});
        ingredients.put("巨蜂蜂蜜", new Double[]{0.11, 0.01, 0.2, 0.01, 0.02});
        ingredients.put("蔬菜蛋糕", new Double[]{0.1, 0.01, 0.1, 0.01, 0.02});
        ingredients.put("蛋", new Double[]{0.8, 0.8, 0.8, 0.01, 0.3});
        ingredients.put("饲料", new Double[]{0.01, 3.0, 2.25, -1.0, 0.05});
        ingredients.put("肥皂", new Double[]{-0.05, -0.05, 0.1, -0.05, 0.01});
        ingredients.put("腐化瘤", new Double[]{-0.5, -0.5, 0.1, -0.5, 0.01});
        ingredients.put("有机聚合物", new Double[]{-0.5, -0.5, 0.1, -0.5, 0.01});
        ingredients.put("生肉/生鱼肉", new Double[]{0.11, 0.01, 0.15, 0.01, 0.02});
        ingredients.put("生优质/鱼/羊肉", new Double[]{0.24, 0.01, 0.2, 0.01, 0.02});
        ingredients.put("熟肉/肉干/熟鱼肉", new Double[]{0.11, 0.01, 0.2, 0.01, 0.02});
        ingredients.put("熟优质/干/鱼/羊肉", new Double[]{0.33, 0.01, 0.29, 0.01, 0.02});
        ingredients.put("腐肉", new Double[]{-0.5, -0.3, 0.0625, 0.01, 0.02});
        ingredients.put("人类便便", new Double[]{-0.125, -0.125, 0.1, -0.125, 0.01});
        ingredients.put("小型便便", new Double[]{-0.05, -0.05, 0.0, -0.05, 0.01});
        ingredients.put("中型便便", new Double[]{-0.1, -0.1, 0.1, -0.1, 0.01});
        ingredients.put("大型/巨型便便", new Double[]{-0.15, -0.15, 0.1, -0.15, 0.01});
        ingredients.put("雪鸮食团", new Double[]{-0.05, -0.05, 0.0, -0.05, 0.01});

        // Names and map keys stay identical, so every spinner selection can be looked up directly
        // in the map.
        ingredientNames.addAll(ingredients.keySet());
    }

    /** 程序化创建界面 */
    private void createARKCalcUI() {
        // 根布局 - 直接用ScrollView，不用外层LinearLayout包裹
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));
        
        // 内容布局
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));
        
        // 顶部栏
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(Color.parseColor("#1A2D44"));
        topBar.setPadding(dp(16), dp(12), dp(16), dp(12));
        LinearLayout.LayoutParams topLp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(56));
        topBar.setLayoutParams(topLp);
        
        // 返回按钮
        Button btnBack = new Button(this);
        btnBack.setText("← 返回");
        btnBack.setTextColor(Color.parseColor("#4CC9F0"));
        btnBack.setBackgroundColor(0x00000000);
        btnBack.setTextSize(16);
        btnBack.setPadding(0, 0, dp(16), 0);
        btnBack.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Finishing the activity is the only navigation here; it returns to whatever screen is
        // below it.
        btnBack.setOnClickListener(new BackClickListener());
        
        // 标题
        TextView tvTitle = new TextView(this);
        tvTitle.setText("食谱计算器");
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLp.weight = 1;
        tvTitle.setLayoutParams(titleLp);
        
        topBar.addView(btnBack);
        topBar.addView(tvTitle);
        mainLayout.addView(topBar);
        
        // 添加间距
        addSpace(mainLayout, 24);
        
        // 卡片容器
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.parseColor("#22334C"));
        card.setPadding(dp(20), dp(20), dp(20), dp(20));
        
        // 制作技能标题
        TextView tvSkillLabel = new TextView(this);
        tvSkillLabel.setText("制作技能 (%)");
        tvSkillLabel.setTextColor(Color.parseColor("#4CC9F0"));
        tvSkillLabel.setTextSize(16);
        tvSkillLabel.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(tvSkillLabel);
        
        addSpace(card, 8);
        
        // 制作技能输入
        etCraftSkill = new EditText(this);
        etCraftSkill.setText("100");
        etCraftSkill.setTextColor(Color.WHITE);
        etCraftSkill.setHint("输入制作技能百分比");
        etCraftSkill.setHintTextColor(Color.parseColor("#6C757D"));
        etCraftSkill.setBackgroundColor(Color.parseColor("#1A2D44"));
        etCraftSkill.setPadding(dp(12), dp(12), dp(12), dp(12));
        etCraftSkill.setTextSize(16);
        // The skill field accepts whole numbers only, while the quantity fields below also allow a
        // decimal point.
        etCraftSkill.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        etCraftSkill.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        card.addView(etCraftSkill);
        
        addSpace(card, 24);
        
        // 制作类型
        TextView tvTypeLabel = new TextView(this);
        tvTypeLabel.setText("制作类型");
        tvTypeLabel.setTextColor(Color.parseColor("#4CC9F0"));
        tvTypeLabel.setTextSize(16);
        tvTypeLabel.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(tvTypeLabel);
        
        addSpace(card, 8);
        
        // 单选按钮组
        radioGroup = new RadioGroup(this);
        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
        radioGroup.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        
        rbFood = new RadioButton(this);
        rbFood.setText("食物 🍖");
        rbFood.setTextColor(Color.WHITE);
        rbFood.setTextSize(14);
        rbFood.setChecked(true);
        // Explicit ids let the RadioGroup track the checked child, and CraftTypeCheckListener
        // compares checkedId against these same getId values.
        rbFood.setId(1);
        
        rbDrink = new RadioButton(this);
        rbDrink.setText("饮料 🧃");
        rbDrink.setTextColor(Color.WHITE);
        rbDrink.setTextSize(14);
        rbDrink.setId(2);
        
        // One params object is shared by both buttons; weight 1 on each splits the row width
        // evenly between them.
        LinearLayout.LayoutParams rbLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        rbLp.weight = 1;
        rbFood.setLayoutParams(rbLp);
        rbDrink.setLayoutParams(rbLp);
        
        radioGroup.addView(rbFood);
        radioGroup.addView(rbDrink);
        card.addView(radioGroup);
        
        addSpace(card, 24);
        
        // 原料选择
        TextView tvIngredientLabel = new TextView(this);
        tvIngredientLabel.setText("原料选择 (最多8种)");
        tvIngredientLabel.setTextColor(Color.parseColor("#4CC9F0"));
        tvIngredientLabel.setTextSize(16);
        tvIngredientLabel.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(tvIngredientLabel);
        
        addSpace(card, 12);
        
        // 8个原料行
        for (int i = 0; i < 8; i++) {
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            
            // Spinner
            spinners[i] = new Spinner(this);
            spinners[i].setBackgroundColor(Color.parseColor("#1A2D44"));
            LinearLayout.LayoutParams spinLp = new LinearLayout.LayoutParams(0, dp(48));
            spinLp.weight = 2;
            spinners[i].setLayoutParams(spinLp);
            
            // 数量输入
            etQuantities[i] = new EditText(this);
            etQuantities[i].setText("0");
            etQuantities[i].setHint("数量");
            etQuantities[i].setHintTextColor(Color.parseColor("#6C757D"));
            etQuantities[i].setTextColor(Color.WHITE);
            etQuantities[i].setBackgroundColor(Color.parseColor("#1A2D44"));
            etQuantities[i].setPadding(dp(12), dp(12), dp(12), dp(12));
            etQuantities[i].setTextSize(14);
            etQuantities[i].setInputType(android.text.InputType.TYPE_CLASS_NUMBER | 
                                         android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
            LinearLayout.LayoutParams qtyLp = new LinearLayout.LayoutParams(0, dp(48));
            qtyLp.weight = 1;
            qtyLp.leftMargin = dp(8);
            etQuantities[i].setLayoutParams(qtyLp);
            
            row.addView(spinners[i]);
            row.addView(etQuantities[i]);
            card.addView(row);
            
            // Spacers go only between rows, so nothing extra follows the eighth row.
            if (i < 7) addSpace(card, 8);
        }
        
        addSpace(card, 24);
        
        // 结果区
        TextView tvResultLabel = new TextView(this);
        tvResultLabel.setText("计算结果");
        tvResultLabel.setTextColor(Color.parseColor("#4CC9F0"));
        tvResultLabel.setTextSize(16);
        tvResultLabel.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(tvResultLabel);
        
        addSpace(card, 12);
        
        // 结果展示区
        LinearLayout resultCard = new LinearLayout(this);
        resultCard.setOrientation(LinearLayout.VERTICAL);
        resultCard.setBackgroundColor(Color.parseColor("#1A2D44"));
        resultCard.setPadding(dp(16), dp(16), dp(16), dp(16));
        
        String[] labels = {"血量", "耐力", "食物", "水分", "重量"};
        for (int i = 0; i < 5; i++) {
            LinearLayout resultRow = new LinearLayout(this);
            resultRow.setOrientation(LinearLayout.HORIZONTAL);
            
            TextView tvLabel = new TextView(this);
            tvLabel.setText(labels[i] + ":");
            tvLabel.setTextColor(Color.parseColor("#ADB5BD"));
            tvLabel.setTextSize(14);
            tvLabel.setLayoutParams(new LinearLayout.LayoutParams(dp(60), LinearLayout.LayoutParams.WRAP_CONTENT));
            
            tvResults[i] = new TextView(this);
            // The starting text matches the baseline array in calculate ({1,1,1,1,0.1}), which is
            // what the rows show when every quantity is zero.
            tvResults[i].setText(i == 4 ? "0.10" : "1.00");
            tvResults[i].setTextColor(Color.WHITE);
            tvResults[i].setTextSize(14);
            tvResults[i].setTypeface(Typeface.DEFAULT_BOLD);
            // Food is green only while 食物 is selected; CraftTypeCheckListener greys this row when
            // 饮料 is chosen.
            if (i == 2) tvResults[i].setTextColor(Color.parseColor("#2A9D8F")); // 食物翠绿
            if (i == 3) tvResults[i].setTextColor(Color.parseColor("#4CC9F0")); // 水分天蓝
            
            resultRow.addView(tvLabel);
            resultRow.addView(tvResults[i]);
            resultCard.addView(resultRow);
            
            if (i < 4) addSpace(resultCard, 8);
        }
        
        card.addView(resultCard);
        
        mainLayout.addView(card);
        
        // 更新Spinner适配器
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
                android.R.layout.simple_spinner_item, ingredientNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // All eight spinners share one adapter. Spinner i preselects item i, so each row starts on
        // a different ingredient when the list has at least eight names. Quantities start at "0",
        // so these rows add nothing until a number is entered.
        for (int i = 0; i < 8; i++) {
            spinners[i].setAdapter(adapter);
            if (i < ingredientNames.size()) {
                spinners[i].setSelection(i);
            }
        }
        
        // 设置监听器
        setupListeners();
        
        scrollView.addView(mainLayout);
        setContentView(scrollView);
    }

    /** 设置事件监听器 */
    private void setupListeners() {
        // 制作技能文本变化
        etCraftSkill.addTextChangedListener(new SkillTextWatcher());
        
        // 制作类型变化
        radioGroup.setOnCheckedChangeListener(new CraftTypeCheckListener());
        
        // Spinner和数量输入变化
        for (int i = 0; i < 8; i++) {
            // Each row gets its own listener instances. Every one of them calls calculate, which
            // rereads all eight rows rather than only the one that changed.
            spinners[i].setOnItemSelectedListener(new IngredientSelectListener());
            etQuantities[i].addTextChangedListener(new QuantityTextWatcher());
        }
    }

    /** 计算核心逻辑 */
    private void calculate() {
        // Any unexpected exception is swallowed here, which leaves the result rows showing their
        // previous values.
        try {
            // 获取制作技能
            double skill = 1.0;
            try {
                String skillStr = etCraftSkill.getText().toString();
                if (!skillStr.isEmpty()) {
                    // Converts a percentage to a fraction, for example "150" becomes 1.5, then
                    // clamps it to 0..10 (0% to 1000%). An empty field keeps the default of 1.0,
                    // and so does unparsable text.
                    skill = Double.parseDouble(skillStr) / 100.0;
                    if (skill < 0) skill = 0;
                    if (skill > 10) skill = 10;
                }
            } catch (NumberFormatException e) {
                skill = 1.0;
            }

            // 确保单选按钮有选中状态
            boolean isFood = rbFood.isChecked();
            boolean isDrink = rbDrink.isChecked();
            // This forces food back on when neither button is checked, but isFood and isDrink keep
            // their old values for this pass. The pass is still computed as food, because drink
            // handling depends only on isDrink.
            if (!isFood && !isDrink) {
                rbFood.setChecked(true);
            }

            // 初始化结果数组
            double[] results = {1.0, 1.0, 1.0, 1.0, 0.1};
            DecimalFormat df = new DecimalFormat("0.00");
            // The skill multiplier is linear and floored at zero. At skill 1.0 (100%) it is 1.25.
            // At 0.2 (20%) it is 0, and anything below that also gives 0. At the cap of 10 it is
            // 15.3125.
            double carbonRatio = 1.5625 * skill - 0.3125;
            if (carbonRatio < 0) carbonRatio = 0;

            // 计算每种原料的贡献
            for (int i = 0; i < 8; i++) {
                Object selectedItem = spinners[i].getSelectedItem();
                if (selectedItem == null) continue;
                
                String ingName = selectedItem.toString();
                double num = 0;
                
                try {
                    String numStr = etQuantities[i].getText().toString();
                    if (!numStr.isEmpty()) {
                        num = Double.parseDouble(numStr);
                        // Negative quantities become 0. Text that fails to parse, such as a lone
                        // ".", also counts as 0, and the row is then skipped below.
                        if (num < 0) num = 0;
                    }
                } catch (Exception e) {
                    num = 0;
                }
                
                if (num <= 0) continue;
                
                // A name missing from the map contributes nothing. A name chosen in two rows is
                // counted twice, once per row.
                if (ingredients.containsKey(ingName)) {
                    Double[] values = ingredients.get(ingName);
                    if (values == null || values.length < 5) continue;
                    
                    for (int j = 0; j < 4; j++) {
                        // Example: 农作果蔬 has 水分 coefficient 0.5. With quantity 2 at 100% skill the
                        // effect is 0.5 × 2 × 5 × 1.25 = 6.25, so water goes from 1 to 7.25. As a
                        // drink the effect doubles to 12.5, giving 13.50.
                        double effect = values[j] * num * 5 * carbonRatio;
                        
                        // 饮料类型特殊处理
                        if (isDrink) {
                            if (j == 2) effect *= 0.5; // 食物减半
                            if (j == 3) effect *= 2.0; // 水分加倍
                        }
                        
                        // 负作用钳位
                        if (values[j] < 0 && results[j] + effect < 0.1) {
                            results[j] = 0.1;
                        } else {
                            results[j] += effect;
                        }
                    }
                    
                    // 重量计算
                    results[4] += num * values[4];
                    if (results[4] < 0.01) results[4] = 0.01;
                }
            }

            // 更新显示
            for (int i = 0; i < 5; i++) {
                // The null check guards against calculate running before createARKCalcUI has
                // filled the result array.
                if (tvResults[i] != null) {
                    // DecimalFormat "0.00" always shows two decimals and at least one integer
                    // digit, for example 0.1 becomes "0.10" and 13.5 becomes "13.50".
                    String formatted = df.format(results[i]);
                    tvResults[i].setText(formatted);
                }
            }

        } catch (Exception e) {
            // 静默处理异常
        }
    }

    /** 添加空白间隔 */
    private void addSpace(LinearLayout parent, int heightDp) {
        // An empty View with a fixed height serves as a vertical gap. Its width matches the
        // parent.
        View space = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(heightDp));
        space.setLayoutParams(lp);
        parent.addView(space);
    }

    /** dp转px */
    private int dp(int dp) {
        // Scales by screen density and rounds to whole pixels. For example, at density 2.0, dp(16)
        // returns 32.
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    // ========== 监听器类 ==========
    
    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Closes the calculator. No result is passed back to the caller.
            CalcAct.this.finish();
        }
    }

    class SkillTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Recalculates on every edit of the skill field, so partial input such as an emptied
            // field is handled by the defaults in calculate.
            CalcAct.this.calculate();
        }
    }

    class CraftTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Sets both buttons explicitly so the two flags that calculate reads always agree with
            // the chosen id.
            if (checkedId == rbFood.getId()) {
                rbFood.setChecked(true);
                rbDrink.setChecked(false);
                tvResults[2].setTextColor(Color.parseColor("#2A9D8F"));
                tvResults[3].setTextColor(Color.parseColor("#4CC9F0"));
            } else if (checkedId == rbDrink.getId()) {
                rbFood.setChecked(false);
                rbDrink.setChecked(true);
                // In drink mode the 食物 value is greyed, while the 水分 row keeps the same blue in
                // both modes.
                tvResults[2].setTextColor(Color.parseColor("#6C757D"));
                tvResults[3].setTextColor(Color.parseColor("#4CC9F0"));
            } else {
                // Any other id, such as the -1 a RadioGroup reports when its check is cleared,
                // leaves both buttons off. calculate then checks food again.
                rbFood.setChecked(false);
                rbDrink.setChecked(false);
            }
            // Recalculates after the type changes, because drink mode halves food and doubles
            // water for every ingredient.
            CalcAct.this.calculate();
        }
    }

    class IngredientSelectListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Fires for whichever spinner changed, and the full recalculation covers all eight
            // rows.
            CalcAct.this.calculate();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {}
    }

    class QuantityTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // Every keystroke in a quantity field triggers a full recalculation. Text that cannot
            // yet be parsed counts as zero for that row.
            CalcAct.this.calculate();
        }
    }
}
