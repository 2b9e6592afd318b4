// Stand-in for ShareSDK's Platform (third-party sign-in can't be had here): asking for the user
// signs in nobody; the listener hears, on the main thread, that the user cancelled.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disabled) {
    }

    public void showUser(String account) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onCancel(Platform.this, ACTION_USER_INFOR);
                }
            }
        });
    }

    public void removeAccount(boolean removeCookie) {
    }
}
