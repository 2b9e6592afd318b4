// Stand-in for com.qianfanyun.base.entity.emoji.Emojicon (TODO): members written from its callers.
package com.qianfanyun.base.entity.emoji;

public class Emojicon {
}
