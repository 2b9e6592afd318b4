/*
 * Builds a vlayout DelegateAdapter list from server module entities. setModules walks each
 * ModuleItemEntity, and addModule switches on its numeric type, converts its loose JSON data into
 * a typed entity with parseEntity, and appends one or more sub-adapters to cells. A divider chosen
 * by the module's line value usually follows each one. Modules whose data is missing, cannot be
 * parsed or has too few items are skipped without error. Several module types share the one
 * RecycledViewPool passed in, and each raises that pool's cap for its own view type before it
 * creates the sub-adapter that uses the pool. cells only grows until reset clears it, and after
 * each change the whole list is pushed with setAdapters and a full notify.
 */
package com.pelmevex.app89845.activity.infoflow.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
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
import com.pelmevex.app89845.activity.infoflow.InfoFlowTxtEntranceDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTopicRecommendDelegate;
import com.pelmevex.app89845.activity.infoflow.PagerAdMainAdapter;
import com.pelmevex.app89845.activity.infoflow.PagerAdPaiAdapter;
import com.pelmevex.app89845.activity.infoflow.PictureSlipDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app89845.activity.infoflow.StickTopDelegate;
import com.pelmevex.app89845.activity.infoflow.TasksDelegate;
import com.pelmevex.app89845.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app89845.activity.infoflow.TopDetailDelegate;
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTxtEntranceEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.ArrayList;
import java.util.List;

public class InfoFlowAdapter3 extends DelegateAdapter {

    private Context context;

    /**
     * Pool shared with the nested lists that several modules create; addModule raises
     * per-view-type caps on it before handing it to those sub-adapters.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Ordered sub-adapters: one or more per module, plus dividers, in on-screen order. The same
     * list object is handed to setAdapters each time, so what it holds when setAdapters runs is
     * what gets laid out.
     */
    private List<DelegateAdapter.Adapter> cells = new ArrayList<DelegateAdapter.Adapter>();

    /**
     * Set once the first friend-recommend module adds its placeholder. reset() clears it, so later
     * friend modules in the same list never add another.
     */
    private boolean friendHeaderAdded;

    /**
     * showHeadFootView goes to DelegateAdapter unchanged, while context and pool are kept for
     * every sub-adapter this class creates later.
     */
    public InfoFlowAdapter3(Context context, RecyclerView.RecycledViewPool pool,
                            VirtualLayoutManager layoutHelper, boolean showHeadFootView) {
        super(layoutHelper, showHeadFootView);
        this.context = context;
        this.recycledViewPool = pool;
    }

    /**
     * This override and the three after it only forward to DelegateAdapter, which maps a flat list
     * position to the sub-adapter in cells that covers it; they add no behaviour of their own.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    public void setModules(List<ModuleItemEntity> modules) {
        if (modules != null) {
            for (int i = 0; i < modules.size(); i++) {
                addModule(modules.get(i));
            }
        }
        // setAdapters runs only after every module is added, so DelegateAdapter rebuilds its
        // position ranges from the final list; notifyDataSetChanged then redraws everything
        // because no finer change is tracked.
        setAdapters(cells);
        notifyDataSetChanged();
    }

    /**
     * Empties the list and pushes that empty list, and clears friendHeaderAdded.
     */
    public void reset() {
        cells.clear();
        friendHeaderAdded = false;
        setAdapters(cells);
        notifyDataSetChanged();
    }

