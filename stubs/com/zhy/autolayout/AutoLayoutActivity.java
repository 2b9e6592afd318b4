// Stand-in for zhy AutoLayout's activity: with no design draft to scale from, it is AppCompat's activity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
