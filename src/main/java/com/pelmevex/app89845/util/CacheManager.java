/*
 * Caches objects by string key in an in-memory map. Serializable values are also written to a file
 * under cache/data_cache, named by the MD5 hex of the key. Reads check memory first, then fall
 * back to the file and load what they find into memory, so the disk copy only matters after the
 * process restarts. All access goes through the synchronized methods of one lazily created
 * instance.
 */
package com.pelmevex.app89845.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Cached answers of list screens by key: kept in memory, and in the cache folder when the
 * object is Serializable so a next start shows them before the network answers.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File dir;
    private final Map<String, Object> memory = new HashMap<>();

    private CacheManager(Context context) {
        // The context is used only to find the cache folder and is not kept; mkdirs does nothing
        // when the folder already exists.
        dir = new File(context.getApplicationContext().getCacheDir(), "data_cache");
        dir.mkdirs();
    }

    /**
     * The context of the first call decides the folder; later calls ignore their argument.
     */
    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) instance = new CacheManager(context);
        return instance;
    }

    public static CacheManager get(Context context) {
        return getInstance(context);
    }

    private File file(String key) {
        // Gives a 32-character hex file name, whatever characters the key contains.
        return new File(dir, HashUtils.hash(key));
    }

    public synchronized void put(String key, Object value) {
        memory.put(key, value);
        // Values that aren't Serializable stay only in memory and are gone once the process ends.
        if (value instanceof Serializable) {
            try (FileOutputStream fos = new FileOutputStream(file(key));
                 ObjectOutputStream out = new ObjectOutputStream(fos)) {
                out.writeObject(value);
            } catch (Exception e) {
                // Removes a partly written or older file, so a later start doesn't read back a
                // stale value for this key.
                file(key).delete();
            }
        }
    }

    public synchronized Object getAsObject(String key) {
        if (memory.containsKey(key)) return memory.get(key);
        File f = file(key);
        if (!f.exists()) return null;
        try (FileInputStream fis = new FileInputStream(f);
             ObjectInputStream in = new ObjectInputStream(fis)) {
            Object value = in.readObject();
            // Kept in memory, so the next read of this key skips deserializing.
            memory.put(key, value);
            return value;
        } catch (Exception e) {
            // A file that can't be read or deserialized, for example because its class has
            // changed, counts as a miss.
            return null;
        }
    }

    public Object get(String key) {
        return getAsObject(key);
    }

    public synchronized void remove(String key) {
        memory.remove(key);
        file(key).delete();
    }
}
