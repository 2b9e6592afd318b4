/*
 * Connects a LoginFragment to its inflated layout. The constructor finds each required view by id,
 * casts it, stores it in the fragment's field, and gives four of the views click listeners that
 * forward to target.onClick. unbind undoes this once: it nulls every field and detaches those four
 * listeners, so the fragment keeps no views after its layout is gone. The constructor must run
 * before the fragment reads these fields, and unbind may run only once per binding.
 */
package com.pelmevex.app89845.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.ClearableEditText;
import com.pelmevex.app89845.wedgit.WarningView;
import com.qianfanyun.base.wedgit.button.VariableStateButton;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; a null value marks the binding as already
     * released.
     */
    public LoginFragment target;

    /**
     * These four views are kept only so that unbind can remove the click listeners installed on
     * them.
     */
    public View serviceView;

    public View privacyView;

    public View privacySelectView;

    public View finishView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // Utils.findRequiredViewAsType throws IllegalStateException when the id is missing from
        // source or the view has another class, so dropping or retyping any of these ids in the
        // layout fails here at bind time.
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", VariableStateButton.class);
        target.btnQq = Utils.findRequiredViewAsType(source, R.id.btn_qq, "field 'btnQq'", ImageView.class);
        target.btnWeibo = Utils.findRequiredViewAsType(source, R.id.btn_weibo, "field 'btnWeibo'", ImageView.class);
        target.btnWeixin = Utils.findRequiredViewAsType(source, R.id.btn_weixin, "field 'btnWeixin'", ImageView.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.username, "field 'etUserName'", ClearableEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'etPassword'", ClearableEditText.class);
        target.tvRegister = Utils.findRequiredViewAsType(source, R.id.regist, "field 'tvRegister'", TextView.class);
        target.tvForget = Utils.findRequiredViewAsType(source, R.id.forget, "field 'tvForget'", TextView.class);
        // The field rlThirdloginTip is looked up under R.id.con, so renaming either the id or the
        // field requires changing this line as well.
        target.rlThirdloginTip = Utils.findRequiredViewAsType(source, R.id.con, "field 'rlThirdloginTip'", RelativeLayout.class);
        target.llThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'llThird'", LinearLayout.class);
        target.linearName = Utils.findRequiredViewAsType(source, R.id.linear_name, "field 'linearName'", LinearLayout.class);
        target.imageDropdown = Utils.findRequiredViewAsType(source, R.id.image_dropdown, "field 'imageDropdown'", ImageView.class);
        target.rlDrop = Utils.findRequiredViewAsType(source, R.id.rl_drop, "field 'rlDrop'", RelativeLayout.class);
        target.tvSmsLogin = Utils.findRequiredViewAsType(source, R.id.tv_sms_login, "field 'tvSmsLogin'", TextView.class);
        target.warningView = Utils.findRequiredViewAsType(source, R.id.warningview, "field 'warningView'", WarningView.class);
        target.llInputPassword = Utils.findRequiredViewAsType(source, R.id.ll_input_password, "field 'llInputPassword'", LinearLayout.class);
        // A view that needs both a field and a click handler is found once with findRequiredView,
        // cast on its own, and then remembered so that unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_service, "field 'tvService' and method 'onClick'");
        target.tvService = Utils.castView(view, R.id.tv_service, "field 'tvService'", VariableStateButton.class);
        serviceView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable task runs on the
        // main thread, so a fast double tap reaches target.onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
        target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", VariableStateButton.class);
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvDescPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_des_privacy, "field 'tvDescPrivacy'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_select_privacy_login, "field 'iv_privacy' and method 'onClick'");
        target.iv_privacy = Utils.castView(view, R.id.iv_select_privacy_login, "field 'iv_privacy'", ImageView.class);
        privacySelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.givBg = Utils.findRequiredViewAsType(source, R.id.giv_bg, "field 'givBg'", ImageView.class);
        // rl_finish has only a click handler and no field on the fragment, so finishView is the
        // only reference to it.
        view = Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'");
        finishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second call throws because the first call already set this.target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnLogin = null;
        target.btnQq = null;
        target.btnWeibo = null;
        target.btnWeixin = null;
        target.etUserName = null;
        target.etPassword = null;
        target.tvRegister = null;
        target.tvForget = null;
        target.rlThirdloginTip = null;
        target.llThird = null;
        target.linearName = null;
        target.imageDropdown = null;
        target.rlDrop = null;
        target.tvSmsLogin = null;
        target.warningView = null;
        target.llInputPassword = null;
        target.tvService = null;
        target.tvPrivacy = null;
        target.tvDescPrivacy = null;
        target.iv_privacy = null;
        target.givBg = null;

        // Removing the listeners drops the anonymous classes' captured reference to target, so the
        // views no longer reach the fragment once they are unbound.
        serviceView.setOnClickListener(null);
        serviceView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
        privacySelectView.setOnClickListener(null);
        privacySelectView = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
