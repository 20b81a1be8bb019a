package com.miriren.labs.textonphoto.domain;

/**
 * A two-color gradient: colorA at the start, colorB at the end.
 */
public class CustomShader {

    /**
     * Colors are packed ARGB ints. There are no setters, so a shader never changes after
     * construction.
     */
    private int colorA;
    private int colorB;

    public CustomShader(int colorA, int colorB) {
        this.colorA = colorA;
        this.colorB = colorB;
    }

    public int getColorA() {
        return colorA;
    }

    public int getColorB() {
        return colorB;
    }
}
