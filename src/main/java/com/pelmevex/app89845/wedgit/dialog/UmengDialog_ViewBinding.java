/*
 * Connects UmengDialog's title, content and two button fields to views in source, casting each to
 * its field type, and unbind sets those four fields back to null. A missing id makes
 * findRequiredViewAsType fail, naming the quoted field.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class UmengDialog_ViewBinding implements Unbinder {
    private UmengDialog target;

    public UmengDialog_ViewBinding(UmengDialog target,View source){
        this.target = target;
        target.dialog_title=Utils.findRequiredViewAsType(source,R.id.dialog_title,"field 'dialog_title'",TextView.class);
        target.dialog_content=Utils.findRequiredViewAsType(source,R.id.dialog_content,"field 'dialog_content'",TextView.class);
        target.btnCancel=Utils.findRequiredViewAsType(source,R.id.btn_cancel,"field 'btnCancel'",Button.class);
        target.btnSure=Utils.findRequiredViewAsType(source,R.id.btn_sure,"field 'btnSure'",Button.class);
    }

    @Override
    public void unbind() {
        UmengDialog target = this.target;
        // A second unbind finds target already cleared and throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dialog_title=null;
        target.dialog_content=null;
        target.btnCancel=null;
        target.btnSure=null;
    }
}
