/*
 * Binds one page of gifts into grid cells, showing each gift's cover, name and price, and reacts
 * to selection through the shared GiftSelection. Each bind registers a listener keyed by the gift
 * id. A click hands the gift to GiftSelection, which calls every registered listener. Each
 * listener compares the chosen gift id with its own and then shows or clears its highlight,
 * popularity label, lift and pulse animation.
 */
package com.pelmevex.app89845.wedgit.dialog.gift;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.entity.gift.GiftDialogEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.SettingsManager;

import java.util.ArrayList;
import java.util.List;

//展示礼物
public class GiftListAdapter2 extends RecyclerView.Adapter {
    private Context context;
    private List<GiftDialogEntity> gifts = new ArrayList<>();

    public GiftListAdapter2(Context context, List<GiftDialogEntity> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the item view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_gift, parent, false);
        return new BaseViewHolder(view);
    }

    public void bindGift(final BaseViewHolder holder, int position) {
        final GiftDialogEntity gift = gifts.get(position);

        //加载礼物封面
        holder.setImageUrl(R.id.sdv_gift, gift.getCover());
        //设置礼物名称
        holder.setText(R.id.tv_gift_name, gift.getName());
        //加载礼物金额, 分免费和付费
        if (gift.getType() == 0) {
            holder.setText(R.id.tv_gift_price, "免费");
        } else if (gift.getType() == 1) {
            holder.setText(R.id.tv_gift_price, gift.getGold() + SettingsManager.getInstance().getGoldName());
        } else if (gift.getType() == 2) {
            holder.setText(R.id.tv_gift_price, gift.getCash() + "元");
        }
        // Pulses the cover from 1 to 1.1 times its size and back; with infinite repeats it runs
        // until cancelled, and each cycle lasts 2000 ms once the set's duration is applied.
        final ObjectAnimator gx = ObjectAnimator.ofFloat(holder.getView(R.id.sdv_gift), "scaleX", 1f, 1.1f, 1f);
        gx.setRepeatCount(ObjectAnimator.INFINITE);

        final ObjectAnimator gy = ObjectAnimator.ofFloat(holder.getView(R.id.sdv_gift), "scaleY", 1f, 1.1f, 1f);
        gy.setRepeatCount(ObjectAnimator.INFINITE);

        final AnimatorSet gc = new AnimatorSet();
        gc.setDuration(2000);
        gc.playTogether(gx, gy);
    //礼物点击事件
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //礼物选择的单例选择
                GiftSelection.getInstance().setSelected(gift);
            }
        });
     //监听器   礼物选择器
        GiftSelection.getInstance().addSelectListener(gift.getGid(), new GiftSelection.SelectListener() {
            @Override
            public void onSelected(GiftDialogEntity entity) {//礼物选中
                // Every registered listener receives each selection, so this check picks out only
                // the cell whose gift id matches, and all other cells fall into the else branch
                // and reset.
                if (entity != null && entity.getGid() == gift.getGid()) {
                    //礼物条目选中背景
                    holder.setVisible(R.id.bg_selected, true);
                    //礼物上升
                    if (gift.getHot() != 0) {
                        holder.setVisible(R.id.tv_popularity, true);
                        //礼物的热度 增长
                        if (gift.getHot() > 0) {
                            // A positive heat gets an explicit plus sign, so 5 shows as +5, while
                            // a negative value already carries its own minus sign.
                            holder.setText(R.id.tv_popularity, context.getString(R.string.popularity) + "+" + gift.getHot());
                        } else {
                            holder.setText(R.id.tv_popularity, context.getString(R.string.popularity) + gift.getHot());
                        }
                        // While the popularity label is visible, the gift block is lifted 12 dp to
                        // make room for it; otherwise it is lifted only 7 dp.
                        holder.getView(R.id.ll_gift).setTranslationY(-ScreenUtil.dp2px(context, 12));
                    } else {
                        holder.setVisible(R.id.tv_popularity, false);
                        holder.getView(R.id.ll_gift).setTranslationY(-ScreenUtil.dp2px(context, 7));
                    }
                    //礼物脉冲动画
                    gc.start();
                } else {
                    //礼物 未选中
                    holder.getView(R.id.ll_gift).setTranslationY(0);
                    holder.setVisible(R.id.bg_selected, false);
                    holder.hide(R.id.tv_popularity);
                    gc.cancel();
                }
            }

            // Called on every listener when the already selected gift is clicked again, so every
            // cell returns to its resting state.
            @Override
            public void onDeselected() {
                //取消选择
                holder.getView(R.id.ll_gift).setTranslationY(0);
                holder.setVisible(R.id.bg_selected, false);
                holder.hide(R.id.tv_popularity);
                gc.cancel();
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only returns BaseViewHolder instances.
        bindGift((BaseViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }
}
