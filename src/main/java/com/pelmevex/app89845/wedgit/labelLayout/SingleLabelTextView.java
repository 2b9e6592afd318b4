/*
 * A centred TextView for each LabelLayout label, padded left and right by twice a 6dp base and top
 * and bottom by half of it (integer division).
 */
package com.pelmevex.app89845.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** One label of a LabelLayout. */
public class SingleLabelTextView extends TextView {

    public SingleLabelTextView(Context context) {
        this(context, null);
    }

    public SingleLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (getResources().getDisplayMetrics().density * 6);
        setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
    }
}
