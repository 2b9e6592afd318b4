package com.pelmevex.app89845.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts of threads, posts and notices as shown: emoji codes as images (SmileUtils); and the
 * user ids of the mentions (@123) of a text.
 */
public class TextUtil {

    private static final Pattern AT_ID = Pattern.compile("@(\\d+)");

    public static SpannableStringBuilder getSpannableText(Context context, TextView textView, String text) {
        return SmileUtils.getSmiledText(context, text);
    }

    public static CharSequence formatText(Context context, TextView textView, String text) {
        return getSpannableText(context, textView, text);
    }

    /** The two flags (links, line breaks) are not used; the text shows as formatText does. */
    public static CharSequence formatText(Context context, TextView textView, String text, boolean links, boolean breaks) {
        return getSpannableText(context, textView, text);
    }

    public static CharSequence formatDisplayText(Context context, TextView textView, String text, boolean links, boolean breaks) {
        return getSpannableText(context, textView, text);
    }

    public static CharSequence formatContent(Context context, TextView textView, String text) {
        return getSpannableText(context, textView, text);
    }

    public static CharSequence getFormattedText(Context context, TextView textView, String text) {
        return getSpannableText(context, textView, text);
    }

    public static CharSequence createSpannedText(Context context, TextView textView, SpannableStringBuilder text) {
        return getSpannableText(context, textView, text.toString());
    }

    public static List<String> extractAtIds(String text) {
        List<String> ids = new ArrayList<>();
        if (text == null) return ids;
        Matcher m = AT_ID.matcher(text);
        while (m.find()) ids.add(m.group(1));
        return ids;
    }
}
