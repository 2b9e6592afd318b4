// Stand-in for location.LocationHelper: the maker's location helper; no location service is reached here: the fix is a fixed point from the setting app89845.location (lat,lng), and without it the location fails.
package location;

import android.content.Context;
import com.qianfanyun.base.entity.LocationResultEntity;

public class LocationHelper {

    private static final LocationHelper instance = new LocationHelper();

    public static LocationHelper getInstance() { return instance; }

    public void startLocation(Context context, OnLocationListener listener, boolean once) {
        String[] ll = System.getProperty("app89845.location", "").split(",");
        if (ll.length != 2) {
            listener.locationError("no location");
            return;
        }
        LocationResultEntity r = new LocationResultEntity();
        r.latitude = Double.parseDouble(ll[0].trim());
        r.longitude = Double.parseDouble(ll[1].trim());
        r.address = "";
        listener.locationSuccess(r);
    }
}
