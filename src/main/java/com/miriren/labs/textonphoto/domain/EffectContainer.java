package com.miriren.labs.textonphoto.domain;

import android.graphics.Bitmap;

/**
 * One entry of a tool, effect, frame or crop list. Thumbnail and frame preview are drawable ids
 * and stay null until set; the label is a string resource id.
 */
public class EffectContainer {

    private int effectId;
    /**
     * A string resource id, not text.
     */
    private int label;
    private Integer thumbnail;
    private Integer framePreview;
    /**
     * Held as a Bitmap reference, unlike the thumbnail and frame ids; null until setPreview is
     * called.
     */
    private Bitmap preview;
    /**
     * False until setSelected(true).
     */
    private boolean selected;
    private boolean showOptions;

    public EffectContainer(int effectId, int label) {
        this.effectId = effectId;
        this.label = label;
    }

    public int getEffectId() {
        return effectId;
    }

    public int getLabel() {
        return label;
    }

    public Integer getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Integer thumbnail) {
        this.thumbnail = thumbnail;
    }

    public Integer getFramePreview() {
        return framePreview;
    }

    public void setFramePreview(Integer framePreview) {
        this.framePreview = framePreview;
    }

    public Bitmap getPreview() {
        return preview;
    }

    public void setPreview(Bitmap preview) {
        this.preview = preview;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowOptions() {
        return showOptions;
    }
}
