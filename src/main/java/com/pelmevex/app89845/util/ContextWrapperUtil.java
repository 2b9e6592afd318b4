package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Wraps an activity's base context so the font scale stays 1 whatever the system setting.
 */
public class ContextWrapperUtil {

    public static Context wrapContext(Context context) {
        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (config.fontScale == 1f) {
            return context;
        }
        config.fontScale = 1f;
        return context.createConfigurationContext(config);
    }
}
