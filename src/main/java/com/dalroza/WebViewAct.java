/*
 * Shows one web page in a screen built entirely in code: a top bar with a back button and the
 * title, a hidden error line, and a WebView taking the remaining height. onCreate reads the url
 * and title extras, builds the views, then either loads the url or reports that none was given.
 * Load failures from the WebView client and the missing-url case both go through showError, which
 * reveals the error line and also shows a toast. The back button only finishes the activity.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 网页查看页：显示 url 参数给出的页面，title 参数作为标题
 */
public class WebViewAct extends Activity {

    private WebView webView;
    private TextView tvError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            // Only a non-null title replaces the activity's default window title.
            setTitle(title);
        }

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#0C1A2A"));

        // 顶部栏
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(Color.parseColor("#1A2D44"));
        topBar.setPadding(dp(16), dp(12), dp(16), dp(12));

        Button btnBack = new Button(this);
        btnBack.setText("← 返回");
        btnBack.setTextColor(Color.parseColor("#4CC9F0"));
        btnBack.setBackgroundColor(0x00000000);
        btnBack.setTextSize(16);
        btnBack.setOnClickListener(new BackClickListener());

        TextView tvTitle = new TextView(this);
        tvTitle.setText(title);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setTextSize(18);
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 lets the title take all the space left after the back button.
        tvTitle.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        topBar.addView(btnBack);
        topBar.addView(tvTitle);
        mainLayout.addView(topBar);

        // 加载失败提示
        tvError = new TextView(this);
        tvError.setTextColor(Color.parseColor("#FF9800"));
        tvError.setTextSize(14);
        tvError.setPadding(dp(16), dp(12), dp(16), dp(12));
        tvError.setVisibility(View.GONE);
        mainLayout.addView(tvError);

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new PageClient());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mainLayout.addView(webView);

        setContentView(mainLayout);

        // Absent and empty urls are treated alike, and nothing is loaded for either.
        if (url == null || url.isEmpty()) {
            showError("没有要打开的网址");
        } else {
            webView.loadUrl(url);
        }
    }

    private void showError(String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Converts density-independent units to pixels, rounding to the nearest: 16 at density 1.5
     * gives 24.
     */
    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Only the older four-argument error callback is overridden, which is why the deprecation
     * warning is suppressed.
     */
    class PageClient extends WebViewClient {
        @Override
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            showError("页面加载失败: " + description);
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            WebViewAct.this.finish();
        }
    }
}
