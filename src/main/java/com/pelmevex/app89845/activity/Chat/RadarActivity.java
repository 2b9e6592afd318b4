/*
 * Shows a radar of nearby users to a logged-in user. The device location comes from a Baidu
 * LocationClient through LocationHelper, and its coordinates go to SocialApi's nearby search. The
 * returned user strings are handed to RadarView, and parsed copies are kept in radarEntries so
 * that a tap can find the matching uid. startRadar begins each scan; it is called from initRadar,
 * from the Next button and from the result handler when paging wraps around. The page counter, the
 * location client and the dialogs are fields that these callbacks read and replace. RadarView's
 * loading callbacks hide and show the bottom bar.
 */
package com.pelmevex.app89845.activity.Chat;

import android.app.ProgressDialog;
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
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.Pai.PaiNearActivity;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.base.ImageLoader;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.event.FinishEvent;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.chat.NearbyEntity;
import com.pelmevex.app89845.entity.chat.RadarEntity;
import com.pelmevex.app89845.radar.RandomLinearlayout;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.pelmevex.app89845.wedgit.RadarView.RadarLoadingView;
import com.pelmevex.app89845.wedgit.RadarView.RadarView;
import com.pelmevex.app89845.wedgit.dialog.SingleButtonDialog;
import com.baidu.location.LocationClient;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Receives button clicks, ripple clicks on radar users and RadarView loading-state changes through
 * the three listener interfaces it implements.
 */
public class RadarActivity extends BaseActivity implements View.OnClickListener, RandomLinearlayout.RippleClickListener, RadarLoadingView.LoadingStateListener {


    /**
     * ButterKnife.bind in initData fills these view fields, and they are null until then; the
     * loading callbacks null-check rlBottom before use.
     */
    @BindView(R.id.radarView)
    RadarView radarView;
    @BindView(R.id.rl_delete_location)
    RelativeLayout rlDeleteLoacation;
    @BindView(R.id.tv_view_all)
    TextView tvViewAll;
    @BindView(R.id.tv_view_next)
    TextView tvViewNext;
    @BindView(R.id.tv_view_dynamic)
    TextView tvViewDynamic;
    @BindView(R.id.btn_finish)  // 返回按钮
            RelativeLayout btnFinish;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    private ProgressDialog progressDialog;
    /**
     * Message code the handler uses to stop the location client and replace it once a location has
     * been passed on to a nearby search.
     */
    public static final int RESET_LOACTIONCLIENT = 1205;
    /**
     * Built on the first location fix while the radar tip is still wanted, then reused.
     */
    private SingleButtonDialog disclaimerDialog;

    @Override
    protected void preCreateSetup() {
    }

    /**
     * The layout is set and the views are bound before anything touches them. The bus registration
     * here is paired with the unregister in onDestroy, which also runs on the logged-out path.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_radar);
        ButterKnife.bind(this);
        MyApplication.getBus().register(this);


        setSlidrCanBack();

        // A logged-out user is sent to login and this screen closes before any location or network
        // setup runs, so none of the fields set in initRadar exist on that path.
        if (!UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(activity, LoginActivity.class));
            finish();
            return;
        }
        // fromViewAction becomes true only when an ACTION_VIEW intent opened this screen as the
        // root of its task, so onBackPressed sends the user to the main tab instead of just
        // finishing with nothing beneath it.
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                if (isTaskRoot()) {
                    fromViewAction = true;
                } else {
                    fromViewAction = false;
                }
            }
        }

        initRadar();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The whole radar setup runs again only when needReload is set and the user is logged in.
        // The flag is cleared first so that later resumes do not repeat it; while the user is
        // logged out the flag stays set for the next resume.
        if (needReload) {
            if (UserSession.getInstance().isLoggedIn()) {
                needReload = false;
                initRadar();
            }
        }
    }


    /**
     * Kept across initRadar calls so that a repeated setup reuses the same dialog.
     */
    private ConfirmDialog3 clearDialog;

