/*
 * Drives the editor to its result window over a plain-colour background, then checks that saving
 * and sharing produce a picture that matches what the window shows. Every test starts from
 * resultOf, which picks the background and presses next. The helper shown composites the result
 * image with the frame view when that view is visible, read decodes stored bytes through the
 * content resolver, and assertSamePicture compares the sizes and two sampled pixels within a
 * tolerance. Saved records are found by querying the MediaStore images table, and the counts of
 * one or zero expect it to hold only this test's rows.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.miriren.labs.textonphoto.domain.EffectContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

/** Save and share the result (Robolectric's MediaStore provider holds the saved files). */
@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {

    /**
     * The external images collection; both the query for saved records and each saved item's own
     * URI are built from it.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Test
    public void saveWritesTheFilteredFramedResultAndShareSendsIt() throws Exception {
        FilterFrameNewActivity editor = resultOf(Color.BLUE);
        Bitmap plain = bitmapOf(editor.findViewById(R.id.imgResultImage));
        Editor.click(editor, R.id.linearEffectsAviary);
        Editor.tapItem(editor, R.id.listViewEffectsAviary, 1);
        // Polls for up to 100 idle rounds until the result view holds a different bitmap object
        // from the one captured before filtering; the comparison is by reference, so it detects a
        // replaced drawable rather than changed pixels.
        for (int i = 0; i < 100 && bitmapOf(editor.findViewById(R.id.imgResultImage)) == plain; i++) {
            Editor.idle(); // the filter runs on a worker thread
        }
        Editor.click(editor, R.id.linearFramesSelect);
        Editor.tapItem(editor, R.id.listViewFrames, 1);
        Editor.idle();
        // Captured after both the filter and the frame are applied, so every later read is
        // compared against the full result.
        Bitmap shown = shown(editor);

        Editor.click(editor, R.id.btnSave);
        Uri saved;
        try (Cursor rows = editor.getContentResolver().query(IMAGES,
                new String[] {"_id", "relative_path", "mime_type"}, null, null, null)) {
            assertEquals(1, rows.getCount());
            rows.moveToFirst();
            // The stored relative path may carry a trailing slash, for example
            // Pictures/TextOnPhoto/, so one trailing slash is stripped before comparing.
            assertEquals("Pictures/TextOnPhoto", rows.getString(1).replaceAll("/$", ""));
            assertEquals("image/jpeg", rows.getString(2));
            // Builds the item URI from the row's _id; for example, id 5 appends /5 to the
            // collection URI.
            saved = ContentUris.withAppendedId(IMAGES, rows.getLong(0));
        }
        assertSamePicture(shown, read(editor, saved));
        // The first broadcast the application sent must be a media-scan request.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(RuntimeEnvironment.getApplication())
                .getBroadcastIntents().get(0).getAction());

        Editor.click(editor, R.id.btnShare);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The bitwise test checks that the read-grant bit is set among the send intent's flags.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertSamePicture(shown, read(editor, send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void savedImageFollowsTheAdjustmentAndBorderShown() throws Exception {
        FilterFrameNewActivity editor = resultOf(Color.RED);
        Editor.click(editor, R.id.linearEnhanceSelect);
        Editor.drag(editor, R.id.seekBright, 90);
        Editor.click(editor, R.id.linearFramesSelect);
        AdapterView<?> frames = editor.findViewById(R.id.listViewFrames);
        int border = 0;
        // Scans the frames adapter for the item whose effect id is 20, so the test does not depend
        // on that item's list position.
        while (((EffectContainer) frames.getItemAtPosition(border)).getEffectId() != 20) {
            border++;
        }
        Editor.tapItem(editor, R.id.listViewFrames, border);
        Editor.drag(editor, R.id.seekBarForDensityCoco, 5);
        Editor.idle();
        Editor.click(editor, R.id.btnShare);
        // Only share is pressed here, so the shared stream must already carry the brightness
        // change and the frame that the window shows after idling.
        Intent send = shadowOf(editor).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertSamePicture(shown(editor), read(editor, send.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void whenWritingFailsTheRecordGoesAndShareOpensNothing() throws Exception {
        FilterFrameNewActivity editor = resultOf(Color.BLUE);
        // A file where the folder should be: the provider cannot create the image file.
        File folder = new File(Environment.getExternalStorageDirectory(), "Pictures/TextOnPhoto");
        // mkdirs returns true only if it created the Pictures folder, so that folder must not
        // exist beforehand; a plain file then takes the TextOnPhoto name, where the save folder
        // would go.
        assertTrue(folder.getParentFile().mkdirs() && folder.createNewFile());
        Editor.click(editor, R.id.btnShare);
        // When the write fails, share must start no activity at all, so no chooser appears.
        assertNull(shadowOf(editor).getNextStartedActivity());
        try (Cursor rows = editor.getContentResolver().query(IMAGES, null, null, null, null)) {
            // No MediaStore row may be left behind after the failed write.
            assertEquals(0, rows.getCount());
        }
    }

    /** The editor with a plain-colour background and the result window open. */
    private static FilterFrameNewActivity resultOf(int color) {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearBackSelect);
        Editor.click(editor, R.id.pickPlainColor);
        Editor.pickColor(color);
        Editor.click(editor, R.id.btnNext);
        return editor;
    }

    /** What the result window shows: the result image with the frame view over it. */
    private static Bitmap shown(FilterFrameNewActivity editor) {
        Bitmap image = bitmapOf(editor.findViewById(R.id.imgResultImage));
        // Copied as a mutable ARGB_8888 bitmap so the frame can be drawn onto it without touching
        // the view's own bitmap.
        Bitmap shown = image.copy(Bitmap.Config.ARGB_8888, true);
        ImageView frame = editor.findViewById(R.id.imgFrame);
        // A hidden frame view adds nothing, so the composite is then just the result image.
        if (frame.isShown()) {
            // The frame is drawn at the origin at its own pixel size, so it lines up only when its
            // bitmap has the result image's dimensions.
            new Canvas(shown).drawBitmap(bitmapOf(frame), 0, 0, null);
        }
        return shown;
    }

    private static Bitmap bitmapOf(ImageView view) {
        // A drawable that is not a BitmapDrawable throws ClassCastException here and fails the
        // test.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static Bitmap read(FilterFrameNewActivity editor, Uri uri) throws Exception {
        try (InputStream in = editor.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, which then fails at the first
            // size check in assertSamePicture.
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Same size, and the same colours (within JPEG's loss) at a corner and the centre. */
    private static void assertSamePicture(Bitmap expected, Bitmap actual) {
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        // Samples (3,3) near the top-left corner and the centre; for an 800x600 picture the centre
        // is (400,300).
        int[][] points = {{3, 3}, {expected.getWidth() / 2, expected.getHeight() / 2}};
        for (int[] p : points) {
            int e = expected.getPixel(p[0], p[1]);
            int a = actual.getPixel(p[0], p[1]);
            // Each colour channel must differ by less than 12 out of 255, to absorb JPEG loss;
            // alpha is not compared, and the failure message is the actual pixel in hex.
            assertTrue(Integer.toHexString(a), Math.abs(Color.red(e) - Color.red(a)) < 12
                    && Math.abs(Color.green(e) - Color.green(a)) < 12
                    && Math.abs(Color.blue(e) - Color.blue(a)) < 12);
        }
    }
}
