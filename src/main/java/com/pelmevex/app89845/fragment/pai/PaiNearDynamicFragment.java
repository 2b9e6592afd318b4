/*
 * Needs the device location before any request. initData and refresh both go through locate, which
 * checks permission, runs the location client for one fix and stores latitude and longitude for
 * loadNearDynamic. Pages then come from the nearby request one page number at a time. isFirstPage
 * decides whether a response replaces the list and whether errors fill the screen. isLoading keeps
 * the idle-scroll listener from asking again while a request is pending or after an empty page.
 */
package com.pelmevex.app89845.fragment.pai;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.PaiInfoFlowAdapter;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.Pai_NearDynamicEntity;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.PermissionChecker;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts page of PaiNearActivity: nearby posts of all sides (sideId 0) around the device, as in
 * Pai_NearDynamicActivity, with pull-to-refresh and load-more at the last row.
 */
public class PaiNearDynamicFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Message what that makes the handler request the current page again.
     */
    private static final int TRYAGAIN = 1;
    private final ForumApi3<Pai_NearDynamicEntity> forumApi = new ForumApi3<>();
    private final List<InfoFlowPaiEntity> items = new ArrayList<>();
    private PaiInfoFlowAdapter adapter;
    private LocationClient locationClient;
    private final LocationHelper locationHelper = new LocationHelper();
    private String latitude;
    private String longitude;
    private int page = 1;
    /**
     * True until a page has arrived since the last refresh; it decides whether a response replaces
     * the list and whether errors cover the screen.
     */
    private boolean isFirstPage = true;
    /**
     * Starts true so scrolling cannot load before the first page arrives.
     */
    private boolean isLoading = true;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TRYAGAIN) {
                loadNearDynamic();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_recommend;
    }

    @Override
    protected void initData() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PaiInfoFlowAdapter(context, items, handler, getChildFragmentManager());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading
                        && layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    // Set here, at the scroll trigger; the first load and the retries do not touch
                    // it.
                    isLoading = true;
                    loadNearDynamic();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mLoadingView.showLoading(false);
        locate();
    }

    @Override
    public void refresh() {
        page = 1;
        isFirstPage = true;
        // Refresh locates again, so the first page uses a fresh position.
        locate();
    }

    /** Finds the device once, then loads the first page at its coordinates. */
    private void locate() {
        // Without an activity or permission nothing loads; when permission is granted later,
        // onRequestPermissionsResult calls this again.
        if (getActivity() == null || !PermissionChecker.checkGpsPermissionFragment(context, this)) {
            return;
        }
        if (locationClient == null) {
            // Created once and reused by later refreshes.
            locationClient = new LocationClient(context);
        }
        locationClient.start();
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                // Stopped on the first response, so each locate call uses one fix.
                locationClient.stop();
                // Only error code 62 ends here with a message; any other result, including other
                // error codes, is used as a location.
                if (baiduEntity.getErrorCode() == 62) {
                    mLoadingView.showFailedMessage(false, "请检查是否开启GPS或Wifi及地理位置权限");
                    return;
                }
                // Stored as text, the form the nearby request takes.
                latitude = baiduEntity.getLatitude() + "";
                longitude = baiduEntity.getLongitude() + "";
                loadNearDynamic();
            }
        });
    }

    private void loadNearDynamic() {
        forumApi.fetchNearbySides(0, page, latitude, longitude, new BaseResultCallback<Pai_NearDynamicEntity>() {
            @Override
            public void onSuccess(Pai_NearDynamicEntity response) {
                super.onSuccess(response);
                mLoadingView.dismissLoadingView();
                if (response.getRet() != 0) {
                    showError(response.getRet());
                    return;
                }
                // A null data list counts as zero posts.
                int size = response.getData() == null ? 0 : response.getData().size();
                if (isFirstPage) {
                    // Cleared only once the first page arrives, so a refresh keeps the old rows on
                    // screen until then.
                    adapter.clear();
                    if (size == 0) {
                        mLoadingView.showEmpty();
                    }
                }
                // An empty page leaves isLoading true, so the idle-scroll listener stops asking.
                // Only a later response with posts, or a later-page error, sets it false again.
                isLoading = size == 0;
                if (size > 0) {
                    // Appended at the adapter's current end, after the rows already there.
                    adapter.addItems(response.getData(), adapter.getItemCount());
                    page++;
                }
                // Fewer than 5 posts gives footer mode 2, otherwise mode 1: a page of 3 shows mode
                // 2, a page of 10 shows mode 1.
                adapter.setFooterMode(size < 5 ? 2 : 1);
                isFirstPage = false;
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                showError(errCode);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // May be null if the response arrives after the view is gone.
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /** A failed first page gets the full-screen retry; later pages only the footer's. */
    private void showError(int code) {
        if (isFirstPage) {
            mLoadingView.showFailed(code);
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry asks for the same page at the coordinates already found; it does
                    // not locate again.
                    mLoadingView.showLoading(false);
                    loadNearDynamic();
                }
            });
        } else {
            // Reset so the next idle scroll at the end asks for the failed page again, while the
            // footer switches to mode 3.
            isLoading = false;
            adapter.setFooterMode(3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; a grant there starts locating.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the client in case a fix is still pending when the view goes.
        if (locationClient != null) {
            locationClient.stop();
        }
    }
}
