/*
 * Keeps third-party ad SDK startup components switched off until the app asks for ads, then turns
 * on a set of file providers and starts the ad SDK through TbManager. The class holds only static
 * state. setAppContext stores the context that initAdSdk and enableAdProviders later read, so it
 * must run before initAdSdk. disableAllAdComponents takes its own context and can run at any time.
 * initAdSdk runs its steps in a fixed order, and the flag set by its success listener is what the
 * two status getters report.
 */
package com.dalroza;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tb.mob.TbManager;
import com.tb.mob.config.TbInitConfig;

/**
 * Ark Box 应用类
 * 
 * 隐私合规说明：
 * - 广告SDK的Provider和Receiver可通过 disableAllAdComponents() 禁用
 * - 广告SDK不会自动初始化，需通过 ArkBoxApplication.initAdSdk() 手动初始化
 */
public class ArkBoxApplication {
    private static final String TAG = "ArkBoxApplication";
    
    /**
     * Set only through setAppContext; initAdSdk returns early with an error log while it is null,
     * and the TbManager.init call casts it to Application.
     */
    private static Context appContext;
    /**
     * Becomes true only in the TbManager success callback and is read by both isSdkInitialized and
     * isAdSdkInitialized.
     */
    private static boolean sdkInitialized = false;
    /**
     * Never reassigned in this class, so isSecureEnvironment always returns true.
     */
    private static boolean isSecureEnvironment = true; // 简化处理，默认为true
    
    /**
     * 设置应用上下文（不初始化广告SDK）
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }
    
    /**
     * 禁用所有广告SDK的Provider和Receiver
     */
    public static void disableAllAdComponents(Context context) {
        // The outer try covers failures in getting the PackageManager or the package name; each
        // component has its own inner try below.
        try {
            android.util.Log.d(TAG, "【隐私合规】开始禁用所有广告SDK组件");
            
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            
            // 所有广告SDK的Provider列表
            String[] providers = {
                // Mintegral
                "com.mbridge.msdk.foundation.tools.MBSDKProvider",
                "com.mbridge.msdk.MBridgeInitProvider",
                // 穿山甲
                "com.bytedance.sdk.openadsdk.api.init.PAGSdkInitProvider",
                "com.bytedance.sdk.openadsdk.InitProvider",
                "com.bytedance.sdk.openadsdk.TTInitProvider",
                // 百度
                "com.baidu.mobads.sdk.api.BdInitProvider",
                "com.baidu.mobads.BaiduInitProvider",
                // 倍孜
                "com.beizi.fusion.BeiZiInitProvider",
                "com.beizi.ad.BeiziInitProvider",
                // AdGain
                "com.adgain.sdk.AdGainInitProvider",
                // InMobi
                "com.inmobi.sdk.InMobiInitProvider",
                // Richmob
                "com.richmob.sdk.RichMobInitProvider",
                // Taku
                "com.taku.ad.TakuInitProvider",
                // Tb
                "com.tb.mob.TbInitProvider",
                "com.tb.mob.ToBidInitProvider",
                // AnyThink
                "com.anythink.core.common.ATInitProvider",
                // AndroidX Startup
                "androidx.startup.InitializationProvider",
            };
            
            // 禁用所有Provider
            for (String providerClass : providers) {
                // Each setting gets its own try, so a class name not declared in the merged
                // manifest, for which PackageManager throws, is skipped silently and the loop goes
                // on to the next name.
                try {
                    ComponentName componentName = new ComponentName(packageName, providerClass);
                    // The disabled state is stored by the system and survives restarts, and
                    // DONT_KILL_APP applies it without stopping the running process.
                    pm.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    );
                    // Logged only after the call returns, so the log lists just the components
                    // that were actually disabled.
                    android.util.Log.d(TAG, "已禁用Provider: " + providerClass);
                } catch (Exception e) {
                    // 可能组件不存在，忽略
                }
            }
            
            // 禁用相关的Receiver
            String[] receivers = {
                "com.bytedance.embedapplog.collector.Collector",
                "com.ss.android.downloadlib.core.download.DownloadReceiver",
                "com.qubianym.activityComm.AppInstallReceiver",
                "com.duoyou.task.sdk.dd.DReceiver",
                "com.duoyou.task.sdk.utis.ShortcutReceiver",
                "com.inmobi.ads.downloader.notify.NotificationBroadReceiver",
                "com.anythink.dlopt.common.NotificationBroadcastReceiver",
            };
            
            // Same per-component handling as the provider loop, applied to broadcast receivers.
            for (String receiverClass : receivers) {
                try {
                    ComponentName componentName = new ComponentName(packageName, receiverClass);
                    pm.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP
                    );
                    android.util.Log.d(TAG, "已禁用Receiver: " + receiverClass);
                } catch (Exception e) {
                    // 可能组件不存在，忽略
                }
            }
            
