/*
 * Stand-in for the QQ SDK's user-info call (com.tencent.connect), no network: for the token of the
 * local test account it answers that account's nickname and gender.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.AuthActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (!AuthActivity.TEST_OPENID.equals(token.getOpenId())
                || !AuthActivity.TEST_ACCESS_TOKEN.equals(token.getAccessToken())) {
            listener.onError(new UiError(100030, "token invalid", null));
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("ret", 0);
            info.put("nickname", AuthActivity.TEST_NICKNAME);
            info.put("gender", AuthActivity.TEST_GENDER);
            listener.onComplete(info);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
        }
    }
}
