/*
 * Shows a map image from the app's assets with colored resource markers that can be panned,
 * zoomed, tapped and filtered by group. onCreate builds a full-screen RelativeLayout that holds a
 * custom MapView and a side panel parked off the right edge. It then starts a background thread
 * that parses maps/island_data.json, decodes the background image and posts a callback to the UI
 * thread, which redraws and fills the panel with one checkbox row per group. The loader writes
 * mMarkerGroups and mMapBitmap, MapView reads them on every draw and tap, and the panel flips each
 * marker's visible flag. Until the bitmap is set, the view draws only a loading message.
 */
package dalroza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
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

/**
 * All view, gesture and data state lives in activity fields; the inner classes are not static, so
 * MapView, the listeners and the loader reach that state through the enclosing instance.
 */
public class MapViewerActivity extends Activity {
    // 地图数据结构
    class MapMarker {
        /**
         * Set by the parser to the JSON key of the group the marker came from, so every marker in
         * one list shares it; it is also the fallback label when name is empty.
         */
        String group;       // 资源类型 (metal/crystal/oil等)
        /**
         * Defaults to empty rather than null, so getDisplayName and drawPopup can call isEmpty
         * without a check; the parser overwrites it only when the item has a name key.
         */
        String name = "";        // 显示名称 (可选)
        String description = ""; // 描述信息
        /**
         * Percent of the drawn map width, not pixels: drawMarker and checkMarkerTap both compute x
         * / 100 * drawn width, so x=25 on a map drawn 800 wide lands at 200. Items given as
         * lon/lat store lon here unchanged.
         */
        float x;           // X坐标
        float y;           // Y坐标
        /**
         * Cleared or set per group by the panel checkboxes, or for all groups by the select
         * buttons; onDraw, the HUD count and tap hit-testing all skip markers whose flag is false.
         */
        boolean visible = true; // 是否可见
        
        /**
         * Exact, case-sensitive match on the group key; any other key, for example "Metal", falls
         * through to mid-gray. The side panel swatch calls this on a group's first marker, so the
         * swatch matches the dots.
         */
        int getColor() {
            if (group.equals("metal")) return Color.rgb(74, 134, 232);
            if (group.equals("crystal")) return Color.rgb(180, 80, 220);
            if (group.equals("obsidian")) return Color.rgb(60, 60, 60);
            if (group.equals("oil")) return Color.rgb(30, 30, 30);
            if (group.equals("silica")) return Color.rgb(255, 255, 200);
            if (group.equals("element")) return Color.rgb(0, 255, 255);
            return Color.rgb(150, 150, 150);
        }
        
        String getDisplayName() {
            return name.isEmpty() ? group : name;
        }
    }
    
    // 地图视图
    class MapView extends View {
        /**
         * Shared by the fill and outline passes in drawMarker, which switches its style back and
         * forth for each marker.
         */
        private Paint mMarkerPaint;
        /**
         * Shared by the loading message, marker labels and the popup; each user sets the size it
         * needs, and drawPopup puts alignment and color back when it finishes.
         */
        private Paint mTextPaint;
        private Paint mPopupPaint;
        /**
         * Zoom applied after translation, kept between 0.3 and 5.0 by adjustScale; above 1.5
         * drawMarker also draws labels.
         */
        private float mScaleFactor = 1.0f;
        /**
         * Screen-pixel offset of the map origin: map point (mx, my) appears at (mPosX + mx *
         * scale, mPosY + my * scale). onDraw applies this transform and checkMarkerTap inverts it.
         */
        private float mPosX, mPosY;
        /**
         * Previous pointer position for drag deltas; set on ACTION_DOWN and reset on
         * ACTION_POINTER_UP so the next move does not jump.
         */
        private float mLastTouchX, mLastTouchY;
        /**
         * Visible area in map units, recomputed at the start of each onDraw and read by drawMarker
         * to skip off-screen markers.
         */
        private RectF mViewport = new RectF();
        private MapMarker mSelectedMarker = null;
        /**
         * Only slots 0 and 1 are used: the screen point near the tap where the popup's top-left
         * goes before drawPopup clamps it.
         */
        private float[] mPopupRect = new float[4]; // [0]=x, [1]=y
        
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
            mPopupPaint.setColor(Color.argb(230, 40, 44, 52));
            mPopupPaint.setStyle(Paint.Style.FILL);
        }
        
