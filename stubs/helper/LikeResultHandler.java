// Stand-in for helper.LikeResultHandler: what a thumbs-up reply does on this side: nothing beyond what the caller already shows.
package helper;

import com.qianfanyun.base.entity.forum.ThumbsUpEntity;

public class LikeResultHandler {

    public static void handle(ThumbsUpEntity result) { }
}
