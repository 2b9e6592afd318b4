/*
 * Backs a RecyclerView of meet records that ends in one footer row: getItemCount adds a slot past
 * the items, getItemViewType marks that last slot as the footer, and onCreateViewHolder inflates a
 * MeetHolder or FooterHolder to match. refreshData replaces the list and sets meetType, which
 * binding reads to decide the online icon, the last-login text and what the option button does;
 * addData appends rows without touching meetType. setFooterState stores a footer state and rebinds
 * only the footer, whose retry view posts a message to the handler the owner passed in. A row tap
 * opens a profile screen, and the option button opens chat, a confirm dialog or the greeting
 * dialog. deleteMeet removes a row only after the server accepts the delete.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.DatingHomeActivity;
import com.pelmevex.app89845.activity.My.PayMakeFriendsActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.MeetRecordListUserEntity;
import com.pelmevex.app89845.entity.pai.PaiHiEntity;
import com.pelmevex.app89845.util.DatingHiUtil;
import com.pelmevex.app89845.util.LoginGuardUtil;
import com.pelmevex.app89845.wedgit.dialog.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.dialog.HiDialog;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.ViewUtil;

import api.MeetDeleteApi;
import callback.HttpCallback;
import config.AppConfig;
import dialog.DialogUtil;
import event.EventMessage;
import image.ImageOptions;
import image.ImageLoader;
import network.RetrofitManager;
import user.UserManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import retrofit2.Call;

public class MyMeetFragmentAdapter extends RecyclerView.Adapter {
    public Context context;
    public LayoutInflater inflater;
    public List<MeetRecordListUserEntity> items;
    public Handler handler;
    /**
     * Starts at 1103, so a new adapter's footer shows the progress bar until setFooterState is
     * called.
     */
    public int footerState = 1103;
    public static final String TAG = MyMeetFragmentAdapter.class.getSimpleName();
    /**
     * The two view-type constants are returned by getItemViewType and switched on in
     * onCreateViewHolder, so the three places must agree.
     */
    public static final int TYPE_ITEM = 1204;
    public static final int TYPE_FOOTER = 1203;
    /**
     * Set once by the creator. Value 2 routes the option button to chat or the confirm dialog, and
     * any other value routes it to the greeting dialog. Value 1 also makes a successful delete
     * post EventMessage(2) on the application bus.
     */
    public int fromType;
    /**
     * 15dp converted to pixels once in the constructor, then passed as the third argument of
     * ViewUtil.setRoundBackground for every age badge.
     */
    public int padding;
    public Custom2btnDialog dialog;
    public ProgressDialog progressDialog;
    /**
     * Written only by refreshData and 0 by default. Until refreshData runs, rows take the non-1
     * branch: the online icon and description are hidden, and with fromType 2 the option button
     * shows ConfirmDialog2 instead of opening chat.
     */
    public int meetType;

    public MyMeetFragmentAdapter(Context context, Handler handler, int fromType) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        this.fromType = fromType;
        items = new ArrayList<>();
        padding = DensityUtil.dp2px(context, 15f);
    }

    /**
     * A null list is ignored. Rows are appended at the end, and the whole set is rebound,
     * including the footer.
     */
    public void addData(List<MeetRecordListUserEntity> list) {
        if (null != list) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still gives 1 and shows the footer
        // alone. With 3 items the count is 4: positions 0–2 are items and 3 is the footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 获取当前位置的itemview类型
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Deletes on the server first and removes the row locally only on success. The row at position
     * is taken when the call is made and found again by identity when the request returns, so a
     * list change while the request was in flight does not remove another row. The progress dialog
     * is created once and reused.
     */
    public final void deleteMeet(int id, final int position) {
        // Captured before the request starts. An out-of-range position, such as -1 or one equal to
        // size, gives null, and the success branch then finds no match unless the list holds a
        // null entry.
        final MeetRecordListUserEntity target = position >= 0 && position < items.size() ? items.get(position) : null;
        // Created lazily on the first delete and reused by later deletes. Its message is reset on
        // every call.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(context);
        }
        progressDialog.setMessage("正在加载中");
        progressDialog.show();
        // The request runs asynchronously. The progress dialog is closed in onSuc, onFail and
        // onOtherRet, so it does not stay up whatever the outcome.
        RetrofitManager.getInstance().create(MeetDeleteApi.class).deleteMeet(id).enqueue(new HttpCallback<BaseEntity<Void>>() {
            @Override
            public void onSuc(BaseEntity<Void> entity) {
                // Exceptions here are printed, not rethrown, so a failure during the lookup or the
                // notify does not crash the callback.
                try {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The row is looked up again, so it is removed only if it is still held.
                    int index = items.indexOf(target);
                    if (index >= 0) {
                        items.remove(index);
                        // A full rebind rather than a single remove, so every row's listeners and
                        // position are refreshed together with the footer.
                        notifyDataSetChanged();
                    }
                    if (fromType == 1) {
                        MyApplication.getBus().post(new EventMessage(2));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAfter() {

            }

            @Override
            public void onFail(Call<BaseEntity<Void>> call, Throwable t, int code) {
                // On failure only the dialog closes, and items stays unchanged.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onOtherRet(BaseEntity<Void> entity, int code) {
                // A reply the callback reports as non-success also leaves items unchanged.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The footer slot gets a FooterHolder from onCreateViewHolder and is handed to
        // updateFooter, while item slots are bound here.
        if (holder instanceof MeetHolder) {
            final MeetHolder meetHolder = ((MeetHolder) holder);
            // The row is captured by the two click listeners created below. Each bind replaces
            // those listeners, so a recycled view always acts on the row it currently shows.
            final MeetRecordListUserEntity meet = items.get(position);
            ImageOptions options = ImageOptions.newBuilder().placeholder(R.mipmap.icon_default_avatar)
                    .error(R.mipmap.icon_default_avatar).build();
            ImageLoader.INSTANCE.loadImage(meetHolder.avatar, meet.getData().getAvatar(), options);
            // Both branches set every view's visibility because holders are reused, and otherwise
            // an icon or text from a previously bound row would stay visible.
            if (meetType == 1) {
                if (meet.getData().is_online() == 1) {
                    meetHolder.onlineIcon.setVisibility(View.VISIBLE);
                } else {
                    meetHolder.onlineIcon.setVisibility(View.GONE);
                }
                // A null or empty last_login hides the text. Otherwise the value is shown followed
                // by the R.string.online text.
                if (TextUtils.isEmpty(meet.getData().getLast_login())) {
                    meetHolder.descText.setVisibility(View.GONE);
                } else {
                    meetHolder.descText.setVisibility(View.VISIBLE);
                    meetHolder.descText.setText(meet.getData().getLast_login() + context.getString(R.string.online));
                }
            } else {
                meetHolder.onlineIcon.setVisibility(View.GONE);
                meetHolder.descText.setVisibility(View.GONE);
            }

            meetHolder.nameText.setText(meet.getData().getUsername());
            if (meet.getData().is_vip() == 1) {
                meetHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                meetHolder.vipIcon.setVisibility(View.GONE);
            }
            // Only gender 1 gets the first color and the icon_boy image, and every other value,
            // including 0, takes the else branch.
            if (meet.getData().getGender() == 1) {
                ViewUtil.setRoundBackground(meetHolder.ageLayout, Color.parseColor("#3BC9FF"), padding);
                meetHolder.sexIcon.setImageResource(R.mipmap.icon_boy);
            } else {
                ViewUtil.setRoundBackground(meetHolder.ageLayout, Color.parseColor("#FF6596"), padding);
                meetHolder.sexIcon.setImageResource(R.mipmap.icon_gril);
            }
            meetHolder.ageText.setText(meet.getData().getAge());
            // Height and education each hide their view when empty, so an absent value leaves no
            // blank gap in the row.
            if (TextUtils.isEmpty(meet.getData().getHeight())) {
                meetHolder.heightText.setVisibility(View.GONE);
            } else {
                meetHolder.heightText.setVisibility(View.VISIBLE);
                meetHolder.heightText.setText(meet.getData().getHeight());
            }
            if (TextUtils.isEmpty(meet.getData().getEducation())) {
                meetHolder.educationText.setVisibility(View.GONE);
            } else {
                meetHolder.educationText.setVisibility(View.VISIBLE);
                meetHolder.educationText.setText(meet.getData().getEducation());
            }
            // The label follows fromType with the same test the click handler uses below, so text
            // and action stay paired.
            if (fromType == 2) {
                meetHolder.optionText.setText("发消息");
            } else {
                meetHolder.optionText.setText("打招呼");
            }
            meetHolder.optionText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The login check comes before any branch. A logged-out user is sent to login,
                    // and nothing else happens.
                    if (!UserManager.getInstance().isLogin()) {
                        LoginGuardUtil.startLogin();
                        return;
                    }
                    if (fromType == 2) {
                        // Only meetType 1 opens chat, passing the user id as a string along with
                        // the name and avatar. Otherwise ConfirmDialog2 is shown, and its callback
                        // opens PayMakeFriendsActivity whatever Integer it receives.
                        if (meetType == 1) {
                            Intent intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("isShowMeetTips", true);
                            intent.putExtra("uid", "" + meet.getData().getUser_id());
                            intent.putExtra("nickname", meet.getData().getUsername());
                            intent.putExtra("headimagename", meet.getData().getAvatar());
                            context.startActivity(intent);
                        } else {
                            new ConfirmDialog2(context, 1, "", new Function1<Integer, Unit>() {
                                @Override
                                public Unit invoke(Integer integer) {
                                    context.startActivity(new Intent(context, PayMakeFriendsActivity.class));
                                    return null;
                                }
                            }).show();
                        }
                    } else {
                        showHiDialog(meet);
                    }
                }
            });
            meetHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    // AppConfig chooses the profile screen. Type 1 opens DatingHomeActivity with
                    // the key "user_id", and any other type opens PersonHomeActivity with the key
                    // "uid". Each key matches only its own screen.
                    if (AppConfig.getInstance().getDatingHomeType() == 1) {
                        Intent intent = new Intent(context, DatingHomeActivity.class);
                        intent.putExtra("user_id", "" + meet.getData().getUser_id());
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", "" + meet.getData().getUser_id());
                        context.startActivity(intent);
                    }
                }
            });
        } else if (holder instanceof FooterHolder) {
            updateFooter(holder);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these two types, so the default branch, which logs and
        // returns null, is not reached from this adapter.
        switch (viewType) {
            case TYPE_FOOTER:
                return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
            case TYPE_ITEM:
                return new MeetHolder(inflater.inflate(R.layout.item_my_meet, parent, false));
            default:
                LogUtil.e(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    /**
     * The user id is parsed with Integer.parseInt before the request, so a non-numeric id throws
     * NumberFormatException here and no list is loaded.
     */
    public final void showHiDialog(final MeetRecordListUserEntity meet) {
        DatingHiUtil.INSTANCE.loadHiList(Integer.parseInt(meet.getData().getUser_id()), new Function2<BaseEntity<List<PaiHiEntity.PaiHiData>>, Integer, Unit>() {
            @Override
            public Unit invoke(BaseEntity<List<PaiHiEntity.PaiHiData>> result, Integer resultCode) {
                // Only result code 0 is handled, and any other code closes nothing and shows
                // nothing.
                if (resultCode == 0) {
                    // A non-empty list opens HiDialog with the user's id, avatar, name and VIP
                    // flag. A null or empty list shows the response text as a toast instead.
                    if (result.getData() != null && result.getData().size() > 0) {
                        new HiDialog(context, "MyMeetActivity").show(Integer.parseInt(meet.getData().getUser_id()), result.getData(), meet.getData().getAvatar(), meet.getData().getUsername(), meet.getData().is_vip() == 1);
                    } else {
                        Toast.makeText(context, "" + result.getText(), Toast.LENGTH_SHORT).show();
                    }
                }
                return null;
            }
        });
    }

    /**
     * 更新刷新FootView的状态
     *
     * @param viewHolder
     */
    private void updateFooter(RecyclerView.ViewHolder viewHolder) {
        FooterHolder holder = (FooterHolder) viewHolder;
        // Each case sets all four views, so exactly one is visible. A state outside these four
        // leaves the views as they were last bound.
        switch (footerState) {
            case 1103:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.loadMoreText.setVisibility(View.GONE);
                holder.noMoreText.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                break;
            case 1104:
                holder.progressBar.setVisibility(View.GONE);
                holder.loadMoreText.setVisibility(View.VISIBLE);
                holder.noMoreText.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                holder.loadMoreText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.noMoreText.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.VISIBLE);
                // The retry view sends message 1106 to the owner's handler, and the owner decides
                // what to reload. The listener is reattached each time this state is bound.
                holder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1106);
                    }
                });
                break;
            case 1105:
                holder.loadMoreText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.noMoreText.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }


    /**
     * Looks up every row view once when the holder is created, so binding only sets values.
     */
    public class MeetHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public ImageView onlineIcon;
        public TextView nameText;
        public ImageView vipIcon;
        public LinearLayout ageLayout;
        public ImageView sexIcon;
        public TextView ageText;
        public TextView heightText;
        public TextView educationText;
        public TextView optionText;
        public TextView descText;

        public MeetHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.iv_avatar_item_meet);
            onlineIcon = (ImageView) itemView.findViewById(R.id.iv_line_item_meet);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip_item_meet);
            ageLayout = (LinearLayout) itemView.findViewById(R.id.ll_age_item_meet);
            sexIcon = (ImageView) itemView.findViewById(R.id.iv_sex_item_meet);
            ageText = (TextView) itemView.findViewById(R.id.tv_age_item_meet);
            heightText = (TextView) itemView.findViewById(R.id.tv_height_item_meet);
            educationText = (TextView) itemView.findViewById(R.id.tv_education_item_meet);
            optionText = (TextView) itemView.findViewById(R.id.tv_option_item_meet);
            descText = (TextView) itemView.findViewById(R.id.tv_des_my_meet);
        }
    }

    /**
     * Holds the views of the shared item_footer layout that updateFooter toggles.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;
        public LinearLayout footerLayout;

        public FooterHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pro_footer);
            noMoreText = view.findViewById(R.id.tv_footer_nomore);
            retryText = view.findViewById(R.id.tv_footer_again);
            loadMoreText = view.findViewById(R.id.tv_footer_loadmore);
            footerLayout = view.findViewById(R.id.ll_footer);
        }
    }

    /**
     * meetType is set even when results is null, and in that case the list and the display are
     * left unchanged.
     */
    public void refreshData(List<MeetRecordListUserEntity> results, int type) {
        meetType = type;
        if (null != results) {
            items.clear();
            items.addAll(results);
            notifyDataSetChanged();
        }
    }

    public void setFooterState(int res) {
        footerState = res;
        // getItemCount() - 1 is always the footer position, so only the footer is rebound with the
        // new state.
        notifyItemChanged(getItemCount() - 1);
    }
}
