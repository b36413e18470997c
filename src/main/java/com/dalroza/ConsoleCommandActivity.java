/*
 * Builds console command text for a creature species picked from a searchable list. Species are
 * loaded on a background thread through the loader singletons, then deduplicated and sorted. The
 * result is handed to the UI thread, where the search text filters it into a spinner. Any change
 * to the species, the command type, an input field or a checkbox calls generateCommand. That
 * method dispatches on the type spinner's position to one of four builders, and each builder
 * writes into commandOutputText. The copy button reads that same text back, refuses placeholder
 * messages and drops trailing help text. A color reference table is built on first expansion, and
 * tapping a row writes its id into the exact-spawn colors field.
 */
package com.dalroza;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.dalroza.arkdata.ArkCreatureNameCN;
import com.dalroza.arkdata.ArkSpecies;
import com.dalroza.arkdata.ArkValuesLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * All fields below are read and written on the main thread. The one exception is the loading
 * thread, which builds its own local list and only touches allSpecies through runOnUiThread.
 */
public class ConsoleCommandActivity extends Activity {

    private EditText searchEditText;
    private Spinner creatureSpinner;
    private TextView speciesInfoText;
    private Spinner commandTypeSpinner;
    private TextView commandDescText;
    private LinearLayout wildParamsLayout, exactParamsLayout, colorParamsLayout;
    private EditText wildLevelEditText, spawnDistanceEditText, exactLevelEditText;
    private CheckBox cheatPrefixCheckBox;
    private EditText creatureNameEditText, wildStatsEditText, domStatsEditText;
    private EditText imprintBonusEditText, colorsEditText;
    private CheckBox neuteredCheckBox;
    private EditText colorCmdColorsEditText;
    private TextView commandOutputText;
    private Button copyButton, generateButton;

    private ArkCreatureNameCN nameCN;
    /**
     * Null until the species spinner reports a selection, and set back to null when it reports
     * nothing selected; generateCommand checks it first.
     */
    private ArkSpecies selectedSpecies;
    /**
     * Flipped on each tap of the toggle; it drives the visibility of colorRefContent.
     */
    private boolean colorRefExpanded = false;
    private LinearLayout colorRefContent;
    /**
     * Holds the deduplicated, sorted load result and is replaced only after loading succeeds.
     */
    private List<ArkSpecies> allSpecies = new ArrayList<>();
    /**
     * Index-aligned with the species spinner's items, so a spinner position is used directly as an
     * index into this list.
     */
    private List<ArkSpecies> filteredSpecies = new ArrayList<>();

