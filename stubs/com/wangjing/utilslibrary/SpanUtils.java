// Stand-in for com.wangjing.utilslibrary.SpanUtils: builds a SpannableStringBuilder piece by piece; each style
// call applies to the piece appended last.
package com.wangjing.utilslibrary;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;

public class SpanUtils {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int start;

    public SpanUtils append(CharSequence text) {
        start = builder.length();
        builder.append(text == null ? "" : text);
        return this;
    }

    private SpanUtils span(Object what) {
        builder.setSpan(what, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setBold() { return span(new StyleSpan(Typeface.BOLD)); }

    public SpanUtils setFontSize(int size, boolean isDp) { return span(new AbsoluteSizeSpan(size, isDp)); }


    public SpanUtils setClickSpan(ClickableSpan clickSpan) { return span(clickSpan); }

    public SpannableStringBuilder create() { return builder; }
}
