// Small replacement for the Android port of the JH Labs filters: a tritone, each pixel's
// brightness mapped through shadow, mid and high colours. The jhlabs jar has no tritone filter,
// so this is its LookupFilter over a three-knot Gradient, keeping each pixel's alpha.
package com.jabistudio.androidjhlabs.filter;

import com.jhlabs.image.Gradient;
import com.jhlabs.image.LookupFilter;

public class TritoneFilter {

    private static final int SHADOW_COLOR = 0xff1a0a2e;
    private static final int MID_COLOR = 0xffc0392b;
    private static final int HIGH_COLOR = 0xfff9e79f;

    public int[] filter(int[] argb, int width, int height) {
        Gradient tones = new Gradient(new int[]{0, 128, 255},
                new int[]{SHADOW_COLOR, MID_COLOR, HIGH_COLOR});
        LookupFilter lookup = new LookupFilter(tones) {
            @Override
            public int filterRGB(int x, int y, int rgb) {
                return (rgb & 0xff000000) | (super.filterRGB(x, y, rgb) & 0x00ffffff);
            }
        };
        return JhLabs.apply(lookup, argb, width, height);
    }
}
