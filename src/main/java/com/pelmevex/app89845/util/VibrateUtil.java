/*
 * Vibrates the device once for the given number of milliseconds through the system Vibrator
 * service.
 */
package com.pelmevex.app89845.util;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrateUtil {


    /**
     * 震动
     */
    public static void vibrate(Activity activity, long milliseconds) {

        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);

        vib.vibrate(milliseconds);
    }
}
