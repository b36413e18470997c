/*
 * Builds a full-screen scrolling page in code that offers two frame-rate INI presets, each in a
 * card whose button copies that preset's text to the clipboard. onCreate fills a vertical layout
 * inside the ScrollView kept in scrollView. It calls addPreset once per preset, using text from
 * getFpsPreset, then appends a notice, usage steps and a back-to-top button. Each CopyCodeListener
 * keeps the string its card was built with and passes it to copyToClipboard on click.
 * ScrollToTopListener reads the activity's scrollView, which onCreate assigns before any listener
 * exists.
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

public class FpsPresetActivity extends Activity {

    /**
     * Assigned once in onCreate and read by ScrollToTopListener. It is the view handed to
     * setContentView, so the whole page scrolls as one unit.
     */
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FEATURE_NO_TITLE must be requested before the setContentView call at the end of this
        // method, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // Passed as both value and mask so no other window flag changes.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // With fill-viewport on, the inner layout is stretched to at least the visible height when
        // its content is shorter, so the page background has no bare strip below it.
        scrollView = new ScrollView(this);
        scrollView.setFillViewport(true);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(-657931);
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Padding here and throughout this class is in raw pixels (left 20, top 40, right 20,
        // bottom 40), not density-scaled like the dp helper in GrabControlAct.
        layout.setPadding(20, 40, 20, 40);

        TextView title = new TextView(this);
        title.setText("帧率方案选择 (Engine.ini)");
        title.setTextSize(22);
        title.setTextColor(-11895719);
        title.setTypeface(null, Typeface.BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, 30);
        // The layout is still empty, so inserting at index 0 is the same as appending; every later
        // addView lands below the title.
        layout.addView(title, 0);

        // Cards appear in call order, so the 40 card sits above the 50 one. getFpsPreset runs now,
        // and the card's button keeps the returned string.
        addPreset(layout, "40帧率版本（低负载，无降频，主流推荐）",
                  "适合大多数设备的平衡方案，稳定流畅",
                  getFpsPreset("40"));

        addPreset(layout, "50帧率（要散热啦而且还降频，不推荐）",
                  "高帧率方案，可能导致设备发热和降频",
                  getFpsPreset("50"));

        // The notice gets its own padded container, so its tinted background forms a box 20 px
        // around the text, separate from the page colour.
        LinearLayout noticeLayout = new LinearLayout(this);
        noticeLayout.setOrientation(LinearLayout.VERTICAL);
        noticeLayout.setPadding(20, 20, 20, 20);
        noticeLayout.setBackgroundColor(822056960);

        TextView noticeText = new TextView(this);
        noticeText.setText("\n重要提醒：破帧率上限可能会导致设备发热和耗电增加，请根据您的设备性能选择合适的帧率方案。作者测试设备为骁龙8gen3，其他设备请自行测试。");
        noticeText.setTextSize(14);
        noticeText.setTextColor(-2937041);
        // Zero extra pixels plus a 1.2 multiplier: each 14sp line takes about 1.2 times its normal
        // height.
        noticeText.setLineSpacing(0.0f, 1.2f);
        noticeLayout.addView(noticeText);
        layout.addView(noticeLayout);

        TextView usage = new TextView(this);
        usage.setText("\n使用说明：\n1. 删除或备份原始Engine.ini文件\n2. 新建Engine.ini文件\n3. 复制选择的代码到文件中\n4. 设置文件只读权限\n5. 重启游戏生效，记得搭配画质文件一起使用");
        usage.setTextSize(14);
        usage.setTextColor(-13421773);
        usage.setPadding(20, 20, 20, 20);
        usage.setLineSpacing(0.0f, 1.2f);
        layout.addView(usage);

        View spacer = new View(this);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 50));
        layout.addView(spacer);

        Button backToTopButton = new Button(this);
        backToTopButton.setText("返回顶部");
        backToTopButton.setBackgroundColor(-26624);
        backToTopButton.setTextColor(Color.WHITE);
        backToTopButton.setPadding(0, 15, 0, 15);
        // scrollView was assigned at the top of this method, so by the time a click can arrive the
        // listener finds it set.
        backToTopButton.setOnClickListener(new ScrollToTopListener(this));

        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(0, 20, 0, 0);
        backToTopButton.setLayoutParams(btnParams);
        layout.addView(backToTopButton);

        // A ScrollView hosts a single direct child, so all content goes into layout first and only
        // layout is added here.
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    /**
     * Builds one card (title, description, copy button) and appends it to the container. Children
     * show in the order added.
     */
    private void addPreset(LinearLayout container, String title, String desc, String code) {
        // A new card is built per call; elevation 4.0 raises it above the page so it can cast a
        // shadow over the background.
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
        // Each card gets its own listener bound to this call's code, so the two identically
        // labelled buttons copy different texts.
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

        // The 30 px bottom margin separates consecutive cards, and the last card from the notice
        // that follows.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(0, 0, 0, 30);
        card.setLayoutParams(cardParams);
        container.addView(card);
    }

    class ScrollToTopListener implements View.OnClickListener {
        private final FpsPresetActivity activity;

        ScrollToTopListener(FpsPresetActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Animates the scroll back to offset (0, 0), the top of the content.
            activity.scrollView.smoothScrollTo(0, 0);
        }
    }

    class CopyCodeListener implements View.OnClickListener {
        private final FpsPresetActivity activity;
        private final String code;

        CopyCodeListener(FpsPresetActivity activity, String code) {
            this.activity = activity;
            this.code = code;
        }

        @Override
        public void onClick(View v) {
            // The string was fixed when the card was built; the clicked view v is not used.
            activity.copyToClipboard(this.code);
        }
    }

    /**
     * Replaces the current clipboard contents with plain text and shows a short toast.
     */
    private void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
        clipboard.setText(text);
        Toast.makeText(this, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only the exact string "40" yields the 40 preset; any other non-null value, such as "50" or
     * "60", falls to the else branch and yields the 50 preset, and null throws
     * NullPointerException at equals. The branches differ only in FixedFrameRate and
     * r.MobileFrameRateLimit (40 versus 50); every other key, and the closing blank line, is
     * identical.
     */
    private String getFpsPreset(String fps) {
        if (fps.equals("40")) {
            StringBuffer sb = new StringBuffer();
            sb.append("[/Script/Engine.Engine]\n");
            sb.append("bUseFixedFrameRate=True\n");
            sb.append("FixedFrameRate=40\n");
            sb.append("r.MobileFrameRateLimit=40\n");
            sb.append("bDisableFrameRateThrottling=False\n");
            sb.append("p.EnableAsyncScene=1\n");
            sb.append("p.AsyncLoadingThreadEnabled=True\n");
            sb.append("r.ThreadedRendering=True\n");
            sb.append("r.RHICmdBypass=0\n");
            sb.append("r.RHICmdUseParallelAlgorithms=1\n");
            sb.append("r.RHICmdUseParallelTranslate=1\n");
            sb.append("r.RenderThread.PoolSize=2\n");
            sb.append("r.Streaming.AmortizeCPUToGPUCopy=1\n");
            sb.append("r.Streaming.AlwaysReorderPrimitives=1\n");
            sb.append("r.Streaming.FramesForFullUpdate=1\n");
            sb.append("r.Streaming.MaxTempMemoryAllowed=128\n");
            sb.append("\n");
            return sb.toString();
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("[/Script/Engine.Engine]\n");
            sb.append("bUseFixedFrameRate=True\n");
            sb.append("FixedFrameRate=50\n");
            sb.append("r.MobileFrameRateLimit=50\n");
            sb.append("bDisableFrameRateThrottling=False\n");
            sb.append("p.EnableAsyncScene=1\n");
            sb.append("p.AsyncLoadingThreadEnabled=True\n");
            sb.append("r.ThreadedRendering=True\n");
            sb.append("r.RHICmdBypass=0\n");
            sb.append("r.RHICmdUseParallelAlgorithms=1\n");
            sb.append("r.RHICmdUseParallelTranslate=1\n");
            sb.append("r.RenderThread.PoolSize=2\n");
            sb.append("r.Streaming.AmortizeCPUToGPUCopy=1\n");
            sb.append("r.Streaming.AlwaysReorderPrimitives=1\n");
            sb.append("r.Streaming.FramesForFullUpdate=1\n");
            sb.append("r.Streaming.MaxTempMemoryAllowed=128\n");
            sb.append("\n");
            return sb.toString();
        }
    }
}
