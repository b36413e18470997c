/*
 * Builds a two-screen, code-only UI that lists six kibble recipes and shows one recipe in full
 * when its card is tapped. onCreate fills the name-to-drawable map, then the recipe list, which
 * also starts a background thread decoding every mapped drawable into the shared image cache, and
 * then draws the list. That order matters because the thread reads the map and the list is drawn
 * from the recipes. Each card gets its picture through loadFeedImageAsync, which uses the cache or
 * starts an AsyncTask tracked per ImageView. The currentScreen string tells the back key whether
 * to return to the list or finish.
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

public class FeedAct extends Activity {
    /**
     * Filled once by loadFeedData. The list screen draws one card per entry in this order, and its
     * count line shows the size.
     */
    ArrayList<Feed> allFeed = new ArrayList<>();
    /**
     * Keys must match Feed.name character for character, because images are looked up by the full
     * name, parentheses included.
     */
    private Map<String, String> feedImageMap = new HashMap<>();
    /**
     * Decoded bitmaps keyed by drawable name. Both the preload thread and the UI thread write it,
     * so every access is inside synchronized (imageCache).
     */
    private Map<String, Bitmap> imageCache = new HashMap<>();
    /**
     * Holds at most one pending decode per ImageView, so a new request for the same view can
     * cancel the old one.
     */
    private Map<ImageView, BitmapWorkerTask> taskMap = new HashMap<>();
    /**
     * Holds either "list" or "detail". onKeyDown compares against exactly these strings, so any
     * other value makes the back key fall through to the default handling.
     */
    private String currentScreen = "list";

    /**
     * The feed on the detail screen. It is null while the list is shown.
     */
    private Feed currentFeed = null;

    class Feed {
        String name;
        String egg;
        String make;
        String from;
        String good;

        Feed(String n, String e, String m, String f, String g) {
            name = n;
            egg = e;
            make = m;
            from = f;
            good = g;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before loadFeedData, since that starts the preload thread, which walks
        // feedImageMap.
        initFeedImages();
        loadFeedData();
        showMainUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The detail screen has no separate view to pop, so going back rebuilds the whole
            // list. Images then come from the cache if it was filled earlier.
            if (currentScreen.equals("detail")) {
                showMainUI(); // 返回饲料列表
                return true;
            } else if (currentScreen.equals("list")) {
                finish(); // 直接退出
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending decodes are cancelled so none of them touch views of a destroyed activity. The
        // maps are then cleared to drop their bitmap and view references.
        for (BitmapWorkerTask task : taskMap.values()) {
            if (task != null) {
                task.cancel(true);
            }
        }
        taskMap.clear();
        imageCache.clear();
    }

    private void initFeedImages() {

        feedImageMap.put("基础饲料(Basic Kibble)", "item_basic_kibble");
        feedImageMap.put("简单饲料(Simple Kibble)", "item_simple_kibble");
        feedImageMap.put("普通饲料(Regular Kibble)", "item_regular_kibble");
        feedImageMap.put("上等饲料(Superior Kibble)", "item_superior_kibble");
        feedImageMap.put("卓越饲料(Exceptional Kibble)", "item_exceptional_kibble");
        feedImageMap.put("非凡饲料(Extraordinary Kibble)", "item_extraordinary_kibble");
    }

    private void preloadImages() {
        new Thread(new ExitButtonListener()).start();
    }

    /**
     * Each Feed holds the name, the egg type, the recipe, then two lists separated by "、": the
     * creatures laying that egg and the creatures the kibble tames well. The detail screen splits
     * these two lists on "、".
     */
    private void loadFeedData() {
        allFeed.clear();
        allFeed.add(new Feed("基础饲料(Basic Kibble)",
                "超小型蛋(Extra Small Egg)",
                "超小型蛋×1、熟肉×1、黄色浆果×10、紫色浆果×5、红色浆果×10、纤维×5、水×1",
                "双脊龙、渡渡鸟、远古企鹅、中猴、副栉龙、无齿翼龙、轻羽鸟、鸭嘴飞鼠(基础型)",
                "双脊龙、渡渡鸟、远古企鹅、中猴、副栉龙、新渐象、鸭嘴飞鼠"
        ));

        allFeed.add(new Feed("简单饲料(Simple Kibble)",
                "小型蛋(Small Egg)",
                "小型蛋×1、熟鱼肉×1、胡萝卜×2、紫色浆果×5、纤维×5、水×1",
                "始祖鸟、盗首螈、小盗龙、似鸡龙、耀尾兽、美颌龙、窃蛋龙",
                "始祖鸟、盗首螈、似鸡龙、巨鱿、鱼龙、大角鹿、驼峰兽、肿头龙、双坚颌龙、迅猛龙、三角龙、庞马"
        ));

        allFeed.add(new Feed("普通饲料(Regular Kibble)",
                "中型蛋(Medium Egg)",
                "中型蛋×1、熟肉干×1、玉米×2、土豆×2、纤维×5、水×1",
                "安氏兽、重爪龙、巴尤克龙、碳龟、牛龙、食肉牛龙、梁龙、双叶龙、禽龙、重脚龙、肯氏龙",
                "安康鱼、甲龙、重爪龙、魔鬼蛙、淡水碳龟、牛龙、异齿龙、梁龙、星尾兽、巨獭、鱼鸟、猪鳄、肯氏龙、沙蛾、伤齿龙、无齿翼龙、巨蝎、爆头蜥、剑齿虎、帝鳄、剑龙、骇鸟、斑龙、刺面龙"
        ));

        allFeed.add(new Feed("上等饲料(Superior Kibble)",
                "大型蛋(Large Egg)",
                "大型蛋×1、优质肉干×1、柠檬×2、树脂×1、稀有蘑菇×2、纤维×5、水×1",
                "异特龙、阿根廷巨鹰、螳螂、古巨蜥、斑龙、麝足兽、雪鸮、棘背龙、古神翼龙、泰坦巨蟒、脊颌翼龙、啾啾飞鼠(上等型)、阿玛加龙",
                "异特龙、阿根廷巨鹰、河狸、凶齿豨、恐熊、邓氏鱼、袋狮、猛犸象、大地懒、龙王鲸、巨犀、巨齿鲨、沧龙、雪鸮、古神翼龙、披毛犀"
        ));

        allFeed.add(new Feed("卓越饲料(Exceptional Kibble)",
                "超大型蛋(Extra Large Egg)",
                "超大型蛋×1、焦红辣椒×1、稀有花朵×1、紫色浆果×10、纤维×5、水×1",
                "梁龙、重爪龙、南方巨兽龙、风神翼龙、霸王龙、镰刀龙、鸭嘴飞鼠(卓越型)、乌龟、血蛛",
                "脊颌翼龙、龙王鲸、雷龙、南方巨兽龙、巨齿鲨、玛尔加什龙、沧龙、风神翼龙、霸王龙、棘龙、镰刀龙"
        ));

        allFeed.add(new Feed("非凡饲料(Extraordinary Kibble)",
                "特型蛋(Special Egg)",
                "特型蛋×1、蜂蜜×1、拉撒路杂烩×1、紫色浆果×10、纤维×5、水×1",
                "黄昏鸟(金蛋)、岩龙、飞龙、羽暴龙、恐爪龙、熔喉龙、鸭嘴飞鼠(非凡型)",
                "狮鹫、古巨蜥、岩石巨人、泰克霸王龙、羽暴龙、虚空鲸"
        ));

        // The preload thread starts here, just before showMainUI runs. On the first draw the cache
        // may still be empty, so those cards start their own decode tasks.
        preloadImages();
    }

    /**
     * Resets the screen state and throws away any earlier view tree. The whole list is built again
     * on each call.
     */
    private void showMainUI() {
        currentScreen = "list";
        currentFeed = null;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(dp(12), dp(20), dp(12), dp(12));
        rootLayout.setBackgroundColor(Color.parseColor("#0A0F1C"));

        TextView titleText = new TextView(this);
        titleText.setText("饲料配方大全");
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(20);
        titleText.setTypeface(Typeface.DEFAULT_BOLD);
        titleText.setGravity(Gravity.CENTER);
        titleText.setPadding(0, dp(15), 0, dp(15));
        titleText.setBackgroundColor(Color.parseColor("#16213E"));
        rootLayout.addView(titleText);

        TextView countText = new TextView(this);
        // With the six recipes above, this reads "共收录 6 种饲料…".
        countText.setText("共收录 " + allFeed.size() + " 种饲料，点击查看详情");
        countText.setTextColor(Color.parseColor("#888888"));
        countText.setTextSize(12);
        countText.setGravity(Gravity.CENTER);
        countText.setPadding(0, dp(10), 0, dp(20));
        rootLayout.addView(countText);

        for (Feed feed : allFeed) {
            rootLayout.addView(createFeedCard(feed));
        }

        scrollView.addView(rootLayout);
        setContentView(scrollView);
    }

    private LinearLayout createFeedCard(Feed feed) {
        LinearLayout card = new LinearLayout(this);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackground(createSimpleCardBackground());
        card.setPadding(dp(8), dp(10), dp(8), dp(10));

        // Each card has a fixed height of 140dp, and the 80dp image sits beside the text column.
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, dp(140));
        cardParams.setMargins(0, dp(8), 0, dp(8));
        card.setLayoutParams(cardParams);
        card.setOnClickListener(new FeedClickListener(feed));

        LinearLayout horizontalLayout = new LinearLayout(this);
        horizontalLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizontalLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout imageContainer = new LinearLayout(this);
        imageContainer.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                dp(80), dp(80));
        containerParams.setMargins(0, 0, dp(12), 0);
        imageContainer.setLayoutParams(containerParams);
        imageContainer.setBackground(createImageContainerBackground());

        ImageView imageView = new ImageView(this);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(imageParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Called before the ImageView is attached. The bitmap or placeholder is set on the view
        // itself, so attaching it later is fine.
        loadFeedImageAsync(feed.name, imageView);
        imageContainer.addView(imageView);
        horizontalLayout.addView(imageContainer);

        LinearLayout textContainer = new LinearLayout(this);
        textContainer.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1 lets the text column take all the row width left after the
        // image box and its 12dp margin.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        textContainer.setLayoutParams(textParams);

        String fcname = feed.name;
        // Keeps only the part before the first "(": "基础饲料(Basic Kibble)" shows as "基础饲料". A name
        // without "(" is shown whole.
        if (fcname.contains("(")) {
            fcname = fcname.substring(0, fcname.indexOf("("));
        }
        TextView nameText = new TextView(this);
        nameText.setText(fcname);
        nameText.setTextColor(Color.WHITE);
        nameText.setTextSize(16);
        nameText.setTypeface(Typeface.DEFAULT_BOLD);
        textContainer.addView(nameText);

        TextView eggText = new TextView(this);
        eggText.setText("🥚 " + feed.egg);
        eggText.setTextColor(Color.parseColor("#4CC9F0"));
        eggText.setTextSize(12);
        eggText.setPadding(0, dp(4), 0, 0);
        textContainer.addView(eggText);

        String fcmake = feed.make;
        // Recipes longer than 20 chars are cut to fit the fixed card height. The first recipe
        // becomes "超小型蛋×1、熟肉×1、黄色浆果×10、..." because its 20th char is the second "、".
        if (fcmake.length() > 20) {
            fcmake = fcmake.substring(0, 20) + "...";
        }
        TextView makeText = new TextView(this);
        makeText.setText("配方: " + fcmake);
        makeText.setTextColor(Color.parseColor("#ADB5BD"));
        makeText.setTextSize(11);
        makeText.setPadding(0, dp(8), 0, 0);
        textContainer.addView(makeText);

        TextView hintText = new TextView(this);
        hintText.setText("点击查看详情 ►");
        hintText.setTextColor(Color.parseColor("#888888"));
        hintText.setTextSize(10);
        hintText.setPadding(0, dp(8), 0, 0);
        textContainer.addView(hintText);

        horizontalLayout.addView(textContainer);
        card.addView(horizontalLayout);

        return card;
    }

    /**
     * Three outcomes: a name missing from the map gets only a flat background; a cached bitmap is
     * set at once; otherwise the placeholder color shows while a background decode runs.
     */
    private void loadFeedImageAsync(String feedName, ImageView imageView) {
        String imageName = feedImageMap.get(feedName);
        if (imageName == null) {
            imageView.setBackgroundColor(Color.parseColor("#1E3A5F"));
            return;
        }

        // The lock is held only for the lookup, because the preload thread may be adding entries
        // at the same moment.
        synchronized (imageCache) {
            Bitmap cachedBitmap = imageCache.get(imageName);
            if (cachedBitmap != null) {
                imageView.setImageBitmap(cachedBitmap);
                return;
            }
        }

        imageView.setBackgroundColor(Color.parseColor("#1E3A5F"));
        // Cancelling any earlier task on this same view stops a late, stale result from replacing
        // the picture requested now.
        BitmapWorkerTask oldTask = taskMap.get(imageView);
        if (oldTask != null) {
            oldTask.cancel(true);
        }
        BitmapWorkerTask task = new BitmapWorkerTask(imageView, imageName);
        taskMap.put(imageView, task);
        task.execute();
    }

    private GradientDrawable createSimpleCardBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(Color.parseColor("#1A1F3A"));
        gd.setCornerRadius(dp(8));
        gd.setStroke(dp(1), Color.parseColor("#2A3F6B"));
        return gd;
    }

    private GradientDrawable createImageContainerBackground() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColors(new int[]{Color.parseColor("#2A3F6B"), Color.parseColor("#1A2D44")});
        gd.setCornerRadius(dp(6));
        return gd;
    }

    /**
     * Sets the state before building, so a back press on this screen returns to the list.
     */
    private void showFeedDetail(Feed feed) {
        currentScreen = "detail";
        currentFeed = feed;

        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundColor(Color.parseColor("#0A0F1C"));

        LinearLayout rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setPadding(dp(12), dp(12), dp(12), dp(12));
        rootLayout.setBackgroundColor(Color.parseColor("#0A0F1C"));

        TextView hintText = new TextView(this);
        hintText.setText("提示：按返回键可返回饲料列表");
        hintText.setTextColor(Color.parseColor("#888888"));
        hintText.setTextSize(10);
        hintText.setGravity(Gravity.CENTER);
        hintText.setPadding(0, dp(5), 0, dp(10));
        rootLayout.addView(hintText);

        LinearLayout detailCard = new LinearLayout(this);
        detailCard.setOrientation(LinearLayout.VERTICAL);
        detailCard.setBackground(createSimpleCardBackground());
        detailCard.setPadding(dp(16), dp(16), dp(16), dp(16));
        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        cardParams.setMargins(0, dp(12), 0, 0);
        detailCard.setLayoutParams(cardParams);

        String feedName = feed.name;
        String romeName = "";
        // Splits at the first "(": "基础饲料(Basic Kibble)" gives the title "基础饲料" and the subtitle
        // "(Basic Kibble)", parentheses kept. With no "(", romeName stays empty and no subtitle
        // row is added.
        if (feedName.contains("(")) {
            romeName = feedName.substring(feedName.indexOf("("));
            feedName = feedName.substring(0, feedName.indexOf("("));
        }

        TextView feedNameText = new TextView(this);
        feedNameText.setText(feedName);
        feedNameText.setTextColor(Color.WHITE);
        feedNameText.setTextSize(20);
        feedNameText.setTypeface(Typeface.DEFAULT_BOLD);
        feedNameText.setGravity(Gravity.CENTER);
        detailCard.addView(feedNameText);

        if (!romeName.isEmpty()) {
            TextView romeNameText = new TextView(this);
            romeNameText.setText(romeName);
            romeNameText.setTextColor(Color.parseColor("#888888"));
            romeNameText.setTextSize(14);
            romeNameText.setGravity(Gravity.CENTER);
            romeNameText.setPadding(0, dp(5), 0, dp(15));
            detailCard.addView(romeNameText);
        }

        addDetailRow(detailCard, "🥚 蛋型", feed.egg, "#F4A261");
        addDetailRow(detailCard, "📝 配方", feed.make, "#4CC9F0");

        // Turns the "、"-separated list into one bullet per line, with a newline only between
        // items. "双脊龙、渡渡鸟" becomes "• 双脊龙\n• 渡渡鸟".
        String[] fromArray = feed.from.split("、");
        StringBuilder fromBuilder = new StringBuilder();
        for (int f = 0; f < fromArray.length; f++) {
            fromBuilder.append("• ").append(fromArray[f].trim());
            if (f < fromArray.length - 1) {
                fromBuilder.append("\n");
            }
        }
        addDetailRow(detailCard, "🦖 下蛋对应龙", fromBuilder.toString(), "#2A9D8F");

        String[] goodArray = feed.good.split("、");
        StringBuilder goodBuilder = new StringBuilder();
        for (int g = 0; g < goodArray.length; g++) {
            goodBuilder.append("• ").append(goodArray[g].trim());
            if (g < goodArray.length - 1) {
                goodBuilder.append("\n");
            }
        }
        addDetailRow(detailCard, "🎯 高效驯服龙", goodBuilder.toString(), "#E63946");

        rootLayout.addView(detailCard);
        scrollView.addView(rootLayout);
        setContentView(scrollView);
    }

    /**
     * Adds nothing when the value is null or only whitespace, so an empty field leaves no label
     * without a value. labelColor must be a string Color.parseColor accepts, such as "#F4A261".
     */
    private void addDetailRow(LinearLayout parent, String label, String value, String labelColor) {
        if (value == null || value.trim().isEmpty()) {
            return;
        }

        LinearLayout rowLayout = new LinearLayout(this);
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        rowLayout.setPadding(0, dp(12), 0, dp(12));

        TextView labelText = new TextView(this);
        labelText.setText(label);
        labelText.setTextColor(Color.parseColor(labelColor));
        labelText.setTextSize(14);
        labelText.setTypeface(Typeface.DEFAULT_BOLD);
        labelText.setPadding(0, 0, 0, dp(5));
        rowLayout.addView(labelText);

        TextView valueText = new TextView(this);
        valueText.setText(value);
        valueText.setTextColor(Color.WHITE);
        valueText.setTextSize(13);
        // Adds 4dp of extra spacing between lines, which separates the bullet lines built in
        // showFeedDetail.
        valueText.setLineSpacing(dp(4), 1.0f);
        rowLayout.addView(valueText);

        parent.addView(rowLayout);
    }

    /**
     * Converts dp to pixels by scaling with the screen density and rounding. For example, dp(12)
     * at density 2.75 is 33 px.
     */
    private int dp(int dpValue) {
        return Math.round(dpValue * getResources().getDisplayMetrics().density);
    }
    /**
     * Runs on the thread started by preloadImages. It decodes each drawable named in feedImageMap
     * and stores it in imageCache, so list cards drawn later can skip their own decode.
     */
    class ExitButtonListener implements Runnable {
        @Override
        public void run() {
            for (Map.Entry<String, String> entry : feedImageMap.entrySet()) {
                String imageName = entry.getValue();
                // getIdentifier returns 0 when no drawable has that name, and such entries are
                // skipped.
                int resourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());
                if (resourceId != 0) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A sample size of 2 halves the width and height, so the bitmap holds about a
                    // quarter of the pixels. That is enough for the 80dp image box.
                    options.inSampleSize = 2;
                    options.inJustDecodeBounds = false;
                    try {

                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resourceId, options);
                        if (bitmap != null) {
                            synchronized (imageCache) {
                                imageCache.put(imageName, bitmap);
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    class FeedData {
        String name;
        String egg;
        String formula;
        String lay;
        String eff;

        FeedData(String name, String egg, String formula, String lay, String eff) {
            this.name = name;
            this.egg = egg;
            this.formula = formula;
            this.lay = lay;
            this.eff = eff;
        }
    }

    /**
     * Decodes one drawable off the UI thread and then shows it in the ImageView it was created
     * for. It uses the same half-size decoding as the preload thread.
     */
    class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
        private ImageView imageView;
        private String imageName;

        BitmapWorkerTask(ImageView imageView, String imageName) {
            this.imageView = imageView;
            this.imageName = imageName;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            int resourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());
            // With no matching drawable, null is returned, so the placeholder color stays.
            if (resourceId == 0) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            try {

                return BitmapFactory.decodeResource(getResources(), resourceId, options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (bitmap != null && !isCancelled()) {
                imageView.setImageBitmap(bitmap);

                synchronized (imageCache) {
                    imageCache.put(imageName, bitmap);
                }
            }
            // Removes the entry even when no bitmap came back, so the map keeps only tasks that
            // are still pending.
            taskMap.remove(imageView);
        }
    }
    class DyeBlockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showMainUI();
        }
    }
    class DetailScreenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            showFeedDetail(currentFeed);
        }
    }
    /**
     * Each card gets its own listener holding its Feed, so a tap opens that card's details no
     * matter which screen state is current.
     */
    class FeedClickListener implements View.OnClickListener {
        private final Feed feed;

        FeedClickListener(Feed feed) {
            this.feed = feed;
        }

        @Override
        public void onClick(View v) {
            showFeedDetail(feed);
        }
    }
}
