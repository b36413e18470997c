/*
 * Shows a map image on an Android screen with several layers of points over it and a bottom panel
 * of type checkboxes and buttons. onCreate builds the views. createCheckView fills the panel from
 * the keys of db.getResourceTypes. initData loads the user's own points from SharedPreferences
 * into markerView, then starts MarkerLoader on a new thread; that thread reads map_data.json from
 * assets into resourceMarkers, which is handed to resourceMapView on the UI thread. A posted
 * InitMapRunnable works out where FIT_CENTER placed the image and adds one ImageView per entry of
 * db.getAllMarkers, shown or hidden by the checkbox state in markerVisibility. User points are
 * kept as relative 0-1 positions per map and resource type, and are added, edited, moved and
 * deleted through dialogs opened by taps on markerView.
 */
package com.dalroza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every nested class is an inner class, so each reaches this activity's fields; the listeners hold
 * only the values they capture and call back into the activity's methods.
 */
public class MapResourcesActivity extends Activity {
    private ImageView ivMap;
    private MapMarkersDB db;
    /**
     * Screen ImageViews added to the map frame. Data points are keyed by type_lat_lon, and grid
     * dots by debug_lat_lon or debug_center. clearAllMarkers detaches every value, and
     * updateMarkersVisibility reads the type back as the text before the first underscore.
     */
    private Map<String, ImageView> markers = new HashMap<>();
    /**
     * Checkbox state per type. addCheckBox seeds each type with true, and addMarkerToMap hides any
     * point whose type has no entry here.
     */
    private Map<String, Boolean> markerVisibility = new HashMap<>();
    /**
     * Coordinate TextViews of the debug grid, kept apart from markers because they are not
     * ImageViews; clearAllMarkers removes them as well.
     */
    private List<View> debugLabels = new ArrayList<>();
    private FrameLayout flRoot;
    private LinearLayout llCheckContainer;
    
    // 地图显示相关参数
    private float mapDisplayWidth = 0;   // 地图图像在屏幕上的显示宽度
    /**
     * Set by calculateMapDisplayArea. While either size is 0, showAllMarkers adds nothing.
     */
    private float mapDisplayHeight = 0;  // 地图图像在屏幕上的显示高度
    /**
     * The offsets are the blank bands FIT_CENTER leaves on one axis; convertToScreen adds them so
     * that 0-90 maps onto the image and not onto the whole view.
     */
    private float mapOffsetX = 0;        // 地图X轴偏移
    private float mapOffsetY = 0;        // 地图Y轴偏移
    
    /**
     * Checkbox labels; a type that is not listed shows its raw name.
     */
    private Map<String, String> chineseNames = new ChineseNameMap();
    /**
     * Icon per type for addMarkerToMap; a type that is not listed falls back to the platform
     * compass icon.
     */
    private Map<String, Integer> iconMap = new IconResourceMap();
    
