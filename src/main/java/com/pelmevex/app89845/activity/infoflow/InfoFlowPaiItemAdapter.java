/*
 * Renders one card for a single InfoFlowPaiEntity and leaves the view binding to PaiItemHolder.
 * Along with the binding it passes a listener that edits the feed when a user is blacklisted or a
 * video is deleted. That listener works on the controller's main list and its two tab lists,
 * removes each matching card together with the cell right after it, and calls refreshItems once at
 * the end. The expandedStates map belongs to this cell and the same object is handed to every
 * bind.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowPaiAdapter;
import com.pelmevex.app89845.activity.infoflow.card.PaiItemHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.wedgit.dialog.PaiItemDialog;

import java.util.List;

/**
 *  拍客内容卡片
 */
public class InfoFlowPaiItemAdapter extends InfoFlowCell {

    private Context context;
    private InfoFlowPaiEntity entity;
    private LayoutInflater inflater;
    private FragmentManager fragmentManager;
    /**
     * Owns the feed lists that the removal callbacks below edit in place, and is refreshed after
     * each edit.
     */
    private InfoFlowPaiAdapter controller;
    /**
     * Created once in the constructor and passed unchanged to each bind; what it stores is up to
     * PaiItemHolder.
     */
    private SparseBooleanArray expandedStates;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int pos) {
        bindHolder((PaiItemHolder) holder, position, pos);
    }

    @Override
    public Object getData() {
        return getItem();
    }

    public InfoFlowPaiItemAdapter(Context context, InfoFlowPaiEntity entity, FragmentManager fragmentManager, InfoFlowPaiAdapter controller) {
        this.context = context;
        this.entity = entity;
        this.fragmentManager = fragmentManager;
        this.controller = controller;
        this.inflater = LayoutInflater.from(context);
        expandedStates = new SparseBooleanArray();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type; bindItem casts holders of this type to PaiItemHolder.
        return 121;
    }

    public PaiItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_info_flow_pai, parent, false);
        PaiItemHolder holder = new PaiItemHolder(view);

        return holder;
    }

    public void bindHolder(PaiItemHolder holder, int position, int pos) {
        holder.bind(context, entity, pos, fragmentManager, controller, new PaiItemDialog.PaiActionListener() {
            @Override
            public void onBlacklisted(int userId) {
                // The main list is used without a null check, so getItems must not return null
                // here; only the two tab lists may be null.
                List<InfoFlowCell> items = controller.getItems();
                List<InfoFlowCell> tab1Items = controller.getTab1Items();
                List<InfoFlowCell> tab2Items = controller.getTab2Items();
                // Walks from the end so a removal does not shift positions still to be visited.
                // Example: cards of user 7 at 2 and 6, each followed by a cell: i=6 removes 6 and
                // 7, then i=2 removes 2 and 3. Each matched card must have a cell after it, since
                // the second remove at i expects one.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i) instanceof InfoFlowPaiItemAdapter) {
                        if (((InfoFlowPaiItemAdapter) items.get(i)).getEntity().getUser_id() == userId) {
                            // Each match removes the pai card and then the divider that follows it
                            // (now at i), two entries per match.
                            items.remove(i);
                            items.remove(i);
                        }
                    }
                }

                // A null tab list is skipped; otherwise the same backward removal by user id is
                // applied.
                if (tab1Items != null) {
                    for (int i = tab1Items.size() - 1; i >= 0; i--) {
                        if (tab1Items.get(i) instanceof InfoFlowPaiItemAdapter) {
                            if (((InfoFlowPaiItemAdapter) tab1Items.get(i)).getEntity().getUser_id() == userId) {
                                tab1Items.remove(i);
                                tab1Items.remove(i);
                            }
                        }
                    }
                }
                if (tab2Items != null) {
                    for (int i = tab2Items.size() - 1; i >= 0; i--) {
                        if (tab2Items.get(i) instanceof InfoFlowPaiItemAdapter) {
                            if (((InfoFlowPaiItemAdapter) tab2Items.get(i)).getEntity().getUser_id() == userId) {
                                tab2Items.remove(i);
                                tab2Items.remove(i);
                            }
                        }
                    }
                }
                // Runs once, after all three lists have been edited.
                controller.refreshItems();
            }

            @Override
            public void onDeleted(int videoId) {
                // Uses the same three lists and the same null rule as onBlacklisted, but matches
                // on the entity's getId against videoId instead of the user id.
                List<InfoFlowCell> items = controller.getItems();
                List<InfoFlowCell> tab1Items = controller.getTab1Items();
                List<InfoFlowCell> tab2Items = controller.getTab2Items();
                // Walks forwards by video id, removing each match and the divider that follows it.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof InfoFlowPaiItemAdapter) {
                        if (((InfoFlowPaiItemAdapter) items.get(i)).getEntity().getId() == videoId) {
                            items.remove(i);
                            items.remove(i);

                        }
                    }
                }

                if (tab1Items != null) {
                    for (int i = 0; i < tab1Items.size(); i++) {
                        if (tab1Items.get(i) instanceof InfoFlowPaiItemAdapter) {
                            if (((InfoFlowPaiItemAdapter) tab1Items.get(i)).getEntity().getId() == videoId) {
                                tab1Items.remove(i);
                                tab1Items.remove(i);
                            }
                        }
                    }
                }
                if (tab2Items != null) {
                    for (int i = 0; i < tab2Items.size(); i++) {
                        if (tab2Items.get(i) instanceof InfoFlowPaiItemAdapter) {
                            if (((InfoFlowPaiItemAdapter) tab2Items.get(i)).getEntity().getId() == videoId) {
                                tab2Items.remove(i);
                                tab2Items.remove(i);
                            }
                        }
                    }
                }
                // Runs once, after the three lists are edited.
                controller.refreshItems();
            }
        }, expandedStates);
    }


    /**
     * The removal callbacks of each card read this to compare user and video ids across the lists.
     */
    public InfoFlowPaiEntity getEntity() {
        return entity;
    }

    @Override
    public int getItemCount() {
        // One holder per card cell.
        return 1;
    }

    /**
     * getData returns this value, so it is null for this cell, while getEntity returns the card's
     * entity.
     */
    public InfoFlowPaiEntity getItem() {
        return null;
    }

}
