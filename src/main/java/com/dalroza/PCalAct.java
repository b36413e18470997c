/*
 * Works backward from a typed stat value to the number of wild level points, and optionally from a
 * tamed value to the number of domestic points, for one of six stats of a chosen creature.
 * onCreate opens a DMgr and, only when it is empty, fills it with the rows built by
 * loadSpeciesStats. The creature spinner lists dMgr.getNames(), and onDestroy closes the store.
 * The button runs calculate, which looks up the selected creature's CDat by name, takes the chosen
 * stat's five coefficients through getStat and inverts the formulas shown above. setStat and
 * getStat both use the positions of STAT_NAMES and STAT_INDEXES.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalroza.arkdata.ArkCreatureNameCN;
import com.dalroza.arkdata.ArkSpecies;
import com.dalroza.arkdata.ArkStats;
import com.dalroza.arkdata.ArkValuesLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 属性点数计算器：由属性数值推算野生加点和驯服加点
 *
 * 野生数值 = Base × (1 + 野生点 × Inc)
 * 驯服数值 = (Base × (1 + 野生点 × Inc) + Add) × (1 + 驯服效率 × Mult) × (1 + 驯服点 × Imp)
 */
public class PCalAct extends Activity {

    // CDat 的六组属性，与 values.json 中 fullStatsRaw 的行号一一对应
    private static final String[] STAT_NAMES = {"生命值", "耐力", "氧气", "食物", "负重", "近战伤害"};
    /**
     * Position i here, in STAT_NAMES and in the setStat and getStat cases must all name the same
     * stat. Position 5, melee damage, falls to their default case.
     */
    private static final int[] STAT_INDEXES = {ArkStats.Health, ArkStats.Stamina, ArkStats.Oxygen,
        ArkStats.Food, ArkStats.Weight, ArkStats.MeleeDamageMultiplier};

    /**
     * Opened in onCreate and closed in onDestroy; calculate reads each creature from it by name.
     */
    private DMgr dMgr;
    private Spinner spCreature;
    private Spinner spStat;
    private EditText etWild;
    private EditText etTamed;
    private EditText etTe;
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dMgr = new DMgr(this);
        dMgr.open();
        // Seeding happens only when the store is empty, so rows already stored are kept unchanged
        // on later launches.
        if (dMgr.isEmpty()) {
            dMgr.batch(loadSpeciesStats());
        }

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView title = new TextView(this);
        title.setText("属性点数计算器");
        title.setTextColor(Color.parseColor("#4CC9F0"));
        title.setTextSize(22);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(0, dp(8), 0, dp(16));
        mainLayout.addView(title);

