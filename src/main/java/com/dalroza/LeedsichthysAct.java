/*
 * Shows, for the single creature named by CREATURE_CN, how many of each food it eats are needed to
 * tame it at the typed level. onCreate loads the value data and the name data, maps the Chinese
 * name to the English name used to look up the ArkSpecies, and takes the official taming speed
 * multiplier when one exists. It then builds the title, the level input, a status line and the
 * table, and calls refreshTable once. After that, LevelTextWatcher calls refreshTable after every
 * edit of the level. refreshTable checks the data and the level, then asks
 * ArkTamingCalc.foodAmountNeeded for each food in species.taming.eats.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dalroza.arkdata.ArkCreatureNameCN;
import com.dalroza.arkdata.ArkFoodNameCN;
import com.dalroza.arkdata.ArkServerMultipliers;
import com.dalroza.arkdata.ArkSpecies;
import com.dalroza.arkdata.ArkTamingCalc;
import com.dalroza.arkdata.ArkValuesLoader;

/**
 * 莱尼虫喂食表：按输入等级列出每种食物需要的数量
 */
public class LeedsichthysAct extends Activity {

    /**
     * This Chinese name is used for the lookup through ArkCreatureNameCN, for the title and for
     * the no-data message.
     */
    private static final String CREATURE_CN = "莱尼虫";

    /**
     * Null when either the name mapping or the species lookup finds nothing; refreshTable then
     * shows only a message.
     */
    private ArkSpecies species;
    /**
     * Stays 1.0 unless official multipliers were loaded.
     */
    private double tamingMultiplier = 1.0;
    private EditText etLevel;
    private TextView tvInfo;
    private TableLayout tableLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArkValuesLoader loader = ArkValuesLoader.getInstance();
        // Both loaders are loaded before getEnName and getSpeciesByName are used below.
        loader.load(this, false);
        ArkCreatureNameCN names = ArkCreatureNameCN.getInstance();
        names.load(this, false);
        String enName = names.getEnName(CREATURE_CN);
        // Without an English name the loader is not queried at all.
        species = enName != null ? loader.getSpeciesByName(enName) : null;
        ArkServerMultipliers official = loader.getOfficialMultipliers();
        if (official != null) {
            tamingMultiplier = official.tamingSpeedMultiplier;
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView title = new TextView(this);
        title.setText(CREATURE_CN + "喂食表");
        title.setTextSize(24);
        title.setTextColor(Color.parseColor("#4CC9F0"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(12), 0, dp(20));
        mainLayout.addView(title);

        // 等级输入
        LinearLayout levelLayout = new LinearLayout(this);
        levelLayout.setOrientation(LinearLayout.HORIZONTAL);
        levelLayout.setGravity(Gravity.CENTER_VERTICAL);
        levelLayout.setBackgroundColor(Color.parseColor("#1A2D44"));
        levelLayout.setPadding(dp(8), dp(8), dp(8), dp(8));

        TextView levelLabel = new TextView(this);
        levelLabel.setText("等级: ");
        levelLabel.setTextSize(16);
        levelLabel.setTextColor(Color.WHITE);

        etLevel = new EditText(this);
        etLevel.setText("150");
        // Number-only input with no sign or decimal flag. The field can still be left empty, which
        // refreshTable reports as invalid.
        etLevel.setInputType(InputType.TYPE_CLASS_NUMBER);
        etLevel.setTextColor(Color.BLACK);
        etLevel.setBackgroundColor(Color.WHITE);
        etLevel.setPadding(dp(8), dp(8), dp(8), dp(8));
        etLevel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        levelLayout.addView(levelLabel);
        levelLayout.addView(etLevel);
        mainLayout.addView(levelLayout);

        tvInfo = new TextView(this);
        tvInfo.setTextSize(14);
        tvInfo.setTextColor(Color.parseColor("#FF9800"));
        tvInfo.setPadding(0, dp(12), 0, dp(12));
        mainLayout.addView(tvInfo);

        tableLayout = new TableLayout(this);
        tableLayout.setStretchAllColumns(true);
        tableLayout.setBackgroundColor(Color.parseColor("#1A2D44"));
        mainLayout.addView(tableLayout);

        scrollView.addView(mainLayout);
        setContentView(scrollView);

        // The watcher is attached after the default text of 150 is set, so that setText causes no
        // refresh; the direct refreshTable call below fills the table the first time.
        etLevel.addTextChangedListener(new LevelTextWatcher());
        refreshTable();
    }

    /**
     * The table is cleared before any check, so a failed check leaves an empty table with the
     * reason shown in tvInfo.
     */
    private void refreshTable() {
        tableLayout.removeAllViews();
        if (species == null || species.taming == null || species.taming.eats == null) {
            tvInfo.setText("没有找到" + CREATURE_CN + "的驯服数据");
            return;
        }
        int level;
        try {
            // Surrounding spaces are allowed. Empty text, or a number too large for an int, throws
            // and is reported as invalid.
            level = Integer.parseInt(etLevel.getText().toString().trim());
        } catch (NumberFormatException e) {
            tvInfo.setText("请输入有效的等级");
            return;
        }
        // A level of 0 parses without error but is rejected here.
        if (level < 1) {
            tvInfo.setText("请输入有效的等级");
            return;
        }
        // Clears any message left over from an earlier invalid entry.
        tvInfo.setText("");

        TableRow header = new TableRow(this);
        header.setBackgroundColor(Color.parseColor("#3A4B5C"));
        header.addView(createCell("食物", true));
        header.addView(createCell("所需数量", true));
        tableLayout.addView(header);

        int rowCount = 0;
        for (String food : species.taming.eats) {
            int amount = ArkTamingCalc.foodAmountNeeded(species, level, tamingMultiplier, food, false, false);
            // Foods with a computed amount of zero or less get no row, and rowCount counts only
            // the rows shown, so the stripes stay alternating.
            if (amount <= 0) continue;
            TableRow row = new TableRow(this);
            row.setBackgroundColor(Color.parseColor(rowCount % 2 == 0 ? "#223344" : "#1A2D44"));
            // Each row is labelled with the Chinese name from ArkFoodNameCN, while the calculation
            // above uses the raw food key.
            row.addView(createCell(ArkFoodNameCN.getCnName(food), false));
            row.addView(createCell(String.valueOf(amount), false));
            tableLayout.addView(row);
            rowCount++;
        }
    }

    /**
     * Header cells are 16sp, bold and white; body cells are 14sp and grey.
     */
    private TextView createCell(String text, boolean isHeader) {
        TextView cell = new TextView(this);
        cell.setText(text);
        cell.setTextSize(isHeader ? 16 : 14);
        cell.setTextColor(isHeader ? Color.WHITE : Color.parseColor("#CCCCCC"));
        if (isHeader) cell.setTypeface(Typeface.DEFAULT_BOLD);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(dp(4), dp(8), dp(4), dp(8));
        return cell;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    class LevelTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged runs once per edit, after the EditText already holds the new text
            // that refreshTable reads.
            LeedsichthysAct.this.refreshTable();
        }
    }
}
