/*
 * Holds a text's shadow settings: blur radius, x and y offsets, colour, and radioProgress, which
 * is the radius seekbar's position kept apart from the radius itself. Every field is 0 until it is
 * set, so a new instance has zero radius and offsets and colour 0, which is fully transparent.
 */
package com.miriren.labs.textonphoto.domain;

/**
 * The shadow layer of a text: radius, offsets and color, plus the radius bar's raw progress.
 */
public class ShadowTextElement {

    private float radius;
    private float dx;
    private float dy;
    private int color;
    private int radioProgress;

    public ShadowTextElement() {
    }

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public float getDx() {
        return dx;
    }

    public void setDx(float dx) {
        this.dx = dx;
    }

    public float getDy() {
        return dy;
    }

    public void setDy(float dy) {
        this.dy = dy;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getRadioProgress() {
        return radioProgress;
    }

    public void setRadioProgress(int radioProgress) {
        this.radioProgress = radioProgress;
    }
}
