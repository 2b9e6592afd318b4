// Stand-in for the maker's BaseColumnFragment (a page of a column tab): reads its column from the arguments,
// inflates getLayoutId() under a loading view and binds its views (ButterKnife), then runs onViewReady() and
// registerBusAndLoad(). The maker's pull-to-refresh, video refresh and column head modules are not rebuilt.
package com.qianfanyun.base.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.entity.infoflowmodule.base.ModuleDataEntity;
import com.qianfanyun.base.wedgit.LoadingView;
import com.qianfanyun.skinlibrary.bean.config.FloatEntrance;
import com.qianfanyun.skinlibrary.bean.config.Module;

import butterknife.ButterKnife;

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

    /** The page's pull-to-refresh ended: this stand-in has none. */
    public void onRefreshDone() { }

    /** Refreshes the page's video feed: a page without one has nothing to refresh. */
    public void refreshVideo() { }

    /** The column's data arrived: the maker's head modules above the page are not rebuilt. */
    public void handleModuleData(ModuleDataEntity.DataEntity data) { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            columnId = args.getInt("channel_id", columnId);
        }
        FrameLayout root = new FrameLayout(inflater.getContext());
        View content = inflater.inflate(getLayoutId(), root, false);
        root.addView(content);
        ButterKnife.bind(this, content);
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
