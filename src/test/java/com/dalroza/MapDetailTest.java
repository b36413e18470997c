/*
 * Opens the first map from MapSelectActivity and builds MapDetailActivity from the intent it
 * started. The test waits for the load toast, and only then carries the activity through to
 * visible. Taps are aimed by reading MapView's private pan and scale fields through reflection and
 * converting map coordinates to view pixels. Tests cover the fitted first view, resource filters,
 * creature mode with search suggestions and spawn-region taps, and MapDataParser reading the
 * background range and node counts.
 */
package com.dalroza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapDetailTest {
    private static final String HINT = "点击地图上的标记点查看详细信息";

    /** Picks the first map (孤岛) on the select screen and opens the screen it starts. */
    private MapDetailActivity openIsland() throws InterruptedException {
        MapSelectActivity select = Robolectric.buildActivity(MapSelectActivity.class).setup().get();
        GridView grid = select.findViewById(R.id.gridView);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals("the_island", next.getStringExtra("MAP_KEY"));
        // The map is handed over before the first layout, as on a slow start.
        ActivityController<MapDetailActivity> c = Robolectric.buildActivity(MapDetailActivity.class, next).create();
        // Waits up to 60 seconds for any toast, idling the looper every 10 ms; the load toast is
        // the only sign here that the map data has been processed.
        long deadline = System.currentTimeMillis() + 60000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertNotNull("map not loaded", ShadowToast.getLatestToast());
        // start through visible run only after loading, and this is what gives the view its size.
        return c.start().postCreate(null).resume().visible().get();
    }

    /**
     * Reads a private float field of MapView by name, so renaming those fields breaks these tests.
     */
    private static float field(MapView v, String name) throws Exception {
        java.lang.reflect.Field f = MapView.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.getFloat(v);
    }

    /** Taps the map where the view draws the given map coordinate (pan and fit scale applied). */
    private static void tap(MapDetailActivity a, float mapX, float mapY) throws Exception {
        MapView v = a.findViewById(R.id.map_view);
        float scale = field(v, "mScaleFactor");
        // A view pixel is the pan offset plus the bitmap pixel times the scale.
        float x = field(v, "mPosX") + v.convertToPixelX(mapX) * scale;
        float y = field(v, "mPosY") + v.convertToPixelY(mapY) * scale;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart, so the view sees a tap rather than a drag.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Matches only direct Button children of the filter bar, by exact text.
     */
    private static Button filterButton(MapDetailActivity a, String text) {
        LinearLayout bar = a.findViewById(R.id.top_filter_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            View c = bar.getChildAt(i);
            if (c instanceof Button && text.contentEquals(((Button) c).getText())) return (Button) c;
        }
        throw new AssertionError("no filter button " + text);
    }

    private static String info(MapDetailActivity a) {
        return ((TextView) a.findViewById(R.id.info_text)).getText().toString();
    }

    @Test
    public void openMapShowsMarkersAndLoadToast() throws Exception {
        MapDetailActivity a = openIsland();
        assertEquals("孤岛加载完成\n资源点: 4个 (3种)\n生物分布: 3种", ShadowToast.getTextOfLatestToast());
        LinearLayout bar = a.findViewById(R.id.top_filter_layout);
        assertEquals(4, bar.getChildCount());
        assertEquals("全部", ((Button) bar.getChildAt(0)).getText().toString());

        // Fitted with a 10% margin and centred once the view has its size.
        MapView v = a.findViewById(R.id.map_view);
        float scale = field(v, "mScaleFactor");
        float w = field(v, "mBitmapWidth");
        float h = field(v, "mBitmapHeight");
        // The smaller ratio makes the whole bitmap fit in both directions, 0.9 leaves the margin,
        // and each offset is half the space left over.
        assertEquals(Math.min(v.getWidth() / w, v.getHeight() / h) * 0.9f, scale, 1e-4);
        assertEquals((v.getWidth() - w * scale) / 2, field(v, "mPosX"), 1e-3);
        assertEquals((v.getHeight() - h * scale) / 2, field(v, "mPosY"), 1e-3);
    }

    @Test
    public void groupFilterLimitsTappableMarkers() throws Exception {
        MapDetailActivity a = openIsland();
        filterButton(a, "金属").performClick();
        // With only metal shown, the crystal spot answers nothing and the hint stays.
        tap(a, 20, 40); // the crystal marker
        assertEquals(HINT, info(a));
        tap(a, 30, 20); // a metal marker
        assertTrue(info(a).startsWith("【山顶金属】"));
    }

    @Test
    public void markerTapShowsItsInfo() throws Exception {
        MapDetailActivity a = openIsland();
        tap(a, 20, 40);
        // The tap's second value is shown as 纬度 and its first as 经度: tap(20, 40) reads 纬度 40, 经度
        // 20.
        assertEquals("【水晶】\n类型: 水晶\n坐标: 纬度: 40.000, 经度: 20.000\n附近资源点: 1个\n", info(a));
    }

    @Test
    public void creatureModeAndBackRestoresAllFilter() throws Exception {
        MapDetailActivity a = openIsland();
        Button mode = a.findViewById(R.id.mode_switch_button);
        EditText search = a.findViewById(R.id.search_edittext);
        filterButton(a, "金属").performClick();

        // Creature mode shows the search field and fills the bar with creature buttons;
        // filterButton here only checks that 霸王龙 is among them.
        mode.performClick();
        assertEquals("切换到资源分布", mode.getText().toString());
        assertEquals(View.VISIBLE, search.getVisibility());
        LinearLayout bar = a.findViewById(R.id.top_filter_layout);
        assertEquals("全部生物", ((Button) bar.getChildAt(0)).getText().toString());
        filterButton(a, "霸王龙");

        // Switching back restores the 全部 button and drops the metal filter, so the crystal can be
        // tapped again.
        mode.performClick();
        assertEquals("切换到生物分布", mode.getText().toString());
        assertEquals(View.GONE, search.getVisibility());
        assertEquals("全部", ((Button) bar.getChildAt(0)).getText().toString());
        tap(a, 20, 40); // crystal, hidden by the metal filter before the switch
        assertTrue(info(a).startsWith("【水晶】"));
    }

    @Test
    public void searchSuggestionShowsCreatureSpawns() throws Exception {
        MapDetailActivity a = openIsland();
        ((Button) a.findViewById(R.id.mode_switch_button)).performClick();
        EditText search = a.findViewById(R.id.search_edittext);
        search.setText("霸");
        // The suggestion list is found by position, as the second child of main_layout.
        ListView suggestions = (ListView) ((LinearLayout) a.findViewById(R.id.main_layout)).getChildAt(1);
        assertEquals(View.VISIBLE, suggestions.getVisibility());
        assertEquals(1, suggestions.getAdapter().getCount());
        // Picking a suggestion fills the search text and hides the list; a tap at (20, 20) then
        // reports that creature's spawn.
        suggestions.performItemClick(null, 0, 0);
        assertEquals("霸王龙", search.getText().toString());
        assertEquals(View.GONE, suggestions.getVisibility());
        tap(a, 20, 20);
        assertTrue(info(a).startsWith("【霸王龙】\n英文名: Rex\n"));
    }

    @Test
    public void creatureButtonThenRegionTapShowsSpawnInfo() throws Exception {
        MapDetailActivity a = openIsland();
        ((Button) a.findViewById(R.id.mode_switch_button)).performClick();
        filterButton(a, "猛犸象").performClick();
        assertEquals("点击生物生成区域查看详细信息", info(a));
        // Region info lists name, English name, region, group, spawn probability to six decimals,
        // max group size, rarity and sub-region count.
        tap(a, 75, 75);
        assertEquals("【猛犸象】\n英文名: Mammoth\n区域: 北部雪山\n组合: 雪原\n生成概率: 1.000000\n"
                + "最大群组: 3\n稀有度: 非常常见\n子区域数: 1", info(a));
    }

    @Test
    public void parserKeepsTheBackgroundRangeAndReadsTheNodeCountInTheName() throws Exception {
        // The "at" corners give minX -10 and maxY 85, so the X range is 90 - (-10) = 100; the node
        // count is read from the number inside the marker name.
        MapDataParser.MapData d = MapDataParser.parseMapData("{\"backgrounds\":[{\"at\":[[-10,5],[90,85]]}],"
                + "\"markers\":{\"metal\":[{\"lat\":20,\"lon\":30,\"name\":\"Approximately 18 nodes\"}]}}");
        assertEquals(-10f, d.minX, 0f);
        assertEquals(85f, d.maxY, 0f);
        assertEquals(100f, d.coordinateRangeX, 0f);
        assertEquals(18, d.markers.get("metal").get(0).nodes);
    }
}
