/*
 * Turns a list of modules into the ordered sub-adapters of a vlayout DelegateAdapter. setItems
 * resets shared state, then feeds each module to addItem. addItem switches on the module's type
 * code, parses the module's data with parseEntity and appends one or more sub-adapters to layouts,
 * usually followed by a divider chosen by addSpacer. Once the walk ends, the whole list goes to
 * setAdapters and the view is notified, so the position of a sub-adapter in layouts is the order
 * it appears on screen. The recycled view pool given to the constructor is handed to every
 * sub-adapter that takes one, so they all share it.
 */
package com.pelmevex.app89845.activity.infoflow.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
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
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowAdapter2 extends DelegateAdapter {

    /**
     * Passed unchanged to every sub-adapter built in addItem and addSpacer.
     */
    private Context context;
    /**
     * Set the first time a friend-recommend module is added and cleared at the start of setItems.
     * Later friend-recommend modules in the same list get no extra placeholder.
     */
    private boolean friendHeaderAdded;
    /**
     * Built up in display order during one setItems pass. It is cleared at the start of both
     * setItems and clearItems, so no adapters from an earlier list are kept.
     */
    private List<DelegateAdapter.Adapter> layouts = new ArrayList<>();
    /**
     * Shared with the sub-adapters that take a pool. addItem sets the per-view-type cap on this
     * pool right before it builds each of those adapters.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    public InfoFlowAdapter2(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, boolean unlimitAge
    ) {
        // unlimitAge is passed straight to DelegateAdapter, and this class does not read it again.
        super(layoutManager, unlimitAge);
        this.context = context;
        this.recycledViewPool = viewPool;
    }

    /**
     * 设置全部
     */
    public void setItems(List<ModuleItemEntity> moduleItemEntities) {
        // Every call rebuilds all sub-adapters from the new modules rather than diffing against
        // the old ones, so any state held by the previous adapters is dropped.
        layouts.clear();
        // Reset here so that the first friend-recommend module of each new list again gets its
        // placeholder.
        friendHeaderAdded = false;
        // A null list is handled like an empty one: layouts stays empty and the view is cleared,
        // with the same result as clearItems.
        if (moduleItemEntities != null) {
            for (int i = 0; i < moduleItemEntities.size(); i++) {
                addItem(moduleItemEntities.get(i));
            }
        }
        // Set the adapters only after the whole walk, so the layout manager gets the complete
        // ordered list in one step.
        setAdapters(layouts);
        notifyDataSetChanged();
    }

    /**
     * 清空items
     */
    public void clearItems() {
        // Unlike setItems, this leaves friendHeaderAdded unchanged; the next setItems call resets
        // it anyway.
        layouts.clear();
        setAdapters(layouts);
        notifyDataSetChanged();
    }

    private void addItem(ModuleItemEntity moduleItemEntity) {
        // Type codes with no case here fall to default and add nothing. A module whose data parses
        // to null also adds nothing, and no divider is added for it either.
        switch (moduleItemEntity.getType()) {
            case 101: // 首页轮播图 and 牌轮播图
                InfoFlowViewPagerAdEntity viewPagerAdEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowViewPagerAdEntity.class);
                // The carousel is added only when it has at least one item, and only for inner
                // types 1 through 4. Any other inner type adds nothing and no divider.
                if (viewPagerAdEntity != null && viewPagerAdEntity.getItems().size() > 0) {
                    if (viewPagerAdEntity.getType() == 1 || viewPagerAdEntity.getType() == 4) { // 首页轮播图
                        layouts.add(new PagerAdMainAdapter(context, viewPagerAdEntity));
                        addSpacer(layouts, moduleItemEntity.getLine());
                    } else if (viewPagerAdEntity.getType() == 2) { // 牌轮播图
                        // The height is the screen width divided by 3.3023, truncated toward zero.
                        // Example: a width of 1080 gives 1080 / 3.3023 ≈ 327.04, so the height is
                        // 327.
                        int height = (int) (AppConstants.screenWidth / 3.3023);
                        layouts.add(new PagerAdPaiAdapter(context, viewPagerAdEntity, height));
                        addSpacer(layouts, moduleItemEntity.getLine());
                    } else if (viewPagerAdEntity.getType() == 3) {
                        int height = (int) (AppConstants.screenWidth / 3.3023);
                        layouts.add(new PagerAdPaiAdapter(context, viewPagerAdEntity, height));
                        addSpacer(layouts, moduleItemEntity.getLine());
                    }
                }
                break;
            case 111: // 文章列表-无图
                InfoFlowListEntity noImage = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (noImage != null) {
                    layouts.add(new InfoFlowNoImageAdapter(context, noImage));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 112: // 文章列表-单图
                InfoFlowListEntity oneImage = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (oneImage != null) {
                    layouts.add(new InfoFlowOneImageAdapter(context, oneImage));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 113: // 文章列表-三图
                InfoFlowListEntity threeImage = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (threeImage != null) {
                    layouts.add(new ThreeImageDelegate(context, threeImage));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 114: // 文章列表-banner
                InfoFlowListEntity banner = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (banner != null) {
                    layouts.add(new BannerAdapter(context, banner));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 115: // 文章列表-专题
                InfoFlowSpecialEntity specialEntity = parseEntity(moduleItemEntity.getData(), InfoFlowSpecialEntity.class);
                if (specialEntity != null) {
                    // The special module wraps its children. It adds the head and a type-1
                    // divider, then each child through this same method, then the foot and a
                    // type-3 divider. The children's adapters therefore sit between head and foot.
                    layouts.add(new SpecialHeadDelegate(context, specialEntity));
                    layouts.add(new DividerAdapter(context, 1));
                    // Recursive: each child goes through the full switch, including its own line
                    // divider. A nested special module recurses again, and a child
                    // friend-recommend module shares the friendHeaderAdded flag with top-level
                    // ones.
                    for (ModuleItemEntity child : specialEntity.getItems()) {
                        addItem(child);
                    }
                    // The special module's own line value is never read; its closing divider is
                    // always type 3.
                    layouts.add(new SpecialFootDelegate(context, specialEntity));
                    layouts.add(new DividerAdapter(context, 3));
                }
                break;
            case 116:
                break;
            case 122: // 好友推荐
                InfoFlowFriendRecommendEntity friendEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowFriendRecommendEntity.class);
                if (friendEntity != null) {
                    // With modules A(122), B(111), C(122), the output is placeholder, A, divider,
                    // B, divider, C, divider. C gets no placeholder because the flag is already
                    // set.
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        layouts.add(new EmptyPlaceholderAdapter(context));
                    }
                    layouts.add(new FriendRecommendAdapter(context, friendEntity));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 201: // 导航栏
                InfoFlowIconEntranceEntity infoFlowIconEntranceEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowIconEntranceEntity.class);
                if (infoFlowIconEntranceEntity != null) {
                    // Each type that uses the pool calls setMaxRecycledViews with its own first argument before
                    // adding its adapter: 1000, 1001, 1002, 1003, 1004, 1011, 1005 and 1006. Keep
                    // these distinct when adding a new type.
                    recycledViewPool.setMaxRecycledViews(1000, 20);
                    layouts.add(new InfoFlowIconEntranceAdapter(
                            context,
                            infoFlowIconEntranceEntity,
                            recycledViewPool));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 202: // 图片滑动
                InfoFlowPictureSlipEntity infoFlowPictureSlipEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowPictureSlipEntity.class);
                if (infoFlowPictureSlipEntity != null) {
                    // This cap of 5 for type 1001 applies to the whole shared pool, not to this
                    // one module.
                    recycledViewPool.setMaxRecycledViews(1001, 5);
                    layouts.add(new InfoFlowPictureSlipAdapter(
                            context,
                            infoFlowPictureSlipEntity,
                            recycledViewPool));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 203: // 图片混合
                InfoFlowPictureMixEntity infoFlowPictureMixEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowPictureMixEntity.class);
                // Fewer than three items, or a null item list, skips the module completely.
                // Example: a module with two pictures adds neither the adapter nor its divider.
                if (infoFlowPictureMixEntity != null && infoFlowPictureMixEntity.getItems() != null
                        && infoFlowPictureMixEntity.getItems().size() >= 3) {
                    layouts.add(new InfoFlowPictureMixAdapter(context, infoFlowPictureMixEntity));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 204: // 卡片样式
                InfoFlowCardEntity infoFlowCardEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowCardEntity.class);
                if (infoFlowCardEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1002, 5);
                    layouts.add(new InfoFlowCardAdapter2(context, infoFlowCardEntity, recycledViewPool));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 205: // 文字入口
                InfoFlowTxtEntranceEntity infoFlowTxtEntranceEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowTxtEntranceEntity.class);
                // Same rule as the picture-mix case: the module needs at least three items to be
                // added.
                if (infoFlowTxtEntranceEntity != null && infoFlowTxtEntranceEntity.getItems() != null
                        && infoFlowTxtEntranceEntity.getItems().size() >= 3) {
                    layouts.add(new InfoFlowTxtEntranceDelegate(context, infoFlowTxtEntranceEntity));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 206: // 漫播模块
                InfoFlowRollNoticeEntity infoFlowRollNoticeEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowRollNoticeEntity.class);
                if (infoFlowRollNoticeEntity != null) {
                    layouts.add(new InfoFlowRollNoticeAdapter(context, infoFlowRollNoticeEntity));
                    // This divider is always added, so a line value of 1 gives two type-1 dividers
                    // in a row after the notice.
                    layouts.add(new DividerAdapter(context, 1));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 207: // 天气模块
                InfoFlowWeatherEntity infoFlowWeatherEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowWeatherEntity.class);
                if (infoFlowWeatherEntity != null) {
                    layouts.add(new WeatherAdapter(context, infoFlowWeatherEntity));
                    // As with the roll-notice module, a fixed type-1 divider comes before any
                    // divider chosen by line.
                    layouts.add(new DividerAdapter(context, 1));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 211: // 达人模块
                InfoFlowMasterEntity masterEntity = parseEntity(moduleItemEntity.getData(), InfoFlowMasterEntity.class);
                if (masterEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1003, 5);
                    layouts.add(new InfoFlowMasterAdapter(context, masterEntity, recycledViewPool));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 212: // 话题推荐
                InfoFlowTopicRecommendEntity topicEntity =
                        parseEntity(moduleItemEntity.getData(), InfoFlowTopicRecommendEntity.class);
                if (topicEntity != null) {
                    recycledViewPool.setMaxRecycledViews(1004, 5);
                    layouts.add(new InfoFlowTopicRecommendDelegate(context, topicEntity, recycledViewPool));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 213: // 牌热搜
                InfoFlowPaiHotEntity paiHotEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPaiHotEntity.class);
                if (paiHotEntity != null) {
                    // This cap of 10 for type 1011 is larger than the cap of 5 the other
                    // horizontal modules use.
                    recycledViewPool.setMaxRecycledViews(1011, 10);
                    layouts.add(new InfoFlowPaiHotAdapter(context, paiHotEntity, recycledViewPool));
                    addSpacer(layouts, moduleItemEntity.getLine());
                }
                break;
            case 214: // 栏目推荐
                InfoFlowSectionRecommendEntity sectionRecommend = parseEntity(moduleItemEntity.getData(), InfoFlowSectionRecommendEntity.class);
                if(sectionRecommend!=null){
                    // 1005 and 1006 both get a cap of 7 in the shared pool.
                    recycledViewPool.setMaxRecycledViews(1005, 7);
                    layouts.add(new PictureSlipDelegate(context, sectionRecommend, recycledViewPool));
                    addSpacer(layouts,moduleItemEntity.getLine());
                }
                break;
            case 215: // 商品推荐
                InfoFlowGoodsEntity goodsAdapters = parseEntity(moduleItemEntity.getData(), InfoFlowGoodsEntity.class);
                if(goodsAdapters!=null){
                    recycledViewPool.setMaxRecycledViews(1006, 7);
                    layouts.add(new InfoFlowGoodsAdapter(context, goodsAdapters, recycledViewPool));
                    addSpacer(layouts,moduleItemEntity.getLine());
                }
                break;
            case 216: // 任务广场
                InfoFlowTasksEntity tasksEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTasksEntity.class);
                if(tasksEntity!=null){
                    // No pool is passed here, so this adapter does not share the pool set up
                    // above.
                    layouts.add(new TasksDelegate(context, tasksEntity));
                    addSpacer(layouts,moduleItemEntity.getLine());
                }
                break;
            default:
                break;
        }
    }

    private void addSpacer(List<DelegateAdapter.Adapter> layouts, int line) {
        // The line value picks the divider kind directly: 1, 2 and 3 add a DividerAdapter of that
        // same kind. Any other value, such as 0, a negative number or 4, adds no divider.
        switch (line) {
            case 1:
                layouts.add(new DividerAdapter(context, 1));
                break;
            case 2:
                layouts.add(new DividerAdapter(context, 2));
                break;
            case 3:
                layouts.add(new DividerAdapter(context, 3));
                break;
        }
    }

    /**
     * Re-serialises the module's data and parses it into clz. It returns null when the data is not
     * a fastjson JSONObject, is null or fails to map, and callers treat null as "skip this
     * module".
     */
    private <T> T parseEntity(Object object, Class clz) {
        if (object == null) {
            return null;
        }
        try {
            // Casting to JSONObject throws ClassCastException when the data has another type. That
            // exception is caught below, just like a mapping failure.
            String data = ((JSONObject) object).toJSONString();
            // The cast to T is unchecked, so a clz that doesn't match the caller's variable type
            // would fail at the caller's assignment, outside this try. Every caller passes the
            // class of the variable it assigns to.
            return (T) JSON.parseObject(data, clz);
        } catch (ClassCastException | JSONException e) {
            // data is not a JSONObject
        }
        // Reached only after a caught failure. The null result makes addItem skip the module and
        // its divider.
        return null;
    }

}
