/*
 * Renders one row built in code from the pay info, or no row until setPayInfo is called. Each bind
 * rebuilds the row from scratch: order text, then the address line if the order needs one, then
 * the remark field, then the allowed pay buttons. The remark is stored in the adapter, not in the
 * view, so it survives rebinds caused by address changes, and the screen reads it with getRemark.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.activity.My.wallet.MyShippingAddressActivity;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity.MyShippingAddressData;
import com.pelmevex.app89845.entity.wallet.PayInfoEntity;

/**
 * PayActivity's one row: the order (title, amount), its shipping address when it needs one (a tap picks
 * another in MyShippingAddressActivity, answered with result 107), a remark, and a button per pay type the
 * order takes. A button sends PayActivity's handler its message: 0 Alipay, 1 WeChat, 2 balance (asks the
 * pay password), 3 gold.
 */
public class PayInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel arrays: PAY_TYPES[i] is the allow_pay_type bit for NAMES[i], and i is the handler
     * message. For example, a mask of 10 (8|2) shows Alipay, which sends 0, and balance, which
     * sends 2.
     */
    private static final int[] PAY_TYPES = {8, 4, 2, 1};
    private static final String[] NAMES = {"支付宝支付", "微信支付", "余额支付", "金币支付"};

    private final Activity activity;
    private final Handler handler;
    /**
     * Null until setPayInfo is called; getItemCount returns 0 until then, so onBindViewHolder
     * never reads it while it is null.
     */
    private PayInfoEntity.DataEntity payInfo;
    private MyShippingAddressData address;
    /**
     * Starts empty and is updated on every keystroke in the remark field.
     */
    private String remark = "";

    public PayInfoAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public void setPayInfo(PayInfoEntity.DataEntity payInfo) {
        this.payInfo = payInfo;
        // Defaults to the first address in the pay info; a null or empty list leaves it null, so
        // the row asks the user to pick one.
        address = payInfo.getAddress() != null && payInfo.getAddress().size() > 0 ? payInfo.getAddress().get(0) : null;
        notifyDataSetChanged();
    }

    public void setAddress(MyShippingAddressData address) {
        this.address = address;
        // Rebinds the whole row; the remark field is rebuilt from the saved remark, so typed text
        // is kept.
        notifyDataSetChanged();
    }

    public void clearAddress() {
        setAddress(null);
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns "" before any pay info arrives.
     */
    public String getAmount() {
        return payInfo == null ? "" : payInfo.getAmount();
    }

    @Override
    public int getItemCount() {
        return payInfo == null ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        // A reused holder still has the old children, so they are removed before the row is
        // rebuilt.
        row.removeAllViews();
        TextView order = new TextView(activity);
        order.setText(payInfo.getTitle() + "  ¥" + payInfo.getAmount());
        row.addView(order);
        // Only a value of 1 shows the address line; any other value leaves it out, and the stored
        // address goes unused.
        if (payInfo.getNeed_address() == 1) {
            TextView place = new TextView(activity);
            place.setText(address == null ? "请选择收货地址" : address.getName() + " " + address.getMobile() + "\n"
                    + address.getProvince() + address.getCity() + address.getArea() + address.getDetail());
            place.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picked address comes back to the activity under request code 100, not to
                    // this adapter.
                    activity.startActivityForResult(new Intent(activity, MyShippingAddressActivity.class), 100);
                }
            });
            row.addView(place);
        }
        EditText note = new EditText(activity);
        note.setHint("备注");
        // The text is set before the watcher is added, so restoring it does not fire
        // onTextChanged.
        note.setText(remark);
        note.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remark = s.toString();
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });
        row.addView(note);
        for (int i = 0; i < PAY_TYPES.length; i++) {
            // Each bit is tested in array order, so buttons always appear in that order; a mask of
            // 0 shows no buttons.
            if ((payInfo.getAllow_pay_type() & PAY_TYPES[i]) != 0) {
                Button pay = new Button(activity);
                pay.setText(NAMES[i]);
                // A final copy of i for the listener; it is the index, not the pay-type bit.
                final int what = i;
                pay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(what);
                    }
                });
                row.addView(pay);
            }
        }
    }
}
