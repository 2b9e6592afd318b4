package com.pelmevex.app89845.easemob.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.util.LruCache;

import com.pelmevex.app89845.easemob.video.cache.ThumbnailConfig;

/**
 * The video picker grid's thumbnail loader: the memory cache sized by ThumbnailConfig, the tile
 * size, the placeholder, and the pause of work while the grid flings. The grid's tiles themselves
 * are drawn by ImageUtils2.
 */
public class MediaLoader {

    private int imageSize;
    private int loadingImage;
    private LruCache<String, Bitmap> cache;
    private boolean pauseWork;
    private boolean exitTasksEarly;

    public MediaLoader(Context context, int imageSize) {
        this.imageSize = imageSize;
    }

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void addImageCache(FragmentManager fragmentManager, ThumbnailConfig config) {
        cache = new LruCache<String, Bitmap>(config.getMemoryCacheSizeKb()) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public void setImageSize(int size) {
        imageSize = size;
    }

    public void setPauseWork(boolean pause) {
        pauseWork = pause;
    }

    public void setExitTasksEarly(boolean exit) {
        exitTasksEarly = exit;
        pauseWork = false;
    }

    public void flushCache() {
        if (cache != null) {
            cache.evictAll();
        }
    }

    public void closeCache() {
        flushCache();
        cache = null;
    }
}
