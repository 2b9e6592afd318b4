/*
 * Remembers which item ids were opened, as true flags in the "article_read" preferences file, and
 * answers whether an id was flagged. The singleton keeps no fields and fetches the preferences
 * again on each call.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.app89845.MyApplication;

/**
 * The feed items the user has opened, kept in SharedPreferences so they show as read.
 */
public class ArticleReadManager {

    private static final ArticleReadManager INSTANCE = new ArticleReadManager();

    public static ArticleReadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Looked up on every call rather than cached, so MyApplication.getInstance() must already be
     * set when any method runs.
     */
    private SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("article_read", Context.MODE_PRIVATE);
    }

    public void markRead(int id) {
        // The key is the id's decimal text, so 7 is stored as "7"; apply() writes to disk in the
        // background.
        prefs().edit().putBoolean(String.valueOf(id), true).apply();
    }

    public void recordRead(int id) {
        markRead(id);
    }

    public boolean isRead(int id) {
        // An id that was never marked gives the default false.
        return prefs().getBoolean(String.valueOf(id), false);
    }
}
