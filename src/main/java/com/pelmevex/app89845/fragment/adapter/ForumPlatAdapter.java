/*
 * Splits the hot boards into pages of four cells laid side by side. setData replaces the boards,
 * and because getItemPosition answers POSITION_NONE, the pager rebuilds every page. Each cell
 * shows a board's name and logo; a tap opens that board, or the all-boards list when the fid is 0.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumPlateActivity;
import com.pelmevex.app89845.activity.Forum.Forum_AllActivity;
import com.pelmevex.app89845.entity.forum.ResultForumHotPlatEntity.ForumAllPlatEntity.ForumHotPlatEntity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The forum tab's hot boards (ForumFragment), four to a page: each shows its icon and name and opens
 * its board; the all-boards entry (no fid) opens the list of every board.
 */
public class ForumPlatAdapter extends PagerAdapter {

    private static final int PER_PAGE = 4;

    private final Context context;
    private final List<ForumHotPlatEntity> boards = new ArrayList<>();

    public ForumPlatAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ForumHotPlatEntity> boards) {
        this.boards.clear();
        this.boards.addAll(boards);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Rounds up: 9 boards give (9 + 3) / 4 = 3 pages, 8 boards give 2, and no boards give 0.
        return (boards.size() + PER_PAGE - 1) / PER_PAGE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout page = new LinearLayout(context);
        // On page 2 of 9 boards, i runs from 8 up to min(9, 12) = 9, so the last page holds one
        // cell.
        for (int i = position * PER_PAGE; i < Math.min(boards.size(), (position + 1) * PER_PAGE); i++) {
            final ForumHotPlatEntity board = boards.get(i);
            View cell = LayoutInflater.from(context).inflate(R.layout.home_grid_item, page, false);
            ((TextView) cell.findViewById(R.id.tv_name)).setText(board.getName() + "");
            // Appending an empty string turns the logo into a String; a null logo becomes the text
            // null.
            ImageUtils.loadImage(context, (SimpleDraweeView) cell.findViewById(R.id.sdv_icon), board.getLogo() + "");
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // fid 0 marks the all-boards entry, whose intent carries no extras.
                    if (board.getFid() == 0) {
                        intent = new Intent(context, Forum_AllActivity.class);
                    } else {
                        intent = new Intent(context, ForumPlateActivity.class);
                        intent.putExtra("fid", board.getFid() + "");
                        intent.putExtra("FNAME", board.getName() + "");
                    }
                    context.startActivity(intent);
                }
            });
            // Zero width with weight 1 shares the page's width equally among its cells; a lone
            // cell on the last page takes all of it.
            page.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager drop and rebuild each page on notifyDataSetChanged, so new boards show.
        return POSITION_NONE;
    }
}
