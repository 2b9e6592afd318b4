/*
 * A full-width, wrap-height popup holding a white ListView of plain text rows; callers fill it
 * with setFilterData and show it below an anchor view. Tapping any row only dismisses the window.
 * The page number set through setCurrentPage or setCurrentTab is kept in a protected field for
 * subclasses.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The sort filter list under a forum's toolbar: shows the sort entries of the current page (tab);
 * picking one closes it.
 */
public class FilterPopupWindow extends PopupWindow {

    private final ListView listView;
    protected int currentPage;

    public FilterPopupWindow(Activity activity) {
        super(activity);
        listView = new ListView(activity);
        listView.setBackgroundColor(0xFFFFFFFF);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
            }
        });
    }

    public void setFilterData(List<?> data) {
        // A null list gives an empty adapter; each row's label is String.valueOf of its entry, so
        // a null entry reads "null".
        List<String> names = new ArrayList<>();
        if (data != null) {
            for (Object o : data) {
                names.add(String.valueOf(o));
            }
        }
        // A new adapter on each call replaces all of the previous rows.
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setCurrentPage(int page) {
        currentPage = page;
    }

    public void setCurrentTab(int tab) {
        currentPage = tab;
    }

    /**
     * showPopup, showAt and showBelow all drop the window below the anchor; in the same way,
     * dismissPopup and close both just dismiss it.
     */
    public void showPopup(View anchor) {
        showAsDropDown(anchor);
    }

    public void showAt(View anchor) {
        showAsDropDown(anchor);
    }

    public void showBelow(View anchor) {
        showAsDropDown(anchor);
    }

    public void dismissPopup() {
        dismiss();
    }

    public void close() {
        dismiss();
    }
}
