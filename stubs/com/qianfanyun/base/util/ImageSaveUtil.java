// Stand-in for com.qianfanyun.base.util.ImageSaveUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ImageSaveUtil {
}
