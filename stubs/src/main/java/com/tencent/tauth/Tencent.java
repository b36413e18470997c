/*
 * Stand-in for the QQ SDK's entry class (com.tencent.tauth), no network. Login starts the
 * stand-in AuthActivity for a result (request code 11101); onActivityResultData hands that result
 * to the listener. Shares complete at once.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    private static final int REQUEST_LOGIN = 11101;

    private final QQToken qqToken = new QQToken();

    private Tencent() {
    }

    /** No instance without an app id or without AuthActivity registered in the app's manifest. */
    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.isEmpty() || context == null) return null;
        Intent auth = new Intent().setClassName(context, AuthActivity.class.getName());
        if (context.getPackageManager().resolveActivity(auth, 0) == null) return null;
        return new Tencent();
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), REQUEST_LOGIN);
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN || listener == null) return false;
        String response = data == null ? null : data.getStringExtra(AuthActivity.KEY_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), response));
        }
        return true;
    }

    public void setOpenId(String openId) {
        qqToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        qqToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return qqToken;
    }

    public void logout(Context context) {
        qqToken.setOpenId(null);
        qqToken.setAccessToken(null, null);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject());
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        listener.onComplete(new JSONObject());
    }
}
