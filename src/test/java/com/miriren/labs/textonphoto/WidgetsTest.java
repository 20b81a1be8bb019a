/*
 * The tests build the widgets directly on the Robolectric application context, with no activity.
 * One test checks a collage cell's fade length and border calls. The other checks that a
 * StrokedTextView drawn with a gradient and then stripped of it, or of its outline, renders pixel
 * for pixel like a fresh view styled the same way.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.miriren.labs.textonphoto.domain.CustomShader;
import com.miriren.labs.textonphoto.widget.CollageView;
import com.miriren.labs.textonphoto.widget.StrokedTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widgets on their own: a collage cell as a layout builds it, and the outlined text view. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aCollageCellFromALayoutTakesAFadeLengthAndBorderColours() {
        CollageView cell = new CollageView(context, null);
        cell.setHorizontalFadingEdgeEnabled(true);
        cell.setEdgeLength(10);
        float density = context.getResources().getDisplayMetrics().density;
        // The edge length is given in dp and read back in pixels truncated to an int, so a density
        // of 1.5 gives 15.
        assertEquals((int) (10 * density), cell.getHorizontalFadingEdgeLength());
        // Nothing is asserted here; the test only requires that both border calls run without
        // throwing.
        cell.initBorderYellow();
        cell.initBorderWhite();
    }

    @Test
    public void aTextWhoseGradientOrOutlineIsTakenAwayIsDrawnPlainAtOnce() {
        StrokedTextView text = text(), plain = text();
        text.setStrokeWidth(1);
        plain.setStrokeWidth(1);
        text.setCustomS(new CustomShader(Color.RED, Color.BLUE));
        // The view is drawn once with the gradient, so the comparison below covers removing a
        // shader that has already been painted.
        Editor.shot(text);
        text.setCustomS(null);
        assertTrue("outlined, no gradient", Editor.shot(text).sameAs(Editor.shot(plain)));
        // The replacement plain view is built after the stroke change and keeps its default stroke
        // width, so it serves as the filled reference.
        text.setStrokeWidth(0);
        plain = text();
        assertTrue("filled, not hollow", Editor.shot(text).sameAs(Editor.shot(plain)));
    }

    private StrokedTextView text() {
        StrokedTextView text = new StrokedTextView(context);
        text.setText("Hello");
        text.setTextSize(24);
        text.setTextColor(Color.BLACK);
        text.setStrokeColor(Color.WHITE);
        // The fixed 200 × 60 size and layout make every shot the same size, which sameAs needs for
        // a pixel comparison.
        text.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        text.layout(0, 0, 200, 60);
        return text;
    }
}
