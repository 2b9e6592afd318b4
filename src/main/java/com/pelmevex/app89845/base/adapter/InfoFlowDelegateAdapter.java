/*
 * Builds a vlayout feed. loadData walks a response's head and feed module lists, addItemOfType
 * parses each module's JSON payload by its numeric type into a concrete cell plus an optional
 * divider, and resetItems installs the accumulated cell list as the sub-adapters. The cell list is
 * shared state: addItem, removeItem and clearItems change it, but the screen only follows after
 * resetItems and a notify. One extra row is always appended after all sub-adapter rows and bound
 * as a load-more footer whose look follows footerState. Subclasses supply addEntityItems, which
 * sees every non-null module after the built-in switch.
 */
package com.pelmevex.app89845.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.BannerAdapter;
import com.pelmevex.app89845.activity.infoflow.DividerAdapter;
import com.pelmevex.app89845.activity.infoflow.EmptyPlaceholderAdapter;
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
import com.pelmevex.app89845.activity.infoflow.InfoFlowTopicRecommendDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTxtEntranceDelegate;
import com.pelmevex.app89845.activity.infoflow.PagerAdMainAdapter;
import com.pelmevex.app89845.activity.infoflow.PagerAdPaiAdapter;
import com.pelmevex.app89845.activity.infoflow.PictureSlipDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app89845.activity.infoflow.TasksDelegate;
import com.pelmevex.app89845.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app89845.activity.infoflow.WeatherAdapter;
import com.pelmevex.app89845.callback.AppConstants;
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSpecialEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.entity.weather.HomeWeatherEntity;
import com.pelmevex.app89845.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoFlowDelegateAdapter extends DelegateAdapter {

    /**
     * Fired when the footer's retry view is tapped; it is registered through setFooterListener.
     */
    public interface FooterClickListener {
        void onFooterClick();
    }

    /**
     * Receives items.get(position) on a long press of any non-footer row, where position is the
     * row position captured at bind time.
     */
    public interface ItemLongClickListener {
        void onItemLongClick(InfoFlowCell item, int position);
    }

    /**
     * Used to inflate the footer and passed to every cell built in addItemOfType.
     */
    private Context context;
    /**
     * Cells in display order. The switch and addItem append to it and removeItem trims it, but the
     * RecyclerView only sees a change after resetItems rebuilds the sub-adapter list from it.
     */
    private List<InfoFlowCell> items = new ArrayList<>();
    /**
     * Shared with the cells that take a pool; addItemOfType sets a per-view-type cap on it before
     * building each such cell.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    private FooterClickListener footerListener;
    private ItemLongClickListener itemLongClickListener;
    // footer state
    private int footerState = FOOTER_STATE_HIDE;
    // 1.不显示
    public static final int FOOTER_STATE_HIDE = 1107;
    // 2.正在加载
    public static final int FOOTER_STATE_LOADING = 1103;
    // 3.显示加载更多
    public static final int FOOTER_STATE_NONE = 1104;
    // 4.没有更多数据
    public static final int FOOTER_STATE_NOMORE = 1105;
    // 5.加载失败，再试一次
    public static final int FOOTER_STATE_RETRY = 1106;
    // 6.item type footer
    private static final int TYPE_FOOTER = 9999;

    /**
     * The true flag is vlayout's consistent-item-type setting, under which sub-adapters' own view
     * types are kept rather than remapped per adapter, which lets the fixed type numbers capped on
     * the pool below line up.
     */
    public InfoFlowDelegateAdapter(Context context, RecyclerView.RecycledViewPool viewPool,
                                   VirtualLayoutManager vLayoutManager) {
        super(vLayoutManager, true);
        this.context = context;
        this.recycledViewPool = viewPool;
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer, because getItemCount adds one row past the
        // sub-adapters; with no cells, row 0 is the footer.
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_FOOTER inflates item_footer here; every other type goes to vlayout, which creates
        // the holder through the sub-adapter that owns that type.
        if (viewType == TYPE_FOOTER) {
            final View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            return new FooterHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List<Object> payloads) {
        if (holder instanceof FooterHolder) {
            FooterHolder footerHolder = (FooterHolder) holder;
            // Each state shows exactly one of the four footer views, except HIDE, which shows
            // none; a state value outside the five cases leaves the views as they were last bound.
            switch (getFooterState()) {
                case FOOTER_STATE_LOADING:
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case FOOTER_STATE_NOMORE:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    break;
                case FOOTER_STATE_NONE:
                    footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case FOOTER_STATE_RETRY:
                    footerHolder.retryView.setVisibility(View.VISIBLE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
                case FOOTER_STATE_HIDE:
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.retryView.setVisibility(View.GONE);
                    footerHolder.loadMoreView.setVisibility(View.GONE);
                    footerHolder.noMoreView.setVisibility(View.GONE);
                    break;
            }
            // The listener is reattached on every bind and does nothing without a footerListener;
            // the retry view only gets taps in the RETRY state, the one state that makes it
            // visible.
            footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (footerListener != null) {
                        footerListener.onFooterClick();
                    }
                }
            });
        } else {
            // vlayout finds the owning sub-adapter and its in-adapter offset, which ends in
            // InfoFlowCell.bindItem through onBindViewHolderWithOffset.
            super.onBindViewHolder(holder, position, payloads);
            // The long-click handler is attached only if a listener was set before this bind. It
            // captures the bound row position and uses it directly as an index into items.
            if (itemLongClickListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        itemLongClickListener.onItemLongClick(items.get(position), position);
                        return true;
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // For example, three cells with two rows each give 6 + 1 = 7 rows, and row 6 is the
        // footer.
        return super.getItemCount() + 1; // add footer
    }

    /**
     * Appends head modules, then feed modules, each in list order, to the existing cells without
     * clearing them, and then reinstalls every cell. A null head or feed list is skipped, but data
     * itself must be non-null.
     */
    public void loadData(ModuleDataEntity.DataEntity data) {
        List<ModuleItemEntity> top = data.getTop();
        List<ModuleItemEntity> head = data.getHead();
        List<ModuleItemEntity> feed = data.getFeed();

        if (top != null && top.size() > 0) {
            ModuleItemEntity module = top.get(0);
        }

        if (head != null) {
            for (int i = 0; i < head.size(); ++i) {
                addItem(head.get(i));
            }
        }

        if (feed != null) {
            for (int i = 0; i < feed.size(); ++i) {
                addItem(feed.get(i));
            }
        }

        // Without this reinstall the new cells would sit in items but never reach the
        // RecyclerView.
        resetItems(items);
        notifyDataSetChanged();
    }

    /**
     * Needed after getItems() is changed directly, so that the installed sub-adapters match the
     * list again.
     */
    public void refreshItems() {
        resetItems(items);
        notifyDataSetChanged();
    }

    /**
     * Always targets the shared items list, whatever list the caller of addItemOfType passed; type
     * 115 uses it for its nested modules.
     */
    protected void addItem(ModuleItemEntity moduleItem) {
        addItemOfType(getItems(), moduleItem);
    }

    protected abstract void addEntityItems(List<InfoFlowCell> newItems,
                                           ModuleItemEntity moduleItem);

    /**
     * parseEntity turns getData() into the entity class chosen by the type. A null result, from
     * missing data, non-object data or bad JSON, adds no built-in cell. Most types add one cell
     * and then addDivider(getLine()). Unknown types add nothing here but still reach
     * addEntityItems.
     */
    protected void addItemOfType(List<InfoFlowCell> newItems, ModuleItemEntity moduleItem) {

        if (moduleItem == null) {
            return;
        }

        int moduleType = moduleItem.getType();
        switch (moduleType) {
            case 101: {
                InfoFlowViewPagerAdEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowViewPagerAdEntity.class);
                // A missing item list is skipped. Only a non-empty pager is
                // shown, and a sub-type other than 1, 2 or 3 adds nothing.
                if (mEntity != null && mEntity.getItems() != null && mEntity.getItems().size() > 0) {
                    if (mEntity.getType() == 1) {
                        newItems.add(new PagerAdMainAdapter(getContext(), mEntity));
                        addDivider(newItems, moduleItem.getLine());
                    } else if (mEntity.getType() == 2) {
                        // The third argument is screenWidth / 3.3023 truncated to int, for example
                        // 1080 gives 327. Sub-types 2 and 3 build the same cell.
                        newItems.add(new PagerAdPaiAdapter(getContext(), mEntity, (int) (AppConstants.screenWidth / 3.3023)));
                        addDivider(newItems, moduleItem.getLine());
                    } else if (mEntity.getType() == 3) {
                        newItems.add(new PagerAdPaiAdapter(getContext(), mEntity, (int) (AppConstants.screenWidth / 3.3023)));
                        addDivider(newItems, moduleItem.getLine());
                    }
                }
                break;
            }
            case 122: {
                InfoFlowFriendRecommendEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowFriendRecommendEntity.class);
                if (mEntity != null) {
                    // Matching is by exact class, so only an EmptyPlaceholderAdapter already in
                    // newItems blocks a second one, and each later 122 module adds just its
                    // recommend cell.
                    List<EmptyPlaceholderAdapter> adapters = filterItemsByClass(newItems, EmptyPlaceholderAdapter.class);
                    if (adapters.isEmpty()) { // add the empty placeholder only once
                        newItems.add(new EmptyPlaceholderAdapter(getContext()));
                    }
                    newItems.add(new FriendRecommendAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 111: {
                InfoFlowListEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowListEntity.class);
                if (mEntity != null) {
                    newItems.add(new InfoFlowNoImageAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 112: {
                InfoFlowListEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowListEntity.class);
                if (mEntity != null) {
                    newItems.add(new InfoFlowOneImageAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 113: {
                InfoFlowListEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowListEntity.class);
                if (mEntity != null) {
                    newItems.add(new ThreeImageDelegate(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 114: {
                InfoFlowListEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowListEntity.class);
                if (mEntity != null) {
                    newItems.add(new BannerAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 115: {
                InfoFlowSpecialEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowSpecialEntity.class);
                if (mEntity != null) {
                    newItems.add(new SpecialHeadDelegate(getContext(), mEntity));
                    // A special block always puts a kind-1 divider after its head and a kind-3
                    // divider after its foot, ignoring getLine().
                    newItems.add(new DividerAdapter(getContext(), 1));
                    List<ModuleItemEntity> indexItems = mEntity.getItems() != null
                            ? mEntity.getItems() : new ArrayList<ModuleItemEntity>();
                    // Nested modules go through addItem, so they run this same switch (a nested
                    // 115 nests again) and land in items. They sit between head and foot only when
                    // newItems is items.
                    for (ModuleItemEntity itemEntity : indexItems) {
                        addItem(itemEntity);
                    }
                    newItems.add(new SpecialFootDelegate(getContext(), mEntity));
                    newItems.add(new DividerAdapter(getContext(), 3));
                }
                break;
            }
            case 201: {
                InfoFlowIconEntranceEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowIconEntranceEntity.class);
                if (mEntity != null) {
                    // Caps the shared pool at 30 spare holders for view type 1000 before the cell
                    // that uses the pool is built; a repeated module sets the same cap again. The
                    // other pool-taking types below set their own type numbers and caps the same
                    // way.
                    recycledViewPool.setMaxRecycledViews(1000, 30);
                    newItems.add(new InfoFlowIconEntranceAdapter(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 202: {
                InfoFlowPictureSlipEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowPictureSlipEntity.class);
                if (mEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1001, 5);
                    newItems.add(new InfoFlowPictureSlipAdapter(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 203: {
                InfoFlowPictureMixEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowPictureMixEntity.class);
                // Fewer than three items, or a null list, drops the module. Types 205 and 214
                // apply the same three-item minimum.
                if (mEntity != null && mEntity.getItems() != null
                        && mEntity.getItems().size() >= 3) {
                    newItems.add(new InfoFlowPictureMixAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 204: {
                InfoFlowCardEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowCardEntity.class);
                if (mEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1002, 5);
                    newItems.add(new InfoFlowCardAdapter2(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 205: {
                InfoFlowTxtEntranceEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowTxtEntranceEntity.class);
                if (mEntity != null && mEntity.getItems() != null
                        && mEntity.getItems().size() >= 3) {
                    newItems.add(new InfoFlowTxtEntranceDelegate(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 206: {
                InfoFlowRollNoticeEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowRollNoticeEntity.class);
                if (mEntity != null) {
                    newItems.add(new InfoFlowRollNoticeAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 207: {
                InfoFlowWeatherEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowWeatherEntity.class);
                if (mEntity != null) {
                    newItems.add(new WeatherAdapter(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 211: {
                InfoFlowMasterEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowMasterEntity.class);
                if (mEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1003, 5);
                    newItems.add(new InfoFlowMasterAdapter(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 212: {
                InfoFlowTopicRecommendEntity mEntity = parseEntity(moduleItem.getData(),
                        InfoFlowTopicRecommendEntity.class);
                if (mEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1004, 5);
                    newItems.add(new InfoFlowTopicRecommendDelegate(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 213: {
                InfoFlowPaiHotEntity mEntity = parseEntity(moduleItem.getData(), InfoFlowPaiHotEntity.class);
                if (mEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1011, 10);
                    newItems.add(new InfoFlowPaiHotAdapter(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 214: {
                InfoFlowSectionRecommendEntity mEntity = parseEntity(moduleItem.getData(), InfoFlowSectionRecommendEntity.class);
                if (mEntity != null && mEntity.getItems() != null
                        && mEntity.getItems().size() >= 3) {
                    recycledViewPool.setMaxRecycledViews(1005, 7);
                    newItems.add(new PictureSlipDelegate(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 215: {
                InfoFlowGoodsEntity mEntity = parseEntity(moduleItem.getData(), InfoFlowGoodsEntity.class);
                if (mEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1006, 7);
                    newItems.add(new InfoFlowGoodsAdapter(getContext(), mEntity, recycledViewPool));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            case 216: {
                InfoFlowTasksEntity mEntity = parseEntity(moduleItem.getData(), InfoFlowTasksEntity.class);
                if (mEntity != null) {
                    newItems.add(new TasksDelegate(getContext(), mEntity));
                    addDivider(newItems, moduleItem.getLine());
                }
                break;
            }
            default:
                break;
        }
        // subclasses get every module to add their own items
        addEntityItems(newItems, moduleItem);
    }

    /**
     * 更新天气
     */
    public void updateWeather(HomeWeatherEntity weather) {

        // Only the first WeatherAdapter found by exact class is updated; with none present, the
        // method returns without notifying.
        List<WeatherAdapter> weatherAdapters = findItemsByClass(WeatherAdapter.class);
        if (weatherAdapters == null || weatherAdapters.isEmpty()) {
            return;
        }
        WeatherAdapter weatherAdapter = weatherAdapters.get(0);
        InfoFlowWeatherEntity weatherEntity = weatherAdapter.getWeather();

        // With a null response or entity nothing is copied, but the change notice below is still
        // sent.
        if (weather != null && weatherEntity != null) {
            // The tip text keeps its old value when the new weather text is empty, while city,
            // weather type and icon are replaced unconditionally.
            if (!StringUtils.isEmpty(weather.getWeather())) {
                weatherEntity.setTips(weather.getWeather());
            }
            weatherEntity.setCity(weather.getCity_name());
            weatherEntity.setWeather_type(weather.getWeather_type());
            weatherEntity.setIcon(weather.getWeather_pic());
        }

        // The index is looked up in items and passed to notifyItemChanged(). It is a cell index, not a row
        // position.
        notifyItemChanged(items.indexOf(weatherAdapter));
    }

    /**
     * Empties the cells and reinstalls the empty list, which leaves only the footer row.
     */
    public void clearItems() {
        items.clear();
        resetItems(items);
        notifyDataSetChanged();
    }

    protected void resetItems(List<InfoFlowCell> newItems) {
        // clear() runs before the new sub-adapter list is installed through addAdapters().
        clear();
        List<DelegateAdapter.Adapter> adapters = new ArrayList<>();

        for (InfoFlowCell item : newItems) {
            adapters.add(item);
        }

        addAdapters(adapters);
    }

    /**
     * Takes a cell index, not a row position, and removes that cell and the one before it. For
     * example, with [A, B, C], removeItem(1) drops B to give [A, C], then index 0 drops A to leave
     * [C]. An index out of range throws before anything is reinstalled.
     */
    public void removeItem(int position) {
        getItems().remove(position);
        // also drop the item right before it
        int prevPos = position - 1;
        // At position 0 there is no earlier cell, so only one cell is removed.
        if (prevPos >= 0) {
            getItems().remove(prevPos);
        }
        resetItems(getItems());
        notifyDataSetChanged();
    }

    /**
     * Line values 1, 2 and 3 add a divider of that kind; any other value, such as 0, adds none.
     */
    protected void addDivider(List<InfoFlowCell> newItems, int line) {
        switch (line) {
            case 1:
                newItems.add(new DividerAdapter(getContext(), 1));
                break;
            case 2:
                newItems.add(new DividerAdapter(getContext(), 2));
                break;
            case 3:
                newItems.add(new DividerAdapter(getContext(), 3));
                break;
        }
    }

    public void setFooterState(int state) {
        // The state is stored before the refresh so that the footer rebind reads the new value.
        footerState = state;
        // notifyDataSetChanged() is called on the last cell to trigger a refresh. With no cells, the footer row is
        // refreshed directly.
        if (items.size() > 0) {
            items.get(items.size() - 1).notifyDataSetChanged();
        } else {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public int getFooterState() {
        return footerState;
    }

    /**
     * True only in FOOTER_STATE_NONE; FOOTER_STATE_LOADING returns false.
     */
    public boolean isLoadingMore() {
        return footerState == FOOTER_STATE_NONE;
    }

    public void setFooterListener(FooterClickListener listener) {
        footerListener = listener;
    }

    public void setItemLongClickListener(ItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    /**
     * Searches the shared items list, so cells built into another list and not yet copied there
     * are not found.
     */
    protected <E extends InfoFlowCell> List<E> findItemsByClass(Class<E> clazz) {
        return filterItemsByClass(getItems(), clazz);
    }

    /**
     * Returns a new list, in list order, of the cells whose runtime class equals cls exactly;
     * instances of subclasses are left out. The cast holds because the classes are equal. The
     * result is empty when nothing matches.
     */
    protected <E extends InfoFlowCell> List<E> filterItemsByClass(List<InfoFlowCell> cells, Class<E> cls) {
        List<E> cellList = new ArrayList<>();
        for (InfoFlowCell e : cells) {
            Class ecls = e.getClass();
            if (ecls.equals(cls)) {
                cellList.add((E) e);
            }
        }
        return cellList;
    }

    public List<InfoFlowCell> getItems() {
        return items;
    }

    public Context getContext() {
        return context;
    }

    // json to bean
    public <T> T parseEntity(Object data, Class clazz) {
        // Null data gives null, which every caller here treats as "add no built-in cell".
        if (data == null) {
            return null;
        }
        // 拆箱、强制转型Data
        try {
            // The data must already be a fastjson JSONObject, and any other type ends in
            // ClassCastException and null. The object is serialised and parsed again into clazz,
            // and a parse failure raised as JSONException also gives null.
            JSONObject json = (JSONObject) data;
            String jsonStr = json.toJSONString();
            return (T) JSON.parseObject(jsonStr, clazz);
        } catch (ClassCastException | JSONException e) {
            return null;
        }
    }

    /**
     * Looks up the footer views once per holder, so each bind only switches their visibility and
     * the retry listener.
     */
    static class FooterHolder extends RecyclerView.ViewHolder {
        TextView noMoreView;
        TextView retryView;
        TextView loadMoreView;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterHolder(View itemView) {
            super(itemView);
            noMoreView = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

}
