// Stand-in for the maker's ExpandableTextview: a box around its text child (id expandable_text, as the Pai rows lay it
// out) that shows the first 3 lines of the text and opens fully (and closes) on a tap of the box.
package com.wangjing.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;

public class ExpandableTextview extends LinearLayout {
    private boolean expanded;
    private TextView text;

    public ExpandableTextview(Context context) {
        this(context, null);
    }

    public ExpandableTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(v -> {
            expanded = !expanded;
            text.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        text = findViewById(R.id.expandable_text);
        text.setMaxLines(3);
    }

    public void setText(CharSequence content) {
        text.setText(content);
    }

    public CharSequence getText() {
        return text.getText();
    }
}
