package com.pelmevex.app89845.activity.My.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.wallet.AddShippingAddressActivity;
import com.pelmevex.app89845.entity.wallet.MyShippingAddressEntity.MyShippingAddressData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of ManageShippingAddressActivity: each address, the default one marked; a tap opens it in
 * AddShippingAddressActivity to edit or delete (request 100, the screen reloads on the result).
 */
public class ShippingAddressAdapter extends RecyclerView.Adapter<ShippingAddressAdapter.AddressViewHolder> {

    public interface OnDataChangeListener {
        void onItemRemoved();

        void onItemChanged();
    }

    private final Activity activity;
    private final List<MyShippingAddressData> addresses = new ArrayList<>();
    private OnDataChangeListener listener;

    public ShippingAddressAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnDataChangeListener(OnDataChangeListener listener) {
        this.listener = listener;
    }

    public List<MyShippingAddressData> getDataList() {
        return new ArrayList<>(addresses);
    }

    public void setData(List<MyShippingAddressData> data) {
        addresses.clear();
        addresses.addAll(data);
        notifyDataSetChanged();
    }

    /** Takes the list a dispatched diff was computed against, without a second refresh. */
    public void updateData(List<MyShippingAddressData> data) {
        addresses.clear();
        addresses.addAll(data);
    }

    public void clearData() {
        addresses.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_my_shipping_address, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        final MyShippingAddressData address = addresses.get(position);
        holder.nameView.setText(address.getName());
        holder.phoneView.setText(address.getMobile());
        String place = address.getProvince() + address.getCity() + address.getArea() + address.getDetail();
        holder.addressView.setText(address.getIs_default() == 1 ? "[默认地址]" + place : place);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, AddShippingAddressActivity.class);
                intent.putExtra("type_address_edit", true);
                intent.putExtra("data_address_edit", address);
                activity.startActivityForResult(intent, 100);
            }
        });
    }

    static class AddressViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView, phoneView, addressView;

        AddressViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            phoneView = (TextView) itemView.findViewById(R.id.tv_phone);
            addressView = (TextView) itemView.findViewById(R.id.tv_address_detail);
        }
    }
}