    // ARK 57 color IDs
    private static final String[][] ARK_COLORS = {
            {"0",  "无/默认", "0.5", "0.5", "0.5"},
            {"1",  "Red", "1", "0", "0"},
            {"2",  "Blue", "0", "0", "1"},
            {"3",  "Green", "0", "1", "0"},
            {"4",  "Yellow", "1", "1", "0"},
            {"5",  "Cyan", "0", "1", "1"},
            {"6",  "Magenta", "1", "0", "1"},
            {"7",  "Light Green", "0.53", "1", "0.5"},
            {"8",  "Light Grey", "0.58", "0.6", "0.59"},
            {"9",  "Light Brown", "0.19", "0.14", "0.1"},
            {"10", "Light Orange", "1", "0.46", "0.15"},
            {"11", "Light Yellow", "1", "0.95", "0.26"},
            {"12", "Light Red", "1", "0.18", "0.15"},
            {"13", "Dark Grey", "0.2", "0.2", "0.2"},
            {"14", "Black", "0.04", "0.04", "0.04"},
            {"15", "Brown", "0.1", "0.04", "0.02"},
            {"16", "Dark Green", "0.01", "0.07", "0"},
            {"17", "Dark Red", "0.23", "0.01", "0.01"},
            {"18", "White", "1", "1", "1"},
            {"19", "Dino Light Red", "1", "0.4", "0.4"},
            {"20", "Dino Dark Red", "0.1", "0.02", "0.02"},
            {"21", "Dino Light Orange", "1", "0.48", "0.3"},
            {"22", "Dino Dark Orange", "0.25", "0.08", "0.03"},
            {"23", "Dino Light Yellow", "0.6", "0.6", "0.36"},
            {"24", "Dino Dark Yellow", "0.3", "0.3", "0.15"},
            {"25", "Dino Light Green", "0.75", "1", "0.75"},
            {"26", "Dino Medium Green", "0.2", "0.3", "0.2"},
            {"27", "Dino Dark Green", "0.01", "0.05", "0.01"},
            {"28", "Dino Light Blue", "0.7", "0.75", "1"},
            {"29", "Dino Dark Blue", "0.04", "0.05", "0.13"},
            {"30", "Dino Light Purple", "0.78", "0.7", "1"},
            {"31", "Dino Dark Purple", "0.05", "0.03", "0.1"},
            {"32", "Dino Light Brown", "1", "0.75", "0.5"},
            {"33", "Dino Medium Brown", "0.3", "0.24", "0.18"},
            {"34", "Dino Dark Brown", "0.1", "0.08", "0.05"},
            {"35", "Dino Darker Grey", "0.1", "0.1", "0.1"},
            {"36", "Dino Albino", "1", "1", "1"},
            {"37", "BigFoot0", "0.48", "0.31", "0.23"},
            {"38", "BigFoot4", "0.83", "0.7", "0.67"},
            {"39", "BigFoot5", "0.64", "0.39", "0.3"},
            {"40", "WolfFur", "0.56", "0.46", "0.35"},
            {"41", "DarkWolfFur", "0.25", "0.19", "0.13"},
            {"42", "DragonBase0", "0.36", "0.13", "0.07"},
            {"43", "DragonBase1", "0.61", "0.19", "0.09"},
            {"44", "DragonFire", "0.51", "0.08", "0"},
            {"45", "DragonGreen0", "0.19", "0.24", "0.15"},
            {"46", "DragonGreen1", "0.29", "0.34", "0.19"},
            {"47", "DragonGreen2", "0.39", "0.38", "0.26"},
            {"48", "DragonGreen3", "0.18", "0.3", "0.34"},
            {"49", "WyvernPurple0", "0.19", "0.18", "0.31"},
            {"50", "WyvernPurple1", "0.44", "0.37", "0.54"},
            {"51", "WyvernBlue0", "0.12", "0.22", "0.4"},
            {"52", "WyvernBlue1", "0.06", "0.11", "0.18"},
            {"53", "Dino Medium Blue", "0.12", "0.38", "0.83"},
            {"54", "Dino Deep Blue", "0.06", "0.14", "0.67"},
            {"55", "NearWhite", "0.85", "0.85", "0.85"},
            {"56", "NearBlack", "0.08", "0.08", "0.08"},
    };

    /**
     * Positions 0 to 3 must match the cases in generateCommand, the visibility rules in the type
     * listener, and COMMAND_DESCS, which is indexed by the same position.
     */
    private static final String[] COMMAND_TYPES = {
            "生成野生生物 (SpawnDino)",
            "精确生成生物 (SpawnExactDino)",
            "修改颜色 (setTargetDinoColor)",
            "添加变异 (addmutations)"
    };

