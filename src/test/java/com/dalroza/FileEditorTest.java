/*
 * Drives FileEditorActivity under Robolectric against a real file in the app's files directory.
 * Each test writes TEXT and launches the activity with the file's path and name as extras. It then
 * works the views by id and checks the text, the selection, the match counter and what is written
 * back to disk. Every click is followed by idling the main looper, so work the click posts has run
 * before the assertions. The tests cover layout on a phone-sized screen, undo and redo with save,
 * find and replace with the case and whole-word options, and a save that fails on leaving.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileEditorTest {

    /**
     * Three lines with a trailing newline, so the editor shows four line numbers. Ignoring case,
     * "beta" occurs at offsets 6, 11 and 16. Case-sensitively only 6 and 16 match, and as a
     * case-sensitive whole word only 6 matches.
     */
    private static final String TEXT = "alpha beta\nBeta betamax\ngamma\n";

    /**
     * Rewrites the file on each call so every test starts from TEXT; setup() runs create, start
     * and resume, so the text is already loaded when the activity is returned.
     */
    private FileEditorActivity open(File f) throws Exception {
        Files.write(f.toPath(), TEXT.getBytes(StandardCharsets.UTF_8));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), FileEditorActivity.class)
                .putExtra("file_path", f.getAbsolutePath())
                .putExtra("file_name", f.getName());
        return Robolectric.buildActivity(FileEditorActivity.class, i).setup().get();
    }

    /**
     * Idling after the click lets handlers the click posted run before the caller asserts.
     */
    private static void click(FileEditorActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String count(FileEditorActivity a) {
        return ((TextView) a.findViewById(R.id.searchCountText)).getText().toString();
    }

    /**
     * On a 360dp-wide screen with the search bar open, the title must fit on one line and be wider
     * than the save button, and the search field must be wider than the replace button.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void phoneWidthLeavesRoomForTheNameAndTheSearchBox() throws Exception {
        FileEditorActivity a = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "Game.ini"));
        click(a, R.id.btnSearch);
        TextView title = a.findViewById(R.id.titleText);
        assertEquals(1, title.getLineCount());
        assertTrue(title.getWidth() > a.findViewById(R.id.btnSave).getWidth());
        assertTrue(a.findViewById(R.id.searchText).getWidth() > a.findViewById(R.id.btnReplace).getWidth());
    }

    @Test
    public void loadsEditsUndoesRedoesAndSaves() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Game.ini");
        FileEditorActivity a = open(f);
        EditText content = a.findViewById(R.id.contentEditText);
        assertEquals(TEXT, content.getText().toString());
        assertEquals("Game.ini", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
        // Four numbers for three lines, because the trailing newline leaves an empty fourth line.
        assertEquals("1\n2\n3\n4", ((TextView) a.findViewById(R.id.lineNumberText)).getText().toString());
        // Undo starts disabled, so loading the file puts nothing into the edit history.
        assertFalse(a.findViewById(R.id.btnUndo).isEnabled());

        // Appending through the Editable updates the line numbers at once, with no click or looper
        // idle before the check.
        content.getText().append("delta\n");
        assertEquals("1\n2\n3\n4\n5", ((TextView) a.findViewById(R.id.lineNumberText)).getText().toString());
        click(a, R.id.btnUndo);
        assertEquals(TEXT, content.getText().toString());
        click(a, R.id.btnRedo);
        assertEquals(TEXT + "delta\n", content.getText().toString());

        // Save writes the redone text, so what reaches disk is the state after redo.
        click(a, R.id.btnSave);
        assertEquals(TEXT + "delta\n", new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void findsWithCaseAndWholeWordAndReplaces() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Engine.ini");
        FileEditorActivity a = open(f);
        EditText content = a.findViewById(R.id.contentEditText);
        click(a, R.id.btnSearch);
        assertEquals(View.VISIBLE, a.findViewById(R.id.searchBar).getVisibility());
        ((EditText) a.findViewById(R.id.searchText)).setText("beta");
        // Typing the query alone runs the search and selects the first match, "1/3" at offset 6.
        assertEquals("1/3", count(a));
        assertEquals(6, content.getSelectionStart());
        click(a, R.id.btnSearchNext);
        assertEquals("2/3", count(a));
        assertEquals(11, content.getSelectionStart());
        // Two steps back from match 2 pass match 1 and wrap to the last match, 3/3 at offset 16.
        click(a, R.id.btnSearchPrev);
        click(a, R.id.btnSearchPrev);
        assertEquals("3/3", count(a));
        assertEquals(16, content.getSelectionStart());

        CheckBox caseSensitive = a.findViewById(R.id.chkCaseSensitive);
        CheckBox wholeWord = a.findViewById(R.id.chkWholeWord);
        // Each toggle recounts at once and returns to match 1. Case-sensitive leaves offsets 6 and
        // 16, whole word then drops "betamax", and turning case back off adds "Beta" at 11.
        caseSensitive.setChecked(true);
        assertEquals("1/2", count(a));
        wholeWord.setChecked(true);
        assertEquals("1/1", count(a));
        caseSensitive.setChecked(false);
        assertEquals("1/2", count(a));

        click(a, R.id.btnReplace);
        ((EditText) a.findViewById(R.id.replaceText)).setText("X");
        // Replacing the match at offset 6 leaves only "Beta" as a case-insensitive whole-word
        // match, hence 1/1.
        click(a, R.id.btnReplaceOne);
        assertEquals("alpha X\nBeta betamax\ngamma\n", content.getText().toString());
        assertEquals("1/1", count(a));

        // Replace all keeps to the whole-word matches the search counted.
        content.setText("beta Beta betamax\n");
        ((EditText) a.findViewById(R.id.searchText)).setText("BETA");
        // "BETA" with case off and whole word on counts "beta" and "Beta" but not "betamax".
        assertEquals("1/2", count(a));
        click(a, R.id.btnReplaceAll);
        // Replace all first asks for confirmation; clicking the positive button performs it.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("X X betamax\n", content.getText().toString());
        // Undo is enabled afterwards, so a replace-all is recorded in the edit history.
        assertTrue(a.findViewById(R.id.btnUndo).isEnabled());
    }

    @Test
    public void aFailedSaveOnLeavingKeepsTheEditorOpen() throws Exception {
        // The file sits in its own subdirectory, so deleting both after loading makes any later
        // write to that path fail.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone");
        dir.mkdirs();
        File f = new File(dir, "Game.ini");
        FileEditorActivity a = open(f);
        f.delete();
        dir.delete();
        ((EditText) a.findViewById(R.id.contentEditText)).getText().append("delta\n");
        // Back with unsaved edits raises a dialog; after its positive button is pressed and the
        // failed save is handled, the activity must not be finishing.
        a.onBackPressed();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(a.isFinishing());
    }
}
