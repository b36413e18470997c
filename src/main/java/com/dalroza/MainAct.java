/*
 * Builds the launcher screen entirely in code: a fixed title bar over a scrolling column of cards,
 * one per tool. Four parallel static arrays hold each card's icon, Chinese name, English
 * description and target Activity class, and onCreate walks them by index into createFunctionCard.
 * Each card gets a CardTouchListener that shows a pressed background on touch down, restores the
 * saved one on release or cancel, and calls onCardClick only when the finger lifts inside the
 * card. onCardClick starts the target Activity, adding URL and title extras for the web view
 * screen.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 主Activity - 功能导航页
 */
public class MainAct extends Activity {

    // 资源图标数组
    private static final int[] ICON_RESOURCES = {
        R.drawable.icon_attackdrone,
        R.drawable.icon_dreadnoughtus_asa,
        R.drawable.icon_brontosaurus,
        R.drawable.icon_basilisk,
        R.drawable.icon_dinopithecus,
        R.drawable.icon_breed,
        R.drawable.icon_phoenix,
        R.drawable.icon_dye,
        R.drawable.icon_fjordhawk,
        R.drawable.icon_rubblegolem,
        R.drawable.icon_settings
    };

    // 功能名称（中文）
    private static final String[] FUNCTION_NAMES_CN = {
        "BOSS 图鉴",
        "饲料配方",
        "消耗品信息",
        "食谱计算器",
        "染料配料表",
        "方舟代码查询",
        "资源采集能力榜",
        "莱尼虫喂食表",
        "抓取控制能力表",
        "属性点数计算器",
        "驯服计算器"
    };

    // 功能描述（英文）
    private static final String[] FUNCTION_DESCS_EN = {
        "BOSS Guide & Strategies",
        "Creature Food Recipes",
        "Consumables Information",
        "Recipe Calculator Tool",
        "Dye Ingredients List",
        "ARK Command Codes",
        "Resource Gathering Rankings",
        "Leedsichthys Feeding Guide",
        "Grab & Control Capabilities",
        "Wild/Tamed Points Calculator",
        "Taming Calculator"
    };

    // 目标Activity数组
    private static final Class<?>[] TARGET_ACTIVITIES = {
        getClass("com.dalroza.BossAct"),                  // 0: BOSS 图鉴
        getClass("com.dalroza.FeedAct"),                  // 1: 饲料配方
        getClass("com.dalroza.ConsAct"),                  // 2: 消耗品信息
        getClass("com.dalroza.CalcAct"),                  // 3: 食谱计算器
        getClass("com.dalroza.DyeAct"),                   // 4: 染料配料表
        getClass("com.dalroza.WebViewAct"),               // 5: 方舟代码查询
        getClass("com.dalroza.ResourceRankAct"),          // 6: 资源采集能力榜
        getClass("com.dalroza.LeedsichthysAct"),          // 7: 莱尼虫喂食表
        getClass("com.dalroza.GrabControlAct"),           // 8: 抓取控制能力表
        getClass("com.dalroza.PCalAct"),                  // 9: 点数计算器
        getClass("com.dalroza.TamCal")                    // 10: 驯服计算器
    };

    /**
     * 按类名获取类引用，找不到时抛出 NoClassDefFoundError
     */
    private static Class<?> getClass(String className) {
        // This overload takes a String, so it does not hide Object.getClass(); calls with a class
        // name resolve here. It runs while the static TARGET_ACTIVITIES array is initialized, so
        // any unknown name makes MainAct itself fail to initialize rather than failing later on a
        // tap.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Rewrapping turns the checked exception into an Error, which a static array
            // initializer is allowed to throw.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen draws its own title bar, so the platform action bar is hidden when the theme
        // provides one.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // 根布局
        RelativeLayout rootLayout = new RelativeLayout(this);
        try {
            // If the image background cannot be applied, the catch falls back to a plain
            // near-black fill so the white text stays readable.
            rootLayout.setBackgroundResource(R.drawable.ark_background);
        } catch (Exception e) {
            rootLayout.setBackgroundColor(Color.parseColor("#0A0A0A"));
        }

        // 主标题区域
        LinearLayout titleLayout = createTitleBar();
        // The title bar must be added and given its id before the scroll view's BELOW rule refers
        // to it.
        rootLayout.addView(titleLayout);

        // 功能列表ScrollView
        ScrollView scrollView = new ScrollView(this);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        );
        // This rule depends on the id generated in createTitleBar; without an id the rule has no
        // anchor and the list would start at the top, under the title.
        scrollParams.addRule(RelativeLayout.BELOW, titleLayout.getId());
        scrollView.setLayoutParams(scrollParams);
        // Disables the overscroll glow at both ends of the list.
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // 功能列表容器
        LinearLayout listLayout = new LinearLayout(this);
        listLayout.setOrientation(LinearLayout.VERTICAL);
        // The larger bottom padding leaves space below the last card so it can scroll fully into
        // view.
        listLayout.setPadding(dp(16), dp(20), dp(16), dp(40));

