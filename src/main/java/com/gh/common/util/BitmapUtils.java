/*
 * Converts drawables to bitmaps and decodes image files at a reduced size. decodeSampledBitmap
 * first reads only the image bounds. calculateInSampleSize then picks a power-of-two factor from
 * those bounds, and the file is decoded with that factor.
 */
package com.gh.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Draws a drawable into a new bitmap of its intrinsic size (1x1 when it has none).
     * hasAlpha keeps transparency (ARGB_8888); otherwise the smaller RGB_565 is used.
     * A BitmapDrawable's own bitmap is returned as it is.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, boolean hasAlpha) {
        if (drawable == null) return null;
        // The drawable's own bitmap is returned as the same object, so recycling the result also
        // recycles what the drawable draws.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Color drawables report -1 when they have no intrinsic size. The floor of 1 keeps
        // createBitmap from failing on that value.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Decodes an image file scaled down by a power of two so that it is still at least
     * reqWidth x reqHeight. A width or height of 0 or less decodes at full size. Returns null
     * when the path is empty or the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing file or one that is not an image leaves no positive bounds, and the method
        // returns null here.
        if (options.outWidth <= 0 || options.outHeight <= 0) return null;

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Example: a 4000x3000 image for a 1000x700 view gives 4 (1000x750).
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        // Example: a 1080x1920 image for 540x960 halves to 540x960. The loop doubles the factor
        // once to 2 and then stops, so the image decodes at 540x960.
        if (reqWidth <= 0 || reqHeight <= 0) return inSampleSize;
        int halfWidth = options.outWidth / 2;
        int halfHeight = options.outHeight / 2;
        while (halfWidth / inSampleSize >= reqWidth && halfHeight / inSampleSize >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
