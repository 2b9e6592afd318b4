/*
 * Hosts a single DangZhiBuFragment, chosen from the tid query parameter of the intent's data URI:
 * a tribe-specific instance when tid is present, a general one otherwise. onNewIntent makes the
 * same choice again and loads the new fragment as root, so a relaunch with another URI swaps the
 * content.
 */
package com.pelmevex.app89845.fragment.circle;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.base.BaseActivity;
import com.wangjing.utilslibrary.StringUtil;

public class DangZhiBuActivity extends BaseActivity {

    /**
     * Stays -1 until a tid is parsed; Integer.valueOf throws NumberFormatException for a
     * non-numeric tid.
     */
    public int tid = -1;
    public DangZhiBuFragment fragment;

    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dang_zhi_bu);
        setSlideBack();
        Uri data = getIntent().getData();
        if (data != null) {
            if (StringUtil.isEmpty(data.getQueryParameter(("tid")))) {
                fragment = DangZhiBuFragment.newInstance(false);
            } else {
                tid = Integer.valueOf(data.getQueryParameter("tid"));
                fragment = DangZhiBuFragment.newInstanceForTribe(tid, false);
            }
        }
        loadRootFragment(R.id.fl_container, fragment);

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        if (data != null) {
            if (StringUtil.isEmpty(data.getQueryParameter(("tid")))) {
                fragment = DangZhiBuFragment.newInstance(false);
            } else {
                tid = Integer.valueOf(data.getQueryParameter("tid"));
                fragment = DangZhiBuFragment.newInstanceForTribe(tid, false);
            }
        }
        loadRootFragment(R.id.fl_container, fragment);
    }

    /**
     * Overridden with an empty body, so this activity does nothing in this theming step.
     */
    @Override
    public void setAppTheme() {

    }
}
