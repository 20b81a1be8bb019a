// Small replacement for the Ragnarok BitmapFilter library: the photo styles the app uses, each
// computed from the pixels into a new bitmap (the source is left as it was).
package cn.Ragnarok;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

public class BitmapFilter {

    private static final int GRAY_STYLE = 1;
    private static final int INVERT_STYLE = 8;
    private static final int SEPIA_STYLE = 10;
    private static final int OLD_TV_STYLE = 12;
    private static final int LOMO_STYLE = 13;
    private static final int HDR_STYLE = 14;
    private static final int NEGATIVE_STYLE = 17;

    private BitmapFilter() {
    }

    /** A new ARGB_8888 bitmap of src in the given style; other styles give an unchanged copy. */
    public static Bitmap changeStyle(Bitmap src, int style) {
        int w = src.getWidth();
        int h = src.getHeight();
        int[] p = new int[w * h];
        src.getPixels(p, 0, w, 0, 0, w, h);
        switch (style) {
            case GRAY_STYLE:
                for (int i = 0; i < p.length; i++) {
                    int l = lum(p[i]);
                    p[i] = argb(p[i], l, l, l);
                }
                break;
            case SEPIA_STYLE:
                for (int i = 0; i < p.length; i++) {
                    int r = Color.red(p[i]), g = Color.green(p[i]), b = Color.blue(p[i]);
                    p[i] = argb(p[i], 0.393f * r + 0.769f * g + 0.189f * b,
                            0.349f * r + 0.686f * g + 0.168f * b,
                            0.272f * r + 0.534f * g + 0.131f * b);
                }
                break;
            case HDR_STYLE:
                hdr(p, w, h);
                break;
            case LOMO_STYLE:
                lomo(p, w, h);
                break;
            case OLD_TV_STYLE:
                oldTv(p, w, h);
                break;
            case INVERT_STYLE:
            case NEGATIVE_STYLE:
                for (int i = 0; i < p.length; i++) {
                    p[i] = (p[i] & 0xff000000) | (~p[i] & 0x00ffffff);
                }
                break;
            default:
                break;
        }
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(p, 0, w, 0, 0, w, h);
        return out;
    }

    // Local contrast: each pixel is pushed away from the mean brightness of its neighbourhood
    // (a box of about a sixteenth of the shorter side, summed with an integral image), plus a
    // little global contrast.
    private static void hdr(int[] p, int w, int h) {
        int sw = w + 1;
        long[] sum = new long[sw * (h + 1)];
        int[] lum = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                lum[y * w + x] = lum(p[y * w + x]);
                sum[(y + 1) * sw + x + 1] = lum[y * w + x] + sum[y * sw + x + 1]
                        + sum[(y + 1) * sw + x] - sum[y * sw + x];
            }
        }
        int rad = Math.max(1, Math.min(w, h) / 16);
        for (int y = 0; y < h; y++) {
            int y0 = Math.max(0, y - rad), y1 = Math.min(h, y + rad + 1);
            for (int x = 0; x < w; x++) {
                int x0 = Math.max(0, x - rad), x1 = Math.min(w, x + rad + 1);
                float mean = (sum[y1 * sw + x1] - sum[y0 * sw + x1] - sum[y1 * sw + x0] + sum[y0 * sw + x0])
                        / (float) ((x1 - x0) * (y1 - y0));
                float detail = 1.5f * (lum[y * w + x] - mean);
                int c = p[y * w + x];
                p[y * w + x] = argb(c, contrast(Color.red(c), 1.15f) + detail,
                        contrast(Color.green(c), 1.15f) + detail, contrast(Color.blue(c), 1.15f) + detail);
            }
        }
    }

    // Stronger colours and contrast, darkened towards the corners.
    private static void lomo(int[] p, int w, int h) {
        float cx = w / 2f, cy = h / 2f;
        float maxD2 = cx * cx + cy * cy;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = p[y * w + x];
                int l = lum(c);
                float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                float v = 1f - 0.8f * (dx * dx + dy * dy) / maxD2;
                p[y * w + x] = argb(c, v * contrast(l + 1.4f * (Color.red(c) - l), 1.25f),
                        v * contrast(l + 1.4f * (Color.green(c) - l), 1.25f),
                        v * contrast(l + 1.4f * (Color.blue(c) - l), 1.25f));
            }
        }
    }

    // Grey with fixed-seed noise and dark scanlines, so the same picture always gives the same result.
    private static void oldTv(int[] p, int w, int h) {
        Random noise = new Random(12);
        int lineHeight = Math.max(1, h / 120);
        for (int y = 0; y < h; y++) {
            float line = (y / lineHeight) % 2 == 1 ? 0.7f : 1f;
            for (int x = 0; x < w; x++) {
                int c = p[y * w + x];
                float v = line * (0.85f * lum(c) + 16 + noise.nextInt(41) - 20);
                p[y * w + x] = argb(c, v, v, v);
            }
        }
    }

    private static float contrast(float v, float amount) {
        return 128 + (v - 128) * amount;
    }

    private static int lum(int c) {
        return (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
    }

    // The alpha of c with the given channels, each rounded and clamped to 0..255.
    private static int argb(int c, float r, float g, float b) {
        return (c & 0xff000000) | clamp(r) << 16 | clamp(g) << 8 | clamp(b);
    }

    private static int clamp(float v) {
        return v <= 0 ? 0 : v >= 255 ? 255 : Math.round(v);
    }
}
