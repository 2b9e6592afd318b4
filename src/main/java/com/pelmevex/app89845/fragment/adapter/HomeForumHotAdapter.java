/*
 * Fills a RecyclerView with rows for a list of forum posts, plus one footer row after the last
 * post. getItemViewType sends each post to one of three layouts by how many images it has: none,
 * one or two, or three or more. onBindViewHolder fills the matching holder from the post. It uses
 * two pieces of shared state: the state field, which sets what the footer shows, and clickedTids,
 * which turns the titles of opened posts gray. A row click goes through openPost. openPost drops
 * clicks that come too fast, records the post's tid and starts PostActivity. The footer's retry
 * text sends message 1 to the handler passed in.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.entity.forum.ResultForumPlateEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.SpanUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛热帖
 */
public class HomeForumHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only used by the footer's retry click, which sends message 1; the constructor's, as the other
     * list adapters take theirs.
     */
    private Handler handler;
    /**
     * Post at index i is shown at adapter position i; position plates.size() is always the footer.
     */
    private List<ResultForumPlateEntity.ForumPlateEntity> plates;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Footer mode read at bind time: 1 shows the progress bar, 2 the no-more text, 3 the retry
     * text and 4 the load-more text. Any other value leaves the four views as they were.
     */
    private int state;
    /**
     * tids of posts opened from this adapter; openPost adds one on every opening, so a tid can
     * appear more than once, which contains() does not mind.
     */
    private List<Integer> clickedTids;

    /**
     * Starts with an empty post list and an empty clicked list. The inflater comes from the given
     * context, which is also used for colours and for starting PostActivity.
     */
    public HomeForumHotAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        plates = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        clickedTids = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view types here match getItemViewType: 0 for no image, 1 for one image, 2 for three
        // images and 3 for the footer. getItemViewType returns only these four values.
        if (viewType == 0) {
            View view = inflater.inflate(R.layout.item_home_noimage, parent, false);
            return new PlateNoImageViewHolder(view);
        } else if (viewType == 1) {
            View view = inflater.inflate(R.layout.item_home_oneimage_normal, parent, false);
            // Only the one-image layout is passed through AutoUtils.auto after inflation.
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            return new PlateOneImageViewHolder(view);
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.item_home_threeimage, parent, false);
            return new PlateMoreImageViewHolder(view);
        } else if (viewType == 3) {
            // Inflated with no parent, so the layout's root params are dropped; the next line sets
            // match_parent width and wrap_content height by hand.
            View view = inflater.inflate(R.layout.item_footer, null, false);
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return new FooterViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check runs first so that plates.get is never called with index plates.size().
        // For example, with 5 posts getItemCount is 6 and position 5 is type 3.
        if (position + 1 == getItemCount()) {
            return 3;
        }
        // A null post or a null image list skips both tests and falls to type 1. Example: 0 images
        // gives 0, 1 or 2 images give 1, and 3 or more give 2.
        if (plates.get(position) != null && plates.get(position).getImgs() != null && plates.get
                (position).getImgs().size() == 0) {
            return 0;
        }
        if (plates.get(position) != null && plates.get(position).getImgs() != null && plates.get
                (position).getImgs().size() > 2) {
            return 2;// 三张图片
        } else
            return 1;// 一张图
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any exception while binding is caught and logged, so a row that fails partway keeps whatever the
        // recycled holder showed before.
        try {
            // Footer branch: exactly one of its four views is made visible for states 1 to 4.
            if (holder instanceof HomeForumHotAdapter.FooterViewHolder) {
                HomeForumHotAdapter.FooterViewHolder fHolder = (HomeForumHotAdapter
                        .FooterViewHolder) holder;
                LogUtils.logError("FooterViewHolder", "state" + state);
                switch (state) {
                    case 1:
                        fHolder.progressBar.setVisibility(View.VISIBLE);
                        fHolder.retryView.setVisibility(View.GONE);
                        fHolder.noMoreView.setVisibility(View.GONE);
                        fHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case 2:
                        fHolder.progressBar.setVisibility(View.GONE);
                        fHolder.retryView.setVisibility(View.GONE);
                        fHolder.noMoreView.setVisibility(View.VISIBLE);
                        fHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case 3:
                        fHolder.progressBar.setVisibility(View.GONE);
                        fHolder.retryView.setVisibility(View.VISIBLE);
                        fHolder.noMoreView.setVisibility(View.GONE);
                        fHolder.loadMoreView.setVisibility(View.GONE);
                        break;
                    case 4:
                        fHolder.progressBar.setVisibility(View.GONE);
                        fHolder.retryView.setVisibility(View.GONE);
                        fHolder.noMoreView.setVisibility(View.GONE);
                        fHolder.loadMoreView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                // The listener is set again on every bind. A retry click only posts message 1, and
                // whatever receives the handler decides what to reload.
                fHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1);
                    }
                });
            } else if (holder instanceof HomeForumHotAdapter.PlateNoImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity entity = plates.get(position);
                PlateNoImageViewHolder viewHolder = (PlateNoImageViewHolder) holder;

                // Titles of posts whose tid is in clickedTids turn gray, and all others get the
                // normal title colour. Both branches are needed because holders are reused for
                // other posts.
                if (clickedTids.contains(entity.getTid())) {
                    viewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color
                            .color_8e8e8e));
                } else {
                    viewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color
                            .home_title_text_color));
                }

                // bindTitle at the end of this branch sets the title again with icons appended, so
                // this plain text is replaced.
                viewHolder.tv_title.setText("" + entity.getSubject());
                viewHolder.tv_comments_num.setText("" + entity.getHits());
                viewHolder.tv_post_time.setText("" + entity.getPostdate());

                String author = entity.getAuthor();
                // An empty author hides the author view. A non-empty author makes it visible
                // again, since a recycled holder may have had it hidden.
                if (StringUtils.isEmpty(author)) {
                    viewHolder.tv_author.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_author.setVisibility(View.VISIBLE);
                    viewHolder.tv_author.setText(author);
                }

                // show_ad equal to 1 shows the icon_spread view; any other value hides it.
                if (entity.getShow_ad() == 1) // 显示广告logo
                {
                    viewHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.icon_spread.setVisibility(View.GONE);
                }

                // The listener captures this bind's entity and position, so a click opens that
                // post and redraws that position.
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPost(entity.getTid(), position);
                    }
                });
                bindTitle(entity, viewHolder.tv_title);

            } else if (holder instanceof HomeForumHotAdapter.PlateOneImageViewHolder) {
                final ResultForumPlateEntity.ForumPlateEntity entity = plates.get(position);
                PlateOneImageViewHolder viewHolder = (PlateOneImageViewHolder) holder;

                boolean inLookList = clickedTids.contains(entity.getTid());

                viewHolder.tv_title.setText("" + entity.getSubject());
                if (inLookList) {
                    viewHolder.tv_title.setTextColor(ContextCompat.getColor(context,
                            R.color.color_8e8e8e));
                } else {
                    viewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R
                            .color.home_title_text_color));
                }
                // Reads the line count of the title just set. With fewer than 3 lines the image is
                // centred vertically. With 3 or more, addRule with 0 removes the centring rule so
                // the image sits at its default place.
                int lineCount = viewHolder.tv_title.getLineCount();
                if (lineCount < 3) {
                    // 设置 image居中
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)
                            viewHolder.image.getLayoutParams();
                    param.addRule(RelativeLayout.CENTER_VERTICAL);
                    viewHolder.image.setLayoutParams(param);
                } else {
                    // 显示 image靠上
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)
                            viewHolder.image.getLayoutParams();
                    param.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                    viewHolder.image.setLayoutParams(param);
                }

                String author = entity.getAuthor();
                if (StringUtils.isEmpty(author)) {
                    viewHolder.tv_author.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_author.setVisibility(View.VISIBLE);
                    viewHolder.tv_author.setText(author);
                }

                viewHolder.tv_comments_num.setText("" + entity.getHits());
                // The image-count label is attnum followed by the character 图, for example "4图".
                viewHolder.tv_image_num.setText(entity.getAttnum()+ "图");
                if (entity.getShow_ad() == 1) // 显示广告logo
                {
                    viewHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.icon_spread.setVisibility(View.GONE);
                }
                // imgUrl stays "" when there are no images or the first URL is empty, so Uri.parse
                // below always gets a non-null string.
                String imgUrl = "";
                if (entity.getImgs() != null && entity.getImgs().size() != 0) {
                    imgUrl = entity.getImgs().get(0).getUrl();
                    if (StringUtils.isEmpty(imgUrl)) {
                        imgUrl = "";
                    }
                }
                // attnum is compared as a string. With exactly "1" the count label is hidden and
                // the gif badge follows the URL. Any other value hides the badge and shows the
                // count.
                if ("1".equals(entity.getAttnum())) {
                    viewHolder.tv_image_num.setVisibility(View.GONE);
                    if (ImageUtils2.isGif(imgUrl)) {
                        viewHolder.icon_gif.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.icon_gif.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.icon_gif.setVisibility(View.GONE);
                    viewHolder.tv_image_num.setVisibility(View.VISIBLE);
                }
                viewHolder.image.setImageURI(Uri.parse(imgUrl));
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPost(entity.getTid(), position);
                    }
                });
                bindTitle(entity, viewHolder.tv_title);

            } else if (holder instanceof HomeForumHotAdapter.PlateMoreImageViewHolder) {
                // Type 2 is chosen only for three or more images, but the switch below also
                // handles lists of one or two.
                final ResultForumPlateEntity.ForumPlateEntity entity = plates.get(position);
                PlateMoreImageViewHolder viewHolder = (PlateMoreImageViewHolder) holder;

                if (clickedTids.contains(entity.getTid())) {
                    viewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.color_8e8e8e));
                } else {
                    viewHolder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.home_title_text_color));
                }

                viewHolder.tv_title.setText("" + entity.getSubject());

                String author = entity.getAuthor();
                if (StringUtils.isEmpty(author)) {
                    viewHolder.tv_author.setVisibility(View.GONE);
                } else {
                    viewHolder.tv_author.setVisibility(View.VISIBLE);
                    viewHolder.tv_author.setText(author);
                }
                viewHolder.tv_comments_num.setText("" + entity.getHits());
                viewHolder.tv_post_time.setText("" + entity.getPostdate());

                if (entity.getShow_ad() == 1) // 显示广告logo
                {
                    viewHolder.icon_spread.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.icon_spread.setVisibility(View.GONE);
                }

                if (entity.getImgs() != null && entity.getImgs().size() != 0) {
                    int size = entity.getImgs().size();
                    String first = "";
                    String second = "";
                    String third = "";
                    // With 3 or more images, only the first three URLs are used. With 1 or 2, the
                    // unused slots get INVISIBLE, which keeps their space in the row, and their
                    // URLs stay "".
                    switch (size) {
                        case 1:
                            first = entity.getImgs().get(0).getUrl();
                            if (StringUtils.isEmpty(first))
                                first = "";
                            viewHolder.rl_first.setVisibility(View.VISIBLE);
                            viewHolder.rl_second.setVisibility(View.INVISIBLE);
                            viewHolder.rl_third.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            first = entity.getImgs().get(0).getUrl();
                            second = entity.getImgs().get(1).getUrl();
                            if (StringUtils.isEmpty(first))
                                first = "";
                            if (StringUtils.isEmpty(second))
                                second = "";
                            viewHolder.rl_first.setVisibility(View.VISIBLE);
                            viewHolder.rl_second.setVisibility(View.VISIBLE);
                            viewHolder.rl_third.setVisibility(View.INVISIBLE);
                            break;
                        default:
                            first = entity.getImgs().get(0).getUrl();
                            second = entity.getImgs().get(1).getUrl();
                            third = entity.getImgs().get(2).getUrl();
                            if (StringUtils.isEmpty(first))
                                first = "";
                            if (StringUtils.isEmpty(second))
                                second = "";
                            if (StringUtils.isEmpty(third))
                                third = "";
                            viewHolder.rl_first.setVisibility(View.VISIBLE);
                            viewHolder.rl_second.setVisibility(View.VISIBLE);
                            viewHolder.rl_third.setVisibility(View.VISIBLE);
                            break;
                    }

                    viewHolder.tv_image_num.setText(entity.getAttnum() + "图");
                    // A null or non-numeric attnum throws NumberFormatException here, which is
                    // caught, leaving attnum at 0.
                    int attnum = 0;
                    try {
                        attnum = Integer.valueOf(entity.getAttnum());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // With more than 3 attachments the count label shows and the third gif badge
                    // is hidden, for example attnum 5 shows "5图". With 3 or fewer the label is
                    // hidden and the third badge follows the third URL.
                    if (attnum > 3) {
                        viewHolder.tv_image_num.setVisibility(View.VISIBLE);
                        viewHolder.icon_gif_third.setVisibility(View.GONE);
                    } else {
                        viewHolder.tv_image_num.setVisibility(View.GONE);
                        if (ImageUtils2.isGif(third)) {
                            viewHolder.icon_gif_third.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.icon_gif_third.setVisibility(View.GONE);
                        }
                    }

                    // GIF URLs go through loadGifImage so the animation plays. Other URLs are set
                    // directly as a static image.
                    if (ImageUtils2.isGif(first)) {
                        loadGifImage(viewHolder.image_first, first);
                    } else {
                        viewHolder.image_first.setImageURI(Uri.parse(first));
                    }

                    if (ImageUtils2.isGif(second)) {
                        loadGifImage(viewHolder.image_second, second);
                    } else {
                        viewHolder.image_second.setImageURI(Uri.parse(second));
                    }
                    if (ImageUtils2.isGif(third)) {
                        loadGifImage(viewHolder.image_third, third);
                    } else {
                        viewHolder.image_third.setImageURI(Uri.parse(third));
                    }

                    // The badges for the first and second images depend only on their URLs; the
                    // third badge was set above together with the count label.
                    if (ImageUtils2.isGif(first)) {
                        viewHolder.icon_gif_first.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.icon_gif_first.setVisibility(View.GONE);
                    }

                    if (ImageUtils2.isGif(second)) {
                        viewHolder.icon_gif_second.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.icon_gif_second.setVisibility(View.GONE);
                    }

                } else {
                    // Without images the whole image row is hidden.
                    viewHolder.ll_image.setVisibility(View.GONE);
                }
                viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPost(entity.getTid(), position);
                    }
                });
                bindTitle(entity, viewHolder.tv_title);
            }
        }catch (Exception e){
            // Logs the position and exception; the row is not redrawn after a failure.
            LogUtils.logError("HomeForumHotAdapter", "bind failed at " + position + ": " + e);
        }
    }

    /**
     * 统一加载GIF播放图片
     */
    private void loadGifImage(SimpleDraweeView simpleDraweeView,String url) {
        // A null view is ignored. An empty URL sets an empty Uri. Otherwise a Fresco controller
        // with setAutoPlayAnimations(true) is built, so the GIF starts playing once loaded.
        if (simpleDraweeView == null) {
            return;
        }
        if (StringUtils.isNullOrEmpty(url)) {
            simpleDraweeView.setImageURI(Uri.parse(""));
        } else {
            LogUtils.logError("playGifImage", "url===>" + url);
            Uri uri = Uri.parse(url);
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(draweeController);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the post count for the footer, so an empty list still shows one row, the
        // footer.
        return plates.size() + 1;
    }

    /**
     * Holder for posts with no images. ButterKnife fills the annotated fields, and rootView keeps
     * the row so onBindViewHolder can attach the click listener.
     */
    public class PlateNoImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_source)
        TextView tv_author;
        @BindView(R.id.tv_view_num)
        TextView tv_comments_num;
        @BindView(R.id.tv_time)
        TextView tv_post_time;
        @BindView(R.id.icon_spread)
        ImageView icon_spread;
        View rootView;

        public PlateNoImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Holder for posts with one or two images; the fields are filled by ButterKnife.bind in the
     * constructor.
     */
    public class PlateOneImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_source)
        TextView tv_author;
        @BindView(R.id.tv_view_num)
        TextView tv_comments_num;
        @BindView(R.id.image)
        SimpleDraweeView image;
        @BindView(R.id.icon_spread)
        ImageView icon_spread;
        @BindView(R.id.tv_image_num)
        TextView tv_image_num;
        @BindView(R.id.icon_gif)
        ImageView icon_gif;
        @BindView(R.id.ll_bottom)
        LinearLayout ll_bottom;
        @BindView(R.id.rl_image)
        RelativeLayout rlImage;
        View rootView;

        public PlateOneImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Holder for posts with images. The three image slots, their gif badges, the count label and
     * the image row are filled by ButterKnife.bind.
     */
    public class PlateMoreImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_source)
        TextView tv_author;
        @BindView(R.id.tv_view_num)
        TextView tv_comments_num;
        @BindView(R.id.icon_spread)
        ImageView icon_spread;
        @BindView(R.id.tv_time)
        TextView tv_post_time;
        @BindView(R.id.image_first)
        SimpleDraweeView image_first;
        @BindView(R.id.image_second)
        SimpleDraweeView image_second;
        @BindView(R.id.image_third)
        SimpleDraweeView image_third;
        @BindView(R.id.tv_image_num)
        TextView tv_image_num;
        @BindView(R.id.rl_first)
        RelativeLayout rl_first;
        @BindView(R.id.rl_second)
        RelativeLayout rl_second;
        @BindView(R.id.rl_third)
        RelativeLayout rl_third;
        @BindView(R.id.ll_image)
        LinearLayout ll_image;
        @BindView(R.id.icon_gif_first)
        SimpleDraweeView icon_gif_first;
        @BindView(R.id.icon_gif_second)
        SimpleDraweeView icon_gif_second;
        @BindView(R.id.icon_gif_third)
        SimpleDraweeView icon_gif_third;
        View rootView;

        public PlateMoreImageViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            // The three gif badges start hidden, and onBindViewHolder shows each one only when its
            // URL is a GIF.
            icon_gif_first.setVisibility(View.GONE);
            icon_gif_second.setVisibility(View.GONE);
            icon_gif_third.setVisibility(View.GONE);
        }
    }

    /**
     * Footer holder; its four views are looked up with findViewById instead of ButterKnife.
     */
    public class FooterViewHolder extends RecyclerView.ViewHolder {// 底部加载更多
        TextView loadMoreView;// 点击加载更多
        ProgressBar progressBar;// 正在加载
        TextView noMoreView;// 无更多内容
        TextView retryView;// 加载失败

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }

    /**
     * Time of the last click that reached isFastClick, shared by every row of this adapter.
     */
    long lastClickTime;

    /**
     * Returns true when less than or equal to 1000 ms have passed since the previous call. Every
     * call updates lastClickTime, even one that returns true. Example: clicks at 0, 900 and 1800
     * ms from the first: the first opens, the second is 900 ms after it and is dropped, and the
     * third is 900 ms after the second and is also dropped.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return timeD <= 1000L;
    }

    /**
     * Passes the tid to PostActivity as a string extra named tid. The tid is added to clickedTids
     * before notifyItemChanged, so the rebind draws that title gray.
     */
    private void openPost(int tid,int position) {
        if (!isFastClick()) {
            Intent intentHot = new Intent(context, PostActivity.class);
            intentHot.putExtra("tid", "" + tid);
            clickedTids.add(tid);
            notifyItemChanged(position);
            context.startActivity(intentHot);
        }
    }

    /**
     * Rebuilds the title as a span: a red-packet icon is appended when redpkg is 1, then a sign
     * icon when special is 4. Both can apply, in that order.
     */
    private void bindTitle(ResultForumPlateEntity.ForumPlateEntity entity, TextView textView) {

        String content = entity.getSubject();
        SpannableStringBuilder builder = new SpannableStringBuilder(content);

        if (entity.getRedpkg() == 1) {
            builder = SpanUtil.appendIcon(builder, R.mipmap.icon_title_red_packet, true);
        }
        if(entity.getSpecial() == 4){
            builder = SpanUtil.appendIcon(builder, R.mipmap.icon_title_sign, false);
        }
        textView.setText(builder);
    }
}
