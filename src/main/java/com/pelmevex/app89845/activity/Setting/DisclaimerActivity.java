/*
 * Displays a disclaimer read from a bundled HTML file through ScreenUtil.getFileContent. The
 * content is rendered as HTML when it contains "html" and as plain text otherwise. ButterKnife
 * binds the toolbar, text view and back button after the layout is set. Both the back button and
 * the system back key finish the activity.
 */
package com.pelmevex.app89845.activity.Setting;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.util.ScreenUtil;

public class DisclaimerActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_disclaimer)
    TextView tvDisclaimer;

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_disclaimer);
        setSlidrCanBack();

        // Binding must follow setContentView so that the annotated views exist in the hierarchy.
        ButterKnife.bind(this);
        // Zero insets let the toolbar content start flush at both edges.
        toolbar.setContentInsetsAbsolute(0, 0);

        String text = ScreenUtil.getFileContent(this, "mianzeshenming.html");

        // A plain substring test. On API 24 and later the compact HTML mode is used; older
        // versions use the single-argument fromHtml.
        if (text.contains("html")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvDisclaimer.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
            } else {
                tvDisclaimer.setText(Html.fromHtml(text));
            }
        } else {
            tvDisclaimer.setText(text);
        }

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
