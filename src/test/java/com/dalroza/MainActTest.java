/*
 * Starts MainAct, taps a card by its position in the list, and checks that the started intent
 * names the expected activity. It then builds that activity from the same intent and inspects its
 * view tree. Views are found by walking the tree for a type rather than by id. A value is read as
 * the TextView that follows its label in tree order. The numeric tests trace worked calculations,
 * and the web test substitutes a local data URL and simulates a load error through the
 * WebViewClient.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Each MainAct card opens its screen, and the screen shows its data or result. */
@RunWith(RobolectricTestRunner.class)
public class MainActTest {

    /** Taps card i of MainAct and returns the intent it started. */
    private static Intent tapCard(int i) {
        // The card list is the ScrollView that is the second child of the root layout, and card i
        // is child i of its LinearLayout, so any change to that structure shifts these indexes.
        MainAct main = Robolectric.buildActivity(MainAct.class).setup().get();
        ViewGroup content = main.findViewById(android.R.id.content);
        ScrollView list = (ScrollView) ((ViewGroup) content.getChildAt(0)).getChildAt(1);
        View card = ((LinearLayout) list.getChildAt(0)).getChildAt(i);
        // Sends a touch DOWN then UP to the card; the intent is read from MainAct's shadow, which
        // gives null if nothing was started.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Checks the target class before building, so a wrong card fails as a class-name mismatch
     * rather than during setup.
     */
    @SuppressWarnings("unchecked")
    private static Activity open(int card, Class<? extends Activity> expected) throws Exception {
        Intent intent = tapCard(card);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        Activity a = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks depth-first with each parent before its children, so the list follows tree order; the
     * label-then-value lookups rely on this.
     */
    private static <T extends View> List<T> views(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(v, type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    private static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        for (TextView tv : views(a.getWindow().getDecorView(), TextView.class)) out.add(tv.getText().toString());
        return out;
    }

    /**
     * Returns the first Button in tree order whose text matches exactly, and fails the test if
     * there is none.
     */
    private static Button button(Activity a, String text) {
        for (Button b : views(a.getWindow().getDecorView(), Button.class)) {
            if (text.equals(b.getText().toString())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void bossCardShowsMapsAndBosses() throws Exception {
        Activity a = open(0, BossAct.class);
        assertTrue(texts(a).contains("孤岛"));
        // Clicking the map card must add that map's bosses to the screen.
        for (TextView tv : views(a.getWindow().getDecorView(), TextView.class)) {
            if (tv.getText().toString().equals("孤岛")) {
                // name -> text column -> row -> map card
                ((View) tv.getParent().getParent().getParent()).performClick();
                break;
            }
        }
        assertTrue(texts(a).contains("育母蜘蛛"));
    }

    @Test
    public void feedCardShowsKibbles() throws Exception {
        assertTrue(texts(open(1, FeedAct.class)).contains("基础饲料"));
    }

    @Test
    public void consCardShowsConsumables() throws Exception {
        assertTrue(texts(open(2, ConsAct.class)).contains("恢复药酒"));
    }

    @Test
    public void calcCardAddsTwoIngredients() throws Exception {
        Activity a = open(3, CalcAct.class);
        List<Spinner> spinners = views(a.getWindow().getDecorView(), Spinner.class);
        List<EditText> edits = views(a.getWindow().getDecorView(), EditText.class);
        // The first two spinners are the two ingredient slots; EditTexts 1 and 2 hold their
        // amounts, and EditText 0 is left as it is.
        select(spinners.get(0), "元素粉尘");
        select(spinners.get(1), "蛋");
        edits.get(1).setText("2");
        edits.get(2).setText("1");
        idle();
        // skill 100% gives factor 1.25: health 1 + 0.1*2*5*1.25 + 0.8*1*5*1.25, weight 0.1 + 0.02 + 0.3
        List<String> t = texts(a);
        // Each value is the TextView right after its label in tree order.
        int health = t.indexOf("血量:");
        assertEquals("7.25", t.get(health + 1));
        assertEquals("2.31", t.get(t.indexOf("水分:") + 1));
        assertEquals("0.42", t.get(t.indexOf("重量:") + 1));
    }

    /**
     * Compares the query string with each adapter item using equals, so it matches only items that
     * are the display strings; fails the test if none match.
     */
    private static void select(Spinner s, String item) {
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i))) {
                s.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    @Test
    public void dyeCardShowsColours() throws Exception {
        List<String> t = texts(open(4, DyeAct.class));
        assertTrue(t.contains("生存进化 (25)"));
        assertTrue(t.contains("黑色"));
    }

    @Test
    public void webCardShowsPageAndTellsLoadErrors() throws Exception {
        // Only the intent and its title extra are checked here; the url extra is then replaced
        // before the activity is built.
        Intent intent = tapCard(5);
        assertEquals(WebViewAct.class.getName(), intent.getComponent().getClassName());
        assertEquals("方舟代码查询", intent.getStringExtra("title"));
        // the page itself comes from the app's server; here a local page stands in for it
        String page = "data:text/html,<h1>codes</h1>";
        intent.putExtra("url", page);
        Activity a = Robolectric.buildActivity(WebViewAct.class, intent).setup().get();
        WebView web = views(a.getWindow().getDecorView(), WebView.class).get(0);
        // The activity loads exactly the url extra and shows the title extra.
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(a).contains("方舟代码查询"));

        // Calls the registered client's error callback directly; the description must appear both
        // in a toast and in the page's own views.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", page);
        assertEquals("页面加载失败: net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(a).contains("页面加载失败: net::ERR_NAME_NOT_RESOLVED"));
    }

    @Test
    public void rankCardShowsRanking() throws Exception {
        assertTrue(texts(open(6, ResourceRankAct.class)).contains("⭐ Wiki 评分榜"));
    }

    @Test
    public void leedsCardListsFoodAmountsForLevel() throws Exception {
        Activity a = open(7, LeedsichthysAct.class);
        List<String> t = texts(a);
        // level 150: affinity 8000 + 400*150 = 68000; raw prime fish 75 affinity * 4 per item
        assertEquals("227", t.get(t.indexOf("生优质鱼肉") + 1));
        // Setting the level recomputes the list with no click; at level 10, affinity is 8000 + 400
        // × 10 = 12000.
        views(a.getWindow().getDecorView(), EditText.class).get(0).setText("10");
        t = texts(a);
        // 12000 / 300 = 40, 12000 / 100 = 120
        assertEquals("40", t.get(t.indexOf("生优质鱼肉") + 1));
        assertEquals("120", t.get(t.indexOf("生鱼肉") + 1));
    }

    @Test
    public void grabCardOpensThreeTablesAndLandTableSearches() throws Exception {
        Activity grab = open(8, GrabControlAct.class);
        // Each button starts its own table; getNextStartedActivity consumes the intent, so each
        // check sees only the latest start.
        button(grab, "飞行抓取表").performClick();
        assertEquals(FlyCaptureTab.class.getName(), shadowOf(grab).getNextStartedActivity().getComponent().getClassName());
        button(grab, "陷阱控制表").performClick();
        assertEquals(TrapControlTab.class.getName(), shadowOf(grab).getNextStartedActivity().getComponent().getClassName());
        button(grab, "水陆抓取表").performClick();
        Intent land = shadowOf(grab).getNextStartedActivity();
        assertEquals(LandCaptureTab.class.getName(), land.getComponent().getClassName());

        Activity a = Robolectric.buildActivity(LandCaptureTab.class, land).setup().get();
        List<TableRow> rows = views(a.getWindow().getDecorView(), TableRow.class);
        // The header row has nine columns, and the unfiltered table has more than 100 rows.
        assertEquals(9, rows.get(0).getChildCount());
        assertTrue(rows.size() > 100);
        // Typing a filter leaves the header plus the single matching row, whose cells are the name
        // followed by eight marks.
        views(a.getWindow().getDecorView(), EditText.class).get(0).setText("渡渡");
        rows = views(a.getWindow().getDecorView(), TableRow.class);
        assertEquals(2, rows.size());
        List<String> cells = new ArrayList<>();
        for (TextView tv : views(rows.get(1), TextView.class)) cells.add(tv.getText().toString());
        assertEquals("[渡渡鸟, ✔, ✔, ✔, ✔, ✔, ✔, ✘, ✔]", cells.toString());
    }

    @Test
    public void pointsCardGivesWildAndTamedPoints() throws Exception {
        Activity a = open(9, PCalAct.class);
        List<Spinner> spinners = views(a.getWindow().getDecorView(), Spinner.class);
        List<EditText> edits = views(a.getWindow().getDecorView(), EditText.class);
        List<TextView> tvs = views(a.getWindow().getDecorView(), TextView.class);
        // Button is a TextView subclass, so the button appears in tvs, and the result view is the
        // TextView right after it.
        TextView result = tvs.get(tvs.indexOf(button(a, "计算")) + 1);
        select(spinners.get(0), "副栉龙");
        select(spinners.get(1), "生命值");

        // A non-numeric wild value gives an error message instead of a result.
        edits.get(0).setText("abc");
        button(a, "计算").performClick();
        assertEquals("野生数值不是有效数字", result.getText().toString());

        // health base 200, +0.2 per wild point: 600 is 10 points; tamed add 0.5, +0.27 per
        // tamed point: (600 + 0.5) * (1 + 5 * 0.27) = 1411.175 is 5 points
        edits.get(0).setText("600");
        // 1411.2 is not exactly 1411.175 and still gives 5 points, so the tamed value does not
        // have to match exactly.
        edits.get(1).setText("1411.2");
        button(a, "计算").performClick();
        assertEquals("野生加点: 10\n驯服加点: 5", result.getText().toString());
    }

    @Test
    public void tamingCardStartsTamingCalculator() {
        // This card is checked only for the activity it starts.
        assertEquals(TamCal.class.getName(), tapCard(10).getComponent().getClassName());
    }
}
