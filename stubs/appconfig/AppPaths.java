// Stand-in for appconfig.AppPaths: where edited pictures are written on this machine (the app's files folder).
package appconfig;

public class AppPaths {

    public static final String EDIT_PIC_DIR = dir();

    private static String dir() {
        android.content.Context c = com.wangjing.utilslibrary.ActivityStack.getContext();
        java.io.File d = new java.io.File(c != null ? c.getFilesDir() : new java.io.File(System.getProperty("java.io.tmpdir")), "edit_pic");
        d.mkdirs();
        return d.getPath() + "/";
    }
}
