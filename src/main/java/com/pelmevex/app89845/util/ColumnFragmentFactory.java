package com.pelmevex.app89845.util;

import android.support.v4.app.Fragment;

import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.fragment.home.HomeForumFragment;
import com.pelmevex.app89845.fragment.home.HomeForumHotFragment;

/**
 * The page of a home column: a forum column (type 2) shows its board's threads, every other
 * column type (1 to 9) the column's feed.
 */
public class ColumnFragmentFactory {

    public static final int TYPE_FORUM = 2;

    public static Fragment createFragment(ColumnEditEntity column) {
        if (column.getCol_type() == TYPE_FORUM) {
            return HomeForumFragment.newInstance(column.getCol_id());
        }
        return HomeForumHotFragment.newInstance(column.getCol_id());
    }
}
