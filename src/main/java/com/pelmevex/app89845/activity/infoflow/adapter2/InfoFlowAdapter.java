/*
 * Builds a vertically stacked feed from server-described modules: each ModuleItemEntity becomes
 * one or more DelegateAdapter sections, and a footer row after them shows the paging state.
 * setModuleItems walks the items in order, and addModule parses each item's data through fastjson
 * into a type-specific entity, then appends the matching delegate and an optional divider; the
 * whole delegate list then goes to setAdapters. The footer is not a delegate: getItemCount adds
 * one row beyond the delegates, getItemViewType maps that last position to VIEW_TYPE_FOOTER, and
 * onBindViewHolder draws it from loadState. The delegates list, the addedIds list used to skip
 * repeated posts and the friendHeaderAdded flag persist across calls until resetItems clears them,
 * while topOffset is read only when a stick-top module is built.
 */
package com.pelmevex.app89845.activity.infoflow.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Composite adapter whose rows are the concatenated rows of its delegates, in list order, plus one
 * trailing footer row handled here rather than by any delegate.
 */
public class InfoFlowAdapter extends DelegateAdapter {

    /**
     * Used both to inflate the footer layout and as the first argument of every delegate built in
     * addModule.
     */
    private Context context;
    /**
     * Post ids already turned into rows since the last resetItems; addIdIfAbsent consults it so
     * the same post is not appended twice across pages.
     */
    private List<Integer> addedIds = new ArrayList<>();
    /**
     * Ordered list handed to setAdapters, so its order is the on-screen order of sections and
     * dividers; setModuleItems appends to it and only resetItems empties it.
     */
    private List<DelegateAdapter.Adapter> delegates = new ArrayList<>();
    /**
     * Shared pool given to the delegates that host nested lists; addModule raises the cap for a
     * view type before building the delegate that uses it.
     */
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Starts at 1107, which the bind switch treats as all footer views hidden, so the footer shows
     * nothing until setLoadState is called.
     */
    private int loadState = 1107;
    /**
     * Holds the four state views of item_footer; onBindViewHolder toggles their visibility so at
     * most one is shown for each known loadState.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {

        TextView noMoreText;
        TextView againText;
        TextView loadMoreText;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public FooterViewHolder(View itemView) {
            super(itemView);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            againText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
    /**
     * Returned for the last position and matched in onCreateViewHolder to inflate the footer
     * instead of delegating to the parent adapter.
     */
    private static final int VIEW_TYPE_FOOTER = 9999;
    /**
     * Copied into each StickTopDelegate when a type 116 module is built; as an int it is passed by
     * value, so later changes do not reach delegates already built.
     */
    private int topOffset;
    /**
     * Ensures the friend-recommend placeholder bar is added once per list, no matter how many type
     * 122 modules arrive across pages.
     */
    private boolean friendHeaderAdded;

    /**
     * The layout manager and the consistent-item-type flag go straight to DelegateAdapter; context
     * and the shared pool are kept for building the footer and the delegates.
     */
    public InfoFlowAdapter(Context context, RecyclerView.RecycledViewPool viewPool,
            VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
        this.context = context;
        this.viewPool = viewPool;
    }