    /**
     * Must keep the same length and order as COMMAND_TYPES, because it is read as
     * COMMAND_DESCS[pos].
     */
    private static final String[] COMMAND_DESCS = {
            "生成一只指定等级的野生生物，最稳定",
            "精确生成自定义属性/颜色/留痕的生物，⚠不稳定可能崩溃",
            "修改正在看着的生物颜色（需先对着生物）",
            "给正在看着的生物添加变异等级"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; requesting them after content
        // is added makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_console_command);

        // Fetched before loading starts, because getDisplayName and filterCreatures both read it,
        // including from the sort on the loading thread.
        nameCN = ArkCreatureNameCN.getInstance();

        findViewById(R.id.btnBack).setOnClickListener(v -> finish());

        searchEditText = findViewById(R.id.searchEditText);
        creatureSpinner = findViewById(R.id.creatureSpinner);
        speciesInfoText = findViewById(R.id.speciesInfoText);
        commandTypeSpinner = findViewById(R.id.commandTypeSpinner);
        commandDescText = findViewById(R.id.commandDescText);
        wildParamsLayout = findViewById(R.id.wildParamsLayout);
        exactParamsLayout = findViewById(R.id.exactParamsLayout);
        colorParamsLayout = findViewById(R.id.colorParamsLayout);
        wildLevelEditText = findViewById(R.id.wildLevelEditText);
        spawnDistanceEditText = findViewById(R.id.spawnDistanceEditText);
        cheatPrefixCheckBox = findViewById(R.id.cheatPrefixCheckBox);
        exactLevelEditText = findViewById(R.id.exactLevelEditText);
        creatureNameEditText = findViewById(R.id.creatureNameEditText);
        wildStatsEditText = findViewById(R.id.wildStatsEditText);
        domStatsEditText = findViewById(R.id.domStatsEditText);
        imprintBonusEditText = findViewById(R.id.imprintBonusEditText);
        colorsEditText = findViewById(R.id.colorsEditText);
        neuteredCheckBox = findViewById(R.id.neuteredCheckBox);
        colorCmdColorsEditText = findViewById(R.id.colorCmdColorsEditText);
        commandOutputText = findViewById(R.id.commandOutputText);
        copyButton = findViewById(R.id.copyButton);
        generateButton = findViewById(R.id.generateButton);

        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, COMMAND_TYPES);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        commandTypeSpinner.setAdapter(typeAdapter);

