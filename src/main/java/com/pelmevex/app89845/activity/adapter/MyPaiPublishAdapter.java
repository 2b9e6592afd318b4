/*
 * Shows the user's own published posts as a dated timeline in a RecyclerView, followed by one
 * footer row. The first row is drawn with a "today" header, and tapping its images opens
 * PaiPublishActivity; every later row opens PaiDetailActivity for its post. A later row on the
 * same day as the row above blanks its date and uses a thin divider, while a new day gets a wide
 * divider. The adapter registers itself on the application bus when constructed, and release()
 * must be called to unregister it. onEvent removes a post by id, and the footer state set through
 * setFooterStatus controls the last row.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.activity.Pai.PaiPublishActivity;
import com.pelmevex.app89845.entity.my.MyPublishPaiEntity;
import com.pelmevex.app89845.event.PageState;
import com.pelmevex.app89845.util.DateUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.wedgit.AutoSquaredUpFour;

import java.util.ArrayList;
import java.util.List;

public class MyPaiPublishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Rows map to positions 0 to size - 1; the footer follows at position size.
     */
    private List<MyPublishPaiEntity> paiList;
    // footer state: 1 loading, 2 no more data, 3 load failed (tap to retry), otherwise hidden
    private int footerStatus = -1;
    /**
     * Receives an empty message with what = 1 when the footer's retry text is tapped.
     */
    private Handler handler;

    public MyPaiPublishAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // Registered from construction onward; release() below undoes this.
        MyApplication.getBus().register(this);
        this.paiList = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 are produced by getItemViewType, so null is never returned for them.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_my_pai_publish_detail, parent, false);
            return new PaiPublishHolder(view);
        } else if (viewType == 1) {
            // Inflated without a parent, so no layout params come from the layout's root; they are
            // set explicitly on the next line.
            View view = inflater.inflate(R.layout.item_footer, null, false);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new FooterHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PaiPublishHolder) {
            final PaiPublishHolder paiPublishHolder = (PaiPublishHolder) holder;
            final MyPublishPaiEntity pai = paiList.get(position);
            // Draws the day number with a synthetic bold on its paint.
            paiPublishHolder.dayText.getPaint().setFakeBoldText(true);
            // Both lines scale dateline by 1000, here by appending three zeros to its text and
            // below by multiplying, which give the same value: 1234567890 becomes 1234567890000
            // either way.
            Long publishDay = Long.valueOf(pai.getDateline() + "000");
            paiPublishHolder.dayText.setText("" + DateUtil.getDayText(publishDay));
            Long publishMonth = Long.valueOf(pai.getDateline()) * 1000;
            paiPublishHolder.monthText.setText("" + DateUtil.getMonthText(publishMonth));

            // A non-empty image list selects the grid layout; an empty one selects the text-only
            // layout. The list must not be null.
            int size = pai.getImages().size();

            if (size > 0) {
                paiPublishHolder.rightLayout.setVisibility(View.VISIBLE);
                paiPublishHolder.textOnlyLayout.setVisibility(View.GONE);
                paiPublishHolder.photoGrid.setDatas(pai.getImages());
                size = pai.getImages().size();
            } else {
                paiPublishHolder.rightLayout.setVisibility(View.GONE);
                paiPublishHolder.textOnlyLayout.setVisibility(View.VISIBLE);
                // The text-only layout gets the post content built with its tags.
                paiPublishHolder.contentOnlyText.setText(TextUtil.buildContent(context,
                        paiPublishHolder.contentOnlyText,
                        pai.getContent(),
                        pai.getContent(),
                        false,
                        pai.getTags(),
                        0,
                        0,
                        false));
                paiPublishHolder.contentOnlyText.setFocusable(false);
                // In the text-only layout a tap opens PaiDetailActivity for this post; this
                // listener is set for row 0 as well.
                paiPublishHolder.textOnlyLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id", pai.getId() + "");
                        context.startActivity(intent);
                    }
                });
            }
            // The content text is filled for every row, whichever layout is visible.
            paiPublishHolder.contentText.setText(TextUtil.buildContent(context,
                    paiPublishHolder.contentText,
                    pai.getContent(),
                    pai.getContent(),
                    false,
                    pai.getTags(),
                    0,
                    0,
                    false));
            // Rows after the first show the date, and a video icon or the image count. Row 0
            // overrides these fields below and shows neither.
            if (position != 0) {
                // The video icon needs a video with a non-empty url and a positive width;
                // otherwise the image count text is shown.
                if (pai.getVideo() != null
                        && !StringUtils.isEmpty(pai.getVideo().getUrl())
                        && pai.getVideo().getWidth() > 0) {
                    paiPublishHolder.videoIcon.setVisibility(View.VISIBLE);
                    paiPublishHolder.photoNumText.setVisibility(View.GONE);
                } else {
                    paiPublishHolder.videoIcon.setVisibility(View.GONE);
                    paiPublishHolder.photoNumText.setVisibility(View.VISIBLE);
                }
                paiPublishHolder.dayText.setVisibility(View.VISIBLE);
                paiPublishHolder.monthText.setVisibility(View.VISIBLE);
                paiPublishHolder.todayText.setVisibility(View.GONE);
                // The count text comes ready-made from imgstr.
                paiPublishHolder.photoNumText.setText(pai.getImgstr());
                // Both branches below set listeners on rightLayout and photoGrid, so a recycled
                // holder never keeps the target of the row it showed before.
                paiPublishHolder.rightLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id", pai.getId() + "");
                        context.startActivity(intent);
                    }
                });
                paiPublishHolder.photoGrid.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiDetailActivity.class);
                        intent.putExtra("id", pai.getId() + "");
                        context.startActivity(intent);
                    }
                });
            }

            // Row 0 swaps the date for the today label, hides count and video icon, uses a 5dp
            // divider and sends taps to PaiPublishActivity without extras.
            if (position == 0) {
                paiPublishHolder.dayText.setVisibility(View.GONE);
                paiPublishHolder.monthText.setVisibility(View.GONE);
                paiPublishHolder.todayText.setVisibility(View.VISIBLE);
                paiPublishHolder.photoNumText.setVisibility(View.GONE);
                paiPublishHolder.videoIcon.setVisibility(View.GONE);
                paiPublishHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 5F)));
                paiPublishHolder.photoGrid.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiPublishActivity.class);
                        context.startActivity(intent);
                    }
                });
                paiPublishHolder.rightLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PaiPublishActivity.class);
                        context.startActivity(intent);
                    }
                });
            } else {

                // Compares this row's day with the row above, both scaled by 1000; position is at
                // least 1 here, so position - 1 is valid.
                if (ScreenUtil.isSameDay(Long.valueOf(paiList.get(position).getDateline()) * 1000, Long.valueOf(paiList.get(position - 1).getDateline()) * 1000)) {
                    // Same day: a 5dp divider, and the day and month texts set earlier are blanked
                    // so the date appears only once per day.
                    paiPublishHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 5F)));
                    paiPublishHolder.dayText.setText("");
                    paiPublishHolder.monthText.setText("");
                } else {
                    // A new day starts with a 30dp divider and keeps its date texts.
                    paiPublishHolder.divider.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(context, 30F)));
                }
            }
        } else {
            // Any holder that is not a post row is the footer, since only those two types exist.
            FooterHolder footerHolder = (FooterHolder) holder;
            // Made visible first on every bind, so a footer recycled after the default case hid it
            // can show again.
            footerHolder.rootView.setVisibility(View.VISIBLE);
            switch (footerStatus) {
                case 1:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                // The initial -1, or any status other than 1 to 3, hides the whole footer.
                default:
                    footerHolder.rootView.setVisibility(View.GONE);
                    break;

            }
            // Retry only signals the handler with what = 1; the footer's look changes when
            // setFooterStatus is next called.
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    handler.sendEmptyMessage(1);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is always the footer, e.g. with 4 posts position 4 is the footer; with
        // no posts it is position 0.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Undoes the bus registration made in the constructor.
     */
    public void release() {
        MyApplication.getBus().unregister(this);
    }

    /**
     * Turns the page value into text and compares it with each post id, e.g. a page of 57 matches
     * id "57". Only the first match is removed, then the whole list is refreshed, so row 0, the
     * date blanking and the dividers are recomputed for the shifted rows.
     */
    public void onEvent(PageState pageState) {
        String myId = "" + pageState.getPage();
        Log.d("jsmith", myId);
        for (int i = 0; i < paiList.size(); i++) {
            if (myId.equals(paiList.get(i).getId())) {
                paiList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void setFooterStatus(int footerStatus) {
        // Refreshes every row through notifyDataSetChanged.
        this.footerStatus = footerStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra slot holds the footer, present even when there are no posts.
        return paiList.size() + 1;
    }

    public void addPais(List<MyPublishPaiEntity> list) {
        // Appends after the existing posts, so pages accumulate until clearPais is called.
        paiList.addAll(list);
        notifyDataSetChanged();
    }

    public void clearPais() {
        paiList.clear();
        notifyDataSetChanged();
    }

    /**
     * Caches every child view of a post row, for both the grid and the text-only layouts.
     */
    public class PaiPublishHolder extends RecyclerView.ViewHolder {
        View divider;
        View rootView;
        TextView dayText, monthText, contentText;
        RelativeLayout rightLayout, textOnlyLayout;
        AutoSquaredUpFour photoGrid;
        TextView todayText, photoNumText, contentOnlyText;
        ImageView videoIcon;

        public PaiPublishHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            divider = itemView.findViewById(R.id.divier);
            dayText = (TextView) itemView.findViewById(R.id.day);
            monthText = (TextView) itemView.findViewById(R.id.month);
            rightLayout = (RelativeLayout) itemView.findViewById(R.id.ll_right);
            photoGrid = (AutoSquaredUpFour) itemView.findViewById(R.id.squareupfour);
            contentText = (TextView) itemView.findViewById(R.id.content);
            photoNumText = (TextView) itemView.findViewById(R.id.photo_num);
            todayText = (TextView) itemView.findViewById(R.id.tv_today);
            textOnlyLayout = (RelativeLayout) itemView.findViewById(R.id.ll_right_only_text);
            contentOnlyText = (TextView) itemView.findViewById(R.id.tv_content);
            videoIcon = (ImageView) itemView.findViewById(R.id.imv_video);
        }
    }

    /**
     * Keeps rootView so binding can hide or show the whole footer.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        View rootView;
        ProgressBar progressBar;
        TextView noMoreText, againText;

        public FooterHolder(View view) {
            super(view);
            this.rootView = view;
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) view.findViewById(R.id.tv_footer_again);
        }
    }
}
