/*
 * Builds a three-level browser of boss records that are hard-coded in this Activity: a list of
 * maps, the bosses of one map grouped by name, and the details of one record. onCreate fills the
 * record tables through addBoss, derives a distinct-name count per map, starts a background thread
 * that decodes map thumbnails into a shared cache, and then draws the map list. Each screen is a
 * fresh view tree installed with setContentView, and the currentScreen and currentMap fields let
 * the back key step from detail to boss list to map list. Thumbnails come from the cache or from
 * per-view AsyncTasks. The cache is guarded by its own monitor because the preloader thread and
 * the main thread both write to it.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * All state lives in instance fields and is touched on the main thread. The exceptions are
 * imageCache and cacheReleased, which the preloader thread also reads and writes, always inside
 * synchronized (imageCache). Views are never reused between screens; each show method discards the
 * previous tree.
 */
public class BossAct extends Activity {

    // 数据存储
    private List<BossData> allBosses = new ArrayList<>();
    /**
     * Holds the records for each map key in the order addBoss received them. Only addBoss writes
     * it, so a key exists only if at least one record was added for it. HashMap gives no key
     * order, which is why showMapList walks a fixed name array instead of this map's keys.
     */
    private Map<String, List<BossData>> mapBosses = new HashMap<>();
    /**
     * Maps a display label to a drawable resource name that is resolved at run time with
     * getIdentifier. A label missing from this table gets a flat placeholder colour instead of a
     * thumbnail. Its keys are looked up by exact string equality against the map keys, and a miss
     * is not an error.
     */
    private Map<String, String> mapImageMap = new HashMap<>();

    // 图片缓存
    private Map<String, Bitmap> imageCache = new HashMap<>();
    // Set under the imageCache lock in onDestroy; the preloader stores nothing once it is true.
    private boolean cacheReleased = false;
    /**
     * Stores the number of distinct boss names per map key, written once by
     * calculateDistinctBossCount. Its size equals the number of map keys that have records, which
     * the map-list hint prints.
     */
    private Map<String, Integer> distinctBossCountMap = new HashMap<>();

    // 异步任务管理
    private Map<ImageView, BitmapWorkerTask> taskMap = new HashMap<>();

    // 返回栈管理
    private List<String> screenHistory = new ArrayList<>();
    /**
     * Records which of the three SCREEN_ constants is on display. onKeyDown branches on this value
     * alone, so every show method must set it before it builds views, or back navigation goes to
     * the wrong screen.
     */
    private String currentScreen = "map_list";
    /**
     * Holds the map of the last boss list shown, and is empty on the map list. showBossDetail does
     * not change it, so back from a detail page rebuilds the same list the user came from.
     */
    private String currentMap = "";
    private BossData currentBoss = null;

    /**
     * These are compared with equals in onKeyDown, so the string values only need to differ from
     * each other.
     */
    private static final String SCREEN_MAP_LIST = "map_list";
    private static final String SCREEN_BOSS_LIST = "boss_list";
    private static final String SCREEN_BOSS_DETAIL = "boss_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化数据
        initMapImages();
        // The order of the setup calls matters. calculateDistinctBossCount reads mapBosses, which
        // loadBossData fills. The preloader iterates mapImageMap, which initMapImages must fill
        // before the thread starts. showMapList reads both mapBosses and distinctBossCountMap.
        // Moving a call earlier would make it see empty maps.
        loadBossData();
        calculateDistinctBossCount();

        // 预加载图片
        preloadImages();

