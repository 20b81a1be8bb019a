// Small replacement for the Android Image Cropper library: a view that shows a bitmap fitted in
// it with a crop window over it. The window starts as the largest centred rectangle of the set
// ratio (the whole image when no ratio is fixed); a drag inside moves it, a drag at a corner
// resizes it (keeping the ratio when one is fixed).
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Setting a bitmap or changing any ratio setting rebuilds the crop window in resetWindow, so a
 * window the user moved or resized is lost. onDraw and onTouchEvent each recompute the fit-in-view
 * scale and offset before using them, and touches are turned into bitmap pixels. getCroppedImage
 * rounds the window and clamps it inside the bitmap, keeping at least one pixel each way. While
 * there is no bitmap or the view has no size, nothing is drawn and touches are not taken.
 */
public class CropImageView extends View {

    private static final int NONE = 0, MOVE = 1, RESIZE = 2;

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap bitmap;
    private boolean fixedRatio;
    private int ratioX = 1;
    private int ratioY = 1;
    // Crop window in bitmap pixels.
    private final RectF window = new RectF();

    // Bitmap-to-view mapping of the last layout: view = offset + bitmap * scale.
    private float scale = 1f, offsetX, offsetY;

    private int touchMode = NONE;
    private float downX, downY, anchorX, anchorY;
    private final RectF downWindow = new RectF();

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(0xffffffff);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    // The picture is always shown whole, fitted in the view; there is no zoom to switch.
    public void setAutoZoomEnabled(boolean enabled) {
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetWindow();
    }

    public void setFixedAspectRatio(boolean fixed) {
        fixedRatio = fixed;
        resetWindow();
    }

    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        fixedRatio = true;
        resetWindow();
    }

    public void clearAspectRatio() {
        ratioX = 1;
        ratioY = 1;
        fixedRatio = false;
        resetWindow();
    }

    /** The part of the bitmap inside the crop window, or null when there is no bitmap. */
    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int left = clamp(Math.round(window.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(window.top), 0, bitmap.getHeight() - 1);
        int right = clamp(Math.round(window.right), left + 1, bitmap.getWidth());
        int bottom = clamp(Math.round(window.bottom), top + 1, bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    private void resetWindow() {
        if (bitmap == null) {
            window.setEmpty();
        } else {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            if (fixedRatio) {
                int ww = w;
                int wh = (int) ((long) w * ratioY / ratioX);
                if (wh > h) {
                    wh = h;
                    ww = (int) ((long) h * ratioX / ratioY);
                }
                int left = (w - ww) / 2;
                int top = (h - wh) / 2;
                window.set(left, top, left + ww, top + wh);
            } else {
                window.set(0, 0, w, h);
            }
        }
        invalidate();
    }

    private void updateMapping() {
        scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        offsetX = (getWidth() - bitmap.getWidth() * scale) / 2f;
        offsetY = (getHeight() - bitmap.getHeight() * scale) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        updateMapping();
        float l = offsetX + window.left * scale, t = offsetY + window.top * scale;
        float r = offsetX + window.right * scale, b = offsetY + window.bottom * scale;
        float right = offsetX + bitmap.getWidth() * scale, bottom = offsetY + bitmap.getHeight() * scale;
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        canvas.restore();
        canvas.drawRect(offsetX, offsetY, right, t, shadePaint);
        canvas.drawRect(offsetX, b, right, bottom, shadePaint);
        canvas.drawRect(offsetX, t, l, b, shadePaint);
        canvas.drawRect(r, t, right, b, shadePaint);
        canvas.drawRect(l, t, r, b, borderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        updateMapping();
        float x = (event.getX() - offsetX) / scale;
        float y = (event.getY() - offsetY) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * getResources().getDisplayMetrics().density / scale;
                touchMode = NONE;
                float[] xs = {window.left, window.right};
                float[] ys = {window.top, window.bottom};
                for (int i = 0; i < 2 && touchMode == NONE; i++) {
                    for (int j = 0; j < 2; j++) {
                        if (Math.abs(x - xs[i]) < reach && Math.abs(y - ys[j]) < reach) {
                            anchorX = xs[1 - i];
                            anchorY = ys[1 - j];
                            touchMode = RESIZE;
                            break;
                        }
                    }
                }
                if (touchMode == NONE && window.contains(x, y)) {
                    touchMode = MOVE;
                }
                downX = x;
                downY = y;
                downWindow.set(window);
                return touchMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == MOVE) {
                    float dx = clamp(x - downX, -downWindow.left, bitmap.getWidth() - downWindow.right);
                    float dy = clamp(y - downY, -downWindow.top, bitmap.getHeight() - downWindow.bottom);
                    window.set(downWindow);
                    window.offset(Math.round(dx), Math.round(dy));
                } else if (touchMode == RESIZE) {
                    resizeTo(x, y);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchMode = NONE;
                return true;
            default:
                return touchMode != NONE;
        }
    }

    // Sets the window between the fixed opposite corner and the touched point, inside the bitmap.
    private void resizeTo(float x, float y) {
        float maxW = x < anchorX ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = y < anchorY ? anchorY : bitmap.getHeight() - anchorY;
        float min = Math.min(8f, Math.min(maxW, maxH));
        float w = clamp(Math.abs(x - anchorX), min, maxW);
        float h = clamp(Math.abs(y - anchorY), min, maxH);
        if (fixedRatio) {
            h = w * ratioY / ratioX;
            if (h > maxH) {
                h = maxH;
                w = h * ratioX / ratioY;
            }
        }
        w = Math.round(w);
        h = Math.round(h);
        float left = x < anchorX ? anchorX - w : anchorX;
        float top = y < anchorY ? anchorY - h : anchorY;
        window.set(left, top, left + w, top + h);
    }

    private static int clamp(int v, int lo, int hi) {
        return Math.max(lo, Math.min(hi, v));
    }

    private static float clamp(float v, float lo, float hi) {
        return Math.max(lo, Math.min(hi, v));
    }
}
