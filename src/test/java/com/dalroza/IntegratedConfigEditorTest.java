/*
 * Installs a fake host package with a documents provider through Robolectric's package manager and
 * writes four INI files into that package's config directory on external storage. It then
 * exercises IntegratedConfigEditorActivity against those files. Scanning connects to the package,
 * shown in tvApkStatus, and each tab then loads its own file into etInput. The second test runs a
 * whole session: parse, a quick edit in a dialog, generate into etOutput, search with next and
 * previous, copy, clear, paste, and a sync that writes the file and keeps a backup. Background
 * results are awaited by polling while the main looper is idled.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The game is a host program: the test installs a package with a documents provider and puts its
 * four INI files where LiveConfigManager reads them.
 */
@RunWith(RobolectricTestRunner.class)
public class IntegratedConfigEditorTest {

    private static final String PKG = "com.example.hostgame";
    /**
     * Two sections holding three keys in all; parsing this text is expected to report 3 items.
     */
    private static final String GUS = "[ServerSettings]\nXPMultiplier=2.0\nServerPVE=True\n\n"
            + "[/Script/ShooterGame.ShooterGameUserSettings]\nMasterAudioVolume=0.8\n";
    private static final String GAME = "[/Script/ShooterGame.ShooterGameMode]\nMatingIntervalMultiplier=0.5\n";
    private static final String ENGINE = "[/Script/Engine.Engine]\nbSmoothFrameRate=False\n";
    private static final String DEVICE = "[Android DeviceProfile]\n+CVars=sg.ShadowQuality=0\n";
    private File dir;

    @Before
    public void hostGame() throws Exception {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = PKG;
        ai.nonLocalizedLabel = "Host Game";
        ProviderInfo provider = new ProviderInfo();
        provider.name = PKG + ".ArkDocumentsProvider";
        provider.packageName = PKG;
        provider.authority = PKG + ".documents";
        provider.applicationInfo = ai;
        PackageInfo pi = new PackageInfo();
        pi.packageName = PKG;
        pi.applicationInfo = ai;
        pi.providers = new ProviderInfo[] {provider};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);

