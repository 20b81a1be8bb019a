/*
 * Each test starts the editor through Editor.start(), adds the text "Hello" and switches the text
 * footer with tab() before driving that tab's controls. The outcome is checked three ways: on the
 * StrokedTextView's own properties, on the value labels next to the seek bars, and on
 * Robolectric's toast record. Rendered results are checked on bitmaps from Editor.shot().
 * glyphRows and opaqueIn find the glyphs' top and bottom colours in such a bitmap, and count
 * tallies exact ARGB matches. The last test clears the active text first and checks that every
 * control only shows a toast and leaves the text as it was.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miriren.labs.textonphoto.widget.StrokedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Styling the active text through the text footer's tabs 2 to 9. */
@RunWith(RobolectricTestRunner.class)
public class TextStyleTest {

    // Footer positions (display order): format, colour, outline, shadow, opacity, spacing, gradient, highlight.
    private static final int FORMAT = 1, COLOUR = 2, OUTLINE = 3, SHADOW = 4, OPACITY = 5, SPACING = 6,
            GRADIENT = 7, HIGHLIGHT = 8;
    private static final int SWATCH_RED = 4; // #ff0000 in ListGenerator.generarListaColors
    private static final int PRESET_COLOR_B = 0xFF6DD5ED; // end colour of shader preset 1

