/*
 * Backs a RecyclerView list of cards, each showing a title, a description, an icon and an optional
 * corner label. setItems replaces the backing list and refreshes every row. onBindViewHolder fills
 * a CardViewHolder from one item and sets a click that opens the item's target through ScreenUtil.
 * When the open succeeds for a label-1 item, the item is marked read, its label value is cleared
 * to 0 and the row is rebound so the label disappears. Every click that passes the fast-click
 * guard also records the read.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class InfoFlowCardAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * The adapter owns this list. It is created once in the constructor and refilled in place by
     * setItems, so it is never null here.
     */
    private List<InfoFlowCardEntity.ItemsBean> items;
    /**
     * Used only by loadIcon, to pick a placeholder drawable.
     */
    private Random random;
    private LayoutInflater inflater;


    public InfoFlowCardAdapter(Context context) {
        this.context = context;
        random = new Random();
        items = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int i) {
        // Every position reports the same view type, so onCreateViewHolder ignores its type
        // argument.
        return 1002;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new CardViewHolder(inflater.inflate(R.layout.item_card_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        final InfoFlowCardEntity.ItemsBean item = items.get(position);

        // Label rule: 1 shows the label text unless ScreenUtil already marks the id as read, 2
        // always shows its text, and any other value hides the label. Each branch sets visibility
        // explicitly, so a recycled holder never keeps an old label.
        if(item.getSubscript()==1){
            if(ScreenUtil.isItemRead(item.getId())){
              cardViewHolder.subscriptView.setVisibility(View.GONE);
            }else{
                cardViewHolder.subscriptView.setVisibility(View.VISIBLE);
                cardViewHolder.subscriptView.setText("最新");
            }
        }else if(item.getSubscript()==2){
            cardViewHolder.subscriptView.setVisibility(View.VISIBLE);
            cardViewHolder.subscriptView.setText("最热");
        }else{
            cardViewHolder.subscriptView.setVisibility(View.GONE);
        }

        cardViewHolder.titleView.setText(item.getTitle());
        cardViewHolder.descView.setText(item.getDesc());
        loadIcon(cardViewHolder.iconView,item.getIcon());
        cardViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ScreenUtil.isFastClick()){
                    return;
                }
                int directRes = ScreenUtil.openDirect(context, item.getDirect(), item.getNeed_login());
                // Only a result of 0 from openDirect triggers the read marking. Setting subscript
                // to 0 makes the rebind fall into the hiding branch.
                if (directRes == 0) {
                    if (item.getSubscript() == 1) {
                        ScreenUtil.markItemRead(item.getId());
                        item.setSubscript(0);
                        notifyItemChanged(position);
                    }
                }
                //记录点击过的文章
                ArticleReadManager.getInstance().recordRead(item.getId());
            }
        });
    }


    public void setItems(List<InfoFlowCardEntity.ItemsBean> items){
        // Copies the given elements into the adapter's own list, so later changes to the caller's
        // list do not show until setItems is called again.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(items!=null){
            return items.size();
        }
        return 0;
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView iconView;
        TextView titleView;
        TextView descView;
        TextView subscriptView;
        View rootView;
        public CardViewHolder(View itemView) {
            super(itemView);
            descView  =  itemView.findViewById(R.id.tv_desc);
            iconView =  itemView.findViewById(R.id.simpleDraweeView);
            titleView =  itemView.findViewById(R.id.tv_title);
            subscriptView =  itemView.findViewById(R.id.tv_subscript);
            this.rootView = itemView;
        }
    }


    private void loadIcon(SimpleDraweeView iconView, String icon){
        com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = iconView.getHierarchy();
        // nextInt(7) returns 0 to 6, so only the first seven entries of
        // PlaceholderDrawables.drawables are ever used. The same drawable serves as both the
        // placeholder and the failure image.
        Drawable placeholder = PlaceholderDrawables.drawables[random.nextInt(7)];
        hierarchy.setPlaceholderImage(placeholder);
        hierarchy.setFailureImage(placeholder);
        // Concatenating with "" turns a null icon into the string "null" instead of passing null.
        // The image is requested resized to 400 by 400.
        ImageUtils2.loadResizedImage(iconView, icon + "", 400, 400);
    }
}
