// Stand-in for com.qianfanyun.base.entity.photo.PhotoPreviewEntity (TODO): members written from its callers.
package com.qianfanyun.base.entity.photo;

public class PhotoPreviewEntity {
}
