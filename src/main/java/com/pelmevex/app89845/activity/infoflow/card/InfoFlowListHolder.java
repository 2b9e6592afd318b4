/*
 * Binds one row of the info-flow list for several row layouts. Each public bind*Item entry point
 * combines bindTitle, a description line, optionally the camera icon and time, and one media part.
 * The media part is a single thumbnail, a three-image grid or a full-width video cover. The holder
 * keeps one filled badge for title tags and one outlined badge for description tags. It creates
 * each badge on first use and retexts it on later binds.
 */
package com.pelmevex.app89845.activity.infoflow.card;

import android.content.Context;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.entity.home.InfoFlowEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SpanUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.TextUtil;
import com.pelmevex.app89845.wedgit.badge.FilledBadgeDrawable;
import com.pelmevex.app89845.wedgit.badge.OutlineBadgeDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InfoFlowListHolder extends BaseViewHolder {

    /**
     * Created lazily in bindTitle and reused for this holder's later rows.
     */
    private FilledBadgeDrawable titleTagDrawable;
    private OutlineBadgeDrawable descTagDrawable;
    /** The row and, in banner rows, its picture: the views the cells set clicks on. */
    public View itemRoot, banner;

    public InfoFlowListHolder(View view) {
        super(view);
        itemRoot = view;
        // findViewById gives null in row layouts that have no sdv_banner.
        banner = view.findViewById(R.id.sdv_banner);
    }

    /**
     * Camera rows: the title, a tagged description with the publish state shown as the count text,
     * and the camera icon with the time; no media.
     */
    public void bindCameraItem(Context context, boolean hasRead, InfoFlowListEntity entity) {
        bindTitle(context, entity.getTitle_tag_text(), entity.getTitle_tag_color(), entity.getTitle(),
                entity.getRedpkg(), hasRead);
        bindDescViews(context, entity.getDesc_tag_text(), entity.getDesc_tag_color(), entity.getDesc(),
                entity.getPublishState());
        bindCameraTime(entity.getCamera_icon(), entity.getTime_text(), entity.getTime_color());
    }

    /**
     * Video rows with a single thumbnail, where the play icon follows the play_button flag; there
     * is no camera or time line.
     */
    public void bindVideoItem(Context context, boolean hasRead, InfoFlowListEntity entity) {
        bindTitle(context, entity.getTitle_tag_text(), entity.getTitle_tag_color(), entity.getTitle(),
                entity.getRedpkg(), hasRead);
        bindDescViews(context, entity.getDesc_tag_text(), entity.getDesc_tag_color(), entity.getDesc(),
                entity.getPublishState());

        bindSingleImage(entity.getAttaches(), entity.getAttach_num(), entity.getPlay_button());
    }

    /**
     * Multi-image rows: the same text lines as camera rows, plus the three-slot image grid.
     */
    public void bindImagesItem(Context context, boolean hasRead, InfoFlowListEntity entity) {
        bindTitle(context, entity.getTitle_tag_text(), entity.getTitle_tag_color(), entity.getTitle(),
                entity.getRedpkg(), hasRead);
        bindDescViews(context, entity.getDesc_tag_text(), entity.getDesc_tag_color(), entity.getDesc(),
                entity.getPublishState());
        bindCameraTime(entity.getCamera_icon(), entity.getTime_text(), entity.getTime_color());

        bindImageGrid(entity.getAttaches(), entity.getAttach_num());
    }

    public void bindVideoTimeItem(Context context, boolean hasRead, InfoFlowListEntity entity) {
        bindTitle(context, entity.getTitle_tag_text(), entity.getTitle_tag_color(), entity.getTitle(),
                entity.getRedpkg(), hasRead);
        // bindTagDesc leaves the count text empty, unlike the other entry points.
        bindTagDesc(context, entity.getDesc_tag_text(), entity.getDesc_tag_color(), entity.getDesc());
        bindCameraTime(entity.getCamera_icon(), entity.getTime_text(), entity.getTime_color());

        // Full-width cover sized from the first attachment's aspect ratio.
        bindVideoCover(context, entity.getAttaches(), entity.getPlay_button(), entity.getVideo_time());
    }

    private void bindVideoCover(Context context, List<InfoFlowEntity.AttacheEntity> list, int playButton,
            String video_time) {
        SimpleDraweeView sdv_banner = (SimpleDraweeView) getView(R.id.sdv_banner);
        ImageView imv_play = (ImageView) getView(R.id.imv_play);
        TextView tv_video_time = (TextView) getView(R.id.tv_video_time);

        String url = "";
        int width = 0;
        int height = 0;
        // Fallback cover height, used when there is no attachment or when its width or height is
        // 0.
        int defaultHeight = ScreenUtil.dp2px(context, 150.0f);

        if (list != null && list.size() > 0) {
            url = list.get(0).getUrl();

            width = list.get(0).getWidth();
            height = list.get(0).getHeight();
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) sdv_banner.getLayoutParams();
        if (width == 0 || height == 0) {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = defaultHeight;
        } else {
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height keeps the image's aspect ratio across the screen width minus both side
            // margins. With a 1080 px screen, 30 px margins and a 1600 x 900 image, (1080 - 60) *
            // 0.5625 = 573.75, truncated to 573.
            layoutParams.height = (int) ((AppConstants.screenWidth - (int) ScreenUtil
                    .getDimension(R.dimen.app_margins) * 2) * ((float) height / (float) width));
        }
        sdv_banner.setLayoutParams(layoutParams);

        if (playButton == 1) {
            imv_play.setVisibility(View.VISIBLE);
        } else {
            imv_play.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(video_time)) {
            tv_video_time.setVisibility(View.GONE);
        } else {
            tv_video_time.setVisibility(View.VISIBLE);
            tv_video_time.setText(video_time);
        }

        ImageUtils2.loadImage(sdv_banner, "" + url, 600, 600);
    }

    /**
     * Fills up to three thumbnails. INVISIBLE keeps an unused slot's width so the shown images
     * stay the same size, while a null or empty list hides everything with GONE.
     */
    private void bindImageGrid(List<InfoFlowEntity.AttacheEntity> list, int attach_num) {
        SimpleDraweeView image_first = (SimpleDraweeView) getView(R.id.image_first);
        SimpleDraweeView image_second = (SimpleDraweeView) getView(R.id.image_second);
        SimpleDraweeView image_third = (SimpleDraweeView) getView(R.id.image_third);
        SimpleDraweeView gif_first = (SimpleDraweeView) getView(R.id.icon_gif_first);
        SimpleDraweeView gif_second = (SimpleDraweeView) getView(R.id.icon_gif_second);
        SimpleDraweeView gif_third = (SimpleDraweeView) getView(R.id.icon_gif_third);
        TextView imgNum = (TextView) getView(R.id.tv_image_num);

        if (list == null || list.size() == 0) {
            image_first.setVisibility(View.GONE);
            image_second.setVisibility(View.GONE);
            image_third.setVisibility(View.GONE);
            gif_first.setVisibility(View.GONE);
            gif_second.setVisibility(View.GONE);
            gif_third.setVisibility(View.GONE);
            imgNum.setVisibility(View.GONE);
        } else {
            String url_first = "";
            String url_second = "";
            String url_third = "";
            if (attach_num == 1) {
                url_first = "" + list.get(0).getUrl();

                image_first.setVisibility(View.VISIBLE);
                image_second.setVisibility(View.INVISIBLE);
                image_third.setVisibility(View.INVISIBLE);
            } else if (attach_num == 2 && list.size() >= 2) {
                url_first = "" + list.get(0).getUrl();
                url_second = "" + list.get(1).getUrl();

                image_first.setVisibility(View.VISIBLE);
                image_second.setVisibility(View.VISIBLE);
                image_third.setVisibility(View.INVISIBLE);
            } else if (attach_num >= 3 && list.size() >= 3) {
                url_first = "" + list.get(0).getUrl();
                url_second = "" + list.get(1).getUrl();
                url_third = "" + list.get(2).getUrl();

                image_first.setVisibility(View.VISIBLE);
                image_second.setVisibility(View.VISIBLE);
                image_third.setVisibility(View.VISIBLE);
            } else {
                image_first.setVisibility(View.INVISIBLE);
                image_second.setVisibility(View.INVISIBLE);
                image_third.setVisibility(View.INVISIBLE);
            }
            // GIF urls are rewritten by convertGifUrl before loading and get a GIF marker over
            // their slot.
            if (ImageUtils2.isGif(url_first)) {
                gif_first.setVisibility(View.VISIBLE);
                url_first = ImageUtils2.convertGifUrl(url_first);
            } else {
                gif_first.setVisibility(View.GONE);
            }
            if (ImageUtils2.isGif(url_second)) {
                gif_second.setVisibility(View.VISIBLE);
                url_second = ImageUtils2.convertGifUrl(url_second);
            } else {
                gif_second.setVisibility(View.GONE);
            }
            if (ImageUtils2.isGif(url_third)) {
                url_third = ImageUtils2.convertGifUrl(url_third);
                // With more than three attachments, the third slot's GIF marker stays hidden while
                // the count label below is shown.
                if (attach_num > 3) {
                    gif_third.setVisibility(View.GONE);
                } else {
                    gif_third.setVisibility(View.VISIBLE);
                }
            } else {
                gif_third.setVisibility(View.GONE);
            }
            ImageUtils2.loadThumbnail(image_first, url_first, 300, 300);
            ImageUtils2.loadThumbnail(image_second, url_second, 300, 300);
            ImageUtils2.loadThumbnail(image_third, url_third, 300, 300);

            if (attach_num > 3) {
                imgNum.setVisibility(View.VISIBLE);
                // The label is the count followed by 图; for example, 5 attachments give "5图".
                imgNum.setText(attach_num + "图");
            } else {
                imgNum.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Lays out one thumbnail beside the title, with a GIF marker, a play icon and an image count.
     */
    private void bindSingleImage(List<InfoFlowEntity.AttacheEntity> list, int attach_num, int playButton) {

        TextView tv_title = (TextView) getView(R.id.tv_title);
        SimpleDraweeView sdv_image = (SimpleDraweeView) getView(R.id.sdv_image);
        TextView imgNum = (TextView) getView(R.id.tv_image_num);
        ImageView icon_gif = (ImageView) getView(R.id.icon_gif);
        ImageView imv_play = (ImageView) getView(R.id.imv_play);
        LinearLayout ll_bottom = (LinearLayout) getView(R.id.ll_bottom);

        // 根据标题行数调整图片和底部栏的位置
        ll_bottom.post(new Runnable() {

            @Override public void run() {
                // Runs in a posted Runnable because getLineCount only reflects the title once it
                // has been laid out. Titles under three lines center the image and align the
                // bottom bar with rl_image; longer titles put the bar below the title. Both
                // branches set and clear the same rules, since addRule with 0 removes a rule a
                // recycled row may still carry.
                if (tv_title.getLineCount() < 3) {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) sdv_image.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    sdv_image.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams bottomLayoutParams =
                            (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
                    bottomLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rl_image);
                    bottomLayoutParams.addRule(RelativeLayout.BELOW, 0);
                    ll_bottom.setLayoutParams(bottomLayoutParams);
                } else {
                    RelativeLayout.LayoutParams layoutParams =
                            (RelativeLayout.LayoutParams) sdv_image.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    sdv_image.setLayoutParams(layoutParams);
                    RelativeLayout.LayoutParams bottomLayoutParams =
                            (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
                    bottomLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
                    bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.tv_title);
                    ll_bottom.setLayoutParams(bottomLayoutParams);
                }
            }
        });

        if (list == null || list.size() == 0) {
            icon_gif.setVisibility(View.GONE);
            imgNum.setVisibility(View.GONE);
            imv_play.setVisibility(View.GONE);
            ImageUtils2.loadThumbnail(sdv_image, "", 150, 100);
        } else {
            String url = "" + list.get(0).getUrl();
            if (ImageUtils2.isGif(url)) {
                url = ImageUtils2.convertGifUrl(url);
                // With two or more attachments, the count label is shown instead, so the GIF
                // marker stays hidden.
                if (attach_num >= 2) {
                    icon_gif.setVisibility(View.GONE);
                } else {
                    icon_gif.setVisibility(View.VISIBLE);
                }
            } else {
                icon_gif.setVisibility(View.GONE);
            }

            if (playButton == 1) {
                imv_play.setVisibility(View.VISIBLE);
            } else {
                imv_play.setVisibility(View.GONE);
            }

            // For example, 3 attachments show "3图"; a single attachment shows no label.
            if (attach_num >= 2) {
                imgNum.setText(attach_num + "图");
                imgNum.setVisibility(View.VISIBLE);
            } else {
                imgNum.setVisibility(View.GONE);
            }
            ImageUtils2.loadThumbnail(sdv_image, "" + url, 150, 100);
        }
    }

    /**
     * Builds the title in order: the formatted text from TextUtil, a red-packet image span when
     * redpkg is positive, then the tag badge when tag_text is non-empty. Read rows use the
     * color_8e8e8e resource; unread rows use the normal title color.
     */
    private void bindTitle(Context context, String tag_text, String tag_color, String title, int redpkg,
            boolean hasRead) {
        TextView tv_title = (TextView) getView(R.id.tv_title);
        SpannableStringBuilder spannableStringBuilder = TextUtil.getSpannableText(context, tv_title, title);
        if (redpkg > 0) {
            spannableStringBuilder = SpanUtil.addImageSpan(spannableStringBuilder, R.mipmap.icon_title_red_packet, true);
        }
        if (!StringUtils.isEmpty(tag_text)) {
            // One drawable per holder: later binds change its text and color instead of allocating
            // a new badge.
            if (titleTagDrawable == null) {
                titleTagDrawable = new FilledBadgeDrawable(context, tag_text, tag_color);
            } else {
                titleTagDrawable.setTextAndColor(tag_text, tag_color);
            }
            spannableStringBuilder = SpanUtil.addDrawableSpan(spannableStringBuilder, titleTagDrawable);
        }
        tv_title.setText(spannableStringBuilder);
        if (hasRead) {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
        } else {
            tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
        }
    }

    /**
     * Variant with no count text: passing null to setText leaves tv_view_num empty.
     */
    public void bindTagDesc(Context context, String tag_text, String tag_color, String desc) {
        bindDescViews(context, tag_text, tag_color, desc, null);
    }

    /**
     * The last argument is written unchanged to tv_view_num; the entry points above pass the
     * publish state, or null through bindTagDesc.
     */
    public void bindDescViews(Context context, String tag_text, String tag_color, String desc,
            String attach_num) {
        ImageView imv_tag = (ImageView) getView(R.id.imv_tag);
        TextView tv_desc = (TextView) getView(R.id.tv_desc);
        TextView tv_view_num = (TextView) getView(R.id.tv_view_num);
        // Empty tag text hides the badge; otherwise the shared outlined drawable is retexted and
        // set on imv_tag.
        if (StringUtils.isEmpty(tag_text)) {
            imv_tag.setVisibility(View.GONE);
        } else {
            imv_tag.setVisibility(View.VISIBLE);
            if (descTagDrawable == null) {
                descTagDrawable = new OutlineBadgeDrawable(context, tag_text, tag_color);
            } else {
                descTagDrawable.setTextAndColor(tag_text, tag_color);
            }
            imv_tag.setImageDrawable(descTagDrawable);
        }
        if (StringUtils.isEmpty(desc)) {
            tv_desc.setVisibility(View.GONE);
        } else {
            tv_desc.setVisibility(View.VISIBLE);
            tv_desc.setText(desc);
        }

        tv_view_num.setText(attach_num);
    }

    public void bindCameraTime(int camera_icon, String time_text, String time_color) {
        ImageView imv_camera = (ImageView) getView(R.id.imv_camera);
        TextView tv_time = (TextView) getView(R.id.tv_time);

        // Only a camera_icon of 1 shows the camera icon; any other value hides it.
        if (camera_icon == 1) {
            imv_camera.setVisibility(View.VISIBLE);
        } else {
            imv_camera.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(time_text)) {
            tv_time.setVisibility(View.GONE);
        } else {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(time_text);
            // time_color comes without the leading #, so "ff6600" becomes "#ff6600".
            // Color.parseColor throws IllegalArgumentException for text it cannot parse. With an
            // empty color, the previous text color is left unchanged.
            if (!StringUtils.isEmpty(time_color)) {
                tv_time.setTextColor(Color.parseColor("#" + time_color));
            }
        }
    }
}
