/*
 * show builds a dialog pinned to the bottom at 60% of the screen height. Its scrolling column
 * starts with the reply count and the author's line. It then calls ForumApi3.replyToSide with the
 * target id and, in the success callback, appends one line per returned reply to the same column.
 */
package com.pelmevex.app89845.wedgit.video;

import android.app.Dialog;
import android.content.Context;
import androidx.fragment.app.FragmentManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.pai.PaiDetailsEntity;
import com.qianfanyun.base.entity.common.CommonUserEntity;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyCallBackEntity;

/**
 * The native comment sheet of a short video: its reply count, the post's text by its author and its
 * replies (side/view). Replying is not built into it yet, so the OnReplyListener is only kept.
 */
public class VideoCommentListView {

    public interface OnReplyListener {
        void onReplySuccess(PaiReplyCallBackEntity data);
    }

    private OnReplyListener replyListener;

    public void setOnReplyListener(OnReplyListener l) {
        replyListener = l;
    }

    public void show(Context context, FragmentManager fragmentManager, int targetId, int replyNum, int pageSource,
                     String content, int anonymousType, String authorName, CommonUserEntity author) {
        Dialog dialog = new Dialog(context);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels for the padding on all four sides.
        int pad = (int) (context.getResources().getDisplayMetrics().density * 16);
        box.setPadding(pad, pad, pad, pad);
        TextView count = new TextView(context);
        // The count comes from the replyNum argument, not from the replies loaded below, so the
        // two can differ.
        count.setText(replyNum + "条评论");
        box.addView(count);
        TextView post = new TextView(context);
        post.setText(authorName + "：" + content);
        box.addView(post);
        // The target id goes to the request as a string; the callback is typed to
        // PaiDetailActivity.DetailEntity.
        new ForumApi3<PaiDetailActivity.DetailEntity>().replyToSide(1, String.valueOf(targetId), 0, new BaseResultCallback<PaiDetailActivity.DetailEntity>() {
            @Override
            public void onSuccess(PaiDetailActivity.DetailEntity result) {
                // Lines are added only when ret is 0 and both data and its replies are present;
                // otherwise the sheet keeps just the count and the post.
                if (result.getRet() == 0 && result.getData() != null && result.getData().getReplies() != null) {
                    for (PaiDetailsEntity.DataEntity.RepliesEntity reply : result.getData().getReplies()) {
                        TextView line = new TextView(context);
                        line.setText(reply.getNickname() + "：" + reply.getContent());
                        // Lines are appended to box, which sits inside the scroll view, so the
                        // list grows in place.
                        box.addView(line);
                    }
                }
            }
        });
        // A ScrollView takes a single child, which is why everything is gathered in box first.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(box);
        dialog.setContentView(scroll);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // For example, a screen 2000 px tall gives a sheet 1200 px high.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
        dialog.show();
    }
}