        // Directory under external storage where the four files for PKG are placed; scanning
        // reports 4/4 only when every name is found here.
        dir = new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + PKG + "/files/UE4Game/ShooterGame/ShooterGame/Saved/Config/Android");
        dir.mkdirs();
        write("GameUserSettings.ini", GUS);
        write("Game.ini", GAME);
        write("Engine.ini", ENGINE);
        write("DeviceProfiles.ini", DEVICE);
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(dir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Polls for up to 10 seconds, sleeping 10 ms and idling the main looper each round so results
     * posted from background threads are delivered. The final assert fails the test if the
     * condition never turned true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static void click(IntegratedConfigEditorActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(IntegratedConfigEditorActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void confirmLatestDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each test starts from a freshly scanned activity; the wait ends once the status reports PKG
     * as connected.
     */
    private IntegratedConfigEditorActivity scanned() throws InterruptedException {
        IntegratedConfigEditorActivity a = Robolectric.buildActivity(IntegratedConfigEditorActivity.class).setup().get();
        click(a, R.id.btnScanApk);
        await(() -> text(a, R.id.tvApkStatus).startsWith("已连接: " + PKG));
        return a;
    }

    @Test
    public void scanPicksThePackageAndEachTabLoadsItsFile() throws Exception {
        IntegratedConfigEditorActivity a = scanned();
        // The status ends with how many of the four config files were found.
        assertTrue(text(a, R.id.tvApkStatus).endsWith("共 4/4 个配置文件"));
        // The GameUserSettings tab is the one shown right after scanning.
        assertEquals(GUS, text(a, R.id.etInput));
        click(a, R.id.tabGame);
        assertEquals(GAME, text(a, R.id.etInput));
        click(a, R.id.tabEngine);
        assertEquals(ENGINE, text(a, R.id.etInput));
        click(a, R.id.tabDeviceProfiles);
        assertEquals(DEVICE, text(a, R.id.etInput));
        click(a, R.id.tabGameUserSettings);
        assertEquals(GUS, text(a, R.id.etInput));
    }

    @Test
    public void parseQuickEditGenerateSearchCopyPasteAndSync() throws Exception {
        IntegratedConfigEditorActivity a = scanned();
        click(a, R.id.btnParse);
        assertEquals("解析完成，识别到 3 个配置项", text(a, R.id.tvStatus));

        click(a, R.id.btnQuickEdit);
        View body = ConfigEditorTest.byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "经验倍数 (XPMultiplier)");
        // The value field is the second child of the row that holds the label, which is found with
        // ConfigEditorTest.byText.
        EditText xp = (EditText) ((android.view.ViewGroup) body.getParent()).getChildAt(1);
        assertEquals("2.0", xp.getText().toString());
        xp.setText("3.0");
        // The positive button applies the quick edit; the new value is checked in the generated
        // output below.
        confirmLatestDialog();

        click(a, R.id.btnGenerate);
        String out = text(a, R.id.etOutput);
        assertTrue(out.startsWith("[ServerSettings]\n"));
        assertTrue(out.contains("\nXPMultiplier=3.0\n"));
        assertTrue(out.contains("\nMasterAudioVolume=0.8\n"));
        // Quick-edit keys the file lacked go under their own section headers.
        assertTrue(out.contains("[/Script/ShooterGame.ShooterGameUserSettings]\n"));
        // bMotionBlur, absent from GUS, must come after the ShooterGameUserSettings header.
        // MaxTamedDinos must come before it, in the ServerSettings block that opens the output.
        assertTrue(out.indexOf("bMotionBlur=True") > out.indexOf("[/Script/ShooterGame.ShooterGameUserSettings]"));
        assertTrue(out.indexOf("MaxTamedDinos=120.0") < out.indexOf("[/Script/ShooterGame.ShooterGameUserSettings]"));

        EditText search = a.findViewById(R.id.etSearch);
        search.setText("multiplier");
        // Firing the IME search action runs the search; "multiplier" finding "XPMultiplier" once
        // shows matching ignores case.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = a.findViewById(R.id.etInput);
        assertEquals("1/1", text(a, R.id.tvMatchCount));
        // The selection starts at the match, two characters into "XPMultiplier".
        assertEquals(GUS.indexOf("XPMultiplier") + 2, input.getSelectionStart());
        search.setText("e");
        click(a, R.id.btnSearch);
        String lower = GUS.toLowerCase();
        int n = 0;
        // Counts every "e" in lowercased GUS to get the expected total, since the search ignores
        // case and etInput still holds GUS.
        for (int i = lower.indexOf('e'); i >= 0; i = lower.indexOf('e', i + 1)) n++;
        assertEquals("1/" + n, text(a, R.id.tvMatchCount));
        click(a, R.id.btnNextMatch);
        assertEquals("2/" + n, text(a, R.id.tvMatchCount));
        // Two steps back from match 2 wrap round to the last match, whose offset is that of the
        // last "e".
        click(a, R.id.btnPrevMatch);
        click(a, R.id.btnPrevMatch);
        assertEquals(n + "/" + n, text(a, R.id.tvMatchCount));
        assertEquals(lower.lastIndexOf('e'), input.getSelectionStart());

        // Copy takes the generated output, not the input.
        click(a, R.id.btnCopyOutput);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(out, cm.getPrimaryClip().getItemAt(0).getText().toString());
        // Clear empties the input, and paste then puts the copied output into it, so the later
        // sync writes the generated text.
        click(a, R.id.btnClear);
        assertEquals("", text(a, R.id.etInput));
        click(a, R.id.btnPaste);
        assertEquals(out, text(a, R.id.etInput));

        // Sync asks for confirmation and finishes in the background; the wait ends on the success
        // status naming the file.
        click(a, R.id.btnSyncToApk);
        confirmLatestDialog();
        await(() -> text(a, R.id.tvStatus).startsWith("同步成功: GameUserSettings.ini"));
        // The file receives the pasted output trimmed, and the earlier content is kept in a
        // .backup file beside it.
        assertEquals(out.trim(), new String(Files.readAllBytes(new File(dir, "GameUserSettings.ini").toPath()), StandardCharsets.UTF_8));
        assertEquals(GUS, new String(Files.readAllBytes(new File(dir, "GameUserSettings.ini.backup").toPath()), StandardCharsets.UTF_8));
    }
}
