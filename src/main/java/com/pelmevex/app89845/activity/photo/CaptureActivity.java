package com.pelmevex.app89845.activity.photo;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.pelmevex.app89845.base.BaseActivity;

/**
 * Stand-in for the QR scan screen (discovery, chat, main screen and web pages open it): the camera
 * preview is a device this host lacks, so it shows a dark preview area and scans nothing; back
 * closes it.
 */
public class CaptureActivity extends BaseActivity {

    @Override
    protected void preCreateSetup() {
        setIsShowLoadingView(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView preview = new TextView(this);
        preview.setBackgroundColor(Color.BLACK);
        preview.setTextColor(Color.WHITE);
        preview.setGravity(Gravity.CENTER);
        preview.setText("QR");
        setContentView(preview);
    }
}
