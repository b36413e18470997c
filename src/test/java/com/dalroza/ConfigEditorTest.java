/*
 * Drives the config editor and every screen it opens: the card navigation, the two ini editors
 * (paste, parse into a form, edit, generate, copy, clear), the two preset copy screens, and the
 * tutorial and backup screens. Views are found by their visible text or hint through `byText`,
 * form fields by a tag equal to the ini key. Clicks go through `click`, which idles the main
 * looper so posted work finishes before asserting.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ConfigEditorActivity's cards and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ConfigEditorTest {

    /**
     * The activity's content view, the root every text search starts from.
     */
    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    /** First TextView (or Button, CheckBox) under v whose text or hint equals s. */
    static TextView byText(View v, String s) {
        // A view matches on its text or its hint, so empty input boxes can be found by their
        // placeholder.
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (s.equals(t.getText().toString()) || (t.getHint() != null && s.equals(t.getHint().toString()))) return t;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView f = byText(g.getChildAt(i), s);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Reads the first item of the app's primary clip; it needs an earlier copy, since an empty
     * clipboard has no clip to read.
     */
    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Asserting non-null first makes a missing label fail clearly instead of throwing a
     * NullPointerException inside performClick.
     */
    static void click(View v) {
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachCardOpensItsScreen() {
        ConfigEditorActivity a = Robolectric.buildActivity(ConfigEditorActivity.class).setup().get();
        String[] titles = {"GameUserSettings.ini编辑器", "Game.ini编辑器", "画质方案选择", "帧率方案选择"};
        Class<?>[] targets = {GusEditActivity.class, GameEditActivity.class, GfxPresetActivity.class, FpsPresetActivity.class};
        for (int i = 0; i < titles.length; i++) {
            // A tap on a function card is a click; the touch listener only draws the press.
            View card = (View) byText(root(a), titles[i]).getParent().getParent();
            // Down then up at the same point, 10 ms apart, so the card's click fires.
            card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
            shadowOf(Looper.getMainLooper()).idle();
            // Each getNextStartedActivity call consumes one recorded intent, so every card is
            // checked against its own launch.
            assertEquals(targets[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        // The tutorial and backup rows are the direct parent of their labels.
        click((View) byText(root(a), "文件修改教程").getParent());
        assertEquals(TutorialActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click((View) byText(root(a), "备份提醒").getParent());
        assertEquals(BackupInfoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gusEditorParsesEditsGeneratesCopiesAndClears() {
        GusEditActivity a = Robolectric.buildActivity(GusEditActivity.class).setup().get();
        View r = root(a);
        EditText paste = (EditText) byText(r, "请将GameUserSettings.ini文件内容粘贴到这里");
        TextView code = byText(r, "生成的代码将显示在这里");
        // The paste mixes known keys, an unknown key and a graphics key under a second header.
        paste.setText("[ServerSettings]\nXPMultiplier=2.0\nServerPVE=False\nCustomKey=abc\n"
                + "[/Script/ShooterGame.ShooterGameUserSettings]\nsg.ShadowQuality=3\n");
        // Parsing fills each form field whose tag is an ini key.
        click(byText(r, "解析配置"));

        EditText xp = r.findViewWithTag("XPMultiplier");
        assertEquals("2.0", xp.getText().toString());
        // "False" leaves the checkbox unchecked.
        assertFalse(((CheckBox) r.findViewWithTag("ServerPVE")).isChecked());
        assertEquals("3", ((Spinner) r.findViewWithTag("sg.ShadowQuality")).getSelectedItem());

        xp.setText("5.0");
        click(byText(r, "生成代码"));
        String out = code.getText().toString();
        // Output keeps the pasted order and the unknown CustomKey, with the edited value in place
        // of the old one.
        assertTrue(out.startsWith("[ServerSettings]\nXPMultiplier=5.0\nServerPVE=False\nCustomKey=abc\n"));
        assertTrue(out.contains("sg.ShadowQuality=3\n"));
        // A form key the paste lacked is added under the user-settings header.
        assertTrue(out.contains("[/Script/ShooterGame.ShooterGameUserSettings]\n"));
        // MaxTamedDinos was never pasted, so its form default 120.0 is written out.
        assertTrue(out.contains("\nMaxTamedDinos=120.0\n"));

        click(byText(r, "复制代码"));
        assertEquals(out, clipboard());

        // Clearing empties the paste, restores the output placeholder and puts form fields back to
        // defaults, 1.0 for the XP rate.
        click(byText(r, "清空内容"));
        assertEquals("", paste.getText().toString());
        assertEquals("生成的代码将显示在这里", code.getText().toString());
        assertEquals("1.0", xp.getText().toString());
    }

    @Test
    public void gameEditorRewritesValuesAndItemStacks() {
        GameEditActivity a = Robolectric.buildActivity(GameEditActivity.class).setup().get();
        View r = root(a);
        EditText paste = (EditText) byText(r, "请将Game.ini文件内容粘贴到这里...");
        TextView code = byText(r, "生成的代码将显示在这里...");
        // The paste has a float, a boolean and an item stack override for honey capped at 100.
        paste.setText("[/Script/ShooterGame.ShooterGameMode]\nMatingIntervalMultiplier=0.5\nbDisableFriendlyFire=True\n"
                + "ConfigOverrideItemMaxQuantity=(ItemClassString=\"PrimalItemConsumable_Honey_C\",Quantity=(MaxItemQuantity=100,bIgnoreMultiplier=True))\n");
        click(byText(r, "解析配置"));

        EditText mating = r.findViewWithTag("MatingIntervalMultiplier");
        assertEquals("0.5", mating.getText().toString());
        assertTrue(((CheckBox) r.findViewWithTag("bDisableFriendlyFire")).isChecked());

        mating.setText("0.1");
        ((CheckBox) byText(r, "添加常用物品堆叠配置")).setChecked(true);
        click(byText(r, "生成代码"));
        String out = code.getText().toString();
        assertTrue(out.contains("\nMatingIntervalMultiplier=0.1\n"));
        assertTrue(out.contains("\nbDisableFriendlyFire=True\n"));
        // Honey's pasted cap of 100 must be replaced by 20000, not written twice.
        assertTrue(out.contains("ItemClassString=\"PrimalItemConsumable_Honey_C\",Quantity=(MaxItemQuantity=20000,"));
        assertFalse(out.contains("MaxItemQuantity=100,"));
        // Items absent from the paste, such as wyvern milk, come from the common stack list.
        assertTrue(out.contains("ItemClassString=\"PrimalItemConsumable_WyvernMilk_C\""));

        click(byText(r, "复制代码"));
        assertEquals(out, clipboard());
        click(byText(r, "清空重来"));
        assertEquals("", paste.getText().toString());
        assertEquals("生成的代码将显示在这里...", code.getText().toString());
        // This editor writes float defaults with six decimals after clearing, unlike the GUS
        // editor's 1.0.
        assertEquals("1.000000", mating.getText().toString());
        assertFalse(((CheckBox) r.findViewWithTag("bDisableDinoRiding")).isChecked());
    }

    @Test
    public void presetScreensCopyTheirPresets() {
        GfxPresetActivity g = Robolectric.buildActivity(GfxPresetActivity.class).setup().get();
        click(byText(root(g), "复制代码"));
        // The clipboard is read twice; both reads see the same copied preset.
        assertTrue(clipboard().startsWith("[Android_High DeviceProfile]\n"));
        assertTrue(clipboard().contains("CVars=grass.DensityScale=0.4\n"));

        FpsPresetActivity f = Robolectric.buildActivity(FpsPresetActivity.class).setup().get();
        click(byText(root(f), "复制代码"));
        assertTrue(clipboard().startsWith("[/Script/Engine.Engine]\n"));
        assertTrue(clipboard().contains("FixedFrameRate=40\nr.MobileFrameRateLimit=40\n"));
        // Copying confirms with a toast, checked here after the FPS copy.
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorialAndBackupScreensShowTextsAndButtons() {
        TutorialActivity t = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertNotNull(byText(root(t), "方舟MT管理器修改文件以及软件使用教程"));
        assertNotNull(byText(root(t), "❓ 常见问题"));
        // Only the lookup and the click are checked here: the button must exist and clicking it
        // must not throw.
        click(byText(root(t), "返回顶部"));

        BackupInfoActivity b = Robolectric.buildActivity(BackupInfoActivity.class).setup().get();
        assertNotNull(byText(root(b), "📋 需要备份的文件"));
        click(byText(root(b), "我已了解备份的重要性"));
        assertEquals("请务必做好备份！安全第一！", ShadowToast.getTextOfLatestToast());
        click(byText(root(b), "返回"));
        // The back button finishes the backup screen.
        assertTrue(b.isFinishing());
    }
}
