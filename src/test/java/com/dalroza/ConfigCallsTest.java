/*
 * Checks calls that have no screen of their own. One shows the FAQ dialog and checks its title and
 * text. One reads an asset as JSON text. One extracts an APK that the test builds itself into a
 * folder, with dex files placed under smali. A JUnit TemporaryFolder holds the APK and the output,
 * and it is deleted after each test.
 */
package com.dalroza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Calls with no screen of their own: ConfigUtils.showFAQ, FileUtils, PureJavaApkDecompiler. */
@RunWith(RobolectricTestRunner.class)
public class ConfigCallsTest {

    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void showFaqShowsTheFaqDialog() {
        ConfigEditorActivity a = Robolectric.buildActivity(ConfigEditorActivity.class).setup().get();
        ConfigUtils.showFAQ(a);
        // The dialog is read back through Robolectric's record of the most recently shown
        // AlertDialog.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals("常见问题", shadowOf(d).getTitle().toString());
        String msg = shadowOf(d).getMessage().toString();
        assertTrue(msg.startsWith("常见问题解答\n\n问题：画质不明显？？\n解决办法：\n1. "));
        assertTrue(msg.contains("同时使用\n2. 若设备不兼容"));
        assertTrue(msg.endsWith("请勿相信ai给的代码\n\n注意事项：\n多数设备改帧率后，稳定在40帧左右是最佳状态，帧率过高易出现卡顿/迟钝"));
    }

    @Test
    public void readJsonFromAssetsJoinsTheLinesOfAnAsset() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // An asset the taming data area ships.
        String name = "ark_data/ASE_creature_names_cn.json";
        String json = FileUtils.readJsonFromAssets(ctx, name);
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (InputStream in = ctx.getAssets().open(name)) {
            in.transferTo(raw);
        }
        // The helper is expected to return the asset's text with every line break, LF or CRLF,
        // removed and nothing else changed.
        assertEquals(raw.toString("UTF-8").replaceAll("\r?\n", ""), json);
        assertTrue(JsonParser.parseString(json).isJsonObject());
        // A missing asset returns null, not an exception.
        assertNull(FileUtils.readJsonFromAssets(ctx, "no_such_file.json"));
    }

    @Test
    public void decompilerExtractsTheApkAndMovesDexFilesToSmali() throws Exception {
        File apk = tmp.newFile("host.apk");
        // Each zip entry holds its own name as bytes, so a moved file can be identified by its
        // content afterwards.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (String entry : new String[] {"AndroidManifest.xml", "classes.dex", "classes2.dex", "res/raw/a.txt"}) {
                zip.putNextEntry(new ZipEntry(entry));
                zip.write(entry.getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        File out = new File(tmp.getRoot(), "out");
        // Non-dex entries are expected at the same relative path under out, and each .dex file
        // only under out/smali.
        assertTrue(PureJavaApkDecompiler.decompileApkWithBaksmali(apk, out));
        assertArrayEquals("classes2.dex".getBytes(StandardCharsets.UTF_8),
                Files.readAllBytes(new File(out, "smali/classes2.dex").toPath()));
        assertTrue(new File(out, "smali/classes.dex").isFile());
        assertFalse(new File(out, "classes.dex").exists());
        assertTrue(new File(out, "AndroidManifest.xml").isFile());
        assertTrue(new File(out, "res/raw/a.txt").isFile());

        // A file that does not exist makes the call return false.
        assertFalse(PureJavaApkDecompiler.decompileApkWithBaksmali(new File(tmp.getRoot(), "missing.apk"), out));
    }
}
