/*
 * Shows two fragments in one container, a reward balance view and an asset balance view, and
 * switches between them with two buttons. Both fragments are added once at start, with the second
 * one hidden. Each button click then swaps which fragment is shown and recolors both buttons.
 * currentTab lets a click on the tab that is already active do nothing.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.fragment.my.MyAssetBalanceFragment2;
import com.pelmevex.app89845.fragment.my.MyRewardBalanceFragment;

/**
 * 奖励明细
 */

public class MyRewardDetailActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private Button balanceButton;
    private Button goldButton;

    private MyRewardBalanceFragment balanceFragment;
    private MyAssetBalanceFragment2 goldFragment;

    /**
     * 0 while balanceFragment is shown, 1 while goldFragment is shown.
     */
    private int currentTab = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Tells BaseActivity not to use its loading view for this screen. This is called before
        // the layout is set.
        setIsShowLoadingView(false);
        setContentView(R.layout.activity_my_reward_detail);
        setSlidrCanBack();
        findViews();
        toolbar.setContentInsetsAbsolute(0, 0);
        initListeners();
        initFragments();
    }

    @Override
    protected void preCreateSetup() {

    }

    private void initFragments() {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        this.balanceFragment = new MyRewardBalanceFragment();
        this.goldFragment = new MyAssetBalanceFragment2();
        // Both fragments go into the same container and are switched with show and hide, not
        // replace. Their instances and views therefore stay alive between switches.
        fragmentTransaction.add(R.id.fl_content, this.balanceFragment, "balanceFragment");
        fragmentTransaction.add(R.id.fl_content, this.goldFragment, "goldFragment");
        fragmentTransaction.hide(this.goldFragment);
        fragmentTransaction.commit();
    }


    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        balanceButton = (Button) findViewById(R.id.btn_balance);
        goldButton = (Button) findViewById(R.id.btn_gold);
    }

    private void initListeners() {
        balanceButton.setOnClickListener(this);
        goldButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        // Begun before the id checks and always committed. When the tapped tab is already active,
        // an empty transaction is committed.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        int id = v.getId();
        if (id == R.id.btn_balance) {
            // Acts only when switching away from the gold tab. Restyling and the show/hide happen
            // together so the buttons always match the visible fragment.
            if (currentTab == 1) {
                currentTab = 0;
                balanceButton.setBackgroundResource(R.drawable.corner_half_left_orange);
                goldButton.setBackgroundResource(R.drawable.corner_half_right_white);
                balanceButton.setTextColor(getResources().getColor(R.color.white));
                goldButton.setTextColor(getResources().getColor(R.color.color_666666));
                fragmentTransaction.show(this.balanceFragment).hide(this.goldFragment);
            }
        } else if (id == R.id.btn_gold) {
            if (currentTab == 0) {
                currentTab = 1;
                balanceButton.setBackgroundResource(R.drawable.corner_half_left_white);
                goldButton.setBackgroundResource(R.drawable.corner_half_right_orange);
                balanceButton.setTextColor(getResources().getColor(R.color.color_666666));
                goldButton.setTextColor(getResources().getColor(R.color.white));
                fragmentTransaction.show(this.goldFragment).hide(this.balanceFragment);
            }
        }

        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Public with a View parameter so a layout onClick attribute can close the screen through
     * onBackPressed.
     */
    public void finish(View view) {
        onBackPressed();
    }

}
