/*
 * Binds a card that has an optional header and three entry tiles, each with a title, a
 * description, a "new" or "hot" badge and a tap handler. bind looks up every view and shows or
 * hides the header by show_title. It then places each tile's badges according to title length
 * through alignSiteItem, and fills text, badges and listeners for items 0, 1 and 2. Badge
 * visibility combines the item's subscript with a read state kept in ScreenUtil. ItemClickListener
 * updates that state after a tap and then calls the delegate's refresh.
 */
package com.pelmevex.app89845.activity.infoflow.card;

import android.content.Context;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTxtEntranceDelegate;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * describe:文章入口卡片，显示三个入口及其角标
 */
public class InfoFlowTxtEntranceHolder extends BaseViewHolder {

    public InfoFlowTxtEntranceHolder(View view) {
        super(view);
    }

    /**
     * Requires entity.getItems() to hold at least three items, each with a non-null title, because
     * indexes 0 to 2 are read directly and the title's length is taken; fewer items throw
     * IndexOutOfBoundsException.
     */
    public void bind(Context context, InfoFlowTxtEntranceEntity entity, InfoFlowTxtEntranceDelegate callback) {

        ConstraintLayout cltop = (ConstraintLayout) getView(R.id.top);
        TextView tvtitle = (TextView) getView(R.id.tv_title);

        RelativeLayout rlsitefirst = (RelativeLayout) getView(R.id.rl_site_first);
        TextView tvfirstsitetitle = (TextView) getView(R.id.tv_first_site_title);
        TextView tvfirstsitecontent = (TextView) getView(R.id.tv_first_site_content);
        ImageView imvhotfirst = (ImageView) getView(R.id.imv_hot_first);
        ImageView imvnewfirst = (ImageView) getView(R.id.imv_new_first);

        RelativeLayout rlsitesecond = (RelativeLayout) getView(R.id.rl_site_second);
        TextView tvsecondsitetitle = (TextView) getView(R.id.tv_second_site_title);
        TextView tvsecondsitecontent = (TextView) getView(R.id.tv_second_site_content);
        ImageView imvhotsecond = (ImageView) getView(R.id.imv_hot_second);
        ImageView imvnewsecond = (ImageView) getView(R.id.imv_new_second);

        RelativeLayout rlsitethird = (RelativeLayout) getView(R.id.rl_site_third);
        TextView tvthiidsitetitle = (TextView) getView(R.id.tv_third_site_title);
        TextView tvthirdsitecontent = (TextView) getView(R.id.tv_third_site_content);
        ImageView imvhotthird = (ImageView) getView(R.id.imv_hot_third);
        ImageView imvnewthird = (ImageView) getView(R.id.imv_new_third);

        // Only show_title equal to 1 shows the header; 0 or any other value hides it with GONE, so
        // it takes no space.
        if (entity.getShow_title() == 1) {
            cltop.setVisibility(View.VISIBLE);
            tvtitle.setText(entity.getTitle());
        } else {
            cltop.setVisibility(View.GONE);
        }

        // Badge placement is done for all three tiles before any badge is shown or hidden; since i
        // stays within 0..2, the default branch is never reached and both badge views are always
        // passed.
        for (int i = 0; i < 3; i++) {
            ImageView imvNew = null;
            ImageView imvHot = null;
            switch (i) {
                case 0:
                    imvNew = imvnewfirst;
                    imvHot = imvhotfirst;
                    break;
                case 1:
                    imvNew = imvnewsecond;
                    imvHot = imvhotsecond;
                    break;
                case 2:
                    imvNew = imvnewthird;
                    imvHot = imvhotthird;
                    break;
                default:
                    break;
            }
            alignSiteItem(i, entity.getItems().get(i).getTitle().length(), imvNew, imvHot);
        }


        //标题
        tvfirstsitetitle.setText(entity.getItems().get(0).getTitle());
        //内容
        tvfirstsitecontent.setText(entity.getItems().get(0).getDesc());
        //角标
        setBadgeVisibility(entity.getItems().get(0).getId(), imvnewfirst, imvhotfirst, entity.getItems().get(0).getSubscript());
        //点击
        rlsitefirst.setOnClickListener(new ItemClickListener(context, entity.getItems().get(0), callback));

        //标题
        tvsecondsitetitle.setText(entity.getItems().get(1).getTitle());
        //内容
        tvsecondsitecontent.setText(entity.getItems().get(1).getDesc());
        //角标
        setBadgeVisibility(entity.getItems().get(1).getId(), imvnewsecond, imvhotsecond, entity.getItems().get(1).getSubscript());
        //点击
        rlsitesecond.setOnClickListener(new ItemClickListener(context, entity.getItems().get(1), callback));

        //标题
        tvthiidsitetitle.setText(entity.getItems().get(2).getTitle());
        //内容
        tvthirdsitecontent.setText(entity.getItems().get(2).getDesc());
        //角标
        setBadgeVisibility(entity.getItems().get(2).getId(), imvnewthird, imvhotthird, entity.getItems().get(2).getSubscript());
        //点击
        rlsitethird.setOnClickListener(new ItemClickListener(context, entity.getItems().get(2), callback));


    }

