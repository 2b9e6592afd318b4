package com.pelmevex.app89845.activity.Pai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.EditText;

import com.pelmevex.app89845.MainTabActivity;
import com.pelmevex.app89845.fragment.pai.EmojiFragment;
import com.pelmevex.app89845.fragment.pai.EmojiGridFragment;
import com.qianfan.DisplayRules;

/**
 * 表情分页: pages of 20 emojis (all on one page when MainTabActivity.EMOJI_TAB_CONTENT > 1).
 * Without an input the pages are EmojiFragment (publish box), with one EmojiGridFragment (reply box).
 */
public class EmojiPagerAdapter extends FragmentPagerAdapter {

    private final EditText input;

    public EmojiPagerAdapter(FragmentManager fm) {
        this(fm, null);
    }

    public EmojiPagerAdapter(FragmentManager fm, EditText input) {
        super(fm);
        this.input = input;
    }

    @Override
    public Fragment getItem(int position) {
        return input == null ? new EmojiFragment(position, 0) : new EmojiGridFragment(position, 0);
    }

    @Override
    public int getCount() {
        return MainTabActivity.EMOJI_TAB_CONTENT > 1 ? 1 : (DisplayRules.getAllByType(0).size() + 19) / 20;
    }
}
