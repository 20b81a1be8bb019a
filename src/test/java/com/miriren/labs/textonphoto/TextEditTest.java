/*
 * Exercises text elements on the canvas: adding them through the text panel, replacing their text
 * with done, dragging, scaling, turning and deleting them, and editing them through the config
 * dialog's text, font, alignment and bold, italic and underline boxes. The helpers wrap the UI
 * steps: addText and done type into the panel's field, openConfig presses the element's config
 * button and takes the latest dialog, and accept fills the dialog in and presses accept. text and
 * assertUnderlined read the element's content view, and underline is detected as an UnderlineSpan
 * on its text. Several tests check which element the panel and the dialog act on after a touch.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Add and edit text, and work a text element on the canvas. */
@RunWith(RobolectricTestRunner.class)
public class TextEditTest {

    @Test
    public void typedTextIsAddedThenDoneReplacesItAndAnEmptyFieldChangesNothing() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 clip = addText(editor, "Hello");
        RelativeLayout area = editor.findViewById(R.id.emoticonsTextArea);
        assertEquals(1, area.getChildCount());
        assertEquals("Hello", text(clip));

        done(editor, "World");
        assertEquals(1, area.getChildCount());
        assertEquals("World", text(clip));

        // Done with an empty field leaves both the text and the element count unchanged.
        done(editor, "");
        assertEquals(1, area.getChildCount());
        assertEquals("World", text(clip));
    }

    @Test
    public void anElementIsDraggedScaledTurnedConfiguredAndDeleted() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 clip = addText(editor, "Hello");
        int left = clip.getLeft();
        int top = clip.getTop();
        // Dragging the body by (30,50) moves the left and top by exactly that amount.
        Editor.drag(clip, 100, 100, 130, 150);
        assertEquals(left + 30, clip.getLeft());
        assertEquals(top + 50, clip.getTop());

        int width = clip.getWidth();
        Editor.drag(clip.findViewById(R.id.sacle), 200, 200, 260, 250);
        // Dragging the scale handle out by (60,50) only has to make the element wider.
        assertTrue(clip.getWidth() > width);
        Editor.drag(clip.findViewById(R.id.rotate), 300, 100, 100, 300);
        // Any rotation at least 1 degree away from zero passes.
        assertNotEquals(0f, clip.getRotation(), 1f);

        // Set directly to a quarter turn so that the next scale drag is checked against known
        // axes.
        clip.setRotation(90);
        width = clip.getWidth();
        int height = clip.getHeight();
        // On the turned element, a 50 px drag to the left adds twice that, 100, to the height and
        // leaves the width as it is.
        Editor.drag(clip.findViewById(R.id.sacle), 200, 200, 150, 200);
        assertEquals("a sideways drag on a turned text is across it", width, clip.getWidth());
        assertEquals(height + 100, clip.getHeight());

        Dialog dialog = openConfig(clip);
        accept(dialog, "Hi", false, false, true);
        assertEquals("Hi", text(clip));
        assertUnderlined(clip, true);

        // Delete, then idle so that any posted removal runs, after which the area must be empty.
        clip.findViewById(R.id.del).performClick();
        Editor.idle();
        assertEquals(0, ((RelativeLayout) editor.findViewById(R.id.emoticonsTextArea)).getChildCount());
    }

    @Test
    public void touchingAnElementMakesItTheOneThePanelsShowAndEdit() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 first = addText(editor, "One");
        // Tapping the empty canvas hides the text panel before the second element is added.
        Editor.click(editor, R.id.imagesContainer);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.textControls).getVisibility());
        FilterFrameNewActivity.ClipArtText2 second = addText(editor, "Two");

        // A zero-length drag on first selects it: the panel field reloads "One" and only first
        // shows its config button.
        Editor.drag(first, 100, 100, 100, 100);
        assertEquals("One", ((EditText) editor.findViewById(R.id.editTextNew)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.openConfig).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.openConfig).getVisibility());

        // Done then edits the selected first element and leaves second alone.
        done(editor, "Uno");
        assertEquals("Uno", text(first));
        assertEquals("Two", text(second));
    }

    @Test
    public void verticalTextStaysOneLetterALineThroughDoneAndTheDialog() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 clip = addText(editor, "Abc");
        // Vertical direction puts each letter on its own line, so Abc becomes A, b and c separated
        // by newlines.
        clip.findViewById(R.id.changeDirection).performClick();
        assertEquals("A\nb\nc", text(clip));

        // Text replaced by done stays vertical: Xyz becomes X, y and z on separate lines.
        done(editor, "Xyz");
        assertEquals("X\ny\nz", text(clip));

        // Accepting the dialog with an empty field keeps the vertical text.
        accept(openConfig(clip), "", false, false, false);
        assertEquals("X\ny\nz", text(clip));

        // Toggling again joins the letters back into one line.
        clip.findViewById(R.id.changeDirection).performClick();
        assertEquals("Xyz", text(clip));
    }

    @Test
    public void configAcceptWithAnEmptyFieldKeepsTheTextAndSetsOrClearsUnderline() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 clip = addText(editor, "Hello");

        accept(openConfig(clip), "", false, false, true);
        assertEquals("Hello", text(clip));
        assertUnderlined(clip, true);

        Dialog dialog = openConfig(clip);
        // Reopening the dialog shows the current text and the underline state that was set.
        assertEquals("Hello", ((EditText) dialog.findViewById(R.id.editTextA)).getText().toString());
        assertTrue(((CheckBox) dialog.findViewById(R.id.checkBoxUnderline)).isChecked());
        accept(dialog, "", false, false, false);
        assertEquals("Hello", text(clip));
        assertUnderlined(clip, false);

        dialog = openConfig(clip);
        ((EditText) dialog.findViewById(R.id.editTextA)).setText("Bye");
        // Closing the dialog discards the typed "Bye".
        dialog.findViewById(R.id.btnCloseDialog).performClick();
        assertEquals("Hello", text(clip));
    }

    @Test
    public void configAppliesFontAlignmentAndBoldItalicsCombinations() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 clip = addText(editor, "Hello");
        TextView shown = clip.getTextVContent();

        Dialog dialog = openConfig(clip);
        ListView fonts = dialog.findViewById(R.id.listview_txt);
        // Picks the font at dialog list position 3; the preview's typeface afterwards is taken as
        // the expected font.
        fonts.performItemClick(null, 3, 3);
        Typeface font = ((TextView) dialog.findViewById(R.id.txtPreviewText)).getTypeface();
        dialog.findViewById(R.id.btnAlignRight).performClick();
        accept(dialog, null, false, false, false);
        assertEquals(font, shown.getTypeface());
        // Masks off the vertical gravity bits so only the horizontal gravity is compared; align
        // right must give END.
        assertEquals(Gravity.END, shown.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);

        // Each row holds bold, italics and the expected typeface style.
        int[][] boldItalicsStyle = {{1, 1, Typeface.BOLD_ITALIC}, {1, 0, Typeface.BOLD},
                {0, 1, Typeface.ITALIC}, {0, 0, Typeface.NORMAL}};
        for (int[] c : boldItalicsStyle) {
            accept(openConfig(clip), null, c[0] == 1, c[1] == 1, false);
            assertEquals(c[2], shown.getTypeface().getStyle());
        }
        // After all four style changes the typeface still equals the font picked from the list.
        assertEquals(font, shown.getTypeface());
    }

    @Test
    public void fontAndDoneKeepBoldItalicsUnderlineAndTheDialogKeepsEachTextsAlignment() {
        FilterFrameNewActivity editor = Editor.start();
        FilterFrameNewActivity.ClipArtText2 first = addText(editor, "One");
        TextView shown = first.getTextVContent();
        Editor.tapItem(editor, R.id.listViewFooterText, 1); // format
        Editor.click(editor, R.id.linearBold);
        Editor.click(editor, R.id.linearItalics);
        Editor.click(editor, R.id.linearUnderline);
        // Changing the font after bold and italics keeps the BOLD_ITALIC style.
        Editor.tapItem(editor, R.id.listViewFonts, 3);
        assertEquals(Typeface.BOLD_ITALIC, shown.getTypeface().getStyle());
        done(editor, "Uno");
        assertUnderlined(first, true);

        // The second element gets right alignment; accepting the first element's dialog must leave
        // the first at START, so alignment is kept for each element.
        Editor.click(editor, R.id.imagesContainer);
        Dialog dialog = openConfig(addText(editor, "Two"));
        dialog.findViewById(R.id.btnAlignRight).performClick();
        accept(dialog, null, false, false, false);
        Editor.drag(first, 100, 100, 100, 100);
        accept(openConfig(first), null, true, true, true);
        assertEquals(Gravity.START, shown.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK);
    }

    /** Opens the text panel's add tab, types and presses done; returns the newest element. */
    private static FilterFrameNewActivity.ClipArtText2 addText(FilterFrameNewActivity editor, String typed) {
        return (FilterFrameNewActivity.ClipArtText2) Editor.addText(editor, typed);
    }

    private static void done(FilterFrameNewActivity editor, String typed) {
        ((EditText) editor.findViewById(R.id.editTextNew)).setText(typed);
        Editor.click(editor, R.id.btnDoneTextNew);
    }

    private static String text(FilterFrameNewActivity.ClipArtText2 clip) {
        return clip.getTextVContent().getText().toString();
    }

    private static void assertUnderlined(FilterFrameNewActivity.ClipArtText2 clip, boolean underlined) {
        CharSequence shown = clip.getTextVContent().getText();
        // Text that is not Spanned carries no spans, so it counts as not underlined.
        boolean has = shown instanceof Spanned
                && ((Spanned) shown).getSpans(0, shown.length(), UnderlineSpan.class).length > 0;
        assertEquals(underlined, has);
    }

    private static Dialog openConfig(FilterFrameNewActivity.ClipArtText2 clip) {
        clip.findViewById(R.id.openConfig).performClick();
        Editor.idle();
        // Returns the most recent dialog shown in the test, so if this click opened no dialog an
        // earlier one would be returned.
        return ShadowDialog.getLatestDialog();
    }

    /** Sets the dialog's field (null leaves it) and boxes, then presses accept. */
    private static void accept(Dialog dialog, String typed, boolean bold, boolean italics, boolean underline) {
        if (typed != null) {
            ((EditText) dialog.findViewById(R.id.editTextA)).setText(typed);
        }
        ((CheckBox) dialog.findViewById(R.id.checkBoxBold)).setChecked(bold);
        ((CheckBox) dialog.findViewById(R.id.checkBoxItalics)).setChecked(italics);
        ((CheckBox) dialog.findViewById(R.id.checkBoxUnderline)).setChecked(underline);
        // The text field and all three boxes are set before accept is pressed, so each call fully
        // determines the bold, italic and underline state.
        dialog.findViewById(R.id.btnAcceptDialog).performClick();
        // Idles after accept so that posted updates reach the element before the caller asserts.
        Editor.idle();
    }
}
