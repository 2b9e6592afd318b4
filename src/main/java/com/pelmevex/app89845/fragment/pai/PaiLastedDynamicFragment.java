/*
 * Shows a paged feed of "Pai" posts in a RecyclerView, and opens the detail screen or an ad target
 * when a row is tapped. refresh resets paging, then either shows an entity delivered on the event
 * bus or fetches the first batch through ForumApi3. showEntities builds the adapter or reuses it.
 * The adapter's load-more callback drives loadPage, which requests the next page with the shared
 * page counter and lastItemId cursor and appends the result. Scroll-to-top requests set
 * scrollToTopPending, so ScrollListener can refresh once scrolling settles at the top; idle
 * scrolling also rebinds image grids and video thumbnails.
 */
package com.pelmevex.app89845.fragment.pai;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseFragment3;
import com.pelmevex.app89845.event.PaiRecommendEvent;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.PaiRecommendEntity;
import com.pelmevex.app89845.fragment.pai.adapter.PaiRecommendAdapter;
import com.pelmevex.app89845.fragment.pai.adapter.PaiRecommendItem;
import com.pelmevex.app89845.model.common.ToggleState;
import com.pelmevex.app89845.util.AdStatisticsUtils;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.YcNineImageLayout.YcNineGridView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PaiLastedDynamicFragment extends BaseFragment3 implements com.pelmevex.app89845.base.adapter.BaseLoadMoreAdapter.LoadMoreListener {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PaiRecommendAdapter adapter;
    /**
     * Next page number to request. refresh resets it to 1 and each shown page raises it by one, so
     * after the first fill it is 2.
     */
    private int page = 1;
    /** 装载全部列表的最后一个Item的Id */
    private int lastItemId = 0;
    private LinearLayoutManager layoutManager;
    /**
     * Copy of AppConfig's isShowAd, taken on each refresh and passed to the adapter's setShowAd.
     */
    private boolean loggedIn = true;
    /**
     * Set when a scroll to the top starts. ScrollListener refreshes if the list comes to rest with
     * item 0 fully visible, then clears it.
     */
    private boolean scrollToTopPending = false;

    /**
     * Time in milliseconds of the last tap seen by isFastClick.
     */
    long lastClickTime = 0;

    @Override
    protected void registerBus() {
        MyApplication.getBus().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_lasted_dynamic;
    }

    @Override
    public void onLazyLoad() {

    }

    /**
     * Created lazily by refresh or loadPage, whichever runs first, and reused for later requests.
     */
    ForumApi3<PaiRecommendEntity> dataLoader;

    /**
     * 从网络上获取推荐数据，并显示出来
     */
    private void refresh(final PaiRecommendEntity local) {
        if (dataLoader == null) {
            dataLoader = new ForumApi3<>();
        }
        if (statusLayout != null) {
            statusLayout.showLoading(false);
        }
        // Paging restarts here, so the first loadMore after a non-empty batch asks for page 2 with
        // the cursor found in that batch.
        page = 1;
        lastItemId = 0;
        loggedIn = AppConfig.getInstance().isShowAd();

        if (adapter != null) {
            adapter.setShowAd(loggedIn);
        }

        // A non-null entity, as carried by PaiRecommendEvent, is shown without a network call.
        // Null fetches the first batch with page 0 and cursor 0.
        if (local != null) {
            showEntities(local);
        } else {
            dataLoader.fetchSideComments(0, 0, new BaseResultCallback() {
                @Override
                public void onBefore(Request request) {
                    super.onBefore(request);
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public void onError(Request request, Exception e, int httpStatusCode) {
                    // On a network failure the status view shows the HTTP code, and tapping it
                    // restarts refresh from the network.
                    statusLayout.showFailed(false, httpStatusCode);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            statusLayout.showLoading(false);
                            refresh(null);
                        }
                    });
                }

                @Override
                public void onSuccess(Object entity) {
                    // The untyped result is cast to PaiRecommendEntity; handleResult also forwards
                    // it to the base onSuccess.
                    handleResult((PaiRecommendEntity)entity);
                }

                public void handleResult(PaiRecommendEntity entity) {
                    super.onSuccess(entity);
                    // A ret of 0 marks success. Any other ret is shown as the failure code, with
                    // the same retry action.
                    if (entity.getRet() == 0) {
                        showEntities(entity);
                    } else {
                        statusLayout.showFailed(false, entity.getRet());
                        statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                statusLayout.showLoading(false);
                                refresh(null);
                            }
                        });
                    }
                }
            });
        }
    }
    /**
     * Shows one batch as the whole list. The first non-empty batch creates the adapter, layout
     * manager, scroll listener and click handler, and later batches replace the adapter's data. An
     * empty batch shows the empty state and leaves page and lastItemId as refresh set them.
     */
    private void showEntities(PaiRecommendEntity entity) {
        statusLayout.showContent();
        List<PaiRecommendItem> adapterItems = toAdapterItems(entity);

        if (adapterItems.size() > 0) {
            if (adapter == null) {
                adapter = new PaiRecommendAdapter(adapterItems, getFragmentManager());
                layoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(layoutManager);
                mRecyclerView.setAdapter(adapter);
                mRecyclerView.addOnScrollListener(new ScrollListener());
                // 单项点击
                adapter.setOnItemClickListener(new com.pelmevex.app89845.base.adapter.BaseLoadMoreAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps less than a second after the previous one are ignored.
                        if (isFastClick()) {
                            return;
                        }
                        InfoFlowPaiEntity briefEntity = adapter.getData().get(position).getEntity();
                        // Ad rows (is_ad 1) report the click to AdStatisticsUtils and jump by
                        // to_type, to_id and to_url. Other rows open PaiDetailActivity with the
                        // post id as a string extra named "id".
                        if (briefEntity.getIs_ad() == 1) {
                            AdStatisticsUtils.reportAdStatistics(briefEntity.getId(), 2, 21);
                            ScreenUtil.jumpTo(getActivity(),
                                    briefEntity.getTo_type(), briefEntity.getTo_id()+"",
                                    "",
                                    briefEntity.getTo_url(), 0,
                                    ""
                            );
                        } else {
                            Intent intent = new Intent(getActivity(), PaiDetailActivity.class);
                            intent.putExtra("id", briefEntity.getId()+"");
                            getActivity().startActivity(intent);
                        }
                    }
                });
            } else {
                adapter.replaceData(adapterItems);
            }
            // Re-arms load more with the batch size and registers this fragment, whose loadMore
            // calls loadPage.
            adapter.openLoadMore(adapterItems.size(), true);
            adapter.setLoadMoreListener(this);
            page++;
            // The cursor is recomputed from the adapter's whole data only when the last new item
            // has an entity.
            if (adapterItems != null && adapterItems.size() > 0 && adapterItems.get(adapterItems.size() - 1).getEntity() != null) {
                lastItemId = findLastItemId();
            }
        } else {
            statusLayout.showEmpty(R.mipmap.draft_empty,"");
        }
    }

    @Override
    public void loadMore() {
        // Uses the counter and cursor left by the most recently shown batch.
        loadPage(page, lastItemId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 加载推荐列表的其中一个分页
     */
    private void loadPage(int page, int lastItemId) {
        if (dataLoader == null) {
            dataLoader = new ForumApi3<>();
        }
        dataLoader.fetchSideComments(page, lastItemId, new BaseResultCallback() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onSuccess(Object entity) {
                handleResult((PaiRecommendEntity)entity);
            }

            public void handleResult(PaiRecommendEntity entity) {
                super.onSuccess(entity);
                // An empty page, or a failed one without data, is taken as the end of the feed. It
                // turns off paging and adds the "not loading" footer view.
                if (entity.getData() != null && entity.getData().getList() != null && entity.getData().getList().size() > 0) {
                    // A non-empty page is appended, then page and lastItemId advance so that the
                    // next loadMore continues after it.
                    List<PaiRecommendItem> items = toAdapterItems(entity);
                    adapter.openLoadMore(items.size(), true);
                    adapter.appendData(items, true);
                    PaiLastedDynamicFragment.this.page++;
                    PaiLastedDynamicFragment.this.lastItemId = findLastItemId();
                } else {
                    adapter.setLoadMoreEnabled(false);
                    // The footer is inflated against the RecyclerView's parent without being
                    // attached to it; the adapter adds it as a footer.
                    View notLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.not_loading, (ViewGroup) mRecyclerView.getParent(),false);
                    adapter.addFooterView(notLoadingView);
                }
            }
        });
    }

    /**
     * Finds the paging cursor: the id of the last adapter item whose entity is non-null with
     * to_type 0, scanning backwards and stopping once the found id differs from the current
     * lastItemId. For example, with lastItemId 0 and items (to_type 0, id 5), (to_type 3, id 9),
     * (to_type 0, id 7), it returns 7. With no such item the current lastItemId is returned
     * unchanged. If the last such id equals it, the scan goes on to the next earlier one.
     */
    private int findLastItemId() {
        int lastId = lastItemId;
        List<PaiRecommendItem> items = adapter.getData();
        for (int i = adapter.getData().size() - 1; i >= 0; --i) {
            PaiRecommendItem item = items.get(i);
            if (lastId != lastItemId) {
                break;
            }
            if (item.getEntity() == null || item.getEntity().getTo_type() != 0) {
                continue;
            }
            lastId = item.getEntity().getId();
        }
        return lastId;
    }

    /**
     * Wraps each entity as an adapter item: type 1 when it has a video with a non-empty URL, type
     * 0 otherwise, so a post whose video URL is empty is type 0. An empty or null list gives an
     * empty result.
     */
    private List<PaiRecommendItem> toAdapterItems(PaiRecommendEntity entities) {
        List<PaiRecommendItem> items = new ArrayList<>();
        if (entities.getData().getList() == null || entities.getData().getList().isEmpty()) {
            return items;
        }
        for (InfoFlowPaiEntity entity : entities.getData().getList()) {
            PaiRecommendItem item = new PaiRecommendItem();
            if (entity.getVideo() != null && (entity.getVideo() == null || !StringUtils.isEmpty(entity.getVideo().getUrl()))) {
                item.setItemType(1);
            } else {
                item.setItemType(0);
            }
            item.setEntity(entity);
            items.add(item);
        }
        return items;
    }

    /**
     * Acts only on scroll-state changes; intermediate scroll events change nothing.
     */
    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // When scrolling stops, every image grid and video thumbnail the adapter tracks is
                // bound again from its view tag. The loops iterate over copies of the adapter's
                // collections.
                List<YcNineGridView> nineGridViews = new ArrayList<>(adapter.getImageLayouts());
                for (YcNineGridView yGridView : nineGridViews) {
                    InfoFlowPaiEntity entity = (InfoFlowPaiEntity) yGridView.getTag();
                    yGridView.bindData(entity, false, entity.getIs_ad());
                }
                List<SimpleDraweeView> videoViews = new ArrayList<>(adapter.getVideoViews());
                for (SimpleDraweeView videoView : videoViews) {
                    String videoThumb = (String) videoView.getTag();
                    loadThumbnail(getContext(), videoView, videoThumb);
                }
            }
            // Checked before the flag is cleared below, so a pending scroll-to-top that ends with
            // item 0 fully visible triggers one refresh.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (scrollToTopPending && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    // 从顶部附近平滑滚到顶部。找到当前第一个可见项，如果是第一项，则执行刷新
                    refresh(null);
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                scrollToTopPending = false;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }

    private void loadThumbnail(Context ctx, SimpleDraweeView thumbView, String videoThumb) {
        // String concatenation turns a null tag into the text "null", so toImageUri never receives
        // null.
        videoThumb = "" + videoThumb;
        Uri uri = toImageUri(videoThumb, ctx);
        // Decoding is capped at 200 by 200 pixels, and the old controller is passed on so Fresco
        // can reuse it for the same view.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(200, 200)).build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
              .setOldController(thumbView.getController())
              .setImageRequest(request)
              .build();
        thumbView.setController(controller);
    }

    private Uri toImageUri(String imageUrl, Context context) {
        // replace removes every occurrence of the prefix text, not only a leading one.
        if (imageUrl.contains("file://")) {
            imageUrl = imageUrl.replace("file://", "");
        }
        Uri result;
        if (imageUrl.startsWith("/storage/")) {
            result = Uri.parse("file://" + context.getPackageName() + "/" +
                    ImageUtils.toLocalPath(imageUrl));
        } else if (ImageUtils2.isGif(imageUrl)) {
            result = Uri.parse(imageUrl + "/format/jpg");
        } else {
            result = Uri.parse("" + imageUrl);
        }
        return result;
    }

    /**
     * Reports whether the list can still scroll toward its top. It returns false when the view is
     * not bound or the check throws.
     */
    public boolean canScrollUp()
    {
        try
        {
            if (mRecyclerView != null)
            {
                return mRecyclerView.canScrollVertically(-1);
            }
            else
            {
                return false;
            }
        }
        catch (Exception mmException)
        {
            return false;
        }
    }

    /**
     * Item 0 fully visible means the list is already at the top, so it refreshes at once.
     * Otherwise it smooth-scrolls and leaves the refresh to ScrollListener through
     * scrollToTopPending. Before the first non-empty batch has created the list, nothing happens.
     */
    @Override
    public void scrollToTop() {
        // 滚到顶部
        if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            refresh(null);
        } else if (mRecyclerView != null && adapter != null && adapter.getData() != null) {
            scrollToTopPending = true;
            mRecyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * Unlike scrollToTop, a partly visible item 0 counts as being at the top. Otherwise it jumps
     * to the top without animation and refreshes after a fixed 500 ms delay, instead of waiting
     * for the scroll to settle.
     */
    @Override
    public void smoothScrollToTop() {
        // 平滑滚到顶部
        if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0) {
            refresh(null);
        } else if (mRecyclerView != null && adapter != null && adapter.getData() != null) {
            scrollToTopPending = true;
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh(null);
                }
            }, 500);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * Only events for position 1 apply to this feed. A null entity in the event makes refresh load
     * from the network.
     */
    public void onEvent(PaiRecommendEvent entity) {
        if (entity.getPosition() == 1) {
            refresh(entity.getEntity());
        }
    }

    /**
     * Passes the toggled ad setting to an existing adapter; before the adapter exists the event
     * has no effect.
     */
    public void onEvent(ToggleState toggleState) {
        if (adapter != null) {
            adapter.setShowAd(toggleState.getEnabled());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the bus joined in registerBus, so events stop reaching a destroyed
        // fragment.
        MyApplication.getBus().unregister(this);
    }

    /**
     * Returns true when less than 1000 ms have passed since the previous call. lastClickTime is
     * updated on every call, rejected ones included, so after a long pause taps at 0, 800 and 1500
     * ms return false, true, true: each gap is measured from the previous tap.
     */
    public boolean isFastClick() {
        long nowTime = System.currentTimeMillis();
        long duration = nowTime - lastClickTime;
        lastClickTime = nowTime;
        if (duration > 1000) {
            return false;
        } else {
            return true;
        }
    }
}
