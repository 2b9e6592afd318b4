package com.pelmevex.app89845.activity.Chat;

import android.os.Bundle;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

/** The screen of a chat's file message (its view binding binds ll_showfile), opened from the chat window. */
public class ShowNormalFileActivity extends BaseActivity {

    @BindView(R.id.ll_showfile)
    View ll_showfile;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_normal_file);
        ButterKnife.bind(this);
    }
}
