package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The contacts ListView, with the fast-scroll index of its SectionIndexer adapter. */
public class IndexableListView extends ListView {

    public IndexableListView(Context context) {
        super(context);
    }

    public IndexableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
