/*
 * Builds the list of selectable maps from a JSON text whose root holds a "maps" array, and falls
 * back to a fixed built-in set when that text cannot be parsed. Every accepted entry is also put
 * into a static cache indexed by key, which getMapInfo reads, so key lookups return null until a
 * load has run. The list-based helpers search only the list passed to them, not the cache. Entries
 * from earlier loads stay in the cache, and a later entry with the same key replaces the earlier
 * one.
 */
package com.dalroza;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapConfig {
    /**
     * Shared by every load and by the built-in set, and never cleared here, so it holds every key
     * loaded so far.
     */
    private static Map<String, MapInfo> mMapCache = new HashMap<>();

    /**
     * 地图信息类
     */
    public static class MapInfo {
        public String key;          // 英文key
        public String name;         // 中文名称
        public String image;        // 地图图片路径
        public String data;         // 地图数据文件路径
        public String creatureData; // 生物数据文件路径
        /**
         * Parsed entries get 100 for this bound and for maxY when max_x or max_y is absent.
         */
        public float maxX;          // X最大值
        public float maxY;          // Y最大值
        /**
         * Parsed entries get an empty string when the field is absent, but the built-in set leaves
         * it null on all maps but the last, so readers must handle both.
         */
        public String description;  // 地图描述

        @Override
        public String toString() {
            // A map named 孤岛 with key the_island prints as "孤岛 (the_island)".
            return name + " (" + key + ")";
        }
    }

    /**
     * 从JSON数据加载地图配置
     */
    public static List<MapInfo> loadMapConfigs(String jsonData) {
        List<MapInfo> mapList = new ArrayList<>();
        
        // A null or blank input returns an empty list and leaves the cache untouched; the built-in
        // set is used only when parsing fails.
        if (jsonData == null || jsonData.trim().isEmpty()) {
            Log.e("MapConfig", "配置文件为空");
            return mapList;
        }
        
        try {
            JSONObject root = new JSONObject(jsonData);
            // A missing or non-array "maps" field throws here, which the outer catch turns into
            // the built-in set.
            JSONArray mapsArray = root.getJSONArray("maps");
            
            Log.d("MapConfig", new StringBuffer().append("找到 ").append(mapsArray.length()).toString() + " 个地图配置");
            
            for (int i = 0; i < mapsArray.length(); i++) {
                // The per-entry try logs and skips one bad element, such as a non-object, while
                // the rest still load.
                try {
                    JSONObject mapObj = mapsArray.getJSONObject(i);
                    
                    MapInfo mapInfo = new MapInfo();
                    // optString returns the given default for a missing field, so the
                    // required-field check below tests for empty strings rather than null.
                    mapInfo.key = mapObj.optString("key", "");
                    mapInfo.name = mapObj.optString("name", "");
                    mapInfo.image = mapObj.optString("image", "");
                    mapInfo.data = mapObj.optString("data", "");
                    mapInfo.creatureData = mapObj.optString("creature_data", "");
                    // optDouble returns 100 when the field is missing or cannot be read as a
                    // number, and the double is narrowed to float.
                    mapInfo.maxX = (float) mapObj.optDouble("max_x", 100);
                    mapInfo.maxY = (float) mapObj.optDouble("max_y", 100);
                    mapInfo.description = mapObj.optString("description", "");
                    
                    // 验证必要字段
                    if (!mapInfo.key.isEmpty() && !mapInfo.name.isEmpty()) {
                        // Only entries with both key and name reach here; entries with duplicate
                        // keys all stay in the list, but the cache keeps the last one.
                        mapList.add(mapInfo);
                        mMapCache.put(mapInfo.key, mapInfo);
                        Log.d("MapConfig", "添加地图: " + mapInfo.name + " (" + mapInfo.key + ")");
                    } else {
                        Log.w("MapConfig", new StringBuffer().append("跳过无效地图配置，索引: ").append(i).toString());
                    }
                    
                } catch (Exception e) {
                    Log.e("MapConfig", new StringBuffer().append("解析地图配置失败，索引: ").append(i).toString(), e);
                }
            }
            
        } catch (Exception e) {
            // Malformed root JSON ends up here and returns the full built-in set instead of an
            // empty list.
            Log.e("MapConfig", "加载地图配置失败", e);
            // 如果JSON解析失败，返回默认地图配置
            return createDefaultMapConfigs();
        }
        
        return mapList;
    }

    /**
     * 创建默认地图配置（当JSON加载失败时使用）
     */
    private static List<MapInfo> createDefaultMapConfigs() {
        // Each built-in map is also put into the cache, so getMapInfo works after a fallback, and
        // the list keeps insertion order with the_island first.
        List<MapInfo> defaultMaps = new ArrayList<>();
        
        Log.d("MapConfig", "创建默认地图配置");
        
        // The Island
        MapInfo island = new MapInfo();
        island.key = "the_island";
        island.name = "孤岛";
        island.image = "maps/the_island.png";
        island.data = "maps/the_island_data.json";
        island.creatureData = "maps/gudaoshengwu.json";
        island.maxX = 100;
        island.maxY = 100;
        defaultMaps.add(island);
        mMapCache.put(island.key, island);
        
        // The Center
        MapInfo center = new MapInfo();
        center.key = "the_center";
        center.name = "中心岛";
        center.image = "maps/the_center.png";
        center.data = "maps/the_center_data.json";
        center.creatureData = "maps/zhongxindaoshengwu.json";
        center.maxX = 100;
        center.maxY = 100;
        defaultMaps.add(center);
        mMapCache.put(center.key, center);
        
        // Scorched Earth
        MapInfo scorched = new MapInfo();
        scorched.key = "scor_earth";
        scorched.name = "焦土";
        scorched.image = "maps/scorched_earth.png";
        scorched.data = "maps/scorched_earth_data.json";
        scorched.creatureData = "maps/jiaotushengwu.json";
        scorched.maxX = 100;
        scorched.maxY = 100;
        defaultMaps.add(scorched);
        mMapCache.put(scorched.key, scorched);
        
        // Ragnarok
        MapInfo ragnarok = new MapInfo();
        ragnarok.key = "ragnarok";
        ragnarok.name = "仙境";
        ragnarok.image = "maps/ragnarok.png";
        ragnarok.data = "maps/ragnarok_data.json";
        ragnarok.creatureData = "maps/lagenaluokeshengwu.json";
        ragnarok.maxX = 100;
        ragnarok.maxY = 100;
        defaultMaps.add(ragnarok);
        mMapCache.put(ragnarok.key, ragnarok);
        
        // Aberration
        MapInfo aberration = new MapInfo();
        aberration.key = "aberration";
        aberration.name = "畸变";
        aberration.image = "maps/aberration.png";
        aberration.data = "maps/aberration_data.json";
        aberration.creatureData = "maps/jibianshengwu.json";
        aberration.maxX = 100;
        aberration.maxY = 100;
        defaultMaps.add(aberration);
        mMapCache.put(aberration.key, aberration);
        
        // Extinction
        MapInfo extinction = new MapInfo();
        extinction.key = "extinction";
        extinction.name = "灭绝";
        extinction.image = "maps/extinction.png";
        extinction.data = "maps/extinction_data.json";
        extinction.creatureData = "maps/miejueshengwu.json";
        // Coordinate bounds differ per map: 115.6 here and 123 for genesis1, while the rest use
        // 100.
        extinction.maxX = 115.6F;
        extinction.maxY = 115.6F;
        defaultMaps.add(extinction);
        mMapCache.put(extinction.key, extinction);
        
        // Genesis 1
        MapInfo genesis1 = new MapInfo();
        genesis1.key = "genesis1";
        genesis1.name = "创世纪1";
        genesis1.image = "maps/genesis.png";
        genesis1.data = "maps/genesis1_data.json";
        genesis1.creatureData = "maps/chuangshiji1shengwu.json";
        genesis1.maxX = 123;
        genesis1.maxY = 123;
        defaultMaps.add(genesis1);
        mMapCache.put(genesis1.key, genesis1);
        
        // Crystal Isles
        MapInfo crystal = new MapInfo();
        crystal.key = "crystal_isles";
        crystal.name = "水晶岛";
        crystal.image = "maps/crystal_isles.png";
        crystal.data = "maps/crystal_isles_data.json";
        crystal.creatureData = "maps/shuijindaoshengwu.json";
        crystal.maxX = 100;
        crystal.maxY = 100;
        defaultMaps.add(crystal);
        mMapCache.put(crystal.key, crystal);
        
        // Genesis 2
        MapInfo genesis2 = new MapInfo();
        genesis2.key = "genesis2";
        genesis2.name = "创世纪2";
        genesis2.image = "maps/genesis2.png";
        genesis2.data = "maps/genesis2_data.json";
        genesis2.creatureData = "maps/chuangshiji2shengwu.json";
        genesis2.maxX = 100;
        genesis2.maxY = 100;
        defaultMaps.add(genesis2);
        mMapCache.put(genesis2.key, genesis2);
        
        // Fjordur
        MapInfo fjordur = new MapInfo();
        fjordur.key = "fjordur";
        fjordur.name = "维京";
        fjordur.image = "maps/fjordur.png";
        fjordur.data = "maps/fjordur_data.json";
        fjordur.creatureData = "maps/feiyouershengwu.json";
        fjordur.maxX = 100;
        fjordur.maxY = 100;
        defaultMaps.add(fjordur);
        mMapCache.put(fjordur.key, fjordur);
        
        // Lost Island
        MapInfo lost = new MapInfo();
        lost.key = "lost_island";
        lost.name = "迷失岛";
        lost.image = "maps/lost_island.png";
        lost.data = "maps/lost_island_data.json";
        lost.creatureData = "maps/shiluozhidaoshengwu.json";
        lost.maxX = 100;
        lost.maxY = 100;
        defaultMaps.add(lost);
        mMapCache.put(lost.key, lost);
        
        // Valguero
        MapInfo valguero = new MapInfo();
        valguero.key = "valguero";
        valguero.name = "瓦尔盖罗";
        valguero.image = "maps/valguero.png";
        valguero.data = "maps/valguero_data.json";
        valguero.creatureData = "maps/waguiershengwu.json";
        valguero.maxX = 100;
        valguero.maxY = 100;
        defaultMaps.add(valguero);
        mMapCache.put(valguero.key, valguero);
        
        // Lost Land
        MapInfo lostland = new MapInfo();
        // This key contains a space, so lookups must pass exactly "lost land".
        lostland.key = "lost land";
        lostland.name = "失落之地";
        lostland.image = "maps/land.png";
        lostland.data = "maps/land_data.json";
        lostland.creatureData = "maps/shiluozhidishengwu.json";
        lostland.maxX = 100;
        lostland.maxY = 100;
        lostland.description = "手撕张伟同志";
        defaultMaps.add(lostland);
        mMapCache.put(lostland.key, lostland);
        
        return defaultMaps;
    }

    /**
     * 获取地图信息
     */
    public static MapInfo getMapInfo(String key) {
        // Reads only the cache, so it returns null for unknown keys and for every key before any
        // load has filled the cache.
        if (key == null) return null;
        return mMapCache.get(key);
    }

    /**
     * 获取所有地图名称
     */
    public static List<String> getAllMapNames(List<MapInfo> mapList) {
        // The names follow mapList order, but entries with a null or empty name are left out, so
        // an index into this list may not match the same index in mapList.
        List<String> names = new ArrayList<>();
        for (MapInfo map : mapList) {
            if (map.name != null && !map.name.isEmpty()) {
                names.add(map.name);
            }
        }
        return names;
    }

    /**
     * 根据显示名称查找地图key
     */
    public static String getKeyByName(String name, List<MapInfo> mapList) {
        // Linear scan in which the first entry with an exactly equal name wins; null means no
        // match or a null argument.
        if (name == null || mapList == null) return null;
        
        for (MapInfo map : mapList) {
            if (map.name != null && map.name.equals(name)) {
                return map.key;
            }
        }
        return null;
    }
    
    /**
     * 根据key查找地图显示名称
     */
    public static String getNameByKey(String key, List<MapInfo> mapList) {
        // Unlike getKeyByName, a miss returns the key itself, so "foo" with no matching entry
        // yields "foo" and callers can display it directly.
        if (key == null || mapList == null) return key;
        
        for (MapInfo map : mapList) {
            if (map.key != null && map.key.equals(key)) {
                // A matching entry whose name is null returns null, not the key.
                return map.name;
            }
        }
        return key; // 如果找不到，返回key本身
    }
}
