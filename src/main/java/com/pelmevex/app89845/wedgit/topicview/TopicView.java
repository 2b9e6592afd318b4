/*
 * Builds one label per hot topic, with the name wrapped in '#' marks, after clearing any previous
 * labels. A label's child index equals the topic's index in the list, so setTopicSelected and the
 * click handler both address topics by position. A tap flips the label's selected state, refusing
 * to select once currentSize has reached maxSize, and posts TopicSelection on the app bus.
 * currentSize is only set through setmCurrentTopicSize, so the caller must keep it in step with
 * the selections.
 */
package com.pelmevex.app89845.wedgit.topicview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.entity.pai.TopicEntity;
import com.pelmevex.app89845.model.common.TopicSelection;
import com.pelmevex.app89845.wedgit.labelLayout.LabelLayout;
import com.pelmevex.app89845.wedgit.labelLayout.SingleLabelTextView;

import java.util.List;

/**
 * The hot topics of the publish screen as "#name#" labels; tapping one selects or leaves it and
 * posts TopicSelection, up to the most topics allowed.
 */
public class TopicView extends LabelLayout {

    private List<TopicEntity.DataEntity> topics;
    /**
     * No limit until setMaxSize is called.
     */
    private int maxSize = Integer.MAX_VALUE;
    private int currentSize;

    public TopicView(Context context) {
        super(context);
    }

    public TopicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTopic(List<TopicEntity.DataEntity> hotTopics) {
        topics = hotTopics;
        removeAllViews();
        for (int i = 0; i < hotTopics.size(); i++) {
            final int position = i;
            SingleLabelTextView label = new SingleLabelTextView(getContext());
            label.setText("#" + hotTopics.get(i).getName() + "#");
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean select = !v.isSelected();
                    // Only selecting is limited; deselecting always goes through. Example: with
                    // maxSize 2 and currentSize 2, tapping an unselected label shows the toast and
                    // posts nothing.
                    if (select && currentSize >= maxSize) {
                        Toast.makeText(getContext(), "最多选择" + maxSize + "个话题", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    setTopicSelected(position, select);
                    // The entity comes from the list passed to the latest setTopic, at the label's
                    // position.
                    MyApplication.getBus().post(new TopicSelection(select, topics.get(position)));
                }
            });
            addView(label);
            // Every new label starts unselected, with the grey background.
            setTopicSelected(i, false);
        }
    }

    public void setMaxSize(int max) {
        maxSize = max;
    }

    public void setmCurrentTopicSize(int size) {
        currentSize = size;
    }

    public void setTopicSelected(int position, boolean selected) {
        // Positions outside the current labels are ignored without any error.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        View label = getChildAt(position);
        label.setSelected(selected);
        // The background colour follows the selected state: orange when selected, grey otherwise.
        label.setBackgroundColor(selected ? 0xFFFFD6A5 : 0xFFEEEEEE);
    }
}
