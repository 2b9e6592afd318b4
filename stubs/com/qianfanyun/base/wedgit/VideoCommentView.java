// Stand-in for com.qianfanyun.base.wedgit.VideoCommentView (TODO): members written from its callers.
package com.qianfanyun.base.wedgit;

public class VideoCommentView {
}
