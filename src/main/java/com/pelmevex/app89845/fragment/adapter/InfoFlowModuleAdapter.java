/*
 * Turns a list of module descriptors into a vlayout DelegateAdapter made of child adapters, one or
 * more per module plus optional dividers. loadModules resets the shared state and feeds each
 * top-level module to addModule. addModule parses the module's JSON data into a typed entity with
 * parseEntity and appends the matching adapters; loadModules then installs the list with
 * setAdapters. In the same pass it records where the first icon with subscript 10 sits in a
 * type-209 module, so refreshMsgTips can later find that icon's view and show a draft badge on it.
 * updateUserModule pushes new data into the header and asset delegates kept from a load, so both
 * it and refreshMsgTips only take effect after loadModules.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
import com.pelmevex.app89845.activity.infoflow.InfoFlowIconEntranceDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowMasterAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowNoImageAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowOneImageAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPaiHotAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPictureMixAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowPictureSlipAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowRollNoticeAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTopicRecommendDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowTxtEntranceDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowUserAssetDelegate;
import com.pelmevex.app89845.activity.infoflow.InfoFlowUserHeaderDelegate;
import com.pelmevex.app89845.activity.infoflow.PagerAdMainAdapter;
import com.pelmevex.app89845.activity.infoflow.PagerAdPaiAdapter;
import com.pelmevex.app89845.activity.infoflow.PictureSlipDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialFootDelegate;
import com.pelmevex.app89845.activity.infoflow.SpecialHeadDelegate;
import com.pelmevex.app89845.activity.infoflow.TasksDelegate;
import com.pelmevex.app89845.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app89845.activity.infoflow.UserEntranceAdapter;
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserAssetEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserHeaderEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowUserSettingEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowViewPagerAdEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;
import com.pelmevex.app89845.entity.my.MyDraftEntity;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流模块adapter
 */
public class InfoFlowModuleAdapter extends com.alibaba.android.vlayout.DelegateAdapter {
    /**
     * Child adapters in layout order. Each loadModules call rebuilds this list from scratch and
     * hands it to setAdapters, so the positions of later items depend on everything appended
     * before them.
     */
    private List<com.alibaba.android.vlayout.DelegateAdapter.Adapter> adapters = new ArrayList<>();// 子项adapter的集合
    private Context context;
    private RecyclerView.RecycledViewPool viewPool;
    private boolean friendRecommendAdded; // 是否已添加过好友推荐adapter
    /**
     * The header and asset delegates come from the most recent module of type 132 or 133 that
     * addModule built, so updateUserModule can swap in new entities without rebuilding the list.
     * They stay null until such a module is loaded.
     */
    private InfoFlowUserAssetDelegate userAssetAdapter; // 我的资产
    private InfoFlowUserHeaderDelegate userHeaderAdapter;
    /**
     * Adapter position of the type-209 module that holds the subscript-10 icon, found by summing
     * the item counts of the adapters before it. A value of -1 means no such icon was found, and
     * refreshMsgTips then does nothing.
     */
    private int entrancePosition = -1;
    /**
     * Index of the ViewPager child that holds the icon, and the icon's position inside that
     * child's list. Both stay -1 until a match is found.
     */
    private int entranceRow = -1;
    private int entranceColumn = -1;

    /**
     * The view pool is shared with the nested lists that some child adapters build, and addModule
     * raises its per-type limits as those adapters are added. The boolean is forwarded unchanged
     * to the superclass constructor.
     */
    public InfoFlowModuleAdapter(Context context, RecyclerView.RecycledViewPool viewPool, VirtualLayoutManager layoutManager, boolean showHeader) {
        super(layoutManager, showHeader);
        this.context = context;
        this.viewPool = viewPool;
    }

