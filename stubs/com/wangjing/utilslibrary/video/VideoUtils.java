// Stand-in for com.wangjing.utilslibrary.video.VideoUtils (TODO): members written from its callers.
package com.wangjing.utilslibrary.video;

public class VideoUtils {
}
