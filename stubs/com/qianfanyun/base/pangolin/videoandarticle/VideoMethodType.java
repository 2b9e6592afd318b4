// Stand-in for com.qianfanyun.base.pangolin.videoandarticle.VideoMethodType (TODO): members written from its callers.
package com.qianfanyun.base.pangolin.videoandarticle;

public class VideoMethodType {
}
