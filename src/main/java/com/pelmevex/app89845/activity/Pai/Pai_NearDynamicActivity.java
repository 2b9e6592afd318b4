/*
 * Lists nearby posts for a side id, loaded page by page from the device's location. The activity
 * starts a Baidu LocationClient through LocationHelper, and each fix is posted to handler as a
 * BAIDU_LBS message. The handler stores the coordinates and calls loadNearDynamic. The paging
 * fields mPage, isFirstPage and isLoading are shared by pull-to-refresh, the end-of-list scroll
 * listener and the request callback, which decide between clearing the list, appending to it, or
 * showing the empty or failed screen. Event-bus events, registered in initData and unregistered in
 * onDestroy, update a post's like state or remove a post by position.
 */
package com.pelmevex.app89845.activity.Pai;

import android.content.Intent;
import android.content.pm.PackageManager;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.adapter.PaiInfoFlowAdapter;
import com.pelmevex.app89845.api.ForumApi3;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.entity.pai.Pai_NearDynamicEntity;
import com.pelmevex.app89845.event.PageState;
import com.pelmevex.app89845.event.SizeInfo;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog2;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class Pai_NearDynamicActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout swiperefreshlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_finish)
    RelativeLayout rl_finish;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rl_pai)
    RelativeLayout rl_pai;

    private LinearLayoutManager layoutManager;

    private ForumApi3<Pai_NearDynamicEntity> forumApi;
    private PaiInfoFlowAdapter adapter;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and new intent, and only goes
     * up when a page returns at least one item.
     */
    public int mPage = 1;
    /**
     * True until a successful response arrives. While true, a response clears the adapter first,
     * and a failure fills the whole screen instead of just the footer.
     */
    private boolean isFirstPage = true;
    /**
     * Starts true so the scroll listener cannot request more before the first page lands. A
     * response sets it false only when the page had items; an empty page leaves it true, which
     * stops further scroll loads.
     */
    private boolean isLoading = true;
    /**
     * The list handed to the adapter in initViews.
     */
    private List<InfoFlowPaiEntity> items = new ArrayList<>();

    private int sideId;
    private String address;
    public static final String SIDE_ID = "side_id";
    public static final String ADDRESS = "address";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * Filled as strings only by the BAIDU_LBS handler case. They stay null until the first fix, so
     * a reload before then sends null coordinates.
     */
    private String latitude;//纬度
    private String longitude;//经度

    //baidu相关
    private LocationClient locationClient;
    private LocationHelper locationHelper;
    /**
     * Message code the handler treats as a plain reload using the last stored coordinates.
     */
    public static final int TRYAGAIN = 1;


    /**
     * Message code for a new location fix; its Bundle carries LATITUDE and LONGITUDE strings.
     */
    public static final int BAIDU_LBS = 2;


    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_neardynamic);
        ButterKnife.bind(this);

        // Registered here so the onEventMainThread methods get events. onDestroy unregisters it.
        MyApplication.getBus().register(this);

        setSlidrCanBack();
        locationClient = new LocationClient(mContext);
        locationClient.start();
        locationHelper = new LocationHelper();

        isFirstPage = true;
        // getExtras() returns null when the intent has no extras, so the call throws. The catch
        // then falls back to side id 0, and below it to the default title.
        try {
            sideId = this.getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0;
        }
        try {
            address = this.getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态";
        }

        initViews();
        bindListeners();
        // Shows the loading view before locating. It stays up until the first response dismisses
        // it, or until a location error 62 shows the GPS dialog instead.
        mLoadingView.showLoading(false);
        locate();

    }


    /**
     * Starts the client again on every call, then requests a fix only if checkGpsPermission
     * returns true. Otherwise nothing more happens here, and a later grant for request code 124 is
     * handled in onRequestPermissionsResult.
     */
    private void locate() {
        locationClient.start();
        if (PermissionChecker.checkGpsPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity baiduEntity) {
                    // Error code 62 shows the settings dialog and loads nothing. Any other result
                    // is passed to the handler as a BAIDU_LBS message.
                    if (baiduEntity.getErrorCode() == 62) {
                        ConfirmDialog2 dialog = showGpsDialog();
                        dialog.setMessage("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                    } else {
                        Message message = new Message();
                        Bundle data = new Bundle();
                        // Appending "" turns the coordinate into its string form, so a latitude of
                        // 31.2 is stored as "31.2".
                        data.putString(LATITUDE, baiduEntity.getLatitude() + "");
                        data.putString(LONGITUDE, baiduEntity.getLongitude() + "");
                        message.setData(data);
                        message.what = BAIDU_LBS;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    /**
     * Created while the activity is being built, so it handles messages on that thread. Both cases
     * load the current mPage for sideId.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BAIDU_LBS:
                    Bundle data = msg.getData();
                    latitude = data.getString(LATITUDE, "");
                    longitude = data.getString(LONGITUDE, "");
                    LogUtils.logError("baiduHandler", "latitude: " + latitude + ";longitude: " + longitude);
                    // The used client is stopped and replaced with a new, unstarted one. The next
                    // locate() call starts that fresh instance.
                    locationClient.stop();
                    locationClient = new LocationClient(mContext);
                    loadNearDynamic(sideId, latitude, longitude);
                    break;
                case TRYAGAIN:
                    loadNearDynamic(sideId, latitude, longitude);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 124 is handled, and only the first grant result is checked.
        if (requestCode == 124) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                    @Override
                    public void response(BaiduEntity baiduEntity) {
                        if (baiduEntity.getErrorCode() == 62) {
                            ConfirmDialog2 dialog = showGpsDialog();
                            dialog.setMessage("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                        } else {
                            Message message = new Message();
                            Bundle data = new Bundle();
                            data.putString(LATITUDE, baiduEntity.getLatitude() + "");
                            data.putString(LONGITUDE, baiduEntity.getLongitude() + "");
                            message.setData(data);
                            message.what = BAIDU_LBS;
                            handler.sendMessage(message);
                        }
                    }
                });
            } else {
                // A denied permission closes the screen and shows a toast instead of loading.
                finish();
                Toast.makeText(this, "没有权限无法进行操作哦", Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent() would still return the old intent, and the new extras
        // below would be ignored.
        setIntent(intent);

        mLoadingView.showLoading(false);

        // Resets paging so the coming response clears the list. It reloads with the coordinates
        // already stored, without asking for a new fix.
        isFirstPage = true;
        mPage = 1;
        try {
            sideId = this.getIntent().getExtras().getInt(SIDE_ID, 0);
        } catch (Exception e) {
            sideId = 0;
        }
        try {
            address = this.getIntent().getExtras().getString(ADDRESS, "附近动态");
        } catch (Exception e) {
            address = "附近动态";
        }

        initViews();
        bindListeners();
        loadNearDynamic(sideId, latitude, longitude);
    }

    private void initViews() {

        tv_name.setText(address);
        toolbar.setContentInsetsAbsolute(0, 0);
        // A new API instance is created each time this runs, including on every new intent.
        forumApi = new ForumApi3<>();
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and asks for a new location. The load then runs
                // from the BAIDU_LBS message, and onAfter stops the spinner.
                mPage = 1;
                isFirstPage = true;
                locate();

            }
        });


        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setRecycleChildrenOnDetach(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Records the last visible row on every scroll, for the idle check below.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // load the next page once scrolling stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !isLoading) {
                    // Set before the request so further idle events at the bottom cannot start a
                    // second one. The response or an error decides when loading may resume.
                    isLoading = true;
                    loadNearDynamic(sideId, latitude, longitude);
                    LogUtils.logError("onScrollStateChanged==》", "到底啦");
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        //adapter
        adapter = new PaiInfoFlowAdapter(this, items, handler, getSupportFragmentManager());
        recyclerView.setAdapter(adapter);
    }

    private void bindListeners() {
        rl_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users get the media chooser; everyone else is sent to LoginActivity.
                if (UserSession.getInstance().isLoggedIn()) {
                    final ChooseMediaDialog2 dialog = new ChooseMediaDialog2(Pai_NearDynamicActivity.this);
                    dialog.setListeners(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first chooser action opens the video recorder. The second opens
                            // PaiPublishActivity.
                            openPublishEntry();
                            dialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Pai_NearDynamicActivity.this, PaiPublishActivity.class);
                            Pai_NearDynamicActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    // 检查网络状态
                    if (NetworkUtil.isNetworkOk(0)) {
                        dialog.show();
                    } else {
                        // With no network the chooser is not shown; it is only switched to offline
                        // mode.
                        dialog.setOnlineMode(false);
                    }
                } else {
                    final Intent intent = new Intent(Pai_NearDynamicActivity.this, LoginActivity.class);
                    Pai_NearDynamicActivity.this.startActivity(intent);
                }
            }
        });


        rl_pai.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (UserSession.getInstance().isLoggedIn()) {
                    Intent intent = new Intent(mContext, PaiPublishActivity.class);
                    // Long press opens the publisher in text mode, with the photo picker turned
                    // off.
                    intent.putExtra("long_click_publish_text", true);
                    intent.putExtra("need_start_photo_select_activity", false);
                    LogUtils.logError("onLongClick_Pai", "longClick pai publish text...");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Requests page mPage for the side and coordinates, and casts the response to
     * Pai_NearDynamicEntity. The retry buttons use the current latitude and longitude fields, not
     * the lat and lng arguments.
     */
    private void loadNearDynamic(int sideId, String lat, String lng) {
        forumApi.fetchNearbySides(sideId, mPage, lat, lng, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleEntity((Pai_NearDynamicEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                // Runs after the request ends. The spinner is stopped only when the view field is
                // still set.
                super.onAfter();
                try {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e, int errCode) {
                try {
                    if (swiperefreshlayout != null) {
                        swiperefreshlayout.setRefreshing(false);
                    }
                    // On the first page a failure replaces the screen with a retry view. On later
                    // pages only the footer switches to mode 3.
                    if (isFirstPage) {
                        mLoadingView.showFailed(errCode);
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mLoadingView.showRetryLoading();
                                loadNearDynamic(Pai_NearDynamicActivity.this.sideId, latitude, longitude);
                            }
                        });
                    } else {
                        adapter.setFooterMode(3);
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                }
            }

            // Example: a first page with 3 posts clears the adapter and sets isLoading false with
            // footer 1. It appends the posts, then switches the footer to 2 because 3 < 5, moves
            // mPage from 1 to 2, and clears isFirstPage. An empty first page shows the empty view
            // and leaves mPage unchanged.
            public void handleEntity(Pai_NearDynamicEntity response) {
                super.onSuccess(response);
                try {
                    mLoadingView.dismissLoadingView();
                    // Only ret 0 counts as success. Any other value sets footer 3, and on the
                    // first page it shows a failure screen using ret as the code.
                    if (response.getRet() == 0) {
                        int size = response.getData().size();
                        if (isFirstPage) {
                            adapter.clear();
                            if (size == 0) {
                                mLoadingView.showEmpty();
                            }
                        }
                        if (size > 0) {
                            isLoading = false;
                            adapter.setFooterMode(1);
                        } else {
                            isLoading = true;
                            adapter.setFooterMode(2);
                        }

                        // New items go after the adapter's current count, so later pages append to
                        // the list.
                        adapter.addItems(response.getData(), adapter.getItemCount());

                        if (size < 5) {
                            adapter.setFooterMode(2);
                        }
                        if (size > 0) {
                            mPage++;
                        }
                        isFirstPage = false;
                    } else {
                        adapter.setFooterMode(3);
                        if (isFirstPage) {
                            mLoadingView.showFailed(response.getRet());
                            mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mLoadingView.showRetryLoading();
                                    loadNearDynamic(Pai_NearDynamicActivity.this.sideId, latitude, longitude);
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops whichever client is current, the started one or the unstarted replacement made by
        // the handler.
        if (locationClient != null) {
            locationClient.stop();
        }
        MyApplication.getBus().unregister(this);
    }

    /**
     * Builds the dialog but does not show it; callers add the message. Cancel dismisses it.
     * Confirm opens the system Settings screen and leaves the dialog open.
     */
    private ConfirmDialog2 showGpsDialog() {
        final ConfirmDialog2 dialog = new ConfirmDialog2(this, R.style.DialogTheme);
        dialog.getCancelView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.getConfirmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //呼出系统设置界面。

                Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);

                Pai_NearDynamicActivity.this.startActivity(intent);

            }
        });

        return dialog;
    }

    /**
     * SizeInfo is reused here: its width is the row position and its height is the liked value.
     * For example, width 4 and height 1 calls setLiked(4, 1) and then redraws row 4.
     */
    public void onEventMainThread(SizeInfo sizeInfo) {
        int size = sizeInfo.getWidth();
        int hasLiked = sizeInfo.getHeight();
        adapter.setLiked(size, hasLiked);
        adapter.notifyItemChanged(size);
    }

    /**
     * PageState's total is used as the position of the post to remove from the adapter.
     */
    public void onEventMainThread(PageState state) {
        int position = state.getTotal();
        adapter.removeItem(position);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Called from the chooser's first action, before that dialog is dismissed.
     */
    private void openPublishEntry() {
        // The video choice opens the recorder, with 0 as the flags.
        IntentLauncher.requestRecordVideo(this, 0);
    }
}
