// Small replacement for the flask colorpicker library: the picker panel, plain views built in code.
// A preview strip, a row of hues around the colour circle, a row of greys, and a lightness slider.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.Locale;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        CIRCLE
    }

    // Lightness slider: 50 is the chosen swatch as it is, 0 black, 100 white.
    private static final int MIDDLE = 50;

    private final OnColorSelectedListener listener;
    private final View preview;
    private final SeekBar lightness;
    private int baseColor;
    private int selectedColor;

    /**
     * density is the number of swatches in each row. Every swatch is a clickable child whose
     * content description is its colour as "#AARRGGBB"; the slider's is "lightness".
     */
    public ColorPickerView(Context context, int initialColor, int density,
            OnColorSelectedListener listener) {
        super(context);
        this.listener = listener;
        baseColor = initialColor;
        selectedColor = initialColor;
        setOrientation(VERTICAL);
        int pad = dp(16);
        setPadding(pad, pad / 2, pad, 0);

        preview = new View(context);
        preview.setBackgroundColor(initialColor);
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(40)));

        int n = Math.max(2, density);
        LinearLayout hues = new LinearLayout(context);
        LinearLayout greys = new LinearLayout(context);
        for (int i = 0; i < n; i++) {
            hues.addView(swatch(Color.HSVToColor(new float[]{360f * i / n, 1f, 1f})), cell());
            int g = 255 - 255 * i / (n - 1);
            greys.addView(swatch(Color.rgb(g, g, g)), cell());
        }
        addView(hues);
        addView(greys);

        lightness = new SeekBar(context);
        lightness.setMax(2 * MIDDLE);
        lightness.setProgress(MIDDLE);
        lightness.setContentDescription("lightness");
        lightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                select(shade(baseColor, progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        lp.bottomMargin = pad / 2;
        addView(lightness, lp);
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    private View swatch(final int color) {
        View v = new View(getContext());
        v.setBackgroundColor(color);
        v.setContentDescription(String.format(Locale.US, "#%08X", color));
        v.setClickable(true);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                baseColor = color;
                if (lightness.getProgress() == MIDDLE) {
                    select(color);
                } else {
                    lightness.setProgress(MIDDLE);
                }
            }
        });
        return v;
    }

    private LayoutParams cell() {
        LayoutParams lp = new LayoutParams(0, dp(32), 1f);
        lp.setMargins(dp(2), dp(2), dp(2), dp(2));
        return lp;
    }

    private void select(int color) {
        selectedColor = color;
        preview.setBackgroundColor(color);
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    // Mixes the colour towards black below the middle of the slider and towards white above it.
    private static int shade(int color, int progress) {
        int target = progress < MIDDLE ? 0 : 255;
        float t = Math.abs(progress - MIDDLE) / (float) MIDDLE;
        return Color.argb(Color.alpha(color),
                Math.round(Color.red(color) + (target - Color.red(color)) * t),
                Math.round(Color.green(color) + (target - Color.green(color)) * t),
                Math.round(Color.blue(color) + (target - Color.blue(color)) * t));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
