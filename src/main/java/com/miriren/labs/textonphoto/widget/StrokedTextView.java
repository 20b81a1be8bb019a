/*
 * Draws text with an optional outline and an optional vertical two-colour gradient fill by calling
 * the inherited TextView drawing several times per frame, reconfiguring the shared paint between
 * calls. The outline colour and width come from styled attributes or setters, and a width of zero
 * or less skips the outline. Changing the text colour mid-draw would normally schedule another
 * frame, so onDraw raises isDrawing and the invalidate override drops requests until the passes
 * finish and the original colour is restored. Setting a shader or path redraws at once, while the
 * stroke setters wait for the next draw.
 */
package com.miriren.labs.textonphoto.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.miriren.labs.textonphoto.R;
import com.miriren.labs.textonphoto.domain.CustomShader;

public class StrokedTextView extends AppCompatTextView {
    private boolean isDrawing;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = DEFAULT_STROKE_WIDTH;

    /**
     * Zero means no outline, because onDraw outlines only when the width is above zero.
     */
    private static final int DEFAULT_STROKE_WIDTH = 0;


    private CustomShader customS = null;
    private Path somePath = null;


    public StrokedTextView(Context context) {
        // Null attributes leave the field defaults: a black outline of zero width.
        super(context,null);
    }

    public StrokedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.StrokedTextView);

            // Without the attribute, the outline colour defaults to the current text colour.
            strokeColor = a.getColor(R.styleable.StrokedTextView_strokeColor,
                    getCurrentTextColor());
            strokeWidth = a.getFloat(R.styleable.StrokedTextView_strokeWidth,
                    DEFAULT_STROKE_WIDTH);

            // Returns the TypedArray to its pool; it must not be read after this.
            a.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = DEFAULT_STROKE_WIDTH;
        }
    }

    public CustomShader getCustomS() {
        return customS;
    }

    public void setCustomS(CustomShader customS) {
        this.customS = customS;
        this.invalidate();
    }

    @Override
    public void invalidate() {
        // setTextColor inside onDraw calls invalidate; without this guard every frame would
        // schedule another and redraw endlessly.
        if(isDrawing) return;
        super.invalidate();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public Path getSomePath() {
        return somePath;
    }

    public void setSomePath(Path somePath) {
        this.somePath = somePath;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(strokeWidth > 0) {
            isDrawing = true;

            Paint p = getPaint();
            // First pass draws the plain fill. A gradient left from an earlier frame is cleared,
            // so this fill and the outline use solid colours.
            p.setStyle(Paint.Style.FILL);
            p.setShader(null);

            super.onDraw(canvas);


            // Saved so it can be restored after the outline passes replace the text colour with
            // strokeColor.
            int textColor = getCurrentTextColor();
            if (customS==null){
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(strokeWidth);
                this.setTextColor(strokeColor);
            }
           // Without a custom shader this pass draws the outline over the fill; with one, the
           // paint is still in fill mode, so it repeats the plain fill.
           super.onDraw(canvas);


            if(customS != null) {
                int height = this.getHeight();
                p.setStyle(Paint.Style.STROKE);
                p.setStrokeWidth(strokeWidth);
                this.setTextColor(strokeColor);
                // stroke pass in a single solid color
                Shader textShader=new LinearGradient(0, 0, 0, height,
                        strokeColor, strokeColor, Shader.TileMode.CLAMP);
                getPaint().setShader(textShader);

                super.onDraw(canvas);

                // fill pass with the custom vertical gradient on top of the stroke
                p.setStyle(Paint.Style.FILL);
                // The gradient ends 20 px above the bottom and CLAMP keeps colour B below that:
                // for height 120, colour A at y 0 blends to B at y 100, and rows 100 to 120 stay
                // B.
                textShader=new LinearGradient(0, 0, 0, height-20,
                        new int[]{customS.getColorA(),customS.getColorB()},
                        new float[]{0, 1}, Shader.TileMode.CLAMP);
                p.setShader(textShader);
                super.onDraw(canvas);
            }
            // Restoring the colour keeps getCurrentTextColor reporting the fill colour between
            // frames.
            this.setTextColor(textColor);

            isDrawing = false;
        } else {
            // A stroke style left from an earlier outline would draw the text hollow.
            getPaint().setStyle(Paint.Style.FILL);
            // With no outline there is one fill pass, drawn either with the gradient or with no
            // shader at all.
            if (customS!=null){
                int height = this.getHeight();
                Shader textShader=new LinearGradient(0, 0, 0, height-20,
                        new int[]{customS.getColorA(),customS.getColorB()},
                        new float[]{0, 1}, Shader.TileMode.CLAMP);
                this.getPaint().setShader(textShader);
                super.onDraw(canvas);
            }
            else {
                // Clears a gradient left from an earlier frame after customS has been set back to
                // null.
                getPaint().setShader(null);
                super.onDraw(canvas);
            }
        }
    }


}