        // 显示地图列表
        showMapList();
    }

    // 处理返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the superclass. Each handled
        // branch returns true so the default back behaviour does not also run on top of the screen
        // change.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From a detail page, back rebuilds the boss list for currentMap. That field still
            // holds the key set by the showBossList call that led to this detail, so the key
            // exists in mapBosses.
            if (currentScreen.equals(SCREEN_BOSS_DETAIL)) {
                showBossList(currentMap);
                return true;
            } else if (currentScreen.equals(SCREEN_BOSS_LIST)) {
                showMapList();
                return true;
            } else if (currentScreen.equals(SCREEN_MAP_LIST)) {
                // On the map list, back closes the activity explicitly. onDestroy then cancels
                // pending decodes and releases the cache.
                finish();
                return true;
            }
        }
        // This line is reached for keys other than back, and for back if currentScreen ever held a
        // value outside the three constants.
        return super.onKeyDown(keyCode, event);
    }

    // 清理资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消所有异步任务
        for (BitmapWorkerTask task : taskMap.values()) {
            if (task != null) {
                task.cancel(true);
            }
        }
        taskMap.clear();
        // Setting the flag and clearing the cache under the same lock means a preloader put either
        // happens before the clear, and is wiped, or sees the flag and stores nothing. Without the
        // flag, a decode that finishes after onDestroy would refill the cache that was just
        // released.
        synchronized (imageCache) {
            cacheReleased = true;
            imageCache.clear();
        }
    }

    // 初始化地图图片
    private void initMapImages() {
        // Each value is a drawable name that is looked up only at run time. A misspelt or absent
        // drawable therefore yields resId 0, and the card keeps its placeholder colour rather than
        // failing the build.
        mapImageMap.put("孤岛", "gudao");
        mapImageMap.put("焦土", "jiaotu");
        mapImageMap.put("畸变", "jibian");
        mapImageMap.put("灭绝", "miejue");
        mapImageMap.put("创世纪1", "chuangshiji1");
        mapImageMap.put("创世纪2", "chuangshiji2");
        mapImageMap.put("中心岛", "zhongxindao");
        mapImageMap.put("仙境", "xianjing");
        mapImageMap.put("瓦尔盖罗", "waergailuo");
        mapImageMap.put("水晶岛", "shuijingdao");
        mapImageMap.put("维京", "weijing");
        mapImageMap.put("迷失岛", "shiluodao");
        mapImageMap.put("繁星之翼", "fanxingzhiyi");
        mapImageMap.put("失落之地", "shiluozhidi");
    }

    // 计算每个地图有几个不同的BOSS（去重）
    private void calculateDistinctBossCount() {
        // The method walks every map key and collapses that map's records by boss name. For
        // example, the first map key in loadBossData receives 12 records carrying four distinct
        // boss strings. This stores 4 for that key while mapBosses holds 12, so its card reads 4
        // and 12.
        for (Map.Entry<String, List<BossData>> entry : mapBosses.entrySet()) {
            String mapName = entry.getKey();
            List<BossData> bosses = entry.getValue();
            Set<String> uniqueBossNames = new HashSet<>();
            for (BossData boss : bosses) {
                // Names are compared with exact String equality. A combined entry such as two
                // bosses joined by a plus sign counts as one separate name, distinct from either
                // boss alone.
                uniqueBossNames.add(boss.bossName);
            }
            distinctBossCountMap.put(mapName, uniqueBossNames.size());
        }
    }

    // 预加载图片
    private void preloadImages() {
        // 在后台线程预加载图片
        new Thread(new ImagePreloader()).start();
    }

    // 图片预加载器
    class ImagePreloader implements Runnable {
        @Override
        public void run() {
            // The loop visits every label in mapImageMap, whether or not that map has boss
            // records. It decodes thumbnails even for labels that never get a card.
            for (Map.Entry<String, String> entry : mapImageMap.entrySet()) {
                String imageName = entry.getValue();
                // getIdentifier returns 0 when no drawable has that name. Those entries are
                // skipped without touching the cache, and loadImageAsync will try and fail the
                // same lookup later.
                int resId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                if (resId != 0) {
                    // 预加载并缓存到内存
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // inSampleSize 2 halves each dimension, so a 1024x768 source decodes to about
                    // 512x384, a quarter of the pixels. BitmapWorkerTask uses the same value, so
                    // preloaded and on-demand thumbnails come out the same size and either can
                    // fill the cache.
                    options.inSampleSize = 2; // 略微降低预加载质量以节省内存
                    options.inJustDecodeBounds = false;
                    try {
                        // decodeResource can also scale the result for screen density, on top of
                        // the sampling above. A null result means the decode failed, and nothing
                        // is cached for that name.
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
                        if (bitmap != null) {
                            // The check and the put sit inside one lock so onDestroy cannot clear
                            // the cache between them.
                            synchronized (imageCache) {
                                if (!cacheReleased) {
                                    imageCache.put(imageName, bitmap);
                                }
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        // 内存不足时忽略预加载，不影响主功能
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    // 加载BOSS数据
    private void loadBossData() {
        // 孤岛BOSS
        addBoss("\u5b64\u5c9b", "\u80b2\u6bcd\u8718\u86db", "\u03b3\u7b80\u5355", "324000", "30",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd", "", "", "20",
                "\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876");
        // The addBoss arguments are positional: map, boss name, difficulty, health, level,
        // artifacts, trophies, trophyCounts, rewardCount, rewards. An empty string marks a missing
        // value. showBossDetail hides most blank rows, so the order of arguments must not shift
        // when entries are edited.
        addBoss("\u5b64\u5c9b", "\u80b2\u6bcd\u8718\u86db", "\u03b2\u4e2d\u7b49", "648000", "50",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u5b50\u00d75\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d75\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d75\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d75",
                "", "56",
                "\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u5899\u3001\u6cf0\u514b\u5929\u82b1\u677f\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u6808\u6865\u3001\u6cf0\u514b\u680f\u6746\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u503e\u659c\u5c4b\u9876\u3001\u6cf0\u514b\u87ba\u65cb\u697c\u68af\u3001\u6cf0\u514b\u68af\u5b50\u3001\u6cf0\u514b\u659c\u5761");
        addBoss("\u5b64\u5c9b", "\u80b2\u6bcd\u8718\u86db", "\u03b1\u56f0\u96be", "972000", "70",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u5b50\u00d710\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d710\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710",
                "", "148",
                "\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u5899\u3001\u6cf0\u514b\u5929\u82b1\u677f\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u6808\u6865\u3001\u6cf0\u514b\u680f\u6746\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u503e\u659c\u5c4b\u9876\u3001\u6cf0\u514b\u87ba\u65cb\u697c\u68af\u3001\u6cf0\u514b\u68af\u5b50\u3001\u6cf0\u514b\u659c\u5761\u3001\u6cf0\u514b\u6ca7\u9f99\u978d\u3001\u6cf0\u514b\u70ae\u5854");

        // Records of one map are appended one after another. showBossList later regroups them by
        // name and reorders each group by difficulty, so the order of calls here only decides ties
        // the comparator cannot separate.
        addBoss("\u5b64\u5c9b", "\u5927\u91d1\u521a", "\u03b3\u7b80\u5355", "180000", "45",
                "\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3", "", "", "40",
                "\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8");
        addBoss("\u5b64\u5c9b", "\u5927\u91d1\u521a", "\u03b2\u4e2d\u7b49", "396000", "65",
                "\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d75\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d75\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d75\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d75\u3001\u888b\u72ee\u94a9\u722a\u00d75",
                "", "110",
                "\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd");
        addBoss("\u5b64\u5c9b", "\u5927\u91d1\u521a", "\u03b1\u56f0\u96be", "540000", "85",
                "\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d710\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d710\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d710\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d710\u3001\u888b\u72ee\u52fe\u722a\u00d710",
                "", "220",
                "\u6cf0\u514b\u624b\u96f7\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d\u3001\u6cf0\u514b\u957f\u5899");

        addBoss("\u5b64\u5c9b", "\u55b7\u706b\u9f99", "\u03b3\u7b80\u5355", "432000", "55",
                "\u514d\u75ab\u3001\u5929\u4e3b\u3001\u72e1\u8bc8(\u7d2b)\u3001\u5f3a\u58ee", "", "", "80",
                "\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846");
        addBoss("\u5b64\u5c9b", "\u55b7\u706b\u9f99", "\u03b2\u4e2d\u7b49", "864000", "75",
                "\u514d\u75ab\u3001\u5929\u4e3b\u3001\u72e1\u8bc8(\u7d2b)\u3001\u5f3a\u58ee",
                "\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d71\u3001\u5f02\u7279\u9f99\u5927\u8111\u00d75\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d75\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d75\u3001\u7fbd\u66b4\u9f99\u80ba\u00d75\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d75",
                "", "220",
                "\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u697c\u68af\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa");
        addBoss("\u5b64\u5c9b", "\u55b7\u706b\u9f99", "\u03b1\u56f0\u96be", "972000", "100",
                "\u514d\u75ab\u3001\u5929\u4e3b\u3001\u72e1\u8bc8(\u7d2b)\u3001\u5f3a\u58ee",
                "\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d72\u3001\u5f02\u7279\u9f99\u5927\u8111\u00d710\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d710\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d710\u3001\u7fbd\u66b4\u9f99\u80ba\u00d710\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d715",
                "", "440",
                "\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u697c\u68af\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u6708\u6c60\u8231\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u514b\u9686\u673a");

        // This entry leaves the trophies, trophyCounts and rewardCount slots empty. Its detail
        // page therefore shows only the map, health, level, artifacts and rewards rows.
        addBoss("\u5b64\u5c9b", "\u76d1\u5bdf\u8005", "\u03b3\u7b80\u5355", "63360", "60",
                "\u7b80\u5355\u80b2\u6bcd\u8718\u86db\u3001\u5927\u91d1\u521a\u3001\u55b7\u706b\u9f99\u6218\u5229\u54c1",
                "", "", "", "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)");
        addBoss("\u5b64\u5c9b", "\u76d1\u5bdf\u8005", "\u03b2\u4e2d\u7b49", "132480", "80",
                "\u4e2d\u7b49\u80b2\u6bcd\u8718\u86db\u3001\u5927\u91d1\u521a\u3001\u55b7\u706b\u9f99\u6218\u5229\u54c1",
                "\u7cbe\u82f1\u8fc5\u731b\u9f99\u722a\u00d71\u3001\u7cbe\u82f1\u725b\u9f99\u624b\u81c2\u00d71\u3001\u7cbe\u82f1\u9738\u738b\u9f99\u7259\u9f7f\u00d71",
                "", "", "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)");
        addBoss("\u5b64\u5c9b", "\u76d1\u5bdf\u8005", "\u03b1\u56f0\u96be", "207360", "100",
                "\u4e2d\u7b49\u80b2\u6bcd\u8718\u86db\u3001\u5927\u91d1\u521a\u3001\u55b7\u706b\u9f99\u6218\u5229\u54c1",
                "\u7cbe\u82f1\u8fc5\u731b\u9f99\u722a\u00d71\u3001\u7cbe\u82f1\u725b\u9f99\u624b\u81c2\u00d71\u3001\u7cbe\u82f1\u9738\u738b\u9f99\u7259\u9f7f\u00d71\u3001\u7cbe\u82f1\u5de8\u9f7f\u9ca8\u9ccd\u00d71\u3001\u7cbe\u82f1\u6ca7\u9f99\u7259\u9f7f\u00d71\u3001\u7cbe\u82f1\u6258\u65af\u7279\u5de8\u9c7f\u773c\u775b\u00d71\u3001\u7cbe\u82f1\u5229\u5179\u9c7c\u8102\u80aa\u00d71",
                "", "",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u8d8a\u91ce\u8f66");

        // 焦土BOSS
        addBoss("\u7126\u571f", "\u72ee\u8eab\u874e\u5c3e\u517d", "\u03b3\u7b80\u5355", "100000", "55",
                "\u536b\u58eb\u3001\u5ca9\u58c1\u3001\u706d\u4e16",
                "\u706b\u7130\u52fe\u722a\u00d72\u3001\u95ea\u7535\u52fe\u722a\u00d72\u3001\u5267\u6bd2\u52fe\u722a\u00d72",
                "", "38",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a");
        addBoss("\u7126\u571f", "\u72ee\u8eab\u874e\u5c3e\u517d", "\u03b2\u4e2d\u7b49", "130000", "70",
                "\u536b\u58eb\u3001\u5ca9\u58c1\u3001\u706d\u4e16",
                "\u706b\u7130\u52fe\u722a\u00d710\u3001\u95ea\u7535\u52fe\u722a\u00d710\u3001\u5267\u6bd2\u52fe\u722a\u00d710",
                "", "135",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1");
        addBoss("\u7126\u571f", "\u72ee\u8eab\u874e\u5c3e\u517d", "\u03b1\u56f0\u96be", "160000", "95",
                "\u536b\u58eb\u3001\u5ca9\u58c1\u3001\u706d\u4e16",
                "\u706b\u7130\u52fe\u722a\u00d720\u3001\u95ea\u7535\u52fe\u722a\u00d720\u3001\u5267\u6bd2\u52fe\u722a\u00d720",
                "", "285",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u624b\u96f7\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u514b\u9686\u673a\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe");

        // 畸变BOSS
        addBoss("\u7578\u53d8", "\u7f57\u514b\u97e6\u5c14", "\u03b3\u7b80\u5355",
                "\u672c\u4f5342000\u3001\u89e6\u624b3800", "60", "", "", "", "",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u7761\u7720\u8231");
        // The health slot here holds a composite string with text around the digits rather than a
        // bare number. Nothing parses health; it is only shown verbatim on the card and the detail
        // page, so any text works.
        addBoss("\u7578\u53d8", "\u7f57\u514b\u97e6\u5c14", "\u03b2\u4e2d\u7b49",
                "\u672c\u4f5368500\u3001\u89e6\u624b8500", "75", "\u6df1\u6e0a\u3001\u6697\u5f71\u3001\u6f5c\u884c",
                "\u6bd2\u8725\u9cde\u7247\u00d74\u3001\u65e0\u540d\u602a\u6bd2\u6db2\u00d712\u3001\u6b7b\u795e\u5973\u738b\u4fe1\u606f\u7d20\u00d72\u3001\u5ca9\u9f99\u7fbd\u6bdb\u00d72",
                "", "135",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u7761\u7720\u8231\u3001\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u5ca9\u9f99\u978d\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1");
        addBoss("\u7578\u53d8", "\u7f57\u514b\u97e6\u5c14", "\u03b1\u56f0\u96be",
                "\u672c\u4f53115000\u3001\u89e6\u624b15225", "100", "\u6df1\u6e0a\u3001\u6697\u5f71\u3001\u6f5c\u884c",
                "\u6bd2\u8725\u9cde\u7247\u00d78\u3001\u65e0\u540d\u602a\u6bd2\u6db2\u00d720\u3001\u6b7b\u795e\u5973\u738b\u4fe1\u606f\u7d20\u00d77\u3001\u5ca9\u9f99\u7fbd\u6bdb\u00d77\u3001\u7cbe\u82f1\u6bd2\u8725\u7259\u9f7f\u00d71\u3001\u7cbe\u82f1\u5de8\u87f9\u602a\u94b3\u5b50\u00d71\u3001\u7cbe\u82f1\u6b7b\u795e\u56fd\u738b\u5012\u94a9\u00d71",
                "", "",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u7761\u7720\u8231\u3001\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u5ca9\u9f99\u978d\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u72d9\u51fb\u67aa\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u514b\u9686\u673a\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe");

        // 灭绝BOSS
        addBoss("\u706d\u7edd", "\u6c99\u6f20\u6cf0\u5766", "\u03b3\u7b80\u5355", "250000", "1", "\u6df7\u6c8c",
                "\u8150\u5316\u5fc3\u810f\u00d7100\u3001\u706b\u7130\u52fe\u722a\u00d710\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710",
                "", "",
                "\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u72d9\u51fb\u67aa\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1");

        // The level slot holds "1" for these records, which is shown as is. No code compares or
        // sorts by level.
        addBoss("\u706d\u7edd", "\u51b0\u539f\u6cf0\u5766", "\u03b3\u7b80\u5355", "350000", "1", "\u865a\u7a7a",
                "\u8150\u5316\u5fc3\u810f\u00d7100\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d710\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d710",
                "", "",
                "\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe");

        addBoss("\u706d\u7edd", "\u68ee\u6797\u6cf0\u5766", "\u03b3\u7b80\u5355", "400000", "1", "\u589e\u957f",
                "\u8150\u5316\u5fc3\u810f\u00d7100\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d710\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d710",
                "", "",
                "\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5251\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u4f20\u9001\u95e8");

        addBoss("\u706d\u7edd", "\u541b\u738b\u6cf0\u5766", "\u03b3\u7b80\u5355", "1500000", "1",
                "\u6c99\u6f20\u6cf0\u5766\u3001\u51b0\u539f\u6cf0\u5766\u3001\u68ee\u6797\u6cf0\u5766\u6218\u5229\u54c1",
                "\u8150\u5316\u5fc3\u810f\u00d7150\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710\u3001\u7cbe\u82f1\u9738\u738b\u9f99\u7259\u9f7f\u00d75",
                "", "",
                "\u541b\u738b\u6cf0\u5766\u6218\u5229\u54c1\u03b3\u3001\u90e8\u5206\u80fd\u91cf\u5143\u7d20\u3001\u90e8\u5206\u968f\u673a\u88c5\u5907");

        // Here rewardCount is "20". The detail page then shows that row as "20 个", because
        // showBossDetail appends the suffix only when the slot is not blank.
        addBoss("\u706d\u7edd", "\u541b\u738b\u6cf0\u5766", "\u03b2\u4e2d\u7b49", "2000000", "1",
                "\u6c99\u6f20\u6cf0\u5766\u3001\u51b0\u539f\u6cf0\u5766\u3001\u68ee\u6797\u6cf0\u5766\u6218\u5229\u54c1",
                "\u541b\u738b\u6cf0\u5766\u6218\u5229\u54c1\u03b3\u00d71\u3001\u8150\u5316\u5fc3\u810f\u00d7300\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d720\u3001\u7cbe\u82f1\u9738\u738b\u9f99\u7259\u9f7f\u00d710",
                "", "20",
                "\u541b\u738b\u6cf0\u5766\u6218\u5229\u54c1\u03b2\u3001\u90e8\u5206\u80fd\u91cf\u5143\u7d20\u3001\u90e8\u5206\u968f\u673a\u88c5\u5907");

        addBoss("\u706d\u7edd", "\u541b\u738b\u6cf0\u5766", "\u03b1\u56f0\u96be", "2500000", "1",
                "\u6c99\u6f20\u6cf0\u5766\u3001\u51b0\u539f\u6cf0\u5766\u3001\u68ee\u6797\u6cf0\u5766\u6218\u5229\u54c1",
                "\u541b\u738b\u6cf0\u5766\u6218\u5229\u54c1\u03b2\u00d71\u3001\u8150\u5316\u5fc3\u810f\u00d7300\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d720\u3001\u7cbe\u82f1\u9738\u738b\u9f99\u7259\u9f7f\u00d710\u3001\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d720\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d720",
                "", "",
                "\u541b\u738b\u6cf0\u5766\u6218\u5229\u54c1\u03b1\u3001\u90e8\u5206\u80fd\u91cf\u5143\u7d20\u3001\u90e8\u5206\u968f\u673a\u88c5\u5907\u3001\u89e3\u9501\u795e\u4eba\u5957\u88c5\u76ae\u80a4");

        // 仙境BOSS
        addBoss("\u4ed9\u5883", "\u55b7\u706b\u9f99+\u72ee\u8eab\u874e\u5c3e\u517d", "\u03b3\u7b80\u5355", "", "70",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u541e\u566c\u3001\u56e2\u7ed3\u3001\u5929\u4e3b\u3001\u5f3a\u58ee\u3001\u514d\u75ab\u3001\u72e1\u8bc8\uff08\u7d2b\uff09\u3001\u72e1\u8bc8\uff08\u7eff\uff09",
                "", "", "",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u706f");
        // The health slot is empty here. addDetailRowSimple skips the detail row for it, but
        // createSimpleBossCard still prints the health label followed by nothing.
        addBoss("\u4ed9\u5883", "\u55b7\u706b\u9f99+\u72ee\u8eab\u874e\u5c3e\u517d", "\u03b2\u4e2d\u7b49", "", "80",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u541e\u566c\u3001\u56e2\u7ed3\u3001\u5929\u4e3b\u3001\u5f3a\u58ee\u3001\u514d\u75ab\u3001\u72e1\u8bc8\uff08\u7d2b\uff09\u3001\u72e1\u8bc8\uff08\u7eff\uff09",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d710\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d710\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710\u3001\u53e4\u5de8\u8725\u6bd2\u6db2\u00d710\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d710\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d710\u3001\u888b\u72ee\u52fe\u722a\u00d710\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d710\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d710",
                "", "",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u697c\u68af\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u5251");
        addBoss("\u4ed9\u5883", "\u55b7\u706b\u9f99+\u72ee\u8eab\u874e\u5c3e\u517d", "\u03b1\u56f0\u96be", "", "90",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u541e\u566c\u3001\u56e2\u7ed3\u3001\u5929\u4e3b\u3001\u5f3a\u58ee\u3001\u514d\u75ab\u3001\u72e1\u8bc8\uff08\u7d2b\uff09\u3001\u72e1\u8bc8\uff08\u7eff\uff09",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d725\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d725\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d725\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d725\u3001\u53e4\u5de8\u8725\u6bd2\u6db2\u00d725\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d725\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d725\u3001\u888b\u72ee\u52fe\u722a\u00d725\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d725\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d725",
                "", "",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u697c\u68af\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u6708\u6c60\u8231\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u514b\u9686\u673a\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u624b\u96f7\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d");

        // 瓦尔盖罗BOSS
        addBoss("\u74e6\u5c14\u76d6\u7f57", "\u55b7\u706b\u9f99+\u72ee\u8eab\u874e\u5c3e\u517d+\u5927\u91d1\u521a",
                "\u03b3\u7b80\u5355", "", "30", "\u541e\u566c\u3001\u56e2\u7ed3\u3001\u5929\u4e3b",
                "\u5f02\u7279\u9f99\u5927\u8111\u00d75\u3001\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d75\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d75\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d75\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d75",
                "", "",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u53d1\u7535\u673a");
        // Records of the same map and boss string but different difficulty strings become one
        // group in showBossList. They are ordered by getDifficultyValue, not by the order of these
        // calls.
        addBoss("\u74e6\u5c14\u76d6\u7f57", "\u55b7\u706b\u9f99+\u72ee\u8eab\u874e\u5c3e\u517d+\u5927\u91d1\u521a",
                "\u03b2\u4e2d\u7b49", "", "30", "\u5f3a\u58ee\u3001\u514d\u75ab\u3001\u72e1\u8bc8(\u7d2b)",
                "\u5f02\u7279\u9f99\u5927\u8111\u00d710\u3001\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d78\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d78\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d78\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d75\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d710",
                "", "",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u76fe");
        addBoss("\u74e6\u5c14\u76d6\u7f57", "\u55b7\u706b\u9f99+\u72ee\u8eab\u874e\u5c3e\u517d+\u5927\u91d1\u521a",
                "\u03b1\u56f0\u96be", "", "70", "\u6b8b\u66b4\u3001\u5ca9\u58c1\u3001\u706d\u4e16\u3001\u536b\u58eb",
                "\u5f02\u7279\u9f99\u5927\u8111\u00d715\u3001\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d715\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710\u3001\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d72\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d715",
                "", "",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u6708\u6c60\u8231\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u514b\u9686\u673a\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u624b\u96f7\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d");

        // 迷失岛BOSS
        addBoss("\u8ff7\u5931\u5c9b", "\u6050\u72d2\u738b", "\u03b3\u7b80\u5355", "375000", "55",
                "\u730e\u624b\u3001\u56e2\u7ed3\u3001\u72e1\u8bc8\uff08\u7d2b\uff09\u3001\u5929\u4e3b",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d75\u3001\u5f02\u7279\u9f99\u5927\u8111\u00d73\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d75\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d73\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d75",
                "", "80",
                "\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u706f\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u9972\u6599\u69fd");
        addBoss("\u8ff7\u5931\u5c9b", "\u6050\u72d2\u738b", "\u03b2\u4e2d\u7b49", "600000", "75",
                "\u6b8b\u66b4\u3001\u730e\u624b\u3001\u514d\u75ab\u3001\u5f3a\u58ee",
                "\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d75\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d75\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d72\u3001\u6234\u72ee\u52fe\u722a\u00d75\u3001\u6bd2\u8725\u9cde\u7247\u00d72",
                "", "220",
                "\u6cf0\u514b\u5c4b\u9876\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u4e13\u7528\u50a8\u7269\u67dc\u3001\u6cf0\u514b\u62a4\u76fe\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u659c\u5761\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u65cb\u8f6c\u697c\u68af\u3001\u6cf0\u514b\u5251\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u706f\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u9972\u6599\u69fd");
        addBoss("\u8ff7\u5931\u5c9b", "\u6050\u72d2\u738b", "\u03b1\u56f0\u96be", "825000", "100",
                "\u541e\u566c\u3001\u730e\u624b\u3001\u7a33\u91cd\u3001\u72e1\u8bc8\uff08\u7eff\uff09",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d710\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d710\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d75\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d72\u3001\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d71\u3001\u6bd2\u8725\u9cde\u7247\u00d72\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d75\u3001\u7fbd\u66b4\u9f99\u5fc3\u80ba\u00d72\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d72",
                "", "440",
                "\u6cf0\u514b\u5927\u5899\u3001\u6ca7\u9f99\u6cf0\u514b\u978d\u3001\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u76fe\u724c\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u5c4b\u9876\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u4e13\u7528\u50a8\u7269\u67dc\u3001\u6cf0\u514b\u62a4\u76fe\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u659c\u5761\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u65cb\u8f6c\u697c\u68af\u3001\u6cf0\u514b\u5251\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u706f\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u9972\u6599\u69fd");

        // 维京BOSS
        addBoss("\u7ef4\u4eac", "\u80b2\u6bcd\u8718\u86db", "\u03b3\u7b80\u5355", "175000", "30",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u8d1d\u62c9\u9057\u7269", "", "", "",
                "\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876");
        addBoss("\u7ef4\u4eac", "\u80b2\u6bcd\u8718\u86db", "\u03b2\u4e2d\u7b49", "300000", "50",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u8d1d\u62c9\u9057\u7269",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u5b50\u00d75\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d75\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d75\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2",
                "", "",
                "\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u5899\u3001\u6cf0\u514b\u5929\u82b1\u677f\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u6808\u6865\u3001\u6cf0\u514b\u680f\u6746\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u503e\u659c\u5c4b\u9876\u3001\u6cf0\u514b\u87ba\u65cb\u697c\u68af\u3001\u6cf0\u514b\u68af\u5b50\u3001\u6cf0\u514b\u659c\u5761");
        addBoss("\u7ef4\u4eac", "\u80b2\u6bcd\u8718\u86db", "\u03b1\u56f0\u96be", "425000", "70",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u8d1d\u62c9\u9057\u7269",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u5b50\u00d710\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d710\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710",
                "", "",
                "\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u5899\u3001\u6cf0\u514b\u5929\u82b1\u677f\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u6808\u6865\u3001\u6cf0\u514b\u680f\u6746\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u503e\u659c\u5c4b\u9876\u3001\u6cf0\u514b\u87ba\u65cb\u697c\u68af\u3001\u6cf0\u514b\u68af\u5b50\u3001\u6cf0\u514b\u659c\u5761\u3001\u6cf0\u514b\u6ca7\u9f99\u978d\u3001\u6cf0\u514b\u70ae\u5854");

        addBoss("\u7ef4\u4eac", "\u5927\u91d1\u521a", "\u03b3\u7b80\u5355", "250000", "45",
                "\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3\u3001\u65af\u5766\u6bd4\u6069\u9057\u7269", "", "",
                "",
                "\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8");
        addBoss("\u7ef4\u4eac", "\u5927\u91d1\u521a", "\u03b2\u4e2d\u7b49", "400000", "65",
                "\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3\u3001\u65af\u5766\u6bd4\u6069\u9057\u7269",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d75\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d75\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d75\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d75\u3001\u888b\u72ee\u52fe\u722a\u00d75",
                "", "",
                "\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd");
        addBoss("\u7ef4\u4eac", "\u5927\u91d1\u521a", "\u03b1\u56f0\u96be", "550000", "85",
                "\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3\u3001\u65af\u5766\u6bd4\u6069\u9057\u7269",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d710\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d710\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d710\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d710\u3001\u888b\u72ee\u52fe\u722a\u00d710",
                "", "",
                "\u6cf0\u514b\u624b\u96f7\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d\u3001\u6cf0\u514b\u957f\u5899");

        addBoss("\u7ef4\u4eac", "\u55b7\u706b\u9f99", "\u03b3\u7b80\u5355", "350000", "55",
                "\u514d\u75ab\u3001\u5929\u4e3b\u3001\u72e1\u8bc8(\u7d2b)\u3001\u5f3a\u58ee\u3001\u54c8\u8482\u9057\u7269\u3001\u65af\u79d1\u5c14\u9057\u7269",
                "", "", "",
                "\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846");
        addBoss("\u7ef4\u4eac", "\u55b7\u706b\u9f99", "\u03b2\u4e2d\u7b49", "600000", "75",
                "\u514d\u75ab\u3001\u5929\u4e3b\u3001\u72e1\u8bc8(\u7d2b)\u3001\u5f3a\u58ee\u3001\u54c8\u8482\u9057\u7269\u3001\u65af\u79d1\u5c14\u9057\u7269",
                "\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d71\u3001\u5f02\u7279\u9f99\u5927\u8111\u00d75\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d75\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d75\u3001\u7fbd\u66b4\u9f99\u80ba\u00d75\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d75",
                "", "",
                "\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u697c\u68af\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa");
        addBoss("\u7ef4\u4eac", "\u55b7\u706b\u9f99", "\u03b1\u56f0\u96be", "850000", "100",
                "\u514d\u75ab\u3001\u5929\u4e3b\u3001\u72e1\u8bc8(\u7d2b)\u3001\u5f3a\u58ee\u3001\u54c8\u8482\u9057\u7269\u3001\u65af\u79d1\u5c14\u9057\u7269",
                "\u5357\u65b9\u5de8\u517d\u9f99\u5fc3\u810f\u00d72\u3001\u5f02\u7279\u9f99\u5927\u8111\u00d710\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d710\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d710\u3001\u7fbd\u66b4\u9f99\u80ba\u00d710\u3001\u9738\u738b\u9f99\u624b\u81c2\u00d715",
                "", "",
                "\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u5de8\u9f7f\u9ca8\u978d\u3001\u6cf0\u514b\u53e4\u795e\u7ffc\u9f99\u978d\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u3001\u6cf0\u514b\u5de8\u517d\u95e8\u6846\u3001\u6cf0\u514b\u4f20\u9001\u5668\u3001\u6cf0\u514b\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u5bc6\u5c01\u8231\u3001\u6cf0\u514b\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u3001\u6cf0\u514b\u53cc\u6247\u95e8\u6846\u3001\u6cf0\u514b\u697c\u68af\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u6708\u6c60\u8231\u3001\u6cf0\u514b\u4f20\u9001\u95e8\u3001\u6cf0\u514b\u514b\u9686\u673a");

        // Of the ten slots, only trophies and trophyCounts are empty here. The numeric-looking
        // rewardCount is stored as a string and shown with the suffix appended.
        addBoss("\u7ef4\u4eac", "\u82ac\u91cc\u5c14\u5de8\u72fc", "\u03b3\u7b80\u5355", "385000", "55",
                "\u7b80\u5355\u80b2\u6bcd\u8718\u86db\u3001\u5927\u91d1\u521a\u3001\u55b7\u706b\u9f99\u6218\u5229\u54c1",
                "", "", "100", "\u83b7\u5f97150\u7ea7\u82ac\u91cc\u5c14\u3001\u6cf0\u514b\u5251");
        addBoss("\u7ef4\u4eac", "\u82ac\u91cc\u5c14\u5de8\u72fc", "\u03b2\u4e2d\u7b49", "750000", "75",
                "\u4e2d\u7b49\u80b2\u6bcd\u8718\u86db\u3001\u5927\u91d1\u521a\u3001\u55b7\u706b\u9f99\u6218\u5229\u54c1",
                "", "", "250", "\u83b7\u5f97190\u7ea7\u82ac\u91cc\u5c14\u3001\u6cf0\u514b\u5251");
        addBoss("\u7ef4\u4eac", "\u82ac\u91cc\u5c14\u5de8\u72fc", "\u03b1\u56f0\u96be", "1200000", "100",
                "\u56f0\u96be\u80b2\u6bcd\u8718\u86db\u3001\u5927\u91d1\u521a\u3001\u55b7\u706b\u9f99\u6218\u5229\u54c1",
                "", "", "500",
                "\u83b7\u5f97225\u7ea7\u82ac\u91cc\u5c14\u3001\u3010\u96f7\u795e\u4e4b\u9524\u3011\u6cf0\u514b\u5251\u76ae\u80a4\u3001\u6cf0\u514b\u5251");

        // The artifacts slot is empty, so no artifact row appears on the detail page. The
        // trophyCounts slot is filled but is only stored in BossData.
        addBoss("\u7ef4\u4eac", "\u8d1d\u62c9", "\u03b3\u7b80\u5355", "175000", "50", "", "\u7b26\u6587\u77f3\u00d730",
                "30", "30", "\u83b7\u5f97\u8d1d\u62c9\u9057\u7269\u53ca\u968f\u673a\u88c5\u5907");

        // This is the only record under this boss string in its map. It forms a group of one in
        // showBossList, labelled with one difficulty.
        addBoss("\u7ef4\u4eac", "\u65af\u5766\u6bd4\u6069", "\u03b3\u7b80\u5355", "300000", "50", "",
                "\u7b26\u6587\u77f3\u00d730", "30", "30",
                "\u83b7\u5f97\u65af\u5766\u6bd4\u6069\u9057\u7269\u53ca\u968f\u673a\u88c5\u5907");

        // The health slot joins two values with a separator and is shown verbatim. The boss string
        // also joins two names, so it is grouped and counted as a single distinct boss.
        addBoss("\u7ef4\u4eac", "\u54c8\u8482+\u65af\u79d1\u5c14", "\u03b3\u7b80\u5355", "250000\u3001125000", "50", "",
                "\u7b26\u6587\u77f3\u00d730", "30", "30",
                "\u83b7\u5f97\u54c8\u8482\u9057\u7269\u3001\u65af\u79d1\u5c14\u9057\u7269\u53ca\u968f\u673a\u88c5\u5907");

        // 中心岛BOSS
        addBoss("\u4e2d\u5fc3\u5c9b", "\u80b2\u6bcd\u8718\u86db+\u5927\u91d1\u521a", "\u03b3\u7b80\u5355", "", "70",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3",
                "", "", "",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8");

        addBoss("\u4e2d\u5fc3\u5c9b", "\u80b2\u6bcd\u8718\u86db+\u5927\u91d1\u521a", "\u03b2\u4e2d\u7b49", "", "80",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d710\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d710\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710\u3001\u53e4\u5de8\u8725\u6bd2\u6db2\u00d710\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d710\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d710\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d75\u3001\u888b\u72ee\u52fe\u722a\u00d715\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d710\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d710",
                "", "",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u5899\u3001\u6cf0\u514b\u5929\u82b1\u677f\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u6808\u6865\u3001\u6cf0\u514b\u680f\u6746\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u503e\u659c\u5c4b\u9876\u3001\u6cf0\u514b\u87ba\u65cb\u697c\u68af\u3001\u6cf0\u514b\u68af\u5b50\u3001\u6cf0\u514b\u659c\u5761\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd");

        addBoss("\u4e2d\u5fc3\u5c9b", "\u80b2\u6bcd\u8718\u86db+\u5927\u91d1\u521a", "\u03b1\u56f0\u96be", "", "90",
                "\u730e\u624b\u3001\u667a\u6167\u3001\u7a33\u91cd\u3001\u6b8b\u66b4\u3001\u541e\u566c\u3001\u56e2\u7ed3",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d725\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d725\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d725\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d725\u3001\u53e4\u5de8\u8725\u6bd2\u6db2\u00d725\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d725\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d725\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d710\u3001\u888b\u72ee\u52fe\u722a\u00d735\u3001\u9f99\u738b\u9cb8\u8102\u80aa\u00d725\u3001\u6258\u65af\u7279\u5de8\u9c7f\u89e6\u624b\u00d725",
                "", "",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u624b\u96f7\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u590d\u5236\u5668\u3001\u6cf0\u514b\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5730\u57fa\u3001\u6cf0\u514b\u4e09\u89d2\u5929\u82b1\u677f\u3001\u6cf0\u514b\u4e09\u89d2\u5c4b\u9876\u3001\u6cf0\u514b\u5899\u3001\u6cf0\u514b\u5929\u82b1\u677f\u3001\u6cf0\u514b\u67f1\u5b50\u3001\u6cf0\u514b\u6808\u6865\u3001\u6cf0\u514b\u680f\u6746\u3001\u6cf0\u514b\u6805\u680f\u5730\u57fa\u3001\u6cf0\u514b\u5de6\u659c\u5899\u3001\u6cf0\u514b\u53f3\u659c\u5899\u3001\u6cf0\u514b\u503e\u659c\u5c4b\u9876\u3001\u6cf0\u514b\u87ba\u65cb\u697c\u68af\u3001\u6cf0\u514b\u68af\u5b50\u3001\u6cf0\u514b\u659c\u5761\u3001\u6cf0\u514b\u6ca7\u9f99\u978d\u3001\u6cf0\u514b\u70ae\u5854\u3001\u6cf0\u514b\u7a97\u6846\u3001\u6cf0\u514b\u7a97\u95e8\u3001\u6cf0\u514b\u5929\u7a97\u6846\u3001\u6cf0\u514b\u5929\u7a97\u95e8\u3001\u6cf0\u514b\u95e8\u3001\u6cf0\u514b\u95e8\u6846\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u3001\u6cf0\u514b\u6050\u9f99\u95e8\u6846\u3001\u6cf0\u514b\u53d1\u7535\u673a\u3001\u6cf0\u514b\u9972\u6599\u69fd\u3001\u6cf0\u514b\u9738\u738b\u9f99\u978d\u3001\u6cf0\u514b\u957f\u5899");

        // 创世纪1 BOSS
        addBoss("\u521b\u4e16\u7eaa1", "\u83ab\u5fb7\u5c14", "\u03b3\u7b80\u5355",
                "\u672c\u4f53490000\u3001\u722a\u72593200", "60", "", "(\u6d77\u6d0b\u4efb\u52a1Boss)", "", "",
                "\u53d1\u7535\u673a\u3001\u9972\u6599\u69fd\u3001\u4f20\u611f\u5668");
        // The trophies slot holds parenthesised text rather than a list of items.
        // addDetailRowSimple shows whatever non-blank text it receives.
        addBoss("\u521b\u4e16\u7eaa1", "\u83ab\u5fb7\u5c14", "\u03b2\u4e2d\u7b49",
                "\u672c\u4f53686000\u3001\u722a\u72596400", "75", "", "(\u6d77\u6d0b\u4efb\u52a1Boss)", "", "",
                "\u53d1\u7535\u673a\u3001\u9972\u6599\u69fd\u3001\u4f20\u611f\u5668\u3001\u6cf0\u514b\u624b\u5957\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u5934\u76d4");
        addBoss("\u521b\u4e16\u7eaa1", "\u83ab\u5fb7\u5c14", "\u03b1\u56f0\u96be",
                "\u672c\u4f53960400\u3001\u722a\u72599600", "100", "", "(\u6d77\u6d0b\u4efb\u52a1Boss)", "", "",
                "\u53d1\u7535\u673a\u3001\u9972\u6599\u69fd\u3001\u4f20\u611f\u5668\u3001\u6cf0\u514b\u624b\u5957\u3001\u6cf0\u514b\u9774\u3001\u6cf0\u514b\u5934\u76d4\u3001\u4f20\u9001\u95e8\u3001\u529b\u573a\u62a4\u76fe\u3001\u6cf0\u514b\u69b4\u5f39\u53d1\u5c04\u5668");

        // Here the level and rewardCount slots hold the same value. They are separate fields, so
        // editing one does not change the other.
        addBoss("\u521b\u4e16\u7eaa1", "\u8150\u5316\u4e3b\u5bb0", "\u03b3\u7b80\u5355", "25000", "58",
                "\u5b8c\u6210\u4efb\u52a1\u6570\u91cf\uff1a58", "", "", "58",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u590d\u5236\u5668\u3001\u4e13\u7528\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u5149\u5203\u3001\u672a\u7ec4\u88c5\u7684\u6cf0\u514b\u60ac\u6d6e\u8247");
        addBoss("\u521b\u4e16\u7eaa1", "\u8150\u5316\u4e3b\u5bb0", "\u03b2\u4e2d\u7b49", "60000", "116",
                "\u5b8c\u6210\u4efb\u52a1\u6570\u91cf\uff1a116", "", "", "116",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u590d\u5236\u5668\u3001\u4e13\u7528\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u5149\u5203\u3001\u672a\u7ec4\u88c5\u7684\u6cf0\u514b\u60ac\u6d6e\u8247\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u80a9\u70ae\u3001\u865a\u7a7a\u9cb8\u6cf0\u514b\u978d");
        addBoss("\u521b\u4e16\u7eaa1", "\u8150\u5316\u4e3b\u5bb0", "\u03b1\u56f0\u96be", "150000", "168",
                "\u5b8c\u6210\u4efb\u52a1\u6570\u91cf\uff1a168", "", "", "168",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u590d\u5236\u5668\u3001\u4e13\u7528\u50a8\u7269\u7bb1\u3001\u6cf0\u514b\u5149\u5203\u3001\u672a\u7ec4\u88c5\u7684\u6cf0\u514b\u60ac\u6d6e\u8247\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u80a9\u70ae\u3001\u865a\u7a7a\u9cb8\u6cf0\u514b\u978d\u3001\u6cf0\u514b\u80f8\u7532\u3001\u5de1\u822a\u5bfc\u5f39");

        // 创世纪2 BOSS
        addBoss("\u521b\u4e16\u7eaa2", "\u7f57\u514b\u97e6\u5c14", "\u03b3\u7b80\u5355", "", "60",
                "\u5b8c\u6210\u6240\u6709\u7b80\u5355\u4efb\u52a1", "\u8bf1\u53d8\u5242\u00d76", "", "",
                "\u03b3\u7b80\u5355\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+5)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u9774\u3001\u590d\u5236\u5668\u3001\u53d1\u7535\u673a\u3001\u9972\u6599\u69fd\u3001\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u672a\u7ec4\u88c5EXO\u673a\u7532");
        addBoss("\u521b\u4e16\u7eaa2", "\u7f57\u514b\u97e6\u5c14", "\u03b2\u4e2d\u7b49", "", "75",
                "\u5b8c\u6210\u6240\u6709\u4e2d\u7b49\u4efb\u52a1", "\u8bf1\u53d8\u5242\u00d712", "", "",
                "\u03b2\u4e2d\u7b49\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+10)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u9774\u3001\u590d\u5236\u5668\u3001\u53d1\u7535\u673a\u3001\u9972\u6599\u69fd\u3001\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u672a\u7ec4\u88c5EXO\u673a\u7532\u3001\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u70ae\u5854\u3001\u4f20\u9001\u95e8");
        addBoss("\u521b\u4e16\u7eaa2", "\u7f57\u514b\u97e6\u5c14", "\u03b1\u56f0\u96be", "", "100",
                "\u5b8c\u6210\u6240\u6709\u56f0\u96be\u4efb\u52a1", "\u8bf1\u53d8\u5242\u00d724", "", "",
                "\u03b1\u56f0\u96be\u98de\u5347\u690d\u5165\u4f53(\u7b49\u7ea7\u4e0a\u9650+15)\u3001\u6cf0\u514b\u62a4\u624b\u3001\u6cf0\u514b\u62a4\u817f\u3001\u6cf0\u514b\u9774\u3001\u590d\u5236\u5668\u3001\u53d1\u7535\u673a\u3001\u9972\u6599\u69fd\u3001\u4e13\u9879\u50a8\u7269\u7bb1\u3001\u672a\u7ec4\u88c5EXO\u673a\u7532\u3001\u6cf0\u514b\u5934\u76d4\u3001\u6cf0\u514b\u80f8\u7532\u3001\u6cf0\u514b\u76fe\u3001\u6cf0\u514b\u6b65\u67aa\u3001\u6cf0\u514b\u70ae\u5854\u3001\u4f20\u9001\u95e8");

        // 繁星之翼BOSS
        addBoss("\u7e41\u661f\u4e4b\u7ffc", "\u86c7\u53d1\u5973\u5996", "\u03b3\u7b80\u5355", "", "30",
                "\u667a\u6167\u795e\u5668\u3001\u730e\u624b\u795e\u5668\u3001\u7a33\u91cd\u795e\u5668", "", "", "",
                "\u80fd\u91cf\u5143\u7d20\u00d7140\u3001\u7b80\u5355\u80b2\u6bcd\u8718\u86db\u6218\u5229\u54c1\u00d71");
        addBoss("\u7e41\u661f\u4e4b\u7ffc", "\u86c7\u53d1\u5973\u5996", "\u03b2\u4e2d\u7b49", "", "50",
                "\u667a\u6167\u795e\u5668\u3001\u730e\u624b\u795e\u5668\u3001\u7a33\u91cd\u795e\u5668",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d75\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d75\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d75\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d75",
                "", "",
                "\u80fd\u91cf\u5143\u7d20\u00d7300\u3001\u4e2d\u7b49\u80b2\u6bcd\u8718\u86db\u6218\u5229\u54c1\u00d71");
        addBoss("\u7e41\u661f\u4e4b\u7ffc", "\u86c7\u53d1\u5973\u5996", "\u03b1\u56f0\u96be", "", "70",
                "\u667a\u6167\u795e\u5668\u3001\u730e\u624b\u795e\u5668\u3001\u7a33\u91cd\u795e\u5668",
                "\u963f\u6839\u5ef7\u5de8\u9e70\u722a\u00d710\u3001\u5e1d\u9cc4\u76ae\u80a4\u00d710\u3001\u8725\u811a\u7c7b\u6050\u9f99\u810a\u690e\u00d710\u3001\u6cf0\u5766\u5de8\u87d2\u6bd2\u6db2\u00d710",
                "", "",
                "\u80fd\u91cf\u5143\u7d20\u00d7600\u3001\u56f0\u96be\u80b2\u6bcd\u8718\u86db\u6218\u5229\u54c1\u00d71");

        addBoss("\u7e41\u661f\u4e4b\u7ffc", "\u72ec\u773c\u5de8\u4eba", "\u03b3\u7b80\u5355", "", "45",
                "\u6b8b\u66b4\u795e\u5668\u3001\u541e\u566c\u795e\u5668\u3001\u56e2\u7ed3\u795e\u5668", "", "", "",
                "\u80fd\u91cf\u5143\u7d20\u00d7200\u3001\u7b80\u5355\u72ec\u773c\u5de8\u4eba\u6218\u5229\u54c1\u00d71");
        addBoss("\u7e41\u661f\u4e4b\u7ffc", "\u72ec\u773c\u5de8\u4eba", "\u03b2\u4e2d\u7b49", "", "65",
                "\u6b8b\u66b4\u795e\u5668\u3001\u541e\u566c\u795e\u5668\u3001\u56e2\u7ed3\u795e\u5668",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d75\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d75\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d75\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d75\u3001\u6234\u72ee\u52fe\u722a\u00d75",
                "", "",
                "\u80fd\u91cf\u5143\u7d20\u00d7450\u3001\u4e2d\u7b49\u72ec\u773c\u5de8\u4eba\u6218\u5229\u54c1\u00d71");
        addBoss("\u7e41\u661f\u4e4b\u7ffc", "\u72ec\u773c\u5de8\u4eba", "\u03b1\u56f0\u96be", "", "85",
                "\u6b8b\u66b4\u795e\u5668\u3001\u541e\u566c\u795e\u5668\u3001\u56e2\u7ed3\u795e\u5668",
                "\u53e4\u5de8\u8725\u6bd2\u6db2\u00d710\u3001\u68d8\u80cc\u9f99\u80cc\u9ccd\u00d710\u3001\u9570\u5200\u9f99\u722a\u5b50\u00d710\u3001\u5de8\u9f7f\u9ca8\u7259\u9f7f\u00d710\u3001\u6234\u72ee\u52fe\u722a\u00d710",
                "", "",
                "\u80fd\u91cf\u5143\u7d20\u00d7750\u3001\u56f0\u96be\u72ec\u773c\u5de8\u4eba\u6218\u5229\u54c1\u00d71");

        // 失落之地BOSS
        addBoss("\u5931\u843d\u4e4b\u5730", "\u8840\u67d3\u53cc\u624b", "\u03b3\u7b80\u5355", "", "55", "",
                "\u5c0f\u578b\u7578\u53d8\u5370\u8bb0\u00d7100\u3001\u5fae\u5f31\u7329\u7ea2\u5fbd\u5370\u00d7100\u3001\u65b0\u4f7f\u5f92\u4e4b\u89d2\u00d75\u3001\u7cbe\u82f1\u50f5\u5c38\u8111\u00d71",
                "\u7b49\u7ea7\u4e0a\u9650+5", "", "\u89e3\u9501\u7b49\u7ea7\u4e0a\u9650+5");

        // These records fill trophyCounts but leave rewardCount empty, so the detail page shows no
        // reward-count row.
        addBoss("\u5931\u843d\u4e4b\u5730", "\u8840\u67d3\u53cc\u624b", "\u03b2\u4e2d\u7b49", "", "70", "",
                "\u5927\u578b\u7578\u53d8\u5370\u8bb0\u00d7150\u3001\u5f3a\u6548\u7329\u7ea2\u5fbd\u5370\u00d7150\u3001\u65b0\u4f7f\u5f92\u4e4b\u89d2\u00d710\u3001\u7cbe\u82f1\u50f5\u5c38\u8111\u00d75\u3001\u7cbe\u82f1\u971c\u7360\u9b43\u5934\u9aa8\u00d71",
                "\u7b49\u7ea7\u4e0a\u9650+10", "", "\u89e3\u9501\u7b49\u7ea7\u4e0a\u9650+10");

        addBoss("\u5931\u843d\u4e4b\u5730", "\u8840\u67d3\u53cc\u624b", "\u03b1\u56f0\u96be", "", "95", "",
                "\u539f\u521d\u7578\u53d8\u5370\u8bb0\u00d7200\u3001\u81f3\u7eaf\u7329\u7ea2\u5fbd\u5370\u00d7200\u3001\u65b0\u4f7f\u5f92\u4e4b\u89d2\u00d715\u3001\u7cbe\u82f1\u50f5\u5c38\u8111\u00d710\u3001\u7cbe\u82f1\u971c\u7360\u9b43\u5934\u9aa8\u00d75",
                "\u7b49\u7ea7\u4e0a\u9650+15", "", "\u89e3\u9501\u7b49\u7ea7\u4e0a\u9650+15");
    }

    // 添加BOSS
    private void addBoss(String mapName, String bossName, String difficulty, String health, String level,
                         String artifacts, String trophies, String trophyCounts, String rewardCount, String rewards) {
        // Every record is also appended to allBosses, which keeps all maps' records in call order.
        BossData boss = new BossData(mapName, bossName, difficulty, health, level, artifacts,
                trophies, trophyCounts, rewardCount, rewards);
        allBosses.add(boss);

        // The list for a key is created the first time that key is seen. Records then keep call
        // order, which is the order the stable difficulty sort preserves when two records tie.
        if (!mapBosses.containsKey(mapName)) {
            mapBosses.put(mapName, new ArrayList<>());
        }
        mapBosses.get(mapName).add(boss);
    }

    // 显示地图列表
    private void showMapList() {
        // Resetting the map and boss fields here keeps onKeyDown's state consistent. The map list
        // never depends on a previously selected map.
        currentScreen = SCREEN_MAP_LIST;
        currentMap = "";
        currentBoss = null;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(12), dp(20), dp(12), dp(12));
        mainLayout.setBackgroundColor(Color.parseColor("#0A0F1C"));

        // 标题
        TextView titleView = new TextView(this);
        titleView.setText("方舟BOSS图鉴");
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(15), 0, dp(15));
        titleView.setBackgroundColor(Color.parseColor("#16213E"));
        mainLayout.addView(titleView);

        // 提示
        TextView hintView = new TextView(this);
        // The count is the size of distinctBossCountMap, which is the number of map keys that have
        // records. loadBossData uses thirteen distinct map strings, so the hint shows 13 even
        // though mapOrder lists fourteen names.
        hintView.setText("共收录 " + distinctBossCountMap.size() + " 个地图，点击查看详情");
        hintView.setTextColor(Color.parseColor("#888888"));
        hintView.setTextSize(12);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, dp(10), 0, dp(20));
        mainLayout.addView(hintView);

        // 地图顺序
        String[] mapOrder = {"孤岛", "焦土", "畸变", "灭绝", "创世纪1", "创世纪2", "中心岛",
                "仙境", "瓦尔盖罗", "水晶岛", "维京", "迷失岛", "繁星之翼", "失落之地"};

        // 创建地图卡片
        for (String mapName : mapOrder) {
            // A card is added only when the name exactly equals a key of mapBosses, so names
            // without records are skipped. Walking this array fixes the card order, which
            // iterating the HashMap could not guarantee.
            if (mapBosses.containsKey(mapName)) {
                mainLayout.addView(createSimpleMapCard(mapName));
            }
        }

        scrollView.addView(mainLayout);
        // setContentView replaces the whole tree, so the previous screen's views are dropped.
        // Their ImageViews may still have entries in taskMap until those decodes finish.
        setContentView(scrollView);
    }

    // 创建简单地图卡片
    private LinearLayout createSimpleMapCard(String mapName) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        // Each card gets its own drawable instance rather than one shared object, so no two views
        // hold the same background.
        card.setBackground(createSimpleCardBackground());
        card.setPadding(dp(8), dp(10), dp(8), dp(10));

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(120));
        cardParams.topMargin = dp(8);
        cardParams.bottomMargin = dp(8);
        card.setLayoutParams(cardParams);

        // The listener captures the map name when the card is built, so a click always opens that
        // map's list whatever the current state is.
        card.setOnClickListener(new MapCardClickListener(mapName));

        // 行布局
        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 图片容器
        LinearLayout imageContainer = new LinearLayout(this);
        imageContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams =
                new LinearLayout.LayoutParams(dp(80), dp(80));
        containerParams.rightMargin = dp(12);
        imageContainer.setLayoutParams(containerParams);
        imageContainer.setBackground(createImageContainerBackground());

        // 图片
        ImageView mapImage = new ImageView(this);
        mapImage.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the square 80dp box and crops any overflow, so thumbnails of any
        // aspect ratio fill the box without letterboxing.
        mapImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // 异步加载图片
        loadImageAsync(mapName, mapImage);

        // loadImageAsync ran before this view was attached. A cache hit has already set the
        // bitmap, and setImageBitmap works the same on a view that is not yet attached.
        imageContainer.addView(mapImage);
        rowLayout.addView(imageContainer);

        // 文字信息
        LinearLayout textContainer = new LinearLayout(this);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams textParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textContainer.setLayoutParams(textParams);

        // 地图名
        TextView mapNameView = new TextView(this);
        mapNameView.setText(mapName);
        mapNameView.setTextColor(Color.WHITE);
        mapNameView.setTextSize(16);
        mapNameView.setTypeface(Typeface.DEFAULT_BOLD);

        // BOSS数量
        int distinctCount = distinctBossCountMap.containsKey(mapName) ?
                distinctBossCountMap.get(mapName) : 0;
        // The caller checked containsKey, so get is non-null here. For the first map key this
        // yields 12 records against a distinct count of 4.
        int totalCount = mapBosses.get(mapName).size();
        TextView bossCountView = new TextView(this);
        bossCountView.setText(distinctCount + " 个BOSS (" + totalCount + "个难度)");
        bossCountView.setTextColor(Color.parseColor("#4CC9F0"));
        bossCountView.setTextSize(12);
        bossCountView.setPadding(0, dp(4), 0, 0);

        // 提示
        TextView hintView = new TextView(this);
        hintView.setText("点击查看详情 ►");
        hintView.setTextColor(Color.parseColor("#888888"));
        hintView.setTextSize(10);
        hintView.setPadding(0, dp(8), 0, 0);

        textContainer.addView(mapNameView);
        textContainer.addView(bossCountView);
        textContainer.addView(hintView);
        rowLayout.addView(textContainer);

        card.addView(rowLayout);
        return card;
    }

    // 地图卡片点击监听器
    class MapCardClickListener implements View.OnClickListener {
        /**
         * This holds the enclosing activity, the same object as BossAct.this, so the click handler
         * can call its private methods.
         */
        private final BossAct activity = BossAct.this;
        private final String mapName;

        MapCardClickListener(String mapName) {
            this.mapName = mapName;
        }

        @Override
        public void onClick(View v) {
            // Click callbacks run on the main thread, so rebuilding the screen here needs no
            // hand-off.
            activity.showBossList(mapName);
        }
    }

    // 异步加载图片
    private void loadImageAsync(String mapName, ImageView imageView) {
        // The lookup uses the display label. A label with no drawable name gets the placeholder
        // colour immediately, and no task is created.
        String imageName = mapImageMap.get(mapName);
        if (imageName == null) {
            imageView.setBackgroundColor(Color.parseColor("#1E3A5F"));
            return;
        }

        // 先从缓存获取
        Bitmap cached = null;
        // The read is locked because the preloader thread may be inserting into the HashMap at the
        // same moment.
        synchronized (imageCache) {
            cached = imageCache.get(imageName);
        }

        // A cache hit sets the bitmap and starts no task. On the first map list the preloader may
        // not have reached this image yet, so a miss starts a decode anyway. Both can then decode
        // the same image, and the later put replaces the earlier bitmap.
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }

        // 设置占位背景
        imageView.setBackgroundColor(Color.parseColor("#1E3A5F"));

        // 取消之前的任务
        BitmapWorkerTask oldTask = taskMap.get(imageView);
        if (oldTask != null) {
            oldTask.cancel(true);
        }

        // 创建新任务
        BitmapWorkerTask task = new BitmapWorkerTask(imageView, imageName);
        taskMap.put(imageView, task);
        // AsyncTask.execute uses the default serial executor, so the card thumbnails decode one
        // after another rather than in parallel.
        task.execute();
    }

    // 图片加载任务
    class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        private final BossAct activity = BossAct.this;
        /**
         * The task holds its target view directly. onPostExecute writes to that view even if the
         * screen has since been replaced, which only changes a detached view.
         */
        private ImageView imageView;
        private String imageName;

        BitmapWorkerTask(ImageView imageView, String imageName) {
            this.imageView = imageView;
            this.imageName = imageName;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // This runs on the background thread. The name lookup mirrors the preloader's, so both
            // paths agree on which names resolve.
            int resId = activity.getResources().getIdentifier(imageName,
                    "drawable", activity.getPackageName());
            // A return of null here flows to onPostExecute, which sets nothing, so the placeholder
            // background stays.
            if (resId == 0) return null;

            // 使用较小的采样率以节省内存
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This uses the same sample size as the preloader, so an image decoded by either path
            // has the same dimensions in the cache.
            options.inSampleSize = 2; // 降低内存使用
            options.inJustDecodeBounds = false;

            try {
                // An OutOfMemoryError during decode is turned into null, so one oversized image
                // leaves one placeholder instead of crashing the screen.
                return BitmapFactory.decodeResource(activity.getResources(), resId, options);
            } catch (OutOfMemoryError e) {
                // 内存不足时返回null，不影响其他功能
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread. It is not called at all for a cancelled task,
            // and the isCancelled check guards the same case again.
            if (bitmap != null && !isCancelled()) {
                imageView.setImageBitmap(bitmap);
                synchronized (activity.imageCache) {
                    // Caching under the lock lets the next showMapList hit the cache for this
                    // image instead of starting another decode.
                    activity.imageCache.put(imageName, bitmap);
                }
            }
            // 任务完成，从映射中移除
            activity.taskMap.remove(imageView);
        }
    }

    // 显示指定地图的BOSS列表
    private void showBossList(String mapName) {
        // Setting currentMap here is what later lets back from a detail page return to this list.
        currentScreen = SCREEN_BOSS_LIST;
        currentMap = mapName;
        currentBoss = null;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(12), dp(12), dp(12), dp(12));

        // 地图标题
        TextView mapTitleView = new TextView(this);
        mapTitleView.setText(mapName);
        mapTitleView.setTextColor(Color.WHITE);
        mapTitleView.setTextSize(18);
        mapTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        mapTitleView.setGravity(Gravity.CENTER);
        mapTitleView.setPadding(0, dp(10), 0, dp(10));
        mapTitleView.setBackgroundColor(Color.parseColor("#16213E"));
        mainLayout.addView(mapTitleView);

        // 返回提示
        TextView backHint = new TextView(this);
        backHint.setText("提示：按返回键可返回地图列表");
        backHint.setTextColor(Color.parseColor("#888888"));
        backHint.setTextSize(10);
        backHint.setGravity(Gravity.CENTER);
        backHint.setPadding(0, dp(5), 0, dp(10));
        mainLayout.addView(backHint);

        // 统计信息
        TextView countView = new TextView(this);
        int distinctCount = distinctBossCountMap.containsKey(mapName) ?
                distinctBossCountMap.get(mapName) : 0;
        // This requires mapName to be a key of mapBosses. It holds for every caller: cards are
        // built only for existing keys, and onKeyDown passes the key stored on entry to this list.
        int totalCount = mapBosses.get(mapName).size();
        countView.setText("本地图共有 " + distinctCount + " 个不同BOSS，包含 " + totalCount + " 个难度");
        countView.setTextColor(Color.parseColor("#888888"));
        countView.setTextSize(12);
        countView.setPadding(0, 0, 0, dp(15));
        mainLayout.addView(countView);

        // 按BOSS名称分组显示
        List<BossData> bosses = mapBosses.get(mapName);
        if (bosses != null) {
            // 按BOSS名称分组
            Map<String, List<BossData>> grouped = new HashMap<>();
            for (BossData boss : bosses) {
                if (!grouped.containsKey(boss.bossName)) {
                    grouped.put(boss.bossName, new ArrayList<BossData>());
                }
                grouped.get(boss.bossName).add(boss);
            }

            // 按名称排序
            List<String> sortedNames = new ArrayList<>(grouped.keySet());
            // The sort uses natural String order, which compares UTF-16 code units rather than
            // locale collation. Boss headings therefore appear in code-point order of their first
            // differing character.
            Collections.sort(sortedNames);

            for (String bossName : sortedNames) {
                List<BossData> group = grouped.get(bossName);
                // 按难度排序
                Collections.sort(group, new DifficultyComparator());

                // BOSS标题
                LinearLayout titleRow = new LinearLayout(this);
                titleRow.setOrientation(LinearLayout.HORIZONTAL);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                titleRow.setPadding(0, dp(15), 0, dp(5));

                TextView bossNameView = new TextView(this);
                bossNameView.setText(bossName);
                bossNameView.setTextColor(Color.WHITE);
                bossNameView.setTextSize(16);
                bossNameView.setTypeface(Typeface.DEFAULT_BOLD);

                TextView difficultyCountView = new TextView(this);
                // The heading shows the group size, for example 3 for a boss added at three
                // difficulties, or 1 for a single entry.
                difficultyCountView.setText("(" + group.size() + "个难度)");
                difficultyCountView.setTextColor(Color.parseColor("#888888"));
                difficultyCountView.setTextSize(12);
                difficultyCountView.setPadding(dp(8), 0, 0, 0);

                titleRow.addView(bossNameView);
                titleRow.addView(difficultyCountView);
                mainLayout.addView(titleRow);

                // 显示该BOSS的所有难度
                for (BossData boss : group) {
                    mainLayout.addView(createSimpleBossCard(boss));
                }
            }
        }

        scrollView.addView(mainLayout);
        setContentView(scrollView);
    }

    // 创建简单BOSS卡片
    private LinearLayout createSimpleBossCard(BossData boss) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(createSimpleCardBackground());
        card.setPadding(dp(12), dp(12), dp(12), dp(12));

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.bottomMargin = dp(8);
        card.setLayoutParams(cardParams);

        // Each card captures its own record, so the detail page shows exactly the record that was
        // tapped.
        card.setOnClickListener(new BossDetailClickListener(boss));

        // 第一行：BOSS名称和难度
        LinearLayout titleRow = new LinearLayout(this);
        titleRow.setOrientation(LinearLayout.HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);

        TextView nameView = new TextView(this);
        nameView.setText(boss.bossName);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(14);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        LinearLayout.LayoutParams nameParams =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        nameView.setLayoutParams(nameParams);

        TextView difficultyView = new TextView(this);
        difficultyView.setText(boss.difficulty);
        // Later checks override earlier ones. A label containing only the medium marker gets
        // #F4A261, and a label containing the hard marker gets #E63946 even if it also contains
        // the medium marker. Any other label keeps #2A9D8F.
        int difficultyColor = Color.parseColor("#2A9D8F"); // 简单
        if (boss.difficulty.contains("中等")) {
            difficultyColor = Color.parseColor("#F4A261"); // 中等
        }
        if (boss.difficulty.contains("困难")) {
            difficultyColor = Color.parseColor("#E63946"); // 困难
        }
        // The badge text is always white; the difficulty is encoded only in the badge's fill
        // colour.
        difficultyView.setTextColor(Color.WHITE);
        difficultyView.setTextSize(11);
        difficultyView.setBackground(createDifficultyBadge(difficultyColor));
        difficultyView.setPadding(dp(10), dp(4), dp(10), dp(4));
        difficultyView.setGravity(Gravity.CENTER);

        titleRow.addView(nameView);
        titleRow.addView(difficultyView);
        card.addView(titleRow);

        // 第二行：血量和等级
        TextView healthView = new TextView(this);
        healthView.setText("血量: " + boss.health);
        healthView.setTextColor(Color.parseColor("#ADB5BD"));
        healthView.setTextSize(12);
        healthView.setPadding(0, dp(6), 0, 0);

        TextView levelView = new TextView(this);
        levelView.setText("等级: " + boss.level);
        levelView.setTextColor(Color.parseColor("#ADB5BD"));
        levelView.setTextSize(12);
        levelView.setPadding(0, dp(2), 0, 0);

        card.addView(healthView);
        card.addView(levelView);
        return card;
    }

    // BOSS详情点击监听器
    class BossDetailClickListener implements View.OnClickListener {
        private final BossAct activity = BossAct.this;
        private final BossData boss;

        BossDetailClickListener(BossData boss) {
            this.boss = boss;
        }

        @Override
        public void onClick(View v) {
            activity.showBossDetail(boss);
        }
    }

    // 创建难度标签背景
    private GradientDrawable createDifficultyBadge(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // A 12dp corner radius on a badge with 4dp vertical padding and 11sp text rounds the short
        // sides into a pill shape.
        drawable.setCornerRadius(dp(12));
        return drawable;
    }

    // 显示BOSS详情
    private void showBossDetail(BossData boss) {
        currentScreen = SCREEN_BOSS_DETAIL;
        // currentMap is left unchanged on purpose: onKeyDown uses it to rebuild the boss list that
        // this detail page came from.
        currentBoss = boss;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout detailLayout = new LinearLayout(this);
        detailLayout.setOrientation(LinearLayout.VERTICAL);
        detailLayout.setPadding(dp(12), dp(12), dp(12), dp(12));

        // 返回提示
        TextView backHint = new TextView(this);
        backHint.setText("提示：按返回键可返回BOSS列表");
        backHint.setTextColor(Color.parseColor("#888888"));
        backHint.setTextSize(10);
        backHint.setGravity(Gravity.CENTER);
        backHint.setPadding(0, 0, 0, dp(10));
        detailLayout.addView(backHint);

        // BOSS详情卡片
        LinearLayout detailCard = new LinearLayout(this);
        detailCard.setOrientation(LinearLayout.VERTICAL);
        detailCard.setBackground(createSimpleCardBackground());
        detailCard.setPadding(dp(16), dp(16), dp(16), dp(16));

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.topMargin = dp(12);
        detailCard.setLayoutParams(cardParams);

        // BOSS名称
        TextView nameView = new TextView(this);
        nameView.setText(boss.bossName);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(20);
        nameView.setTypeface(Typeface.DEFAULT_BOLD);
        nameView.setPadding(0, 0, 0, dp(12));
        detailCard.addView(nameView);

        // 难度
        TextView difficultyTitle = new TextView(this);
        difficultyTitle.setText("难度: " + boss.difficulty);
        // This is the same colour selection as the card badge, but here it colours the text
        // instead of a background.
        int difficultyColor = Color.parseColor("#2A9D8F");
        if (boss.difficulty.contains("中等")) {
            difficultyColor = Color.parseColor("#F4A261");
        }
        if (boss.difficulty.contains("困难")) {
            difficultyColor = Color.parseColor("#E63946");
        }
        difficultyTitle.setTextColor(difficultyColor);
        difficultyTitle.setTextSize(14);
        difficultyTitle.setTypeface(Typeface.DEFAULT_BOLD);
        difficultyTitle.setPadding(0, 0, 0, dp(8));
        detailCard.addView(difficultyTitle);

        // 基本信息
        addDetailRowSimple(detailCard, "地图", boss.map);
        addDetailRowSimple(detailCard, "血量", boss.health);
        addDetailRowSimple(detailCard, "准入等级", boss.level);

        // The trim check already covers the empty string, so the equals check never changes the
        // outcome. Whitespace-only text also counts as blank here.
        if (boss.artifacts != null && !boss.artifacts.trim().isEmpty() && !boss.artifacts.equals("")) {
            addDetailRowSimple(detailCard, "神器贡品", boss.artifacts);
        }

        if (boss.trophies != null && !boss.trophies.trim().isEmpty() && !boss.trophies.equals("")) {
            addDetailRowSimple(detailCard, "战利品贡品", boss.trophies);
        }

        // The suffix is appended only after the blank check passes. For example "100" becomes "100
        // 个", and an empty slot produces no row at all instead of a bare suffix.
        if (boss.rewardCount != null && !boss.rewardCount.trim().isEmpty() && !boss.rewardCount.equals("")) {
            addDetailRowSimple(detailCard, "奖励能量元素", boss.rewardCount + " 个");
        }

        if (boss.rewards != null && !boss.rewards.trim().isEmpty()) {
            addDetailRowSimple(detailCard, "奖励内容", boss.rewards);
        }

        detailLayout.addView(detailCard);
        scrollView.addView(detailLayout);
        setContentView(scrollView);
    }

    // 添加详情行
    private void addDetailRowSimple(LinearLayout container, String label, String value) {
        // A null, empty or whitespace-only value adds nothing, so callers may pass any field
        // without checking it first.
        if (value == null || value.trim().isEmpty()) return;

        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(8), 0, dp(8));

        TextView labelView = new TextView(this);
        labelView.setText(label + ":");
        labelView.setTextColor(Color.parseColor("#4CC9F0"));
        labelView.setTextSize(13);
        labelView.setTypeface(Typeface.DEFAULT_BOLD);

        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(Color.WHITE);
        valueView.setTextSize(13);
        valueView.setPadding(dp(4), dp(2), 0, 0);
        // setLineSpacing adds the converted 2dp as extra pixels between lines and keeps the
        // multiplier at 1, which matters for long comma-joined reward lists.
        valueView.setLineSpacing(dp(2), 1.0f);

        row.addView(labelView);
        row.addView(valueView);
        container.addView(row);
    }

    // 创建简单卡片背景
    private GradientDrawable createSimpleCardBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#1A1F3A"));
        drawable.setCornerRadius(dp(8));
        // The 1dp stroke is converted to pixels like every other size, so the border keeps the
        // same visual width across screen densities.
        drawable.setStroke(dp(1), Color.parseColor("#2A3F6B"));
        return drawable;
    }

    // 创建图片容器背景
    private GradientDrawable createImageContainerBackground() {
        GradientDrawable drawable = new GradientDrawable();
        // With only colours set, GradientDrawable draws a linear gradient from top to bottom,
        // going from the first colour to the second.
        drawable.setColors(new int[]{
                Color.parseColor("#2A3F6B"),
                Color.parseColor("#1A2D44")
        });
        drawable.setCornerRadius(dp(6));
        return drawable;
    }

    // 获取难度数值
    private int getDifficultyValue(String difficulty) {
        // The checks use contains and run in order, so a label holding more than one marker takes
        // the first match. Values run from 1 to 3, and 0 means no marker matched.
        if (difficulty.contains("γ简单")) return 1;
        if (difficulty.contains("β中等")) return 2;
        if (difficulty.contains("α困难")) return 3;
        return 0;
    }

    // 数据类
    class BossData {
        /**
         * Every field is kept verbatim as a string, so health, level and counts may hold arbitrary
         * text. An empty string means the value was not supplied.
         */
        String map;
        String bossName;
        String difficulty;
        String health;
        String level;
        String artifacts;
        String trophies;
        String trophyCounts;
        String rewardCount;
        String rewards;

        /**
         * The constructor takes its arguments in the same order as addBoss, so swapping two
         * parameters here would silently mislabel every record.
         */
        BossData(String map, String bossName, String difficulty, String health, String level,
                 String artifacts, String trophies, String trophyCounts, String rewardCount, String rewards) {
            this.map = map;
            this.bossName = bossName;
            this.difficulty = difficulty;
            this.health = health;
            this.level = level;
            this.artifacts = artifacts;
            this.trophies = trophies;
            this.trophyCounts = trophyCounts;
            this.rewardCount = rewardCount;
            this.rewards = rewards;
        }
    }

    // 难度比较器
    class DifficultyComparator implements Comparator<BossData> {
        private final BossAct activity = BossAct.this;

        @Override
        public int compare(BossData b1, BossData b2) {
            // Values are ordered ascending, from no marker (0) through 1, 2 and 3. Integer.compare
            // gives the sign without subtracting, although the 0 to 3 range could not overflow
            // anyway.
            return Integer.compare(activity.getDifficultyValue(b1.difficulty), activity.getDifficultyValue(b2.difficulty));
        }
    }

    /**
     * The density scale factor is multiplied in and rounded to the nearest pixel. For example, at
     * density 2.75, dp(12) gives 33 and dp(1) gives 3. At density 1 the value passes through
     * unchanged.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
