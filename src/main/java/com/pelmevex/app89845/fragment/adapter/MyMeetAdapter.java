/*
 * Shows a paged list of users followed by one footer row whose look depends on a load state set
 * from outside. Callers fill the list with setMeets or appendMeets and report paging progress with
 * setFooterState. Tapping the footer's retry text sends a message to the handler given at
 * construction. Each user row opens PersonHomeActivity for that user. In mode 1 a row also offers
 * an unlike action: it asks for confirmation and sends a request, and on a zero result it drops
 * the row and posts a ProfileIdHolder(2) event on the application bus.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.api.UserListApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaseResultEntity;
import com.pelmevex.app89845.entity.my.MyMeetEntity;
import com.pelmevex.app89845.event.bus.ProfileIdHolder;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyMeetAdapter extends RecyclerView.Adapter {
    private static final String TAG = "x";
    /**
     * View-type keys returned by getItemViewType; onCreateViewHolder builds a holder only for
     * these two.
     */
    private static final int TYPE_FOOTER = 1203;
    private static final int TYPE_ITEM = 1204;
    /**
     * Footer states accepted by setFooterState and read by bindFooter; any other value leaves the
     * footer views as they were last set.
     */
    private static final int STATE_LOADING = 1103;
    private static final int STATE_RESET = 1104;
    private static final int STATE_NO_MORE = 1105;
    private static final int STATE_ERROR = 1106;
    /**
     * Message code sent to the outside handler when the footer's retry text is tapped.
     */
    private static final int HANDLER_LOAD_MORE = 1106;
    private Context context;
    private Handler handler;
    private List<MyMeetEntity.MyMeetList> meets;
    private LayoutInflater inflater;
    /**
     * Mode 1 shows the unlike text on every row and posts a bus event after a successful unlike;
     * other values do neither.
     */
    private int mode;
    /**
     * Starts as loading, so the footer shows its spinner until the caller reports another state.
     */
    private int footerState = STATE_LOADING;
    /**
     * Created on the first unlike tap and reused for every row after that.
     */
    private ConfirmDialog2 confirmDialog;
    private ProgressDialog progressDialog;

    public MyMeetAdapter(Context context, Handler handler, int mode) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
        this.mode = mode;

        meets = new ArrayList<>();
    }

    /**
     * Inflates a user row for TYPE_ITEM or a footer for TYPE_FOOTER; any other type is logged and
     * null is returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                return new MyMeetHolder(inflater.inflate(R.layout.item_my_meet, parent, false));
            case TYPE_FOOTER:
                return new MyMeetFooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
            default:
                LogUtils.logError(TAG, "onCreateViewHolder,no such type");
        }
        return null;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyMeetHolder) {
            final MyMeetHolder myMeetHolder = (MyMeetHolder) holder;
            // The footer always sits after the last user, so every position that reaches here is
            // below meets.size().
            final MyMeetEntity.MyMeetList meet = meets.get(position);
            ImageUtils.setImage(myMeetHolder.avatar, Uri.parse(meet.getAvatar()));
            myMeetHolder.nameText.setText(meet.getUser_name());
            // Age and height are joined with "丨", and the distance is added only when it is not
            // empty; e.g. age 25, height 170 and distance "2km" give "25丨170丨2km", while an empty
            // distance gives "25丨170".
            if (TextUtils.isEmpty(meet.getDistance())) {
                myMeetHolder.infoText.setText(meet.getAge() + "丨" + meet.getHeight());
            } else {
                myMeetHolder.infoText.setText(meet.getAge() + "丨" + meet.getHeight()
                        + "丨" + meet.getDistance());
            }
            myMeetHolder.levelLayout.setLevel(meet.getU_level() + "", meet.getU_level_name(), meet.getU_level_gender());
            // Visibility is set both ways because holders are recycled across modes and rows.
            if (mode == 1) {
                myMeetHolder.unlikeText.setVisibility(View.VISIBLE);
            } else {
                myMeetHolder.unlikeText.setVisibility(View.GONE);
            }

            myMeetHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    // The user id travels as a string extra under "uid".
                    intent.putExtra("uid", meet.getUser_id() + "");
                    context.startActivity(intent);
                }
            });

            myMeetHolder.unlikeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog2(context);
                    }
                    // One dialog instance serves all rows, so its text and buttons are reset on
                    // each tap.
                    confirmDialog.showInfo("确定取消喜欢Ta?", "确定", "取消");
                    // The listeners are replaced on every tap, so confirm acts on the user and
                    // position of the row tapped last.
                    confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dislikeUser(meet.getUser_id(), position);
                            confirmDialog.dismiss();
                        }
                    });

                    confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            confirmDialog.dismiss();
                        }
                    });

                }
            });
        } else if (holder instanceof MyMeetFooterHolder) {
            bindFooter(holder);
        }
    }

    /**
     * Created lazily by dislikeUser and reused for later requests.
     */
    private UserListApi<BaseResultEntity> apiRequest;

    /**
     * Shows a progress dialog and sends a request for userId. On a result whose ret is 0, it
     * removes the entry at position from meets. The dialog is dismissed on both success and error.
     */
    private void dislikeUser(int userId, final int position) {
        if (apiRequest == null) {
            apiRequest = new UserListApi<>();
        }

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage("正在加载中");
        progressDialog.show();
        apiRequest.fetchUserInfo(userId, new BaseResultCallback() {

            @Override
            public void onSuccess(Object baseResultEntity) {
                // The callback delivers an Object, so it is cast to BaseResultEntity before
                // handling.
                handleResult((BaseResultEntity) baseResultEntity);
            }

            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e, int id) {
                super.onError(request, e, id);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleResult(BaseResultEntity result) {
                // Runs the base class's success handling before this adapter changes any rows.
                super.onSuccess(result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (result.getRet() == 0) {
                    // position is the adapter index captured when the row was bound;
                    // notifyDataSetChanged then rebinds every row, including the footer.
                    meets.remove(position);
                    notifyDataSetChanged();
                    if (mode == 1) {
                        MyApplication.getBus().post(new ProfileIdHolder(2));
                    }
                }
            }

        });
    }


    @Override
    public int getItemCount() {
        // One extra row for the footer; e.g. 3 meets give 4 rows with the footer at position 3,
        // and an empty list still yields a single footer row.
        return meets.size() + 1;
    }

    /**
     * 绑定脚布局
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        MyMeetFooterHolder footerHolder = (MyMeetFooterHolder) holder;
        // Each known state shows exactly one of the four footer views and hides the other three.
        switch (footerState) {
            case STATE_LOADING:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case STATE_NO_MORE:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case STATE_RESET:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                // Only the error state gives retry a listener; it is set again on every bind of
                // that state.
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(HANDLER_LOAD_MORE);
                    }
                });
                break;
        }
    }

    /**
     * Rebinds only the last row, which is always the footer, so the user rows are not redrawn.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Replaces the whole list; null is ignored and the current rows stay.
     */
    public void setMeets(List<MyMeetEntity.MyMeetList> meets) {
        if (meets != null) {
            this.meets.clear();
            this.meets.addAll(meets);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end of the list; null is ignored. notifyDataSetChanged rebinds all rows, not
     * only the new ones.
     */
    public void appendMeets(List<MyMeetEntity.MyMeetList> meets) {
        if (meets != null) {
            this.meets.addAll(meets);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer; e.g. with 3 meets, position 3 gives 3 + 1 == 4 ==
        // getItemCount().
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Looks up a user row's views by id once, so binding does not search the layout again.
     */
    class MyMeetHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        TextView nameText;
        TextView unlikeText;
        TextView infoText;
        ConstraintLayout root;
        UserLevelLayout levelLayout;

        public MyMeetHolder(View itemView) {
            super(itemView);
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.smv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            unlikeText = (TextView) itemView.findViewById(R.id.tv_unlike);
            infoText = (TextView) itemView.findViewById(R.id.tv_age);
            levelLayout = (UserLevelLayout) itemView.findViewById(R.id.user_level);
            root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
        }
    }

    /**
     * Holds the four footer views that bindFooter toggles, plus the layout around them.
     */
    class MyMeetFooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        LinearLayout footerLayout;
        TextView loadMoreText;

        public MyMeetFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
