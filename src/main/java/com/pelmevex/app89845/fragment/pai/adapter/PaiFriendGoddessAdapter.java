/*
 * Feeds a RecyclerView with one card per recommended user plus one trailing footer row whose look
 * follows footerState. Cards report "say hi" taps to the host's Handler as message what 0 with the
 * user id in arg1, and open PersonHomeActivity when tapped. The footer's retry text sends an empty
 * 1103 message to the same Handler. The host keeps driving the adapter through setFooterState and
 * clearList, and both act on the list the host passed in.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.pai.PaiFriendRecommendEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PaiFriendGoddessAdapter extends RecyclerView.Adapter {

    private static final String TAG = PaiFriendGoddessAdapter.class.getSimpleName();

    /**
     * Host-supplied receiver for the two messages this adapter sends: what 0 carrying a user id in
     * arg1, and the empty 1103 retry request.
     */
    Handler handler;
    private Context context;
    /**
     * Stored by reference, so items the host adds show after it notifies. clearList empties the
     * host's own list.
     */
    private List<PaiFriendRecommendEntity.PaiFriendRecommendData> data;

    private LayoutInflater inflater;

    // 1103 loading, 1104 load more, 1105 no more data, 1106 load failed
    private int footerState = 1103;

    /**
     * footerState starts at the loading value 1103, so a fresh adapter shows a spinning footer
     * until the host sets another state.
     */
    public PaiFriendGoddessAdapter(Context context, List<PaiFriendRecommendEntity.PaiFriendRecommendData> data, Handler handler) {
        this.context = context;
        this.data = data;
        this.handler = handler;
        inflater = LayoutInflater.from(context);

    }

    // The last position is always the footer
    @Override
    public int getItemViewType(int position) {
        // getItemCount is data.size() + 1. With 3 users, positions 0 to 2 get type 1 and position
        // 3 gets type 3. With no users, position 0 alone is the footer.
        if (position < getItemCount() - 1) {
            return 1;
        } else {
            return 3;
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        switch (viewType) {
            case 1:
                v = inflater.inflate(R.layout.item_pai_friend_recommend, parent, false);
                return new RecommendViewHolder(v);
            case 3:
                v = inflater.inflate(R.layout.item_footer, parent, false);
                return new FooterViewHolder(v);
            // getItemViewType only returns 1 or 3, so this branch only logs and returns null.
            default:
                LogUtils.logError(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof RecommendViewHolder) {
            RecommendViewHolder recommendHolder = (RecommendViewHolder) holder;
            // Only card positions reach here, and these are below data.size(), so the lookup stays
            // in range.
            final PaiFriendRecommendEntity.PaiFriendRecommendData item = data.get(position);
            recommendHolder.avatar.setImageURI(item.getAvatar());
            if (item.getHave_audio() == 1) {
                recommendHolder.voiceIcon.setVisibility(View.VISIBLE);
            } else {
                recommendHolder.voiceIcon.setVisibility(View.GONE);
            }

            // The age check below sets line's visibility again, so its branch decides what finally
            // shows.
            if (TextUtils.isEmpty(item.getHeight())) {
                recommendHolder.line.setVisibility(View.INVISIBLE);
            } else {
                recommendHolder.line.setVisibility(View.VISIBLE);
            }


            if (item.getAvatar_type() == 2) {
                recommendHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                recommendHolder.playIcon.setVisibility(View.GONE);
            }

            recommendHolder.nameText.setText(item.getUser_name());
            recommendHolder.locationText.setText(item.getDistance());
            // An age text equal to this zero-age literal hides both the age and the separator
            // line. Any other age, including null, shows them.
            if ("0岁".equals(item.getAge())) {
                recommendHolder.ageText.setVisibility(View.GONE);
                recommendHolder.line.setVisibility(View.GONE);
            } else {
                recommendHolder.ageText.setVisibility(View.VISIBLE);
                recommendHolder.line.setVisibility(View.VISIBLE);
                recommendHolder.ageText.setText(item.getAge());
            }
            recommendHolder.heightText.setText(item.getHeight());
            recommendHolder.likeNumText.setText(item.getLike_times_total());

            // Listeners are made again on every bind, so a recycled row acts on the item it shows
            // now, not an earlier one.
            recommendHolder.hiIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping your own card only shows a toast, and nothing is sent to the
                    // handler.
                    if (UserSession.getInstance().getUid() == item.getUser_id()) {
                        Toast.makeText(context, "不能向自己打招呼哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Message msg = new Message();
                    msg.arg1 = item.getUser_id();
                    msg.what = 0;
                    handler.sendMessage(msg);
                }
            });

            recommendHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any failure to start the profile screen is caught and printed, so the tap
                    // does nothing rather than crash.
                    try {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", String.valueOf(item.getUser_id()));
                        intent.putExtra("enter_type", "enter_jiayou");
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });


        } else if (holder instanceof FooterViewHolder) {
            bindFooter(holder);
        }
    }

    /**
     * Views are found by id once, when the row is created, and then reused for every item bound to
     * this row.
     */
    class RecommendViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        ImageView hiIcon;
        ImageView voiceIcon;
        TextView rankText;
        TextView likeNumText;
        TextView nameText;
        TextView locationText;
        TextView ageText;
        TextView heightText;
        View line;
        View itemView;
        ImageView playIcon;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.smw_image);
            hiIcon = (ImageView) itemView.findViewById(R.id.smv_hi);
            voiceIcon = (ImageView) itemView.findViewById(R.id.iv_voice);
            rankText = (TextView) itemView.findViewById(R.id.tv_rank);
            likeNumText = (TextView) itemView.findViewById(R.id.tv_pai_like_num);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            locationText = (TextView) itemView.findViewById(R.id.tv_location);
            ageText = (TextView) itemView.findViewById(R.id.tv_age);
            heightText = (TextView) itemView.findViewById(R.id.tv_height);
            line = itemView.findViewById(R.id.line);
            playIcon = (ImageView) itemView.findViewById(R.id.imv_play);

        }
    }

    /**
     * Each of the four states makes exactly one of the spinner, load-more, no-more and retry views
     * visible. Any other state value leaves the views as they were.
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        FooterViewHolder footer = (FooterViewHolder) holder;
        switch (footerState) {
            case 1103:
                footer.proFooter.setVisibility(View.VISIBLE);
                footer.tvFooterLoadmore.setVisibility(View.GONE);
                footer.tvFooterNomore.setVisibility(View.GONE);
                footer.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1104:
                footer.proFooter.setVisibility(View.GONE);
                footer.tvFooterLoadmore.setVisibility(View.VISIBLE);
                footer.tvFooterNomore.setVisibility(View.GONE);
                footer.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1105:
                footer.tvFooterLoadmore.setVisibility(View.GONE);
                footer.proFooter.setVisibility(View.GONE);
                footer.tvFooterNomore.setVisibility(View.VISIBLE);
                footer.tvFooterAgain.setVisibility(View.GONE);
                break;
            case 1106:
                footer.tvFooterLoadmore.setVisibility(View.GONE);
                footer.proFooter.setVisibility(View.GONE);
                footer.tvFooterNomore.setVisibility(View.GONE);
                footer.tvFooterAgain.setVisibility(View.VISIBLE);
                // The retry view is only visible in this state, so its click is the only path that
                // sends a retry request to the host.
                footer.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ask the host to retry loading
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Never below 1, because the footer row is always counted.
        return data.size() + 1;
    }

    /**
     * ButterKnife.bind fills the annotated fields through the companion binding class, whose
     * lookups fail if the footer layout lacks any of these ids.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pro_footer)
        ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        TextView tvFooterAgain;
        @BindView(R.id.ll_footer)
        LinearLayout llFooter;
        @BindView(R.id.tv_footer_loadmore)
        TextView tvFooterLoadmore;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The footer row remains, so after clearing, the list shows just the footer.
     */
    public void clearList() {
        data.clear();
        notifyDataSetChanged();
    }


    /**
     * Only the last position is redrawn. With 5 users, item 5 (the footer) rebinds and reads the
     * new state in bindFooter. The state values that change the view are 1103 to 1106.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }


}
