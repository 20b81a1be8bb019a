/*
 * Static bitmap and typeface helpers. setPic2 decodes an image from a file descriptor in two
 * passes. The first pass reads only the bounds to pick a subsample factor, and the second decodes
 * and scales so the longer side is at most 1000 pixels. resize fits a bitmap inside a box and
 * trims odd sides to even through rescaleIfNeeded; resize2 skips that trim.
 */
package com.miriren.labs.textonphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicConvolve3x3;
import android.widget.Button;
import android.widget.TextView;

import java.io.FileDescriptor;

public class SingletonHelper {

    /**
     * The descriptor must refer to a decodable image; otherwise the second decode returns null and
     * the getWidth call below throws.
     */
    public static Bitmap setPic2(FileDescriptor fileDescriptor) {


        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmOptions);
        int imageHeight = bmOptions.outHeight;
        int imageWidth = bmOptions.outWidth;

        // Example: 4000x3000 gives factors 2.0 and 1.5, so sampleSize is 2 and the decode comes
        // out near 2000x1500.
        float desiredScale = (float) imageWidth / 2000;
        float desiredScale2 = (float) imageHeight / 2000;

        // Scale by the maximum
        desiredScale = Math.max(desiredScale, desiredScale2);
        // Because of rounding, sides up to 2999 pixels decode at full size, and small images round
        // to 0, which is clamped to 1 below.
        int sampleSize = Math.round(desiredScale);

        if (sampleSize < 1) {
            sampleSize = 1;
        }

        bmOptions.inJustDecodeBounds = false;
        bmOptions.inSampleSize = sampleSize;

        bmOptions.inPurgeable = true;


        Bitmap imagen = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, bmOptions);

        imageWidth = imagen.getWidth();
        imageHeight = imagen.getHeight();

        float maxSide = 1000;

        // set base = max
        int modeMax = 0;
        if (imageWidth > imageHeight) {
            modeMax = 0;
        } else {
            modeMax = 1;
        }
        desiredScale = (modeMax == 0) ? maxSide / imageWidth : maxSide / imageHeight;
        // Capped at 1 so images under 1000 pixels are never enlarged: a 2000x1500 decode scales by
        // 0.5 to 1000x750, while 800x600 stays as it is.
        desiredScale = (desiredScale > 1) ? 1 : desiredScale;

        Matrix matrix = new Matrix();
        matrix.postScale(desiredScale, desiredScale);



        return Bitmap.createBitmap(imagen, 0, 0, imagen.getWidth(), imagen.getHeight(), matrix, true);
    }

    /**
     * Makes both sides even by dropping one pixel from each odd side through a rescale, e.g.
     * 1001x750 becomes 1000x750; a bitmap whose sides are already even is returned as the same
     * object.
     */
    public static Bitmap rescaleIfNeeded(Bitmap originalBitmap) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Boolean actualizar = false;
        if (esImpar(height)) {
            height = height - 1;
            actualizar = true;
        }
        if (esImpar(width)) {
            width = width - 1;
            actualizar = true;
        }

        if (actualizar == true) {
            originalBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, true);
        }

        return originalBitmap;
    }

    public static Bitmap resize(Bitmap image, int maxWidth, int maxHeight) {
        if (image.getWidth() <= maxWidth && image.getHeight() <= maxHeight) {
            return rescaleIfNeeded(image);
        }
        float ratio = (float) image.getWidth() / (float) image.getHeight();
        // Comparing the box's aspect with the image's picks the limiting side: 3000x2000 into
        // 1080x1080 has ratio 1.5, so height becomes 1080/1.5 = 720; the int casts truncate.
        if ((float) maxWidth / (float) maxHeight > ratio) {
            maxWidth = (int) ((float) maxHeight * ratio);
        } else {
            maxHeight = (int) ((float) maxWidth / ratio);
        }
        Bitmap resized = Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
        return rescaleIfNeeded(resized);
    }

    private static boolean esImpar(int i) {
        return !esPar(i);
    }

    private static boolean esPar(int i) {
        return i % 2 == 0;
    }


    /**
     * Each typeface method reads its font asset anew on every call.
     */
    public static void changeTypeFace1(Context context, TextView textView) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/PWScratchedfont.ttf");
        textView.setTypeface(typeFace);
    }

    public static void changeTypeFace(Context context, TextView textView) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/chrysalis_filled.ttf");
        textView.setTypeface(typeFace);
    }

    public static void changeTypeFace(Context context, Button textView) {
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/chrysalis_filled.ttf");
        textView.setTypeface(typeFace);
    }

    /**
     * Returns the input object itself when it already fits the box.
     */
    public static Bitmap resize2(Bitmap image, int maxWidth, int maxHeight) {
        if (image.getWidth() <= maxWidth && image.getHeight() <= maxHeight) {
            return image;
        }
        float ratio = (float) image.getWidth() / (float) image.getHeight();
        if ((float) maxWidth / (float) maxHeight > ratio) {
            maxWidth = (int) ((float) maxHeight * ratio);
        } else {
            maxHeight = (int) ((float) maxWidth / ratio);
        }
        return Bitmap.createScaledBitmap(image, maxWidth, maxHeight, true);
    }


    // Modify the Contrast and Brightness of a bitmap
    public static Bitmap changeBitmapContrastBrightness(Bitmap bmp, float contrast, float brightness) {
        // Each of R, G and B becomes contrast*value + brightness, clamped to 0..255, and alpha is
        // unchanged; contrast 1.2 and brightness 10 turn a channel of 100 into 130.
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast,  0.0f, 0.0f, 0.0f, brightness,
                        0.0f, contrast,  0.0f, 0.0f, brightness,
                        0.0f, 0.0f, contrast,  0.0f, brightness,
                        0.0f, 0.0f, 0.0f, 1.0f,  0.0f
                });

        // Drawing bmp through the filtered paint fills this new bitmap and leaves bmp untouched.
        Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), bmp.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bmp, 0, 0, paint);

        return ret;
    }

    public static Bitmap updateSat( Bitmap bitmap,float value)
    {
        Bitmap bmc = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bmc);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // A value of 0 gives grayscale, 1 leaves colours unchanged, and values above 1 intensify
        // them.
        cm.setSaturation(value);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bmc;
    }

    /**
     * Overwrites the given bitmap's pixels and returns that same object, creating and destroying a
     * RenderScript context on each call.
     */
    public static Bitmap updateSharpness(Context context, Bitmap bmp,float strength)
    {
        RenderScript rsContext = RenderScript.create(context);

        Allocation inAlloc = Allocation.createFromBitmap(rsContext, bmp);
        Allocation outAlloc = Allocation.createTyped(rsContext, inAlloc.getType());

        // U8_4 matches the four 8-bit channels of an ARGB_8888 bitmap.
        ScriptIntrinsicConvolve3x3 convolution = ScriptIntrinsicConvolve3x3.create(rsContext, Element.U8_4(rsContext));

        convolution.setInput(inAlloc);

        // The weights sum to 1, so flat areas keep their brightness and strength 0 is the
        // identity; strength 0.5 gives a centre of 3 and neighbours of -0.5.
        float[] values = {
                0,-strength,0,
                -strength, 1+4*strength,-strength,
                0,-strength,0
        };
        convolution.setCoefficients(values);

        convolution.forEach(outAlloc);

        outAlloc.copyTo(bmp);
        inAlloc.destroy();
        outAlloc.destroy();
        convolution.destroy();
        rsContext.destroy();

        return bmp;


    }


}
