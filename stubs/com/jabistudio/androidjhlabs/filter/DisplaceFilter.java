// Small replacement for the Android port of the JH Labs filters: displacement by the
// picture's own brightness (no map is set, so the source is the map), done by
// com.jhlabs.image.DisplaceFilter (edges clamped).
package com.jabistudio.androidjhlabs.filter;

public class DisplaceFilter {

    public int[] filter(int[] argb, int width, int height) {
        com.jhlabs.image.DisplaceFilter f = new com.jhlabs.image.DisplaceFilter();
        f.setEdgeAction(com.jhlabs.image.TransformFilter.CLAMP);
        return JhLabs.apply(f, argb, width, height);
    }
}
