/*
 * Shows one page of emoji in a seven-column GridView that is built in code, and turns taps into
 * edits of the reply EditText of the host activity. The constructor stores the page index and
 * emoji type in the arguments bundle. onCreateView reads them back through loadEmojis, then passes
 * the list and the screen width to ImageAdapter. When MainTabActivity.EMOJI_TAB_CONTENT is above
 * 1, the grid holds every emoji of the type and has no delete cell. Otherwise it holds a 20-item
 * slice followed by a delete cell, and a tap on that last cell deletes before the cursor instead
 * of inserting.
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
 * 用gridView显示表情的fragment
 */
public class EmojiGridFragment extends Fragment {

    private List<EmojiItem> emojiList;
    private ImageAdapter adapter;

    /**
     * 默认构造方法
     */
    public EmojiGridFragment() {
    }

    /**
     * 构造方法
     *
     * @param index
     */
    @SuppressLint("ValidFragment")
    public EmojiGridFragment(int index, int type) {
        // Kept as arguments, so a fragment the system re-creates with the no-argument
        // constructor loads the same emoji list when onCreateView runs.
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("type", type);
        setArguments(args);
    }

    /**
     * 加载gridview要显示的表情数据
     *
     * @param index
     */
    private void loadEmojis(int index, int type) {
        // Fills emojiList before onCreateView creates the adapter. In the first branch the fresh
        // list is replaced by the whole type list.
        emojiList = new ArrayList<EmojiItem>();
        if (MainTabActivity.EMOJI_TAB_CONTENT>1) {
            emojiList = DisplayRules.getAllByType(type);
        } else {
            List<EmojiItem> list = DisplayRules.getAllByType(type);

            // Takes the page slice [index*20, min((index+1)*20, size)). For example, index 2 with
            // 45 emojis copies positions 40 to 44, then adds the delete cell. An index past the
            // end copies nothing, which leaves only the delete cell.
            int size = Math.min((index + 1) * 20, list.size());

            for (int i = index * 20; i < size; i++) {
                emojiList.add(list.get(i));
            }
            // 设置删除按钮
            emojiList.add(new EmojiItem(R.mipmap.del_on, 1, "delete:"));
        }
    }

    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Needs the arguments from the two-argument constructor. A fragment made with the empty
        // constructor and no arguments gets null here.
        loadEmojis(getArguments().getInt("index"), getArguments().getInt("type"));
        gridView = new GridView(getActivity());
        // 设置列数
        gridView.setNumColumns(7);
        adapter = new ImageAdapter(getActivity(), emojiList, getScreenWidth());
        // 设置数据
        gridView.setAdapter(adapter);
        // item的点击事件
        gridView.setOnItemClickListener(new GridView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The reply field is looked up in the activity on every tap, so the activity's
                // layout must contain et_pai_detail_replay.
                EditText edit = (EditText) getActivity().findViewById(R.id.et_pai_detail_replay);
                // 判断是否是删除按钮 (only paged mode has one, as the last cell)
                if (MainTabActivity.EMOJI_TAB_CONTENT > 1 || (position + 1) != emojiList.size()) {
                    // 不是则传递数据 EmojiItem对象
                    EmojiHelper.insertEmoji(edit, (EmojiItem) parent.getAdapter().getItem(position));

                } else {

                    // 是则执行删除
                    EmojiHelper.deleteEmojiBeforeCursor(edit);
                }
            }

        });

        gridView.setSelector(ContextCompat.getDrawable(MyApplication.getInstance(), R.color.transparent));// 设置GridView点击时背景颜色为透明

        return gridView;

    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public int getScreenWidth() {
        // Requires the fragment to be attached; it is called from onCreateView, where
        // getActivity() is set.
        WindowManager wm = this.getActivity().getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

}
