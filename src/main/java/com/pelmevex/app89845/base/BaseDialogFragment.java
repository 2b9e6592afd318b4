/*
 * Base for dialog fragments: onCreateDialog supplies a DialogTheme dialog, and onCreateView stacks
 * the subclass layout under a LoadingView in a new FrameLayout, then binds views and runs
 * initViews, initData and initListeners. onStart lets the subclass configure the dialog before it
 * is shown, and onDestroyView releases the binding.
 */
package com.pelmevex.app89845.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.LoadingView;

/**
 * 基础DialogFragment
 */

public abstract class BaseDialogFragment extends DialogFragment {

    private LoadingView loadingView;

    private Unbinder unbinder;

    protected LoadingView getLoadingView() {
        return loadingView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getContext(), R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        FrameLayout fl = null;
        // Any failure here is only printed; if it happens before the FrameLayout exists, null is
        // returned and the fragment has no view.
        try {
            View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
            loadingView = new LoadingView(getContext());
            fl = new FrameLayout(getContext());
            fl.addView(view);
            // Added second so the loading view covers the layout; getLoadingView returns null
            // until this line has run.
            fl.addView(loadingView);
            unbinder = ButterKnife.bind(this, view);
            initViews();
            initData();
            initListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fl;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView failed before binding, so it is only unbound when set.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        // Called before super.onStart, which shows the dialog, so the subclass's window settings
        // apply before display.
        setupDialog(getDialog());
        super.onStart();
    }

    protected abstract void setupDialog(Dialog dialog);

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();
}
