package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        System.setProperty("arkbox.server", "127.0.0.1");
        server = new StubServer(Paths.get("stubs")).start();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    // Opens the screen and lets its automatic update check (posted 1 s after onCreate) finish.
    private SettingsActivity openAndCheck() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        TextView status = (TextView) find(activity.getWindow().getDecorView(), "准备检查更新...");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> !status.getText().toString().startsWith("正在检查更新"));
        return activity;
    }

    @Test
    public void updateCheckShowsUpdateCardAndDownloadsServedApk() throws Exception {
        SettingsActivity activity = openAndCheck();
        View root = activity.getWindow().getDecorView();
        assertNotNull(find(root, "发现新版本 1.2.4!"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        find(root, "立即下载更新").performClick();
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = activity.getSharedPreferences("app_updater_prefs", Context.MODE_PRIVATE).getLong("last_download_id", -1);
        Uri uri = shadowOf(shadowOf(dm).getRequest(id)).getUri();
        assertEquals("http://127.0.0.1:4321/update_system/apk/arkbox-1.2.4.apk", uri.toString());
        try (InputStream in = new URL(uri.toString()).openStream()) {
            assertEquals(Files.size(Paths.get("stubs/apk/arkbox-1.2.4.apk")), in.readAllBytes().length);
        }
    }

    @Test
    public void ignoredVersionOpensNoDialogOnTheNextCheck() {
        SettingsActivity activity = openAndCheck();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(14, activity.getSharedPreferences("app_updater_prefs", Context.MODE_PRIVATE)
                .getInt("ignore_version", 0));

        ShadowAlertDialog.reset();
        find(activity.getWindow().getDecorView(), "立即检查更新").performClick();
        await(() -> find(activity.getWindow().getDecorView(), "发现新版本 1.2.4!") != null
                && find(activity.getWindow().getDecorView(), "立即检查更新").isEnabled());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void currentVersionShowsNoUpdateCard() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dalroza").versionCode = 14;
        SettingsActivity activity = openAndCheck();
        assertNotNull(find(activity.getWindow().getDecorView(), "✓ 当前已是最新版本"));
    }

    @Test
    public void unreachableServerShowsErrorCard() {
        server.stop();
        SettingsActivity activity = openAndCheck();
        View root = activity.getWindow().getDecorView();
        assertTrue(((TextView) find(root, "重试")).isShown());
        assertNotNull(find(root, "测试服务器连接"));
    }

    @Test
    public void debugCardOnOpenRunsConnectionTestAndLogDialog() {
        prefs().edit().putBoolean("show_debug", true).commit();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        TextView info = (TextView) find(root, "点击测试按钮获取调试信息...");

        find(root, "测试连接").performClick();
        await(() -> info.getText().toString().startsWith("连接测试结果"));
        assertTrue(info.getText().toString().contains("响应码: 200"));
        assertTrue(info.getText().toString().contains("\"has_update\":true"));

        find(root, "查看日志").performClick();
        AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("暂无更新日志", shadowOf(log).getMessage().toString());
        log.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日志已清除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchesPersistAndClearCacheResetsThem() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ((Switch) find(activity.getWindow().getDecorView(), "自动检查更新")).performClick();
        ((Switch) find(activity.getWindow().getDecorView(), "显示调试信息")).performClick();
        assertNotNull(find(activity.getWindow().getDecorView(), "调试信息"));

        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertFalse(((Switch) find(again.getWindow().getDecorView(), "自动检查更新")).isChecked());
        assertTrue(((Switch) find(again.getWindow().getDecorView(), "显示调试信息")).isChecked());

        find(again.getWindow().getDecorView(), "清除应用缓存").performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertTrue(prefs().getAll().isEmpty());
        await(() -> find(again.getWindow().getDecorView(), "立即检查更新").isEnabled());
    }

    @Test
    public void toolsLinkOpensBrowser() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        find(activity.getWindow().getDecorView(), "其他工具推荐").performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://tools.example:8525", started.getDataString());
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
