package com.pelmevex.app89845.util;

/**
 * Baidu (BD-09) coordinates into the GCJ-02 coordinates other map apps take.
 */
public class CoordinateUtils {

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** Returns {lat, lng}. */
    public static double[] transformCoordinate(double lat, double lng) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
