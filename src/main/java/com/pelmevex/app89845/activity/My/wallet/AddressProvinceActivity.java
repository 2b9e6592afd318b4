/*
 * Walks the user through a three-level pick of province, city and area in one RecyclerView and
 * returns the three names to the caller. The level on screen follows from which of provinceName
 * and cityName are still empty, so onAreaSelected and onBackPressed both read and reset those
 * fields. Each level's list comes from a ShopApi request, with province and city lists cached for
 * stepping back. A loading flag blocks taps while a request is pending. The final tap sets result
 * 103 with the names on the starting intent and finishes.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.adapter.AddressAreaAdapter;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.wallet.AddressAreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressProvinceActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private AddressAreaAdapter adapter;

    private ShopApi<AddressAreaEntity> provinceRequest;
    private ShopApi<AddressAreaEntity> cityRequest;
    private ShopApi<AddressAreaEntity> areaRequest;

    /**
     * Cached so that stepping back can redraw a level without a new request; cityList is cleared
     * when the user goes back to provinces.
     */
    private List<AddressAreaEntity.AddressAreaData> provinceList;
    private List<AddressAreaEntity.AddressAreaData> cityList;

    /**
     * The ids are sent to the city and area requests, and the names also mark which levels are
     * done.
     */
    private int provinceId;
    private int cityId;
    private String provinceName;
    private String cityName;
    private String areaName;

    /**
     * True from the start of a load until its callback or cache hit runs; selections made
     * meanwhile are ignored.
     */
    private boolean loading;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_province);
        setSlidrCanBack();
        initView();
        toolbar.setContentInsetsAbsolute(0, 0);
        initRecyclerView();
        loadProvinces();
    }

    @Override
    protected void preCreateSetup() {

    }

    private void initView() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
    }

    private void initRecyclerView() {
        adapter =new AddressAreaAdapter(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnAreaSelectListener(new AddressAreaAdapter.OnAreaSelectListener() {
            @Override
            public void onAreaSelected(AddressAreaEntity.AddressAreaData data) {
                // Ignoring taps during a load keeps a second tap from being read as a pick on the
                // next level before that level's list arrives.
                if (loading)
                    return;
                // With no province chosen, a tap picks the province and loads its cities. The next
                // tap, with cityName still empty, picks the city and loads areas. A third tap
                // picks the area and returns.
                if (TextUtils.isEmpty(provinceName)){
                    provinceId = data.getId();
                    provinceName = data.getName();
                    loadCities();
                }else if (TextUtils.isEmpty(cityName)){
                    cityId = data.getId();
                    cityName = data.getName();
                    loadAreas();
                }else {
                    areaName = data.getName();
                    // The intent that started this activity carries the names back; 103 is the
                    // result code AddShippingAddressActivity looks for.
                    Intent intent = getIntent();
                    intent.putExtra("address_province_name", provinceName);
                    intent.putExtra("address_city_name", cityName);
                    intent.putExtra("address_area_name", areaName);
                    setResult(103, intent);
                    finish();
                }
            }
        });
    }

    private void loadProvinces(){
        // loading is set before the cache check and cleared on a hit, so the flag ends false
        // whenever no request goes out.
        loading = true;
        //防止重复加载
        if (provinceList != null && provinceList.size() > 0) {
            // Cached provinces are shown again with no request and no loading view.
            adapter.setAreas(provinceList);
            loading = false;
            return;
        }
        if (loadingView != null)
            loadingView.showLoading(true);
        if (provinceRequest == null)
            provinceRequest = new ShopApi<>();
        // loadAddresses takes no id, unlike the city and area loaders.
        provinceRequest.loadAddresses(new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((AddressAreaEntity) response);
            }
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int id) {
                if (loadingView != null) {
                    // On failure the loading view shows the error, and tapping it reruns this same
                    // loader.
                    loadingView.showFailed(false, id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadProvinces();
                        }
                    });
                }
                loading = false;
            }

            public void handleResult(AddressAreaEntity response){
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    if (loadingView != null)
                        loadingView.dismissLoadingView();
                    // Successful but empty province data leaves the current list in place, unlike
                    // the city and area loaders, which show an empty list.
                    if (response.getData() != null && response.getData().size() > 0){
                        provinceList = response.getData();
                        adapter.setAreas(response.getData());
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(false, response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadProvinces();
                            }
                        });
                    }
                }
                // Cleared after success and after a server error alike, so taps work again.
                loading = false;
            }
        });
    }

    private void loadCities(){
        loading = true;
        //防止重复加载
        if (cityList != null && cityList.size() > 0) {
            // The cache does not record its province. onBackPressed clears it whenever the
            // province is dropped, so it is reused only when stepping back from areas to the same
            // province's cities.
            adapter.setAreas(cityList);
            loading = false;
            return;
        }
        if (loadingView != null)
            loadingView.showLoading(true);
        if (cityRequest == null)
            cityRequest = new ShopApi<>();
        // Requests the cities of provinceId.
        cityRequest.loadItem(provinceId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((AddressAreaEntity) response);
            }
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int id) {
                if (loadingView != null) {
                    loadingView.showFailed(false, id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadCities();
                        }
                    });
                }
                loading = false;
            }

            public void handleResult(AddressAreaEntity response){
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    if (loadingView != null)
                        loadingView.dismissLoadingView();
                    if (response.getData() != null && response.getData().size() > 0){
                        cityList = response.getData();
                        adapter.setAreas(response.getData());
                    } else {
                        // An empty result still replaces the province list on screen.
                        adapter.setAreas(new ArrayList<AddressAreaEntity.AddressAreaData>());
                    }
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(false, response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadCities();
                            }
                        });
                    }
                }
                loading = false;
            }
        });
    }

    /**
     * Areas are never cached; each visit requests them for cityId through removeItem.
     */
    private void loadAreas(){
        loading = true;
        if (loadingView != null)
            loadingView.showLoading(true);
        if (areaRequest == null)
            areaRequest = new ShopApi<>();
        areaRequest.removeItem(cityId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                handleResult((AddressAreaEntity) response);
            }
            @Override
            public void onError(com.squareup.okhttp.Request request, Exception e,int id) {
                if (loadingView != null) {
                    loadingView.showFailed(false, id);
                    loadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadAreas();
                        }
                    });
                }
                loading = false;
            }

            public void handleResult(AddressAreaEntity response){
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    if (loadingView != null)
                        loadingView.dismissLoadingView();
                    if (response.getData() != null && response.getData().size() > 0)
                        adapter.setAreas(response.getData());
                    else
                        adapter.setAreas(new ArrayList<AddressAreaEntity.AddressAreaData>());
                } else {
                    if (loadingView != null) {
                        loadingView.showFailed(false, response.getRet());
                        loadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadAreas();
                            }
                        });
                    }
                }
                loading = false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Each press steps back one level. While areas show, the first press clears the city and
        // redisplays the cached cities. The second clears the province, empties cityList and
        // redisplays the cached provinces. The third closes with no result.
        if (!TextUtils.isEmpty(cityName)){
            cityName = "";
            cityId = 0;
            loadCities();
        }else if(!TextUtils.isEmpty(provinceName)){
            provinceName = "";
            provinceId = 0;
            // Emptying the cache forces a fresh city request for the next province picked.
            if (cityList != null)
                cityList.clear();
            loadProvinces();
        }else {
            finish();
        }
    }

    /**
     * Behaves like the back key, stepping back one level at a time.
     */
    public void backClick(View view){
        onBackPressed();
    }
}
