// Stand-in for imagesaver.BitmapSaver: a task that writes a bitmap to a JPEG file and gives the file's path.
package imagesaver;

import android.graphics.Bitmap;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

public class BitmapSaver {

    public static Callable<String> save(final Bitmap bitmap, final File file, final int quality, final boolean recycle) {
        return () -> {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (recycle) bitmap.recycle();
            return file.getPath();
        };
    }
}
