/*
 * Shows one balance record, whose id comes from the "asset_detail_id" int extra and is fetched
 * with ShopApi.loadById. An id of 0, which also covers a missing extra, shows a toast and finishes
 * the activity. On a ret of 0 the response fills the text views, hiding the transaction,
 * pay-number and balance rows when their values are empty. A transport error or any other ret
 * shows the failed state, and tapping it reruns loadData.
 */
package com.pelmevex.app89845.activity.My.wallet;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.base.BaseActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.wallet.MyAssetBalanceDetailEntity;
import com.squareup.okhttp.Request;

public class MyAssetBalanceDetailActivity extends BaseActivity {
    private Toolbar toolbar;
    private TextView amountView;
    private TextView amountTitleView;
    private TextView typeView;
    private TextView createTimeView;
    private TextView transactionNumberView;
    private TextView payNumberTitleView;
    private TextView payNumberView;
    private TextView balanceView;
    private TextView notesView;
    private LinearLayout payNumberLayout;
    private LinearLayout balanceLayout;
    private LinearLayout transactionNumberLayout;

    private int detailId;
    /**
     * Created on the first load and reused each time the failed view is tapped.
     */
    private ShopApi<MyAssetBalanceDetailEntity> loader;

    @Override
    protected void preCreateSetup() {

    }

    @Override
    protected void initData(Bundle bundle) {
        setContentView(R.layout.activity_my_asset_balance_detail);
        setSlidrCanBack();
        findViews();
        // Must follow view binding.
        toolbar.setContentInsetsAbsolute(0, 0);

        // getIntExtra returns the default 0 when the extra is absent, which the check below treats
        // the same as an explicit 0.
        if (getIntent() != null) detailId = getIntent().getIntExtra("asset_detail_id", 0);

        if (detailId == 0) {
            Toast.makeText(mContext, "账单id错误", Toast.LENGTH_SHORT).show();
            // finish() does not return; loadData below still runs with id 0 for this frame.
            finish();
        }

        loadData();
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        amountTitleView = (TextView) findViewById(R.id.tv_amount_title);
        amountView = (TextView) findViewById(R.id.tv_amount);
        typeView = (TextView) findViewById(R.id.tv_type);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        transactionNumberView = (TextView) findViewById(R.id.tv_transaction_number);
        payNumberTitleView = (TextView) findViewById(R.id.tv_pay_number_title);
        payNumberView = (TextView) findViewById(R.id.tv_pay_number);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        notesView = (TextView) findViewById(R.id.tv_notes);
        payNumberLayout = (LinearLayout) findViewById(R.id.ll_pay_number);
        balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
        transactionNumberLayout = (LinearLayout) findViewById(R.id.ll_transaction_number);
    }

    private void loadData() {
        // Each retry shows the loading view again before the request goes out.
        if (mLoadingView != null) mLoadingView.showLoading();
        if (loader == null) loader = new ShopApi<>();
        // onSuccess casts the response and passes it to showDetail, which splits success from
        // server-side failure by ret.
        loader.loadById(detailId, new BaseResultCallback() {
            @Override
            public void onSuccess(Object response) {
                showDetail((MyAssetBalanceDetailEntity) response);
            }

            @Override
            public void onError(Request request, Exception e, int errorCode) {
                if (mLoadingView != null) {
                    // A transport failure shows its error code, and tapping the failed view
                    // retries with the same detailId.
                    mLoadingView.showFailed(errorCode);
                    mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadData();
                        }
                    });
                }
            }

            public void showDetail(MyAssetBalanceDetailEntity response) {
                // Base success handling runs first, whatever ret turns out to be.
                super.onSuccess(response);
                if (response.getRet() == 0) {
                    if (mLoadingView != null) mLoadingView.dismissLoadingView();

                    // With null data the loading view is already gone and the views keep their
                    // layout contents.
                    if (response.getData() == null) return;

                    // The title above the amount takes the type, while the type row takes type2.
                    amountTitleView.setText(response.getData().getType());
                    amountView.setText(response.getData().getAmount());
                    typeView.setText(response.getData().getType2());
                    createTimeView.setText(response.getData().getDate());

                    // TextUtils.isEmpty also counts null as empty, so a missing out_trade_no hides
                    // its row.
                    if (TextUtils.isEmpty(response.getData().getOut_trade_no())) {
                        transactionNumberLayout.setVisibility(View.GONE);
                    } else {
                        transactionNumberView.setText(response.getData().getOut_trade_no());
                    }

                    // The pay-number row needs both values: a pay type with an empty trade_no, or
                    // the reverse, hides the row.
                    if (TextUtils.isEmpty(response.getData().getPay_type()) || TextUtils.isEmpty(response.getData().getTrade_no())) {
                        payNumberLayout.setVisibility(View.GONE);
                    } else {
                        // The pay type becomes the label beside the trade number.
                        payNumberTitleView.setText(response.getData().getPay_type());
                        payNumberView.setText(response.getData().getTrade_no());
                    }

                    if (TextUtils.isEmpty(response.getData().getAccount_balance())) {
                        balanceLayout.setVisibility(View.GONE);
                    } else {
                        balanceView.setText(response.getData().getAccount_balance());
                    }

                    // The note is set even when it is empty.
                    notesView.setText(response.getData().getNote());
                } else {
                    if (mLoadingView != null) {
                        // A non-zero ret is passed as the failure code in place of a transport
                        // error.
                        mLoadingView.showFailed(false, response.getRet());
                        mLoadingView.setOnFailedClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                loadData();
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Takes a View so it can serve as a click handler; the view is ignored.
     */
    public void finish(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back finishes directly without setting a result.
        finish();
    }
}
