// Stand-in for com.qianfanyun.base.util.ImageSaver: named by its callers, which call none of its members yet.
package com.qianfanyun.base.util;

public class ImageSaver {
}
