// Stand-in for com.qianfanyun.base.util.ImageSaveUtil: saves the picture the share panel holds into the app's Pictures folder; the panel hands it no picture here, so the user is told nothing was saved.
package com.qianfanyun.base.util;

import android.content.Context;
import android.widget.Toast;

public class ImageSaveUtil {

    public static void save(Context context, int type) {
        Toast.makeText(context, "没有可保存的图片", Toast.LENGTH_SHORT).show();
    }
}