    @Test
    public void stylingTheActiveTextShowsOnScreen() {
        FilterFrameNewActivity editor = Editor.start();
        StrokedTextView text = addText(editor, "Hello");

        tab(editor, FORMAT);
        Typeface before = text.getTypeface();
        // assertNotSame checks object identity, so the font at position 3 passes as long as it
        // yields a different Typeface instance from the one before.
        Editor.tapItem(editor, R.id.listViewFonts, 3);
        assertNotSame(before, text.getTypeface());

        tab(editor, GRADIENT);
        Editor.tapItem(editor, R.id.listViewShaders, 1);
        Bitmap shot = Editor.shot(text);
        // rows[0] is the glyphs' top row and rows[1] their bottom row. opaqueIn takes the first
        // fully opaque pixel from the left, so the two colours differ only when the fill changes
        // from top to bottom.
        int[] rows = glyphRows(shot);
        assertNotEquals("top and bottom of a gradient text", opaqueIn(shot, rows[0]), opaqueIn(shot, rows[1]));
        // The bottom row matching the preset's end colour exactly means preset 1 runs from top to
        // bottom and is drawn all the way to its end colour.
        assertEquals(PRESET_COLOR_B, opaqueIn(shot, rows[1]));

        tab(editor, COLOUR);
        Editor.click(editor, R.id.btnSquareColorPick);
        Editor.pickColor(Color.BLUE);
        shot = Editor.shot(text);
        // An exact ARGB count of zero for the old end colour shows that the picked colour removed
        // the shader, not that it blended with it.
        assertEquals("the dialog's colour replaces the gradient", 0, count(shot, PRESET_COLOR_B));
        assertTrue(count(shot, Color.BLUE) > 20);

        tab(editor, OUTLINE);
        Editor.tapItem(editor, R.id.listViewColorsSquareStroke, SWATCH_RED);
        Editor.drag(editor, R.id.seekbarStrokeWidth, 60);
        Bitmap outlined = Editor.shot(text);
        // The comparison uses the blue shot taken before the outline. A pixel that was transparent
        // there and is pure red now lies outside the glyphs, so it belongs to the outline.
        int around = 0;
        for (int y = 0; y < shot.getHeight(); y++) {
            for (int x = 0; x < shot.getWidth(); x++) {
                around += shot.getPixel(x, y) == 0 && outlined.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        assertTrue("outline around the glyphs", around > 20);
        tab(editor, GRADIENT);
        Editor.tapItem(editor, R.id.listViewShaders, 1);
        // The shot forces a draw, so the check below reads the fill colour after the outline and
        // the gradient have both been painted.
        Editor.shot(text);
        assertEquals("an outlined gradient text keeps its fill colour", Color.BLUE, text.getCurrentTextColor());

        tab(editor, OPACITY);
        Editor.drag(editor, R.id.seekbarAlpha, 35);
        // Progress 35 gives alpha 0.35, i.e. progress divided by 100, while the label shows the
        // raw progress.
        assertEquals(0.35f, text.getAlpha(), 1e-6);
        assertEquals("35", label(editor, R.id.txtAlphaVal));
    }

    @Test
    public void seekBarsMapProgressToSpacingAndShadow() {
        FilterFrameNewActivity editor = Editor.start();
        StrokedTextView text = addText(editor, "Hello");

        tab(editor, SPACING);
        Editor.drag(editor, R.id.seekbarLetterSpacing, 50);
        Editor.drag(editor, R.id.seekbarLineSpacing, 25);
        // Progress 50 gives letter spacing 0.3 and progress 25 gives line spacing extra 15; any
        // change to either mapping must keep these pairs.
        assertEquals(0.3f, text.getLetterSpacing(), 1e-6);
        assertEquals(15f, text.getLineSpacingExtra(), 1e-4);
        assertEquals("50", label(editor, R.id.txtLetterSpacingVal));

        tab(editor, SHADOW);
        Editor.drag(editor, R.id.seekbarXDir, 30);
        Editor.drag(editor, R.id.seekbarYDir, 5);
        Editor.drag(editor, R.id.seekbarRadius, 30);
        Editor.tapItem(editor, R.id.listViewShadowColor, SWATCH_RED);
        // Progress 30 gives dx 10 and progress 5 gives dy -15, both equal to progress minus 20.
        // The labels show these offsets rather than the progress.
        assertEquals(10f, text.getShadowDx(), 1e-4);
        assertEquals(-15f, text.getShadowDy(), 1e-4);
        assertEquals(13f, text.getShadowRadius(), 1e-4);
        assertEquals(Color.RED, text.getShadowColor());
        assertEquals("10", label(editor, R.id.txtXDir));
        assertEquals("-15", label(editor, R.id.txtYDir));
        // Progress 60 gives radius 1 where progress 30 gave 13. These pinned points, together with
        // 0 giving 0, are what a change to the radius mapping must keep.
        Editor.drag(editor, R.id.seekbarRadius, 60);
        assertEquals(1f, text.getShadowRadius(), 1e-4);
        Editor.drag(editor, R.id.seekbarRadius, 0);
        assertEquals("the left end switches the shadow off", 0f, text.getShadowRadius(), 0);
        assertEquals("0", label(editor, R.id.txtShadowRad));
    }

    @Test
    public void formatCyclesAlignAndCombinesBoldItalicsUnderline() {
        FilterFrameNewActivity editor = Editor.start();
        StrokedTextView text = addText(editor, "Hello");
        tab(editor, FORMAT);

        // The first click sets centre and the fourth returns to it, so align cycles through three
        // states in this order.
        int[] cycle = {Gravity.CENTER_HORIZONTAL, Gravity.END, Gravity.START, Gravity.CENTER_HORIZONTAL};
        for (int gravity : cycle) {
            Editor.click(editor, R.id.linearAlignText);
            // The mask drops the vertical bits but keeps the relative flag, so END and START are
            // told apart from RIGHT and LEFT.
            assertEquals(gravity, text.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
        }

        Editor.click(editor, R.id.linearUnderline);
        assertEquals(1, underlines(text));
        // Bold and italics toggle independently. Across these clicks the style goes BOLD,
        // BOLD_ITALIC, ITALIC, NORMAL.
        Editor.click(editor, R.id.linearBold);
        assertEquals(Typeface.BOLD, style(text));
        Editor.click(editor, R.id.linearItalics);
        assertEquals(Typeface.BOLD_ITALIC, style(text));
        Editor.click(editor, R.id.linearBold);
        assertEquals(Typeface.ITALIC, style(text));
        Editor.click(editor, R.id.linearItalics);
        assertEquals(Typeface.NORMAL, style(text));
        assertEquals("bold and italics keep the underline", 1, underlines(text));
        Editor.click(editor, R.id.linearUnderline);
        assertEquals(0, underlines(text));
    }

    @Test
    public void gradientColoursSwatchClearsGradientAndHighlightTurns() {
        FilterFrameNewActivity editor = Editor.start();
        StrokedTextView text = addText(editor, "Hello");

        tab(editor, GRADIENT);
        Editor.tapItem(editor, R.id.listViewShaders, 1);
        // Picking only the start colour leaves the end colour at black, as the bottom row then
        // shows.
        Editor.click(editor, R.id.btnStartColor);
        Editor.pickColor(Color.RED);
        Bitmap shot = Editor.shot(text);
        int[] rows = glyphRows(shot);
        assertEquals("the End button's black", Color.BLACK, opaqueIn(shot, rows[1]));
        Editor.click(editor, R.id.btnEndColor);
        Editor.pickColor(Color.BLUE);
        shot = Editor.shot(text);
        rows = glyphRows(shot);
        // A top row redder than the bottom row confirms the fill still runs from the start colour
        // at the top to the end colour at the bottom.
        assertTrue(Color.red(opaqueIn(shot, rows[0])) > Color.red(opaqueIn(shot, rows[1])));
        assertEquals(Color.BLUE, opaqueIn(shot, rows[1]));

        tab(editor, COLOUR);
        Editor.tapItem(editor, R.id.listViewColorsSquare, SWATCH_RED);
        shot = Editor.shot(text);
        assertEquals("the swatch replaces the gradient", 0, count(shot, Color.BLUE));
        assertTrue(count(shot, Color.RED) > 20);

        tab(editor, HIGHLIGHT);
        Editor.tapItem(editor, R.id.listViewHighlight, 1); // black
        // Pixel (0,0) is the view's corner, outside the glyphs, so it shows only the highlight
        // background.
        assertEquals(Color.BLACK, Editor.shot(text).getPixel(0, 0));
        Editor.click(editor, R.id.btnHighNone);
        assertEquals(Color.TRANSPARENT, Editor.shot(text).getPixel(0, 0));

        Editor.tapItem(editor, R.id.listViewShadersHighText, 1); // left to right, #2193b0 to #6dd5ed
        shot = Editor.shot(text);
        // The top row's two ends differ while the left column's two ends match, which means the
        // highlight gradient runs horizontally.
        assertNotEquals(shot.getPixel(0, 0), shot.getPixel(shot.getWidth() - 1, 0));
        assertEquals(shot.getPixel(0, 0), shot.getPixel(0, shot.getHeight() - 1));
        Editor.click(editor, R.id.btnColorDirectionHighText); // top to bottom
        Editor.click(editor, R.id.btnStartColorHighText);
        Editor.pickColor(Color.GREEN);
        shot = Editor.shot(text);
        // assertNear allows for the drawn gradient not landing exactly on its end colours. The
        // bottom keeps the preset's end colour because only the start colour was replaced.
        assertNear(Color.GREEN, shot.getPixel(0, 0));
        assertEquals(shot.getPixel(0, 0), shot.getPixel(shot.getWidth() - 1, 0));
        assertNear(PRESET_COLOR_B, shot.getPixel(0, shot.getHeight() - 1));
    }

    @Test
    public void twoQuickTapsOnTheTabsOpenTwoPanels() {
        FilterFrameNewActivity editor = Editor.start();
        addText(editor, "Hello");
        View list = editor.findViewById(R.id.listViewFooterText);
        // These are neighbouring footer items, and the taps below land 2 px inside their shared
        // border, one on each side of it.
        View format = ((ViewGroup) list).getChildAt(FORMAT), colour = ((ViewGroup) list).getChildAt(COLOUR);
        float y = list.getHeight() / 2f;
        // Both taps carry explicit event times, the second 180 ms after the first, so the result
        // does not depend on the test's clock.
        long t = SystemClock.uptimeMillis();
        Editor.drag(list, format.getRight() - 2, y, format.getRight() - 2, y, t);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.linearNewTextFormat).getVisibility());
        Editor.drag(list, colour.getLeft() + 2, y, colour.getLeft() + 2, y, t + 180);
        assertEquals("a tap 80 ms after the last", View.VISIBLE,
                editor.findViewById(R.id.linearNewTextColor).getVisibility());
    }

    @Test
    public void withNoActiveTextEveryControlSaysSelectCreateAndChangesNothing() {
        FilterFrameNewActivity editor = Editor.start();
        StrokedTextView text = addText(editor, "Hello");
        Editor.click(editor, R.id.imagesContainer); // no text active
        Editor.click(editor, R.id.linearTextSelect);
        // These snapshots are taken before any control is touched, and the assertions at the end
        // compare against them.
        Bitmap before = Editor.shot(text);
        Typeface face = text.getTypeface();

        tab(editor, FORMAT);
        Editor.tapItem(editor, R.id.listViewFonts, 3);
        clicks(editor, R.id.linearAlignText, R.id.linearUnderline, R.id.linearItalics, R.id.linearBold);
        tab(editor, COLOUR);
        Editor.tapItem(editor, R.id.listViewColorsSquare, SWATCH_RED);
        clicks(editor, R.id.btnSquareColorPick);
        tab(editor, OUTLINE);
        Editor.tapItem(editor, R.id.listViewColorsSquareStroke, SWATCH_RED);
        clicks(editor, R.id.btnSquareColorPickStroke);
        Editor.drag(editor, R.id.seekbarStrokeWidth, 50);
        tab(editor, SHADOW);
        Editor.drag(editor, R.id.seekbarXDir, 30);
        Editor.drag(editor, R.id.seekbarYDir, 30);
        Editor.drag(editor, R.id.seekbarRadius, 30);
        Editor.tapItem(editor, R.id.listViewShadowColor, SWATCH_RED);
        tab(editor, OPACITY);
        Editor.drag(editor, R.id.seekbarAlpha, 30);
        tab(editor, SPACING);
        Editor.drag(editor, R.id.seekbarLetterSpacing, 30);
        Editor.drag(editor, R.id.seekbarLineSpacing, 30);
        tab(editor, GRADIENT);
        Editor.tapItem(editor, R.id.listViewShaders, 1);
        clicks(editor, R.id.btnStartColor, R.id.btnEndColor);
        tab(editor, HIGHLIGHT);
        Editor.tapItem(editor, R.id.listViewHighlight, SWATCH_RED);
        Editor.tapItem(editor, R.id.listViewShadersHighText, 1);
        clicks(editor, R.id.btnHighNone, R.id.btnColorDirectionHighText);
        Editor.click(editor, R.id.btnStartColorHighText); // the dialog opens; apply tells
        Editor.pickColor(Color.GREEN);
        Editor.click(editor, R.id.btnEndColorBackHighText);
        Editor.pickColor(Color.GREEN);

        // 26 equals one toast per control action above, counting each dialog click with its pick
        // once, so the tab taps add none.
        assertEquals(26, ShadowToast.shownToastCount());
        assertEquals(editor.getString(R.string.select_create), ShadowToast.getTextOfLatestToast());
        assertTrue("the text is unchanged", before.sameAs(Editor.shot(text)));
        assertEquals(face, text.getTypeface());
        assertEquals(1f, text.getAlpha(), 0);
        assertEquals(0f, text.getLetterSpacing(), 0);
        // The gradient controls never attached a shader, so it is still null.
        assertNull(text.getCustomS());
    }

    /** Types a text in footer tab 1 and presses done, as the user adds one. */
    private static StrokedTextView addText(FilterFrameNewActivity editor, String words) {
        // The text view is looked up by R.id.clipart_txt inside whatever Editor.addText returns,
        // so that view must contain it.
        return Editor.addText(editor, words).findViewById(R.id.clipart_txt);
    }

    private static void tab(FilterFrameNewActivity editor, int position) {
        Editor.tapItem(editor, R.id.listViewFooterText, position);
    }

    private static void clicks(FilterFrameNewActivity editor, int... ids) {
        for (int id : ids) {
            Editor.click(editor, id);
        }
    }

    private static void assertNear(int expected, int actual) {
        // Alpha is ignored and the three colour channel gaps are summed. For example, #00FF00
        // against #05F80A gives 5 + 7 + 10 = 22, which is under 24 and passes.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("#%08X is not near #%08X", actual, expected), d < 24);
    }

    private static int style(TextView text) {
        // A null typeface means the default face, so it counts as NORMAL rather than failing on
        // getStyle().
        return text.getTypeface() == null ? Typeface.NORMAL : text.getTypeface().getStyle();
    }

    private static String label(FilterFrameNewActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static int underlines(TextView text) {
        CharSequence s = text.getText();
        // Plain text that is not Spanned carries no spans, so it counts as zero underlines.
        return s instanceof Spanned ? ((Spanned) s).getSpans(0, s.length(), UnderlineSpan.class).length : 0;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Only exact ARGB matches count, so anti-aliased edge pixels are left out; this is
                // why callers ask for more than 20 rather than an exact figure.
                n += bitmap.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    /** The first and last rows that hold a fully opaque pixel (the glyphs' top and bottom). */
    private static int[] glyphRows(Bitmap bitmap) {
        // Both values stay -1 when no row holds a fully opaque pixel.
        int first = -1, last = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            if (opaqueIn(bitmap, y) != 0) {
                first = first < 0 ? y : first;
                last = y;
            }
        }
        return new int[] {first, last};
    }

    private static int opaqueIn(Bitmap bitmap, int y) {
        for (int x = 0; x < bitmap.getWidth(); x++) {
            if (Color.alpha(bitmap.getPixel(x, y)) == 255) {
                return bitmap.getPixel(x, y);
            }
        }
        // A fully opaque pixel never equals 0, so 0 unambiguously means the row has none;
        // Color.BLACK is 0xFF000000 and is still found.
        return 0;
    }
}
