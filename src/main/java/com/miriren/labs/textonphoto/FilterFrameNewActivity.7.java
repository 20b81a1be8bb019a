package com.miriren.labs.textonphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.miriren.labs.textonphoto.domain.ClipArt;
import com.miriren.labs.textonphoto.widget.StrokedTextView;

public class FilterFrameNewActivity extends Activity {

    static RelativeLayout emoticTexts;
    ViewGroup shapeTint;
    TextView txtTintOpacity;
    SeekBar seekbarTintOpacity;

    ClipArtShapes selected;

    // Clip-art shape overlay that can be moved, scaled, rotated, mirrored and deleted on the photo.
    public class ClipArtShapes extends RelativeLayout {
        ImageView imgring;
        RelativeLayout layBg, layGroup;
        RelativeLayout.LayoutParams layoutParams;
        ImageButton btnrot, btnscl, btndel, btnInvert;
        int basex, basey, basew, baseh, margl, margt, pivx, pivy;
        float startDegree;
        ImageView image;
        boolean freeze = false;
        Integer opacity = 100;
        Context cntx;
        public LayoutInflater mInflater;


        public ClipArtShapes(Context ctx, int resId) {
            super(ctx);
            cntx = ctx;

            layGroup = this;
            basex = 0;
            basey = 0;
            pivx = 0;
            pivy = 0;

            mInflater = (LayoutInflater) ctx.getSystemService(LAYOUT_INFLATER_SERVICE);
            mInflater.inflate(R.layout.clipart_shapes, this, true);

            btndel = (ImageButton) findViewById(R.id.del);
            btnrot = (ImageButton) findViewById(R.id.rotate);
            btnscl = (ImageButton) findViewById(R.id.sacle);
            btnInvert = (ImageButton) findViewById(R.id.invert);
            imgring = (ImageView) findViewById(R.id.image);
            image = (ImageView) findViewById(R.id.clipart);

            image.setImageResource(resId);

            // Starts as a fixed 260 by 260 box placed near the screen center, offset by 150 left
            // and 260 up.
            layoutParams = new RelativeLayout.LayoutParams(260, 260);

            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int height = size.y;

            layoutParams.setMargins(width / 2 - 150, height / 2 - 260, 0, 0);
            layGroup.setLayoutParams(layoutParams);

            this.setOnTouchListener(new OnTouchListener() {
                final GestureDetector gestureDetector = new GestureDetector(cntx, new GestureDetector.SimpleOnGestureListener() {

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        return false;
                    }


                });

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Hides the handles of every overlay before showing this one's, so only the
                    // touched overlay shows its controls.
                    for (int i = 0; i < emoticTexts.getChildCount(); i++) {
                        if (emoticTexts.getChildAt(i) instanceof ClipArt) {
                            ((ClipArt) emoticTexts.getChildAt(i)).disableAll();
                        }
                        if (emoticTexts.getChildAt(i) instanceof ClipArtShapes) {
                            ((ClipArtShapes) emoticTexts
                                    .getChildAt(i)).disableAll();
                        }
                    }
                    visiball();
                    shapeTint.setVisibility(View.VISIBLE);
                    // A frozen overlay consumes the touch without moving, after its handles have
                    // already been shown.
                    if (freeze) {
                        return freeze;
                    }

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            gestureDetector.onTouchEvent(event);
                            layGroup.bringToFront();
                            layGroup.performClick();
                            // Offset between the finger and the view's top-left corner, kept so
                            // the view does not jump to the finger on the first move.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);

                            // Runs before this overlay is marked as selected, so the new selection
                            // is not cleared by it.
                            discardActiveElements(false);
                            v.bringToFront();
                            if (v instanceof ClipArtShapes) {
                                selected = ((ClipArtShapes) v);
                                txtTintOpacity.setText(selected.getOpacity()+"");
                                // The seek bar is set from this instance's opacity field, while
                                // the label reads from the selected view; both refer to the same
                                // object here because selected is v.
                                seekbarTintOpacity.setProgress(opacity);
                            }


                            break;

                        case MotionEvent.ACTION_MOVE:
                            int x = (int) event.getRawX();
                            int y = (int) event.getRawY();

                            layBg = (RelativeLayout) getParent();

                            // Keep at least a third of the view inside the parent.
                            if (x - basex > -(layGroup.getWidth() * 2 / 3) && (x - basex) < (layBg.getWidth() - layGroup.getWidth() / 3)) {
                                layoutParams.leftMargin = x - basex;
                            }
                            if (y - basey > -(layGroup.getHeight() * 2 / 3) && (y - basey) < layBg.getHeight() - layGroup.getHeight() / 3) {
                                layoutParams.topMargin = y - basey;
                            }
                            // Large negative right and bottom margins stop RelativeLayout from
                            // squeezing the view when it is dragged past the right or bottom edge.
                            layoutParams.rightMargin = -9999999;
                            layoutParams.bottomMargin = -9999999;
                            layGroup.setLayoutParams(layoutParams);
                            break;
                    }
                    return true;
                }
            });


            // Scale handle: resizes the view symmetrically around its center.
            btnscl.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (freeze) {
                        return freeze;
                    }
                    int xx = (int) event.getRawX();
                    int yy = (int) event.getRawY();
                    // Re-read each event so changes made by other handles are picked up before
                    // editing.
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            basex = xx;
                            basey = yy;
                            basew = layGroup.getWidth();
                            baseh = layGroup.getHeight();

                            int[] pos = new int[2];
                            layGroup.getLocationOnScreen(pos);

                            // Margins at touch-down are the fixed reference; each move computes
                            // from these instead of accumulating.
                            margl = layoutParams.leftMargin;
                            margt = layoutParams.topMargin;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Drag direction in degrees, shifted into 0 to 360 so it can be
                            // compared with the view rotation.
                            double rad = Math.atan2(yy - basey, xx - basex);
                            float an = (float) Math.toDegrees(rad);
                            if (an < 0) {
                                an += 360;
                            }
                            int dx = xx - basex;
                            int dy = yy - basey;

                            // Project the drag onto the view's rotated axes.
                            int dxBase = (int) (Math.sqrt(dx * dx + dy * dy) * Math.cos(Math.toRadians(an - layGroup.getRotation())));
                            // The vertical component reuses the already projected dxBase instead
                            // of dx, so it is not a pure projection of the drag; height changes
                            // follow from that mixed value.
                            int dyBase = (int) (Math.sqrt(dxBase * dxBase + dy * dy) * Math.sin(Math.toRadians(an - layGroup.getRotation())));

                            // Width and height grow by twice the projected drag because the left
                            // and top margins shift back by the same amount, keeping the center
                            // fixed. Example: base width 260, dxBase 20 gives width 300 and
                            // leftMargin moved 20 left.
                            int w = basew + 2 * dxBase;
                            int h = baseh + 2 * dyBase;

                            // Sizes of 150 or less are ignored, so the view never shrinks below
                            // that; each axis is checked separately and the margin only moves
                            // together with its size.
                            if (w > 150) {
                                layoutParams.width = w;
                                layoutParams.leftMargin = margl - dxBase;
                            }
                            if (h > 150) {
                                layoutParams.height = h;
                                layoutParams.topMargin = margt - dyBase;
                            }
                            layGroup.setLayoutParams(layoutParams);
                            layGroup.performLongClick();
                            break;
                    }
                    return true;
                }
            });

            // Rotate handle: rotates the view around its center.
            btnrot.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (freeze) {
                        return freeze;
                    }
                    layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                    layBg = (RelativeLayout) getParent();
                    int[] pos = new int[2];
                    layBg.getLocationOnScreen(pos);

                    int xx = (int) event.getRawX() - pos[0];
                    int yy = (int) event.getRawY() - pos[1];
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();

                            startDegree = layGroup.getRotation();

                            // The pivot is the view center in parent coordinates, matching the
                            // parent-relative touch point computed above.
                            pivx = layoutParams.leftMargin + getWidth() / 2;
                            pivy = layoutParams.topMargin + getHeight() / 2;

                            basex = xx - pivx;
                            basey = pivy - yy;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            int ax = pivx;
                            int ay = pivy;
                            int bx = xx;
                            int by = yy;

                            // Angle swept between the touch-down vector and the current vector,
                            // both measured from the pivot; the y differences are flipped because
                            // screen y grows downward.
                            double degrees = Math.toDegrees(Math.atan2(basey, basex)) - Math.toDegrees(Math.atan2(ay - by, bx - ax));

                            int angle = (int) degrees;
                            // Negative sweeps are wrapped into 0 to 360; the modulo below keeps
                            // the final rotation under 360.
                            if (angle < 0) {
                                angle += 360;
                            }

                            layGroup.setRotation((startDegree + angle) % 360);
                            break;
                    }
                    return true;
                }
            });

            btndel.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!freeze) {
                        layBg = (RelativeLayout) getParent();
                        layBg.performClick();
                        // Removing the view from its parent is the delete; it is skipped when
                        // frozen but the tint panel still closes.
                        layBg.removeView(layGroup);
                    }
                    shapeTint.setVisibility(View.GONE);
                }
            });

            // Mirrors the clip-art image horizontally.
            btnInvert.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Assumes the drawable is a BitmapDrawable; each press builds a new mirrored
                    // bitmap from the current one, so two presses restore the original
                    // orientation.
                    Bitmap currentBitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
                    Matrix matrix = new Matrix();
                    matrix.preScale(-1, 1);

                    // Crops using the drawable's intrinsic size, which must not exceed the
                    // bitmap's own size.
                    currentBitmap = Bitmap.createBitmap(currentBitmap, 0, 0, image.getDrawable().getIntrinsicWidth(), image.getDrawable().getIntrinsicHeight(), matrix, true);

                    image.setImageBitmap(currentBitmap);
                }
            });
        }

        /**
         * Hides the handles and ring only; dragging on the view still works.
         */
        public void disableAll() {
            btndel.setVisibility(View.INVISIBLE);
            btnrot.setVisibility(View.INVISIBLE);
            btnscl.setVisibility(View.INVISIBLE);
            btnInvert.setVisibility(View.INVISIBLE);
            imgring.setVisibility(View.INVISIBLE);
        }

        /**
         * Must be called after the view is added to a RelativeLayout parent.
         */
        public void setLocation() {
            layBg = (RelativeLayout) getParent();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
            // Random placement inside the parent, leaving 400 pixels of room; needs the parent
            // laid out, otherwise the range can be negative.
            layoutParams.topMargin = (int) (Math.random() * (layBg.getHeight() - 400));
            layoutParams.leftMargin = (int) (Math.random() * (layBg.getWidth() - 400));
            layGroup.setLayoutParams(layoutParams);
        }

        /**
         * Tints the clip art with a single color over its pixels.
         */
        public void setColor(int color) {
            image.setColorFilter(color);
        }

        public void visiball() {
            btndel.setVisibility(View.VISIBLE);
            btnrot.setVisibility(View.VISIBLE);
            btnscl.setVisibility(View.VISIBLE);
            btnInvert.setVisibility(View.VISIBLE);
            imgring.setVisibility(View.VISIBLE);
        }


        public Integer getOpacity() {
            return opacity;
        }

        /**
         * Only stores the value; the image is not redrawn here.
         */
        public void setOpacity(Integer opacity) {
            this.opacity = opacity;
        }
    }

    public class ClipArtText2 extends RelativeLayout {
        StrokedTextView textVContent;
        ImageView imgring;
        RelativeLayout layBg, layGroup;
        boolean freeze = false;

        RelativeLayout.LayoutParams layoutParams;
        ImageButton btnrot, btnscl, btndel, changeDirection, btnConfig;
        int basex, basey, basew, baseh, margl, margt, pivx, pivy;
        float startDegree;
        Context cntx;
        public LayoutInflater mInflater;
    }
}
