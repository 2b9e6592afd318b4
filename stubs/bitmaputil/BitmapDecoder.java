// Stand-in for bitmaputil.BitmapDecoder: decodes a picture file scaled down to fit a size.
package bitmaputil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;

public class BitmapDecoder {

    public static Bitmap decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        read(path, o);
        int sample = 1;
        while (o.outWidth / (sample * 2) >= maxWidth || o.outHeight / (sample * 2) >= maxHeight) sample *= 2;
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        return read(path, o);
    }

    /** Through a plain stream: the host's file-descriptor close under BitmapFactory.decodeFile isn't open to it. */
    private static Bitmap read(String path, BitmapFactory.Options o) {
        if (path == null) return null;
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            return null;
        }
    }
}