    // 用户自己添加的坐标：按地图和资源类型保存在本机
    String[] mapNames = {"中心岛"};
    /**
     * Index into mapNames. promptAddMarker sets it from a name; redrawMarkers, saveMarkers and
     * MarkerView.addMarker read it to pick the current map.
     */
    int currentMapIndex = 0;
    /**
     * Fixed order of types used by redrawMarkers, saveMarkers and MarkerLoader. A type absent from
     * this array is never loaded from preferences by redrawMarkers, and never read from
     * map_data.json.
     */
    String[] resourceTypeNames = {ResourceTypes.CRYSTAL, ResourceTypes.OBSIDIAN, ResourceTypes.METAL,
        ResourceTypes.METAL_RICH, ResourceTypes.OIL_ROCK, ResourceTypes.CRYSTAL_CAVE, ResourceTypes.OBSIDIAN_CAVE,
        ResourceTypes.METAL_CAVE, ResourceTypes.METAL_RICH_CAVE, ResourceTypes.OIL_ROCK_CAVE, ResourceTypes.SILICA_CAVE};
    /**
     * Type given to new points by MarkerView.addMarker and shown in the add dialog title; it
     * starts at the first entry.
     */
    String currentResourceType = resourceTypeNames[0];
    /**
     * Filled by MarkerLoader on its thread and handed to resourceMapView on the UI thread.
     */
    List<ResourceMarker> resourceMarkers = new ArrayList<>();
    private ResourceMapView resourceMapView;
    MarkerView markerView;
    /**
     * Top layer; shows where placeCrosshair last put its position.
     */
    private MarkableImageView crosshairView;
    /**
     * The user point being moved; the next blank tap in edit mode places it.
     */
    private MarkerPoint movingMarker;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Order matters. createRootLayout must run first, because createCheckView adds to
        // llCheckContainer and initData's redrawMarkers needs markerView. createCheckView also
        // seeds markerVisibility before the posted InitMapRunnable adds the map points.
        createRootLayout();
        createMapView();
        createCheckView();
        initData();
    }
    
    /**
     * 创建根布局
     */
    private void createRootLayout() {
        flRoot = new FrameLayout(this);
        flRoot.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        flRoot.setBackgroundColor(0xFF000000);
        setContentView(flRoot);
        
        // An inner frame holds the map and its overlays at full size so they share one coordinate
        // space; addMarkerToMap and showDebugGrid reach it through ivMap.getParent().
        FrameLayout fl = new FrameLayout(this);
        FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        fl.setLayoutParams(flParams);
        flRoot.addView(fl);
        
        ivMap = new ImageView(this);
        FrameLayout.LayoutParams mapParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);
        ivMap.setLayoutParams(mapParams);
        // FIT_CENTER keeps the image's aspect ratio and centres it, leaving the bands that
        // calculateMapDisplayArea measures.
        ivMap.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivMap.setAdjustViewBounds(true);
        fl.addView(ivMap);
        // Above the map image: the loaded resource nodes, the user points and the crosshair.
        resourceMapView = new ResourceMapView(this);
        fl.addView(resourceMapView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Added after resourceMapView, so it draws over it; user points and taps are handled here.
        markerView = new MarkerView(this);
        fl.addView(markerView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        crosshairView = new MarkableImageView(this);
        fl.addView(crosshairView, new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        
        // Control panel pinned to the bottom of the root over the map, with 10dp margins at the
        // sides and bottom and a translucent dark background.
        llCheckContainer = new LinearLayout(this);
        llCheckContainer.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams checkParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        checkParams.gravity = Gravity.BOTTOM;
        int margin = dpToPx(10);
        checkParams.setMargins(margin, 0, margin, margin);
        llCheckContainer.setLayoutParams(checkParams);
        llCheckContainer.setBackgroundColor(Color.argb(200, 30, 30, 30));
        
        int padding = dpToPx(10);
        llCheckContainer.setPadding(padding, padding, padding, padding);
        flRoot.addView(llCheckContainer);
    }
    
    /**
     * 创建地图显示视图
     */
    private void createMapView() {
        try {
            // The image is set before the posted runnable so that calculateMapDisplayArea can read
            // its intrinsic size.
            ivMap.setImageResource(R.drawable.cave_icon);
            // post defers InitMapRunnable to the UI queue, after onCreate returns. If ivMap still
            // has no size by then, showAllMarkers returns without adding points.
            ivMap.post(new InitMapRunnable());
        } catch (Exception e) {
            Toast.makeText(this, "地图图片加载失败", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * 内部类 - 初始化地图的Runnable
     */
    class InitMapRunnable implements Runnable {
        @Override
        public void run() {
            // Must come before showAllMarkers, whose guard and whose convertToScreen calls depend
            // on the computed display area.
            calculateMapDisplayArea();
            showAllMarkers();
            
            Toast.makeText(com.dalroza.MapResourcesActivity.this, "地图已加载，点击调试按钮查看坐标网格", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 计算地图在屏幕上的实际显示区域，兼容FIT_CENTER方式
     */
    private void calculateMapDisplayArea() {
        // Compares aspect ratios to find which side FIT_CENTER fills. Example: a 1080x1920 view
        // with a 1000x1000 image gives 0.5625 against 1, so the width fills. The scale is 1.08,
        // the display area is 1080x1080, offsetX is 0 and offsetY is (1920-1080)/2 = 420.
        try {
            // 获取ImageView尺寸
            int viewWidth = ivMap.getWidth();
            int viewHeight = ivMap.getHeight();
            
            // 确保图片已加载
            Drawable drawable = ivMap.getDrawable();
            // Without a drawable the whole view counts as the map area.
            if (drawable == null) {
                // 图片未加载，使用默认值
                mapDisplayWidth = viewWidth;
                mapDisplayHeight = viewHeight;
                mapOffsetX = 0;
                mapOffsetY = 0;
                return;
            }
            
            // 实际图片尺寸
            int imageWidth = drawable.getIntrinsicWidth();
            int imageHeight = drawable.getIntrinsicHeight();
            
            // 根据FIT_CENTER计算
            float scale;
            // A view whose width-to-height ratio is larger than the image's is limited by height,
            // so the image is centred horizontally.
            if ((float) viewWidth / viewHeight > (float) imageWidth / imageHeight) {
                // 高度填满，宽度居中
                scale = (float) viewHeight / imageHeight;
                mapDisplayWidth = imageWidth * scale;
                mapDisplayHeight = viewHeight;
                mapOffsetX = (viewWidth - mapDisplayWidth) / 2;
                mapOffsetY = 0;
            } else {
                // 宽度填满，高度居中
                scale = (float) viewWidth / imageWidth;
                mapDisplayWidth = viewWidth;
                mapDisplayHeight = imageHeight * scale;
                mapOffsetX = 0;
                mapOffsetY = (viewHeight - mapDisplayHeight) / 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 创建复选框用于控制标记显示
     */
    private void createCheckView() {
        // 获取所有唯一的资源类型
        db = MapMarkersDB.getInstance(this);
        // Only the key set is used, and its iteration order decides the checkbox order.
        Map<String, ?> resourcesByType = db.getResourceTypes();
        
        // 调整复选框布局，使其更适合显示多个类别
        LinearLayout row1 = new LinearLayout(this);
        row1.setOrientation(LinearLayout.HORIZONTAL);
        row1.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        // row1 and row2 are always added; with fewer than five types, row2 stays empty.
        llCheckContainer.addView(row1);
        
        // 创建第二行...
        LinearLayout row2 = new LinearLayout(this);
        row2.setOrientation(LinearLayout.HORIZONTAL);
        row2.setLayoutParams(new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        llCheckContainer.addView(row2);
        
        // 为每种资源类型添加复选框
        List<String> typeList = new ArrayList<>(resourcesByType.keySet());
        // Indices 0-3 go to row1 and 4-7 to row2.
        for (int i = 0; i < Math.min(typeList.size(), 4); i++) {
            String type = typeList.get(i);
            addCheckBox(row1, type);
        }
        
        for (int i = 4; i < Math.min(typeList.size(), 8); i++) {
            String type = typeList.get(i);
            addCheckBox(row2, type);
        }
        
        // 如果有更多类型，创建更多行
        if (typeList.size() > 8) {
            for (int i = 8; i < typeList.size(); i++) {
                if (i % 4 == 0) {
                    LinearLayout row = new LinearLayout(this);
                    row.setOrientation(LinearLayout.HORIZONTAL);
                    row.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                    llCheckContainer.addView(row);
                }
                String type = typeList.get(i);
                addCheckBox((LinearLayout) llCheckContainer.getChildAt(llCheckContainer.getChildCount() - 1), type);
            }
        }
        
        // 添加一个按钮用于显示网格调试信息
        Button btnDebug = new Button(this);
        btnDebug.setText("调试坐标");
        btnDebug.setOnClickListener(new DebugGridClickListener());
        llCheckContainer.addView(btnDebug);
        
        Button btnAdd = new Button(this);
        btnAdd.setText("添加坐标");
        // The map name is captured now; the resource type is read only when the button is clicked.
        btnAdd.setOnClickListener(new AddMarkerClickListener(mapNames[currentMapIndex]));
        llCheckContainer.addView(btnAdd);
    }
    
    /**
     * 内部类 - 调试网格点击监听器
     */
    class DebugGridClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // 显示网格调试
            showDebugGrid();
        }
    }
    
    /**
     * 添加复选框到指定的布局中
     */
    private void addCheckBox(LinearLayout parent, String type) {
        // One checkbox per type, tagged with the raw type. Zero width with weight 1 makes the
        // boxes in a row share its width equally.
        CheckBox cb = new CheckBox(this);
        String cbLabel = chineseNames.containsKey(type) ? chineseNames.get(type) : type;
        cb.setText(cbLabel);
        cb.setTextColor(Color.WHITE);
        cb.setTag(type);
        // Checked before the listener is attached, so this does not trigger
        // updateMarkersVisibility.
        cb.setChecked(true);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        params.setMargins(dpToPx(2), 0, dpToPx(2), 0);
        cb.setLayoutParams(params);
        
        // 使用更明显的颜色区分不同类型的资源
        if (type.contains("crystal")) {
            // The tint comes from the first substring that matches, in this order. So "crystal
            // cave" gets the crystal tint and "metal-rich" the metal tint; only a type matching
            // none falls to holo_green_light.
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.parseColor("#80d1cc"))); // #80d1cc
        } else if (type.contains("metal")) {
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.parseColor("#6e7a7d"))); // #6e7a7d
        } else if (type.contains("obsidian")) {
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.parseColor("#741e94"))); // #741e94
        } else if (type.contains("oil")) {
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.parseColor("#4e4854"))); // #4e4854
        } else if (type.contains("silica")) {
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.parseColor("#c5c9c9"))); // #c5c9c9
        } else if (type.contains("obelisk")) {
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.RED)); // #ff0000
        } else if (type.contains("cave")) {
            cb.setButtonTintList(android.content.res.ColorStateList.valueOf(
                android.graphics.Color.WHITE)); // #ffffff
        } else {
            cb.setButtonTintList(getResources().getColorStateList(
                android.R.color.holo_green_light));
        }
        
        cb.setOnCheckedChangeListener(new VisibilityToggleListener(type));
        parent.addView(cb);
        
        // 初始显示所有类别
        markerVisibility.put(type, true);
    }
    
    /**
     * 初始化数据库和相关数据
     */
    private void initData() {
        db = MapMarkersDB.getInstance(this);
        // Loads the stored user points on the UI thread before the asset loader starts.
        redrawMarkers();
        // MarkerLoader runs on a plain new thread and posts its result back with runOnUiThread.
        new Thread(new MarkerLoader()).start();
    }
    
    /**
     * Converts scaled pixels with the current display metrics; MarkerView uses it for its text
     * size.
     */
    float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
    
    void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Runs on the UI thread after MarkerLoader has filled resourceMarkers; the list object itself
     * is passed.
     */
    void onMarkersLoaded() {
        resourceMapView.setMarkers(resourceMarkers);
    }
    
    // ====================== 用户坐标 ======================
    
    private SharedPreferences userMarkerPrefs() {
        // One private preferences file holds every user point, with one JSON string per map and
        // type under the key "map|type".
        return getSharedPreferences("user_markers", MODE_PRIVATE);
    }
    
    /**
     * Reads the array stored under "map|type", defaulting to "[]". The constructor gives each
     * point a fresh id, which is then replaced by the stored one so that later deletes and saves
     * match by id. A parse error is only logged, and the points read before it are still returned.
     */
    private ArrayList<MarkerPoint> loadMarkers(String mapName, String resourceType) {
        ArrayList<MarkerPoint> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(userMarkerPrefs().getString(mapName + "|" + resourceType, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                MarkerPoint pt = new MarkerPoint(mapName, resourceType, o.getString("coordinate"),
                    o.getString("description"), (float) o.getDouble("x"), (float) o.getDouble("y"));
                pt.id = o.getString("id");
                list.add(pt);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * Writes the points of one map and type that are in the list, replacing what was stored.
     */
    private void storeMarkers(String mapName, String resourceType, List<MarkerPoint> points) {
        JSONArray arr = new JSONArray();
        try {
            for (MarkerPoint pt : points) {
                // Filtering here lets callers pass a mixed list, as saveMarkers does with every
                // shown point; points of other maps or types are left out of this entry.
                if (pt.mapName.equals(mapName) && pt.resourceType.equals(resourceType)) {
                    arr.put(new JSONObject().put("id", pt.id).put("coordinate", pt.coordinate)
                        .put("description", pt.description).put("x", pt.x).put("y", pt.y));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole entry is rewritten. An empty list stores "[]", which is how clearResourceType
        // empties a type.
        userMarkerPrefs().edit().putString(mapName + "|" + resourceType, arr.toString()).apply();
    }
    
    /**
     * Read-modify-write of one entry; the new point is appended after the stored ones.
     */
    void addMarkerToDb(MarkerPoint point) {
        ArrayList<MarkerPoint> list = loadMarkers(point.mapName, point.resourceType);
        list.add(point);
        storeMarkers(point.mapName, point.resourceType, list);
    }
    
    /**
     * Drops every stored point whose id equals the given one; the rest keep their order.
     */
    void deleteMarkerFromDb(MarkerPoint point) {
        ArrayList<MarkerPoint> list = loadMarkers(point.mapName, point.resourceType);
        ArrayList<MarkerPoint> kept = new ArrayList<>();
        for (MarkerPoint pt : list) {
            if (!pt.id.equals(point.id)) kept.add(pt);
        }
        storeMarkers(point.mapName, point.resourceType, kept);
    }
    
    /**
     * Stores the shown points of the current map, after they were edited or moved in place.
     */
    void saveMarkers() {
        // Writes one entry per known type, so a type with no shown point is stored as empty. This
        // relies on markerView holding all points of the current map, as redrawMarkers loads them.
        // A point edited or moved in place is written with its new fields.
        for (String type : resourceTypeNames) {
            storeMarkers(mapNames[currentMapIndex], type, markerView.markers);
        }
    }
    
    /**
     * Used by the info dialog's delete; the edit dialog's delete goes through
     * DeleteMarkerListener, which shows no toast.
     */
    void removeMarker(MarkerPoint marker) {
        deleteMarkerFromDb(marker);
        redrawMarkers();
        showToast("坐标已删除");
    }
    
    /**
     * An empty list erases the entry's points; callers redraw afterwards.
     */
    void clearResourceType(String mapName, String resourceType) {
        storeMarkers(mapName, resourceType, new ArrayList<MarkerPoint>());
        showToast("已清除" + ResourceTypes.getName(resourceType) + "坐标");
    }
    
    /**
     * Reloads the stored points of the current map into markerView.
     */
    void redrawMarkers() {
        // Concatenates the points in resourceTypeNames order. The list order decides which point
        // wins an overlapping tap in MarkerView.
        ArrayList<MarkerPoint> points = new ArrayList<>();
        for (String type : resourceTypeNames) {
            points.addAll(loadMarkers(mapNames[currentMapIndex], type));
        }
        markerView.setMarkers(points);
    }
    
    void promptAddMarker(String mapName, String resourceType) {
        // indexOf compares with equals, so the name must match an entry of mapNames.
        currentMapIndex = Arrays.asList(mapNames).indexOf(mapName);
        currentResourceType = resourceType;
        redrawMarkers();
        // Edit mode makes markerView draw every point and turns blank taps into add dialogs.
        markerView.setEditMode(true);
        showToast("点击地图添加" + ResourceTypes.getName(resourceType) + "坐标");
    }
    
    /**
     * Stacks the two fields vertically with hints. The caller keeps the EditText references so the
     * button listener can read them.
     */
    private LinearLayout inputLayout(EditText coordInput, EditText descInput) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        coordInput.setHint("坐标");
        descInput.setHint("备注");
        layout.addView(coordInput);
        layout.addView(descInput);
        return layout;
    }
    
    /**
     * Receives relative 0-1 coordinates from MarkerView. Outside a move, the dialog's save button
     * hands the inputs and the same x and y to ConfirmAddMarkerListener.
     */
    void showAddMarkerDialog(float x, float y) {
        // While a point is being moved, the tapped spot is its new place.
        if (movingMarker != null) {
            placeCrosshair(x, y, markerView);
            return;
        }
        EditText coordInput = new EditText(this);
        EditText descInput = new EditText(this);
        new AlertDialog.Builder(this)
            .setTitle("添加" + ResourceTypes.getName(currentResourceType) + "坐标")
            .setView(inputLayout(coordInput, descInput))
            .setPositiveButton("保存", new ConfirmAddMarkerListener(coordInput, descInput, x, y))
            .setNegativeButton("取消", null)
            .show();
    }
    
    /**
     * Prefills the fields. Save edits the point object in place, move starts a move, and delete
     * removes it from storage.
     */
    void showEditMarkerDialog(MarkerPoint marker) {
        EditText coordInput = new EditText(this);
        coordInput.setText(marker.coordinate);
        EditText descInput = new EditText(this);
        descInput.setText(marker.description);
        new AlertDialog.Builder(this)
            .setTitle("编辑" + ResourceTypes.getName(marker.resourceType) + "坐标")
            .setView(inputLayout(coordInput, descInput))
            .setPositiveButton("保存", new EditMarkerListener(coordInput, descInput, marker))
            .setNeutralButton("移动", new MarkerOptionsListener(marker))
            .setNegativeButton("删除", new DeleteMarkerListener(marker))
            .show();
    }
    
    /**
     * Dialog for a point tapped outside edit mode. Add-same-type switches to edit mode with this
     * point's type; clear empties the stored points of this type on this map.
     */
    void showMarkerInfoDialog(MarkerPoint marker) {
        new AlertDialog.Builder(this)
            .setTitle(ResourceTypes.getName(marker.resourceType))
            .setMessage("坐标: " + marker.coordinate + "\n" + marker.description)
            .setPositiveButton("添加同类", new AddMarkerTypeListener(marker.mapName, marker.resourceType))
            .setNeutralButton("清除此类", new ClearResourceTypeListener(marker.mapName, marker.resourceType))
            .setNegativeButton("删除", new RemoveMarkerListener(marker))
            .show();
    }
    
    /**
     * Sets movingMarker, so the next blank tap in edit mode, routed to showAddMarkerDialog, places
     * this point instead of adding a new one.
     */
    void startMoveMarker(MarkerPoint marker) {
        movingMarker = marker;
        markerView.setOnClickListener(new MarkerOptionsListener(marker).new PlaceCrosshairListener(markerView));
        showToast("点击地图上的新位置");
    }
    
    /**
     * Shows the crosshair at a relative spot of the view and, while a point is being moved, puts
     * it there.
     */
    void placeCrosshair(float x, float y, MarkerView view) {
        // Scales relative coordinates to markerView's pixels. Example: 0.5, 0.5 on a 1080x1920
        // view puts the crosshair at 540, 960.
        crosshairView.setMarkerPosition(x * view.getWidth(), y * view.getHeight());
        // The moved point is an object from markerView's list, so setting x and y and then calling
        // saveMarkers stores its new place. movingMarker is cleared so the next blank tap opens
        // the add dialog again.
        if (movingMarker != null) {
            movingMarker.x = x;
            movingMarker.y = y;
            movingMarker = null;
            saveMarkers();
            redrawMarkers();
            showToast("坐标已移动");
        }
        // Drops any click listener set by startMoveMarker.
        view.setOnClickListener(null);
    }
    
    /**
     * 显示所有资源点标记
     */
    private void showAllMarkers() {
        // Zero sizes mean calculateMapDisplayArea has not seen a laid-out view, so points would
        // collapse onto the offset.
        if (mapDisplayWidth == 0 || mapDisplayHeight == 0) {
            // 地图尚未正确加载
            return;
        }
        
        // 清除所有现有标记
        clearAllMarkers();
        
        // 从数据库获取所有资源点
        List<MapMarkersDB.MarkerPoint> allMarkers = db.getAllMarkers();
        
        // 显示标记总数（调试用）
        Toast.makeText(this, "找到 " + allMarkers.size() + " 个标记点", Toast.LENGTH_SHORT).show();
        
        // 添加资源点标记
        for (MapMarkersDB.MarkerPoint marker : allMarkers) {
            // Each point gets its own ImageView, and its visibility is taken from markerVisibility
            // at the moment it is added.
            addMarkerToMap(marker);
        }
    }
    
    /**
     * 添加单个资源点标记到地图上
     */
    private void addMarkerToMap(MapMarkersDB.MarkerPoint marker) {
        // 获取图标
        int iconRes = android.R.drawable.ic_menu_compass;
        // Exact type match; any other type keeps the compass icon.
        if (iconMap.containsKey(marker.type)) {
            iconRes = iconMap.get(marker.type);
        }
        
        // 坐标换算
        float x, y;
        
        // 转换地理坐标到屏幕坐标
        float[] coords = convertToScreen(marker.lat, marker.lon);
        // Points outside 0-90 on either axis are skipped.
        if (coords == null) return; // 坐标超出范围
        
        x = coords[0];
        // Points more than 50 pixels outside ivMap are dropped just below; the margin lets icons
        // near an edge still show partly.
        y = coords[1];
        
        // 超出屏幕范围的点不显示
        if (x < -50 || x > ivMap.getWidth() + 50 || y < -50 || y > ivMap.getHeight() + 50) return;
        
        // 创建图标
        ImageView img = new ImageView(this);
        img.setImageResource(iconRes);
        
        // Base size 20dp. Obelisk types get 30dp and cave types 25dp, tested in that order, so a
        // type containing both words gets 30dp.
        int size = dpToPx(20);
        
        // 为不同类型设置不同大小的图标
        if (marker.type.contains("obelisk")) {
            size = dpToPx(30); // 方尖碑更大
        } else if (marker.type.contains("cave")) {
            size = dpToPx(25); // 洞穴稍大
        }
        
        img.setLayoutParams(new FrameLayout.LayoutParams(size, size));
        
        // 设置位置
        img.setX(x - size/2);
        // setX and setY place the top-left corner, so half the size is subtracted to centre the
        // icon. Example: 20dp at density 3 is 60 pixels, so a point at 540, 960 puts the corner at
        // 510, 930.
        img.setY(y - size/2);
        
        // 为每个标记添加一个唯一标识，便于后续管理
        String markerId = marker.type + "_" + marker.lat + "_" + marker.lon;
        // The key starts with the type so that updateMarkersVisibility can recover it.
        img.setTag(markerId);
        
        // 添加点击事件
        img.setOnClickListener(new MarkerInfoClickListener(marker));
        
        // 添加到地图并保存引用
        ViewGroup flMap = (ViewGroup) ivMap.getParent();
        // Added to the frame that holds ivMap, after the three overlays, so the icon draws over
        // them in the map's coordinates.
        flMap.addView(img);
        markers.put(markerId, img);
        
        // 根据当前过滤设置来决定可见性，未设置的类型不显示
        boolean visible = false;
        // A type without a checkbox has no entry and stays hidden.
        Boolean visibilityValue = markerVisibility.get(marker.type);
        if (visibilityValue != null) {
            visible = visibilityValue;
        }
        img.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    /**
     * 坐标转换函数：将地理坐标转换为屏幕坐标
     * 地图参数：(0,0)在左下角，(90,0)在左上角
     * @param lat 0-90范围
     * @param lon 0-90范围
     */
    private float[] convertToScreen(float lat, float lon) {
        // 检查坐标是否在有效范围内
        if (lat < 0 || lat > 90 || lon < 0 || lon > 90) {
            return null; // 超出有效坐标范围，不显示
        }
        
        // 标准化经纬度到[0,1]范围
        float normalizedLat = (lat - 0) / (90 - 0);
        // Both axes span 0 to 90, so dividing by 90 gives 0 to 1.
        float normalizedLon = (lon - 0) / (90 - 0);
        
        // 根据图像在屏幕上的实际显示区域计算坐标
        float x = mapOffsetX + normalizedLon * mapDisplayWidth;
        // Latitude grows upward while screen y grows downward, hence 1 minus. With the 1080x1080
        // area at offsetY 420: latitude 90 gives y 420, latitude 0 gives 1500, and 45, 45 gives
        // 540, 960.
        float y = mapOffsetY + (1 - normalizedLat) * mapDisplayHeight; // Y轴从顶部开始
        
        return new float[]{x, y};
    }
    
    /**
     * 添加调试网格，显示经纬度网格点，帮助校准坐标系
     */
    private void showDebugGrid() {
        // 清除所有现有标记
        clearAllMarkers();
        
        // 网格点每10单位显示一个
        float spacing = 10;
        
        // 创建经纬度网格点
        for (float lat = spacing; lat <= 80; lat += spacing) {
            // Values 10 to 80 on each axis give 64 red dots, each with a label; 0 and 90 are left
            // out.
            for (float lon = spacing; lon <= 80; lon += spacing) {
                // 转换到屏幕坐标
                float[] coords = convertToScreen(lat, lon);
                if (coords == null) continue;
                
                // 创建小红点标记
                ImageView debugMarker = new ImageView(this);
                debugMarker.setBackgroundColor(android.graphics.Color.RED);
                // Sizes here are raw pixels, not dp; shifting by 4 centres the 8 pixel dot on the
                // point.
                debugMarker.setLayoutParams(new FrameLayout.LayoutParams(8, 8));
                
                // 设置位置
                debugMarker.setX(coords[0] - 4);
                debugMarker.setY(coords[1] - 4);
                
                // 添加到地图
                ViewGroup flMap = (ViewGroup) ivMap.getParent();
                flMap.addView(debugMarker);
                // The dot is registered in markers, under a key like "debug_10.0_10.0". The
                // labels are kept in debugLabels and the centre point under "debug_center", so
                // clearAllMarkers removes them all.
                markers.put("debug_" + lat + "_" + lon, debugMarker);
                
                //添加坐标文本
                 TextView text = new TextView(this);
                 // %.0f drops the decimals, so labels read like 10,20, latitude first.
                 text.setText(String.format("%.0f,%.0f", lat, lon));
                 text.setTextColor(android.graphics.Color.RED);
                 text.setTextSize(10);
                 text.setX(coords[0] + 5);
                 // Label sits 5 pixels right of and 15 above the dot.
                 text.setY(coords[1] - 15);
                 flMap.addView(text);
                 debugLabels.add(text);
            }
        }
        
        // 添加测试点：地图中心点
        float[] centerCoords = convertToScreen(45, 45);
        // Green check point at 45, 45, shifted by half its 15 pixel size; it should land at the
        // centre of the image area.
        if (centerCoords != null) {
            ImageView centerMarker = new ImageView(this);
            centerMarker.setBackgroundColor(android.graphics.Color.GREEN);
            centerMarker.setLayoutParams(new FrameLayout.LayoutParams(15, 15));
            centerMarker.setX(centerCoords[0] - 7.5f);
            centerMarker.setY(centerCoords[1] - 7.5f);
            ViewGroup flMap = (ViewGroup) ivMap.getParent();
            flMap.addView(centerMarker);
            markers.put("debug_center", centerMarker);
        }
        
        Toast.makeText(this, "显示调试网格，红色点应该是网格交点", Toast.LENGTH_LONG).show();
    }
    
    /**
     * 内部类 - 标记信息点击监听器
     */
    class MarkerInfoClickListener implements View.OnClickListener {
        private final MapMarkersDB.MarkerPoint marker;
        
        MarkerInfoClickListener(MapMarkersDB.MarkerPoint marker) {
            this.marker = marker;
        }
        
        @Override
        public void onClick(View v) {
            // Shows the point's name and its raw lat/lon, not its screen position.
            Toast.makeText(com.dalroza.MapResourcesActivity.this, 
                marker.name + "\n坐标: " + marker.lat + ", " + marker.lon, 
                Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * 清除所有现有标记
     */
    private void clearAllMarkers() {
        // Each registered view is detached from its parent before the map and list are emptied, so
        // both data icons and the debug grid are cleared together.
        Collection<ImageView> markerValues = markers.values();
        for (ImageView img : markerValues) {
            if (img.getParent() != null) {
                ((ViewGroup) img.getParent()).removeView(img);
            }
        }
        markers.clear();
        for (View label : debugLabels) {
            if (label.getParent() != null) {
                ((ViewGroup) label.getParent()).removeView(label);
            }
        }
        debugLabels.clear();
    }
    
    /**
     * 内部类 - 复选框可见性切换监听器
     */
    class VisibilityToggleListener implements CompoundButton.OnCheckedChangeListener {
        private final String type;
        
        VisibilityToggleListener(String type) {
            this.type = type;
        }
        
        /**
         * Records the new state, then applies it to every registered icon.
         */
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // 更新可见性设置
            markerVisibility.put(type, isChecked);
            // 刷新标记显示
            updateMarkersVisibility();
        }
    }
    
    /**
     * 更新所有标记的可见性
     */
    private void updateMarkersVisibility() {
        // Keys with no visibility entry keep their current visibility; this includes the debug
        // dots, whose prefix is "debug", unless a type has that name.
        for (Map.Entry<String, ImageView> entry : markers.entrySet()) {
            String markerId = entry.getKey();
            ImageView img = entry.getValue();
            
            // 从markerId中提取资源类型
            String type = markerId.split("_")[0];
            Boolean visibilityValue = markerVisibility.get(type);
            if (visibilityValue != null) {
                img.setVisibility(visibilityValue ? View.VISIBLE : View.GONE);
            }
        }
    }
    
    /**
     * dp转px
     */
    private int dpToPx(float dp) {
        // Truncates toward zero: 10dp at density 2.75 gives 27 pixels.
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
    
    /**
     * 中文名称映射
     */
    class ChineseNameMap extends HashMap<String, String> {
        /**
         * Keys are raw type strings; addCheckBox falls back to the raw type when a key is missing.
         */
        ChineseNameMap() {
            initNames();
        }
        
        private void initNames() {
            // 资源类型的中文名称
            put("crystal", "水晶矿");
            put("crystal cave", "水晶洞穴");
            put("metal", "金属矿");
            put("metal-rich", "富金属矿");
            put("metal-rich cave", "富金属洞穴");
            put("obsidian", "黑曜石矿");
            put("oil", "油井");
            put("silica", "硅珍珠");
            put("obelisk", "方尖碑");
            put("cave", "洞穴入口");
        }
    }
    
    /**
     * 图标资源映射
     */
    class IconResourceMap extends HashMap<String, Integer> {
        /**
         * addMarkerToMap reads these entries by exact type.
         */
        IconResourceMap() {
            initIcons();
        }
        
        private void initIcons() {
            // 资源类型
            put("crystal", R.drawable.icon_crystal);
            put("crystal cave", R.drawable.icon_crystal);  // 洞穴也使用相同图标
            put("metal", R.drawable.icon_metal);
            put("metal-rich", R.drawable.icon_metal_rich); // 使用专用图标
            put("metal-rich cave", R.drawable.icon_metal_rich); // 洞穴也使用相同图标
            put("obsidian", R.drawable.icon_obsidian);
            put("oil", R.drawable.icon_oil);
            put("silica", R.drawable.icon_silica);
            put("obelisk", R.drawable.icon_para);         // 方尖碑图标
            put("cave", R.drawable.icon_defense_unit);     // 洞穴入口图标
        }
        
        /**
         * 内部类 - 刷新标记的Runnable
         */
        class RefreshMarkersRunnable implements Runnable {
            /**
             * Rebuilds the checkbox panel and re-adds the map points; createCheckView appends its
             * rows and buttons to llCheckContainer.
             */
            @Override
            public void run() {
                createCheckView();  // 刷新复选框
                showAllMarkers();   // 刷新标记
            }
        }
    }
    
    /**
     * A user point. The id joins the creation time in milliseconds with a random number from 0 to
     * 999; loadMarkers replaces it with the stored id.
     */
    class MarkerPoint {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        String id;
        String mapName;
        String resourceType;
        String coordinate;
        String description;
        float x; // 相对坐标 (0-1)
        float y; // 相对坐标 (0-1)
        
        MarkerPoint(String mapName, String resourceType, String coordinate, String description, float x, float y) {
            this.id = System.currentTimeMillis() + "_" + (int)(Math.random() * 1000);
            this.mapName = mapName;
            this.resourceType = resourceType;
            this.coordinate = coordinate;
            this.description = description;
            this.x = x;
            this.y = y;
        }
    }
    
    /**
     * Transparent overlay that draws user points only in edit mode and turns taps into dialogs.
     * Positions are kept relative to its own size, so they follow size changes.
     */
    class MarkerView extends View {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        /**
         * The list given to setMarkers; addMarker appends to it, and saveMarkers reads it through
         * the activity.
         */
        private ArrayList<MarkerPoint> markers = new ArrayList<>();
        private Paint markerPaint;
        private Paint selectedPaint;
        private Paint textPaint;
        private boolean editMode = false;
        /**
         * Last tapped point, drawn yellow with a ring. It is compared by reference, so it loses
         * its highlight once redrawMarkers builds new objects.
         */
        private MarkerPoint selectedMarker = null;
        
        // 标记点类
        class Marker {
            float x, y;
            String coordinate;
            String description;
            
            Marker(float x, float y, String coordinate, String description) {
                this.x = x;
                this.y = y;
                this.coordinate = coordinate;
                this.description = description;
            }
        }
        
        public MarkerView(Context context) {
            super(context);
            init();
        }
        
        private void init() {
            // 初始化标记点笔刷
            markerPaint = new Paint();
            markerPaint.setColor(Color.RED);
            markerPaint.setStyle(Paint.Style.FILL);
            markerPaint.setAntiAlias(true);
            
            // 初始化选中标记的笔刷
            selectedPaint = new Paint();
            selectedPaint.setColor(Color.YELLOW);
            selectedPaint.setStyle(Paint.Style.FILL);
            selectedPaint.setAntiAlias(true);
            
            // 初始化文本笔刷
            textPaint = new Paint();
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(activity.spToPx(12));
            textPaint.setAntiAlias(true);
        }
        
        // 设置编辑模式状态
        public void setEditMode(boolean isEditMode) {
            // Affects only drawing and tap handling; invalidate redraws at once.
            this.editMode = isEditMode;
            invalidate();
        }
        
        // 在当前地图和资源类型下添加新标记并保存
        public void addMarker(float x, float y, String coordinate, String description) {
            // New points go to the current map and type. The point is added to the shown list and
            // also stored, so no reload is needed.
            String mapName = activity.mapNames[activity.currentMapIndex];
            String resourceType = activity.currentResourceType;
            MarkerPoint point = new MarkerPoint(mapName, resourceType, coordinate, description, x, y);
            markers.add(point);
            activity.addMarkerToDb(point);
            invalidate();
            activity.showToast("坐标已保存");
        }
        
        // 设置标记点列表
        public void setMarkers(ArrayList<MarkerPoint> markers) {
            // The list is kept by reference and not copied.
            this.markers = markers;
            invalidate();
        }
        
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            
            // 转换为相对坐标 (0-1)
            float relX = x / getWidth();
            // Relative tap position, which is what gets stored. Example: x 540 on a 1080 pixel
            // wide view gives 0.5.
            float relY = y / getHeight();
            
            // Only ACTION_DOWN is handled here. It returns true, so the down is consumed even for
            // a blank tap outside edit mode.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 检查是否点击了现有标记
                for (MarkerPoint pt : markers) {
                    float mx = pt.x * getWidth();
                    float my = pt.y * getHeight();
                    // The first point within 20dp in list order wins, even if a later one is
                    // closer.
                    float dist = (float) Math.sqrt(Math.pow(mx - x, 2) + Math.pow(my - y, 2));
                    
                    if (dist < activity.dpToPx(20)) { // 点击半径
                        // 显示标记信息或进入编辑模式
                        if (editMode) {
                            activity.showEditMarkerDialog(pt);
                        } else {
                            activity.showMarkerInfoDialog(pt);
                        }
                        selectedMarker = pt;
                        invalidate();
                        return true;
                    }
                }
                
                // 在编辑模式下，点击空白处添加新标记
                if (editMode) {
                    activity.showAddMarkerDialog(relX, relY);
                }
                return true;
            }
            // Every other action goes to the default View handling.
            return super.onTouchEvent(event);
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            // 仅在编辑模式下绘制所有标记点
            if (editMode) {
                // Nothing is drawn outside edit mode, so user points stay invisible until
                // promptAddMarker turns it on.
                for (MarkerPoint pt : markers) {
                    Paint paint = (pt == selectedMarker) ? selectedPaint : markerPaint;
                    float px = pt.x * getWidth();
                    float py = pt.y * getHeight();
                    
                    // 绘制标记点
                    canvas.drawCircle(px, py, activity.dpToPx(6), paint);
                    
                    // 如果是选中的标记，绘制圈
                    if (pt == selectedMarker) {
                        // The selected paint is shared, so its style switches to stroke for the
                        // 10dp ring and back to fill for the next point.
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(activity.dpToPx(2));
                        canvas.drawCircle(px, py, activity.dpToPx(10), paint);
                        paint.setStyle(Paint.Style.FILL);
                    }
                }
            }
        }
    }
    
    /**
     * Runs off the UI thread. It expects map_data.json to hold an object "markers" keyed by type
     * name, each key an array of objects with lat and lon, and refills activity.resourceMarkers
     * from it. Success and failure are both reported through runOnUiThread.
     */
    class MarkerLoader implements Runnable {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        
        @Override
        public void run() {
            // 加载资源标记数据
            InputStream is = null;
            try {
                // 从assets加载资源数据
                is = activity.getAssets().open("map_data.json");
                // available() is taken as the full length and read in one call; the bytes are
                // decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                
                String json = new String(buffer, "UTF-8");
                
                // 解析JSON数据
                JSONObject jsonObj = new JSONObject(json);
                JSONObject markersObj = jsonObj.getJSONObject("markers");
                
                // 清空现有资源点
                activity.resourceMarkers.clear();
                
                // 解析各类资源点
                for (String type : activity.resourceTypeNames) {
                    // Only types in resourceTypeNames are read; other keys are ignored and missing
                    // ones skipped.
                    if (markersObj.has(type)) {
                        JSONArray typeArray = markersObj.getJSONArray(type);
                        for (int i = 0; i < typeArray.length(); i++) {
                            JSONObject obj = typeArray.getJSONObject(i);
                            double lat = obj.getDouble("lat");
                            double lon = obj.getDouble("lon");
                            // The list is filled on this thread before the UI thread is told to
                            // use it.
                            activity.resourceMarkers.add(new ResourceMarker(lat, lon, type));
                        }
                    }
                }
                
                // 在UI线程中更新地图标记
                activity.runOnUiThread(new LoadCompleteRunnable());
                
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, I/O or JSON, ends in a toast showing the exception message, which
                // can be null.
                final String errorMsg = e.getMessage();
                
                // 在UI线程中显示错误消息
                activity.runOnUiThread(new LoadErrorRunnable(errorMsg));
            } finally {
                // 确保流被关闭
                if (is != null) {
                    try {
                        // Closes the stream when an exception stopped the try block before its own
                        // close.
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        
        /**
         * 内部类 - 加载完成时的Runnable
         */
        class LoadCompleteRunnable implements Runnable {
            @Override
            public void run() {
                // Hands the list to resourceMapView before showing the count.
                activity.onMarkersLoaded();
                Toast.makeText(activity, "已加载 " + activity.resourceMarkers.size() + " 个资源点", Toast.LENGTH_SHORT).show();
            }
        }
        
        /**
         * 内部类 - 加载出错时的Runnable
         */
        class LoadErrorRunnable implements Runnable {
            private final String errorMsg;
            
            LoadErrorRunnable(String errorMsg) {
                this.errorMsg = errorMsg;
            }
            
            @Override
            public void run() {
                Toast.makeText(activity, "加载数据失败: " + errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Panel add button; uses the map name captured at creation.
     */
    class AddMarkerClickListener implements View.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final String mapName;
        
        AddMarkerClickListener(String mapName) {
            this.mapName = mapName;
        }
        
        @Override
        public void onClick(View v) {
            activity.promptAddMarker(mapName, activity.currentResourceType);
        }
    }
    
    /**
     * Save button of the add dialog; x and y are the relative tap position captured when the
     * dialog opened.
     */
    class ConfirmAddMarkerListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final EditText coordInput;
        private final EditText descInput;
        private final float x;
        private final float y;
        
        ConfirmAddMarkerListener(EditText coordInput, EditText descInput, float x, float y) {
            this.coordInput = coordInput;
            this.descInput = descInput;
            this.x = x;
            this.y = y;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String coordinate = coordInput.getText().toString().trim();
            String description = descInput.getText().toString().trim();
            
            // A coordinate that is empty or only whitespace rejects the point; the description may
            // be empty.
            if (!coordinate.isEmpty()) {
                activity.markerView.addMarker(x, y, coordinate, description);
            } else {
                activity.showToast("请输入坐标");
            }
        }
    }
    
    /**
     * Neutral move button of the edit dialog. It also encloses PlaceCrosshairListener, which needs
     * an instance of this class, hence the outer.new form in startMoveMarker.
     */
    class MarkerOptionsListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final MarkerPoint marker;
        
        MarkerOptionsListener(MarkerPoint marker) {
            this.marker = marker;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // 启动移动标记模式
            activity.startMoveMarker(marker);
        }
        
        /**
         * 内部类 - 放置十字准星的监听器
         */
        class PlaceCrosshairListener implements View.OnClickListener {
            private final MarkerView markerView;
            
            PlaceCrosshairListener(MarkerView markerView) {
                this.markerView = markerView;
            }
            
            @Override
            public void onClick(View v) {
                // 在视图中心放置十字准星
                activity.placeCrosshair(0.5f, 0.5f, markerView);
                
                // 移除点击监听器
                markerView.setOnClickListener(null);
            }
        }
    }
    
    /**
     * Edits the point object in place, then saveMarkers writes every shown point of the current
     * map.
     */
    class EditMarkerListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final EditText coordInput;
        private final EditText descInput;
        private final MarkerPoint marker;
        
        EditMarkerListener(EditText coordInput, EditText descInput, MarkerPoint marker) {
            this.coordInput = coordInput;
            this.descInput = descInput;
            this.marker = marker;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            String coordinate = coordInput.getText().toString().trim();
            String description = descInput.getText().toString().trim();
            
            if (!coordinate.isEmpty()) {
                marker.coordinate = coordinate;
                marker.description = description;
                activity.saveMarkers();
                activity.redrawMarkers();
                activity.showToast("坐标已更新");
            } else {
                activity.showToast("请输入坐标");
            }
        }
    }
    
    /**
     * Delete button of the info dialog.
     */
    class RemoveMarkerListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final MarkerPoint marker;
        
        RemoveMarkerListener(MarkerPoint marker) {
            this.marker = marker;
        }
        
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.removeMarker(marker);
        }
    }
    
    /**
     * 内部类 - 添加标记类型选择的监听器
     */
    class AddMarkerTypeListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final String mapName;
        private final String resourceType;
        
        AddMarkerTypeListener(String mapName, String resourceType) {
            this.mapName = mapName;
            this.resourceType = resourceType;
        }
        
        /**
         * Switches to edit mode with the point's map and type.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.promptAddMarker(mapName, resourceType);
        }
    }
    
    /**
     * 内部类 - 删除标记的监听器
     */
    class DeleteMarkerListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final MarkerPoint marker;
        
        DeleteMarkerListener(MarkerPoint marker) {
            this.marker = marker;
        }
        
        /**
         * Deletes without a toast, then reloads the shown list.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.deleteMarkerFromDb(marker);
            activity.redrawMarkers();
        }
    }
    
    /**
     * 内部类 - 清除资源点类型的监听器
     */
    class ClearResourceTypeListener implements DialogInterface.OnClickListener {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private final String mapName;
        private final String resourceType;
        
        ClearResourceTypeListener(String mapName, String resourceType) {
            this.mapName = mapName;
            this.resourceType = resourceType;
        }
        
        /**
         * Empties the stored points of this type on this map, then reloads; points of other types
         * stay.
         */
        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.clearResourceType(mapName, resourceType);
            activity.redrawMarkers();
        }
    }
    
    /**
     * 内部类 - 可自定义绘制十字准星和点点的ImageView
     */
    class MarkableImageView extends ImageView {
        private final MapResourcesActivity activity = com.dalroza.MapResourcesActivity.this;
        private Paint markerPaint;
        private boolean showCrosshair = false;
        private float lastX, lastY;
        
        public MarkableImageView(Context context) {
            super(context);
            init();
        }
        
        public MarkableImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }
        
        private void init() {
            markerPaint = new Paint();
            markerPaint.setColor(Color.RED);
            markerPaint.setStrokeWidth(activity.dpToPx(2));
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setAntiAlias(true);
        }
        
        /**
         * Coordinates are pixels in this view, which fills the same frame as markerView.
         */
        public void setMarkerPosition(float x, float y) {
            lastX = x;
            lastY = y;
            showCrosshair = true;
            invalidate();
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            if (showCrosshair) {
                // Raw pixels: arms reach 20 each way, and the centre dot has radius 5.
                int crosshairSize = 20;
                
                // 绘制十字准星
                canvas.drawLine(lastX - crosshairSize, lastY, lastX + crosshairSize, lastY, markerPaint);
                canvas.drawLine(lastX, lastY - crosshairSize, lastX, lastY + crosshairSize, markerPaint);
                
                // 绘制中心点
                markerPaint.setStyle(Paint.Style.FILL);
                // The paint is switched to fill for the dot, then back to stroke so the next
                // draw's lines stay outlines.
                canvas.drawCircle(lastX, lastY, 5, markerPaint);
                markerPaint.setStyle(Paint.Style.STROKE);
            }
        }
    }
}
