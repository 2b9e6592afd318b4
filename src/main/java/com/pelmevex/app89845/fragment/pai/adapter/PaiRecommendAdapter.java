/*
 * Binds recommended feed posts to rows of two registered types, 0 for posts with a nine-image grid
 * and 1 for video posts, through the chained helpers of BaseViewHolder. convert sets each row's
 * avatar, name, level, like state, replies, expandable text and click targets, then shows or hides
 * the ad, address and VIP parts from the post's fields. The adapter also keeps state shared across
 * rows: the expanded state of each row's text, the set of grid views currently bound (which
 * onViewRecycled prunes), and the last click time used to throttle opening details.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.base.adapter.BaseMultiItemAdapter;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.fragment.pai.click.ContentLongClickListener;
import com.pelmevex.app89845.fragment.pai.click.LikeClickListener;
import com.pelmevex.app89845.fragment.pai.click.ReplyClickListener;
import com.pelmevex.app89845.fragment.pai.click.ShareClickListener;
import com.pelmevex.app89845.fragment.pai.click.UserHomeClickListener;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.YcNineImageLayout.YcNineGridView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Description:热门Adapter
 */

public class PaiRecommendAdapter extends BaseMultiItemAdapter<PaiRecommendItem> {
    /**
     * Starts from AppConfig's ad setting in the constructor and can be replaced through setShowAd.
     */
    Boolean enabled = true;
    /**
     * Keyed by layout position and handed to setExpandableText, so a row's expanded or collapsed
     * text survives rebinding at the same position.
     */
    private SparseBooleanArray expandedStates;//保存文字状态
    /**
     * Grid views are added when a type 0 row binds and removed when its holder is recycled;
     * getImageLayouts returns this set.
     */
    private Set<YcNineGridView> imageLayouts;
    private Set<SimpleDraweeView> videoViews;
    private FragmentManager fragmentManager;

    /**
     * Item types are registered whether or not the initial list is empty, so rows added later have
     * their layouts for type 0 or 1.
     */
    public PaiRecommendAdapter(List<PaiRecommendItem> data,FragmentManager fragmentManager) {
        super(data);
        this.fragmentManager=fragmentManager;
        addItemType(0, R.layout.pai_recommend_image_content);
        addItemType(1, R.layout.pai_recommend_video_content);
        expandedStates=new SparseBooleanArray();
        imageLayouts=new HashSet<>();
        videoViews=new HashSet<>();

        enabled = AppConfig.getInstance().isShowAd();
    }

