/*
 * Starts the splash activity and checks that its title uses a loaded typeface rather than the
 * default one. It then waits for the splash to start the editor and finish. The editor is built
 * from that same intent to check which panels it shows first.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash, then the editor. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void splashShowsTitleInItsFontThenOpensTheEditorAndFinishes() throws Exception {
        MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = splash.findViewById(R.id.txtStrokedMain);
        assertNotNull(title.getTypeface());
        assertNotSame(Typeface.DEFAULT, title.getTypeface());

        Intent next = null;
        // Polls up to 60 times at 100 ms, about six seconds of real time, and stops only once an
        // intent has been seen and the splash is finishing. The intent is read only until one is
        // found, since each getNextStartedActivity call takes it off the shadow's queue.
        for (int i = 0; i < 60 && (next == null || !splash.isFinishing()); i++) {
            Thread.sleep(100);
            if (next == null) {
                next = shadowOf(splash).getNextStartedActivity();
            }
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(FilterFrameNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building from next rather than a new intent starts the editor with whatever the splash
        // put on its intent.
        FilterFrameNewActivity editor = Robolectric.buildActivity(FilterFrameNewActivity.class, next)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.imagesContainer).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.resultWindow).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.linearBackgrounds).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.textControls).getVisibility());
    }
}
