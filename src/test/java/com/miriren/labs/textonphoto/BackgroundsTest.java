/*
 * Robolectric tests drive FilterFrameNewActivity through the Editor helper. They cover images
 * opened by share or view intents, a gallery pick behind the READ_EXTERNAL_STORAGE request with
 * code 2, gallery results that cannot be read, SingletonHelper's scaling, and colour, transparent,
 * texture and gradient backgrounds. Most checks draw the imgTest view into a bitmap with shot and
 * compare a few pixels with assertNear. The tolerance is needed because JPEG and scaling shift
 * colours slightly. Image fixtures are written into a TemporaryFolder that is new for each test.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.miriren.labs.textonphoto.domain.EffectContainer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Open with, gallery, colour, transparent, texture and gradient backgrounds. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundsTest {

    /**
     * The one permission the gallery path asks for and the tests grant.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void sharedImageOpensAsTheBackground() throws Exception {
        // A 40x20 PNG, red on the left and blue on the right, passed as the shared stream.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, halves(40, 20, Bitmap.CompressFormat.PNG));
        FilterFrameNewActivity editor = Editor.start(send);
        assertHalves(editor);
        // Opening with an image leaves the background chooser panel hidden.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.linearBackgrounds).getVisibility());
    }

    @Test
    public void viewedImageOpensAndAPlainOrUntypedStartStaysEmpty() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(halves(40, 20, Bitmap.CompressFormat.JPEG), "image/jpeg");
        assertHalves(Editor.start(view));

        FilterFrameNewActivity plain = Editor.start();
        // Started without an intent, the canvas has no background drawable.
        assertNull(((ImageView) plain.findViewById(R.id.imgTest)).getDrawable());
        // Intent(action, uri) leaves the type null, and the test expects such an intent to load
        // nothing.
        Intent untyped = new Intent(Intent.ACTION_VIEW, halves(40, 20, Bitmap.CompressFormat.JPEG));
        assertNull(((ImageView) Editor.start(untyped).findViewById(R.id.imgTest)).getDrawable());
    }

    @Test
    public void galleryAsksPermissionThenLoadsThePickedImage() throws Exception {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearBackSelect);
        Editor.click(editor, R.id.pickBackground);

        ShadowActivity shadow = shadowOf(editor);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // The permission request uses code 2, the same code the gallery result comes back with
        // later.
        assertEquals(2, asked.requestCode);
        assertEquals(READ, asked.requestedPermissions[0]);
        // No gallery is started before the request is answered.
        assertNull(gallery(editor));

        // The shadow grant makes later permission checks succeed. The result call delivers the
        // answer the activity is waiting for.
        shadowOf(editor.getApplication()).grantPermissions(READ);
        editor.onRequestPermissionsResult(2, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = gallery(editor);
        // The gallery is asked for any image type.
        assertEquals("image/*", gallery.intent.getType());

        shadow.receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().setData(halves(40, 20, Bitmap.CompressFormat.PNG)));
        // Editor.idle lets queued work finish before the background is sampled.
        Editor.idle();
        assertHalves(editor);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.linearBackgrounds).getVisibility());
    }

    @Test
    public void permissionAnswers() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.pickBackground);
        ShadowActivity.PermissionsRequest asked = shadowOf(editor).getLastRequestedPermission();
        editor.onRequestPermissionsResult(2, new String[]{READ},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial shows the no_grant toast and starts no gallery.
        assertEquals(editor.getString(R.string.no_grant), ShadowToast.getTextOfLatestToast());
        assertNull(gallery(editor));

        // Already granted: the tap goes straight to the gallery without asking.
        shadowOf(editor.getApplication()).grantPermissions(READ);
        Editor.click(editor, R.id.pickBackground);
        // Once granted, no new request is made: the last recorded request is still the earlier
        // one.
        assertSame(asked, shadowOf(editor).getLastRequestedPermission());
        assertEquals(2, gallery(editor).requestCode);
    }

    @Test
    public void galleryResultsWithoutAReadableImageKeepTheBackground() throws Exception {
        FilterFrameNewActivity editor = Editor.start();
        Uri old = halves(40, 20, Bitmap.CompressFormat.PNG);
        // A valid image is loaded first, so each failure below can be checked against it.
        editor.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(old));
        Editor.idle();

        // An OK result with no intent shows error_img.
        editor.onActivityResult(2, Activity.RESULT_OK, null);
        assertEquals(editor.getString(R.string.error_img), ShadowToast.getTextOfLatestToast());

        File junk = tmp.newFile("junk.png");
        // Four bytes that do not decode as an image.
        java.nio.file.Files.write(junk.toPath(), new byte[]{1, 2, 3, 4});
        Uri missing = Uri.fromFile(new File(tmp.getRoot(), "missing.png"));
        for (Uri bad : new Uri[]{Uri.fromFile(junk), missing}) {
            // The toast count is reset, so the previous loop's toast cannot pass this check.
            ShadowToast.reset();
            editor.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(bad));
            Editor.idle();
            assertEquals(editor.getString(R.string.no_file), ShadowToast.getTextOfLatestToast());
            // After either failure the earlier red and blue image is still shown.
            assertHalves(editor);
        }

        ShadowToast.reset();
        editor.onActivityResult(2, Activity.RESULT_CANCELED, null);
        // A cancelled pick shows no toast at all.
        assertEquals(0, ShadowToast.shownToastCount());
        assertHalves(editor);
    }

    @Test
    public void setPic2FitsTheLongerSideIn1000AndNeverEnlarges() throws Exception {
        // The longer side is scaled to 1000: 4000x1000 times 0.25 gives 1000x250, and 1200x2400
        // times 5/12 gives 500x1000. 300x200 is already smaller and stays as it is.
        assertSize(1000, 250, pic2(4000, 1000));
        assertSize(500, 1000, pic2(1200, 2400));
        assertSize(300, 200, pic2(300, 200));
    }

    @Test
    public void resizeFitsTheBoxAndTrimsOddSides() {
        // resize fits the bitmap into an 800x800 box and keeps its aspect ratio: 2000x1000 is
        // halved to 800x400.
        assertSize(800, 400, SingletonHelper.resize(plain(2000, 1000), 800, 800));
        assertSize(400, 800, SingletonHelper.resize(plain(1000, 2000), 800, 800));
        // An odd side loses a pixel: 301x201 becomes 300x200.
        assertSize(300, 200, SingletonHelper.resize(plain(301, 201), 800, 800));
        Bitmap even = plain(200, 100);
        // A bitmap that already fits and has even sides comes back as the same object.
        assertSame(even, SingletonHelper.resize(even, 800, 800));
    }

    @Test
    public void colourTransparentTextureAndGradientPreset() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearBackSelect);
        gradientPreset(editor);
        // Preset 5 runs from 0xFFBDC3C7 on the left to 0xFF2C3E50 on the right.
        assertEnds(editor, 0xFFBDC3C7, 0xFF2C3E50, true);

        Editor.click(editor, R.id.pickPlainColor);
        Editor.pickColor(Color.BLUE);
        // A plain colour fills the canvas; the sample at (5, 5) is enough to see it.
        assertEquals(Color.BLUE, shot(editor).getPixel(5, 5));
        // Any non-gradient background must clear lastStepGradient.
        assertFalse(editor.lastStepGradient);

        gradientPreset(editor);
        Editor.click(editor, R.id.pickTransparent);
        Bitmap checker = BitmapFactory.decodeResource(editor.getResources(), R.drawable.transparent_text);
        // The transparent background is the transparent_text drawable stretched over the whole
        // view, so it is compared with the same drawable drawn at the view's size.
        assertTrue(shot(editor).sameAs(scaled(editor, checker, shot(editor))));
        assertFalse(editor.lastStepGradient);

        gradientPreset(editor);
        Editor.tapItem(editor, R.id.listViewBackgrounds, 3);
        // The texture item's thumbnail id is the drawable expected on the canvas.
        int id = ((EffectContainer) ((AdapterView<?>) editor.findViewById(R.id.listViewBackgrounds))
                .getItemAtPosition(3)).getThumbnail();
        Bitmap texture = BitmapFactory.decodeResource(editor.getResources(), id);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgTest)).getDrawable()).getBitmap();
        assertTrue(texture.sameAs(shown));
        assertFalse(editor.lastStepGradient);
        // Choosing a texture hides the gradient panel again.
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.gradientBackground).getVisibility());
    }

    /** Opens the gradient panel and taps a preset: the background becomes a gradient. */
    private static void gradientPreset(FilterFrameNewActivity editor) {
        Editor.click(editor, R.id.pickGradientColor);
        // The gradient panel opens before a preset can be tapped.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.gradientBackground).getVisibility());
        Editor.tapItem(editor, R.id.listViewShadersBack, 5);
        assertTrue(editor.lastStepGradient);
    }

    @Test
    public void gradientColoursAndDirectionTurnClockwise() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearBackSelect);
        Editor.click(editor, R.id.pickGradientColor);
        Editor.click(editor, R.id.btnStartColorBack);
        Editor.pickColor(Color.RED);
        Editor.click(editor, R.id.btnEndColorBack);
        Editor.pickColor(Color.BLUE);
        assertTrue(editor.lastStepGradient);
        // Picking both colours alone turns the background into a left-to-right gradient.
        assertEnds(editor, Color.RED, Color.BLUE, true);

        // Each tap turns the direction a quarter: across, down, reversed across, reversed down,
        // then back to the start after four taps.
        Editor.click(editor, R.id.btnColorDirectionBack);
        assertEnds(editor, Color.RED, Color.BLUE, false);
        Editor.click(editor, R.id.btnColorDirectionBack);
        assertEnds(editor, Color.BLUE, Color.RED, true);
        Editor.click(editor, R.id.btnColorDirectionBack);
        assertEnds(editor, Color.BLUE, Color.RED, false);
        Editor.click(editor, R.id.btnColorDirectionBack);
        assertEnds(editor, Color.RED, Color.BLUE, true);
    }

    @Test
    public void aTextsHighlightLeavesTheBackgroundGradientAndTheResultAlone() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearBackSelect);
        Editor.click(editor, R.id.pickGradientColor);
        Editor.tapItem(editor, R.id.listViewShadersBack, 2); // #cc2b5e to #753a88
        Editor.addText(editor, "Hi");
        // The text's highlight gradient has controls of its own. The test changes its preset,
        // direction and start colour.
        Editor.tapItem(editor, R.id.listViewFooterText, 8); // highlight
        Editor.tapItem(editor, R.id.listViewShadersHighText, 1);
        Editor.click(editor, R.id.btnColorDirectionHighText);
        Editor.click(editor, R.id.btnStartColorHighText);
        Editor.pickColor(Color.GREEN);
        Editor.click(editor, R.id.btnDoneTextNew);
        // None of the highlight changes reaches the background gradient.
        assertEnds(editor, 0xFFCC2B5E, 0xFF753A88, true);

        // The rendered result keeps the background gradient. Its bottom row runs from the first
        // preset colour to the second.
        Editor.click(editor, R.id.btnNext);
        Bitmap result = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.imgResultImage)).getDrawable()).getBitmap();
        int y = result.getHeight() - 1;
        assertNear(0xFFCC2B5E, result.getPixel(0, y));
        assertNear(0xFF753A88, result.getPixel(result.getWidth() - 1, y));
        Editor.click(editor, R.id.backAviary);
        // Back in the editor, the direction button still turns the background gradient.
        Editor.click(editor, R.id.btnColorDirectionBack);
        assertEnds(editor, 0xFFCC2B5E, 0xFF753A88, false);
    }

    // ---- helpers

    /** The next gallery intent started for a result, past the permission request's own. */
    private static ShadowActivity.IntentForResult gallery(Activity editor) {
        ShadowActivity.IntentForResult next;
        // Skips started activities that are not ACTION_GET_CONTENT, and returns null once none are
        // left.
        do {
            next = shadowOf(editor).getNextStartedActivityForResult();
        } while (next != null && !Intent.ACTION_GET_CONTENT.equals(next.intent.getAction()));
        return next;
    }

    /** A file:// image, left half red, right half blue. */
    private Uri halves(int w, int h, Bitmap.CompressFormat format) throws Exception {
        Bitmap b = plain(w, h);
        b.eraseColor(Color.RED);
        // For a width of 40, columns 0 to 19 stay red and columns 20 to 39 turn blue.
        for (int x = w / 2; x < w; x++) {
            for (int y = 0; y < h; y++) {
                b.setPixel(x, y, Color.BLUE);
            }
        }
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Quality 100 keeps JPEG loss small; PNG is lossless and ignores the quality value.
            b.compress(format, 100, out);
        }
        return Uri.fromFile(f);
    }

    private Bitmap pic2(int w, int h) throws Exception {
        File f = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(f)) {
            plain(w, h).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (ParcelFileDescriptor p = ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY)) {
            // setPic2 reads the image through a file descriptor, which is closed once the bitmap
            // is returned.
            return SingletonHelper.setPic2(p.getFileDescriptor());
        }
    }

    private static Bitmap plain(int w, int h) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // A plain, opaque, single-colour bitmap for the size tests.
        b.eraseColor(Color.GREEN);
        return b;
    }

    /** The canvas background as the user sees it. */
    private static Bitmap shot(FilterFrameNewActivity editor) {
        View v = editor.findViewById(R.id.imgTest);
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    private static Bitmap scaled(Activity a, Bitmap src, Bitmap like) {
        Bitmap b = Bitmap.createBitmap(like.getWidth(), like.getHeight(), Bitmap.Config.ARGB_8888);
        BitmapDrawable d = new BitmapDrawable(
                a.getResources(), src);
        // The drawable is stretched over the whole target, the same way a stretched background is
        // drawn.
        d.setBounds(0, 0, b.getWidth(), b.getHeight());
        d.draw(new Canvas(b));
        return b;
    }

    private static void assertHalves(FilterFrameNewActivity editor) {
        Bitmap s = shot(editor);
        int y = s.getHeight() / 2;
        // Samples at a quarter and three quarters of the width stay clear of the red and blue
        // seam, where JPEG blurs colours.
        assertNear(Color.RED, s.getPixel(s.getWidth() / 4, y));
        assertNear(Color.BLUE, s.getPixel(s.getWidth() * 3 / 4, y));
    }

    /** Colours at the two ends, across (left, right) or down (top, bottom). */
    private static void assertEnds(FilterFrameNewActivity editor, int first, int last, boolean across) {
        Bitmap s = shot(editor);
        int w = s.getWidth(), h = s.getHeight();
        // Across samples the middle row at both side edges; down samples the middle column at the
        // top and bottom edges.
        assertNear(first, across ? s.getPixel(0, h / 2) : s.getPixel(w / 2, 0));
        assertNear(last, across ? s.getPixel(w - 1, h / 2) : s.getPixel(w / 2, h - 1));
    }

    private static void assertNear(int expected, int actual) {
        // Alpha is ignored. The three colour differences are summed: 0xFFCC2B5E against 0xFFC92D60
        // gives 3 + 2 + 2 = 7, which passes the limit of 24.
        int d = Math.abs(Color.red(expected) - Color.red(actual))
                + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected #%08X, got #%08X", expected, actual), d < 24);
    }

    private static void assertSize(int w, int h, Bitmap b) {
        // Comparing "WxH" strings puts both sizes in the failure message.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
    }
}
