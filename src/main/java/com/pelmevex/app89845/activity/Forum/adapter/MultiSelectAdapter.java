/*
 * Shows a flat list of MultiLevelEntity choices, where each tap toggles a check icon and the
 * entity's select flag. The flag is stored on the entity, so rebinding a recycled row restores the
 * icon from it. After each toggle, a ForumFilter with its image URL set to "mu_select" is posted
 * on the bus returned by MyApplication.getBus().
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.MultiLevelEntity;
import com.pelmevex.app89845.event.forum.ForumFilter;
import com.pelmevex.app89845.util.StringUtils;

import java.util.List;

public class MultiSelectAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MultiLevelEntity> entities;

    public MultiSelectAdapter(Context context, List<MultiLevelEntity> entities) {
        this.entities = entities;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mu_select, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectViewHolder selectHolder = (SelectViewHolder) holder;
        final MultiLevelEntity entity = entities.get(position);
        // Content that StringUtils.isEmpty reports as empty is shown as an empty string.
        if (StringUtils.isEmpty(entity.getContent())) {
            selectHolder.contentText.setText("");
        } else {
            selectHolder.contentText.setText(entity.getContent());
        }
        // The check icon is tinted with color_two_tab on every bind.
        selectHolder.selectIcon.setColorFilter(ContextCompat.getColor(context, R.color.color_two_tab));
        if (entity.isSelect()) {
            selectHolder.selectIcon.setVisibility(View.VISIBLE);
        } else {
            selectHolder.selectIcon.setVisibility(View.GONE);
        }
        selectHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toggle reads the icon's current visibility, which bind keeps in step with
                // entity.isSelect(), and flips both the icon and the flag.
                if (selectHolder.selectIcon.getVisibility() == View.GONE) {
                    selectHolder.selectIcon.setVisibility(View.VISIBLE);
                    entity.setSelect(true);
                } else {
                    selectHolder.selectIcon.setVisibility(View.GONE);
                    entity.setSelect(false);
                }
                // One event is posted per tap, whether the row was just selected or cleared.
                ForumFilter filter=new ForumFilter();
                filter.setImageUrl("mu_select");
                MyApplication.getBus().post(filter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entities.size();
    }

    static class SelectViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView selectIcon;
        TextView contentText;

        public SelectViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.ll_select_content);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
