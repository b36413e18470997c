/*
 * Shows one scrollable, full-screen page of fixed Chinese text that warns the user to back up game
 * configuration files, names the files to copy and explains how to restore them. onCreate builds
 * the whole view tree in code with no layout resource. A vertical LinearLayout holds a warning
 * block, three white cards made by addInfoSection and two buttons, and the ScrollView wraps it.
 * The two inner listener classes handle the buttons: one shows a long toast and leaves the page
 * open, the other finishes the activity.
 */
package com.dalroza;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

public class BackupInfoActivity extends Activity {
    /**
     * Assigned and used only in onCreate, where it becomes the window content; no other method
     * reads it.
     */
    private ScrollView scrollView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 全屏显示，隐藏状态栏
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        
        // 创建滚动视图
        scrollView = new ScrollView(this);
        
        // 创建主布局
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xFFF5F5F5); // 浅灰背景
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT));
        // setPadding takes raw pixels, not dp, so these insets look smaller on dense screens; the
        // setTextSize(float) calls below use sp instead.
        mainLayout.setPadding(20, 40, 20, 40);
        
        // 标题
        TextView titleView = new TextView(this);
        titleView.setText("备份提醒");
        titleView.setTextSize(22);
        titleView.setTextColor(0xFFD32F2F); // 红色
        titleView.setTypeface(null, android.graphics.Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        // A 30 px bottom padding separates the title from the warning block, which ends up
        // directly beneath it.
        titleView.setPadding(0, 0, 0, 30);
        
        // 重要警告部分
        LinearLayout warningLayout = new LinearLayout(this);
        warningLayout.setOrientation(LinearLayout.VERTICAL);
        warningLayout.setPadding(25, 25, 25, 25);
        // The 0x30 alpha (48 of 255, about 19% opacity) over the title's red gives a light tint,
        // while the text on it uses the same red at full opacity.
        warningLayout.setBackgroundColor(0x30D32F2F); // 半透明红色背景
        
        TextView warningText = new TextView(this);
        warningText.setText("⚠️ 重要警告 ⚠️\n\n修改配置文件前，请务必备份原始文件！\n\n不备份可能导致：\n• 游戏崩溃无法启动\n• 存档损坏丢失进度\n• 需要重新安装游戏");
        warningText.setTextSize(16);
        warningText.setTextColor(0xFFD32F2F);
        warningText.setTypeface(null, android.graphics.Typeface.BOLD);
        warningText.setLineSpacing(0, 1.3f);
        warningLayout.addView(warningText);
        
        // Children appear in insertion order: warning, the three cards from addInfoSection, then
        // the buttons. The title is inserted at index 0 afterwards.
        mainLayout.addView(warningLayout);
        
        // 备份方法
        addInfoSection(mainLayout, "💾 备份方法", 
            "1. 打开文件管理器\n" +
            "2. 找到配置文件目录\n" +
            "3. 复制所有配置文件\n" +
            "4. 粘贴到安全位置\n\n" +
            "推荐备份位置：\n" +
            "• 手机内部存储/ARK_Backup/\n" +
            "• 云存储服务\n" +
            "• 电脑备份");
        
        // 需要备份的文件
        addInfoSection(mainLayout, "📋 需要备份的文件",
            "必须备份的文件：\n\n" +
            "• Game.ini\n" +
            "• GameUserSettings.ini\n" +
            "• Engine.ini\n" +
            "• DeviceProfiles.ini\n\n" +
            "建议同时备份：\n" +
            "• Saved文件夹（存档）\n" +
            "• Profile文件夹");
        
        // 恢复方法
        addInfoSection(mainLayout, "🔄 恢复方法",
            "如果修改后出现问题：\n\n" +
            "1. 删除出问题的配置文件\n" +
            "2. 从备份复制原始文件\n" +
            "3. 粘贴到原目录\n" +
            "4. 重启游戏\n\n" +
            "注意：恢复后游戏设置会重置");
        
        // 操作按钮
        LinearLayout buttonLayout = new LinearLayout(this);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        // A top padding of 20 px plus the last card's own 20 px bottom margin separates the
        // buttons from the cards.
        buttonLayout.setPadding(0, 20, 0, 0);
        
        Button reminderButton = new Button(this);
        reminderButton.setText("我已了解备份的重要性");
        // setBackgroundColor replaces the button's default background drawable with a flat colour,
        // so that drawable's pressed-state feedback is no longer shown.
        reminderButton.setBackgroundColor(0xFF4A7C59);
        reminderButton.setTextColor(0xFFFFFFFF);
        reminderButton.setOnClickListener(new ShowReminderListener());
        
        Button closeButton = new Button(this);
        closeButton.setText("返回");
        closeButton.setBackgroundColor(0xFF2196F3);
        closeButton.setTextColor(0xFFFFFFFF);
        closeButton.setOnClickListener(new CloseActivityListener());
        
        LinearLayout.LayoutParams buttonLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the reminder button gets this margin, which gives a 10 px gap between the two
        // buttons; the close button gets its own params with no margin.
        buttonLp.setMargins(0, 0, 0, 10);
        
        reminderButton.setLayoutParams(buttonLp);
        closeButton.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT));
        
        buttonLayout.addView(reminderButton);
        buttonLayout.addView(closeButton);
        
        mainLayout.addView(buttonLayout);
        // Index 0 puts the title above the warning even though it is added last; a plain addView
        // here would place it under the buttons.
        mainLayout.addView(titleView, 0); // 标题放在最前面
        
        scrollView.addView(mainLayout);
        // ScrollView accepts only one direct child, which is why every view sits inside
        // mainLayout; the page scrolls when the text is taller than the screen.
        setContentView(scrollView);
    }
    
    /**
     * Appends one white card to the end of parent, so the order of calls fixes the order of the
     * cards on screen; line breaks in content are shown as written.
     */
    private void addInfoSection(LinearLayout parent, String title, String content) {
        LinearLayout sectionLayout = new LinearLayout(this);
        sectionLayout.setOrientation(LinearLayout.VERTICAL);
        sectionLayout.setPadding(20, 20, 20, 20);
        sectionLayout.setBackgroundColor(0xFFFFFFFF);
        // The shadow from this elevation sets the white card off against the grey page; the value
        // is in pixels.
        sectionLayout.setElevation(4);
        
        TextView sectionTitle = new TextView(this);
        sectionTitle.setText(title);
        sectionTitle.setTextSize(18);
        sectionTitle.setTextColor(0xFF4A7C59);
        sectionTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        
        TextView sectionContent = new TextView(this);
        sectionContent.setText(content);
        sectionContent.setTextSize(14);
        sectionContent.setTextColor(0xFF333333);
        sectionContent.setLineSpacing(0, 1.2f);
        sectionContent.setPadding(0, 10, 0, 0);
        
        sectionTitle.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT));
        sectionContent.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT));
        
        sectionLayout.addView(sectionTitle);
        sectionLayout.addView(sectionContent);
        
        LinearLayout.LayoutParams sectionLp = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // This margin lives in the card's own params, so it spaces consecutive cards and also the
        // last card from the button block.
        sectionLp.setMargins(0, 0, 0, 20);
        sectionLayout.setLayoutParams(sectionLp);
        
        parent.addView(sectionLayout);
    }
    
    class ShowReminderListener implements View.OnClickListener {
        private final BackupInfoActivity activity = BackupInfoActivity.this;
        @Override
        public void onClick(View v) {
            // Nothing else changes, so the button can be tapped again and again, and each tap
            // shows the toast again.
            Toast.makeText(activity, "请务必做好备份！安全第一！", Toast.LENGTH_LONG).show();
        }
    }
    
    class CloseActivityListener implements View.OnClickListener {
        private final BackupInfoActivity activity = BackupInfoActivity.this;
        @Override
        public void onClick(View v) {
            // Ends this activity, which returns the user to the screen below it in the back stack.
            activity.finish();
        }
    }
}
