/*
 * Shows one page of emoji in a seven-column grid and sends taps to the publish screen's text
 * input. onCreateView reads position and type from the arguments, loadItems fills items from
 * DisplayRules, and that list feeds both ImageAdapter and the click handler. When
 * MainTabActivity.EMOJI_TAB_CONTENT is above 1, the grid shows every emoji of the type with no
 * delete cell; otherwise it shows a 20-emoji page plus a trailing delete cell.
 */
package com.pelmevex.app89845.fragment.pai;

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
import android.widget.EditText;
import android.widget.GridView;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.emoji.adapter.ImageAdapter;
import com.pelmevex.app89845.emoji.entity.EmojiItem;
import com.pelmevex.app89845.emoji.util.EmojiHelper;
import com.qianfan.DisplayRules;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid page of emoji buttons. The constructor keeps its page and type as arguments, so a fragment
 * the system re-creates with the no-argument constructor loads the same items.
 */
public class EmojiFragment extends Fragment {
    private ImageAdapter adapter;
    private GridView gridView;
    private List<EmojiItem> items;

    /**
     * Leaves the arguments unset, so onCreateView needs them supplied some other way before it
     * runs.
     */
    public EmojiFragment() {}

    /**
     * @param position 普通模式(非全表情模式)表情页的选中index
     */
    @SuppressLint("ValidFragment")
    public EmojiFragment(int position, int type) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * For 45 emoji at position 2, the page is indices 40 to 44 plus delete, six cells in all; a
     * position past the end gives only the delete cell.
     */
    private void loadItems(int position, int type) {
        items = new ArrayList<EmojiItem>();
        // The empty list made above is replaced here, so this mode shows whatever DisplayRules
        // returns, with nothing appended.
        if (MainTabActivity.EMOJI_TAB_CONTENT > 1) {
            items = DisplayRules.getAllByType(type);
        } else {
            List<EmojiItem> allItems = DisplayRules.getAllByType(type);
            // Twenty emoji plus delete fill 21 cells, which is exactly three rows of seven.
            final int NUM_OF_PER_PAGE = 20;
            int end = Math.min((position + 1) * NUM_OF_PER_PAGE, allItems.size());
            for (int i = position * NUM_OF_PER_PAGE; i < end; i++) {
                items.add(allItems.get(i));
            }
            items.add(new EmojiItem(R.mipmap.del_on, 1, "delete:"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Bundle.getInt returns 0 for a missing key, so absent values mean the first page and type
        // 0.
        loadItems(getArguments().getInt("position"), getArguments().getInt("type"));
        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        adapter = new ImageAdapter(getActivity(), items, getScreenWidth());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EditText editText;
                // The input is looked up from the hosting activity on every tap, so the grid only
                // works inside a layout that holds pai_publish_et_input.
                editText = (EditText) getActivity().findViewById(R.id.pai_publish_et_input);
                // Only the last cell counts as delete, and only in paged mode; the all-emoji mode
                // has no delete key, so its last emoji inserts as the others do.
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || position + 1 != items.size()) {// 最后一项为删除键
                    EmojiHelper.insertEmoji(editText, (EmojiItem) parent.getAdapter().getItem(position));
                } else {
                    EmojiHelper.deleteEmojiBeforeCursor(editText);
                }
            }
        });
        // A transparent selector hides the grid's default pressed highlight.
        gridView.setSelector(ContextCompat.getDrawable(MyApplication.getInstance(), R.color.transparent));
        return gridView;
    }

    /**
     * Gives the full pixel width of the default display, which is handed to ImageAdapter; it needs
     * an attached activity.
     */
    public int getScreenWidth() {
        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
