// Stand-in for config.PathConfig: where pictures are cached on this machine (the app's cache folder).
package config;

public class PathConfig {

    public static final String imageCacheDir = dir();

    private static String dir() {
        android.content.Context c = com.wangjing.utilslibrary.ActivityStack.getContext();
        java.io.File d = new java.io.File(c != null ? c.getCacheDir() : new java.io.File(System.getProperty("java.io.tmpdir")), "image");
        d.mkdirs();
        return d.getPath() + "/";
    }
}
