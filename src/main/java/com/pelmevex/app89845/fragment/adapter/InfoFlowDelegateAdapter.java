/*
 * Shows an info-flow screen in one RecyclerView: a list of head sub-adapters sits above the feed
 * of one of three tabs, and a footer row comes after everything. addData turns server modules into
 * sub-adapters through appendModuleItem, keeps them in headItems or a per-tab feed list, and
 * rebuilds displayItems when the data's tab is the one shown. switchTab swaps which feed list
 * follows the head, copies the scroll position into the other tabs' ViewState objects and sends
 * range notifications. Each tab has its own ViewState for page, position, offset and footer state,
 * and the paging and footer methods act only on the state of currentTab. The footer is handled
 * here rather than by a sub-adapter: the item count gets one extra slot, and that slot's view type
 * is intercepted.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.BannerAdapter;
import com.pelmevex.app89845.activity.infoflow.DividerAdapter;
import com.pelmevex.app89845.activity.infoflow.ForumTabAdapter;
import com.pelmevex.app89845.activity.infoflow.FriendRecommendAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowCardAdapter2;
import com.pelmevex.app89845.activity.infoflow.InfoFlowGoodsAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowIconEntranceAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowMasterAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowNoImageAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowOneImageAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPaiHotAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPictureMixAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPictureSlipAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowRollNoticeAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowSearchAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTopicRecommendDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTxtEntranceDelegate;
import com.pelmevex.app89845.activity.infoflow.LoadingAdapter;
import com.pelmevex.app89845.activity.infoflow.PictureSlipDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app89845.activity.infoflow.TasksDelegate;
import com.pelmevex.app89845.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowFriendRecommendEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowGoodsEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowIconEntranceEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowMasterEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiHotEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPictureMixEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowRollNoticeEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSearchEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.entity.pai.ViewState;
import com.pelmevex.app89845.wedgit.tab.TabSelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends vlayout's DelegateAdapter. displayItems is the list last passed to setAdapters, and
 * every rebuild fills it with headItems followed by exactly one tab's feed list.
 */
public class InfoFlowDelegateAdapter extends com.alibaba.android.vlayout.DelegateAdapter {

    /**
     * Used to inflate the footer and to construct every sub-adapter and divider created by
     * appendModuleItem.
     */
    private Context context;
    /**
     * A shared recycling pool. appendModuleItem raises the cap for some view types before handing
     * this same pool to nested adapters.
     */
    private RecyclerView.RecycledViewPool viewPool;

    // 头部标签切换监听器
    private TabSelectionListener tabSelectListener;

    // 当前选中的标签索引
    private int currentTab = 0;

    // 存储所有显示项的集合：头部 + 当前标签的信息流
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> displayItems = new ArrayList<>();

    // 头部项列表
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> headItems;

    // 各标签的信息流项列表
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> feedItemsTab0;
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> feedItemsTab1;
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> feedItemsTab2;

    // 各标签的视图状态（位置、分页等）
    private ViewState stateTab0;
    private ViewState stateTab1;
    private ViewState stateTab2;

    /**
     * Read at click time by the retry text in bindFooter. While it is null, a click on that text
     * does nothing.
     */
    private FooterActionListener footerListener;
    private android.support.v4.app.FragmentManager fragmentManager;
    /**
     * Holds the ext part of the most recent addData response and is overwritten on every call,
     * even when that part is null. Both the tab strip and getTabId read their tab list from it.
     */
    private ModuleDataEntity.DataEntity.ExtEntity extEntity;

    // Footer 使用的特殊 ViewType
    private static final int TYPE_FOOTER = 9999;

    /**
     * Callback run when the footer's retry text is tapped.
     */
    public interface FooterActionListener {
        void onRetry();
    }

