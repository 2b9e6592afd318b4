/*
 * A two-step picker in a plain ListView. show() resets the state and loads the top-level areas.
 * The first tap records that area's name as province and loads its children by id, and the second
 * tap dismisses the picker and reports the result. Each successful reply replaces areas and names
 * together, so a row index points to the same entry in both.
 */
package com.pelmevex.app89845.wedgit.dialog.address;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.ShopApi;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.wallet.AddressAreaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a place to live: the provinces (the shipping address's areas), then the chosen one's
 * cities; the pick goes to the listener as province and city, once when both are the same name.
 * Each showing starts again from the provinces.
 */
public class AddressDialog extends Dialog {

    public interface OnAddressSelectedListener {
        void onAddressSelected(String address);
    }

    private final ListView list;
    private final ArrayAdapter<String> names;
    /**
     * The entries behind the rows, in row order; the click handler indexes it by position, so it
     * must only change together with names.
     */
    private final List<AddressAreaEntity.AddressAreaData> areas = new ArrayList<>();
    /**
     * Null while the top level is listed and set by the first tap; pick() uses this to tell the
     * two steps apart.
     */
    private String province;
    private OnAddressSelectedListener listener;

    public AddressDialog(Context context, String province, String city) {
        super(context, R.style.DialogTheme);
        list = new ListView(context);
        names = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        list.setAdapter(names);
        setContentView(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(areas.get(position));
            }
        });
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        province = null;
        areas.clear();
        // Clearing both lists before the load leaves no rows until the reply arrives, so no stale
        // row can be tapped against a new list.
        names.clear();
        load(0);
    }

    private void pick(AddressAreaEntity.AddressAreaData area) {
        if (province == null) {
            province = area.getName();
            load(area.getId());
            return;
        }
        dismiss();
        if (listener != null) {
            // Province "Beijing" with city "Beijing" gives "Beijing"; province "Hebei" with city
            // "Shijiazhuang" gives "HebeiShijiazhuang", joined without a separator.
            listener.onAddressSelected(area.getName().equals(province) ? province : province + area.getName());
        }
    }

    /** The provinces (0) or the cities of the province of the given id. */
    private void load(int provinceId) {
        BaseResultCallback<AddressAreaEntity> callback = new BaseResultCallback<AddressAreaEntity>() {
            @Override
            public void onSuccess(AddressAreaEntity response) {
                // A reply with a ret other than 0, or with no data, leaves the current rows as
                // they are. ArrayAdapter.add refreshes the list on each call by default.
                if (response.getRet() == 0 && response.getData() != null) {
                    areas.clear();
                    areas.addAll(response.getData());
                    names.clear();
                    for (AddressAreaEntity.AddressAreaData area : areas) {
                        names.add(area.getName());
                    }
                }
            }
        };
        if (provinceId == 0) {
            new ShopApi<AddressAreaEntity>().loadAddresses(callback);
        } else {
            new ShopApi<AddressAreaEntity>().loadItem(provinceId, callback);
        }
    }
}
