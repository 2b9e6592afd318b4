/*
 * Lists users near the device's current position, with pull-to-refresh, paging by scrolling and a
 * gender, age and distance filter. Every load first asks LocationHelper for a position fix through
 * a LocationClient. Only a usable longitude starts loadNearby, which requests one page from
 * SocialApi and passes a successful reply to showNearbyData. page, isLoading and loadingFirstPage
 * are shared by the listeners, the location callback and the network callback: page advances only
 * after a page arrives, isLoading blocks scroll loads while one runs, and loadingFirstPage chooses
 * between the full-screen status layout and the list footer. Refresh and filter changes bump
 * loadGeneration, so late replies from earlier loads are ignored.
 */
package com.pelmevex.app89845.activity.Chat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.ChatNearbyAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.chat.NearbyEntity;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.dialog.NearbyDialog;
import com.baidu.location.LocationClient;

public class NearbyActivity extends BaseActivity {


    /**
     * Message codes for the handler below. 1204 reloads with the footer reset to state 5; 1205
     * replaces the LocationClient after a successful fix.
     */
    public static final int FootView_GET_DATA_AGAIN = 1204;
    public static final int RESET_LOACTIONCLIENT = 1205;
    private LinearLayoutManager layoutManager;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.rl_select)
    RelativeLayout rl_select;
    @BindView(R.id.nearby_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.swiperefreshlayout_nearby)
    SwipeRefreshLayout swiperefreshlayout;
    /**
     * True until the first page with ret 0 arrives, and set back to true when that page is empty.
     * While it is true, loading, failure and empty states use statusLayout instead of the footer.
     */
    private boolean loadingFirstPage = true;
    private SocialApi<NearbyEntity> dataRequest;
    private ChatNearbyAdapter adapter;
    private int page = 1;
    private String tag;
    private boolean canRefresh = true;
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    private String longitude;
    private String latitude;
    private NearbyDialog filterDialog;
    /**
     * Filter values as last chosen in NearbyDialog, sent with every request. All three start at 0.
     */
    private int genderFilter = 0;
    private int ageFilter = 0;
    private int distanceFilter = 0;

    /**
     * Starts true so no scroll can start a load before the first one finishes. It is cleared when
     * a page arrives, when a request fails, or when no position is found.
     */
    private boolean isLoading = true;

    /**
     * Goes up on every refresh or filter change; replies to loads started before that are dropped.
     */
    private int loadGeneration;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FootView_GET_DATA_AGAIN:
                    requestLocation();
                    adapter.setFooterState(5);
                    break;
                case RESET_LOACTIONCLIENT:
                    // Stops the current client and creates a fresh one for the next
                    // requestLocation. Because it goes through the handler, it runs as a queued
                    // message rather than inside the location callback.
                    locationClient.stop();
                    locationClient = new LocationClient(NearbyActivity.this);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_nearby);
        ButterKnife.bind(this);
        setSlidrCanBack();
        tool_bar.setContentInsetsAbsolute(0, 0);
        tag = getClass().getName();
        // Without a login session the activity finishes at once, and none of the views, the API
        // object or the location client are set up.
        if (!UserSession.getInstance().isLoggedIn()) {
            finish();
        } else {
            initView();
            statusLayout.showLoading(true);
            dataRequest = new SocialApi<>();
            locationHelper = new LocationHelper();

            locationClient = new LocationClient(this);
            requestLocation();
        }
    }

    private void initView() {
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setSmoothScrollbarEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatNearbyAdapter(this, handler);
        recyclerView.setAdapter(adapter);
        filterDialog = new NearbyDialog(this);
        initListener();
    }

    private void initListener() {

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and bumps loadGeneration, so replies to a paging
                // load still in flight are dropped. The adapter is cleared only when a non-empty
                // page 1 arrives in showNearbyData.
                adapter.setFooterState(5);
                page = 1;
                loadGeneration++;
                isLoading = true;
                requestLocation();
            }
        });

        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads more once the last item is visible and scrolling has stopped. page already
                // points at the next page, because showNearbyData advances it after each arrival.
                if (layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !isLoading) {
                        adapter.setFooterState(5);
                        isLoading = true;
                        requestLocation();
                    }
                }


            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        rl_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter dialog opens only while no refresh spinner is showing.
                if (!swiperefreshlayout.isRefreshing()) {
                    filterDialog.show();
                }
            }
        });

        filterDialog.setFilterListener(new NearbyDialog.FilterListener() {
            @Override
            public void onFilterChanged(int gender, int age, int distance) {
                // A filter change empties the list at once and shows the refresh spinner. The new
                // generation makes any reply to the previous filter be ignored.
                genderFilter = gender;
                ageFilter = age;
                distanceFilter = distance;
                page = 1;
                loadGeneration++;
                isLoading = true;
                swiperefreshlayout.setRefreshing(true);
                adapter.clear();
                requestLocation();
            }
        });
    }

    private void showLocationSettingsDialog() {
        // The positive button opens this app's details page in the system settings, using the
        // package name from a string resource. The negative button only dismisses the dialog.
        final ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + ScreenUtil.getString(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                NearbyActivity.this.startActivity(intent);
            }
        });
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.showInfo("请检查是否打开定位权限", "去设置", "取消");
    }


    /**
     * When PermissionChecker.checkGpsPermission returns false, this method starts no location
     * request. The generation is captured before the asynchronous fix, so a fix that arrives after
     * a refresh or filter change is discarded.
     */
    private void requestLocation() {
        if (PermissionChecker.checkGpsPermission(this)) {
            final int generation = loadGeneration;
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity entity) {
                    if (generation != loadGeneration) {
                        return;
                    }
                    // no position: point the user to the permission page or to the GPS/Wifi settings
                    if (entity.getLongitude() == null || entity.getLongitude() == Double.MIN_VALUE) {
                        onLocationFailed();
                        if (isGpsEnabled() || isWifiConnected(NearbyActivity.this)) {
                            showLocationSettingsDialog();
                        } else {
                            showGpsSettingsDialog();
                        }
                    } else {
                        longitude = entity.getLongitude().toString();
                        latitude = entity.getLatitude().toString();
                        if (StringUtils.isEmpty(longitude)) {
                            longitude = "";
                        }
                        if (StringUtils.isEmpty(latitude)) {
                            latitude = "";
                        }
                        // loadNearby uses the current page and filters. The client swap is posted
                        // only after a usable fix, so the next requestLocation works with a new
                        // LocationClient.
                        loadNearby(longitude, latitude);
                        handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 124 is handled. On a grant, the fix is requested directly with the
        // same handling as requestLocation but without a generation check. On a denial, the
        // activity finishes and shows a toast.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity entity) {
                        if (entity.getLongitude() == null || entity.getLongitude() == Double.MIN_VALUE) {
                            onLocationFailed();
                            if (isGpsEnabled() || isWifiConnected(NearbyActivity.this)) {
                                showLocationSettingsDialog();
                            } else {
                                showGpsSettingsDialog();
                            }

                        } else {
                            longitude = entity.getLongitude().toString();
                            latitude = entity.getLatitude().toString();
                            if (StringUtils.isEmpty(longitude)) {
                                longitude = "";
                            }
                            if (StringUtils.isEmpty(latitude)) {
                                latitude = "";
                            }
                            loadNearby(longitude, latitude);
                            handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                        }
                    }
                });
            } else {
                finish();
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void showGpsSettingsDialog() {
        ConfirmDialog2 dialog = createGpsDialog();
        dialog.showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    private void onLocationFailed() {
        // Clears isLoading so the next scroll to the end can try again, and stops the spinner. On
        // the first page the full-screen loading view is removed; later pages show footer state 8
        // instead.
        isLoading = false;
        swiperefreshlayout.setRefreshing(false);
        if (loadingFirstPage) {
            statusLayout.dismissLoading();
        } else {
            adapter.setFooterState(8);
        }
    }

    /**
     * Sends the coordinates as strings together with the current filters and page. tag holds the
     * class name and goes with the request.
     */
    private void loadNearby(final String longitude, final String latitude) {
        if (dataRequest == null) {
            dataRequest = new SocialApi<>();
        }
        // Captured so onSuccess, onError and onAfter can tell whether a refresh or filter change
        // happened while the request ran. Stale replies change no list, status or spinner state.
        final int generation = loadGeneration;
        dataRequest.getNearbyUsers(longitude, latitude, genderFilter, ageFilter, distanceFilter, page, tag, new BaseResultCallback() {
            @Override
            public void onSuccess(Object object) {
                if (generation != loadGeneration) {
                    return;
                }
                handleData((NearbyEntity) object);
            }


            @Override
            public void onBefore(com.squareup.okhttp.Request request) {
                super.onBefore(request);
                LogUtils.logWarning(tag, longitude + "," + latitude + "," + genderFilter + "," + ageFilter + "," + distanceFilter + "," + page);
                // Only the first page uses the full-screen loading view; later pages rely on the
                // footer state set before requestLocation.
                if (loadingFirstPage) {
                    statusLayout.showLoading(true);
                }
            }

            @Override
            public void onError(com.squareup.okhttp.Request call, Exception e, int id) {
                if (generation != loadGeneration) {
                    return;
                }
                // A failed first page offers a retry that starts again from requestLocation, so a
                // fresh fix is taken before the reload.
                isLoading = false;
                if (loadingFirstPage) {
                    statusLayout.showFailed(true, id);
                    statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLocation();
                        }
                    });
                } else {
                    adapter.setFooterState(8);
                }
            }

            public void handleData(NearbyEntity nearbyEntity) {
                // Calls the base onSuccess with the decoded entity before clearing isLoading and
                // rendering.
                super.onSuccess(nearbyEntity);
                isLoading = false;
                showNearbyData(nearbyEntity);

            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Only the current generation may stop the spinner, so a stale reply cannot end
                // the refresh animation of a newer load.
                if (generation == loadGeneration && swiperefreshlayout != null && swiperefreshlayout.isRefreshing()) {
                    swiperefreshlayout.setRefreshing(false);
                }
            }
        });
    }

    private void showNearbyData(final NearbyEntity nearbyEntity) {
        // A non-zero ret is shown like a network failure. isLoading was already cleared in
        // handleData, so scrolling to the end can try again.
        if (nearbyEntity.getRet() != 0) {
            if (loadingFirstPage) {
                statusLayout.showFailed(true, nearbyEntity.getRet());
                statusLayout.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestLocation();
                    }
                });
            } else {
                adapter.setFooterState(8);
            }
        } else {
            // Worked cases: page 1 with items clears the list, adds them and moves page to 2; page
            // 3 with items appends them, sets footer 6 and moves page to 4. An empty page 1 shows
            // the empty view, and page goes from 1 to 0 and back to 1, so a retry asks for page 1
            // again. An empty page 3 sets footer 7, and page still moves to 4.
            if (loadingFirstPage) {
                statusLayout.dismissLoading();
                loadingFirstPage = false;
            }

            if (nearbyEntity.getData().size() != 0) {
                if (page == 1) {
                    adapter.clear();
                    adapter.addData(nearbyEntity.getData());
                    page++;
                } else {
                    adapter.addData(nearbyEntity.getData());
                    page++;
                }
                adapter.setFooterState(6);
            } else {
                if (page == 1) {
                    // Setting this back to true makes the empty-view retry use the full-screen
                    // loading and failure states again.
                    loadingFirstPage = true;
                    statusLayout.showEmpty(R.mipmap.icon_empty, "附近咋一个人都没有呢");
                    page--;
                    statusLayout.setOnEmptyClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            statusLayout.showLoading(true);
                            requestLocation();
                        }
                    });
                } else {
                    adapter.setFooterState(7);
                }
                page++;
            }
        }
    }

    private ConfirmDialog2 createGpsDialog() {
        // The negative button only dismisses the dialog; the positive one opens the general system
        // settings screen. The dialog is returned unshown, so the caller supplies its text.
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.DialogTheme);
        dialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are removed first, so a queued 1205 cannot run after locationClient is
        // set to null below.
        handler.removeMessages(FootView_GET_DATA_AGAIN);
        handler.removeMessages(RESET_LOACTIONCLIENT);
        if (locationClient != null) {
            locationClient.stop();
        }
        layoutManager = null;
        dataRequest = null;
        locationClient = null;
        locationHelper = null;
        filterDialog = null;
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Returns false when there is no active network or when the active network is not Wifi.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null
                && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Reads only the GPS provider's enabled state from LocationManager; the network provider is
     * not checked.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
