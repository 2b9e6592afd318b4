// Stand-in for the maker's BaseColumnFragment (a page of a column tab): reads its column from the arguments,
// inflates getLayoutId() under a loading view, then runs onViewReady() and registerBusAndLoad().
package com.qianfanyun.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

public abstract class BaseColumnFragment extends Fragment {
    public Context context;
    public LoadingView loadingView;
    public FloatEntrance floatEntrance;
    public String pageName;
    public int columnId;
    public int sourceId;

    public abstract int getLayoutId();

    public abstract void registerBusAndLoad();

    public abstract void onViewReady();

    public abstract void onModuleChanged(Module module);

    public abstract int getTabPosition();

    public abstract FloatEntrance getFloatEntrance();

    public abstract String getPageName();

    public abstract View getHeaderView();

    public abstract void clearColumn();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            columnId = args.getInt("channel_id", columnId);
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.addView(inflater.inflate(getLayoutId(), root, false));
        loadingView = new LoadingView(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
        registerBusAndLoad();
    }
}
