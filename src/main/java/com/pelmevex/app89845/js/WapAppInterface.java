package com.pelmevex.app89845.js;

import android.content.Context;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.pelmevex.app89845.event.EmptyAd;
import com.pelmevex.app89845.event.RewardJumpEvent;
import com.pelmevex.app89845.event.forum.ClosePageEvent;
import com.pelmevex.app89845.event.forum.CurrentPageEvent;
import com.pelmevex.app89845.event.forum.FollowUserEvent;
import com.pelmevex.app89845.event.forum.PingThreadEvent;
import com.pelmevex.app89845.event.forum.ReplyFloorEvent;
import com.pelmevex.app89845.event.forum.ReplyThreadEvent;
import com.pelmevex.app89845.event.forum.ReportEvent;
import com.pelmevex.app89845.event.forum.RewardListEvent;
import com.pelmevex.app89845.event.forum.TotalPageEvent;
import com.pelmevex.app89845.model.misc.Size;
import com.pelmevex.app89845.model.request.ApiResult;
import com.pelmevex.app89845.model.request.CategoryFilter;
import com.pelmevex.app89845.model.request.ForumPublishEvent;
import com.pelmevex.app89845.model.request.ItemDetail;
import com.pelmevex.app89845.model.request.LoginCredentials;
import com.pelmevex.app89845.model.request.PageRequest;
import com.pelmevex.app89845.model.request.ShareInfo;
import com.pelmevex.app89845.model.request.SimpleRequest;

/**
 * The JavaScript bridge of a post's page (bound as QFNewPost): the page's actions on the post
 * (reply, like, follow, report, pages, rewards, close) go as events to the post screen that shows
 * it, SystemPostActivity or X5PostActivity, tagged with the web view's tag (see WebAppInterface).
 */
public class WapAppInterface {

    private final View webView;

    public WapAppInterface(Context context, View webView) {
        this.webView = webView;
    }

    private String tag() {
        return WebAppInterface.tagOf(webView);
    }

    /** Replies to the post. */
    @JavascriptInterface
    public void replyThread() {
        WebAppInterface.post(new ReplyThreadEvent(tag()), new SimpleRequest(tag()));
    }

    /** Replies to the floor pid of the user replyUid. */
    @JavascriptInterface
    public void replyFloor(String pid, String replyUid, String replyName, String hintName) {
        WebAppInterface.post(new ReplyFloorEvent(tag(), pid, replyUid, replyName, hintName),
                new ShareInfo(tag(), pid, replyUid, replyName, hintName));
    }

    /** The post's page count and like count. */
    @JavascriptInterface
    public void setTotalPage(int totalPages, int likeCount) {
        WebAppInterface.post(new TotalPageEvent(tag(), totalPages, likeCount), new Size(tag(), totalPages, likeCount, 0, 0));
    }

    @JavascriptInterface
    public void setCurrentPage(int page) {
        WebAppInterface.post(new CurrentPageEvent(tag(), page), new PageRequest(tag(), page));
    }

    /** Likes the post (or takes the like back); functionName gets the result. */
    @JavascriptInterface
    public void pingThread(String functionName) {
        WebAppInterface.post(new PingThreadEvent(tag(), functionName), new ForumPublishEvent(tag(), functionName, 0, ""));
    }

    /** Follows the author, or unfollows when followState is 1; functionName gets the result. */
    @JavascriptInterface
    public void followUser(String functionName, int followState) {
        WebAppInterface.post(new FollowUserEvent(tag(), functionName, followState),
                new ApiResult(tag(), followState, functionName));
    }

    /** Reports the user userId (extendId the reported item). */
    @JavascriptInterface
    public void report(String userId, String extendId) {
        WebAppInterface.post(new ReportEvent(tag(), userId, extendId), new LoginCredentials(tag(), userId, extendId));
    }

    /** The post's rewards: their count, amount and kind. */
    @JavascriptInterface
    public void setRewardList(int rewardCount, String rewardAmount, String headerType) {
        WebAppInterface.post(new RewardListEvent(tag(), rewardCount, rewardAmount, headerType),
                new ItemDetail(tag(), rewardCount, rewardAmount, headerType));
    }

    /** Opens the reward of the post. */
    @JavascriptInterface
    public void rewardJump() {
        WebAppInterface.post(new RewardJumpEvent(), new EmptyAd());
    }

    /** Closes the post; goMain 1 opens the home screen. */
    @JavascriptInterface
    public void closePage(int goMain) {
        WebAppInterface.post(new ClosePageEvent(tag(), goMain), new CategoryFilter(tag(), goMain));
    }
}
