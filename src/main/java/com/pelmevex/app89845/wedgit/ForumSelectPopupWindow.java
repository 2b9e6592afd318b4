/*
 * A drop-down list of theme-type names. Tapping a row maps its position back to the stored type
 * and hands that type id to onPick, which by default posts a ForumScore on the application bus. A
 * subclass overrides onPick to post a different event. The window does not close itself when a
 * type is picked.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.entity.forum.ThemeTypeEntity;
import com.pelmevex.app89845.event.forum.ForumScore;

import java.util.ArrayList;
import java.util.List;

/**
 * The theme-type list of a forum, under its title; picking a type posts ForumScore with the type
 * id, which the screen answers by filtering and closing the list.
 */
public class ForumSelectPopupWindow extends PopupWindow {

    private final ListView listView;
    /**
     * Kept in the same order as the adapter's names, so a row position indexes the matching type.
     */
    private final List<ThemeTypeEntity.TypesBean> types = new ArrayList<>();

    public ForumSelectPopupWindow(Activity activity) {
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
                onPick(types.get(position).getTypeid());
            }
        });
    }

    /**
     * Protected so that a subclass can change what a pick does, and what it posts.
     */
    protected void onPick(int typeId) {
        MyApplication.getBus().post(new ForumScore(typeId));
    }

    public void setTypes(List<ThemeTypeEntity.TypesBean> list) {
        // Copying the entries into this owned list keeps row positions matched even if the caller
        // later changes its own list.
        types.clear();
        types.addAll(list);
        List<String> names = new ArrayList<>();
        for (ThemeTypeEntity.TypesBean t : types) {
            names.add(t.getTypename());
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, names));
    }

    public void setData(List<ThemeTypeEntity.TypesBean> list) {
        setTypes(list);
    }

    /**
     * The three show methods are all aliases of showAsDropDown, and dismissPopup and close are
     * both aliases of dismiss.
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
