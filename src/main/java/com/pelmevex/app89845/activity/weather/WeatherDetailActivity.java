/*
 * Shows one city's weather detail. The city name and a change-city flag arrive as intent extras,
 * either at creation in initData or when the activity is reused in onNewIntent, and both paths end
 * in loadData. loadData asks MiscApi for the full detail by name. Its callback moves the shared
 * loadingView through loading, dismissed and failed states. On a zero ret it hands the data,
 * section by section, to the show methods that fill the bound views. Leaving by the back key or
 * the back icon always goes through finishWithRefresh.
 */
package com.pelmevex.app89845.activity.weather;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.event.StringPair;
import com.pelmevex.app89845.entity.weather.WeatherAdviseEntity;
import com.pelmevex.app89845.entity.weather.WeatherDetailDataEntity;
import com.pelmevex.app89845.entity.weather.WeatherDetailEntity;
import com.pelmevex.app89845.entity.weather.WeatherHourEntity;
import com.pelmevex.app89845.fragment.adapter.AdPagerAdapter;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.CyclePaiViewPager;
import com.pelmevex.app89845.wedgit.WeatherView.Weather24HourView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so one onClick switch, dispatched by view id, serves the
 * 15-day link, the back icon and the add-city icon.
 */
public class WeatherDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sdv_weather_head)
    SimpleDraweeView sdvHead;
    @BindView(R.id.imv_weather_term)
    ImageView imvWeatherTerm;
    @BindView(R.id.tv_header_temperature)
    TextView tvHeaderTemperature;
    @BindView(R.id.tv_header_city)
    TextView tvHeaderCity;
    @BindView(R.id.tv_lunar)
    TextView tv_lunar;
    @BindView(R.id.view_header_line)
    View viewHeaderLine;
    @BindView(R.id.tv_header_weather)
    TextView tvHeaderWeather;
    @BindView(R.id.tv_wind)
    TextView tvWind;
    @BindView(R.id.tv_wind_value)
    TextView tvWindValue;
    @BindView(R.id.tv_ray)
    TextView tvRay;
    @BindView(R.id.weather24HourView)
    Weather24HourView weather24HourView;
    @BindView(R.id.tv_ray_value)
    TextView tvRayValue;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_index_value)
    TextView tvIndexValue;
    @BindView(R.id.imv_weather_first)
    ImageView imvWeatherFirst;
    @BindView(R.id.tv_first_day)
    TextView tvFirstDay;
    @BindView(R.id.tv_first_day_weather)
    TextView tvFirstDayWeather;
    @BindView(R.id.view_first_day_line)
    View viewFirstDayLine;
    @BindView(R.id.tv_first_day_index)
    TextView tvFirstDayIndex;
    @BindView(R.id.tv_first_day_temperature)
    TextView tvFirstDayTemperature;
    @BindView(R.id.imv_weather_second)
    ImageView imvWeatherSecond;
    @BindView(R.id.tv_second_day)
    TextView tvSecondDay;
    @BindView(R.id.tv_second_day_weather)
    TextView tvSecondDayWeather;
    @BindView(R.id.view_second_day_line)
    View viewSecondDayLine;
    @BindView(R.id.tv_second_day_index)
    TextView tvSecondDayIndex;
    @BindView(R.id.tv_second_day_temperature)
    TextView tvSecondDayTemperature;
    @BindView(R.id.imv_weather_third)
    ImageView imvWeatherThird;
    @BindView(R.id.tv_third_day)
    TextView tvThirdDay;
    @BindView(R.id.tv_third_day_weather)
    TextView tvThirdDayWeather;
    @BindView(R.id.view_third_day_line)
    View viewThirdDayLine;
    @BindView(R.id.tv_third_day_index)
    TextView tvThirdDayIndex;
    @BindView(R.id.tv_third_day_temperature)
    TextView tvThirdDayTemperature;
    @BindView(R.id.tv_see_15_day)
    TextView tvSee15Day;
    @BindView(R.id.imv_advise_temperature)
    ImageView imvAdviseTemperature;
    @BindView(R.id.tv_advise_temperature)
    TextView tvAdviseTemperature;
    @BindView(R.id.tv_advise_temperature_detail)
    TextView tvAdviseTemperatureDetail;
    @BindView(R.id.imv_advise_ray)
    ImageView imvAdviseRay;
    @BindView(R.id.tv_advise_ray)
    TextView tvAdviseRay;
    @BindView(R.id.tv_advise_ray_detail)
    TextView tvAdviseRayDetail;
    @BindView(R.id.imv_advise_pm)
    ImageView imvAdvisePm;
    @BindView(R.id.tv_advise_pm)
    TextView tvAdvisePm;
    @BindView(R.id.tv_advise_pm_detail)
    TextView tvAdvisePmDetail;
    @BindView(R.id.imv_advise_clothes)
    ImageView imvAdviseClothes;
    @BindView(R.id.tv_advise_clothes)
    TextView tvAdviseClothes;
    @BindView(R.id.tv_advise_clothes_detail)
    TextView tvAdviseClothesDetail;
    @BindView(R.id.activity_weather_detail)
    FrameLayout activityWeatherDetail;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rl_toolbar;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_add_city)
    ImageView iv_add_city;

    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;
    @BindView(R.id.cycleViewpager)
    CyclePaiViewPager cycleViewpager;
    @BindView(R.id.indicator_default)
    CircleIndicator indicator_default;

    @BindView(R.id.tv_ad_divide)
    View tv_ad_divide;


    /**
     * Created once in initData and reused for every request, including retries from the failure
     * view and reloads from onNewIntent.
     */
    private MiscApi<WeatherDetailEntity> weatherLoader;
    /**
     * After initData or onNewIntent this is never null: an empty extra is replaced by the empty
     * string before loadData or the 15-day intent reads it.
     */
    private String cityName;
    /**
     * Backs the ad carousel. It is created once in initAdBanner, then cleared and refilled by each
     * showAdvert call, so it must exist before the first response arrives.
     */
    private List<WeatherDetailDataEntity.WeatherAdEntity> adList;
    /**
     * Read from the change_city extra. When true, leaving the screen posts a refresh event on the
     * application bus.
     */
    private boolean changeCity;


    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, which looks up every bound field
        // by id inside it.
        setContentView(R.layout.activity_weather_detail);

        StatusBarUtil.setTransparentStatusBar(this);
        setBarStatus(false);
        ButterKnife.bind(this);
        setSlidrCanBack();
        // On API 18 (JELLY_BEAN_MR2) and below, the toolbar gets no top margin. Above that, its
        // top margin equals ScreenUtil.getStatusBarHeight. The cast requires rl_toolbar's layout
        // params to be FrameLayout.LayoutParams, or a ClassCastException follows.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ((FrameLayout.LayoutParams)rl_toolbar.getLayoutParams()).topMargin = 0;
        } else {
            ((FrameLayout.LayoutParams)rl_toolbar.getLayoutParams()).topMargin = ScreenUtil.getStatusBarHeight(this);
        }
        weatherLoader = new MiscApi<>();
        cityName = getIntent().getStringExtra("city_name");
        changeCity = getIntent().getBooleanExtra("change_city",false);

        // If StringUtils.isEmpty reports the name empty, it is replaced by the empty string, which
        // every later use of cityName then sees.
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }

        // This must run before loadData, because showAdvert fills adList and the banner height
        // has to be set before the carousel is shown.
        initAdBanner();

        loadData();

        // The back and add-city icons get their listeners here. The 15-day link gets its listener
        // only in showForecast, after a successful load.
        iv_add_city.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    /**
     * Gives the banner and the carousel the same height: screenWidth divided by 3.3023, truncated
     * by the int cast. For a width of 1080 that is 327.04, so 327 pixels.
     */
    private void initAdBanner(){
        adList = new ArrayList<>();
        // ad banner height is a fixed ratio of the screen width
        rl_ad.getLayoutParams().height = (int)(AppConstants.screenWidth/3.3023);
       cycleViewpager.getLayoutParams().height = (int)(AppConstants.screenWidth/3.3023);
    }

    @Override
    protected void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // setIntent must come before the lines below, because changeCity is read through
        // getIntent(). Without it, getIntent() would still return the intent that first started
        // the activity.
        setIntent(intent);
        cityName = intent.getStringExtra("city_name");
        changeCity = getIntent().getBooleanExtra("change_city",false);
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        // A reused instance reloads for the new city through the same callback path as the first
        // load.
        loadData();
    }

    /**
     * Loads the full weather detail for cityName and renders every section.
     */
    private void loadData() {
        // Each call issues a fresh request with a new callback. Between attempts, only the loader
        // and cityName are shared.
        weatherLoader.updateByName(cityName, new
                BaseResultCallback<WeatherDetailEntity>() {
                    @Override
                    public void onSuccess(WeatherDetailEntity response) {
                        // onSuccess only delegates; the real work, including the base-class
                        // onSuccess call, happens in handleSuccess.
                        handleSuccess(response);

                    }

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                        // The loading overlay appears before each request. It is dismissed only in
                        // handleSuccess; on error the failure view replaces it.
                        loadingView.showLoading(false);
                    }

                    @Override
                    public void onAfter() {
                        super.onAfter();
                    }

                    @Override
                    public void onError(Request request, Exception e,
                                        int errorCode) {
                        // Network failures show the failure view; tapping it calls loadData
                        // again.
                        loadingView.showFailed(false, errorCode);
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });

                    }

                    // A response counts as usable only when getRet() is 0. Any other ret goes to
                    // the same failure view as a network error, with ret passed as the error code;
                    // ret 3, for example, calls showFailed(false, 3).
                    public void handleSuccess(WeatherDetailEntity response) {
                        super.onSuccess(response);
                        loadingView.dismissLoading();
                        if (response.getRet() == 0) {
                            // showAdvert runs first and catches its own exceptions, so a bad ad
                            // payload cannot stop the other sections. The methods after it read
                            // getData() and its members without null checks. So a zero ret must
                            // come with data, three forecast days and at least four advices.
                            showAdvert(response.getData());
                            showWeatherHeader(response.getData());
                            showForecast(response.getData());
                            showHourly(response.getData().getHourData());
                            showAdvises(response.getData().getAdvices());
                        } else {
                            loadingView.showFailed(false, response.getRet());
                            loadingView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData();
                                }
                            });
                        }
                    }
                });
    }


    /**
     * Replaces the carousel content with the response's ad list. A null data object, a null ad
     * list or an empty list hides both the banner and its divider.
     */
    private void showAdvert(WeatherDetailDataEntity data) {
        try{
        if(data != null && data.getAd() != null){

        // Clearing before addAll keeps a reload from appending to the previous response's ads.
        adList.clear();
        adList.addAll(data.getAd());
        if(adList.size() == 0){
            rl_ad.setVisibility(View.GONE);
            tv_ad_divide.setVisibility(View.GONE);
            return;
        }else{
            rl_ad.setVisibility(View.VISIBLE);
            tv_ad_divide.setVisibility(View.VISIBLE);
        }
        // A new adapter is built on every call, so a reload replaces the earlier pages instead of
        // updating them.
        AdPagerAdapter adPagerAdapter = new AdPagerAdapter(context);
        adPagerAdapter.setData(adList);
        cycleViewpager.setAdapter(adPagerAdapter);
        cycleViewpager.setItemCount(adList.size());
        indicator_default.setViewPager(cycleViewpager);
        // With more than one ad, the pager gets type 1 and a visible looping indicator; with
        // exactly one, it gets type 0 and the indicator is hidden. For three ads: item count 3,
        // type 1, indicator shown.
        if(adList.size()>1){
            cycleViewpager.setPagerType(1);
            indicator_default.setVisibility(View.VISIBLE);
            indicator_default.setLoopingViewPager(cycleViewpager);
        }else{
            cycleViewpager.setPagerType(0);
            indicator_default.setVisibility(View.GONE);
        }
        // startCycle runs in both the single-ad and multi-ad cases, after the adapter, item count
        // and type are set.
        cycleViewpager.startCycle();

       } else {
        rl_ad.setVisibility(View.GONE);
        tv_ad_divide.setVisibility(View.GONE);
         }
        }catch(Exception e){
         // Any exception while filling the banner is printed and swallowed, leaving the banner in
         // whatever visibility state it had reached.
         e.printStackTrace();
        }

        }

    private void showWeatherHeader(WeatherDetailDataEntity weatherHeader) {
        //head
        tvHeaderTemperature.setText(weatherHeader.getTemperature());
        tvHeaderCity.setText(weatherHeader.getArea());
        tv_lunar.setText(weatherHeader.getLunar());

        tvHeaderWeather.setText(weatherHeader.getWeather());
        tvWind.setText(weatherHeader.getWind_direction());
        tvWindValue.setText(weatherHeader.getWind_power());

        //ray
        tvRay.setText(weatherHeader.getUv());
        tvRayValue.setText(weatherHeader.getUv_power());

        //主要指数
        tvIndex.setText(weatherHeader.getAir());
        tvIndexValue.setText(weatherHeader.getAir_quality());
        // The season icon comes from the data's own getWeatherTermImg for its season and is set as
        // a drawable resource.
        imvWeatherTerm.setImageResource(weatherHeader.getWeatherTermImg(weatherHeader.getSeason()));
        sdvHead.setImageURI(Uri.parse("res:///" + weatherHeader.getWeatherHeadBgImg(
                weatherHeader.getWeather_code())));
    }

    /**
     * Fills the three forecast rows from t1, t2 and t3, in that order, and each must be non-null.
     * Each day's icon comes from WeatherIcons.getIconRes applied to that day's weather code.
     */
    private void showForecast(WeatherDetailDataEntity forecasts) {
        //first
        tvFirstDay.setText(forecasts.getT1().getDate());
        tvFirstDayWeather.setText(forecasts.getT1().getWeather());
        tvFirstDayTemperature.setText(forecasts.getT1().getTemperature());
        tvFirstDayIndex.setText(forecasts.getT1().getAir_quality());
        imvWeatherFirst.setImageResource(com.pelmevex.app89845.wedgit.WeatherView.WeatherIcons.getIconRes(
                forecasts.getT1().getWeather_code()));


        //second
        tvSecondDay.setText(forecasts.getT2().getDate());
        tvSecondDayWeather.setText(forecasts.getT2().getWeather());
        tvSecondDayTemperature.setText(forecasts.getT2().getTemperature());
        tvSecondDayIndex.setText(forecasts.getT2().getAir_quality());
        imvWeatherSecond.setImageResource(com.pelmevex.app89845.wedgit.WeatherView.WeatherIcons.getIconRes(
                forecasts.getT2().getWeather_code()));

        //third
        tvThirdDay.setText(forecasts.getT3().getDate());
        tvThirdDayWeather.setText(forecasts.getT3().getWeather());
        tvThirdDayTemperature.setText(forecasts.getT3().getTemperature());
        tvThirdDayIndex.setText(forecasts.getT3().getAir_quality());
        imvWeatherThird.setImageResource(com.pelmevex.app89845.wedgit.WeatherView.WeatherIcons.getIconRes(
                forecasts.getT3().getWeather_code()));

        // Because the listener is set here, the 15-day link responds only after the first
        // successful load. Later loads just set the same listener again.
        tvSee15Day.setOnClickListener(this);
    }

    private void showHourly(List<WeatherHourEntity> hours) {
        // The hourly list is passed unchanged to weather24HourView.
        weather24HourView.setData(hours);
    }

    /**
     * Reads advices by fixed position: 0 temperature, 1 ray, 2 PM, 3 clothes. A list with fewer
     * than four entries throws IndexOutOfBoundsException, and entries past index 3 are ignored.
     */
    private void showAdvises(List<WeatherAdviseEntity> advises) {
        tvAdviseTemperature.setText(advises.get(0).getTitle());
        tvAdviseTemperatureDetail.setText(advises.get(0).getDetail());

        tvAdviseRay.setText(advises.get(1).getTitle());
        tvAdviseRayDetail.setText(advises.get(1).getDetail());

        tvAdvisePm.setText(advises.get(2).getTitle());
        tvAdvisePmDetail.setText(advises.get(2).getDetail());

        tvAdviseClothes.setText(advises.get(3).getTitle());
        tvAdviseClothesDetail.setText(advises.get(3).getDetail());
    }

    /**
     * The back key goes through finishWithRefresh instead of the default handling, so the
     * change-city refresh event can be posted before finishing.
     */
    @Override
    public void onBackPressed(){
        finishWithRefresh();
    }

    /**
     * Public and takes a View, so it can act as a click handler; it leads to the same exit path as
     * the back key.
     */
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_see_15_day:
                // Passes the current cityName, which may be empty, under the same city_name key
                // this activity reads.
                Intent intent = new Intent(WeatherDetailActivity.this, Weather15DayActivity.class);
                intent.putExtra("city_name", cityName);
                startActivity(intent);
                break;
            case R.id.iv_back:
                finishWithRefresh();
                break;
            case R.id.iv_add_city:
                // Opens city search without finishing this screen.
                startActivity(new Intent(this, SearchCityActivity.class));
                break;
        }
    }

    /**
     * Only when change_city was true, posts a StringPair keyed refresh_action with a null value on
     * the application bus. It then finishes in either case.
     */
    private void finishWithRefresh(){
        if(changeCity){
            MyApplication.getBus().post(new StringPair("refresh_action", null));
        }
        finish();
    }

}
