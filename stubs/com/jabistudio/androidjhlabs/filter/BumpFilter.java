// Small replacement for the Android port of the JH Labs filters: an embossed look,
// done by com.jhlabs.image.BumpFilter.
package com.jabistudio.androidjhlabs.filter;

public class BumpFilter {

    public int[] filter(int[] argb, int width, int height) {
        return JhLabs.apply(new com.jhlabs.image.BumpFilter(), argb, width, height);
    }
}