    /**
     * formatData must not be null, because getHead is called on it directly. A null or empty head
     * still reaches setAdapters with an empty list, so the feed is cleared rather than left
     * showing old modules.
     */
    public void loadModules(ModuleDataEntity.DataEntity formatData) {
        List<ModuleItemEntity> modules;
        // All per-load state is reset first, so an adapter or entrance position from the previous
        // load cannot leak into this one.
        adapters.clear();
        friendRecommendAdded = false;
        entrancePosition = -1;
        entranceRow = -1;
        entranceColumn = -1;
        modules = formatData.getHead();
        if (modules != null && modules.size() > 0) {
            for (int i = 0; i < modules.size(); i++) {
                ModuleItemEntity module = modules.get(i);
                // Captured before addModule appends anything, so it is the index of the first
                // adapter this module contributes.
                int adapterIndex = adapters.size();
                addModule(module);
                try {
                    // The data is parsed a second time here. If addModule skipped the module
                    // because parsing failed, this parse also yields null and no position is
                    // recorded. Only top-level modules are checked, so a 209 module nested inside
                    // a type-115 group never gets a badge position.
                    if (module.getType() == 209) {
                        InfoFlowIconEntranceEntity iconEntranceEntity = parseEntity(module.getData(), InfoFlowIconEntranceEntity.class);
                        if (iconEntranceEntity != null && iconEntranceEntity.getItems() != null && iconEntranceEntity.getItems().size() > 0) {
                            for (int j = 0; j < iconEntranceEntity.getItems().size(); j++) {
                                // The break means only the first matching item in a module is
                                // used. A later 209 module with a match overwrites the values, so
                                // the last such module wins.
                                if (iconEntranceEntity.getItems().get(j).getSubscript() == 10) {
                                    // The layout position is the item count of all adapters added
                                    // before this module, including dividers and extra adapters.
                                    entrancePosition = 0;
                                    for (int k = 0; k < adapterIndex; k++) {
                                        entrancePosition += adapters.get(k).getItemCount();
                                    }
                                    // With row_num 0 the icons are treated as a single row, and
                                    // the item index itself is the column.
                                    if (iconEntranceEntity.getRow_num() == 0) {
                                        entranceRow = 0;
                                        entranceColumn = j;
                                    } else {
                                        // Otherwise the divisor is the number of icons per page.
                                        // Example: row_num 2 and item_per_row 4 give 8 per page,
                                        // so j = 10 yields row 10 / 8 = 1 and column 10 % 8 = 2.
                                        entranceRow = j / (iconEntranceEntity.getRow_num() * iconEntranceEntity.getItem_per_row());
                                        entranceColumn = j % (iconEntranceEntity.getRow_num() * iconEntranceEntity.getItem_per_row());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // setAdapters replaces the delegate's children with the rebuilt list. notifyDataSetChanged
        // then redraws everything, since the positions of all modules may have moved.
        this.setAdapters(adapters);
        notifyDataSetChanged();
    }

    /**
     * If any drafts are saved, the recorded icon shows their count in a red badge; otherwise it
     * shows the pending-draft count in a grey badge; with neither, the badge is hidden. The method
     * does nothing for a logged-out user or before a load has recorded a position. It must run
     * after the feed has been laid out, because views are looked up by position and an off-screen
     * item yields no view.
     */
    public void refreshMsgTips(VirtualLayoutManager layoutManager) {
        if (UserSession.getInstance().isLoggedIn()) {
            int draftCount = 0;
            int pendingCount = 0;
            List<MyDraftEntity> draftEntities = DraftService.getDrafts();
            // Each count is simply the list size, and a null list leaves it at 0.
            if (draftEntities != null && draftEntities.size() != 0) {
                draftCount = draftCount + draftEntities.size();
            }
            List<MyDraftEntity> sendingEntities = DraftService.getPendingDrafts();
            if (sendingEntities != null && sendingEntities.size() != 0) {
                pendingCount = pendingCount + sendingEntities.size();
            }

            try {
                if (entrancePosition > -1) {
                    // findViewByPosition returns null when the module is not currently laid out.
                    // In that case the badge is left as it was.
                    View entranceView = layoutManager.findViewByPosition(entrancePosition);
                    if (entranceView != null) {
                        ViewPager entrancePager = (ViewPager) entranceView.findViewById(R.id.viewpager);
                        if (entranceRow > -1) {
                            // The ViewPager child at entranceRow is cast to RecyclerView. A
                            // missing or differently typed child, or a column whose view is not
                            // laid out, throws; the catch below swallows it and the badge stays
                            // unchanged.
                            RecyclerView recyclerView = (RecyclerView) entrancePager.getChildAt(entranceRow);
                            View itemView = recyclerView.getLayoutManager().findViewByPosition(entranceColumn);
                            MsgView msgView = (MsgView) itemView.findViewById(R.id.msg_tip);
                            // Drafts take priority: with 2 drafts and 5 pending, the badge is red
                            // and shows 2. The pending count is shown only when there are no
                            // drafts.
                            if (draftCount > 0) {
                                msgView.setVisibility(View.VISIBLE);
                                msgView.setBackgroundColor(context.getResources().getColor(R.color.color_ff0000));
                                msgView.setMsgCount(draftCount);
                            } else if (pendingCount > 0) {
                                msgView.setVisibility(View.VISIBLE);
                                msgView.setBackgroundColor(context.getResources().getColor(R.color.color_999999));
                                msgView.setMsgCount(pendingCount);
                            } else {
                                msgView.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新用户信息模块
     */
    public void updateUserModule(ModuleItemEntity moduleItemEntity) {
        // Only types 132 and 133 are handled; other types are ignored. Nothing happens if the
        // matching delegate was never built. If parsing fails, null is passed on to setEntity.
        switch (moduleItemEntity.getType()) {
            case 132:
                if (userHeaderAdapter != null) {
                    InfoFlowUserHeaderEntity headerEntity = parseEntity(moduleItemEntity.getData(), InfoFlowUserHeaderEntity.class);
                    userHeaderAdapter.setEntity(headerEntity);
                }
                break;
            case 133:
                if (userAssetAdapter != null) {
                    InfoFlowUserAssetEntity assetEntity = parseEntity(moduleItemEntity.getData(), InfoFlowUserAssetEntity.class);
                    userAssetAdapter.setEntity(assetEntity);
                }
                break;
        }
    }


    /**
     * Dispatches on the module type. Each case parses the data into its entity class and appends
     * the adapter only when parsing succeeds and any minimum item count is met. A divider chosen
     * by the module's line value follows. Unknown types, and modules that fail these checks, add
     * nothing, not even a divider.
     */
    private void addModule(ModuleItemEntity moduleItemEntity) {
        if (moduleItemEntity == null) return;
        switch (moduleItemEntity.getType()) {
            case 206://滚动播报
                InfoFlowRollNoticeEntity rollNoticeEntity = parseEntity(moduleItemEntity.getData(), InfoFlowRollNoticeEntity.class);
                if (rollNoticeEntity != null) {
                    adapters.add(new InfoFlowRollNoticeAdapter(context, rollNoticeEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 111://无图
                InfoFlowListEntity noImageEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (noImageEntity != null) {
                    adapters.add(new InfoFlowNoImageAdapter(context, noImageEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 112://单图
                InfoFlowListEntity oneImageEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (oneImageEntity != null) {
                    adapters.add(new InfoFlowOneImageAdapter(context, oneImageEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 113://三图
                InfoFlowListEntity threeImageEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (threeImageEntity != null) {
                    adapters.add(new ThreeImageDelegate(context, threeImageEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 114://图组
                InfoFlowListEntity infoFlowListEntity = parseEntity(moduleItemEntity.getData(), InfoFlowListEntity.class);
                if (infoFlowListEntity != null) {
                    adapters.add(new BannerAdapter(context, infoFlowListEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 115://专题
                InfoFlowSpecialEntity specialEntity = parseEntity(moduleItemEntity.getData(), InfoFlowSpecialEntity.class);
                if (specialEntity != null) {
                    // A group adds a head, a style-1 divider, its nested items, a foot and a
                    // style-3 divider. The nested items go through recursive addModule calls, each
                    // adding its own adapters and dividers, and the group's own line value is not
                    // used.
                    adapters.add(new SpecialHeadDelegate(context, specialEntity));
                    adapters.add(new DividerAdapter(context, 1));
                    for (ModuleItemEntity item : specialEntity.getItems()) {
                        addModule(item);
                    }
                    adapters.add(new SpecialFootDelegate(context, specialEntity));
                    adapters.add(new DividerAdapter(context, 3));
                }
                break;
            case 132:// 用户头像
                InfoFlowUserHeaderEntity headerEntity = parseEntity(moduleItemEntity.getData(), InfoFlowUserHeaderEntity.class);
                if (headerEntity != null) {
                    // If several header modules are loaded, the field keeps the last one, and
                    // updateUserModule updates only that one.
                    userHeaderAdapter = new InfoFlowUserHeaderDelegate(context, headerEntity);
                    adapters.add(userHeaderAdapter);
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 133:// 我的资产
                InfoFlowUserAssetEntity assetEntity = parseEntity(moduleItemEntity.getData(), InfoFlowUserAssetEntity.class);
                if (assetEntity != null) {
                    userAssetAdapter = new InfoFlowUserAssetDelegate(context, assetEntity);
                    adapters.add(userAssetAdapter);
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 201://图标入口
                InfoFlowIconEntranceEntity iconEntranceEntity = parseEntity(moduleItemEntity.getData(), InfoFlowIconEntranceEntity.class);
                if (iconEntranceEntity != null) {
                    // The pool limit for this view type is raised before the adapter that shares
                    // the pool is built. Types 201 and 209 use the same view type and the same
                    // limit.
                    viewPool.setMaxRecycledViews(1000, 30);
                    adapters.add(new InfoFlowIconEntranceAdapter(context, iconEntranceEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 202://图片滑动
                InfoFlowPictureSlipEntity pictureSlipEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPictureSlipEntity.class);
                if (pictureSlipEntity != null) {
                    viewPool.setMaxRecycledViews(1001, 5);
                    adapters.add(new InfoFlowPictureSlipAdapter(context, pictureSlipEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 203://图片混排
                InfoFlowPictureMixEntity pictureMixEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPictureMixEntity.class);
                // Picture-mix (203), text-entrance (205) and section-recommend (214) modules are
                // dropped entirely when they carry fewer than 3 items.
                if (pictureMixEntity != null && pictureMixEntity.getItems() != null && pictureMixEntity.getItems().size() >= 3) {
                    adapters.add(new InfoFlowPictureMixAdapter(context, pictureMixEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 204://卡片
                InfoFlowCardEntity cardEntity = parseEntity(moduleItemEntity.getData(), InfoFlowCardEntity.class);
                if (cardEntity != null) {
                    viewPool.setMaxRecycledViews(1002, 5);
                    adapters.add(new InfoFlowCardAdapter2(context, cardEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 205://文字入口
                InfoFlowTxtEntranceEntity txtEntranceEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTxtEntranceEntity.class);
                if (txtEntranceEntity != null && txtEntranceEntity.getItems() != null && txtEntranceEntity.getItems().size() >= 3) {
                    adapters.add(new InfoFlowTxtEntranceDelegate(context, txtEntranceEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 208://用户操作入口
                InfoFlowUserSettingEntity settingEntity = parseEntity(moduleItemEntity.getData(), InfoFlowUserSettingEntity.class);
                if (settingEntity != null) {
                    adapters.add(new UserEntranceAdapter(context, settingEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 101://viewpager广告
                InfoFlowViewPagerAdEntity viewPagerAdEntity = parseEntity(moduleItemEntity.getData(), InfoFlowViewPagerAdEntity.class);
                // Ad types 2 and 3 get the same adapter, and any other type adds nothing. The
                // third argument is the screen width divided by 3.3023 and truncated: a width of
                // 1080 gives 1080 / 3.3023 ≈ 327.04, so 327.
                if (viewPagerAdEntity != null && viewPagerAdEntity.getItems().size() > 0) {
                    if (viewPagerAdEntity.getType() == 1) {
                        adapters.add(new PagerAdMainAdapter(context, viewPagerAdEntity));
                        addDivider(moduleItemEntity.getLine());
                    } else if (viewPagerAdEntity.getType() == 2) {
                        adapters.add(new PagerAdPaiAdapter(context, viewPagerAdEntity, (int) (AppConstants.screenWidth / 3.3023)));
                        addDivider(moduleItemEntity.getLine());
                    } else if (viewPagerAdEntity.getType() == 3) {
                        adapters.add(new PagerAdPaiAdapter(context, viewPagerAdEntity, (int) (AppConstants.screenWidth / 3.3023)));
                        addDivider(moduleItemEntity.getLine());
                    }
                }
                break;
            case 209://图标入口
                InfoFlowIconEntranceEntity entranceEntity = parseEntity(moduleItemEntity.getData(), InfoFlowIconEntranceEntity.class);
                if (entranceEntity != null) {
                    viewPool.setMaxRecycledViews(1000, 30);
                    adapters.add(new InfoFlowIconEntranceDelegate(context, entranceEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 122://好友推荐
                InfoFlowFriendRecommendEntity friendRecommendEntity = parseEntity(moduleItemEntity.getData(), InfoFlowFriendRecommendEntity.class);
                if (friendRecommendEntity != null) {
                    // The empty placeholder is inserted only before the first friend
                    // recommendation. The flag is reset at the start of each load.
                    if (!friendRecommendAdded) {
                        friendRecommendAdded = true;
                        adapters.add(new EmptyPlaceholderAdapter(context));
                    }
                    adapters.add(new FriendRecommendAdapter(context, friendRecommendEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 213:
                InfoFlowPaiHotEntity paiHotEntity = parseEntity(moduleItemEntity.getData(), InfoFlowPaiHotEntity.class);
                if (paiHotEntity != null) {
                    viewPool.setMaxRecycledViews(1011, 10);
                    adapters.add(new InfoFlowPaiHotAdapter(context, paiHotEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 211:
                InfoFlowMasterEntity masterEntity = parseEntity(moduleItemEntity.getData(), InfoFlowMasterEntity.class);
                if (masterEntity != null) {
                    viewPool.setMaxRecycledViews(1003, 5);
                    adapters.add(new InfoFlowMasterAdapter(context, masterEntity, viewPool));

                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 212:
                InfoFlowTopicRecommendEntity topicRecommendEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTopicRecommendEntity.class);
                if (topicRecommendEntity != null) {
                    viewPool.setMaxRecycledViews(1004, 5);
                    adapters.add(new InfoFlowTopicRecommendDelegate(context, topicRecommendEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 214:
                InfoFlowSectionRecommendEntity sectionRecommendEntity = parseEntity(moduleItemEntity.getData(), InfoFlowSectionRecommendEntity.class);
                if (sectionRecommendEntity != null && sectionRecommendEntity.getItems() != null && sectionRecommendEntity.getItems().size() >= 3) {
                    viewPool.setMaxRecycledViews(1005, 7);
                    adapters.add(new PictureSlipDelegate(context, sectionRecommendEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 215://商品
                InfoFlowGoodsEntity goodsEntity = parseEntity(moduleItemEntity.getData(), InfoFlowGoodsEntity.class);
                if (goodsEntity != null) {
                    viewPool.setMaxRecycledViews(1006, 7);
                    adapters.add(new InfoFlowGoodsAdapter(context, goodsEntity, viewPool));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
            case 216:// 任务
                InfoFlowTasksEntity tasksEntity = parseEntity(moduleItemEntity.getData(), InfoFlowTasksEntity.class);
                if (tasksEntity != null) {
                    adapters.add(new TasksDelegate(context, tasksEntity));
                    addDivider(moduleItemEntity.getLine());
                }
                break;
        }
    }

    // 按模块的line值添加对应样式的分割线
    private void addDivider(int divider) {
        // Only line values 1, 2 and 3 add a divider of that style. Any other value, such as 0,
        // adds none.
        switch (divider) {
            case 1:
                adapters.add(new DividerAdapter(context, 1));
                break;
            case 2:
                adapters.add(new DividerAdapter(context, 2));
                break;
            case 3:
                adapters.add(new DividerAdapter(context, 3));
                break;
        }
    }

    /**
     * Round-trips the data through fastjson: the JSONObject is written back to a string and parsed
     * as clazz. Null data, data that is not a JSONObject, or a JSONException while parsing all
     * give null. The cast to T is unchecked, so if a caller's variable type differs from clazz,
     * the ClassCastException happens at the caller's assignment, not here.
     */
    private <T> T parseEntity(Object data, Class clazz) {
        if (data == null) {
            return null;
        }
        T entity = null;
        try {
            entity = (T) JSON.parseObject(((JSONObject) data).toJSONString(), clazz);
        } catch (ClassCastException | JSONException e) {
            // 数据不是JSONObject时返回null
        }

        return entity;
    }
}
