// Stand-in for config.AppPaths: where saved videos go on this machine (a folder of the app's files).
package config;

public class AppPaths {

    public static final String VIDEO_SAVE_DIR = dir();

    private static String dir() {
        android.content.Context c = com.wangjing.utilslibrary.ActivityStack.getContext();
        java.io.File d = new java.io.File(c != null ? c.getFilesDir() : new java.io.File(System.getProperty("java.io.tmpdir")), "video");
        d.mkdirs();
        return d.getPath() + "/";
    }
}
