// Stand-in for com.qianfanyun.base.util.ContentSpanUtil: the text of a Pai post as shown in its list: its content, with the post's topics (#title#) in front.
package com.qianfanyun.base.util;

import java.util.*;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
}
