/*
 * Picks the cover style and pictures. navToActivity keeps the post's attachments and the listener
 * in static fields and passes the title. init builds one button per style plus a
 * SetCoverRecycleView fed with the attachments. Done sends the listener a copy of the selection
 * and the style once, then finishes.
 */
package com.pelmevex.app89845.newforum.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Xml;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.newforum.entity.CoverStyle;
import com.pelmevex.app89845.newforum.widget.SetCoverRecycleView;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.common.CommonAttachEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置封面: the cover style (no picture, one, three, or the video) and the post's pictures that
 * make it; done hands both back.
 */
public class SetCoverActivity extends BaseActivity {

    /** The chosen cover pictures and style. */
    public interface OnCoverSetListener {
        void onCoverSet(List<CommonAttachEntity> attaches, int style);
    }

    private static final String[] STYLES = {"无图", "单图", "三图", "视频"};
    /**
     * Held statically because the attachment list is not put in the intent. A null list reaches
     * the cover view as an empty one.
     */
    private static List<CommonAttachEntity> pendingAttaches;
    private static OnCoverSetListener pending;
    private final List<CommonAttachEntity> selected = new ArrayList<>();
    /**
     * Used as an index into STYLES and into the buttons, so it must stay within 0 to 3. It starts
     * at CoverStyle.ONEIMAGE.
     */
    private int style = CoverStyle.ONEIMAGE;

    public static void navToActivity(Context context, List<CommonAttachEntity> attaches, String title, OnCoverSetListener listener) {
        pendingAttaches = attaches;
        pending = listener;
        context.startActivity(new Intent(context, SetCoverActivity.class).putExtra("title", title));
    }

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        page.addView(title);
        final SetCoverRecycleView covers = new SetCoverRecycleView(this, Xml.asAttributeSet(null));
        LinearLayout styles = new LinearLayout(this);
        final List<TextView> buttons = new ArrayList<>();
        for (int i = 0; i < STYLES.length; i++) {
            // Copied to a final local so each listener keeps its own index.
            final int which = i;
            TextView button = new TextView(this);
            button.setText(STYLES[i]);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(v -> {
                style = which;
                covers.setCurrentStyle(which);
                for (int b = 0; b < buttons.size(); b++) {
                    // The tapped style is highlighted and every other button turns dark gray.
                    buttons.get(b).setTextColor(b == which ? Color.rgb(0x2c, 0x8b, 0xf0) : Color.DKGRAY);
                }
            });
            buttons.add(button);
            styles.addView(button);
        }
        page.addView(styles);
        // The cover view is given selected itself, and done copies whatever it holds at that
        // moment. The trailing lambda does nothing with chosen.
        covers.dealWithData(pendingAttaches == null ? new ArrayList<CommonAttachEntity>() : pendingAttaches, style, selected, chosen -> {
        });
        // Clicked after dealWithData, so the view's style is set and the starting button
        // highlighted only once the data is in.
        buttons.get(style).performClick();
        page.addView(covers);
        TextView done = new TextView(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            if (pending != null) {
                pending.onCoverSet(new ArrayList<>(selected), style);
                pending = null;
            }
            finish();
        });
        page.addView(done);
        setContentView(page);
    }
}
