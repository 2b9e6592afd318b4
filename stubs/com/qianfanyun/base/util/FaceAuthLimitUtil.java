// Stand-in for com.qianfanyun.base.util.FaceAuthLimitUtil: whether an action waits for face verification; no verification service is reached here, so nothing is limited.
package com.qianfanyun.base.util;

public class FaceAuthLimitUtil {

    public static final FaceAuthLimitUtil INSTANCE = new FaceAuthLimitUtil();
    public static final FaceAuthLimitUtil Companion = INSTANCE;

    public boolean isLimited(int type) { return false; }

    public boolean isFaceAuthLimited(int type) { return false; }
}
