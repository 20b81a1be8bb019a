// Small replacement for the Android port of the JH Labs filters: a rubber-stamp look,
// done by com.jhlabs.image.StampFilter.
package com.jabistudio.androidjhlabs.filter;

public class StampFilter {

    public int[] filter(int[] argb, int width, int height) {
        return JhLabs.apply(new com.jhlabs.image.StampFilter(), argb, width, height);
    }
}
