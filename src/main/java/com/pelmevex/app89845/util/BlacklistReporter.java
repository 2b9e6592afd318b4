/*
 * Keeps blacklisted user ids as strings in one set under the "uids" key of the "blacklist"
 * preferences. Every add and remove reads the set, changes a copy and writes that copy back. All
 * the int and String overloads, and report and addUser, end in addToBlacklist or
 * removeFromBlacklist, so the same user gets the same key whichever one is called.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelmevex.app89845.MyApplication;

import java.util.HashSet;
import java.util.Set;

/**
 * The users this user has blacklisted, once the server has taken the change; kept in
 * SharedPreferences.
 */
public class BlacklistReporter {

    private static final String KEY = "uids";

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("blacklist", Context.MODE_PRIVATE);
    }

    private static Set<String> uids() {
        // Copied because the set that getStringSet returns must not be changed in place; writing
        // back a separate set is also what lets the editor store the change.
        return new HashSet<>(prefs().getStringSet(KEY, new HashSet<String>()));
    }

    public static void addToBlacklist(String uid) {
        Set<String> set = uids();
        // Adding an id that is already present leaves the set as it was, so a repeated add does no
        // harm.
        set.add(uid);
        prefs().edit().putStringSet(KEY, set).apply();
    }

    public static void addToBlacklist(int uid) { addToBlacklist(String.valueOf(uid)); }

    public static void addUser(String uid) { addToBlacklist(uid); }

    public static void addUser(int uid) { addToBlacklist(String.valueOf(uid)); }

    public static void report(String uid) { addToBlacklist(uid); }

    public static void removeFromBlacklist(String uid) {
        Set<String> set = uids();
        // Removing an id that isn't there just writes the same set back.
        set.remove(uid);
        prefs().edit().putStringSet(KEY, set).apply();
    }

    public static void removeFromBlacklist(int uid) { removeFromBlacklist(String.valueOf(uid)); }

    /**
     * Compares exact text, so an int id only matches if it was stored as its decimal string, e.g.
     * 42 as "42".
     */
    public static boolean isBlacklisted(String uid) {
        return uids().contains(uid);
    }
}
