/*
 * Rebuilds one equal-width text tab per item in setTabData and keeps the index of the selected
 * tab. A tap changes that index, repaints every tab's colour, then reports to the listener.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.wedgit.tab.TabItem;
import com.pelmevex.app89845.wedgit.tab.TabSelectionListener;

import java.util.ArrayList;

/** A row of text tabs; tapping one selects it and tells the listener which was left and taken. */
public class CommonTabLayout extends LinearLayout {

    private TabSelectionListener listener;
    private int current;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<? extends TabItem> tabs) {
        removeAllViews();
        // New data always starts on the first tab and does not call the listener.
        current = 0;
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        paint();
    }

    private void select(int index) {
        // A tap on the tab already selected does nothing and reports nothing.
        if (index == current) {
            return;
        }
        int old = current;
        current = index;
        // Colours change before the listener runs. The listener hears the tab that was left before
        // the tab that was taken, and with no listener the tabs still switch.
        paint();
        if (listener != null) {
            listener.onTabUnselected(old);
            listener.onTabSelected(index);
        }
    }

    private void paint() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? 0xFF333333 : 0xFF999999);
        }
    }

    public void setOnTabSelectListener(TabSelectionListener l) {
        listener = l;
    }
}
