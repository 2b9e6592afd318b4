package com.pelmevex.app89845.activity.Pai;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import com.baidu.location.LocationClient;
import com.pelmevex.app89845.util.LocationHelper;
import com.pelmevex.app89845.wedgit.dialog.MapNavigationDialog;
import com.qianfanyun.base.entity.MapAddressResultData;

import callback.DataCallback;

/**
 * Picks a place through PaiPublishChoosePoiActivity and hands it ("poi_name", "latitude",
 * "lontitude") to a callback; {@link #show} offers the map apps' route from the phone's
 * place to a place.
 */
public class LocationPicker {

    public static void chooseLocation(Context context, String latitude, String longitude, String regeoApi, DataCallback<MapAddressResultData> callback) {
        pickLocation(context, latitude, longitude, 0, callback);
    }

    public static void pickLocation(Context context, String latitude, String longitude, int mode, DataCallback<MapAddressResultData> callback) {
        Activity activity = (Activity) context;
        ResultFragment fragment = new ResultFragment();
        fragment.callback = callback;
        activity.getFragmentManager().beginTransaction().add(fragment, "LocationPicker").commitNow();
        fragment.startActivityForResult(new Intent(activity, PaiPublishChoosePoiActivity.class), 521);
    }

    public static void show(Context context, String latitude, String longitude, String name, boolean navigate, String title, DataCallback<MapAddressResultData> callback) {
        double lat = Double.parseDouble(latitude), lng = Double.parseDouble(longitude);
        LocationClient client = new LocationClient(context);
        new LocationHelper().startLocation(client, here -> {
            client.stop();
            new MapNavigationDialog(context, here.getLatitude(), here.getLongitude(), "我的位置", lat, lng, name).show();
        });
    }

    /** Receives the chooser's result for the activity that asked, then leaves it. */
    public static class ResultFragment extends Fragment {
        DataCallback<MapAddressResultData> callback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            if (resultCode == Activity.RESULT_OK && data != null && callback != null) {
                MapAddressResultData result = new MapAddressResultData();
                result.poi_name = data.getStringExtra("poi_name");
                result.latitude = data.getStringExtra("latitude");
                result.lontitude = data.getStringExtra("lontitude");
                callback.getData(result);
            }
        }
    }
}
