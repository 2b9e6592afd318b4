/*
 * Rebuilds a row of small coloured text badges each time a setter runs. Each setter removes all
 * badges first, so the last call wins and setTags replaces the level badges rather than adding to
 * them. addBadge skips empty text, which is how an unknown gender or a missing group name drops
 * its badge.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The small badges after a user name: sex, level and level name, user group, and the user's tags.
 */
public class UserLevelLayout extends LinearLayout {

    public UserLevelLayout(Context context) {
        this(context, null);
    }

    public UserLevelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /** gender 1 is male, 2 female; a nonzero joinMeet marks a dating member; the group colour is "#rrggbb". */
    public void setLevelInfo(int level, String levelName, int gender, int joinMeet, String groupName, String groupColor) {
        removeAllViews();
        // Any gender other than 1 or 2 gives null text and so no badge. The colour is pink only
        // for 2 and blue otherwise.
        addBadge(gender == 1 ? "♂" : gender == 2 ? "♀" : null, gender == 2 ? 0xFFFF6B9A : 0xFF4A9BFF);
        // Level 5 with the name "Novice" reads "Lv5 Novice"; with no name it reads "Lv5".
        addBadge("Lv" + level + (TextUtils.isEmpty(levelName) ? "" : " " + levelName), 0xFFFFA200);
        if (joinMeet != 0) {
            addBadge("♥", 0xFFFF5A5A);
        }
        int color = 0xFF999999;
        // A colour Color.parseColor can't read, such as "red1", keeps the grey default instead of
        // throwing.
        try {
            if (!TextUtils.isEmpty(groupColor)) {
                color = Color.parseColor(groupColor);
            }
        } catch (IllegalArgumentException ignored) {
        }
        addBadge(groupName, color);
    }

    public void setUserLevel(int level, String levelName, int gender, int joinMeet, String groupName, String groupColor) {
        setLevelInfo(level, levelName, gender, joinMeet, groupName, groupColor);
    }

    /**
     * The level here is a string shown as given, and no dating or group badge is added.
     */
    public void setLevel(String level, String levelName, int gender) {
        removeAllViews();
        addBadge(gender == 1 ? "♂" : gender == 2 ? "♀" : null, gender == 2 ? 0xFFFF6B9A : 0xFF4A9BFF);
        addBadge("Lv" + level + (TextUtils.isEmpty(levelName) ? "" : " " + levelName), 0xFFFFA200);
    }

    public void setTags(List<?> tags) {
        removeAllViews();
        if (tags != null) {
            for (Object tag : tags) {
                // Uses each tag's String.valueOf text, so any element type works, and a null
                // element shows as "null".
                addBadge(String.valueOf(tag), 0xFF4A9BFF);
            }
        }
    }

    private void addBadge(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView badge = new TextView(getContext());
        badge.setText(text);
        badge.setTextSize(10);
        badge.setTextColor(Color.WHITE);
        badge.setBackgroundColor(color);
        // 3dp in pixels, used both as the side padding and as the gap after each badge.
        int pad = (int) (getResources().getDisplayMetrics().density * 3);
        badge.setPadding(pad, 0, pad, 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = pad;
        addView(badge, lp);
    }
}
