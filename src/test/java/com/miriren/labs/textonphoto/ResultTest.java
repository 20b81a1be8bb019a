/*
 * Composes a picture on the canvas the way a user would, presses Next, and checks the result image
 * and the tools that edit it. These tools are filters, frames with an adjustable border, the
 * brightness, contrast, saturation and sharpness bars, and crop ratios. Checks compare single
 * pixels or whole bitmaps against a shot of the canvas, the untouched result, or the test's own
 * run of the same filter libraries. Filters post their result from a worker thread, so resultAfter
 * polls until the shown bitmap object changes, while enhance and crop checks read the result right
 * after the UI call.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import cn.Ragnarok.BitmapFilter;
import com.jabistudio.androidjhlabs.filter.*;
import com.jabistudio.androidjhlabs.filter.util.AndroidUtils;
import com.miriren.labs.textonphoto.domain.EffectContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.UnaryOperator;

/** Next composes the result, then filters, frames, enhance and crop on it. */
@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    /**
     * Orange from HSV with hue 30 and full saturation and value: red is 255, blue 0 and green in
     * between. This lets the contrast and saturation cases see each channel move.
     */
    private static final int ORANGE = Color.HSVToColor(new float[]{30, 1, 1});

    /** A plain-colour background, a text and a shape put on the canvas the user's way. */
    private static FilterFrameNewActivity composed(int color) {
        var e = Editor.start();
        Editor.click(e, R.id.linearBackSelect);
        // Plain colour sets one colour for the whole background through the colour dialog.
        Editor.click(e, R.id.pickPlainColor);
        Editor.pickColor(color);
        addTextAndShape(e);
        return e;
    }

    private static void addTextAndShape(FilterFrameNewActivity e) {
        Editor.addText(e, "Hello");
        Editor.click(e, R.id.linearShapesSelect);
        // Shape grid item 0 is selected and btnAddComics puts it on the canvas, so the canvas
        // holds the text at child 0 and the shape at child 1.
        Editor.tapItem(e, R.id.gridViewShapes, 0);
        Editor.click(e, R.id.btnAddComics);
    }

    private static Bitmap shown(FilterFrameNewActivity e, int id) {
        // The cast expects a BitmapDrawable in the ImageView and fails on any other drawable.
        return ((BitmapDrawable) ((ImageView) e.findViewById(id)).getDrawable()).getBitmap();
    }

    private static Bitmap result(FilterFrameNewActivity e) {
        return shown(e, R.id.imgResultImage);
    }

    /** The result image once the worker thread has posted a new one. */
    private static Bitmap resultAfter(FilterFrameNewActivity e, Bitmap old) {
        // Compares by identity, so only a new bitmap object counts as a posted result. There are
        // up to 200 idles of at least 50 ms each, about ten seconds, before the assert fails.
        for (int i = 0; i < 200 && result(e) == old; i++) {
            Editor.idle();
        }
        assertNotSame("the result did not change", old, result(e));
        return result(e);
    }

    private static int vis(FilterFrameNewActivity e, int id) {
        return e.findViewById(id).getVisibility();
    }

    /**
     * Allows up to 2 per colour channel for rounding in colour math. Alpha is not checked, and the
     * pixel in hex is the failure message.
     */
    private static void assertPixel(int r, int g, int b, int pixel) {
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - r) <= 2
                && Math.abs(Color.green(pixel) - g) <= 2 && Math.abs(Color.blue(pixel) - b) <= 2);
    }

    /**
     * Samples 2 px in from the left and 3 px up from the bottom, a spot the tests expect to show
     * background rather than text or shape.
     */
    private static int corner(FilterFrameNewActivity e) {
        return result(e).getPixel(2, result(e).getHeight() - 3);
    }

    @Test
    public void nextShowsTheCanvasAsOneBitmapWithTextAndShapeButNoHandles() {
        var e = composed(Color.BLUE);
        View container = e.findViewById(R.id.imagesContainer);
        View shape = ((ViewGroup) e.findViewById(R.id.emoticonsTextArea)).getChildAt(1);
        // Cuts the scale handle's patch out of a canvas shot taken while the handles show. Its
        // window location relative to the container gives the same patch's place in the result.
        View handle = shape.findViewById(R.id.sacle);
        int[] at = new int[2];
        int[] base = new int[2];
        handle.getLocationInWindow(at);
        container.getLocationInWindow(base);
        int x = at[0] - base[0];
        int y = at[1] - base[1];
        Bitmap before = Bitmap.createBitmap(Editor.shot(container), x, y, handle.getWidth(), handle.getHeight());

        Editor.click(e, R.id.btnNext);
        assertEquals(View.VISIBLE, vis(e, R.id.resultWindow));
        assertEquals(View.INVISIBLE, vis(e, R.id.textControls));
        assertEquals(View.INVISIBLE, vis(e, R.id.linearBackgrounds));
        Bitmap result = result(e);
        // The result equals a new shot of the canvas, and its corner is the picked blue. Its
        // handle patch differs from the earlier one, so the handle is not drawn into it.
        assertTrue(result.sameAs(Editor.shot(container)));
        assertEquals(Color.BLUE, corner(e));
        assertFalse("handle drawn", before.sameAs(
                Bitmap.createBitmap(result, x, y, handle.getWidth(), handle.getHeight())));
    }

    @Test
    public void resultIsTrimmedToThePictureOrFilledByTheGradient() {
        var e = Editor.start();
        Editor.click(e, R.id.linearBackSelect);
        // Backgrounds list item 0 is a picture, and the result is cut to where imgTest displays
        // that picture.
        Editor.tapItem(e, R.id.listViewBackgrounds, 0);
        addTextAndShape(e);
        Editor.click(e, R.id.btnNext);
        ImageView img = e.findViewById(R.id.imgTest);
        // Mapping the drawable's bounds through the image matrix gives the displayed picture's
        // rectangle. A top above 0 means bands lie above and below it, so the cut really trims.
        RectF sits = new RectF(img.getDrawable().getBounds());
        img.getImageMatrix().mapRect(sits);
        assertTrue(sits.top > 0);
        Bitmap expected = Bitmap.createBitmap(Editor.shot(e.findViewById(R.id.imagesContainer)),
                (int) sits.left, (int) sits.top, (int) sits.width(), (int) sits.height());
        assertTrue(result(e).sameAs(expected));

        // The window's back button returns to the canvas for a gradient background. The result
        // then has imgTest's full size, and its bottom corners must show the gradient's end
        // colours within tolerance.
        Editor.click(e, R.id.backAviary);
        Editor.click(e, R.id.linearBackSelect);
        Editor.click(e, R.id.pickGradientColor);
        Editor.tapItem(e, R.id.listViewShadersBack, 0);
        Editor.click(e, R.id.btnNext);
        Bitmap result = result(e);
        assertEquals(img.getWidth(), result.getWidth());
        assertEquals(img.getHeight(), result.getHeight());
        int y = result.getHeight() - 1;
        assertPixel(0xff, 0xaf, 0xbd, result.getPixel(0, y));
        assertPixel(0xff, 0xc3, 0xa0, result.getPixel(result.getWidth() - 1, y));
    }

    @Test
    public void aFilterIsAppliedToTheResultAndNoneGivesItBack() {
        var e = composed(Color.BLUE);
        Editor.click(e, R.id.btnNext);
        Bitmap original = result(e);
        Editor.click(e, R.id.linearEffectsAviary);
        assertEquals(View.VISIBLE, vis(e, R.id.listViewEffectsAviary));
        // Effect item 1 turns the blue corner gray with equal channels. Item 0 is none and gives
        // back a bitmap equal in content to the original.
        Editor.tapItem(e, R.id.listViewEffectsAviary, 1);
        Bitmap filtered = resultAfter(e, original);
        int gray = filtered.getPixel(2, original.getHeight() - 3);
        assertTrue(Color.red(gray) == Color.blue(gray) && Color.green(gray) == Color.blue(gray));
        Editor.tapItem(e, R.id.listViewEffectsAviary, 0);
        assertTrue(resultAfter(e, filtered).sameAs(original));
    }

    @Test
    @Config(qualifiers = "xxxhdpi")
    public void twoQuickEffectTapsEndOnTheSecondOne() {
        // xxxhdpi makes the canvas, and so the result, larger in pixels, so that the stamp effect
        // takes long enough for the none tap to finish first.
        var e = composed(ORANGE);
        Editor.click(e, R.id.btnNext);
        Bitmap base = result(e);
        Editor.click(e, R.id.linearEffectsAviary);
        AdapterView<?> list = e.findViewById(R.id.listViewEffectsAviary);
        list.performItemClick(null, 9, 9); // stamp, slow on a big result
        list.performItemClick(null, 0, 0); // none, at once
        // Running the same stamp filter here blocks the test about as long as the app's run, so
        // the late stamp result has arrived by the idles that follow. The test passes only if that
        // late result does not replace the none result.
        jh(new StampFilter()::filter).apply(base); // takes as long as the app's stamp
        for (int i = 0; i < 20; i++) {
            Editor.idle();
        }
        // assertSame: none shows the very bitmap that Next produced.
        assertSame("the effect tapped last is shown last", base, result(e));
    }

    private interface Pixels {
        int[] filter(int[] argb, int width, int height);
    }

    /**
     * Adapts an ARGB int-array filter to a Bitmap operator. It takes the bitmap's pixels, filters
     * them at its width and height, and builds a new ARGB_8888 bitmap of the same size from the
     * output.
     */
    private static UnaryOperator<Bitmap> jh(Pixels f) {
        return b -> Bitmap.createBitmap(f.filter(AndroidUtils.bitmapToIntArray(b), b.getWidth(),
                b.getHeight()), b.getWidth(), b.getHeight(), Bitmap.Config.ARGB_8888);
    }

    @Test
    public void everyEffectAppliesTheFilterItsPreviewShows() {
        var e = composed(ORANGE);
        Editor.click(e, R.id.btnNext);
        Bitmap base = result(e);
        Bitmap sample = BitmapFactory.decodeResource(e.getResources(), R.drawable.text1_small);
        // There are 16 candidates: nine filters with default settings and seven styles of
        // BitmapFilter.changeStyle. Each effect position must match one of them.
        List<UnaryOperator<Bitmap>> filters = new ArrayList<>(Arrays.asList(
                jh(new StampFilter()::filter), jh(new BumpFilter()::filter),
                jh(new SolarizeFilter()::filter), jh(new TritoneFilter()::filter),
                jh(new MarbleFilter()::filter), jh(new EdgeFilter()::filter),
                jh(new PinchFilter()::filter), jh(new DisplaceFilter()::filter),
                jh(new SphereFilter()::filter)));
        for (int style : new int[]{1, 8, 10, 12, 13, 14, 17}) {
            filters.add(b -> BitmapFilter.changeStyle(b, style));
        }
        AdapterView<?> list = e.findViewById(R.id.listViewEffectsAviary);
        Bitmap shownNow = base;
        // Position 0 is none and is skipped. Each tap replaces the shown bitmap, so resultAfter
        // waits for a change from the previous effect's result.
        for (int pos = 1; pos < list.getCount(); pos++) {
            Bitmap preview = ((EffectContainer) list.getItemAtPosition(pos)).getPreview();
            Editor.tapItem(e, R.id.listViewEffectsAviary, pos);
            shownNow = resultAfter(e, shownNow);
            boolean match = false;
            for (UnaryOperator<Bitmap> f : filters) {
                // A position matches only if one filter both turns the small sample drawable into
                // that item's preview and turns the base result into what is shown.
                match |= f.apply(sample).sameAs(preview) && f.apply(base).sameAs(shownNow);
            }
            assertTrue("effect " + pos + " applies another filter than its preview", match);
        }
    }

    @Test
    public void aFrameIsLaidOverTheResultAndNoFrameRemovesIt() {
        var e = composed(Color.BLUE);
        Editor.click(e, R.id.btnNext);
        Bitmap result = result(e);
        Editor.click(e, R.id.linearFramesSelect);
        assertEquals(View.VISIBLE, vis(e, R.id.listViewFrames));
        // Frame item 1 is a bitmap of the result's size, opaque at its corner pixel and
        // transparent at its centre. Item 0 hides the frame view.
        Editor.tapItem(e, R.id.listViewFrames, 1);
        assertEquals(View.VISIBLE, vis(e, R.id.imgFrame));
        Bitmap frame = shown(e, R.id.imgFrame);
        assertEquals(result.getWidth(), frame.getWidth());
        assertEquals(result.getHeight(), frame.getHeight());
        assertEquals(255, Color.alpha(frame.getPixel(0, 0)));
        assertEquals(0, Color.alpha(frame.getPixel(frame.getWidth() / 2, frame.getHeight() / 2)));
        Editor.tapItem(e, R.id.listViewFrames, 0);
        assertEquals(View.INVISIBLE, vis(e, R.id.imgFrame));
    }

    @Test
    public void frame20OpensTheBorderSliderAndItsColourOtherFramesCloseIt() {
        var e = composed(Color.BLUE);
        Editor.click(e, R.id.btnNext);
        Editor.click(e, R.id.linearFramesSelect);
        // The frame with effect id 20 opens the border panel. Bar value 5 and red are expected to
        // give the frame_border_5 drawable's alpha shape filled with red.
        Editor.tapItem(e, R.id.listViewFrames, frame20(e));
        assertEquals(View.VISIBLE, vis(e, R.id.densityContentSmall));
        Editor.drag(e, R.id.seekBarForDensityCoco, 5);
        Editor.click(e, R.id.btnPickColorCoco);
        Editor.pickColor(Color.RED);
        Bitmap frame = shown(e, R.id.imgFrame);
        Bitmap border = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(e.getResources(),
                R.drawable.frame_border_5), frame.getWidth(), frame.getHeight(), false);
        // Checks every seventh pixel each way. Alpha must equal the scaled drawable's alpha, and
        // fully opaque pixels must be exactly red, while partly transparent pixels skip the colour
        // check.
        for (int y = 0; y < frame.getHeight(); y += 7) {
            for (int x = 0; x < frame.getWidth(); x += 7) {
                int a = Color.alpha(border.getPixel(x, y));
                assertEquals(a, Color.alpha(frame.getPixel(x, y)));
                assertTrue(a < 255 || frame.getPixel(x, y) == Color.RED);
            }
        }
        Editor.tapItem(e, R.id.listViewFrames, 1);
        assertEquals(View.INVISIBLE, vis(e, R.id.densityContentSmall));
    }

    private static int frame20(FilterFrameNewActivity e) {
        // Finds the frame by its effect id rather than a fixed position, which assumes some item
        // has id 20.
        AdapterView<?> list = e.findViewById(R.id.listViewFrames);
        int pos = 0;
        while (((EffectContainer) list.getItemAtPosition(pos)).getEffectId() != 20) {
            pos++;
        }
        return pos;
    }

    @Test
    public void theBorderPanelClosesWithTheFramesList() {
        var e = composed(Color.BLUE);
        Editor.click(e, R.id.btnNext);
        // 0 stands for the system back press, and each other id is a click. Every closer must hide
        // both the frames list and the border panel. The list is reopened first when the previous
        // closer hid it, since clicking frames again toggles it.
        for (int closer : new int[]{0, R.id.backAviary, R.id.linearEffectsAviary, R.id.linearEnhanceSelect,
                R.id.linearFramesSelect}) {
            if (vis(e, R.id.listViewFrames) != View.VISIBLE) {
                Editor.click(e, R.id.linearFramesSelect);
            }
            Editor.tapItem(e, R.id.listViewFrames, frame20(e));
            assertEquals(View.VISIBLE, vis(e, R.id.densityContentSmall));
            if (closer == 0) {
                e.onBackPressed();
            } else {
                Editor.click(e, closer);
            }
            assertEquals(View.INVISIBLE, vis(e, R.id.listViewFrames));
            assertEquals(View.INVISIBLE, vis(e, R.id.densityContentSmall));
        }
    }

    @Test
    public void brightnessChangesTheResultOnReleaseAndResetPutsItBack() {
        var e = composed(Color.BLUE);
        Editor.click(e, R.id.btnNext);
        Bitmap original = result(e);
        Editor.click(e, R.id.linearEnhanceSelect);
        assertEquals(View.VISIBLE, vis(e, R.id.settingContentNew));
        // Brightness bar 75, against its reset value of 50, lifts the blue corner's red and green
        // from 0 to about 108 while blue stays 255.
        Editor.drag(e, R.id.seekBright, 75);
        assertPixel(108, 108, 255, corner(e));
        Editor.click(e, R.id.imgUndoBright);
        // Undo returns the bar to 50 and the result to its content before the edit.
        assertEquals(50, ((SeekBar) e.findViewById(R.id.seekBright)).getProgress());
        assertTrue(result(e).sameAs(original));
    }

    @Test
    public void enhanceBarsMapToBrightnessContrastAndSaturation() {
        var e = composed(ORANGE);
        Editor.click(e, R.id.btnNext);
        Bitmap original = result(e);
        Editor.click(e, R.id.linearEnhanceSelect);
        int g = Color.green(ORANGE);
        // Each row holds a bar id, the value dragged to, that bar's undo button, and the red,
        // green and blue expected at the corner. Brightness 0 leaves red 40 and no green, contrast
        // 25 keeps red at 128 and halves green, and saturation 0 gives gray 146.
        int[][] cases = {
                {R.id.seekBright, 0, R.id.imgUndoBright, 40, 0, 0},
                {R.id.seekContrast, 25, R.id.imgUndoContrast, 128, g / 2, 0},
                {R.id.seekSat, 0, R.id.imgUndoSat, 146, 146, 146},
        };
        // Each undo must restore the original before the next row, so each bar acts alone on the
        // same base.
        for (int[] c : cases) {
            Editor.drag(e, c[0], c[1]);
            assertPixel(c[3], c[4], c[5], corner(e));
            Editor.click(e, c[2]);
            assertTrue(result(e).sameAs(original));
        }
    }

    @Test
    public void enhanceWorksOnTheFilteredImageSharpnessDoesNoHarmAndNextStartsNeutral() {
        var e = composed(ORANGE);
        Editor.click(e, R.id.btnNext);
        Bitmap original = result(e);
        Editor.click(e, R.id.linearEffectsAviary);
        // Applies the gray effect first. Contrast 25 then halves the gray's channels, which shows
        // that enhance starts from the filtered image, and sharpness 80 leaves that plain corner
        // unchanged.
        Editor.tapItem(e, R.id.listViewEffectsAviary, 1);
        Editor.click(e, R.id.linearEnhanceSelect);
        int gray = Color.red(resultAfter(e, original).getPixel(2, original.getHeight() - 3));
        Editor.drag(e, R.id.seekContrast, 25);
        assertPixel(gray / 2, gray / 2, gray / 2, corner(e));
        Editor.drag(e, R.id.seekSharp, 80);
        assertPixel(gray / 2, gray / 2, gray / 2, corner(e));
        Editor.click(e, R.id.imgUndoSharp);
        // The sharpness undo returns its bar to 0.
        assertEquals(0, ((SeekBar) e.findViewById(R.id.seekSharp)).getProgress());

        // Two back clicks close the settings and then the result window. A new Next with
        // brightness at 50 must give back the original, so neither the effect nor contrast carried
        // over.
        Editor.click(e, R.id.backAviary);
        Editor.click(e, R.id.backAviary);
        Editor.click(e, R.id.btnNext);
        Editor.click(e, R.id.linearEnhanceSelect);
        Editor.drag(e, R.id.seekBright, 50);
        assertTrue(result(e).sameAs(original));
    }

    @Test
    public void cropAppliesTheChosenRatioAndNoCropClosesThePanel() {
        var e = composed(Color.BLUE);
        Editor.click(e, R.id.btnNext);
        Bitmap original = result(e);
        Editor.click(e, R.id.linearCrop);
        assertEquals(View.VISIBLE, vis(e, R.id.cropImageContent));
        // Crop item 2 gives a square whose side is the shorter side of the result.
        Editor.tapItem(e, R.id.listViewCropAA, 2);
        Editor.click(e, R.id.btnCropImageAA);
        assertEquals(View.INVISIBLE, vis(e, R.id.cropImageContent));
        Bitmap cropped = result(e);
        int side = Math.min(original.getWidth(), original.getHeight());
        assertEquals(side, cropped.getWidth());
        assertEquals(side, cropped.getHeight());
        Editor.click(e, R.id.linearCrop);
        // Item 0 closes the panel and leaves the very same cropped bitmap shown.
        Editor.tapItem(e, R.id.listViewCropAA, 0);
        assertEquals(View.INVISIBLE, vis(e, R.id.cropImageContent));
        assertSame(cropped, result(e));
    }

    @Test
    public void everyRatioChipCropsInItsRatioAndApplyDropsTheFilterAndAdjustments() {
        var e = composed(ORANGE);
        Editor.click(e, R.id.btnNext);
        Bitmap original = result(e);
        int w = original.getWidth();
        int h = original.getHeight();
        Editor.click(e, R.id.linearEffectsAviary);
        Editor.tapItem(e, R.id.listViewEffectsAviary, 1);
        resultAfter(e, original);
        Editor.click(e, R.id.linearEnhanceSelect);
        Editor.drag(e, R.id.seekContrast, 25);
        AdapterView<?> chips = e.findViewById(R.id.listViewCropAA);
        // Goes through each chip from position 1. Labels without a colon must leave content equal
        // to the original. A label a:b must keep one full side, with the cross-multiplied error at
        // most max(a, b): for 16:9 on a 1080-wide result, a height of 607 gives |1080·9 − 607·16|
        // = 8, which passes.
        for (int pos = 1; pos < chips.getCount(); pos++) {
            String label = e.getString(((EffectContainer) chips.getItemAtPosition(pos)).getLabel());
            Editor.click(e, R.id.linearCrop);
            Editor.tapItem(e, R.id.listViewCropAA, pos);
            Editor.click(e, R.id.btnCropImageAA);
            Bitmap cropped = result(e);
            if (!label.contains(":")) {
                assertTrue(label, cropped.sameAs(original));
                continue;
            }
            String[] ratio = label.split(":");
            int a = Integer.parseInt(ratio[0]);
            int b = Integer.parseInt(ratio[1]);
            assertTrue(label, cropped.getWidth() == w || cropped.getHeight() == h);
            assertTrue(label, Math.abs(cropped.getWidth() * b - cropped.getHeight() * a) <= Math.max(a, b));
            // The corner still equals the original's unfiltered pixel, so a crop drops both the
            // gray effect and the contrast change.
            assertEquals(label, corner(e), original.getPixel(2, h - 3));
        }
    }
}
