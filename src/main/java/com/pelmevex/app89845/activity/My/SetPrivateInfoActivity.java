/*
 * Shows and edits the user's privacy settings: the visible-user range, the visible-time range, the
 * default personal privacy and who may send private messages. initData inflates the layout, binds
 * the views, and creates the two request objects and the progress dialog. It then loads the
 * current settings and wires the click listeners; the loader and listeners depend on the views
 * bound just before. Each tap in onClick goes to one of three setters, which sends one request
 * and, on a ret 0 reply, redraws that group's marks. The four update*View methods leave at most
 * one item of a group marked, and none for a value they do not know.
 */
package com.pelmevex.app89845.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.SettingPrivacyEntity;
import com.pelmevex.app89845.entity.my.PrivateStatusEntity;
import com.squareup.okhttp.Request;

/**
 * @Function: 隐私设置
 */

public class SetPrivateInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_black_list)
    TextView tvBlackList;
    @BindView(R.id.tv_all_user)
    TextView tvAllUser;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_follow_fans)
    TextView tvFollowFans;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_self)
    TextView tvSelf;
    @BindView(R.id.tv_ten_day)
    TextView tvTenDay;
    @BindView(R.id.tv_one_month)
    TextView tvOneMonth;
    @BindView(R.id.tv_half_year)
    TextView tvHalfYear;
    @BindView(R.id.tv_time_all)
    TextView tvTimeAll;
    @BindView(R.id.rl_friend_open)
    RelativeLayout rlFriendOpen;
    @BindView(R.id.rl_friend_only)
    RelativeLayout rlFriendOnly;
    @BindView(R.id.rl_friend_private)
    RelativeLayout rlFriendPrivate;
    @BindView(R.id.imv_check_open)
    ImageView imvCheckOpen;
    @BindView(R.id.imv_check_friend)
    ImageView imvCheckFriend;
    @BindView(R.id.imv_check_private)
    ImageView imvCheckPrivate;
    @BindView(R.id.ll_friend)
    LinearLayout llFriend;
    @BindView(R.id.tv_chat_all)
    TextView tvChatAll;
    @BindView(R.id.tv_chat_follow_fans)
    TextView tvChatFollowFans;
    @BindView(R.id.tv_chat_follow)
    TextView tvChatFollow;
    @BindView(R.id.tv_chat_none)
    TextView tvChatNone;

    /**
     * Both request objects are created once in initData; settingRequest serves all three setters,
     * and each call gets its own callback.
     */
    private UserRequest<SettingPrivacyEntity> settingRequest;
    private UserRequest<PrivateStatusEntity> privateStatusRequest;
    /**
     * Holds the last user-range value taken from the load or from a successful updatePrivacy call;
     * userListHowLong below is kept the same way for the time range.
     */
    private int userListWho;        //当前权限
    private int userListHowLong;    //范围
    /**
     * Created once and reused: each of the three setters shows it in onBefore and dismisses it in
     * onAfter, while the initial load reports through statusLayout instead.
     */
    private ProgressDialog progressDialog;
    /**
     * Set only from the loaded settings; setChatPrivacy redraws its group from the level it sent
     * and does not write this field.
     */
    private int chatPrivacyStatus;   //私信权限

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData( Bundle savedInstanceState) {
        setContentView(R.layout.activity_set_private_info);
        setSlidrCanBack();
        // Binding must follow setContentView because it looks up the views in the inflated layout;
        // a required view that is missing makes the bind fail here.
        ButterKnife.bind(this);
        // Zeroes the toolbar's start and end content insets so its custom content reaches both
        // edges.
        toolbar.setContentInsetsAbsolute(0, 0);
        settingRequest = new UserRequest<>();
        privateStatusRequest = new UserRequest<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("设置中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // initListener below also registers the retry on statusLayout that calls
        // loadPrivacySettings again after a failed load.
        loadPrivacySettings();
        initListener();

    }

    private void loadPrivacySettings() {
        // statusLayout comes from the base class and is null-checked here before it is switched
        // into the loading state.
        if (statusLayout != null)
            statusLayout.setLoading(false);

        // loadPending fetches the current settings; a reply goes through handleResult, and a
        // request error puts statusLayout into its error state with the callback's errFlag.
        privateStatusRequest.loadPending(new BaseResultCallback<PrivateStatusEntity>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(PrivateStatusEntity privateStatusEntity) {
                handleResult(privateStatusEntity);

            }

            @Override
            public void onError(Request request, Exception e, int errFlag) {
                statusLayout.setError(false, errFlag);
            }

            // Only ret 0 shows the content and redraws the groups; any other ret goes to
            // statusLayout.setError as the error code. An exception while reading the entity, for
            // example from a null getData(), is printed, and any group not yet reached stays as it
            // was.
            void handleResult(PrivateStatusEntity entity) {
                super.onSuccess(entity);
                try {
                    if (entity.getRet() == 0) {
                        statusLayout.showContent();
                        //当前权限
                        updateUserListWhoView(entity.getData().getUser_list_who());
                        // The view is redrawn first and the field stored afterwards; both use the
                        // same loaded value.
                        userListWho = entity.getData().getUser_list_who();
                        //范围
                        updateUserListHowLongView(entity.getData().getUser_list_how_long());
                        userListHowLong = entity.getData().getUser_list_how_long();
                        //默认隐私设置
                        if (entity.getData().getJoin_status_me() == 1 || entity.getData().getJoin_status_me() == 2){
                            llFriend.setVisibility(View.VISIBLE);
                            updatePrivacyStatusView(entity.getData().getPrivacy_status());
                        }else if (entity.getData().getJoin_status_me() == 0){
                            llFriend.setVisibility(View.GONE);
                        }

                        //私信权限
                        chatPrivacyStatus = entity.getData().getChat_privacy_status();
                        updateChatPrivacyView(entity.getData().getChat_privacy_status());
                    } else
                        statusLayout.setError(false, entity.getRet());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * @param type  0=可见用户范围, 1=可见时间范围
     * @param value 对应的设置值
     */
    private void updatePrivacy(int type, int value) {
        // updateTypedValue sends the group type together with the chosen value; the dialog covers
        // the request from onBefore to onAfter.
        settingRequest.updateTypedValue(type, value, new BaseResultCallback<SettingPrivacyEntity>() {
            @Override
            public void onBefore(Request request) {
                progressDialog.show();
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                // The dialog is closed in onAfter rather than in onSuccess or onError.
                progressDialog.dismiss();
                super.onAfter();
            }

            @Override
            public void onSuccess(SettingPrivacyEntity settingPrivacyEntity) {
                handleResult(settingPrivacyEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errFlag) {
                // A failure only shows a toast, so the marks keep showing the last value that was
                // drawn.
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }

            void handleResult(SettingPrivacyEntity entity) {
                super.onSuccess(entity);
                try {
                    // Unlike the other two setters, this one also needs getData().isIs_success()
                    // to be true. Example: tapping tv_ten_day sends type 1 and value 3; on success
                    // userListHowLong becomes 3 and only tvTenDay gets the check mark.
                    if (entity.getRet() == 0 && entity.getData().isIs_success()) {
                        if (type == 0) {
                            userListWho = value;
                            updateUserListWhoView(userListWho);
                        } else if (type == 1) {
                            userListHowLong = value;
                            updateUserListHowLongView(userListHowLong);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置个人默认隐私
     */
    private void setFriendPrivacy(final int status){
        // updateValue sends status 0, 1 or 2 from the three default-privacy rows; status is final
        // so the callback can redraw from it.
        settingRequest.updateValue(status, new BaseResultCallback<SettingPrivacyEntity>() {
            @Override
            public void onBefore(Request request) {
                progressDialog.show();
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
                super.onAfter();
            }

            @Override
            public void onSuccess(SettingPrivacyEntity settingPrivacyEntity) {
                handleResult(settingPrivacyEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errFlag) {
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }

            void handleResult(SettingPrivacyEntity entity) {
                super.onSuccess(entity);
                try {
                    // On ret 0 the marks are redrawn from the status that was sent, not from
                    // anything in the response.
                    if (entity.getRet() == 0) {
                        updatePrivacyStatusView(status);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 私信权限
     * @param level 1=关注我, 2=我的关注。
     */
    private void setChatPrivacy(final int level){
        // onClick sends levels 0, 1, 2 and 9, which match the four cases of updateChatPrivacyView;
        // the level is final so the callback can redraw from it.
        settingRequest.updateLevel(level, new BaseResultCallback<SettingPrivacyEntity>() {
            @Override
            public void onBefore(Request request) {
                progressDialog.show();
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                progressDialog.dismiss();
                super.onAfter();
            }

            @Override
            public void onSuccess(SettingPrivacyEntity settingPrivacyEntity) {
                handleResult(settingPrivacyEntity);
            }

            @Override
            public void onError(Request request, Exception e, int errFlag) {
                Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
            }

            void handleResult(SettingPrivacyEntity entity) {
                super.onSuccess(entity);
                try {
                    // As in setFriendPrivacy, a ret 0 reply is enough, and the view is drawn from
                    // the sent level.
                    if (entity.getRet() == 0) {
                        updateChatPrivacyView(level);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initListener() {
        // Every tappable row in the four groups, plus the back button and the block-list entry,
        // routes to this activity's onClick.
        btnBack.setOnClickListener(this);
        tvBlackList.setOnClickListener(this);
        tvAllUser.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvFollowFans.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvSelf.setOnClickListener(this);
        tvTenDay.setOnClickListener(this);
        tvOneMonth.setOnClickListener(this);
        tvHalfYear.setOnClickListener(this);
        tvTimeAll.setOnClickListener(this);
        rlFriendOpen.setOnClickListener(this);
        rlFriendOnly.setOnClickListener(this);
        rlFriendPrivate.setOnClickListener(this);
        tvChatAll.setOnClickListener(this);
        tvChatFollowFans.setOnClickListener(this);
        tvChatFollow.setOnClickListener(this);
        tvChatNone.setOnClickListener(this);

        // Tapping the failed state reruns the whole load.
        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadPrivacySettings();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The system back key closes the page directly, the same as btn_back.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Each view id maps to one fixed (group, value) pair, so the values sent to the server are
        // set only here.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_black_list:
                // Opens the block-list screen; no result is read back from it.
                Intent intent = new Intent(SetPrivateInfoActivity.this, BlackListActivity.class);
                startActivity(intent);
                break;
            // Visible-user values run from 0 to 4 in row order, from all users through self.
            case R.id.tv_all_user:
                updatePrivacy(0, 0);
                break;
            case R.id.tv_login:
                updatePrivacy(0, 1);
                break;
            case R.id.tv_follow_fans:
                updatePrivacy(0, 2);
                break;
            case R.id.tv_follow:
                updatePrivacy(0, 3);
                break;
            case R.id.tv_self:
                updatePrivacy(0, 4);
                break;
            // The time range runs opposite to the row order: ten days is 3, one month 2, half year
            // 1 and all time 0.
            case R.id.tv_ten_day:
                updatePrivacy(1, 3);
                break;
            case R.id.tv_one_month:
                updatePrivacy(1, 2);
                break;
            case R.id.tv_half_year:
                updatePrivacy(1, 1);
                break;
            case R.id.tv_time_all:
                updatePrivacy(1, 0);
                break;
            // Default privacy uses 0 for open, 1 for friends only and 2 for private.
            case R.id.rl_friend_open:
                setFriendPrivacy(0);
                break;
            case R.id.rl_friend_only:
                setFriendPrivacy(1);
                break;
            case R.id.rl_friend_private:
                setFriendPrivacy(2);
                break;
            case R.id.tv_chat_all:
                setChatPrivacy(0);
                break;
            case R.id.tv_chat_follow_fans:
                setChatPrivacy(1);
                break;
            case R.id.tv_chat_follow:
                setChatPrivacy(2);
                break;
            case R.id.tv_chat_none:
                // The no-strangers option sends 9, not 3.
                setChatPrivacy(9);
                break;
        }
    }

    /**
     * 更新我当前的权限设置view
     */
    private void updateUserListWhoView(int userListWho) {
        // Each case sets all five rows, so the previous mark is always cleared. A value outside 0
        // to 4 clears every mark and shows nothing selected.
        switch (userListWho) {
            case 0:
                setCheckedDrawable(tvAllUser, true);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
            case 1:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, true);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
            case 2:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, true);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
            case 3:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, true);
                setCheckedDrawable(tvSelf, false);
                break;
            case 4:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, true);
                break;
            default:
                setCheckedDrawable(tvAllUser, false);
                setCheckedDrawable(tvLogin, false);
                setCheckedDrawable(tvFollowFans, false);
                setCheckedDrawable(tvFollow, false);
                setCheckedDrawable(tvSelf, false);
                break;
        }

    }

    /**
     * 更新我当前的范围设置view
     */
    private void updateUserListHowLongView(int howLong) {
        // Maps 0 to all time and 3 to ten days, the reverse of the row order; any other value
        // clears all four marks.
        switch (howLong) {
            case 0:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, true);
                break;
            case 1:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, true);
                setCheckedDrawable(tvTimeAll, false);
                break;
            case 2:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, true);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, false);
                break;
            case 3:
                setCheckedDrawable(tvTenDay, true);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, false);
                break;
            default:
                setCheckedDrawable(tvTenDay, false);
                setCheckedDrawable(tvOneMonth, false);
                setCheckedDrawable(tvHalfYear, false);
                setCheckedDrawable(tvTimeAll, false);
        }
    }

    /**
     * 更新个人设置默认隐私
     */
    private void updatePrivacyStatusView(int status){
        // This group uses the visibility of separate check images instead of compound drawables;
        // an unknown status hides all three.
        switch (status){
            case 0://公开
                imvCheckOpen.setVisibility(View.VISIBLE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 1://好友可见
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.VISIBLE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
            case 2://仅自己可见
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.VISIBLE);
                break;
            default:
                imvCheckOpen.setVisibility(View.GONE);
                imvCheckFriend.setVisibility(View.GONE);
                imvCheckPrivate.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 更新私信权限View
     */
    private void updateChatPrivacyView(int status){
        // Value 9 marks tvChatNone; 3 to 8 and any other value outside the four cases clear every
        // mark.
        switch (status){
            case 0://所有用户
                setCheckedDrawable(tvChatAll, true);
                setCheckedDrawable(tvChatFollowFans, false);
                setCheckedDrawable(tvChatFollow, false);
                setCheckedDrawable(tvChatNone, false);
                break;
            case 1://关注我
                setCheckedDrawable(tvChatAll, false);
                setCheckedDrawable(tvChatFollowFans, true);
                setCheckedDrawable(tvChatFollow, false);
                setCheckedDrawable(tvChatNone, false);
                break;
            case 2://我的关注
                setCheckedDrawable(tvChatAll, false);
                setCheckedDrawable(tvChatFollowFans, false);
                setCheckedDrawable(tvChatFollow, true);
                setCheckedDrawable(tvChatNone, false);
                break;
            case 9://不允许陌生人私信
                setCheckedDrawable(tvChatAll, false);
                setCheckedDrawable(tvChatFollowFans, false);
                setCheckedDrawable(tvChatFollow, false);
                setCheckedDrawable(tvChatNone, true);
                break;
            default:
                setCheckedDrawable(tvChatAll, false);
                setCheckedDrawable(tvChatFollowFans, false);
                setCheckedDrawable(tvChatFollow, false);
                setCheckedDrawable(tvChatNone, false);
                break;
        }
    }


    /**
     * Shows the check icon on the right side of the text, or removes it. setCompoundDrawables
     * draws with the drawable's own bounds, so the bounds are set to its minimum size first;
     * without them the icon would not show. Unchecking clears all four compound drawables,
     * including any that the layout set.
     */
    private void setCheckedDrawable(TextView textView, boolean isChecked) {
        if (isChecked) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_private_check);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else {
            textView.setCompoundDrawables(null, null, null, null);
        }
    }
}
