/*
 * Drives a two-tab feed on top of InfoFlowDelegateAdapter: a shared header of head modules ending
 * in a tab bar cell comes first, followed by whichever tab's feed list is current. Each tab keeps
 * its own ViewState holding page, cursor, scroll position, offset and footer state, and most
 * getters and setters here touch the state of currentTab. loadData fills the header and one tab's
 * feed from a server response, and switchTab swaps the visible feed after saving where the user
 * was in the tab being left. The second tab shows an empty-state cell instead of content when no
 * user is logged in. This class's override turns only module type 121 into a cell.
 */
package com.pelmevex.app89845.activity.infoflow.adapter2;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.activity.infoflow.EmptyStateAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPaiItemAdapter;
import com.pelmevex.app89845.activity.infoflow.LoadingAdapter;
import com.pelmevex.app89845.activity.infoflow.PaiTabAdapter;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.entity.pai.ViewState;
import com.pelmevex.app89845.util.UserSession;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowPaiAdapter extends InfoFlowDelegateAdapter {

    /**
     * 1 selects the first tab; any other value is treated as the second tab throughout.
     */
    private int currentTab = 1;

    /**
     * Replaced by loadData only when head modules arrive. When not empty, its last cell is the tab
     * bar, so headCells.size() - 1 is the tab bar's position in the list.
     */
    private List<InfoFlowCell> headCells = new ArrayList<InfoFlowCell>();

    private List<InfoFlowCell> tab1Feed = new ArrayList<InfoFlowCell>();

    private List<InfoFlowCell> tab2Feed = new ArrayList<InfoFlowCell>();

    private ViewState tab1State = new ViewState();

    private ViewState tab2State = new ViewState();

    private TabLayout.OnTabSelectedListener tabListener;

    private FragmentManager fragmentManager;

    public InfoFlowPaiAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool,
                              VirtualLayoutManager layoutHelper, FragmentManager fragmentManager) {
        super(context, recycledViewPool, layoutHelper);
        this.fragmentManager = fragmentManager;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Returns true only when the chosen feed was empty and a loading placeholder was put in, so
     * the caller knows to fetch that tab's first page. firstPosition and firstTopOffset, the
     * list's current scroll spot, go into the state of the tab being left, but only when the first
     * visible item is past the header: with four head cells, position 6 is saved and position 2 is
     * not.
     */
    public boolean switchTab(int tab, int firstPosition, int firstTopOffset) {
        currentTab = tab;
        if (currentTab == 1) {
            if (firstPosition >= headCells.size()) {
                tab2State.setPosition(firstPosition);
                tab2State.setOffset(firstTopOffset);
            }
            if (tab1Feed != null && tab1Feed.size() == 0) { // 第一次点击tab1的处理
                getItems().clear();
                tab1Feed.add(new LoadingAdapter(getContext()));
                getItems().addAll(headCells);
                getItems().addAll(tab1Feed);
                resetItems(getItems());
                notifyItemRangeChanged(headCells.size(), tab2Feed.size());
                return true;
            } else { // 第一次之后的处理
                getItems().clear();
                getItems().addAll(headCells);
                getItems().addAll(tab1Feed);
                resetItems(getItems());
                notifyItemRangeInserted(headCells.size(), tab1Feed.size());
                return false;
            }
        } else {
            if (firstPosition >= headCells.size()) {
                tab1State.setPosition(firstPosition);
                tab1State.setOffset(firstTopOffset);
            }
            // Without a login the second tab never loads. Its feed is replaced by one empty-state
            // cell, the footer state is set to 1107, and false is returned.
            if (UserSession.getInstance().isLoggedIn()) {
                if (tab2Feed != null && tab2Feed.size() == 0) { // 第一次点击tab2的处理
                    getItems().clear();
                    tab2Feed.add(new LoadingAdapter(getContext()));
                    getItems().addAll(headCells);
                    getItems().addAll(tab2Feed);
                    resetItems(getItems());
                    notifyItemRangeChanged(headCells.size(), tab1Feed.size());
                    return true;
                } else {
                    getItems().clear();
                    getItems().addAll(headCells);
                    getItems().addAll(tab2Feed);
                    resetItems(getItems());
                    notifyItemRangeInserted(headCells.size(), tab2Feed.size());
                    return false;
                }
            } else {
                getItems().clear();
                tab2Feed.clear();
                tab2Feed.add(new EmptyStateAdapter(getContext()));
                setFooterState(1107);
                getItems().addAll(headCells);
                getItems().addAll(tab2Feed);
                resetItems(getItems());
                notifyItemRangeChanged(headCells.size(), tab1Feed.size());
                return false;
            }
        }
    }

    /**
     * Acts only while the current feed still starts with the loading placeholder. The placeholder
     * then shows the error with the listener and the footer state moves to 1107; in any other case
     * nothing changes.
     */
    public void setFootClickListener(int error, View.OnClickListener listener) {
        if (currentTab == 1) {
            if (tab1Feed.size() > 0 && tab1Feed.get(0) instanceof LoadingAdapter) {
                ((LoadingAdapter) tab1Feed.get(0)).showError(error, listener);
                setFooterState(1107);
            }
        } else {
            if (tab2Feed.size() > 0 && tab2Feed.get(0) instanceof LoadingAdapter) {
                ((LoadingAdapter) tab2Feed.get(0)).showError(error, listener);
                setFooterState(1107);
            }
        }
    }

    public int getPage() {
        if (currentTab == 1) {
            return tab1State.getPage();
        } else {
            return tab2State.getPage();
        }
    }

    public int getCursor() {
        if (currentTab == 1) {
            return tab1State.getCursor();
        } else {
            return tab2State.getCursor();
        }
    }

    /**
     * Uses its tab argument, which hides the field, so a response that arrives after the user
     * switched tabs still updates the tab it was fetched for.
     */
    public void setCursor(int cursor, int currentTab) {
        if (currentTab == 1) {
            tab1State.setCursor(cursor);
        } else {
            tab2State.setCursor(cursor);
        }
    }

    /**
     * Advances only the current tab's page; the other tab keeps its own.
     */
    public void nextPage() {
        if (currentTab == 1) {
            tab1State.setPage(tab1State.getPage() + 1);
        } else {
            tab2State.setPage(tab2State.getPage() + 1);
        }
    }

    @Override
    public boolean isLoadingMore() {
        int state = currentTab == 1 ? tab1State.getFootState() : tab2State.getFootState();
        return state == 1104;
    }

    /**
     * Empties every cell list and returns both tabs to page 1 with cursor, position and offset 0.
     * Footer states and currentTab are left as they are.
     */
    public void reset() {
        clearAll();
        tab1State.setPage(1);
        tab1State.setCursor(0);
        tab1State.setPosition(0);
        tab1State.setOffset(0);
        tab2State.setPage(1);
        tab2State.setCursor(0);
        tab2State.setPosition(0);
        tab2State.setOffset(0);
    }

    public void setFooterListener(TabLayout.OnTabSelectedListener listener) {
        this.tabListener = listener;
    }

    /**
     * Before returning the current tab's state, this checks the other tab's saved position. If
     * that position is at or before the header count, the current tab's position is set to the tab
     * bar index with offset 0. Example with four head cells: a saved position of 4 gives 4 - 4 =
     * 0, so the current position becomes 3.
     */
    public ViewState getCurrentState() {
        if (currentTab == 1) {
            if (tab2State.getPosition() - headCells.size() <= 0) {
                tab1State.setPosition(headCells.size() - 1);
                tab1State.setOffset(0);
            }
            return tab1State;
        } else {
            if (tab1State.getPosition() - headCells.size() <= 0) {
                tab2State.setPosition(headCells.size() - 1);
                tab2State.setOffset(0);
            }
            return tab2State;
        }
    }

    public int headCount() {
        return headCells.size();
    }

    /**
     * data must not be null. Feed modules are appended to the tab's existing list, so a refresh
     * needs clearFeed first. Head modules, when present, replace the header and move both tabs'
     * saved positions to the tab bar; a null or empty head list keeps the old header.
     */
    public void loadData(ModuleDataEntity.DataEntity data, int tab) {
        List<ModuleItemEntity> topModules = data.getTop();
        List<ModuleItemEntity> headModules = data.getHead();
        List<ModuleItemEntity> feedModules = data.getFeed();
        if (topModules != null && topModules.size() > 0) {
            ModuleItemEntity topModule = topModules.get(0);
        }
        if (headModules != null && headModules.size() > 0) {
            headCells.clear();
            for (int i = 0; i < headModules.size(); i++) {
                ModuleItemEntity moduleItemEntity = headModules.get(i);
                addItemOfType(headCells, moduleItemEntity);
            }
            headCells.add(new PaiTabAdapter(getContext(), tabListener));
            tab1State.setPosition(headCells.size() - 1);
            tab2State.setPosition(headCells.size() - 1);
        }
        if (feedModules != null) {
            if (tab == 1) {
                for (int i = 0; i < feedModules.size(); i++) {
                    ModuleItemEntity moduleItemEntity = feedModules.get(i);
                    addItemOfType(tab1Feed, moduleItemEntity);
                }
            } else {
                if (UserSession.getInstance().isLoggedIn()) {
                    for (int i = 0; i < feedModules.size(); i++) {
                        ModuleItemEntity moduleItemEntity = feedModules.get(i);
                        addItemOfType(tab2Feed, moduleItemEntity);
                    }
                } else {
                    tab2Feed.clear();
                    tab2Feed.add(new EmptyStateAdapter(getContext()));
                    tab2State.setFootState(1107);
                }
            }
        }

        // Loading a tab that is not shown only stores its cells; they appear on the next switchTab
        // to that tab.
        if (currentTab == tab) { // 仅当加载的是当前tab时刷新列表
            if (tab == 1) {
                getItems().clear();
                getItems().addAll(headCells);
                getItems().addAll(tab1Feed);
            } else {
                getItems().clear();
                getItems().addAll(headCells);
                getItems().addAll(tab2Feed);
            }
            resetItems(getItems());
            notifyDataSetChanged();
        }
    }

    @Override
    protected void addEntityItems(List<InfoFlowCell> cells, ModuleItemEntity itemEntity) {
        // Only type 121 with data that parses becomes a cell. The cell receives this adapter and
        // the fragment manager, and addDivider follows with the module's line value.
        if (itemEntity != null && itemEntity.getType() == 121) {
            InfoFlowPaiEntity paiEntity = (InfoFlowPaiEntity) parseEntity(itemEntity.getData(), InfoFlowPaiEntity.class);
            if (paiEntity != null) {
                cells.add(new InfoFlowPaiItemAdapter(getContext(), paiEntity, fragmentManager, this));
                addDivider(cells, itemEntity.getLine());
            }
        }
    }

    public void clearAll() {
        getItems().clear();
        headCells.clear();
        tab1Feed.clear();
        tab2Feed.clear();
    }

    public void clearFeed(int tab) {
        if (tab == 1) {
            tab1Feed.clear();
        } else {
            tab2Feed.clear();
        }
    }

    /**
     * Stores the state for the current tab, then refreshes the last cell in the list, which is the
     * end of the visible feed. With no items, only the stored state changes.
     */
    @Override
    public void setFooterState(int state) {
        if (currentTab == 1) {
            tab1State.setFootState(state);
        } else {
            tab2State.setFootState(state);
        }
        if (getItems().size() > 0) {
            getItems().get(getItems().size() - 1).notifyDataSetChanged();
        }
    }

    @Override
    public int getFooterState() {
        return currentTab == 1 ? tab1State.getFootState() : tab2State.getFootState();
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller alter what the next rebuild
     * shows; getTab2Items behaves the same way.
     */
    public List<InfoFlowCell> getTab1Items() {
        return tab1Feed;
    }

    public List<InfoFlowCell> getTab2Items() {
        return tab2Feed;
    }
}
