/*
 * Turns text into a SpannableStringBuilder whose [name] emoji codes are handed to EmojiHelper,
 * sized to a text size in pixels. Both public forms feed build; the four-argument one also sets
 * the view's link colour.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.pelmevex.app89845.emoji.util.EmojiHelper;

/**
 * Text with its emoji codes ([name]) shown as the emoji images; the four-argument form also
 * colours the links of the text.
 */
public class SmileUtils {

    public static SpannableStringBuilder getSmiledText(Context context, CharSequence text) {
        // 16sp converted to pixels for this screen, e.g. 32px at density 2 with normal font scale.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
        return build(context, text, size);
    }

    public static SpannableStringBuilder getSmiledText(Context context, CharSequence text, TextView textView, int linkColorRes) {
        // Uses the view's own text size in pixels so emoji match the surrounding text; the link
        // colour is set on the view, not on the returned spans.
        SpannableStringBuilder span = build(context, text, textView.getTextSize());
        textView.setLinkTextColor(ContextCompat.getColor(context, linkColorRes));
        return span;
    }

    private static SpannableStringBuilder build(Context context, CharSequence text, float size) {
        // Null text becomes an empty builder, so callers never need a null check.
        SpannableStringBuilder span = new SpannableStringBuilder(text == null ? "" : text);
        EmojiHelper.buildEmojiSpannable(context.getResources(), span, "[", "]", size, (int) size);
        return span;
    }
}
