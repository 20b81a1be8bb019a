/*
 * An image view for one collage cell that keeps original, modified and thumbnail bitmaps, an
 * active flag and two integer progress values, and shows only the modified bitmap, which
 * setModifiedImage passes to the display. Edge fading is left to the framework. The four fade
 * flags turn each side fully on or off through the overridden strength getters. setEdgeLength
 * converts a dp length to pixels before applying it. The single-argument constructor chains
 * through the other two and then enables horizontal and vertical fading edges.
 */
package com.miriren.labs.textonphoto.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

public class CollageView extends AppCompatImageView {
    private static final float STROKE_WIDTH = 2.0f;
    private static final int PADDING = 2;
    private Paint mBorderPaint;
    private Bitmap originalImage;
    private Bitmap modifiedImage;
    private Bitmap thumbnail;
    private boolean isActive;

    private boolean mFadeRight = true;
    private boolean mFadeLeft = true;
    private boolean mFadeTop = true;
    private boolean mFadeBottom = true;
    /**
     * Both progress values start at 50 and are stored exactly as given, with no clamping or range
     * check.
     */
    private int progressTransparency = 50;
    private int progressStrength = 50;
    Context context;

    public CollageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initBorderPaint();
    }

    public CollageView(Context context) {
        // Chains to the three-argument constructor with null attributes and defStyle 0, so the
        // border paint exists before fading edges are enabled below.
        this(context, null);
        this.context = context;
        // Only this constructor turns fading edges on; views built through the attribute
        // constructors keep whatever their attributes or style set.
        this.setHorizontalFadingEdgeEnabled(true);
        this.setVerticalFadingEdgeEnabled(true);
    }

    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initBorderPaint() {
        // Anti-aliased 2-pixel white outline paint; initBorderYellow and initBorderWhite only swap
        // its colour and request no redraw.
        mBorderPaint = new Paint();
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.WHITE);
        mBorderPaint.setStrokeWidth(STROKE_WIDTH);
    }

    public void initBorderYellow() {
        mBorderPaint.setColor(Color.YELLOW);
    }

    public void initBorderWhite() {
        mBorderPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public Bitmap getOriginalImage() {
        return originalImage;
    }

    public void setOriginalImage(Bitmap originalImage) {
        this.originalImage = originalImage;
    }

    public Bitmap getModifiedImage() {
        return modifiedImage;
    }

    public void setModifiedImage(Bitmap modifiedImage) {
        this.modifiedImage = modifiedImage;
        // Only the modified bitmap reaches the screen; the original and thumbnail setters just
        // store references.
        this.setImageBitmap(modifiedImage);
    }

    public boolean isActive() {
        return isActive;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    @Override
    public boolean hasOverlappingRendering() {
        // True tells the framework the content may overlap, so a partial alpha is applied by
        // drawing into an offscreen layer first, which fades the image as one unit.
        return true;
    }

    public void setEdgeLength(int edgeLength) {
        // Converts dp to pixels, e.g. 10 dp at density 2.0 gives 20 px; the length only shows on
        // sides whose strength getter returns 1.
        setFadingEdgeLength(getPixels(edgeLength));
        invalidate();
    }

    public void setFadeRight(boolean fading) {
        mFadeRight = fading;
    }

    public void setFadeLeft(boolean fading) {
        mFadeLeft = fading;
    }

    public void setFadeTop(boolean fading) {
        mFadeTop = fading;
    }

    public void setFadeBottom(boolean fading) {
        mFadeBottom = fading;
    }

    @Override
    protected float getTopFadingEdgeStrength() {
        // A strength of 1.0 draws the full fade across the edge length and 0.0 draws none; the
        // framework asks only when fading is enabled for that axis.
        return mFadeTop ? 1.0f : 0.0f;
    }

    @Override
    protected float getBottomFadingEdgeStrength() {
        return mFadeBottom ? 1.0f : 0.0f;
    }

    @Override
    protected float getLeftFadingEdgeStrength() {
        return mFadeLeft ? 1.0f : 0.0f;
    }

    @Override
    protected float getRightFadingEdgeStrength() {
        return mFadeRight ? 1.0f : 0.0f;
    }

    /**
     * Uses the stored context field, which every constructor assigns.
     */
    private int getPixels(int dip) {
        // The float result is truncated, not rounded: 3 dp at density 1.5 is 4.5 and becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dip, context.getResources().getDisplayMetrics());
    }

    public boolean ismFadeRight() {
        return mFadeRight;
    }

    public boolean ismFadeLeft() {
        return mFadeLeft;
    }

    public boolean ismFadeTop() {
        return mFadeTop;
    }

    public boolean ismFadeBottom() {
        return mFadeBottom;
    }


    @Override
    public boolean onSetAlpha(int alpha) {
        // Returning false leaves the alpha to the framework rather than to this view's own
        // drawing.
        return false; }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getProgressTransparency() {
        return progressTransparency;
    }

    public void setProgressTransparency(int progressTransparency) {
        this.progressTransparency = progressTransparency;
    }

    public int getProgressStrength() {
        return progressStrength;
    }

    public void setProgressStrength(int progressStrength) {
        this.progressStrength = progressStrength;
    }
}
