package com.pelmevex.app89845.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.PublishMatchTopicEntity;
import com.pelmevex.app89845.entity.pai.TopicEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Texts of threads, posts and notices as shown: emoji codes as images (SmileUtils); the user ids
 * a row mentions, from its atUids ("3,7"; its atContent shows the names); the topics (#name#) of
 * a post being written.
 */
public class TextUtil {

    private static final Pattern AT_ID = Pattern.compile("(\\d+)");
    private static final Pattern TOPIC = Pattern.compile("#([^#]+)#");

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

    /**
     * The text with its emoji shown and each "#name#" coloured, and those topics in text order
     * with their [start, end) positions.
     */
    public static PublishMatchTopicEntity matchTopics(Context context, TextView textView, String text) {
        SpannableStringBuilder builder = getSpannableText(context, textView, text);
        List<TopicEntity.DataEntity> topics = new ArrayList<>();
        Matcher m = TOPIC.matcher(text);
        while (m.find()) {
            TopicEntity.DataEntity topic = new TopicEntity.DataEntity();
            topic.setName(m.group(1));
            topic.setStartPosition(m.start());
            topic.setEndPosition(m.end());
            topics.add(topic);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_main)),
                    m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        PublishMatchTopicEntity entity = new PublishMatchTopicEntity();
        entity.setSpannableString(builder);
        entity.setTopics(topics);
        return entity;
    }

    /** A Pai post's text as shown: emoji as images and each "#topic#" coloured (the other arguments are not used). */
    public static CharSequence buildContent(Context context, TextView textView, String content, String full, boolean expand,
                                            String tags, int from, int uid, boolean links) {
        return matchTopics(context, textView, content == null ? "" : content).getSpannableString();
    }
}
