/*
 * Wraps one HTTP JSON service for the dino park feature and stores a few per-user values on the
 * device. Each public request method builds either a query string or a JSONObject body, then hands
 * it to get or post. Those two run the call on a new background thread and parse a 200 reply as a
 * JSONObject. The result or error is posted to the caller's ApiCallback on the main thread. A
 * single shared instance holds the application context, which the SharedPreferences getters and
 * setters use under one file name.
 */
package com.dalroza;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class DinoApiClient {
    private static final String TAG = "DinoApiClient";
    /**
     * Builds the base URL again on every request. The host comes from the "arkbox.server" system
     * property and falls back to the built-in default, so changing that property affects later
     * requests without rebuilding the client. Port 9138 and the "/dino_api" path are fixed, and
     * each endpoint string is appended directly after it.
     */
    private static String baseUrl() {
        return "http://" + System.getProperty("arkbox.server", "203.0.113.10") + ":9138/dino_api";
    }

    /**
     * Preference file name and keys. Every getter and setter below opens the same file, so values
     * written through one instance are visible to any later read.
     */
    private static final String PREFS_NAME = "dino_prefs";
    private static final String KEY_FRIEND_ID = "friend_id";
    private static final String KEY_POINTS = "points";
    private static final String KEY_STREAK = "streak_days";
    private static final String KEY_LAST_CHECKIN = "last_checkin_date";

    private Context context;
    /**
     * Lazily created singleton, guarded by the synchronized getInstance.
     */
    private static DinoApiClient instance;

    /**
     * Receives the outcome of one request. Through get and post, exactly one of the two methods is
     * called, always on the main thread. Request-building failures in the public methods call
     * onError directly on the caller's thread instead.
     */
    public interface ApiCallback {
        void onSuccess(JSONObject response);
        void onError(String error);
    }

    private DinoApiClient(Context context) {
        // Keeps only the application context, so the long-lived singleton does not hold a
        // reference to whichever Activity or Service first created it.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context creates the instance. Later calls ignore their argument and
     * return that same object.
     */
    public static synchronized DinoApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new DinoApiClient(context);
        }
        return instance;
    }

    public String getFriendId() {
        // Returns an empty string until setFriendId has stored a value.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_FRIEND_ID, "");
    }

    public void setFriendId(String friendId) {
        // apply() writes to disk asynchronously, but a getFriendId call right after this already
        // sees the new value in memory.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_FRIEND_ID, friendId).apply();
    }

    public int getLocalPoints() {
        // Defaults to 0 when no points have been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_POINTS, 0);
    }

    public void setLocalPoints(int points) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_POINTS, points).apply();
    }

    public int getStreakDays() {
        // Defaults to 0 when no streak has been saved.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getInt(KEY_STREAK, 0);
    }

    public void setStreakDays(int days) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putInt(KEY_STREAK, days).apply();
    }

    public String getLastCheckinDate() {
        // Stored and returned as an opaque string. No date parsing or validation happens here.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_LAST_CHECKIN, "");
    }

    public void setLastCheckinDate(String date) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit().putString(KEY_LAST_CHECKIN, date).apply();
    }

    // ===== 用户接口 =====

    public void register(String qqOpenid, String nickname, String avatar, ApiCallback callback) {
        // Every POST method follows this pattern: build the body, report a build failure through
        // callback.onError, and return early without any network call. With org.json, putting a
        // null value removes the key, so a null argument produces a body that lacks that field.
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("nickname", nickname);
            data.put("avatar", avatar);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        // Sent as JSON to baseUrl() + "/user/register", for example
        // {"qq_openid":"abc","nickname":"n","avatar":"u"}.
        post("/user/register", data, callback);
    }

    /**
     * The openid is concatenated unencoded. For "abc" the request is GET baseUrl() +
     * "/user/info?qq_openid=abc", and a null openid becomes the text "null".
     */
    public void getUserInfo(String qqOpenid, ApiCallback callback) {
        get("/user/info?qq_openid=" + qqOpenid, callback);
    }

    // ===== 恐龙接口 =====

    public void getDinoList(String qqOpenid, ApiCallback callback) {
        get("/dino/list?qq_openid=" + qqOpenid, callback);
    }

    /**
     * Same body shape as interactDino, differing only in the endpoint.
     */
    public void feedDino(String qqOpenid, String dinoId, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("dino_id", dinoId);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/feed", data, callback);
    }

    public void interactDino(String qqOpenid, String dinoId, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("dino_id", dinoId);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/interact", data, callback);
    }

    /**
     * Shares the egg_id body shape with accelerateHatch. Only the path differs.
     */
    public void hatchDino(String qqOpenid, String eggId, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("egg_id", eggId);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/hatch", data, callback);
    }

    public void accelerateHatch(String qqOpenid, String eggId, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("egg_id", eggId);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/accelerate", data, callback);
    }

    public void getDinoEggs(String qqOpenid, ApiCallback callback) {
        get("/dino/eggs?qq_openid=" + qqOpenid, callback);
    }

    // ===== 商店接口 =====

    public void buyEgg(String qqOpenid, String eggType, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("egg_type", eggType);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/shop/buy_egg", data, callback);
    }

    public void buyRenameCard(String qqOpenid, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/shop/buy_rename", data, callback);
    }

    public void renameDino(String qqOpenid, String dinoId, String nickname, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("dino_id", dinoId);
            data.put("nickname", nickname);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/rename", data, callback);
    }

    public void selectStarterDino(String qqOpenid, String species, String nickname, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("species", species);
            data.put("nickname", nickname);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/starter", data, callback);
    }

    /**
     * active is sent as a JSON number, for example "active":1, rather than a boolean.
     */
    public void setDinoActive(String qqOpenid, String dinoId, int active, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("dino_id", dinoId);
            data.put("active", active);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/dino/set_active", data, callback);
    }

    // ===== 好友接口 =====

    public void searchFriend(String qqOpenid, String keyword, ApiCallback callback) {
        // Encode the free-text keyword so characters like '&' or '#' cannot alter the query
        String encodedKeyword;
        try {
            // A null keyword is sent as the literal text "null". Otherwise spaces become '+' and
            // characters such as '&' become percent escapes, for example "a&b" becomes "a%26b".
            encodedKeyword = keyword == null ? "null" : URLEncoder.encode(keyword, "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the raw keyword is used unchanged as a last resort.
            encodedKeyword = keyword;
        }
        get("/friends/search?qq_openid=" + qqOpenid + "&keyword=" + encodedKeyword, callback);
    }

    public void getFriendList(String qqOpenid, ApiCallback callback) {
        get("/friends/list?qq_openid=" + qqOpenid, callback);
    }

    public void getFriendRequests(String qqOpenid, ApiCallback callback) {
        get("/friends/requests?qq_openid=" + qqOpenid, callback);
    }

    public void addFriend(String qqOpenid, String targetFriendId, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("target_friend_id", targetFriendId);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/friends/request", data, callback);
    }

    public void acceptFriend(String qqOpenid, String requestId, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("request_id", requestId);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/friends/accept", data, callback);
    }

    public void giftFriend(String qqOpenid, String friendOpenid, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("friend_openid", friendOpenid);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/friends/gift", data, callback);
    }

    public void feedFriendDino(String qqOpenid, String friendOpenid, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("friend_openid", friendOpenid);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/friends/feed", data, callback);
    }

    public void raidFriend(String qqOpenid, String friendOpenid, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("friend_openid", friendOpenid);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/friends/raid", data, callback);
    }

    /**
     * Both openids are placed in the query unencoded and joined with '&'.
     */
    public void getFriendPark(String qqOpenid, String friendOpenid, ApiCallback callback) {
        get("/friends/park?qq_openid=" + qqOpenid + "&friend_openid=" + friendOpenid, callback);
    }

    public void getFriendLog(String qqOpenid, ApiCallback callback) {
        get("/friends/log?qq_openid=" + qqOpenid, callback);
    }

    // ===== 签到接口 =====

    public void checkin(String qqOpenid, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/checkin/do", data, callback);
    }

    public void getCheckinStatus(String qqOpenid, ApiCallback callback) {
        get("/checkin/status?qq_openid=" + qqOpenid, callback);
    }

    public void checkinRepair(String qqOpenid, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/checkin/repair", data, callback);
    }

    // ===== 商店接口 =====

    public void getShopItems(ApiCallback callback) {
        get("/shop/items", callback);
    }

    // ===== 兑换码接口 =====

    public void exchangeCode(String qqOpenid, int days, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("days", days);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/shop/exchange", data, callback);
    }

    public void getMyCodes(String qqOpenid, ApiCallback callback) {
        get("/shop/my_codes?qq_openid=" + qqOpenid, callback);
    }

    public void activateCode(String qqOpenid, String code, ApiCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("qq_openid", qqOpenid);
            data.put("code", code);
        } catch (Exception e) {
            callback.onError("构建请求失败");
            return;
        }
        post("/shop/activate", data, callback);
    }

    // ===== 积分接口 =====

    public void getPointHistory(String qqOpenid, ApiCallback callback) {
        get("/points/history?qq_openid=" + qqOpenid, callback);
    }

    // ===== 内部方法 =====

    private void get(String endpoint, ApiCallback callback) {
        // Each request starts its own thread, so there is no queue and no ordering. Two calls made
        // back to back may complete, and call back, in either order.
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                String url = baseUrl() + endpoint;
                Log.d(TAG, "GET请求: " + url);
                
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("GET");
                // The connect and read phases each time out after 8 seconds. A timeout throws, is
                // caught below, and becomes an onError.
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                conn.setRequestProperty("User-Agent", "ArkBox/DinoPark");

                // getResponseCode opens the connection and sends the request if that has not
                // happened yet.
                int responseCode = conn.getResponseCode();
                Log.d(TAG, "GET响应码: " + responseCode);
                
                // Only exactly 200 counts as success. Any other status, including other 2xx codes,
                // produces an error message carrying the numeric code, and the body is not read.
                if (responseCode == 200) {
                    String response = readResponse(conn);
                    Log.d(TAG, "GET响应: " + response);
                    // If the body is not a JSON object, for example an array or plain text, the
                    // constructor throws. The catch below then reports it as a request failure.
                    notifySuccess(callback, new JSONObject(response));
                } else {
                    String errorMsg = "HTTP错误: " + responseCode;
                    Log.e(TAG, errorMsg);
                    notifyError(callback, errorMsg);
                }
            } catch (Exception e) {
                // Catches connection, I/O and JSON parsing failures alike. The exception message
                // is appended to the error text, so it may read "...: null" when the exception has
                // no message.
                Log.e(TAG, "GET请求失败: " + endpoint, e);
                notifyError(callback, "网络请求失败: " + e.getMessage());
            } finally {
                if (conn != null) {
                    // Runs on success and on failure alike, releasing the connection once the
                    // callback has been posted.
                    conn.disconnect();
                }
            }
        }).start();
    }

    private void post(String endpoint, JSONObject data, ApiCallback callback) {
        new Thread(() -> {
            HttpURLConnection conn = null;
            try {
                String url = baseUrl() + endpoint;
                Log.d(TAG, "POST请求: " + url);
                Log.d(TAG, "POST数据: " + data.toString());
                
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(8000);
                conn.setReadTimeout(8000);
                // Required before getOutputStream can be used to send a request body.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("User-Agent", "ArkBox/DinoPark");

                // The body is encoded as UTF-8 and fully written and closed before
                // getResponseCode. The reply can only be read after the request body is complete.
                byte[] postData = data.toString().getBytes(StandardCharsets.UTF_8);
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(postData);
                }

                int responseCode = conn.getResponseCode();
                Log.d(TAG, "POST响应码: " + responseCode);
                
                if (responseCode == 200) {
                    String response = readResponse(conn);
                    Log.d(TAG, "POST响应: " + response);
                    notifySuccess(callback, new JSONObject(response));
                } else {
                    String errorMsg = "HTTP错误: " + responseCode;
                    Log.e(TAG, errorMsg);
                    notifyError(callback, errorMsg);
                }
            } catch (Exception e) {
                Log.e(TAG, "POST请求失败: " + endpoint, e);
                notifyError(callback, "网络请求失败: " + e.getMessage());
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }).start();
    }

    /**
     * Reads the success body as UTF-8. Line breaks are dropped, so "{\n\"a\":1\n}" becomes
     * "{\"a\":1}", which still parses as JSON. The reader is closed in finally even when reading
     * throws.
     */
    private String readResponse(HttpURLConnection conn) throws Exception {
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
        try {
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            return response.toString();
        } finally {
            reader.close();
        }
    }

    private void notifySuccess(ApiCallback callback, JSONObject response) {
        // A null callback silently drops the result. A new Handler on the main looper delivers it
        // on the UI thread, so callbacks may touch views.
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(response));
        }
    }

    private void notifyError(ApiCallback callback, String error) {
        if (callback != null) {
            // Same main-thread delivery as notifySuccess, for error strings.
            new Handler(Looper.getMainLooper()).post(() -> callback.onError(error));
        }
    }
}
