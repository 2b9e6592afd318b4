/*
 * Binds one post card in a feed: the author header, the content text, the like and reply rows,
 * media, and several status marks, each driven by a field of InfoFlowPaiEntity. bind fills views
 * through BaseViewHolder helpers and attaches click listeners that capture the entity, the adapter
 * and the action listener, so later taps act on that same object. Advertising posts (is_ad 1)
 * differ throughout: they hide the share row and the menu, show a promotion mark when show_ad is
 * positive, never show the pinned label, and send taps to a statistics report plus a target jump
 * instead of the detail screen. The visibility checks set both the shown and the hidden state
 * because the holder is reused for other posts.
 */
package com.pelmevex.app89845.activity.infoflow.card;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.activity.Pai.PaiLikeListActivity;
import com.pelmevex.app89845.activity.Pai.VideoPlayActivity;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.fragment.pai.click.ContentLongClickListener;
import com.pelmevex.app89845.fragment.pai.click.LikeClickListener;
import com.pelmevex.app89845.fragment.pai.click.ReplyClickListener;
import com.pelmevex.app89845.fragment.pai.click.ReplyWithFloorClickListener;
import com.pelmevex.app89845.fragment.pai.click.ShareClickListener;
import com.pelmevex.app89845.fragment.pai.click.UserHomeClickListener;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.UserLevelLayout;
import com.pelmevex.app89845.wedgit.dialog.PaiItemDialog;
import com.wangjing.expandablelayout.ExpandableTextview;

import java.util.List;

public class PaiItemHolder extends BaseViewHolder {

    public PaiItemHolder(View view) {
        super(view);
    }

