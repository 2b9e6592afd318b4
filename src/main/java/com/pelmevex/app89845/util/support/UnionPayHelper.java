package com.pelmevex.app89845.util.support;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the UnionPay payment helper: the UnionPay SDK is not on this machine, so a
 * payment that comes back through the app's "pos" link is never paid; the user is told so.
 */
public class UnionPayHelper {

    private static final UnionPayHelper INSTANCE = new UnionPayHelper();

    public static UnionPayHelper getInstance() {
        return INSTANCE;
    }

    /** Answers unpaid. */
    public boolean pay(Activity activity) {
        if (activity != null) {
            Toast.makeText(activity, "银联支付不可用，未支付", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
