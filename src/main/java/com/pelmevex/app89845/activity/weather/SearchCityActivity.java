/*
 * Lets the user pick a weather city. It lists saved cities from DraftService in rv_content,
 * searches cities by name in rv_city as the user types, and shows the device's located city once a
 * location fix arrives. Location callbacks post messages to handler, which updates cityAdapter
 * from the main thread. Every text change fires MiscApi.queryByName, and only the answer for the
 * current text is applied. Picking a saved city opens WeatherDetailActivity, may store the city in
 * AppConfig and posts a refresh event on the app bus. Cancel and Back first close the search list
 * and only then the screen.
 */
package com.pelmevex.app89845.activity.weather;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.adapter.CityAdapter;
import com.pelmevex.app89845.activity.adapter.CityAdapter2;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.BaiduEntity;
import com.pelmevex.app89845.entity.weather.CityInfoEntity;
import com.pelmevex.app89845.entity.weather.WeatherCityEntity;
import com.pelmevex.app89845.event.StringPair;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.PermissionChecker;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.ConfirmDialog2;
import com.baidu.location.LocationClient;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class SearchCityActivity extends BaseActivity implements CityAdapter.CityAdapterListener {
    @BindView(R.id.et_input_city)
    EditText et_input_city;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.rv_city)
    RecyclerView rv_city;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;


    /**
     * Adapter for search results in rv_city. Its footer state is set to 1 when a query starts, to
     * 0 when results arrive and to 2 when a query finds no cities.
     */
    private CityAdapter2 cityResultAdapter;
    /**
     * Saved cities as read from DraftService. Click positions from cityAdapter index into this
     * list, so its order must match the adapter's rows.
     */
    private List<CityInfoEntity>     cityList;
    private CityAdapter              cityAdapter;
    /**
     * Replaced with a fresh instance after each successful fix; onDestroy stops whichever instance
     * is current at that point.
     */
    private LocationClient           locationClient;
    private LocationHelper           locationHelper;
    /**
     * Message codes for handler. They match the literal cases 1 and 2 in dispatchMessage, so
     * changing a value here needs the same change there.
     */
    public static final int          BAIDU_LBS_FAIL = 1;
    public static final int          BAIDU_LBS_SUCCESS = 2;
    private MiscApi<WeatherCityEntity> entityLoader;
    /**
     * The caller's LOCATION_FAIL (-1 where the home page knew no city): a picked saved city then
     * closes this screen, as a picked search result does.
     */
    private int   finishOnSelect;
    /**
     * City name from the last successful fix. It stays empty until a fix arrives, so before that
     * every saved-city pick is written to AppConfig.
     */
    private String locationCity = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_city);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // Defaults to 0 when the extra is absent, so only callers that pass -1 get the
        // close-on-pick behaviour.
        finishOnSelect = getIntent().getIntExtra("LOCATION_FAIL", 0);
        // Must run before loadData, which uses cityAdapter, locationHelper and locationClient
        // created here.
        initView();
        loadData();
        initListeners();
    }

    private void initView() {
        locationHelper = new LocationHelper();
        locationClient = new LocationClient(this);
        cityList = new ArrayList<>();
        if (entityLoader == null) {
            entityLoader = new MiscApi<>();
        }
        cityAdapter = new CityAdapter(this);
        // Starts in location state -1, the same state a failed fix sets, until a successful fix
        // sets 1.
        cityAdapter.setLocationState(-1);
        rv_content.setLayoutManager(new LinearLayoutManager(this));

        rv_content.setAdapter(cityAdapter);
        cityResultAdapter = new CityAdapter2(this);
        rv_city.setLayoutManager(new LinearLayoutManager(this));
        rv_city.setAdapter(cityResultAdapter);
        cityResultAdapter.setFooterState(0);

    }


    private void loadData() {
        // Saved cities reach the adapter only when the list is non-empty; a null result is still
        // stored in cityList as is.
        cityList = DraftService.getCityList();
        if (cityList != null && cityList.size() > 0) {
            cityAdapter.setCityList(cityList);
        }

        // Location starts here only if the permission is already held; otherwise only
        // onRequestPermissionsResult with request code 124 starts it.
        if (PermissionChecker.checkGpsPermission(this)) {
            locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                @Override
                public void response(BaiduEntity entity) {
                    // Error codes 61 and 161 are the two treated as a successful fix. The city
                    // travels in the message bundle under LOCATION_CITY so that handler can read
                    // it.
                    if (entity.getErrorCode() == 61 || entity.getErrorCode() == 161) {//定位成功
                        LogUtils.debug("定位城市：" + entity.getCity());
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putString("LOCATION_CITY", entity.getCity());
                        msg.setData(bundle);
                        msg.what = BAIDU_LBS_SUCCESS;
                        handler.sendMessage(msg);
                    } else {//定位失败
                        // Any other code marks location as failed and also opens a dialog that
                        // links to the system settings.
                        handler.sendEmptyMessage(BAIDU_LBS_FAIL);
                        showGpsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                    }
                }
            });
        }

    }

    private void initListeners() {
        // 禁止输入空格和换行
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Input is dropped only when the whole inserted text is exactly one space or one
                // newline, so a pasted "a b" or two spaces still pass through. Returning null
                // keeps the source unchanged.
                if (source.toString().equals(" ") || source.toString().contentEquals("\n"))
                    return "";
                return null;
            }
        };
        et_input_city.setFilters(new InputFilter[]{inputFilter});
        et_input_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keywords are trimmed, so text made only of whitespace counts as empty and clears
                // the results instead of starting a query.
                String keywords = s.toString().trim();
                if (!StringUtils.isEmpty(keywords)) {
                    cityResultAdapter.replaceFooterState(1);
                    // Each edit starts a new query with no debounce; results are applied only
                    // when they still match the current text.
                    searchCity(keywords);
                } else {
                    cityResultAdapter.clearCities();
                }

            }
        });
        et_input_city.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the results list, but losing focus does not hide it.
                if (hasFocus) {
                    rv_city.setVisibility(View.VISIBLE);

                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel works in two stages: while results are visible it hides and resets the
                // search, otherwise it leaves the screen. Setting empty text also fires
                // afterTextChanged, which clears the results again.
                if (rv_city.getVisibility() == View.VISIBLE) {
                    rv_city.setVisibility(View.GONE);
                    hideKeyboard();
                    et_input_city.clearFocus();
                    et_input_city.setText("");
                    cityResultAdapter.clearCities();
                } else {
                    finish();
                }

            }
        });
    }

    private void searchCity(final String cityName) {
        entityLoader.queryByName(cityName, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleCities((WeatherCityEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                Toast.makeText(mContext,"网络请求失败",Toast.LENGTH_SHORT).show();
                mLoadingView.showFailed(true, errorCode);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry reads the field again instead of reusing cityName, so it
                        // searches whatever text is there when the failure view is tapped.
                        String cityName = ""+et_input_city.getText().toString();
                        searchCity(cityName);
                    }
                });
            }

            public void handleCities(WeatherCityEntity entity) {
                super.onSuccess(entity);
                // Drops stale answers. If the user types "Bei" and then "Beij", the late response
                // for "Bei" arrives with cityName "Bei", which no longer equals the trimmed field
                // text "Beij", so the method returns here.
                if (!cityName.trim().equals(et_input_city.getText().toString().trim())) {
                    return;
                }
                // A nonzero ret changes nothing, so the footer stays in state 1 from the start of
                // the query.
                if (entity.getRet() == 0) {
                    if (entity.getData() != null && entity.getData().size() > 0) {
                        cityResultAdapter.setCities(entity.getData());
                        cityResultAdapter.setFooterState(0);
                    } else {
                        cityResultAdapter.setFooterState(2);
                    }

                }

            }
        });
    }

    @Override
    protected void preCreateSetup() {
        /**
         * 判断系统版本，不在[5.0-6.0)之间时设置状态栏
         */
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarDarkIcons(this);
        }
    }


    @Override
    public void onBackPressed() {

        // Mirrors the Cancel button: the first Back closes and clears the search list, and a
        // second Back finishes the screen.
        if (rv_city.getVisibility() == View.VISIBLE) {
            rv_city.setVisibility(View.GONE);
            hideKeyboard();
            cityResultAdapter.clearCities();
            et_input_city.clearFocus();
            et_input_city.setText("");
        } else {
            finish();
        }
    }


    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_city.getWindowToken(), 0);
    }

    /**
     * 事件
     */
    private Handler handler = new Handler() {
        // handler is created as a field initializer while the activity is constructed on the main
        // thread, so fix results posted from location callbacks update cityAdapter there. The
        // switch runs after super.dispatchMessage and tests literal codes 1 and 2.
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1://百度定位失败
                    cityAdapter.setLocationState(-1);
                    cityAdapter.notifyDataSetChanged();
                    break;
                case 2://百度定位成功
                    String city_name = msg.getData().getString("LOCATION_CITY");
                    locationCity = city_name;
                    // On success the client is stopped and a new one is stored, so later
                    // startLocation calls get an unstarted client and onDestroy stops the new one.
                    locationClient.stop();
                    locationClient = new LocationClient(SearchCityActivity.this);
                    cityAdapter.setLocationCity(city_name);
                    cityAdapter.setLocationState(1);
                    cityAdapter.notifyDataSetChanged();
                    break;

            }
        }
    };

    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is ignored. Any other failure, such as a position outside cityList or a null
        // list, is caught and only printed.
        if (position != -1)
            try {
                Intent intent = new Intent(this, WeatherDetailActivity.class);
                intent.putExtra("city_name", cityList.get(position).getCity_name());
                intent.putExtra("change_city", true);
                startActivity(intent);
                // The chosen city is written to AppConfig only when it differs from the located
                // city. For example, if the fix gave "Shanghai", picking "Shanghai" leaves
                // AppConfig unchanged.
                if (!locationCity.equals(cityList.get(position).getCity_name())) {
                    AppConfig.getInstance().setCityName(cityList.get(position).getCity_name());
                }
                // finish() does not end this method, so the refresh event below is still posted
                // after the screen has been told to close.
                if (finishOnSelect == -1) {
                    finish();
                }
                MyApplication.getBus().post(new StringPair("refresh_data", cityList.get(position).getCity_name()));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public void onDeleteBtnCilck(View view, int position) {
        try {
            // Deletes every stored CityInfoEntity row with the picked city_id, then removes the
            // row from cityAdapter. If the delete throws, the adapter keeps the row.
            new com.activeandroid.query.Delete().from(CityInfoEntity.class).where("city_id=?", cityList.get(position).getCity_id()).execute();
            cityAdapter.removeCity(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the current location client and drops pending handler messages, so no queued fix
        // result updates the adapter after destruction.
        locationClient.stop();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 开启GPS定位弹框
     */
    private ConfirmDialog2 showGpsDialog() {
        // Builds a new dialog on each call, and the caller shows it with showInfo. Confirm
        // dismisses the dialog and opens the system settings screen; cancel only dismisses.
        final ConfirmDialog2 confirmDialog = new ConfirmDialog2(this, R.style.DialogTheme);
        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);

            }
        });
        return confirmDialog;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 124: {

                // Only the first grant result is checked. A denial or an empty result array marks
                // location as failed without showing the settings dialog.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Uses the same callback as loadData, so success or failure here updates
                    // cityAdapter in the same way.
                    locationHelper.startLocation(locationClient, new LocationHelper.LocationCallback() {
                        @Override
                        public void response(BaiduEntity entity) {
                            if (entity.getErrorCode() == 61 || entity.getErrorCode() == 161) {//定位成功
                                LogUtils.debug("定位城市：" + entity.getCity());
                                Message msg = new Message();
                                Bundle bundle = new Bundle();
                                bundle.putString("LOCATION_CITY", entity.getCity());
                                msg.setData(bundle);
                                msg.what = BAIDU_LBS_SUCCESS;
                                handler.sendMessage(msg);
                            } else {//定位失败
                                handler.sendEmptyMessage(BAIDU_LBS_FAIL);
                                showGpsDialog().showInfo("请检查是否开启GPS或Wifi及地理位置权限", "去设置", "取消");
                            }
                        }
                    });
                } else {

                    handler.sendEmptyMessage(BAIDU_LBS_FAIL);
                }
            }
            break;
            default: {
                // Other request codes go to the base class.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }
}