    /**
     * Every branch parses first and adds cells only when the parse gave a non-null entity. Types
     * matched by neither switch add nothing. The one way a module can leave part of its output
     * behind is a special block: it keeps its head and foot even when all its nested items are
     * skipped.
     */
    private void addModule(ModuleItemEntity itemEntity) {
        switch (itemEntity.getType()) {
            case 101: // 轮播广告
                InfoFlowViewPagerAdEntity pagerAdEntity = parseEntity(itemEntity.getData(),
                        InfoFlowViewPagerAdEntity.class);
                // Needs at least one item. Ad subtypes 1 and 4 use the main pager, 2 and 3 use the
                // other pager adapter with a size derived from screen width, and any other subtype
                // adds nothing.
                if (pagerAdEntity != null && pagerAdEntity.getItems().size() > 0) {
                    if (pagerAdEntity.getType() == 1 || pagerAdEntity.getType() == 4) {
                        cells.add(new PagerAdMainAdapter(context, pagerAdEntity));
                        addSpacer(cells, itemEntity.getLine());
                    } else if (pagerAdEntity.getType() == 2) {
                        // The int argument is screenWidth divided by 3.3023 and truncated by the
                        // cast: a width of 1080 gives 327.04, so 327 is passed.
                        cells.add(new PagerAdPaiAdapter(context, pagerAdEntity, (int) (AppConstants.screenWidth / 3.3023)));
                        addSpacer(cells, itemEntity.getLine());
                    } else if (pagerAdEntity.getType() == 3) {
                        cells.add(new PagerAdPaiAdapter(context, pagerAdEntity, (int) (AppConstants.screenWidth / 3.3023)));
                        addSpacer(cells, itemEntity.getLine());
                    }
                }
                break;
            case 110:
                // Cases 110 to 114 all parse the same list entity and differ only in which
                // sub-adapter renders it.
                InfoFlowListEntity topEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);
                if (topEntity != null) {
                    cells.add(new TopDetailDelegate(context, topEntity));
                    addSpacer(cells, itemEntity.getLine());
                }
                break;
            case 111:
                InfoFlowListEntity noImgEntity = parseEntity(itemEntity.getData(), InfoFlowListEntity.class);
                if (noImgEntity != null) {
                    cells.add(new InfoFlowNoImageAdapter(context, noImgEntity));
                    addSpacer(cells, itemEntity.getLine());
                }
                break;
            case 112:
                InfoFlowListEntity oneImgEntity = parseEntity(itemEntity.getData(),
                        InfoFlowListEntity.class);
                if (oneImgEntity != null) {
                    cells.add(new InfoFlowOneImageAdapter(context, oneImgEntity));
                    addSpacer(cells, itemEntity.getLine());
                }
                break;
            case 113:
                InfoFlowListEntity threeImgEntity = parseEntity(itemEntity.getData(),
                        InfoFlowListEntity.class);
                if (threeImgEntity != null) {
                    cells.add(new ThreeImageDelegate(context, threeImgEntity));
                    addSpacer(cells, itemEntity.getLine());
                }
                break;
            case 114:
                InfoFlowListEntity bannerImgEntity = parseEntity(itemEntity.getData(),
                        InfoFlowListEntity.class);
                if (bannerImgEntity != null) {
                    cells.add(new BannerAdapter(context, bannerImgEntity));
                    addSpacer(cells, itemEntity.getLine());
                }
                break;
            case 115: // 专题
                InfoFlowSpecialEntity specialEntity = parseEntity(itemEntity.getData(),
                        InfoFlowSpecialEntity.class);
                // The nested modules expand in place through a recursive addModule call, so their
                // cells sit between this head and foot, and each nested module adds its own
                // spacer. The block always ends with a type-3 divider, and the special module's
                // own line value is never used.
                if (specialEntity != null) { // 专题模块头
                    cells.add(new SpecialHeadDelegate(context, specialEntity));
                    cells.add(new DividerAdapter(context, 1));

                    List<ModuleItemEntity> moduleItems = specialEntity.getItems();
                    for (ModuleItemEntity entity : moduleItems) {
                        addModule(entity);
                    }
                    // 专题模块尾
                    cells.add(new SpecialFootDelegate(context, specialEntity));
                    cells.add(new DividerAdapter(context, 3));
                }
                break;
            case 116: // 列表顶部置顶
                InfoFlowStickTopEntity stickTopEntity = parseEntity(itemEntity.getData(), InfoFlowStickTopEntity.class);
                if (stickTopEntity != null) {
                    // show must be positive; zero or a negative value drops the whole module. show
                    // and the literal 0 pass straight through to StickTopDelegate.
                    int show = stickTopEntity.getShow();
                    if (show > 0) {
                        // Sets how many recycled holders of view type 1017 the shared pool keeps,
                        // before the delegate that draws from that pool is created. A repeated
                        // module sets the same cap again, with no further effect.
                        recycledViewPool.setMaxRecycledViews(1017, 10);
                        cells.add(new StickTopDelegate(context, stickTopEntity, recycledViewPool, show, 0));
                        addSpacer(cells, itemEntity.getLine());
                    }
                }
                break;
            case 122: // 资讯流好友推荐
                InfoFlowFriendRecommendEntity friendEntity = parseEntity(
                        itemEntity.getData(), InfoFlowFriendRecommendEntity.class);
                if (friendEntity != null) {
                    // The placeholder goes directly in front of the first friend card added since
                    // the last reset, not at the top of the list, because cells are appended in
                    // module order.
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        cells.add(new EmptyPlaceholderAdapter(context));
                    }
                    cells.add(new FriendRecommendAdapter(context, friendEntity));
                    addSpacer(cells, itemEntity.getLine());
                }
                break;
            default:
                // Reached only for types the outer switch did not match. This inner switch has no
                // default, so any other type falls through to the outer break and adds nothing.
                switch (itemEntity.getType()) {
                    case 201:
                        // 图标入口
                        InfoFlowIconEntranceEntity mIconEntity = parseEntity(itemEntity.getData(),
                                InfoFlowIconEntranceEntity.class);
                        if (mIconEntity != null) {
                            // Like the other pooled modules below, this sets a cap for its own
                            // view type on the shared pool (type 1000, 20 holders) before creating
                            // the sub-adapter that draws from it.
                            recycledViewPool.setMaxRecycledViews(1000, 20);
                            cells.add(new InfoFlowIconEntranceAdapter(context, mIconEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 202: // 图片滑动
                        InfoFlowPictureSlipEntity pictureEntity = parseEntity(itemEntity.getData(),
                                InfoFlowPictureSlipEntity.class);
                        if (pictureEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1001, 5);
                            cells.add(new InfoFlowPictureSlipAdapter(context, pictureEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 203: // 穿插图片
                        InfoFlowPictureMixEntity pictureMixEntity = parseEntity(itemEntity.getData(),
                                InfoFlowPictureMixEntity.class);
                        // Picture mix needs a non-null item list with at least three entries; a
                        // module with two or fewer items is dropped.
                        if (pictureMixEntity != null && pictureMixEntity.getItems() != null
                                && pictureMixEntity.getItems().size() >= 3) {
                            cells.add(new InfoFlowPictureMixAdapter(context, pictureMixEntity));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 204: // 卡片式
                        InfoFlowCardEntity cardEntity = parseEntity(itemEntity.getData(),
                                InfoFlowCardEntity.class);
                        if (cardEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1002, 5);
                            cells.add(new InfoFlowCardAdapter2(context, cardEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 205: // 文字入口
                        InfoFlowTxtEntranceEntity txtEntranceEntity = parseEntity(itemEntity.getData(),
                                InfoFlowTxtEntranceEntity.class);
                        // Same rule as picture mix: fewer than three text entries, or none, drops
                        // the module.
                        if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null
                                && txtEntranceEntity.getItems().size() >= 3) {
                            cells.add(new InfoFlowTxtEntranceDelegate(context, txtEntranceEntity));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 206: // 滚动公告
                        InfoFlowRollNoticeEntity rollNoticeEntity = parseEntity(itemEntity.getData(),
                                InfoFlowRollNoticeEntity.class);
                        if (rollNoticeEntity != null) {
                            // Roll notice, and weather below, always add a type-1 divider right
                            // after themselves; addSpacer may then add a second divider based on
                            // line.
                            cells.add(new InfoFlowRollNoticeAdapter(context, rollNoticeEntity));
                            cells.add(new DividerAdapter(context, 1));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 207: // 天气
                        InfoFlowWeatherEntity weatherEntity = parseEntity(itemEntity.getData(),
                                InfoFlowWeatherEntity.class);
                        if (weatherEntity != null) {
                            cells.add(new WeatherAdapter(context, weatherEntity));
                            cells.add(new DividerAdapter(context, 1));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 211: // 大咖说
                        InfoFlowMasterEntity masterEntity = parseEntity(itemEntity.getData(),
                                InfoFlowMasterEntity.class);
                        if (masterEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1003, 5);
                            cells.add(new InfoFlowMasterAdapter(context, masterEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 212: // 话题推荐
                        InfoFlowTopicRecommendEntity topicEntity = parseEntity(itemEntity.getData(),
                                InfoFlowTopicRecommendEntity.class);
                        if (topicEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1004, 5);
                            cells.add(new InfoFlowTopicRecommendDelegate(context, topicEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 213: // 热拍推荐
                        InfoFlowPaiHotEntity paiHotEntity = parseEntity(itemEntity.getData(), InfoFlowPaiHotEntity.class);
                        if (paiHotEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1011, 10);
                            cells.add(new InfoFlowPaiHotAdapter(context, paiHotEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 214: // 板块推荐
                        InfoFlowSectionRecommendEntity sectionEntity = parseEntity(itemEntity.getData(),
                                InfoFlowSectionRecommendEntity.class);
                        if (sectionEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1005, 7);
                            cells.add(new PictureSlipDelegate(context, sectionEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 215: // 商品推荐
                        InfoFlowGoodsEntity goodsEntity = parseEntity(itemEntity.getData(), InfoFlowGoodsEntity.class);
                        if (goodsEntity != null) {
                            recycledViewPool.setMaxRecycledViews(1006, 7);
                            cells.add(new InfoFlowGoodsAdapter(context, goodsEntity, recycledViewPool));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                    case 216: // 任务视图
                        InfoFlowTasksEntity tasksEntity = parseEntity(itemEntity.getData(),
                                InfoFlowTasksEntity.class);
                        if (tasksEntity != null) {
                            cells.add(new TasksDelegate(context, tasksEntity));
                            addSpacer(cells, itemEntity.getLine());
                        }
                        break;
                }
                break;
        }
    }

    /**
     * Round-trips through a JSON string to convert the generic JSONObject into the target class.
     * Returns null when the data is not a JSONObject, is null or fails to map, and every caller
     * then skips the module.
     */
    private <T> T parseEntity(Object data, Class clazz) {
        // The result's type T is an unchecked cast, so clazz must match the variable the caller
        // assigns it to; a mismatch would only fail at that assignment, outside the catch here.
        if (data == null) {
            return null;
        }
        try {
            return (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException | JSONException e) {
            return null;
        }
    }

    /**
     * Only line values 1, 2 and 3 add a divider, and that same value is passed as the divider's
     * style. A line of 0, a negative value or anything above 3 adds nothing, so such a module gets
     * no spacer.
     */
    private void addSpacer(List<DelegateAdapter.Adapter> cells, int type) {
        switch (type) {
            case 1:
                cells.add(new DividerAdapter(context, type));
                break;
            case 2:
                cells.add(new DividerAdapter(context, type));
                break;
            case 3:
                cells.add(new DividerAdapter(context, type));
                break;
        }
    }
}
