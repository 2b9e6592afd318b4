// Stand-in for com.qianfanyun.base.util.GdtAdLoader: the third-party ad network's loader, which is not rebuilt: no ad is shown (the splash listener hears onNoAD).
package com.qianfanyun.base.util;

import java.util.*;
import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import splashad.SplashAdListener;

public class GdtAdLoader {

    public static boolean enabled = false;

    public static void loadAd(Activity activity, FrameLayout container, Button skip, String mediaId, String adId,
                              SplashAdListener listener, int timeoutMillis) {
        listener.onNoAD();
    }

    public static void loadAd(Activity activity, List<ModuleItemEntity> slots, FrameLayout container, String position) { }

    public static void destroyAd(View adView) { }
}