    @Override
    protected void convert(BaseViewHolder helper, final PaiRecommendItem item) {
        final InfoFlowPaiEntity entity = item.getEntity();
        // A row without an entity returns before anything is set, so its views keep whatever a
        // previous bind left.
        if(entity==null){
            return;
        }

        //分隔线
        if (helper.getAdapterPosition() == 0) {//第一个不显示分割线
            helper.setGone(R.id.divider);
        } else {
            helper.setVisible(R.id.divider, true);
        }

        // The chained calls run in order. The long-click listener below therefore reads the text
        // view's content after setExpandableText has filled it, so it copies this post's text.
        helper.setImageUrl(context, R.id.simpleDraweeView_head, entity.getAvatar())//头像
                .setOnClickListener(R.id.simpleDraweeView_head, new UserHomeClickListener(context, entity.getUser_id()))//头像点击查看用户主页
                .setText(R.id.tv_name, entity.getNickname())//姓名
                .setText(R.id.tv_time, entity.getCreated_at())//时间
                .setUserLevel(entity.getGender(), entity.getU_level(), entity.getLv_name(), entity.getIs_join_meet(), entity.getGroup_name(), entity.getGroup_color())//性别、等级、明星认证
                .setOnClickListener(R.id.ll_below, new View.OnClickListener() {//评论下方区域点击不做处理
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setLikeState(context, R.id.img_zan, entity.getIs_liked())
                .setReplyList(context, entity.getReply_num(),item.getEntity(),fragmentManager,this)
                .setExpandableText(context, expandedStates, helper.getLayoutPosition(), R.id.expand_text_view, R.id.expandable_text, entity.getContent(), entity.getTags(), entity.getUser_id(), entity.getModule_from())//展开收起文字
                .setOnClickListener(R.id.expandable_text, new View.OnClickListener() {//点击内容跳转详情
                    @Override
                    public void onClick(View v) {
                        // Ad posts jump by their target type and are not throttled; other posts
                        // open the detail screen only when isFastClick returns false.
                        if (entity.getIs_ad() == 1) {
                            ScreenUtil.jumpByType(context, entity.getTo_type(), "" + entity.getTo_id(), "", entity.getTo_url(), 0, "");
                        } else {
                            if (!isFastClick()) {
                                //跳转详情
                                Intent intent = new Intent(context, PaiDetailActivity.class);
                                intent.putExtra("id", "" + entity.getId());
                                context.startActivity(intent);
                            }
                        }
                    }
                })
                .setOnLongClickListener(R.id.expandable_text, new ContentLongClickListener(context, ((TextView)helper.getView(R.id.expandable_text)).getText().toString()))//长按复制内容
                .setOnClickListener(R.id.tv_share, new ShareClickListener(context, entity))//分享
                .setOnClickListener(R.id.ll_zan_operation, new LikeClickListener(context, entity, this,helper))//点赞
                .setOnClickListener(R.id.tv_pinglun, new ReplyClickListener(entity, context, helper.getView(R.id.tv_pinglun).getWindowToken(),fragmentManager,this));//评论

        if (TextUtils.isEmpty(entity.getAddress())) {
            helper.setGone(R.id.address_Layout);
        } else {
            helper.setVisible(R.id.address_Layout, true).setText(R.id.tv_address, entity.getAddress());
        }
        // Ads hide the share and lower reply areas and show the promotion mark only when show_ad
        // is positive; non-ads always hide that mark.
        if (entity.getIs_ad() == 1) {//广告
            helper.setGone(R.id.share_layout);
            helper.setGone(R.id.ll_below);
            if (entity.getShow_ad() > 0) {//推广标识
                helper.setVisible(R.id.imv_tuiguang, true);
            } else {
                helper.setGone(R.id.imv_tuiguang);
            }
        } else {
            helper.setVisible(R.id.share_layout, true);
            helper.setVisible(R.id.ll_below, true);
            helper.setGone(R.id.imv_tuiguang);
        }

        if (entity.getVip() == 0) {
            helper.setGone(R.id.imv_vip);
        } else {
            helper.setVisible(R.id.imv_vip, true);
        }
        // The item types are registered in the constructor, so every row takes its type's branch.
        if(layouts.size()>0){
            switch (helper.getItemViewType()){
                case 0:

                    // Fills the grid for this position, then stores the bound grid view so
                    // getImageLayouts includes it while the row stays bound.
                    helper.setNineGridImages(helper.getLayoutPosition(),R.id.imageLayout,entity);
                    imageLayouts.add(helper.bindNineGridView(R.id.imageLayout,entity));// 保存  ninegridlayout用来做view重用
                    break;
                case 1:
                    break;

                default:
                    LogUtils.logObject("不支持的布局类型");
                    break;
            }

        }
    }

    /**
     * Shared by every row, so a tap on one post throttles taps on all others.
     */
    long lastClickTime = 0l;

    /**
     * 是否快速点击，快速点击不打开详情
     */
    public boolean isFastClick() {
        // Every call records its time, so repeated taps keep being rejected as long as each comes
        // within 1000 ms of the one before. Because lastClickTime starts at 0, the first call is
        // never fast; calls at t, t+500 and t+1600 return false, true and false.
        long currentTime = System.currentTimeMillis();
        long diff = currentTime - lastClickTime;
        lastClickTime = currentTime;
        if (diff <= 1000) {
            return true;
        } else {
            return false;
        }
    }

    public void setShowAd(boolean enabled) {
        this.enabled = enabled;
    }

    public Set<YcNineGridView> getImageLayouts() {
        return imageLayouts;
    }

    public Set<SimpleDraweeView> getVideoViews() {
        return videoViews;
    }

    @Override
    public void onViewRecycled(BaseViewHolder holder) {
        super.onViewRecycled(holder);
        // Keeps imageLayouts limited to grids that are still bound; removing a view not in the set
        // changes nothing.
        imageLayouts.remove(holder.getNineGridView(R.id.imageLayout));
    }
}
