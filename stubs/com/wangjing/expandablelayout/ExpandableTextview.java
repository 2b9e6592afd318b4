// Stand-in for the maker's ExpandableTextview: a text that shows its first 3 lines and opens fully (and closes) on a tap.
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextview extends TextView {
    private boolean expanded;

    public ExpandableTextview(Context context) {
        this(context, null);
    }

    public ExpandableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(3);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        });
    }
}
