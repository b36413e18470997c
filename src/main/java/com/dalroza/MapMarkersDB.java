/*
 * Loads map markers from a bundled JSON asset into one flat list when first constructed, keeps
 * them in a single shared instance, and stores a per-type checked flag in SharedPreferences. The
 * first getInstance call builds the object with its context. Later calls return that same object
 * and ignore their argument. The constructor sets context and preferences before loading, because
 * loading opens assets through that context. Queries hand out the shared list and map directly, or
 * build a filtered copy. Nested helper classes define a favorites table in a SQLite database file.
 */
package com.dalroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

// MapMarkersDB.java 单例版
public class MapMarkersDB {

    private static MapMarkersDB instance;

    // 数据结构
    private List<MarkerPoint> allMarkers = new ArrayList<>();
    private Map<String, String> resourceNames = new HashMap<>();

    // 构造函数，外部通过 getInstance() 获取实例
    MapMarkersDB(Context context) {
        // Must be assigned before loadData runs, since loadData reads the asset through it.
        this.context = context;
        sp = context.getSharedPreferences("map_markers", Context.MODE_PRIVATE);
        loadData();
    }

    // 单例入口
    public static MapMarkersDB getInstance(Context context) {
        if (instance == null) {
            instance = new MapMarkersDB(context);
        }
        return instance;
    }

    // 数据加载
    private void loadData() {
        try {
            InputStream is = context.getAssets().open("map_data.json");
            // The "\\A" delimiter makes the whole stream one token. An empty asset yields no
            // token, so json becomes "" and the JSONObject parse throws, which sends control to
            // the fallback.
            Scanner s = new Scanner(is).useDelimiter("\\A");
            String json = s.hasNext() ? s.next() : "";
            s.close();

            JSONObject root = new JSONObject(json);

            // A root without "markers" throws nothing, so both collections stay empty and the test
            // data is not used.
            if (root.has("markers")) {
                JSONObject markers = root.getJSONObject("markers");

                Iterator<String> typeKeys = markers.keys();
                while (typeKeys.hasNext()) {
                    String type = typeKeys.next();
                    JSONArray arr = markers.getJSONArray(type);
                    // Each type maps to itself, so the key set is just the list of types found in
                    // the file.
                    resourceNames.put(type, type);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        // Coordinates are read as double and narrowed to float. A missing or
                        // non-numeric field throws and triggers the fallback.
                        float lat = (float) obj.getDouble("lat");
                        float lon = (float) obj.getDouble("lon");
                        // Names are numbered from 1 within each type, so the third entry under
                        // "cave" becomes "cave 3".
                        allMarkers.add(new MarkerPoint(type, lat, lon, type + " " + (i + 1)));
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, even partway through the file, falls back to the test data. Markers
            // already added are discarded first, so the list holds only the test set.
            e.printStackTrace();
            allMarkers.clear();
            resourceNames.clear();
            loadTestData();
        }
    }

    // 本地测试数据（JSON加载失败时使用）
    private void loadTestData() {
        allMarkers.add(new MarkerPoint("obelisk", 10, 50, "Red Obelisk"));
        allMarkers.add(new MarkerPoint("obelisk", 35, 10, "Green Obelisk"));
        allMarkers.add(new MarkerPoint("obelisk", 50, 80, "Blue Obelisk"));
        allMarkers.add(new MarkerPoint("cave", 35, 0, "Cave 1"));
        allMarkers.add(new MarkerPoint("cave", 20, 10, "Cave 2"));
        allMarkers.add(new MarkerPoint("cave", 20, 25, "Cave 3"));

        resourceNames.put("obelisk", "obelisk");
        resourceNames.put("cave", "cave");
    }

    // 获取全部标记
    public List<MarkerPoint> getAllMarkers() {
        // Returns the live list, so any change by a caller is seen by every user of the shared
        // instance.
        return allMarkers;
    }

    // 获取资源类型列表
    public Map<String, String> getResourceTypes() {
        return resourceNames;
    }

    // 按类型过滤标记
    public List<MarkerPoint> getMarkersByType(String type) {
        // Scans all markers on every call and returns a new list. The match is exact and
        // case-sensitive, so an unknown type gives an empty list.
        List<MarkerPoint> list = new ArrayList<>();
        for (MarkerPoint m : allMarkers) {
            if (m.type.equals(type)) {
                list.add(m);
            }
        }
        return list;
    }

    // 保存勾选状态
    public void saveCheck(String type, boolean checked) {
        // apply() writes in the background. The type name itself is the preference key.
        sp.edit().putBoolean(type, checked).apply();
    }

    // 获取勾选状态
    public boolean getCheck(String type) {
        // A type that was never saved counts as checked.
        return sp.getBoolean(type, true);
    }

    // ====================== 内部类 ======================

    public class MarkerPoint {
        /**
         * This is a non-static inner class, so each point keeps a reference to its MapMarkersDB
         * and can only be created through an instance.
         */
        public String type;
        public float lat;
        public float lon;
        public String name;

        public MarkerPoint(String type, float lat, float lon, String name) {
            this.type = type;
            this.lat = lat;
            this.lon = lon;
            this.name = name;
        }
    }

    public class ResourceGroup {
        public String key;
        public String name;
        public String color;
        public int size;

        public ResourceGroup(String key, String name, String color, int size) {
            this.key = key;
            this.name = name;
            this.color = color;
            this.size = size;
        }
    }

    public static class Marker {
        public float lat;
        public float lon;
        public String name;

        public Marker(float lat, float lon, String name) {
            this.lat = lat;
            this.lon = lon;
            this.name = name;
        }
    }

    // ====================== SQLite 收藏功能 ======================

    private static class DatabaseHelper extends SQLiteOpenHelper {
        //数据库版本
        private static final int DB_VERSION = 1;
        //数据库名
        private static final String DB_NAME = "ark_markers.db";

        public DatabaseHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        //创建数据库（收藏表）
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The key column is named "_id" here.
            String sql = "CREATE TABLE favorites ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "lat REAL,"
                    + "lon REAL,"
                    + "type TEXT)";
            db.execSQL(sql);
        }

        //更新数据库
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade deletes all stored favorites and recreates an empty table.
            db.execSQL("DROP TABLE IF EXISTS favorites");
            onCreate(db);
        }
    }

    class DBHelper extends SQLiteOpenHelper {
        /**
         * Both helpers use this file name and version, so they open the same database. Whichever
         * one creates it decides whether the key column is "_id" or "id".
         */
        static final String DB_NAME = "ark_markers.db";
        static final int DB_VERSION = 1;

        DBHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE favorites ("
                    + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "lat REAL,"
                    + "lon REAL,"
                    + "type TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS favorites");
            onCreate(db);
        }
    }

    // ====================== 成员变量 ======================
    private Context context;
    private SharedPreferences sp;
}
