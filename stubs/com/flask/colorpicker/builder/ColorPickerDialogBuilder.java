// Small replacement for the flask colorpicker library: builds a plain android.app.AlertDialog
// around a ColorPickerView that starts at the initial colour.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {

    private final Context context;
    private String title;
    private int initialColor = Color.WHITE;
    private int density = 12;
    private OnColorSelectedListener colorSelectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int initialColor) {
        this.initialColor = initialColor;
        return this;
    }

    // The swatches always go round the colour circle, the one type there is.
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        // The argument is ignored here, whereas the library's builder uses it to choose how the
        // colour wheel is drawn; this panel is rows of swatches, not a wheel.
        return this;
    }

    // Number of swatches in each row.
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    // The panel has a lightness slider and no other slider, so there is nothing to switch off.
    public ColorPickerDialogBuilder lightnessSliderOnly() {
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.colorSelectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text,
            ColorPickerClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text,
            DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    public AlertDialog build() {
        final ColorPickerView picker = new ColorPickerView(context, initialColor, density,
                colorSelectedListener);
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(picker);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int color = picker.getSelectedColor();
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, color, new Integer[]{color});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }
}
