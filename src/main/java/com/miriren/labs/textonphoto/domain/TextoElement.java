/*
 * Holds the state of one text on the canvas: the StrokedTextView that draws it, its ClipArt, its
 * span string and shadow, and the values the text panels show. removeShader is the only member
 * that acts on the view. Every other member only stores a value, so setting it here does not
 * change how the text looks. Defaults are gravity 1, alpha 100, 0 for the other ints, false for
 * the flags and null for the references.
 */
package com.miriren.labs.textonphoto.domain;

import android.graphics.Typeface;
import android.text.SpannableString;

import com.miriren.labs.textonphoto.widget.StrokedTextView;

/**
 * A text placed on the canvas: its view, its clip art, and the values the text panels show
 * (strokeWidth, alpha, letterSpacing and lineSpacing are seekbar progress values, gravity is
 * 1 left, 2 centre, 3 right).
 */
public class TextoElement {

    /**
     * Only stored here; the class itself never reads it.
     */
    private boolean activeElement;
    private StrokedTextView stroketTV;
    private SpannableString spanString;
    private ClipArt clip;
    private ShadowTextElement shadowText;
    private int gravity = 1;
    private int strokeWidth;
    /**
     * Alpha starts at 100, while the other seekbar values start at 0.
     */
    private int alpha = 100;
    private int letterSpacing;
    private int lineSpacing;
    private boolean bold;
    private boolean italics;
    private boolean underline;
    private boolean vertical;
    /**
     * Null until set, so a reader must handle a text that has no typeface stored.
     */
    private Typeface typeface;
    /**
     * Start and end colours are 0, fully transparent, until they are set.
     */
    private int startColor;
    private int endColor;

    public TextoElement() {
    }

    /** Takes the gradient off the text, so the plain text color shows again. */
    public void removeShader() {
        // The element can exist before its view is set; in that case the call does nothing.
        if (stroketTV != null) {
            stroketTV.setCustomS(null);
            // The view is redrawn at once, so the gradient disappears without waiting for another
            // change.
            stroketTV.invalidate();
        }
    }

    public boolean isActiveElement() {
        return activeElement;
    }

    public void setActiveElement(boolean activeElement) {
        this.activeElement = activeElement;
    }

    public StrokedTextView getStroketTV() {
        return stroketTV;
    }

    /**
     * removeShader works on this view, so the element must be given its view before a gradient can
     * be taken off.
     */
    public void setStroketTV(StrokedTextView stroketTV) {
        this.stroketTV = stroketTV;
    }

    public SpannableString getSpanString() {
        return spanString;
    }

    public void setSpanString(SpannableString spanString) {
        this.spanString = spanString;
    }

    public ClipArt getClip() {
        return clip;
    }

    public void setClip(ClipArt clip) {
        this.clip = clip;
    }

    public ShadowTextElement getShadowText() {
        return shadowText;
    }

    /**
     * May stay null; nothing here creates a default shadow.
     */
    public void setShadowText(ShadowTextElement shadowText) {
        this.shadowText = shadowText;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * Expects 1, 2 or 3; the value is stored without a check.
     */
    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(int letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public int getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalics() {
        return italics;
    }

    public void setItalics(boolean italics) {
        this.italics = italics;
    }

    public boolean isUnderline() {
        return underline;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }
}
