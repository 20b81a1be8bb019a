/*
 * Launches MainActivity with the launcher intent, captures its screen, and polls the main looper
 * until the splash starts its next activity. It then builds the editor from that intent and
 * captures it too. shoot renders an activity's decor view into an ARGB bitmap and writes it as a
 * PNG to the given path.
 */
package com.miriren.labs.textonphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android does, from MainActivity: lets the splash run, follows its intent
 * into the editor and writes a PNG of each screen under target/. Run it with the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        shoot(splash, "target/screen-splash.png");
        Intent next = null;
        // Polls up to 100 times with 100 ms sleeps, about ten seconds, idling the main looper each
        // round so delayed splash work can run; next stays null if no activity is started.
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity editor = Robolectric.buildActivity(FilterFrameNewActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shoot(editor, "target/screen-editor.png");
        System.out.println("Splash finished: " + splash.isFinishing() + "; screens written to target/");
    }

    static void shoot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must already exist there.
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