        // Each change of type toggles the three parameter panels and rebuilds the output, so the
        // shown command always matches the chosen type.
        commandTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                commandDescText.setText(COMMAND_DESCS[pos]);
                // Position 3 shares the wild panel's level field as its mutation count, so the
                // panel shows without its distance field.
                wildParamsLayout.setVisibility(pos == 0 || pos == 3 ? View.VISIBLE : View.GONE);
                spawnDistanceEditText.setVisibility(pos == 3 ? View.GONE : View.VISIBLE);
                wildLevelEditText.setHint(pos == 3 ? "变异数（默认20）" : "等级（默认150）");
                exactParamsLayout.setVisibility(pos == 1 ? View.VISIBLE : View.GONE);
                colorParamsLayout.setVisibility(pos == 2 ? View.VISIBLE : View.GONE);
                generateCommand();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Filtering runs on every keystroke and rebuilds the species adapter each time, so the
        // spinner's selection resets to whatever the new list offers.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCreatures(s.toString());
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // One watcher is shared by all parameter fields and regenerates after each edit.
        // Programmatic setText calls, such as the color table's tap handler, also fire it.
        TextWatcher paramWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) { generateCommand(); }
        };
        wildLevelEditText.addTextChangedListener(paramWatcher);
        spawnDistanceEditText.addTextChangedListener(paramWatcher);
        exactLevelEditText.addTextChangedListener(paramWatcher);
        creatureNameEditText.addTextChangedListener(paramWatcher);
        wildStatsEditText.addTextChangedListener(paramWatcher);
        domStatsEditText.addTextChangedListener(paramWatcher);
        imprintBonusEditText.addTextChangedListener(paramWatcher);
        colorsEditText.addTextChangedListener(paramWatcher);
        colorCmdColorsEditText.addTextChangedListener(paramWatcher);
        cheatPrefixCheckBox.setOnCheckedChangeListener((btn, checked) -> generateCommand());
        neuteredCheckBox.setOnCheckedChangeListener((btn, checked) -> generateCommand());

        // The placeholder list must stay in step with the messages written by generateCommand and
        // generateSetColor; otherwise a message would be copied as if it were a command.
        copyButton.setOnClickListener(v -> {
            String text = commandOutputText.getText().toString();
            // Empty output, text starting with 选择, or one of the placeholder messages, counts as
            // "no command". Any help text after a blank line is left out of the copy.
            if (text.isEmpty() || text.startsWith("选择") || text.equals("请先选择生物") || text.equals("该生物无蓝图路径")
                    || text.equals("请输入颜色ID") || text.equals("所有颜色ID为0，不会生成命令")) {
                Toast.makeText(this, "请先生成命令", Toast.LENGTH_SHORT).show();
                return;
            }
            // For example, "addmutations 0 20" followed by a blank line and help text copies as
            // just "addmutations 0 20". setTargetDinoColor output uses single newlines, so all of
            // its lines are copied together.
            int helpStart = text.indexOf("\n\n");
            if (helpStart >= 0) text = text.substring(0, helpStart);
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("ARK Command", text));
            Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
        });

        // Recomputes from the current fields, the same way the automatic triggers do.
        generateButton.setOnClickListener(v -> generateCommand());

        // Color reference expand/collapse
        colorRefContent = findViewById(R.id.colorRefContent);
        findViewById(R.id.colorRefToggle).setOnClickListener(v -> {
            colorRefExpanded = !colorRefExpanded;
            colorRefContent.setVisibility(colorRefExpanded ? View.VISIBLE : View.GONE);
            // The child-count check builds the rows only on the first expansion; later toggles
            // just show or hide them.
            if (colorRefExpanded && colorRefContent.getChildCount() == 0) {
                buildColorRefTable();
            }
        });

        // Called last, so the views and listeners that the UI-thread callback relies on, such as
        // searchEditText and the species spinner, already exist.
        loadCreatureData();
    }

    /**
     * Adds one tappable row per ARK_COLORS entry. Columns 2 to 4 are parsed as channel fractions
     * and scaled to 0–255.
     */
    private void buildColorRefTable() {
        for (String[] row : ARK_COLORS) {
            String id = row[0];
            String name = row[1];
            float r = Float.parseFloat(row[2]);
            float g = Float.parseFloat(row[3]);
            float b = Float.parseFloat(row[4]);

            // Scaling truncates toward zero, and min caps values at 255. For example, 0.53 × 255 =
            // 135.15 becomes 135.
            int colorInt = Color.rgb(
                    Math.min(255, (int)(r * 255)),
                    Math.min(255, (int)(g * 255)),
                    Math.min(255, (int)(b * 255)));

            // Row container
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
            rowLayout.setPadding(0, dp(2), 0, dp(2));

            // Color swatch
            View swatch = new View(this);
            GradientDrawable swatchBg = new GradientDrawable();
            swatchBg.setCornerRadius(dp(3));
            swatchBg.setColor(colorInt);
            swatchBg.setStroke(dp(1), 0xFF333333);
            swatch.setBackground(swatchBg);
            LinearLayout.LayoutParams swatchLp = new LinearLayout.LayoutParams(dp(28), dp(28));
            swatchLp.setMarginEnd(dp(8));
            swatch.setLayoutParams(swatchLp);
            rowLayout.addView(swatch);

            // ID
            TextView idText = new TextView(this);
            // Left-aligns the id padded to three characters, so "7" becomes "7  ". Together with
            // the monospace typeface this lines the names up.
            idText.setText(String.format("%-3s", id));
            idText.setTextColor(0xFF4CAF50);
            idText.setTextSize(12);
            idText.setTypeface(Typeface.MONOSPACE);
            LinearLayout.LayoutParams idLp = new LinearLayout.LayoutParams(dp(36), LinearLayout.LayoutParams.WRAP_CONTENT);
            idText.setLayoutParams(idLp);
            rowLayout.addView(idText);

            // Name
            TextView nameText = new TextView(this);
            nameText.setText(name);
            nameText.setTextColor(0xFFCCCCCC);
            nameText.setTextSize(12);
            rowLayout.addView(nameText);

            // tap to add
            final String colorId = id;
            // Fills the first slot whose trimmed text is "0". For example, an empty field becomes
            // "0,0,0,0,0,0", and tapping 18 gives "18,0,0,0,0,0". With no zero slot and fewer than
            // six entries, the id is appended instead, so "5,7" becomes "5,7,18".
            rowLayout.setOnClickListener(v -> {
                String current = colorsEditText.getText().toString().trim();
                if (current.isEmpty()) current = "0,0,0,0,0,0";
                String[] parts = current.split(",");
                // find first "0" slot to replace
                int replaced = -1;
                for (int i = 0; i < parts.length; i++) {
                    if (parts[i].trim().equals("0")) { replaced = i; break; }
                }
                // Six or more non-zero entries means every slot is taken, so the tap is refused
                // with a toast.
                if (replaced < 0 && parts.length >= 6) {
                    Toast.makeText(this, "颜色已满6个区域，请手动修改", Toast.LENGTH_SHORT).show();
                    return;
                }
                // trim trailing commas
                StringBuilder sb = new StringBuilder(current);
                // Trailing commas are stripped only from sb, which the append branch uses. split
                // has already dropped trailing empty entries, so parts is unaffected.
                while (sb.length() > 0 && sb.charAt(sb.length() - 1) == ',') {
                    sb.deleteCharAt(sb.length() - 1);
                }
                // In the append branch no entry is "0", so a separating comma is always added when
                // parts is non-empty. A field of just "," splits to zero parts, and the result is
                // simply the id.
                if (parts.length > 0 && !parts[parts.length - 1].trim().equals("0")) {
                    sb.append(",");
                }
                // Joining parts rebuilds the text without the trailing commas. Setting the text
                // fires paramWatcher, which regenerates the command.
                if (replaced >= 0) {
                    parts[replaced] = colorId;
                    String result = TextUtils.join(",", parts);
                    colorsEditText.setText(result);
                } else {
                    sb.append(colorId);
                    colorsEditText.setText(sb.toString());
                }
            });

            colorRefContent.addView(rowLayout);
        }
    }

    /**
     * Converts density-independent pixels to pixels by truncation. For example, at density 2.75,
     * dp(3) gives 8.25, which becomes 8.
     */
    private int dp(int dp) {
        return (int)(dp * getResources().getDisplayMetrics().density);
    }

    private void loadCreatureData() {
        // Loading and parsing run off the main thread. Only the finished list crosses back through
        // runOnUiThread, so allSpecies is never touched from two threads.
        new Thread(() -> {
            try {
                List<ArkSpecies> loaded = new ArrayList<>();
                ArkValuesLoader loader = ArkValuesLoader.getInstance();
                loader.load(this, false);
                nameCN.load(this, false);

                List<ArkSpecies> rawSpecies = loader.getSpecies();
                Set<String> seen = new HashSet<>();

                // Skips entries with a null or empty name or blueprint path. When names repeat,
                // the first entry wins and later ones are dropped.
                for (ArkSpecies s : rawSpecies) {
                    if (s.name == null || s.name.isEmpty()) continue;
                    if (s.blueprintPath == null || s.blueprintPath.isEmpty()) continue;
                    if (seen.contains(s.name)) continue;
                    seen.add(s.name);
                    loaded.add(s);
                }

                // Sorts by the same display string the spinner shows. String.compareTo compares
                // UTF-16 code units, so the order is not locale-aware.
                Collections.sort(loaded, (a, b) -> {
                    String aName = getDisplayName(a);
                    String bName = getDisplayName(b);
                    return aName.compareTo(bName);
                });

                // Re-applies whatever is already in the search box, so text typed while loading
                // was in progress still filters the list.
                runOnUiThread(() -> {
                    allSpecies.clear();
                    allSpecies.addAll(loaded);
                    filterCreatures(searchEditText.getText().toString());
                });
            } catch (Exception e) {
                // On any failure only a toast is shown; allSpecies stays empty and the spinner
                // stays as it was.
                runOnUiThread(() -> Toast.makeText(this, "加载数据失败", Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /**
     * When the looked-up name exists and differs, both are shown, e.g. "X (Rex)" for a species
     * named "Rex" whose looked-up name is "X". Otherwise the plain name is returned.
     */
    private String getDisplayName(ArkSpecies s) {
        String cnName = nameCN.getCnName(s.name);
        if (cnName != null && !cnName.equals(s.name)) {
            return cnName + " (" + s.name + ")";
        }
        return s.name;
    }

    /**
     * A blank query shows every species. Otherwise the query is lowercased but not trimmed, and
     * matched as a substring of either the name or the looked-up name.
     */
    private void filterCreatures(String query) {
        filteredSpecies.clear();
        if (query == null || query.trim().isEmpty()) {
            filteredSpecies.addAll(allSpecies);
        } else {
            String q = query.toLowerCase();
            for (ArkSpecies s : allSpecies) {
                String cn = nameCN.getCnName(s.name);
                if (s.name.toLowerCase().contains(q) ||
                    (cn != null && cn.toLowerCase().contains(q))) {
                    filteredSpecies.add(s);
                }
            }
        }
        updateSpinner();
    }

    /**
     * A new adapter is built each time, with one display string per filteredSpecies entry in the
     * same order, so positions map straight back to that list.
     */
    private void updateSpinner() {
        List<String> names = new ArrayList<>();
        for (ArkSpecies s : filteredSpecies) {
            names.add(getDisplayName(s));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        creatureSpinner.setAdapter(adapter);

        // If the filtered list is empty, the spinner can report nothing selected, which clears
        // selectedSpecies and shows the hint text.
        creatureSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The bounds check guards against a position reported for a list that has since
                // been replaced.
                if (pos >= 0 && pos < filteredSpecies.size()) {
                    selectedSpecies = filteredSpecies.get(pos);
                    onCreatureSelected();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedSpecies = null;
                speciesInfoText.setText("选择生物后显示蓝图路径");
            }
        });
    }

    /**
     * Shows the blueprint path and the looked-up name, falling back to the raw name, then rebuilds
     * the command for the new species.
     */
    private void onCreatureSelected() {
        if (selectedSpecies == null) return;
        String path = selectedSpecies.blueprintPath;
        String cnName = nameCN.getCnName(selectedSpecies.name);
        if (cnName == null) cnName = selectedSpecies.name;
        speciesInfoText.setText("蓝图: " + path + "\n中文名: " + cnName);
        generateCommand();
    }

    /**
     * The species check comes before the blueprint check, so each placeholder message matches the
     * copy button's list. A type position outside 0 to 3 matches no case and leaves the output
     * unchanged.
     */
    private void generateCommand() {
        if (selectedSpecies == null) {
            commandOutputText.setText("请先选择生物");
            return;
        }

        String bp = selectedSpecies.blueprintPath;
        if (bp == null || bp.isEmpty()) {
            commandOutputText.setText("该生物无蓝图路径");
            return;
        }

        // The blueprint is wrapped in double quotes; only the two spawn builders use this value.
        String bpQuoted = "\"" + bp + "\"";
        // The trailing space lets the prefix be concatenated straight in front of any command
        // name.
        String prefix = cheatPrefixCheckBox.isChecked() ? "cheat " : "";

        int cmdType = commandTypeSpinner.getSelectedItemPosition();

        switch (cmdType) {
            case 0: generateSpawnDino(prefix, bpQuoted); break;
            case 1: generateSpawnExactDino(prefix, bpQuoted); break;
            case 2: generateSetColor(prefix); break;
            case 3: generateAddMutations(prefix); break;
        }
    }

    /**
     * Field text is inserted verbatim and unvalidated. With empty fields and no prefix the output
     * is SpawnDino followed by the quoted blueprint, then "500 0 0 150". The distance field is
     * expected to hold its space-separated values itself.
     */
    private void generateSpawnDino(String prefix, String bp) {
        String levelStr = wildLevelEditText.getText().toString().trim();
        String level = levelStr.isEmpty() ? "150" : levelStr;

        String dist = spawnDistanceEditText.getText().toString().trim();
        String distance = dist.isEmpty() ? "500 0 0" : dist;

        String cmd = prefix + "SpawnDino " + bp + " " + distance + " " + level;
        commandOutputText.setText(cmd);
    }

    /**
     * The level is parsed to an int, and non-numeric text falls back to 150; the value is written
     * twice. Stats and colors are inserted verbatim inside quotes.
     */
    private void generateSpawnExactDino(String prefix, String bp) {
        String levelStr = exactLevelEditText.getText().toString().trim();
        if (levelStr.isEmpty()) levelStr = "150";
        int level = 150;
        try { level = Integer.parseInt(levelStr); } catch (Exception e) {}

        String creatureName = creatureNameEditText.getText().toString().trim();
        String wildStats = wildStatsEditText.getText().toString().trim();
        if (wildStats.isEmpty()) wildStats = "0,0,0,0,0,0,0,0";

        String domStats = domStatsEditText.getText().toString().trim();
        if (domStats.isEmpty()) domStats = "0,0,0,0,0,0,0,0";

        String imprintBonus = imprintBonusEditText.getText().toString().trim();
        if (imprintBonus.isEmpty()) imprintBonus = "0";

        String colors = colorsEditText.getText().toString().trim();
        if (colors.isEmpty()) colors = "0,0,0,0,0,0";

        int neutered = neuteredCheckBox.isChecked() ? 1 : 0;

        if (creatureName.isEmpty()) creatureName = "";

        float imprintF = 0;
        try { imprintF = Float.parseFloat(imprintBonus); } catch (Exception e) {}
        // Non-numeric input becomes 0. The value is written with six decimals, e.g. "0.5" becomes
        // "0.500000". The format uses a fixed locale, so the decimal separator is always a dot.
        String imprintStr = String.format(Locale.US, "%.6f", imprintF);

        // With all defaults the output is SpawnExactDino, the quoted blueprint, two spaces, then 0
        // 150 150 "0,0,0,0,0,0,0,0" "0,0,0,0,0,0,0,0" "" 0 0 "" 0 0.000000 "0,0,0,0,0,0" 0 0 0 1.0
        // 0.
        String cmd = prefix + "SpawnExactDino " + bp + "  " +
                neutered + " " +
                level + " " + level + " " +
                "\"" + wildStats + "\" " +
                "\"" + domStats + "\" " +
                "\"" + creatureName + "\" " +
                "0 0 \"\" 0 " +
                imprintStr + " \"" + colors + "\" 0 0 0 " +
                String.format(Locale.US, "%.1f", 1.0f) + " 0";

        commandOutputText.setText(cmd);
    }

    /**
     * Emits one line per non-zero, non-empty entry among the first six, using the entry's index as
     * the first argument. For example, "0,12, ,5" gives setTargetDinoColor 1 12 and
     * setTargetDinoColor 3 5.
     */
    private void generateSetColor(String prefix) {
        String colorsStr = colorCmdColorsEditText.getText().toString().trim();
        if (colorsStr.isEmpty()) {
            commandOutputText.setText("请输入颜色ID");
            return;
        }

        String[] parts = colorsStr.split(",");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length && i < 6; i++) {
            String p = parts[i].trim();
            if (!p.equals("0") && !p.isEmpty()) {
                if (sb.length() > 0) sb.append("\n");
                sb.append(prefix).append("setTargetDinoColor ").append(i).append(" ").append(p);
            }
        }

        // This message is on the copy button's placeholder list, so an all-zero entry cannot be
        // copied.
        if (sb.length() == 0) {
            commandOutputText.setText("所有颜色ID为0，不会生成命令");
        } else {
            commandOutputText.setText(sb.toString());
        }
    }

    private void generateAddMutations(String prefix) {
        String levelStr = wildLevelEditText.getText().toString().trim();
        // Defaults to 20, and the first argument is always 0. The help text follows a blank line,
        // and the copy button leaves it out.
        String level = levelStr.isEmpty() ? "20" : levelStr;
        // The mutation count comes from the wild panel's level field and is inserted without
        // validation.
        String cmd = prefix + "addmutations 0 " + level;
        commandOutputText.setText(cmd + "\n\n说明: 需先对着生物使用\n0=所有属性, 可改为属性索引(0-11)");
    }
}
