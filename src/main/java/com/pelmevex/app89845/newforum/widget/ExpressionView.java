/*
 * Fills itself, once initView runs, with a seven-column grid of the emoji list from
 * DisplayRules.getAllByType(0), and turns a tapped emoji into an Emojicon for the callback. The
 * view starts gone, so its caller has to make it visible.
 */
package com.pelmevex.app89845.newforum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;

import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.qianfan.DisplayRules;
import com.qianfanyun.base.entity.emoji.Emojicon;

import java.util.List;

import callback.DataCallback;

/**
 * The editor's emoji panel: the app's emoji (DisplayRules) in a grid, hidden until the emoji key
 * opens it; a tap hands the emoji to the callback.
 */
public class ExpressionView extends LinearLayout {

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void initView(FragmentManager fragmentManager, final DataCallback<Emojicon> callback) {
        final List<EmojiItem> emojis = DisplayRules.getAllByType(0);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(7);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return emojis.size();
            }

            @Override
            public Object getItem(int position) {
                return emojis.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled cell when the grid offers one, only resetting its drawable.
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                image.setImageResource(emojis.get(position).getResId());
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            EmojiItem item = emojis.get(position);
            // The Emojicon carries the drawable id, the emoji's text as both value and emoji
            // string, and an empty path.
            Emojicon emojicon = new Emojicon();
            emojicon.resId = item.getResId();
            emojicon.value = item.getText();
            emojicon.emojiStr = item.getText();
            emojicon.path = "";
            callback.getData(emojicon);
        });
        // Each call appends a further grid, so one call per view gives a single panel.
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
