/*
 * Builds one page of emoji of a type from its saved arguments and shows them in a seven-column
 * NoScrollGridView. The constructor stores page and type in the argument bundle, and onCreateView
 * reads them back, fills the list, attaches an ImageAdapter given the screen width and wires taps.
 * A tap is not handled here; it is posted as a ForumFilter on the application bus, carrying the
 * grid, the same list and the tapped position.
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

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.emoji.adapter.ImageAdapter;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.pelmevex.app89845.event.forum.ForumFilter;
import com.pelmevex.app89845.wedgit.NoScrollGridView;
import com.qianfan.DisplayRules;

import java.util.ArrayList;
import java.util.List;

public class EmojiPageFragment extends Fragment {

    private List<EmojiItem> data;
    private NoScrollGridView gridview;
    private ImageAdapter adapter;

    public EmojiPageFragment() {
    }

    /**
     * The page and type are kept as arguments, so after the system re-creates the fragment with
     * the empty constructor the same data is loaded.
     */
    @SuppressLint("ValidFragment")
    public EmojiPageFragment(int currentPage,int type) {
        Bundle args = new Bundle();
        args.putInt("currentPage", currentPage);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * With EMOJI_TAB_CONTENT above 1 the whole list of the type is used and no delete entry is
     * added. Otherwise a 20-item slice is taken, e.g. currentPage 0 with 35 emoji gives indices 0
     * to 19, then the delete item, 21 cells in three full rows.
     */
    private void loadEmojis(int currentPage,int type) {
        data = new ArrayList<EmojiItem>();
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            data = DisplayRules.getAllByType(type);
        } else {
            List<EmojiItem> allEmoji = DisplayRules.getAllByType(type);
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
        // The list is built here from the arguments, so every view creation rebuilds it, including
        // after re-creation through the empty constructor.
        loadEmojis(getArguments().getInt("currentPage"), getArguments().getInt("type"));
        gridview = new NoScrollGridView(getActivity());
        gridview.setNumColumns(7);
        adapter = new ImageAdapter(getActivity(), data, getScreenWidth());
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // "type_emoji" goes into the image URL field as a marker; because the event also
                // carries the whole data list and the position, a subscriber can look up the
                // tapped item with data.get(position).
                ForumFilter forumFilter = new ForumFilter();
                forumFilter.setImageUrl("type_emoji");
                forumFilter.setAdapterView(parent);
                forumFilter.setSortItems(data);
                forumFilter.setPosition(position);
                MyApplication.getBus().post(forumFilter);
            }
        });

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
