/*
 * Serializable pair of reply and like flags, both starting at 1.
 */
package com.pelmevex.app89845.entity;

import java.io.Serializable;

public class ChoosePraiseAndReplyEntity implements Serializable {

    //评论
    public int allow_reply=1;
    //点赞
    public int allow_like = 1;

}
