/*
 * Checks that the episode list starts the player and that the player keeps playback position per
 * video URL. It also checks that leaving fullscreen hands back the same working WebView.
 * Robolectric loads no real page, so the helpers drive the WebView's clients by hand:
 * `clickEpisode` takes the intent the list fires, and `pageFinished` replays the end of a load so
 * the resume script runs.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ArkAnimationTest {

    /**
     * Builds a fresh list screen, clicks the given episode view and returns the intent it started,
     * failing unless the target is the player activity.
     */
    private Intent clickEpisode(int id) {
        ArkAnimationActivity list = Robolectric.buildActivity(ArkAnimationActivity.class).setup().get();
        list.findViewById(id).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(ArkVideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Opens the player and finishes its page load as the WebView would. */
    private ShadowWebView pageFinished(Intent intent) {
        WebView view = Robolectric.buildActivity(ArkVideoPlayerActivity.class, intent).setup().get()
            .findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(view);
        // Robolectric never finishes a load on its own, so the client's onPageFinished is called
        // with the last loaded URL; that is where a saved position gets applied.
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        return web;
    }

    @Test
    public void episodeOpensPlayerAndProgressIsKeptPerUrl() {
        Intent ep2 = clickEpisode(R.id.episode2);
        String url = ep2.getStringExtra("video_url");
        ActivityController<ArkVideoPlayerActivity> first =
            Robolectric.buildActivity(ArkVideoPlayerActivity.class, ep2).setup();
        ShadowWebView web = shadowOf((WebView) first.get().findViewById(R.id.web_view));
        assertEquals(url, web.getLastLoadedUrl());

        // Leaving the player asks the page for its position; the page answers 42.7 s.
        first.pause();
        web.getLastEvaluatedJavascriptCallback().onReceiveValue("42.7");

        ShadowWebView again = pageFinished(ep2);
        // The reply 42.7 is expected back as whole seconds, so the resume script sets currentTime
        // to 42.
        assertTrue(again.getLastEvaluatedJavascript().contains("video.currentTime = 42;"));

        // Episode 1 has no saved position, so finishing its load must run no script at all.
        assertNull(pageFinished(clickEpisode(R.id.episode1)).getLastEvaluatedJavascript());
    }

    @Test
    public void leavingFullscreenGivesBackAWorkingPlayer() {
        Intent ep4 = clickEpisode(R.id.episode4);
        ArkVideoPlayerActivity player = Robolectric.buildActivity(ArkVideoPlayerActivity.class, ep4).setup().get();
        WebView before = player.findViewById(R.id.web_view);
        WebChromeClient chrome = shadowOf(before).getWebChromeClient();
        boolean[] told = new boolean[1];

        // The callback records whether the player tells the page that the custom view went away.
        chrome.onShowCustomView(new View(player), () -> told[0] = true);
        chrome.onHideCustomView();

        WebView after = player.findViewById(R.id.web_view);
        // Hiding the fullscreen view must put back the original WebView, still on the episode URL
        // and with both clients attached.
        assertSame(before, after);
        assertTrue(told[0]);
        assertEquals(ep4.getStringExtra("video_url"), shadowOf(after).getLastLoadedUrl());
        assertNotNull(shadowOf(after).getWebViewClient());
        assertNotNull(shadowOf(after).getWebChromeClient());
    }
}
