// Stand-in for com.qianfanyun.base.wedgit.ChatLongClickPopupWindow: the maker's long-press menu of a chat bubble: a
// popup row of text items (quote, copy, recall, save...) over the pressed view, aligned to the bubble's side (type 1
// received, on the left; 2 sent, on the right); a tapped item runs its action and closes the menu.
package com.qianfanyun.base.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class ChatLongClickPopupWindow {
    public interface MenuItem {
        String getText();

        View.OnClickListener getClickListener();
    }

    public interface PopupItem extends MenuItem {
    }

    private final Context context;
    private final List<MenuItem> items = new ArrayList<>();
    private int type = 1;

    private ChatLongClickPopupWindow(Context context) {
        this.context = context;
    }

    public static ChatLongClickPopupWindow with(Context context) { return new ChatLongClickPopupWindow(context); }

    public static ChatLongClickPopupWindow create(Context context) { return with(context); }

    public ChatLongClickPopupWindow setType(int type) {
        this.type = type;
        return this;
    }

    public ChatLongClickPopupWindow setDirection(int direction) { return setType(direction); }

    public ChatLongClickPopupWindow setMenuType(int menuType) { return setType(menuType); }

    public ChatLongClickPopupWindow setMode(int mode) { return setType(mode); }

    public ChatLongClickPopupWindow addItem(MenuItem item) {
        items.add(item);
        return this;
    }

    public PopupWindow showAt(View anchor) { return show(anchor); }

    public PopupWindow show(View anchor) {
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundColor(Color.parseColor("#4c4c4c"));
        final PopupWindow popup = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        for (final MenuItem item : items) {
            TextView text = new TextView(context);
            text.setText(item.getText());
            text.setTextColor(Color.WHITE);
            text.setPadding(24, 16, 24, 16);
            text.setOnClickListener(v -> {
                item.getClickListener().onClick(v);
                popup.dismiss();
            });
            row.addView(text);
        }
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, 0, -anchor.getHeight(), type == 2 ? Gravity.END : Gravity.START);
        return popup;
    }
}
