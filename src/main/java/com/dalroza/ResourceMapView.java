/*
 * Draws a background map image scaled to fit the view and centred, then overlays coloured circle
 * markers with name labels. onDraw recomputes the scale and offsets on every pass from the current
 * view and bitmap sizes, applies them to the canvas, and drawMarker then works purely in bitmap
 * pixel coordinates. Marker positions are mapped from game coordinates through the fixed
 * MAP_MIN/MAX bounds, with marker.lat driving the horizontal axis and marker.lon the vertical one.
 * Marker colours and names come from ResourceTypes.
 */
package com.dalroza;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ResourceMapView extends View {
    // 计算后的缩放比例和偏移量
    private float scale = 1.0f;
    /**
     * Offsets are in view pixels; the canvas applies them before the scale, so they are not
     * multiplied by it.
     */
    private int offsetX = 0;
    private int offsetY = 0;
    
    private Bitmap mapBitmap;
    private Paint markerPaint;
    private Paint textPaint;
    /**
     * setMarkers replaces this with the caller's list itself, so later addMarker and clearMarkers
     * calls modify that caller-owned list, and a null list would make them and onDraw throw.
     */
    private List<ResourceMarker> markers = new ArrayList<>();
    
    // 地图坐标范围
    private static final float MAP_MIN_X = -2.5f;
    /**
     * These bounds map onto the bitmap's edges; game coordinates outside them land off the image.
     */
    private static final float MAP_MAX_X = 101.0f;
    private static final float MAP_MIN_Y = 1.0f;
    private static final float MAP_MAX_Y = 104.5f;
    
    public ResourceMapView(Context context) {
        super(context);
        init();
    }
    
    public ResourceMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    private void init() {
        markerPaint = new Paint();
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL);
        
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(24);
        textPaint.setTextAlign(Paint.Align.CENTER);
        
        // 加载地图图片
        loadMapBitmap();
    }
    
    private void loadMapBitmap() {
        try {
            // getIdentifier returns 0 when no drawable of that name exists, leaving mapBitmap null
            // so onDraw shows the failure screen.
            int resId = getResources().getIdentifier("the_center_bg", "drawable", getContext().getPackageName());
            if (resId != 0) {
                mapBitmap = BitmapFactory.decodeResource(getResources(), resId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    public void setMarkers(List<ResourceMarker> markers) {
        this.markers = markers;
        invalidate();
    }
    
    public void addMarker(ResourceMarker marker) {
        markers.add(marker);
        invalidate();
    }
    
    public void clearMarkers() {
        markers.clear();
        invalidate();
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // mapBitmap is set only during init, so when it is null drawMarker never runs and this
        // message still uses the text size of 24 set in init.
        if (mapBitmap == null) {
            // 如果图片加载失败，绘制红色背景和提示文字
            canvas.drawColor(Color.RED);
            textPaint.setColor(Color.WHITE);
            canvas.drawText("地图图片加载失败", getWidth()/2, getHeight()/2, textPaint);
            return;
        }
        
        // 计算图片的显示位置（保持比例，居中）
        calculateImagePosition();
        
        // 保存画布状态
        canvas.save();
        
        // 平移和缩放
        canvas.translate(offsetX, offsetY);
        // Because translate comes first, everything drawn afterwards, including marker radius and
        // label size, is multiplied by scale and then shifted by the offsets.
        canvas.scale(scale, scale);
        
        // 绘制地图图片
        canvas.drawBitmap(mapBitmap, 0, 0, null);
        
        // 绘制标记
        for (ResourceMarker marker : markers) {
            // Markers are drawn inside the save/restore so they share the map's transform and stay
            // aligned with it at any view size.
            drawMarker(canvas, marker);
        }
        
        // 恢复画布状态
        canvas.restore();
    }
    
    private void calculateImagePosition() {
        if (mapBitmap == null) return;
        
        // Before layout both view sizes are 0, giving scale 0 so nothing is visible.
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        int bitmapWidth = mapBitmap.getWidth();
        int bitmapHeight = mapBitmap.getHeight();
        
        // 计算缩放比例，保持图片比例
        float scaleX = (float) viewWidth / bitmapWidth;
        float scaleY = (float) viewHeight / bitmapHeight;
        // Example: a 1080x1920 view and a 2048x2048 bitmap give scaleX 0.52734375 and scaleY
        // 0.9375, so scale is 0.52734375, the image fills 1080x1080, offsetX is 0 and offsetY is
        // (1920-1080)/2 = 420.
        scale = Math.min(scaleX, scaleY);  // 取较小值，确保图片完整显示
        
        // 计算图片在缩放后的尺寸
        int scaledWidth = (int) (bitmapWidth * scale);
        int scaledHeight = (int) (bitmapHeight * scale);
        
        // 计算居中偏移量
        offsetX = (viewWidth - scaledWidth) / 2;
        offsetY = (viewHeight - scaledHeight) / 2;
    }
    
    private void drawMarker(Canvas canvas, ResourceMarker marker) {
        // 将游戏坐标转换为图片坐标
        double normalizedX = (marker.lat - MAP_MIN_X) / (MAP_MAX_X - MAP_MIN_X);
        double normalizedY = (MAP_MAX_Y - marker.lon) / (MAP_MAX_Y - MAP_MIN_Y);
        
        // 转换为图片像素坐标
        float bitmapX = (float) (normalizedX * mapBitmap.getWidth());
        float bitmapY = (float) (normalizedY * mapBitmap.getHeight());
        
        // onDraw 已对画布平移和缩放，直接按图片坐标绘制
        // 绘制标记
        markerPaint.setColor(ResourceTypes.getColor(marker.type));
        // The radius is in bitmap pixels and is multiplied by scale on screen, so at scale 0.5 it
        // appears as 4 view pixels.
        float radius = 8;  // 根据缩放调整标记大小
        canvas.drawCircle(bitmapX, bitmapY, radius, markerPaint);
        
        // 绘制标签
        if (scale > 0.5) {  // 缩放比例足够大时才显示文字
            textPaint.setTextSize(14);
            canvas.drawText(ResourceTypes.getName(marker.type), bitmapX, bitmapY - radius - 5, textPaint);
        }
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scale and offsets are recomputed in onDraw, so a redraw is all a size change needs.
        invalidate();
    }
}
