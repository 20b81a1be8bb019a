// Small replacement for the Android port of the JH Labs filters: turns a bitmap into the
// ARGB pixel array (row by row, not premultiplied) that the filters take.
package com.jabistudio.androidjhlabs.filter.util;

import android.graphics.Bitmap;

public class AndroidUtils {

    private AndroidUtils() {
    }

    public static int[] bitmapToIntArray(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }
}
