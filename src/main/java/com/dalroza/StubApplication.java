/*
 * Sets up process-wide hooks for the app as early in startup as possible and tracks daily-activity
 * sessions for users who have consented. In attachBaseContext it restores the saved consent flag,
 * then swaps ActivityThread's cached IPackageManager for a dynamic proxy. The proxy hands empty
 * results to installed-package queries whose call stack contains an ad-SDK-like class, and
 * replaces runtime failures with default values. onCreate installs an uncaught-exception handler,
 * registers lifecycle callbacks, and retries the hook if the first attempt failed. The callbacks
 * count visible activities to open and close a tracker session, and reportLaunchFromMainEntry
 * reports a launch at most once per foreground period.
 */
package com.dalroza;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * StubApplication - 隐私合规保护层
 * 
 * 核心防护功能：
 * 1. 最早时机安装PackageManager Hook（阻止广告SDK读取包名列表，防闪退）
 * 2. 防闪退异常拦截
 * 3. 组件禁用检查
 * 
 * 【日活追踪】
 * - 已同意用户进入前台后，在主界面首次展示时上报启动
 */
public class StubApplication extends Application {

    private static final String TAG = "StubApplication";
    private static final String PREFS_NAME = "privacy_compliance_prefs";
    /**
     * Same preference file and key are read in restoreConsentState and written by
     * onUserConsented(Context), so the two must stay in step.
     */
    private static final String KEY_PRIVACY_CONSENTED = "privacy_consented";
    
    // 用户是否已同意隐私政策
    private static boolean userConsented = false;
    // Hook是否已安装
    private static boolean hookInstalled = false;
    
    // 单例实例
    private static StubApplication instance;
    
    // 用户活动追踪器
    private UserActivityTracker activityTracker;
    // 前台 Activity 计数：>0 表示有页面可见（前台）
    private int startedActivityCount = 0;
    // 本次进入前台后是否已上报启动（所有页面退到后台时重置）
    private boolean launchReportedThisForeground = false;

    @Override
    protected void attachBaseContext(Context base) {
        // The restore below uses base directly, not getSharedPreferences on this object, so it
        // needs no other setup first.
        super.attachBaseContext(base);
        
        // 【核心防护】在attachBaseContext中尽早安装Hook，阻止所有广告SDK的PackageManager调用
        // 这是最早的时机，比onCreate更早
        
        // 先恢复同意状态
        restoreConsentState(base);
        
        Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011\u5728attachBaseContext\u4e2d\u5b89\u88c5Hook\uff08\u6700\u65e9\u65f6\u673a\uff09\uff0cuserConsented=" + userConsented);
        // Runs before onCreate, so code that runs later in startup, including onCreate itself,
        // already sees the proxy whenever installation succeeds here.
        installHook();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // reportLaunchFromMainEntry reads the tracker fields through this reference and returns
        // early while it is still null.
        instance = this;
        
        Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011StubApplication.onCreate\u6267\u884c");
        
        // 1. 设置全局防闪退异常处理器
        Thread.setDefaultUncaughtExceptionHandler(new SafeExceptionHandler(
            Thread.getDefaultUncaughtExceptionHandler(), this));
        
        // 2. 给 ArkBoxApplication 传递上下文（用于其他地方调用）
        ArkBoxApplication.setAppContext(getApplicationContext());
        
        // 3. 如果已同意，同步隐私合规状态
        if (userConsented) {
            // Copies the consent restored from preferences into the helper, so that state holds
            // before any activity starts.
            PrivacyComplianceHelper.setPrivacyConsented(this, true);
        }
        
        // 4. 设置用户活动追踪（用于日活统计）
        setupUserActivityTracking();
        
        // 5. 确保所有广告相关组件已禁用
        ArkBoxApplication.disableAllAdComponents(this);
        
        // 6. 如果Hook还没安装，再次尝试（以防attachBaseContext中失败）
        if (!hookInstalled) {
            Log.w(TAG, "Hook\u672a\u5b89\u88c5\uff0c\u5c1d\u8bd5\u91cd\u65b0\u5b89\u88c5");
            // installHook is guarded by hookInstalled, so this only does work if the earlier
            // attempt threw or found a null sPackageManager.
            installHook();
        }
    }
    
