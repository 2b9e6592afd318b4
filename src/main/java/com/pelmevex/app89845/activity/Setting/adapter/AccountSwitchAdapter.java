/*
 * Lists the logged-in accounts under a fixed "add account" row: position 0 is that row, and
 * position n shows accounts[n-1]. selectedPosition marks the current account in list positions.
 * Tapping another account row shows a progress dialog and calls AccountManager.loginByType; on
 * success the row becomes selected, switched is set and the list redraws. updateAccount reloads
 * one account from the database and removeAccount drops one, and both keep selectedPosition
 * pointing into the list. The add row opens LoginActivity unless AccountManager.checkDeviceLimit
 * returns true.
 */
package com.pelmevex.app89845.activity.Setting.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.activeandroid.query.Select;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.login.UserLoginEntity;
import com.pelmevex.app89845.util.AccountManager;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SettingsManager;
import com.pelmevex.app89845.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AccountSwitchAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Counts in adapter positions, not account indices, because row 0 is the add row, so the
     * starting value 1 marks the first account.
     */
    private int selectedPosition = 1;
    private List<UserLoginEntity> accounts = new ArrayList<>();
    /**
     * Set only after a successful switch; callers read it through isSwitched.
     */
    private boolean switched = false;
    private ProgressDialog progressDialog;

    public boolean isSwitched() {
        return switched;
    }

    /**
     * View type 0 inflates the add row and 1 the account row; any other type is logged and gives
     * null.
     */
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View contentView = null;
        switch (viewType) {
            case 0:
                contentView = LayoutInflater.from(context)
                        .inflate(R.layout.item_add_account, parent, false);
                break;
            case 1:
                contentView = LayoutInflater.from(context)
                        .inflate(R.layout.item_choose_account, parent, false);
                break;
            default:
                LogUtils.logObject("不支持的布局类型");
                break;
        }
        return contentView;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { View content = onCreateContentView(parent, viewType);
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 0:
                viewHolder = new BaseViewHolder(content);
                break;
            case 1:
                viewHolder = new BaseViewHolder(content);
                break;
            default:
                LogUtils.logObject("不支持的布局类型");
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final BaseViewHolder viewHolder = (BaseViewHolder) holder;
        if (getItemViewType(position) == 0) {
            viewHolder.setOnClickListener(R.id.ll_add_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccountManager.checkDeviceLimit(context)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra("fill_account", false);
                        intent.putExtra("check_login", false);
                        context.startActivity(intent);
                    }
                }
            });

        } else if (getItemViewType(position) == 1) {
            // position - 1 maps the row to its account, because row 0 is the add row; for example,
            // position 3 shows accounts.get(2).
            final UserLoginEntity userEntity = accounts.get(position - 1);
            viewHolder.setImageUrl(R.id.sdv_head, userEntity.getAvatar());
            viewHolder.setText(R.id.tv_username, (CharSequence) userEntity.getUserName());

            // Every bind sets the check mark explicitly, shown or hidden, so a recycled row does
            // not keep a mark from another account.
            if (selectedPosition == position) {
                viewHolder.setVisible(R.id.imv_choose, true);
            } else {
                viewHolder.hide(R.id.imv_choose);
            }

            viewHolder.setOnClickListener(R.id.rl_choose_account, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the account that is already selected does nothing.
                    if (selectedPosition != position) {
                        //切换
                        progressDialog.show();
                        AccountManager.loginByType(context, userEntity, new AccountManager.LoginCallback() {
                            @Override
                            public void onSuccess() {
                                progressDialog.dismiss();
                                SettingsManager.getInstance().onAccountSwitched();
                                // The UI changes are posted to the item view so they run on the
                                // main thread, whichever thread invokes the callback.
                                viewHolder.getItemView().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        switched = true;
                                        Toast.makeText(context, "已切换", Toast.LENGTH_SHORT).show();
                                        // The whole list is redrawn so the old row loses its check
                                        // mark and the new one gains it.
                                        selectedPosition = position;
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onStart() {
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onFailure(final String reason) {
                                progressDialog.dismiss();
                                // An empty reason shows no toast; the dialog is dismissed either
                                // way.
                                if (!StringUtils.isEmpty(reason)) {
                                    viewHolder.getItemView().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });

            // The last row gets the long divider. With two accounts, getItemCount is 3, so
            // position 2 is the one with the long divider.
            if (position == getItemCount() - 1) {
                viewHolder.setVisible(R.id.divider_long, true);
                viewHolder.hide(R.id.divider_short);
            } else {
                viewHolder.setVisible(R.id.divider_short, true);
                viewHolder.hide(R.id.divider_long);
            }
        }

    }


    @Override
    public int getItemCount() {
        // The +1 is the add row, so an empty account list still shows that row.
        return accounts.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the add row; every other position is an account.
        if (position == 0) return 0;
        return 1;
    }

    /**
     * The dialog is created once here and reused for every switch.
     */
    public AccountSwitchAdapter(Context context){
        this.context = context;
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在切换账号");
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the given list itself, so updateAccount and removeAccount later modify that same
     * list; selectedPosition is left as it was.
     */
    public void setAccounts(List<UserLoginEntity> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public List<UserLoginEntity> getAccounts() {
        return accounts;
    }

    /**
     * 更新某个账号
     *
     * @param uid
     */
    public void updateAccount(int uid) {
        // If no stored row has this uid, nothing changes. A match in the list is replaced and
        // selected at index + 1 (an account at index 2 becomes position 3). Otherwise the account
        // is inserted first and selected as position 1.
        UserLoginEntity userEntity = new Select().from(UserLoginEntity.class).where("uid = ?", uid).executeSingle();
        if (userEntity != null) {
            for (int index = 0; index < accounts.size(); index++) {
                if (accounts.get(index).getUid() == uid) {
                    accounts.set(index, userEntity);
                    selectedPosition = index + 1;
                    notifyDataSetChanged();
                    return;
                }
            }
            accounts.add(0, userEntity);
            selectedPosition = 1;
            notifyDataSetChanged();
        }
    }

    /**
     * 删除已有的账号
     *
     * @param uid
     */
    public void removeAccount(int uid) {
        // Unknown uids change nothing. For example, with A, B, C and C selected (position 3),
        // removing A gives 2, which is still C. Removing C instead keeps 3, which the clamp cuts
        // to 2 (now B). If the list becomes empty, the clamp gives 1.
        int targetIndex = -1;
        for (int index = 0; index < accounts.size(); index++) {
            if (accounts.get(index).getUid() == uid) {
                targetIndex = index;
                break;
            }
        }
        if (targetIndex >= 0) {
            // selectedPosition shifts back when an earlier account is removed and stays within the list.
            accounts.remove(targetIndex);
            if (targetIndex + 1 < selectedPosition) {
                selectedPosition--;
            }
            selectedPosition = Math.max(1, Math.min(selectedPosition, accounts.size()));
            notifyDataSetChanged();
        }
    }
}
