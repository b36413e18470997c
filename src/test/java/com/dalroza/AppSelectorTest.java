/*
 * Robolectric test for AppSelectorActivity. It registers two fake packages with the shadow package
 * manager, waits for the list to load, checks that the search field filters it, and checks that
 * tapping a row returns that app. firstEditText does a depth-first search for the first EditText
 * under a view, which is the filter field.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppSelectorTest {

    /**
     * Registers a package whose label comes from nonLocalizedLabel, so it needs no string
     * resources.
     */
    private static void install(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void listsFiltersAndReturnsThePickedApp() throws Exception {
        install("com.example.hostgame", "Host Game");
        install("org.sample.notes", "Notes");
        ActivityController<AppSelectorActivity> c = Robolectric.buildActivity(AppSelectorActivity.class).create();
        // A dot appears in both package names, so this early filter should still keep both apps
        // listed.
        firstEditText(c.get().findViewById(android.R.id.content)).setText("."); // typed while the list loads
        AppSelectorActivity a = c.start().postCreate(null).resume().visible().get();
        View root = a.findViewById(android.R.id.content);
        // Polls for up to ten seconds, idling the main looper so results posted from background
        // loading are delivered.
        long deadline = System.currentTimeMillis() + 10000;
        while (ConfigEditorTest.byText(root, "Host Game") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ConfigEditorTest.byText(root, "Host Game"));
        // Notes is found by its package name, so the list shows package names as well as labels.
        assertNotNull(ConfigEditorTest.byText(root, "org.sample.notes"));

        // The upper-case query still keeps Notes, so matching ignores case; it also drops Host
        // Game.
        firstEditText(root).setText("NOTES");
        assertNull(ConfigEditorTest.byText(root, "Host Game"));
        // The label's grandparent is taken as the clickable row.
        View row = (View) ConfigEditorTest.byText(root, "Notes").getParent().getParent();
        row.performClick();

        // Picking a row must finish the screen with RESULT_OK and carry the package name and label
        // back.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("org.sample.notes", result.getStringExtra("package_name"));
        assertEquals("Notes", result.getStringExtra("app_name"));
    }
}
