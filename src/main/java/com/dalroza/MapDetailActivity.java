/*
 * Shows one game map as a full-screen image with resource markers and creature spawn regions, with
 * a button to switch between the two views. onCreate builds the controls and starts MapInitLoader
 * on a worker thread. That loader resolves the map's configuration, decodes the map image from
 * assets and fills mMarkerGroups and mCreatureSpawns. It then posts MapReadyRunnable to the UI
 * thread, which hands everything to MapView and builds the filter bar. mCurrentMode is the shared
 * state that the filter buttons, the search watcher and switchMode all branch on, and the mode
 * button stays disabled until the loader posts its ready or error runnable.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDetailActivity extends Activity {
    /**
     * Key of the map, taken from the MAP_KEY extra; MapInitLoader may replace it with the key of a
     * configuration matched by display name, and asset paths derived later use whatever value it
     * holds at that time.
     */
    private String mMapKey;
    /**
     * Display name from MAP_NAME_ZH, used to find a configuration when the key lookup fails and as
     * the name in the fallback configuration.
     */
    private String mMapNameZh;
    /**
     * Decoded on the loader thread; it stays null when the image cannot be decoded, and the ready
     * runnables treat a null bitmap as a failed load.
     */
    private Bitmap mMapBitmap;
    private MapView mMapView;
    private HorizontalScrollView mTopFilterScrollView;
    private LinearLayout mTopFilterLayout;
    private TextView mInfoTextView;
    private Button mModeSwitchButton;
    private EditText mSearchEditText;
    private ListView mSearchSuggestions;
    
    /**
     * Group key to its markers; filled on the loader thread by the parse methods, where a later
     * group with the same key replaces an earlier one, then handed to MapView and used to build
     * the resource filter buttons.
     */
    private HashMap<String, List<MapMarker>> mMarkerGroups = new HashMap<>();
    /**
     * Set by MapInitLoader before any data is parsed; tryOtherCreatureFiles reads its name, so
     * that method must not run before this is assigned.
     */
    private MapConfig.MapInfo mCurrentMapInfo;

    /**
     * Creature name to spawn regions as produced by BioSpawnParser; replaced as a whole on each
     * parse, and left as the initial empty map when no creature file is configured.
     */
    private Map<String, List<BioSpawnParser.SpawnRegion>> mCreatureSpawns = new HashMap<>();
    private ArrayAdapter<String> mSuggestionsAdapter;

    /**
     * Selects which branch the filter listeners and the search watcher take; only switchMode
     * changes it.
     */
    private int mCurrentMode = 0;
    private static final int MODE_RESOURCES = 0;
    private static final int MODE_CREATURES = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // window features once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        Intent intent = getIntent();
        // Missing extras fall back to a default key and name, so the loader always has values to
        // look up.
        mMapKey = intent.getStringExtra("MAP_KEY") != null ? 
                 intent.getStringExtra("MAP_KEY") : "the_island";
        mMapNameZh = intent.getStringExtra("MAP_NAME_ZH") != null ? 
                    intent.getStringExtra("MAP_NAME_ZH") : "孤岛";
        
        setContentView(R.layout.activity_map_detail);
        
        mMapView = findViewById(R.id.map_view);
        mTopFilterScrollView = findViewById(R.id.top_filter_scrollview);
        mTopFilterLayout = findViewById(R.id.top_filter_layout);
        mInfoTextView = findViewById(R.id.info_text);
        mModeSwitchButton = findViewById(R.id.mode_switch_button);
        mSearchEditText = findViewById(R.id.search_edittext);
        
        setupSearchSuggestions();
        
        mModeSwitchButton.setText("切换到生物分布");
        mModeSwitchButton.setOnClickListener(new ModeSwitchClickListener());
        // Switching modes before loading ends would build the filter bar from maps that are still
        // empty or being filled; MapReadyRunnable and MapInitErrorRunnable both re-enable the
        // button.
        mModeSwitchButton.setEnabled(false);
        
        // The initial bar holds only the selected "all" button; resource group buttons are
        // appended after it once loading completes.
        addFilterButton("全部", "all", true);
        
        // Asset reads, JSON parsing and bitmap decoding run on a plain worker thread so the UI
        // thread is not blocked; results come back through runOnUiThread.
        new Thread(new MapInitLoader()).start();
    }
    
    /**
     * Creates the suggestion list in code and wires it to the search box, so it must run after
     * mSearchEditText has been found.
     */
    private void setupSearchSuggestions() {
        mSearchSuggestions = new ListView(this);
        mSearchSuggestions.setBackgroundColor(Color.WHITE);
        mSearchSuggestions.setVisibility(View.GONE);
        
        LinearLayout mainLayout = findViewById(R.id.main_layout);
        if (mainLayout != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(16, 0, 16, 0);
            // Index 1 places the list right after the main layout's first child; if main_layout is
            // absent the list is never attached, though updateSearchSuggestions still fills it.
            mainLayout.addView(mSearchSuggestions, 1, params);
        }
        
        // SuggestionAdapter forces black item text, which keeps the items readable on the white
        // background set above.
        mSuggestionsAdapter = new SuggestionAdapter(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mSearchSuggestions.setAdapter(mSuggestionsAdapter);
        
        mSearchSuggestions.setOnItemClickListener(new SuggestionClickListener());
        
        mSearchEditText.addTextChangedListener(new SearchTextWatcher());
    }
    
    /**
     * Called by SearchTextWatcher only in creature mode. An empty query or one with no matches
     * hides the list without touching the adapter; otherwise the adapter's contents are replaced
     * and the list is shown.
     */
    private void updateSearchSuggestions(String query) {
        if (query.isEmpty()) {
            mSearchSuggestions.setVisibility(View.GONE);
            return;
        }
        
        List<String> suggestions = mMapView.getSearchSuggestions(query);
        if (suggestions.isEmpty()) {
            mSearchSuggestions.setVisibility(View.GONE);
            return;
        }
        
        mSuggestionsAdapter.clear();
        mSuggestionsAdapter.addAll(suggestions);
        mSearchSuggestions.setVisibility(View.VISIBLE);
    }
    
    /**
     * Tries the MapDataParser format first and, if that throws, reparses the same text as a
     * JSONObject in the older markers-only layout. Every failure is logged and swallowed, so a
     * missing or broken data file leaves mMarkerGroups unchanged and the map still loads without
     * markers. If parseMapData returns null without throwing, the older format is not tried.
     */
    private void parseResourceData(String filename) {
        try {
            String jsonString = loadJsonFromAssets(filename);
            Log.d("MapDetail", "加载资源文件: " + filename);
            
            try {
                MapDataParser.MapData data = MapDataParser.parseMapData(jsonString);
                parseNewFormatData(data);
            } catch (Exception e) {
                Log.d("MapDetail", "解析MapData格式失败: " + e.getMessage());
                try {
                    JSONObject json = new JSONObject(jsonString);
                    parseOldFormatData(json);
                } catch (Exception e2) {
                    Log.e("MapDetail", "解析旧格式数据失败", e2);
                }
            }
        } catch (Exception e) {
            Log.e("MapDetail", "加载资源数据失败: " + filename, e);
        }
    }
    
    /**
     * Groups whose list is null or empty are skipped, so no empty group reaches the filter bar;
     * the logging below only reports the first three markers of each group and changes nothing.
     */
    private void parseNewFormatData(MapDataParser.MapData mapData) {
        if (mapData == null || mapData.markers == null) {
            Log.e("MapDetail", "MapData为空");
            return;
        }
        
        Log.d("MapDetail", "解析新格式数据，组数: " + mapData.markers.size());
        Log.d("MapDetail", "地图坐标范围: minX=" + mapData.minX + 
              ", maxX=" + mapData.maxX + 
              ", minY=" + mapData.minY + 
              ", maxY=" + mapData.maxY);
        Log.d("MapDetail", "坐标范围尺寸: " + mapData.coordinateRangeX + "x" + mapData.coordinateRangeY);
        Log.d("MapDetail", "图片覆盖范围: [" + mapData.imageLeft + "," + mapData.imageTop + 
              "] to [" + mapData.imageRight + "," + mapData.imageBottom + "]");
        Log.d("MapDetail", "坐标格式: " + mapData.coordinateFormat);
        
        // Called before the marker loop, so the pixel positions logged there come from a MapView
        // that already has this map's range.
        mMapView.setMapCoordinateRange(mapData.minX, mapData.maxX, 
                                      mapData.minY, mapData.maxY,
                                      mapData.coordinateRangeX, 
                                      mapData.coordinateRangeY);
        
        for (java.util.Map.Entry<String, List<MapMarker>> entry : mapData.markers.entrySet()) {
            String groupName = entry.getKey();
            List<MapMarker> markers = entry.getValue();
            
            if (markers != null && !markers.isEmpty()) {
                // The parser's own list object is stored, replacing any group already kept under
                // the same name.
                mMarkerGroups.put(groupName, markers);
                
                // Log the first few markers of each group for coordinate checks
                int logCount = Math.min(3, markers.size());
                for (int i = 0; i < logCount; i++) {
                    MapMarker marker = markers.get(i);
                    float pixelX = mMapView.convertToPixelX(marker.x);
                    float pixelY = mMapView.convertToPixelY(marker.y);
                    
                    Log.d("MapDetail", 
                        String.format("组[%s]-点%d: 地图坐标(%.3f,%.3f) -> 像素坐标(%.1f,%.1f) 原始(lat=%.3f,lon=%.3f)",
                            groupName, i, marker.x, marker.y, pixelX, pixelY,
                            marker.originalLat, marker.originalLon));
                }
                
                Log.d("MapDetail", "组: " + groupName + ", 标记数: " + markers.size());
            }
        }
    }
    
    /**
     * Expects an object "markers" mapping each group key to an array of marker objects; without
     * that key nothing is added. A group whose value is not an array makes getJSONArray throw,
     * ending the parse with the groups stored so far kept.
     */
    private void parseOldFormatData(JSONObject json) throws JSONException {
        if (json.has("markers")) {
            JSONObject markersObj = json.getJSONObject("markers");
            
            Iterator<String> keys = markersObj.keys();
            while (keys.hasNext()) {
                String groupKey = keys.next();
                JSONArray markersArray = markersObj.getJSONArray(groupKey);
                List<MapMarker> markers = new ArrayList<>();
                
                for (int i = 0; i < markersArray.length(); i++) {
                    JSONObject markerObj = markersArray.getJSONObject(i);
                    MapMarker marker = new MapMarker();
                    marker.group = groupKey;
                    // Missing coordinates default to 0 and a missing node count to 1, so an
                    // incomplete entry still yields a marker.
                    marker.x = (float) markerObj.optDouble("x", 0);
                    marker.y = (float) markerObj.optDouble("y", 0);
                    
                    String name = markerObj.optString("name", "");
                    // A missing or empty name falls back to the group's display name from
                    // MapDataParser, so every marker has a label for the info panel.
                    if (name == null || name.isEmpty()) {
                        marker.name = MapDataParser.getChineseGroupName(groupKey);
                    } else {
                        marker.name = name;
                    }
                    
                    marker.description = markerObj.optString("description", "");
                    marker.nodes = markerObj.optInt("nodes", 1);
                    
                    markers.add(marker);
                }
                
                // A group with an empty array is not stored.
                if (!markers.isEmpty()) {
                    mMarkerGroups.put(groupKey, markers);
                    Log.d("MapDetail", "加载资源组: " + groupKey + " (" + markers.size() + "个)");
                }
            }
        }
    }
    
    /**
     * Replaces mCreatureSpawns with the parser result. Only an exception triggers the fallback
     * file names; a file that parses to an empty result does not.
     */
    private void parseCreatureData(String filename) {
        try {
            String jsonString = loadJsonFromAssets(filename);
            mCreatureSpawns = BioSpawnParser.parseSpawnData(jsonString);
            
            if (mCreatureSpawns != null && !mCreatureSpawns.isEmpty()) {
                Log.d("MapDetail", "解析生物数据: " + mCreatureSpawns.size() + "种生物");
            }
        } catch (Exception e) {
            Log.e("MapDetail", "解析生物数据失败: " + filename + " - " + e.getMessage());
            tryOtherCreatureFiles();
        }
    }
    
    // Fallback file names tried when the configured creature file cannot be parsed
    private void tryOtherCreatureFiles() {
        // Names are tried in this order and the loop returns at the first that parses to a
        // non-empty map; a read or parse error moves on to the next name.
        String[] possibleNames = {
            "maps/" + mMapKey + "_shengwu.json",
            "maps/" + mCurrentMapInfo.name + "shengwu.json",
            "maps/" + mCurrentMapInfo.name + "_creatures.json"
        };
        
        for (String name : possibleNames) {
            try {
                String jsonString = loadJsonFromAssets(name);
                if (jsonString != null && !jsonString.isEmpty()) {
                    mCreatureSpawns = BioSpawnParser.parseSpawnData(jsonString);
                    if (mCreatureSpawns != null && !mCreatureSpawns.isEmpty()) {
                        Log.d("MapDetail", "成功加载生物文件: " + name);
                        return;
                    }
                }
            } catch (Exception e) {
            }
        }
        
        Log.e("MapDetail", "未找到生物数据文件");
    }
    
    /**
     * Fixed table from map key to creature asset path; a key not in the table gets a path built
     * from the key, e.g. "foo" gives "maps/foo_shengwu.json". Its only caller is the fallback
     * MapInfo built when no configuration matches.
     */
    private String getCreatureFileName(String mapKey) {
        Map<String, String> fileMap = new HashMap<>();
        fileMap.put("the_island", "maps/gudaoshengwu.json");
        fileMap.put("the_center", "maps/zhongxindaoshengwu.json");
        fileMap.put("scorched_earth", "maps/jiaotushengwu.json");
        fileMap.put("aberration", "maps/jibianshengwu.json");
        fileMap.put("extinction", "maps/miejueshengwu.json");
        fileMap.put("genesis1", "maps/chuangshiji1shengwu.json");
        fileMap.put("genesis2", "maps/chuangshiji2shengwu.json");
        fileMap.put("valguero", "maps/waguiershengwu.json");
        fileMap.put("ragnarok", "maps/lagenaluokeshengwu.json");
        fileMap.put("crystal_isles", "maps/shuijindaoshengwu.json");
        fileMap.put("lost_island", "maps/shiluozhidaoshengwu.json");
        fileMap.put("fjordur", "maps/feiyouershengwu.json");
        
        return fileMap.getOrDefault(mapKey, "maps/" + mapKey + "_shengwu.json");
    }
    
    /**
     * Toggles mCurrentMode and rebuilds the filter bar for the new mode. The mode changes before
     * setText("") runs, and that order matters: setText fires SearchTextWatcher, which in creature
     * mode hides the suggestions and calls hideCreatureSpawns, and in resource mode does nothing.
     */
    private void switchMode() {
        if (mCurrentMode == MODE_RESOURCES) {
            mCurrentMode = MODE_CREATURES;
            mModeSwitchButton.setText("切换到资源分布");
            mMapView.setDisplayMode(true);
            
            mSearchEditText.setVisibility(View.VISIBLE);
            mSearchEditText.setHint("搜索生物名称...");
            mSearchEditText.setText("");
            
            // removeAllViews drops every button, including the selected one, so the "all
            // creatures" button is re-added first as the selected one.
            mTopFilterLayout.removeAllViews();
            addFilterButton("全部生物", "all_creatures", true);
            addCreatureFilterButtons();
            
            mInfoTextView.setText("输入生物名称查看生成区域");
            mInfoTextView.setTextColor(Color.GREEN);
        } else {
            mCurrentMode = MODE_RESOURCES;
            mModeSwitchButton.setText("切换到生物分布");
            mMapView.setDisplayMode(false);
            
            mSearchEditText.setVisibility(View.GONE);
            mSearchEditText.setText("");
            // Hidden here because the watcher ignores the cleared text once the mode is already
            // resources.
            mSearchSuggestions.setVisibility(View.GONE);
            
            mTopFilterLayout.removeAllViews();
            addFilterButton("全部", "all", true);
            addResourceFilterButtons();
            // The rebuilt bar selects "全部", so the map drops the group filter picked before.
            mMapView.applyFilter("all");
            
            mInfoTextView.setText("点击地图上的标记点查看详细信息");
            mInfoTextView.setTextColor(Color.GRAY);
        }
    }
    
    /**
     * Appends one button per group after the existing "all" button. The order follows HashMap
     * iteration, so it is not fixed. A group keyed "all" is skipped because that key already
     * belongs to the first button.
     */
    private void addResourceFilterButtons() {
        if (mMarkerGroups == null) return;
        
        for (String groupKey : mMarkerGroups.keySet()) {
            if (!groupKey.equals("all")) {
                String chineseName = MapDataParser.getChineseGroupName(groupKey);
                addFilterButton(chineseName, groupKey, false);
            }
        }
    }
    
    /**
     * Shows at most 15 buttons, the first names in sorted order; the remaining creatures are not
     * offered here but can still be found through the search box. With no data a grey hint label
     * is added instead, which the click listeners skip because it is not a Button.
     */
    private void addCreatureFilterButtons() {
        if (mCreatureSpawns == null || mCreatureSpawns.isEmpty()) {
            TextView hintText = new TextView(this);
            hintText.setText("暂无生物数据");
            hintText.setTextColor(Color.GRAY);
            mTopFilterLayout.addView(hintText);
            return;
        }
        
        List<String> creatureNames = BioSpawnParser.getAllCreatureNames(mCreatureSpawns);
        if (creatureNames.isEmpty()) {
            TextView hintText = new TextView(this);
            hintText.setText("暂无生物数据");
            hintText.setTextColor(Color.GRAY);
            mTopFilterLayout.addView(hintText);
            return;
        }
        
        // Natural String order compares UTF-16 code units, so Chinese and Latin names sort by code
        // point rather than by pronunciation.
        Collections.sort(creatureNames);
        int showCount = Math.min(creatureNames.size(), 15);
        for (int i = 0; i < showCount; i++) {
            String creatureName = creatureNames.get(i);
            addFilterButton(creatureName, creatureName, false);
        }
    }
    
    /**
     * The listener passes on filterKey, not the label text, so a label can be a display name while
     * the key stays the group or creature name. The selected flag only sets the starting colours;
     * FilterButtonClickListener recolours all buttons on each click.
     */
    private void addFilterButton(String text, final String filterKey, boolean selected) {
        Button button = new Button(this);
        button.setText(text);
        button.setTextSize(14);
        button.setPadding(20, 10, 20, 10);
        // Padding and margins are raw pixels, while the minimum width and the height go through
        // dpToPx, so only the latter scale with screen density.
        button.setMinWidth(dpToPx(80));
        
        if (selected) {
            button.setBackgroundColor(Color.parseColor("#3498db"));
            button.setTextColor(Color.WHITE);
        } else {
            button.setBackgroundColor(Color.parseColor("#ecf0f1"));
            button.setTextColor(Color.parseColor("#2c3e50"));
        }
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            dpToPx(32));
        params.setMargins(10, 0, 10, 0);
        button.setLayoutParams(params);
        
        button.setOnClickListener(new FilterButtonClickListener(filterKey));
        
        mTopFilterLayout.addView(button);
    }
    
    /**
     * Rounds to the nearest pixel: with density 2.75, 80 dp gives 220 px and 32 dp gives 88 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    
    /**
     * A null marker resets the panel to the grey tap prompt; FilterButtonClickListener passes null
     * this way to clear stale details after a filter change.
     */
    private void showMarkerInfo(MapMarker marker) {
        if (mInfoTextView == null) return;
        
        if (marker == null) {
            mInfoTextView.setText("点击地图上的标记点查看详细信息");
            mInfoTextView.setTextColor(Color.GRAY);
            return;
        }
        
        StringBuilder info = new StringBuilder();
        info.append("【").append(marker.name).append("】\n");
        
        String chineseGroup = MapDataParser.getChineseGroupName(marker.group);
        info.append("类型: ").append(chineseGroup).append("\n");
        info.append("坐标: ").append(marker.getDisplayCoords()).append("\n");
        info.append("附近资源点: ").append(marker.getNodeCount()).append("个\n");
        
        // The description is added only when present and is the last line, so it has no trailing
        // newline.
        if (marker.description != null && !marker.description.isEmpty()) {
            info.append("描述: ").append(marker.description);
        }
        
        mInfoTextView.setText(info.toString());
        mInfoTextView.setTextColor(Color.WHITE);
    }
    
    /**
     * A null region resets the panel to the green prompt. Rarity comes from the first threshold
     * that spawnChance reaches, checked from high to low: 0.03 fails 0.05 but passes 0.01, giving
     * the fourth tier, and anything below 0.001 gets the last tier.
     */
    private void showSpawnRegionInfo(BioSpawnParser.SpawnRegion region) {
        if (mInfoTextView == null) return;
        
        if (region == null) {
            mInfoTextView.setText("点击生物生成区域查看详细信息");
            mInfoTextView.setTextColor(Color.GREEN);
            return;
        }
        
        StringBuilder info = new StringBuilder();
        info.append("【").append(region.creatureNameZh).append("】\n");
        info.append("英文名: ").append(region.creatureName).append("\n");
        info.append("区域: ").append(region.regionName).append("\n");
        info.append("组合: ").append(region.groupName).append("\n");
        // Six decimals keep small chances visible: 0.0004 prints as 0.000400.
        info.append(String.format("生成概率: %.6f\n", region.spawnChance));
        info.append("最大群组: ").append(region.maxGroups).append("\n");
        
        if (region.spawnChance >= 0.5) {
            info.append("稀有度: 非常常见\n");
        } else if (region.spawnChance >= 0.2) {
            info.append("稀有度: 常见\n");
        } else if (region.spawnChance >= 0.05) {
            info.append("稀有度: 罕见\n");
        } else if (region.spawnChance >= 0.01) {
            info.append("稀有度: 很罕见\n");
        } else if (region.spawnChance >= 0.001) {
            info.append("稀有度: 少见\n");
        } else {
            info.append("稀有度: 非常罕见\n");
        }
        
        // A null area list counts as zero sub-areas.
        info.append("子区域数: ").append(region.areas != null ? region.areas.size() : 0);
        
        mInfoTextView.setText(info.toString());
        mInfoTextView.setTextColor(Color.WHITE);
    }
    
    /**
     * Reads an asset as UTF-8 text. readLine strips line terminators and the lines are joined
     * without them, so the result is a single line; that does not change JSON, whose strings
     * cannot hold raw newlines. Both streams are closed in finally even when reading throws, and a
     * missing asset surfaces to the caller as an IOException.
     */
    private String loadJsonFromAssets(String fileName) throws IOException {
        InputStream inputStream = null;
        BufferedReader reader = null;
        
        try {
            inputStream = getAssets().open(fileName);
            reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            
            return builder.toString();
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
    }
    
    /**
     * Used by every button created in addFilterButton; each instance keeps the key of the button
     * it was made for.
     */
    class FilterButtonClickListener implements View.OnClickListener {
        private String filterKey;
        
        FilterButtonClickListener(String key) {
            this.filterKey = key;
        }
        
        @Override
        public void onClick(View v) {
            // Recolours all Button children so only the clicked one shows the selected colours;
            // other children, such as the no-data hint, are left as they are.
            for (int i = 0; i < mTopFilterLayout.getChildCount(); i++) {
                View child = mTopFilterLayout.getChildAt(i);
                if (child instanceof Button) {
                    Button btn = (Button) child;
                    if (child == v) {
                        btn.setBackgroundColor(Color.parseColor("#3498db"));
                        btn.setTextColor(Color.WHITE);
                    } else {
                        btn.setBackgroundColor(Color.parseColor("#ecf0f1"));
                        btn.setTextColor(Color.parseColor("#2c3e50"));
                    }
                }
            }
            
            // Resource mode filters markers by group key and clears the info panel. In creature
            // mode the "all_creatures" key hides every spawn region, and any other key is a
            // creature name passed to showCreatureSpawns.
            if (mCurrentMode == MODE_RESOURCES) {
                mMapView.applyFilter(filterKey);
                showMarkerInfo(null);
            } else {
                if ("all_creatures".equals(filterKey)) {
                    mMapView.hideCreatureSpawns();
                    mInfoTextView.setText("输入生物名称查看生成区域");
                    mInfoTextView.setTextColor(Color.GREEN);
                } else {
                    mMapView.showCreatureSpawns(filterKey);
                }
                // Runs after both creature branches, so the panel always ends on the prompt that
                // showSpawnRegionInfo(null) writes.
                showSpawnRegionInfo(null);
            }
        }
    }
    
    /**
     * Registered on the mode button in onCreate.
     */
    class ModeSwitchClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switchMode();
        }
    }

    /**
     * Does the same as ModeSwitchClickListener.
     */
    class ModeButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switchMode();
        }
    }
    
    /**
     * Acts only in creature mode; in resource mode the box is hidden and text changes are ignored.
     */
    class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each change refreshes the suggestions and searches the map with the trimmed text, so
            // the spawn regions follow every keystroke; blank text hides the regions instead.
            if (mCurrentMode == MODE_CREATURES) {
                String query = s.toString().trim();
                updateSearchSuggestions(query);
                
                if (!query.isEmpty()) {
                    mMapView.searchCreature(query);
                } else {
                    mMapView.hideCreatureSpawns();
                }
            }
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            // Hides the list again once the edit is complete if the text is blank.
            if (mCurrentMode == MODE_CREATURES) {
                if (s.toString().trim().isEmpty()) {
                    mSearchSuggestions.setVisibility(View.GONE);
                }
            }
        }
    }
    
    class SuggestionClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String selected = mSuggestionsAdapter.getItem(position);
            // setText fires SearchTextWatcher, which in creature mode refills and shows the
            // suggestions, so the list is hidden only after this call. The watcher has already
            // searched for the text, so searchCreature then runs again with the chosen name.
            mSearchEditText.setText(selected);
            mSearchSuggestions.setVisibility(View.GONE);
            mMapView.searchCreature(selected);
            
            // Hides the soft keyboard after a choice so the map is no longer covered.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mSearchEditText.getWindowToken(), 0);
        }
    }
    
    /**
     * Uses the platform's one-line item view, with its text1 colour set to black in every getView
     * call, recycled views included.
     */
    class SuggestionAdapter extends ArrayAdapter<String> {
        public SuggestionAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView text = view.findViewById(android.R.id.text1);
            text.setTextColor(Color.BLACK);
            return view;
        }
    }
    
    /**
     * Runs on the worker thread started in onCreate. The configuration is found by key, then by a
     * configuration whose name equals mMapNameZh (adopting its key), then built from the key as a
     * fallback. It then decodes the image, parses resource and creature data and posts
     * MapReadyRunnable. Parse failures are swallowed inside the parse methods, so the catch sees
     * errors such as a missing config or image asset.
     */
    class MapInitLoader implements Runnable {
        @Override
        public void run() {
            try {
                String configJson = loadJsonFromAssets("maps/maps_config.json");
                List<MapConfig.MapInfo> mapConfigs = MapConfig.loadMapConfigs(configJson);
                
                mCurrentMapInfo = MapConfig.getMapInfo(mMapKey);
                if (mCurrentMapInfo == null) {
                    for (MapConfig.MapInfo config : mapConfigs) {
                        if (config.name.equals(mMapNameZh)) {
                            mCurrentMapInfo = config;
                            // Adopting the matched key makes tryOtherCreatureFiles and
                            // setCurrentMapKey use the key of the configuration found by name.
                            mMapKey = config.key;
                            break;
                        }
                    }
                }
                
                // No configuration found: fall back to file names derived from the map key
                if (mCurrentMapInfo == null) {
                    mCurrentMapInfo = new MapConfig.MapInfo();
                    mCurrentMapInfo.key = mMapKey;
                    mCurrentMapInfo.name = mMapNameZh;
                    mCurrentMapInfo.image = "maps/" + mMapKey + ".png";
                    mCurrentMapInfo.data = "maps/" + mMapKey + "_data.json";
                    mCurrentMapInfo.creatureData = getCreatureFileName(mMapKey);
                    mCurrentMapInfo.maxX = 100;
                    mCurrentMapInfo.maxY = 100;
                }
                
                Log.d("MapDetail", "加载地图: " + mCurrentMapInfo.name + ", 图片: " + mCurrentMapInfo.image);
                
                InputStream inputStream = getAssets().open(mCurrentMapInfo.image);
                // decodeStream returns null for data it cannot decode rather than throwing, so
                // that case is caught by MapReadyRunnable's bitmap check, not by the catch below.
                mMapBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                
                parseResourceData(mCurrentMapInfo.data);
                
                // A null or empty creature path skips creature loading, leaving mCreatureSpawns as
                // the empty map it started as.
                if (mCurrentMapInfo.creatureData != null && !mCurrentMapInfo.creatureData.isEmpty()) {
                    parseCreatureData(mCurrentMapInfo.creatureData);
                }
                
                // All fields above are written before this post, and the UI thread reads them
                // inside the posted runnable.
                runOnUiThread(new MapReadyRunnable());
                
            } catch (Exception e) {
                Log.e("MapDetail", "加载失败", e);
                runOnUiThread(new MapInitErrorRunnable(e));
            }
        }
        
        /**
         * Enables the mode button before checking the bitmap, so the user can switch modes even
         * when the image failed. With a bitmap, it hands the markers and spawns to MapView, wires
         * both click callbacks to the info panel and appends the resource filter buttons after the
         * existing "all" button.
         */
        class MapReadyRunnable implements Runnable {
            @Override
            public void run() {
                mModeSwitchButton.setEnabled(true);
                if (mMapBitmap != null) {
                    mMapView.setMapBitmap(mMapBitmap, mMarkerGroups);
                    mMapView.setCurrentMapKey(mCurrentMapInfo.key);
                    
                    if (!mCreatureSpawns.isEmpty()) {
                        mMapView.setCreatureSpawns(mCreatureSpawns);
                        Log.d("MapDetail", "生物数据加载完成，共 " + mCreatureSpawns.size() + " 种生物");
                    }
                    
                    mMapView.setOnMarkerClickListener(new MapView.OnMarkerClickListener() {
                        @Override
                        public void onMarkerClick(MapMarker marker) {
                            showMarkerInfo(marker);
                        }
                        
                        @Override
                        public void onSpawnRegionClick(BioSpawnParser.SpawnRegion region) {
                            showSpawnRegionInfo(region);
                        }
                    });
                    
                    addResourceFilterButtons();
                    
                    // Sums markers across all groups and spawn regions across all keys for the
                    // summary toast; the creature line is added only when at least one region
                    // exists.
                    int totalMarkers = 0;
                    for (List<MapMarker> markers : mMarkerGroups.values()) {
                        totalMarkers += markers.size();
                    }
                    
                    int totalCreatures = 0;
                    for (List<BioSpawnParser.SpawnRegion> regions : mCreatureSpawns.values()) {
                        totalCreatures += regions.size();
                    }
                    
                    String message = mCurrentMapInfo.name + "加载完成\n" +
                                   "资源点: " + totalMarkers + "个 (" + mMarkerGroups.size() + "种)\n";
                    
                    // mCreatureSpawns keys each creature by its Chinese and its English name, so
                    // species are counted by distinct name.
                    if (totalCreatures > 0) {
                        message += "生物分布: " + BioSpawnParser.getAllCreatureNames(mCreatureSpawns).size() + "种";
                    }
                    
                    Toast.makeText(MapDetailActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MapDetailActivity.this, "无法加载地图图片", Toast.LENGTH_LONG).show();
                }
            }
        }
        
        /**
         * Re-enables the mode button and shows the exception message; the map view gets no bitmap.
         */
        class MapInitErrorRunnable implements Runnable {
            private Exception e;
            
            MapInitErrorRunnable(Exception ex) {
                this.e = ex;
            }
            
            @Override
            public void run() {
                mModeSwitchButton.setEnabled(true);
                Toast.makeText(MapDetailActivity.this, 
                    "加载失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * Loads the image and data from paths built from mMapKey, parsing only the MapDataParser
     * format and no creature data. It does not enable the mode button, and a parse exception sends
     * the whole load to MapLoadErrorRunnable.
     */
    class MapBitmapLoader implements Runnable {
        @Override
        public void run() {
            try {
                String mapFilename = "maps/" + mMapKey + ".png";
                InputStream inputStream = getAssets().open(mapFilename);
                mMapBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                
                String dataFilename = "maps/" + mMapKey + "_data.json";
                String dataJson = loadJsonFromAssets(dataFilename);
                MapDataParser.MapData mapData = MapDataParser.parseMapData(dataJson);
                
                // Groups are copied as they are, empty ones included, which differs from
                // parseNewFormatData.
                if (mapData != null && mapData.markers != null) {
                    for (java.util.Map.Entry<String, List<MapMarker>> entry : mapData.markers.entrySet()) {
                        mMarkerGroups.put(entry.getKey(), entry.getValue());
                    }
                }
                
                runOnUiThread(new OnMapLoadedRunnable());
                
            } catch (Exception e) {
                Log.e("MapDetail", "加载失败", e);
                runOnUiThread(new MapLoadErrorRunnable(e));
            }
        }
        
        class OnMapLoadedRunnable implements Runnable {
            @Override
            public void run() {
                if (mMapBitmap != null) {
                    mMapView.setMapBitmap(mMapBitmap, mMarkerGroups);
                    mMapView.setOnMarkerClickListener(new MarkerClickListener());
                    addResourceFilterButtons();
                    
                    int totalMarkers = 0;
                    for (List<MapMarker> markers : mMarkerGroups.values()) {
                        totalMarkers += markers.size();
                    }
                    
                    String message = mMapNameZh + "加载完成\n" +
                                    "资源点: " + totalMarkers + "个";
                    Toast.makeText(MapDetailActivity.this, message, Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(MapDetailActivity.this, "无法加载地图图片", Toast.LENGTH_LONG).show();
                }
            }
            
            /**
             * Shows marker details on tap and does nothing for spawn region taps.
             */
            class MarkerClickListener implements MapView.OnMarkerClickListener {
                @Override
                public void onMarkerClick(MapMarker marker) {
                    showMarkerInfo(marker);
                }
                
                @Override
                public void onSpawnRegionClick(BioSpawnParser.SpawnRegion region) {}
            }
        }
        
        class MapLoadErrorRunnable implements Runnable {
            private Exception e;
            
            MapLoadErrorRunnable(Exception ex) {
                e = ex;
            }
            
            @Override
            public void run() {
                Toast.makeText(MapDetailActivity.this, 
                    "加载失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * parseResourceData swallows its own errors, so this catch is reached by a failure to open or
     * read the image asset.
     */
    class BackgroundMapLoader implements Runnable {
        @Override
        public void run() {
            try {
                parseResourceData(mMapKey + "_data.json");
                
                InputStream inputStream = getAssets().open("maps/" + mMapKey + ".png");
                mMapBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                
                runOnUiThread(new ApplyMapBitmapRunnable());
                
            } catch (Exception e) {
                Log.e("MapDetail", "加载失败", e);
                runOnUiThread(new ShowLoadErrorRunnable(e));
            }
        }
        
        /**
         * Passes the decoded bitmap and groups to MapView and appends resource filter buttons; it
         * registers no click listener.
         */
        class ApplyMapBitmapRunnable implements Runnable {
            @Override
            public void run() {
                mMapView.setMapBitmap(mMapBitmap, mMarkerGroups);
                addResourceFilterButtons();
            }
        }
        
        class ShowLoadErrorRunnable implements Runnable {
            private Exception e;
            
            ShowLoadErrorRunnable(Exception ex) {
                e = ex;
            }
            
            @Override
            public void run() {
                Toast.makeText(MapDetailActivity.this, 
                    "加载失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
    
    /**
     * Same selection colouring and mode-dependent filtering as FilterButtonClickListener.
     */
    class ModeFilterClickListener implements View.OnClickListener {
        private String filterKey;
        
        ModeFilterClickListener(String key) {
            this.filterKey = key;
        }
        
        @Override
        public void onClick(View v) {
            for (int i = 0; i < mTopFilterLayout.getChildCount(); i++) {
                View child = mTopFilterLayout.getChildAt(i);
                if (child instanceof Button) {
                    Button btn = (Button) child;
                    if (child == v) {
                        btn.setBackgroundColor(Color.parseColor("#3498db"));
                        btn.setTextColor(Color.WHITE);
                    } else {
                        btn.setBackgroundColor(Color.parseColor("#ecf0f1"));
                        btn.setTextColor(Color.parseColor("#2c3e50"));
                    }
                }
            }
            
            if (mCurrentMode == MODE_RESOURCES) {
                mMapView.applyFilter(filterKey);
                showMarkerInfo(null);
            } else {
                if ("all_creatures".equals(filterKey)) {
                    mMapView.hideCreatureSpawns();
                    mInfoTextView.setText("输入生物名称查看生成区域");
                    mInfoTextView.setTextColor(Color.GREEN);
                } else {
                    mMapView.showCreatureSpawns(filterKey);
                }
                showSpawnRegionInfo(null);
            }
        }
    }
    
    /**
     * Works like MapReadyRunnable but uses mMapKey and mMapNameZh instead of mCurrentMapInfo, and
     * leaves the mode button as it is.
     */
    class AdapterMapLoadedRunnable implements Runnable {
        @Override
        public void run() {
            if (mMapBitmap != null) {
                mMapView.setMapBitmap(mMapBitmap, mMarkerGroups);
                mMapView.setCurrentMapKey(mMapKey);
                
                if (!mCreatureSpawns.isEmpty()) {
                    mMapView.setCreatureSpawns(mCreatureSpawns);
                    Log.d("MapDetail", "生物数据加载完成，共 " + mCreatureSpawns.size() + " 种生物");
                }
                
                mMapView.setOnMarkerClickListener(new AdapterMarkerClickListener());
                addResourceFilterButtons();
                
                int totalMarkers = 0;
                for (List<MapMarker> markers : mMarkerGroups.values()) {
                    totalMarkers += markers.size();
                }
                
                int totalCreatures = 0;
                for (List<BioSpawnParser.SpawnRegion> regions : mCreatureSpawns.values()) {
                    totalCreatures += regions.size();
                }
                
                String message = mMapNameZh + "加载完成\n" +
                               "资源点: " + totalMarkers + "个 (" + mMarkerGroups.size() + "种)\n";
                
                // This summary counts creatures by the number of keys in mCreatureSpawns, while
                // MapReadyRunnable counts distinct names through BioSpawnParser.
                if (totalCreatures > 0) {
                    message += "生物分布: " + mCreatureSpawns.size() + "种";
                }
                
                Toast.makeText(MapDetailActivity.this, message, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(MapDetailActivity.this, "无法加载地图图片", Toast.LENGTH_LONG).show();
            }
        }
        
        /**
         * Routes marker and spawn region taps to the info panel.
         */
        class AdapterMarkerClickListener implements MapView.OnMarkerClickListener {
            @Override
            public void onMarkerClick(MapMarker marker) {
                showMarkerInfo(marker);
            }
            
            @Override
            public void onSpawnRegionClick(BioSpawnParser.SpawnRegion region) {
                showSpawnRegionInfo(region);
            }
        }
    }
    
    /**
     * Shows the exception message as a toast and changes no view state.
     */
    class AdapterLoadErrorRunnable implements Runnable {
        private Exception e;
        
        AdapterLoadErrorRunnable(Exception ex) {
            e = ex;
        }
        
        @Override
        public void run() {
            Toast.makeText(MapDetailActivity.this, 
                "加载失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
