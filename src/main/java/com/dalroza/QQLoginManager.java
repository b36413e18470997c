/*
 * Holds one process-wide QQ login helper. It starts the SDK login, then fetches the user's
 * nickname and gender and stores them with the openid in private preferences. login saves the
 * caller's callback in pendingCallback and hands loginListener to the SDK. The calling Activity
 * forwards its onActivityResult here so the result reaches that same listener. Each outcome reads
 * pendingCallback, clears it and only then calls it, so a saved callback runs at most once.
 * isLoggedIn and getLoggedInUser read only the stored preferences.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * QQ登录管理
 * 登录结果经 Activity 回调（onActivityResult）返回，已登录用户保存在本地
 */
public class QQLoginManager {
    private static final String TAG = "QQLoginManager";
    private static final String APP_ID = "YOUR_QQ_APP_ID";
    private static final String PREFS_NAME = "qq_login";

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static QQLoginManager instance;

    private final Context context;
    private final SharedPreferences prefs;
    private final Tencent tencent;
    /**
     * Callback of the login in progress. login sets it, and the first outcome takes it and clears
     * it. A second login call before any result replaces it.
     */
    private LoginCallback pendingCallback;

    public static class QQUserInfo {
        public final String openid;
        public final String nickname;
        public final String gender;

        public QQUserInfo(String openid, String nickname, String gender) {
            this.openid = openid;
            this.nickname = nickname;
            this.gender = gender;
        }
    }

    public interface LoginCallback {
        void onSuccess(QQUserInfo userInfo);
        void onCancel();
        void onError(String error);
    }

    private QQLoginManager(Context context) {
        // Keeps the application context rather than the one passed in, so this long-lived object
        // holds no Activity.
        this.context = context.getApplicationContext();
        this.prefs = this.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.tencent = Tencent.createInstance(APP_ID, this.context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Only the first
     * caller's context is used; later contexts are ignored.
     */
    public static synchronized QQLoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new QQLoginManager(context);
        }
        return instance;
    }

    public Tencent getTencent() {
        return tencent;
    }

    /**
     * An openid is stored only after the user-info request succeeds, so a login that got a token
     * but failed afterwards does not count.
     */
    public boolean isLoggedIn() {
        return prefs.getString("openid", null) != null;
    }

    public QQUserInfo getLoggedInUser() {
        String openid = prefs.getString("openid", null);
        if (openid == null) return null;
        // A missing nickname or gender comes back as an empty string.
        return new QQUserInfo(openid, prefs.getString("nickname", ""), prefs.getString("gender", ""));
    }

    public void login(Activity activity, LoginCallback callback) {
        if (tencent == null) {
            callback.onError("QQ SDK未初始化");
            return;
        }
        pendingCallback = callback;
        // The listener passed here is the same one onActivityResult hands to the SDK, so both
        // paths share its handling.
        tencent.login(activity, "get_simple_userinfo", loginListener);
    }

    /**
     * The login result reaches loginListener through this call. Without it, pendingCallback stays
     * set until the next outcome.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
    }

    /**
     * Clears every value in the preferences file, not only the login keys. pendingCallback is not
     * touched.
     */
    public void logout() {
        if (tencent != null) {
            tencent.logout(context);
        }
        prefs.edit().clear().apply();
    }

    private final IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            JSONObject json = (JSONObject) response;
            final String openid = json.optString("openid");
            String accessToken = json.optString("access_token");
            // optString returns "" for a missing key, so a response lacking openid or access_token
            // counts as invalid.
            if (openid.isEmpty() || accessToken.isEmpty()) {
                fail("登录返回数据无效");
                return;
            }
            // The openid and token are set on the SDK first because UserInfo is built from
            // tencent.getQQToken() just below.
            tencent.setOpenId(openid);
            tencent.setAccessToken(accessToken, json.optString("expires_in"));
            new UserInfo(context, tencent.getQQToken()).getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    JSONObject info = (JSONObject) o;
                    String nickname = info.optString("nickname");
                    String gender = info.optString("gender");
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // isLoggedIn is already true when onSuccess runs.
                    prefs.edit()
                            .putString("openid", openid)
                            .putString("nickname", nickname)
                            .putString("gender", gender)
                            .apply();
                    // Take-then-clear, the same as in fail and onCancel, so the callback cannot
                    // fire twice.
                    LoginCallback callback = pendingCallback;
                    pendingCallback = null;
                    if (callback != null) {
                        callback.onSuccess(new QQUserInfo(openid, nickname, gender));
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    fail("获取用户信息失败: " + uiError.errorMessage);
                }

                @Override
                public void onCancel() {
                    // Cancelling the user-info request is reported like a cancelled login, through
                    // the outer listener.
                    loginListener.onCancel();
                }

                @Override
                public void onWarning(int code) {
                    // Warnings are only logged. pendingCallback stays set, waiting for a real
                    // outcome.
                    Log.w(TAG, "获取用户信息警告: " + code);
                }
            });
        }

        @Override
        public void onError(UiError uiError) {
            fail(uiError.errorMessage);
        }

        @Override
        public void onCancel() {
            LoginCallback callback = pendingCallback;
            pendingCallback = null;
            if (callback != null) {
                callback.onCancel();
            }
        }

        @Override
        public void onWarning(int code) {
            Log.w(TAG, "QQ登录警告: " + code);
        }
    };

    /**
     * Shared error path for invalid data, SDK errors and user-info errors. It logs the message and
     * then hands it to the pending callback, if one is set.
     */
    private void fail(String message) {
        Log.e(TAG, "QQ登录失败: " + message);
        LoginCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onError(message);
        }
    }
}
