/*
 * Shows a list of address areas in a RecyclerView, one row per entry showing only its name, and
 * reports a tapped row to a single optional listener. The caller fills the rows through setAreas,
 * which copies the given entries into the adapter's own list and then redraws. Each bound row
 * keeps a reference to its own entry, so a click hands back the object that row displays rather
 * than looking it up by index later.
 */
package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.wallet.AddressAreaEntity;

import java.util.ArrayList;
import java.util.List;

public class AddressAreaAdapter extends RecyclerView.Adapter {

    private static final String TAG = "a";
    Context context;
    /**
     * This list belongs to the adapter and starts empty in the constructor, so getItemCount
     * returns 0 until setAreas is called.
     */
    List<AddressAreaEntity.AddressAreaData> areas;
    private LayoutInflater inflater;

    private OnAreaSelectListener listener;

    public AddressAreaAdapter(Context context) {
        this.context = context;
        areas = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return areas.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout because viewType is ignored. Passing parent with false
        // gives the row its layout params from the RecyclerView without attaching it yet.
        View itemView = inflater.inflate(R.layout.item_address_province, parent, false);
        return new ProvinceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ProvinceViewHolder) {
            ProvinceViewHolder provinceHolder = (ProvinceViewHolder) holder;
            final AddressAreaEntity.AddressAreaData area = areas.get(position);
            provinceHolder.nameText.setText(area.getName());
            provinceHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that happens before a listener is set is dropped.
                    if (listener != null){
                        listener.onAreaSelected(area);
                    }
                }
            });
        }
    }

    /**
     * The entries are copied rather than the caller's list being kept, so later changes to that
     * list do not reach the adapter without another call. A null argument fails at addAll.
     */
    public void setAreas(List<AddressAreaEntity.AddressAreaData> areas){
        this.areas.clear();
        this.areas.addAll(areas);
        notifyDataSetChanged();
    }

    class ProvinceViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        TextView nameText;

        ProvinceViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public void setOnAreaSelectListener(OnAreaSelectListener listener) {
        this.listener = listener;
    }

    public interface OnAreaSelectListener{
        void onAreaSelected(AddressAreaEntity.AddressAreaData area);
    }
}
