/*
 * Holds one shape of the grid: the drawable id that GridEmoticsAdapter shows, and the selected
 * flag that turns its cell green. drawableId stays 0 until setDrawableId is called, so it must be
 * set before the cell is shown.
 */
package com.miriren.labs.textonphoto.domain;

import android.content.Context;

/**
 * One shape of the shapes grid: its drawable and whether it is selected.
 */
public class EmoticElement {

    private int id;
    private Context context;
    private int drawableId;
    private boolean selected;

    public EmoticElement(int id, Context context) {
        this.id = id;
        this.context = context;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
