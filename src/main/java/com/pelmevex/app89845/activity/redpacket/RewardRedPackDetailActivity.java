/*
 * Shows the detail screen for one red packet reward, built only from the EnvelopeDetail passed in
 * through navToActivity; no request is made, and getData just hides the loading view. init reads
 * the detail and picks one of three layouts, by whether story items exist and whether a custom
 * cover is set. It then fills the reward area by status, empty-award notice, coupon or plain
 * award, and wires a MoveGroupView listener that cross-fades the cover image against the story
 * banner. The static dataListener is stored before launch and called with an empty string in
 * onDestroy, then cleared.
 */
package com.pelmevex.app89845.activity.redpacket;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.RedPacketListActivity;
import com.pelmevex.app89845.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app89845.activity.coupon.CouponDesActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.pelmevex.app89845.wedgit.AlignedImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.qfui.banner.indicator.NormalIndicator;
import com.qfui.banner.view.BannerViewPager;
import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.my.EnvelopeDetail;
import com.wangjing.utilslibrary.SpanUtils;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.StringUtil;

import com.bumptech.glide.request.target.SimpleTarget;

import jp.wasabeef.glide.transformations.BlurTransformation;

import com.bumptech.glide.request.transition.Transition;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.autosize.internal.CustomAdapt;

import id.UserManager;

import callback.DataCallback;

/**
 * Implements View.OnClickListener so one onClick serves all five clickable views. It implements
 * CustomAdapt so the screen-adaptation settings for this screen come from getSizeInDp and
 * isBaseOnWidth.
 */
public class RewardRedPackDetailActivity extends BaseActivity implements View.OnClickListener, CustomAdapt {
    public RelativeLayout rlTop;
    /**
     * All view fields are filled by findViewById in init and used only after that. detail is the
     * intent extra and is dereferenced without a null check.
     */
    public TextView tvDesRedCoupon, tvAwardNameMiddle, tvNameRedCoupon, tvReplyJiangli, tvOtherJiangli, tvMoney, tvExpire, tvPacketName, tvBrandName, tvAwardDesc, tvStoryDesc, tvStoryTitle, tvBrandDesc, tvPriceRedCoupon;
    public ImageView ivBack;
    public AlignedImageView ivPicBg;
    public ImageView ivPicBlue;
    public ImageView ivLogger, ivBrandName, ivShare;
    public LinearLayout llBottomBody, llGoToAccount, llRedCoupon;
    public RelativeLayout llBody;
    public RelativeLayout rlHistory;
    public BannerViewPager banner;
    public MoveGroupView moveGroupView;
    public NormalIndicator indicator;
    public EnvelopeDetail detail;
    public RelativeLayout rlTopBody, rlBrandName;
    /**
     * Screen width in pixels, read once in init from the top activity. Every proportional height
     * and margin in init and setupBanner is derived from it; for example, a 1080 px screen gives
     * an 810 px top area with story items and 486 px without.
     */
    public int screenWidth = 0;

    /**
     * Static so the caller's callback outlives the Intent hop. There is a single slot, so a second
     * navToActivity before the first screen is destroyed replaces the listener; the first screen's
     * onDestroy then fires the new one and clears it.
     */
    public static DataCallback<String> dataListener;

    /**
     * Stores the listener before starting the activity, so it is in place whenever onDestroy reads
     * it. The detail travels as a Serializable extra under the key "data", which init reads back
     * with getSerializableExtra.
     */
    public static void navToActivity(Context context, EnvelopeDetail detail, DataCallback<String> listener) {
        Intent intent = new Intent(context, RewardRedPackDetailActivity.class);
        intent.putExtra("data", detail);
        dataListener = listener;
        context.startActivity(intent);
    }

