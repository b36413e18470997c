/*
 * Robolectric tests for MapViewerActivity and its inner MapView. The helper open() waits until the
 * layer checkboxes exist, and the tests then send touch and key events straight to the view. The
 * private fields mScaleFactor, mPosX, mPosY, mSelectedMarker and mSidePanelVisible are read by
 * reflection to check the outcome. screen() turns a marker's percent coordinates into view pixels
 * from the same pan and zoom fields, so a tap still lands on the marker after a drag or a zoom.
 */
package com.dalroza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapViewerTest {

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * The layer checkboxes appear only once loading is done, so the loop polls for up to 60
     * seconds, idling the main looper every 10 ms.
     */
    private static MapViewerActivity open() throws InterruptedException {
        MapViewerActivity a = Robolectric.buildActivity(MapViewerActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 60000;
        while (views(content(a), CheckBox.class).isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return a;
    }

    private static View content(MapViewerActivity a) {
        return a.findViewById(android.R.id.content);
    }

    private static View map(MapViewerActivity a) {
        return views(content(a), MapViewerActivity.MapView.class).get(0);
    }

    /**
     * getDeclaredField looks only at the runtime class itself, so a field inherited from a
     * superclass is not found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Single-pointer event whose down time and event time are the same instant.
     */
    private static MotionEvent event(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, x, y, 0);
    }

    /** Screen point of a marker: the square image is fitted to the view width, then panned and zoomed. */
    private static float[] screen(MapViewerActivity a, float x, float y) throws Exception {
        // Worked case: x = 25 on a 1080-wide view at scale 1 and pan 0 lands at 270.
        View v = map(a);
        float s = (Float) field(v, "mScaleFactor");
        return new float[] {(Float) field(v, "mPosX") + x / 100f * v.getWidth() * s,
                (Float) field(v, "mPosY") + y / 100f * v.getWidth() * s};
    }

    /**
     * Sends down and up at the same point with no move in between.
     */
    private static void tap(MapViewerActivity a, float[] p) {
        View v = map(a);
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, p[0], p[1]));
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, p[0], p[1]));
    }

    private static CheckBox groupBox(MapViewerActivity a, String group) {
        for (CheckBox cb : views(content(a), CheckBox.class)) {
            // Matching on "group " with a space keeps one group name that is a prefix of another
            // apart, given labels like "metal (2)".
            if (cb.getText().toString().startsWith(group + " ")) return cb;
        }
        throw new AssertionError("no layer " + group);
    }

    @Test
    public void markersLoadIntoLayers() throws Exception {
        MapViewerActivity a = open();
        // The labels carry the marker count per group, so these checks also confirm the markers
        // were loaded.
        assertEquals("metal (2)", groupBox(a, "metal").getText().toString());
        assertEquals("crystal (1)", groupBox(a, "crystal").getText().toString());
        assertNotNull(field(a, "mMapBitmap"));
    }

    @Test
    public void layerPanelTogglesGroupsAndAll() throws Exception {
        MapViewerActivity a = open();
        View v = map(a);
        // This point is expected to hit the layer button in the HUD; a zero right margin on the
        // root's second child is taken to mean the panel is open.
        tap(a, new float[] {v.getWidth() - 40, 35}); // the HUD's layer button
        ViewGroup root = (ViewGroup) ((ViewGroup) content(a)).getChildAt(0);
        assertEquals(0, ((RelativeLayout.LayoutParams) root.getChildAt(1).getLayoutParams()).rightMargin);

        // With the metal layer off, a tap on its marker at 25, 25 must select nothing.
        groupBox(a, "metal").setChecked(false);
        tap(a, screen(a, 25, 25));
        assertNull(field(v, "mSelectedMarker"));

        // The select-none button unchecks every group and select-all checks them again, after
        // which the same tap selects the marker.
        for (Button b : views(content(a), Button.class)) {
            if ("全不选".contentEquals(b.getText())) b.performClick();
        }
        assertFalse(groupBox(a, "crystal").isChecked());
        for (Button b : views(content(a), Button.class)) {
            if ("全选".contentEquals(b.getText())) b.performClick();
        }
        assertTrue(groupBox(a, "metal").isChecked());
        tap(a, screen(a, 25, 25));
        assertNotNull(field(v, "mSelectedMarker"));
    }

    @Test
    public void pinchAndVolumeKeysZoom() throws Exception {
        MapViewerActivity a = open();
        View v = map(a);
        // Each volume-up multiplies the scale by 1.1 and each volume-down by 0.9: 1 x 1.1 = 1.1,
        // then 1.1 x 0.9 = 0.99.
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(1.1f, (Float) field(v, "mScaleFactor"), 1e-4);
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0.99f, (Float) field(v, "mScaleFactor"), 1e-4);

        long t = SystemClock.uptimeMillis();
        // Two fingers start 40 px apart, on a row 60 px above the bottom edge. Each of the 8 moves
        // spreads them by 20 px per side, ending at x -20 and 340, a 360 px span or nine times the
        // start, and the scale must then be above 1.5.
        float cy = v.getHeight() - 60;
        pinch(v, t, MotionEvent.ACTION_DOWN, 1, 140, 180, cy);
        // The second finger's index, 1, is packed into the action through the pointer-index shift.
        pinch(v, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 140, 180, cy);
        for (int i = 1; i <= 8; i++) {
            pinch(v, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, 2, 140 - 20 * i, 180 + 20 * i, cy);
        }
        assertTrue((Float) field(v, "mScaleFactor") > 1.5f);
        // Markers are drawn where the zoomed image puts them, so one is still hit there.
        tap(a, screen(a, 50, 75));
        assertNotNull(field(v, "mSelectedMarker"));
    }

    /**
     * Builds a multi-pointer touchscreen event in which pointer i has id i, pointer 0 sits at x0
     * and every later pointer at x1. The trailing arguments are meta state, button state, x and y
     * precision, device id, edge flags, source and flags.
     */
    private static void pinch(View v, long time, int action, int count, float x0, float x1, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = i == 0 ? x0 : x1;
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        v.dispatchTouchEvent(MotionEvent.obtain(time, time, action, count, props, coords,
                0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void dragPansAndMarkerTapOpensPopup() throws Exception {
        MapViewerActivity a = open();
        View v = map(a);
        // A drag of +30, +40 must move the pan by exactly the finger's movement.
        v.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 160, 400));
        v.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 190, 440));
        v.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 190, 440));
        assertEquals(30f, (Float) field(v, "mPosX"), 1e-4);
        assertEquals(40f, (Float) field(v, "mPosY"), 1e-4);

        // The tap goes through screen() because the pan has just changed; the marker at 50, 75 is
        // the one named 水晶.
        tap(a, screen(a, 50, 75));
        Object selected = field(v, "mSelectedMarker");
        assertEquals("水晶", field(selected, "name"));
        // A tap on a blank spot clears the selection.
        tap(a, new float[] {5, 400}); // blank spot closes the popup
        assertNull(field(v, "mSelectedMarker"));
    }

    @Test
    public void backClosesPanelBeforeLeaving() throws Exception {
        MapViewerActivity a = open();
        View v = map(a);
        // The first back press only closes the side panel; the second one finishes the activity.
        tap(a, new float[] {v.getWidth() - 40, 35});
        a.onBackPressed();
        assertEquals(false, field(a, "mSidePanelVisible"));
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
