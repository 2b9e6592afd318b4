/*
 * Shows greeting cards whose text comes from the PaiHiData list and whose background cycles
 * through four images by position. Tapping a card posts a GreetClickEvent on the application bus
 * with the current paiId, the greeting's id and the uid given at construction. updateData sets
 * paiId and replaces the contents of the list passed to the constructor. The adapter keeps that
 * list by reference, so the caller's list is cleared and refilled too.
 */
package com.pelmevex.app89845.wedgit.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.model.common.GreetClickEvent;
import com.pelmevex.app89845.entity.pai.PaiHiEntity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 打招呼列表
 */
public class GreetAdapter extends RecyclerView.Adapter {

    /**
     * 卡片背景图
     */
    private int[] backgroundRes = {R.mipmap.icon_blue, R.mipmap.icon_green, R.mipmap.icon_orange, R.mipmap.icon_purple};
    private Context context;
    private List<PaiHiEntity.PaiHiData> greets;
    private String uid;
    /**
     * Zero until updateData is first called. Click handlers read it at click time, so they post
     * the latest value.
     */
    private int paiId;

    public GreetAdapter(Context context, List<PaiHiEntity.PaiHiData> greets, String uid) {
        this.context = context;
        this.greets = greets;
        this.uid = uid;
    }

    class GreetViewHolder extends RecyclerView.ViewHolder {

        //打招呼文本
        TextView text;
        //打招呼背景色
        SimpleDraweeView background;
        View root;

        public GreetViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            text = (TextView) itemView.findViewById(R.id.tv_interspersed_heart);
            background = (SimpleDraweeView) itemView.findViewById(R.id.sdw_greet_bg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_pai_greet, parent
                , false);
        return new GreetViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GreetViewHolder greetViewHolder = (GreetViewHolder) holder;
        greetViewHolder.text.setText(greets.get(position).getText() + "");
        greetViewHolder.background.setImageURI(Uri.parse("res://mipmap/" + backgroundRes[position % 4]));
        greetViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getBus().post(new GreetClickEvent(paiId, greets.get(position).getId(), uid));
            }
        });
    }

    @Override
    public int getItemCount() {
        return greets.size();
    }

    public void updateData(int paiId, List<PaiHiEntity.PaiHiData> list) {
        this.paiId = paiId;
        // list must not be null, since addAll would then throw.
        greets.clear();
        greets.addAll(list);
        notifyDataSetChanged();
    }

}
