// Stand-in for the maker's ExpandableImageView: a text that shows its first 3 lines and opens fully (and closes) on a tap.
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableImageView extends TextView {
    private boolean expanded;

    public ExpandableImageView(Context context) {
        this(context, null);
    }

    public ExpandableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(3);
        setOnClickListener(v -> {
            expanded = !expanded;
            setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        });
    }
}
