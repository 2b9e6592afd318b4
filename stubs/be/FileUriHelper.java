// Stand-in for be.FileUriHelper (an R8-renamed package of the maker's utilities): the Uri of a local file to load it
// from.
package be;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileUriHelper {
    public static Uri getUri(Context context, String path) {
        return Uri.fromFile(new File(path));
    }
}
