/*
 * Thin layer over StubApplication's consent state: blocking only logs, unblocking forwards to
 * StubApplication.onUserConsented(), and the blocked flag is read from StubApplication.
 */
package com.dalroza;

import android.content.Context;
import android.util.Log;

/**
 * SDK拦截管理类
 * 动态管理SDK的初始化拦截
 */
public class SDKBlocker {
    private static final String TAG = "SDKBlocker";
    
    /**
     * 阻止所有SDK初始化
     * 注意：实际的Hook在StubApplication中安装
     * 此方法仅记录日志
     */
    public static void blockAllSDKs(Context context) {
        Log.d(TAG, "【隐私合规】blockAllSDKs调用（Hook已在StubApplication中安装）");
    }
    
    /**
     * 允许所有SDK初始化（用户同意隐私政策后调用）
     * 注意：转发给StubApplication.onUserConsented()处理
     */
    public static void unblockAllSDKs() {
        Log.d(TAG, "【隐私合规】unblockAllSDKs调用，转发给StubApplication");
        StubApplication.onUserConsented();
    }
    
    /**
     * 检查是否已拦截
     */
    public static boolean isSDKBlocked() {
        // Holds no flag of its own, so the answer always follows StubApplication.
        return !StubApplication.isUserConsented();
    }
}
