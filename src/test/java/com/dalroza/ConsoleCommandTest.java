/*
 * Exercises the console command builder: the species spinner is filled in the background and
 * narrowed by search, and the output text is rebuilt from the command type and the fields. Each
 * test starts a fresh activity in start() and waits for the species list. Because field changes
 * update the output through posted work, `out()` idles the main looper before reading it. The copy
 * button is checked against the system clipboard.
 */
package com.dalroza;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsoleCommandTest {
    /**
     * The Raptor blueprint path with its quotes, as it appears inside the built commands.
     */
    private static final String RAPTOR_BP =
            "\"/Game/PrimalEarth/Dinos/Raptor/Raptor_Character_BP.Raptor_Character_BP\"";
    private ConsoleCommandActivity act;
    private Spinner creatures;

    @Before
    public void start() throws Exception {
        act = Robolectric.buildActivity(ConsoleCommandActivity.class).setup().get();
        creatures = act.findViewById(R.id.creatureSpinner);
        long deadline = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s until the species adapter exists and has entries,
        // idling so the background load's posted update runs.
        while ((creatures.getAdapter() == null || creatures.getAdapter().isEmpty())
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }

    private String out() {
        shadowOf(getMainLooper()).idle();
        return ((TextView) act.findViewById(R.id.commandOutputText)).getText().toString();
    }

    private void search(String q) {
        ((EditText) act.findViewById(R.id.searchEditText)).setText(q);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void speciesListedAndSearchedByEnglishOrChinese() {
        // Six species are listed before any search.
        assertEquals(6, creatures.getCount());
        // A partial Chinese name narrows the list to one entry.
        search("迅猛");
        assertEquals(1, creatures.getCount());
        assertEquals("迅猛龙 (Raptor)", creatures.getItemAtPosition(0));
        search("wyvern");
        // Lower-case English matches too, and the species info text shows the chosen blueprint.
        assertEquals("火焰飞龙 (Fire Wyvern)", creatures.getItemAtPosition(0));
        assertTrue(((TextView) act.findViewById(R.id.speciesInfoText)).getText().toString()
                .contains("Wyvern_Character_BP_Fire"));
    }

    @Test
    public void fourCommandTypesBuildFromFields() {
        search("Raptor");
        Spinner type = act.findViewById(R.id.commandTypeSpinner);
        ((EditText) act.findViewById(R.id.wildLevelEditText)).setText("120");
        ((CheckBox) act.findViewById(R.id.cheatPrefixCheckBox)).setChecked(true);
        // With the cheat box ticked the command gets the "cheat " prefix, and the wild level 120
        // comes last.
        assertEquals("cheat SpawnDino " + RAPTOR_BP + " 500 0 0 120", out());

        type.setSelection(1);
        shadowOf(getMainLooper()).idle();
        // The exact-spawn type reveals its own parameter block.
        assertEquals(View.VISIBLE, act.findViewById(R.id.exactParamsLayout).getVisibility());
        ((EditText) act.findViewById(R.id.exactLevelEditText)).setText("200");
        ((EditText) act.findViewById(R.id.creatureNameEditText)).setText("Blue");
        ((CheckBox) act.findViewById(R.id.neuteredCheckBox)).setChecked(true);
        // The expected text has two spaces after the blueprint path, and the name is quoted.
        assertTrue(out().startsWith("cheat SpawnExactDino " + RAPTOR_BP
                + "  1 200 200 \"0,0,0,0,0,0,0,0\" \"0,0,0,0,0,0,0,0\" \"Blue\" "));

        type.setSelection(2);
        ((EditText) act.findViewById(R.id.colorCmdColorsEditText)).setText("0,12,,5");
        // Colours "0,12,,5" are split by position: slot 0 holds 0 and slot 2 is empty, so neither
        // gives a command; 12 goes to region 1 and 5 to region 3.
        assertEquals("cheat setTargetDinoColor 1 12\ncheat setTargetDinoColor 3 5", out());

        type.setSelection(3);
        shadowOf(getMainLooper()).idle();
        // The mutations type shows the level field again; clearing it still yields a full command.
        assertTrue(act.findViewById(R.id.wildLevelEditText).isShown());
        ((EditText) act.findViewById(R.id.wildLevelEditText)).setText("");
        assertTrue(out().startsWith("cheat addmutations 0 20\n"));
        act.findViewById(R.id.copyButton).performClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // The output runs past its first line, yet the clipboard is expected to hold only "cheat
        // addmutations 0 20".
        assertEquals("cheat addmutations 0 20", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void colourSwatchFillsFieldAndCopyUsesClipboard() {
        LinearLayout ref = act.findViewById(R.id.colorRefContent);
        act.findViewById(R.id.colorRefToggle).performClick();
        assertEquals(View.VISIBLE, ref.getVisibility());
        // The colour reference has 57 swatch rows once toggled open.
        assertEquals(57, ref.getChildCount());
        EditText colors = act.findViewById(R.id.colorsEditText);
        colors.setText("12,0,0");
        ref.getChildAt(5).performClick();
        // Clicking swatch 5 with "12,0,0" in the field is expected to give "12,5,0".
        assertEquals("12,5,0", colors.getText().toString());

        String cmd = out();
        act.findViewById(R.id.copyButton).performClick();
        ClipboardManager cm = (ClipboardManager) act.getSystemService(Context.CLIPBOARD_SERVICE);
        // For the default spawn command the copy holds the whole output text.
        assertEquals(cmd, cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
