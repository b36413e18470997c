/*
 * Stand-in for the ad SDK's entry point (com.tb.mob). The real SDK is an outside ad service that
 * is not rebuilt here: init always succeeds and a splash load never finds an ad.
 */
package com.tb.mob;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.tb.mob.bean.Position;
import com.tb.mob.config.TbInitConfig;
import com.tb.mob.config.TbSplashConfig;

public final class TbManager {

    public interface IsInitListener {
        void onFail(String err);
        void onSuccess();
        void onDpSuccess();
    }

    public interface SplashLoadListener {
        void onFail(String error);
        void onTick(long millisUntilFinished);
        void onClicked();
        void onDismiss();
        void onExposure(Position position);
    }

    private TbManager() {
    }

    public static void init(Application application, TbInitConfig config, IsInitListener listener) {
        listener.onSuccess();
    }

    public static void loadSplash(TbSplashConfig config, Activity activity, SplashLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onFail("no ad found (stand-in ad SDK)"));
    }
}
