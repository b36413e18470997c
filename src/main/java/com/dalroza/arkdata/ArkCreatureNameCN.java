/*
 * Lazily created singleton that reads English-to-Chinese creature name pairs from JSON asset files
 * into two HashMaps, one for each direction, and answers lookups and searches from them. load must
 * be called before any lookup finds anything. Each load merges into the existing maps without
 * clearing them, so later files and categories overwrite earlier entries with the same key. Only
 * getInstance is synchronized; the maps themselves have no locking.
 */
package com.dalroza.arkdata;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ARK生物中文名称数据加载器
 * 从ASE和ASA JSON资源文件加载 EN->CN 映射
 */
public class ArkCreatureNameCN {
    private static final String TAG = "ArkCreatureNameCN";
    private static ArkCreatureNameCN instance;

    // EN -> CN 名称映射
    private Map<String, String> creatureNameMap = new HashMap<>();
    // CN -> EN 名称映射 (反向)
    private Map<String, String> reverseNameMap = new HashMap<>();

    private ArkCreatureNameCN() {
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ArkCreatureNameCN getInstance() {
        if (instance == null) {
            instance = new ArkCreatureNameCN();
        }
        return instance;
    }

    /**
     * 加载ASE和ASA的名称映射
     * @param context Android Context
     * @param isASA 是否加载ASA名称（true=加载ASA, false=仅加载ASE）
     */
    public void load(Context context, boolean isASA) {
        // The ASE file is read first, so ASA entries, read afterwards, replace ASE entries that
        // have the same English or Chinese key.
        try {
            // 始终加载ASE名称
            loadFromAssets(context, "ark_data/ASE_creature_names_cn.json");

            // 如果是ASA，也加载ASA名称
            if (isASA) {
                loadFromAssets(context, "ark_data/ASA_creature_names_cn.json");
            }
        } catch (Exception e) {
            // One handler covers both files. If the ASE file fails, the ASA file is never read,
            // and entries merged before the failure stay in the maps.
            Log.e(TAG, "Error loading creature name translations: " + e.getMessage());
        }
    }

    /**
     * 从assets加载JSON文件
     * 加载 creatures、new_creatures_in_ASA 以及其他变体类别字段
     */
    private void loadFromAssets(Context context, String assetFileName) throws IOException, JSONException {
        InputStream inputStream = context.getAssets().open(assetFileName);
        byte[] buffer = new byte[inputStream.available()];
        inputStream.read(buffer);
        inputStream.close();

        // The bytes are decoded as UTF-8 so that Chinese names survive. The root must be a JSON
        // object whose category fields each map English names to Chinese names.
        String jsonString = new String(buffer, "UTF-8");
        JSONObject json = new JSONObject(jsonString);

        // 加载 creatures 字段
        if (json.has("creatures")) {
            // Each pair is stored in both directions. When two English names share one Chinese
            // name, the reverse map keeps whichever one was iterated last.
            JSONObject creaturesObject = json.getJSONObject("creatures");
            Iterator<String> keys = creaturesObject.keys();
            while (keys.hasNext()) {
                String enName = keys.next();
                String cnName = creaturesObject.getString(enName);
                creatureNameMap.put(enName, cnName);
                reverseNameMap.put(cnName, enName);
            }
        }

        // 加载 new_creatures_in_ASA 字段
        if (json.has("new_creatures_in_ASA")) {
            JSONObject newCreaturesObject = json.getJSONObject("new_creatures_in_ASA");
            Iterator<String> keys = newCreaturesObject.keys();
            while (keys.hasNext()) {
                String enName = keys.next();
                String cnName = newCreaturesObject.getString(enName);
                creatureNameMap.put(enName, cnName);
                reverseNameMap.put(cnName, enName);
            }
        }

        // 加载其他变体类别
        String[] categories = {"astral_creatures_Astraeos", "drakelings", "bosses_Astraeos",
                "lightning_infused_Astraeos", "lost_colony_creatures", "revenant_creatures",
                "ghost_variants_ASA", "other_ASA_variants"};

        // Categories absent from a file are skipped, so one list serves both asset files. A
        // category whose value is not a JSON object throws JSONException, which ends the loading
        // of that file.
        for (String category : categories) {
            if (json.has(category)) {
                JSONObject categoryObject = json.getJSONObject(category);
                Iterator<String> keys = categoryObject.keys();
                while (keys.hasNext()) {
                    String enName = keys.next();
                    String cnName = categoryObject.getString(enName);
                    creatureNameMap.put(enName, cnName);
                    reverseNameMap.put(cnName, enName);
                }
            }
        }
    }

    /**
     * 通过英文名称获取中文名称
     * @param enName 英文名称
     * @return 中文名称，如果不存在则返回 null
     */
    public String getCnName(String enName) {
        // Returns null both for unknown names and before load has run.
        return creatureNameMap.get(enName);
    }

    /**
     * 通过中文名称获取英文名称
     * @param cnName 中文名称
     * @return 英文名称，如果不存在则返回 null
     */
    public String getEnName(String cnName) {
        return reverseNameMap.get(cnName);
    }

    /**
     * 检查中文名称是否存在于映射表中
     * @param cnName 中文名称
     * @return true 如果中文名称存在于映射表中
     */
    public boolean containsCnName(String cnName) {
        return reverseNameMap.containsKey(cnName);
    }

    /**
     * 检查英文名称是否存在于映射表中
     * @param enName 英文名称
     * @return true 如果英文名称存在于映射表中
     */
    public boolean containsEnName(String enName) {
        return creatureNameMap.containsKey(enName);
    }

    /**
     * 通过中文/英文名称搜索生物
     * @param query 搜索关键词（中文或英文）
     * @return 匹配的英文名称，如果未找到则返回 null
     */
    public String searchCreature(String query) {
        // 先检查是否是英文名称精确匹配
        if (containsEnName(query)) {
            // Exact English matches come before exact Chinese matches, and both come before any
            // partial match.
            return query;
        }

        // 检查是否是中文名称精确匹配
        if (containsCnName(query)) {
            return getEnName(query);
        }

        // 不区分大小写的英文部分匹配
        for (String enName : creatureNameMap.keySet()) {
            // Partial matches follow HashMap key order, so when several names contain the query,
            // which one is returned is not fixed; e.g. "rex" may match any English name containing
            // it. A null query throws NullPointerException here once any name is loaded.
            if (enName.toLowerCase().contains(query.toLowerCase())) {
                return enName;
            }
        }

        // 中文部分匹配（当前字符串包含搜索关键词）
        for (String cnName : reverseNameMap.keySet()) {
            // The Chinese partial match runs only when no English name contains the query, and it
            // compares case-sensitively.
            if (cnName.contains(query)) {
                return reverseNameMap.get(cnName);
            }
        }

        // Null is also the result when load has not run, since both maps are then empty.
        return null;
    }
}
