/*
 * Finds the launcher activity through the package manager's launch intent and starts it with
 * Robolectric's full setup. For each of four tabs it then clicks the tab, waits, prints the
 * visible texts and renders the decor view into a PNG. Nothing is asserted, so the run fails only
 * on an exception.
 */
package com.lornelor.dxyshn.dxyshn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (see README): runs the app's launcher activity under Robolectric against the
 * stand-in backend, opens each home tab, prints the texts on the screen and saves a screenshot of
 * each under target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp-mdpi")
public class AppStart {
    @Rule
    public TestBackend server = new TestBackend();

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name, so the run follows whichever activity the manifest marks as
        // launcher.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup takes the activity through create, start, postCreate, resume and visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        File dir = new File("target/start");
        // An existing directory is kept, and its PNGs are overwritten by name.
        dir.mkdirs();
        int[] tabs = {R.id.lin_01, R.id.lin_02, R.id.lin_03, R.id.lin_04};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            long end = System.currentTimeMillis() + 3000;
            // The condition turns true only three seconds after the click, so each tab gets that
            // long to load before its screen is read.
            TestBackend.waitUntil(() -> System.currentTimeMillis() > end);
            View root = activity.getWindow().getDecorView();
            System.out.println("== tab " + (i + 1) + ": " + TestBackend.shownTexts(root));
            // At mdpi the configured screen is 1080 by 1920 pixels; an exact pass of that size
            // gives the bitmap a full-size layout to draw.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File(dir, "tab" + (i + 1) + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }
}
