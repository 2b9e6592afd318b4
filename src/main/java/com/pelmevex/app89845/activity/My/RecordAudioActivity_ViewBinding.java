/*
 * Wires RecordAudioActivity to its layout. The constructor finds each view by id in the given
 * root, casts it into the matching activity field, and gives the delete, bar and finish views a
 * debouncing listener that calls the activity's onClick. Those three views are also kept here, so
 * unbind can null every bound field and then detach their listeners; a second unbind throws.
 */
package com.pelmevex.app89845.activity.My;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class RecordAudioActivity_ViewBinding implements Unbinder {

    /**
     * Activity being bound; unbind sets it to null and uses that to detect a repeated call.
     */
    private RecordAudioActivity target;
    /**
     * Views that carry click listeners, kept so unbind can remove them.
     */
    private View viewYuyintiao;
    private View viewDelete;
    private View viewFinish;

    public RecordAudioActivity_ViewBinding(final RecordAudioActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or the view has another type; the
        // quoted description names the field in that error.
        target.btn_record = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btn_record'", Button.class);
        target.tv_text_time = Utils.findRequiredViewAsType(source, R.id.tv_text_time, "field 'tv_text_time'", TextView.class);
        target.ll_time = Utils.findRequiredViewAsType(source, R.id.ll_time, "field 'll_time'", LinearLayout.class);
        target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
        // Clickable views are found and cast in two steps so the same View reference can be stored
        // for unbind and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_yuyintiao, "field 'll_yuyintiao' and method 'onClick'");
        target.ll_yuyintiao = Utils.castView(view, R.id.ll_yuyintiao, "field 'll_yuyintiao'", LinearLayout.class);
        viewYuyintiao = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before doClick forwards to
        // the activity's onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'll_delete' and method 'onClick'");
        target.ll_delete = Utils.castView(view, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        viewDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_yuyin_time = Utils.findRequiredViewAsType(source, R.id.tv_yuyin_time, "field 'tv_yuyin_time'", TextView.class);
        target.btn_play_anim = Utils.findRequiredViewAsType(source, R.id.btn_play_anim, "field 'btn_play_anim'", Button.class);
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", LinearLayout.class);
        viewFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", SimpleDraweeView.class);
    }

    @Override
    public void unbind() {
        RecordAudioActivity target = this.target;
        // Blocks a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_record = null;
        target.tv_text_time = null;
        target.ll_time = null;
        target.tv_second = null;
        target.ll_yuyintiao = null;
        target.tv_description = null;
        target.ll_delete = null;
        target.tv_yuyin_time = null;
        target.btn_play_anim = null;
        target.rl_finish = null;
        target.tv_tips = null;
        target.img_head = null;

        // The anonymous listeners capture the activity, so clearing them stops these views from
        // holding a reference to it.
        viewYuyintiao.setOnClickListener(null);
        viewYuyintiao = null;
        viewDelete.setOnClickListener(null);
        viewDelete = null;
        viewFinish.setOnClickListener(null);
        viewFinish = null;
    }
}
