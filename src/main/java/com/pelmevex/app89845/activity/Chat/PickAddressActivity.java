/*
 * Lets the user pick a nearby place: it gets the device position through LocationHelper and a
 * Baidu LocationClient, then runs Baidu nearby POI keyword searches around that point and shows
 * the results in a paged RecyclerView. Typing in the search bar schedules a delayed search through
 * MessageHandler, submitting starts a fresh search, and scrolling to the end while idle asks for
 * the next page. pageIndex and location are shared by all these paths: each new query resets
 * pageIndex to 0 and clears the adapter, and searchPoi does nothing while location is null.
 * Results arrive asynchronously in poiResultListener, which appends them and sets the footer
 * state. When no position is found, a dialog offers a way into system settings.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.adapter.PoiResultAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.wedgit.SearchForumBar;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选择地理位置
 */
public class PickAddressActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private PoiResultAdapter adapter;

    private SearchForumBar searchForumBar;

    private LocationHelper locationHelper;
    private LocationClient locationClient;
    private PoiSearch poiSearch;
    /**
     * Set only by a successful location callback and never cleared, so every search after the
     * first fix is centred on that point.
     */
    private LatLng location;

    private final int searchRadius = 500;
    /**
     * Zero-based page passed to pageNum. It is reset to 0 for every new query and advanced by the
     * scroll listener before the next page is fetched.
     */
    private int pageIndex = 0;

    /**
     * Passed to PoiResultAdapter and used to delay searches while the user types. Its queue is
     * emptied in onDestroy.
     */
    private MessageHandler handler = new MessageHandler(this);
    /**
     * Checked by the scroll listener before it asks for another page.
     */
    private boolean loadMoreEnabled = true;
    private Toolbar toolbar;


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pick_address);
        setSlidrCanBack();
        // findViews must run before initView, because initView uses the views it assigns.
        findViews();
        initView();
        // Location lookup starts here. Until a fix sets location, searchPoi does
        // nothing.
        locateUser();


    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        searchForumBar = (SearchForumBar) findViewById(R.id.search_forum_Bar);
    }

    private void initView() {
        setupToolbar(toolbar, "");
        adapter = new PoiResultAdapter(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The listener fires only when the last adapter item is fully visible and
                // scrolling has stopped. For example, with 11 items the last index is 10, and 10 +
                // 1 equals the count of 11.
                int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                if (lastVisibleItem + 1 == adapter.getItemCount()
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && loadMoreEnabled) {

                    // footer shows loading, then the next page is requested
                    adapter.setFooterState(1103);
                    // pageIndex is advanced before searchPoi so the request asks for the following
                    // page while keeping the current keyword.
                    pageIndex++;
                    searchPoi(searchForumBar.getSearchText());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        searchForumBar.setOnSearchListener(new SearchForumBar.OnSearchListener() {
            @Override
            public void onSearch(String content) {
                // The keyboard is hidden first so it is dismissed even when the input is rejected.
                hideKeyboard(recyclerView);
                // Input made only of spaces counts as empty and shows a toast instead of
                // searching.
                if (!content.trim().isEmpty()) {
                    // A submitted query replaces the earlier results, so the list is cleared and
                    // paging starts again at page 0.
                    adapter.clearItems();
                    pageIndex = 0;
                    searchPoi(content);
                } else {
                    Toast.makeText(PickAddressActivity.this, "请输入搜索内容……", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onClear() {
                recyclerView.setVisibility(View.INVISIBLE);
                adapter.clearItems();
                pageIndex = 0;
                // Clearing also resets the footer, so a later search does not keep the previous
                // query's footer state.
                adapter.resetFooter();


            }

            @Override
            public void onTextChanged(String text) {

                if (!TextUtils.isEmpty(text)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Each change cancels any pending SEARCH and schedules a new one 500 ms later.
                    // If "cafe" is typed quickly, only one search runs, 500 ms after the last key.
                    if (handler.hasMessages(MessageHandler.SEARCH)) {
                        handler.removeMessages(MessageHandler.SEARCH);
                    }
                    handler.sendEmptyMessageDelayed(MessageHandler.SEARCH, 500);
                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void locateUser() {
        // poiSearch doubles as the setup flag. The search object, its listener, the helper and the
        // location client are created together once, and a second call reuses them.
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
            poiSearch.setOnGetPoiSearchResultListener(poiResultListener);
            locationHelper = new LocationHelper();
            locationClient = new LocationClient(this);
        }

        // The callback runs asynchronously once the helper has a result, so location stays null
        // until then.
        locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
            @Override
            public void response(BaiduEntity entity) {
                // A null longitude or Double.MIN_VALUE is treated as no position at all.
                if (entity.getLongitude() == null || entity.getLongitude() == Double.MIN_VALUE) {
                    boolean gpsEnabled = isGpsEnabled();

                    // With neither Wi-Fi nor GPS on, the user is pointed to system settings.
                    // Otherwise a source is available, so the missing position is blamed on
                    // permission and the app details screen is offered.
                    if (!isWifiConnected(PickAddressActivity.this) && !gpsEnabled) {
                        showGpsDialog();
                    } else {
                        showPermissionDialog();
                    }
                    // Returning here leaves location null, so every later searchPoi call does
                    // nothing.
                    return;
                }

                //获取当前经纬度
                location = new LatLng(entity.getLatitude(), entity.getLongitude());
                // Text typed before the position arrived was not searched, because location was
                // null at that point. It is searched now. With no text, the list stays hidden.
                if (TextUtils.isEmpty(searchForumBar.getSearchText())) {
                    recyclerView.setVisibility(View.INVISIBLE);
                } else {
                    searchPoi(searchForumBar.getSearchText());
                }
            }
        });
    }

    OnGetPoiSearchResultListener poiResultListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult result) {
            List<PoiInfo> poiInfos = result.getAllPoi();
            adapter.addItems(poiInfos);
            // Items build up across pages until the next clear, so this count covers every page
            // loaded for the current query. At most 1 after appending selects footer state 1105,
            // and any larger count selects 1104.
            if (adapter.getItemCount() <= 1) {
                adapter.setFooterState(1105);
            } else {
                adapter.setFooterState(1104);
            }

        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
    };



    private void searchPoi(String keyword) {
        if (!TextUtils.isEmpty(keyword) && location != null) {

            // Results are sorted nearest first within radius 100000 of location, up to 10 per
            // page. For example, pageIndex 2 asks for the third batch of up to 10.
            poiSearch.searchNearby(new PoiNearbySearchOption()
                    .keyword(keyword)
                    .sortType(PoiSortType.distance_from_near_to_far)
                    .location(location)
                    .pageNum(pageIndex)
                            .radius(100000)
                    .pageCapacity(10));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing queued messages stops a pending delayed SEARCH from reaching searchPoi after
        // poiSearch has been destroyed.
        handler.removeCallbacksAndMessages(null);
        // poiSearch and locationClient exist only if locateUser ran, hence the null check before
        // releasing them.
        if (poiSearch != null) {
            poiSearch.destroy();
            // locationClient is created in the same block as poiSearch, so it is non-null whenever
            // poiSearch is.
            locationClient.stop();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = connManager.getActiveNetworkInfo();
        // Only an active network of type Wi-Fi counts. Mobile data or no active network returns
        // false.
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    private boolean isGpsEnabled() {
        LocationManager locationManager
                = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private void showPermissionDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(context);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Opens this app's details page in system settings, found through the package name
                // string resource, so that location permission can be granted there.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + ScreenUtil.getString(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show("请检查是否打开定位权限", "去设置", "取消");
    }

    /*
    * 显示去打开GPS
    * */
    private void showGpsDialog() {
        ConfirmDialog2 dialog = createGpsDialog();
        dialog.show("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    private ConfirmDialog2 createGpsDialog() {
        // The cancel button only dismisses the dialog. The confirm button dismisses it and then
        // opens the top-level system settings screen.
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();  //进入设置里面后关闭
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }
        });
        return dialog;

    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard(View v) {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * Created in a field initializer during activity construction, so it handles messages on the
     * main thread. It holds the activity weakly but reads and changes the outer activity's
     * pageIndex, adapter and search bar directly.
     */
    private class MessageHandler extends Handler {
        private static final int SEARCH = 0x01;
        private WeakReference<Activity> activityRef;

        MessageHandler(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (activityRef != null) {
                switch (msg.what) {
                    case SEARCH:

                        // A delayed search always starts over: page 0, cleared list, and the
                        // search bar's current text rather than the text at scheduling time.
                        pageIndex = 0;
                        adapter.clearItems();
                        searchPoi(searchForumBar.getSearchText());
                        break;
                    // pageIndex is left unchanged, so the same page number last set by the scroll
                    // listener is requested again.
                    case 1103:
                        // load the next page again
                        searchPoi(searchForumBar.getSearchText());
                        break;


                }

            }

        }
    }


}
