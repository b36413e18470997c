/*
 * Builds, entirely in code with no layout resource, a dark-themed menu screen: a green top bar
 * with a back button and a title, then a scrollable column of tappable cards. onCreate assembles
 * the view tree and calls addFunctionCard four times and addInfoCard twice. Each helper builds one
 * card, appends it to the column it is given, and wires a click listener that starts the given
 * Activity class. A touch listener on each card only recolors it while pressed and returns false,
 * so the click still fires. Cards appear on screen in the order onCreate adds them.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConfigEditorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run before any view work so the Activity is set up when
        // setContentView is called at the end.
        super.onCreate(savedInstanceState);
        
        FrameLayout rootView = new FrameLayout(this);
        // Colors are 0xAARRGGBB; this background matches contentLayout's, so no seam shows between
        // the root and the scrolling area.
        rootView.setBackgroundColor(0xFF1E1E1E);
        
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        
        // 顶部导航栏
        LinearLayout topBar = new LinearLayout(this);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(0xFF4A7C59);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setPadding(15, 10, 15, 10);
        
        // 返回按钮
        Button backButton = new Button(this);
        backButton.setText("← 返回");
        backButton.setTextSize(14);
        backButton.setTextColor(0xFFFFFFFF);
        // An alpha of 00 makes the button fully transparent, so the default button background is
        // removed and the text sits directly on the green bar.
        backButton.setBackgroundColor(0x00000000);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and returns to whichever Activity started it; no result is
                // set.
                finish();
            }
        });
        
        // 标题
        TextView titleText = new TextView(this);
        titleText.setText("配置文件编辑器");
        titleText.setTextSize(18);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTypeface(null, Typeface.BOLD);
        // Because backButton is added first, MATCH_PARENT lets the title take the remaining width
        // of the bar. Center gravity then centers the text in that remaining space, not across the
        // whole screen.
        titleText.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        titleText.setGravity(Gravity.CENTER);
        
        topBar.addView(backButton);
        topBar.addView(titleText);
        
        // 滚动内容
        ScrollView scrollView = new ScrollView(this);
        // In the vertical mainLayout, topBar is added first, so a MATCH_PARENT height makes the
        // ScrollView fill everything below it.
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.MATCH_PARENT));
        
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The bottom padding is larger than the others, so the last card is not flush with the
        // screen edge when scrolled to the end.
        contentLayout.setPadding(20, 20, 20, 40);
        contentLayout.setBackgroundColor(0xFF1E1E1E);
        
        // 标题
        TextView headerText = new TextView(this);
        headerText.setText("配置文件编辑器");
        headerText.setTextSize(22);
        headerText.setTextColor(0xFF4A7C59);
        headerText.setTypeface(null, Typeface.BOLD);
        headerText.setPadding(0, 0, 0, 10);
        headerText.setGravity(Gravity.CENTER);
        contentLayout.addView(headerText);
        
        TextView subtitleText = new TextView(this);
        subtitleText.setText("修改方舟手游配置文件的强大工具");
        subtitleText.setTextSize(14);
        subtitleText.setTextColor(0xFFAAAAAA);
        subtitleText.setPadding(0, 0, 0, 30);
        subtitleText.setGravity(Gravity.CENTER);
        contentLayout.addView(subtitleText);
        
        // 功能卡片 - GameUserSettings.ini编辑器
        addFunctionCard(contentLayout, 
                "GameUserSettings.ini编辑器",
                "修改服务器和客户端设置\n包含经验倍数、驯服速度、资源采集等",
                R.drawable.icon_settings,
                GusEditActivity.class);
        
        // 功能卡片 - Game.ini编辑器
        addFunctionCard(contentLayout, 
                "Game.ini编辑器",
                "修改游戏机制和平衡设置\n包含繁殖设置、属性倍数、PvP设置等",
                R.drawable.icon_settings,
                GameEditActivity.class);
        
        // 功能卡片 - 画质方案选择
        addFunctionCard(contentLayout, 
                "画质方案选择",
                "DeviceProfiles.ini配置文件\n优化图形质量，提升游戏体验",
                R.drawable.icon_settings,
                GfxPresetActivity.class);
        
        // 功能卡片 - 帧率方案选择
        addFunctionCard(contentLayout, 
                "帧率方案选择",
                "Engine.ini配置文件\n突破帧率限制，提升游戏流畅度",
                R.drawable.icon_settings,
                FpsPresetActivity.class);
        
        // 信息卡片 - 文件修改教程
        addInfoCard(contentLayout, 
                "文件修改教程",
                "点击查看MT管理器使用指南\n学习如何获取文件编辑权限",
                TutorialActivity.class);
        
        // 信息卡片 - 备份提醒
        addInfoCard(contentLayout, 
                "备份提醒",
                "点击查看备份方法\n重要配置文件备份指南",
                BackupInfoActivity.class);
        
        // A ScrollView accepts only one direct child, so all headers and cards go into
        // contentLayout, which is then wrapped here.
        scrollView.addView(contentLayout);
        
        mainLayout.addView(topBar);
        mainLayout.addView(scrollView);
        
        rootView.addView(mainLayout);
        // Called last, once the whole tree is built.
        setContentView(rootView);
    }
    
    /**
     * Builds a horizontal card with a text glyph on the left and a bold title over a grey
     * description on the right. The card is appended to parent, which must be a LinearLayout
     * because the card's margins are set through LinearLayout.LayoutParams.
     */
    private void addFunctionCard(LinearLayout parent, String title, String description, 
            int iconRes, final Class<?> targetActivity) {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.HORIZONTAL);
        cardLayout.setPadding(20, 20, 20, 20);
        cardLayout.setBackgroundColor(0xFF2C2C2C);
        cardLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) cardLayout.getLayoutParams()).setMargins(0, 0, 0, 15);
        // The margin was changed in place on the existing params object. Setting the params again
        // makes the view apply that change and request a new layout. The 15px bottom margin spaces
        // the stacked cards.
        cardLayout.setLayoutParams(cardLayout.getLayoutParams());
        
        // 图标（使用文本代替）
        LinearLayout iconLayout = new LinearLayout(this);
        iconLayout.setOrientation(LinearLayout.VERTICAL);
        iconLayout.setGravity(Gravity.CENTER);
        // The right padding separates the glyph from the text column.
        iconLayout.setPadding(0, 0, 15, 0);
        
        TextView iconText = new TextView(this);
        iconText.setText("⚙");
        iconText.setTextSize(24);
        iconText.setTextColor(0xFF4A7C59);
        iconLayout.addView(iconText);
        
        // 内容
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // The text column takes the width left after the icon column.
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        
        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(16);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTypeface(null, Typeface.BOLD);
        
        TextView descText = new TextView(this);
        descText.setText(description);
        descText.setTextSize(12);
        descText.setTextColor(0xFFAAAAAA);
        descText.setPadding(0, 5, 0, 0);
        // A multiplier of 1.2 spreads the two-line descriptions, which contain "\n".
        descText.setLineSpacing(0, 1.2f);
        
        contentLayout.addView(titleText);
        contentLayout.addView(descText);
        
        cardLayout.addView(iconLayout);
        cardLayout.addView(contentLayout);
        
        // 点击事件
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到目标Activity
                if (targetActivity != null) {
                    // With a null target the card stays inert. The explicit Intent uses
                    // ConfigEditorActivity.this, because inside the anonymous listener "this"
                    // would be the listener. The target must be declared in the manifest, or
                    // startActivity throws ActivityNotFoundException.
                    Intent intent = new Intent(ConfigEditorActivity.this, targetActivity);
                    startActivity(intent);
                }
            }
        });
        
        cardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false below lets the events go on to the click listener above, so this
                // listener only draws the press highlight.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // The pressed shade 0xFF3A3A3A is lighter than the resting 0xFF2C2C2C.
                    v.setBackgroundColor(0xFF3A3A3A);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(0xFF2C2C2C);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // ACTION_CANCEL arrives when a parent such as the ScrollView takes over the
                    // gesture to scroll. Without this reset the card would stay highlighted after
                    // a scroll.
                    v.setBackgroundColor(0xFF2C2C2C);
                }
                return false;
            }
        });
        
        // Each call appends, so cards stack in call order.
        parent.addView(cardLayout);
    }
    
    /**
     * Text-only card; as in addFunctionCard, the tap is handled by a click listener rather than
     * the touch listener.
     */
    private void addInfoCard(LinearLayout parent, String title, String description, final Class<?> targetActivity) {
        // Unlike the function card, this one is vertical with no icon column, and its title uses
        // the accent green instead of white.
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setPadding(20, 20, 20, 20);
        cardLayout.setBackgroundColor(0xFF2C2C2C);
        cardLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams) cardLayout.getLayoutParams()).setMargins(0, 0, 0, 15);
        // Reassigning the params applies the bottom margin changed in place above.
        cardLayout.setLayoutParams(cardLayout.getLayoutParams());
        
        TextView titleText = new TextView(this);
        titleText.setText(title);
        titleText.setTextSize(16);
        titleText.setTextColor(0xFF4A7C59);
        titleText.setTypeface(null, Typeface.BOLD);
        
        TextView descText = new TextView(this);
        descText.setText(description);
        descText.setTextSize(12);
        descText.setTextColor(0xFFAAAAAA);
        // The gap under the title is 8px here against 5px in function cards.
        descText.setPadding(0, 8, 0, 0);
        descText.setLineSpacing(0, 1.2f);
        
        cardLayout.addView(titleText);
        cardLayout.addView(descText);
        
        // 点击事件
        cardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (targetActivity != null) {
                    // Same launch path as the function card: a null target does nothing, and a
                    // non-null one is started by an explicit Intent.
                    Intent intent = new Intent(ConfigEditorActivity.this, targetActivity);
                    startActivity(intent);
                }
            }
        });
        
        cardLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(0xFF3A3A3A);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // This combined branch behaves the same as the separate UP and CANCEL branches
                    // in addFunctionCard.
                    v.setBackgroundColor(0xFF2C2C2C);
                }
                return false;
            }
        });
        
        parent.addView(cardLayout);
    }
}
