/*
 * Lets the user pick a place for a post: it gets a device fix from the shared LocationService,
 * marks it on a Baidu map, and lists nearby points of interest from a reverse-geocode request. A
 * fix reaches showMyLocation through locationListener, which posts message 3011 to the main-looper
 * handler. That message draws the marker and calls searchPoi. The network result comes back as
 * message 3, and showPois renders it into the adapter. Each finished map move searches around the
 * new centre, except the one right after a zoom click or an own-position update, which clear
 * geocodeOnMapChange. The listener is registered in setupMap and onRestart and removed in onStop.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.adapter.PoiChooseAdapter;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.ResultCallback;
import com.pelmevex.app89845.entity.pai.PaiLocationPoiEntity;
import com.pelmevex.app89845.service.LocationService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.MapUtils;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class PaiPublishChoosePoiActivity extends BaseActivity {
    private PaiPublishChoosePoiActivity self = this;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.choosepoi_recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.choosepoi_title)
    TextView choose_title;
    /**
     * 地图相关定义
     */
    @BindView(R.id.baidu_mapView)
    TextureMapView mBaiduMapView;
    /**
     * Map controller taken from mBaiduMapView in setupMap; it is null before that, so message 3011
     * relies on setupMap having run first.
     */
    private BaiduMap baiduMap;
    /**
     * Marker for the device position. showMyLocation removes the old one before message 3011 adds
     * a new one, so repeated fixes replace it rather than stack it.
     */
    private Marker locationMarker;
    /**
     * Shared service from MyApplication. It is started to get a fix, and locationListener stops it
     * as soon as any non-failed result arrives.
     */
    private LocationService locationService;
    /**
     * 定位相关设置
     */
    @BindView(R.id.btn_zoom_in)
    ImageButton btn_zoom_in;
    @BindView(R.id.btn_zoom_out)
    ImageButton btn_zoom_out;
    @BindView(R.id.btn_reset_location)
    ImageButton btn_reset_location;

    /**
     * 百度定位相关设置
     */
    private List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private PoiChooseAdapter adapter;
    /**
     * Entity delivered by message 2; message 1 searches around it again. If message 1 comes before
     * any message 2, the resulting exception is caught and printed.
     */
    private BaiduEntity baiduEntity;
    /**
     * Last accepted fix; when it is set, setupMap redraws it instead of starting the service.
     */
    private BDLocation lastLocation = null;
    /**
     * One-shot switch for onMapStatusChangeFinish: while true, a finished map move searches its
     * centre; when false, that one event is skipped and the flag is set back to true.
     */
    private boolean geocodeOnMapChange = true;
    /**
     * Main-looper handler that routes work by message code: 1 and 2 search around baiduEntity, 3
     * renders a geocode result, and 3011 draws the own position. Each case catches and prints its
     * own exceptions, so a bad message does not end the screen.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    try {
                        searchPoi(baiduEntity.getLatitude(), baiduEntity.getLongitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        baiduEntity = (BaiduEntity) msg.obj;
                        searchPoi(baiduEntity.getLatitude(), baiduEntity.getLongitude());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    //getPois from BaiduAPI
                    try {
                        PaiLocationPoiEntity poiEntity = (PaiLocationPoiEntity) msg.obj;
                        // The result's poi list replaces the field. The searched coordinates
                        // travel in the message data as strings and default to "" if absent.
                        pois = poiEntity.getResult().getPois();
                        showPois(pois, msg.getData().getString("latitude", ""), msg.getData().getString("longitude", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 3011:
                    // show the own position on the map
                    try {
                        // The data is the MapUtils bundle from showMyLocation with the fix added
                        // under "my_location"; getInt returns 0 when "iscalculate" is absent.
                        BDLocation location = msg.getData().getParcelable("my_location");
                        int isCalculate = msg.getData().getInt("iscalculate");
                        if (location != null) {
                            locationMarker = MapUtils.getInstance().addLocationMarker(location, baiduMap, isCalculate);
                            // The first drawn fix ends the loading state that initData started.
                            if (loadingView.isLoading())
                                loadingView.dismissLoading();
                            searchPoi(location.getLatitude(), location.getLongitude());
                            // Cleared after the search so the next finished map move is skipped
                            // once instead of searching again.
                            geocodeOnMapChange = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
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
    protected void initData(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and bind must run before initView and
        // setupMap touch the bound views.
        setContentView(R.layout.activity_paipublish_choosepoi);
        ButterKnife.bind(this);
        initView();
        initListener();
        // Loading stays on screen until message 3011 or showPois dismisses it, or a failure
        // replaces it.
        loadingView.showLoading(false);
        setupMap();
    }

    private void initView() {
        choose_title.setText("所在位置");
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The adapter is built on the current pois list and also receives the main-looper handler.
        adapter = new PoiChooseAdapter(pois, self, handler, this);
        recyclerView.setAdapter(adapter);
    }

    private void initListener() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets zoom 15 with the built-in my-location layer off, because the position is drawn as a
     * marker through message 3011. It hooks the listener and starts locating only if GPS
     * permission is already held. Otherwise this screen starts the service from
     * onRequestPermissionsResult or the reset button.
     */
    private void setupMap() {
        baiduMap = mBaiduMapView.getMap();
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(15.0F));
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        baiduMap.setMyLocationEnabled(false);
        MapUtils.initMapView(mBaiduMapView, true, true);
        locationService = ((MyApplication) getApplication()).locationService;
        locationService.registerListener(locationListener);
        locationService.setLocationOption(locationService.getDefaultOption());
        if (PermissionChecker.checkGpsPermission(this)) {
            if (lastLocation == null) {
                if (locationService != null)
                    locationService.start();
            } else {
                showMyLocation(lastLocation);
            }
        }

        btn_zoom_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zooming also ends in onMapStatusChangeFinish; clearing the flag keeps that event
                // from replacing the list.
                geocodeOnMapChange = false;
                MapUtils.zoomIn(mBaiduMapView);
            }
        });
        btn_zoom_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                geocodeOnMapChange = false;
                MapUtils.zoomOut(mBaiduMapView);
            }
        });
        btn_reset_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new fix flows through locationListener and message 3011, which redraws the
                // marker and searches again.
                if (locationService != null)
                    locationService.start();
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only the single move after the flag was cleared is ignored, because the else
                // branch sets the flag again.
                if (geocodeOnMapChange) {
                    searchPoi(mapStatus.target.latitude, mapStatus.target.longitude);
                } else {
                    geocodeOnMapChange = true;
                }
            }
        });
    }

    /**
     * Removes any old marker. For accepted location types it builds the MapUtils bundle, adds the
     * fix and sends message 3011. A null fix returns early and leaves the marker in place.
     */
    private void showMyLocation(BDLocation location) {
        if (location == null)
            return;
        if (locationMarker != null) {
            locationMarker.remove();
        }
        // Only types 161 and 66 go on; any other type returns with the old marker already removed
        // and nothing new drawn.
        if (location != null
                && (location.getLocType() == 161 || location.getLocType() == 66)) {
            Message msg = handler.obtainMessage(3011);
            Log.e("locateMyPosition", "longitude===>" + location.getLongitude() + "\nlatitude===>" + location.getLatitude() + "\naddrStr===>" +
                    location.getAddrStr());
            Bundle data = MapUtils.getInstance().getLocationBundle(location);
            // If MapUtils returns no bundle, no message is sent and no marker is shown.
            if (data != null) {
                data.putParcelable("my_location", location);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }
    }

    private void searchPoi(final double latitude, final double longitude) {
        //geocode for Poi
        String poiUrl =
                "http://api.map.baidu.com/geocoder/v2/?ak=" + getResources().getString(R.string.location_baidu_appkey)
                        + "&output=json&pois=1&location=" + latitude +
                        "," + longitude;
        // The geocoder is asked at the base URL setting's address, as UpLoadService sends Qiniu's uploads to its host.
        poiUrl = AppConfig.getInstance().getBaseUrl() + poiUrl.substring("http://api.map.baidu.com/".length());
        ImageLoader.get(poiUrl, new ResultCallback() {
            @Override
            public void onSuccess(Object response) {
                // The response object is cast to PaiLocationPoiEntity.
                handlePoiResult((PaiLocationPoiEntity) response);
            }

            // Calls handleMessage directly instead of sending, so message 3 runs at once on
            // whichever thread runs this callback, not queued on the main looper.
            public void handlePoiResult(PaiLocationPoiEntity result) {
                Message msg = handler.obtainMessage(3, result);
                Bundle data = new Bundle();
                // Coordinates become strings through double concatenation, so 39.9 becomes "39.9";
                // showPois passes them on to the adapter.
                data.putString("latitude", "" + latitude);
                data.putString("longitude", "" + longitude);
                msg.setData(data);
                handler.handleMessage(msg);
            }

            @Override
            public void onError(Request request, Exception e, int statusCode) {
                try {
                    // Shows the failure with the status code. Tapping it shows loading again and
                    // repeats the search with the same captured coordinates.
                    loadingView.showFailed(false, statusCode);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadingView.showLoading(false);
                            searchPoi(latitude, longitude);
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the adapter, then either shows the empty state for zero pois or appends them at the
     * adapter's current count with the searched coordinates. A null list throws at size(), and the
     * catch shows the failed state with code 888.
     */
    private void showPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, String mLat, String mLon) {
        adapter.clearPois();
        loadingView.dismissLoading();
        try {
            int nums = pois.size();
            if (nums == 0) {
                loadingView.showEmpty(false);
            }
            if (nums > 0) {
                adapter.addPois(pois, adapter.getItemCount(), mLat, mLon);
                loadingView.dismissLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingView.showFailed(false, 888);
        }
    }

    /**
     * Finishes directly and never calls super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * A null fix or type 167 opens the failed dialog and leaves the service running. Any other
     * result stops the service first, so each start uses one result.
     */
    private BDAbstractLocationListener locationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                showLocationFailedDialog();
                return;
            }
            if (location.getLocType() == 167) {
                showLocationFailedDialog();
                return;
            }
            if (locationService != null)
                locationService.stop();
            // Type 62 or a longitude of Double.MIN_VALUE counts as no fix. With neither GPS nor
            // Wi-Fi on, the settings dialog is offered; otherwise the failed dialog is shown.
            if (location.getLocType() == 62 || location.getLongitude() == Double
                    .MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE) {
                if (!isGpsEnabled() && !(isWifiConnected())) {
                    showGpsWifiDialog();
                } else {
                    showLocationFailedDialog();
                }
            } else {
                // Cached so setupMap can redraw it without a new request.
                lastLocation = location;
                showMyLocation(lastLocation);
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 124 is handled here; other codes only reach super.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (locationService != null)
                    locationService.start();
            } else {
                // A refusal, or an empty result array, shows the failed view with code 6666 and
                // then the closing dialog.
                loadingView.showFailed(false, 6666);
                showLocationFailedDialog();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (locationService != null)
            locationService.registerListener(locationListener);
    }

    @Override
    public void onStop() {
        // The listener is unregistered here and registered again in onRestart when the screen
        // returns.
        if (locationService != null) {
            locationService.unregisterListener(locationListener);
            locationService.stop();
        }
        super.onStop();
    }

    /**
     * Both buttons dismiss the dialog and finish the activity, so a failed fix always closes this
     * screen.
     */
    private void showLocationFailedDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this);
        dialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        dialog.showInfo("定位失败，请检查是否打开定位权限", "确定", "取消");
    }

    private boolean isGpsEnabled() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    private boolean isWifiConnected() {
        ConnectivityManager manager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // False when there is no active network (null info) or the active network is not Wi-Fi.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void showGpsWifiDialog() {
        createSettingsDialog().showInfo("请检查是否开启GPS或Wifi", "去设置", "取消");
    }

    /**
     * Returns the dialog without showing it; the caller shows it. Confirm opens the general system
     * Settings screen, and cancel only dismisses.
     */
    private ConfirmDialog2 createSettingsDialog() {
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
                dialog.dismiss();
                Intent setIntent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(setIntent);
            }
        });
        return dialog;
    }
}
