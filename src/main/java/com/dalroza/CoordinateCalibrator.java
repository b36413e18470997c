/*
 * Corrects map coordinates on a 0–100 percent scale with a per-map linear transform, so markers
 * line up with the map background. A static table keyed by map key holds a scale and an offset for
 * each axis. getMapKeyByName turns a display name into a key. calibrateCoordinate applies
 * value*scale+offset, and uncalibrateCoordinate inverts it; both clamp to 0–100 and fall back to
 * the identity "default" entry for unknown keys. getMapBackgroundRange separately reports the
 * background extent, which differs only for the_center and genesis, and it throws
 * NullPointerException for a null key.
 */
package com.dalroza;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 坐标校准工具类
 * 用于修正标记点与地图背景的对齐问题
 */
public class CoordinateCalibrator {
    
    /**
     * Log tag shared by the warning and debug messages below.
     */
    private static final String TAG = "CoordinateCalibrator";
    
    // 校准参数结构
    public static class CalibrationConfig {
        /**
         * Each axis is transformed as value*scale + offset, in the same percent units as the
         * coordinates.
         */
        public float scaleX;    // X轴缩放
        public float scaleY;    // Y轴缩放
        public float offsetX;   // X轴偏移
        public float offsetY;   // Y轴偏移
        
        public CalibrationConfig(float scaleX, float scaleY, float offsetX, float offsetY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
        }
    }
    
    // 预设地图校准参数
    private static final Map<String, CalibrationConfig> CALIBRATION_MAP = new HashMap<>();
    
