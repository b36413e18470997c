/*
 * Returns a per-install anonymous identifier, but only after consent has been set in a static
 * flag; before that it returns a fixed placeholder. The identifier is "anon-" plus a random UUID.
 * It is stored in SharedPreferences and mirrored in a static field, so later calls skip storage.
 * The consent flag lives only in memory, so setPrivacyConsented must be called in each process
 * before the identifier is read.
 */
package com.dalroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * 隐私合规助手类
 * 提供不同隐私级别的设备标识获取方法
 */
public class PrivacyComplianceHelper {
    private static final String TAG = "PrivacyCompliance";
    private static final String PREFS_NAME = "privacy_compliance_prefs";
    private static final String KEY_CACHED_ANDROID_ID = "cached_android_id";
    private static final String KEY_CACHED_DEVICE_ID = "cached_device_id";
    
    /**
     * Starts as false in every process, and nothing here reads it back from storage.
     */
    private static boolean privacyConsented = false;
    private static String cachedAndroidId = null;
    
    /**
     * 设置隐私同意状态
     */
    public static void setPrivacyConsented(Context context, boolean consented) {
        // The context argument is ignored, which is why the overload without a Context can pass
        // null.
        privacyConsented = consented;
        Log.d(TAG, "隐私政策同意状态已更新: " + consented);
    }
    
    /**
     * 设置隐私同意状态（不需要Context）
     */
    public static void setPrivacyConsented(boolean consented) {
        setPrivacyConsented(null, consented);
    }
    
    /**
     * 检查是否已同意隐私政策
     */
    public static boolean isPrivacyConsented() {
        return privacyConsented;
    }
    
    /**
     * 安全地获取设备标识（基于匿名UUID，并做内存与持久化缓存）
     * @param context 上下文
     */
    public static String getAndroidIdSafely(Context context) {
        // 检查1: 隐私同意检查
        if (!privacyConsented) {
            Log.w(TAG, "用户未同意隐私政策，返回占位符AndroidID");
            // 返回一个静态的占位符，而不是每次都不同的随机ID
            return "not_consented";
        }
    
        // 检查2: 内存缓存检查
        if (cachedAndroidId != null && !cachedAndroidId.isEmpty()) {
            // The consent check runs before the cache, so revoking consent hides a cached value.
            // Once cached, the value is returned even when context is null.
            return cachedAndroidId;
        }
    
        // context 仍然是必需的，用于访问 SharedPreferences
        if (context == null) {
            // 这是一个安全保护，防止NPE
            return "unknown";
        }
        
        try {
            // 获取或生成安全设备标识（基于UUID）
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            String safeDeviceId = prefs.getString(KEY_CACHED_DEVICE_ID, null);
            
            if (safeDeviceId == null || safeDeviceId.isEmpty()) {
                // 生成新的匿名UUID
                safeDeviceId = "anon-" + UUID.randomUUID().toString();
                
                // 保存到持久化存储，并清除旧键
                prefs.edit()
                     .putString(KEY_CACHED_DEVICE_ID, safeDeviceId)
                     .remove(KEY_CACHED_ANDROID_ID)
                     .apply();
            }
            
            // 保存到内存缓存
            cachedAndroidId = safeDeviceId;
            
            return safeDeviceId;
        } catch (Exception e) {
            Log.e(TAG, "生成匿名设备标识失败", e);
            // On failure it returns the fixed string "error" and leaves the cache unset, so the
            // next call tries storage again.
            return "error";
        }
    }
}
