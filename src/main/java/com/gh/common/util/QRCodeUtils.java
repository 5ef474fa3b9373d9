/*
 * Turns a string into a black-and-white QR bitmap with ZXing and can put it straight into an
 * ImageView. setQrCode picks a pixel size from the view and hands off to createQrCode.
 * createQrCode encodes with UTF-8, medium error correction and a one-module margin, then copies
 * the module matrix into an RGB_565 bitmap pixel by pixel.
 */
package com.gh.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (black on white) with ZXing.
 */
public class QRCodeUtils {

    /**
     * Side used when the target view has not been measured yet.
     */
    private static final float DEFAULT_SIZE_DP = 200f;

    private QRCodeUtils() {
    }

    /**
     * Encodes content as a QR code sized to the image view (its measured or laid-out width,
     * or 200dp) and shows it there. Empty content or an encoding failure leaves the view as it
     * is.
     */
    public static void setQrCode(Context context, String content, ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(content)) return;
        // getWidth() is 0 before layout, so the layout width is tried next. MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are negative and also fall through to the 200dp default.
        int size = imageView.getWidth();
        if (size <= 0 && imageView.getLayoutParams() != null) {
            size = imageView.getLayoutParams().width;
        }
        if (size <= 0) {
            size = DisplayUtils.dip2px(context, DEFAULT_SIZE_DP);
        }
        Bitmap bitmap = createQrCode(content, size);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * A size x size bitmap with a one-module quiet zone, or null when the content cannot be
     * encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-Latin text such as Chinese be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // ZXing scales modules up to fill the requested size but never below the code's own
            // width, so each side is max(size, that width). That is why width and height are read
            // back from the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 is enough for two colours and uses half the memory of ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