        addLabel(mainLayout, "生物");
        spCreature = new Spinner(this);
        spCreature.setBackgroundColor(Color.parseColor("#1A2D44"));
        // The names come from the store, so they are the same strings loadSpeciesStats wrote and
        // calculate passes to getByName.
        ArrayAdapter<String> creatureAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, dMgr.getNames());
        creatureAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spCreature.setAdapter(creatureAdapter);
        mainLayout.addView(spCreature);

        addLabel(mainLayout, "属性");
        spStat = new Spinner(this);
        spStat.setBackgroundColor(Color.parseColor("#1A2D44"));
        ArrayAdapter<String> statAdapter = new ArrayAdapter<String>(this,
            android.R.layout.simple_spinner_item, STAT_NAMES);
        statAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStat.setAdapter(statAdapter);
        mainLayout.addView(spStat);

        // Melee damage is entered in percent because loadSpeciesStats stores its Base and Add
        // multiplied by 100.
        addLabel(mainLayout, "野生数值（近战伤害填百分比）");
        etWild = addInput(mainLayout, "");
        addLabel(mainLayout, "驯服后数值（可选）");
        etTamed = addInput(mainLayout, "");
        addLabel(mainLayout, "驯服效率 (%)");
        // A default of 100 means full effectiveness; calculate divides it by 100 to get a
        // fraction.
        etTe = addInput(mainLayout, "100");

        Button btnCalc = new Button(this);
        btnCalc.setText("计算");
        btnCalc.setTextColor(Color.WHITE);
        btnCalc.setBackgroundColor(Color.parseColor("#2A3B4C"));
        btnCalc.setOnClickListener(new CalcClickListener());
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.topMargin = dp(16);
        btnCalc.setLayoutParams(btnLp);
        mainLayout.addView(btnCalc);

        tvResult = new TextView(this);
        tvResult.setTextColor(Color.WHITE);
        tvResult.setTextSize(16);
        tvResult.setPadding(0, dp(16), 0, 0);
        mainLayout.addView(tvResult);

        scrollView.addView(mainLayout);
        setContentView(scrollView);
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, matching the open call in onCreate.
        dMgr.close();
        super.onDestroy();
    }

    /** 从 values.json 读取各生物的六组属性，名称用中文（没有中文名时用英文） */
    private List<CDat> loadSpeciesStats() {
        ArkValuesLoader loader = ArkValuesLoader.getInstance();
        loader.load(this, false);
        ArkCreatureNameCN names = ArkCreatureNameCN.getInstance();
        names.load(this, false);

        List<CDat> list = new ArrayList<CDat>();
        for (ArkSpecies sp : loader.getSpecies()) {
            // A species with no name or no stat table is skipped. A species whose row for one stat
            // is missing, or shorter than five values, is still added with that stat left unset.
            if (sp.name == null || sp.fullStatsRaw == null) continue;
            String cn = names.getCnName(sp.name);
            CDat r = new CDat();
            r.setName(cn != null ? cn : sp.name);
            for (int i = 0; i < STAT_INDEXES.length; i++) {
                // An index past the end of fullStatsRaw is treated like a missing row.
                double[] raw = STAT_INDEXES[i] < sp.fullStatsRaw.length ? sp.fullStatsRaw[STAT_INDEXES[i]] : null;
                if (raw == null || raw.length < 5) continue;
                // 近战伤害按百分比保存（Base 1 即 100%），与 DBH 的 dmg_base 默认值 100 一致
                double scale = STAT_INDEXES[i] == ArkStats.MeleeDamageMultiplier ? 100 : 1;
                // Only Base and Add are scaled for melee damage; Inc, Mult and Imp multiply the
                // value, so they stay as they are. For example, a raw Base of 1 and Add of 0.5
                // become 100 and 50.
                setStat(r, i, raw[ArkStats.STATS_RAW_INDEX_BASE] * scale,
                    raw[ArkStats.STATS_RAW_INDEX_INC_PER_WILD_LEVEL],
                    raw[ArkStats.STATS_RAW_INDEX_ADDITIVE_BONUS] * scale,
                    raw[ArkStats.STATS_RAW_INDEX_MULTIPLICATIVE_BONUS],
                    raw[ArkStats.STATS_RAW_INDEX_INC_PER_DOM_LEVEL]);
            }
            list.add(r);
        }
        return list;
    }

    /**
     * stat is a position from 0 to 5 in STAT_INDEXES, not an ArkStats constant. Any value above 4
     * writes the damage fields.
     */
    private static void setStat(CDat r, int stat, double base, double inc, double add, double mult, double imp) {
        switch (stat) {
            case 0: r.setHpBase(base); r.setHpInc(inc); r.setHpAdd(add); r.setHpMult(mult); r.setHpImp(imp); break;
            case 1: r.setStaBase(base); r.setStaInc(inc); r.setStaAdd(add); r.setStaMult(mult); r.setStaImp(imp); break;
            case 2: r.setOxyBase(base); r.setOxyInc(inc); r.setOxyAdd(add); r.setOxyMult(mult); r.setOxyImp(imp); break;
            case 3: r.setFoodBase(base); r.setFoodInc(inc); r.setFoodAdd(add); r.setFoodMult(mult); r.setFoodImp(imp); break;
            case 4: r.setWtBase(base); r.setWtInc(inc); r.setWtAdd(add); r.setWtMult(mult); r.setWtImp(imp); break;
            default: r.setDmgBase(base); r.setDmgInc(inc); r.setDmgAdd(add); r.setDmgMult(mult); r.setDmgImp(imp); break;
        }
    }

    /** 返回 {Base, Inc, Add, Mult, Imp} */
    private static double[] getStat(CDat r, int stat) {
        // Uses the same position mapping as setStat. The order of the returned array is the order
        // calculate unpacks it in.
        switch (stat) {
            case 0: return new double[]{r.getHpBase(), r.getHpInc(), r.getHpAdd(), r.getHpMult(), r.getHpImp()};
            case 1: return new double[]{r.getStaBase(), r.getStaInc(), r.getStaAdd(), r.getStaMult(), r.getStaImp()};
            case 2: return new double[]{r.getOxyBase(), r.getOxyInc(), r.getOxyAdd(), r.getOxyMult(), r.getOxyImp()};
            case 3: return new double[]{r.getFoodBase(), r.getFoodInc(), r.getFoodAdd(), r.getFoodMult(), r.getFoodImp()};
            case 4: return new double[]{r.getWtBase(), r.getWtInc(), r.getWtAdd(), r.getWtMult(), r.getWtImp()};
            default: return new double[]{r.getDmgBase(), r.getDmgInc(), r.getDmgAdd(), r.getDmgMult(), r.getDmgImp()};
        }
    }

    /**
     * Worked case: Base 200, Inc 0.2 and wild 440 give (440/200 − 1)/0.2 = 6 wild points. Then Add
     * 20, Mult 0.5 and effectiveness 100 give a zero-point tamed value of (200 × 2.2 + 20) × 1.5 =
     * 690. With Imp 0.1 and a tamed value of 828, the result is (828/690 − 1)/0.1 = 2 tamed
     * points.
     */
    private void calculate() {
        Object creature = spCreature.getSelectedItem();
        // Null when nothing is selected or when no stored row has that name.
        CDat data = creature != null ? dMgr.getByName(creature.toString()) : null;
        if (data == null) {
            tvResult.setText("请选择生物");
            return;
        }
        Double wild = readNumber(etWild);
        if (wild == null) {
            // Blank input and text that is not a number get different messages.
            tvResult.setText(etWild.getText().toString().trim().isEmpty() ? "请输入野生数值" : "野生数值不是有效数字");
            return;
        }
        double[] s = getStat(data, spStat.getSelectedItemPosition());
        double base = s[0], inc = s[1], add = s[2], mult = s[3], imp = s[4];
        // Both values divide or scale the inversion below, so a stat with zero Base or zero Inc
        // cannot be worked back.
        if (base <= 0 || inc <= 0) {
            tvResult.setText("该属性不随野生等级提升");
            return;
        }
        // Rounding absorbs small display rounding. With Base 200 and Inc 0.2, an input of 441
        // gives 6.025, which rounds to 6.
        long wildPoints = Math.round((wild / base - 1) / inc);
        // Values slightly under Base still round to 0. With Base 200 and Inc 0.2, an input of 190
        // gives −0.25, which rounds to 0, while 170 gives −0.75, which rounds to −1 and reaches
        // this message.
        if (wildPoints < 0) {
            tvResult.setText("数值低于该属性的基础值 " + format(base));
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("野生加点: ").append(wildPoints);

        // The tamed part is optional. When it is blank, only the wild points are shown and the
        // effectiveness field is not read.
        String tamedText = etTamed.getText().toString().trim();
        if (!tamedText.isEmpty()) {
            Double tamed = readNumber(etTamed);
            Double te = readNumber(etTe);
            if (tamed == null) {
                sb.append("\n驯服后数值不是有效数字");
            } else if (te == null) {
                sb.append("\n请输入有效的驯服效率");
            } else if (imp <= 0) {
                sb.append("\n该属性不能驯服加点");
            } else {
                // 驯服后 0 点时的数值
                double tamedBase = (base * (1 + wildPoints * inc) + add) * (1 + te / 100 * mult);
                // Uses the rounded wildPoints rather than the raw wild value, so the zero-point
                // value matches what the game would compute from whole points.
                long tamedPoints = Math.round((tamed / tamedBase - 1) / imp);
                // A tamed value below the zero-point value would give negative points, so the
                // result is shown as 0.
                sb.append("\n驯服加点: ").append(tamedPoints < 0 ? 0 : tamedPoints);
            }
        }
        tvResult.setText(sb.toString());
    }

    /**
     * Returns null for empty or non-numeric text. Double.valueOf also accepts forms such as "1e3".
     */
    private static Double readNumber(EditText et) {
        try {
            return Double.valueOf(et.getText().toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Shows up to two decimals and drops trailing zeros; 200.0 prints as "200" and 12.5 as "12.5".
     */
    private static String format(double v) {
        return new java.text.DecimalFormat("0.##").format(v);
    }

    private void addLabel(LinearLayout parent, String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextColor(Color.parseColor("#4CC9F0"));
        label.setTextSize(15);
        label.setPadding(0, dp(12), 0, dp(6));
        parent.addView(label);
    }

    private EditText addInput(LinearLayout parent, String text) {
        EditText et = new EditText(this);
        et.setText(text);
        et.setTextColor(Color.WHITE);
        et.setBackgroundColor(Color.parseColor("#1A2D44"));
        et.setPadding(dp(12), dp(10), dp(12), dp(10));
        // Allows decimals but has no sign flag, so negative values cannot be typed.
        et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        parent.addView(et);
        return et;
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    class CalcClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            PCalAct.this.calculate();
        }
    }
}
