// Small replacement for the Android port of the JH Labs filters: a glass sphere in the
// middle of the picture, done by com.jhlabs.image.SphereFilter with a radius of half the
// shorter side (edges clamped).
package com.jabistudio.androidjhlabs.filter;

public class SphereFilter {

    public int[] filter(int[] argb, int width, int height) {
        com.jhlabs.image.SphereFilter f = new com.jhlabs.image.SphereFilter();
        f.setRadius(Math.min(width, height) / 2f);
        f.setEdgeAction(com.jhlabs.image.TransformFilter.CLAMP);
        return JhLabs.apply(f, argb, width, height);
    }
}
