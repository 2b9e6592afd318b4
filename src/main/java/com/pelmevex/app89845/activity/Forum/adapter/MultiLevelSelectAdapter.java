/*
 * Shows one level of MultiLevelEntity choices as text rows, and rows that have children get a
 * right arrow. Taps are not handled here; they are forwarded with the row position to the
 * OnItemClickListener set through setOnItemClickListener. That listener must be set before any row
 * is tapped.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.MultiLevelEntity;

import java.util.List;

public class MultiLevelSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The caller's list is kept as it is, so changes to it appear once the caller notifies the
     * adapter.
     */
    private List<MultiLevelEntity> entities;
    private OnItemClickListener listener;

    public MultiLevelSelectAdapter(Context context, List<MultiLevelEntity> entities) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_type, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ContentViewHolder mHolder = (ContentViewHolder) holder;
        final MultiLevelEntity entity = entities.get(position);
        mHolder.contentText.setText(entity.getContent());
        // entries with children show a right arrow
        if (entity.getChildren() == null || entity.getChildren().size() == 0) {
            // A null or empty child list clears any arrow left over from a recycled row.
            mHolder.contentText.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_arrow_right);
            // setCompoundDrawables draws a drawable with its own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mHolder.contentText.setCompoundDrawables(null, null, drawable, null);
        }
        mHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time together with the tapped container
                // view.
                listener.onItemClick(view, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        LinearLayout container;

        public ContentViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            container = (LinearLayout) itemView.findViewById(R.id.ll_select_content);
        }
    }
}
