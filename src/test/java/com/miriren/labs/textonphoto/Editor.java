package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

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
        return start(new Intent());
    }

    static FilterFrameNewActivity start(Intent intent) {
        intent.setClassName("com.miriren.labs.textonphoto", FilterFrameNewActivity.class.getName());
        FilterFrameNewActivity editor = Robolectric.buildActivity(FilterFrameNewActivity.class, intent)
                .setup().get();
        idle();
        return editor;
    }

    /** Runs what the UI thread has queued, waiting first for the app's worker threads. */
    static void idle() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(FilterFrameNewActivity editor, int id) {
        editor.findViewById(id).performClick();
        idle();
    }

    /** Taps item {@code position} of an AdapterView (list, grid or horizontal list). */
    static void tapItem(FilterFrameNewActivity editor, int listId, int position) {
        AdapterView<?> list = editor.findViewById(listId);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** In the colour dialog on screen, taps the swatch of {@code color} and presses apply. */
    static void pickColor(int color) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("no colour dialog", dialog);
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found,
                String.format(Locale.US, "#%08X", color), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Presses a button of the latest dialog, androidx or platform. */
    static void pressDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }
}
