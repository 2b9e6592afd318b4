/*
 * Adds a drawable as an ImageSpan over one of two inserted spaces, at the start or end of an
 * existing builder. The builder passed in is changed in place and also returned for chaining.
 */
package com.pelmevex.app89845.util;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.pelmevex.app89845.MyApplication;

/**
 * Small icons (a red packet, a tag) put before or after a title.
 */
public class SpanUtil {

    public static SpannableStringBuilder addDrawableSpan(SpannableStringBuilder builder, Drawable drawable) {
        // Needs a non-null drawable; its own bounds are changed to its intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // Two spaces are inserted: the first carries the icon and the second separates it from the
        // text.
        builder.insert(0, "  ");
        builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The icon goes at the start when atStart, else at the end. */
    public static SpannableStringBuilder addImageSpan(SpannableStringBuilder builder, int resId, boolean atStart) {
        Drawable drawable = ContextCompat.getDrawable(MyApplication.getInstance(), resId);
        // A missing resource leaves the builder unchanged.
        if (drawable == null) return builder;
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        if (atStart) {
            builder.insert(0, "  ");
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The icon sits on the second appended space so the first separates it from the text;
            // e.g. "Title" (length 5) gives start 6, so after appending, the span covers [6, 7).
            int start = builder.length() + 1;
            builder.append("  ");
            builder.setSpan(span, start, start + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    public static SpannableStringBuilder appendIcon(SpannableStringBuilder builder, int resId, boolean atStart) {
        return addImageSpan(builder, resId, atStart);
    }
}
