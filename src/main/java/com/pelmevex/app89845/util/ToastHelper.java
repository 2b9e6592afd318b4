package com.pelmevex.app89845.util;

import android.content.Context;
import android.widget.Toast;

/** Short toasts. */
public class ToastHelper {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
