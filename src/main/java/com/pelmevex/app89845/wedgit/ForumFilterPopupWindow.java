package com.pelmevex.app89845.wedgit;

import android.app.Activity;

import java.util.List;

/** The sort filter of the forum page fragment: as FilterPopupWindow, with the selected sort id. */
public class ForumFilterPopupWindow extends FilterPopupWindow {

    private int sortId;

    public ForumFilterPopupWindow(Activity activity) {
        super(activity);
    }

    public void setData(List<?> data, int selectedSortId) {
        sortId = selectedSortId;
        setFilterData(data);
    }

    /** Shows the entries of the given page (tab). */
    public void loadData(int page) {
        setCurrentPage(page);
    }
}
