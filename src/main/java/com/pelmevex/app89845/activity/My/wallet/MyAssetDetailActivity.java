/*
 * Shows a balance view and a gold list in one container, switched by two buttons. The "asset_type"
 * extra picks the first tab, and assetType then tracks which one is on screen. When the base
 * settings have open_pay at 0, only the gold list is added and the tab bar and divider are hidden.
 * Otherwise both fragments are added and the unselected one is hidden. A button click restyles
 * both buttons and swaps the shown fragment in one transaction.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.entity.home.BaseSettingDataEntity;
import com.pelmevex.app89845.fragment.my.MyAssetBalanceFragment;
import com.pelmevex.app89845.fragment.my.MyAssetBalanceListFragment;
import com.pelmevex.app89845.util.SettingsManager;

public class MyAssetDetailActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private Button balanceButton;
    private Button goldButton;
    private View dividerLine;
    private LinearLayout topLayout;

    /**
     * Only 0 and 1 take part in switching. With any other value, initTabs hides the balance
     * fragment but leaves the button styles alone, and neither branch in onClick fires.
     */
    private int assetType;
    /**
     * Null when payment is closed, since only the gold fragment is created in that case.
     */
    private MyAssetBalanceFragment balanceFragment;
    private MyAssetBalanceListFragment goldFragment;
    private BaseSettingDataEntity settings;

    @Override
    protected void preCreateSetup() {
    }

    @Override
    protected void initData(Bundle bundle) {
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_my_asset_detail);
        setSlidrCanBack();
        // Views must be bound before toolbar use, listener binding and initTabs.
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);

        if (getIntent() != null) assetType = getIntent().getIntExtra("asset_type", 0); // 0:余额、1:金币明细

        bindClickListeners();
        initTabs();
    }

    private void initTabs() {
        // Only assetType 1 restyles the buttons here; for 0 they keep the styling from the layout.
        if (assetType == 1) {
            balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
            goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
            balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
            goldButton.setTextColor(getResources().getColor(R.color.white));
        }

        // Missing settings fall through to the else branch, so both fragments are added as if
        // payment were open.
        settings = SettingsManager.getInstance().getBaseSettingData();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (settings != null && settings.getOpen_pay() == 0) {
            // 已关闭支付功能
            topLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
            goldFragment = new MyAssetBalanceListFragment();
            fragmentTransaction.add(R.id.fl_content, goldFragment, "goldFragment");
        } else {
            // 已开启支付功能
            balanceFragment = new MyAssetBalanceFragment();
            goldFragment = new MyAssetBalanceListFragment();
            fragmentTransaction.add(R.id.fl_content, balanceFragment, "balanceFragment");
            fragmentTransaction.add(R.id.fl_content, goldFragment, "goldFragment");
            // Both fragments share fl_content; the one not selected is passed to hide(), which
            // keeps only one on screen.
            if (assetType == 0) {
                fragmentTransaction.hide(goldFragment);
            } else {
                fragmentTransaction.hide(balanceFragment);
            }
        }
        // The adds and the initial hide are committed together in this one transaction.
        fragmentTransaction.commit();

        // 设置金币明细按钮文字
        goldButton.setText(SettingsManager.getInstance().getGoldName().concat("明细"));
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        balanceButton = (Button) findViewById(R.id.btn_balance);
        goldButton = (Button) findViewById(R.id.btn_gold);
        topLayout = (LinearLayout) findViewById(R.id.ll_top);
        dividerLine = findViewById(R.id.line);
    }

    private void bindClickListeners() {
        balanceButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A transaction is begun and committed on every click, even when the tapped tab is already
        // selected and nothing is queued.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        switch (view.getId()) {
            case R.id.btn_balance:
                // Acts only when switching away from gold, so a repeat tap on the selected tab
                // changes nothing.
                if (assetType == 1) {
                    assetType = 0;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_orange);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_white);
                    balanceButton.setTextColor(getResources().getColor(R.color.white));
                    goldButton.setTextColor(getResources().getColor(R.color.color_666666));
                    // Showing one fragment and hiding the other in the same transaction keeps a
                    // single fragment visible.
                    fragmentTransaction.show(balanceFragment).hide(goldFragment);
                }
                break;
            case R.id.btn_gold:
                if (assetType == 0) {
                    assetType = 1;
                    balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
                    goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
                    balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
                    goldButton.setTextColor(getResources().getColor(R.color.white));
                    // Example: from balance (0), a gold tap sets assetType to 1, swaps the button
                    // colours, and shows goldFragment while hiding balanceFragment.
                    fragmentTransaction.show(goldFragment).hide(balanceFragment);
                }
            default:
                break;
        }
        fragmentTransaction.commit();
    }

    /**
     * Takes a View so it can serve as a click handler; the view is ignored.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
