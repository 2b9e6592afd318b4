/*
 * Connects SetPrivateInfoActivity's fields to the views of its inflated layout, and releases them
 * again. ButterKnife.bind in the activity finds this class by its name. The constructor looks up
 * each required view by id, casts it to the field's type and stores it straight into the
 * activity's non-private fields. unbind reverses this. No click listeners are set here, because
 * the activity registers its own in initListener.
 */
package com.pelmevex.app89845.activity.My;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * @Function: 隐私设置
 */
public class SetPrivateInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the binding as cleared.
     */
    private SetPrivateInfoActivity target;

    public SetPrivateInfoActivity_ViewBinding(SetPrivateInfoActivity activity, View source) {
        this.target = activity;

        // Each lookup names its field in the failure message, so a missing view or a view of the
        // wrong type fails with that name instead of leaving the field null.
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        activity.tvBlackList = Utils.findRequiredViewAsType(source, R.id.tv_black_list, "field 'tvBlackList'", TextView.class);
        activity.tvAllUser = Utils.findRequiredViewAsType(source, R.id.tv_all_user, "field 'tvAllUser'", TextView.class);
        activity.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        activity.tvFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_follow_fans, "field 'tvFollowFans'", TextView.class);
        activity.tvFollow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tvFollow'", TextView.class);
        activity.tvSelf = Utils.findRequiredViewAsType(source, R.id.tv_self, "field 'tvSelf'", TextView.class);
        activity.tvTenDay = Utils.findRequiredViewAsType(source, R.id.tv_ten_day, "field 'tvTenDay'", TextView.class);
        activity.tvOneMonth = Utils.findRequiredViewAsType(source, R.id.tv_one_month, "field 'tvOneMonth'", TextView.class);
        activity.tvHalfYear = Utils.findRequiredViewAsType(source, R.id.tv_half_year, "field 'tvHalfYear'", TextView.class);
        activity.tvTimeAll = Utils.findRequiredViewAsType(source, R.id.tv_time_all, "field 'tvTimeAll'", TextView.class);
        activity.rlFriendOpen = Utils.findRequiredViewAsType(source, R.id.rl_friend_open, "field 'rlFriendOpen'", RelativeLayout.class);
        activity.rlFriendOnly = Utils.findRequiredViewAsType(source, R.id.rl_friend_only, "field 'rlFriendOnly'", RelativeLayout.class);
        activity.rlFriendPrivate = Utils.findRequiredViewAsType(source, R.id.rl_friend_private, "field 'rlFriendPrivate'", RelativeLayout.class);
        activity.imvCheckOpen = Utils.findRequiredViewAsType(source, R.id.imv_check_open, "field 'imvCheckOpen'", ImageView.class);
        activity.imvCheckFriend = Utils.findRequiredViewAsType(source, R.id.imv_check_friend, "field 'imvCheckFriend'", ImageView.class);
        activity.imvCheckPrivate = Utils.findRequiredViewAsType(source, R.id.imv_check_private, "field 'imvCheckPrivate'", ImageView.class);
        activity.llFriend = Utils.findRequiredViewAsType(source, R.id.ll_friend, "field 'llFriend'", LinearLayout.class);
        activity.tvChatAll = Utils.findRequiredViewAsType(source, R.id.tv_chat_all, "field 'tvChatAll'", TextView.class);
        activity.tvChatFollowFans = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow_fans, "field 'tvChatFollowFans'", TextView.class);
        activity.tvChatFollow = Utils.findRequiredViewAsType(source, R.id.tv_chat_follow, "field 'tvChatFollow'", TextView.class);
        activity.tvChatNone = Utils.findRequiredViewAsType(source, R.id.tv_chat_none, "field 'tvChatNone'", TextView.class);

    }

    @Override
    public void unbind() {
        SetPrivateInfoActivity activity = this.target;
        // A second unbind call throws, because the first one already cleared target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so the binding no longer refers to the activity.
        this.target = null;

        // Nulling every field drops the activity's references to its views; code that reads these
        // fields after unbind gets null.
        activity.toolbar = null;
        activity.btnBack = null;
        activity.tvBlackList = null;
        activity.tvAllUser = null;
        activity.tvLogin = null;
        activity.tvFollowFans = null;
        activity.tvFollow = null;
        activity.tvSelf = null;
        activity.tvTenDay = null;
        activity.tvOneMonth = null;
        activity.tvHalfYear = null;
        activity.tvTimeAll = null;
        activity.rlFriendOpen = null;
        activity.rlFriendOnly = null;
        activity.rlFriendPrivate = null;
        activity.imvCheckOpen = null;
        activity.imvCheckFriend = null;
        activity.imvCheckPrivate = null;
        activity.llFriend = null;
        activity.tvChatAll = null;
        activity.tvChatFollowFans = null;
        activity.tvChatFollow = null;
        activity.tvChatNone = null;
    }
}
