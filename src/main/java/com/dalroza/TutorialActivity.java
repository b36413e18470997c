/*
 * Builds a full-screen page with no title bar entirely in code. The page is a vertical layout
 * inside a scroll view, filled with white card sections by addSection, then a spacer and an orange
 * button that smoothly scrolls back to the top. onCreate creates every view, and the heading is
 * inserted at index 0 last so it still sits above the cards. The scrollView field is shared:
 * onCreate assigns it, and ScrollToTopListener scrolls it when the button is tapped.
 */
package com.dalroza;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class TutorialActivity extends Activity {
    
    /**
     * Kept as a field rather than a local so the inner click listener can reach it; it is assigned
     * in onCreate before the button exists, so a click always finds it set.
     */
    private ScrollView scrollView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView at the end of this method, or
        // the framework throws; together with the full-screen flag this hides both the title bar
        // and the status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        
        // 创建滚动视图
        scrollView = new ScrollView(this);
        // Stretches the child to at least the viewport height, so the light-grey background covers
        // the whole screen even when the cards are shorter than the display.
        scrollView.setFillViewport(true);
        
        // 创建主容器
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(0xFFF5F5F5);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        ));
        // Padding and margin values in this class are raw pixels, so their on-screen size varies
        // with screen density.
        mainLayout.setPadding(20, 40, 20, 40);
        
        // 标题
        TextView titleView = new TextView(this);
        titleView.setText("方舟MT管理器修改文件以及软件使用教程");
        // A unitless text size is in scaled pixels, so it follows the user's font-size setting.
        titleView.setTextSize(22);
        titleView.setTextColor(0xFF4A7C59);
        titleView.setTypeface(null, android.graphics.Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, 0, 0, 30);
        
        // 添加教程内容
        addSection(mainLayout, "🎯 核心目标", 
            "无需Root，通过MT管理器访问方舟配置目录（Engine.ini等文件），实现参数修改。");
        
        // Each call appends one card to the end of mainLayout, so cards appear in call order;
        // multi-line bodies rely on the \n breaks inside the string.
        addSection(mainLayout, "1️⃣ 准备工具",
            "• 安装MT管理器\n" +
            "• 确保手机已下载方舟手游安装包（或已安装游戏）");
        
        addSection(mainLayout, "2️⃣ 提取并处理安装包",
            "1. 打开MT管理器\n" +
            "2. 点击左上角「三条杠」\n" +
            "3. 选择「安装包提取」\n" +
            "4. 找到“ARK（方舟）”并提取\n" +
            "5. 提取完成后点击「定位」\n" +
            "6. 找到安装包文件并点击\n" +
            "7. 选择「功能」→「注入文件提供器」\n" +
            "8. 勾选“自动签名”\n" +
            "9. 等待完成后安装该签名包\n" +
            "10. 启动游戏并挂后台");
        
        addSection(mainLayout, "3️⃣ 添加本地储存",
            "1. 回到MT管理器\n" +
            "2. 点击左上角「三条杠」\n" +
            "3. 点击右上角「三点」\n" +
            "4. 选择「添加本地储存」\n" +
            "5. 左上角三条杠找到方舟安装包对应的「包名文件夹（ARK）」\n" +
            "6. 点击下方「使用此文件夹」\n" +
            "※ 注意：不同手机可能不一样，比如没有左上角，那可能在其他位置，请确保完成这一步");
        
        addSection(mainLayout, "4️⃣ 快速访问配置目录",
            "后续修改文件时操作步骤：\n\n" +
            "1. MT管理器→左上角「三条杠」\n" +
            "2. 选择“ARK”\n" +
            "3. 依次进入目录：\n" +
            "   Data/files/UE4game/ShooterGame/ShooterGame/Saved/Config/Android\n" +
            "4. 即可找到配置文件\n\n" +
            "📁 配置文件包括：\n" +
            "• Engine.ini\n" +
            "• DeviceProfiles.ini\n" +
            "• Game.ini\n" +
            "• GameUserSettings.ini");
        
        addSection(mainLayout, "🛠️ 文件修改步骤",
            "1. 找到要修改的配置文件，比如game.ini\n" +
            "2. 全选长按文件选择复制\n" +
            "3. 打开本app编辑器粘贴解析内容\n" +
            "4. 修改你需要改的参数，然后生成代码\n" +
            "5. 复制从本APP生成的代码\n" +
            "6. 回到你自己文件夹目录比如game.ini粘贴保存文件（点击右上角保存图标）\n" +
            "7. 重启游戏生效");
        
        addSection(mainLayout, "⚠️ 重要注意事项",
            "1. 修改前务必备份原始文件\n" +
            "2. 一次只修改一个文件，测试后再改下一个\n" +
            "3. 修改后必须重启游戏才能生效\n" +
            "4. 如果游戏崩溃，删除修改的文件会自动恢复默认\n" +
            "5. 不同手机路径可能有差异，但基本结构相同");
        
        addSection(mainLayout, "❓ 常见问题",
            "Q：找不到ARK文件夹？\n" +
            "A：确保已成功注入文件提供器并安装签名包,且游戏在后台挂着\n\n" +
            "Q：修改后游戏闪退？\n" +
            "A：检查代码格式是否正确，参数值是否合理\n\n" +
            "Q：修改没有生效？\n" +
            "A：确保保存了文件，并完全重启游戏\n\n" +
            "Q：手机没有Root权限？\n" +
            "A：本方法无需Root权限");
        
        // 底部留白
        View bottomPadding = new View(this);
        // A fixed 50-pixel empty view keeps a gap between the last card and the button.
        bottomPadding.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, 50));
        mainLayout.addView(bottomPadding);
        
        // 返回顶部按钮
        Button backToTopButton = new Button(this);
        backToTopButton.setText("返回顶部");
        backToTopButton.setBackgroundColor(0xFFFF9800);
        backToTopButton.setTextColor(0xFFFFFFFF);
        backToTopButton.setPadding(0, 15, 0, 15);
        backToTopButton.setOnClickListener(new ScrollToTopListener());
        
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        // This 20-pixel top margin adds to the 50-pixel spacer above, giving 70 pixels between the
        // last card and the button.
        buttonParams.setMargins(0, 20, 0, 0);
        backToTopButton.setLayoutParams(buttonParams);
        mainLayout.addView(backToTopButton);
        
        // Index 0 places the heading before every card, the spacer and the button already added,
        // which is why it can be created early yet attached last.
        mainLayout.addView(titleView, 0);
        
        scrollView.addView(mainLayout);
        // The scroll view becomes the window's root; a ScrollView takes only one direct child, so
        // everything else must live inside mainLayout.
        setContentView(scrollView);
    }
    
    /**
     * Builds one card: a white, padded vertical layout holding a bold green title over a dark-grey
     * body, then appends it to parent with a 20-pixel bottom margin that separates it from the
     * next child.
     */
    private void addSection(LinearLayout parent, String title, String content) {
        LinearLayout section = new LinearLayout(this);
        section.setOrientation(LinearLayout.VERTICAL);
        section.setPadding(20, 20, 20, 20);
        section.setBackgroundColor(0xFFFFFFFF);
        // Gives the card a shadow so it stands out from the grey page background.
        section.setElevation(4);
        
        // 标题
        TextView sectionTitle = new TextView(this);
        sectionTitle.setText(title);
        sectionTitle.setTextSize(18);
        sectionTitle.setTextColor(0xFF4A7C59);
        sectionTitle.setTypeface(null, android.graphics.Typeface.BOLD);
        
        // 内容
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
        
        section.addView(sectionTitle);
        section.addView(sectionContent);
        
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 20);
        section.setLayoutParams(params);
        
        parent.addView(section);
    }
    
    /**
     * A non-static inner class, so it can read the enclosing activity's scrollView; its only
     * instance is attached to the back-to-top button.
     */
    class ScrollToTopListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Animates to x 0, y 0, the very top of the content, where the heading sits.
            scrollView.smoothScrollTo(0, 0);
        }
    }
}