            android.util.Log.d(TAG, "【隐私合规】所有广告SDK组件已禁用");
        } catch (Exception e) {
            android.util.Log.e(TAG, "禁用广告SDK组件时发生异常", e);
        }
    }
    
    /**
     * 初始化广告SDK
     * 
     * 初始化流程：
     * 1. 解除所有SDK的阻止
     * 2. 通知用户已同意
     * 3. 启用广告Provider
     * 4. 初始化ToBid SDK
     */
    public static void initAdSdk() {
        if (sdkInitialized) {
            android.util.Log.d(TAG, "广告SDK已初始化,跳过重复初始化");
            return;
        }
        
        // setAppContext must have been called first, because nothing else in this class assigns
        // appContext.
        if (appContext == null) {
            android.util.Log.e(TAG, "应用上下文为空,无法初始化广告SDK");
            return;
        }
        
        // Any exception in the steps below is only logged, and steps already done stay done; for
        // example, a context that is not an Application makes the cast in TbManager.init throw
        // after the unblock, consent and provider steps have already run.
        try {
            android.util.Log.d(TAG, "【延迟初始化】开始初始化广告SDK（仅在需要展示广告时）");
            
            // 第一步：解除所有SDK的阻止
            SDKBlocker.unblockAllSDKs();
            
            // 第二步：通知用户已同意
            StubApplication.onUserConsented(appContext);
            
            // 第三步：启用广告Provider
            enableAdProviders();
            
            // ToBid SDK配置
            TbInitConfig config = new TbInitConfig.Builder()
                    .appId("YOUR_TOBID_APP_ID")
                    .build();

            // 初始化SDK
            TbManager.init((Application) appContext, config, new TbManager.IsInitListener() {
                // A failure leaves sdkInitialized false, so the next initAdSdk call passes the
                // guard and runs every step again from the unblock call.
                @Override
                public void onFail(String err) {
                    android.util.Log.e(TAG, "广告SDK初始化失败: " + err);
                }

                @Override
                public void onSuccess() {
                    android.util.Log.d(TAG, "广告SDK初始化成功");
                    sdkInitialized = true;
                }

                @Override
                public void onDpSuccess() {
                    android.util.Log.d(TAG, "广告SDK动态参数初始化成功");
                }
            });
            
        } catch (Exception e) {
            android.util.Log.e(TAG, "广告SDK初始化异常", e);
        }
    }
    
    /**
     * 启用广告相关的Provider
     */
    private static void enableAdProviders() {
        // Reads appContext instead of taking a parameter, so it relies on the null check in
        // initAdSdk, its only caller. None of these names appear in the disable lists above, so
        // the init providers and receivers disabled there keep their state.
        try {
            android.util.Log.d(TAG, "启用广告相关的Provider");
            
            PackageManager pm = appContext.getPackageManager();
            String packageName = appContext.getPackageName();
            
            // 需要启用的广告Provider列表
            String[] providers = {
                // 百度文件提供者
                "com.baidu.mobads.sdk.api.BdFileProvider",
                // 穿山甲多进程Provider
                "com.bytedance.sdk.openadsdk.multipro.TTMultiProvider",
                // 穿山甲文件提供者
                "com.bytedance.sdk.openadsdk.TTFileProvider",
                // HR文件提供者
                "cn.haorui.sdk.core.service.HRFileProvider",
                // Richmob文件提供者
                "com.wj.richmob.helper.RichMobFileProvider",
            };
            
            // 启用所有广告Provider
            for (String providerClass : providers) {
                // Unlike the disable loops, a failure here is logged as an error with the class
                // name, and the remaining providers are still tried.
                try {
                    ComponentName componentName = new ComponentName(packageName, providerClass);
                    pm.setComponentEnabledSetting(
                        componentName,
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                        PackageManager.DONT_KILL_APP
                    );
                    android.util.Log.d(TAG, "已启用Provider: " + providerClass);
                } catch (Exception e) {
                    android.util.Log.e(TAG, "启用Provider失败: " + providerClass, e);
                }
            }
            
        } catch (Exception e) {
            android.util.Log.e(TAG, "启用广告Provider异常", e);
        }
    }
    
    /**
     * 检查广告SDK是否已初始化
     */
    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }
    
    /**
     * 检查广告SDK是否已初始化（兼容方法）
     */
    public static boolean isAdSdkInitialized() {
        // Returns the same flag as isSdkInitialized.
        return sdkInitialized;
    }
    
    /**
     * 检查是否为安全环境（简化处理，始终返回true）
     */
    public static boolean isSecureEnvironment() {
        return isSecureEnvironment;
    }
}