        /**
         * The activity's ScaleGestureDetector is built with this listener in onCreate.
         * getScaleFactor is the change since the previous scale event, so successive calls
         * multiply into mScaleFactor through adjustScale.
         */
        class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();
                adjustScale(scaleFactor); // 使用adjustScale方法
                return true;
            }
        }
        
        /**
         * Zooms about the view center by scaling each offset's distance from the center by the
         * actual change in scale. Example: width 1000, mPosX 100, scale 1 to 2: the center is 500,
         * the distance 400 becomes 800, and mPosX = 500 - 800 = -300. The map point that was under
         * the center stays there.
         */
        public void adjustScale(float factor) {
            float oldScale = mScaleFactor;
            mScaleFactor *= factor;
            // Clamping comes before the offset update, so mScaleFactor / oldScale is the change
            // actually applied; at 5.0, a factor of 1.1 gives a ratio of 1 and the map does not
            // shift.
            mScaleFactor = Math.max(0.3f, Math.min(mScaleFactor, 5.0f));
            
            // 调整位置使缩放以中心为基准
            mPosX = getWidth()/2 - (getWidth()/2 - mPosX) * (mScaleFactor/oldScale);
            mPosY = getHeight()/2 - (getHeight()/2 - mPosY) * (mScaleFactor/oldScale);
            
            invalidate();
        }
        
        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            
            // The bitmap is set by the loader thread; while it is null, for example when no
            // background image was named or decoding returned null, only this message is drawn and
            // no markers appear.
            if (mMapBitmap == null) {
                // 显示加载中的提示
                canvas.drawColor(Color.rgb(30, 30, 40));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText("正在加载地图...", getWidth()/2, getHeight()/2, mTextPaint);
                return;
            }
            
            // The saved state is restored before the popup and HUD, which are positioned in screen
            // pixels and must not pan or zoom with the map.
            canvas.save();
            
            // 应用变换
            canvas.translate(mPosX, mPosY);
            canvas.scale(mScaleFactor, mScaleFactor);
            
            // 更新视口
            mViewport.left = -mPosX / mScaleFactor;
            mViewport.top = -mPosY / mScaleFactor;
            mViewport.right = (-mPosX + getWidth()) / mScaleFactor;
            mViewport.bottom = (-mPosY + getHeight()) / mScaleFactor;
            
            // 计算地图位置
            float mapAspectRatio = (float)mMapBitmap.getWidth() / mMapBitmap.getHeight();
            float viewAspectRatio = (float)getWidth() / getHeight();
            
            float mapWidth, mapHeight;
            
            if (mapAspectRatio > viewAspectRatio) {
                mapWidth = getWidth();
                mapHeight = mapWidth / mapAspectRatio;
            } else {
                mapHeight = getHeight();
                mapWidth = mapHeight * mapAspectRatio;
            }
            
            // 绘制地图
            RectF mapRect = new RectF(0, 0, mapWidth, mapHeight);
            canvas.drawBitmap(mMapBitmap, null, mapRect, null);
            
            // 计算地图绘制尺寸与原图尺寸之比
            float scaleX = mapWidth / mMapBitmap.getWidth();
            float scaleY = mapHeight / mMapBitmap.getHeight();
            float markerScale = Math.min(scaleX, scaleY);
            
            // 绘制所有标记点
            for (List<MapMarker> markers : mMarkerGroups.values()) {
                for (MapMarker marker : markers) {
                    if (!marker.visible) continue;
                    
                    drawMarker(canvas, marker, mapWidth, mapHeight, markerScale);
                }
            }
            
            canvas.restore();
            
            // 绘制选中标记的详情弹窗
            if (mSelectedMarker != null) {
                drawPopup(canvas);
            }
            
            // 绘制HUD信息
            drawHUD(canvas);
        }
        
        /**
         * Converts percent coordinates into map units, skips markers outside the viewport, then
         * draws a filled dot, a white ring and, above 1.5x zoom, the display name. Radius and text
         * size are divided by mScaleFactor, so after the canvas scale the dot stays about 6 screen
         * pixels in radius at any zoom.
         */
        private void drawMarker(Canvas canvas, MapMarker marker, float mapWidth, float mapHeight, float scaleFactor) {
            // 计算标记位置 (百分比转像素)
            float markerX = (marker.x / 100.0f) * mapWidth;
            float markerY = (marker.y / 100.0f) * mapHeight;
            
            // 检查标记是否在视野内（优化性能）
            boolean inView = markerX >= mViewport.left - 50 && markerX <= mViewport.right + 50
                    && markerY >= mViewport.top - 50 && markerY <= mViewport.bottom + 50;
            if (!inView) {
                return;
            }
            
            // 根据缩放调整标记大小
            float baseSize = 6;
            float markerSize = baseSize / mScaleFactor;
            
            // 绘制标记点
            mMarkerPaint.setColor(marker.getColor());
            canvas.drawCircle(markerX, markerY, markerSize, mMarkerPaint);
            
            // 绘制边框
            mMarkerPaint.setStyle(Paint.Style.STROKE);
            mMarkerPaint.setColor(Color.WHITE);
            canvas.drawCircle(markerX, markerY, markerSize + 0.5f, mMarkerPaint);
            mMarkerPaint.setStyle(Paint.Style.FILL);
            
            // 绘制标记名称（放大时显示）
            if (mScaleFactor > 1.5f) {
                mTextPaint.setTextSize(20 / mScaleFactor);
                canvas.drawText(marker.getDisplayName(), markerX, markerY - markerSize - 8, mTextPaint);
            }
        }
        
        /**
         * Lays the selected marker's card out in screen pixels from mPopupRect, pushing it back
         * inside the right, bottom and top edges. Example: a tap at (950, 100) on a 1080-wide view
         * stores (960, -20); 960 + 350 > 1080, so x becomes 1080 - 350 - 20 = 710, and y below 20
         * becomes 20.
         */
        private void drawPopup(Canvas canvas) {
            // On views narrower than 390 pixels the card shrinks to keep a 40-pixel allowance.
            float popupWidth = Math.min(350, getWidth() - 40);
            float popupHeight = 180;
            float popupX = mPopupRect[0];
            float popupY = mPopupRect[1];
            
            // 确保弹窗在屏幕内
            if (popupX + popupWidth > getWidth()) popupX = getWidth() - popupWidth - 20;
            if (popupY + popupHeight > getHeight()) popupY = getHeight() - popupHeight - 20;
            if (popupY < 20) popupY = 20;
            
            // 绘制弹窗背景
            RectF popupRect = new RectF(popupX, popupY, popupX + popupWidth, popupY + popupHeight);
            canvas.drawRoundRect(popupRect, 10, 10, mPopupPaint);
            
            // 绘制弹窗边框
            Paint borderPaint = new Paint();
            borderPaint.setColor(mSelectedMarker.getColor());
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);
            canvas.drawRoundRect(popupRect, 10, 10, borderPaint);
            
            // 绘制标题
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setTextSize(28);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawText(mSelectedMarker.getDisplayName(), popupX + 15, popupY + 40, mTextPaint);
            
            // 绘制坐标信息
            mTextPaint.setTextSize(24);
            mTextPaint.setTypeface(Typeface.DEFAULT);
            canvas.drawText(String.format("坐标: X=%.1f, Y=%.1f", mSelectedMarker.x, mSelectedMarker.y), 
                           popupX + 15, popupY + 85, mTextPaint);
            
            // 绘制描述信息
            if (!mSelectedMarker.description.isEmpty()) {
                mTextPaint.setTextSize(22);
                String desc = mSelectedMarker.description;
                // Long text is cut to 27 characters plus "..." for 30 in total; a 40-character
                // description shows its first 27. Only one line is drawn.
                if (desc.length() > 30) desc = desc.substring(0, 27) + "...";
                canvas.drawText("描述: " + desc, popupX + 15, popupY + 120, mTextPaint);
            }
            
            // 绘制关闭提示
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(18);
            mTextPaint.setColor(Color.LTGRAY);
            canvas.drawText("点击空白处关闭", popupX + popupWidth/2, popupY + popupHeight - 15, mTextPaint);
            
            // 重置文本对齐方式
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setColor(Color.WHITE);
        }
        
        /**
         * Draws an 80-pixel top bar with zoom and enabled-marker count, a round "layer" button and
         * a bottom hint line, all in screen pixels over the map.
         */
        private void drawHUD(Canvas canvas) {
            // 绘制顶部信息栏
            Paint hudPaint = new Paint();
            hudPaint.setColor(Color.argb(200, 30, 34, 42));
            canvas.drawRect(0, 0, getWidth(), 80, hudPaint);
            
            // 绘制地图信息
            hudPaint.setColor(Color.WHITE);
            hudPaint.setTextSize(22);
            hudPaint.setTextAlign(Paint.Align.LEFT);
            
            int visibleCount = getVisibleMarkerCount();
            canvas.drawText(String.format("缩放: %.1fx | 可见标记: %d", mScaleFactor, visibleCount), 20, 50, hudPaint);
            
            // 绘制图层控制按钮
            Paint buttonPaint = new Paint();
            buttonPaint.setColor(Color.argb(220, 74, 134, 232));
            // This box, from width-70 to width-10 and y 10 to 60, is the same one onTouchEvent
            // tests to open the side panel; change both together.
            RectF buttonRect = new RectF(getWidth() - 70, 10, getWidth() - 10, 60);
            canvas.drawRoundRect(buttonRect, 25, 25, buttonPaint);
            
            hudPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("图层", getWidth() - 40, 43, hudPaint);
            
            // 绘制底部控制提示
            hudPaint.setTextSize(18);
            hudPaint.setColor(Color.argb(180, 255, 255, 255));
            hudPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("双指缩放 • 拖动平移 • 点击标记 • 返回键退出", 
                           getWidth()/2, getHeight() - 25, hudPaint);
        }
        
        /**
         * Counts markers whose group is switched on, whether or not they are in the viewport.
         */
        private int getVisibleMarkerCount() {
            int count = 0;
            for (List<MapMarker> markers : mMarkerGroups.values()) {
                for (MapMarker marker : markers) {
                    if (marker.visible) count++;
                }
            }
            return count;
        }
        
        /**
         * The detector sees every event first. On a press the layer button wins, then a marker
         * hit, and otherwise the popup closes and a drag starts. The method always returns true so
         * the view receives the rest of the gesture.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // 缩放手势
            mScaleDetector.onTouchEvent(event);
            
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastTouchX = event.getX();
                    mLastTouchY = event.getY();
                    
                    // 检查是否点击了图层按钮
                    if (mLastTouchX > getWidth() - 70 && mLastTouchX < getWidth() - 10 &&
                        mLastTouchY > 10 && mLastTouchY < 60) {
                        toggleSidePanel();
                        return true;
                    }
                    
                    // 检查是否点击了标记点
                    if (checkMarkerTap(event.getX(), event.getY())) {
                        return true;
                    }
                    
                    // 点击空白处关闭弹窗
                    if (mSelectedMarker != null) {
                        mSelectedMarker = null;
                        invalidate();
                    }
                    break;
                    
                case MotionEvent.ACTION_MOVE:
                    // Panning pauses during a pinch so the pinch does not also drag the map.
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
                    
                case MotionEvent.ACTION_POINTER_UP:
                    // With two pointers down, the one staying is index 1 when index 0 lifts,
                    // otherwise index 0; re-anchoring on it keeps the next single-finger move from
                    // jumping.
                    int remaining = event.getActionIndex() == 0 ? 1 : 0;
                    mLastTouchX = event.getX(remaining);
                    mLastTouchY = event.getY(remaining);
                    break;
            }
            return true;
        }
        
        /**
         * Inverts the canvas transform to get the tap in map units, recomputes the drawn map size
         * as onDraw does, and returns the first visible marker inside a square box around the tap.
         * Example: a tap at (520, 300) with mPosX -300, mPosY 0 and scale 2 gives map point (410,
         * 150); a marker at 40%, 30% of a 1000x500 map sits at (400, 150); the box half-size is
         * 7.5, and a gap of 10 is a miss.
         */
        private boolean checkMarkerTap(float x, float y) {
            // 转换为地图坐标
            float mapX = (x - mPosX) / mScaleFactor;
            float mapY = (y - mPosY) / mScaleFactor;
            
            if (mMapBitmap == null) return false;
            
            // 地图在地图坐标下的绘制尺寸（与onDraw一致）
            float mapAspectRatio = (float)mMapBitmap.getWidth() / mMapBitmap.getHeight();
            float viewAspectRatio = (float)getWidth() / getHeight();
            float scaledMapWidth, scaledMapHeight;
            if (mapAspectRatio > viewAspectRatio) {
                scaledMapWidth = getWidth();
                scaledMapHeight = scaledMapWidth / mapAspectRatio;
            } else {
                scaledMapHeight = getHeight();
                scaledMapWidth = scaledMapHeight * mapAspectRatio;
            }
            
            // 检查所有可见标记
            for (List<MapMarker> markers : mMarkerGroups.values()) {
                for (MapMarker marker : markers) {
                    if (!marker.visible) continue;
                    
                    // Marker positions here are taken as percentages of the drawn map size in map
                    // units.
                    float markerX = (marker.x / 100.0f) * scaledMapWidth;
                    float markerY = (marker.y / 100.0f) * scaledMapHeight;
                    
                    // 点击区域（考虑缩放）
                    float tapArea = 15 / mScaleFactor;
                    
                    if (Math.abs(mapX - markerX) < tapArea && Math.abs(mapY - markerY) < tapArea) {
                        mSelectedMarker = marker;
                        // 设置弹窗位置（点击点右上方）
                        mPopupRect[0] = x + 10;
                        mPopupRect[1] = y - 120;
                        invalidate();
                        return true;
                    }
                }
            }
            return false;
        }
    }
    
    // 侧边栏视图
    private LinearLayout mSidePanel;
    /**
     * True while the panel's right margin is 0; toggleSidePanel and onBackPressed read it.
     */
    private boolean mSidePanelVisible = false;
    /**
     * Builds a panel 350 pixels wide and full height, aligned to the parent's right edge. A
     * negative right margin equal to its width places it just off-screen. The three children added
     * here must stay in this order because later code skips exactly three.
     */
    private void initSidePanel(RelativeLayout parent) {
        mSidePanel = new LinearLayout(this);
        mSidePanel.setOrientation(LinearLayout.VERTICAL);
        mSidePanel.setBackgroundColor(Color.argb(230, 40, 44, 52));
        mSidePanel.setPadding(20, 40, 20, 20);
        
        // 添加标题
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        TextView titleText = new TextView(this);
        titleText.setText("图层控制");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setTypeface(null, Typeface.BOLD);
        
        Button closeButton = new Button(this);
        closeButton.setText("X");
        closeButton.setTextColor(Color.RED);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                toggleSidePanel();
            }
        });
        
        titleLayout.addView(titleText);
        titleLayout.addView(closeButton);
        mSidePanel.addView(titleLayout);
        
        // 添加全选/全不选按钮
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        
        Button selectAllButton = new Button(this);
        selectAllButton.setText("全选");
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAllMarkersVisible(true);
            }
        });
        
        Button deselectAllButton = new Button(this);
        deselectAllButton.setText("全不选");
        deselectAllButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setAllMarkersVisible(false);
            }
        });
        
        buttonLayout.addView(selectAllButton);
        buttonLayout.addView(deselectAllButton);
        mSidePanel.addView(buttonLayout);
        
        // 添加分隔线
        View divider = new View(this);
        divider.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 2));
        divider.setBackgroundColor(Color.GRAY);
        mSidePanel.addView(divider);
        
        // 设置侧边栏位置
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            350, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = -350; // 初始状态下隐藏
        
        parent.addView(mSidePanel, params);
    }
    
    /**
     * Called on the UI thread after loading: drops any rows after the fixed three, then adds a
     * swatch and checkbox per group. Rows start checked, matching the visible=true that new
     * markers start with.
     */
    private void updateSidePanel() {
        // 移除旧的图层条目（保留标题、按钮和分隔线）
        int childCount = mSidePanel.getChildCount();
        if (childCount > 3) {
            mSidePanel.removeViews(3, childCount - 3);
        }
        
        // 添加所有图层
        for (Map.Entry<String, List<MapMarker>> entry : mMarkerGroups.entrySet()) {
            String groupName = entry.getKey();
            List<MapMarker> markers = entry.getValue();
            
            LinearLayout groupLayout = new LinearLayout(this);
            groupLayout.setOrientation(LinearLayout.HORIZONTAL);
            groupLayout.setPadding(0, 15, 0, 15);
            
            // 添加颜色块显示
            View colorView = new View(this);
            LinearLayout.LayoutParams colorParams = new LinearLayout.LayoutParams(30, 30);
            colorParams.setMargins(0, 0, 10, 0);
            colorView.setLayoutParams(colorParams);
            
            // Every marker in a group shares its group key, so the first one's color stands for
            // the whole group.
            if (!markers.isEmpty()) {
                colorView.setBackgroundColor(markers.get(0).getColor());
            }
            
            // 添加复选框和标签
            CheckBox checkBox = new CheckBox(this);
            // Label shows the key and marker count, for example "metal (12)".
            checkBox.setText(String.format("%s (%d)", groupName, markers.size()));
            checkBox.setTextColor(Color.WHITE);
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(new GroupCheckListener(groupName));
            
            groupLayout.addView(colorView);
            groupLayout.addView(checkBox);
            mSidePanel.addView(groupLayout);
        }
    }
    
    // 图层切换监听器
    private class GroupCheckListener implements CheckBox.OnCheckedChangeListener {
        private final String groupName;
        
        GroupCheckListener(String group) {
            this.groupName = group;
        }
        
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            setGroupVisible(groupName, isChecked);
        }
    }
    
    /**
     * An unknown group name does nothing and skips the redraw.
     */
    private void setGroupVisible(String groupName, boolean visible) {
        List<MapMarker> markers = mMarkerGroups.get(groupName);
        if (markers != null) {
            for (MapMarker marker : markers) {
                marker.visible = visible;
            }
            mMapView.invalidate();
        }
    }
    
    /**
     * Sets every flag directly, then brings each row's checkbox in line. A checkbox that changes
     * also fires GroupCheckListener, which sets the same flags again. The final invalidate covers
     * the case where no checkbox changed.
     */
    private void setAllMarkersVisible(boolean visible) {
        for (List<MapMarker> markers : mMarkerGroups.values()) {
            for (MapMarker marker : markers) {
                marker.visible = visible;
            }
        }
        
        // 更新所有复选框状态（跳过标题、按钮和分隔线）
        for (int i = 3; i < mSidePanel.getChildCount(); i++) {
            View child = mSidePanel.getChildAt(i);
            if (child instanceof LinearLayout) {
                LinearLayout groupLayout = (LinearLayout) child;
                if (groupLayout.getChildCount() > 1) {
                    View checkBox = groupLayout.getChildAt(1);
                    if (checkBox instanceof CheckBox) {
                        ((CheckBox) checkBox).setChecked(visible);
                    }
                }
            }
        }
        
        mMapView.invalidate();
    }
    
    // 切换侧边栏显示
    private void toggleSidePanel() {
        mSidePanelVisible = !mSidePanelVisible;
        
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSidePanel.getLayoutParams();
        params.rightMargin = mSidePanelVisible ? 0 : -350;
        // Setting the params back requests a new layout; editing the params object alone would not
        // move the panel.
        mSidePanel.setLayoutParams(params);
        mSidePanel.invalidate();
    }
    
    // 地图视图实例
    private MapView mMapView;
    /**
     * Lives on the activity but is fed only from MapView.onTouchEvent.
     */
    private ScaleGestureDetector mScaleDetector;
    /**
     * The loader fills a fresh local map and assigns it here in one step, so readers on the UI
     * thread see either the initial empty map or the finished one, never a partly built map.
     */
    private volatile HashMap<String, List<MapMarker>> mMarkerGroups = new HashMap<String, List<MapMarker>>();
    /**
     * Written by the loader thread; null until then, or afterwards if no image name was given or
     * decoding returned null.
     */
    private Bitmap mMapBitmap;
    /**
     * File name relative to assets/maps/, taken from the JSON "background" value; it stays null
     * when that key is missing, and then no image is loaded.
     */
    private String mBackgroundImage;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 设置全屏体验
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature must run before setContentView, which is why the window is set up
        // before any layout is built.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        // 创建主布局
        RelativeLayout mainLayout = new RelativeLayout(this);
        
        // 创建地图视图
        mMapView = new MapView(this);
        // ScaleListener is an inner class of MapView, so it is created through the view instance;
        // the detector must exist before the first touch reaches MapView.onTouchEvent.
        mScaleDetector = new ScaleGestureDetector(this, mMapView.new ScaleListener());
        
        // 添加地图视图到布局
        RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT);
        // The map is added before the panel, so the panel is drawn above it and receives touches
        // first where they overlap.
        mainLayout.addView(mMapView, mapParams);
        
        // 初始化侧边栏
        initSidePanel(mainLayout);
        
        // 设置内容视图
        setContentView(mainLayout);
        
        // 启动地图加载
        new Thread(new MapLoadTask(this)).start();
    }
    
    // 地图加载任务
    private class MapLoadTask implements Runnable {
        private final Activity activity;
        
        MapLoadTask(Activity activity) {
            this.activity = activity;
        }
        
        @Override
        public void run() {
            try {
                parseMainJson(activity);
                
                // 加载背景图
                if (mBackgroundImage != null) {
                    InputStream is = activity.getAssets().open("maps/" + mBackgroundImage);
                    mMapBitmap = BitmapFactory.decodeStream(is);
                    is.close();
                }
                
                // Posted even when the bitmap is null, so the panel rows are still built and the
                // failure is reported there.
                activity.runOnUiThread(new LoadSuccessRunnable(activity));
            } catch (final Exception e) {
                Log.e("MapViewer", "加载失败", e);
                final String errorMsg = e.getMessage();
                activity.runOnUiThread(new LoadErrorRunnable(errorMsg, activity));
            }
        }
        
        // 成功回调
        private class LoadSuccessRunnable implements Runnable {
            private final Activity activity;
            
            LoadSuccessRunnable(Activity activity) {
                this.activity = activity;
            }
            
            @Override
            public void run() {
                if (mMapBitmap == null) {
                    Toast.makeText(activity, "地图图片加载失败", Toast.LENGTH_LONG).show();
                } else if (mMarkerGroups.isEmpty()) {
                    Toast.makeText(activity, "地图数据为空", Toast.LENGTH_SHORT).show();
                }
                mMapView.invalidate();
                updateSidePanel();
            }
        }
        
        // 错误回调
        private class LoadErrorRunnable implements Runnable {
            private final String errorMsg;
            private final Activity activity;
            
            LoadErrorRunnable(String msg, Activity activity) {
                this.errorMsg = msg;
                this.activity = activity;
            }
            
            @Override
            public void run() {
                String errorType;
                if (errorMsg != null && errorMsg.contains("ENOENT")) {
                    errorType = "找不到地图文件，请检查assets/maps/目录";
                } else if (errorMsg != null && errorMsg.contains("JSON")) {
                    errorType = "地图JSON格式错误";
                } else {
                    errorType = "加载失败";
                }
                
                Toast.makeText(activity, errorType + ": " + errorMsg, Toast.LENGTH_LONG).show();
            }
        }
    }
    
    // 解析主JSON文件（单文件格式）
    private void parseMainJson(Context context) throws IOException, JSONException {
        InputStream is = null;
        try {
            is = context.getAssets().open("maps/island_data.json");
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines are joined without separators; JSON strings cannot hold raw line breaks,
                // so only whitespace between tokens is lost.
                jsonBuilder.append(line);
            }
            // Closing the reader also closes the stream; the finally block closes it again and
            // ignores any error.
            reader.close();
            
            String jsonStr = jsonBuilder.toString();
            if (jsonStr.isEmpty()) {
                throw new IOException("JSON文件内容为空");
            }
            
            JSONObject root = new JSONObject(jsonStr);
            
            // 读取背景图信息
            if (root.has("background")) {
                Object background = root.get("background");
                if (background instanceof JSONObject) {
                    mBackgroundImage = ((JSONObject) background).optString("image", "");
                } else if (background instanceof String) {
                    mBackgroundImage = (String) background;
                }
            }
            
            // 读取标记点数据
            HashMap<String, List<MapMarker>> groups = new HashMap<String, List<MapMarker>>();
            // "markers" must be an object whose values are all arrays of objects; otherwise
            // getJSONObject or getJSONArray throws and the whole load goes to the error path.
            if (root.has("markers")) {
                JSONObject markersObj = root.getJSONObject("markers");
                Iterator<String> keys = markersObj.keys();
                
                while (keys.hasNext()) {
                    String groupName = keys.next();
                    JSONArray items = markersObj.getJSONArray(groupName);
                    
                    List<MapMarker> markers = new ArrayList<MapMarker>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        
                        MapMarker marker = new MapMarker();
                        marker.group = groupName;
                        
                        // 支持两种坐标格式：百分比(x,y)或经纬度(lon,lat)
                        if (item.has("x") && item.has("y")) {
                            // 百分比坐标格式
                            marker.x = (float) item.getDouble("x");
                            marker.y = (float) item.getDouble("y");
                        } else if (item.has("lat") && item.has("lon")) {
                            // 经纬度格式 - lon作为x，lat作为y
                            marker.x = (float) item.getDouble("lon");
                            marker.y = (float) item.getDouble("lat");
                        }
                        
                        // 可选字段
                        if (item.has("name")) {
                            marker.name = item.optString("name", "");
                        }
                        if (item.has("description")) {
                            marker.description = item.optString("description", "");
                        }
                        
                        markers.add(marker);
                    }
                    
                    // Empty arrays are dropped, so the panel never shows a group with a count of
                    // 0.
                    if (!markers.isEmpty()) {
                        groups.put(groupName, markers);
                    }
                }
            }
            
            mMarkerGroups = groups;
            Log.d("MapViewer", "解析成功: " + mMarkerGroups.size() + "个标记组，背景: " + mBackgroundImage);
            
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            mMapView.adjustScale(0.9f);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            mMapView.adjustScale(1.1f);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onBackPressed() {
        // Back closes an open side panel first; only a second press leaves the activity.
        if (mSidePanelVisible) {
            toggleSidePanel();
        } else {
            super.onBackPressed();
            finish();
        }
    }
}
