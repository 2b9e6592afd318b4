// Stand-in for com.wangjing.utilslibrary.ContextHolder: holds the application context set by ActivityStack.init.
package com.wangjing.utilslibrary;

import android.content.Context;

public class ContextHolder {
    private static Context context;

    static void init(Context c) { context = c.getApplicationContext(); }

    public static Context getContext() { return context; }
}
