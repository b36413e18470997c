/*
 * Works out how much food, and how many bottles of Wyvern Milk, a baby needs to grow between two
 * maturation percentages, and schedules a one-shot feeding reminder. onCreate loads species data
 * with the official multipliers, keeps only babies that eat Wyvern Milk, and builds the form.
 * Because the wyverns list and the spinner labels are filled in the same loop, a spinner position
 * indexes straight into wyverns. calculate hands the range to ArkBreedingCalc and turns the food
 * total into bottles and time, while scheduleReminder arms an alarm aimed at ReminderReceiver.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroza.arkdata.ArkBreedingCalc;
import com.dalroza.arkdata.ArkCreatureNameCN;
import com.dalroza.arkdata.ArkServerMultipliers;
import com.dalroza.arkdata.ArkSpecies;
import com.dalroza.arkdata.ArkTamingFood;
import com.dalroza.arkdata.ArkValuesLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 飞龙奶计算器：幼年飞龙从当前成熟度到目标成熟度要喝多少飞龙奶，并可设置喂食提醒。
 * ReminderReceiver 在提醒响起时带 from_alarm 打开本页面。
 */
public class WyvernMilkCalc extends Activity {

    /**
     * Matched exactly against each species' eats entries, and also used to look up the food value
     * of one bottle.
     */
    private static final String MILK = "Wyvern Milk";

    /**
     * Parallel to the spinner labels; stays empty when no species qualifies.
     */
    private final List<ArkSpecies> wyverns = new ArrayList<>();
    /**
     * Set in onCreate; calculate reads the baby food speed and the tamed food drain factors from
     * it.
     */
    private ArkServerMultipliers mult;

    private Spinner speciesSpinner;
    private EditText fromEdit;
    private EditText toEdit;
    private EditText minutesEdit;
    private TextView resultText;
    private TextView alarmText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArkValuesLoader loader = ArkValuesLoader.getInstance();
        loader.load(this, false);
        // The multipliers are applied to the loader before species are listed and before calculate
        // reads maturationTimeAdjusted.
        mult = loader.getOfficialMultipliers();
        loader.applyMultipliers(mult);
        ArkCreatureNameCN names = ArkCreatureNameCN.getInstance();
        names.load(this, false);

