/*
 * Lists nearby points of interest so the user can choose a location for a post, with a fixed
 * header row at position 0 for choosing not to show a location. The list passed to the constructor
 * is the adapter's backing list: addPois appends to it, clearPois empties it, and adapter row n
 * (for n above 0) shows entry n-1. Choosing a row or the header puts the result into an Intent,
 * sets it as the activity's result and finishes the activity. POI rows carry the coordinates last
 * given to addPois, while the header carries empty strings.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.PaiPublishChoosePoiActivity;
import com.pelmevex.app89845.entity.pai.PaiLocationPoiEntity;

import java.util.List;

public class PoiChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois;
    private Context context;
    private Handler handler;
    private PaiPublishChoosePoiActivity activity;
    private LayoutInflater inflater;
    /**
     * These coordinates are shared by every POI row's click handler; they start empty and are
     * replaced on each addPois call.
     */
    private String latitude = "";
    private String longitude = "";

    public PoiChooseAdapter(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> pois, Context context,Handler handler,PaiPublishChoosePoiActivity activity) {
        inflater = LayoutInflater.from(context);
        this.pois = pois;
        this.context = context;
        this.handler = handler;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 comes only from position 0, as set in getItemViewType.
        if (viewType == 1) {
            View v = inflater.inflate(R.layout.item_choosepoi_head, parent, false);
            return new HeadViewHolder(v);
        }
        View v = inflater.inflate(R.layout.item_choosepoi, parent, false);
        return new PoiViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PoiViewHolder) {
            // Subtracting one skips the header, so adapter position 1 shows pois.get(0).
            final PaiLocationPoiEntity.ResultEntity.PoisEntity poi = pois.get(position - 1);
            PoiViewHolder poiViewHolder = (PoiViewHolder) holder;
            String address;
            // Addresses longer than 18 characters keep their first 17 and gain an ellipsis, so a
            // 25-character address shows as 20 characters.
            if (poi.getAddr().length() <= 18) {
                address = poi.getAddr();
            } else {
                address = poi.getAddr().substring(0, 17) + "...";
            }
            poiViewHolder.addressView.setText(address);
            String poiName;
            // Names longer than 12 characters keep 11 and gain an ellipsis, so a 15-character name
            // shows as 14 characters.
            if (poi.getName().length() <= 12) {
                poiName = poi.getName();
            } else {
                poiName = poi.getName().substring(0, 11) + "...";
            }
            poiViewHolder.nameView.setText(poiName);
            poiViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The full name is returned rather than the shortened text. The receiving
                    // screen must read the keys with this exact spelling, including lontitude.
                    intent.putExtra("poi_name", poi.getName());
                    intent.putExtra("latitude", "" + latitude);
                    intent.putExtra("lontitude", "" + longitude);
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            });
        } else if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // The header is styled on every bind: fixed title, blue text, hidden divider and a
            // visible check icon.
            headViewHolder.titleView.setText("不显示位置");
            headViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.blue_53BCF5));
            headViewHolder.divider.setVisibility(View.GONE);
            headViewHolder.chooseIcon.setVisibility(View.VISIBLE);

            headViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // The header returns a fixed place name with empty coordinates, so the caller
                    // receives no position.
                    intent.putExtra("poi_name", "显示位置");
                    intent.putExtra("latitude", "");
                    intent.putExtra("lontitude", "");
                    activity.setResult(Activity.RESULT_OK,intent);
                    activity.finish();
                }
            });
        }
    }

    /**
     * position, the adapter position of the first new row (after the header), is where the added
     * POIs are reported inserted. The coordinates replace those used by all rows.
     */
    public void addPois(List<PaiLocationPoiEntity.ResultEntity.PoisEntity> newPois, int position, String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        pois.addAll(newPois);
        // With 10 POIs already listed, the new rows start at adapter position 11, so 11 is the
        // value to pass.
        notifyItemRangeInserted(position, newPois.size());
    }

    /**
     * The header row remains after clearing because getItemCount always adds one.
     */
    public void clearPois(){
        pois.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows the row for not showing a
        // location.
        return pois.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        TextView addressView;
        RelativeLayout container;
        ImageView chooseIcon;

        /**
         * Views are looked up by id once per holder and reused on each bind.
         */
        public PoiViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.poi_info);
            container = (RelativeLayout) itemView.findViewById(R.id.poi_ll);
            addressView = (TextView) itemView.findViewById(R.id.poi_location);
            chooseIcon = (ImageView) itemView.findViewById(R.id.ic_choose);

        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {

        TextView titleView;
        RelativeLayout container;
        View divider;
        ImageView chooseIcon;

        /**
         * The header layout uses the same poi_info, poi_ll and ic_choose ids as the POI row, plus
         * a line view that serves as the divider.
         */
        public HeadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.poi_info);
            container = (RelativeLayout) itemView.findViewById(R.id.poi_ll);
            divider = itemView.findViewById(R.id.line);
            chooseIcon = (ImageView) itemView.findViewById(R.id.ic_choose);

        }
    }
}
