// Stand-in for Baidu location's request options; only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;

    public void setLocationMode(LocationMode mode) { }

    public void setCoorType(String type) { }

    /** Milliseconds between fixes; under 1000 asks for a single fix. */
    public void setScanSpan(int span) { scanSpan = span; }

    public void setIsNeedAddress(boolean b) { }

    public void setOpenGps(boolean b) { }

    public void setLocationNotify(boolean b) { }

    public void setIsNeedLocationDescribe(boolean b) { }

    public void setIsNeedLocationPoiList(boolean b) { }

    public void setIgnoreKillProcess(boolean b) { }

    public void SetIgnoreCacheException(boolean b) { }

    public void setEnableSimulateGps(boolean b) { }
}
