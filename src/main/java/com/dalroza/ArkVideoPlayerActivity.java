/*
 * Plays a video page in a WebView, restores the last saved playback position when a page finishes
 * loading, and saves the position again as the activity pauses or is torn down. Positions go into
 * a private preferences file keyed by the URL from the video_url extra. JavaScript carries them
 * both ways: one script reads the first video element's currentTime, and another seeks to the
 * saved time and starts playback. A WebChromeClient swaps the whole content view for a black
 * full-screen container while the page shows a custom view and puts the original layout back when
 * it ends. onBackPressed checks the same customView field first.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * Ark工具箱视频播放器Activity
 * 使用WebView加载视频，支持播放进度保存与恢复
 */
public class ArkVideoPlayerActivity extends Activity {
    
    private WebView webView;
    /**
     * Taken from the launching intent and used both as the page to load and as the suffix of the
     * preferences key, so each URL keeps its own position.
     */
    private String videoUrl;
    private View customView;
    private android.webkit.WebChromeClient.CustomViewCallback customViewCallback;
    private FrameLayout fullscreenContainer;
    /**
     * Root of the inflated layout, remembered on entering full screen so onHideCustomView can
     * reattach it.
     */
    private View contentRoot;
    
    // 播放进度保存相关
    private static final String PREFS_NAME = "ArkVideoPlayer";
    /**
     * The full key is this prefix followed by the page address.
     */
    private static final String PROGRESS_KEY = "video_progress_";
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ark_video_player);
        
        // 获取传入的视频URL
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video_url");
        
        // 初始化WebView
        webView = findViewById(R.id.web_view);
        setupWebView();
        
        // 加载视频
        webView.loadUrl(videoUrl);
    }
    
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        // Lets the play() call in the restore script start playback without a user tap.
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        
        // 支持视频播放
        webSettings.setAllowContentAccess(true);
        // File access is on, but pages loaded from file URLs may not read other file URLs or other
        // origins.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        
        // 设置WebViewClient以监听页面加载完成
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs on every finished page load, including pages reached through links, so a
                // seek is tried each time using the position saved for the original URL.
                super.onPageFinished(view, url);
                // 页面加载完成后恢复播放进度
                restorePlaybackProgress();
            }
        });
        
        // 设置WebChromeClient以支持视频全屏
        webView.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                customView = view;
                customViewCallback = callback;
                
                // 创建全屏容器
                fullscreenContainer = new FrameLayout(ArkVideoPlayerActivity.this);
                fullscreenContainer.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ));
                fullscreenContainer.setBackgroundColor(0xFF000000);
                fullscreenContainer.addView(customView);
                
                // 隐藏原始内容，显示全屏容器
                contentRoot = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
                setContentView(fullscreenContainer);
            }
            
            @Override
            public void onHideCustomView() {
                // 退出全屏
                if (customView != null) {
                    // Reached only while a custom view is showing, so a second hide call does
                    // nothing.
                    customView.setVisibility(View.GONE);
                    if (fullscreenContainer != null) {
                        fullscreenContainer.removeView(customView);
                    }
                    customView = null;
                    
                    // 恢复原始布局
                    setContentView(contentRoot);
                    
                    // The callback is told only after the layout is restored, then dropped so it
                    // is not called twice.
                    if (customViewCallback != null) {
                        customViewCallback.onCustomViewHidden();
                        customViewCallback = null;
                    }
                }
            }
        });
    }
    
    /**
     * 恢复播放进度
     */
    private void restorePlaybackProgress() {
        SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        long savedProgress = prefs.getLong(PROGRESS_KEY + videoUrl, 0);
        
        // Zero means no entry, since the default is 0 and savePlaybackProgress only stores values
        // above 10.
        if (savedProgress > 0) {
            // 通过JavaScript注入代码来设置视频播放进度
            String script = "(function() {" +
                "var video = document.querySelector('video');" +
                "if (video) {" +
                "video.currentTime = " + savedProgress + ";" +
                "video.play();" +
                "}" +
                "})()";
            
            // Only the first video element on the page is targeted, and nothing happens if none
            // exists when the page finishes; a saved value of 73 seeks to 73 seconds.
            webView.evaluateJavascript(script, null);
        }
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存当前播放进度
        savePlaybackProgress();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // 暂停时保存播放进度
        savePlaybackProgress();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 销毁时保存播放进度
        savePlaybackProgress();
        // The WebView is destroyed and the field nulled, so later savePlaybackProgress calls see
        // null and skip.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
    
    /**
     * 保存播放进度
     */
    private void savePlaybackProgress() {
        if (webView != null) {
            // 通过JavaScript获取视频播放时间
            String script = "(function() {" +
                "var video = document.querySelector('video');" +
                "if (video) {" +
                "return video.currentTime;" +
                "} else {" +
                "return 0;" +
                "}" +
                "})()";
            
            // evaluateJavascript hands the script result to this callback as a JSON string, so a
            // number arrives as text such as 73.9 and a missing value as the string null.
            webView.evaluateJavascript(script, result -> {
                try {
                    if (result != null && !result.equals("null")) {
                        // A result that is not a number makes parseDouble throw, and the catch
                        // only prints the trace.
                        double progress = Double.parseDouble(result);
                        
                        // 只有当播放进度大于10秒时才保存
                        if (progress > 10) {
                            SharedPreferences prefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
                            // The cast drops the fraction, so 73.9 is stored as 73. Positions of
                            // 10 seconds or less, including the 0 returned when no video exists,
                            // leave any older stored value in place.
                            prefs.edit().putLong(PROGRESS_KEY + videoUrl, (long) progress).apply();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }
    }
    
    @Override
    public void onBackPressed() {
        // 如果正在全屏播放，先退出全屏
        if (customView != null) {
            // While full screen, back only tells the callback that the view is hidden and returns,
            // so it never navigates the page or closes the activity.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }
            return;
        }
        
        // 如果WebView可以返回，则WebView返回
        if (webView != null && webView.canGoBack()) {
            // Page history is used up before the activity itself finishes.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
