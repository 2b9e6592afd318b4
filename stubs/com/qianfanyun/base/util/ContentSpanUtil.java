// Stand-in for com.qianfanyun.base.util.ContentSpanUtil: the text of a Pai post as shown in its list: its content, with the post's topics (#title#) in front;
// and the links of a chat line: each place its named text stands becomes a coloured link that opens its address.
package com.qianfanyun.base.util;

import java.util.*;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import com.qianfanyun.base.entity.pai.TopicEntity;

public class ContentSpanUtil {

    public static CharSequence buildContent(Context context, TextView view, String content, boolean showTopics,
                                            List<TopicEntity.DataEntity> topics, int from, int lines, int uid,
                                            boolean clickable, int colorRes, boolean isAd) {
        SpannableStringBuilder b = new SpannableStringBuilder();
        if (showTopics && topics != null) {
            for (TopicEntity.DataEntity t : topics) {
                if (t.name == null || t.name.isEmpty()) continue;
                int start = b.length();
                b.append("#").append(t.name).append("# ");
                b.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return b.append(content == null ? "" : content);
    }

    public static void addClickableSpan(final Context context, TextView view, SpannableStringBuilder span, String name, final String url, int colorRes) {
        if (name == null || name.isEmpty()) return;
        for (int start = span.toString().indexOf(name); start >= 0; start = span.toString().indexOf(name, start + name.length())) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    com.pelmevex.app89845.util.RouteUtil.route(context, url, false);
                }
            }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static void addRedirectSpan(Context context, TextView view, SpannableStringBuilder span, String name, String url, int colorRes) {
        addClickableSpan(context, view, span, name, url, colorRes);
    }
}
