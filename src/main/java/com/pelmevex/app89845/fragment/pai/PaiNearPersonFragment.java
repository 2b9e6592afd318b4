/*
 * Lists users near the device. initData wires the list, scrolling and pull-to-refresh, then
 * locate() takes one location fix. loadNearby() then asks for pages of users at that fix with the
 * current sex, distance and age filter. refresh(), the filter event and the failure view's retry
 * all reset paging and bump generation, so answers to requests started earlier are dropped in
 * their callbacks. The bus registration made in initData is undone in onDestroyView, which also
 * stops the location client.
 */
package com.pelmevex.app89845.fragment.pai;

import android.content.pm.PackageManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseFragment;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.chat.NearbyEntity;
import com.pelmevex.app89845.entity.pai.PaiNearbyDiaogEntity;
import com.pelmevex.app89845.fragment.pai.click.UserHomeClickListener;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.PermissionChecker;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * The people page of PaiNearActivity: the users near the device from SocialApi.getNearbyUsers,
 * filtered by the sex, distance and age that PaiNearActivity's NearbyDialog posts as a
 * PaiNearbyDiaogEntity, with pull-to-refresh and load-more at the last row.
 */
public class PaiNearPersonFragment extends BaseFragment {

    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private final String tag = getClass().getName();
    private final SocialApi<NearbyEntity> loader = new SocialApi<>();
    private final List<Object> users = new ArrayList<>();
    private final LocationHelper locationHelper = new LocationHelper();
    private LocationClient locationClient;
    private String latitude;
    private String longitude;
    /**
     * The filter values stay 0 until the first PaiNearbyDiaogEntity arrives, and those zeros are
     * sent as they are.
     */
    private int sex;
    private int distance;
    private int age;
    /**
     * The next page to ask for. It moves on only after a non-empty page, so a failed page is asked
     * for again.
     */
    private int page = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * Counts restarts. Each request keeps the value it started under and ignores its answer when
     * the two differ.
     */
    private int generation;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_pai_friend_recommend;
    }

    @Override
    protected void initData() {
        MyApplication.getBus().register(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Loads on a downward scroll once the last row is visible; with 20 users, the
                // request starts when position 19 shows. Repeated scroll events do nothing while a
                // request is out, since loadNearby returns early.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadNearby();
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
        // Clearing loading lets a new request start while an older one is still out, and the
        // generation bump makes that older answer be ignored. The current rows stay on screen
        // until the new first page arrives.
        page = 1;
        noMore = false;
        loading = false;
        generation++;
        locate();
    }

    /** The filter chosen in PaiNearActivity's dialog; the list starts again with it. */
    public void onEventMainThread(PaiNearbyDiaogEntity filter) {
        sex = filter.getSex();
        distance = filter.getDistance();
        age = filter.getAge();
        page = 1;
        noMore = false;
        loading = false;
        generation++;
        // Before the first location fix latitude is null and this load does nothing. The stored
        // filter is then used by the load that follows the fix.
        loadNearby();
    }

    private void locate() {
        // Without location permission nothing happens here; onRequestPermissionsResult calls this
        // again once the first permission is granted.
        if (!PermissionChecker.checkGpsPermissionFragment(context, this)) {
            return;
        }
        // One client is created and reused by later refreshes. It is stopped after each fix and in
        // onDestroyView.
        if (locationClient == null) {
            locationClient = new LocationClient(context);
        }
        locationClient.start();
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity baiduEntity) {
                locationClient.stop();
                // Error code 62 ends here with the failure message: no request is made and the
                // coordinates keep their earlier values.
                if (baiduEntity.getErrorCode() == 62) {
                    mLoadingView.showFailedMessage(false, "请检查是否开启GPS或Wifi及地理位置权限");
                    return;
                }
                latitude = baiduEntity.getLatitude() + "";
                longitude = baiduEntity.getLongitude() + "";
                loadNearby();
            }
        });
    }

    private void loadNearby() {
        if (loading || noMore || latitude == null) {
            return;
        }
        loading = true;
        final int requestGeneration = generation;
        loader.getNearbyUsers(longitude, latitude, sex, distance, age, page, tag, new BaseResultCallback<NearbyEntity>() {
            @Override
            public void onSuccess(NearbyEntity result) {
                super.onSuccess(result);
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                if (result.getRet() != 0) {
                    showError(result.getRet());
                    return;
                }
                mLoadingView.dismissLoadingView();
                // Old rows are cleared only when a new first page succeeds, so a failed refresh
                // doesn't blank the list.
                if (page == 1) {
                    users.clear();
                }
                List<?> list = result.getData();
                // A null or empty page ends paging. On page 1 it also shows the empty state; on
                // later pages it just stops further loads.
                noMore = list == null || list.isEmpty();
                if (!noMore) {
                    users.addAll(list);
                    page++;
                } else if (page == 1) {
                    mLoadingView.showEmpty("附近咋一个人都没有呢");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (requestGeneration != generation) {
                    return;
                }
                loading = false;
                showError(errorCode);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showError(int code) {
        // Only a failed first page replaces the screen with the failure view. A failed later page
        // leaves the list as it is, and because loading was cleared, the next scroll to the end
        // asks for that page again.
        if (page == 1) {
            mLoadingView.showFailed(code);
            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLoadingView.showLoading(false);
                    refresh();
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            locate();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MyApplication.getBus().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /** One text row a user, their name and distance; a tap opens their page. */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Each element is turned into its string form and parsed again as a JSON object, so
            // the elements from getData must print as JSON with username, distance and uid fields.
            com.alibaba.fastjson.JSONObject user = com.alibaba.fastjson.JSON.parseObject(String.valueOf(users.get(position)));
            ((TextView) holder.itemView).setText(user.getString("username") + "  " + user.getString("distance") + "m");
            holder.itemView.setOnClickListener(new UserHomeClickListener(context, user.getIntValue("uid")));
        }

        @Override
        public int getItemCount() {
            return users.size();
        }
    };
}
