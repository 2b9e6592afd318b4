// Stand-in for com.qianfanyun.base.util.FaceAuthLimitUtil (TODO): members written from its callers.
package com.qianfanyun.base.util;

public class FaceAuthLimitUtil {
}
