/*
 * Binds a list of shipping addresses into RecyclerView rows showing name, phone and a full address
 * line, and prefixes default addresses with a highlighted tag. The owner fills the list through
 * setData and may turn on select mode with setSelectMode. Tapping a row then either posts a
 * ListItemLabel on the application bus or hands the address back to the caller as an activity
 * result, and the activity finishes in both cases.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity;
import com.pelmevex.app89845.model.misc.ListItemLabel;

import java.util.ArrayList;
import java.util.List;

/**
 *   对应滑动删除
 */

public class ShippingAddressAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "g";
    private LayoutInflater inflater;
    /**
     * One span instance colors the default tag in every default row.
     */
    ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#ff8e33"));
    /**
     * The adapter owns this list: setData copies elements into it, so later changes to the
     * caller's list do not reach the rows until setData is called again.
     */
    List<MyShippingAddressEntity.MyShippingAddressData> addresses;
    Activity activity;
    /**
     * These three values are read at click time, not bind time, so a later setSelectMode call
     * changes what rows already on screen do when tapped.
     */
    private boolean selectMode = false;
    private String sourceId;
    private String sourceName;

    public ShippingAddressAdapter2(Activity activity) {
        this.activity = activity;
        addresses = new ArrayList<>();
        inflater = LayoutInflater.from(activity);
    }

    @Override public int getItemCount() {
        return addresses.size();
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.item_my_shipping_address, parent, false);
    }

    /**
     * Every row uses the same layout and viewType is ignored, so each holder is an
     * AddressViewHolder.
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { View realContentView = onCreateContentView(parent, viewType);

        return new AddressViewHolder(realContentView);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AddressViewHolder) {
            final MyShippingAddressEntity.MyShippingAddressData address = addresses.get(position);
            AddressViewHolder addressViewHolder = (AddressViewHolder) holder;
            addressViewHolder.nameView.setText(address.getName());
            addressViewHolder.phoneView.setText(address.getMobile());
            SpannableString spannableString;
            // Province, city, area and detail are joined with String.concat, so a null in any of
            // them throws; only is_default equal to 1 counts as default.
            if (address.getIs_default() == 1) {
                spannableString =
                        new SpannableString("[默认地址]".concat(address.getProvince()).concat(address.getCity()).concat(address.getArea()).concat(address.getDetail()));
                // Offsets 0 to 6 cover exactly the six characters of the bracketed tag: with a
                // 20-character address the string is 26 characters long and only the first 6 are
                // colored.
                spannableString.setSpan(highlightSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString =
                        new SpannableString(address.getProvince().concat(address.getCity()).concat(address.getArea()).concat(address.getDetail()));
            }
            addressViewHolder.addressView.setText(spannableString);
            addressViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (selectMode) {
                        // In select mode the address aid travels in the label's position field,
                        // together with the source id and name given to setSelectMode.
                        ListItemLabel label = new ListItemLabel(sourceId, sourceName);
                        label.setPosition(address.getAid());
                        MyApplication.getBus().post(label);
                        activity.finish();
                    } else {
                        // Otherwise the chosen address is put onto the activity's own launch
                        // intent and returned with result code 107 for the caller to read.
                        Intent intent = activity.getIntent();
                        intent.putExtra("address_detail", address);
                        activity.setResult(107, intent);
                        activity.finish();
                    }

                }
            });
        }

    }

    public void setData(List<MyShippingAddressEntity.MyShippingAddressData> aids) {
        addresses.clear();
        addresses.addAll(aids);
        notifyDataSetChanged();
    }

    public void clear() {
        addresses.clear();
        notifyDataSetChanged();
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException, and the whole list is redrawn
     * rather than one removal being animated.
     */
    public void removeItem(int position) {
        addresses.remove(position);
        notifyDataSetChanged();
    }

    public MyShippingAddressEntity.MyShippingAddressData getItem(int position) {
        return addresses.get(position);
    }

    public void setSelectMode(boolean selectMode, String id, String sourceName) {
        this.selectMode = selectMode;
        this.sourceId = id;
        this.sourceName = sourceName;
    }

    /**
     * Looks up the three text views once per inflated row, so binding does not search the layout
     * again.
     */
    class AddressViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView addressView;
        View itemView;

        AddressViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address_detail);

        }
    }

}
