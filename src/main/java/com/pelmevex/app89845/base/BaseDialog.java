/*
 * Base for custom dialogs: the constructor applies DialogTheme and immediately inflates the
 * subclass layout, binds its views with ButterKnife, and calls initViews, initData and
 * initListeners in that order. onStart then makes each window full-screen, transparent and dimmed.
 */
package com.pelmevex.app89845.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.ScreenUtil;

public abstract class BaseDialog extends Dialog {
    Context context;

    public BaseDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // Runs during construction, before a subclass's own field initializers, so the three hooks
        // must not rely on those fields.
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(getLayoutId(), null, false);
        setContentView(view);
        ButterKnife.bind(this, view);
        initViews();
        initData();
        initListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Width comes from getContext() and height from the stored context; a dimAmount of 0.65
        // darkens what lies behind the dialog.
        getWindow().setLayout(ScreenUtil.getScreenWidth(getContext()), ScreenUtil.getScreenHeight(context));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.65f;
        getWindow().setAttributes(params);
        getWindow().setWindowAnimations(R.style.new_gift_dialog_anim);
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void initListeners();
}
