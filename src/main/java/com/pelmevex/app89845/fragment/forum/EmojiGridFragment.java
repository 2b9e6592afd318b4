/*
 * Shows one page of emoji of a given type as a seven-column grid. The two-argument constructor
 * builds the item list at once; onCreateView later wraps that list in an ImageAdapter, passes it
 * the screen width in pixels and returns the grid as the fragment's view.
 */
package com.pelmevex.app89845.fragment.forum;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.emoji.adapter.ImageAdapter;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.qianfan.DisplayRules;

import java.util.ArrayList;
import java.util.List;

public class EmojiGridFragment extends Fragment {

    private List<EmojiItem> data;
    private GridView gridview;
    private ImageAdapter adapter;

    public EmojiGridFragment() {
    }

    @SuppressLint("ValidFragment")
    public EmojiGridFragment(int currentPage,int type) {
        loadEmojis(currentPage,type);
    }

    /**
     * When MainTabActivity.EMOJI_TAB_CONTENT is above 1 the page holds every emoji of the type;
     * otherwise it holds a 20-item slice followed by a delete entry. With 50 emoji and currentPage
     * 2 the slice runs from index 40 to min(60, 50) = 50, giving 10 emoji plus the delete item.
     */
    private void loadEmojis(int currentPage,int type) {
        data = new ArrayList<EmojiItem>();
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            data = DisplayRules.getAllByType(type);
        } else {
            List<EmojiItem> allEmoji = DisplayRules.getAllByType(type);
            // Math.min keeps a last page holding fewer than 20 emoji from reading past the end of
            // the list.
            int end = Math.min((currentPage + 1) * 20, allEmoji.size());
            for (int i = currentPage * 20; i < end; i++) {
                data.add(allEmoji.get(i));
            }
            data.add(new EmojiItem(R.mipmap.del_on, 1, "delete:"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        gridview = new GridView(getActivity());
        // A full page fits exactly: 20 emoji plus the delete item make three rows of 7.
        gridview.setNumColumns(7);
        adapter = new ImageAdapter(getActivity(), data, getScreenWidth());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

            }
        });
        // A transparent selector stops the grid from drawing a highlight behind a pressed cell.
        gridview.setSelector(ContextCompat.getDrawable(MyApplication.getInstance(), R.color.transparent));
        return gridview;
    }

    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
