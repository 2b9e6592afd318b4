// Stand-in for com.qianfanyun.base.util.VideoSaveUtils (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class VideoSaveUtils {
}