    //重新排列topItem 处理标题中的  角标
    private void alignSiteItem(int position, int length, ImageView imvnew, ImageView imvhot) {
        // Returning here leaves the badges' existing layout rules untouched.
        if (imvnew == null || imvhot == null) {
            return;
        }
        int relativeViewId = 0;

        // Maps the tile position to its title view so the badges can be anchored beside it; an
        // unknown position keeps 0, which in the short-title branch clears the anchor instead.
        switch (position) {
            case 0:
                relativeViewId = R.id.tv_first_site_title;
                break;
            case 1:
                relativeViewId = R.id.tv_second_site_title;
                break;
            case 2:
                relativeViewId = R.id.tv_third_site_title;
                break;
            default:
                break;
        }

        RelativeLayout.LayoutParams laynew = (RelativeLayout.LayoutParams) imvnew.getLayoutParams();
        RelativeLayout.LayoutParams layhot = (RelativeLayout.LayoutParams) imvhot.getLayoutParams();
        // Titles of five or more characters push both badges to the parent's right edge, clearing
        // RIGHT_OF and END_OF by giving them anchor 0; shorter titles anchor the badges right
        // after the title and clear ALIGN_PARENT_RIGHT. Each branch resets the opposite rules
        // because the layout params stay on the views when the holder is bound again, e.g. a tile
        // that showed "Daily" (5 characters) and now shows "News" (4) must lose its right-edge
        // alignment.
        if (length >= 5) {
            laynew.addRule(RelativeLayout.RIGHT_OF, 0);
            // END_OF exists only from API 17, so on older versions RIGHT_OF alone positions the
            // badge.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                laynew.addRule(RelativeLayout.END_OF, 0);
            }
            laynew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            layhot.addRule(RelativeLayout.RIGHT_OF, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layhot.addRule(RelativeLayout.END_OF, 0);
            }
            layhot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            laynew.addRule(RelativeLayout.RIGHT_OF, relativeViewId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                laynew.addRule(RelativeLayout.END_OF, relativeViewId);
            }
            laynew.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);

            layhot.addRule(RelativeLayout.RIGHT_OF, relativeViewId);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layhot.addRule(RelativeLayout.END_OF, relativeViewId);
            }
            layhot.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        }
    }

    //设置角标
    private void setBadgeVisibility(int id, ImageView imvnew, ImageView imvhot, int subscript) {
        int tempSubscript = 0;
        // A read state from ScreenUtil overrides the item's subscript with 0, so an entry already
        // marked read shows no badge whatever the data says.
        if (ScreenUtil.isSubscriptRead(id)) {
            tempSubscript = 0;
        } else {
            tempSubscript = subscript;
        }

        // Subscript 1 shows only the new badge and 2 only the hot badge; 0 and any other value
        // hide both, so the two badges never show together.
        switch (tempSubscript) {
            case 0:
                imvnew.setVisibility(View.GONE);
                imvhot.setVisibility(View.GONE);
                break;
            case 1://new 1 hot 2
                imvnew.setVisibility(View.VISIBLE);
                imvhot.setVisibility(View.GONE);
                break;
            case 2:
                imvnew.setVisibility(View.GONE);
                imvhot.setVisibility(View.VISIBLE);
                break;
            default:
                imvnew.setVisibility(View.GONE);
                imvhot.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 文章item点击监听
     */
    class ItemClickListener implements View.OnClickListener {
        private Context context;
        /**
         * The same item object the entity holds; onClick changes its subscript in place, so the
         * entity sees the change on the next bind.
         */
        private InfoFlowTxtEntranceEntity.Item item;
        private InfoFlowTxtEntranceDelegate callback;

        public ItemClickListener(Context context, InfoFlowTxtEntranceEntity.Item item, InfoFlowTxtEntranceDelegate callback) {
            this.callback = callback;
            this.context = context;
            this.item = item;
        }

        @Override
        public void onClick(View v) {

            // The badge is cleared only when jumpByDirect returns 0 and the subscript is 1; a hot
            // badge (2) stays after a tap. The id is stored as read, the item's subscript is set
            // to 0, and then the delegate's refresh is called.
            if (ScreenUtil.jumpByDirect(context, item.getDirect(), item.getNeed_login()) == 0) {
                if (item.getSubscript() == 1) {
                    ScreenUtil.markSubscriptRead(item.getId());
                    item.setSubscript(0);

                    callback.refresh();
                }
            }
            // Runs on every tap, whatever jumpByDirect returned, so the article is marked read
            // even when the badge is left as it was.
            ArticleReadManager.getInstance().markRead(item.getId());

        }
    }


}
