/*
 * Draws a map bitmap that can be dragged around, and paints one of two layers on it: resource
 * markers or creature spawn rectangles. A tap selects a marker or a spawn region and shows an info
 * panel at the bottom of the view. Game coordinates map linearly onto bitmap pixels through the
 * range given to setMapCoordinateRange. The canvas is then translated by mPosX/mPosY and scaled by
 * mScaleFactor, so layers are drawn in bitmap-pixel space and taps are mapped back with the same
 * offset and scale. mShowCreatureSpawns picks both the layer onDraw paints and the hit test
 * handleTap runs.
 */
package com.dalroza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapView extends View {

    /**
     * While null, onDraw shows only the loading text and handleTap ignores taps.
     */
    private Bitmap mCurrentMapBitmap;
    private Paint mMarkerPaint;
    private Paint mTextPaint;
    /**
     * Semi-transparent black backdrop shared by both bottom info panels.
     */
    private Paint mInfoPaint;
    /**
     * Both spawn paints get new colours for every region in drawCreatureSpawnAreas, so the colours
     * set in initPaints are replaced before any rectangle is drawn.
     */
    private Paint mSpawnAreaPaint;
    private Paint mSpawnBorderPaint;
    
    // 类型过滤
    private String mActiveFilter = "all";

    /**
     * Screen pixels per bitmap pixel. Only calculateInitialScale changes it, because touch
     * handling pans but never zooms.
     */
    private float mScaleFactor = 1.f;
    /**
     * Screen position of the bitmap's top-left corner. calculateInitialScale sets it and each drag
     * step adds to it.
     */
    private float mPosX = 0;
    private float mPosY = 0;
    /**
     * Last pointer position, so each ACTION_MOVE pans only by the movement since the previous
     * event.
     */
    private float mLastTouchX;
    private float mLastTouchY;

    /**
     * Stay 0 until a non-null bitmap is set, so pixel conversions return 0 until then.
     */
    private float mBitmapWidth = 0;
    private float mBitmapHeight = 0;

    private String mCurrentMapKey = "";

    // 地图坐标范围
    private float mMapMinX = 0;
    /**
     * Conversions use only the minimum and the range fields. The maximum values are checked and
     * logged but never enter the arithmetic.
     */
    private float mMapMaxX = 100;
    private float mMapMinY = 0;
    private float mMapMaxY = 100;
    private float mMapRangeX = 100;
    private float mMapRangeY = 100;

    // 生物搜索相关
    private Map<String, List<BioSpawnParser.SpawnRegion>> mCreatureSpawns;
    /**
     * Results of the last search or show call. They are drawn and hit-tested only while
     * mShowCreatureSpawns is true.
     */
    private List<BioSpawnParser.SpawnRegion> mActiveCreatureRegions = new ArrayList<>();
    private String mActiveCreatureFilter = "";
    private boolean mShowCreatureSpawns = false; // 是否显示生物生成区域

    /**
     * After any tap at most one of these two is non-null, because each successful hit clears the
     * other and a miss clears both.
     */
    private MapMarker mSelectedMarker = null;
    private BioSpawnParser.SpawnRegion mSelectedSpawnRegion = null;
    private OnMarkerClickListener mMarkerClickListener;
    /**
     * Keys are group names, matched exactly against mActiveFilter unless the filter is "all".
     */
    private HashMap<String, List<MapMarker>> mCurrentMarkerGroups;

    
    // 存储所有生物数据用于搜索建议
    private List<String> mAllCreatureNames = new ArrayList<>();
    
    /**
     * Called after the selection field has been updated and a redraw requested, so a listener sees
     * the new selection already in place.
     */
    public interface OnMarkerClickListener {
        void onMarkerClick(MapMarker marker);
        void onSpawnRegionClick(BioSpawnParser.SpawnRegion region);
    }

    /**
     * Every constructor runs initPaints, so the paints exist before the first onDraw.
     */
    public MapView(Context context) { super(context); initPaints(); }
    public MapView(Context context, AttributeSet attrs) { super(context, attrs); initPaints(); }
    public MapView(Context context, AttributeSet attrs, int defStyleAttr) { 
        super(context, attrs, defStyleAttr); initPaints(); 
    }

    private void initPaints() {
        mMarkerPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
        mMarkerPaint.setStyle(Paint.Style.FILL);
        
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
        mTextPaint.setColor(Color.WHITE); 
        mTextPaint.setTextSize(24); 
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        
        mInfoPaint = new Paint(); 
        mInfoPaint.setColor(Color.argb(200, 0, 0, 0)); 
        mInfoPaint.setStyle(Paint.Style.FILL);

        mSpawnAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSpawnAreaPaint.setStyle(Paint.Style.FILL);
        mSpawnAreaPaint.setColor(Color.argb(50, 0, 200, 0));

        mSpawnBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSpawnBorderPaint.setStyle(Paint.Style.STROKE);
        mSpawnBorderPaint.setStrokeWidth(3);
        mSpawnBorderPaint.setColor(Color.rgb(0, 180, 0));
    }

    /**
     * Returns the first band whose lower bound the chance reaches. For example, 0.03 fails 0.5,
     * 0.2 and 0.05 but passes 0.01, so it gets the fourth colour. Anything below 0.001, including
     * 0 or a negative value, gets the last one.
     */
    private int getSpawnColor(double spawnChance) {
        if (spawnChance >= 0.5) return Color.parseColor("#006400"); // 深绿色
        if (spawnChance >= 0.2) return Color.parseColor("#32CD32"); // 绿色
        if (spawnChance >= 0.05) return Color.parseColor("#FFFF00"); // 黄色
        if (spawnChance >= 0.01) return Color.parseColor("#FFA500"); // 橙色
        if (spawnChance >= 0.001) return Color.parseColor("#FF8C00"); // 深橙色
        return Color.parseColor("#8B0000"); // 深红色
    }

    /**
     * Uses the same band bounds as getSpawnColor, with rarer regions fainter. For example, a
     * chance of 0.3 gives alpha 50 of 255, about 20 percent opacity.
     */
    private int getSpawnAlpha(double spawnChance) {
        if (spawnChance >= 0.5) return 60;
        if (spawnChance >= 0.2) return 50;
        if (spawnChance >= 0.05) return 40;
        if (spawnChance >= 0.01) return 30;
        if (spawnChance >= 0.001) return 20;
        return 10;
    }

    /**
     * Keeps the given bitmap and marker map references and refits the view to the new bitmap. A
     * null bitmap leaves the old width, height, scale and offset in place, and onDraw then shows
     * the loading text.
     */
    public void setMapBitmap(Bitmap bitmap, HashMap<String, List<MapMarker>> markerGroups) {
        mCurrentMapBitmap = bitmap;
        mCurrentMarkerGroups = markerGroups;
        
        if (bitmap != null) {
            mBitmapWidth = bitmap.getWidth();
            mBitmapHeight = bitmap.getHeight();
            // 在设置地图时计算初始缩放
            calculateInitialScale();
            Log.d("MapView", "地图图片尺寸: " + mBitmapWidth + "x" + mBitmapHeight);
            Log.d("MapView", "当前地图坐标范围: [" + mMapMinX + "-" + mMapMaxX + ", " + 
                  mMapMinY + "-" + mMapMaxY + "]");
            Log.d("MapView", "坐标范围尺寸: " + mMapRangeX + "x" + mMapRangeY);
            
            // 测试中心点转换
            if (mBitmapWidth > 0 && mBitmapHeight > 0) {
                float centerMapX = mMapMinX + mMapRangeX / 2;
                float centerMapY = mMapMinY + mMapRangeY / 2;
                float centerPixelX = convertToPixelX(centerMapX);
                float centerPixelY = convertToPixelY(centerMapY);
                Log.d("MapView", "转换示例 - 地图中心(" + centerMapX + "," + centerMapY + 
                      ") -> 像素(" + centerPixelX + "," + centerPixelY + ")");
            }
        }
        invalidate();
    }
    
    /**
     * Refits only when the old size was 0, that is on the first layout. Later size changes keep
     * the user's pan position and scale.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 地图可能在首次布局前就已设置，此时才能计算初始缩放
        if (oldw == 0 || oldh == 0) {
            calculateInitialScale();
            invalidate();
        }
    }

    public void setCurrentMapKey(String mapKey) {
        mCurrentMapKey = mapKey;
    }
    
    // 设置地图坐标范围
    public void setMapCoordinateRange(float minX, float maxX, float minY, float maxY, 
                                     float rangeX, float rangeY) {
        // 验证参数
        if (minX >= maxX || minY >= maxY || rangeX <= 0 || rangeY <= 0) {
            // Any reversed or empty bound, or a non-positive range, resets all six values to the
            // 0–100 defaults. For example, minX 10 with maxX 5 is rejected as a whole, not just on
            // X.
            Log.e("MapView", "无效的坐标范围参数");
            // 如果参数无效，使用默认值
            mMapMinX = 0;
            mMapMaxX = 100;
            mMapMinY = 0;
            mMapMaxY = 100;
            mMapRangeX = 100;
            mMapRangeY = 100;
        } else {
            // The range is stored as given and need not equal max minus min. The converters divide
            // by it directly.
            mMapMinX = minX;
            mMapMaxX = maxX;
            mMapMinY = minY;
            mMapMaxY = maxY;
            mMapRangeX = rangeX;
            mMapRangeY = rangeY;
        }
        
        // No redraw is requested here, so a new range shows on the next invalidate.
        Log.d("MapView", "设置地图坐标范围: [" + mMapMinX + "-" + mMapMaxX + ", " + 
              mMapMinY + "-" + mMapMaxY + "]");
        Log.d("MapView", "范围尺寸: " + mMapRangeX + "x" + mMapRangeY);
        Log.d("MapView", "图片尺寸: " + mBitmapWidth + "x" + mBitmapHeight);
    }
    
    // 游戏坐标到像素坐标转换
    public float convertToPixelX(float mapX) {
        if (mMapRangeX <= 0) {
            Log.w("MapView", "convertToPixelX: X范围无效 " + mMapRangeX);
            return 0;
        }
        // Linear mapping. With min 0, range 100 and width 2048, mapX 25 gives 25 / 100 × 2048 =
        // 512. Values outside the range map outside 0..width.
        float result = (mapX - mMapMinX) / mMapRangeX * mBitmapWidth;
        return result;
    }
    
    public float convertToPixelY(float mapY) {
        if (mMapRangeY <= 0) {
            Log.w("MapView", "convertToPixelY: Y范围无效 " + mMapRangeY);
            return 0;
        }
        // Y is not flipped. A larger mapY lands lower on the image, because canvas y grows
        // downward.
        float result = (mapY - mMapMinY) / mMapRangeY * mBitmapHeight;
        return result;
    }
    
    // 像素坐标到游戏坐标转换
    private float convertToMapX(float pixelX) {
        // Inverse of convertToPixelX. With a 2048-wide bitmap and a 0–100 range, pixel 512 gives
        // 25. A zero width returns the minimum instead of dividing by zero.
        if (mBitmapWidth <= 0) return mMapMinX;
        return mMapMinX + (pixelX / mBitmapWidth) * mMapRangeX;
    }
    
    private float convertToMapY(float pixelY) {
        if (mBitmapHeight <= 0) return mMapMinY;
        return mMapMinY + (pixelY / mBitmapHeight) * mMapRangeY;
    }

    /**
     * New data drops the previous search results and switches back to the resource-marker layer.
     */
    public void setCreatureSpawns(Map<String, List<BioSpawnParser.SpawnRegion>> creatureSpawns) {
        mCreatureSpawns = creatureSpawns;
        mActiveCreatureRegions.clear();
        mShowCreatureSpawns = false;
        
        // 收集所有生物名称用于搜索建议
        mAllCreatureNames.clear();
        if (creatureSpawns != null) {
            // The parser builds the name list and it is copied into the field, so later calls to
            // getAllCreatureNames return copies of this snapshot.
            List<String> allNames = BioSpawnParser.getAllCreatureNames(creatureSpawns);
            mAllCreatureNames.addAll(allNames);
        }
        
        invalidate();
    }

    
    // 获取所有生物名称用于搜索建议
    public List<String> getAllCreatureNames() {
        // Returns a new list each time, so callers cannot change the stored names.
        return new ArrayList<>(mAllCreatureNames);
    }
    
    // 获取搜索建议列表
    public List<String> getSearchSuggestions(String query) {
        // A blank query or missing data returns an empty list without calling the parser.
        if (query == null || query.trim().isEmpty() || mCreatureSpawns == null) {
            return new ArrayList<>();
        }
        
        // 使用BioSpawnParser的搜索建议功能
        return BioSpawnParser.getSearchSuggestions(mCreatureSpawns, query);
    }
    
    /**
     * Unlike showCreatureSpawns, a blank query goes through hideCreatureSpawns, which also clears
     * the filter and any selected region. A failed or impossible search shows a Toast.
     */
    public void searchCreature(String query) {
        Log.d("MapView", "开始搜索: " + query);
        
        if (query == null || query.trim().isEmpty()) {
            Log.d("MapView", "搜索关键词为空");
            hideCreatureSpawns();
            return;
        }
        
        // 直接设置高亮
        mShowCreatureSpawns = true;
        mActiveCreatureFilter = query;
        // Spawn mode stays on even when nothing matches. The map is then drawn with neither
        // markers nor regions.
        mActiveCreatureRegions.clear();
        
        Log.d("MapView", "mCreatureSpawns是否为null: " + (mCreatureSpawns == null));
        if (mCreatureSpawns != null) {
            Log.d("MapView", "mCreatureSpawns大小: " + mCreatureSpawns.size());
            
            List<BioSpawnParser.SpawnRegion> regions = 
                BioSpawnParser.findCreatureSpawns(mCreatureSpawns, query);
            
            Log.d("MapView", "找到的区域数量: " + (regions != null ? regions.size() : 0));
            
            if (regions != null && !regions.isEmpty()) {
                mActiveCreatureRegions.addAll(regions);
                Log.d("MapView", "mActiveCreatureRegions大小: " + mActiveCreatureRegions.size());
            } else {
                Log.d("MapView", "未找到相关生物");
                // 显示提示信息
                post(new Runnable() {
                    @Override
                    public void run() {
                        android.widget.Toast.makeText(getContext(), 
                            "未找到相关生物", 
                            android.widget.Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            Log.d("MapView", "生物数据为空");
            post(new Runnable() {
                @Override
                public void run() {
                    android.widget.Toast.makeText(getContext(), 
                        "生物数据未加载", 
                        android.widget.Toast.LENGTH_SHORT).show();
                }
            });
        }
        
        // Requests a redraw in every non-blank path, found or not.
        invalidate();
    }
    
    // 只显示高亮，不打开弹窗
    public void showCreatureSpawns(String creatureNameOrCode) {
        // A blank name only empties the result list. The display-mode flag and any selected region
        // are left as they are.
        if (creatureNameOrCode == null || creatureNameOrCode.trim().isEmpty()) {
            mActiveCreatureRegions.clear();
            invalidate();
            return;
        }
        
        mShowCreatureSpawns = true;
        mActiveCreatureFilter = creatureNameOrCode;
        mActiveCreatureRegions.clear();
        
        if (mCreatureSpawns != null) {
            List<BioSpawnParser.SpawnRegion> regions = 
                BioSpawnParser.findCreatureSpawns(mCreatureSpawns, creatureNameOrCode);
            // A null result leaves the list empty and shows no message, unlike searchCreature.
            if (regions != null) {
                mActiveCreatureRegions.addAll(regions);
            }
        }
        
        invalidate();
    }
    
    /**
     * Leaves mode, results, filter and region selection all cleared. mSelectedMarker is untouched.
     */
    public void hideCreatureSpawns() {
        mShowCreatureSpawns = false;
        mActiveCreatureFilter = "";
        mActiveCreatureRegions.clear();
        mSelectedSpawnRegion = null;
        invalidate();
    }
    
    /**
     * Turning creatures on does not run a search. It shows whatever is left in
     * mActiveCreatureRegions. Turning them off also drops the results.
     */
    public void setDisplayMode(boolean showCreatures) {
        mShowCreatureSpawns = showCreatures;
        if (!showCreatures) {
            mActiveCreatureRegions.clear();
            mSelectedSpawnRegion = null;
        }
        invalidate();
    }
    
    public boolean isShowingCreatures() {
        return mShowCreatureSpawns;
    }

    /**
     * Fits the whole bitmap at 90 percent of the tighter axis and centres it. For example, a
     * 1080×1920 view and a 2048×2048 bitmap give min(0.527, 0.9375) × 0.9 ≈ 0.4746, a 972-pixel
     * image, and offsets 54 and 474.
     */
    private void calculateInitialScale() {
        if (mCurrentMapBitmap == null || getWidth() == 0 || getHeight() == 0) return;
        
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        
        // 计算适合视图的缩放比例（留出边距）
        float scaleX = viewWidth / mBitmapWidth;
        float scaleY = viewHeight / mBitmapHeight;
        mScaleFactor = Math.min(scaleX, scaleY) * 0.9f;  // 留出10%边距
        
        // 计算居中位置
        float scaledWidth = mBitmapWidth * mScaleFactor;
        float scaledHeight = mBitmapHeight * mScaleFactor;
        mPosX = (viewWidth - scaledWidth) / 2;
        mPosY = (viewHeight - scaledHeight) / 2;
    }
    
    /**
     * "all" shows every group, and any other value must equal a group key exactly. The marker
     * selection is cleared so the panel cannot describe a marker the filter hides.
     */
    public void applyFilter(String type) { 
        mActiveFilter = type; 
        mSelectedMarker = null; 
        invalidate(); 
    }
    
    public void setOnMarkerClickListener(OnMarkerClickListener listener) { 
        mMarkerClickListener = listener; 
    }

    /**
     * Translate comes before scale, so the offset is in screen pixels while the layer is drawn in
     * bitmap pixels. Restoring before the info panels keeps them fixed to the screen.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(30, 30, 40)); 
        if (mCurrentMapBitmap == null) { 
            // Text is centred on the view, since mTextPaint uses centre alignment.
            canvas.drawText("加载中...", getWidth() / 2, getHeight() / 2, mTextPaint); 
            return; 
        }
        
        canvas.save();
        canvas.translate(mPosX, mPosY); 
        canvas.scale(mScaleFactor, mScaleFactor);
        canvas.drawBitmap(mCurrentMapBitmap, 0, 0, null);
        
        // 生物模式绘制生成区域，否则绘制资源标记
        if (mShowCreatureSpawns) {
            drawCreatureSpawnAreas(canvas);
        } else {
            drawResourceMarkers(canvas);
        }
        
        canvas.restore();
        
        if (mSelectedMarker != null) drawMarkerInfo(canvas);
        if (mSelectedSpawnRegion != null) drawSpawnRegionInfo(canvas);
    }
    
    /**
     * Radius and stroke width are divided by the scale so markers stay the same size on screen.
     * For example, at scale 0.5 the radius is 16 bitmap pixels, which is 8 screen pixels.
     */
    private void drawResourceMarkers(Canvas canvas) {
        if (mCurrentMarkerGroups == null) return;
        
        // 创建描边画笔
        Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2 / mScaleFactor); // 根据缩放调整描边宽度
        strokePaint.setColor(Color.BLACK); // 黑色描边
        
        for (Map.Entry<String, List<MapMarker>> entry : mCurrentMarkerGroups.entrySet()) {
            String group = entry.getKey();
            List<MapMarker> markers = entry.getValue();
            
            // Same filter test as handleResourceMarkerTap, so a marker can be tapped if and only
            // if it passes the filter here.
            boolean shouldDraw = "all".equals(mActiveFilter) || group.equals(mActiveFilter);
            if (!shouldDraw || markers == null) continue;
            
            for (MapMarker marker : markers) {
                // 转换坐标
                float x = convertToPixelX(marker.x);
                // Markers more than 100 bitmap pixels outside the image on either axis are skipped
                // below. The hit test has no such limit.
                float y = convertToPixelY(marker.y);
                
                // 检查坐标是否在合理范围内
                if (x < -100 || x > mBitmapWidth + 100 || y < -100 || y > mBitmapHeight + 100) {
                    // 坐标可能错误，跳过绘制
                    continue;
                }
                
                mMarkerPaint.setColor(marker.getColor());
                float radius = 8 / mScaleFactor;
                
                // 绘制黑色描边
                canvas.drawCircle(x, y, radius, strokePaint);
                
                // 绘制填充色
                canvas.drawCircle(x, y, radius - (1 / mScaleFactor), mMarkerPaint);
            }
        }
    }
    
    /**
     * Each region sets the shared paints from its chance band before its rectangles are drawn. The
     * selected region is found by reference and drawn in yellow instead. Area corners are in map
     * coordinates, with x1,y1 as the first corner and x2,y2 as the second.
     */
    private void drawCreatureSpawnAreas(Canvas canvas) {
        if (mActiveCreatureRegions == null || mActiveCreatureRegions.isEmpty()) {
            return;
        }
        
        for (BioSpawnParser.SpawnRegion region : mActiveCreatureRegions) {
            if (region.areas == null || region.areas.isEmpty()) continue;
            
            int color = getSpawnColor(region.spawnChance);
            int alpha = getSpawnAlpha(region.spawnChance);
            
            if (region == mSelectedSpawnRegion) {
                mSpawnAreaPaint.setColor(Color.argb(80, 255, 255, 0));
                mSpawnBorderPaint.setColor(Color.YELLOW);
            } else {
                // Keeps the band colour's RGB and swaps in the band alpha, so the fill is a
                // translucent version of the border colour.
                mSpawnAreaPaint.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
                mSpawnBorderPaint.setColor(color);
            }
            
            for (BioSpawnParser.PolygonArea area : region.areas) {
                // 转换坐标
                float x1 = convertToPixelX((float) area.x1);
                float y1 = convertToPixelY((float) area.y1);
                float x2 = convertToPixelX((float) area.x2);
                float y2 = convertToPixelY((float) area.y2);
                
                // 检查坐标是否在合理范围内
                if (x1 < -200 || y1 < -200 || x2 > mBitmapWidth + 200 || y2 > mBitmapHeight + 200) {
                    // 坐标可能错误，跳过绘制
                    continue;
                }
                
                // 绘制矩形
                canvas.drawRect(x1, y1, x2, y2, mSpawnAreaPaint);
                // The border is drawn after the fill so it stays on top of it.
                canvas.drawRect(x1, y1, x2, y2, mSpawnBorderPaint);
                
                // 绘制生物名称（如果足够大）
                if (mScaleFactor > 0.8f) {
                    // Labels appear only above scale 0.8. Dividing the size by the scale keeps the
                    // text at 14 screen pixels.
                    Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                    textPaint.setColor(Color.WHITE);
                    textPaint.setTextSize(14 / mScaleFactor);
                    textPaint.setTextAlign(Paint.Align.CENTER);
                    textPaint.setShadowLayer(2, 2, 2, Color.BLACK);
                    
                    float cx = (x1 + x2) / 2;
                    float cy = (y1 + y2) / 2;
                    
                    // 检查文本位置是否合理
                    if (cx >= -50 && cx <= mBitmapWidth + 50 && cy >= -50 && cy <= mBitmapHeight + 50) {
                        String name = region.creatureNameZh;
                        // Long names are cut to their first 10 characters plus "...". For example,
                        // a 12-character name shows 10 characters and the ellipsis.
                        if (name.length() > 10) {
                            name = name.substring(0, 10) + "...";
                        }
                        canvas.drawText(name, cx, cy, textPaint);
                    }
                }
            }
        }
    }

    private void drawMarkerInfo(Canvas canvas) {
        int w = getWidth(); 
        int h = getHeight(); 
        int infoH = dpToPx(160);
        canvas.drawRect(new RectF(0, h - infoH, w, h), mInfoPaint);
        
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
        textPaint.setColor(Color.WHITE); 
        textPaint.setTextSize(dpToPx(14));
        
        textPaint.setTextAlign(Paint.Align.CENTER);
        String name = mSelectedMarker.name; 
        String coords = mSelectedMarker.getDisplayCoords();
        // MapDataParser turns the marker's group key into the displayed group name.
        String group = "类型: " + MapDataParser.getChineseGroupName(mSelectedMarker.group);
        String nodes = "附近资源点: " + mSelectedMarker.getNodeCount() + "个";
        
        int y = h - infoH + dpToPx(30); 
        int lineH = dpToPx(25); 
        int centerX = w / 2;
        
        canvas.drawText(name, centerX, y, textPaint); y += lineH;
        canvas.drawText(coords, centerX, y, textPaint); y += lineH;
        canvas.drawText(group, centerX, y, textPaint); y += lineH;
        canvas.drawText(nodes, centerX, y, textPaint);
    }
    
    private void drawSpawnRegionInfo(Canvas canvas) {
        int w = getWidth(); 
        int h = getHeight(); 
        int infoH = dpToPx(200);
        canvas.drawRect(new RectF(0, h - infoH, w, h), mInfoPaint);
        
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG); 
        textPaint.setColor(Color.WHITE); 
        textPaint.setTextSize(dpToPx(14));
        
        textPaint.setTextAlign(Paint.Align.CENTER);
        String name = mSelectedSpawnRegion.creatureNameZh;
        String nameEn = "(" + mSelectedSpawnRegion.creatureName + ")";
        String region = "区域: " + mSelectedSpawnRegion.regionName;
        // Six decimals keep small chances readable. For example, 0.0005 shows as 0.000500.
        String spawn = String.format("生成概率: %.6f", mSelectedSpawnRegion.spawnChance);
        String groups = "最大群组: " + mSelectedSpawnRegion.maxGroups;
        String rarity = "稀有度: ";
        
        int areaCount = mSelectedSpawnRegion.areas != null ? mSelectedSpawnRegion.areas.size() : 0;
        String areas = "子区域数: " + areaCount;
        
        // Uses the same band bounds as getSpawnColor, so the rarity word matches the region's
        // colour.
        if (mSelectedSpawnRegion.spawnChance >= 0.5) rarity += "非常常见";
        else if (mSelectedSpawnRegion.spawnChance >= 0.2) rarity += "常见";
        else if (mSelectedSpawnRegion.spawnChance >= 0.05) rarity += "罕见";
        else if (mSelectedSpawnRegion.spawnChance >= 0.01) rarity += "很罕见";
        else if (mSelectedSpawnRegion.spawnChance >= 0.001) rarity += "少见";
        else rarity += "非常罕见";
        
        int y = h - infoH + dpToPx(25); 
        int lineH = dpToPx(22); 
        int centerX = w / 2;
        
        canvas.drawText(name, centerX, y, textPaint); y += lineH;
        canvas.drawText(nameEn, centerX, y, textPaint); y += lineH;
        canvas.drawText(region, centerX, y, textPaint); y += lineH;
        canvas.drawText(spawn, centerX, y, textPaint); y += lineH;
        canvas.drawText(groups, centerX, y, textPaint); y += lineH;
        canvas.drawText(areas, centerX, y, textPaint); y += lineH;
        canvas.drawText(rarity, centerX, y, textPaint);
    }

    /**
     * The cast drops the fraction. For example, 14 dp at density 2.625 is 36.75, which becomes 36
     * px.
     */
    private int dpToPx(int dp) { 
        float d = getResources().getDisplayMetrics().density; 
        return (int)(dp * d); 
    }
    
    @Override 
    public boolean onTouchEvent(MotionEvent event) {
        // Tracks a single pointer only. ACTION_UP runs the tap test at the lift point whether or
        // not the finger moved.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: 
                mLastTouchX = event.getX(); 
                mLastTouchY = event.getY(); 
                return true;
            case MotionEvent.ACTION_MOVE: 
                float dx = event.getX() - mLastTouchX; 
                float dy = event.getY() - mLastTouchY; 
                mPosX += dx; 
                mPosY += dy;
                // Any pan clears both selections, so the info panels close while dragging.
                mSelectedMarker = null; 
                mSelectedSpawnRegion = null;
                invalidate();
                mLastTouchX = event.getX(); 
                mLastTouchY = event.getY(); 
                return true;
            case MotionEvent.ACTION_UP: 
                handleTap(event.getX(), event.getY()); 
                return true;
        }
        // Other actions, such as cancel or extra pointers, go to the default View handling.
        return super.onTouchEvent(event);
    }
    
    /**
     * Undoes onDraw's translate and scale. For example, with offset 54 and scale 0.4746, a touch
     * at x 540 gives (540 − 54) / 0.4746 ≈ 1024 bitmap pixels.
     */
    private void handleTap(float touchX, float touchY) {
        if (mCurrentMapBitmap == null) return;
        
        // 转换到图片坐标系
        float imgX = (touchX - mPosX) / mScaleFactor; 
        float imgY = (touchY - mPosY) / mScaleFactor;
        
        if (mShowCreatureSpawns) {
            handleSpawnRegionTap(imgX, imgY);
        } else {
            handleResourceMarkerTap(imgX, imgY);
        }
    }
    
    private void handleResourceMarkerTap(float imgX, float imgY) {
        // The hit radius is 20 screen pixels, wider than the 8-pixel marker. Among all filtered
        // markers inside it, the closest one wins.
        float radius = 20 / mScaleFactor; 
        MapMarker nearest = null; 
        float minDist = Float.MAX_VALUE;
        
        if (mCurrentMarkerGroups != null) {
            for (Map.Entry<String, List<MapMarker>> entry : mCurrentMarkerGroups.entrySet()) {
                String group = entry.getKey();
                List<MapMarker> markers = entry.getValue();
                
                boolean shouldDraw = "all".equals(mActiveFilter) || group.equals(mActiveFilter);
                if (!shouldDraw || markers == null) continue;
                
                for (MapMarker marker : markers) {
                    float x = convertToPixelX(marker.x);
                    float y = convertToPixelY(marker.y);
                    float dx = x - imgX; 
                    float dy = y - imgY; 
                    float dist = (float) Math.sqrt(dx * dx + dy * dy);
                    
                    if (dist < radius && dist < minDist) { 
                        minDist = dist; 
                        nearest = marker; 
                    }
                }
            }
        }
        
        // A miss clears both selections, so tapping empty map closes any open panel.
        if (nearest != null) { 
            mSelectedMarker = nearest; 
            mSelectedSpawnRegion = null; 
            invalidate(); 
            if (mMarkerClickListener != null) mMarkerClickListener.onMarkerClick(nearest); 
        } else { 
            mSelectedMarker = null; 
            mSelectedSpawnRegion = null; 
            invalidate(); 
        }
    }
    
    /**
     * Hit-tests in map coordinates against each area's bounds, with the edges included. Regions
     * are checked in list order, so where regions overlap the earlier one wins.
     */
    private void handleSpawnRegionTap(float imgX, float imgY) {
        float mapX = convertToMapX(imgX);
        float mapY = convertToMapY(imgY);
        
        Log.d("MapView", "点击位置 - 像素(" + imgX + "," + imgY + ") -> 地图(" + mapX + "," + mapY + ")");
        
        BioSpawnParser.SpawnRegion selected = null;
        
        if (mActiveCreatureRegions == null) return;
        
        for (BioSpawnParser.SpawnRegion region : mActiveCreatureRegions) {
            if (region.areas == null) continue;
            
            for (BioSpawnParser.PolygonArea area : region.areas) {
                // The test needs x1 ≤ x2 and y1 ≤ y2. Otherwise no point can satisfy both bounds.
                if (mapX >= area.x1 && mapX <= area.x2 && 
                    mapY >= area.y1 && mapY <= area.y2) {
                    selected = region;
                    break;
                }
            }
            if (selected != null) break;
        }
        
        if (selected != null) {
            mSelectedSpawnRegion = selected;
            mSelectedMarker = null;
            invalidate();
            if (mMarkerClickListener != null) {
                mMarkerClickListener.onSpawnRegionClick(selected);
            }
        } else {
            mSelectedSpawnRegion = null;
            mSelectedMarker = null;
            invalidate();
        }
    }
    
    /**
     * Both are 0 until a non-null bitmap has been set.
     */
    public float getBitmapWidth() { return mBitmapWidth; }
    public float getBitmapHeight() { return mBitmapHeight; }
}