    /**
     * Returns 0, paired with isBaseOnWidth returning false; these are the two values the
     * CustomAdapt interface reads for this screen.
     */
    @Override
    public float getSizeInDp() {
        return 0;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_reward_red_pack_detail);
        setSlideBack();
        // Shown here and dismissed by getData at the end of init, so it covers only the
        // synchronous setup.
        if (mLoadingView != null) {
            mLoadingView.showLoading();
        }
        screenWidth = DensityUtil.getScreenWidth(ActivityStack.getTopActivity());
        rlTop = findViewById(R.id.rl_top);
        llGoToAccount = findViewById(R.id.tv_go_to_account);
        ivShare = findViewById(R.id.iv_share);
        ivBrandName = findViewById(R.id.iv_brand_name);
        tvStoryTitle = findViewById(R.id.tv_story_title);
        llBody = findViewById(R.id.ll_body);
        llBottomBody = findViewById(R.id.ll_bottom_body);
        ivBack = findViewById(R.id.iv_back);
        ivPicBg = findViewById(R.id.iv_pic_bg);
        ivLogger = findViewById(R.id.iv_logger);
        ivPicBlue = findViewById(R.id.iv_pic_blue);
        moveGroupView = findViewById(R.id.move_group_view);
        rlTopBody = findViewById(R.id.rl_top_body);
        rlHistory = findViewById(R.id.rl_history);
        rlBrandName = findViewById(R.id.rl_brand_name);
        tvBrandDesc = findViewById(R.id.tv_brand_desc);
        tvStoryDesc = findViewById(R.id.tv_story_desc);
        tvAwardDesc = findViewById(R.id.tv_award_desc);
        tvBrandName = findViewById(R.id.tv_brand_name);
        tvPacketName = findViewById(R.id.tv_packet_name);
        tvAwardNameMiddle = findViewById(R.id.tv_award_name_middle);
        tvOtherJiangli = findViewById(R.id.tv_other_jiangli);
        tvReplyJiangli = findViewById(R.id.tv_reply_jiangli);
        tvExpire = findViewById(R.id.tv_expire);
        llGoToAccount = findViewById(R.id.tv_go_to_account);
        tvMoney = findViewById(R.id.tv_money);
        banner = findViewById(R.id.banner);
        indicator = findViewById(R.id.indicator_item_headline);
        // Every branch below dereferences detail, so launching without the "data" extra fails
        // inside init.
        detail = (EnvelopeDetail) getIntent().getSerializableExtra("data");
        llRedCoupon = findViewById(R.id.ll_red_coupon);
        tvPriceRedCoupon = findViewById(R.id.tv_price_red_coupon);
        tvNameRedCoupon = findViewById(R.id.tv_name_red_coupon);
        tvDesRedCoupon = findViewById(R.id.tv_des_red_coupon);
        tvAwardNameMiddle.getPaint().setFakeBoldText(true);
        //初始化广告图片透明度
        ivPicBg.setAlpha(1f);

        // Three layouts. With story items, the body is bound with mode 2 and the top area is 3/4
        // of the screen width. Otherwise a custom cover of 0 binds mode 0 with an offset of minus
        // 30% of the screen width (-324 at 1080 px), and any other value binds mode 1 with no
        // offset. Both of these use a top area at 45% of the width.
        if (detail.getStory_items() != null && detail.getStory_items().size() > 0) {
            moveGroupView.bindBodyView(llBody, 2, 0);
            RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) rlTopBody.getLayoutParams();
            topLayoutParams.height = (int) (screenWidth * 0.75);
            rlTopBody.setLayoutParams(topLayoutParams);
            ivBrandName.setVisibility(View.VISIBLE);
            //品牌故事图片处理
            setupBanner();
            rlBrandName.setVisibility(View.GONE);
            //底部body close之前的颜色变暗 0.5
            llBottomBody.setAlpha(0.5f);
            //滚屏
            banner.startLoop();
            //广告透明图片
            ivPicBg.setAlpha(0);