        // 生成功能卡片
        for (int i = 0; i < FUNCTION_NAMES_CN.length; i++) {
            View functionCard = createFunctionCard(
                ICON_RESOURCES[i],
                FUNCTION_NAMES_CN[i],
                FUNCTION_DESCS_EN[i],
                TARGET_ACTIVITIES[i]
            );
            listLayout.addView(functionCard);
        }

        scrollView.addView(listLayout);
        rootLayout.addView(scrollView);
        setContentView(rootLayout);
    }

    /**
     * 创建主标题区域
     */
    private LinearLayout createTitleBar() {
        LinearLayout titleLayout = new LinearLayout(this);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        // View.generateViewId returns an id not used elsewhere in the hierarchy, which the
        // RelativeLayout rule needs to find this view.
        titleLayout.setId(View.generateViewId());
        titleLayout.setBackgroundColor(Color.parseColor("#99000000"));
        // The height is a fixed 80dp that includes the status bar padding below, so on a tall
        // status bar less room remains for the two text lines.
        titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            dp(80)
        ));
        // Top padding equal to the status bar height pushes the text below the system bar; it is 0
        // when the dimension cannot be found.
        titleLayout.setPadding(0, getStatusBarHeight(), 0, 0);

        // 包裹主副标题的容器
        LinearLayout textContainer = new LinearLayout(this);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER);
        textContainer.setLayoutParams(new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ));

        // 主标题
        TextView titleView = new TextView(this);
        titleView.setText("小林 ARK Tools");
        titleView.setTextSize(24);
        titleView.setTextColor(Color.parseColor("#FFFFFF"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);

        // 设置主标题阴影
        titleView.setShadowLayer(dp(2), dp(1), dp(1), Color.BLACK);

        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        titleParams.setMargins(0, 0, 0, 0);
        titleView.setLayoutParams(titleParams);
        textContainer.addView(titleView);

        // 副标题
        TextView descView = new TextView(this);
        descView.setText("方舟生存进化工具合集");
        descView.setTextSize(12);
        descView.setTextColor(Color.parseColor("#CCCCCC"));
        descView.setGravity(Gravity.CENTER);

        // 设置副标题阴影
        descView.setShadowLayer(dp(1), dp(0.5f), dp(0.5f), Color.BLACK);

        // 添加上外边距
        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        descParams.setMargins(0, dp(4), 0, 0);
        descView.setLayoutParams(descParams);
        textContainer.addView(descView);

        // 应用容器到标题布局
        titleLayout.addView(textContainer);

        // The caller adds this view to a RelativeLayout, which is why its layout params are
        // RelativeLayout.LayoutParams.
        return titleLayout;
    }

    /**
     * 创建功能卡片（横向排版）
     */
    private View createFunctionCard(int iconRes, String nameCn, String descEn, Class<?> targetActivity) {
        // Each card is a 96dp-high row of icon, text and arrow, separated from the next card by a
        // 12dp bottom margin.
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            dp(96)
        );
        cardParams.setMargins(0, 0, 0, dp(12));
        card.setLayoutParams(cardParams);
        card.setBackground(createCardBackground());
        card.setPadding(dp(16), 0, dp(16), 0);

        // 图标容器（左侧）
        RelativeLayout iconContainer = new RelativeLayout(this);
        LinearLayout.LayoutParams iconContainerParams = new LinearLayout.LayoutParams(dp(72), dp(72));
        iconContainer.setLayoutParams(iconContainerParams);

        // 图标（居中）
        ImageView iconView = new ImageView(this);
        // When the icon cannot be set, a gray tile with the first character of the Chinese name is
        // used instead; this needs nameCn to be non-empty, since substring(0, 1) throws on an
        // empty string.
        try {
            iconView.setImageResource(iconRes);
        } catch (Exception e) {
            iconView.setBackgroundColor(Color.parseColor("#3A3A3A"));
            TextView iconText = new TextView(this);
            iconText.setText(nameCn.substring(0, 1));
            iconText.setTextSize(16);
            iconText.setTextColor(Color.WHITE);
            iconText.setGravity(Gravity.CENTER);
            iconText.setTypeface(iconText.getTypeface(), android.graphics.Typeface.BOLD);
            iconText.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            ));
            iconContainer.addView(iconText);
        }

        // The 56dp icon sits centered inside the 72dp container, leaving 8dp on each side.
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(dp(56), dp(56));
        iconParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconContainer.addView(iconView);
        card.addView(iconContainer);

        // 文字容器（中间）
        LinearLayout textContainer = new LinearLayout(this);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        textContainer.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the text all width left after the 72dp icon and 24dp arrow,
        // so long descriptions wrap and are cut by the two-line limit rather than pushing the
        // arrow off the card.
        LinearLayout.LayoutParams textContainerParams = new LinearLayout.LayoutParams(
            0,
            LinearLayout.LayoutParams.WRAP_CONTENT,
            1.0f
        );
        textContainerParams.setMargins(dp(20), 0, 0, 0);
        textContainer.setLayoutParams(textContainerParams);

        // 中文名称（主标题）
        TextView nameView = new TextView(this);
        nameView.setText(nameCn);
        nameView.setTextSize(18);
        nameView.setTextColor(Color.WHITE);
        nameView.setTypeface(nameView.getTypeface(), android.graphics.Typeface.BOLD);

        // 设置主标题阴影
        nameView.setShadowLayer(dp(1), dp(0.5f), dp(0.5f), Color.BLACK);

        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        nameView.setLayoutParams(nameParams);
        textContainer.addView(nameView);

        // 英文描述（副标题）
        TextView descView = new TextView(this);
        descView.setText(descEn);
        descView.setTextSize(12);
        descView.setTextColor(Color.parseColor("#DDDDDD"));
        descView.setMaxLines(2);
        // Text beyond the second line ends with an ellipsis.
        descView.setEllipsize(TextUtils.TruncateAt.END);

        // 设置副标题阴影
        descView.setShadowLayer(dp(0.5f), dp(0.3f), dp(0.3f), Color.BLACK);

        LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        descParams.setMargins(0, dp(4), 0, 0);
        descView.setLayoutParams(descParams);
        textContainer.addView(descView);

        card.addView(textContainer);

        // 箭头指示器（右侧）
        ImageView arrowView = new ImageView(this);
        arrowView.setImageResource(android.R.drawable.ic_media_next);
        // The color filter tints the system arrow to the accent color also used for the pressed
        // border.
        arrowView.setColorFilter(Color.parseColor("#4CC9F0"));
        arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        arrowView.setLayoutParams(arrowParams);
        card.addView(arrowView);

        // 设置卡片触摸监听（抬起时触发点击）
        card.setOnTouchListener(new CardTouchListener(targetActivity, nameCn));

        return card;
    }

    /**
     * 卡片点击处理
     */
    private void onCardClick(Class<?> targetActivity, String nameCn) {
        // An explicit Intent naming the class, so the Activity must be declared in the manifest.
        Intent intent = new Intent(this, targetActivity);
        // Class objects are compared against the class looked up by name, so only the code-lookup
        // card gets the extras.
        if (targetActivity.equals(getClass("com.dalroza.WebViewAct"))) {
            // The host comes from the arkbox.server system property, with a built-in default host
            // when the property is unset.
            intent.putExtra("url", "http://" + System.getProperty("arkbox.server", "203.0.113.10") + ":9138/index.html");
            intent.putExtra("title", "方舟代码查询");
        }
        startActivity(intent);
        // Called right after startActivity so the fade replaces the default transition for this
        // launch.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 创建卡片背景
     */
    private Drawable createCardBackground() {
        GradientDrawable mainDrawable = new GradientDrawable();
        mainDrawable.setColor(Color.parseColor("#DD1A1A1A"));
        mainDrawable.setCornerRadius(dp(16));
        mainDrawable.setStroke(dp(1), Color.parseColor("#555555"));

        // A single layer with zero insets draws the same as the gradient alone.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{mainDrawable});
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        return layerDrawable;
    }

    /**
     * 创建按下状态的卡片背景
     */
    private Drawable createPressedCardBackground() {
        // Same radius and stroke width as the normal background, so only the fill and border color
        // change while pressed.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#DD333333"));
        drawable.setCornerRadius(dp(16));
        drawable.setStroke(dp(1), Color.parseColor("#4CC9F0"));
        return drawable;
    }

    /**
     * 卡片触摸监听器
     */
    class CardTouchListener implements View.OnTouchListener {
        /**
         * The raw Class type mirrors the Class<?> passed in from createFunctionCard.
         */
        private final Class targetActivity;
        private final String nameCn;
        /**
         * Holds the card's background from touch down so release or cancel can put back the same
         * drawable.
         */
        private Drawable originalBackground;
        /**
         * Keeps a reference to the enclosing Activity to reach its private helpers.
         */
        private final MainAct activity = MainAct.this;

        CardTouchListener(Class targetActivity, String nameCn) {
            this.targetActivity = targetActivity;
            this.nameCn = nameCn;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true on down is what makes the view keep receiving the later up or
                // cancel events; returning false here would mean no release is ever seen.
                case MotionEvent.ACTION_DOWN:
                    originalBackground = v.getBackground();
                    v.setBackground(activity.createPressedCardBackground());
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackground(originalBackground);
                    // Coordinates are relative to the card, so a release counts only inside it:
                    // with a width of 1000px, lifting at x = 1005 restores the background but
                    // launches nothing.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && event.getX() >= 0 && event.getX() < v.getWidth()
                            && event.getY() >= 0 && event.getY() < v.getHeight()) {
                        activity.onCardClick(targetActivity, nameCn);
                    }
                    return true;
            }
            // Other actions, such as moves, are consumed without changing the background.
            return true;
        }
    }

    private int dp(int dpValue) {
        // Rounds to whole pixels, e.g. 16dp at density 2.75 gives 44px; 0dp stays 0.
        return Math.round(dpValue * getResources().getDisplayMetrics().density);
    }

    private float dp(float dpValue) {
        // Returns unrounded pixels for APIs that accept floats, such as shadow radius and offsets.
        return dpValue * getResources().getDisplayMetrics().density;
    }

    private int getStatusBarHeight() {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, so the check keeps the height at 0
        // instead of looking up an invalid id.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
