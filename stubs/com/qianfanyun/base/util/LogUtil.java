// Stand-in for com.qianfanyun.base.util.LogUtil: copies a text to the clipboard, then runs the given action (a Kotlin object).
package com.qianfanyun.base.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import com.wangjing.utilslibrary.ActivityStack;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LogUtil {

    public static final LogUtil INSTANCE = new LogUtil();

    public void copyText(String label, String text, Function0<Unit> then) {
        ClipboardManager cm = (ClipboardManager) ActivityStack.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(label, text));
        if (then != null) then.invoke();
    }
}
