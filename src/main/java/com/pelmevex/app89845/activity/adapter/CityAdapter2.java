/*
 * Feeds a RecyclerView of city search results followed by one footer row whose progress bar or
 * empty text reflects a load state. Callers fill the list with setCities, empty it with
 * clearCities or replaceFooterState, and switch the footer with setFooterState, and each call
 * triggers a redraw. Tapping a city first stores it locally if no saved city has its id. It then
 * opens the weather detail screen, closes the hosting activity, records the city as the weather
 * city and posts a refresh event on the application bus.
 */
package com.pelmevex.app89845.activity.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.weather.WeatherDetailActivity;
import com.pelmevex.app89845.event.StringPair;
import com.pelmevex.app89845.entity.weather.CityInfoEntity;
import com.pelmevex.app89845.service.DraftService;
import com.pelmevex.app89845.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * CityAdapter2
 * 搜索城市适配器
 */

public class CityAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: every row but the last is a city row, and the last row is the footer.
     */
    private static final int TYPE_CITY = 0;
    private static final int TYPE_FOOTER = 1;
    /**
     * Footer states matched in onBindViewHolder: 0 hides both footer views, 1 shows the progress
     * bar and 2 shows the empty text. Callers pass these numbers to setFooterState and
     * replaceFooterState.
     */
    private static final int LOAD_COMPLETE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_EMPTY = 2;

    private Context context;
    private LayoutInflater inflater;
    private List<CityInfoEntity> cities;
    private Activity activity;
    /**
     * Starts as loading, so a new adapter shows only the footer with its progress bar until a
     * state is set.
     */
    private int footerState = LOAD_LOADING;
    private static final int[] colors = {R.color.color_1, R.color.color_2, R.color.color_3, R.color.color_4, R.color.color_5, R.color.color_6, R.color.color_7, R.color.color_8};

    public CityAdapter2(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.cities = new ArrayList<>();
        // The context must be an Activity, or this cast throws ClassCastException; the stored
        // activity is the one finished after a city is picked.
        activity = (Activity) context;

    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the last index: with 3 cities the count is 4 and position 3 is the
        // footer.
        if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CITY;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, so an empty list still has one row.
        return cities.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_CITY) {
            view = inflater.inflate(R.layout.item_search_city, parent, false);
            return new CityViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_city_footer, parent, false);
            return new CityFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CityFooterViewHolder) {
            CityFooterViewHolder footerHolder = (CityFooterViewHolder) holder;
            footerHolder.footerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            // A footerState value outside the three states leaves the footer views as they were
            // last bound.
            switch (footerState) {
                case LOAD_LOADING:
                    footerHolder.progressView.setVisibility(View.VISIBLE);
                    footerHolder.emptyView.setVisibility(View.GONE);
                    break;
                case LOAD_EMPTY:
                    footerHolder.progressView.setVisibility(View.GONE);
                    footerHolder.emptyView.setVisibility(View.VISIBLE);
                    break;
                case LOAD_COMPLETE:
                    footerHolder.progressView.setVisibility(View.GONE);
                    footerHolder.emptyView.setVisibility(View.GONE);
                    break;
            }
        } else if (holder instanceof CityViewHolder) {
            try {
                // Position maps straight to the list index because city rows come before the
                // footer.
                final CityInfoEntity cityInfo = this.cities.get(position);
                ((CityViewHolder) holder).nameView.setText("" + cityInfo.getCity_name());
                ((CityViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // A local copy is saved only when no stored city has this id, so
                            // picking the same city again adds no duplicate entry.
                            List<CityInfoEntity> entities = DraftService.queryCitiesById(cityInfo.getCity_id());
                            if (entities == null || entities.size() == 0) {
                                CityInfoEntity city = new CityInfoEntity();
                                city.setCity_id(cityInfo.getCity_id());
                                city.setCity_name(cityInfo.getCity_name());
                                city.setProvince(cityInfo.getProvince());
                                city.save();
                            }

                            // The detail screen is started before this activity finishes. After
                            // that the city is stored in AppConfig and a refresh_data event
                            // carrying its name is posted on the bus.
                            Intent intent = new Intent(context, WeatherDetailActivity.class);
                            intent.putExtra("city_name", cityInfo.getCity_name());
                            intent.putExtra("change_city", true);
                            context.startActivity(intent);
                            activity.finish();
                            AppConfig.getInstance().setWeatherCity(cityInfo.getCity_name());
                            MyApplication.getBus().post(new StringPair("refresh_data", cityInfo.getCity_name()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the elements into the adapter's own list and redraws all rows; footerState is left
     * unchanged.
     */
    public void setCities(List<CityInfoEntity> cities) {
        this.cities.clear();
        this.cities.addAll(cities);
        notifyDataSetChanged();
    }

    /**
     * Also sets the footer to the complete state, so an empty result shows neither progress nor
     * empty text.
     */
    public void clearCities() {
        this.cities.clear();
        footerState = LOAD_COMPLETE;
        notifyDataSetChanged();
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    static class CityFooterViewHolder extends RecyclerView.ViewHolder {
        TextView emptyView;
        ProgressBar progressView;
        LinearLayout footerLayout;

        public CityFooterViewHolder(View itemView) {
            super(itemView);
            emptyView = (TextView) itemView.findViewById(R.id.tv_footer_nocity);
            progressView = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Redraws only the footer row, at index getItemCount() - 1.
     */
    public void setFooterState(int state) {
        this.footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Unlike setFooterState, this also drops all cities, so only the footer remains. For example,
     * state 2 leaves just the no-city text.
     */
    public void replaceFooterState(int state) {
        this.footerState = state;
        cities.clear();
        notifyDataSetChanged();
    }

}
