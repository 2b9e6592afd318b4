// Stand-in for com.qianfanyun.base.wedgit.playvideo.AliyunRenderView (TODO): members written from its callers.
package com.qianfanyun.base.wedgit.playvideo;

public class AliyunRenderView {
}
