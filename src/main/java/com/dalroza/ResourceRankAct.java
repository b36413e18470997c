/*
 * Shows an activity that ranks which creatures gather each resource best, with one category button
 * per resource and two rating tables per category. createUI builds a fixed scrolling frame, then
 * loadResourceCategories fills a horizontal strip of category buttons from ResourceRankData and
 * shows the selected category's content. A click on a category goes through CategoryClickListener,
 * which stores the new index in selectedCategoryIndex, restyles the buttons in place and rebuilds
 * only the content area. Each table row draws its score with RatingStarsView, which fills stars in
 * proportion to the rating. Every size goes through dp so the layout scales with screen density.
 */
package com.dalroza;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

public class ResourceRankAct extends Activity {
    
    /**
     * Holds the category buttons with a spacer view after every button except the last, so button
     * k is always child 2k; updateCategoryButtons depends on this layout.
     */
    private LinearLayout categoryContainer;
    /**
     * Rebuilt in full by showCategoryContent each time the category changes; nothing else is ever
     * added to it.
     */
    private LinearLayout contentContainer;
    /**
     * Index into the list from ResourceRankData.getAllResources. It is read when buttons are first
     * styled, when the default content is chosen and when buttons are restyled. savedInstanceState
     * is never read, so a recreated activity starts again at 0.
     */
    private int selectedCategoryIndex = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything is built in code, with no layout resource.
        createUI();
    }
    
    /**
     * Closes this activity, which returns to whatever screen opened it.
     */
    class BackClickListener implements View.OnClickListener {
        public void onClick(View v) { finish(); }
    }
    
    class CategoryClickListener implements View.OnClickListener {
        /**
         * Each button gets its own listener that holds its position, the shared category list and
         * its own category, so a click needs no lookup.
         */
        final int index; final List resources; final ResourceRankData.ResourceCategory category;
        CategoryClickListener(int index, List resources, ResourceRankData.ResourceCategory category) {
            this.index = index; this.resources = resources; this.category = category;
        }
        public void onClick(View v) {
            // This must be set before updateCategoryButtons runs, because that method reads the
            // field to decide which button is highlighted.
            selectedCategoryIndex = index;
            updateCategoryButtons(resources);
            showCategoryContent(category);
        }
    }
    
    
    /**
     * Draws five stars side by side and fills them left to right to show the rating. A rating of
     * 3.5 gives three full stars, one half-filled star and one empty outline.
     */
    public class RatingStarsView extends View {
        private Paint starPaint, filledPaint, backgroundPaint;
        /**
         * This value is fixed at construction; changing it later would need a new view or an
         * invalidate call to redraw.
         */
        private float rating;
        private int starColor = Color.parseColor("#555555");
        private int filledColor = Color.parseColor("#FFD740");
        
        /**
         * init must run here because onDraw uses the paints it creates.
         */
        public RatingStarsView(Context context, float rating) { super(context); this.rating = rating; init(); }
        
        private void init() {
            // The outline paint uses a 1dp stroke, so every star shows a grey border even when it
            // is not filled.
            starPaint = new Paint(Paint.ANTI_ALIAS_FLAG); starPaint.setColor(starColor); starPaint.setStyle(Paint.Style.STROKE); starPaint.setStrokeWidth(dp(1));
            filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG); filledPaint.setColor(filledColor); filledPaint.setStyle(Paint.Style.FILL);
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG); backgroundPaint.setColor(Color.parseColor("#222222")); backgroundPaint.setStyle(Paint.Style.FILL);
        }
        
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth(), height = getHeight();
            // Stars are sized to fit both one fifth of the width and the full height, then scaled
            // to 80%. The table passes an 80dp×20dp view; at density 2 that is 160×40px, width/5 =
            // 32 in integer division, min(32, 40) = 32, and 32 × 0.8 gives a star size of 25.6px.
            int maxStars = 5; float starSize = Math.min(width / maxStars, height) * 0.8f;
            // The leftover width is split into six equal gaps, one before each star and one after
            // the last. With the numbers above, (160 − 5 × 25.6) / 6 ≈ 5.33px.
            float spacing = (width - maxStars * starSize) / (maxStars + 1);
            for (int i = 0; i < maxStars; i++) {
                // The first star's centre is at 5.33 + 12.8 ≈ 18.13px, and each later star moves
                // right by 25.6 + 5.33px.
                float centerX = spacing + i * (starSize + spacing) + starSize / 2;
                // height / 2 is integer division before it becomes a float, so an odd height puts
                // the centre half a pixel high.
                float centerY = height / 2;
                drawStar(canvas, centerX, centerY, starSize, starPaint);
                // Clamps to the range 0..1 how much of star i is covered. With a rating of 3.5,
                // stars 0 to 2 get 1, star 3 gets 0.5 and star 4 gets −0.5, which is clamped to 0
                // and not drawn.
                float fillLevel = Math.max(0, Math.min(1, rating - i));
                if (fillLevel > 0) {
                    if (fillLevel >= 1.0f) { drawStar(canvas, centerX, centerY, starSize, filledPaint); }
                    else {
                        // For a partly filled star the canvas is clipped to the left fillLevel
                        // share of the star's bounding square, and the filled star is drawn inside
                        // that clip. The saved count lets restoreToCount drop the clip, so the
                        // next star is not cut.
                        int saveCount = canvas.save(); float clipWidth = fillLevel * starSize;
                        canvas.clipRect(centerX - starSize / 2, centerY - starSize / 2, centerX - starSize / 2 + clipWidth, centerY + starSize / 2);
                        drawStar(canvas, centerX, centerY, starSize, filledPaint);
                        canvas.restoreToCount(saveCount);
                    }
                }
            }
        }
        
        private void drawStar(Canvas canvas, float centerX, float centerY, float size, Paint paint) {
            // The inner vertices sit at 40% of the outer radius, which gives the five points their
            // depth.
            float outerRadius = size / 2, innerRadius = outerRadius * 0.4f;
            // The ten vertices are 36° (π/5) apart, alternating between outer and inner radius.
            double angle = Math.PI / 5; Path path = new Path();
            for (int i = 0; i < 10; i++) {
                double radius = (i % 2 == 0) ? outerRadius : innerRadius;
                // Subtracting π/2 starts the first outer point straight up, because screen y grows
                // downward.
                double currentAngle = i * angle - Math.PI / 2;
                float x = (float) (centerX + Math.cos(currentAngle) * radius);
                float y = (float) (centerY + Math.sin(currentAngle) * radius);
                if (i == 0) path.moveTo(x, y); else path.lineTo(x, y);
            }
            path.close(); canvas.drawPath(path, paint);
        }
    }
    
    private void createUI() {
        // The root scrolls vertically so the tables, which have at least ten rows each, stay
        // reachable on short screens.
        ScrollView scrollView = new ScrollView(this); scrollView.setBackgroundColor(Color.parseColor("#0C1A2A"));
        LinearLayout mainLayout = new LinearLayout(this); mainLayout.setOrientation(LinearLayout.VERTICAL); mainLayout.setPadding(dp(12), dp(12), dp(12), dp(12));
        
        // Styled as a left-aligned text link with a transparent background; clicking it finishes
        // the activity.
        Button backButton = new Button(this); backButton.setText("← 返回主界面"); backButton.setTextColor(Color.parseColor("#4CC9F0")); backButton.setBackgroundColor(Color.TRANSPARENT); backButton.setTextSize(16); backButton.setGravity(Gravity.START); backButton.setOnClickListener(new BackClickListener()); mainLayout.addView(backButton);
        
        addSpace(mainLayout, 15);
        TextView titleView = new TextView(this); titleView.setText("📊 资源采集能力榜"); titleView.setTextColor(Color.WHITE); titleView.setTextSize(22); titleView.setGravity(Gravity.CENTER); mainLayout.addView(titleView);
        TextView subtitleView = new TextView(this); subtitleView.setText("(数据来源：Wiki & Dododex)"); subtitleView.setTextColor(Color.parseColor("#88AAAAAA")); subtitleView.setTextSize(12); subtitleView.setGravity(Gravity.CENTER); subtitleView.setPadding(0, dp(5), 0, dp(20)); mainLayout.addView(subtitleView);
        
        // The category strip scrolls sideways so any number of categories fits in one row; its
        // scroll bar is hidden.
        HorizontalScrollView categoryScrollView = new HorizontalScrollView(this); categoryScrollView.setHorizontalScrollBarEnabled(false);
        categoryContainer = new LinearLayout(this); categoryContainer.setOrientation(LinearLayout.HORIZONTAL); categoryContainer.setPadding(dp(5), dp(5), dp(5), dp(5));
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); scrollParams.bottomMargin = dp(15);
        categoryScrollView.setLayoutParams(scrollParams); categoryScrollView.addView(categoryContainer); mainLayout.addView(categoryScrollView);
        
        View divider = new View(this); divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(1))); divider.setBackgroundColor(Color.parseColor("#334455")); mainLayout.addView(divider);
        addSpace(mainLayout, 15);
        
        // An empty holder placed between the divider and the footer note, so rebuilt content
        // always stays above the note.
        contentContainer = new LinearLayout(this); contentContainer.setOrientation(LinearLayout.VERTICAL); mainLayout.addView(contentContainer);
        
        TextView noteView = new TextView(this); noteView.setText("注：评分基于社区数据，实际效率受游戏机制、环境及个人操作影响，仅供参考。"); noteView.setTextColor(Color.parseColor("#666666")); noteView.setTextSize(11); noteView.setGravity(Gravity.CENTER); noteView.setPadding(dp(10), dp(20), dp(10), dp(10)); mainLayout.addView(noteView);
        
        // The tree must be attached before loadResourceCategories runs, because that method fills
        // categoryContainer and contentContainer, which are assigned above.
        scrollView.addView(mainLayout); setContentView(scrollView);
        loadResourceCategories();
    }
    
    private void loadResourceCategories() {
        // Clearing both containers first means a second call rebuilds the screen rather than
        // adding duplicate buttons.
        categoryContainer.removeAllViews(); contentContainer.removeAllViews();
        List resources = ResourceRankData.getAllResources();
        for (int i = 0; i < resources.size(); i++) {
            ResourceRankData.ResourceCategory category = (ResourceRankData.ResourceCategory)resources.get(i);
            // The highlight is set when the button is created; later selection changes restyle the
            // existing views instead of recreating them.
            LinearLayout categoryBtn = createCategoryButton(category, i == selectedCategoryIndex);
            categoryBtn.setOnClickListener(new CategoryClickListener(i, resources, category));
            categoryContainer.addView(categoryBtn);
            // An 8dp horizontal gap goes between buttons but not after the last one, which keeps
            // buttons at even child positions.
            if (i < resources.size() - 1) { addSpace(categoryContainer, 8, false); }
        }
        // Shows the selected category at start so the content area is not empty. With an empty
        // list no content is drawn and only the header and footer remain.
        if (!resources.isEmpty()) { ResourceRankData.ResourceCategory defaultCategory = (ResourceRankData.ResourceCategory)resources.get(selectedCategoryIndex); showCategoryContent(defaultCategory); }
    }
    
    private LinearLayout createCategoryButton(ResourceRankData.ResourceCategory category, boolean isSelected) {
        LinearLayout button = new LinearLayout(this); button.setOrientation(LinearLayout.HORIZONTAL); button.setGravity(Gravity.CENTER_VERTICAL); button.setPadding(dp(10), dp(8), dp(10), dp(8));
        
        // The selected look is a filled background with dark text; unselected buttons get a dark
        // fill with white text. Both keep the same rounded outline, and updateCategoryButtons
        // repeats this styling exactly.
        GradientDrawable shape = new GradientDrawable(); shape.setColor(isSelected ? Color.parseColor("#4CC9F0") : Color.parseColor("#223344")); shape.setCornerRadius(dp(20)); shape.setStroke(dp(1), Color.parseColor("#4CC9F0")); button.setBackground(shape);
        
        // The icon is optional: it is added only when the name has a mapping and a drawable with
        // that name exists. Otherwise the button shows just its label.
        ImageView iconView = new ImageView(this); String resourceId = getResourceIconName(category.name);
        if (resourceId != null) {
            try {
                // getIdentifier returns 0 when no drawable has that name, and the check below
                // skips the icon in that case. Any exception is swallowed so a bad icon never
                // blocks the button.
                int resId = getResources().getIdentifier(resourceId, "drawable", getPackageName());
                if (resId != 0) {
                    iconView.setImageResource(resId); iconView.setScaleType(ImageView.ScaleType.FIT_CENTER); LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(50), dp(50)); iconView.setLayoutParams(iconParams); iconView.setPadding(0, 0, dp(8), 0); iconView.setColorFilter(null);
                    button.addView(iconView);
                }
            } catch (Exception e) {}
        }
        // The name is added after the icon, so the label always sits to the icon's right.
        TextView nameView = new TextView(this); nameView.setText(category.name); nameView.setTextSize(15); nameView.setTextColor(isSelected ? Color.BLACK : Color.WHITE); button.addView(nameView);
        return button;
    }
    
    private void updateCategoryButtons(List<ResourceRankData.ResourceCategory> resources) {
        // Walks every child of the strip. The instanceof test skips the spacers, which are plain
        // Views, so only buttons are restyled.
        for (int i = 0; i < categoryContainer.getChildCount(); i++) {
            View child = categoryContainer.getChildAt(i);
            if (child instanceof LinearLayout) {
                // i / 2 turns a child position back into a category index: children 0, 2 and 4 are
                // categories 0, 1 and 2.
                LinearLayout button = (LinearLayout)child; int itemIndex = i / 2; boolean isSelected = (itemIndex == selectedCategoryIndex);
                GradientDrawable shape = new GradientDrawable(); shape.setColor(isSelected ? Color.parseColor("#4CC9F0") : Color.parseColor("#223344")); shape.setCornerRadius(dp(20)); shape.setStroke(dp(1), Color.parseColor("#4CC9F0")); button.setBackground(shape);
                // Recolours every TextView inside the button, which here is only the name label,
                // to match the new background.
                for (int j = 0; j < button.getChildCount(); j++) { View subChild = button.getChildAt(j); if (subChild instanceof TextView) ((TextView)subChild).setTextColor(isSelected ? Color.BLACK : Color.WHITE); }
            }
        }
    }
    
    private void showCategoryContent(ResourceRankData.ResourceCategory category) {
        // Old tables are removed before new ones are added, so switching categories never stacks
        // content.
        contentContainer.removeAllViews();
        TextView wikiTitle = createSectionTitle("⭐ Wiki 评分榜", Color.parseColor("#4CC9F0")); contentContainer.addView(wikiTitle);
        LinearLayout wikiTable = createRatingTable(category.wikiCollectors, "wiki"); contentContainer.addView(wikiTable);
        addSpace(contentContainer, 25);
        TextView dodoTitle = createSectionTitle("⭐ Dododex 评分榜", Color.parseColor("#FF9800")); contentContainer.addView(dodoTitle);
        LinearLayout dodoTable = createRatingTable(category.dodoCollectors, "dodo"); contentContainer.addView(dodoTable);
        
        // The tips card appears only for categories whose tips list is non-null and has entries;
        // otherwise the content ends after the second table.
        if (category.tips != null && !category.tips.isEmpty()) {
            addSpace(contentContainer, 25);
            LinearLayout tipsContainer = new LinearLayout(this); tipsContainer.setOrientation(LinearLayout.VERTICAL); tipsContainer.setPadding(dp(15), dp(15), dp(15), dp(15));
            GradientDrawable tipsShape = new GradientDrawable(); tipsShape.setColor(Color.parseColor("#1E2A3A")); tipsShape.setCornerRadius(dp(10)); tipsContainer.setBackground(tipsShape);
            TextView tipsTitle = new TextView(this); tipsTitle.setText("💡 采集提示"); tipsTitle.setTextColor(Color.parseColor("#FFB74D")); tipsTitle.setTextSize(16); tipsTitle.setPadding(0, 0, 0, dp(8)); tipsContainer.addView(tipsTitle);
            // Each tip is its own bulleted line in the card.
            for (String tip : category.tips) { TextView tipView = new TextView(this); tipView.setText("• " + tip); tipView.setTextColor(Color.parseColor("#CCCCCC")); tipView.setTextSize(14); tipView.setPadding(dp(5), dp(2), 0, dp(2)); tipsContainer.addView(tipView); }
            contentContainer.addView(tipsContainer);
        }
    }
    
    private TextView createSectionTitle(String text, int color) {
        TextView title = new TextView(this); title.setText(text); title.setTextColor(color); title.setTextSize(18); title.setPadding(0, dp(5), 0, dp(15)); return title;
    }
    
    /**
     * 创建评分表格（至少显示 10 行）
     */
    private LinearLayout createRatingTable(List<ResourceRankData.CollectorItem> collectors, String source) {
        // The 1px padding lets the rounded background show as a thin frame around the rows, which
        // use square backgrounds.
        LinearLayout table = new LinearLayout(this); table.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable tableShape = new GradientDrawable(); tableShape.setColor(Color.parseColor("#1A2536")); tableShape.setCornerRadius(dp(12)); table.setBackground(tableShape); table.setPadding(dp(1), dp(1), dp(1), dp(1));
        
        // 表头（三列：排名、采集单位、评分）
        LinearLayout headerRow = new LinearLayout(this); headerRow.setOrientation(LinearLayout.HORIZONTAL); headerRow.setBackgroundColor(Color.parseColor("#2C3E50")); headerRow.setPadding(dp(15), dp(12), dp(15), dp(12));
        // The rank column is a fixed 50dp; each data row uses the same width so the columns line
        // up under their headers.
        TextView rankHeader = new TextView(this); rankHeader.setText("排名"); rankHeader.setTextColor(Color.parseColor("#AAAAAA")); rankHeader.setTextSize(13); LinearLayout.LayoutParams rankParams = new LinearLayout.LayoutParams(dp(50), LinearLayout.LayoutParams.WRAP_CONTENT); rankHeader.setLayoutParams(rankParams); headerRow.addView(rankHeader);
        // The name column has width 0 and weight 1, so it takes all the space left between the two
        // fixed columns.
        TextView nameHeader = new TextView(this); nameHeader.setText("采集单位"); nameHeader.setTextColor(Color.parseColor("#AAAAAA")); nameHeader.setTextSize(13); LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1); nameHeader.setLayoutParams(nameParams); nameHeader.setPadding(dp(15), 0, 0, 0); headerRow.addView(nameHeader);
        // The rating column is a fixed 100dp and right-aligned to match the score cells below it.
        TextView ratingHeader = new TextView(this); ratingHeader.setText("评分"); ratingHeader.setTextColor(Color.parseColor("#AAAAAA")); ratingHeader.setTextSize(13); LinearLayout.LayoutParams ratingHeaderParams = new LinearLayout.LayoutParams(dp(100), LinearLayout.LayoutParams.WRAP_CONTENT); ratingHeader.setLayoutParams(ratingHeaderParams); ratingHeader.setGravity(Gravity.END); headerRow.addView(ratingHeader);
        table.addView(headerRow);
        
        // 数据行（根据 rating 显示星星）
        for (int i = 0; i < Math.max(collectors.size(), 10); i++) {
            // Rows alternate between two background colours by index parity, so row 1 (i = 0) uses
            // the first colour.
            LinearLayout row = new LinearLayout(this); row.setOrientation(LinearLayout.HORIZONTAL); row.setPadding(dp(15), dp(15), dp(15), dp(15)); row.setBackgroundColor(i % 2 == 0 ? Color.parseColor("#223344") : Color.parseColor("#1A2536"));
            
            // Rank is the one-based position in the list as given; the list order is taken to be
            // the ranking.
            TextView rankView = new TextView(this); rankView.setText(String.valueOf(i + 1)); rankView.setTextColor(Color.parseColor("#888888")); rankView.setTextSize(14); LinearLayout.LayoutParams rankRowParams = new LinearLayout.LayoutParams(dp(50), LinearLayout.LayoutParams.WRAP_CONTENT); rankView.setLayoutParams(rankRowParams); row.addView(rankView);
            
            // Positions past the end of the list are shown as a grey dash, so a list of 3 items
            // still gives 10 rows, with ranks 4 to 10 blank.
            TextView nameView = new TextView(this); if (i < collectors.size()) { nameView.setText(collectors.get(i).name); nameView.setTextColor(Color.WHITE); } else { nameView.setText("-"); nameView.setTextColor(Color.parseColor("#666666")); } nameView.setTextSize(15); LinearLayout.LayoutParams nameRowParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1); nameView.setLayoutParams(nameRowParams); nameView.setPadding(dp(15), 0, 0, 0); nameView.setGravity(Gravity.CENTER_VERTICAL); row.addView(nameView);
            
            // 评分列
            LinearLayout ratingContainer = new LinearLayout(this); ratingContainer.setOrientation(LinearLayout.VERTICAL);
            // The container is 100dp wide, and the stars view added below is 80dp wide.
            LinearLayout.LayoutParams ratingParams = new LinearLayout.LayoutParams(dp(100), LinearLayout.LayoutParams.WRAP_CONTENT); ratingContainer.setLayoutParams(ratingParams); ratingContainer.setGravity(Gravity.END);
            
            // Rows with data get a score line and stars; filler rows get a single dash in the same
            // column.
            if (i < collectors.size()) {
                // 显示数值
                TextView scoreText = new TextView(this); scoreText.setText(String.format("%.1f", collectors.get(i).rating));
                // The score above is formatted to one decimal with the default locale, so some
                // locales show a comma as the separator.
                scoreText.setTextColor(Color.parseColor("#FFD740")); scoreText.setTextSize(14); scoreText.setGravity(Gravity.END); ratingContainer.addView(scoreText);
                // 显示星星
                RatingStarsView starsView = new RatingStarsView(this, collectors.get(i).rating);
                // The 80dp×20dp size is what RatingStarsView uses to size and space its stars.
                LinearLayout.LayoutParams starsParams = new LinearLayout.LayoutParams(dp(80), dp(20)); starsView.setLayoutParams(starsParams); ratingContainer.addView(starsView);
            } else {
                // Filler rows leave out the stars view entirely and show only the dash.
                TextView emptyText = new TextView(this); emptyText.setText("-"); emptyText.setTextColor(Color.parseColor("#666666")); emptyText.setTextSize(14); emptyText.setGravity(Gravity.END); ratingContainer.addView(emptyText);
            }
            
            row.addView(ratingContainer);
            table.addView(row);
        }
        return table;
    }
    
    /**
     * Maps a category's display name to a drawable resource name by exact string match. Unknown
     * names return null, and the caller then leaves the button without an icon.
     */
    private String getResourceIconName(String resourceName) {
        if (resourceName.equals("纤维")) return "resource_fiber";
        if (resourceName.equals("茅草")) return "resource_thatch";
        if (resourceName.equals("木头")) return "resource_wood";
        if (resourceName.equals("石头")) return "resource_stone";
        if (resourceName.equals("燧石")) return "resource_flint";
        if (resourceName.equals("金属")) return "resource_metal";
        if (resourceName.equals("水晶")) return "resource_crystal";
        if (resourceName.equals("黑曜石")) return "resource_obsidian";
        if (resourceName.equals("油")) return "resource_oil";
        if (resourceName.equals("珍珠")) return "resource_pearls";
        if (resourceName.equals("浆果")) return "resource_berries";
        if (resourceName.equals("稀有花朵")) return "resource_rare_flower";
        if (resourceName.equals("稀有蘑菇")) return "resource_rare_mushroom";
        if (resourceName.equals("兽皮")) return "resource_hide";
        if (resourceName.equals("毛皮")) return "resource_pelt";
        if (resourceName.equals("角质")) return "resource_keratin";
        if (resourceName.equals("甲壳素")) return "resource_chitin";
        if (resourceName.equals("生肉")) return "resource_raw_meat";
        if (resourceName.equals("优质生肉")) return "resource_raw_prime_meat";
        if (resourceName.equals("生鱼肉")) return "resource_raw_fish_meat";
        if (resourceName.equals("优质生鱼肉")) return "resource_prime_fish";
        if (resourceName.equals("有机聚合物")) return "resource_organic_polymer";
        if (resourceName.equals("蜂蜜")) return "resource_honey";
        if (resourceName.equals("树脂")) return "resource_sap";
        if (resourceName.equals("水蛭血")) return "resource_leech_blood";
        if (resourceName.equals("鮟鱇鱼油")) return "resource_angler_gel";
        if (resourceName.equals("生物毒素")) return "resource_bio_toxin";
        if (resourceName.equals("黑珍珠")) return "resource_black_pearl";
        if (resourceName.equals("仙人掌汁")) return "resource_cactus_sap";
        if (resourceName.equals("蚕丝")) return "resource_silk";
        if (resourceName.equals("沙")) return "resource_sand";
        if (resourceName.equals("生盐")) return "resource_raw_salt";
        if (resourceName.equals("硫磺")) return "resource_sulfur";
        if (resourceName.equals("宝石")) return "resource_gem";
        if (resourceName.equals("腐化瘤")) return "resource_corrupted_nodule";
        if (resourceName.equals("元素粉尘")) return "resource_element_dust";
        if (resourceName.equals("元素碎片")) return "resource_element_shard";
        if (resourceName.equals("龙涎香")) return "resource_ambergris";
        if (resourceName.equals("元素矿石")) return "resource_element_ore";
        if (resourceName.equals("诱变剂")) return "resource_mutagel";
        if (resourceName.equals("生羊肉")) return "resource_mutton";
        return null;
    }
    
    /**
     * Vertical spacing is the default and fills the parent's width.
     */
    private void addSpace(LinearLayout parent, int height) { addSpace(parent, height, true); }
    /**
     * The size is in dp. A vertical spacer fills the parent's width; a horizontal one is size dp
     * wide and 1px high, which is enough to separate buttons in the strip.
     */
    private void addSpace(LinearLayout parent, int size, boolean vertical) {
        View space = new View(this);
        if (vertical) { LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(size)); space.setLayoutParams(params); }
        else { LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(size), 1); space.setLayoutParams(params); }
        parent.addView(space);
    }
    /**
     * Converts dp to pixels and rounds to the nearest pixel; at density 2.75, dp(15) = 41.25,
     * which rounds to 41px.
     */
    private int dp(int dp) { return (int) Math.round(dp * getResources().getDisplayMetrics().density); }
}
