// Small replacement for the flask colorpicker library: told each time the user picks a colour.
package com.flask.colorpicker;

public interface OnColorSelectedListener {

    void onColorSelected(int selectedColor);
}
