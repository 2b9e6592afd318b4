/*
 * Displays gifts as cover images with their counts, with no footer or other row types. setGifts
 * replaces the whole list and refreshes it; every row uses the same layout and holder.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.gift.GiftDataEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<GiftDataEntity> gifts;

    public GiftAdapter(Context context) {
        this.context = context;
        gifts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftHolder(LayoutInflater.from(context).inflate(R.layout.item_gift,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception while binding is printed and the row keeps its previous content instead of
        // crashing the list.
        try{
            GiftDataEntity gift = gifts.get(position);
            GiftHolder giftHolder = (GiftHolder) holder;
            giftHolder.numText.setText(""+gift.getNum());
            // The cover is requested resized to 80 by 80.
            ImageUtils2.loadResizedImage(giftHolder.coverImage, ""+gift.getCover(), 80, 80);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setGifts(List<GiftDataEntity> gifts){
        // A null list is ignored and the current gifts stay shown. A non-null list, even an empty
        // one, replaces them.
        if(gifts != null){
            this.gifts.clear();
            this.gifts.addAll(gifts);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // The count equals the number of gifts, since this adapter has no footer row.
        return gifts.size();
    }

    public class GiftHolder extends RecyclerView.ViewHolder{

        SimpleDraweeView coverImage;
        TextView numText;

        public GiftHolder(View itemView) {
            super(itemView);
            numText = (TextView) itemView.findViewById(R.id.tv_num);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_gift);
        }
    }
}
