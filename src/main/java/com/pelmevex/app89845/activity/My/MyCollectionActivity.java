/*
 * Shows the logged-in user's favourites as a paged info-flow list. The list can be refreshed,
 * extended by scrolling to its end, and trimmed by a long press or a swipe. initData sends users
 * who are not logged in to the login screen; otherwise it builds the views and starts the first
 * load. loadCollections is the one fetch path, shared by the first load, retries, pull-to-refresh
 * and next-page loads. The page cursor is the lastSideFavId/lastPostFavId pair: both at zero means
 * a first page, and each successful response overwrites them with the ids it reports. Both delete
 * paths end in deleteCollection.
 */
package com.pelmevex.app89845.activity.My;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.infoflow.InfoFlowNoImageAdapter;
import com.pelmevex.app89845.activity.infoflow.InfoFlowOneImageAdapter;
import com.pelmevex.app89845.activity.infoflow.ThreeImageDelegate;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowEmptyAdapter;
import com.pelmevex.app89845.api.ForumApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowListEntity;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleDataEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.squareup.okhttp.Request;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MyCollectionActivity extends BaseActivity {


    /**
     * The four view fields are filled by ButterKnife.bind in initView through
     * MyCollectionActivity_ViewBinding, and are null before that call.
     */
    @BindView(R.id.listView)
    SwipeMenuRecyclerView recyclerView;

    @BindView(R.id.coll_swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;

    @BindView(R.id.coll_title)
    TextView collTitle;


    private VirtualLayoutManager layoutManager;

    /**
     * Built in initRecyclerView; loadCollections fills it, the scroll listener asks it whether
     * more can be loaded, and the swipe menu reads its item list by position.
     */
    private InfoFlowEmptyAdapter adapter;

    // 请求收藏列表的网络请求
    private ForumApi<ModuleDataEntity> collectionRequest;

    // 删除收藏的网络请求
    private ForumApi<SimpleReplyEntity> deleteRequest;

    /**
     * Created on the first delete and reused for later ones; onBefore shows it, and the success
     * and error callbacks hide it.
     */
    private ProgressDialog progressDialog;

    // 是否正在加载下一页
    private boolean loading = false;

    /**
     * Paging cursor holding the side and post favourite ids last reported by the server, which the
     * next request sends. When both are 0 the next response is treated as a first page and
     * replaces the list; pull-to-refresh resets them to 0 for that reason.
     */
    private int lastSideFavId = 0;
    private int lastPostFavId = 0;


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A user who is not logged in is sent to login and this screen closes; the return skips
        // initView, so no views, adapter or request object are set up.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            finish();
            return;
        }

        initView();

        // The failed and empty views retry the same way: they show the loading view again and
        // reissue loadCollections with the current cursor.
        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading(false);
                loadCollections();
            }
        });

        mLoadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingView.showLoading(false);
                loadCollections();
            }
        });

        // On the first load the cursor is still 0/0, so the response is handled as a first page.
        mLoadingView.showLoading(true);
        loadCollections();
    }

    /**
     * Builds the layout, binds views and wires refresh and back; the recycler setup in
     * initRecyclerView must come after ButterKnife.bind or recyclerView is still null.
     */
    private void initView() {
        setContentView(R.layout.activity_personal_collection);
        setSlidrCanBack();
        ButterKnife.bind(this);
        collTitle.setText("我的收藏");

        collectionRequest = new ForumApi<>();

        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 重置上次请求的对比内容id
                lastSideFavId = 0;
                lastPostFavId = 0;

                // With both ids reset, isFirstPage is true when the response arrives, so the old
                // rows are cleared and replaced, not appended to.
                loadCollections();
            }
        });
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initRecyclerView();

    }

    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(mContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is given the recycler's view pool and this layout manager, so it has to be
        // built after both exist.
        adapter = new InfoFlowEmptyAdapter(mContext, recyclerView.getRecycledViewPool(), layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The swipe creator and click listener are field initializers, so they already hold their
        // values when this runs.
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Paging is checked only once scrolling stops. lastVisible + 1 == count means the
                // final item is on screen: with 21 items, position 20 must be visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                        // 列表加载出来后，最后一项是否有加载下一页需求的标志
                        boolean loadNextPage = adapter.isLoadingMore();

                        // 滑到底部、可加载下一页且当前未在加载时，请求下一页
                        if (loadNextPage
                                && swipeRefreshLayout.getChildAt(swipeRefreshLayout.getChildCount() - 1).getTop() <= 0
                                && !loading) {
                            // Further loads need the adapter to report more pages, the refresh
                            // layout's last child to have its top at or above 0, and no load
                            // already in flight. loading is set before the request, so idle events
                            // during the request are ignored until onAfter clears it.
                            loading = true;
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_LOADING);
                            loadCollections();
                        }
                    }
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setItemLongClickListener(new InfoFlowDelegateAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(InfoFlowCell cell, int position) {
                // Only these three cell types have their data cast to InfoFlowListEntity; a long
                // press on any other cell does nothing.
                if (cell instanceof InfoFlowNoImageAdapter || cell instanceof InfoFlowOneImageAdapter
                        || cell instanceof ThreeImageDelegate) {
                    final InfoFlowListEntity entity = (InfoFlowListEntity) cell.getData();
                    final ConfirmDialog2 dialog = new ConfirmDialog2(mContext);
                    dialog.showInfo("确定删除此收藏？","确定","取消");
                    dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isSide is 1 when the entity's direct string contains "side" and 0
                            // otherwise. It is sent with the entity id, and the long-pressed
                            // position is kept so the row can be removed on success.
                            int isSide = entity.getDirect().contains("side") ? 1 : 0;
                            deleteCollection(entity.getId(), isSide, position);
                            dialog.dismiss();
                        }
                    });
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

    }

    // 加载收藏列表数据
    private void loadCollections() {
        // Sends the cursor with the side id first and the post id second. Every load goes through
        // this one callback: the first load, a retry, a refresh or a next page.
        collectionRequest.requestCollectionList(lastSideFavId, lastPostFavId, new BaseResultCallback<ModuleDataEntity>() {
            @Override
            public void onSuccess(ModuleDataEntity collectionListEntity) {
                super.onSuccess(collectionListEntity);
                try {
                    mLoadingView.dismissLoadingView();
                    // A ret of 0 is success; any other ret goes to the else branch as a
                    // server-side refusal.
                    if (collectionListEntity.getRet() == 0) {
                        if (mLoadingView.isShowing()) {
                            mLoadingView.dismissLoadingView();
                        }

                        // A page counts as non-empty when any of top, head or feed is non-null and
                        // has entries. For example, an empty top, a null head and three feed items
                        // sets FOOTER_STATE_NONE; an all-empty page sets the no-more footer.
                        if ((collectionListEntity.getData().getTop() != null && collectionListEntity.getData().getTop().size() > 0)
                                || (collectionListEntity.getData().getHead() != null && collectionListEntity.getData().getHead().size() > 0)
                                || (collectionListEntity.getData().getFeed() != null && collectionListEntity.getData().getFeed().size() > 0)) {
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_NONE);
                        } else {
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_NOMORE);
                        }

                        // isFirstPage is checked before updateLastIds, so it still reflects the
                        // cursor this request was sent with: a first page clears the old items,
                        // and later pages append.
                        if (isFirstPage()) {
                            adapter.clearItems();
                            adapter.loadData(collectionListEntity.getData());
                        } else {
                            adapter.loadData(collectionListEntity.getData());
                        }
                        // The cursor advances to the ids this response reports, for example side
                        // 45 and post 120, which the next loadCollections then sends.
                        updateLastIds(collectionListEntity.getData());
                    } else {
                        adapter.setFooterState(3);
                        // On a refused request, a first page shows the full-screen error view with
                        // the ret code; a later page keeps its rows and shows a retry footer.
                        if (isFirstPage()) {
                            mLoadingView.showError(false, collectionListEntity.getRet());
                        } else {
                            adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_RETRY);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                try {
                    // Stops the pull-to-refresh spinner when this load came from a refresh, and
                    // releases the loading guard so the next scroll to the bottom can page again.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    loading = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                try {
                    // On a network failure the footer offers a retry; a first page also shows the
                    // full-screen failed view with errCode, whose click listener reloads.
                    adapter.setFooterState(InfoFlowDelegateAdapter.FOOTER_STATE_RETRY);
                    if (isFirstPage()) {
                        mLoadingView.showFailed(errCode);
                    }
                } catch (Exception err) {
                    err.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes one favourite on the server and removes the row at position only when ret is 0; the
     * position is the one captured when the dialog opened or the swipe menu was tapped.
     */
    public void deleteCollection(int favId, int isSide, final int position) {
        // The dialog must exist before the request is made, because onBefore calls setMessage and
        // show on it directly.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        // A fresh ForumApi is built for each delete, so deleteRequest always refers to the most
        // recent one.
        deleteRequest = new ForumApi<>();
        deleteRequest.requestDeleteCollection(favId, isSide, new BaseResultCallback<SimpleReplyEntity>() {
            @Override
            public void onSuccess(SimpleReplyEntity allPraisePraiseEntity) {
                super.onSuccess(allPraisePraiseEntity);
                // A non-zero ret leaves the row in place with no message; only the progress dialog
                // is dismissed.
                if (allPraisePraiseEntity.getRet() == 0) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                    adapter.removeItem(position);
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                // The dialog appears before the request is sent and stays until onSuccess or
                // onError dismisses it.
                progressDialog.setMessage("正在删除");
                progressDialog.show();
            }
        });
    }

    /**
     * Reads both ids from the response's ext.last_id; together they become the cursor for the next
     * request.
     */
    private void updateLastIds(ModuleDataEntity.DataEntity data) {
        lastPostFavId = data.getExt().getLast_id().getPost_favid();
        lastSideFavId = data.getExt().getLast_id().getSide_favid();
    }

    /**
     * True before the first response and again after a refresh reset; any non-zero id means the
     * next load is a later page.
     */
    private boolean isFirstPage() {
        return lastPostFavId == 0 && lastSideFavId == 0;
    }

    /**
     * Gives every row a single red delete item on the right, so menu position 0 always means
     * delete.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
            // The 70dp width is converted to pixels for the current screen before it is applied to
            // the item.
            int width = ScreenUtil.dp2px(mContext, 70f);
            // 右侧添加一个菜单。
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackground(new ColorDrawable(Color.rgb(249, 63, 37))) // 背景色
                    .setText("删除") // 标题
                    .setTextColor(Color.WHITE) // 字体颜色
                    .setTextSize(16) // 字体大小
                    .setWidth(width) // 宽
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT); // 高
            rightMenu.addMenuItem(deleteItem); // 在Item右侧添加一个菜单。

        }
    };

    /**
     * The swipe menu's delete goes to the server as the long-press path's does, for the same
     * article rows.
     */
    private SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        // Closes the menu first. For item 0, the swiped cell is looked up in the adapter's item
        // list; a position past the end of that list yields null, which fails every instanceof
        // check, so no request is sent.
        @Override
        public void onItemClick(SwipeMenuBridge closeable) { int adapterPosition = closeable.getAdapterPosition(), menuPosition = closeable.getPosition(), direction = closeable.getDirection();
            // 先关闭菜单
            closeable.closeMenu();

            // 点击的是第一个菜单项（删除）
            if (menuPosition == 0) {
                // The row goes as the long press's delete takes it: deleted on the server, then out
                // of the cells, whose sub-adapters are then rebuilt, so the list's count drops with it.
                InfoFlowCell cell = adapterPosition < adapter.getItems().size() ? adapter.getItems().get(adapterPosition) : null;
                if (cell instanceof InfoFlowNoImageAdapter || cell instanceof InfoFlowOneImageAdapter
                        || cell instanceof ThreeImageDelegate) {
                    InfoFlowListEntity entity = (InfoFlowListEntity) cell.getData();
                    // Uses the same isSide rule as the long-press path, and passes the adapter
                    // position so the row is removed only after the server confirms.
                    deleteCollection(entity.getId(), entity.getDirect().contains("side") ? 1 : 0, adapterPosition);
                }
            }
        }
    };


    @Override
    public void onBackPressed() {
        // Back closes this screen directly with finish.
        finish();
    }
}
