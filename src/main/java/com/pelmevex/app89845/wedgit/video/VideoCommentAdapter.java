package com.pelmevex.app89845.wedgit.video;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.qianfanyun.base.entity.pai.newpai.PaiReplyEntity;

/** One reply under a paid video; the page finds these rows to update a reply in place. */
public class VideoCommentAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private final PaiReplyEntity replyEntity;

    public VideoCommentAdapter(PaiReplyEntity replyEntity) {
        this.replyEntity = replyEntity;
    }

    public PaiReplyEntity getReplyEntity() {
        return replyEntity;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new TextView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf(replyEntity));
    }

    @Override
    public int getItemCount() {
        return replyEntity == null ? 0 : 1;
    }
}