    /**
     * Passes the layout manager and isScroll through to vlayout's DelegateAdapter. All four lists
     * start empty and each tab gets a fresh ViewState, so later code can call size() on any of
     * them without a null check.
     */
    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool,
                                   VirtualLayoutManager layoutManager, boolean isScroll, android.support.v4.app.FragmentManager fragmentManager) {
        super(layoutManager, isScroll);
        this.context = context;
        this.viewPool = viewPool;
        this.fragmentManager = fragmentManager;

        headItems = new ArrayList<>();
        feedItemsTab0 = new ArrayList<>();
        feedItemsTab1 = new ArrayList<>();
        feedItemsTab2 = new ArrayList<>();

        stateTab0 = new ViewState();
        stateTab1 = new ViewState();
        stateTab2 = new ViewState();
    }

    /**
     * The footer always takes the last position. getItemCount() reports one more item than the base class
     * holds, so this index is never a real sub-adapter item and is never passed to super.
     */
    @Override
    public int getItemViewType(int position) {
        // Footer 始终在最后一个位置
        if (position == getItemCount() - 1) {
            // onCreateViewHolder routes this value to the footer layout. A sub-adapter whose view
            // type equals it would therefore also get a footer holder.
            return TYPE_FOOTER;
        }
        // Every other position is resolved by the base class across the sub-adapters in
        // displayItems.
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 处理 Footer
        if (viewType == TYPE_FOOTER) {
            // Inflates with the parent but does not attach, so the RecyclerView can add the row
            // itself while layout params still come from the parent.
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterHolder(view);
        }

        // Non-footer types are created by whichever sub-adapter the base class maps the type to.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // The footer is detected by holder class rather than by position, so a bind always matches
        // the holder that onCreateViewHolder produced.
        if (holder instanceof FooterHolder) {
            bindFooter((FooterHolder) holder);
        } else {
            // Payloads are passed through so sub-adapters can do partial rebinds.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Each listed footer state makes at most one of the four widgets visible: 1103 shows the
     * progress bar, 1104 the load-more text, 1105 the no-more text, 1106 the retry text, and 1107
     * hides all four. Any other value matches no case and leaves visibility untouched.
     */
    private void bindFooter(FooterHolder fh) {
        switch (currentFootState()) {
            case 1103:
                fh.progressBar.setVisibility(View.VISIBLE);
                fh.againText.setVisibility(View.GONE);
                fh.noMoreText.setVisibility(View.GONE);
                fh.loadMoreText.setVisibility(View.GONE);
                break;
            case 1104:
                fh.progressBar.setVisibility(View.GONE);
                fh.againText.setVisibility(View.GONE);
                fh.noMoreText.setVisibility(View.GONE);
                fh.loadMoreText.setVisibility(View.VISIBLE);
                break;
            case 1105:
                fh.progressBar.setVisibility(View.GONE);
                fh.againText.setVisibility(View.GONE);
                fh.noMoreText.setVisibility(View.VISIBLE);
                fh.loadMoreText.setVisibility(View.GONE);
                break;
            case 1106:
                fh.progressBar.setVisibility(View.GONE);
                fh.againText.setVisibility(View.VISIBLE);
                fh.noMoreText.setVisibility(View.GONE);
                fh.loadMoreText.setVisibility(View.GONE);
                break;
            case 1107:
                fh.progressBar.setVisibility(View.GONE);
                fh.againText.setVisibility(View.GONE);
                fh.noMoreText.setVisibility(View.GONE);
                fh.loadMoreText.setVisibility(View.GONE);
                break;
        }
        // The click listener is set again on every bind. Because it checks footerListener only
        // when clicked, a listener set after binding still receives the retry.
        fh.againText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (footerListener != null) {
                    footerListener.onRetry();
                }
            }
        });
    }

    /**
     * Adds one slot for the footer on top of what the base class counts. getItemViewType(int) and the bind path
     * depend on this extra slot, so removing the +1 would make the last real item look like the
     * footer.
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    /**
     * The index used by every per-tab getter and setter below.
     */
    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * 切换标签并更新展示列表
     * @param tab 目标标签索引
     * @param position 当前滚动位置
     * @param offset 当前偏移量
     * @return 如果返回 true 表示目标标签数据为空，需要主动获取数据
     */
    public boolean switchTab(int tab, int position, int offset) {
        // 切换前记录当前标签的信息流列表
        List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> prevFeedItems = getFeedItemsForTab(currentTab);

        // This assignment must come after prevFeedItems is captured, because from here on
        // getFeedItemsForTab(currentTab) returns the target tab's list instead of the previous
        // one.
        currentTab = tab;

        // 将当前滚动位置和偏移同步到其他标签的状态
        if (currentTab == 0) {
            // The position and offset are copied only when the scroll has passed the head. For
            // example, with 4 head items, position 6 is written into stateTab1 and stateTab2.
            // Position 3 leaves both tabs with what they already stored.
            if (position >= headItems.size()) {
                stateTab1.setPosition(position);
                stateTab1.setOffset(offset);
                stateTab2.setPosition(position);
                stateTab2.setOffset(offset);
            }

            // The LoadingAdapter is added to the tab's own list, not just to the display. The list
            // is then no longer empty, so a later switch back takes the normal path and returns
            // false. The loading item stays at index 0 until clearTabData or clearAll removes it,
            // and showLoadFailed looks for it there.
            if (feedItemsTab0 != null && feedItemsTab0.size() == 0) {
                // 目标标签无数据，先清空列表显示 loading；loading 之外多出的范围通知移除
                if (prevFeedItems.size() > 1) {
                    notifyItemRangeRemoved(headItems.size() + 1, prevFeedItems.size() - 1);
                }
                displayItems.clear();
                feedItemsTab0.add(new LoadingAdapter(context));
                displayItems.addAll(headItems);
                displayItems.addAll(feedItemsTab0);
                setAdapters(displayItems);
                // Math.min gives 0 when the previous tab showed no feed, so no change is reported.
                // Otherwise it gives 1, the slot that now holds the loading item.
                notifyItemRangeChanged(headItems.size(), Math.min(prevFeedItems.size(), 1));
                return true;
            }

            // 显示项多于目标标签所需时，处理多出的范围
            if (displayItems.size() > headItems.size() + feedItemsTab0.size()) {
                int moveCount = displayItems.size() - headItems.size() - feedItemsTab0.size();
                notifyItemRangeRemoved(headItems.size() + feedItemsTab0.size(), moveCount);
            }

            // 切换到目标标签：更新列表并执行局部刷新
            displayItems.clear();
            displayItems.addAll(headItems);
            displayItems.addAll(feedItemsTab0);
            setAdapters(displayItems);
            // The change range starts at the first feed position and spans the target feed's size.
            notifyItemRangeChanged(headItems.size(), feedItemsTab0.size());
            return false;
        } else if (currentTab == 1) {
            // This branch repeats the steps of the tab 0 branch, but the scroll position goes into
            // stateTab0 and stateTab2.
            if (position >= headItems.size()) {
                stateTab0.setPosition(position);
                stateTab0.setOffset(offset);
                stateTab2.setPosition(position);
                stateTab2.setOffset(offset);
            }

            // Same placeholder handling as for tab 0. The loading item is stored in feedItemsTab1,
            // and true tells the caller to fetch this tab.
            if (feedItemsTab1 != null && feedItemsTab1.size() == 0) {
                // 目标标签无数据，先清空列表显示 loading；loading 之外多出的范围通知移除
                if (prevFeedItems.size() > 1) {
                    notifyItemRangeRemoved(headItems.size() + 1, prevFeedItems.size() - 1);
                }
                displayItems.clear();
                feedItemsTab1.add(new LoadingAdapter(context));
                displayItems.addAll(headItems);
                displayItems.addAll(feedItemsTab1);
                setAdapters(displayItems);
                notifyItemRangeChanged(headItems.size(), Math.min(prevFeedItems.size(), 1));
                return true;
            }

            // 显示项多于目标标签所需时，处理多出的范围
            if (displayItems.size() > headItems.size() + feedItemsTab1.size()) {
                int moveCount = displayItems.size() - headItems.size() - feedItemsTab1.size();
                notifyItemRangeRemoved(headItems.size() + feedItemsTab1.size(), moveCount);
            }

            // 切换到目标标签：更新列表并执行局部刷新
            displayItems.clear();
            displayItems.addAll(headItems);
            displayItems.addAll(feedItemsTab1);
            setAdapters(displayItems);
            notifyItemRangeChanged(headItems.size(), feedItemsTab1.size());
            return false;

        } else {
            // Any tab value other than 0 or 1, including negative ones, lands in this branch and
            // is treated as tab 2. The scroll position goes into stateTab0 and stateTab1.
            if (position >= headItems.size()) {
                stateTab0.setPosition(position);
                stateTab0.setOffset(offset);
                stateTab1.setPosition(position);
                stateTab1.setOffset(offset);
            }

            // Same placeholder handling, with the loading item stored in feedItemsTab2.
            if (feedItemsTab2 != null && feedItemsTab2.size() == 0) {
                // 目标标签无数据，先清空列表显示 loading；loading 之外多出的范围通知移除
                if (prevFeedItems.size() > 1) {
                    notifyItemRangeRemoved(headItems.size() + 1, prevFeedItems.size() - 1);
                }
                displayItems.clear();
                feedItemsTab2.add(new LoadingAdapter(context));
                displayItems.addAll(headItems);
                displayItems.addAll(feedItemsTab2);
                setAdapters(displayItems);
                notifyItemRangeChanged(headItems.size(), Math.min(prevFeedItems.size(), 1));
                return true;
            }

            // 显示项多于目标标签所需时，处理多出的范围
            if (displayItems.size() > headItems.size() + feedItemsTab2.size()) {
                int moveCount = displayItems.size() - headItems.size() - feedItemsTab2.size();
                notifyItemRangeRemoved(headItems.size() + feedItemsTab2.size(), moveCount);
            }

            // 切换到目标标签：更新列表并执行局部刷新
            displayItems.clear();
            displayItems.addAll(headItems);
            displayItems.addAll(feedItemsTab2);
            setAdapters(displayItems);
            notifyItemRangeChanged(headItems.size(), feedItemsTab2.size());
            return false;
        }
    }

    /**
     * Maps the indexes the same way switchTab does: 0 and 1 map to their own lists, and any other
     * value maps to tab 2's list.
     */
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> getFeedItemsForTab(int tab) {
        if (tab == 0) {
            return feedItemsTab0;
        } else if (tab == 1) {
            return feedItemsTab1;
        } else {
            return feedItemsTab2;
        }
    }

    /**
     * Acts only when the current tab's first feed item is a LoadingAdapter, such as the
     * placeholder switchTab adds to an empty tab. The error code and click listener are handed to
     * that adapter. Otherwise nothing changes, including the footer state.
     */
    public void showLoadFailed(int error, View.OnClickListener onClickListener) {
        if (currentTab == 0) {
            if (feedItemsTab0.size() > 0) {
                if (feedItemsTab0.get(0) instanceof LoadingAdapter) {
                    ((LoadingAdapter) feedItemsTab0.get(0)).showError(error, onClickListener);
                    // State 1107 is the case in which bindFooter hides every footer widget, so
                    // only the error view in the feed is visible.
                    setFooterState(1107);
                }
            }
        } else if (currentTab == 1) {
            if (feedItemsTab1.size() > 0) {
                if (feedItemsTab1.get(0) instanceof LoadingAdapter) {
                    ((LoadingAdapter) feedItemsTab1.get(0)).showError(error, onClickListener);
                    setFooterState(1107);
                }
            }
        } else {
            if (feedItemsTab2.size() > 0) {
                if (feedItemsTab2.get(0) instanceof LoadingAdapter) {
                    ((LoadingAdapter) feedItemsTab2.get(0)).showError(error, onClickListener);
                    setFooterState(1107);
                }
            }
        }
    }

    /**
     * True only for state 1104, the case that bindFooter draws with the load-more text. Every
     * other footer state, including an unset one, reports no more pages.
     */
    public boolean hasMore() {
        return currentFootState() == 1104;
    }

    /**
     * Reads the footer state of currentTab. The same index mapping applies, so values other than 0
     * and 1 read stateTab2.
     */
    private int currentFootState() {
        return currentTab == 0 ? stateTab0.getFootState()
                : (currentTab == 1 ? stateTab1.getFootState() : stateTab2.getFootState());
    }

    /**
     * The page number used for the current tab's next request. nextPage advances it, and resetPage
     * sets it back to 1.
     */
    public int getPage() {
        if (currentTab == 0) {
            return stateTab0.getPage();
        } else if (currentTab == 1) {
            return stateTab1.getPage();
        } else {
            return stateTab2.getPage();
        }
    }

    /**
     * Uses the same index mapping as getFeedItemsForTab, so out-of-range values give stateTab2.
     */
    private ViewState getStateForTab(int tab) {
        if (tab == 0) {
            return stateTab0;
        } else if (tab == 1) {
            return stateTab1;
        } else {
            return stateTab2;
        }
    }

    /**
     * Advances only the current tab's page, for example from 1 to 2. The other tabs keep their own
     * counters.
     */
    public void nextPage() {
        if (currentTab == 0) {
            stateTab0.setPage(stateTab0.getPage() + 1);
        } else if (currentTab == 1) {
            stateTab1.setPage(stateTab1.getPage() + 1);
        } else {
            stateTab2.setPage(stateTab2.getPage() + 1);
        }
    }

    /**
     * clearAll empties every list but calls neither setAdapters nor any notify method. All three
     * tabs then get page 1, position 0 and offset 0. Footer states are not touched here.
     */
    public void resetPage() {
        clearAll();
        stateTab0.setPage(1);
        stateTab0.setPosition(0);
        stateTab0.setOffset(0);
        stateTab1.setPage(1);
        stateTab1.setPosition(0);
        stateTab1.setOffset(0);
        stateTab2.setPage(1);
        stateTab2.setPosition(0);
        stateTab2.setOffset(0);
    }

    /**
     * Always returns the current tab's state. The tab argument only chooses whose stored position
     * is compared with the head count. If that position is at or before the head size, the current
     * state moves to the last head index with offset 0. For example, with 4 head items and
     * position 4, 4 - 4 = 0, so the position becomes 3. With an empty head it becomes -1.
     */
    public ViewState getViewState(int tab) {
        if (currentTab == 0) {
            if (getStateForTab(tab).getPosition() - headItems.size() <= 0) {
                stateTab0.setPosition(headItems.size() - 1);
                stateTab0.setOffset(0);
            }
            return stateTab0;
        } else if (currentTab == 1) {
            if (getStateForTab(tab).getPosition() - headItems.size() <= 0) {
                stateTab1.setPosition(headItems.size() - 1);
                stateTab1.setOffset(0);
            }
            return stateTab1;
        } else {
            if (getStateForTab(tab).getPosition() - headItems.size() <= 0) {
                stateTab2.setPosition(headItems.size() - 1);
                stateTab2.setOffset(0);
            }
            return stateTab2;
        }
    }

    /**
     * Counts head sub-adapters, including the tab strip when addData added one.
     */
    public int getHeaderCount() {
        return headItems.size();
    }

    /**
     * Stores the state only for currentTab, so each tab keeps its own footer state across
     * switches.
     */
    public void setFooterState(int state) {
        if (currentTab == 0) {
            stateTab0.setFootState(state);
        } else if (currentTab == 1) {
            stateTab1.setFootState(state);
        } else {
            stateTab2.setFootState(state);
        }

        // 通知最后一个子 Adapter 刷新
        if (displayItems.size() > 0) {
            // The refresh request goes through the last sub-adapter in displayItems. When nothing
            // is displayed, no notification is sent.
            displayItems.get(displayItems.size() - 1).notifyDataSetChanged();
        }
    }

    /**
     * Head items are replaced only when the response has a non-empty head, so an empty head keeps
     * the previous one. Feed items are always appended to the tab's list and never replaced, so a
     * refresh must call clearTabData or clearAll first, or the items will be duplicated. Data
     * for a tab that is not shown is stored but not displayed until switchTab.
     */
    public void addData(ModuleDataEntity.DataEntity dataEntity, int tab) {
        List<ModuleItemEntity> head = dataEntity.getHead();
        List<ModuleItemEntity> feedList = dataEntity.getFeed();
        // Set before the head is processed, because the tab strip built below is created from this
        // value.
        extEntity = dataEntity.getExt();

        // 处理head数据
        if (head != null && head.size() > 0) {
            // A non-empty head fully replaces the old head items, including any previous tab
            // strip.
            headItems.clear();
            for (int i = 0; i < head.size(); i++) {
                appendModuleItem(headItems, head.get(i));
            }
            // Counts the head modules' adapters and their dividers only, before any tab strip is
            // added.
            int headSize = headItems.size();
            // 添加标签页
            if (extEntity != null && extEntity.getTab_info() != null
                    && extEntity.getTab_info().size() > 0) {
                // The tab strip is always the last head item. It receives the tabSelectListener
                // held at this moment, so setOnTabSelectedListener has to be called before addData
                // for the strip to report selections.
                headItems.add(new ForumTabAdapter(context, tabSelectListener, extEntity.getTab_info()));
                // For example, with 5 head adapters plus the strip, headSize is 5, which is the
                // strip's index. Without tab info, headSize equals the head count, one past the
                // last head item.
                headSize = headItems.size() - 1;
            }
            // All three tabs get the same starting position, so whichever tab is shown first
            // starts at the same row.
            stateTab0.setPosition(headSize);
            stateTab1.setPosition(headSize);
            stateTab2.setPosition(headSize);
        }

        // 处理feed数据 - 只更新对应标签的数据
        if (feedList != null) {
            // Feed modules are appended to the given tab's list even when that tab is not shown.
            // They appear later through switchTab, which reads the same list.
            if (tab == 0) {
                for (int i = 0; i < feedList.size(); i++) {
                    appendModuleItem(feedItemsTab0, feedList.get(i));
                }
            } else if (tab == 1) {
                for (int i = 0; i < feedList.size(); i++) {
                    appendModuleItem(feedItemsTab1, feedList.get(i));
                }
            } else {
                for (int i = 0; i < feedList.size(); i++) {
                    appendModuleItem(feedItemsTab2, feedList.get(i));
                }
            }
        }
        
        // 只有在当前标签时才更新显示列表
        if (currentTab == tab) {
            // 更新显示项：头部 + 对应标签的信息流
            if (tab == 0) {
                displayItems.clear();
                displayItems.addAll(headItems);
                displayItems.addAll(feedItemsTab0);
            } else if (tab == 1) {
                displayItems.clear();
                displayItems.addAll(headItems);
                displayItems.addAll(feedItemsTab1);
            } else {
                displayItems.clear();
                displayItems.addAll(headItems);
                displayItems.addAll(feedItemsTab2);
            }
            
            // Unlike switchTab's range notifications, this is a full refresh of every row.
            setAdapters(displayItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the tabid of the tab_info entry at the given index. It returns 0 when ext or
     * tab_info is missing or empty, or when the index is at or past the end of that list.
     */
    public int getTabId(int tab) {
        if (extEntity != null && extEntity.getTab_info() != null
                && extEntity.getTab_info().size() > 0
                && tab < extEntity.getTab_info().size()) {
            return extEntity.getTab_info().get(tab).getTabid();
        }
        return 0;
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        // Clears the head and every tab's feed list. ViewStates and the adapters already given to
        // the base class stay as they are until the next setAdapters call in addData or switchTab.
        displayItems.clear();
        headItems.clear();
        feedItemsTab0.clear();
        feedItemsTab1.clear();
        feedItemsTab2.clear();
    }

    /**
     * 清空指定标签的feed数据
     */
    public void clearTabData(int tab) {
        // Clears only the feed list, including a loading item that switchTab placed there. Values
        // other than 0 and 1 clear tab 2. The display is not refreshed here.
        if (tab == 0) {
            feedItemsTab0.clear();
        } else if (tab == 1) {
            feedItemsTab1.clear();
        } else {
            feedItemsTab2.clear();
        }
    }

    /**
     * 添加模块项到指定列表
     * 按模块类型创建对应的子 Adapter 并添加到列表中
     */
    private void appendModuleItem(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> list, ModuleItemEntity module) {
        // A type with no matching case adds nothing. For each known type, the module data is
        // parsed into its entity class first. When parsing gives null, the module is skipped
        // completely, including its divider. Otherwise one adapter is added, followed by the
        // divider chosen by module.getLine().
        switch (module.getType()) {
            case 111:
                InfoFlowListEntity noImageEntity = (InfoFlowListEntity) parseEntity(module.getData(), InfoFlowListEntity.class);
                if (noImageEntity != null) {
                    list.add(new InfoFlowNoImageAdapter(context, noImageEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 112:
                InfoFlowListEntity oneImageEntity = (InfoFlowListEntity) parseEntity(module.getData(), InfoFlowListEntity.class);
                if (oneImageEntity != null) {
                    list.add(new InfoFlowOneImageAdapter(context, oneImageEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 113:
                InfoFlowListEntity threeImageEntity = (InfoFlowListEntity) parseEntity(module.getData(), InfoFlowListEntity.class);
                if (threeImageEntity != null) {
                    list.add(new ThreeImageDelegate(context, threeImageEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 114:
                InfoFlowListEntity infoFlowListEntity = (InfoFlowListEntity) parseEntity(module.getData(), InfoFlowListEntity.class);
                if (infoFlowListEntity != null) {
                    list.add(new BannerAdapter(context, infoFlowListEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 115:
                InfoFlowSpecialEntity infoFlowSpecialEntity = (InfoFlowSpecialEntity) parseEntity(module.getData(), InfoFlowSpecialEntity.class);
                // A special group is written flat into the same list: head, style 1 divider, each
                // nested module through this same method, foot, then style 3 divider. Nested
                // modules can themselves be special groups. The group's own line value is not
                // used.
                if (infoFlowSpecialEntity != null) {
                    list.add(new SpecialHeadDelegate(context, infoFlowSpecialEntity));
                    list.add(new DividerAdapter(context, 1));
                    for (ModuleItemEntity item : infoFlowSpecialEntity.getItems()) {
                        appendModuleItem(list, item);
                    }
                    list.add(new SpecialFootDelegate(context, infoFlowSpecialEntity));
                    list.add(new DividerAdapter(context, 3));
                }
                break;
            case 131:
                InfoFlowSearchEntity infoFlowSearchEntity = (InfoFlowSearchEntity) parseEntity(module.getData(), InfoFlowSearchEntity.class);
                if (infoFlowSearchEntity != null) {
                    list.add(new InfoFlowSearchAdapter(context, infoFlowSearchEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 122:
                InfoFlowFriendRecommendEntity recommendFlowFriendRecommendEntity = (InfoFlowFriendRecommendEntity) parseEntity(module.getData(), InfoFlowFriendRecommendEntity.class);
                if (recommendFlowFriendRecommendEntity != null) {
                    list.add(new FriendRecommendAdapter(context, recommendFlowFriendRecommendEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 201:
                InfoFlowIconEntranceEntity entranceEntity = (InfoFlowIconEntranceEntity) parseEntity(module.getData(), InfoFlowIconEntranceEntity.class);
                if (entranceEntity != null) {
                    // 预设置 Icon 入口的复用池大小
                    viewPool.setMaxRecycledViews(1000, 20);
                    list.add(new InfoFlowIconEntranceAdapter(context, entranceEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 205:
                InfoFlowTxtEntranceEntity txtEntranceEntity = (InfoFlowTxtEntranceEntity) parseEntity(module.getData(), InfoFlowTxtEntranceEntity.class);
                // This entrance module needs a non-null list of at least three items. With fewer
                // items, the module and its divider are both skipped.
                if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null && txtEntranceEntity.getItems().size() >= 3) {
                    list.add(new InfoFlowTxtEntranceDelegate(context, txtEntranceEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 202:
                InfoFlowPictureSlipEntity pictureSlipEntity = (InfoFlowPictureSlipEntity) parseEntity(module.getData(), InfoFlowPictureSlipEntity.class);
                if (pictureSlipEntity != null) {
                    // 预设置图片滑动的复用池大小
                    viewPool.setMaxRecycledViews(1001, 5);
                    list.add(new InfoFlowPictureSlipAdapter(context, pictureSlipEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 203:
                InfoFlowPictureMixEntity pictureMixEntity = (InfoFlowPictureMixEntity) parseEntity(module.getData(), InfoFlowPictureMixEntity.class);
                // Same rule as the text entrance: fewer than three items, or none, skips the
                // module.
                if (pictureMixEntity != null && pictureMixEntity.getItems() != null && pictureMixEntity.getItems().size() >= 3) {
                    list.add(new InfoFlowPictureMixAdapter(context, pictureMixEntity));
                    appendDivider(list, module.getLine());
                }
                break;
            case 206:
                InfoFlowRollNoticeEntity rollNoticeEntity = (InfoFlowRollNoticeEntity) parseEntity(module.getData(), InfoFlowRollNoticeEntity.class);
                if (rollNoticeEntity != null) {
                    list.add(new InfoFlowRollNoticeAdapter(context, rollNoticeEntity));
                    // The roll notice always gets a style 1 divider. The line value can add a
                    // second divider after it.
                    list.add(new DividerAdapter(context, 1));
                    appendDivider(list, module.getLine());
                }
                break;
            case 204:
                InfoFlowCardEntity cardEntity = (InfoFlowCardEntity) parseEntity(module.getData(), InfoFlowCardEntity.class);
                if (cardEntity != null) {
                    // 预设置卡片的复用池大小
                    viewPool.setMaxRecycledViews(1002, 5);
                    list.add(new InfoFlowCardAdapter2(context, cardEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 211:
                InfoFlowMasterEntity masterEntity = (InfoFlowMasterEntity) parseEntity(module.getData(), InfoFlowMasterEntity.class);
                if (masterEntity != null) {
                    // 预设置达人推荐的复用池大小
                    viewPool.setMaxRecycledViews(1003, 5);
                    list.add(new InfoFlowMasterAdapter(context, masterEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 212:
                InfoFlowTopicRecommendEntity infoFlowTopicEntity = (InfoFlowTopicRecommendEntity) parseEntity(module.getData(), InfoFlowTopicRecommendEntity.class);
                if (infoFlowTopicEntity != null) {
                    // 预设置话题推荐的复用池大小
                    viewPool.setMaxRecycledViews(1004, 5);
                    list.add(new InfoFlowTopicRecommendDelegate(context, infoFlowTopicEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 213:
                InfoFlowPaiHotEntity infoFlowPaiEntity = (InfoFlowPaiHotEntity) parseEntity(module.getData(), InfoFlowPaiHotEntity.class);
                if (infoFlowPaiEntity != null) {
                    // 预设置热门动态的复用池大小
                    viewPool.setMaxRecycledViews(1011, 10);
                    list.add(new InfoFlowPaiHotAdapter(context, infoFlowPaiEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 214:
                InfoFlowSectionRecommendEntity recommendEntity = (InfoFlowSectionRecommendEntity) parseEntity(module.getData(), InfoFlowSectionRecommendEntity.class);
                if (recommendEntity != null) {
                    // 预设置版块推荐的复用池大小
                    viewPool.setMaxRecycledViews(1005, 7);
                    list.add(new PictureSlipDelegate(context, recommendEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 215:
                InfoFlowGoodsEntity goodsEntity = (InfoFlowGoodsEntity) parseEntity(module.getData(), InfoFlowGoodsEntity.class);
                if (goodsEntity != null) {
                    // 预设置商品的复用池大小
                    viewPool.setMaxRecycledViews(1006, 7);
                    list.add(new InfoFlowGoodsAdapter(context, goodsEntity, viewPool));
                    appendDivider(list, module.getLine());
                }
                break;
            case 216:
                InfoFlowTasksEntity tasksEntity = (InfoFlowTasksEntity) parseEntity(module.getData(), InfoFlowTasksEntity.class);
                if (tasksEntity != null) {
                    list.add(new TasksDelegate(context, tasksEntity));
                    appendDivider(list, module.getLine());
                }
                break;
        }
    }

    /**
     * Data that is not a JSONObject, null data or a failure inside fastjson gives null, and the
     * caller skips the module.
     */
    private <T> T parseEntity(Object data, Class clazz) {
        if (data == null) {
            return null;
        }
        try {
            // Goes through a round trip: the data is cast to fastjson's JSONObject, written back
            // to a JSON string and parsed into clazz. The result is returned as T without a check,
            // so each caller passes the class matching its own cast.
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException | JSONException e) {
        }
        return null;
    }

    /**
     * Styles 1, 2 and 3 each add one divider of that style. Any other value, such as 0, adds
     * nothing.
     */
    private void appendDivider(List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> list, int style) {
        switch (style) {
            case 1:
                list.add(new DividerAdapter(this.context, 1));
                break;
            case 2:
                list.add(new DividerAdapter(this.context, 2));
                break;
            case 3:
                list.add(new DividerAdapter(this.context, 3));
                break;
            default:
                break;
        }
    }

    /**
     * Stored only. addData passes it to the tab strip when building the head, so setting it later
     * does not reach a strip that already exists.
     */
    public void setOnTabSelectedListener(TabSelectionListener listener) {
        this.tabSelectListener = listener;
    }

    /**
     * Finds the footer's views once, when the holder is created, so bindFooter only toggles
     * visibility and the click listener.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView noMoreText, againText, loadMoreText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        /**
         * Each id has to exist in item_footer. Otherwise the matching field is null and bindFooter
         * fails when it uses that field.
         */
        public FooterHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
