package com.pelmevex.app89845.wedgit.popup;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.PopupWindow;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.entity.column.ColumnEditEntity;
import com.pelmevex.app89845.entity.column.HomeColumnsEntity;
import com.pelmevex.app89845.event.ColumnState;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's channel panel under the tab row: the columns as a grid, the current one marked;
 * tapping a column posts ColumnState ("click_item") so the home page turns to it.
 */
public class ColumnPopupWindow extends PopupWindow {

    private final GridView grid;
    private HomeColumnsEntity columnsData;
    private List<ColumnEditEntity> columns = new ArrayList<>();
    private SparseArray<Fragment> fragmentCache;

    public ColumnPopupWindow(Activity activity) {
        super(activity);
        grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setBackgroundColor(0xFFFFFFFF);
        setContentView(grid);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
        setFocusable(true);  // a tap outside (the cross button too) or back only closes it, as HomeFragment's dismiss listener closes the panel
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MyApplication.getBus().post(new ColumnState(columnsData, fragmentCache, columns, position, "click_item", false));
                dismiss();
            }
        });
    }

    public void setData(HomeColumnsEntity data, List<ColumnEditEntity> columnList, SparseArray<Fragment> cache) {
        columnsData = data;
        columns = columnList;
        fragmentCache = cache;
    }

    public void showPopup(View anchor, int currentPosition, PagerAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            String name = columns.get(i).getCol_name();
            names.add(i == currentPosition ? "[" + name + "]" : name);
        }
        grid.setAdapter(new ArrayAdapter<>(grid.getContext(), android.R.layout.simple_list_item_1, names));
        showAsDropDown(anchor);
    }
}
