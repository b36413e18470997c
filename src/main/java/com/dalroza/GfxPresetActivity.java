/*
 * Shows a full-screen scrolling page offering two graphics presets for DeviceProfiles.ini, each in
 * a card whose button copies that preset's INI text to the clipboard. onCreate fills a vertical
 * layout inside the ScrollView kept in scrollView and calls addPreset for the medium and high
 * presets with strings from getGfxPreset. It then appends usage steps, a spacer and a back-to-top
 * button. CopyCodeListener holds each card's text until clicked and hands it to copyToClipboard,
 * while ScrollToTopListener scrolls scrollView back to the top.
 */
package com.dalroza;

import android.app.Activity;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class GfxPresetActivity extends Activity {

    /**
     * Assigned in onCreate before any listener is attached; ScrollToTopListener reads it through
     * its activity reference on each click.
     */
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FEATURE_NO_TITLE must be requested before setContentView below. FLAG_FULLSCREEN is
        // used as both value and mask.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        scrollView = new ScrollView(this);
        // Fill-viewport stretches the content to the visible height when it is shorter, so the
        // background fills the screen.
        scrollView.setFillViewport(true);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(-657931);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        layout.setPadding(20, 40, 20, 40);

        TextView title = new TextView(this);
        title.setText("画质方案选择 (DeviceProfiles.ini)");
        title.setTextSize(22);
        title.setTextColor(-11895719);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, 30);
        // Index 0 on the still-empty layout equals appending; the cards added next go below the
        // title.
        layout.addView(title, 0);

        // The medium card is added first and so shows above the high one. Each preset string is
        // computed now and stored in its card's listener.
        addPreset(layout, "中画质方案（推荐使用，主流推荐）",
                  "平衡画质与性能，适合大多数设备",
                  getGfxPreset("medium"));

        addPreset(layout, "高画质方案",
                  "适用于高性能设备，提供最佳画面效果",
                  getGfxPreset("high"));

        TextView usage = new TextView(this);
        usage.setText("\n使用说明：\n1. 选择画质方案并复制代码\n2. 在MT管理器中找到DeviceProfiles.ini\n3. 替换文件内容\n4. 设置文件只读权限\n5. 重启游戏生效，记得配合帧率文件一起使用效果才可以");
        usage.setTextSize(14);
        usage.setTextColor(-2937041);
        usage.setPadding(20, 20, 20, 20);
        usage.setLineSpacing(0.0f, 1.2f);
        layout.addView(usage);

        View spacer = new View(this);
        // A fixed gap of 50 raw pixels between the usage text and the button.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 50));
        layout.addView(spacer);

        Button backToTopButton = new Button(this);
        backToTopButton.setText("返回顶部");
        backToTopButton.setBackgroundColor(-26624);
        backToTopButton.setTextColor(Color.WHITE);
        backToTopButton.setPadding(0, 15, 0, 15);
        // scrollView is set at the start of onCreate, so the listener finds it assigned whenever a
        // click arrives.
        backToTopButton.setOnClickListener(new ScrollToTopListener(this));

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(0, 20, 0, 0);
        backToTopButton.setLayoutParams(btnParams);
        layout.addView(backToTopButton);

        // ScrollView accepts one direct child, so every view hangs off layout.
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    /**
     * Appends one card (title, description, copy button) to the container.
     */
    private void addPreset(LinearLayout container, String title, String desc, String code) {
        // One new card per call, white with 4.0 elevation so it stands out from the page
        // background.
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setPadding(20, 20, 20, 20);
        card.setBackgroundColor(Color.WHITE);
        card.setElevation(4.0f);

        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(-11895719);
        titleView.setTypeface(null, Typeface.BOLD);

        TextView descView = new TextView(this);
        descView.setText(desc);
        descView.setTextSize(14);
        descView.setTextColor(-10066330);
        descView.setPadding(0, 10, 0, 15);
        descView.setLineSpacing(0.0f, 1.2f);

        Button copyButton = new Button(this);
        copyButton.setText("复制代码");
        copyButton.setBackgroundColor(-11895719);
        copyButton.setTextColor(Color.WHITE);
        copyButton.setPadding(0, 15, 0, 15);
        // The listener captures this call's code, so each card copies its own preset.
        copyButton.setOnClickListener(new CopyCodeListener(this, code));

        titleView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        descParams.setMargins(0, 0, 0, 15);
        descView.setLayoutParams(descParams);
        copyButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        card.addView(titleView);
        card.addView(descView);
        card.addView(copyButton);

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 30 px bottom margin spaces consecutive cards and the usage text after the last card.
        cardParams.setMargins(0, 0, 0, 30);
        card.setLayoutParams(cardParams);
        container.addView(card);
    }

    class ScrollToTopListener implements View.OnClickListener {
        private final GfxPresetActivity activity;

        ScrollToTopListener(GfxPresetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Smoothly scrolls the page back to offset (0, 0).
            activity.scrollView.smoothScrollTo(0, 0);
        }
    }

    class CopyCodeListener implements View.OnClickListener {
        private final GfxPresetActivity activity;
        private final String code;

        CopyCodeListener(GfxPresetActivity activity, String code) {
            this.activity = activity;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // Copies the string captured when the card was built; the clicked view is ignored.
            activity.copyToClipboard(this.code);
        }
    }

    /**
     * Overwrites the clipboard with plain text and shows a short toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the exact string "medium" takes the medium branch; "high" and any other non-null value
     * give the high preset, and null throws NullPointerException. Both branches write the same
     * section header, so either text fills the same profile section. They differ in four values,
     * high first: grass.DensityScale 0.5 vs 0.4, sg.AntiAliasingQuality 2 vs 1,
     * r.MobileContentScaleFactor 2 vs 1.6, and r.tonemapper.sharpen 1.5 vs 1.8.
     */
    private String getGfxPreset(String quality) {
        if (!quality.equals("medium")) {
            StringBuffer sb = new StringBuffer();
            sb.append("[Android_High DeviceProfile]\n");
            sb.append("CVars=sg.ViewDistanceQuality=3\n");
            sb.append("CVars=sg.ShadowQuality=1\n");
            sb.append("CVars=sg.EffectsQuality=1\n");
            sb.append("CVars=grass.DensityScale=0.5\n");
            sb.append("CVars=sg.AntiAliasingQuality=2\n");
            sb.append("CVars=r.Fog=0\n");
            sb.append("CVars=r.Bloom=1\n");
            sb.append("CVars=r.MobileContentScaleFactor=2\n");
            sb.append("CVars=r.VSync=0\n");
            sb.append("CVars=r.tonemapper.sharpen=1.5\n");
            sb.append("CVars=sg.PostProcessQuality=1\n");
            sb.append("CVars=sg.FoliageQuality=2\n");
            sb.append("\n");
            return sb.toString();
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("[Android_High DeviceProfile]\n");
            sb.append("CVars=sg.ViewDistanceQuality=3\n");
            sb.append("CVars=sg.ShadowQuality=1\n");
            sb.append("CVars=sg.EffectsQuality=1\n");
            sb.append("CVars=grass.DensityScale=0.4\n");
            sb.append("CVars=sg.AntiAliasingQuality=1\n");
            sb.append("CVars=r.Fog=0\n");
            sb.append("CVars=r.Bloom=1\n");
            sb.append("CVars=r.MobileContentScaleFactor=1.6\n");
            sb.append("CVars=r.VSync=0\n");
            sb.append("CVars=r.tonemapper.sharpen=1.8\n");
            sb.append("CVars=sg.PostProcessQuality=1\n");
            sb.append("CVars=sg.FoliageQuality=2\n");
            sb.append("\n");
            return sb.toString();
        }
    }
}
