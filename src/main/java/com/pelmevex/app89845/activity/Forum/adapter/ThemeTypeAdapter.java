/*
 * Shows theme types as labels built in code, styled by each entry's select flag. The list is held
 * by reference, and a tap reports the label view and its bound position to one listener. Nothing
 * here changes a flag, so the shown selection follows the entries only once they are rebound.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.wedgit.labelLayout.SingleLabelTextView;

import java.util.List;

/**
 * Horizontal row of theme labels on the publish screen. Each item view is the label itself, so the
 * click listener gets the SingleLabelTextView and restyles it; bind shows each entry's select flag.
 */
public class ThemeTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ThemeTypeEntity.TypesBean> types;
    private OnItemClickListener listener;

    public ThemeTypeAdapter(Context context, List<ThemeTypeEntity.TypesBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LabelViewHolder(new SingleLabelTextView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SingleLabelTextView label = ((LabelViewHolder) holder).label;
        ThemeTypeEntity.TypesBean typesBean = types.get(position);
        label.setText(typesBean.getTypename());
        // Both branches set text colour and background, so a recycled label never keeps the style
        // of the entry it showed before.
        if (typesBean.isSelect()) {
            label.setTextColor(ContextCompat.getColor(context, R.color.color_vice));
            label.setBackgroundResource(R.drawable.label_selected_themecolor);
        } else {
            label.setTextColor(ContextCompat.getColor(context, R.color.label_unselected));
            label.setBackgroundResource(R.drawable.label_unselected);
        }
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener taps are ignored; the position reported is the one captured
                // at this bind.
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return types.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class LabelViewHolder extends RecyclerView.ViewHolder {
        SingleLabelTextView label;

        /**
         * The item view is the label itself, so this cast holds for every holder made by
         * onCreateViewHolder.
         */
        public LabelViewHolder(View itemView) {
            super(itemView);
            label = (SingleLabelTextView) itemView;
        }
    }
}
