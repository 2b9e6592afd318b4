// Stand-in for com.wangjing.utilslibrary.video.VideoUtils: the result callback of saving a video.
package com.wangjing.utilslibrary.video;

public class VideoUtils {
    public interface SaveCallback {
        void onSuccess();

        void onFail();
    }
}
