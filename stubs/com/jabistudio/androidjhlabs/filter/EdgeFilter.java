// Small replacement for the Android port of the JH Labs filters: edge detection,
// done by com.jhlabs.image.EdgeFilter.
package com.jabistudio.androidjhlabs.filter;

public class EdgeFilter {

    public int[] filter(int[] argb, int width, int height) {
        return JhLabs.apply(new com.jhlabs.image.EdgeFilter(), argb, width, height);
    }
}
