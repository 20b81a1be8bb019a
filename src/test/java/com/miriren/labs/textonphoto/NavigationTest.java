/*
 * Drives the editor with key events, clicks and dialog buttons to check navigation. Back closes
 * nested panels one level at a time before a leave prompt, and the result window's back button
 * unwinds the same way. A rating prompt appears only on the tenth launch counted in shared
 * preferences, and the star count chooses what follows. Tapping the empty canvas deselects text.
 * Helpers send a full back press, set or read the stored launch count, and set stars in the rating
 * dialog.
 */
package com.miriren.labs.textonphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Back, the rate prompt, the canvas and panel toggles. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Test
    public void backClosesTheInnermostPanelThenAsksBeforeLeaving() {
        // Text footer tab 1 opens the add-text panel inside the text controls, which gives back
        // two panel levels to unwind.
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearTextSelect);
        Editor.tapItem(editor, R.id.listViewFooterText, 0);
        assertEquals(View.VISIBLE, visibility(editor, R.id.linearAddText));

        // The first back closes only the innermost add-text panel, which becomes GONE rather than
        // INVISIBLE, and leaves the text controls open.
        back(editor);
        assertEquals(View.GONE, visibility(editor, R.id.linearAddText));
        assertEquals(View.VISIBLE, visibility(editor, R.id.textControls));
        back(editor);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.textControls));
        // Still no dialog: panel closes come before any leave prompt.
        assertNull(ShadowDialog.getLatestDialog());

        // With no panel open, back raises a confirm dialog. Negative keeps the editor running, so
        // back must be pressed again to raise it a second time, and positive then finishes the
        // activity.
        back(editor);
        Editor.pressDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(editor.isFinishing());
        back(editor);
        Editor.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAndTheResultsBackButtonCloseCropListsSettingsThenTheWindow() {
        // Next opens the result window, then frames opens its list and crop opens its panel, three
        // levels in all.
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.btnNext);
        Editor.click(editor, R.id.linearFramesSelect);
        Editor.click(editor, R.id.linearCrop);

        // Each back closes one level: hiding crop shows the frames list again, the next back hides
        // the list, and the third hides the result window.
        back(editor);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.cropImageContent));
        assertEquals(View.VISIBLE, visibility(editor, R.id.listViewFrames));
        back(editor);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.listViewFrames));
        assertEquals(View.VISIBLE, visibility(editor, R.id.resultWindow));
        back(editor);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.resultWindow));

        Editor.click(editor, R.id.btnNext);
        Editor.click(editor, R.id.linearEnhanceSelect);
        // The result window's own back button unwinds the same way, first the enhance settings and
        // then the window, and never finishes the activity.
        Editor.click(editor, R.id.backAviary);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.settingContentNew));
        assertEquals(View.VISIBLE, visibility(editor, R.id.resultWindow));
        Editor.click(editor, R.id.backAviary);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.resultWindow));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void tenthLaunchAsksForARatingAndFiveStarsOpenTheStorePage() {
        // A stored count of 9 makes this start the tenth launch; a start raises the stored count,
        // as onlyTheTenthLaunchAsks shows.
        setLaunches(9);
        FilterFrameNewActivity editor = Editor.start();
        // With five stars, the started intent is ACTION_VIEW on the market details URI for this
        // package.
        rate(5);
        Intent store = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + editor.getPackageName(), store.getDataString());
    }

    @Test
    public void onlyTheTenthLaunchAsks() {
        // A first start with no stored count records 1 and shows no prompt.
        Editor.start();
        assertEquals(1, launches());
        assertNull(ShadowDialog.getLatestDialog());
        // From 8, the next start is the ninth, with no prompt, and the one after it is the tenth,
        // with the prompt showing. reset clears the shadow's record of that dialog so the eleventh
        // start can be seen to show none, and the count reaches 11.
        setLaunches(8);
        Editor.start();
        assertNull(ShadowDialog.getLatestDialog());
        Editor.start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.reset();
        Editor.start();
        assertEquals(11, launches());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void fourStarsFallBackToTheWebPageAndThreeSayThanks() {
        setLaunches(9);
        FilterFrameNewActivity editor = Editor.start();
        // checkActivities(true) makes startActivity fail for intents that nothing resolves, so the
        // market URI cannot open. Registering a resolver only for the web URL lets that fallback
        // start, and the started intent must carry that URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.miriren.labs.textonphoto"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(editor.getPackageManager()).addResolveInfoForIntent(web, browser);
        rate(4);
        assertEquals(web.getData(), shadowOf(editor).getNextStartedActivity().getData());

        // The count is set back to 9 so that the new start is again the tenth. Three stars then
        // start nothing and only show the thanks toast.
        setLaunches(9);
        editor = Editor.start();
        rate(3);
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertEquals(editor.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tappingTheEmptyCanvasLeavesNoTextActiveAndClosesTheTextPanels() {
        FilterFrameNewActivity editor = Editor.start();
        // addText leaves the new text active, which shows as the visible view with id image inside
        // its element.
        Editor.addText(editor, "Hi");
        View ring = editor.findViewById(R.id.emoticonsTextArea).findViewById(R.id.image);
        assertEquals(View.VISIBLE, ring.getVisibility());

        // A click on the container counts as a tap on the empty canvas: the ring hides and both
        // text panels close.
        Editor.click(editor, R.id.imagesContainer);
        assertEquals(View.INVISIBLE, ring.getVisibility());
        assertEquals(View.GONE, visibility(editor, R.id.linearAddText));
        assertEquals(View.INVISIBLE, visibility(editor, R.id.textControls));
        // The gradient entry still opens its panel at the first tap.
        Editor.click(editor, R.id.linearBackSelect);
        Editor.click(editor, R.id.pickGradientColor);
        assertEquals(View.VISIBLE, visibility(editor, R.id.gradientBackground));
        // No text is active any more: done adds a second text instead of rewriting the first.
        View yo = Editor.addText(editor, "Yo").findViewById(R.id.image);
        assertEquals(2, ((ViewGroup) editor.findViewById(R.id.emoticonsTextArea)).getChildCount());
        // The first text's ring is already hidden, so this tap checks the second text, which
        // addText made active.
        Editor.click(editor, R.id.imagesContainer);
        assertEquals("the text next to the first is cleared too", View.INVISIBLE, yo.getVisibility());
    }

    @Test
    public void footerButtonsAndTheStartHintToggleTheirPanels() {
        // Footer buttons toggle panels that exclude each other: opening one hides the other, and
        // clicking the same one again hides it.
        FilterFrameNewActivity editor = Editor.start();
        Editor.click(editor, R.id.linearBackSelect);
        assertEquals(View.VISIBLE, visibility(editor, R.id.linearBackgrounds));
        Editor.click(editor, R.id.linearShapesSelect);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.linearBackgrounds));
        assertEquals(View.VISIBLE, visibility(editor, R.id.comicControls));
        Editor.click(editor, R.id.linearShapesSelect);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.comicControls));
        // The start hint opens the same backgrounds panel as the footer button.
        Editor.click(editor, R.id.imgStartBy);
        assertEquals(View.VISIBLE, visibility(editor, R.id.linearBackgrounds));
        Editor.click(editor, R.id.linearTextSelect);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.linearBackgrounds));
        assertEquals(View.VISIBLE, visibility(editor, R.id.textControls));
        // Two clicks open and then close backgrounds, while the text controls hidden by the first
        // click stay hidden, so no panel is left open.
        Editor.click(editor, R.id.linearBackSelect);
        Editor.click(editor, R.id.linearBackSelect);
        assertEquals(View.INVISIBLE, visibility(editor, R.id.linearBackgrounds));
        assertEquals(View.INVISIBLE, visibility(editor, R.id.textControls));
    }

    private static int visibility(FilterFrameNewActivity editor, int id) {
        return editor.findViewById(id).getVisibility();
    }

    private static void back(FilterFrameNewActivity editor) {
        // A down and up pair makes a complete back press; idle then runs what the press queued.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Editor.idle();
    }

    private static void rate(int stars) {
        // Finds the rating bar by its content description in the newest dialog, sets the stars and
        // confirms, so the rating dialog must be the latest one.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewsWithText(found, "Stars", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((RatingBar) found.get(0)).setRating(stars);
        Editor.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
    }

    private static void setLaunches(int n) {
        // commit writes at once, so the editor's next start reads the new count from the same file
        // and key.
        RuntimeEnvironment.getApplication().getSharedPreferences("TextOnPhoto", Context.MODE_PRIVATE)
                .edit().putInt("launchTimes", n).commit();
    }

    private static int launches() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("TextOnPhoto", Context.MODE_PRIVATE)
                .getInt("launchTimes", 0);
    }
}
