/*
 * Shows a row of entrance items, each with a title, an icon and at most one corner marker picked
 * by the item's subscript value. The constructor reads the draft totals once, and only for a
 * logged-in user, so the counter on a subscript-10 item shows the totals from construction time
 * and later binds do not refresh them. Every position uses one holder type: createEntranceHolder
 * builds it, and bindEntrance fills it and wires the click. That click opens the item's target and
 * clears a one-time "new" marker.
 */
package com.pelmevex.app89845.activity.infoflow.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.MyDraftActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.ArticleReadManager;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.MsgView;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 资讯流入口adapter
 */

public class EntranceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The adapter reads this same list instead of a copy, so a caller that changes it must also
     * notify the adapter; getItemCount needs it to be non-null.
     */
    private List<InfoFlowIconEntranceEntity.Item> items;
    /**
     * When true, each bind installs a circular hierarchy whose placeholder and failure image are
     * the grey default background.
     */
    private boolean roundedIcons;
    private LayoutInflater inflater;
    /**
     * Created lazily on the first rounded bind, then reused by every later bind.
     */
    private ColorDrawable defaultBackground;
    /**
     * Both counts are set only in the constructor and stay 0 when the user is logged out or the
     * service returns null or an empty list.
     */
    private int draftCount = 0;
    private int unsentDraftCount = 0;


    public EntranceAdapter(Context context, List<InfoFlowIconEntranceEntity.Item> items, boolean roundedIcon) {
        this.context = context;
        this.items = items;
        this.roundedIcons = roundedIcon;
        inflater = LayoutInflater.from(context);
        // A logged-out user gets no draft lookup, so a subscript-10 item shows no counter.
        if(UserSession.getInstance().isLoggedIn()){
            List<MyDraftEntity> drafts = DraftService.getDrafts();
            // The counts start at 0, so after this guard each one simply equals its list's size.
            if(drafts!=null && drafts.size()!=0){
                draftCount += drafts.size();
            }
            List<MyDraftEntity> unsentDrafts = DraftService.getUnsentDrafts();
            if (unsentDrafts != null && unsentDrafts.size() != 0) {
                unsentDraftCount += unsentDrafts.size();
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEntranceHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createEntranceHolder is the only place holders are built.
        bindEntrance((EntranceViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same constant, so RecyclerView shares one recycled pool
        // across all rows.
        return 1000;
    }

    public EntranceViewHolder createEntranceHolder(ViewGroup parent, int viewType) {
        return new EntranceViewHolder(inflater.inflate(R.layout.item_user_entrance_item, parent, false));
    }

    public void bindEntrance(EntranceViewHolder holder, int position) {
        // Kept final so the click listener below can use the position it was bound at when it
        // calls notifyItemChanged.
        final int pos = position;
        final InfoFlowIconEntranceEntity.Item item = items.get(pos);
        holder.nameView.setText(item.getTitle());
        if (roundedIcons) {
            if (defaultBackground == null) {
                defaultBackground = new ColorDrawable(context.getResources().getColor(R.color.grey_image_default_bg));
            }
            // The hierarchy is rebuilt on every bind rather than cached per holder, so each
            // recycled view gets circle rounding again.
            GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(context.getResources());
            GenericDraweeHierarchy hierarchy = builder.setRoundingParams(RoundingParams.asCircle())
                    .setPlaceholderImage(defaultBackground)
                    .setFailureImage(defaultBackground)
                    .build();
            holder.iconView.setHierarchy(hierarchy);
        }
        // Concatenating with "" turns a null icon into the text "null" instead of passing null to
        // the loader.
        ImageUtils2.loadResizedImage(holder.iconView, "" + item.getIcon(), 50, 50);
        // subscript: 1 shows the "new" badge, 2 the "hot" badge, 10 the draft counter
        if (item.getSubscript() == 1) {
            holder.msgTip.setVisibility(View.GONE);
            // An entrance already recorded by markEntranceClicked keeps its "new" marker hidden
            // even while its subscript is still 1.
            if (ScreenUtil.isEntranceClicked(item.getId())) {
                holder.newBadge.setVisibility(View.GONE);
                holder.hotBadge.setVisibility(View.GONE);
            } else {
                holder.newBadge.setVisibility(View.VISIBLE);
                holder.hotBadge.setVisibility(View.GONE);
            }
        } else if (item.getSubscript() == 2) {
            holder.msgTip.setVisibility(View.GONE);
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.VISIBLE);
        } else if (item.getSubscript() == 10) {
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
            // Saved drafts win over unsent ones. For example, with draftCount 3 and
            // unsentDraftCount 2 the tip is red and shows 3; the grey tip with 2 appears only when
            // draftCount is 0.
            if (draftCount > 0) {
                holder.msgTip.setVisibility(View.VISIBLE);
                holder.msgTip.setBackgroundColor(context.getResources().getColor(R.color.color_ff0000));
                holder.msgTip.showCount(draftCount);
            } else if (unsentDraftCount > 0) {
                holder.msgTip.setVisibility(View.VISIBLE);
                holder.msgTip.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
                holder.msgTip.showCount(unsentDraftCount);
            } else {
                // INVISIBLE keeps the tip's layout space, unlike the GONE used in the other
                // branches.
                holder.msgTip.setVisibility(View.INVISIBLE);
            }
        } else {
            // Every other subscript, 0 included, hides all three markers, because recycled holders
            // may still show one from an earlier item.
            holder.newBadge.setVisibility(View.GONE);
            holder.hotBadge.setVisibility(View.GONE);
            holder.msgTip.setVisibility(View.GONE);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A subscript-10 item always opens the draft screen and ignores its own direct
                // target.
                if (item.getSubscript() == 10) {
                    context.startActivity(new Intent(context, MyDraftActivity.class));
                } else {
                    ScreenUtil.jumpToDirect(context, item.getDirect(), item.getNeed_login());
                }
                // After the jump, a "new" item is recorded as clicked and its subscript is set to
                // 0 in the shared list, so the rebind falls into the final else branch and the
                // marker disappears.
                if (item.getSubscript() == 1) {
                    ScreenUtil.markEntranceClicked(item.getId());
                    item.setSubscript(0);
                    notifyItemChanged(pos);
                }
                // Runs on every click, whatever the subscript.
                ArticleReadManager.getInstance().markRead(item.getId());
            }
        });
    }

    /**
     * Looks up the child views once per inflated row, so binds only set their values.
     */
    class EntranceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        SimpleDraweeView iconView;
        ImageView newBadge;
        ImageView hotBadge;
        MsgView msgTip;
        View rootView;

        public EntranceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.sdv_icon);
            newBadge = (ImageView) itemView.findViewById(R.id.imv_new);
            hotBadge = (ImageView) itemView.findViewById(R.id.imv_hot);
            msgTip = (MsgView) itemView.findViewById(R.id.msg_tip);
        }
    }

}
