/*
 * Feeds a fragment pager with one page per column entry, titles each page with the column name,
 * and caches each created fragment in a sparse array keyed by column id, so a column reuses its
 * fragment on later lookups. updateData swaps in a new column list and cache, then triggers a
 * refresh. During that refresh getItemPosition keeps pages whose fragment still matches a current
 * column and drops the others from the cache. The resume, pause and destroy helpers find a cached
 * fragment through the column id at a position and forward the call when it is a BaseFragment2.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.pelmevex.app89845.base.BaseFragment2;
import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.util.ColumnFragmentFactory;
import com.pelmevex.app89845.wedgit.BaseFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ColumnPagerAdapter extends BaseFragmentPagerAdapter {
    /**
     * Fragment cache keyed by column id rather than page position, so a column keeps its fragment
     * when the list order changes.
     */
    private SparseArray<Fragment> fragments = new SparseArray<>();
    private List<ColumnEditEntity> columns = new ArrayList<>();

    public ColumnPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the column id, the same key the fragment cache uses.
        return columns.get(position).getCol_id();
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getCol_name();
    }

    @Override
    public Fragment getItem(int position) {
        int col_id = columns.get(position).getCol_id();
        // Reuse the fragment cached for this column; otherwise build one with the factory from the
        // column entity and store it under the column id.
        if (fragments.get(col_id) != null) {
            return fragments.get(col_id);
        } else {
            Fragment fragment = ColumnFragmentFactory.createFragment(columns.get(position));
            fragments.put(col_id, fragment);
            return fragment;
        }
    }

    @Override
    public int getItemPosition(Object object) {
        Fragment fragment = (Fragment) object;
        int position;
        // Calling getItem here also creates and caches a fragment for any current column that has
        // none yet. A match returns that column's present index, so the page stays and moves there
        // if needed.
        for (position = 0; position < getCount(); position++) {
            if (getItem(position).equals(fragment)) {
                return position;
            }
        }
        // The fragment no longer belongs to any column: drop it from the cache
        for (position = 0; position < fragments.size(); position++) {
            if (fragments.valueAt(position).equals(fragment)) {
                fragments.removeAt(position);
                break;
            }
        }
        // -2 is PagerAdapter.POSITION_NONE, which tells the pager this page is gone.
        return -2;
    }

    /**
     * A null argument leaves the current list or cache in place. Non-null ones are kept by
     * reference, so later changes the caller makes to them also change this adapter.
     */
    public void updateData(SparseArray<Fragment> fragments, List<ColumnEditEntity> columns) {
        if (fragments != null) {
            this.fragments = fragments;
        }
        if (columns != null) {
            this.columns = columns;
        }
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A position past the last column can occur after the list shrank; it skips the base
        // removal.
        if (position > columns.size() - 1) {
            return;
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        try {
            // Exceptions from the base commit are printed instead of propagated.
            super.finishUpdate(container);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void resumeFragmentAt(int position) {
        // Does nothing on an empty list; otherwise position must be a valid index, or get throws
        // IndexOutOfBoundsException.
        if (columns != null && columns.size() > 0) {
            int col_id = columns.get(position).getCol_id();
            if (fragments != null && fragments.get(col_id) != null) {
                if (fragments.get(col_id) instanceof BaseFragment2) {
                    BaseFragment2 baseFragment = (BaseFragment2) fragments.get(col_id);
                    baseFragment.resumeFragment();
                }
            }
        }
    }

    public void pauseFragmentAt(int position) {
        // Same lookup and guards as resumeFragmentAt, but calls pauseFragment.
        if (columns != null && columns.size() > 0) {
            int col_id = columns.get(position).getCol_id();
            if (fragments != null && fragments.get(col_id) != null) {
                if (fragments.get(col_id) instanceof BaseFragment2) {
                    BaseFragment2 baseFragment = (BaseFragment2) fragments.get(col_id);
                    baseFragment.pauseFragment();
                }
            }
        }
    }

    /**
     * Walks the columns by index, not the cache, so a cached fragment whose column is no longer
     * listed is not destroyed here.
     */
    public void destroyFragments() {
        try {
            if (fragments != null) {
                // Each column's cached fragment is destroyed; any exception is swallowed.
                for (int i = 0; i < getCount(); i++) {
                    if (columns != null) {
                        if (columns.get(i) != null) {
                            int col_id = columns.get(i).getCol_id();
                            if (fragments.get(col_id) != null) {
                                if (fragments.get(col_id) instanceof BaseFragment2) {
                                    BaseFragment2 baseFragment = (BaseFragment2) fragments.get(col_id);
                                    baseFragment.destroyFragment();
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
