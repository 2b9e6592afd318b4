/*
 * Reads a local video's width, height, duration and first frame with MediaMetadataRetriever, and
 * loads a MediaStore mini thumbnail by video id. Each retriever-based method creates its own
 * retriever, sets the path, reads one value and releases it in finally through releaseQuietly, so
 * a failed release never replaces the result.
 */
package com.pelmevex.app89845.util;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;

public class VideoUtil {

    /**
     * 获取视频宽度
     */
    public static int getVideoWidth(String videoPath) {
        // Each call opens its own retriever and releases it before returning. A missing width metadata makes
        // parseInt throw.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * 获取视频高度
     */
    public static int getVideoHeight(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * 获取视频时长
     */
    public static int getVideoDuration(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            // Duration metadata is given in milliseconds, so a 90-second clip returns 90000.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } finally {
            releaseQuietly(retriever);
        }


    }

    /**
     * 获取视频第一帧
     */
    public static Bitmap getVideoFrame(String videoPath) {
        // Unlike the other getters, a bad path here does not throw: IllegalArgumentException is
        // caught and null is returned.
        MediaMetadataRetriever retriever;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
        //取得视频的第一帧
        try {
            // getFrameAtTime takes microseconds, so 1 asks for the frame at the very start of the
            // video.
            return retriever.getFrameAtTime(1);
        } finally {
            releaseQuietly(retriever);
        }
    }

    /**
     * Release failures are printed and swallowed, so the finally blocks that call this never throw
     * an exception of their own.
     */
    private static void releaseQuietly(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据视频ID获得缩略图
     *
     * @param cr 内容解析器
     * @param ID 视频ID
     */
    public static Bitmap getVideoThumbnail(ContentResolver cr, long ID) {
        Bitmap thumb = null;
        // RGB_565 stores 2 bytes per pixel instead of 4, and dithering is off; the result is null
        // when no thumbnail comes back for the id.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        //通过内容提供者获取缩略图
        thumb = MediaStore.Video.Thumbnails.getThumbnail(cr, ID,MediaStore.Video.Thumbnails.MINI_KIND,options);
        if(thumb!=null){
            LogUtils.logObject("thumnnail size width===>"+thumb.getWidth()+"height====>"+thumb.getHeight());
        }
        return thumb;
    }
}
