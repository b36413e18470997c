/*
 * Robolectric tests for LoginActivity, QQLoginManager and QQShareHelper, using AuthActivity from
 * com.tencent.tauth as the sign-in screen. signIn() clicks login, runs AuthActivity with the
 * intent the login screen started, and hands its result back. Before each test the static
 * QQLoginManager.instance is cleared by reflection, and the login test clears it again mid-test.
 * Login state that is still there after that reset, in a new activity, must come from storage
 * rather than from the cached manager.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.tauth.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQLoginTest {

    @Before
    public void newProcess() throws Exception {
        // Setting the static field to null makes the next getInstance call build a new manager,
        // which the tests use to stand for a new process.
        Field instance = QQLoginManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void loginShowsAccountKeptAfterRestartAndLogoutReturns() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first button is login, and it stays disabled until the first checkbox has been
        // clicked.
        Button login = views(activity, Button.class).get(0);
        assertFalse(login.isEnabled());
        views(activity, CheckBox.class).get(0).performClick();
        assertTrue(login.isEnabled());

        signIn(activity, login);
        // idleFor runs the main-looper tasks that fall due within one simulated second, including
        // delayed UI updates after sign-in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        List<String> texts = texts(activity);
        assertTrue(texts.contains(AuthActivity.TEST_NICKNAME));
        // The openid is shown cut to its first 8 characters followed by "...".
        assertTrue(texts.contains("ID: " + AuthActivity.TEST_OPENID.substring(0, 8) + "..."));
        assertTrue(texts.contains(AuthActivity.TEST_GENDER));

        newProcess();
        LoginActivity restarted = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(texts(restarted).contains(AuthActivity.TEST_NICKNAME));
        // Logging out must bring back the login form, with its single checkbox, and clear the
        // manager's logged-in state.
        button(restarted, "注销登录").performClick();
        assertEquals(1, views(restarted, CheckBox.class).size());
        assertFalse(QQLoginManager.getInstance(restarted).isLoggedIn());
    }

    @Test
    public void fromDinoParkReturnsOkAndFinishes() {
        // With from_dino_park set, a successful sign-in ends the activity with RESULT_OK instead
        // of showing the account.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("from_dino_park", true);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        views(activity, CheckBox.class).get(0).performClick();
        signIn(activity, views(activity, Button.class).get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void privacyLinkOpensAndSkipCloses() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (TextView tv : views(activity, TextView.class)) {
            if (tv.getText() instanceof Spanned) {
                Spanned text = (Spanned) tv.getText();
                // Clicks the first ClickableSpan of every spanned TextView and expects one of them
                // to start a VIEW intent for the privacy policy.
                text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(tv);
            }
        }
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://privacy-policy.example:5555/", opened.getDataString());

        button(activity, "暂不登录").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesCompleteThroughTheSdk() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] done = new int[1];
        // onError and onCancel throw, so any path other than success fails the test.
        QQShareHelper.ShareCallback callback = new QQShareHelper.ShareCallback() {
            @Override public void onSuccess() { done[0]++; }
            @Override public void onError(String message) { throw new AssertionError(message); }
            @Override public void onCancel() { throw new AssertionError("cancel"); }
        };
        // An empty image URL for QQ and a null one for Qzone must both be accepted.
        QQShareHelper.shareToQQ(activity, "t", "d", "https://example.com/", "", callback);
        QQShareHelper.shareToQzone(activity, "t", "d", "https://example.com/", null, callback);
        QQShareHelper.shareToQQGroup(activity, "群", "d", "https://example.com/", callback);
        QQShareHelper.shareTextToQQ(activity, "text", callback);
        // All four shares must call onSuccess before returning and start no activity.
        assertEquals(4, done[0]);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void textShareWithoutSdkFallsBackToChooser() {
        // Removing AuthActivity from the package manager makes the SDK look unavailable, so text
        // sharing must fall back to the system chooser, here with a null callback.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(
                new ComponentName(RuntimeEnvironment.getApplication(), AuthActivity.class));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QQShareHelper.shareTextToQQ(activity, "hello", null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Clicks login, then lets the SDK's sign-in screen answer as the host would. */
    private static void signIn(LoginActivity activity, Button login) {
        login.performClick();
        // The login click must have started an activity for result, and its request code must be
        // 11101.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(11101, started.requestCode);
        AuthActivity auth = Robolectric.buildActivity(AuthActivity.class, started.intent).create().get();
        // AuthActivity finishes during create, so its result code and intent can be read at once
        // and fed back through receiveResult, as if the started activity had returned.
        assertTrue(auth.isFinishing());
        shadowOf(activity).receiveResult(started.intent,
                shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
    }

    private static Button button(Activity activity, String text) {
        for (Button b : views(activity, Button.class)) {
            if (text.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView tv : views(activity, TextView.class)) texts.add(tv.getText().toString());
        return texts;
    }

    /**
     * Walks from the decor view rather than the content view, so it also finds views the window
     * adds outside the content.
     */
    private static <T extends View> List<T> views(Activity activity, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), type, found);
        }
    }
}
