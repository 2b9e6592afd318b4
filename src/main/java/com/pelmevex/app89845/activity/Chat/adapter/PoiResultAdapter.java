/*
 * Collects Baidu map PoiInfo results in its own list, which addItems extends page by page, and
 * shows them above one footer row. Picking a place ends the hosting activity with a result. The
 * footer's visible child follows footerState, and in the retry state a tap posts 1103 to the
 * screen's handler. resetFooter puts the footer back into the loading state.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.pelmevex.app89845.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found near me: name and address; a tap hands the place ("name", "latitude", "longitude")
 * back to the caller. The footer row shows 1103 loading, 1104 more, 1105 no more or 1106 retry,
 * which asks the screen's handler for 1103.
 */
public class PoiResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity activity;
    private final Handler handler;
    private final List<PoiInfo> items = new ArrayList<>();
    /**
     * Starts in the loading state, 1103.
     */
    private int footerState = 1103;

    public PoiResultAdapter(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    /**
     * A null page adds nothing, but the list is still redrawn.
     */
    public void addItems(List<PoiInfo> poiInfos) {
        if (poiInfos != null) {
            items.addAll(poiInfos);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void resetFooter() {
        setFooterState(1103);
    }

    public void setFooterState(int state) {
        footerState = state;
        // Only the footer at the last position is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        // The footer row is always counted, so an empty result still shows it.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 0 is a place row and 1 is the footer; the same split picks the layout below.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_choosepoi : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position < items.size()) {
            final PoiInfo poi = items.get(position);
            ((TextView) view.findViewById(R.id.poi_info)).setText(poi.name);
            ((TextView) view.findViewById(R.id.poi_location)).setText(poi.address);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent data = new Intent().putExtra("name", poi.name);
                    // Without a location only the name goes back; the coordinates are sent as
                    // Strings, not doubles.
                    if (poi.location != null) {
                        data.putExtra("latitude", String.valueOf(poi.location.latitude)).putExtra("longitude", String.valueOf(poi.location.longitude));
                    }
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                }
            });
            return;
        }
        int[] ids = {R.id.pro_footer, R.id.tv_footer_loadmore, R.id.tv_footer_nomore, R.id.tv_footer_again};
        for (int i = 0; i < ids.length; i++) {
            // Child i is shown only when footerState is 1103 + i, from the progress bar at 1103 to
            // retry at 1106.
            view.findViewById(ids[i]).setVisibility(footerState == 1103 + i ? View.VISIBLE : View.GONE);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other state the tap does nothing.
                if (footerState == 1106) {
                    handler.sendEmptyMessage(1103);
                }
            }
        });
    }
}
