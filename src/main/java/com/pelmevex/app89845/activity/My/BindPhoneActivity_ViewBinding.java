/*
 * Binds BindPhoneActivity's view fields by id and registers the activity itself as the click
 * listener for three views. The constructor does the lookups in source order, and unbind() nulls
 * the same fields in the same order. The first unbind clears target, so a second one throws.
 * Adding a bound view means editing both lists.
 */
package com.pelmevex.app89845.activity.My;

import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import com.pelmevex.app89845.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BindPhoneActivity_ViewBinding implements Unbinder {
    /**
     * Also serves as the released flag: unbind nulls it before clearing the fields.
     */
    private BindPhoneActivity target;

    /**
     * A missing id or a view of the wrong type makes the ButterKnife lookup throw
     * IllegalStateException, with the quoted field description in its message. A layout that lacks
     * any of these views therefore cannot be bound.
     */
    public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", View.class);
        target.ll_national = Utils.findRequiredViewAsType(source, R.id.ll_national, "field 'll_national'", LinearLayout.class);
        target.ll_manager = Utils.findRequiredViewAsType(source, R.id.ll_manager, "field 'll_manager'", LinearLayout.class);
        target.ll_pic_code = Utils.findRequiredViewAsType(source, R.id.ll_pic_code, "field 'll_pic_code'", LinearLayout.class);
        target.tv_national = Utils.findRequiredViewAsType(source, R.id.tv_national, "field 'tv_national'", TextView.class);
        target.tvVerifyCode = Utils.findRequiredViewAsType(source, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        target.edit_check = Utils.findRequiredViewAsType(source, R.id.edit_check, "field 'edit_check'", EditText.class);
        target.tv_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tv_phone_title'", TextView.class);
        target.edit_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'edit_phone'", EditText.class);
        target.img_check = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'img_check'", ImageView.class);
        target.btn_send_sms = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'btn_send_sms'", Button.class);
        // Bound as TextView. The lookup only checks that the view is an instance of the class
        // given, so an EditText or any other TextView subclass at this id passes.
        target.edit_sms_code = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'edit_sms_code'", TextView.class);
        target.btn_bind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btn_bind'", Button.class);
        target.ll_change_pic = Utils.findRequiredViewAsType(source, R.id.ll_change_pic, "field 'll_change_pic'", LinearLayout.class);
        target.divider_national = Utils.findRequiredViewAsType(source, R.id.divider_national, "field 'divider_national'", View.class);
        target.divider_pic_code = Utils.findRequiredViewAsType(source, R.id.divider_pic_code, "field 'divider_pic_code'", View.class);
        target.divider_phone = Utils.findRequiredViewAsType(source, R.id.divider_phone, "field 'divider_phone'", View.class);
        target.divider_sms_code = Utils.findRequiredViewAsType(source, R.id.divider_sms_code, "field 'divider_sms_code'", View.class);
        // the activity's onClick handles these three, the ids its @OnClick names
        for (int id : new int[]{R.id.btn_finish, R.id.btn_send_sms, R.id.btn_bind}) {
            // Passing target directly compiles only because BindPhoneActivity is itself a
            // View.OnClickListener. No debouncing is added, so each repeated tap reaches onClick.
            // btn_send_sms and btn_bind are looked up twice, once as fields above and once here,
            // and both lookups find the same view. btn_finish has no field, so unbind never refers
            // to it.
            Utils.findRequiredView(source, id, "method 'onClick'").setOnClickListener(target);
        }
    }

    @Override
    public void unbind() {
        BindPhoneActivity target = this.target;
        // Guards against a double release: the first call leaves this.target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only the fields are reset here; the click listeners set in the constructor stay on their
        // views.
        target.toolbar = null;
        target.tvTitle = null;
        target.line = null;
        target.ll_national = null;
        target.ll_manager = null;
        target.ll_pic_code = null;
        target.tv_national = null;
        target.tvVerifyCode = null;
        target.tvManager = null;
        target.edit_check = null;
        target.tv_phone_title = null;
        target.edit_phone = null;
        target.img_check = null;
        target.btn_send_sms = null;
        target.edit_sms_code = null;
        target.btn_bind = null;
        target.ll_change_pic = null;
        target.divider_national = null;
        target.divider_pic_code = null;
        target.divider_phone = null;
        target.divider_sms_code = null;
    }
}
