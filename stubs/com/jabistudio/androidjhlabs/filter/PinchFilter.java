// Small replacement for the Android port of the JH Labs filters: a pinch of the middle
// of the picture, done by com.jhlabs.image.PinchFilter over a radius of half the shorter side
// (edges clamped).
package com.jabistudio.androidjhlabs.filter;

public class PinchFilter {

    public int[] filter(int[] argb, int width, int height) {
        com.jhlabs.image.PinchFilter f = new com.jhlabs.image.PinchFilter();
        f.setRadius(Math.min(width, height) / 2f);
        f.setEdgeAction(com.jhlabs.image.TransformFilter.CLAMP);
        return JhLabs.apply(f, argb, width, height);
    }
}
