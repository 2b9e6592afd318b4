/*
 * Shows a fixed demo list of forty rows, each a single text label reading "item " plus its
 * position, inflated from the friend dynamic item layout. It keeps no data of its own, so every
 * row's content follows only from its adapter position.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class PaiFriendDemoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context field is taken from the parent before inflating.
        context=parent.getContext();
        View view=LayoutInflater.from(context).inflate(R.layout.item_pai_friend_dynamic,parent,false);
        return new DemoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DemoViewHolder)holder).text.setText("item "+position);
    }

    @Override
    public int getItemCount() {
        // The count is constant, so positions 0 to 39 are bound and the last label reads "item
        // 39".
        return 40;
    }

    class DemoViewHolder extends RecyclerView.ViewHolder {

        TextView text;
        public DemoViewHolder(View itemView) {
            super(itemView);
            text=(TextView)itemView.findViewById(R.id.tv_item);
        }
    }
}
