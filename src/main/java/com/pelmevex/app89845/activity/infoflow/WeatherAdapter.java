/*
 * Shows one weather cell with a tip line and an icon, and routes a tap to the city search screen
 * or the weather detail screen based on the weather type. The entity is fixed at construction.
 * Each bind reads it for the text and icon and attaches a click listener that reads it again at
 * tap time. WeatherViewHolder only looks up its three views and leaves all content to the bind.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.weather.SearchCityActivity;
import com.pelmevex.app89845.activity.weather.WeatherDetailActivity;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowWeatherEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * @Title: WeatherAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:天气
 */
public class WeatherAdapter extends InfoFlowCell {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and handed back on each onCreateLayoutHelper call.
     */
    private LayoutHelper layoutHelper;
    private InfoFlowWeatherEntity weather;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWeatherHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int moduleItemIndex) {
        // The cast holds because createWeatherHolder is the only holder factory here.
        bindWeatherHolder((WeatherViewHolder) holder, position, moduleItemIndex);
    }

    @Override
    public Object getData() {
        return getWeather();
    }

    public WeatherAdapter(Context context, InfoFlowWeatherEntity model) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.weather = model;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public WeatherViewHolder createWeatherHolder(ViewGroup parent, int type) {
        View itemView = inflater.inflate(R.layout.item_weather, parent, false);
        return new WeatherViewHolder(itemView);
    }

    public InfoFlowWeatherEntity getWeather() {
        return weather;
    }

    public void bindWeatherHolder(WeatherViewHolder holder, int position, int moduleItemIndex) {
        holder.container.setVisibility(View.VISIBLE);
        holder.tipView.setText(weather.getTips());
        // A non-empty icon URL is loaded at 50 by 50; an empty one falls back to a bundled
        // drawable.
        if (!StringUtils.isEmpty(weather.getIcon())) {
            ImageUtils2.loadResizedImage(holder.iconView, weather.getIcon() + "", 50, 50);
        } else {
            holder.iconView.setImageResource(R.mipmap.ic_weather_02);
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 进入天气详情页面
                if (weather.getWeather_type() == -1) {
                    Intent intent = new Intent(context, SearchCityActivity.class);
                    intent.putExtra("LOCATION_FAIL", -1);
                    context.startActivity(intent);
                } else if (weather.getWeather_type() == -2) {
                } else {
                    Intent intent = new Intent(context, WeatherDetailActivity.class);
                    // The city is read from the entity at tap time, not at bind time.
                    intent.putExtra("city_name", weather.getCity());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 207;
    }

     /**
      * Declared static, so holders keep no reference to the adapter.
      */
     static class WeatherViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        TextView tipView;
        SimpleDraweeView iconView;

         public WeatherViewHolder(View itemView) {
             super(itemView);
             container = itemView.findViewById(R.id.ll_weather);
             tipView = itemView.findViewById(R.id.tv_weather);
             iconView = itemView.findViewById(R.id.imv_weather);
         }

         @Override
         protected void finalize() throws Throwable {
             super.finalize();
         }
     }
}