    static {
        // 初始化各地图校准参数
        // 默认配置：无校准
        CALIBRATION_MAP.put("default", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 孤岛地图校准
        CALIBRATION_MAP.put("the_island", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 中心地图校准
        CALIBRATION_MAP.put("the_center", new CalibrationConfig(0.97f, 0.97f, 1.5f, 1.5f));
        
        // 焦土地图校准
        CALIBRATION_MAP.put("scorched_earth", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 畸变地图校准
        CALIBRATION_MAP.put("aberration", new CalibrationConfig(1.02f, 1.02f, -1f, -1f));
        
        // 灭绝地图校准
        CALIBRATION_MAP.put("extinction", new CalibrationConfig(1.05f, 1.05f, -2.5f, -2.5f));
        
        // 创世地图校准
        CALIBRATION_MAP.put("genesis", new CalibrationConfig(1.3f, 1.3f, -15f, -15f));
        
        // 瓦古尔校准
        CALIBRATION_MAP.put("valguero", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 拉格纳罗克校准
        CALIBRATION_MAP.put("ragnarok", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 水晶地图校准
        CALIBRATION_MAP.put("crystal_isles", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 失落岛校准
        CALIBRATION_MAP.put("lost_island", new CalibrationConfig(1.0f, 1.0f, 0, 0));
        
        // 菲尤尔地图校准
        CALIBRATION_MAP.put("fjordur", new CalibrationConfig(1.0f, 1.0f, 0, 0));
    }
    
    /**
     * 校准坐标
     * @param mapKey 地图标识
     * @param originalX 原始X坐标（0-100）
     * @param originalY 原始Y坐标（0-100）
     * @return 校准后的坐标数组 [calibratedX, calibratedY]
     */
    public static float[] calibrateCoordinate(String mapKey, float originalX, float originalY) {
        // 获取对应地图的校准参数
        CalibrationConfig config = CALIBRATION_MAP.get(mapKey);
        // Any key absent from the table, including null, gets the default entry. That entry is (1,
        // 1, 0, 0), so coordinates pass through unchanged apart from clamping.
        if (config == null) {
            config = CALIBRATION_MAP.get("default");
            Log.w(TAG, "未找到地图校准配置: " + mapKey + ", 使用默认配置");
        }
        
        // 应用校准
        float calibratedX = originalX * config.scaleX + config.offsetX;
        // Example for the_center (scale 0.97, offset 1.5): x=100 gives 100*0.97+1.5 = 98.5, and
        // x=50 gives 50.0.
        float calibratedY = originalY * config.scaleY + config.offsetY;
        
        // 边界限制（0-100）
        calibratedX = Math.max(0, Math.min(100, calibratedX));
        // Clamping can merge distinct inputs. For genesis (1.3, -15), x=90 gives 102 and x=100
        // gives 115, and both become 100.
        calibratedY = Math.max(0, Math.min(100, calibratedY));
        
        // 记录校准信息
        Log.d(TAG, String.format("校准坐标: %s 原始(%.2f,%.2f) -> 校准(%.2f,%.2f) 缩放(%.2f,%.2f) 偏移(%.2f,%.2f)",
                mapKey, originalX, originalY, calibratedX, calibratedY,
                config.scaleX, config.scaleY, config.offsetX, config.offsetY));
        
        return new float[]{calibratedX, calibratedY};
    }
    
    /**
     * 反向校准坐标（从校准后的坐标还原到原始坐标）
     * @param mapKey 地图标识
     * @param calibratedX 校准后的X坐标
     * @param calibratedY 校准后的Y坐标
     * @return 原始坐标数组 [originalX, originalY]
     */
    public static float[] uncalibrateCoordinate(String mapKey, float calibratedX, float calibratedY) {
        // Uses the same fallback as calibrateCoordinate but logs no warning for an unknown key.
        CalibrationConfig config = CALIBRATION_MAP.get(mapKey);
        if (config == null) {
            config = CALIBRATION_MAP.get("default");
        }
        
        // 反向计算
        float originalX = (calibratedX - config.offsetX) / config.scaleX;
        // Inverts the forward transform by dividing by scale; every table entry has a non-zero
        // scale. For the_center, 98.5 gives (98.5-1.5)/0.97 = 100.
        float originalY = (calibratedY - config.offsetY) / config.scaleY;
        
        // 边界限制
        originalX = Math.max(0, Math.min(100, originalX));
        // A round trip is exact only if calibrateCoordinate did not clamp. For genesis, original
        // 100 was clamped to 100, and it comes back as (100+15)/1.3 ≈ 88.46.
        originalY = Math.max(0, Math.min(100, originalY));
        
        Log.d(TAG, String.format("反向校准: %s 校准(%.2f,%.2f) -> 原始(%.2f,%.2f)",
                mapKey, calibratedX, calibratedY, originalX, originalY));
        
        return new float[]{originalX, originalY};
    }
    
    /**
     * 获取地图背景图的实际范围
     * 某些地图的背景图可能不是满100%范围，需要特殊处理
     * @param mapKey 地图标识
     * @return [minX, maxX, minY, maxY] 背景图占用的范围
     */
    public static float[] getMapBackgroundRange(String mapKey) {
        // 默认范围：整个地图（0-100）
        float minX = 0, maxX = 100, minY = 0, maxY = 100;
        
        // 特殊地图的背景范围
        if (mapKey.equals("the_center")) {
            // 中心地图背景范围
            minX = -2.5f; maxX = 101f; minY = 1f; maxY = 104.5f;
        } else if (mapKey.equals("genesis")) {
            // 创世地图背景范围
            minX = 11.5f; maxX = 88.5f; minY = 11.5f; maxY = 88.5f;
        }
        
        // The order is minX, maxX, minY, maxY, not x,y pairs, and values may fall outside 0–100
        // (the_center spans -2.5 to 104.5). Under the genesis calibration, 11.5 maps to about
        // -0.05 and 88.5 to about 100.05.
        return new float[]{minX, maxX, minY, maxY};
    }
    
    /**
     * 根据地图名称获取校准配置key
     * @param mapName 地图名称
     * @return 地图配置key
     */
    public static String getMapKeyByName(String mapName) {
        // A null name maps to "default", which calibrateCoordinate treats as identity.
        if (mapName == null) return "default";
        
        // 转为小写以便匹配英文名称
        String cleanName = mapName.toLowerCase();
        
        // Branches are tried in order and the first match wins. "Lost Island" lowercases to "lost
        // island", skips this branch because of "lost", and reaches lost_island. Lowercasing
        // affects only the English keywords.
        if ((cleanName.contains("孤岛") || cleanName.contains("island")) && !cleanName.contains("lost")) {
            return "the_island";
        } else if (cleanName.contains("中心") || cleanName.contains("center")) {
            return "the_center";
        } else if (cleanName.contains("焦土") || cleanName.contains("scorched")) {
            return "scorched_earth";
        } else if (cleanName.contains("畸变") || cleanName.contains("aberration")) {
            return "aberration";
        } else if (cleanName.contains("灭绝") || cleanName.contains("extinction")) {
            return "extinction";
        } else if (cleanName.contains("创世") || cleanName.contains("genesis")) {
            return "genesis";
        } else if (cleanName.contains("瓦古尔") || cleanName.contains("valguero")) {
            return "valguero";
        } else if (cleanName.contains("拉格纳罗克") || cleanName.contains("ragnarok")) {
            return "ragnarok";
        } else if (cleanName.contains("水晶") || cleanName.contains("crystal")) {
            return "crystal_isles";
        } else if (cleanName.contains("失落") || cleanName.contains("lost")) {
            return "lost_island";
        } else if (cleanName.contains("菲尤尔") || cleanName.contains("fjordur")) {
            return "fjordur";
        }
        
        // Names matching no keyword fall back to the identity calibration.
        return "default";
    }
}