    @Override
    public int getItemViewType(int position) {
        // getItemCount is one more than the delegates' rows, so this index is always the footer;
        // with three delegate rows the count is 4 and position 3 is the footer, while positions 0
        // to 2 go to the parent.
        if (position == getItemCount() - 1 ) {
            return VIEW_TYPE_FOOTER;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // Footer holders are created here because the parent adapter has no delegate for
         // VIEW_TYPE_FOOTER.
         if (viewType == VIEW_TYPE_FOOTER) {
             View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
             // Replaces the inflated params so the footer fills the width and wraps its own
             // height.
             view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                     ViewGroup.LayoutParams.WRAP_CONTENT));

             return new FooterViewHolder(view);
         } else {
             return super.onCreateViewHolder(parent, viewType);
         }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
            List<Object> payloads) {
        // Only the payload overload is overridden, and the footer is recognised by holder class
        // rather than position, so a recycled footer holder is always redrawn from the current
        // loadState.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // There is no default branch: a value other than 1103 to 1107 leaves all four views
            // with whatever visibility they had before.
            switch (loadState) {
                case 1103://正在加载
                    footerHolder.progressBar.setVisibility(View.VISIBLE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    footerHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 1105://没有更多
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.VISIBLE);
                    footerHolder.loadMoreText.setVisibility(View.GONE);
                    break;
                case 1104://可加载更多
                    footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 1106://重新加载
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.loadMoreText.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.VISIBLE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    break;
                case 1107://全部隐藏
                    footerHolder.progressBar.setVisibility(View.GONE);
                    footerHolder.againText.setVisibility(View.GONE);
                    footerHolder.noMoreText.setVisibility(View.GONE);
                    footerHolder.loadMoreText.setVisibility(View.GONE);
                    break;
            }
            footerHolder.againText.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                          }
                                                      }
            );
        } else {
            // Non-footer positions are always below the footer's index, so the parent maps them to
            // the right delegate unchanged.
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    //原有的基础上+1，多出的一项为footer
    @Override
    public int getItemCount() {
        // With no delegates this returns 1, so the footer alone fills the list.
        return super.getItemCount() + 1;
    }

    /**
     * Appends to whatever delegates already exist instead of replacing them, so call resetItems
     * first to show a fresh list; a null list still reapplies the adapters and refreshes.
     */
    public void setModuleItems(List<ModuleItemEntity> items) {
        if (items != null) {
            int itemsSize = items.size();
            // Items are handled in list order, and each may add several delegates, such as a
            // section plus its divider or a special head, children and foot.
            for (int index = 0; index < itemsSize; index ++) {
                ModuleItemEntity item = items.get(index);
                addModule(item);
            }
        }
        // setAdapters receives the full list each time, so sections added by earlier calls are set
        // again along with the new ones.
        setAdapters(delegates);
        notifyDataSetChanged();
    }

    /**
     * 设置footer状态
     * @param loadState
     */
    public void setLoadState(int loadState) {
        // The stored value is read by onBindViewHolder the next time the footer is bound.
        this.loadState = loadState;
        // Only the last delegate is told to refresh; with no delegates the footer, the only row,
        // is rebound, so an empty list shows the new state too.
        if (delegates.size() > 0) {
            DelegateAdapter.Adapter lastDelegate = delegates.get(delegates.size() - 1);
            lastDelegate.notifyDataSetChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    public boolean isLoadingMore() {

        // True only for state 1104; every other state, including the initial 1107, gives false.
        return loadState == 1104;
    }

    /**
     * Clearing addedIds too lets the same posts appear again after a refresh. friendHeaderAdded is
     * cleared too, so the refreshed list gets its friend placeholder bar again.
     */
    public void resetItems() {

        // Once the emptied list goes to setAdapters, the footer is the only row until
        // setModuleItems runs again.
        delegates.clear();
        addedIds.clear();
        friendHeaderAdded = false;
        setAdapters(delegates);
        notifyDataSetChanged();
    }

    /**
     * Must be called before setModuleItems for the value to reach the stick-top delegates built
     * during that call.
     */
    public void setTopOffset(int offset) {
        this.topOffset = offset;
    }



    /**
     * Dispatches on the module type: each branch parses getData into its entity class and appends
     * a delegate only when parsing succeeds and the branch's own checks pass, so a rejected module
     * adds neither a section nor a divider; unknown types add nothing.
     */
    private void addModule(ModuleItemEntity moduleItemEntity) {

        switch (moduleItemEntity.getType()) {
            case 101://viewpager广告

                InfoFlowViewPagerAdEntity itemEntity = parseData(moduleItemEntity.getData(),InfoFlowViewPagerAdEntity.class);

                // Only ad entities with at least one item are shown; the entity's own type then
                // picks the delegate, and an ad type other than 1 to 4 adds nothing.
                if (itemEntity != null && itemEntity.getItems().size() > 0) {
                    if (itemEntity.getType() == 1 ||
                            itemEntity.getType() == 4) {
                        DelegateAdapter.Adapter frameAdapter = new PagerAdMainAdapter(context, itemEntity);
                        delegates.add(frameAdapter);
                        addDivider(delegates, moduleItemEntity.getLine());
                    } else if (itemEntity.getType() == 2) {
                        // The last argument is derived from screen width; a width of 1080 gives
                        // (int)(1080 / 3.3023) = (int)327.04 = 327.
                        DelegateAdapter.Adapter frameAdapter = new PagerAdPaiAdapter(context, itemEntity, (int) (AppConstants.screenWidth / 3.3023));
                        delegates.add(frameAdapter);
                        addDivider(delegates, moduleItemEntity.getLine());
                    } else if (itemEntity.getType() == 3) {
                        DelegateAdapter.Adapter frameAdapter = new PagerAdPaiAdapter(context, itemEntity, (int) (AppConstants.screenWidth / 3.3023));
                        delegates.add(frameAdapter);
                        addDivider(delegates, moduleItemEntity.getLine());
                    }
                }

                break;

            case 201:
                InfoFlowIconEntranceEntity iconEntranceEntity = parseData(moduleItemEntity.getData(), InfoFlowIconEntranceEntity.class);
                if (iconEntranceEntity != null) {
                    //图标入口
                    viewPool.setMaxRecycledViews(1000, 20);
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowIconEntranceAdapter(context, iconEntranceEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 202:
                InfoFlowPictureSlipEntity slipEntity = parseData(moduleItemEntity.getData(),InfoFlowPictureSlipEntity.class);
                if (slipEntity != null) {
                    viewPool.setMaxRecycledViews(1001,5);
                    //图片滑动
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowPictureSlipAdapter(context,slipEntity,viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 203:
                InfoFlowPictureMixEntity mixEntity = parseData(moduleItemEntity.getData(),InfoFlowPictureMixEntity.class);

                // Fewer than three items, or none, drops the module entirely.
                if (mixEntity != null && mixEntity.getItems() != null && mixEntity.getItems().size() >= 3) {
                     //图集混合
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowPictureMixAdapter(context, mixEntity);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }

                break;
            case 204:
                InfoFlowCardEntity cardEntity = parseData(moduleItemEntity.getData(), InfoFlowCardEntity.class);
                if (cardEntity != null) {
                    //分卡入口
                    viewPool.setMaxRecycledViews(1002, 5);
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowCardAdapter2(context, cardEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 205:
                InfoFlowTxtEntranceEntity txtEntranceEntity = parseData(moduleItemEntity.getData(), InfoFlowTxtEntranceEntity.class);

                // The same three-item minimum applies here; two entries would add nothing.
                if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null && txtEntranceEntity.getItems().size() >= 3) {
                    //文字入口
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowTxtEntranceDelegate(context, txtEntranceEntity);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 206:
                InfoFlowRollNoticeEntity noticeEntity = parseData(moduleItemEntity.getData(), InfoFlowRollNoticeEntity.class);
                if (noticeEntity != null) {
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowRollNoticeAdapter(context, noticeEntity);
                    delegates.add(frameAdapter);
                    delegates.add(new DividerAdapter(context, 1));
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 207:
                InfoFlowWeatherEntity weatherEntity = parseData(moduleItemEntity.getData(), InfoFlowWeatherEntity.class);
                if (weatherEntity != null) {
                    WeatherAdapter frameAdapter = new WeatherAdapter(context, weatherEntity);
                    delegates.add(frameAdapter);
                    // As with the roll notice, this fixed style-1 divider is added before whatever
                    // divider getLine asks for.
                    delegates.add(new DividerAdapter(context, 1));
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;

            case 211:
                InfoFlowMasterEntity masterEntity = parseData(moduleItemEntity.getData(), InfoFlowMasterEntity.class);

                if (masterEntity != null) {
                    //达人推荐
                    viewPool.setMaxRecycledViews(1003, 5);
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowMasterAdapter(context, masterEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 212:
                InfoFlowTopicRecommendEntity recommendEntity = parseData(moduleItemEntity.getData(), InfoFlowTopicRecommendEntity.class);
                if (recommendEntity != null) {
                    //话题推荐
                    viewPool.setMaxRecycledViews(1004,5);
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowTopicRecommendDelegate(context, recommendEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 213:

                InfoFlowPaiHotEntity paiHotEntity = parseData(moduleItemEntity.getData(),InfoFlowPaiHotEntity.class);
                if (paiHotEntity != null) {
                    viewPool.setMaxRecycledViews(1011,10);
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowPaiHotAdapter(context, paiHotEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 116:// 帖子置顶
                InfoFlowStickTopEntity stickTopEntity = parseData(moduleItemEntity.getData(), InfoFlowStickTopEntity.class);
                if (stickTopEntity != null) {
                    int showStickType = stickTopEntity.getShow();  //置顶展现样式，大于0才显示
                    // A show value of zero or below hides the module completely, with no divider
                    // either.
                    if (showStickType > 0) {
                        viewPool.setMaxRecycledViews(1017, 10);
                        DelegateAdapter.Adapter frameAdapter = new StickTopDelegate(context, stickTopEntity, viewPool,
                                showStickType, topOffset);
                        delegates.add(frameAdapter);
                        addDivider(delegates, moduleItemEntity.getLine());
                    }
                }
                break;
            case 111:
                InfoFlowListEntity noImageItem = parseData(moduleItemEntity.getData(), InfoFlowListEntity.class);
                // The id is recorded on success, so a later item with the same id is skipped even
                // if it arrives on a later page.
                if (noImageItem != null && addIdIfAbsent(noImageItem.getId())) {
                    //无图
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowNoImageAdapter(context, noImageItem);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 112:
                InfoFlowListEntity oneImageItem = parseData(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (oneImageItem != null && addIdIfAbsent(oneImageItem.getId())) {
                    // The id is already in addedIds once the condition passes, so this call leaves
                    // it in the list twice; resetItems removes both copies together.
                    addedIds.add(oneImageItem.getId());
                    //一图
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowOneImageAdapter(context, oneImageItem);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 113:
                InfoFlowListEntity threeImageItem = parseData(moduleItemEntity.getData(), InfoFlowListEntity.class);
                // addedIds is shared by types 111 to 114, so an id first shown as a no-image post
                // also blocks a three-image post with that id.
                if (threeImageItem != null && addIdIfAbsent(threeImageItem.getId())) {
                    addedIds.add(threeImageItem.getId());
                    //三图
                    DelegateAdapter.Adapter frameAdapter = new ThreeImageDelegate(context, threeImageItem);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 114:
                InfoFlowListEntity countImageItem =  parseData(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (countImageItem != null && addIdIfAbsent(countImageItem.getId())) {
                    addedIds.add(countImageItem.getId());
                    //组图
                    DelegateAdapter.Adapter frameAdapter = new BannerAdapter(context, countImageItem);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 115:
                InfoFlowSpecialEntity specialEntity = parseData(moduleItemEntity.getData(), InfoFlowSpecialEntity.class);
                if (specialEntity != null) {
                    //专题
                    DelegateAdapter.Adapter frameAdapter = new SpecialHeadDelegate(context, specialEntity);
                    delegates.add(frameAdapter);
                    delegates.add(new DividerAdapter(context, 1));
                    // Children get their own dividers and id checks, so a child post already shown
                    // elsewhere is skipped inside the frame.
                    for (ModuleItemEntity item : specialEntity.getItems()) {
                        addModule(item);
                    }

                    frameAdapter = new SpecialFootDelegate(context, specialEntity);
                    delegates.add(frameAdapter);
                    // This fixed style-3 divider is used instead of addDivider, so the special
                    // module's own getLine value is never read.
                    delegates.add(new DividerAdapter(context, 3));
                }
                break;
            case 110:
                InfoFlowListEntity topDetailEntity = parseData(moduleItemEntity.getData(), InfoFlowListEntity.class);
                // Unlike types 111 to 114, this branch does not check addedIds, so the same top
                // post can be added more than once.
                if (topDetailEntity != null) {
                    TopDetailDelegate detail = new TopDetailDelegate(context, topDetailEntity);
                    delegates.add(detail);
                    addDivider(delegates, moduleItemEntity.getLine());
                }

                break;
            case 122:
                InfoFlowFriendRecommendEntity friendEntity = parseData(moduleItemEntity.getData(), InfoFlowFriendRecommendEntity.class);

                if (friendEntity != null) {
                    // The flag survives across setModuleItems calls, so a second page of friend
                    // modules gets no new placeholder until resetItems clears it.
                    if (!friendHeaderAdded) {
                        friendHeaderAdded = true;
                        //顶部占位条，只加一次
                        DelegateAdapter.Adapter frameAdapter = new EmptyPlaceholderAdapter(context);
                        delegates.add(frameAdapter);
                    }
                    DelegateAdapter.Adapter frameAdapter = new FriendRecommendAdapter(context, friendEntity);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 214:
                InfoFlowSectionRecommendEntity sectionRecommendEntity = parseData(moduleItemEntity.getData(), InfoFlowSectionRecommendEntity.class);
                if (sectionRecommendEntity != null) {
                    //版块推荐
                    viewPool.setMaxRecycledViews(1005,7);
                    DelegateAdapter.Adapter frameAdapter = new PictureSlipDelegate(context, sectionRecommendEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 215:
                InfoFlowGoodsEntity goodsEntity = parseData(moduleItemEntity.getData(), InfoFlowGoodsEntity.class);

                if (goodsEntity != null) {
                    //商品
                    viewPool.setMaxRecycledViews(1006, 7);
                    DelegateAdapter.Adapter frameAdapter = new InfoFlowGoodsAdapter(context, goodsEntity, viewPool);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;
            case 216:
                //任务
                InfoFlowTasksEntity tasksEntity = parseData(moduleItemEntity.getData(), InfoFlowTasksEntity.class);
                if (tasksEntity != null) {
                    DelegateAdapter.Adapter frameAdapter = new TasksDelegate(context, tasksEntity);
                    delegates.add(frameAdapter);
                    addDivider(delegates, moduleItemEntity.getLine());
                }
                break;



        }
    }
    /**
     * 将JSONObject转换为实体对象，数据不是JSONObject时返回null
     *
     * @param clz ;
     * @return ;
     */
    private <T> T parseData(Object obj, Class clz) {

        // Returns null when the module has no data, so every caller's null check also covers a
        // missing payload.
        if (obj == null) {
            return null;
        }
        try {
            // Re-serialises the fastjson object and parses the string into the requested class;
            // data that is not a JSONObject fails this cast and ends up as null below.
            String jsonStr = ((JSONObject) obj).toJSONString();
            // The return cast is unchecked, so a class argument that does not match the caller's
            // variable would fail at the caller's assignment, not inside this method.
            return (T) JSON.parseObject(jsonStr, clz);

        } catch (ClassCastException e) {
            return null;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Maps line values 1, 2 and 3 to a divider of the same style; any other value, such as 0, adds
     * no divider.
     */
    private void addDivider(List<DelegateAdapter.Adapter> delegates, int line) {
        switch (line) {
            case 1:
                delegates.add(new DividerAdapter(context, 1));
                break;
            case 2:
                delegates.add(new DividerAdapter(context, 2));
                break;
            case 3:

                delegates.add(new DividerAdapter(context, 3));
                break;

        }
    }

    /**
     * Returns true and records the id only the first time it is seen since the last resetItems, so
     * a true result means the caller should add the post.
     */
    private boolean addIdIfAbsent(int id) {

        // contains is a linear scan over every id recorded since the last reset, so each check
        // costs more as the list grows.
        if (!addedIds.contains(id)) {
            addedIds.add(id);
            return true;
        }

        return false;
    }
}
