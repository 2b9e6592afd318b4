/*
 * Presents nearby people and nearby posts as two ViewPager tabs, with filter and clear-location
 * buttons shown only on the first tab. initData sends logged-out users to LoginActivity and notes
 * whether a VIEW intent made this the task root; onBackPressed later uses that flag to choose
 * between backToMainTab and finish. Filter choices go to the app bus as PaiNearbyDiaogEntity.
 * Clearing location calls SocialApi.getSettings behind a progress dialog and posts
 * LocationClearedEvent when ret is 0. After a 500 ms delay it reports the outcome, and on success
 * it turns location off and leaves.
 */
package com.pelmevex.app89845.activity.Pai;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.Pai.adapter.PaiNearPagerAdapter;
import com.pelmevex.app89845.api.SocialApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.chat.NearbyEntity;
import com.pelmevex.app89845.entity.pai.PaiNearbyDiaogEntity;
import com.pelmevex.app89845.event.LocationClearedEvent;
import com.pelmevex.app89845.util.AppConfig;
import com.pelmevex.app89845.util.DrawableTintUtil;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.NearbyDialog;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;

public class PaiNearActivity extends BaseActivity implements View.OnClickListener{
    private Unbinder unbinder;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private ImageView filterButton;
    private ImageView clearAddressButton;