        // Every baby that drinks Wyvern Milk and has breeding data can be picked.
        List<String> labels = new ArrayList<>();
        for (ArkSpecies sp : loader.getSpecies()) {
            if (sp.breeding != null && sp.taming != null && sp.taming.eats != null
                    && Arrays.asList(sp.taming.eats).contains(MILK)) {
                wyverns.add(sp);
                String cn = names.getCnName(sp.name);
                // Falls back to the species' own name when no translated name is returned.
                labels.add(cn != null ? cn : sp.name);
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(0xFF1D2B32);
        layout.setPadding(dp(16), dp(16), dp(16), dp(16));

        TextView title = label("🍼 飞龙奶计算器");
        title.setTextSize(22);
        title.setTextColor(0xFFFFCC00);
        layout.addView(title);

        alarmText = label("");
        alarmText.setTextColor(0xFFF44336);
        alarmText.setVisibility(View.GONE);
        layout.addView(alarmText);

        layout.addView(label("幼龙种类:"));
        speciesSpinner = new Spinner(this);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        speciesSpinner.setAdapter(adapter);
        layout.addView(speciesSpinner);

        layout.addView(label("当前成熟度 (%):"));
        // The defaults give a 0% to 10% range and a 30-minute reminder.
        fromEdit = numberEdit("0");
        layout.addView(fromEdit);
        layout.addView(label("目标成熟度 (%):"));
        toEdit = numberEdit("10");
        layout.addView(toEdit);

        Button calcButton = new Button(this);
        calcButton.setText("计算飞龙奶");
        calcButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
        layout.addView(calcButton);

        resultText = label("");
        resultText.setTextColor(0xFF4CAF50);
        layout.addView(resultText);

        layout.addView(label("提醒间隔 (分钟):"));
        minutesEdit = numberEdit("30");
        layout.addView(minutesEdit);

        Button reminderButton = new Button(this);
        reminderButton.setText("设置喂食提醒");
        reminderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scheduleReminder();
            }
        });
        layout.addView(reminderButton);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);

        // Covers a fresh launch from the alarm; onNewIntent covers a screen that is reused.
        showAlarmState(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A running screen is reused by the receiver's SINGLE_TOP | CLEAR_TOP launch.
        setIntent(intent);
        showAlarmState(intent);
    }

    /**
     * Only ever shows the banner; once visible, it stays until a new onCreate builds the views
     * again.
     */
    private void showAlarmState(Intent intent) {
        if (intent != null && intent.getBooleanExtra("from_alarm", false)) {
            alarmText.setText("⏰ 喂食提醒到了，快给幼龙喂飞龙奶！");
            alarmText.setVisibility(View.VISIBLE);
        }
    }

    private void calculate() {
        // Guards the lookup below, because with no entries the spinner has no valid selected
        // position.
        if (wyverns.isEmpty()) {
            resultText.setText("没有可计算的飞龙数据");
            return;
        }
        ArkSpecies sp = wyverns.get(speciesSpinner.getSelectedItemPosition());
        try {
            // Percent inputs become fractions, so 25 becomes 0.25.
            double from = Double.parseDouble(fromEdit.getText().toString()) / 100.0;
            double to = Double.parseDouble(toEdit.getText().toString()) / 100.0;
            // One-slot output parameter: foodAmountFromUntil writes the food total into food[0],
            // and a false return is reported as an invalid range.
            double[] food = new double[1];
            // The server's baby food speed scales the baby end; the tamed food drain scales both
            // ends.
            if (!ArkBreedingCalc.foodAmountFromUntil(sp, mult.babyFoodConsumptionSpeedMultiplier,
                    sp.taming.adultFoodConsumptionMult, mult.tamedDinoCharacterFoodDrainMultiplier,
                    from, to, food)) {
                resultText.setText("成熟度范围无效（0-100，当前不能大于目标）");
                return;
            }
            ArkTamingFood milk = ArkValuesLoader.getInstance().getTamingFood(sp, MILK);
            double perMilk = milk.foodValue;
            // The full adjusted maturation time is scaled by the fraction covered: 100000 seconds
            // over 0.0 to 0.1 gives 10000 seconds.
            double seconds = sp.breeding.maturationTimeAdjusted * (to - from);
            // A partial bottle counts as a whole one: 2500 food at 1200 per bottle is 2.08, shown
            // as 3.
            resultText.setText(String.format("所需食物: %.0f\n飞龙奶: %d 瓶\n用时: %s",
                food[0], (int) Math.ceil(food[0] / perMilk), ArkBreedingCalc.formatTime(seconds)));
        } catch (NumberFormatException e) {
            resultText.setText("请输入有效数字");
        }
    }

    private void scheduleReminder() {
        double minutes;
        try {
            // Fractional minutes are accepted; 1.5 becomes 90000 ms in the trigger time.
            minutes = Double.parseDouble(minutesEdit.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入有效的分钟数", Toast.LENGTH_SHORT).show();
            return;
        }
        // With no species the spinner has no selection, so a generic name is used.
        String name = wyverns.isEmpty() ? "幼龙" : speciesSpinner.getSelectedItem().toString();
        Intent alarm = new Intent(this, ReminderReceiver.class);
        alarm.putExtra("title", "🦖 " + name + " 喂食提醒");
        alarm.putExtra("message", "该给" + name + "喂飞龙奶了");
        // Request code 0 and the same target component give every reminder the same PendingIntent
        // identity. FLAG_UPDATE_CURRENT therefore swaps in the new extras, and setting the alarm
        // again replaces the earlier one.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarm,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and can wake the device when the alarm is due.
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (long) (minutes * 60000), pi);
        // The toast echoes the text as typed, not the parsed value.
        Toast.makeText(this, minutesEdit.getText() + " 分钟后提醒喂食", Toast.LENGTH_SHORT).show();
    }

    private TextView label(String text) {
        TextView label = new TextView(this);
        label.setText(text);
        label.setTextSize(16);
        label.setTextColor(0xFFCCCCCC);
        label.setPadding(0, dp(8), 0, dp(4));
        return label;
    }

    /**
     * Numeric keypad with decimals; the value is still parsed as text, so it can arrive empty.
     */
    private EditText numberEdit(String defaultValue) {
        EditText edit = new EditText(this);
        edit.setText(defaultValue);
        edit.setTextColor(0xFFFFFFFF);
        edit.setInputType(android.text.InputType.TYPE_CLASS_NUMBER
            | android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL);
        return edit;
    }

    /**
     * Truncates instead of rounding: 1 at density 2.625 gives 2.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
