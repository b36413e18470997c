/*
 * Shows a scrollable list of consumable items, each as a card with an image, effect, recipe and
 * timings, and switches to a detail screen when a card is tapped. onCreate fills the
 * name-to-drawable map and the item list, then starts a background thread that decodes every
 * mapped drawable into a shared cache while the list is built. Each card's image comes from that
 * cache or, on a miss, from a per-view AsyncTask that decodes and caches it. Both screens are
 * rebuilt from scratch on each switch, and currentScreen tells the back key which screen is
 * showing.
 */
package com.dalroza;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ConsAct extends Activity {

    /**
     * Entries in display order: showMainUI adds one card per entry in this order, and the item
     * count comes from its size.
     */
    private ArrayList<ConsData> items = new ArrayList<>();
    /**
     * Keys must equal ConsData.name exactly; a name with no entry gets a plain colored placeholder
     * instead of an image.
     */
    private Map<String, String> consImageMap = new HashMap<>();
    /**
     * Keyed by drawable name, not item name. It is written from the preload thread and the main
     * thread, so every access here locks on the map itself.
     */
    private Map<String, Bitmap> imageCache = new HashMap<>();
    /**
     * Holds at most one pending decode per ImageView. It is touched only on the main thread, in
     * loadConsImageAsync, onPostExecute and onDestroy.
     */
    private Map<ImageView, BitmapWorkerTask> taskMap = new HashMap<>();
    /**
     * Either "list" or "detail"; onKeyDown checks these exact strings to decide what the back key
     * does.
     */
    private String currentScreen = "list";
    private ConsData currentCons = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, because initData starts the preload thread, which iterates
        // consImageMap; filling the map afterwards could change it mid-iteration.
        initConsImages();
        initData();
        showMainUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // From the detail screen, back rebuilds the list and consumes the key. On the list it
            // finishes the activity. Any other key, or an unrecognised screen value, goes to the
            // default handling.
            if (currentScreen.equals("detail")) {
                showMainUI();
                return true;
            } else if (currentScreen.equals("list")) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) also asks a running decode to interrupt. A cancelled task's onPostExecute
        // is not invoked, so these views are never updated after teardown.
        for (BitmapWorkerTask task : taskMap.values()) {
            if (task != null) {
                task.cancel(true);
            }
        }
        taskMap.clear();
        imageCache.clear();
    }

    /**
     * One consumable's text fields. All are shown verbatim; notes equal to the placeholder "无" or
     * empty are left off the detail screen.
     */
    class ConsData {
        String name, formula, effect, duration, spoilTime, notes;
        ConsData(String name, String formula, String effect, String duration, String spoilTime, String notes) {
            this.name = name;
            this.formula = formula;
            this.effect = effect;
            this.duration = duration;
            this.spoilTime = spoilTime;
            this.notes = notes;
        }
    }

    /**
     * Same shape as ConsData, with cooldown in place of spoilTime.
     */
    class ConsumableData {
        String name, formula, effect, duration, cooldown, notes;
        ConsumableData(String name, String formula, String effect, String duration, String cooldown, String notes) {
            this.name = name;
            this.formula = formula;
            this.effect = effect;
            this.duration = duration;
            this.cooldown = cooldown;
            this.notes = notes;
        }
    }

    /**
     * Holds the card's data so that a tap rebuilds the window as that item's detail screen.
     */
    class CardClickListener implements View.OnClickListener {
        private final ConsData card;
        CardClickListener(ConsData card) { this.card = card; }
        @Override
        public void onClick(View v) { showConsDetail(card); }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) { showMainUI(); }
    }

    // 图片映射：消耗品名称 -> drawable 资源名
    private void initConsImages() {
        consImageMap.put("恢复药酒", "yaojiu");
        consImageMap.put("能量药酒", "nengliangyaojiu");
        consImageMap.put("卡琳汤", "item_kibble_carrot_soup");
        consImageMap.put("菲拉咖喱", "item_kibble_curry");
        consImageMap.put("耐力炖锅", "item_kibble_stamina_brew");
        consImageMap.put("拉撒路杂烩", "item_kibble_lazarus_chowder");
        consImageMap.put("焦红辣椒", "item_kibble_spicy_pepper");
        consImageMap.put("启蒙之汤", "item_broth_of_enlightenment");
        consImageMap.put("战斗鞑靼", "item_kibble_battle_tartare");
        consImageMap.put("暗影牛排", "item_kibble_shadow_steak");
        consImageMap.put("遗忘之汤", "yiwangtang");
        consImageMap.put("蔬菜蛋糕", "item_sweet_vegetable_cake"); 
        consImageMap.put("仙人掌汤", "xianrenzhangtang");
        consImageMap.put("蘑菇酿汤", "moguliangtang");
        consImageMap.put("肥皂", "feizao");
    }

    // 在后台线程中把所有图片预加载到缓存
    private void preloadImages() {
        // Runs on a plain thread, so the list may be built before decoding finishes; cards that
        // miss the cache then start their own AsyncTask for the same drawable.
        new Thread(new ImageCacheLoader()).start();
    }

    private void initData() {
        // Clearing first keeps repeated calls from duplicating entries.
        items.clear();
        items.add(new ConsData("恢复药酒", "红色浆果×20、麻醉药×2、水", "5秒内持续恢复共计40点生命值", "5秒", "2小时", "无"));
        items.add(new ConsData("能量药酒", "蓝色浆果×20、兴奋剂×2、水", "5秒内持续恢复共计40点耐力值", "5秒", "1小时", "无"));
        items.add(new ConsData("卡琳汤", "红色浆果×20、黄色浆果×20、紫色浆果×10、柠檬×5、兴奋剂×2、水", "+50点抗热抗性，-25%水分消耗", "15分钟", "5小时", "无"));
        items.add(new ConsData("菲拉咖喱", "蓝色浆果×20、紫色浆果×10、玉米×5、胡萝卜×5、麻醉药×2、水", "+50点抗冷抗性，-25%食物消耗", "15分钟", "5小时", "无"));
        items.add(new ConsData("耐力炖锅", "紫色浆果×10、熟肉×9、土豆×5、胡萝卜×5、兴奋剂×2、水", "+35%近战伤害，+1.2每秒生命恢复", "15分钟", "5小时", "耐力炖锅与战斗鞑靼效果不叠加，效果下使用恢复药酒无效"));
        items.add(new ConsData("拉撒路杂烩", "紫色浆果×10、熟肉×9、土豆×5、玉米×5、麻醉药×2、水", "-85%水下氧气消耗，+1.2每秒耐力恢复", "10分钟", "5小时", "可让你更好地进行持续性运动比如游泳"));
        items.add(new ConsData("焦红辣椒", "红色浆果×20、蓝色浆果×20、黄色浆果×20、紫色浆果×10、熟肉×9、柠檬×5、水", "+25%移动速度，+100%制作速度", "15分钟", "5小时", "仅对个人物品栏制作的物品有效"));
        items.add(new ConsData("启蒙之汤", "紫色浆果×10、柠檬×2、土豆×2、玉米×2、胡萝卜×2、黑珍珠×1、披毛犀角×5、水", "+50%经验获取", "20分钟", "5小时", "无"));
        items.add(new ConsData("战斗鞑靼", "紫色浆果×20、稀有花朵×2、柠檬×1、玉米×1、优质生肉×3、兴奋剂×8、水", "+65%近战伤害，+15%减伤，+50%移动速度，增加耐力恢复", "3分钟", "5小时", "游戏说明加近战伤害，实际不加！与耐力炖锅效果不叠加"));
        items.add(new ConsData("暗影牛排", "紫色浆果×20、稀有蘑菇×2、土豆×1、胡萝卜×1、优质熟肉×3、麻醉药×2、水", "+50%抗热抗性，+50%抗冷抗性，增加射击稳定性", "3分钟", "5小时", "无"));
        items.add(new ConsData("遗忘之汤", "紫色浆果×200、稀有花朵×20、稀有蘑菇×20、优质熟肉×24、麻醉药×72、兴奋剂×72、水", "重置玩家属性和印痕技能", "立即生效", "5小时", "默认每级只能使用一次，冷却24小时"));
        items.add(new ConsData("蔬菜蛋糕", "纤维×25、土豆×2、玉米×2、胡萝卜×2、兴奋剂×4、树脂×4、蜂蜜×2、水", "30秒内恢复草食生物10%生命值", "30秒", "1小时", "草食生物血量少于85%会自动使用"));
        items.add(new ConsData("仙人掌汤", "仙人掌汁×30、蓝色浆果×10、黄色浆果×10、紫色浆果×10、水", "降低水分消耗，使更不易被野生生物发现", "10分钟", "5小时", "焦土DLC首发"));
        items.add(new ConsData("蘑菇酿汤", "棕色蘑菇×5、蓝色蘑菇×5、黑色蘑菇×5、金色蘑菇×5、树脂×3、冷凝瓦斯×3、水", "使生物免疫辐射2分钟", "2分钟", "5小时", "畸变DLC首发，仅对生物有效"));
        items.add(new ConsData("肥皂", "有机聚合物×3、油×2、水", "移除染色物品和建筑上的颜料", "立即生效", "永久", "工业研磨机可磨出有机聚合物"));

        // Started only after the list is filled, so the thread sees a fully populated image map.
        preloadImages(); // 自动预加载所有图片
    }

    private void showMainUI() {
        // Resetting state here means a back press after this call takes the list branch and
        // finishes the activity.
        currentScreen = "list";
        currentCons = null;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setBackgroundColor(Color.parseColor("#0A0F1C"));
        mainLayout.setPadding(dp(12), dp(20), dp(12), dp(12));

        TextView title = new TextView(this);
        title.setText("消耗品信息");
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);
        title.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(15), 0, dp(15));
        title.setBackgroundColor(Color.parseColor("#16213E"));
        mainLayout.addView(title);

        TextView notice = new TextView(this);
        // The count comes from the list, so with the fifteen entries above the text reads 15.
        notice.setText("共收录 " + items.size() + " 种消耗品，点击查看详情");
        notice.setTextColor(Color.parseColor("#888888"));
        notice.setTextSize(12);
        notice.setGravity(Gravity.CENTER);
        notice.setPadding(0, dp(10), 0, dp(20));
        mainLayout.addView(notice);

        // Each call builds new card views and new ImageViews, so taskMap never sees an ImageView
        // from an earlier build.
        for (ConsData item : items) {
            View card = createConsCard(item);
            mainLayout.addView(card);
        }

        scrollView.addView(mainLayout);
        // Replaces the whole content view; the previous screen's views are dropped, not hidden.
        setContentView(scrollView);
    }

    private View createConsCard(ConsData card) {
        LinearLayout cardLayout = new LinearLayout(this);
        cardLayout.setOrientation(LinearLayout.VERTICAL);
        cardLayout.setBackground(createSimpleCardBackground());
        cardLayout.setPadding(dp(8), dp(10), dp(8), dp(10));

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(150));
        cardParams.topMargin = dp(8);
        cardParams.bottomMargin = dp(8);
        cardLayout.setLayoutParams(cardParams);

        // The whole card is the tap target; the text and image inside set no listeners of their
        // own.
        cardLayout.setOnClickListener(new CardClickListener(card));

        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout imageLayout = new LinearLayout(this);
        imageLayout.setOrientation(LinearLayout.VERTICAL);
        // A fixed 80x80dp box. The image inside fills it with CENTER_CROP, so images that are not
        // square are cropped, not stretched.
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(dp(80), dp(80));
        imageParams.rightMargin = dp(12);
        imageLayout.setLayoutParams(imageParams);
        imageLayout.setBackground(createImageContainerBackground());

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imgParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Called before the view is attached. A cache hit sets the bitmap at once; otherwise a
        // placeholder color shows until the task delivers.
        loadConsImageAsync(card.name, imageView);
        imageLayout.addView(imageView);
        contentLayout.addView(imageLayout);

        LinearLayout infoLayout = new LinearLayout(this);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        infoLayout.setLayoutParams(infoParams);

        TextView nameView = new TextView(this);
        nameView.setText(card.name);
        nameView.setTextColor(Color.WHITE);
        nameView.setTextSize(16);
        nameView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);

        TextView effectView = new TextView(this);
        effectView.setText(card.effect);
        effectView.setTextColor(Color.parseColor("#E9C46A"));
        effectView.setTextSize(12);
        effectView.setPadding(0, dp(4), 0, 0);
        effectView.setMaxLines(2);

        TextView formulaView = new TextView(this);
        formulaView.setText("配方: " + card.formula);
        formulaView.setTextColor(Color.parseColor("#ADB5BD"));
        formulaView.setTextSize(11);
        formulaView.setPadding(0, dp(8), 0, 0);
        formulaView.setMaxLines(2);

        LinearLayout bottomLayout = new LinearLayout(this);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView durationView = new TextView(this);
        durationView.setText("⏱️ " + card.duration);
        durationView.setTextColor(Color.parseColor("#8FA3B7"));
        durationView.setTextSize(10);
        durationView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        TextView spoilView = new TextView(this);
        spoilView.setText("🕒 " + card.spoilTime);
        spoilView.setTextColor(Color.parseColor("#8FA3B7"));
        spoilView.setTextSize(10);
        spoilView.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        spoilView.setGravity(Gravity.END);

        bottomLayout.addView(durationView);
        bottomLayout.addView(spoilView);

        TextView clickHint = new TextView(this);
        clickHint.setText("点击查看详情 ►");
        clickHint.setTextColor(Color.parseColor("#888888"));
        clickHint.setTextSize(10);
        clickHint.setPadding(0, dp(8), 0, 0);

        infoLayout.addView(nameView);
        infoLayout.addView(effectView);
        infoLayout.addView(formulaView);
        infoLayout.addView(bottomLayout);
        infoLayout.addView(clickHint);

        contentLayout.addView(infoLayout);
        cardLayout.addView(contentLayout);

        return cardLayout;
    }

    private void loadConsImageAsync(String itemName, ImageView imageView) {
        // The lookup goes item name, then drawable name, then cache. A missing mapping ends here
        // with only a background color.
        String drawableName = consImageMap.get(itemName);
        if (drawableName == null) {
            imageView.setBackgroundColor(Color.parseColor("#1E3A5F"));
            return;
        }

        // Locked because the preload thread may be putting into the cache at the same moment.
        synchronized (imageCache) {
            Bitmap cachedBitmap = imageCache.get(drawableName);
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                return;
            }
        }

        // The placeholder is a background color, so the bitmap set later draws over it.
        imageView.setBackgroundColor(Color.parseColor("#1E3A5F"));
        BitmapWorkerTask oldTask = taskMap.get(imageView);
        // Cancelling any pending task for the same view keeps an older, slower result from
        // overwriting this one.
        if (oldTask != null) {
            oldTask.cancel(true);
        }
        BitmapWorkerTask task = new BitmapWorkerTask(imageView, drawableName);
        taskMap.put(imageView, task);
        task.execute();
    }

    /**
     * Decodes one drawable off the main thread and, on success, both shows it and caches it. It is
     * an inner class, so it reaches the activity's resources and maps directly.
     */
    class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        private ImageView imageView;
        private String drawableName;

        BitmapWorkerTask(ImageView imageView, String drawableName) {
            this.imageView = imageView;
            this.drawableName = drawableName;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // Looks the resource up by name at run time; 0 means no drawable with that name exists
            // in the package.
            int resId = getResources().getIdentifier(drawableName, "drawable", getPackageName());
            if (resId == 0) return null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Halves each dimension, e.g. a 400x300 drawable decodes to 200x150, a quarter of the
            // pixels and memory.
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;

            try {
                // Running out of memory is treated like a missing image: null is returned and the
                // placeholder stays.
                return BitmapFactory.decodeResource(getResources(), resId, options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread. A null or cancelled result leaves the placeholder, and
            // nothing is cached, so a later load can try again.
            if (bitmap != null && !isCancelled()) {
                imageView.setImageBitmap(bitmap);

                synchronized (imageCache) {
                    imageCache.put(drawableName, bitmap);
                }
            }
            // Removed whether or not it succeeded, so the map only holds tasks still pending.
            taskMap.remove(imageView);
        }
    }

    // 逐个解码映射中的所有图片并放入缓存
    class ImageCacheLoader implements Runnable {
        @Override
        public void run() {
            // Decodes with the same settings as the per-view task, so whichever finishes first
            // stores an equivalent bitmap under the same key and a later put replaces it.
            for (Map.Entry<String, String> entry : consImageMap.entrySet()) {
                String drawableName = entry.getValue();
                int resId = getResources().getIdentifier(drawableName, "drawable", getPackageName());

                // Names that resolve to no drawable are skipped here and show the placeholder when
                // their card loads.
                if (resId != 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    options.inJustDecodeBounds = false;
                    try {
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId, options);
                        if (bitmap != null) {
                            synchronized (imageCache) {
                                imageCache.put(drawableName, bitmap);
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        // A failure on one drawable only skips that entry; the loop goes on with
                        // the rest.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a new drawable on each call, so each card and the detail panel get their own
     * instance.
     */
    private GradientDrawable createSimpleCardBackground() {
        GradientDrawable gradient = new GradientDrawable();
        gradient.setColor(Color.parseColor("#1A1F3A"));
        gradient.setCornerRadius(dp(8));
        gradient.setStroke(dp(1), Color.parseColor("#2A3F6B"));
        return gradient;
    }

    private GradientDrawable createImageContainerBackground() {
        GradientDrawable gradient = new GradientDrawable();
        // Two colors with the default top-to-bottom orientation give a vertical gradient behind
        // the image.
        gradient.setColors(new int[]{
            Color.parseColor("#2A3F6B"),
            Color.parseColor("#1A2D44")
        });
        gradient.setCornerRadius(dp(6));
        return gradient;
    }

    private void showConsDetail(final ConsData card) {
        // Set before building, so back presses from here return to the list.
        currentScreen = "detail";
        currentCons = card;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(dp(12), dp(12), dp(12), dp(12));
        mainLayout.setBackgroundColor(Color.parseColor("#0A0F1C"));

        TextView refreshTip = new TextView(this);
        refreshTip.setText("提示：按返回键可返回消耗品列表");
        refreshTip.setTextColor(Color.parseColor("#888888"));
        refreshTip.setTextSize(10);
        refreshTip.setGravity(Gravity.CENTER);
        refreshTip.setPadding(0, dp(5), 0, dp(10));
        mainLayout.addView(refreshTip);

        LinearLayout detailCard = new LinearLayout(this);
        detailCard.setOrientation(LinearLayout.VERTICAL);
        detailCard.setBackground(createSimpleCardBackground());
        detailCard.setPadding(dp(16), dp(16), dp(16), dp(16));

        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.topMargin = dp(12);
        detailCard.setLayoutParams(cardParams);

        TextView detailName = new TextView(this);
        detailName.setText(card.name);
        detailName.setTextColor(Color.WHITE);
        detailName.setTextSize(22);
        detailName.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        detailName.setGravity(Gravity.CENTER);
        detailName.setPadding(0, 0, 0, dp(15));
        detailCard.addView(detailName);

        addDetailRow(detailCard, "📝 配方", card.formula, "#4CC9F0");
        addDetailRow(detailCard, "⚡ 效用", card.effect, "#2A9D8F");
        addDetailRow(detailCard, "⏱️ 持续时间", card.duration, "#F4A261");
        addDetailRow(detailCard, "🕒 腐坏时间", card.spoilTime, "#E63946");
        // Notes equal to the placeholder "无" get no row. Other fields rely on addDetailRow, which
        // skips only null or blank values.
        if (!card.notes.equals("无") && !card.notes.isEmpty()) {
            addDetailRow(detailCard, "📋 备注", card.notes, "#FF6B6B");
        }

        mainLayout.addView(detailCard);
        scrollView.addView(mainLayout);
        setContentView(scrollView);
    }

    private void addDetailRow(LinearLayout layout, String label, String value, String color) {
        // Blank means empty after trimming, so a value of only spaces also produces no row.
        if (value == null || value.trim().isEmpty()) return;
        LinearLayout row = new LinearLayout(this);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(0, dp(10), 0, dp(10));

        TextView labelView = new TextView(this);
        labelView.setText(label);
        // The color must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException; every caller in this file passes a "#RRGGBB" literal.
        labelView.setTextColor(Color.parseColor(color));
        labelView.setTextSize(14);
        labelView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
        labelView.setPadding(0, 0, 0, dp(5));

        TextView valueView = new TextView(this);
        valueView.setText(value);
        valueView.setTextColor(Color.WHITE);
        valueView.setTextSize(13);
        // Adds a fixed 4dp gap between wrapped lines on top of the normal spacing, multiplier 1.0.
        valueView.setLineSpacing(dp(4), 1.0f);

        row.addView(labelView);
        row.addView(valueView);
        layout.addView(row);
    }

    private int dp(int dpValue) {
        // Converts density-independent pixels to pixels and rounds to the nearest integer, e.g.
        // dp(12) at density 2.75 gives round(33.0) = 33, and dp(150) at density 1.5 gives 225.
        float scale = getResources().getDisplayMetrics().density;
        return Math.round(dpValue * scale);
    }
}