    // 控制是否显示附近动态
    private boolean showDynamic = false;
    /**
     * Titles follow the pager order: index 0 carries the filter buttons, and show_dynamic selects
     * index 1.
     */
    private final String[] tabTitles = {"附近的人", "附近动态"};
    private PaiNearPagerAdapter pagerAdapter;
    //筛选附近的人
    private NearbyDialog nearbyDialog;
    //清除定位信息
    private ConfirmDialog3 clearDialog;
    private ProgressDialog progressDialog;
    private SocialApi<NearbyEntity> nearbyLoader;
    /**
     * Set when clearLocation starts; handleResult subtracts it from the time the response arrives.
     */
    private long requestStartTime;
    /**
     * True only when a VIEW intent opened this activity as the root of its task; onBackPressed
     * reads it.
     */
    private boolean launchedAsTaskRoot = false;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pai_near);
        unbinder = ButterKnife.bind(this);
        // The redirect applies only when the base class has a loadingView and no user is signed
        // in.
        if (loadingView != null && !UserSession.getInstance().isLoggedIn()) {
            startActivity(new Intent(context, LoginActivity.class));
            finish();
            return;
        }
        // 通过VIEW意图打开时，记录是否为任务栈的根
        Intent intent = getIntent();

        // Other launch actions leave launchedAsTaskRoot false, so back then just finishes.
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            if (isTaskRoot()) {
                launchedAsTaskRoot = true;

            } else {
                launchedAsTaskRoot = false;
            }
        }
        initView();
    }

    private void initView() {
        // The show_dynamic extra, false by default, makes initViewPager open on the second tab.
        showDynamic = getIntent().getBooleanExtra("show_dynamic", false);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);
        toolbar = findViewById(R.id.tool_bar);
        filterButton = findViewById(R.id.iv_filter);
        clearAddressButton = findViewById(R.id.iv_clear_address);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSlidrCanBack();

        initViewPager();
        filterButton.setOnClickListener(this);
        clearAddressButton.setOnClickListener(this);
    }


    private void initViewPager() {
        // A limit of 2 covers both tabs, so neither page is torn down when the user switches
        // between them.
        viewPager.setOffscreenPageLimit(2);
        //设置Adapter
        pagerAdapter = new PaiNearPagerAdapter(getSupportFragmentManager(), tabTitles);
        viewPager.setAdapter(pagerAdapter);
        //将TabLayout和ViewPager关联起来
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The filter and clear buttons belong to the people tab; INVISIBLE hides them on
                // the other tab while keeping their layout space.
                if (position == 0) {
                    filterButton.setVisibility(View.VISIBLE);
                    clearAddressButton.setVisibility(View.VISIBLE);
                } else {
                    filterButton.setVisibility(View.INVISIBLE);
                    clearAddressButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        //控制显示ViewPager的界面
        if (showDynamic) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_filter:    //筛选附近的人
                // The dialog is built once and reused, and its listeners are reassigned on every
                // tap.
                if (nearbyDialog == null) {
                    nearbyDialog = new NearbyDialog(context);
                }
                // The icon stays tinted while the dialog is open, and the dismiss listener resets
                // it to the unselected image.
                filterButton.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_filter_choose),
                        ContextCompat.getColor(context, R.color.color_vice)));
                nearbyDialog.setOnFilterSelectListener(new NearbyDialog.OnFilterSelectListener() {
                    @Override
                    public void onFilterSelected(int sex, int distance, int age) {
                        //跟新筛选条件
                        MyApplication.getBus().post(new PaiNearbyDiaogEntity(sex,distance,age));
                    }
                });
                nearbyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        filterButton.setImageResource(R.mipmap.icon_filter_unchoose);
                    }
                });
                nearbyDialog.show();
                break;
            case R.id.iv_clear_address: //清除定位信息
                clearAddressButton.setImageDrawable(DrawableTintUtil.tintDrawable(ContextCompat.getDrawable(context, R.mipmap.icon_clear_address_choose),
                        ContextCompat.getColor(context, R.color.color_vice)));
                // Reused like the filter dialog: the confirm button dismisses it and starts
                // clearLocation, and any dismissal restores the clear icon.
                if (clearDialog == null) {
                    clearDialog = new ConfirmDialog3(context);
                }
                clearDialog.setContent("清除位置信息并退出", "清除位置信息后，别人将不能查看到你", "确定", "取消");
                clearDialog.getConfirmButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                        clearLocation();
                    }
                });
                clearDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clearDialog.dismiss();
                    }
                });
                clearDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        clearAddressButton.setImageResource(R.mipmap.icon_clear_address_unchoose);
                    }
                });
                break;
        }
    }

    /**
     * 清除定位信息
     */
    private void clearLocation() {
        // The loader and the progress dialog are created on first use and kept for later clears.
        if (nearbyLoader == null) {
            nearbyLoader = new SocialApi<>();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("正在加载中...");
        }
        progressDialog.show();
        requestStartTime = System.currentTimeMillis();
        nearbyLoader.getSettings(new BaseResultCallback() {
            public void handleResult(final NearbyEntity result) {
                super.onSuccess(result);
                long requestEndTime = System.currentTimeMillis();
                long requestCostTime = requestEndTime - requestStartTime;
                // LocationClearedEvent goes out as soon as the response reports success, before
                // the delayed UI handling below.
                if (result.getRet() == 0) {
                    //发布事件
                    MyApplication.getBus().post(new LocationClearedEvent());
                }
                // The result is handled 500 ms later, which keeps the progress dialog up for that
                // time after the response arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handleClearResult(result);
                    }
                }, 500);
            }

            @Override
            public void onSuccess(Object sourceData) {
                handleResult((NearbyEntity) sourceData);
            }

        });

    }

    private void handleClearResult(NearbyEntity result) {
        // The isShowing check makes this step do nothing when the dialog is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // On success, location is switched off in AppConfig and onBackPressed leaves by the same
        // task-root rule as the back key; on failure the user stays on this screen to try again.
        if (result.getRet() == 0) {
            Toast.makeText(context, "清除地理位置成功", Toast.LENGTH_SHORT).show();
            AppConfig.getInstance().setLocationEnabled(false);
            onBackPressed();
        } else {
            Toast.makeText(context, "清除地理位置失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        //及时释放窗口
        if (nearbyDialog != null && nearbyDialog.isShowing()) {
            nearbyDialog.dismiss();
        }
        if (clearDialog != null && clearDialog.isShowing()) {
            clearDialog.dismiss();
        }
        unbinder.unbind();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果加载错误
        if (loadingView != null && loadingView.isErrorShown()) {
            //如果是登录状态，重新初始化页面
            if (UserSession.getInstance().isLoggedIn()) {
                // When the error view is showing and a user has since signed in, the screen is
                // rebuilt through initView, which re-reads the extra, recreates the pager adapter
                // and reattaches the button listeners.
                loadingView.hideLoading();
                initView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A screen that a VIEW intent opened as task root calls backToMainTab instead of
        // finishing.
        if (launchedAsTaskRoot) {
            backToMainTab();
        } else {
            finish();
        }
    }

    /**
     * The View parameter fits the click-handler signature, and routing through onBackPressed keeps
     * the task-root rule in force.
     */
    public void finish(View view){
        onBackPressed();
    }

    @Override
    protected void preCreateSetup() {

    }
}
