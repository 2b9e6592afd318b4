package com.pelmevex.app89845.fragment.person;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.wedgit.myscrolllayout.ScrollableHelper;

/**
 * A mixed tab of the person page (tab types 1, 4 and 5, the "type" argument) for the user uid; the
 * page's own payload has no tabs, so nothing fills it yet.
 */
public class BlendFragment extends Fragment implements ScrollableHelper.ScrollableContainer {

    private ListView list;

    public static BlendFragment newInstance(int uid, int type) {
        BlendFragment fragment = new BlendFragment();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(inflater.getContext());
        return list;
    }

    @Override
    public View getScrollableView() {
        return list;
    }
}
