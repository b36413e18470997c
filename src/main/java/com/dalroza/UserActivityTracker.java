/*
 * Keeps per-device usage counters in a private SharedPreferences file, with each key prefixed by
 * the identifier from PrivacyComplianceHelper. The constructor stamps the session start on the
 * monotonic clock. reportLaunchAsync raises the launch counter on a new thread, and
 * reportSessionEnd adds the time elapsed since construction to the session totals. Both writes
 * hold the same class-wide lock, so their read-then-write updates never interleave within the
 * process.
 */
package com.dalroza;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

/**
 * 日活统计：在本机记录每次上报的启动和每次会话的时长（SharedPreferences，按匿名设备标识分开存放）。
 * 一个追踪器对应一次前台会话，会话从创建追踪器开始，到 reportSessionEnd 结束。
 */
public class UserActivityTracker {
    /**
     * Package-visible so tests can open the same file and read the counters back.
     */
    static final String PREFS_NAME = "user_activity_stats";

    private final Context appContext;
    /**
     * Measured since boot and unaffected by wall-clock changes, so a clock adjustment cannot
     * distort session length.
     */
    private final long sessionStart = SystemClock.elapsedRealtime();

    public UserActivityTracker(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /** 在后台线程记录一次启动：次数加一，并记下时间。 */
    public void reportLaunchAsync() {
        new Thread(() -> {
            String id = PrivacyComplianceHelper.getAndroidIdSafely(appContext);
            SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            synchronized (UserActivityTracker.class) {
                prefs.edit()
                        .putInt(id + "_launch_count", prefs.getInt(id + "_launch_count", 0) + 1)
                        .putLong(id + "_last_launch", System.currentTimeMillis())
                        .commit();
            }
        }, "UserActivityTracker").start();
    }

    /** 记录本次会话的时长，并累加到总时长。 */
    public void reportSessionEnd() {
        long length = SystemClock.elapsedRealtime() - sessionStart;
        String id = PrivacyComplianceHelper.getAndroidIdSafely(appContext);
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        synchronized (UserActivityTracker.class) {
            prefs.edit()
                    .putInt(id + "_session_count", prefs.getInt(id + "_session_count", 0) + 1)
                    .putLong(id + "_last_session_ms", length)
                    .putLong(id + "_total_session_ms", prefs.getLong(id + "_total_session_ms", 0) + length)
                    .apply();
        }
    }
}