    /**
     * 设置用户活动追踪（用于日活统计）
     * 
     * - 已同意时在 Activity 可见时创建追踪器
     * - 所有页面退到后台时上报会话结束
     */
    private void setupUserActivityTracking() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                // Counted before the consent check so the count stays correct for users who have
                // not consented and matches the decrement in onActivityStopped.
                startedActivityCount++;
                if (!PrivacyConsentDialog.hasConsented(activity)) return;
                PrivacyComplianceHelper.setPrivacyConsented(activity, true);
                if (activityTracker == null) {
                    // The tracker is created lazily and kept for the whole foreground period,
                    // using the first started activity as its context.
                    activityTracker = new UserActivityTracker(activity);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero so a stop without a matching start cannot push the count
                // negative.
                startedActivityCount = Math.max(0, startedActivityCount - 1);
                // Ends the session only when the last visible page stops for real; rotating a
                // single screen drops the count from 1 to 0, but isChangingConfigurations is true,
                // so the tracker survives and the restart brings the count back to 1.
                if (startedActivityCount == 0 && activityTracker != null
                        && !activity.isChangingConfigurations()) {
                    activityTracker.reportSessionEnd();
                    activityTracker = null;
                    // Cleared so the next time the app comes to the foreground,
                    // reportLaunchFromMainEntry reports a launch again.
                    launchReportedThisForeground = false;
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle o) {}

            @Override public void onActivityResumed(Activity a) {}
            @Override public void onActivityPaused(Activity a) {}
            @Override public void onActivitySaveInstanceState(Activity a, Bundle o) {}
            @Override public void onActivityDestroyed(Activity a) {}
        });
    }
    
    /**
     * 恢复同意状态
     */
    private void restoreConsentState(Context context) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Defaults to false when the key is absent, as on a first launch.
            userConsented = prefs.getBoolean(KEY_PRIVACY_CONSENTED, false);
            Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011\u4eceSharedPreferences\u6062\u590d\u540c\u610f\u72b6\u6001: " + userConsented);
        } catch (Exception e) {
            Log.e(TAG, "\u6062\u590d\u540c\u610f\u72b6\u6001\u5931\u8d25", e);
            userConsented = false;
        }
    }

    /**
     * 安装PackageManager Hook
     * 
     * 功能：
     * 1. 阻止广告SDK读取已安装应用列表
     * 2. 在调用返回前拦截null或异常，防止闪退
     */
    private void installHook() {
        // Makes repeated calls no-ops once a proxy is in place.
        if (hookInstalled) {
            Log.d(TAG, "Hook\u5df2\u5b89\u88c5\uff0c\u8df3\u8fc7");
            return;
        }
        
        try {
            // 获取ActivityThread
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            // currentActivityThread is static, so it is invoked with a null receiver.
            Method currentActivityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
            currentActivityThreadMethod.setAccessible(true);
            Object activityThread = currentActivityThreadMethod.invoke(null);
            
            // 获取sPackageManager
            Field sPackageManagerField = activityThreadClass.getDeclaredField("sPackageManager");
            sPackageManagerField.setAccessible(true);
            // sPackageManager is a static field, so the instance passed to get is ignored; the
            // value is the cached IPackageManager binder.
            Object originalPM = sPackageManagerField.get(activityThread);
            
            // Returns without setting hookInstalled, which lets the call in onCreate try again.
            if (originalPM == null) {
                Log.e(TAG, "sPackageManager\u4e3anull\uff0cHook\u5931\u8d25");
                return;
            }
            
            // 创建动态代理
            Class<?> iPackageManagerClass = Class.forName("android.content.pm.IPackageManager");
            // The proxy implements only IPackageManager, and every method call on it passes
            // through invoke below.
            Object proxyPM = Proxy.newProxyInstance(
                iPackageManagerClass.getClassLoader(),
                new Class[]{iPackageManagerClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        String methodName = method.getName();
                        
                        // 拦截获取已安装应用列表的调用（阻止广告SDK读取包名列表）
                        if (methodName.equals("getInstalledPackages") ||
                            methodName.equals("getInstalledApplications") ||
                            methodName.equals("getPackagesForUid")) {
                            
                            // 检测调用来源
                            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                            // Yields the matched prefix or class name, or null when no frame looks
                            // like an ad SDK.
                            String callerSDK = isAdSDKCall(stackTrace);
                            
                            // Calls that do not come from such frames fall through to the real
                            // package manager unchanged.
                            if (callerSDK != null) {
                                Log.w(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011\u62e6\u622aSDK\u8bfb\u53d6\u5df2\u5b89\u88c5\u5305\u540d\u5217\u8868: " + methodName + " <- " + callerSDK);
                                
                                // 返回空列表或仅本应用包名
                                if (methodName.equals("getInstalledPackages")) {
                                    // Both list queries get the same empty slice; it is null if
                                    // ParceledListSlice cannot be built.
                                    return createEmptyParceledListSlice();
                                }
                                if (methodName.equals("getInstalledApplications")) {
                                    return createEmptyParceledListSlice();
                                }
                                if (methodName.equals("getPackagesForUid")) {
                                    // Whatever uid was asked for, only this app's own package name
                                    // is returned.
                                    return new String[]{getPackageName()};
                                }
                            }
                        }
                        
                        // 执行原始方法
                        try {
                            // Forwards the call with its original arguments to the saved binder.
                            return method.invoke(originalPM, args);
                        } catch (InvocationTargetException e) {
                            // 捕获并吞掉异常，防止闪退
                            Throwable cause = e.getTargetException();
                            // Only unchecked exceptions from the real call are replaced with a
                            // default value; checked ones, such as remote failures, are rethrown
                            // unwrapped.
                            if (cause instanceof RuntimeException) {
                                Log.w(TAG, "\u3010\u9632\u95ea\u9000\u3011\u541e\u6389RuntimeException: " + cause.getMessage());
                                return getSafeDefaultValue(method.getReturnType());
                            }
                            throw cause;
                        } catch (Exception e) {
                            Log.e(TAG, "PackageManager\u4ee3\u7406\u8c03\u7528\u5f02\u5e38: " + methodName, e);
                            return getSafeDefaultValue(method.getReturnType());
                        }
                    }
                }
            );
            
            // 替换
            sPackageManagerField.set(activityThread, proxyPM);
            hookInstalled = true;
            Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011PackageManager Hook\u5b89\u88c5\u6210\u529f\uff01");
            
        } catch (Exception e) {
            Log.e(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011Hook\u5b89\u88c5\u5931\u8d25", e);
        }
    }
    
    /**
     * 创建空的 ParceledListSlice 对象
     */
    @SuppressWarnings("unchecked")
    private Object createEmptyParceledListSlice() {
        // Any failure, such as a missing class or both constructors missing, yields null, which
        // the proxy then returns as the result.
        try {
            Class<?> parceledListSliceClass = Class.forName("android.content.pm.ParceledListSlice");
            try {
                // 尝试带 List 参数的构造函数
                java.lang.reflect.Constructor<?> c = parceledListSliceClass.getConstructor(List.class);
                return c.newInstance(new ArrayList<>());
            } catch (NoSuchMethodException e) {
                // 尝试无参构造函数
                java.lang.reflect.Constructor<?> c = parceledListSliceClass.getConstructor();
                return c.newInstance();
            }
        } catch (Exception e) {
            return null;
        }
    }
    
    /**
     * 检测是否来自广告SDK
     * @return 返回广告SDK包名，如果不是广告SDK则返回null
     */
    private String isAdSDKCall(StackTraceElement[] stackTrace) {
        // 广告SDK包名列表
        final String[] AD_SDK_PREFIXES = {
            "com.bytedance",
            "com.baidu.mobads",
            "com.mbridge",
            "com.beizi",
            "com.adgain",
            "com.inmobi",
            "com.richmob",
            "com.taku",
            "com.anythink",
            "com.tb.mob",
            "com.ads.admob",
            "com.alliance.ssp",
            "cn.jiguang.jgssp",
            "com.ad.taku",
            "com.adgain.amps",
            "com.octopus",
            "com.zhadui",
            "com.zhiqu",
            "com.mediation",
            "com.qubianym",
            "com.zkmob",
            "com.dy.task",
            "com.hr.sdk",
        };
        
        // 扫描调用栈
        for (StackTraceElement element : stackTrace) {
            // Frames are scanned from the top of the stack, and the first frame that matches
            // decides the result.
            String className = element.getClassName();
            
            // 检查是否来自广告SDK
            for (String prefix : AD_SDK_PREFIXES) {
                // Uses contains rather than startsWith, so a prefix anywhere in the class name
                // matches, and the prefix itself is returned rather than the class name.
                if (className.contains(prefix)) {
                    return prefix;
                }
            }
            
            // 检查是否来自带"ad"字样的包名
            if ((className.contains(".ad.") || className.contains(".ads.")) &&
                !className.startsWith("com.dalroza")) {
                return className;
            }
        }
        
        // Null tells the proxy to forward the call normally.
        return null;
    }

    /**
     * 获取安全的默认值，防止异常传播
     */
    private static Object getSafeDefaultValue(Class<?> returnType) {
        // Exact class comparison, so a method declared to return List gets an empty ArrayList,
        // while a return type such as ArrayList matches nothing here.
        if (returnType == List.class) {
            return new ArrayList<>();
        }
        if (returnType == String[].class) {
            return new String[0];
        }
        if (returnType == int.class || returnType == Integer.class) {
            return 0;
        }
        if (returnType == boolean.class || returnType == Boolean.class) {
            return false;
        }
        if (returnType == long.class || returnType == Long.class) {
            return 0L;
        }
        // 对于 ParceledListSlice，尝试创建实例
        if (returnType.getName().contains("ParceledListSlice")) {
            return createEmptyParceledListSliceStatic();
        }
        // Any other return type, void included, gets null.
        return null;
    }

    /**
     * 创建空的 ParceledListSlice 对象（静态方法）
     */
    @SuppressWarnings("unchecked")
    private static Object createEmptyParceledListSliceStatic() {
        // Tries only the List constructor, unlike the instance version, which also falls back to
        // the no-argument one.
        try {
            Class<?> parceledListSliceClass = Class.forName("android.content.pm.ParceledListSlice");
            java.lang.reflect.Constructor<?> c = parceledListSliceClass.getConstructor(List.class);
            return c.newInstance(new ArrayList<>());
        } catch (Exception e) {
            // 如果失败，返回 null
            return null;
        }
    }

    /**
     * 用户同意隐私政策后调用（仅设置内存中的同意状态）
     */
    public static void onUserConsented() {
        // Only the in-memory flag changes, so after a restart restoreConsentState reads false
        // unless the Context overload has persisted it.
        userConsented = true;
        Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011\u7528\u6237\u5df2\u540c\u610f\u9690\u79c1\u653f\u7b56");
        
        // 注意：实际的日活追踪初始化通过ActivityLifecycleCallbacks完成
        // 这里只需要设置同意状态标志
    }
    
    /**
     * 用户同意隐私政策后调用
     * 
     * 【日活追踪】触发后续 Activity 可见时的自动追踪
     * 【持久化】将同意状态保存到 SharedPreferences
     */
    public static void onUserConsented(Context context) {
        userConsented = true;
        Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011\u7528\u6237\u5df2\u540c\u610f\u9690\u79c1\u653f\u7b56\uff0c\u4fdd\u5b58\u72b6\u6001");
        // The helper is updated before the preference write, whatever happens in that write.
        PrivacyComplianceHelper.setPrivacyConsented(context, true);
        
        // 保存到 SharedPreferences，供下次启动时恢复
        if (context != null) {
            try {
                SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                prefs.edit().putBoolean(KEY_PRIVACY_CONSENTED, true).apply();
                Log.d(TAG, "\u3010\u9690\u79c1\u5408\u89c4\u3011\u540c\u610f\u72b6\u6001\u5df2\u6301\u4e45\u5316\u4fdd\u5b58");
            } catch (Exception e) {
                Log.e(TAG, "\u4fdd\u5b58\u540c\u610f\u72b6\u6001\u5931\u8d25", e);
            }
        }
    }

    /**
     * 检查用户是否已同意
     */
    public static boolean isUserConsented() {
        // Set from preferences in attachBaseContext or by either onUserConsented overload.
        return userConsented;
    }
    
    /**
     * 在主界面展示且用户已同意时调用，上报启动（每次进入前台仅上报一次）
     */
    public static void reportLaunchFromMainEntry(Context context) {
        // Consent here comes from PrivacyConsentDialog.hasConsented, not from the userConsented
        // flag.
        if (context == null || !PrivacyConsentDialog.hasConsented(context)) return;
        StubApplication app = instance;
        // Null until onCreate has run.
        if (app == null) return;
        PrivacyComplianceHelper.setPrivacyConsented(context, true);
        if (app.activityTracker == null) {
            // Creates the tracker if the lifecycle callback has not already done so for this
            // foreground period.
            app.activityTracker = new UserActivityTracker(context);
        }
        // Reporting the main screen, opening another page and coming back gives one report; going
        // to the background resets the flag, so the next return reports again.
        if (!app.launchReportedThisForeground) {
            app.activityTracker.reportLaunchAsync();
            app.launchReportedThisForeground = true;
            Log.d(TAG, "\u3010\u65e5\u6d3b\u3011\u5df2\u5728\u4e3b\u754c\u9762\u9996\u6b21\u5c55\u793a\u65f6\u4e0a\u62a5\u542f\u52a8");
        }
    }

    /**
     * 安全的异常处理器（防闪退）
     */
    private static class SafeExceptionHandler implements Thread.UncaughtExceptionHandler {
        /**
         * The default handler that was installed before this one, captured when onCreate runs.
         */
        private final Thread.UncaughtExceptionHandler originalHandler;
        private final Context appContext;
        
        SafeExceptionHandler(Thread.UncaughtExceptionHandler originalHandler, Context context) {
            this.originalHandler = originalHandler;
            // Kept so an activity can still be started from inside the crash handler.
            this.appContext = context.getApplicationContext();
        }
        
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            Log.e(TAG, "\u3010\u9632\u95ea\u9000\u3011\u6355\u83b7\u672a\u5904\u7406\u5f02\u5e38", throwable);
            
            // 检查是否是广告SDK相关的异常
            String message = throwable.getMessage() != null ? throwable.getMessage() : "";
            // The text includes every chained cause, so a matching frame deep in a cause also
            // counts.
            String stackTrace = Log.getStackTraceString(throwable);
            
            // An exception is classed as ad-SDK related by package or class substrings in the
            // trace, or by package-manager keywords in the top-level message.
            boolean isAdSDKError = stackTrace.contains(".bytedance.") ||
                    stackTrace.contains(".baidu.mobads.") ||
                    stackTrace.contains(".mbridge.") ||
                    stackTrace.contains(".tb.mob.") ||
                    stackTrace.contains(".anythink.") ||
                    stackTrace.contains(".beizi.") ||
                    stackTrace.contains(".adgain.") ||
                    stackTrace.contains(".inmobi.") ||
                    stackTrace.contains(".richmob.") ||
                    stackTrace.contains("TbManager") ||
                    stackTrace.contains("AdManager") ||
                    message.contains("PackageManager") ||
                    message.contains("getInstalledPackages") ||
                    message.contains("ParceledListSlice");
            
            if (isAdSDKError) {
                Log.e(TAG, "\u3010\u9632\u95ea\u9000\u3011SDK\u5f02\u5e38\uff0c\u5df2\u62e6\u622a\u4e0d\u5d29\u6e83: " + message);
                
                // 重新启动Activity
                // Started here, before the process is killed below.
                try {
                    // The service is only checked for null before the activity start and is not
                    // otherwise used.
                    ActivityManager am = (ActivityManager) 
                        appContext.getSystemService(Context.ACTIVITY_SERVICE);
                    if (am != null) {
                        Intent intent = new Intent(appContext, PrivacyActivity.class);
                        // NEW_TASK is required when starting from a non-activity context, and
                        // CLEAR_TASK drops the existing task so PrivacyActivity becomes its root.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | 
                                       Intent.FLAG_ACTIVITY_NEW_TASK);
                        appContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "\u91cd\u542fActivity\u5931\u8d25", e);
                }
                
                // 不调用原始handler，直接结束进程
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
            
            // 否则交给原始处理器
            if (originalHandler != null) {
                // Any other exception goes to the previous handler; if there was none, this method
                // simply returns.
                originalHandler.uncaughtException(thread, throwable);
            }
        }
    }
}