            // Tapping the dimmed bottom area collapses the open view. The close callback then
            // restores full alpha and stops the banner.
            llBottomBody.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (moveGroupView.isOpen()) {
                        moveGroupView.close();
                    }
                }
            });
        } else {
            ivBrandName.setVisibility(View.GONE);
            if (detail.getCustom_cover() == 0) {
                rlBrandName.setVisibility(View.GONE);
                moveGroupView.bindBodyView(llBody, 0, -(int) (DensityUtil.getScreenWidth(ActivityStack.getTopActivity()) * 0.3));
                RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) rlTopBody.getLayoutParams();
                topLayoutParams.height = (int) (screenWidth * 0.45);
                rlTopBody.setLayoutParams(topLayoutParams);
            } else {
                moveGroupView.bindBodyView(llBody, 1, 0);
                RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) rlTopBody.getLayoutParams();
                topLayoutParams.height = (int) (screenWidth * 0.45);
                rlTopBody.setLayoutParams(topLayoutParams);
            }
        }
        // This description can be overwritten later: the normal coupon branch forces it visible
        // and sets the coupon's expiry text.
        if (StringUtil.isEmpty(detail.getAward_desc())) {
            tvAwardDesc.setVisibility(View.GONE);
        } else {
            tvAwardDesc.setVisibility(View.VISIBLE);
            tvAwardDesc.setText(detail.getAward_desc());
        }
        // Logo source order is the coupon's store icon if it is non-empty, else the brand logo,
        // else none. An empty result hides ivLogger instead of loading.
        String img = "";
        if (detail.getAward_coupon() != null && !TextUtils.isEmpty(detail.getAward_coupon().getStore_icon())) {
            img = "" + detail.getAward_coupon().getStore_icon();
        } else {
            img = StringUtil.isEmpty(detail.getBrand_logo()) ? "" : "" + detail.getBrand_logo();
        }
        if (TextUtils.isEmpty(img)) {
            ivLogger.setVisibility(View.GONE);
        } else {
            ivLogger.setVisibility(View.VISIBLE);
            // Corners are rounded by 3 dp converted to pixels, with a margin of zero.
            Glide.with(mContext).load(img).apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dp2px(mContext, 3), 0))).into(ivLogger);
        }
        if (StringUtil.isEmpty(detail.getStory_desc())) {
            // INVISIBLE, unlike the GONE used for the other empty fields, keeps this view's layout
            // space.
            tvStoryDesc.setVisibility(View.INVISIBLE);
        } else {
            tvStoryDesc.setVisibility(View.VISIBLE);
            tvStoryDesc.setText(detail.getStory_desc());
        }

        // Falls back to the app name string resource when the brand name is empty.
        if (StringUtil.isEmpty(detail.getBrand_name())) {
            tvBrandName.setText(getResources().getString(R.string.app_name));
        } else {
            tvBrandName.setText(detail.getBrand_name());
        }

        if (StringUtil.isEmpty(detail.getStory_title())) {
            tvStoryTitle.setVisibility(View.GONE);
        } else {
            tvStoryTitle.setVisibility(View.VISIBLE);
            tvStoryTitle.setText(detail.getStory_title());
        }

        // With a coupon, the description and title come from the coupon. Without one, packet name
        // and brand description fill the same two views: the name goes to the title view and the
        // description to the description view.
        if (detail.getAward_coupon() != null) {
            tvBrandDesc.setText(detail.getAward_coupon().getRemark());
            tvPacketName.setText(detail.getAward_coupon().getName());
        } else {
            tvBrandDesc.setText(detail.getBrand_desc());
            tvPacketName.setText(detail.getPacketName());
        }
        tvPacketName.getPaint().setFakeBoldText(true);
        // Exactly one of three reward states is shown, checked in order: status 7, then a
        // non-empty empty-award notice, then the normal packet. Status 7 wins even when a notice
        // is also set.
        if (detail.getStatus() == 7) {//已经过期
            tvMoney.setVisibility(View.GONE);
            tvOtherJiangli.setVisibility(View.GONE);
            llRedCoupon.setVisibility(View.GONE);
            llGoToAccount.setVisibility(View.GONE);
            tvExpire.setVisibility(View.VISIBLE);
            // The ClickableSpan below only receives taps with LinkMovementMethod set; without it
            // the text renders but does nothing.
            tvExpire.setMovementMethod(LinkMovementMethod.getInstance());
            tvExpire.setText(new SpanUtils().append("该红包已过期。如已领取，\n可在“").append("红包记录").setClickSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // Opens the record list with type 0, the same extra the account button uses
                    // when there is no coupon.
                    Intent intent = new Intent(contextOf(RewardRedPackDetailActivity.this), RedPacketListActivity.class);
                    intent.putExtra("type", 0);
                    ActivityStack.getTopActivity().startActivity(intent);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // Sets the link colour in the draw state and removes the underline, overriding
                    // the default link styling.
                    ds.setColor(Color.parseColor("#507DAF"));
                    ds.setUnderlineText(false);
                }
            }).append("”中查看。").create());
        } else if (!StringUtil.isEmpty(detail.getAward_empty_notice())) {//空奖提示
            // Unlike the status 7 branch, this one also hides the middle award name; the status 7
            // branch leaves that view as it was.
            tvMoney.setVisibility(View.GONE);
            tvAwardNameMiddle.setVisibility(View.GONE);
            tvOtherJiangli.setVisibility(View.GONE);
            llRedCoupon.setVisibility(View.GONE);
            llGoToAccount.setVisibility(View.GONE);
            tvExpire.setVisibility(View.VISIBLE);
            tvExpire.setText(detail.getAward_empty_notice());
        } else {//正常红包
            tvExpire.setVisibility(View.GONE);
            llGoToAccount.setVisibility(View.VISIBLE);
            if (detail.getAward_coupon() != null) {
                llRedCoupon.setVisibility(View.VISIBLE);
                tvMoney.setVisibility(View.GONE);
                tvOtherJiangli.setVisibility(View.GONE);
                tvPriceRedCoupon.setText(detail.getAward_coupon().getCash());
                String name = "";
                // Maps coupon types 1 to 4 to fixed labels. Any other type leaves the name empty
                // and does not throw.
                switch (detail.getAward_coupon().getType()) {
                    case 1:
                        name = "实物核销券";
                        break;
                    case 2:
                        name = "现金核销券";
                        break;
                    case 3:
                        name = "福利券";
                        break;
                    case 4:
                        name = "商城券";
                        break;
                }
                tvNameRedCoupon.setText(name);
                tvDesRedCoupon.setText(detail.getAward_coupon().getRemark());
                tvAwardDesc.setVisibility(View.VISIBLE);
                tvAwardDesc.setText(detail.getAward_coupon().getExpire_text());
            } else {
                llRedCoupon.setVisibility(View.GONE);
                if (StringUtil.isEmpty(detail.getAward_name())) {
                    tvMoney.setVisibility(View.GONE);
                } else {
                    tvMoney.setVisibility(View.VISIBLE);
                    // The award name is shown in bold, followed by its unit at font size 13.
                    tvMoney.setText(new SpanUtils().append(detail.getAward_name()).setBold().append(detail.getAward_name_unit()).setFontSize(13, true).create());
                }
                if (StringUtil.isEmpty(detail.getAward_sub_name())) {
                    tvOtherJiangli.setVisibility(View.GONE);
                } else {
                    tvOtherJiangli.setVisibility(View.VISIBLE);
                    tvOtherJiangli.setText(detail.getAward_sub_name());
                }
                if (StringUtil.isEmpty(detail.getAward_name_middle())) {
                    tvAwardNameMiddle.setVisibility(View.GONE);
                } else {
                    tvAwardNameMiddle.setVisibility(View.VISIBLE);
                    tvAwardNameMiddle.setText(detail.getAward_name_middle());
                }
            }
        }
        // The footer and history row are set after the three-way branch, so they apply to every
        // reward state.
        if (!StringUtil.isEmpty(detail.getFoot())) {
            tvReplyJiangli.setVisibility(View.VISIBLE);
            tvReplyJiangli.setText(detail.getFoot());
        } else {
            tvReplyJiangli.setVisibility(View.GONE);
        }
        // The history row appears only when a link exists, because its click passes that link to
        // RouteUtil.openUrl.
        if (!StringUtil.isEmpty(detail.getLink())) {
            rlHistory.setVisibility(View.VISIBLE);
        } else {
            rlHistory.setVisibility(View.GONE);
        }
        //移动布局监听事件
        moveGroupView.setViewStateListener(new MoveGroupView.ViewStateListener() {

            @Override
            public void open() {
                //开启
                rlBrandName.setVisibility(View.GONE);
                llBottomBody.setAlpha(0.5f);
                banner.startLoop();
            }

            @Override
            public void close() {
                //关闭
                rlBrandName.setVisibility(View.VISIBLE);
                llBottomBody.setAlpha(1.0f);
                banner.stopLoop();
            }

            @Override
            public void onMoveStart() {
                // Restores full opacity as soon as a drag starts, before it is known whether it
                // ends open or closed.
                llBottomBody.setAlpha(1.0f);
            }

            @Override
            public void onMoveProgress(float progress) {
                // progress is applied directly as alpha, so the cover and brand row fade in while
                // the banner and indicator fade out by the complementary amount. For example,
                // progress 0.3 makes the cover 30% opaque and the banner 70%.
                ivPicBg.setAlpha(progress);
                banner.setAlpha(1 - progress);
                indicator.setAlpha(1 - progress);
                rlBrandName.setAlpha(progress);
            }
        });
        //Gilde 获取bitmap 实现
        Glide.with(mContext).asBitmap().load(detail.getCover()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                ivPicBg.setImageBitmap(resource);
                ivPicBg.setScaleType(ImageView.ScaleType.MATRIX);
                ivPicBg.setAlignType(AlignedImageView.AlignType.BOTTOM);
            }
        });

        // All five views share this activity's onClick, which dispatches on the view id.
        ivShare.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        llGoToAccount.setOnClickListener(this);
        rlBrandName.setOnClickListener(this);
        rlHistory.setOnClickListener(this);

        // Runs last; it only dismisses the loading view shown at the start of init.
        getData();
    }

    /**
     * Gives the anonymous ClickableSpan a Context through the activity's inherited mContext field.
     */
    public static Context contextOf(RewardRedPackDetailActivity activity) {
        return activity.mContext;
    }

    private void getData() {
        mLoadingView.dismissLoading();
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }

    /**
     * 设置Banner参数
     */
    public final void setupBanner() {
        // Called from init only when story items exist, so get(0) and the size checks below see at
        // least one item. Story type 2 lets the banner fill its parent. Type 1 gives it a band
        // starting 19% of the screen width down and 34.6% tall (top 205, height 373 at 1080 px),
        // with a blurred copy of the first item behind it. Any other type keeps the banner's XML
        // layout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        if (detail.getStory_type() == 2) {
            layoutParams.topMargin = 0;
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            banner.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();

            // The indicator sits 17.7% of the screen width above the bottom in both story types
            // (191 px at 1080).
            indicatorLayoutParams.bottomMargin = (int) (screenWidth * 0.177f);

            indicator.setLayoutParams(indicatorLayoutParams);
            //故事描述
            RelativeLayout.LayoutParams tvStoryDescLp = (RelativeLayout.LayoutParams) tvStoryDesc.getLayoutParams();
            // The bottom margin depends on whether there is a link, and so a visible history row:
            // 10% of the screen width with one, 5.6% without (108 px and 60 px at 1080).
            if (StringUtil.isEmpty(detail.getLink())) {
                tvStoryDescLp.bottomMargin = (int) (screenWidth * 0.056f);
            } else {
                tvStoryDescLp.bottomMargin = (int) (screenWidth * 0.10f);
            }
            tvStoryDesc.setLayoutParams(tvStoryDescLp);
        }

        if (detail.getStory_type() == 1) {
            RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) indicator.getLayoutParams();
            indicatorLayoutParams.bottomMargin = (int) (screenWidth * 0.177f);
            indicator.setLayoutParams(indicatorLayoutParams);

            layoutParams.topMargin = (int) (screenWidth * 0.19f);
            layoutParams.height = (int) (screenWidth * 0.346f);
            banner.setLayoutParams(layoutParams);

            //底部模糊图片
            Glide.with(mContext).load(detail.getStory_items().get(0).url).apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 8))).into(ivPicBlue);

            //故事描述
            RelativeLayout.LayoutParams tvStoryDescLp = (RelativeLayout.LayoutParams) tvStoryDesc.getLayoutParams();
            tvStoryDescLp.bottomMargin = (int) (screenWidth * 0.10f);
            tvStoryDesc.setLayoutParams(tvStoryDescLp);
        }
        // Keeps every page alive offscreen, so each story image is bound once and not reloaded as
        // the banner loops.
        banner.setOffscreenPageLimit(detail.getStory_items().size());
        // Casts mContext to BaseActivity to obtain its lifecycle; bindHistoryItem fills each page.
        banner.create(((BaseActivity) mContext).getLifecycle(), detail.getStory_items(), R.layout.red_packet_history_item, this::bindHistoryItem).setIndicator(indicator);
        // With a single item there is nothing to page through, so the indicator is hidden.
        if (detail.getStory_items().size() > 1) {
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Loads by position from detail, not from mResultBean, so position must index the same
     * story_items list that was given to the banner.
     */
    public final void bindHistoryItem(View itemView, EnvelopeDetail.MyImage mResultBean, int position) {
        ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
        Glide.with(mContext).load(detail.getStory_items().get(position).url).into(imageView);

    }

    @Override
    public void setAppTheme() {

    }

    @Override
    public void onClick(View v) {
        // The share icon opens login or the wallet detail screen depending on login state. The
        // account button opens the coupon's detail by user coupon id when a coupon exists,
        // otherwise the record list with type 0.
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                Intent intent;
                if (!UserManager.getInstance().isLogin()) {
                    intent = new Intent(mContext, LoginActivity.class);
                } else {
                    intent = new Intent(mContext, MyWalletDetailActivity.class);
                }
                mContext.startActivity(intent);
                break;
            case R.id.rl_brand_name:
                moveGroupView.open();
                break;
            case R.id.rl_history:
                RouteUtil.openUrl(mContext, detail.getLink(), true);
                break;
            case R.id.tv_go_to_account:
                if (detail.getAward_coupon() != null) {
                    intent = new Intent(mContext, CouponDesActivity.class);
                    intent.putExtra("coupon_id", detail.getAward_coupon().getUser_coupon_id());
                    ActivityStack.getTopActivity().startActivity(intent);
                } else {
                    intent = new Intent(mContext, RedPacketListActivity.class);
                    intent.putExtra("type", 0);
                    ActivityStack.getTopActivity().startActivity(intent);
                }
                break;
        }
    }

    /**
     * Calls the caller once with an empty string, then clears the static reference, so the
     * callback fires at most once and the listener is not kept after this screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dataListener != null) {
            dataListener.getData("");
            dataListener = null;
        }
    }
}
