// Stand-in for com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType: the lifecycle calls passed on to a content-SDK video page.
package com.qianfanyun.base.pangolin.videoandarticle;

public class VideoMethodType {

    public static final int MethodType_Refresh = 1;
    public static final int MethodType_UserVisibleHint = 2;
    public static final int MethodType_Destroy = 3;
    public static final int MethodType_Pause = 4;
    public static final int MethodType_Resume = 5;
    public static final int MethodType_HiddenChanged = 6;
}
