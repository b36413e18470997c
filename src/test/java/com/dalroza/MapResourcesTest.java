/*
 * Robolectric tests drive MapResourcesActivity through its view tree. Each test opens a fresh
 * activity and waits for the toast that reports seven loaded points. It then finds widgets by
 * walking the content view and matching on class, tag or text. The private fields markers and
 * mapBitmap of ResourceMapView are read by reflection, so renaming either breaks these tests. The
 * user-marker test depends on saved points surviving into later activity instances, so its steps
 * must run in order: add, restart, edit, move, restart, delete, restart.
 */
package com.dalroza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapResourcesTest {

    /**
     * Builds and sets up the activity, then polls for up to 60 seconds until the load-complete
     * toast has been shown. Each round sleeps 10 ms and then idles the main looper, so a toast
     * posted after setup gets its chance to run. If the deadline passes, the activity is returned
     * anyway and the later asserts fail instead.
     */
    private static MapResourcesActivity open() throws InterruptedException {
        MapResourcesActivity a = Robolectric.buildActivity(MapResourcesActivity.class).setup().get();
        long deadline = System.currentTimeMillis() + 60000;
        while (!ShadowToast.showedToast("已加载 7 个资源点") && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return a;
    }

    /**
     * Depth-first pre-order walk that includes the root itself, so get(0) on the result is the
     * first match in tree order.
     */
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

    private static View root(MapResourcesActivity a) {
        return a.findViewById(android.R.id.content);
    }

    /**
     * The "_" suffix keeps types that share a prefix apart: a tag "metal-rich_1" does not start
     * with "metal_", so it is not counted as a metal icon.
     */
    private static List<ImageView> markerIcons(MapResourcesActivity a, String type) {
        List<ImageView> out = new ArrayList<>();
        for (ImageView v : views(root(a), ImageView.class)) {
            if (v.getTag() instanceof String && ((String) v.getTag()).startsWith(type + "_")) out.add(v);
        }
        return out;
    }

    /**
     * Compares against the button's CharSequence text and returns the first match in tree order. A
     * missing label fails the test with an AssertionError rather than returning null.
     */
    private static Button button(MapResourcesActivity a, String text) {
        for (Button b : views(root(a), Button.class)) {
            if (text.contentEquals(b.getText())) return b;
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void markersPerTypeFollowTheirCheckBoxes() throws Exception {
        MapResourcesActivity a = open();
        List<CheckBox> boxes = views(root(a), CheckBox.class);
        assertEquals(4, boxes.size());
        assertEquals(3, markerIcons(a, "crystal").size());
        assertEquals(2, markerIcons(a, "metal").size());
        // The drawn list counts all 7 markers, while only some types are checked as icons, so this
        // also catches icons and drawn dots falling out of step.
        java.lang.reflect.Field drawn = ResourceMapView.class.getDeclaredField("markers");
        drawn.setAccessible(true);
        ResourceMapView mapView = views(root(a), ResourceMapView.class).get(0);
        assertEquals(7, ((List<?>) drawn.get(mapView)).size());

        // The box is chosen by its tag, and its label is checked on the way before it is
        // unchecked.
        for (CheckBox cb : boxes) {
            if ("crystal".equals(cb.getTag())) {
                assertEquals("水晶矿", cb.getText().toString());
                cb.setChecked(false);
            }
        }
        // Unchecking one type must hide only that type's icons (GONE, not INVISIBLE) and leave the
        // others visible.
        for (ImageView v : markerIcons(a, "crystal")) assertEquals(View.GONE, v.getVisibility());
        for (ImageView v : markerIcons(a, "metal")) assertEquals(View.VISIBLE, v.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dotsAreDrawnOnTheFittedMapWhereTheirCoordinatesPoint() throws Exception {
        MapResourcesActivity a = open();
        ResourceMapView mapView = views(root(a), ResourceMapView.class).get(0);
        Bitmap shot = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
        mapView.draw(new Canvas(shot));
        java.lang.reflect.Field map = ResourceMapView.class.getDeclaredField("mapBitmap");
        map.setAccessible(true);
        Bitmap image = (Bitmap) map.get(mapView);
        // Recomputes a fit-centre placement: the smaller ratio decides the scale and the leftover
        // space is split evenly. For example, a 1080x1920 view and a 1000x1000 image give scale
        // 1.08, offsetX 0 and offsetY (1920 - 1080) / 2 = 420.
        float scale = Math.min((float) shot.getWidth() / image.getWidth(), (float) shot.getHeight() / image.getHeight());
        int offsetX = (shot.getWidth() - (int) (image.getWidth() * scale)) / 2;
        int offsetY = (shot.getHeight() - (int) (image.getHeight() * scale)) / 2;
        for (ResourceMarker m : a.resourceMarkers) {
            // Maps lat -2.5..101 across the width and lon 104.5..1 down the height. For example,
            // lat 60 gives 62.5 / 103.5, about 0.604 of the image width.
            float x = (float) ((m.lat + 2.5) / 103.5 * image.getWidth());
            float y = (float) ((104.5 - m.lon) / 103.5 * image.getHeight());
            // The sample must equal the type colour exactly, so each dot has to cover its centre
            // pixel with an opaque colour.
            int pixel = shot.getPixel(Math.round(offsetX + x * scale), Math.round(offsetY + y * scale));
            assertEquals(m.type + " at " + m.lat + "/" + m.lon, ResourceTypes.getColor(m.type), pixel);
        }
    }

    @Test
    public void markerTapShowsItsNameAndCoordinates() throws Exception {
        MapResourcesActivity a = open();
        // The first metal-rich icon in tree order is expected to be the one named "metal-rich 1"
        // at 60.0, 70.0.
        markerIcons(a, "metal-rich").get(0).performClick();
        assertEquals("metal-rich 1\n坐标: 60.0, 70.0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void debugGridReplacesMarkersWithLabelledPoints() throws Exception {
        MapResourcesActivity a = open();
        // Debug mode must remove the marker icons and add text labels of the form digits, comma,
        // digits; 64 of them are counted.
        button(a, "调试坐标").performClick();
        assertEquals("显示调试网格，红色点应该是网格交点", ShadowToast.getTextOfLatestToast());
        assertTrue(markerIcons(a, "crystal").isEmpty());
        int labels = 0;
        for (TextView t : views(root(a), TextView.class)) {
            if (t.getText().toString().matches("\\d+,\\d+")) labels++;
        }
        assertEquals(64, labels);
    }

    /**
     * Sends only an ACTION_DOWN at a fraction of markerView's size. For example, 0.5, 0.5 on a
     * 1000x800 view lands at 500, 400. The looper is idled so that dialogs and toasts posted by
     * the tap are shown before the caller looks.
     */
    private static void touch(MapResourcesActivity a, float relX, float relY) {
        View v = a.markerView;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                relX * v.getWidth(), relY * v.getHeight(), 0));
        shadowOf(getMainLooper()).idle();
    }

    private static AlertDialog dialog() {
        // Takes the most recent dialog, so each caller must read it right after the touch that
        // opened it.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static List<EditText> inputs(AlertDialog d) {
        // Inputs come back in tree order; the tests use index 0 for the coordinate text and index
        // 1 for the name.
        return views(d.getWindow().getDecorView(), EditText.class);
    }

    private static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void userMarkerAddEditMoveDeleteKeptAcrossRestart() throws Exception {
        MapResourcesActivity a = open();
        // The button switches the map into edit mode; the next touch opens the add dialog for that
        // spot.
        button(a, "添加坐标").performClick();
        touch(a, 0.5f, 0.5f);
        AlertDialog add = dialog();
        inputs(add).get(0).setText("45.5, 60.2");
        inputs(add).get(1).setText("山洞口");
        press(add, DialogInterface.BUTTON_POSITIVE);
        assertEquals("坐标已保存", ShadowToast.getTextOfLatestToast());

        // After a restart the point is back: tapping it in edit mode opens its editor.
        MapResourcesActivity b = open();
        button(b, "添加坐标").performClick();
        touch(b, 0.5f, 0.5f);
        // Tapping the saved spot again opens the editor prefilled with the stored text, not a
        // blank add dialog.
        AlertDialog edit = dialog();
        assertEquals("45.5, 60.2", inputs(edit).get(0).getText().toString());
        inputs(edit).get(0).setText("46, 61");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals("坐标已更新", ShadowToast.getTextOfLatestToast());

        // Reopening the editor and pressing the neutral button arms a move; the following touch
        // becomes the new position.
        touch(b, 0.5f, 0.5f);
        press(dialog(), DialogInterface.BUTTON_NEUTRAL); // 移动
        touch(b, 0.2f, 0.3f);
        assertEquals("坐标已移动", ShadowToast.getTextOfLatestToast());

        // The new instance finds the point only at its moved spot, with the edited coordinates and
        // the original name.
        MapResourcesActivity c = open();
        button(c, "添加坐标").performClick();
        touch(c, 0.2f, 0.3f);
        AlertDialog moved = dialog();
        assertEquals("46, 61", inputs(moved).get(0).getText().toString());
        assertEquals("山洞口", inputs(moved).get(1).getText().toString());
        press(moved, DialogInterface.BUTTON_NEGATIVE); // 删除

        // After the delete, a tap on the same spot opens the add dialog, which shows the point no
        // longer exists.
        MapResourcesActivity d = open();
        button(d, "添加坐标").performClick();
        touch(d, 0.2f, 0.3f);
        assertEquals("添加水晶坐标", shadowOf(dialog()).getTitle().toString());
    }
}
