/*
 * A plain ScrollView with the code and layout constructors; it adds no behavior to the platform's
 * scrolling.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The ScrollView of the publish screens. */
public class MyScrollView extends ScrollView {

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
