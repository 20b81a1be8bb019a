package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.miriren.labs.textonphoto.widget.HorizontialListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Locale;

/** What the tests share: the editor started as the splash starts it, and the user's taps. */
final class Editor {

    private Editor() {
    }

    /** The editor as MainActivity's intent starts it, laid out and idle. */
    static FilterFrameNewActivity start() {
        // Starts the editor with an empty intent, as a plain launch would.
        return start(new Intent());
    }

    static FilterFrameNewActivity start(Intent intent) {
        // Names the editor as the intent's component, as the splash's own intent does. The intent
        // passed in is changed in place.
        intent.setClassName("com.miriren.labs.textonphoto", FilterFrameNewActivity.class.getName());
        FilterFrameNewActivity editor = Robolectric.buildActivity(FilterFrameNewActivity.class, intent)
                .setup().get();
        idle();
        return editor;
    }

    /** Runs what the UI thread has queued, waiting first for the app's worker threads. */
    static void idle() {
        try {
            // This is a fixed wait, not a join. A worker slower than 50 ms can post after this
            // returns, which is why ResultTest.resultAfter keeps idling.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // The main looper is paused under Robolectric, so posted work runs only when idled here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(FilterFrameNewActivity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /**
     * Taps item {@code position} of an AdapterView: a horizontal list gets a finger's tap on the
     * item's view, a list or grid the click it makes of one.
     */
    static void tapItem(FilterFrameNewActivity editor, int listId, int position) {
        AdapterView<?> list = editor.findViewById(listId);
        // position is a child index, so only items already laid out can be tapped. A position past
        // the last child gives null and the next line throws.
        if (list instanceof HorizontialListView) {
            View item = list.getChildAt(position);
            // This is the item's centre in the list's own coordinates; an item spanning 0 to 120
            // gives x = 60.
            float x = (item.getLeft() + item.getRight()) / 2f;
            float y = (item.getTop() + item.getBottom()) / 2f;
            // Start and end are the same, so the drag sends no move and reads as a tap.
            drag(list, x, y, x, y);
        } else {
            // The listener receives a null view, so this suits only lists whose listener ignores
            // it.
            list.performItemClick(null, position, list.getAdapter().getItemId(position));
            idle();
        }
    }

    /** In the colour dialog on screen, taps the swatch of {@code color} and presses apply. */
    static void pickColor(int color) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no colour dialog", dialog);
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found,
                String.format(Locale.US, "#%08X", color), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // This throws if no swatch carries that description.
        found.get(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a button of the latest dialog, androidx or platform. */
    static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The androidx AlertDialog is not a platform AlertDialog, so each kind needs its own cast.
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /** Text footer tab 1: types {@code typed} and presses done; returns the newest canvas element. */
    static View addText(FilterFrameNewActivity editor, String typed) {
        click(editor, R.id.linearTextSelect);
        tapItem(editor, R.id.listViewFooterText, 0);
        ((EditText) editor.findViewById(R.id.editTextNew)).setText(typed);
        click(editor, R.id.btnDoneTextNew);
        ViewGroup area = editor.findViewById(R.id.emoticonsTextArea);
        // The last child is taken as the newest, which holds only when done appended a view rather
        // than rewrote one.
        return area.getChildAt(area.getChildCount() - 1);
    }

    /** A user's drag of a seek bar: its listener hears fromUser=true, then the finger lifts. */
    static void drag(FilterFrameNewActivity editor, int barId, int progress) {
        SeekBar bar = editor.findViewById(barId);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        // setProgress itself reports fromUser=false, so the listener hears the value twice; the
        // next call is the one a finger makes.
        bar.setProgress(progress);
        listener.onProgressChanged(bar, progress, true);
        listener.onStopTrackingTouch(bar);
        idle();
    }

    /** What {@code view} draws, as a bitmap of its size. */
    static Bitmap shot(View view) {
        // The view must be laid out first: createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger down at (x0, y0), moved to (x1, y1) and lifted there (raw coordinates). */
    static void drag(View view, float x0, float y0, float x1, float y1) {
        drag(view, x0, y0, x1, y1, SystemClock.uptimeMillis());
    }

    /** The same drag with the finger going down at uptime {@code t}, lifted 100 ms later. */
    static void drag(View view, float x0, float y0, float x1, float y1, long t) {
        send(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // A finger that stays put sends no move, so a tap is not read as a drag.
        if (x0 != x1 || y0 != y1) {
            send(view, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
        }
        send(view, MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Events from obtain go back to the pool here, so a view must not keep one after dispatch.
        event.recycle();
        idle();
    }
}