    public void bind(final Context context, final InfoFlowPaiEntity pai,
            int position, FragmentManager fragmentManager,
            final android.support.v7.widget.RecyclerView.Adapter adapter,
            final PaiItemDialog.PaiActionListener listener, SparseBooleanArray likeStates) {

        loadImage(context, R.id.sdv_avatar, pai.getAvatar());
        setOnClickListener(R.id.sdv_avatar, new UserHomeClickListener(context, pai.getUser_id()));
        setText(R.id.tv_name, pai.getNickname());
        setText(R.id.tv_time, pai.getCreated_at());
        setUserLevel(pai.getGender(), pai.getU_level(), pai.getLv_name(), pai.getIs_join_meet(), pai.getGroup_name(), pai.getGroup_color());

        // Each tap opens a new PaiItemDialog for this post and passes the listener on to it.
        setOnClickListener(R.id.ll_below, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PaiItemDialog(context, pai, listener).show();
            }
        });
        setLikeState(context, R.id.img_zan, pai.getIs_liked());
        setLikeList(context, pai.getLike_num(), pai.getId(), pai.getLikes());
        setReplyList(context, pai.getReply_num(), pai, fragmentManager, adapter);
        setExpandableText(context, likeStates, position, R.id.expand_text_view, R.id.expandable_text,
                pai.getContent(), pai.getTags(), pai.getUser_id(), pai.getModule_from());
        // Tapping the text acts like tapping the card: an ad reports a statistic with codes 2 and
        // 21 and jumps to the post's target type, id and url; any other post opens
        // PaiDetailActivity with its id as a string extra.
        setOnClickListener(R.id.expandable_text, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pai.getIs_ad() == 1) {
                    AdStatisticsUtils.reportAdStatistics(pai.getId(), 2, 21);
                    ScreenUtil.jumpToTarget(context, pai.getTo_type(), pai.getTo_id() + "", "", pai.getTo_url(), 0, "");
                } else {
                    Intent intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", pai.getId() + "");
                    context.startActivity(intent);
                }
            }
        });

        // This must follow setExpandableText, since it copies whatever text that call put in the
        // expandable view into the entity.
        pai.setTextViewContent(((ExpandableTextview) getView(R.id.expand_text_view)).getText().toString());

        // The text for the long click is read once at bind time, so it matches the content just
        // set above.
        setOnLongClickListener(R.id.expandable_text, new ContentLongClickListener(context, ((TextView) getView(R.id.expandable_text)).getText().toString()));
        setOnClickListener(R.id.tv_share, new ShareClickListener(context, pai, listener));

        setOnClickListener(R.id.ll_zan_operation, new LikeClickListener(context, pai, adapter, this));
        // The window token is taken now, when the listener is built, not at the moment of the tap.
        setOnClickListener(R.id.tv_pinglun, new ReplyClickListener(pai, context, getView(R.id.tv_pinglun).getWindowToken(), fragmentManager,
                adapter));

        // TextUtils.isEmpty treats null and "" alike, so either one hides the whole address row.
        if (TextUtils.isEmpty(pai.getAddress())) {
            setGone(R.id.address_Layout);
        } else {
            setVisible(R.id.address_Layout, true);
            setText(R.id.tv_address, pai.getAddress());
        }
        if (pai.getIs_ad() == 1) {
            setGone(R.id.share_layout);
            setGone(R.id.ll_below);
            if (pai.getShow_ad() > 0) {
                setVisible(R.id.imv_tuiguang, true);
            } else {
                setGone(R.id.imv_tuiguang);
            }
        } else {
            setVisible(R.id.share_layout, true);
            setVisible(R.id.ll_below, true);
            setGone(R.id.imv_tuiguang);
        }
        //set vip
        if (pai.getVip() == 0) {
            setGone(R.id.imv_vip);
        } else {
            setVisible(R.id.imv_vip, true);
        }

        // With no red packet the share text keeps 4dp of drawable padding; with one the padding
        // becomes 12dp and the icon shows. Value 1 sets the full packet image and 2 the empty one.
        if (pai.getRedpkg() == 0) {
            ((TextView) getView(R.id.tv_share)).setCompoundDrawablePadding(ScreenUtil.dp2px(context, 4.0f));
            setGone(R.id.imv_red_packet);
        } else {
            setVisible(R.id.imv_red_packet, true);
            ((TextView) getView(R.id.tv_share)).setCompoundDrawablePadding(ScreenUtil.dp2px(context, 12.0f));
            if (pai.getRedpkg() == 1) {
                setImageResource(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet);
            } else if (pai.getRedpkg() == 2) {
                setImageResource(R.id.imv_red_packet, R.mipmap.icon_pai_red_packet_empty);
            }
        }

        // A video with a non-empty url takes priority over images; its cover is the first
        // attachment's url, so such a post needs at least one attachment or get(0) throws. Without
        // a video, any attachments go to the image grid; with neither, both areas are GONE.
        if (pai.getVideo() != null && !StringUtils.isEmpty(pai.getVideo().getUrl())) {
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.VISIBLE);
            setVideo(context, pai.getVideo().getUrl(), pai.getAttaches().get(0).getUrl(), pai.getVideo().getWidth(), pai.getVideo().getHeight());
        } else if (pai.getAttaches().size() > 0) {
            getView(R.id.imageLayout).setVisibility(View.VISIBLE);
            getView(R.id.rl_video).setVisibility(View.GONE);
            setImages(position, R.id.imageLayout, pai);
        } else {
            getView(R.id.imageLayout).setVisibility(View.GONE);
            getView(R.id.rl_video).setVisibility(View.GONE);
        }

        // The pinned label needs is_top equal to 1 and a post that is not an ad.
        if(pai.getIs_top() == 1 && pai.getIs_ad() != 1 ){
            setVisible(R.id.tv_align_top,true);
        }else{
            setGone(R.id.tv_align_top);
        }

        // The whole card repeats the text-tap logic, so a tap outside views with their own
        // listeners leads to the same place.
        getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pai.getIs_ad() == 1) {
                    AdStatisticsUtils.reportAdStatistics(pai.getId(), 2, 21);
                    ScreenUtil.jumpToTarget(context, pai.getTo_type(), pai.getTo_id() + "", "", pai.getTo_url(), 0, "");
                } else {
                    Intent intent = new Intent(context, PaiDetailActivity.class);
                    intent.putExtra("id", pai.getId() + "");
                    context.startActivity(intent);
                }

            }
        });
    }

    private void loadImage(Context context, int viewId, String url) {
        setImageUrl(viewId, url);
    }

    /** The likes row shows the count and the likers' avatars, its tap lists who liked; it is hidden when nobody liked. */
    private void setLikeList(Context context, int likeNum, int paiId, List<InfoFlowPaiEntity.Like> likes) {
        setVisible(R.id.ll_like, likeNum > 0);
        setOnClickListener(R.id.ll_like, v -> context.startActivity(new Intent(context, PaiLikeListActivity.class).putExtra(PaiLikeListActivity.TARGET_ID, String.valueOf(paiId))));
        setText(R.id.pai_zan_num, String.valueOf(likeNum));
        LinearLayout avatars = getView(R.id.ll_like_avatars);
        // Clearing first keeps a reused holder from piling this post's likers on top of a previous
        // post's avatars.
        avatars.removeAllViews();
        if (likes != null) {
            // Each liker gets a new 24dp square avatar that opens their home page; a null list
            // adds none, and a null avatar url sets a null URI instead of calling parse.
            int size = ScreenUtil.dp2px(context, 24.0f);
            for (InfoFlowPaiEntity.Like like : likes) {
                com.facebook.drawee.view.SimpleDraweeView avatar = new com.facebook.drawee.view.SimpleDraweeView(context);
                avatar.setImageURI(like.getAvatar() == null ? null : android.net.Uri.parse(like.getAvatar()));
                avatar.setOnClickListener(new UserHomeClickListener(context, like.getUser_id()));
                avatars.addView(avatar, new LinearLayout.LayoutParams(size, size));
            }
        }
    }

    private void setImageResource(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }

    /** Shows the video cover at the video's aspect ratio; a tap on it plays the video full screen. */
    private void setVideo(Context context, String videoUrl, String coverUrl, String width, String height) {
        setImageUrl(R.id.sdv_video_cover, coverUrl);
        // width and height arrive as strings and are turned into ints by toInt; those same ints
        // are passed to VideoPlayActivity.
        int w = toInt(width);
        int h = toInt(height);
        setOnClickListener(R.id.sdv_video_cover, v -> context.startActivity(new Intent(context, VideoPlayActivity.class).putExtra(VideoPlayActivity.VIDEO_PATH, videoUrl)
                .putExtra(VideoPlayActivity.COVER_URL, coverUrl).putExtra(VideoPlayActivity.VIDEO_WIDTH, w).putExtra(VideoPlayActivity.VIDEO_HEIGHT, h)));
        // The cover height is the screen width times h / w in integer arithmetic, e.g. a
        // 1080-pixel screen and a 1280x720 video give 1080 * 720 / 1280 = 607 pixels; if either
        // size is not positive, the height stays as the layout had it.
        if (w > 0 && h > 0) {
            View cover = getView(R.id.sdv_video_cover);
            cover.getLayoutParams().height = cover.getResources().getDisplayMetrics().widthPixels * h / w;
            cover.requestLayout();
        }
    }

    private void setImages(int position, int viewId, InfoFlowPaiEntity pai) {
        setNineGridImages(position, viewId, pai);
    }

    /**
     * bind never touches the divider, so its state carries over to the next post shown in this
     * holder until one of these two methods is called again.
     */
    public void hideDivider() {
        getView(R.id.divider).setVisibility(View.GONE);
    }

    public void showDivider() {
        getView(R.id.divider).setVisibility(View.VISIBLE);
    }

}
