/*
 * Shows a pannable, zoomable map image from the app's assets with colored markers grouped by
 * resource type, plus a slide-in panel for showing or hiding groups. onCreate builds the view tree
 * and starts a background thread. That thread parses maps/island_data.json into marker groups and
 * a background image name, decodes the image, then posts a callback to the UI thread that redraws
 * and rebuilds the group checkboxes. MapView draws the fitted image, visible markers, a popup for
 * the tapped marker and a top bar, reading the mMapBitmap and mMarkerGroups that the loader fills.
 * Pinch gestures and volume keys both zoom through adjustScale, and the panel listeners flip
 * MapMarker.visible flags before asking MapView to redraw.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapViewerActivity extends Activity {
    
    /**
     * Created in onCreate before the loader thread starts, so both loader callbacks can invalidate
     * it.
     */
    private MapView mMapView;
    /**
     * Written on the loader thread and read by onDraw and checkMarkerTap; while it is null, onDraw
     * shows only the loading text and taps select nothing.
     */
    private Bitmap mMapBitmap;
    /**
     * Built in onCreate around MapView's ScaleListener, and given every touch event at the start
     * of MapView.onTouchEvent.
     */
    private ScaleGestureDetector mScaleDetector;
    
    // 标记数据结构
    class MapMarker {
        /**
         * drawMarker scales these against the fitted image, so x=50, y=25 on a 1080x540 fit lands
         * at map point (540, 135).
         */
        float x, y;  // 百分比坐标(0-100)
        /**
         * parseMainJson sets this to the JSON key of the array the marker came from; getColor and
         * getDisplayName depend on it.
         */
        String group;
        String name;
        String description;
        /**
         * Read by onDraw, checkMarkerTap and the visible count; written only through
         * setGroupVisible and setAllMarkersVisible.
         */
        boolean visible;
        
        /**
         * The empty name and description let getDisplayName and drawPopup's isEmpty check work
         * when the JSON omits those fields; starting visible matches the panel checkboxes, which
         * start checked.
         */
        MapMarker() {
            visible = true;
            name = "";
            description = "";
        }
        
        // 标准颜色
        int getColor() {
            // The color is chosen by exact match on the group key, and any unlisted key gets gray;
            // all markers of one group therefore share a color, which updateSidePanel relies on.
            if (group.equals("metal")) return Color.rgb(74, 134, 232);
            else if (group.equals("crystal")) return Color.rgb(180, 80, 220);
            else if (group.equals("obsidian")) return Color.rgb(60, 60, 60);
            else if (group.equals("oil")) return Color.rgb(30, 30, 30);
            else if (group.equals("silica")) return Color.rgb(255, 255, 200);
            else if (group.equals("element")) return Color.rgb(0, 255, 255);
            else return Color.rgb(150, 150, 150);
        }
        
        String getDisplayName() {
            // An unnamed marker is labeled with its group key in both the zoomed-in label and the
            // popup title.
            return name.isEmpty() ? group : name;
        }
    }
    
    // 图层管理
    private volatile HashMap<String, List<MapMarker>> mMarkerGroups = new HashMap<>();
    /**
     * Its first three children are the title row, the button row and the divider. updateSidePanel
     * and setAllMarkersVisible both treat children from index 3 on as group rows.
     */
    private LinearLayout mSidePanel;
    /**
     * Flipped only by toggleSidePanel; onBackPressed reads it to decide whether Back closes the
     * panel or leaves.
     */
    private boolean mSidePanelVisible = false;
    /**
     * Set by parseMainJson from the "background" entry; it stays null when that entry is missing,
     * and then no image is loaded.
     */
    private String mBackgroundImage;
    
    // 地图数据加载线程
    class MapLoader implements Runnable {
        private final Activity activity;
        
        MapLoader(Activity activity) {
            this.activity = activity;
        }
        
        @Override
        public void run() {
            // The steps must run in this order: parsing sets mBackgroundImage, which names the
            // image to decode, and only then is the success callback posted. Any exception from
            // either step goes to the error callback instead, so a failed load never posts
            // MapLoadedCallback.
            try {
                // 第一步：读取和解析JSON文件
                parseMainJson(activity);
                
                // 第二步：加载背景图片
                if (mBackgroundImage != null) {
                    // Image names are relative to the maps folder of the assets, so a background
                    // of "a.png" opens "maps/a.png".
                    String imagePath = "maps/" + mBackgroundImage;
                    InputStream istr = activity.getAssets().open(imagePath);
                    // decodeStream returns null rather than throwing for data it cannot decode, so
                    // that case reaches MapLoadedCallback with a null bitmap.
                    mMapBitmap = BitmapFactory.decodeStream(istr);
                    istr.close();
                }
                
                // 第三步：通知主线程更新UI
                activity.runOnUiThread(new MapLoadedCallback(activity));
            } catch (Exception e) {
                Log.e("MapViewer", "加载失败", e);
                // The message can be null; MapLoadErrorCallback checks for that before matching
                // text in it.
                String errorMsg = e.getMessage();
                activity.runOnUiThread(new MapLoadErrorCallback(errorMsg, activity));
            }
        }
        
        // 主线程回调：地图加载完成
        class MapLoadedCallback implements Runnable {
            private final Activity activity;
            
            MapLoadedCallback(Activity activity) {
                this.activity = activity;
            }
            
            @Override
            public void run() {
                // The missing image is checked first, so at most one toast appears even when the
                // data is also empty.
                if (mMapBitmap == null) {
                    Toast.makeText(activity, "地图图片加载失败", Toast.LENGTH_LONG).show();
                } else if (mMarkerGroups.isEmpty()) {
                    Toast.makeText(activity, "地图数据为空", Toast.LENGTH_SHORT).show();
                }
                // Invalidate and updateSidePanel run in every case, so the panel lists the parsed
                // groups even when the image failed; both touch views, which is why this runs
                // through runOnUiThread.
                mMapView.invalidate();
                updateSidePanel();
            }
        }
        
        // 主线程回调：地图加载失败
        class MapLoadErrorCallback implements Runnable {
            private final Activity activity;
            private final String errorMsg;
            
            MapLoadErrorCallback(String errorMsg, Activity activity) {
                this.errorMsg = errorMsg;
                this.activity = activity;
            }
            
            @Override
            public void run() {
                String shortError;
                // The hint is picked by text in the exception message: "ENOENT" first, then
                // "JSON", else the generic hint, which also covers a null message.
                if (errorMsg != null && errorMsg.contains("ENOENT")) {
                    shortError = "找不到地图文件，请检查assets/maps/目录";  
                } else if (errorMsg != null && errorMsg.contains("JSON")) {
                    shortError = "地图JSON格式错误";  
                } else {
                    shortError = "加载失败";  
                }
                
                // The raw message is appended after the hint; a null message is printed as the
                // word "null".
                Toast.makeText(activity, shortError + ": " + errorMsg, 
                              Toast.LENGTH_LONG).show();
            }
        }
    }
    
    // 简化的JSON解析
    private void parseMainJson(Context context) throws IOException, JSONException {
        // 读取JSON文件
        InputStream istr = null;
        // The finally block closes the asset stream when reading or parsing throws before
        // reader.close is reached.
        try {
            istr = context.getAssets().open("maps/island_data.json");
            // Decoding is fixed to UTF-8 rather than the device default, so the names and
            // descriptions in the file are read as UTF-8.
            BufferedReader reader = new BufferedReader(new InputStreamReader(istr, "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            
            // 简单读取所有行
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; valid JSON cannot hold a raw line break
                // inside a string, so dropping them only removes whitespace between tokens.
                builder.append(line);
            }
            reader.close();
            
            String jsonStr = builder.toString();
            // A file that is empty or holds only line breaks throws here. The message contains
            // "JSON", so the error callback shows the format-error hint.
            if (jsonStr.isEmpty()) {
                throw new IOException("JSON文件内容为空");
            }
            
            JSONObject json = new JSONObject(jsonStr);
            
            // 解析背景图片
            if (json.has("background")) {
                // The background may be an object with an "image" field or a plain string; any
                // other type leaves mBackgroundImage unchanged. An object without "image" yields
                // "" rather than null.
                Object bg = json.get("background");
                if (bg instanceof JSONObject) {
                    mBackgroundImage = ((JSONObject) bg).optString("image", "");
                } else if (bg instanceof String) {
                    mBackgroundImage = (String) bg;
                }
            }
            
            // 解析标记点
            HashMap<String, List<MapMarker>> groups = new HashMap<>();
            // Groups are collected in a local map and published only once parsing finishes, so a
            // parse error leaves the previous mMarkerGroups in place.
            if (json.has("markers")) {
                JSONObject markers = json.getJSONObject("markers");
                
                Iterator<String> keys = markers.keys();
                while (keys.hasNext()) {
                    String groupName = keys.next();
                    // getJSONArray throws when a group's value is not an array, which aborts the
                    // whole load rather than skipping that group.
                    JSONArray array = markers.getJSONArray(groupName);
                    
                    List<MapMarker> markerList = new ArrayList<>();
                    
                    // Each array entry must be a JSON object; any other element throws and aborts
                    // the load.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        MapMarker marker = new MapMarker();
                        marker.group = groupName;
                        
                        // 主要使用x, y坐标
                        if (item.has("x") && item.has("y")) {
                            marker.x = (float) item.getDouble("x");
                            marker.y = (float) item.getDouble("y");
                        } else if (item.has("lat") && item.has("lon")) {
                            // 兼容经纬度
                            marker.x = (float) item.getDouble("lon");
                            marker.y = (float) item.getDouble("lat");
                        }
                        
                        if (item.has("name")) {
                            marker.name = item.optString("name", "");
                        }
                        if (item.has("description")) {
                            marker.description = item.optString("description", "");
                        }
                        
                        markerList.add(marker);
                    }
                    
                    // Empty arrays are dropped, so the panel never shows a zero-count row and
                    // every stored list has a first marker to take its color from.
                    if (!markerList.isEmpty()) {
                        groups.put(groupName, markerList);
                    }
                }
            }
            
            // This single assignment to the volatile field is what makes the finished map visible
            // to the UI thread.
            mMarkerGroups = groups;
            
            // 打印解析结果
            Log.d("MapViewer", "解析成功: " + mMarkerGroups.size() + "个标记组，背景: " + mBackgroundImage);
            
        } finally {
            if (istr != null) {
                try {
                    // Errors while closing are ignored so they neither replace an exception
                    // already thrown nor fail a successful parse.
                    istr.close();
                } catch (IOException e) {
                    // 关闭时忽略异常
                }
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before any content is set, so the title and
        // fullscreen flags come before setContentView.
        super.onCreate(savedInstanceState);
        
        // 全屏显示
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        
        // The map view is added first and fills the layout, so the panel added later by
        // initSidePanel draws on top of it.
        RelativeLayout layout = new RelativeLayout(this);
        
        // 创建地图视图
        mMapView = new MapView(this);
        // ScaleListener is an inner class of MapView and needs that instance; the detector must
        // exist before the first touch because MapView.onTouchEvent uses it unconditionally.
        mScaleDetector = new ScaleGestureDetector(this, mMapView.new ScaleListener());
        
        RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        
        layout.addView(mMapView, mapParams);
        
        // 创建图层管理面板
        initSidePanel(layout);
        
        // The loader starts after the content is set, so both callbacks find mMapView and
        // mSidePanel already built.
        setContentView(layout);
        
        // 在后台加载数据
        new Thread(new MapLoader(this)).start();
    }
    
    // 音量键缩放
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are consumed here so they zoom by 10% per press instead of changing the
        // volume; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mMapView.adjustScale(0.9f);  // 缩小
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mMapView.adjustScale(1.1f);  // 放大
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
        // An open panel is closed first, so Back leaves the activity only when the panel is
        // hidden.
        if (mSidePanelVisible) {
            toggleSidePanel();
        } else {
            super.onBackPressed();
            finish();
        }
    }
    
    // 初始化侧边面板
    private void initSidePanel(RelativeLayout parent) {
        mSidePanel = new LinearLayout(this);
        mSidePanel.setOrientation(LinearLayout.VERTICAL);
        mSidePanel.setBackgroundColor(Color.argb(230, 40, 44, 52));
        mSidePanel.setPadding(20, 40, 20, 20);
        
        // 标题行
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView title = new TextView(this);
        title.setText("图层控制");  
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setTypeface(null, android.graphics.Typeface.BOLD);
        
        Button closeBtn = new Button(this);
        closeBtn.setText("X");
        closeBtn.setTextColor(Color.RED);
        closeBtn.setBackgroundColor(Color.TRANSPARENT);
        // The panel starts hidden, so this button only ever closes it; the HUD button in MapView
        // toggles it too.
        closeBtn.setOnClickListener(new SidePanelToggleListener(this));
        
        titleRow.addView(title);
        titleRow.addView(closeBtn);
        // The title row becomes child 0 of the panel.
        mSidePanel.addView(titleRow);
        
        // 全选/全不选按钮
        LinearLayout btnRow = new LinearLayout(this);
        btnRow.setOrientation(LinearLayout.HORIZONTAL);
        
        Button selectAllBtn = new Button(this);
        selectAllBtn.setText("全选");  
        selectAllBtn.setOnClickListener(new ShowAllGroupsListener(this));
        
        Button deselectAllBtn = new Button(this);
        deselectAllBtn.setText("全不选");  
        deselectAllBtn.setOnClickListener(new HideAllGroupsListener(this));
        
        btnRow.addView(selectAllBtn);
        btnRow.addView(deselectAllBtn);
        // The button row becomes child 1 of the panel.
        mSidePanel.addView(btnRow);
        
        // 分隔线
        View divider = new View(this);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 2);
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(Color.GRAY);
        // The divider becomes child 2, completing the three fixed children that group rows follow.
        mSidePanel.addView(divider);
        
        // 添加面板到父布局
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
            350, RelativeLayout.LayoutParams.MATCH_PARENT);
        panelParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // A right margin equal to the negative of the 350 px width pushes the panel fully off the
        // right edge; toggleSidePanel sets it to 0 to slide it into view.
        panelParams.rightMargin = -350;
        parent.addView(mSidePanel, panelParams);
    }
    
    // 更新侧边面板内容
    private void updateSidePanel() {
        // 移除旧的组选择控件
        int childCount = mSidePanel.getChildCount();
        // 保留标题行、分隔线、按钮行
        if (childCount > 3) {
            // Earlier group rows are removed so that a repeated call does not duplicate them.
            mSidePanel.removeViews(3, childCount - 3);
        }
        
        // 添加资源组选择
        for (Map.Entry<String, List<MapMarker>> entry : mMarkerGroups.entrySet()) {
            String groupName = entry.getKey();
            List<MapMarker> markers = entry.getValue();
            
            LinearLayout groupRow = new LinearLayout(this);
            groupRow.setOrientation(LinearLayout.HORIZONTAL);
            groupRow.setPadding(0, 15, 0, 15);
            
            // 颜色指示器
            View colorBox = new View(this);
            LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(30, 30);
            colorParams.setMargins(0, 0, 10, 0);
            colorBox.setLayoutParams(colorParams);
            if (!markers.isEmpty()) {
                // The first marker's color stands for the whole group, since getColor depends only
                // on the group key.
                colorBox.setBackgroundColor(markers.get(0).getColor());
            }
            
            // 复选框
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(String.format("%s (%d)", groupName, markers.size()));
            checkBox.setTextColor(Color.WHITE);
            // Rows start checked, matching MapMarker's default of visible.
            checkBox.setChecked(true);
            // Each listener carries its group name, so toggling a box changes only that group's
            // markers.
            checkBox.setOnCheckedChangeListener(new GroupCheckedListener(this, groupName));
            
            groupRow.addView(colorBox);
            groupRow.addView(checkBox);
            mSidePanel.addView(groupRow);
        }
    }
    
    // 设置分组可见性
    private void setGroupVisible(String groupName, boolean visible) {
        // An unknown group name is ignored and causes no redraw.
        List<MapMarker> markers = mMarkerGroups.get(groupName);
        if (markers != null) {
            for (MapMarker marker : markers) {
                marker.visible = visible;
            }
            mMapView.invalidate();
        }
    }
    
    // 设置所有标记可见性
    private void setAllMarkersVisible(boolean visible) {
        for (List<MapMarker> markers : mMarkerGroups.values()) {
            for (MapMarker marker : markers) {
                marker.visible = visible;
            }
        }
        
        // 更新面板中的复选框状态
        for (int i = 3; i < mSidePanel.getChildCount(); i++) {
            View child = mSidePanel.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) child;
                if (row.getChildCount() > 1) {
                    View view = row.getChildAt(1);
                    if (view instanceof CheckBox) {
                        ((CheckBox) view).setChecked(visible);
                    }
                }
            }
        }
        
        mMapView.invalidate();
    }
    
    // 切换侧边面板显示
    private void toggleSidePanel() {
        // The modified layout params are set again so the panel is laid out at its new margin.
        mSidePanelVisible = !mSidePanelVisible;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSidePanel.getLayoutParams();
        params.rightMargin = mSidePanelVisible ? 0 : -350;
        mSidePanel.setLayoutParams(params);
        mSidePanel.invalidate();
    }
    
    // 自定义地图视图
    class MapView extends View {
        private Paint mMarkerPaint, mTextPaint, mPopupPaint;
        
        /**
         * Kept between 0.3 and 5 by adjustScale.
         */
        private float mScaleFactor = 1.0f;
        /**
         * Screen-pixel offset of the map origin, applied by canvas.translate before the scale.
         */
        private float mPosX = 0, mPosY = 0;
        /**
         * The pointer position at the last down or move, used to turn moves into drag deltas.
         */
        private float mLastTouchX, mLastTouchY;
        /**
         * The screen area in map coordinates, recomputed each onDraw and used by drawMarker to
         * skip off-screen markers.
         */
        private RectF mViewport = new RectF();
        
        // 选中的标记和弹窗
        private MapMarker mSelectedMarker = null;
        /**
         * The popup's screen anchor, with left at index 0 and top at index 1, set by
         * checkMarkerTap.
         */
        private float[] mPopupRect = new float[4];
        
        public MapView(Context context) {
            super(context);
            initPaints();
        }
        
        private void initPaints() {
            mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mMarkerPaint.setStyle(Paint.Style.FILL);
            mMarkerPaint.setStrokeWidth(2);
            
            mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextSize(24);
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            
            mPopupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPopupPaint.setColor(Color.argb(230, 40, 44, 52));  // 深色背景
            mPopupPaint.setStyle(Paint.Style.FILL);
        }
        
        // 缩放功能
        public void adjustScale(float factor) {
            // The offsets are rescaled so the point at the screen center stays put. With width
            // 1000, mPosX 0 and scale 1 to 1.1, mPosX becomes 500 - 500 * 1.1 = -50. The ratio
            // uses the clamped scale, so a zoom already at a limit gives a ratio of 1 and no
            // shift.
            float oldScale = mScaleFactor;
            mScaleFactor *= factor;
            
            // 限制缩放范围
            if (mScaleFactor < 0.3f) mScaleFactor = 0.3f;
            if (mScaleFactor > 5.0f) mScaleFactor = 5.0f;
            
            // 调整位置以保持中心点
            mPosX = getWidth()/2 - (getWidth()/2 - mPosX) * (mScaleFactor / oldScale);
            mPosY = getHeight()/2 - (getHeight()/2 - mPosY) * (mScaleFactor / oldScale);
            
            invalidate();
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            // Nothing but the loading text is drawn until the bitmap exists, including the HUD.
            if (mMapBitmap == null) {
                canvas.drawColor(Color.rgb(30, 30, 40));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("正在加载地图...", 
                    getWidth()/2, getHeight()/2, mTextPaint);  
                return;
            }
            
            // save and restore bracket the map-space drawing, so the popup and HUD that follow are
            // drawn in plain screen pixels.
            canvas.save();
            canvas.translate(mPosX, mPosY);
            canvas.scale(mScaleFactor, mScaleFactor);
            
            // 调整视口以考虑缩放和偏移
            float vw = getWidth() / mScaleFactor;
            float vh = getHeight() / mScaleFactor;
            float vx = -mPosX / mScaleFactor;
            float vy = -mPosY / mScaleFactor;
            mViewport.set(vx, vy, vx + vw, vy + vh);
            
            // 绘制地图背景
            float bitmapWidth, bitmapHeight;
            float bitmapAspect = (float)mMapBitmap.getWidth() / mMapBitmap.getHeight();
            float viewAspect = getWidth() / (float)getHeight();
            
            // Fits the image to the view by the limiting side; canvas.scale then zooms it. A
            // 2000x1000 image (aspect 2) in a 1080x1920 view (aspect 0.5625) is width-bound: 1080
            // wide and half that high.
            if (bitmapAspect > viewAspect) {
                // 地图比屏幕宽
                bitmapWidth = getWidth();
                bitmapHeight = bitmapWidth / bitmapAspect;
            } else {
                // 地图比屏幕高
                bitmapHeight = getHeight();
                bitmapWidth = bitmapHeight * bitmapAspect;
            }
            
            // The image is drawn at the map origin, so with zero offsets its top-left corner is
            // the screen's top-left corner.
            RectF dest = new RectF(0, 0, bitmapWidth, bitmapHeight);
            canvas.drawBitmap(mMapBitmap, null, dest, null);
            
            // 计算缩放比例
            float scaleX = (float)bitmapWidth / mMapBitmap.getWidth();
            float scaleY = (float)bitmapHeight / mMapBitmap.getHeight();
            float markerScale = Math.min(scaleX, scaleY);
            
            // 绘制所有可见标记
            for (List<MapMarker> markers : mMarkerGroups.values()) {
                for (MapMarker marker : markers) {
                    if (marker.visible) {
                        drawMarker(canvas, marker, bitmapWidth, bitmapHeight, markerScale);
                    }
                }
            }
            
            canvas.restore();
            
            // 绘制弹窗
            if (mSelectedMarker != null) {
                drawPopup(canvas);
            }
            
            // 绘制HUD
            drawHUD(canvas);
        }
        
        // 绘制标记点
        private void drawMarker(Canvas canvas, MapMarker marker, 
                              float bitmapWidth, float bitmapHeight, float scale) {
            float x = (marker.x / 100f) * bitmapWidth;
            float y = (marker.y / 100f) * bitmapHeight;
            
            // 检查是否在视口内
            if (x < mViewport.left - 50 || x > mViewport.right + 50 ||
                y < mViewport.top - 50 || y > mViewport.bottom + 50) {
                // Markers more than 50 map units outside the viewport are skipped; the margin
                // keeps a dot or label near the edge from being cut off abruptly.
                return;
            }
            
            mMarkerPaint.setColor(marker.getColor());
            // Dividing by the zoom keeps the dot at 6 screen pixels after canvas.scale: at 2x the
            // radius is 3 map units.
            float radius = 6 / mScaleFactor;
            canvas.drawCircle(x, y, radius, mMarkerPaint);
            
            // 绘制边框
            mMarkerPaint.setStyle(Paint.Style.STROKE);
            mMarkerPaint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius + 0.5f, mMarkerPaint);
            // The paint is shared by all markers, so it is set back to FILL for the next dot.
            mMarkerPaint.setStyle(Paint.Style.FILL);
            
            // 在缩放时显示标签
            if (mScaleFactor > 1.5f) {
                mTextPaint.setTextSize(20 / mScaleFactor);
                canvas.drawText(marker.getDisplayName(), x, y - radius - 8, mTextPaint);
            }
        }
        
        // 绘制点击弹窗
        private void drawPopup(Canvas canvas) {
            // The popup is 350 px wide, or the view width minus 40 on narrow screens.
            float popupW = Math.min(350, getWidth() - 40);
            float popupH = 180;
            
            float left = mPopupRect[0];
            float top = mPopupRect[1];
            
            // 边界检测
            if (left + popupW > getWidth()) left = getWidth() - popupW - 20;
            if (top + popupH > getHeight()) top = getHeight() - popupH - 20;
            if (top < 20) top = 20;
            
            // 背景
            RectF popupRect = new RectF(left, top, left + popupW, top + popupH);
            canvas.drawRoundRect(popupRect, 10, 10, mPopupPaint);
            
            // 边框
            Paint border = new Paint();
            border.setColor(mSelectedMarker.getColor());
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(2);
            canvas.drawRoundRect(popupRect, 10, 10, border);
            
            // 内容
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTextSize(28);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            
            // 标题
            canvas.drawText(mSelectedMarker.getDisplayName(), 
                left + 15, top + 40, mTextPaint);
            
            // 详细信息
            mTextPaint.setTextSize(24);
            mTextPaint.setTypeface(android.graphics.Typeface.DEFAULT);
            String coord = String.format("坐标: X=%.1f, Y=%.1f", 
                mSelectedMarker.x, mSelectedMarker.y);  
            canvas.drawText(coord, left + 15, top + 85, mTextPaint);
            
            // 描述信息
            if (!mSelectedMarker.description.isEmpty()) {
                mTextPaint.setTextSize(22);
                String desc = mSelectedMarker.description;
                // Descriptions over 30 characters are cut to 27 plus "...", so a 40-character text
                // shows as 30 characters.
                if (desc.length() > 30) desc = desc.substring(0, 27) + "...";
                canvas.drawText("描述: " + desc, left + 15, top + 120, mTextPaint);  
            }
            
            // 关闭提示
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(18);
            mTextPaint.setColor(Color.LTGRAY);
            canvas.drawText("点击空白处关闭", left + popupW/2, top + popupH - 15, mTextPaint);  
            // Restores the center alignment and white color that drawMarker's labels expect.
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(Color.WHITE);
        }
        
        // 绘制HUD
        private void drawHUD(Canvas canvas) {
            // Drawn after canvas.restore, so the 80 px top bar stays fixed in screen pixels at any
            // zoom or pan.
            Paint hudPaint = new Paint();
            hudPaint.setColor(Color.argb(200, 30, 34, 42));
            canvas.drawRect(0, 0, getWidth(), 80, hudPaint);
            
            hudPaint.setColor(Color.WHITE);
            hudPaint.setTextSize(22);
            hudPaint.setTextAlign(Paint.Align.LEFT);
            
            int totalMarkers = getVisibleMarkerCount();
            String info = String.format("缩放: %.1fx | 可见标记: %d", 
                mScaleFactor, totalMarkers);  
            canvas.drawText(info, 20, 50, hudPaint);
            
            // 图层按钮
            Paint buttonPaint = new Paint();
            buttonPaint.setColor(Color.argb(220, 74, 134, 232));
            // This rectangle must match the hit test in onTouchEvent's ACTION_DOWN (x from
            // width-70 to width-10, y from 10 to 60).
            RectF buttonRect = new RectF(getWidth() - 70, 10, getWidth() - 10, 60);
            canvas.drawRoundRect(buttonRect, 25, 25, buttonPaint);
            
            hudPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("图层", getWidth() - 40, 43, hudPaint);  
            
            // 操作提示
            hudPaint.setTextSize(18);
            hudPaint.setColor(Color.argb(180, 255, 255, 255));
            hudPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("双指缩放 • 拖动平移 • 点击标记 • 返回键退出", 
                getWidth()/2, getHeight() - 25, hudPaint);  
        }
        
        // 计算可见标记数量
        private int getVisibleMarkerCount() {
            int count = 0;
            for (List<MapMarker> markers : mMarkerGroups.values()) {
                for (MapMarker marker : markers) {
                    if (marker.visible) count++;
                }
            }
            return count;
        }
        
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Every event goes to the scale detector first; its isInProgress flag then keeps a
            // pinch from also dragging the map.
            mScaleDetector.onTouchEvent(event);
            
            final int action = event.getActionMasked();
            
            switch (action) {
                // The layer button is tested before markers, so a tap on it never selects a marker
                // underneath.
                case MotionEvent.ACTION_DOWN: {
                    mLastTouchX = event.getX();
                    mLastTouchY = event.getY();
                    
                    // 检查是否点击图层按钮
                    if (mLastTouchX > getWidth() - 70 && mLastTouchX < getWidth() - 10 &&
                        mLastTouchY > 10 && mLastTouchY < 60) {
                        toggleSidePanel();
                        return true;
                    }
                    
                    // 检查是否点击标记
                    if (!checkMarkerTap(event.getX(), event.getY())) {
                        // 点击空白处关闭弹窗
                        if (mSelectedMarker != null) {
                            mSelectedMarker = null;
                            invalidate();
                        }
                    }
                    break;
                }
                
                case MotionEvent.ACTION_MOVE: {
                    // Dragging uses only single-pointer moves outside a pinch; the stored position
                    // is updated each move so every delta is measured from the previous event.
                    if (!mScaleDetector.isInProgress() && event.getPointerCount() == 1) {
                        float dx = event.getX() - mLastTouchX;
                        float dy = event.getY() - mLastTouchY;
                        
                        mPosX += dx;
                        mPosY += dy;
                        
                        mLastTouchX = event.getX();
                        mLastTouchY = event.getY();
                        
                        invalidate();
                    }
                    break;
                }
                
                case MotionEvent.ACTION_POINTER_UP: {
                    // When one of two pointers lifts, the anchor moves to the other one so the
                    // next drag does not jump: lifting index 0 anchors on index 1, otherwise on
                    // index 0.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    mLastTouchX = event.getX(remaining);
                    mLastTouchY = event.getY(remaining);
                    break;
                }
            }
            
            // Every event is claimed so the view keeps receiving the rest of each gesture.
            return true;
        }
        
        // 检查点击标记
        private boolean checkMarkerTap(float screenX, float screenY) {
            // Inverse of onDraw's translate and scale: screen x 600 with mPosX -540 and scale 2
            // gives map x (600 + 540) / 2 = 570.
            float mapX = (screenX - mPosX) / mScaleFactor;
            float mapY = (screenY - mPosY) / mScaleFactor;
            
            // Markers sit on the image as onDraw fits it to the view, so the same fit is used here.
            if (mMapBitmap == null) return false;
            // Markers sit on the image as onDraw fits it, so the same width- or height-bound fit
            // is repeated here.
            float bitmapAspect = (float) mMapBitmap.getWidth() / mMapBitmap.getHeight();
            float scaleX = getWidth();
            float scaleY = getHeight();
            if (bitmapAspect > getWidth() / (float) getHeight()) {
                scaleY = scaleX / bitmapAspect;
            } else {
                scaleX = scaleY * bitmapAspect;
            }
            
            for (List<MapMarker> markers : mMarkerGroups.values()) {
                for (MapMarker marker : markers) {
                    if (!marker.visible) continue;
                    
                    float x = (marker.x / 100f) * scaleX;
                    float y = (marker.y / 100f) * scaleY;
                    
                    // The hit area is a square whose side shrinks as the zoom grows; the first
                    // visible marker inside it in map iteration order is selected.
                    float pickRadius = 15 / mScaleFactor;
                    if (Math.abs(mapX - x) < pickRadius && Math.abs(mapY - y) < pickRadius) {
                        mSelectedMarker = marker;
                        // 设置弹窗位置
                        mPopupRect[0] = screenX + 10;
                        mPopupRect[1] = screenY - 120;
                        invalidate();
                        return true;
                    }
                }
            }
            return false;
        }
        
        class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the span ratio since the previous scale event, so multiplying
                // it into the zoom accumulates the pinch.
                float scaleFactor = detector.getScaleFactor();
                adjustScale(scaleFactor);
                return true;
            }
        }
    }
    
    class SidePanelToggleListener implements View.OnClickListener {
        private final MapViewerActivity outer;
        SidePanelToggleListener(MapViewerActivity activity) {
            this.outer = activity;
        }
        @Override
        public void onClick(View v) {
            // Same toggle as the HUD layer button, so both stay in step with mSidePanelVisible.
            outer.toggleSidePanel();
        }
    }
    
    class ShowAllGroupsListener implements View.OnClickListener {
        private final MapViewerActivity outer;
        ShowAllGroupsListener(MapViewerActivity activity) {
            this.outer = activity;
        }
        @Override
        public void onClick(View v) {
            // Shows every marker and checks every group box.
            outer.setAllMarkersVisible(true);
        }
    }
    
    class HideAllGroupsListener implements View.OnClickListener {
        private final MapViewerActivity outer;
        HideAllGroupsListener(MapViewerActivity activity) {
            this.outer = activity;
        }
        @Override
        public void onClick(View v) {
            // Hides every marker and unchecks every group box.
            outer.setAllMarkersVisible(false);
        }
    }
    
    class GroupCheckedListener implements CompoundButton.OnCheckedChangeListener {
        private final MapViewerActivity outer;
        private final String groupName;
        GroupCheckedListener(MapViewerActivity activity, String groupName) {
            this.outer = activity;
            this.groupName = groupName;
        }
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Runs both for user clicks and for the checkbox changes made by setAllMarkersVisible,
            // and in both cases sets that group's flags to match the box.
            outer.setGroupVisible(groupName, isChecked);
        }
    }
}
