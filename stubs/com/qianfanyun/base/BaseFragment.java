// Stand-in for the maker's com.qianfanyun.base.BaseFragment: an androidx fragment that inflates getLayoutId()
// under a loading view and hands on to init().
package com.qianfanyun.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.qianfanyun.base.wedgit.LoadingView;

public abstract class BaseFragment extends Fragment {
    public Context context;
    public Context mContext;
    public View rootView, viewRoot;
    public LoadingView loadingView, mLoadingView;

    public abstract int getLayoutId();

    public void init() { }

    /** Called after init(), for the fragments that set up their views here. */
    public void initViews() { }

    /** Puts fragment in this fragment's place. */
    public void replaceFragment(Fragment fragment) {
        getFragmentManager().beginTransaction().replace(((View) getView().getParent()).getId(), fragment).commit();
    }

    public void switchFragment(Fragment fragment) {
        replaceFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = mContext = getActivity();
        FrameLayout root = new FrameLayout(inflater.getContext());
        rootView = viewRoot = inflater.inflate(getLayoutId(), root, false);
        root.addView(rootView);
        loadingView = mLoadingView = new LoadingView(inflater.getContext());
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initViews();
    }
}
