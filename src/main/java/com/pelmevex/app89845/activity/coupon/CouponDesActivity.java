/*
 * Shows one coupon's details as plain text in a single TextView. init fetches the coupon whose id
 * arrives as extra "coupon_id". On success it writes name, amount and expiry on three lines; for
 * other result codes it shows the response's own message.
 */
package com.pelmevex.app89845.activity.coupon;

import android.os.Bundle;
import android.widget.TextView;

import com.qianfanyun.base.base.BaseActivity;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.CouponBean;

import api.CouponService;
import callback.HttpCallback;
import network.RetrofitManager;

/** 优惠券详情: the user's coupon of extra "coupon_id" (its name, amount and expiry), as a red packet's award opens it. */
public class CouponDesActivity extends BaseActivity {

    @Override
    public void setAppTheme() {
    }

    @Override
    public void init(Bundle savedInstanceState) {
        final TextView text = new TextView(this);
        setContentView(text);
        // A missing extra requests id 0.
        RetrofitManager.getInstance().create(CouponService.class).getCouponDetail(getIntent().getIntExtra("coupon_id", 0))
                .enqueue(new HttpCallback<BaseEntity<CouponBean>>() {
                    @Override
                    public void onSuc(BaseEntity<CouponBean> entity) {
                        CouponBean coupon = entity.getData();
                        // A cash value of 5 shows on its line as "¥5".
                        text.setText(coupon.getName() + "\n¥" + coupon.getCash() + "\n" + coupon.getExpire_text());
                    }

                    @Override
                    public void onOtherRet(BaseEntity<CouponBean> entity, int ret) {
                        // On a non-success result code, the response's text fills the otherwise
                        // empty view.
                        text.setText(entity.getText());
                    }
                });
    }
}
