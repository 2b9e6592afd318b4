// Stand-in for Baidu's BDLocation: one fix. fixed() is this machine's position, read from the system
// property app89845.location ("latitude,longitude[,city[,district[,address]]]"), reported as a
// network fix (type 161).
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation implements Parcelable {
    public static final String PROPERTY = "app89845.location";
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private int locType;
    private double latitude;
    private double longitude;
    private String city;
    private String district;
    private String address;
    private String time;

    public BDLocation() {
    }

    /**
     * Unlike the SDK, whose fixes come from its positioning service, this builds a network fix
     * from the system property. With fewer than five fields the address falls back to city plus
     * district, and the time is the moment of the call.
     */
    static BDLocation fixed() {
        String[] p = System.getProperty(PROPERTY, "39.9087,116.3975,北京市,东城区,北京市东城区东长安街").split(",");
        BDLocation l = new BDLocation();
        l.locType = TypeNetWorkLocation;
        l.latitude = Double.parseDouble(p[0].trim());
        l.longitude = Double.parseDouble(p[1].trim());
        l.city = p.length > 2 ? p[2] : "";
        l.district = p.length > 3 ? p[3] : "";
        l.address = p.length > 4 ? p[4] : l.city + l.district;
        l.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        return l;
    }

    public int getLocType() { return locType; }

    public String getLocTypeDescription() { return locType == TypeNetWorkLocation ? "NetWork location successful!" : ""; }

    public double getLatitude() { return latitude; }

    public double getLongitude() { return longitude; }

    public float getRadius() { return 0; }

    public String getTime() { return time; }

    public String getCity() { return city; }

    public String getDistrict() { return district; }

    public String getAddrStr() { return address; }

    public String getAddress() { return address; }

    /**
     * Street, city code, country and country code are always empty here, whereas the SDK fills
     * them from the address it looks up.
     */
    public String getStreet() { return ""; }

    public String getCityCode() { return ""; }

    public String getCountry() { return ""; }

    public String getCountryCode() { return ""; }

    public String getLocationDescribe() { return address; }

    public List<Poi> getPoiList() { return new ArrayList<>(); }

    public int getUserIndoorState() { return 0; }

    public float getDirection() { return 0; }

    public float getSpeed() { return 0; }

    public int getSatelliteNumber() { return 0; }

    public boolean hasAltitude() { return false; }

    public double getAltitude() { return 0; }

    public int getGpsAccuracyStatus() { return 0; }

    public int getOperators() { return 0; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(locType);
        out.writeDouble(latitude);
        out.writeDouble(longitude);
        out.writeString(city);
        out.writeString(district);
        out.writeString(address);
        out.writeString(time);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel in) {
            BDLocation l = new BDLocation();
            l.locType = in.readInt();
            l.latitude = in.readDouble();
            l.longitude = in.readDouble();
            l.city = in.readString();
            l.district = in.readString();
            l.address = in.readString();
            l.time = in.readString();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
