// Stand-in for com.qianfanyun.base.util.ImageSaver (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class ImageSaver {
}