    /**
     * Each call builds a new request object, list, location client, helper and progress dialog, so
     * a reload replaces the earlier client reference. It then wires the listeners and starts the
     * first scan.
     */
    private void initRadar() {

        Uri uri = Uri.parse("res://" + getPackageName() + "/" + R.drawable.bg_radar_center);
        ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(400, 400))
                .build();

        nearbyRequest = new SocialApi<>();
        nearbyList = new ArrayList<>();


        locationClient = new LocationClient(this);
        locationHelper = new LocationHelper();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("正在加载中...");
        if (clearDialog == null) {
            clearDialog = new ConfirmDialog3(activity);
        }
        clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearDialog.dismiss();
            }
        });


        initListener();
        startRadar();
    }

    /**
     * Dispatches by view id; an id not listed here does nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_delete_location:
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog3(activity);
                }
                // The texts and the OK action are set again on every tap, so OK always clears the
                // location and then leaves through deleteLocation's success path.
                clearDialog.setTexts("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");
                clearDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        deleteLocation();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
                break;
            case R.id.tv_view_all:

                startActivity(new Intent(this, PaiNearActivity.class));

                break;

            case R.id.tv_view_next:
                // Next runs a new scan. The last non-empty result already raised page, so this
                // asks for the following page; for example, after page 1 returned users, page is 2
                // here.
                startRadar();
                break;
            case R.id.tv_view_dynamic:
                Intent intent = new Intent(this, PaiNearActivity.class);
                intent.putExtra("show_dynamic", true);
                startActivity(intent);
                break;
            case R.id.btn_finish:
                onBackPressed();
                break;
        }

    }


    /**
     * Registers this activity as the click listener for the five buttons and as RadarView's
     * loading-state listener, which drives the bottom-bar visibility in onLoadingStart and
     * onLoadingStop.
     */
    private void initListener() {


        rlDeleteLoacation.setOnClickListener(this);
        tvViewAll.setOnClickListener(this);
        tvViewNext.setOnClickListener(this);
        tvViewDynamic.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        radarView.setOnLoadingStateChangedListener(this);


    }

    /**
     * Replaced on each initRadar call, together with nearbyList.
     */
    private SocialApi<NearbyEntity> nearbyRequest;
    private List<NearbyEntity.DataEntity> nearbyList;
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    /**
     * One-based page number sent to searchNearbyUsers. It rises after each non-empty result and
     * goes back to 1 when a later page comes back empty.
     */
    private int page = 1;


    /**
     * Shows the progress dialog and calls getSettings on the shared SocialApi. The progress dialog
     * is dismissed, and the screen left, only when ret is 0.
     */
    private void deleteLocation() {

        progressDialog.show();

        nearbyRequest.getSettings(new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleClearResult((NearbyEntity) o);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // The result is passed to the base onSuccess first, then acted on only when ret is 0.
            public void handleClearResult(NearbyEntity data) {
                super.onSuccess(data);

                if (data.getRet() == 0) {
                    Toast.makeText(activity, "已清除地理位置", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    onBackPressed();
                }


            }
        });
    }

    /**
     * startLoading is called before the location request so that the radar animates while the fix
     * is pending. When checkGpsPermission returns false, this method requests no location.
     */
    private void startRadar() {

        radarView.startLoading();
        if (PermissionChecker.checkGpsPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    // Double.MIN_VALUE is the smallest positive double, not a negative sentinel.
                    // The null check runs first, so the comparison never unboxes a null longitude.
                    if (baiduEntity.getLongitude() != null && baiduEntity.getLongitude() != Double.MIN_VALUE) {
                        // Both coordinates are passed on as decimal strings made by
                        // Double.toString.
                        loadNearby(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                    } else {
                        // A missing fix is put down to location being off only when GPS is
                        // disabled and the active network is not Wi-Fi. For example, GPS off on
                        // mobile data shows the GPS dialog, while GPS off on Wi-Fi shows the
                        // permission dialog.
                        if (!isGpsEnabled() && !isWifiConnected(RadarActivity.this)) { // 未开起GPS与wifi均未连接
                            showGpsDialog();
                        } else {
                            // 获取不到位置，无定位服务的权限-引导用户去设置.
                            showPermissionDialog();
                        }
                    }
                }

            });
        }

    }

    /**
     * Only request code 124 is handled. A grant in the first result slot runs the same location
     * flow as startRadar but does not call startLoading; a denial or an empty result goes straight
     * to the permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getLongitude() != null && baiduEntity.getLongitude() != Double.MIN_VALUE) {
                            loadNearby(baiduEntity.getLongitude().toString(), baiduEntity.getLatitude().toString());
                        } else {
                            if (!isGpsEnabled() && !isWifiConnected(RadarActivity.this)) { // 未开起GPS与wifi均未连接
                                showGpsDialog();
                            } else {
                                // 获取不到位置，无定位服务的权限-引导用户去设置.
                                showPermissionDialog();
                            }
                        }
                    }

                });
            } else {
                showPermissionDialog();
            }

        }
    }

    /**
     * Uses the shared settings dialog, whose OK opens the system settings screen and whose cancel
     * only dismisses. Unlike the permission dialog, neither button finishes this activity.
     */
    private void showGpsDialog() {
        // 引导用户去设置
        ConfirmDialog2 dialog = createSettingsDialog();
        dialog.setTexts("请检查是否开启GPS或Wifi", "去设置", "取消");

    }

    /**
     * The dialog cannot be cancelled, so the user must pick a button, and both finish this
     * activity. OK first opens this app's details page in system settings, using the package name
     * from resources.
     */
    private void showPermissionDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(activity);
        dialog.setCancelable(false);
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + ScreenUtil.getString(R.string.package_name)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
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
        dialog.setTexts("请检查是否打开定位权限", "去设置", "取消");
    }

    private boolean fromViewAction = false, needReload;
    /**
     * Context alias of this activity, used for dialogs, toasts and system services.
     */
    private final Context activity = this;

    /**
     * If the radar tip is not needed, the search and the client reset run at once. Otherwise the
     * flag is cleared before the disclaimer is shown, so a later fix goes straight to the search;
     * here both calls wait until the dialog's button is pressed.
     */
    private void loadNearby(final String lon, final String lat) {
        if (!AppConfig.getInstance().isRadarTipNeeded()) {
            requestNearby(lon, lat);
            handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
        } else {
            AppConfig.getInstance().setRadarTipNeeded(false);
            if (disclaimerDialog == null) {
                disclaimerDialog = SingleButtonDialog.create(activity)
                        .setTitle("请注意")
                        .setContent("你可以看到你附近使用此功能的人和TA的动态，同样你也会被他们看到。\n\n" +
                                "你的地理位置信息会被自动保存一定时间，你也可以手动清除位置信息。\n\n" +
                                "不要轻信附近的陌生人，加为好友时要谨慎核实对方身份。如果对方发布的信息对你造成了骚扰，可向我们举报。")
                        .setButtonText("知道了").setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                disclaimerDialog.dismiss();
                                requestNearby(lon, lat);
                                handler.sendEmptyMessage(RESET_LOACTIONCLIENT);
                            }
                        });
                disclaimerDialog.setCancelable(false);
                disclaimerDialog.show();
            } else {
                // A dialog that already exists is shown again; its button still uses the lon and
                // lat captured when it was built.
                disclaimerDialog.show();
            }
        }

    }


    /**
     * Asks for the current page at the given coordinates. The three zero arguments are passed
     * through as is, and the tag is the same string that onDestroy passes to
     * ImageLoader.cancelRequests.
     */
    private void requestNearby(String lng, String lat) {
        nearbyRequest.searchNearbyUsers(lng, lat, 0, 0, 0, page, "RadarActivity", new BaseResultCallback() {
            @Override
            public void onSuccess(Object o) {
                handleNearbyResult((NearbyEntity) o);
            }


            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            // On failure the radar stops loading and a toast appears. page is left as it was, so
            // Next asks for the same page again.
            @Override
            public void onError(Request request, Exception e, int id) {
                radarView.stopLoading();
                Toast.makeText(RadarActivity.this, "网络开小差了……", Toast.LENGTH_SHORT).show();
            }

            public void handleNearbyResult(NearbyEntity data) {
                super.onSuccess(data);
                Log.e("data", "data:" + data.getData());

                // An empty page after page 1 means the list has run out, so page returns to 1 and
                // a fresh scan starts; an empty first page just stops loading. For example, pages
                // 1 and 2 had users (page is now 3), page 3 is empty, so page becomes 1 and
                // startRadar runs again.
                if (data.getRet() == 0) {
                    if (data.getData() == null || data.getData().isEmpty()) {
                        if (page != 1) {
                            page = 1;
                            startRadar();
                        } else {
                            radarView.stopLoading();
                        }
                    } else {
                        // 设置 LoadingViews
                        page++;
                        // Rebuilt in the same order as the strings given to setUserData, with each
                        // string parsed by fastjson into a RadarEntity.
                        radarEntries.clear();
                        for (String user : data.getData()) {
                            radarEntries.add(com.alibaba.fastjson.JSON.parseObject(user, RadarEntity.class));
                        }
                        radarView.setUserData(data.getData());
                        radarView.stopLoading();
                    }
                } else {
                    // A non-zero ret only shows the bottom bar, posted to the UI thread; loading
                    // is not stopped on this path.
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    if (rlBottom != null)
                                        rlBottom.setVisibility(View.VISIBLE);
                                }
                            }
                    );
                }
            }
        });
    }

    /**
     * Filled only by handleNearbyResult and read by index in onRippleViewClicked.
     */
    private Vector<RadarEntity> radarEntries = new Vector<>();

    /**
     * Opens the tapped user's home page, passing the uid as a string.
     */
    @Override
    public void onRippleViewClicked(View view, int position) {

        Intent intent = new Intent(this, PersonHomeActivity.class);
        // The position indexes the list the radar view was given, which radarEntries holds.
        intent.putExtra("uid", radarEntries.get(position).getUid() + "");
        startActivity(intent);
    }

    /**
     * Created during field initialisation on the main thread, so the reset runs on the main looper
     * after the current work. The old client is stopped before it is replaced, so the next
     * startRadar gets a new client.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RESET_LOACTIONCLIENT) { // 对locationClient进行复位处理
                locationClient.stop();
                locationClient = new LocationClient(RadarActivity.this);
            }
        }
    };

    /**
     * Built with DialogTheme. OK starts the system settings screen before dismissing, and cancel
     * only dismisses.
     */
    private ConfirmDialog2 createSettingsDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.DialogTheme);
        dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Cancels image requests with this screen's tag, stops location and unregisters from the bus
     * before calling super. locationClient is null-checked because the logged-out path never
     * creates it.
     */
    @Override
    protected void onDestroy() {
        ImageLoader.cancelRequests("RadarActivity");

        // A reset still pending is removed so it cannot run after destroy.
        handler.removeMessages(RESET_LOACTIONCLIENT);
        if (locationClient != null) {
            locationClient.stop();
        }
        MyApplication.getBus().unregister(this);

        super.onDestroy();
    }

    /**
     * backToMainTab comes from the base class and is used only when this screen was opened by
     * ACTION_VIEW as its task root.
     */
    @Override
    public void onBackPressed() {
        if (fromViewAction) {
            backToMainTab();
        } else {
            finish();
        }
    }


    /**
     * Any FinishEvent posted on the bus closes this screen while it is registered.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    @Override
    public void onLoadingStart() {
        if (rlBottom != null)
            rlBottom.setVisibility(View.GONE);
    }

    /**
     * rlDeleteLoacation becomes visible only after a scan has stopped; only rlBottom is
     * null-checked.
     */
    @Override
    public void onLoadingStop() {
        if (rlBottom != null) {
            rlBottom.setVisibility(View.VISIBLE);
            rlDeleteLoacation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when there is an active network and its type is Wi-Fi; no active network gives
     * false.
     */
    private static boolean isWifiConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getActiveNetworkInfo();
        return wifiInfo != null
                && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Reports whether the GPS provider is enabled in settings, not whether a fix is available.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = ((LocationManager) activity
                .getSystemService(Context.LOCATION_SERVICE));
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

}
