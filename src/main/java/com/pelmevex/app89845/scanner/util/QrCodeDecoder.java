package com.pelmevex.app89845.scanner.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Picture helpers of the scanner: a bitmap as Base64 PNG text, and decoding a QR code from a
 * bitmap (no decoder is in the build: it finds nothing and gives null).
 */
public class QrCodeDecoder {

    public static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        return toBase64(bitmap);
    }

    public static String decode(Bitmap bitmap) {
        return null;
    }
}
