/*
 * Shows a forecast of up to fifteen days for the city named in the city_name intent extra.
 * loadData requests the forecast through MiscApi.deleteByName, and the callback shows a loading
 * view before the request. On success it draws the data in weather15DayView. A request error or a
 * nonzero ret shows a failure view, and tapping it runs loadData again.
 */
package com.pelmevex.app89845.activity.weather;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.MiscApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.weather.Weather15DayEntity;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.WeatherView.Weather15DayView;
import com.squareup.okhttp.Request;

public class Weather15DayActivity extends BaseActivity {
    @BindView(R.id.weather15DayView)
    Weather15DayView weather15DayView;
    private    String                      cityName;
    private MiscApi<Weather15DayEntity> weatherLoader;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_weather15_day);
        ButterKnife.bind(this);
        setSlidrCanBack();
        cityName = getIntent().getStringExtra("city_name");
        // A missing or empty extra becomes "", so the request always gets a non-null name.
        if (StringUtils.isEmpty(cityName)) {
            cityName = "";
        }
        loadData();
    }

    private void loadData() {
        // Created once and reused by every retry, since each retry calls loadData again.
        if (weatherLoader == null) {
            weatherLoader = new MiscApi<>();
        }
        weatherLoader.deleteByName(cityName, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                showWeather15Day((Weather15DayEntity) response);
            }

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                mLoadingView.showLoading(false);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                mLoadingView.showFailed(false, errorCode);
                mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadData();
                    }
                });
            }
            public void showWeather15Day(Weather15DayEntity entity) {
                super.onSuccess(entity);
                // The loading view is dismissed before ret is checked, so a nonzero ret replaces
                // it with the failure view.
                mLoadingView.dismissLoadingView();
                if (entity.getRet() == 0) {
                    // Longer lists are cut to their first fifteen entries. With 20 entries,
                    // subList(0, 15) passes entries 0 to 14.
                    if(entity.getData().size()>15){
                        weather15DayView.setData(entity.getData().subList(0,15));
                    }else{
                        weather15DayView.setData(entity.getData());
                    }
                } else {
                    // A nonzero ret goes to showFailed in the error-code position, just as onError
                    // passes its errorCode.
                    mLoadingView.showFailed(false, entity.getRet());
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadData();
                        }
                    });
                }

            }

        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public void backClick(View view) {
        onBackPressed();
    }

    /**
     * Adds no status bar changes, unlike SearchCityActivity.
     */
    @Override
    protected void preCreateSetup() {

    }
}
