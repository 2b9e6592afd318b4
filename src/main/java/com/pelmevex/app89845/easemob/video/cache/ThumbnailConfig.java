package com.pelmevex.app89845.easemob.video.cache;

/**
 * Settings of the video thumbnails' memory cache: the share of the app's memory it may take.
 */
public class ThumbnailConfig {

    private float memoryCachePercent = 0.1F;

    public void setMemoryCachePercent(float percent) {
        if (percent < 0.01F || percent > 0.8F) {
            throw new IllegalArgumentException("memory cache percent between 0.01 and 0.8");
        }
        memoryCachePercent = percent;
    }

    /** The cache's size in kilobytes. */
    public int getMemoryCacheSizeKb() {
        return Math.round(memoryCachePercent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
