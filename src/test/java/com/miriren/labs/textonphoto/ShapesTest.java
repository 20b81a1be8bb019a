/*
 * Exercises shape clip-art from the shapes grid to the canvas: selecting and counting grid cells,
 * adding them to the text area, then moving, scaling, turning, mirroring, tinting, fading and
 * deleting them. The helpers read state straight from the views: shapes collects the ClipArtShapes
 * children of the text area, marked reads a grid cell's background colour, text reads a label, and
 * shown renders a shape's picture and samples its centre. Taps are zero-length drags, so they go
 * through the same touch path as moves. Later tests check that only the touched element is
 * selected, that each shape keeps its own opacity, and that the tint controls change nothing when
 * no shape is selected.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The shapes panel, shapes on the canvas, their tint and opacity. */
@RunWith(RobolectricTestRunner.class)
public class ShapesTest {

    /**
     * Positions in the listViewVectorsSquare palette; tapping one tints the selected shape.
     */
    private static final int CYAN_SWATCH = 3;   // #7fe5f0 in the tint palette
    private static final int RED_SWATCH = 4;    // #ff0000

    @Test
    public void chosenShapesAreAddedThenMovedScaledTurnedMirroredTintedFadedAndDeleted() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearShapesSelect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.comicControls).getVisibility());
        Editor.tapItem(editor, R.id.gridViewShapes, 0);
        Editor.tapItem(editor, R.id.gridViewShapes, 4);
        // Two distinct grid taps set the counter to 2 and mark exactly the tapped cells.
        assertEquals("2", text(editor, R.id.txtSelectedNumComic));
        assertTrue(marked(editor, 0) && marked(editor, 4) && !marked(editor, 1));
        Editor.click(editor, R.id.btnAddComics);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.comicControls).getVisibility());
        List<View> shapes = shapes(editor);
        assertEquals(2, shapes.size());

        View shape = shapes.get(0);
        // A tap inside the shape selects it, which shows its delete control and the tint panel.
        tap(shape, 50, 50);
        assertEquals(View.VISIBLE, shape.findViewById(R.id.del).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adjustTintShape).getVisibility());

        int left = shape.getLeft(), top = shape.getTop(), width = shape.getWidth();
        Editor.drag(shape, 100, 100, 130, 140);
        // Dragging the body by (30,40) moves its left and top by exactly that amount.
        assertEquals(left + 30, shape.getLeft());
        assertEquals(top + 40, shape.getTop());
        Editor.drag(shape.findViewById(R.id.sacle), 0, 0, 30, 30);
        // The width grows by twice the scale handle's horizontal drag: 30 gives 60.
        assertEquals(width + 60, shape.getWidth());
        int[] at = new int[2];
        ((View) shape.getParent()).getLocationOnScreen(at);
        // Screen coordinates of the shape's centre, found by adding the parent's screen location
        // to the shape's layout centre; the rotation drag below is laid out around this point.
        int cx = at[0] + shape.getLeft() + shape.getWidth() / 2, cy = at[1] + shape.getTop() + shape.getHeight() / 2;
        // The handle moves from 100 px right of the centre to 100 px below it, a clockwise quarter
        // turn with y pointing down, so the rotation reads 90 degrees.
        Editor.drag(shape.findViewById(R.id.rotate), cx + 100, cy, cx, cy + 100);
        assertEquals(90f, shape.getRotation(), 0.5f);
        width = shape.getWidth();
        int height = shape.getHeight();
        // After the clockwise quarter turn, screen-left runs along the shape's height, so a -30
        // drag in x leaves the width as it is and adds 60 to the height, within 2 px.
        Editor.drag(shape.findViewById(R.id.sacle), 0, 0, -30, 0);
        assertEquals("a sideways drag on a turned shape is across it", width, shape.getWidth());
        assertEquals(height + 60, shape.getHeight(), 2);

        ImageView image = shape.findViewById(R.id.clipart);
        Bitmap before = ((BitmapDrawable) image.getDrawable()).getBitmap();
        shape.findViewById(R.id.invert).performClick();
        Bitmap after = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The mirror check means something only if the bitmap changes, which requires shape 0 to
        // be asymmetric.
        assertTrue("this shape is not symmetric", !before.sameAs(after));
        // Checks that the new bitmap is a horizontal mirror of the old one: column x of after
        // equals column width-1-x of before, so for a width of 100, column 0 matches column 99.
        for (int y = 0; y < before.getHeight(); y++) {
            for (int x = 0; x < before.getWidth(); x++) {
                assertEquals(before.getPixel(before.getWidth() - 1 - x, y), after.getPixel(x, y));
            }
        }

        Editor.tapItem(editor, R.id.listViewVectorsSquare, CYAN_SWATCH);
        // The clipart view is drawn on its own, so the sample shows the tint at full strength;
        // fading is checked separately on the shape view's alpha.
        assertEquals(0xFF7FE5F0, shown(shape));
        Editor.click(editor, R.id.btnVectorColorPick);
        Editor.pickColor(Color.BLUE);
        assertEquals(Color.BLUE, shown(shape));
        // Bar progress 40 becomes a view alpha of 0.4 and the label 40, so the bar reads as a
        // percentage.
        Editor.drag(editor, R.id.seekbarTintOpacity, 40);
        assertEquals(0.4f, shape.getAlpha(), 0.001f);
        assertEquals("40", text(editor, R.id.txtTintOpacity));

        shape.findViewById(R.id.del).performClick();
        // Counted after Editor.idle, so a removal posted by the delete click has run.
        Editor.idle();
        assertEquals(1, shapes(editor).size());
        // The one that remains is the other shape, not the deleted view.
        assertTrue(shapes(editor).get(0) != shape);
    }

    @Test
    public void gridTapsToggleTheCountedSelectionAndTheFooterStartsAFreshOne() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearShapesSelect);
        Editor.tapItem(editor, R.id.gridViewShapes, 0);
        Editor.tapItem(editor, R.id.gridViewShapes, 2);
        // A second tap on position 0 unselects it, so the count goes 1, 2, then 1.
        Editor.tapItem(editor, R.id.gridViewShapes, 0);
        assertEquals("1", text(editor, R.id.txtSelectedNumComic));
        assertTrue(!marked(editor, 0) && marked(editor, 2));

        Editor.click(editor, R.id.btnAddComics);
        assertEquals(1, shapes(editor).size());

        // Reopening the panel starts a fresh selection: the counter reads 0, the earlier mark is
        // cleared, and Add with nothing chosen adds no shape.
        Editor.click(editor, R.id.linearShapesSelect);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.comicControls).getVisibility());
        assertEquals("0", text(editor, R.id.txtSelectedNumComic));
        assertTrue(!marked(editor, 2));
        Editor.click(editor, R.id.btnAddComics);
        assertEquals(1, shapes(editor).size());
    }

    @Test
    public void theTouchedShapeAloneIsSelectedAndKeepsItsOwnOpacity() {
        FilterFrameNewActivity editor = Editor.start();
        // A text element also sits on the canvas, so the test can check that selecting a shape
        // deselects the text.
        View text = Editor.addText(editor, "Hi");
        Editor.click(editor, R.id.linearShapesSelect);
        Editor.tapItem(editor, R.id.gridViewShapes, 0);
        Editor.tapItem(editor, R.id.gridViewShapes, 2);
        Editor.click(editor, R.id.btnAddComics);
        View a = shapes(editor).get(0), b = shapes(editor).get(1);

        tap(a, 50, 50);
        assertEquals(View.INVISIBLE, text.findViewById(R.id.del).getVisibility());
        assertEquals(View.INVISIBLE, b.findViewById(R.id.del).getVisibility());
        Editor.tapItem(editor, R.id.listViewVectorsSquare, RED_SWATCH);
        // Gives shape a a red tint and 30% opacity before switching to b.
        Editor.drag(editor, R.id.seekbarTintOpacity, 30);

        tap(b, 50, 50);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.del).getVisibility());
        assertEquals(View.VISIBLE, b.findViewById(R.id.del).getVisibility());
        SeekBar bar = editor.findViewById(R.id.seekbarTintOpacity);
        // Selecting b loads b's own untouched opacity of 100 into the bar and label, not a's 30.
        assertEquals(100, bar.getProgress());
        assertEquals("100", text(editor, R.id.txtTintOpacity));
        Editor.tapItem(editor, R.id.listViewVectorsSquare, CYAN_SWATCH);
        assertEquals(0xFF7FE5F0, shown(b));
        // Tinting b leaves a with its red tint.
        assertEquals(Color.RED, shown(a));
        assertEquals(1f, b.getAlpha(), 0.001f);

        // Reselecting a restores its 30% into the bar, the label and the view alpha.
        tap(a, 50, 50);
        assertEquals(30, bar.getProgress());
        assertEquals("30", text(editor, R.id.txtTintOpacity));
        assertEquals(0.3f, a.getAlpha(), 0.001f);
    }

    @Test
    public void theOpenedShapesPanelLiesAboveTheTintPanel() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearShapesSelect);
        Editor.tapItem(editor, R.id.gridViewShapes, 0);
        Editor.click(editor, R.id.btnAddComics);
        tap(shapes(editor).get(0), 50, 50);
        // With a shape selected the tint panel is up, as in the first test; the shapes panel is
        // reopened over it.
        Editor.click(editor, R.id.linearShapesSelect);
        Editor.tapItem(editor, R.id.gridViewShapes, 1);
        View add = editor.findViewById(R.id.btnAddComics);
        int[] at = new int[2];
        add.getLocationInWindow(at);
        // The tap is dispatched to the decor view at the centre of Add in window coordinates, so
        // it reaches whichever view is topmost there rather than clicking Add directly.
        tap(editor.getWindow().getDecorView(), at[0] + add.getWidth() / 2f, at[1] + add.getHeight() / 2f);
        assertEquals("a finger's tap on Add adds the shape", 2, shapes(editor).size());
    }

    @Test
    public void withNoShapeSelectedPaletteDialogAndBarChangeNothing() {
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearShapesSelect);
        Editor.tapItem(editor, R.id.gridViewShapes, 0);
        Editor.click(editor, R.id.btnAddComics);
        View shape = shapes(editor).get(0);
        tap(shape, 50, 50);
        Editor.tapItem(editor, R.id.listViewVectorsSquare, RED_SWATCH);

        // Tapping the empty canvas deselects the shape and hides the tint panel.
        Editor.click(editor, R.id.imagesContainer);   // the empty canvas
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.adjustTintShape).getVisibility());
        assertEquals(View.INVISIBLE, shape.findViewById(R.id.del).getVisibility());
        Editor.tapItem(editor, R.id.listViewVectorsSquare, CYAN_SWATCH);
        assertEquals(Color.RED, shown(shape));
        Editor.click(editor, R.id.btnVectorColorPick);
        // Without a selection the colour button opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        Editor.drag(editor, R.id.seekbarTintOpacity, 20);
        // Dragging the bar without a selection leaves the shape's alpha at 1 and the label at 100.
        assertEquals(1f, shape.getAlpha(), 0.001f);
        assertEquals("100", text(editor, R.id.txtTintOpacity));
    }

    private static List<View> shapes(FilterFrameNewActivity editor) {
        ViewGroup area = editor.findViewById(R.id.emoticonsTextArea);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < area.getChildCount(); i++) {
            // Only ClipArtShapes children count; text elements in the same area are skipped.
            if (area.getChildAt(i) instanceof FilterFrameNewActivity.ClipArtShapes) {
                found.add(area.getChildAt(i));
            }
        }
        return found;
    }

    private static boolean marked(FilterFrameNewActivity editor, int position) {
        GridView grid = editor.findViewById(R.id.gridViewShapes);
        // A cell counts as marked when its background is a ColorDrawable that is not transparent;
        // getChildAt takes a laid-out child index, which matches the adapter position while the
        // grid shows its first row at the top.
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor() != Color.TRANSPARENT;
    }

    private static String text(FilterFrameNewActivity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    /** The colour the shape's picture shows at its centre. */
    private static int shown(View shape) {
        View image = shape.findViewById(R.id.clipart);
        // Draws the clipart view into a bitmap of its own size, so the tint shows but the parent
        // shape's alpha does not.
        Bitmap b = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(b));
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static void tap(View view, float x, float y) {
        // A drag that starts and ends at the same point serves as a tap.
        Editor.drag(view, x, y, x, y);
    }
}
