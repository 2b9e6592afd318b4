package com.pelmevex.app89845.activity.video;

import android.os.Bundle;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.fragment.ShortVideoFragment;
import com.pelmevex.app89845.util.StaticUtil;
import com.qianfanyun.base.base.BaseActivity;

/**
 * @Description 精彩视频的落地页面
 */
public class ShortVideoActivity extends BaseActivity {
    @Override
    public void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_short_video);
        setSlideBack();
        // The fragment is added under the tag "f1" only when none was restored under that tag, so
        // a recreated page keeps a single fragment in fl_root.
        if (getSupportFragmentManager().findFragmentByTag("f1") == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_root, ShortVideoFragment.newInstance(StaticUtil.ShortVideoFragment.TYPE.NEW_PAGE), "f1").commit();
        }
    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onBackPressed() {
        // Back always closes the page directly, without popping any fragment back stack first.
        this.finish();
    }
}
