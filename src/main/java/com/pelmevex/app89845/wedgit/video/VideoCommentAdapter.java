/*
 * Wraps a single PaiReplyEntity as a one-item vlayout module with a linear layout. The view holder
 * is a plain padded TextView. Binding writes the author's nickname and content, each nested reply
 * on its own indented line, and then the reply count when it is not "0". getReplyEntity hands out
 * the same entity, so changes made to it appear on the next bind.
 */
package com.pelmevex.app89845.wedgit.video;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

/**
 * One comment under a paid video, a module of the page's list: who wrote it and what, the replies shown
 * under it and their count; the page finds these modules to update a comment in place.
 */
public class VideoCommentAdapter extends QfModuleAdapter<PaiReplyEntity, BaseViewHolder> {

    /**
     * Set once at construction; the module always shows this one comment.
     */
    private final PaiReplyEntity replyEntity;

    public VideoCommentAdapter(PaiReplyEntity replyEntity) {
        this.replyEntity = replyEntity;
    }

    public PaiReplyEntity getReplyEntity() {
        return replyEntity;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // 12 dp converted to pixels; at density 3 that is 36 px on the sides and 18 px at the top
        // and bottom.
        int pad = (int) (parent.getResources().getDisplayMetrics().density * 12);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        return new BaseViewHolder(text);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        StringBuilder text = new StringBuilder(replyEntity.getNickname() + "：" + replyEntity.getContent());
        // A null list of replies adds no nested lines; an empty list adds none either.
        if (replyEntity.getItems() != null) {
            for (PaiReplyEntity reply : replyEntity.getItems()) {
                text.append("\n    ").append(reply.getNickname()).append("：").append(reply.getContent());
            }
        }
        // reply_num is a string: null or "0" hides the count line, and any other value is appended
        // as is, followed by the "replies" suffix.
        if (replyEntity.getReply_num() != null && !"0".equals(replyEntity.getReply_num())) {
            text.append("\n    ").append(replyEntity.getReply_num()).append("条回复");
        }
        ((TextView) holder.itemView).setText(text);
    }

    @Override
    public int getItemCount() {
        // Always a single row, however many nested replies there are, because the replies are
        // lines inside that row.
        return 1;
    }
}
