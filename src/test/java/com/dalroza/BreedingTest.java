/*
 * Drives the breeding timer screen through its views alone: it opens the screen, waits for the
 * species list to load in the background, searches, types rates and progress, then reads the stage
 * times. It also adds and removes countdown timers. Helpers find views by walking the window's
 * view tree, and every text change is followed by idling the main looper so posted updates land
 * before asserting. The controller is kept in a field so tearDown can stop the screen and its
 * running timers.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BreedingTest {

    private ActivityController<BreedingActivity> controller;
    private Spinner spinner;

    /**
     * Depth-first walk that appends every view of the given type, parent before children, so list
     * order follows layout order.
     */
    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    private <T extends View> List<T> all(Class<T> type) {
        List<T> out = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), type, out);
        return out;
    }

    /**
     * EditTexts are skipped so typed input can never match a label prefix.
     */
    private TextView textStarting(String prefix) {
        for (TextView t : all(TextView.class)) {
            if (!(t instanceof EditText) && t.getText().toString().startsWith(prefix)) return t;
        }
        throw new AssertionError("no text starting with " + prefix);
    }

    /**
     * Clicks the first button whose text equals the label exactly; a missing button fails the
     * test.
     */
    private void click(String label) {
        for (Button b : all(Button.class)) {
            if (b.getText().toString().equals(label)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen and waits for its loading thread to fill the spinner. */
    private List<EditText> open() throws Exception {
        controller = Robolectric.buildActivity(BreedingActivity.class).setup();
        spinner = all(Spinner.class).get(0);
        long deadline = System.currentTimeMillis() + 10000;
        while (spinner.getAdapter() == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            idle();
        }
        // Five species are expected before any search; the EditTexts come back in layout order as
        // the comment below lists.
        assertEquals(5, spinner.getAdapter().getCount());
        // search, server rate, maturation rate, egg, baby, juvenile, adolescent
        return all(EditText.class);
    }

    /**
     * Each search word in these tests must narrow the list to exactly one species.
     */
    private void search(EditText box, String word) {
        box.setText(word);
        idle();
        assertEquals(1, spinner.getAdapter().getCount());
    }

    @After
    public void tearDown() {
        // Tears down the whole lifecycle so timer ticks posted to the looper stop between tests.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void searchRatesStageTimesTotalAndTimers() throws Exception {
        List<EditText> edits = open();
        search(edits.get(0), "霸王龙");
        assertEquals("霸王龙 (Rex)", spinner.getSelectedItem());

        // Server rate 2 halves every stage, egg progress 50 leaves half of incubation, juvenile
        // progress 30 leaves 70% of juvenile; empty fields count as no progress.
        edits.get(1).setText("2");
        edits.get(3).setText("50");
        edits.get(5).setText("30");
        // Total incubation is 02:29:59 = 8999 s, so 50% left gives 4499 s = 01:14:59.
        assertEquals("孵化剩余时间: 01小时14分59秒", textStarting("孵化剩余").getText().toString());
        assertEquals("婴儿阶段剩余时间: 06小时36分49秒", textStarting("婴儿阶段剩余").getText().toString());
        // 476190.4 / 2 * 0.4 = 95238.08 s, half of it left at 30%
        assertEquals("幼崽阶段剩余时间: 13小时13分39秒", textStarting("幼崽阶段剩余").getText().toString());
        // Adolescent is 476190.4 / 2 * 0.5 = 119047 s = 1 day 09:04:07, untouched by progress.
        assertEquals("青年阶段剩余时间: 1天09小时04分07秒", textStarting("青年阶段剩余").getText().toString());
        // Growth is 476190.4 / 2 = 238095 s, and the total adds the 8999 s incubation: 247094 s =
        // 2 days 20:38:14.
        assertEquals("孵化/妊娠: 02小时29分59秒\n成长: 2天18小时08分15秒\n总计: 2天20小时38分14秒",
            textStarting("孵化/妊娠:").getText().toString());

        click("添加孵化/妊娠计时器");
        click("添加成长计时器");
        click("添加完整繁殖周期计时器");
        // Three steps up from a timer's title reach the container holding one row per timer.
        LinearLayout timers = (LinearLayout) textStarting("霸王龙 (Rex) - 孵化阶段").getParent().getParent().getParent();
        assertEquals(3, timers.getChildCount());
        // The second child of the first timer row shows the remaining time.
        TextView left = (TextView) ((LinearLayout) timers.getChildAt(0)).getChildAt(1);
        String before = left.getText().toString();
        assertTrue(before, before.startsWith("剩余时间: 01小时14分"));
        // Sleeping over a second lets the countdown tick once before the looper runs it.
        Thread.sleep(1100);
        idle();
        assertNotEquals(before, left.getText().toString());

        // The first delete button removes one of the three timers.
        click("删除");
        assertEquals(2, timers.getChildCount());
    }

    @Test
    public void gestationAndNoEggStage() throws Exception {
        List<EditText> edits = open();
        search(edits.get(0), "Direwolf");
        // Direwolf has gestation, so the gestation label must be visible.
        assertTrue(textStarting("妊娠剩余时间: ").isShown());

        search(edits.get(0), "Titanoboa");
        // Titanoboa has no egg or gestation stage, and the screen says so in place of a countdown.
        assertEquals("该生物无孵化/妊娠阶段", textStarting("该生物").getText().toString());
    }
}
