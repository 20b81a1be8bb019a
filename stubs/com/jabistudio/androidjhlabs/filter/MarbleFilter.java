// Small replacement for the Android port of the JH Labs filters: a marbled distortion,
// done by com.jhlabs.image.MarbleFilter (edges clamped).
package com.jabistudio.androidjhlabs.filter;

public class MarbleFilter {

    public int[] filter(int[] argb, int width, int height) {
        com.jhlabs.image.MarbleFilter f = new com.jhlabs.image.MarbleFilter();
        f.setEdgeAction(com.jhlabs.image.TransformFilter.CLAMP);
        return JhLabs.apply(f, argb, width, height);
    }
}
