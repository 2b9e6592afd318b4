/*
 * Shows a searchable, letter-indexed list of countries and regions and hands the picked entry back
 * to the rest of the app. initData builds the views and listeners, then fills the index adapter
 * from the CacheManager entry under cacheKey, or fetches the list through AccountApi when nothing
 * usable is cached. Opening search copies the adapter's rows into allCountries. Each edit of the
 * search box refilters that copy into searchResults for the RecyclerView. Picking a row in either
 * list posts the CountryDetailEntity on the application bus and finishes the activity.
 */
package com.pelmevex.app89845.activity.login;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.AccountApi;
import com.pelmevex.app89845.activity.adapter.CountryIndexAdapter;
import com.pelmevex.app89845.activity.adapter.CountrySearchAdapter;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.login.AllCountryEntity;
import com.pelmevex.app89845.entity.login.CountryDetailEntity;
import com.pelmevex.app89845.entity.login.SelectCountryEntity;
import com.pelmevex.app89845.util.CacheManager;
import com.pelmevex.app89845.util.StatusBarUtil;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.wedgit.IndexableListView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择国家和地区界面
 *
 */
public class SelectCountryActivity extends BaseActivity {


    /**
     * Created in setupViews and used only by loadCountries; its type argument is the entity the
     * fetch callback casts its response to.
     */
    private AccountApi<SelectCountryEntity> countryApi;//接口
    private CountryIndexAdapter countryAdapter;
    /**
     * Assigned in setupViews, so it is null until that method has run.
     */
    private CacheManager dataCache;
    /**
     * Fixed cache key: a successful, non-empty response is stored under it, so later openings of
     * this screen read the list from the cache and skip the network request.
     */
    private final String cacheKey = "select_country";


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_back)
    RelativeLayout btn_back;
    @BindView(R.id.ilv_content)
    IndexableListView ilv_content;//国家和地区列表
    @BindView(R.id.ll_search_country)
    LinearLayout ll_search_country;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;//搜索
    @BindView(R.id.edit_country_name)
    EditText edit_country_name;//搜索国家名称
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//搜索国家
    @BindView(R.id.cancel)
    TextView cancel;//取消

    private CountrySearchAdapter searchAdapter;//搜索结果的adapter
    /**
     * One list object reused for every search: filterCountries clears and refills it, and it is
     * then passed to searchAdapter.setData.
     */
    private List<CountryDetailEntity> searchResults = new ArrayList<>();
    /**
     * Snapshot of the index adapter's rows, letter entries included, taken each time search is
     * opened; filterCountries reads only this copy, so rows loaded after search opens are not
     * searched until it is opened again.
     */
    private List<AllCountryEntity> allCountries = new ArrayList<>();//全部的国家和地区

    /**
     * Runs the setup in a fixed order: inflate and bind views, build adapters and listeners, then
     * choose between the cached list and a network load.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_select_country);
        setSlidrCanBack();
        ButterKnife.bind(this);


        // Must run before the cache lookup below, because it assigns dataCache and countryAdapter;
        // setupListeners also needs both adapters to exist.
        this.setupViews();

        this.setupListeners();

        // A cached entity counts only when its data list is non-null and has at least one row; a
        // missing, null or empty cached list falls through to loadCountries.
        SelectCountryEntity selectCountryEntity = (SelectCountryEntity) dataCache.get(cacheKey);
        if (selectCountryEntity != null && selectCountryEntity.getData() != null && selectCountryEntity.getData().size() > 0) {
            countryAdapter.setData(selectCountryEntity.getData());
        } else {
            this.loadCountries();
        }

    }

    /**
     * 设置view
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setContentInsetsAbsolute(0, 0);
        countryApi = new AccountApi<>();
        countryAdapter = new CountryIndexAdapter(this);
        ilv_content.setFastScrollEnabled(true);
        ilv_content.setAdapter(countryAdapter);
        dataCache = CacheManager.getInstance(this);

        //展示的adapter
        searchAdapter = new CountrySearchAdapter(this);
        recyclerView.setAdapter(searchAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//动画

    }

    private void setupListeners() {
        // A null selection is ignored and leaves the screen open; otherwise the entity is posted
        // on the bus before finish so it goes out even as the activity closes.
        countryAdapter.setOnCountrySelectedListener(new CountryIndexAdapter.OnCountrySelectedListener() {
            @Override
            public void onCountrySelected(CountryDetailEntity countryDetailEntity) {
                if (countryDetailEntity != null) {
                    MyApplication.getBus().post(countryDetailEntity);
                    finish();
                }
            }
        });
        // Any exception while opening search is caught and only printed, so a failure leaves the
        // overlay in whatever state it reached.
        countryAdapter.setOnSearchClickListener(new CountryIndexAdapter.OnSearchClickListener() {
            @Override
            public void OnClick() {
                try {
                    allCountries.clear();
                    if (countryAdapter.getData() != null && countryAdapter.getData().size() >= 0) {
                        allCountries.addAll(countryAdapter.getData());
                    }
                    ll_search_country.setVisibility(View.VISIBLE);
                    // The keyboard toggle comes before requestFocus; the overlay is made visible
                    // first so the edit box can take focus.
                    showKeyboard();
                    edit_country_name.requestFocus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //代码设置复写TextWatcher接口
        edit_country_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // An empty query clears the search adapter and hides the results list; any
                    // other text refilters allCountries and either shows the matches or shows the
                    // empty-result message.
                    String searcText = s.toString();
                    if (StringUtils.isEmpty(searcText)) {
                        searchAdapter.clear();
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        //搜索
                        filterCountries(searcText);
                        if (searchResults.size() > 0) {
                            searchAdapter.setData(searchResults);
                            recyclerView.setVisibility(View.VISIBLE);
                            statusView.hide();
                        } else {
                            // The empty message is given rl_search's current height, read at this
                            // moment from the laid-out view.
                            statusView.showEmptyMessage(R.mipmap.icon_empty, "没有搜索结果", rl_search.getHeight());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //点击事件
        searchAdapter.setOnCountryClickListener(new CountrySearchAdapter.OnCountryClickListener() {
            @Override
            public void onCountryClick(CountryDetailEntity countryDetailEntity) {
                if (countryDetailEntity != null) {
                    MyApplication.getBus().post(countryDetailEntity);
                    finish();
                }
            }
        });
    }

    /**
     * 加载国家和地区列表
     */
    private void loadCountries() {
        // Shows the loading state first; the callback then either fills and caches the list or
        // shows an error whose retry tap calls loadCountries again.
        statusView.showLoading(true);
        countryApi.fetchUserSettings(new BaseResultCallback() {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);

            }

            @Override
            public void onAfter() {
                super.onAfter();

            }

            @Override
            public void onSuccess(Object response) {
                handleSuccess((SelectCountryEntity) response);
            }

            // The cast in onSuccess assumes the response is a SelectCountryEntity; a different
            // type would throw ClassCastException there, before this method and its try block run.
            public void handleSuccess(SelectCountryEntity response) {
                super.onSuccess(response);

                try {
                    // A non-null response always hides the status view, but only a non-empty data
                    // list replaces the adapter rows and is written to the cache, so an empty
                    // reply leaves the current rows in place and is not cached.
                    if (response != null) {
                        if (response != null && response.getData() != null && response.getData().size() > 0) {
                            countryAdapter.setData(response.getData());
                            dataCache.put(cacheKey, response);
                        }
                        statusView.hide();
                    } else {
                        // This branch runs only for a null response, so showError always receives
                        // -1 here.
                        if (statusView != null) {
                            statusView.hide();
                            statusView.showError(response != null ? response.getRet() : -1);
                            statusView.setOnFailedClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    loadCountries();
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception from filling the adapter or writing the cache lands here and
                    // shows the same retry error as a null response, using the response's ret code
                    // when it is not null.
                    if (statusView != null) {
                        statusView.hide();
                        statusView.showError(response != null ? response.getRet() : -1);
                        statusView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadCountries();
                            }
                        });
                    }
                }
            }

            // Network failures show the callback's errorCode, and tapping the error view starts a
            // fresh load.
            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (statusView != null) {
                    statusView.hide();
                    statusView.showError(errorCode);
                    statusView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadCountries();
                        }
                    });
                }
            }
        });
    }

    /**
     * 模糊查找国家名称
     */
    private void filterCountries(String searchText) {
        // Clears the previous results first, so each call reflects only the current query; with an
        // empty allCountries the result stays empty.
        searchResults.clear();
        int count = allCountries.size();
        for (int i = 0; i < count; i++) {
            // Entries with a non-empty letter are skipped, so only entries whose letter is empty
            // are tested, by substring containment of searchText in the country name; searching
            // "an", for example, keeps any such entry whose name contains "an" anywhere.
            AllCountryEntity allCountryEntity = allCountries.get(i);
            //只匹配字母为空的国家条目
            if (StringUtils.isEmpty(allCountryEntity.getLetter()) && allCountryEntity.getCountryEntity().getCountry().contains(searchText)) {
                searchResults.add(allCountryEntity.getCountryEntity());
            }
        }
    }

    /**
     * The three view ids reach this method through the click listeners set up in
     * SelectCountryActivity_ViewBinding.
     */
    @OnClick({R.id.btn_back, R.id.ll_search_country, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Tapping the overlay itself closes search but leaves the status view as it is.
            case R.id.ll_search_country:
                hideKeyboard();
                ll_search_country.setVisibility(View.GONE);
                break;
            // Cancel also hides the status view, which clears an empty-result message left over
            // from the last search.
            case R.id.cancel:
                statusView.hide();
                ll_search_country.setVisibility(View.GONE);
                hideKeyboard();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not SOFT_INPUT_STATE_HIDDEN
        // and some view has focus, since its window token is needed for the request.
        InputMethodManager imm = (InputMethodManager) SelectCountryActivity.this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (SelectCountryActivity.this.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (SelectCountryActivity.this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(SelectCountryActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 显示键盘
     */
    private void showKeyboard() {
        // toggleSoftInput flips the keyboard's state rather than forcing it open, so it shows the
        // keyboard only when it was hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Closes the activity directly on back, even while the search overlay is open.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void preCreateSetup() {
        // The status bar changes apply below Lollipop and from Marshmallow up, so API levels 21
        // and 22 keep the default status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setBarStatus(false);
            StatusBarUtil.setStatusBarDarkIcons(this);
        }
    }
}
