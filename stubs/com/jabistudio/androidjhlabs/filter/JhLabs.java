// Part of the small replacement for the Android port of the JH Labs filters: runs a filter of the
// com.jhlabs:filters jar on an ARGB pixel array through a java.awt BufferedImage.
package com.jabistudio.androidjhlabs.filter;

import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;

final class JhLabs {

    private JhLabs() {
    }

    // Copies the pixels in, so the caller's array is left as it was, and returns new pixels.
    static int[] apply(BufferedImageOp op, int[] argb, int width, int height) {
        BufferedImage src = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        src.setRGB(0, 0, width, height, argb, 0, width);
        BufferedImage dst = op.filter(src, null);
        return dst.getRGB(0, 0, width, height, null, 0, width);
    }
}
