/*
 * Decodes an image stream in two passes: the first reads only the bounds, and the second decodes
 * at a power-of-two sample size. The second pass depends on stream.reset() to return to the start
 * of the image data.
 */
package com.mivorio.dev623607.app758321;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class SampledBitmapDecoder {
    /**
     * Package-visible static limits shared by every decode; a value of zero or less means 1024.
     */
    static int maxWidth;
    static int maxHeight;

    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;

        // configured limits, 1024 when unset
        int widthLimit;
        if (maxWidth > 0) {
            widthLimit = maxWidth;
        } else {
            widthLimit = 1024;
        }
        int heightLimit;
        if (maxHeight > 0) {
            heightLimit = maxHeight;
        } else {
            heightLimit = 1024;
        }
        // A limit can only shrink the requested size below 1024: with maxWidth 512, reqWidth
        // becomes 512, while with maxWidth 2048 it stays 1024.
        if (1024 > widthLimit) {
            reqWidth = widthLimit;
        }
        if (1024 > heightLimit) {
            reqHeight = heightLimit;
        }

        int inSampleSize = 1;
        // Doubles until both halved dimensions fit: for 4000x3000 against 1024 the steps are 1,
        // then 2 (2000x1500), then 4 (1000x750), which returns 4.
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    public static Bitmap decodeSampledBitmap(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // first pass only reads the bounds
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        // The bounds pass sets outWidth and outHeight, which the sample size is derived from.
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        try {
            // rewind for the full decode
            stream.reset();
        } catch (IOException e) {
            // ignore
        }
        // If reset threw above, the IOException was swallowed and this pass reads from wherever
        // the stream now stands.
        return BitmapFactory.decodeStream(stream, null, options);
    }
}
