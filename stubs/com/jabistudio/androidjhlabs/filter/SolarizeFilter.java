// Small replacement for the Android port of the JH Labs filters: solarisation,
// done by com.jhlabs.image.SolarizeFilter.
package com.jabistudio.androidjhlabs.filter;

public class SolarizeFilter {

    public int[] filter(int[] argb, int width, int height) {
        return JhLabs.apply(new com.jhlabs.image.SolarizeFilter(), argb, width, height);
    }
}
