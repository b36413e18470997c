/*
 * Robolectric tests for the launch flow and the taming calculator. startReachesTamCal walks
 * through the consent dialog, the splash screen and TamCal in order, building each screen from the
 * Intent the previous one started. It then checks the result text, renders a screenshot and
 * verifies the usage counters. Other tests cover refusing consent, skipping the dialog once
 * consent is saved, a level-one Dodo result, invalid level input and the privacy self-check
 * screen. The package-visible helpers click, texts and find walk the view tree.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: PrivacyActivity -> consent dialog -> SplashActivity -> TamCal, and TamCal's
 * calculation. startReachesTamCal is also the README's start command: it prints the text of the
 * screen it reaches and saves target/tamcal.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startReachesTamCal() throws Exception {
        ActivityController<PrivacyActivity> privacyController = Robolectric.buildActivity(PrivacyActivity.class).setup();
        Activity privacy = privacyController.get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button agree = dialog.findViewById(R.id.btn_agree);
        // The agree button stays disabled until the privacy checkbox is ticked.
        assertFalse(agree.isEnabled());
        ((CheckBox) dialog.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        agree.performClick();

        // The Intent fired by the consent step seeds the splash controller.
        Intent splashIntent = shadowOf(privacy).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splashIntent.getComponent().getClassName());
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class, splashIntent).setup();
        Activity splash = splashController.get();
        // Advances the main looper's clock by ten seconds so any delayed splash transition runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        Intent mainIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(TamCal.class.getName(), mainIntent.getComponent().getClassName());
        // Moves the earlier screens out of the foreground, as the platform would once TamCal
        // starts.
        privacyController.pause().stop();
        splashController.pause().stop();
        ActivityController<TamCal> tamCalController = Robolectric.buildActivity(TamCal.class, mainIntent).setup();
        TamCal tamCal = tamCalController.get();
        click(tamCal, "计算");
        // Lets work posted by the calculate click finish before the screen text is read.
        shadowOf(Looper.getMainLooper()).idle();

        String screen = String.join("\n", texts(tamCal.getWindow().getDecorView()));
        System.out.println("=== Screen reached: " + tamCal.getClass().getSimpleName() + " ===\n" + screen);
        assertTrue(screen, screen.contains("驯服时间"));
        View root = tamCal.getWindow().getDecorView();
        // Drawing the decor view produces real pixels because the class runs in native graphics
        // mode.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The output folder is created relative to the working directory.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/tamcal.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Daily-active tracking: the launch is recorded off the main thread, the session on stop.
        SharedPreferences stats = tamCal.getSharedPreferences(UserActivityTracker.PREFS_NAME, 0);
        String id = PrivacyComplianceHelper.getAndroidIdSafely(tamCal);
        // The counter appears asynchronously, so the test polls every 20 ms for up to five seconds
        // before asserting exactly one launch.
        long deadline = System.currentTimeMillis() + 5000;
        while (stats.getInt(id + "_launch_count", 0) == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertEquals(1, stats.getInt(id + "_launch_count", 0));
        // The session count is read before stop, so the assertion checks a single increment rather
        // than an absolute value.
        int sessions = stats.getInt(id + "_session_count", 0);
        tamCalController.pause().stop();
        assertEquals(sessions + 1, stats.getInt(id + "_session_count", 0));
    }

    @Test
    public void refusingConsentEndsTheApp() {
        Activity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager previous = System.getSecurityManager();
        // A SecurityManager whose checkExit throws turns System.exit into a catchable exception,
        // so the refusal path cannot end the test JVM. checkPermission allows everything else,
        // including restoring the previous manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            dialog.findViewById(R.id.btn_disagree).performClick();
            fail("the app should have ended");
        } catch (SecurityException expected) {
            // The exit status 0 arrives through the exception message.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // After a refusal, no consent is saved and no further screen is started.
        assertTrue(privacy.isFinishing());
        assertFalse(PrivacyConsentDialog.hasConsented(privacy));
        assertNull(shadowOf(privacy).getNextStartedActivity());
    }

    @Test
    public void savedConsentSkipsTheDialog() {
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        Dialog first = ShadowDialog.getLatestDialog();
        ((CheckBox) first.findViewById(R.id.cb_privacy_agree)).setChecked(true);
        first.findViewById(R.id.btn_agree).performClick();

        // A second launch with stored consent must not show a new dialog, so the latest dialog is
        // still the first one, and it goes straight to splash.
        Activity again = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertSame(first, ShadowDialog.getLatestDialog());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tamCalComputesDodoAtLevelOne() {
        TamCal tamCal = Robolectric.buildActivity(TamCal.class).setup().get();
        Spinner species = find(tamCal.getWindow().getDecorView(), Spinner.class).get(0);
        for (int i = 0; i < species.getCount(); i++) {
            // Selects the species by its displayed label; idling afterwards lets the spinner's
            // selection callback run.
            if ("渡渡鸟".equals(species.getItemAtPosition(i))) species.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The first EditText in the tree is the level field.
        find(tamCal.getWindow().getDecorView(), EditText.class).get(0).setText("1");
        click(tamCal, "计算");
        String result = String.join("\n", texts(tamCal.getWindow().getDecorView()));
        // 472.5 affinity: one simple kibble (1600) suffices; 80 food at 1.0416 per second.
        assertTrue(result, result.contains("驯服时间: 1分17秒"));
        assertTrue(result, result.contains("简单饲料(绿) × 1"));
        assertTrue(result, result.contains("驯服效率: 99.8%"));
        assertTrue(result, result.contains("麻醉果: 0"));
    }

    @Test
    public void tamCalTellsAnInvalidLevel() {
        TamCal tamCal = Robolectric.buildActivity(TamCal.class).setup().get();
        EditText level = find(tamCal.getWindow().getDecorView(), EditText.class).get(0);
        // Empty and non-numeric input must both produce the same toast.
        for (String bad : new String[] {"", "abc"}) {
            level.setText(bad);
            click(tamCal, "计算");
            assertEquals("请输入有效的等级", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void privacySelfCheckShowsItsThreeChecks() {
        Activity test = Robolectric.buildActivity(PrivacyTestActivity.class).setup().get();
        // Each check is identified by a fixed heading in the screen text.
        String text = String.join("\n", texts(test.getWindow().getDecorView()));
        assertTrue(text, text.contains("测试1：getInstalledPackages()"));
        assertTrue(text, text.contains("测试2：模拟SDK调用"));
        assertTrue(text, text.contains("✅ StubApplication已正确加载"));
    }

    /**
     * Clicks the first Button, in depth-first order, whose text equals the label exactly;
     * contentEquals compares any CharSequence, including styled text.
     */
    static void click(Activity activity, String label) {
        for (Button b : find(activity.getWindow().getDecorView(), Button.class)) {
            if (label.contentEquals(b.getText())) {
                b.performClick();
                return;
            }
        }
        // Fails the test instead of silently doing nothing when no button matches.
        fail("no button " + label);
    }

    /**
     * Collects non-empty texts in depth-first order; Buttons and EditTexts are included because
     * they are TextViews.
     */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        for (TextView tv : find(root, TextView.class)) {
            if (tv.getText().length() > 0) out.add(tv.getText().toString());
        }
        return out;
    }

    /**
     * Pre-order search that includes the root itself and recurses through every ViewGroup.
     */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(find(group.getChildAt(i), type));
        }
        return out;
    }
}
